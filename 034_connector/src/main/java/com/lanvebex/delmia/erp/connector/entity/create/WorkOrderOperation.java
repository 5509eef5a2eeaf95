/*
 * Target start and end dates for one operation instance, identified by its physical ID.
 */
package com.lanvebex.delmia.erp.connector.entity.create;

import java.util.Date;

public class WorkOrderOperation {
  public String operationInstancePhysicalId;
  public Date TargetStartDate;
  public Date TargetEndDate;
}
