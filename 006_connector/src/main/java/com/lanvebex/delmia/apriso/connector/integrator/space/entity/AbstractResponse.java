/*
 * Holds the common envelope of a service response: a success flag, a status code, an optional Csrf
 * object and a list of typed data items, all read-only.
 */
package com.lanvebex.delmia.apriso.connector.integrator.space.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class AbstractResponse<T> {
    private final boolean success;
    private final int statusCode;
    private final Csrf csrf;
    private final List<T> data;
    private transient Lazy<List<T>> dataCache;

    /**
     * Defaults describe an unsuccessful response with status 0, no Csrf and null data.
     */
    public AbstractResponse() {
        this(false, 0, null, null);
    }

    public AbstractResponse(boolean success, int statusCode, Csrf csrf, List<T> data) {
        this.success = success;
        this.statusCode = statusCode;
        this.csrf = csrf;
        this.data = data;
        // getData hands out an ImmutableList copy built through Lazy, not the stored list.
        this.dataCache = new Lazy<>(() -> ImmutableList.copyOf(this.data));
    }

    public boolean getSuccess() {
        return success;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Csrf getCsrf() {
        return csrf;
    }

    public List<T> getData() {
        return dataCache.get();
    }
}
