/*
 * Plain holder for a document reference: id, PLM external id, name, description, label, and major
 * and minor version as strings. There are no setters, so the values come only from the
 * constructor.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

public class DocumentProperties {
    private String id;
    private String plmExternalId;
    private String name;
    private String description;
    private String label;
    private String versionMajor;
    private String versionMinor;

    /**
     * Passes null for all seven values, so every getter returns null for an instance built this
     * way.
     */
    public DocumentProperties () {
        this(null, null, null, null, null, null, null);
    }

    public DocumentProperties(String id, String plmExternalId, String name, String description,
                              String label, String versionMajor, String versionMinor) {
        this.id = id;
        this.plmExternalId = plmExternalId;
        this.name = name;
        this.description = description;
        this.label = label;
        this.versionMajor = versionMajor;
        this.versionMinor = versionMinor;
    }

    public String getId() { return id; }

    public String getPlmExternalId() { return plmExternalId; }
    public String getName() { return name; }
    public String getDescription() { return description; }

    public String getLabel() { return label; }

    public String getVersionMajor() { return versionMajor; }

    public String getVersionMinor() { return versionMinor; }
}
