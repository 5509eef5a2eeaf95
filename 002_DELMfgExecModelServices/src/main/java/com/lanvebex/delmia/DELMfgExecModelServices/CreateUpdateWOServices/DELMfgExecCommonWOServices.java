package com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices;

import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Common methods used by several Work Order services
 *
 */
public class DELMfgExecCommonWOServices
{
	private static final XLogger			logger				= XLoggerFactory.getXLogger(DELMfgExecCommonWOServices.class);

	/**
	 * Compute unique id between WO / Workplan
	 * @param sWorkpersoPersoid
	 * @param sWOid
	 * @param sWorkplanId
	 * @return
	 * @throws Exception
	 */
	protected static String ComputeKeyWorkplan(String sWorkpersoPersoid, String sWOid, String sWorkplanId) throws Exception 
	{
		// A null first id is concatenated as "null". For example, ("P1", "W2", null) gives
		// "P1_W2_" and (null, "W2", "X") gives "null_W2_X".
		String output = sWorkpersoPersoid;
		try
		{
			logger.debug("------ComputeKeyWorkplan---------");
			
			String sWOidComputed = "";
			if (null != sWOid) {
				sWOidComputed = sWOid;
			}
			
			String sWorkplanIdComputed = "";
			if (null != sWorkplanId) {
				sWorkplanIdComputed = sWorkplanId;
			}
			
			// Concatenate each id to build unique id 
			output += "_" + sWOidComputed + "_" + sWorkplanIdComputed;
		}
		catch (Exception e)
		{
			logger.catching(e);
			throw new Exception("ComputeKeyWorkplan " + e.getMessage());
		}
		return output;
	}

	/**
	 * Retrieve value of an attribute from hash
	 * @param sWorkpersoPersoid
	 * @param sAttribute
	 * @param hshWorkplanIDAttribute
	 * @return
	 * @throws Exception
	 */
	protected static String RetrieveAttrValueFromHshAttribute(String sWorkpersoPersoid, String sAttribute, Map<String, Map<String, String>> hshWorkplanIDAttribute) throws Exception
	{
		String output = null;
		try
		{
			logger.debug("------RetrieveAttrValueFromHshAttribute---------");
			// Returns null when any argument is null, when no entry exists for the first id, or
			// when that entry lacks the attribute.
			if (null != hshWorkplanIDAttribute && null != sWorkpersoPersoid && null != sAttribute) {
				Map<String, String> hshAttrValue = hshWorkplanIDAttribute.get(sWorkpersoPersoid);
				if (null != hshAttrValue) {
					output = hshAttrValue.get(sAttribute);
				}
			}
		}
		catch (Exception e)
		{
			logger.catching(e);
			throw new Exception("RetrieveAttrValueFromHshAttribute " + e.getMessage());
		}
		return output;
	}
}
