/*
 * Default field names for a dynamic export mask, with one list each for work orders, their
 * operations and production plans. A new instance starts with these names already filled in.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.request;

import java.util.Arrays;
import java.util.List;

public class WorkOrderExportRequestDynamicOptions {

    /**
     * Arrays.asList makes fixed-size lists, so add or remove throws UnsupportedOperationException;
     * assign a new list to change the fields.
     */
    public List<String> workOrder = Arrays.asList("woOperations", "productionPlan", "actualStartDate", "actualEndDate", "id", "name", "description", "quantity", "scheduledEndDate", "quantityUoM", "scheduledStartDate", "priority");
    public List<String> woOperation = Arrays.asList("itemSpecifications", "steps", "workCenter", "id", "description", "actualStartDate", "actualEndDate", "scheduledEndDate", "scheduledStartDate", "estimatedTime", "bo.DELLmiOperationReference.V_EstimatedTime", "bo.DELLmiOperationReference.V_MeasuredTime", "bo.DELLmiOperationReference.V_TimeMode", "bo.DELLmiOperationReference.V_TrackTime");
    public List<String> productionPlan = Arrays.asList("id", "name", "description");
}
