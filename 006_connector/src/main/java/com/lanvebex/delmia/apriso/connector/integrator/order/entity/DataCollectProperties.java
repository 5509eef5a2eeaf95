package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

/**
 * The bounds are primitive doubles, so a missing bound cannot be told apart from 0.0.
 */
public class DataCollectProperties {
    private String id;
    private String name;
    private String title;
    private String description;
    private String revision;
    private String instanceId;
    private String text;
    private String dcType;
    private double max;
    private double min;
    private List<String> possibleValues;
    private int sequence;
    private String magnitude;
    private String treeOrder;
    private String label;
    private transient Lazy<List<String>> _possibleValuesCache;

    /**
     * Sets max, min and sequence to zero; possibleValues becomes an empty list and every string is
     * null.
     */
    public DataCollectProperties() {
        this(null, null, null, null, null, null,  null, null,
                0.0, 0.0, null, 0, null, null, null);
    }

    /**
     * @param id    The id of the data collect.
     * @param name  Name of the data collect.
     * @param title Title of the data collect.
     * @param description Description of the data collect.
     * @param revision Revision of the data collect.
     * @param instanceId InstanceId of the data collect.
     * @param text Text of the data collect.
     * @param dcType dc type of data collect.
     * @param max maximum value of data collect
     * @param min minimal value of data collect
     * @param possibleValues possible values of data collect
     * @param sequence Sequence of data collect
     * @param magnitude magnitude of data collect
     * @param treeOrder TreeOrder of data collect.
     * @param label Label of data collect
     */
    public DataCollectProperties(String id, String name, String title, String description,
                                 String revision, String instanceId, String text, String dcType,
                                 double max, double min, List<String> possibleValues, int sequence,
                                 String magnitude, String treeOrder, String label) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.description = description;
        this.revision = revision;
        this.instanceId = instanceId;
        this.text = text;
        this.dcType = dcType;
        // max and min are stored as given, with no check that min is not above max. Positional
        // callers must pass max before min. For example, passing 10.0 then 2.0 sets max to 10.0
        // and min to 2.0.
        this.max = max;
        this.min = min;
        // null becomes an empty list, so getPossibleValues never yields null.
        this.possibleValues = possibleValues == null ? Collections.emptyList() : possibleValues;
        this.sequence = sequence;
        this.magnitude = magnitude;
        this.treeOrder = treeOrder;
        this.label = label;
        // ImmutableList.copyOf rejects null elements, so a null possible value makes the getter
        // throw.
        this._possibleValuesCache = new Lazy<>(
          () -> ImmutableList.copyOf(this.possibleValues)
        );
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRevision() {
        return revision;
    }

    public String getInstanceId() {
        return instanceId;
    }


    public String getText() { return text; }

    public String getDcType() { return dcType; }

    public double getMax() { return max; }

    public double getMin() { return min; }

    /**
     * Returns an unmodifiable copy of the possible values.
     */
    public List<String> getPossibleValues() {  return _possibleValuesCache.get(); }

    public int getSequence() { return sequence; }

    public String getMagnitude() { return magnitude; }

    public String getTreeOrder() { return treeOrder; }

    public String getLabel() { return label; }
}
