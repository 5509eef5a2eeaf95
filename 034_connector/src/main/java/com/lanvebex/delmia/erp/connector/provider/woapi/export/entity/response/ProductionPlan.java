package com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.response;

/**
 * Contains values to be serialized as course to capture relevant properties from the
 * Production Plan of a Work Order
 *
 */
public class ProductionPlan {

  /**
   * Gson maps these fields to JSON keys of the same name.
   */
  public String id;
  public String name;
  public String description;
}
