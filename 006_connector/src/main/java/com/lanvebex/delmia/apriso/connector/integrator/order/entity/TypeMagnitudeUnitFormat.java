/*
 * Holds four strings giving a value's magnitude, type, unit and format for
 * SpecificationProperties; the fields start with capitals, and the getters expose them unchanged.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

public class TypeMagnitudeUnitFormat {
    private String Magnitude;
    private String Type;
    private String Unit;
    private String Format;

    /**
     * All four fields start null when the object is built without arguments.
     */
    public TypeMagnitudeUnitFormat() {
        this(null, null, null, null);
    }

    public TypeMagnitudeUnitFormat(String magnitude, String type, String unit, String format) {
        Magnitude = magnitude;
        Type = type;
        Unit = unit;
        Format = format;
    }

    public String getMagnitude() {
        return Magnitude;
    }

    public String getType() {
        return Type;
    }

    public String getUnit() {
        return Unit;
    }

    public String getFormat() {
        return Format;
    }
}
