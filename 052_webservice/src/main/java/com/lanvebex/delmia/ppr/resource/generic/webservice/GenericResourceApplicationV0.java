/*
 * Registers the v0 JAX-RS application under a fixed path and publishes its two endpoint classes
 * plus the dynamic binding that configures them.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath(GenericResourceApplicationV0.APPLICATION_PATH)
public class GenericResourceApplicationV0 extends ModelerBase {

	public static final String APPLICATION_PATH = "/resources/v0/modeler/dsrsc";

	@Override
	public Class<?>[] getServices() {
		return java.util.stream.Stream.concat(java.util.Arrays.stream(getServicesClass()), java.util.stream.Stream.of(GenericResourceApplicationV0DynamicBinding.class)).toArray(Class<?>[]::new);
	}

	/**
	 * Shared with the dynamic binding, so an endpoint added here also gets the custom JSON
	 * providers.
	 */
	public static Class<?>[] getServicesClass() {
		return new Class<?>[] { GenericResourceEndpointV0.class,
				GenericResourceInstanceEndpointV0.class };
	}

}
