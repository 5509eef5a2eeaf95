/*
 * Holds three formula strings for maximum, minimum and value, set only through the constructor;
 * the no-argument form leaves all three null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

public class Formula {
    private String FMax;
    private String FMin;
    private String FValue;

    public Formula() {
        this(null, null, null);
    }

    public Formula(String FMax, String FMin, String FValue) {
        this.FMax = FMax;
        this.FMin = FMin;
        this.FValue = FValue;
    }


    public String getFMax() {
        return FMax;
    }

    public String getFMin() {
        return FMin;
    }

    public String getFValue() {
        return FValue;
    }
}
