/*
 * Status fields shared by order and operation reports: ID, name, maturity, start and end dates,
 * and an on-hold comment.
 */
package com.lanvebex.delmia.erp.connector.entity.status;

import com.lanvebex.delmia.erp.connector.entity.Maturity;

import java.util.Date;

public abstract class WorkItemStatus {

  protected WorkItemStatus(){ }

  public String ID;
  public String Name;
  public Maturity Status;
  public Date StartDate;
  public Date EndDate;
  public String OnHoldComment;
}
