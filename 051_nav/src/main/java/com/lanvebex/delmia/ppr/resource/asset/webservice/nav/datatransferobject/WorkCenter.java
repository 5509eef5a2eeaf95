package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject;

/**
 * Data holder for a work center. Only the id is fixed at construction, and other fields stay null
 * until set. The organization that holds the work center is an ObjectReference pointer.
 */
public class WorkCenter {
    private String id;
    private String title;
    private String revision;
    private String state;
    private String description;
    private ObjectReference organization;

    public WorkCenter(String id) {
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrganization(ObjectReference organization) {
        this.organization = organization;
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

    public String getDescription() {
        return description;
    }

    public ObjectReference getOrganization() {
        return organization;
    }
}
