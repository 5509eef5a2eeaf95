/*
 * Holds one assignment's id, span, priority, shift pattern pointer and description, with setters
 * for every field but the id. The id-only constructor leaves the other fields null, and the full
 * constructor sets all of them but description, which only its setter fills.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject;

import java.util.Comparator;
import java.util.Date;

/**
 * Data holder for the assignment of a shift pattern to a resource over [startDate, endDate]. The
 * shift pattern is held as an ObjectReference pointer. Assignments compare by priority, lower
 * first; a null priority sorts before any number.
 */
public class ShiftPatternAssignment implements Comparable<ShiftPatternAssignment> {
    private String id;
    private Date startDate;
    private Date endDate;
    private Integer priority;
    private ObjectReference shiftPattern;
    private String description;

    /**
     * Every other field stays null until set, so an assignment whose priority is never set sorts
     * first.
     */
    public ShiftPatternAssignment(String id) {
        this.id = id;
    }

    public ShiftPatternAssignment(String id, Date startDate, Date endDate, Integer priority, ObjectReference shiftPattern) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.priority = priority;
        this.shiftPattern = shiftPattern;
    }

    public String getId() {
        return id;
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

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public ObjectReference getShiftPattern() {
        return shiftPattern;
    }

    public void setShiftPattern(ObjectReference shiftPattern) {
        this.shiftPattern = shiftPattern;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int compareTo(ShiftPatternAssignment other) {
        // Example: priorities 3, null, 1 sort as null, 1, 3. Equal priorities, including two
        // nulls, give 0 whatever the dates, so a stable sort such as Collections.sort keeps their
        // input order.
        return Comparator.nullsFirst(Comparator.<Integer>naturalOrder()).compare(priority, other.priority);
    }
}
