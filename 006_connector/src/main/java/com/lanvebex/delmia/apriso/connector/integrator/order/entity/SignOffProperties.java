/*
 * Describes a sign-off: identifying and text fields, two flags, a sequence number, a tree-order
 * string and a list of actor names. Values are fixed at construction and read through getters. The
 * actor list is returned through a Lazy whose supplier builds an ImmutableList copy.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class SignOffProperties {
    private String id;
    private String name;
    private String title;
    private String description;
    private String revision;
    private String instanceId;
    private String text;
    private boolean isPartialSignoffAllowed;
    private boolean isOptional;
    private List<String> actors;
    private int sequence;
    private String treeOrder;

    private transient Lazy<List<String>> _actorsCache;

    /**
     * Defaults both flags to false and sequence to 0; the main constructor turns the null actor
     * list into an empty one.
     */
    public SignOffProperties() {
        this(null, null, null, null, null, null, null, false, false, null, 0, null);
    }

    public SignOffProperties(String id, String name, String title, String description, String revision, String instanceId, String text, boolean isPartialSignoffAllowed, boolean isOptional, List<String> actors, int sequence, String treeOrder) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.description = description;
        this.revision = revision;
        this.instanceId = instanceId;
        this.text = text;
        this.isPartialSignoffAllowed = isPartialSignoffAllowed;
        this.isOptional = isOptional;
        // Keeps a non-null list by reference; the supplier below reads this field when it runs, so
        // changes made to the list or the field before then show up in the copy.
        this.actors = actors == null ? Collections.emptyList() : actors;
        this.sequence = sequence;
        this.treeOrder = treeOrder;

        this._actorsCache = new Lazy<>(() -> ImmutableList.copyOf(this.actors));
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

    public String getText() {
        return text;
    }

    /**
     * The getter names keep the is prefix of the boolean fields, giving getIsPartialSignoffAllowed
     * rather than isPartialSignoffAllowed.
     */
    public boolean getIsPartialSignoffAllowed() {
        return isPartialSignoffAllowed;
    }

    public boolean getIsOptional() {
        return isOptional;
    }

    public List<String> getActors() {
        return this._actorsCache.get();
    }

    public int getSequence() {
        return sequence;
    }

    public String getTreeOrder() {
        return treeOrder;
    }
}
