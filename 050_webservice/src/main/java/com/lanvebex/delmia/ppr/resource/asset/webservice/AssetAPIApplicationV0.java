package com.lanvebex.delmia.ppr.resource.asset.webservice;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

/**
 * The endpoint classes below are served under this base path, e.g.
 * /resources/v0/modeler/dsast/dsast:Asset/{id}.
 */
@ApplicationPath(AssetAPIApplicationV0.APPLICATION_PATH)
public class AssetAPIApplicationV0 extends ModelerBase {

	/** API's application Path */
	public static final String APPLICATION_PATH = "/resources/v0/modeler/dsast";

	/**
	 * @see com.lanvebex.platform.restServices.ModelerBase#getServices()
	 */
	@Override
	public Class<?>[] getServices() {
		// Declaration of the class implementing Web services to register
		return java.util.stream.Stream.concat(java.util.Arrays.stream(getServicesClass()), java.util.stream.Stream.of(AssetAPIApplicationV0DynamicBinding.class)).toArray(Class<?>[]::new);
	}

	/**
	 * Get the list of specific services to register dynamically
	 * 
	 * @return the service classes of this API
	 */
	public static Class<?>[] getServicesClass() {
		// A new array is built on each call. The dynamic binding reads this same list, so a class
		// added here also gets the custom Jackson providers.
		return new Class[] {
				AssetResourceEndpointV0.class,
				WorkCenterEndpointV0.class,
				OrganizationEndpointV0.class,
				ShiftPatternEndpointV0.class,
				ShiftPatternAssignmentEndpointV0.class
		};
	}
}
