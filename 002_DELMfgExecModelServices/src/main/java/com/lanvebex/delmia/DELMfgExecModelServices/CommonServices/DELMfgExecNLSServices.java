package com.lanvebex.delmia.DELMfgExecModelServices.CommonServices;

import com.matrixone.apps.domain.util.EnoviaResourceBundle;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Manage NLS values
 *
 */
public class DELMfgExecNLSServices
{
	private static final XLogger		logger			= XLoggerFactory.getXLogger(DELMfgExecNLSServices.class);

	/**
	 * Get key value using default language of current user
	 * @param context
	 * @param bundle
	 * @param keyValue
	 * @return
	 * @throws Exception
	 */
	public static String GetProperty(Context context, String bundle, String keyValue) throws Exception
	{
		String output = "";
		try
		{
			logger.debug("------GetProperty---------");
			// The text is resolved in the locale of the current session, so each user gets their
			// own language.
			output = EnoviaResourceBundle.getProperty(context, bundle, context.getSession().getLocale(), keyValue);
		}
		catch (Exception e)
		{
			logger.catching(e);
			// Failures are logged, then rethrown as a plain Exception carrying only the method
			// name and the original message.
			throw new Exception("GetProperty " + e.getMessage());
		}
		return output;
	}
}
