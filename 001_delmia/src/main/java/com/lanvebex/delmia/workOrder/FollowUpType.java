/*
 * Defines seven follow-up actions, each holding a label that toString returns.
 */
package com.lanvebex.delmia.workOrder;

@Deprecated
public enum FollowUpType
{
	Firm("Firm"),
	Release("Release"),
	Start("Start"),
	Hold("Hold"),
	Unhold("Unhold"),
	Complete("Complete"),
	Cancel("Cancel");
	
	private String _value;

	FollowUpType(String value) {
		this._value = value;
	}
	@Override
	public String toString() {
		return _value;
	};
	/**
	 * Matching is exact and case-sensitive; null or unmatched text yields null rather than an
	 * exception.
	 */
	public static FollowUpType fromString(String value) {
		if (null == value)
			return null;
		for (FollowUpType type : values()) {
			if (value.equals(type.toString()))
				return type;
		}
		return null;
	}
}
