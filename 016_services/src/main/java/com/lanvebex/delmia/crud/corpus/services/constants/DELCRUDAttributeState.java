/*
 * The three states an attribute can have: MANDATORY, FORBIDDEN or DEFAULT.
 */
package com.lanvebex.delmia.crud.corpus.services.constants;

public enum DELCRUDAttributeState {
  MANDATORY,
  FORBIDDEN,
  DEFAULT
  ;
}
