/*
 * Maps external status strings to maturity states; RELEASED and IN_PROGRESS use external text that
 * differs from their constant names.
 */
package com.lanvebex.delmia.erp.connector.entity;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public enum Maturity {
  PLANNED("PLANNED"),
  FIRM("FIRM"),
  RELEASED("READY_FOR_EXECUTION"),
  IN_PROGRESS("WORK_IN_PROGRESS"),
  COMPLETED("COMPLETED"),
  CANCELED("CANCELED"),
  UNKNOWN("");

  private String _value;

  private Maturity(String value){
    _value = value;
  }

  @Override
  public String toString() { return _value; }

  private static final Map<String, Maturity> _lookup = new HashMap<String, Maturity>();

  static {
    for (Maturity m : Maturity.values()) {
      // Keys are the external text in upper case, so a lookup matches "READY_FOR_EXECUTION" but
      // not "RELEASED".
      _lookup.put(m.toString().toUpperCase(), m);
    }
  }

  public static Maturity getValueOf(String v){
    // Null, empty or unmatched input yields UNKNOWN. Input is trimmed and upper-cased first, so "
    // firm " gives FIRM.
    if (Strings.isNullOrEmpty(v)) { return Maturity.UNKNOWN; }
    v = v.trim().toUpperCase();
    return _lookup.containsKey(v) ? _lookup.get(v) : Maturity.UNKNOWN;
  }
};
