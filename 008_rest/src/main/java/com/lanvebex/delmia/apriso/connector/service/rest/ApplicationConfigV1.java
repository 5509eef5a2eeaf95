package com.lanvebex.delmia.apriso.connector.service.rest;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

/**
 * Server entry point: registers the REST service classes of the connector
 */
@ApplicationPath("/resources/delmia/apriso/connector/v1" )
public class ApplicationConfigV1 extends ModelerBase
{    
    /*
     * Lists the exposed services explicitly.
     */
    public Class<?>[] getServices()
    {
        // Only WorkOrderService is exposed; another service class must be listed here to be
        // reachable.
        return new Class[] {
            WorkOrderService.class
        };
    }
}
