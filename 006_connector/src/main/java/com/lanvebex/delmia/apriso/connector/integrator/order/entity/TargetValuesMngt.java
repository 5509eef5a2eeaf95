/*
 * Groups a RangeAndValue and a Formula for a specification's target values; each field has the
 * same name as its type, and either may be null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

public class TargetValuesMngt {
    private RangeAndValue RangeAndValue;
    private Formula Formula;

    public TargetValuesMngt() {
        this(null, null);
    }

    public TargetValuesMngt(RangeAndValue rangeAndValue, Formula formula) {
        RangeAndValue = rangeAndValue;
        Formula = formula;
    }

    public RangeAndValue getRangeAndValue() {
        return RangeAndValue;
    }

    public Formula getFormula() {
        return Formula;
    }
}
