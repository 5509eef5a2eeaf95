/*
 * Maps report status text to constants case-insensitively after trimming. toString returns the
 * display text, which ReportOrderType joins into its names.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public enum ReportStatus
{
  RELEASE("Release"),
  START("Start"),
  HOLD("Hold"),
  UNHOLD("Unhold"),
  COMPLETE("Complete"),
  CANCEL("Cancel"),
  FIRM("Firm"),
  UNKNOWN("");

  private String _entityStatus;
  private static final Map<String, ReportStatus> _lookup = new HashMap<String, ReportStatus>();;

  static
  {
    for (ReportStatus keys : ReportStatus.values())
    {
      _lookup.put(keys.toString().toLowerCase(), keys);
    }
  }

  private ReportStatus(final String entityStatus)
  {
    _entityStatus = entityStatus;
  }

  @Override
  public String toString()
  {
    return _entityStatus;
  }

  /**
   * For example, " HOLD " gives HOLD and "unhold" gives UNHOLD; null, empty or unmatched text
   * gives UNKNOWN.
   */
  public static ReportStatus Convert(final String str)
  {
    if (Strings.isNullOrEmpty(str))
    {
      return ReportStatus.UNKNOWN;
    }

    final String key = str.trim().toLowerCase();
    return _lookup.containsKey(key) ? _lookup.get(key) : ReportStatus.UNKNOWN;
  }
}
