/*
 * Holds the fields of one organization as a mutable transfer object. Only the id is set at
 * construction, and title, revision, state, description and the two links stay null until set.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject;

public class Organization {
    private String id;
    private String title;
    private String revision;
    private String state;
    /**
     * The production plan and parent organization are held as ObjectReference links giving source,
     * type, id and relative path, not as nested objects.
     */
    private ObjectReference productionPlan;
    private String description;
    private ObjectReference parentOrganization;

    /**
     * The id has no setter and cannot change after construction.
     */
    public Organization(String id) {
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

    public void setProductionPlan(ObjectReference productionPlan) {
        this.productionPlan = productionPlan;
    }

    public ObjectReference getProductionPlan() {
        return productionPlan;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setParentOrganization(ObjectReference objectReference) {
        this.parentOrganization = objectReference;
    }

    public ObjectReference getParentOrganization() {
        return parentOrganization;
    }
}
