/*
 * Calendar exception that also carries a capacity definition as a JSON object.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

import jakarta.json.JsonObject;

public interface ICapacityException extends ICalendarException {

  public JsonObject getCapacityDefinition();
}
