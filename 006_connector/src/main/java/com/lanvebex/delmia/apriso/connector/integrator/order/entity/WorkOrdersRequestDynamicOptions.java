/*
 * Holds the attribute names to request in a get-orders call, grouped per JSON structure, as public
 * mutable fields preset by an instance initializer.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import java.util.Arrays;
import java.util.List;

/**
 * <strong>WorkOrdersRequestDynamicOptions</strong> is a type-safe way to configure what attributes are returned in a get orders call.
 * It corresponds to json data.
 */
public class WorkOrdersRequestDynamicOptions {
   /**
    * A fixed default mask string sent as is; callers may overwrite this public field.
    */
   public String inheritedMask = "dswo.MOM";
   public List<String> workOrder;
   public List<String> woOperation;
   public List<String> productionPlan;
   {
      // Arrays.asList gives fixed-size lists: entries can be replaced with set, but add or remove
      // throws UnsupportedOperationException, so assign a new list to change the size. These names
      // match WorkOrderProperties field names, leaving out its transient fields.
      workOrder = Arrays.asList( 
            "documents", "woOperations", "productionPlan", "timeConstraints",
            "id", "type", "name", "description", 
            "dueDate", "scheduledStartDate", "scheduledEndDate", "state", 
            "organization",  "quantity", "quantityUoM", "priority", 
            "processId", "mfgItemId", "engItemId", "project", 
            "title" );
      woOperation = Arrays.asList( 
            "capableResources", "assignedAssets", "dataCollects", "dataCollectPlans",
            "itemSpecifications", "steps", "workCenter", 
            "id", "type", "name", "description", "scheduledEndDate", 
            "scheduledStartDate", "state", "estimatedTime", "title", 
            "sequence", "operationInstanceId");
      productionPlan = Arrays.asList( "id", "name", "title", "description", "resourceOrg" );
   }
}
