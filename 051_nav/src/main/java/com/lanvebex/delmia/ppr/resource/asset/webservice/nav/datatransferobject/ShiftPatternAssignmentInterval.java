package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject;

import java.util.Date;

/**
 * A span [startDate, endDate] during which one shift pattern applies, with the description of the
 * assignment it comes from. The dates can be moved after construction, so a span can be clipped to
 * a horizon.
 */
public class ShiftPatternAssignmentInterval {
    private Date startDate;
    private Date endDate;
    private ObjectReference shiftPattern;
    private String description;

    public ShiftPatternAssignmentInterval(Date startDate, Date endDate, ObjectReference shiftPattern, String description) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.shiftPattern = shiftPattern;
        this.description = description;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public ObjectReference getShiftPattern() {
        return shiftPattern;
    }

    public String getDescription() {
        return description;
    }
}
