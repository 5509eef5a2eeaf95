/*
 * Maps mode text to constants case-insensitively. Each constant's toString returns its display
 * text, and that text, lowercased, is also its lookup key.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public enum DataCollectSpecificationMode
{
  COLLECTED("Collected"),
  CALCULATED("Computed"),
  UNKNOWN("Unknown");

  private String _type;
  private static final Map<String, DataCollectSpecificationMode> _lookup = new HashMap<String, DataCollectSpecificationMode>();;

  static
  {
    for (DataCollectSpecificationMode keys : DataCollectSpecificationMode.values())
    {
      // Keys come from toString rather than the constant name, so CALCULATED is found by
      // "computed", not by "calculated".
      _lookup.put(keys.toString().toLowerCase(), keys);
    }
  }

  private DataCollectSpecificationMode(final String type)
  {
    _type = type;
  }

  @Override
  public String toString()
  {
    return _type;
  }

  /**
   * Input is matched after trimming and lowercasing: " COMPUTED " gives CALCULATED. Null, empty or
   * unmatched text gives UNKNOWN, and so does "unknown" itself.
   */
  public static DataCollectSpecificationMode Convert(final String str)
  {
    if (Strings.isNullOrEmpty(str))
    {
      return DataCollectSpecificationMode.UNKNOWN;
    }

    final String key = str.trim().toLowerCase();
    return _lookup.containsKey(key) ? _lookup.get(key) : DataCollectSpecificationMode.UNKNOWN;
  }
}
