package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

/**
 * 
 * Can be: Request Body, Query Parameter, Path Parameter 
 *
 */
public enum ParameterLocation {

	/**
	 * getLocation returns the text label, not the constant name.
	 */
	REQUEST_BODY("Request Body"),
	QUERY_PARAMETER("Query Parameter"),
	PATH_PARAMETER("Path Parameter");

	private String location;

	private ParameterLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}
}
