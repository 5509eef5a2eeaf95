package com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.request;

import java.util.Date;

/**
 * Class describing the properties to be serialized as course to request the
 * Works Order's Attributes to be updated
 *
 */
public class UpdateWorkOrderRequest {


  public String workorder;
  public String woname;
  /**
   * Integer, not int, so quantity can be left null.
   */
  public Integer quantity;
  public Date earlieststartdate;
  public Date duedate;



}
