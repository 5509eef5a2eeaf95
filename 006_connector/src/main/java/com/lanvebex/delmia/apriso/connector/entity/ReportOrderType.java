/*
 * Pairs a report status with a report type to name each report kind and converts those names back
 * to constants. toString joins the two display strings, and the joined names serve as exact-match
 * lookup keys. GetStatus and GetType expose the parts of the pair.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public enum ReportOrderType
{
  RELEASE_OPERATION(ReportStatus.RELEASE, ReportType.OPERATION),
  START_OPERATION(ReportStatus.START, ReportType.OPERATION),
  HOLD_OPERATION(ReportStatus.HOLD, ReportType.OPERATION),
  UNHOLD_OPERATION(ReportStatus.UNHOLD, ReportType.OPERATION),
  COMPLETE_OPERATION(ReportStatus.COMPLETE, ReportType.OPERATION),
  CANCEL_OPERATION(ReportStatus.CANCEL, ReportType.OPERATION),
  FIRM_ORDER(ReportStatus.FIRM, ReportType.ORDER),
  RELEASE_ORDER(ReportStatus.RELEASE, ReportType.ORDER),
  START_ORDER(ReportStatus.START, ReportType.ORDER),
  HOLD_ORDER(ReportStatus.HOLD, ReportType.ORDER),
  UNHOLD_ORDER(ReportStatus.UNHOLD, ReportType.ORDER),
  COMPLETE_ORDER(ReportStatus.COMPLETE, ReportType.ORDER),
  CANCEL_ORDER(ReportStatus.CANCEL, ReportType.ORDER),
  UNKNOWN(ReportStatus.UNKNOWN, ReportType.UNKNOWN);

  private ReportStatus _status;
  private ReportType _type;
  private static final Map<String, ReportOrderType> _lookup = new HashMap<String, ReportOrderType>();;

  static
  {
    for (ReportOrderType keys : ReportOrderType.values())
    {
      // Keys are built from toString, so START_OPERATION is stored as "StartOperation" and
      // FIRM_ORDER as "FirmOrder".
      _lookup.put(keys.toString(), keys);
    }
  }

  private ReportOrderType(final ReportStatus status, final ReportType type)
  {
    _status = status;
    _type = type;
  }

  public ReportStatus GetStatus()
  {
    return _status;
  }

  public ReportType GetType()
  {
    return _type;
  }

  @Override
  public String toString()
  {
    return _status.toString() + _type.toString();
  }

  /**
   * The match is exact and case-sensitive, without trimming. "CompleteOrder" gives COMPLETE_ORDER,
   * but "completeorder" or "Complete Order" gives UNKNOWN. No FIRM_OPERATION constant exists, so
   * "FirmOperation" also gives UNKNOWN.
   */
  public static ReportOrderType Convert(final String str)
  {
    if (Strings.isNullOrEmpty(str))
    {
      return ReportOrderType.UNKNOWN;
    }

    return _lookup.containsKey(str) ? _lookup.get(str) : ReportOrderType.UNKNOWN;
  }
}
