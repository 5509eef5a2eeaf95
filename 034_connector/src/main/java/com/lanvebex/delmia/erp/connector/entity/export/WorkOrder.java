/*
 * Exported work order with its production plan, dates, priority and executable operations.
 */
package com.lanvebex.delmia.erp.connector.entity.export;

import java.util.Date;
import java.util.List;

public class WorkOrder {
  public ProductionPlan productionPlan;

  public String id;
  public String description;
  public Date startDate;
  public Date endDate;
  public int priority;

  public List<ExecOperation> workOperations;
}
