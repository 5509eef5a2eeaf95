/*
 * Holds the title and id returned for a created order plus its operations, using the same handling
 * as the request: a null list becomes empty, and the getter serves an immutable copy.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class CreateOrderResponse {
    private final String title;
    private final String id;
    private final List<WoOperation> woOperations;
    private transient Lazy<List<WoOperation>> woOperationsCache;

    public CreateOrderResponse() {
        this(null, null, null);
    }

    public CreateOrderResponse(String title, String id, List<WoOperation> woOperations) {
        this.title = title;
        this.id = id;
        this.woOperations = woOperations == null ? Collections.emptyList() : woOperations;
        // getWoOperations returns what this supplier produces, an ImmutableList copy, not the
        // stored list.
        this.woOperationsCache = new Lazy<>(
                () -> ImmutableList.copyOf(this.woOperations)
        );
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public List<WoOperation> getWoOperations() {
        return woOperationsCache.get();
    }

}
