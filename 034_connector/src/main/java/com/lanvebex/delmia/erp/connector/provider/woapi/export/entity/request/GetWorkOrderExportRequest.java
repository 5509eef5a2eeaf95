/*
 * Export query naming the work order ids and which fields to return for each.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.request;

import java.util.List;

public class GetWorkOrderExportRequest {

    public List<String> workOrderIds;
    public WorkOrderExportRequestDynamicOptions dynamicMask;
}
