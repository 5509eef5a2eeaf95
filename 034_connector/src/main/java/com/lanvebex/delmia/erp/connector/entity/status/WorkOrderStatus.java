/*
 * Order status that adds a quantity, which can be null as a Double, and its unit.
 */
package com.lanvebex.delmia.erp.connector.entity.status;

public class WorkOrderStatus extends WorkItemStatus {
  public Double Quantity;
  public String UOM;
}
