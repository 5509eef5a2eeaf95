package com.lanvebex.delmia.DELMfgExecModelServices.RequestServices;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpSession;

import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Launch locate calls on processes
 */

	public class DELMfgExecPrcsLocateWebServices 
	{

	 	 /** The Constant LOGGER. */
	 	 private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecPrcsLocateWebServices.class);

		/**
		 * Launch a locate on processes
		 *
		 * @param session the HTTP session
		 * @param context the context
		 * @param jsonBody contains the Json body for the query
		 * @return String result with json containing the result or null
		 * @throws Exception the exception
		 */
		public static String LaunchPrcsLocate (HttpSession session, Context context, String jsonBody) throws Exception {
			String returnedJson = null;
			try {
				LOGGER.debug("---------LaunchPrcsLocate---------");

			 	 if (null != jsonBody)
			 	 {
					 // No query parameters are passed; the URL carries only the tenant and
					 // possibly a ticket.
					 returnedJson = DELMfgExecHTTPServices.HttpPostService(session, context, "3dspace","/resources/v1/modeler/dsprcs/dsprcs:MfgProcess/locate", jsonBody, null);
			 	 }
			} catch (Exception e) {
				LOGGER.catching(e);
				// Failures are rethrown with the method name as prefix; the original is only
				// logged.
				throw new Exception("LaunchPrcsLocate " + e.getMessage());
			}
			return returnedJson;
	 	}	

		/**
		 * Build the json body for a locate call
		 *
		 * @param JsonMapToLocate list of the 3DEXPERIENCE ID
		 * @param NavigateTo values for the navigateFrom entry
		 * @return String with json containing the result or null
		 * @throws Exception the exception
		 */
		public static String BuildJsonPrcsLocate(Set<String> JsonMapToLocate, Set<String> NavigateTo) throws Exception {
			String jSonResult = null;
			try {
				LOGGER.debug("---------BuildJsonPrcsLocate---------");
			 	 // A null or empty set returns null, and LaunchPrcsLocate then makes no request.
			 	 if (null != JsonMapToLocate && JsonMapToLocate.size()>0)
			 	 {
					JsonObjectBuilder job = Json.createObjectBuilder();
					JsonArrayBuilder filesJsonArray = Json.createArrayBuilder();
					// Each id is wrapped in its own object, e.g.
					// {"objectReferences":[{"identifier":"A"},{"identifier":"B"}]}, in set
					// iteration order.
					for(String key : JsonMapToLocate) {
						JsonObjectBuilder identifierJsonObject = Json.createObjectBuilder();
						identifierJsonObject.add("identifier",key);
						filesJsonArray.add(identifierJsonObject);
					}
					job.add("objectReferences" , filesJsonArray);
					// have we an limitations
					if (null != NavigateTo && NavigateTo.size()>0) {
						JsonArrayBuilder valuesJsonArray = Json.createArrayBuilder();
						for (String value : NavigateTo) {
							valuesJsonArray.add(value);
						}
						job.add("navigateFrom" , valuesJsonArray);
					}
					jSonResult =job.build().toString(); 
			 	 }
			} catch (Exception e) {
				LOGGER.catching(e);
				throw new Exception ("BuildJsonPrcsLocate " + e.getMessage());
			}
			return jSonResult;
	 	}	

	}
