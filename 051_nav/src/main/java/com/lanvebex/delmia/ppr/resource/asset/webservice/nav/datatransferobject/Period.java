package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject;

/**
 * One working span of a shift pattern, as stored in its shift data: a start day and time and an
 * end day and time. The values are kept as given (for example Period(1, 480, 1, 960)); all four
 * are fixed at construction.
 */
public class Period {
    private int startDay;
    private int startTime;
    private int endDay;
    private int endTime;

    public Period(int startDay, int startTime, int endDay, int endTime) {
        this.startDay = startDay;
        this.startTime = startTime;
        this.endDay = endDay;
        this.endTime = endTime;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndDay() {
        return endDay;
    }

    public int getEndTime() {
        return endTime;
    }
}
