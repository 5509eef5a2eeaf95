/*
 * Tells the REST runtime, through the ModelerBase superclass, which resource classes to serve
 * under the /resources/DELWebInfrastructure root; each listed class answers at its own @Path below
 * that root.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

/**
 * Registers the REST services of this application with the web framework.
 */

@ApplicationPath("/resources/DELWebInfrastructure")
public class ApplicationConfig extends ModelerBase {

	@SuppressWarnings("all")
	public Class<?>[] getServices() {
		// A service class that is left out of this array is not exposed, even if it carries a
		// @Path annotation.
		return new Class[] {  
				AuthService.class,
				SecurityContextGetService.class,
				SecurityContextSetService.class, 
				PreviousResponseGetService.class, 
				NlsGetAppTranslationService.class, 
				NlsGetTranslatedStringService.class,
				ClearCacheService.class,
				SpecializedTypesServiceV0.class,
				SpecializedTypesServiceV1.class,
				InterfaceImmediateDerivative.class,
				ThreeDSpacePreferencesService.class,
				UserPreferencesService.class,
				AttributesDictionary.class};
	}
}
