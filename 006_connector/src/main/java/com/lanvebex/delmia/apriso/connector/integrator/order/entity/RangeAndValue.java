/*
 * Pairs a Max and a Min kept as strings with a boolean Value; the fields start with capitals, and
 * the getters expose them as getMax, getMin and getValue.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

public class RangeAndValue {
    private String Max;
    private String Min;
    private boolean Value;

    /**
     * Sets both bounds to null and Value to false.
     */
    public RangeAndValue() {
        this(null, null, false);
    }

    public RangeAndValue(String max, String min, boolean value) {
        Max = max;
        Min = min;
        Value = value;
    }

    public String getMax() {
        return Max;
    }

    public String getMin() {
        return Min;
    }

    public boolean getValue() {
        return Value;
    }
}
