package com.lanvebex.delmia.workorder.nav.api;

/*
 * Parameter location types in Open API request format
 * 
 */
public enum ParameterLocation {
	/**
	 * Labels contain spaces, so valueOf accepts only the constant names, not these labels.
	 */
	REQUEST_BODY ( "Request Body" ), 
    QUERY_PARAMETER ( "Query Parameter" ), 
    PATH_PARAMETER ( "Path Parameter" );

	private String location;

	/**
	 * Parameter location constructor.
	 * 
	 * @param location display label of the parameter location.
	 */
	private ParameterLocation(String location) {
		this.location = location;
	}

	/**
	 * Method to get the parameter location label.
	 * 
	 * @return location
	 */
	public String getLocation() {
		return location;
	}

}
