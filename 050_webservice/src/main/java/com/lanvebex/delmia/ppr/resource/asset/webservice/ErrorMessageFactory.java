package com.lanvebex.delmia.ppr.resource.asset.webservice;

/**
 * Factory for creating error message Strings.
 * 
 *
 */
public class ErrorMessageFactory {
	/**
	 * The ID is inserted as given, e.g. "Given ID 'abc' for the requested type does not exist".
	 */
	public static String createMessageNotFoundId(String id) {
		return "Given ID '" + id + "' for the requested type does not exist";
	}
}
