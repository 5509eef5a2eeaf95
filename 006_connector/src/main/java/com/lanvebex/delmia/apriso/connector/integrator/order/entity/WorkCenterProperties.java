/*
 * Describes a work center with the same fields as ResourceProperties: identifying strings plus
 * extension and document lists. Getters return the scalars as stored. After construction neither
 * list is null, and each is handed out through a Lazy whose supplier builds an ImmutableList copy.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class WorkCenterProperties {
    private String id;
    private String name;
    private List<DocumentProperties> documents;
    private String resourceId;
    private String description;
    private String serialNo;
    private String type;
    private String plmExternalId;
    private String symbolicId;
    private List<String> extensions;

    /**
     * Transient so they stay out of serialized output; each supplier reads its field when it runs,
     * so a list placed in the field after construction is the one copied.
     */
    private transient Lazy<List<String>> _extensionsCache;
    private transient Lazy<List<DocumentProperties>> _documentsCache;

    public WorkCenterProperties() {
        this(null, null, null, null, null, null, null, null, null, null);
    }


    /**
     * Unlike ResourceProperties, name comes second and resourceId third, so code that switches
     * between the two constructors must reorder these arguments.
     */
    public WorkCenterProperties(String id, String name, String resourceId, String description, String serialNo, String type, String plmExternalId, String symbolicId, List<String> extensions, List<DocumentProperties> documents) {
        this.id = id;
        this.resourceId = resourceId;
        this.name = name;
        this.description = description;
        this.serialNo = serialNo;
        this.type = type;
        this.plmExternalId = plmExternalId;
        this.symbolicId = symbolicId;
        // Null lists become empty; non-null ones are kept by reference, so changes made to them
        // before the suppliers run appear in the copies.
        this.extensions = extensions == null ? Collections.emptyList() : extensions;
        this.documents = documents == null ? Collections.emptyList() : documents;

        this._extensionsCache = new Lazy<>(() -> ImmutableList.copyOf(this.extensions));
        this._documentsCache = new Lazy<>(() -> ImmutableList.copyOf(this.documents));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getDescription() {
        return description;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getType() {
        return type;
    }

    public String getPlmExternalId() {
        return plmExternalId;
    }

    public String getSymbolicId() {
        return symbolicId;
    }

    public List<String> getExtensions() {
        return _extensionsCache.get();
    }

    public List<DocumentProperties> getDocuments() {
        return _documentsCache.get();
    }
}
