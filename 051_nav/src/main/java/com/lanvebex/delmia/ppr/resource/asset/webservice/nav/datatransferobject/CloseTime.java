package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject;

import java.util.Date;

/**
 * A period [startDate, endDate] during which an organization is closed, with its description. All
 * three values are fixed at construction.
 */
public class CloseTime {
    private Date startDate;
    private Date endDate;
    private String description;

    public CloseTime(Date startDate, Date endDate, String description) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.description = description;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getDescription() {
        return description;
    }
}
