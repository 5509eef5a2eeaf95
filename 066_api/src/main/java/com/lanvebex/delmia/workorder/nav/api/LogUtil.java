/*
 * Sends every message through one shared XLogger at debug level. The two-argument form appends
 * currentTimeMillis minus startTime directly after msg with no separator, so start 1000 and now
 * 1250 logs msg followed by 250.
 */
package com.lanvebex.delmia.workorder.nav.api;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class LogUtil {

	private final static XLogger LOGGER = XLoggerFactory.getXLogger("DELPPRWorkOrderGetWebService");

	public static void LogDetails(long startTime, String msg) {
		long elapsedTime = System.currentTimeMillis() - startTime;

		LOGGER.debug(msg + elapsedTime);

	}

	public static void LogDetails(String msg) {
		LOGGER.debug(msg);

	}
}
