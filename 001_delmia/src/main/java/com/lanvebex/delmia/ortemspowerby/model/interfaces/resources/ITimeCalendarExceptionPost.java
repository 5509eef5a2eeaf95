/*
 * Setter-only view used to fill a time calendar exception entry: action, calendar id, label, date
 * strings and priority.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

public interface ITimeCalendarExceptionPost {

    public void setAction(String action);

    public void setCalendarId(String id);

    public void setLabel(String label);

    public void setStartDate(String startDate);

    public void setEndDate(String endDate);

    public void setPriority(String priority);
}
