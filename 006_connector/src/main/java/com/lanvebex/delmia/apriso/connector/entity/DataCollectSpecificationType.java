/*
 * Maps specification type text to constants case-insensitively. toString returns the display text,
 * which is lowercased to build the lookup keys.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public enum DataCollectSpecificationType
{
  BOOLEAN("Boolean"),
  INTEGER("Integer"),
  MAGNITUDE("Magnitude"),
  TEXT("Text"),
  TIMESTAMP("TimeStamp"),
  UNKNOWN("Unknown");

  private String _type;
  private static final Map<String, DataCollectSpecificationType> _lookup = new HashMap<String, DataCollectSpecificationType>();;

  static
  {
    for (DataCollectSpecificationType keys : DataCollectSpecificationType.values())
    {
      _lookup.put(keys.toString().toLowerCase(), keys);
    }
  }

  private DataCollectSpecificationType(final String type)
  {
    _type = type;
  }

  @Override
  public String toString()
  {
    return _type;
  }

  public static DataCollectSpecificationType Convert(final String str)
  {
    if (Strings.isNullOrEmpty(str))
    {
      return DataCollectSpecificationType.UNKNOWN;
    }

    final String key = str.trim().toLowerCase();
    // Here non-empty text that matches no key falls back to MAGNITUDE, not UNKNOWN. For example,
    // "Real" gives MAGNITUDE, "timestamp" gives TIMESTAMP through its lowercased key, and null or
    // empty gives UNKNOWN.
    return _lookup.containsKey(key) ? _lookup.get(key) : DataCollectSpecificationType.MAGNITUDE;
  }
}
