/*
 * Extends the common config XP parameter without adding or overriding methods, and its
 * constructors only forward to the superclass ones.
 */
package com.lanvebex.delmia.param_infra.xpparam_impl;

import com.lanvebex.delmia.param.implementation.DELConfigCommonXPParameter;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELLifeCycleXPParameter extends DELConfigCommonXPParameter{

	
		private static final XLogger _log = XLoggerFactory.getXLogger(DELLifeCycleXPParameter.class);

		public DELLifeCycleXPParameter() {
			super();
		}

		/**
		 * Basic constructor taking required parameters
		 * 
		 * @param pObjectId
		 */
		public DELLifeCycleXPParameter(String pObjectId) throws Exception {
			// Any exception the superclass raises for this object id reaches the caller unchanged.
			super(pObjectId);
		
			
		}
		
}
