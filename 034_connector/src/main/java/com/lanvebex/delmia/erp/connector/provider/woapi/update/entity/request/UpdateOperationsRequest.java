package com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.request;

import java.util.List;

/**
 * Class describing the properties to be serialized as course to request the
 * Works Order's Operations Attributes to be updated
 *
 */
public class UpdateOperationsRequest {


  /**
   * Each entry carries one operation id with its targetStart and targetEnd strings.
   */
  public List<UpdateWorkOrderOperation> workOrderOperations;


}
