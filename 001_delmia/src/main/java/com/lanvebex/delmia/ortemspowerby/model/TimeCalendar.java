/*
 * Calendar whose periods are kept as a raw JSON string. readPeriods fills that string for a batch
 * of calendars through the updateShiftData delegate, and getPeriods parses it into a JSON array on
 * each call.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.DELOPBTooling;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ITimeCalendarGet;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;

import jakarta.json.JsonArray;

import java.util.List;

/**
 * The class of the model that corresponds to TimeCalendar.
 *
 */
public class TimeCalendar extends CalendarAbstract implements ITimeCalendarGet {
  private String rawPeriods = null;

  public TimeCalendar(MFContext context, INavBus navBus, boolean completeLoad) {
    super(context, navBus, completeLoad);
  }

  @Override
  public void setId(String objectId) {
    setId(objectId, "DELRmiShiftReference");
  }

  @Override
  public JsonArray getPeriods() {
    // A calendar never filled by readPeriods, or given an empty string, yields null.
    if (rawPeriods == null || rawPeriods.isEmpty())
      return null;

    try {
      return (JsonArray) DELOPBTooling.getJoValueFromString(rawPeriods);
    } catch (Exception e) {
      LOGGER.warn("[APS-OPB] Unable to load periods json data:[{}] id:{}", rawPeriods, getId());
      LOGGER.catching(e);
      return null;
    }
  }

  /**
   * Casts each entity back to TimeCalendar, which holds because readPeriods passes only lists of
   * TimeCalendar.
   */
  private static final UpdateDelegate<String> updateShiftData = new UpdateDelegate<String>() {
    @Override
    public void update(EntityAbstract ea, String rawPeriods) {
      ((TimeCalendar) ea).rawPeriods = rawPeriods;
    }
  };

  public static void readPeriods(MFContext context, List<TimeCalendar> timeCalendars)
      throws CommonWebException, Exception {
    readShiftData(context, DELOPBTooling.ListCast(timeCalendars), updateShiftData);
  }
}
