/*
 * Holds the values for an order-creation request: plan and process ids, title, magnitude,
 * serialized item id, type, quantity, due and earliest start dates, and work-order operations. The
 * data fields are final and set by one constructor. The operations list becomes empty when null
 * and is returned only through a Lazy that yields an immutable copy.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.List;

public class CreateOrderDTO {
    private final String productionPlanId;
    private final String processId;
    private final String title;
    private final Magnitude magnitude;
    private final String serializedItemId;
    private final String type;
    private final int quantity;
    private final ZonedDateTime dueDate;
    private final ZonedDateTime earliestStartDate;
    private final List<WoOperation> woOperations;
    /**
     * Unlike the data fields it is transient and not final; only the constructor assigns it.
     */
    private transient Lazy<List<WoOperation>> woOperationsCache;

    public CreateOrderDTO() {
        // Defaults to magnitude each and quantity 1 with everything else null; the main
        // constructor then turns the null operations list into an empty list.
        this(null, null, null, Magnitude.each, null, null, 1, null, null, null);
    }

    public CreateOrderDTO(
            String productionPlanId,
            String processId,
            String title,
            Magnitude magnitude,
            String serializedItemId,
            String type,
            int quantity,
            ZonedDateTime dueDate,
            ZonedDateTime earliestStartDate,
            List<WoOperation> woOperations) {
        this.productionPlanId = productionPlanId;
        this.processId = processId;
        this.title = title;
        this.magnitude = magnitude;
        this.serializedItemId = serializedItemId;
        this.type = type;
        this.quantity = quantity;
        this.dueDate = dueDate;
        this.earliestStartDate = earliestStartDate;
        this.woOperations = woOperations == null ? Collections.emptyList() : woOperations;
        // The supplier copies the stored list with ImmutableList.copyOf, which throws on null
        // elements, so an operations list containing null fails on a call to getWoOperations, not
        // at construction.
        this.woOperationsCache = new Lazy<>(
                () -> ImmutableList.copyOf(this.woOperations)
        );
    }

    public String getProductionPlanId() {
        return productionPlanId;
    }

    public String getProcessId() {
        return processId;
    }

    public String getTitle() {
        return title;
    }

    public Magnitude getMagnitude() {
        return magnitude;
    }

    public String getSerializedItemId() {
        return serializedItemId;
    }

    public String getType() {
        return type;
    }

    public int getQuantity() {
        return quantity;
    }

    public ZonedDateTime getDueDate() {
        return dueDate;
    }

    public ZonedDateTime getEarliestStartDate() {
        return earliestStartDate;
    }

    public List<WoOperation> getWoOperations() {
        return woOperationsCache.get();
    }
}
