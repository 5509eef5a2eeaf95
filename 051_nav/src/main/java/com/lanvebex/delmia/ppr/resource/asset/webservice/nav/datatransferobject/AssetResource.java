/*
 * Holds the fields of one asset resource as a mutable transfer object. The id is fixed at
 * construction, and every other field is null until its setter is called.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject;

public class AssetResource {
    private String id;
    private String title;
    private String revision;
    private String state;
    private String serialNumber;
    /**
     * Links to the related work center and generic resource are ObjectReference values carrying
     * service source, type, id and relative path rather than full objects.
     */
    private ObjectReference workCenter;
    private ObjectReference genericResource;
    private String description;

    /**
     * The id has no setter, so it cannot change after construction.
     */
    public AssetResource(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setWorkCenter(ObjectReference workCenter) {
        this.workCenter = workCenter;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRevision() {
        return revision;
    }

    public String getState() {
        return state;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public ObjectReference getWorkCenter() {
        return workCenter;
    }

    public void setGenericResource(ObjectReference objectReference) {
        this.genericResource = objectReference;
    }

    public ObjectReference getGenericResource() {
        return genericResource;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
