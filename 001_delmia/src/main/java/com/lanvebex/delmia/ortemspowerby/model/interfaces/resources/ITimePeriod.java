package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

/**
 * Interface to describe a time planning period inside a calendar.
 */
public interface ITimePeriod {
    /*
     * Getters for a time planning period.
     */
    public int getStartDay();

    /**
     * Start and end each pair a day value with a time value, all primitive ints.
     */
    public int getStartTime();

    public int getEndDay();

    public int getEndTime();
}
