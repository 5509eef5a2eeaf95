/*
 * Declares order operations that each return a Result pairing a response with an outcome: creating
 * an order from a DTO, resolving a production plan id from an external id, and fetching a plan,
 * its work order summary or an order by its id.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.CreateOrderDTO;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.OrderSummary;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.ProductionPlan;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.WorkOrderProperties;

public interface IOrderService {
    public Result<String> CreateOrder(CreateOrderDTO order);
    public Result<String> GetProductionPlanId(String externalId);
    public Result<OrderSummary> GetWorkOrderSummary(String productionPlanId);
    public Result<ProductionPlan> GetProductionPlan(String productionPlanId);
    public Result<WorkOrderProperties> GetOrder(String workOrderId);
}
