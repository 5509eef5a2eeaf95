/*
 * Serves the v1 work order endpoints under /order: status and export reads keyed by order id, and
 * create and update calls that take a production schedule body. Each method only builds a
 * parameter map and passes it with an Operation and a Serializer to HandleRequest, which does
 * licensing, context handling and error mapping.
 */
package com.lanvebex.delmia.erp.connector.service.rest;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.Operation;
import com.lanvebex.delmia.erp.connector.serializer.Serializer;
import com.google.common.collect.ImmutableMap;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

/**
 * REST service to handle user requests related to Work Orders.
 *
 */
@Path("/order")
public final class WorkOrderService
    extends BaseService
{

    public WorkOrderService()
    {
        super(WorkOrderService.class);
    }

    @Path("/{orderId}/status")
    @GET
    @Produces(MediaType.APPLICATION_XML)
    public Response Status(final @PathParam("orderId") String orderId)
    {
        // Reads take no body, so the serializer is fixed to XML to match the produced media type.
        return HandleRequest("WorkOrderService.Status",
                             Operation.ReportOrderStatus,
                             Serializer.XML,
                             ImmutableMap.of(DataKey.ORDER_ID, orderId));
    }

    @Path("/create")
    @POST
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Produces({MediaType.APPLICATION_JSON})
    public Response Create(final String schedule)
    {
        // The serializer comes from the body's first character, not from the Content-Type header,
        // and the request scheme and server name travel with the schedule for the task to use;
        // ImmutableMap.of rejects null values, so all three must be non-null.
        return HandleRequest("WorkOrderService.CreateOrdersFromProductionSchedule",
            Operation.CreateOrdersFromProductionSchedule,
            GetSerializer(schedule),
            ImmutableMap.of(DataKey.PRODUCTION_SCHEDULE, schedule,
                    DataKey.REQUEST_SCHEME, Request.getScheme(),
                    DataKey.REQUEST_SERVER_NAME, Request.getServerName()));
    }

    @Path("/update")
    @POST
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Produces({MediaType.APPLICATION_JSON})
    public Response Update(final String schedule)
    {
        // Same shape as Create, differing only in the label and the
        // UpdateOrdersFromProductionSchedule operation.
        return HandleRequest("WorkOrderService.UpdateOrdersFromProductionSchedule",
            Operation.UpdateOrdersFromProductionSchedule,
            GetSerializer(schedule),
            ImmutableMap.of(DataKey.PRODUCTION_SCHEDULE, schedule,
                    DataKey.REQUEST_SCHEME, Request.getScheme(),
                    DataKey.REQUEST_SERVER_NAME, Request.getServerName()));
    }

    @Path("/{orderId}/export")
    @GET
    @Produces(MediaType.APPLICATION_XML)
    public Response Export(final @PathParam("orderId") String orderId)
    {
        // Export reuses the ORDER_ID key and XML output, like Status, but runs the ExportOrder
        // operation.
        return HandleRequest("WorkOrderService.ExportOrder",
                             Operation.ExportOrder,
                             Serializer.XML,
                             ImmutableMap.of(DataKey.ORDER_ID, orderId));
    }

}
