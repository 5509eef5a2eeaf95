/*
 * Describes a measurement specification: label, text and mode, a measurement count, and min, max,
 * target and control limits as doubles. It also holds a list of possible values of any type, plus
 * nested TypeMagnitudeUnitFormat and TargetValuesMngt objects. All values come from the
 * constructor, and getters return them as stored. The one exception is the possible values, which
 * go through a Lazy whose supplier makes an ImmutableList copy.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class SpecificationProperties {
    private String id;
    private String label;
    private String text;
    private String mode;
    private int numberOfMeasurements;
    private double minValue;
    private double maxValue;
    /**
     * The element type is Object, so entries are not checked for kind, and callers must cast each
     * value themselves.
     */
    private List<Object> possibleValues;
    private TypeMagnitudeUnitFormat typeMagnitudeUnitFormat;
    private TargetValuesMngt targetValuesMngt;
    private double targetValue;
    private int sequence;
    private double controlMinValue;
    private double controlMaxValue;

    private transient Lazy<List<Object>> _possibleValuesCache;

    /**
     * Zeroes every numeric field, so a default instance has min, max, target and both control
     * limits at 0.0 and zero measurements; the constructor stores the limits as given without
     * comparing them.
     */
    public SpecificationProperties() {
        this(null, null, null, null, 0, 0.0, 0.0, null, null, null, 0.0, 0, 0.0, 0.0);
    }

    public SpecificationProperties(String id, String label, String text, String mode, int numberOfMeasurements, double minValue, double maxValue, List<Object> possibleValues, TypeMagnitudeUnitFormat typeMagnitudeUnitFormat, TargetValuesMngt targetValuesMngt, double targetValue, int sequence, double controlMinValue, double controlMaxValue) {
        this.id = id;
        this.label = label;
        this.text = text;
        this.mode = mode;
        this.numberOfMeasurements = numberOfMeasurements;
        this.minValue = minValue;
        this.maxValue = maxValue;
        // A null list becomes empty; a non-null one is kept by reference and copied only when the
        // supplier runs, so changes made to it before then appear in getPossibleValues.
        this.possibleValues = possibleValues == null ? Collections.emptyList() : possibleValues;
        this.typeMagnitudeUnitFormat = typeMagnitudeUnitFormat;
        this.targetValuesMngt = targetValuesMngt;
        this.targetValue = targetValue;
        this.sequence = sequence;
        this.controlMinValue = controlMinValue;
        this.controlMaxValue = controlMaxValue;

        this._possibleValuesCache = new Lazy<>(() -> ImmutableList.copyOf(this.possibleValues));
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }

    public String getMode() {
        return mode;
    }

    public int getNumberOfMeasurements() {
        return numberOfMeasurements;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public List<Object> getPossibleValues() {
        return this._possibleValuesCache.get();
    }

    public TypeMagnitudeUnitFormat getTypeMagnitudeUnitFormat() {
        return typeMagnitudeUnitFormat;
    }

    public TargetValuesMngt getTargetValuesMngt() {
        return targetValuesMngt;
    }

    public double getTargetValue() {
        return targetValue;
    }

    public int getSequence() {
        return sequence;
    }

    public double getControlMinValue() {
        return controlMinValue;
    }

    public double getControlMaxValue() {
        return controlMaxValue;
    }
}
