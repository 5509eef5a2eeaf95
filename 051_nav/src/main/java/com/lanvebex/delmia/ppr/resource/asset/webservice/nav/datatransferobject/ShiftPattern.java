package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject;

/**
 * Data holder for a shift pattern. Only the id is fixed at construction, and every other field
 * stays null until its setter is called. The periods are the weekly working spans read from the
 * pattern's shift data.
 */
public class ShiftPattern {
    private String id;
    private String title;
    private String revision;
    private String state;
    private String description;
    private Period[] periods;

    public ShiftPattern(String id) {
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

    public void setPeriods(Period[] periods) {
        this.periods = periods;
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

    public Period[] getPeriods() {
        return periods;
    }
}
