/*
 * Enumerates availability modes and maps free text to them. Convert trims and lowercases its
 * input, looks it up among lowercased aliases, and falls back to UNKNOWN.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public enum AvailabilityModeType
{
  STEP_ONLY("StepOnly"),
  RESERVED("Reserved"),
  RELEASED("Released"),
  UNKNOWN("");

  private String[] _types;
  private static final Map<String, AvailabilityModeType> _lookup = new HashMap<String, AvailabilityModeType>();;

  static
  {
    for (AvailabilityModeType keys : AvailabilityModeType.values())
    {
      // A constant may carry several aliases, and each is stored lowercased; if two constants
      // shared an alias, the later one would overwrite the earlier.
      Stream.of(keys._types).forEach(type -> _lookup.put(type.toLowerCase(), keys));
    }
  }

  private AvailabilityModeType(String... types)
  {
    _types = types;
  }

  protected String[] GetTypes()
  {
    return _types;
  }

  /**
   * For example, " Reserved " gives RESERVED, while "step only" gives UNKNOWN because the space
   * keeps it from matching "steponly".
   */
  public static AvailabilityModeType Convert(final String str)
  {
    if (Strings.isNullOrEmpty(str))
    {
      return AvailabilityModeType.UNKNOWN;
    }

    final String key = str.trim().toLowerCase();
    return _lookup.containsKey(key) ? _lookup.get(key) : AvailabilityModeType.UNKNOWN;
  }
}
