/*
 * Input for creating a work order: plan, process and item physical IDs, quantity, dates and
 * per-operation target dates.
 */
package com.lanvebex.delmia.erp.connector.entity.create;

import java.util.Date;
import java.util.List;

public class WorkOrder {
  public String Title;
  public String ProductionPlanPhysicalId;
  public String ProcessPhysicalId;
  public String SerializedItemPhysicalId;
  public Date DueDate;
  public int Quantity;
  public Date EarliestStartDate;
  public List<WorkOrderOperation> WorkOrderOperations;
}
