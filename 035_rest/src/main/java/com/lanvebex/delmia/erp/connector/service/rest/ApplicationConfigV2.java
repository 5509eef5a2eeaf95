/*
 * Mounts the version-two resources under the v2 application path; only the second work order
 * resource is registered here.
 */
package com.lanvebex.delmia.erp.connector.service.rest;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

/**
 * REST application configuration.
 * Register implemented resources.
 *
 */
@ApplicationPath("/resources/delmia/erp/connector/v2")
public final class ApplicationConfigV2
        extends ModelerBase
{
    @Override
    public Class< ? >[] getServices()
    {
        // The v2 order resource alone is served under the v2 path.
        return new Class< ? >[] {
                WorkOrderServiceV2.class
        };
    }
}
