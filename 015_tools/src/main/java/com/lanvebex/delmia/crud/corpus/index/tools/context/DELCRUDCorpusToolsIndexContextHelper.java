/*
 * Turns an untyped context object into a Context with an active transaction, starting one when
 * none is open; returns null for a non-Context argument or when starting the transaction throws.
 */
package com.lanvebex.delmia.crud.corpus.index.tools.context;

import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import matrix.db.Context;

/**
 * Class DELCRUDCorpusToolsIndexContextHelper.
 */

public class DELCRUDCorpusToolsIndexContextHelper {

  static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

  public static Context getActiveContext(Object contextObj) {
    try {
      Context ctx;
      if(contextObj instanceof Context) {
        ctx = (Context) contextObj;
      }
      else
        return null;

      // Starts a transaction only when none is active, so an already open one is reused.
      if(!ctx.isTransactionActive())
        ctx.start(true);
      
      return (Context) contextObj;

    } catch (final Exception e) {
      clogger.catching(e);
      return null;
    }
  }

}
