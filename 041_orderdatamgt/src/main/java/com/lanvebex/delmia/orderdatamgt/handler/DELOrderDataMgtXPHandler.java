package com.lanvebex.delmia.orderdatamgt.handler;

import com.lanvebex.delmia.param.handler.DELConfigCommonXPHandler;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Order Data Management handler. Extends {@link DELConfigCommonXPHandler}
 * and inherits its services.
 */
@SuppressWarnings("nls")
public class DELOrderDataMgtXPHandler extends DELConfigCommonXPHandler {
	// To record traces
	private static final XLogger	_log	= XLoggerFactory.getXLogger(DELOrderDataMgtXPHandler.class);

	/** Default constructor */
	public DELOrderDataMgtXPHandler() {
		// Default constructor
	}

	/**
	 * Constructor with context.
	 * 
	 * @param _context
	 *            : context passed to the parent handler
	 */
	public DELOrderDataMgtXPHandler(Context _context) {
		// Constructor with context
		super(_context);
	}

}
