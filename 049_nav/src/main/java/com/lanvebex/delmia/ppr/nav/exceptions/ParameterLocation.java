package com.lanvebex.delmia.ppr.nav.exceptions;

/**
 * Enumeration for different parameter locations.
 */
public enum ParameterLocation {
	/**
	 * Labels are display text, not constant names; for example, QUERY_PARAMETER gives "Query
	 * Parameter" from getLocation.
	 */
	REQUEST_BODY("Request Body"),
	QUERY_PARAMETER("Query Parameter"),
	PATH_PARAMETER("Path Parameter");

	private String location;

	/**
	 * Constructs a {@code ParameterLocation} enum value with the specified location.
	 *
	 * @param location  location of the parameter (e.g., query parameter, path parameter).
	 */
	ParameterLocation(String location) {
		this.location = location;
	}

	/**
	 * Gets the location of the parameter.
	 *
	 * @return  location of the parameter.
	 */
	public String getLocation() {
		return location;
	}
}
