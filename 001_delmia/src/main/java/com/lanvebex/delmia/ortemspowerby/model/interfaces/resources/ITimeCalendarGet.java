package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

import jakarta.json.JsonArray;

/**
 * Interface to describe a Time Calendar.
 */
public interface ITimeCalendarGet {
    /*
     * Getters for a time calendar.
     */
    public String getId();

    public String getLabel();

    /**
     * Periods are returned as raw JSON, not as ITimePeriod objects.
     */
    public JsonArray getPeriods();

}
