/*
 * Registers the custom Jackson provider and the ObjectMapper resolver, but only for resources
 * whose class is one of the API's listed service classes.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice;

import jakarta.ws.rs.container.DynamicFeature;
import jakarta.ws.rs.container.ResourceInfo;
import jakarta.ws.rs.core.FeatureContext;
import jakarta.ws.rs.ext.Provider;

import java.util.Arrays;

/**
 * Enable the Jackon Custom classes only on the API's Class.
 * 
 *
 */
@Provider
public class AssetAPIApplicationV0DynamicBinding implements DynamicFeature {
	
	/**
	 * @see jakarta.ws.rs.container.DynamicFeature#configure(jakarta.ws.rs.container.ResourceInfo,
	 *      jakarta.ws.rs.core.FeatureContext)
	 */
	@Override
	public void configure(ResourceInfo ri, FeatureContext context) {
		// The check runs for each resource method; a class missing from getServicesClass gets
		// neither registration.
		if (Arrays.asList(AssetAPIApplicationV0.getServicesClass()).contains(ri.getResourceClass())) {
			context.register(CustomJacksonJsonProvider.class);
			context.register(ObjectMapperContextResolver.class);
		}
	}
}
