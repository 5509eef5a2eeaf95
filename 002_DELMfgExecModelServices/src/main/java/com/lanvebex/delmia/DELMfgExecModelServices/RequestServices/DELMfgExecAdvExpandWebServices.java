package com.lanvebex.delmia.DELMfgExecModelServices.RequestServices;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpSession;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Launch expand calls on processes with the Adv Expand service
 */

	public class DELMfgExecAdvExpandWebServices 
	{

	 	/** The Constant LOGGER. */
	 	 private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecAdvExpandWebServices.class);

		/**
		 * Launch an expand ON Process with Adv Expand service
		 *
		 * @param session the HTTP session
		 * @param context the context
		 * @param dynamicMask mask of attributes
		 * @param jsonBody contains the Json body for the query
		 * @return String result with json containing the result or null
		 * @throws Exception the exception
		 */
		public static String LaunchAdvExpandPrcs (HttpSession session, Context context, String dynamicMask, String jsonBody) throws Exception {
			String returnedJson = null;
			try {
				LOGGER.debug("---------LaunchAdvExpandPrcs---------");

			 	 // A null body makes no request and returns null.
			 	 if (null != jsonBody)
			 	 {
					 Map<String,String> queryStringParams = null;
					 // The mask travels as the "$mask" query parameter, not in the body; a null or
					 // empty mask leaves only the tenant (and maybe a ticket) in the query string.
					 if (null != dynamicMask && !dynamicMask.isEmpty()) {
						 queryStringParams = new HashMap<String,String>();
						 queryStringParams.put("$mask", dynamicMask);
					 }
					 returnedJson = DELMfgExecHTTPServices.HttpPostService(session, context, "3dspace","/resources/v1/modeler/dsprcs/invoke/dsprcs:expand", jsonBody, queryStringParams);
			 	 }
			} catch (Exception e) {
				LOGGER.catching(e);
				// Every failure, HTTP errors included, is rethrown as a plain Exception prefixed
				// with the method name; the original is only logged.
				throw new Exception("LaunchAdvExpandPrcs " + e.getMessage());
			}
			return returnedJson;
	 	}	

		/**
		 * Build the Json for an expand call on PLM IDs for Adv Expand service
		 *
		 * @param MfgItem id
		 * @param unitIdMselect unit selection
		 * @param dynamicMask mask of attributes
		 * @param levelExpand expand level
		 * @param parameterMap map for parameters
		 * @param parameterFlags flags for parameters
		 * @return jSonResult with json containing the result or null
		 * @throws Exception the exception
		 */
		public static String BuildJsonAdvExpandPrcs(String MfgItem, String unitIdMselect,Map<String,Set<String>> dynamicMask,
				int levelExpand, Map<String,String> parameterMap, Set<String> parameterFlags) throws Exception {
			String jSonResult = null;
			try {
				LOGGER.debug("---------LaunchAdvExpandPrcs---------");
			 	// A null id builds nothing and returns null.
			 	if (null != MfgItem)
			 	{	
					JsonObjectBuilder job = Json.createObjectBuilder();
					job.add("id" , MfgItem);
					// A negative level leaves "levelExpand" out, so the service applies its own
					// default depth.
					if (levelExpand >= 0)
						job.add("levelExpand" , levelExpand);
					if (null != unitIdMselect && !unitIdMselect.isEmpty())
						job.add("unitId" , unitIdMselect);
					if (null != dynamicMask && dynamicMask.size()>0)
					{
					    JsonObjectBuilder outFiltersJsonObject = Json.createObjectBuilder();
				        JsonArrayBuilder valuesJsonArray = null;
				        String filterType = null;
				        Set<String> valuesSet = null;
				        for (Map.Entry<String, Set<String>> stringMapEntry : dynamicMask.entrySet()) {
				            filterType = stringMapEntry.getKey();
				            valuesSet = stringMapEntry.getValue();
				            // Entries with a null key or a null or empty value set are skipped; if
				            // all are skipped, "dynamicMask" is still sent as an empty object.
				            if(null!=filterType && null!=valuesSet && valuesSet.size()>0){
				                valuesJsonArray = Json.createArrayBuilder();
				                for (String value : valuesSet) {
				                	valuesJsonArray.add(value);
				                }
				                outFiltersJsonObject.add(filterType, valuesJsonArray);
				            }
				        }
						job.add("dynamicMask" , outFiltersJsonObject);
					}
					// just interested in requested attributes
					job.add("requestedAttributesOnly" , true);
					// "parameters" is sent only when at least one map entry or flag exists.
					if ((null != parameterMap && parameterMap.size()>0) || (null != parameterFlags && parameterFlags.size()>0)) {
						JsonObjectBuilder parametersJsonObject = Json.createObjectBuilder();
						if (null != parameterMap && parameterMap.size()>0)
						{
							// system parameters 
							String flagsName = null;
							String flagsValue = null;
							 for (Map.Entry<String, String> stringMapEntry : parameterMap.entrySet())
							 {
								 flagsName = stringMapEntry.getKey();
								 flagsValue = stringMapEntry.getValue();
								 // Map values must not be null, since the JSON builder rejects
								 // null strings.
								 parametersJsonObject.add(flagsName,flagsValue);
							 }
						}
						if (null != parameterFlags && parameterFlags.size()>0) 
						{
							//flags 
							for (String aString : parameterFlags) {
								// Flags become boolean true members and are added after the map
								// entries, so a flag named like a map key replaces that key's
								// value.
								parametersJsonObject.add(aString,true);
							}
						}
						job.add("parameters" , parametersJsonObject);	
						
					}
					// Example: id "X", level 1, nothing else gives
					// {"id":"X","levelExpand":1,"requestedAttributesOnly":true}.
					jSonResult = job.build().toString();
			 	}
			} catch (Exception e) {
				LOGGER.catching(e);
				throw new Exception("LaunchAdvExpandPrcs " + e.getMessage());
			}
			return jSonResult;
	 	}	

	}
