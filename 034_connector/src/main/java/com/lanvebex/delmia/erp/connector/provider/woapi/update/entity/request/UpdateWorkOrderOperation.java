package com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.request;

/**
 * Class describing the properties to be serialized as course to request the
 * Works Order's Operation Attributes to be updated
 *
 */
public class UpdateWorkOrderOperation {

  public String id;
  /**
   * These values are plain strings, and no format is checked here.
   */
  public String targetStart;
  public String targetEnd;

}
