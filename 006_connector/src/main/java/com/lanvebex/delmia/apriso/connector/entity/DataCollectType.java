/*
 * Maps type codes, held as digit strings, to constants by exact match on the code with no trimming
 * or case folding.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public enum DataCollectType
{
  BOOL("4"),
  INT("1"),
  DOUBLE("2"),
  CHAR("3"),
  TIMESTAMP("5"),
  UNKNOWN("");

  private String _type;
  private static final Map<String, DataCollectType> _lookup = new HashMap<String, DataCollectType>();;

  static
  {
    for (DataCollectType keys : DataCollectType.values())
    {
      _lookup.put(keys.toString(), keys);
    }
  }

  private DataCollectType(final String type)
  {
    _type = type;
  }

  @Override
  public String toString()
  {
    return _type;
  }

  public static DataCollectType Convert(final String str)
  {
    if (Strings.isNullOrEmpty(str))
    {
      return DataCollectType.UNKNOWN;
    }

    // For example, "2" gives DOUBLE, while " 2" or "02" gives UNKNOWN, as do null and empty input.
    return _lookup.containsKey(str) ? _lookup.get(str) : DataCollectType.UNKNOWN;
  }
}
