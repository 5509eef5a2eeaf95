/*
 * Request with public fields for work-order ids and dynamic mask options.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import java.util.List;

public class GetWorkOrdersRequest {
    public List<String> workOrderIds;
    public WorkOrdersRequestDynamicOptions dynamicMask;
}
