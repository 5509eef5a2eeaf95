/*
 * The three behavior kinds a type can have: REFERENCE, INSTANCE or CUSTOM.
 */
package com.lanvebex.delmia.crud.corpus.services.constants;

public enum DELCRUDTypeBehaviorKind {
  REFERENCE,
  INSTANCE,
  CUSTOM
  ;
}
