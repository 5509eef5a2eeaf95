/*
 * Getters shared by the time, cycle and capacity exception interfaces; dates and priority are
 * strings.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

public interface ICalendarException {

  public String getId();

  public String getLabel();

  public String getStartDate();

  public String getEndDate();

  public String getPriority();
}
