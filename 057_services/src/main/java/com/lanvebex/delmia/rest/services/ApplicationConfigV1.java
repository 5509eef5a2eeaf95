/*
 * Registers only the work-order create and update service under the /resources/v1/dswo/invoke
 * application root, through the same ModelerBase getServices override.
 */
package com.lanvebex.delmia.rest.services;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/v1/dswo/invoke")
public class ApplicationConfigV1 extends ModelerBase{
	
	public ApplicationConfigV1(){
		
	}
	
	@Override
	public Class<?>[] getServices(){
		return new Class<?>[]{
				DELMfgCreateUpdateWOServices.class
				};
	}
}
