/*
 * Declares a class holding just a private string constant and a class logger; it defines no
 * methods, so it offers callers no behavior.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.IndexServices;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

//*****************************************************
public class DELMfgExecNavigateServices {

	private static final String CONST_CFG_ATTACHEDMODEL = "CFG_AttachedModel";

	/** Get the LOGGER for log messages */
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecNavigateServices.class);


}
