/*
 * Serves the v2 create endpoint at /order/create under the v2 application path; it matches the v1
 * create call except that it runs the CreateOrdersFromProductionScheduleV2 operation.
 */
package com.lanvebex.delmia.erp.connector.service.rest;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.Operation;
import com.google.common.collect.ImmutableMap;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

/**
 * REST service to handle user requests related to Work Orders.
 *
 */
@Path("/order")
public final class WorkOrderServiceV2
    extends BaseService
{

    public WorkOrderServiceV2()
    {
        super(WorkOrderServiceV2.class);
    }

    @Path("/create")
    @POST
    @Consumes({MediaType.APPLICATION_JSON, MediaType.APPLICATION_XML})
    @Produces({MediaType.APPLICATION_JSON})
    public Response Create(final String schedule)
    {
        // The label keeps the WorkOrderService prefix, so v2 log entries differ from v1 only by
        // the V2 suffix; the serializer is again picked from the body's first character.
        return HandleRequest("WorkOrderService.CreateOrdersFromProductionScheduleV2",
                Operation.CreateOrdersFromProductionScheduleV2,
                GetSerializer(schedule),
                ImmutableMap.of(DataKey.PRODUCTION_SCHEDULE, schedule,
                        DataKey.REQUEST_SCHEME, Request.getScheme(),
                        DataKey.REQUEST_SERVER_NAME, Request.getServerName()));
    }

}
