/*
 * Maps Operation or Order text, in any case and trimmed, to constants. toString gives the display
 * text used as the second half of ReportOrderType names.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public enum ReportType
{
  OPERATION("Operation"),
  ORDER("Order"),
  UNKNOWN("");

  private String _entityType;
  private static final Map<String, ReportType> _lookup = new HashMap<String, ReportType>();;

  static
  {
    for (ReportType keys : ReportType.values())
    {
      _lookup.put(keys.toString().toLowerCase(), keys);
    }
  }

  private ReportType(final String entityType)
  {
    _entityType = entityType;
  }

  @Override
  public String toString()
  {
    return _entityType;
  }

  /**
   * For example, "ORDER" gives ORDER, while "Orders" gives UNKNOWN.
   */
  public static ReportType Convert(final String str)
  {
    if (Strings.isNullOrEmpty(str))
    {
      return ReportType.UNKNOWN;
    }

    final String key = str.trim().toLowerCase();
    return _lookup.containsKey(key) ? _lookup.get(key) : ReportType.UNKNOWN;
  }
}
