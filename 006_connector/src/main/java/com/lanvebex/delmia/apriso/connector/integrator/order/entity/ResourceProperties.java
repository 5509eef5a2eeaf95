/*
 * Describes a resource: identifying strings plus a list of extension names and a list of
 * DocumentProperties. Getters return the scalar fields as stored. After construction neither list
 * is null, and each is handed out through a Lazy whose supplier builds an ImmutableList copy of
 * the stored list.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class ResourceProperties {
    private String id;
    private List<DocumentProperties> documents;
    private String resourceId;
    private String name;
    private String description;
    private String serialNo;
    private String type;
    private String plmExternalId;
    private String symbolicId;
    private List<String> extensions;

    /**
     * Marked transient so they stay out of serialized output; each supplier reads its list field
     * when it runs rather than the constructor argument, so a list assigned to the field after
     * construction is the one copied.
     */
    private transient Lazy<List<String>> _extensionsCache;
    private transient Lazy<List<DocumentProperties>> _documentsCache;

    public ResourceProperties() {
        this(null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Argument order differs from field order: resourceId comes second, and the two lists come
     * last, extensions before documents.
     */
    public ResourceProperties(String id, String resourceId, String name, String description, String serialNo, String type, String plmExternalId, String symbolicId, List<String> extensions, List<DocumentProperties> documents) {
        this.id = id;
        this.resourceId = resourceId;
        this.name = name;
        this.description = description;
        this.serialNo = serialNo;
        this.type = type;
        this.plmExternalId = plmExternalId;
        this.symbolicId = symbolicId;
        // A null list becomes an empty list, so the later copies always have something to copy; a
        // non-null list is kept by reference, and changes made to it before the supplier runs
        // appear in the copy.
        this.extensions = extensions == null ? Collections.emptyList() : extensions;
        this.documents = documents == null ? Collections.emptyList() : documents;

        this._extensionsCache = new Lazy<>(() -> ImmutableList.copyOf(this.extensions));
        this._documentsCache = new Lazy<>(() -> ImmutableList.copyOf(this.documents));
    }

    public String getId() {
        return id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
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

    public List<DocumentProperties> getDocuments() {
        return this._documentsCache.get();
    }

    public List<String> getExtensions() {
        return this._extensionsCache.get();
    }
}
