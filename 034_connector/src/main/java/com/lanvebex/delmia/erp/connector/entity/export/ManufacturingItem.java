/*
 * Exported item with identifier, description, quantity and unit of measure.
 */
package com.lanvebex.delmia.erp.connector.entity.export;

public class ManufacturingItem {
  public String id;
  public String description;
  public double quantity;
  public String uom;
}
