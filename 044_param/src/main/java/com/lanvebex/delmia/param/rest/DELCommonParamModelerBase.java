/*
 * Registers the two parameter model classes as the REST services of a JAX-RS application rooted at
 * /resources/delmia/param/.
 */
package com.lanvebex.delmia.param.rest;

import com.lanvebex.delmia.param.model.DELCommonParamApplicationModel;
import com.lanvebex.delmia.param.model.DELCommonParamConfigurationModel;
import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/delmia/param/")
public class DELCommonParamModelerBase extends ModelerBase {

    @Override
    public Class<?>[] getServices() {
        // Adding a service class to this array is what exposes it under the application path.
        Class<?>[] classes = { 
            DELCommonParamConfigurationModel.class,
            DELCommonParamApplicationModel.class
        };
        return classes;
    }
}
