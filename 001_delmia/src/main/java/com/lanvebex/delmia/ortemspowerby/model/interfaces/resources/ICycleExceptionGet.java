/*
 * Calendar exception that also names the id of its capacity cycle.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

public interface ICycleExceptionGet extends ICalendarException {
  public String getCycleId();

}
