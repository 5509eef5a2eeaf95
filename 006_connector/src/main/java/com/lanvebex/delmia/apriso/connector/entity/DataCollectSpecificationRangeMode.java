/*
 * Maps bound-mode text such as Included or Excluded to constants, matching case-insensitively
 * after trimming; anything unmatched becomes UNKNOWN.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public enum DataCollectSpecificationRangeMode
{
  INCLUSIVE("Included"),
  EXCLUSIVE("Excluded"),
  NOTSET("NotSet"),
  INFINITY("Infinity"),
  UNKNOWN("Unknown");

  private String _type;
  private static final Map<String, DataCollectSpecificationRangeMode> _lookup = new HashMap<String, DataCollectSpecificationRangeMode>();;

  static
  {
    for (DataCollectSpecificationRangeMode keys : DataCollectSpecificationRangeMode.values())
    {
      // Keys are the lowercased display strings, so INCLUSIVE is reached by "included" and NOTSET
      // by "notset", never by the constant names.
      _lookup.put(keys.toString().toLowerCase(), keys);
    }
  }

  private DataCollectSpecificationRangeMode(final String type)
  {
    _type = type;
  }

  @Override
  public String toString()
  {
    return _type;
  }

  /**
   * For example, "Excluded " gives EXCLUSIVE, but "exclusive" gives UNKNOWN because constant names
   * are not keys.
   */
  public static DataCollectSpecificationRangeMode Convert(final String str)
  {
    if (Strings.isNullOrEmpty(str))
    {
      return DataCollectSpecificationRangeMode.UNKNOWN;
    }

    final String key = str.trim().toLowerCase();
    return _lookup.containsKey(key) ? _lookup.get(key) : DataCollectSpecificationRangeMode.UNKNOWN;
  }
}
