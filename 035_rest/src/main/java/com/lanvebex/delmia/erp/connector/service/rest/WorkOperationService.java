/*
 * Serves GET /operation/{operationId}/status, which reports one work operation's status by passing
 * its id to the shared base pipeline as the ReportOperationStatus operation with XML output.
 */
package com.lanvebex.delmia.erp.connector.service.rest;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.Operation;
import com.lanvebex.delmia.erp.connector.serializer.Serializer;
import com.google.common.collect.ImmutableMap;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

/**
 * REST service to handle user requests related to Work Operations.
 *
 */
@Path("/operation")
public class WorkOperationService
    extends BaseService
{

    public WorkOperationService()
    {
        super(WorkOperationService.class);
    }

    @Path("/{operationId}/status")
    @GET
    @Produces(MediaType.APPLICATION_XML)
    public Response Status(final @PathParam("operationId") String operationId)
    {
        // The first argument labels the service and the log entry; the path segment becomes the
        // OPERATION_ID parameter.
        return HandleRequest("WorkOperationService.Status",
                             Operation.ReportOperationStatus,
                             Serializer.XML,
                             ImmutableMap.of(DataKey.OPERATION_ID, operationId));
    }

}
