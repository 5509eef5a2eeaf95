package com.lanvebex.delmia.crud.corpus.threed_space.tools.context;

import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import matrix.db.Context;

/**
 * Helper class that provide some useful method about context.
 */
public class DELCRUDCorpusTools3DSpaceContextHelper {

	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

	/**
	 * Return an active context if the token is a MQL context
	 *
	 * @param context_p Object representing the context
	 * @return Context of processor
	 */
	public static Context getActiveContext(Object context_p) {
		// Returns null when the argument is not a Context, or when checking or starting the
		// transaction throws; that failure is logged, not rethrown.
		Context ctx = null;
		try {
			if ( context_p instanceof Context) {
				ctx = (Context) context_p;
				// A running transaction is reused; a new one is started only when none is active.
				if (!ctx.isTransactionActive()) {
					//Some method does not open the transaction by themselves
					 ctx.start(true);
				}
				ctx = (Context) context_p;
			}
		} catch (Exception e) {
			clogger.catching(e);
			return null;
		}
		return ctx;
	}
	
	
	
	
	

}
