/*
 * Calendar exception that also names the id of its time calendar.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

public interface ITimeCalendarException extends ICalendarException {

	public String getCalendarId();

}
