/*
 * Generic base for response wrappers that carry a single results value of type T, null when built
 * without arguments.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

public abstract class GetResponse<T> {
    private T results;

    public GetResponse() {
        this(null);
    }

    public GetResponse(T results) {
        this.results = results;
    }

    public T getResults() {
        return results;
    }
}
