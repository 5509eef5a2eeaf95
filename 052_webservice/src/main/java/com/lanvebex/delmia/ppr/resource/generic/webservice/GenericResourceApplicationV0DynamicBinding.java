/*
 * Attaches the custom Jackson JSON provider and object mapper resolver to resource methods, but
 * only those whose class is one of the application's listed endpoint classes.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice;

import com.lanvebex.delmia.ppr.resource.asset.webservice.CustomJacksonJsonProvider;
import com.lanvebex.delmia.ppr.resource.asset.webservice.ObjectMapperContextResolver;

import jakarta.ws.rs.container.DynamicFeature;
import jakarta.ws.rs.container.ResourceInfo;
import jakarta.ws.rs.core.FeatureContext;
import jakarta.ws.rs.ext.Provider;

import java.util.Arrays;

@Provider
public class GenericResourceApplicationV0DynamicBinding implements DynamicFeature {
    @Override
    public void configure(ResourceInfo resourceInfo, FeatureContext context) {
        // Class objects are compared by equality, so only the exact listed classes match; a
        // subclass would get no custom providers.
        if (Arrays.asList(GenericResourceApplicationV0.getServicesClass()).contains(resourceInfo.getResourceClass())) {
	        context.register(CustomJacksonJsonProvider.class);
	        context.register(ObjectMapperContextResolver.class);
        }
    }


}
