/*
 * Mounts the version-one resources under the v1 application path by handing the work operation and
 * work order resource classes to ModelerBase.
 */
package com.lanvebex.delmia.erp.connector.service.rest;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

/**
 * REST application configuration.
 * Register implemented resources.
 *
 */
@ApplicationPath("/resources/delmia/erp/connector/v1")
public final class ApplicationConfigV1
        extends ModelerBase
{
    @Override
    public Class< ? >[] getServices()
    {
        // Only classes listed here are served under this path, so a new v1 resource must be added
        // to this array.
        return new Class< ? >[] {
            WorkOperationService.class,
            WorkOrderService.class
        };
    }
}
