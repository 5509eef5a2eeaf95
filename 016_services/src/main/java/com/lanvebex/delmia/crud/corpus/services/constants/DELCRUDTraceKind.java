/*
 * The three trace severities, declared in order: LOG, WARNING, ERROR.
 */
package com.lanvebex.delmia.crud.corpus.services.constants;

public enum DELCRUDTraceKind {
  LOG,
  WARNING,
  ERROR
  ;
}
