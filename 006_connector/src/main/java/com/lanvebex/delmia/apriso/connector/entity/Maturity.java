/*
 * Maps status text to maturity constants, matching case-insensitively after trimming. toString
 * returns the status text, not the constant name.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public enum Maturity
{
  NEW("READY_FOR_EXECUTION"),
  STARTED("WORK_IN_PROGRESS"),
  COMPLETED("COMPLETED"),
  FIRM("FIRM"),
  UNKNOWN("");

  private String _maturity;
  private static final Map<String, Maturity> _lookup = new HashMap<String, Maturity>();;

  static
  {
    for (Maturity keys : Maturity.values())
    {
      // Keys are the uppercased status strings, so NEW is found by "ready_for_execution" and
      // STARTED by "work_in_progress".
      _lookup.put(keys.toString().toUpperCase(), keys);
    }
  }

  private Maturity(final String maturity)
  {
    _maturity = maturity;
  }

  @Override
  public String toString()
  {
    return _maturity;
  }

  public static Maturity Convert(final String str)
  {
    if (Strings.isNullOrEmpty(str))
    {
      return Maturity.UNKNOWN;
    }

    // Because keys are status strings, " firm " gives FIRM, but "new" or "started" gives UNKNOWN.
    final String key = str.trim().toUpperCase();
    return _lookup.containsKey(key) ? _lookup.get(key) : Maturity.UNKNOWN;
  }
}
