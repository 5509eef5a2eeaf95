package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

/**
 * isPositioning is a String, not a boolean, so it holds whatever text it was given.
 */
public class UsageProperties {
    private String id;
    private String isPositioning;
    private String availabilityMode;
    private List<DocumentProperties> documents;

    private transient Lazy<List<DocumentProperties>> _documentsCache;

    /**
     * Used by Gson, so the documents cache is set for a usage read from JSON too.
     */
    public UsageProperties() {
        this(null, null, null, null);
    }

    /**
     * Null documents become an empty list. getDocuments returns an
     * ImmutableList copy and throws NullPointerException if an element is null.
     */
    public UsageProperties(String id, String isPositioning, String availabilityMode, List<DocumentProperties> documents) {
        this.id = id;
        this.isPositioning = isPositioning;
        this.availabilityMode = availabilityMode;
        this.documents = documents == null ? Collections.emptyList() : documents;
        this._documentsCache = new Lazy<>(() -> ImmutableList.copyOf(this.documents));
    }

    public String getId() {
        return id;
    }

    public String getIsPositioning() {
        return isPositioning;
    }

    public String getAvailabilityMode() {
        return availabilityMode;
    }

    public List<DocumentProperties> getDocuments() {
        return this._documentsCache.get();
    }
}
