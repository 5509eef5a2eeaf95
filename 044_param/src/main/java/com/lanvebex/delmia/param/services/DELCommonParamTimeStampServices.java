/*
 * Reads and writes a timestamp kept as the value of a database expression with the same name,
 * through DELCommonParamExpressionServices. setTimestamp creates the expression the first time and
 * modifies it after that. getTimestamp returns null when the expression was never set or the
 * arguments are missing.
 */
package com.lanvebex.delmia.param.services;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This class contains utility methods to compute XP timestamp.
 * 
 */
public class DELCommonParamTimeStampServices {

	private static final XLogger _log = XLoggerFactory.getXLogger(DELCommonParamTimeStampServices.class);
	/**
	 * Get domain timestamp
	 * 
	 * @param context 
	 * @param sDomain
	 * @return
	 */
	public static String	getTimestamp(Context context, String sDomain) throws Exception {
		_log.info("DELCommonParamTimeStampServices::getTimestamp"); 
		_log.entry(new Object[] {context, sDomain});		

		if (context != null && sDomain != null && !sDomain.equals("")){

			String	sTimpestamp	=	null;

			// The existence check runs once for this log line and again for the decision, so two
			// list queries are made.
			_log.debug("Debug : isExpressionExist = {}",new Object[] {DELCommonParamExpressionServices.isExpressionExist(context, sDomain)});

			if	(	DELCommonParamExpressionServices.isExpressionExist(context, sDomain)	){
				sTimpestamp	= DELCommonParamExpressionServices.getExpressionValue(context, sDomain);
			}	
			return sTimpestamp;
		}		
		return null;
	}
	/**
	 * Set domain timestamp (seconds since epoch)
	 * 
	 * @param context 
	 * @param sDomain
	 */
	public static void	setTimestamp(Context context, String sDomain) throws Exception {
		_log.info("DELCommonParamTimeStampServices::setTimestamp"); 
		_log.entry(new Object[] {context, sDomain});		

		if (context != null && sDomain != null && !sDomain.equals("")){
			// Seconds since the epoch as a decimal string, truncated by integer division:
			// 1700000000123 ms becomes "1700000000".
			String sTimpestampValue = String.valueOf( System.currentTimeMillis() / 1000);

			_log.debug("Debug : sTimpestampValue = {}",new Object[] {sTimpestampValue});
			_log.debug("Debug : isExpressionExist = {}",new Object[] {DELCommonParamExpressionServices.isExpressionExist(context, sDomain)});

			// Existence decides between modify and add, so the add command is only run for a name
			// that has no expression yet.
			if(	DELCommonParamExpressionServices.isExpressionExist(context, sDomain)){
				DELCommonParamExpressionServices.updateExpressionValue(context, sDomain,sTimpestampValue);
			}	else	{
				DELCommonParamExpressionServices.createExpression(context, sDomain,sTimpestampValue);
			}	
		}
		
	}
}
