package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

/**
 * Closed period whose start and end are kept as strings, not parsed dates.
 */
public interface IGlobalClosedPeriod {
    /* =====================================
    * Getters and setters for properties of a globalClosedPeriod
    * ================================= */
    public String getStart();

    public void setStart(String startDate);

    public String getEnd();

    public void setEnd(String endDate);

}
