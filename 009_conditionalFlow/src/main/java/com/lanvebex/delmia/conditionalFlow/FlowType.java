/*
 * Enumerates the flow types, each carrying a short code that toString returns and fromString maps
 * back to the constant.
 */
package com.lanvebex.delmia.conditionalFlow;

public enum FlowType
{
    Good("G"), Alternative("A"), Failed("F"), Scrapped("S"), TimeConstraint(
            "TC");

    private String _value;

    private FlowType(String value)
    {
        _value = value;
    }

    @Override
    public String toString()
    {
        return _value;
    }

    public static FlowType fromString(String text)
    {
        if (null == text)
        {
            return null;
        }

        for (FlowType b : FlowType.values())
        {
            // The match is exact and case-sensitive, so "TC" gives TimeConstraint while "tc" falls
            // through to null.
            if (text.equals(b.toString()))
            {
                return b;
            }
        }
        return null;
    }
}
