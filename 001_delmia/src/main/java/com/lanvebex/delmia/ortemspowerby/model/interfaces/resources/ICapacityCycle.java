/*
 * Read-only view of a capacity cycle: id, label, bucket type and start, with its periods kept as a
 * raw JSON array.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

import jakarta.json.JsonArray;

public interface ICapacityCycle {
  /* =====================================
   * Getters for properties of a Capacity Cycle
   * ================================= */
  
  public String getId();

  public String getLabel();

  public String getBucketType();

  public Integer getBucketStart();

  public JsonArray getPeriods();

 
}
