/*
 * Response wrapper whose results hold one ProductionPlan; with no arguments, results is null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

public class GetProductionPlanResponse extends GetResponse<ProductionPlan> {
    public GetProductionPlanResponse() {
    }

    public GetProductionPlanResponse(ProductionPlan results) {
        super(results);
    }
}
