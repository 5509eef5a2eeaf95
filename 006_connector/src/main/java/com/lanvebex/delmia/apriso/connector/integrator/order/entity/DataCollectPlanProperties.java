package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

/**
 * Values are set only by the constructor. Specifications default to an empty list when null is
 * passed.
 */
public class DataCollectPlanProperties {
    private String id;
    private String name;
    private String description;
    private String title;
    private String revision;
    private String instanceId;
    private int sequence;
    private String type;
    private List<SpecificationProperties> specifications;
    private String treeOrder;
    private Lazy<List<SpecificationProperties>> _specificationsCache;

    /**
     * Every string starts null and sequence starts at 0.
     */
    public DataCollectPlanProperties() {
        this(null, null, null, null, null, null, 0,null, null, null);
    }

    /**
     * @param id    The id of the data collect plan.
     * @param name  Name of the data collect plan.
     * @param description Description of the data collect plan.
     * @param title Title of the data collect plan.
     * @param revision Revision of the data collect plan.
     * @param instanceId InstanceId of the data collect plan.
     * @param sequence Sequence of the data collect plan.
     * @param type type of the data collect plan
     * @param specifications of the data collect plan.
     * @param treeOrder TreeOrder of data collect plan.
     */
    public DataCollectPlanProperties(String id, String name, String description, String title, String revision, String instanceId
                               , int sequence, String type, List<SpecificationProperties> specifications, String treeOrder) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.title = title;
        this.revision = revision;
        this.instanceId = instanceId;
        this.sequence = sequence;
        this.type = type;
        this.treeOrder = treeOrder;
        // Replacing null here keeps getSpecifications from ever returning null.
        this.specifications = specifications == null ? Collections.emptyList() : specifications;
        // The supplier copies whatever list the field holds when it runs. ImmutableList.copyOf
        // throws on a null element.
        this._specificationsCache = new Lazy<>(
            ()->ImmutableList.copyOf(this.specifications)
        );
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() { return description; }

    public String getTitle() {
        return title;
    }

    public String getRevision() {
        return revision;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public int getSequence() { return sequence; }

    public String getType() { return type; }

    /**
     * The returned list is unmodifiable, so add or remove calls on it throw
     * UnsupportedOperationException.
     */
    public List<SpecificationProperties> getSpecifications() {return  this._specificationsCache.get(); }

    public String getTreeOrder() { return treeOrder; }
}
