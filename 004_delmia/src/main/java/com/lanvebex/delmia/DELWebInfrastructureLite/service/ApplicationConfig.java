/*
 * Registers the thirteen JAX-RS service classes exposed under the
 * /resources/DELWebInfrastructureLite application path.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/DELWebInfrastructureLite")
public class ApplicationConfig extends ModelerBase {
	
    /**
     * A new service class in this package is only exposed under this path once it is added to this
     * array.
     */
    public Class<?>[] getServices() {
        return new Class<?>[] { 
        		ReferenceFinderLiteService.class, 
        		GetAllParentInstancesOfReferenceLite.class,
        		ResourceLiteService.class, 
        		AttributesUpdateService.class,
        		GenericReferenceLiteService.class,
        		PLMTreeExpandLiteService.class,
        		GetOccurrenceIDsLiteService.class,
        		InstanceFinderLiteService.class,
        		ResourceParameterList.class,
        		ResourceParameterListAssociation.class,
        		ResourceParameters.class,
        		AccessRetrieverLiteService.class,
        		PCAssociationService.class
        };
    }
}
