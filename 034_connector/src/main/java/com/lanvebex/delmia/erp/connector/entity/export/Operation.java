/*
 * Exported operation with duration, work center and manufacturing items; workOperations holds
 * further operations of this same type, so the structure can nest.
 */
package com.lanvebex.delmia.erp.connector.entity.export;

import com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.response.WorkCenter;

import java.util.List;

public class Operation {
  public String operationId;
  public String description;
  public long duration;

  public WorkCenter workCenter;
  public List<Operation> workOperations;
  public List<ManufacturingItem> manufacturingItems;
}
