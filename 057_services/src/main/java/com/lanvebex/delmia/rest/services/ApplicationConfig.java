/*
 * Registers three REST service classes under the /resources/delmia/xappx application root by
 * returning them from getServices, which overrides the ModelerBase method.
 */
package com.lanvebex.delmia.rest.services;

import com.lanvebex.delmia.ortemspowerby.DELOrtemsPowerByV1Services;
import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/delmia/xappx")
public class ApplicationConfig extends ModelerBase{
	
	public ApplicationConfig(){
		
	}
	
	@Override
	public Class<?>[] getServices(){
		// The work-order service listed here is also registered by ApplicationConfigV1, so its
		// endpoints are reachable under both roots.
		return new Class<?>[]{
				DELMfgOrtemsPowerByV1Services.class,
				DELOrtemsPowerByV1Services.class,
				DELMfgCreateUpdateWOServices.class
				};
	}
}
