/*
 * Entity summary extended with a nested summary for the production plan. Id, name and title go to
 * the parent constructor, and the no-argument form passes null for all four values.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

public class OrderSummary extends EntitySummary {
    private EntitySummary productionPlan;

    public OrderSummary() {
        this(null, null, null, null);
    }

    public OrderSummary(String id, String name, String title, EntitySummary productionPlan) {
        super(id, name, title);
        this.productionPlan = productionPlan;
    }

    public EntitySummary getProductionPlan() {
        return productionPlan;
    }
}
