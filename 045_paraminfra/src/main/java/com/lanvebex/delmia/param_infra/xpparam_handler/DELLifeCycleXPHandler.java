/*
 * Extends the common config XP handler without adding or overriding methods, so all of its
 * behavior is inherited.
 */
package com.lanvebex.delmia.param_infra.xpparam_handler;

import com.lanvebex.delmia.param.handler.DELConfigCommonXPHandler;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELLifeCycleXPHandler extends DELConfigCommonXPHandler {
		private static final XLogger _log = XLoggerFactory.getXLogger(DELLifeCycleXPHandler.class);
		
		public DELLifeCycleXPHandler() {
		}
		/**
		 * Passes the database Context straight to the superclass constructor.
		 */
		public DELLifeCycleXPHandler(Context context) {
			super(context);
		}
}
