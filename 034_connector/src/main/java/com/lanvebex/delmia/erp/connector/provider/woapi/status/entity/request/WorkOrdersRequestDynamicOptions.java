package com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.request;

import java.util.Arrays;
import java.util.List;

/**
 * Post Mock Serialization to return the attribute that are relevant for the
 * requests.
 *
 */
public class WorkOrdersRequestDynamicOptions {

  public String inheritedMask = "dswo.ERP";

  /**
   * Arrays.asList gives a fixed-size list, so adding attributes means editing this literal, not
   * calling add.
   */
  public List<String> workOrder = Arrays.asList("actualStartDate", "actualEndDate", "id", "name",
    "onHoldComment", "quantity", "scheduledEndDate", "quantityUoM", "scheduledStartDate", "state");

}
