/*
 * Holds one exported resource record as read-only fields, including version, timestamps, asset
 * details, a Generic record of the same type and child records, so records can nest into a tree.
 * The constructor turns null extension and children lists into empty ones, so the getters never
 * hand back null for those lists. Extensions are exposed through a lazily built immutable copy
 * instead of the stored list.
 */
package com.lanvebex.delmia.apriso.connector.integrator.resource.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExportResourceData {
    private final String DSId;
    private final List<String> Extensions;
    private final String Name;
    private final String DSName;
    private final String Description;
    private final ExportResourceVersion Version;
    private final ZonedDateTime CreationDate;
    private final ZonedDateTime ModificationDate;
    private final String Status;
    private final String Organization;
    private final Boolean IsAsset;
    private final String ModelID;
    private final String Manufacturer;
    private final String SerialNumber;
    private final ExportResourceData Generic;
    private final List<ExportResourceData> Children;

    /**
     * Set in the constructor from a supplier that copies Extensions into an ImmutableList;
     * getExtension reads through it, so callers get an unmodifiable list rather than the stored
     * one.
     */
    private transient Lazy<List<String>> ExtensionsCache;
    /**
     * Unlike the other fields this is neither final nor given a cache; it is set once in the
     * constructor and read in this class only by getBaseType.
     */
    private transient String BaseType;

    /**
     * Passes null for all seventeen arguments, so the result has empty Extensions, an empty
     * mutable Children list and every other field null.
     */
    public ExportResourceData() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public ExportResourceData(
        String dsId,
        List<String> extensions,
        String baseType,
        String name,
        String dsName,
        String description,
        ExportResourceVersion version,
        ZonedDateTime creationDate,
        ZonedDateTime modificationDate,
        String status,
        String organization,
        Boolean isAsset,
        String modelId,
        String manufacturer,
        String serialNumber,
        ExportResourceData generic,
        List<ExportResourceData> children
    ) {
        DSId = dsId;
        // Swapping null for an empty list keeps the later ImmutableList.copyOf from getting null,
        // which Guava rejects.
        Extensions = extensions == null ? Collections.emptyList() : extensions;
        BaseType = baseType;
        Name = name;
        DSName = dsName;
        Description = description;
        Version = version;
        CreationDate = creationDate;
        ModificationDate = modificationDate;
        Status = status;
        Organization = organization;
        IsAsset = isAsset;
        ModelID = modelId;
        Manufacturer = manufacturer;
        SerialNumber = serialNumber;
        Generic = generic;
        // Null becomes a new ArrayList, while a supplied list is stored as given, so getChildren
        // returns that same list object.
        Children = children == null ? new ArrayList<>() : children;
        ExtensionsCache = new Lazy<>(() -> ImmutableList.copyOf(Extensions));
    }

    public String getDSId() {
        return DSId;
    }

    public List<String> getExtension() {
        return ExtensionsCache.get();
    }

    public String getBaseType() {
        return BaseType;
    }

    public String getName() {
        return Name;
    }

    public String getDSName() {
        return DSName;
    }

    public String getDescription() {
        return Description;
    }

    public ExportResourceVersion getVersion() {
        return Version;
    }

    public ZonedDateTime getCreationDate() {
        return CreationDate;
    }

    public ZonedDateTime getModificationDate() {
        return ModificationDate;
    }

    public String getStatus() {
        return Status;
    }

    public String getOrganization() {
        return Organization;
    }

    public Boolean getIsAsset() {
        return IsAsset;
    }

    public String getModelID() {
        return ModelID;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public ExportResourceData getGeneric() {
        return Generic;
    }

    public List<ExportResourceData> getChildren() {
        return Children;
    }
}
