/*
 * Wrappers that run MQL commands to list, read, modify, add and delete named expression objects,
 * each passing its arguments as $1 and $2 parameters to MatrixUtilities.executeMQL. The timestamp
 * services use them to keep one expression per name whose value holds the last change time. Most
 * methods silently skip the command when the context or the name is null or empty.
 */
package com.lanvebex.delmia.param.services;

import com.matrixone.vplm.parameterizationUtilities.MatrixUtilities;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This class contains static utility methods for Expression access.
 * 
 */
public class DELCommonParamExpressionServices {

	private static final XLogger _log = XLoggerFactory.getXLogger(DELCommonParamExpressionServices.class);
	

	public static String getExpressionValue(Context context, String sExp) throws Exception {
		_log.info("DELCommonParamExpressionServices::getExpressionValue"); 
		_log.entry(new Object[]{context, sExp});
		
		if (context != null && sExp != null && !sExp.equals("")){
			
			String sValue = null;
			
		// The dump output of the value select for this one expression is returned unchanged as the
		// stored string.
		sValue= MatrixUtilities.executeMQL(context, "list expression $1 select $2 dump", new String[]{sExp,"value"});
		_log.debug("Debug : expValue = {}",new Object[] {sValue});	
			
		return sValue;
		}
		return null;
	}

	public static void updateExpressionValue(Context context, String sExp,String sValue) throws Exception {
		
		_log.info("DELCommonParamExpressionServices::updateExpressionValue");  
		_log.entry(new Object[] {context, sExp, sValue});		
		// An empty value is accepted; only a null value skips the update.
		if (context != null && sExp != null && !sExp.equals("") && sValue != null){
			
		_log.debug("Debug : sValue = {}",new Object[] {sValue});
		MatrixUtilities.executeMQL(context, "modify expression $1 value $2",  new String[]{sExp,sValue });
		
		}
	}

/**
 * Unlike the other methods there is no argument check, and any non-empty output of the list
 * command counts as the expression existing.
 */
public static boolean isExpressionExist(Context context, String sExp) throws Exception {
	
	_log.info("DELCommonParamExpressionServices::isExpressionExist");  
	_log.entry(new Object[] {context, sExp});		
	String expression = MatrixUtilities.executeMQL(context, "list expression $1",  new String[]{sExp});		
	_log.debug("Debug : expression = {}",new Object[] {expression});	

	if (expression == null || expression.equals("")) {
	return false;
	}
	
	return true;
}

	public static void createExpression(Context context, String sExp,String sValue) throws Exception {
		
		_log.info("DELCommonParamExpressionServices::createExpression");  
		_log.entry(new Object[] {context, sExp, sValue});		
		
		// Uses the same guard as the update, and setTimestamp calls it only after finding that no
		// expression of that name exists.
		if (context != null && sExp != null && !sExp.equals("") && sValue != null){
			
		_log.debug("Debug : sCategory = {}, sValue = {}",new Object[] {sExp, sValue});
		MatrixUtilities.executeMQL(context, "add expression $1 value $2",  new String[]{sExp,sValue });		
		
		}
	}

public static void deleteExpression(Context context,String sExp) throws Exception {
	
	_log.info("DELCommonParamExpressionServices::deleteExpression");  
	_log.entry(new Object[] {context, sExp});		
	
	// No existence check precedes the delete; only a null context or an empty name skips it.
	if (context != null && sExp != null && !sExp.equals("")){
	_log.debug("Debug : sCategory = {}",new Object[] {sExp});
	MatrixUtilities.executeMQL(context, "del expression $1",new String[]{sExp});	
	
	}
}
}
