/*
 * Identifies a production plan by its id and plant.
 */
package com.lanvebex.delmia.erp.connector.entity.export;

public class ProductionPlan {
  public String plant;
  public String id;
}
