/*
 * Adds preference, reservation, group and priority values and a list of secondary capable
 * resources to the base resource properties. The constructor turns a null secondary list into an
 * empty one and sets up a Lazy whose supplier builds an immutable copy of that list. The getter
 * returns what that Lazy supplies, so callers don't receive the stored list itself.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class CapableResourceProperties extends ResourceProperties {

    private Boolean isPreferred;
    private Boolean isReservedFromFirstStep;
    private String groupId;
    private String priority;
    private List<SecondaryCapableResourceProperties> secondaryCapableResources;
    /**
     * Transient, so serialization that honours the modifier leaves it out; only the constructor
     * assigns it.
     */
    private transient Lazy<List<SecondaryCapableResourceProperties>> _secondaryCapableResourcesCache;
    public CapableResourceProperties() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public CapableResourceProperties(String id, String resourceId, String name, String title, String description,
            String revision, String instanceId, Boolean isPreferred, Boolean isReservedFromFirstStep, String treeOrder,
            String groupId, String priority, List<String> tags, List<DocumentProperties> documents, List<SecondaryCapableResourceProperties> secondaryCapableResources) {
        super(id, resourceId, name, title, description, revision, instanceId, treeOrder, tags, documents);
        this.isPreferred = isPreferred;
        this.isReservedFromFirstStep = isReservedFromFirstStep;
        this.groupId = groupId;
        this.priority = priority;
        // ImmutableList.copyOf throws on a null list, so the empty-list default keeps the supplier
        // from failing when nothing was passed.
        this.secondaryCapableResources = secondaryCapableResources == null
                ? Collections.emptyList()
                : secondaryCapableResources;
        // The supplier reads the field when it runs, not at construction, and copyOf throws on
        // null elements, so a list holding null fails on getSecondaryCapableResources rather than
        // here.
        this._secondaryCapableResourcesCache = new Lazy<>(
                () -> ImmutableList.copyOf(this.secondaryCapableResources)
            );
    }

    public Boolean getIsPreferred() {
        return isPreferred;
    }

    public Boolean getIsReservedFromFirstStep() {
        return isReservedFromFirstStep;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPriority() {
        return priority;
    }

    public List<SecondaryCapableResourceProperties> getSecondaryCapableResources(){
        return _secondaryCapableResourcesCache.get();
    }

}
