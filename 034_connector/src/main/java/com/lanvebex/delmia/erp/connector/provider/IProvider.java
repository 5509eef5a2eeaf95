/*
 * Contract for the back end the connector talks to. It reads order and operation status, creates
 * and updates orders and their operations from a production request, and fetches an order in
 * export form. Each method returns a Result that pairs the value with an Outcome.
 */
package com.lanvebex.delmia.erp.connector.provider;

import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.entity.create.WorkOrder;
import com.lanvebex.delmia.erp.connector.entity.create.WorkOrderOperation;
import com.lanvebex.delmia.erp.connector.entity.status.WorkOperationStatus;
import com.lanvebex.delmia.erp.connector.entity.status.WorkOrderStatus;
import com.lanvebex.delmia.erp.connector.provider.woapi.create.entity.response.CreateWorkOrderResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response.UpdateOperationsResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response.UpdateWorkOrderResponse;

import java.util.List;

public interface IProvider {

  Result<WorkOrderStatus> GetWorkOrderStatus(String workOrderId);

  Result<WorkOperationStatus> GetWorkOperationStatus(String operationId);

  Result<CreateWorkOrderResponse> CreateOrderFromProductionRequest(WorkOrder workOrder, String erpLink, String productionPlanDescription);

  /**
   * Returns the export-package WorkOrder, not the create-package one that the create and update
   * methods take.
   */
  Result<com.lanvebex.delmia.erp.connector.entity.export.WorkOrder> GetWorkOrder(String workOrderId);

  Result<UpdateWorkOrderResponse> UpdateOrderFromProductionRequest(WorkOrder workOrder, String erpLink, String productionPlanDescription);

  /**
   * Takes a list of operations, each with target start and end dates, rather than a whole order.
   */
  Result<UpdateOperationsResponse> UpdateOperationsFromProductionRequest(List<WorkOrderOperation> workOrder, String erpLink, String productionPlanDescription);
}
