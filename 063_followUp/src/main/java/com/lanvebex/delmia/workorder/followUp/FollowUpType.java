package com.lanvebex.delmia.workorder.followUp;

/**
 * Type of follow up to apply to PPR entities:
 * Firm, Release, Start, Hold, Unhold, Complete, Cancel.
 */
public enum FollowUpType {
    Firm("Firm"),
    Release("Release"),
    Start("Start"),
    Hold("Hold"),
    Unhold("Unhold"),
    Complete("Complete"),
    Cancel("Cancel");

    /**
     * The label returned by toString is what transaction type strings are built from and what
     * fromString matches.
     */
    FollowUpType(String fut)	{
        _value = fut;
    }
    private String _value;

    @Override
    public String toString() {
        return this._value;
    }

    /**
     * Get a followuptype from a String.
     * @param text e.g. Hold, Unhold, ...
     * @return the followUpType value. null if text is null or no match.
     */
    public static FollowUpType fromString(String text) {
        if (null == text) {
            return null;
        }
        // The match is exact and case-sensitive, so "hold" returns null.
        for (FollowUpType b : FollowUpType.values()) {
            if (text.equals(b.toString())) {
                return b;
            }
        }
        return null;
    }
}
