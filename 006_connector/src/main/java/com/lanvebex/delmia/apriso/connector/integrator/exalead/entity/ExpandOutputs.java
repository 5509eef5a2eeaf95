/*
 * Immutable pair of string lists, select_object and select_relation. Each null list is swapped for
 * an empty one, and each getter returns an ImmutableList copy supplied through its own Lazy field,
 * so the two lists are copied independently.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class ExpandOutputs {
    private final List<String> select_object;
    private final List<String> select_relation;
    private transient Lazy<List<String>> select_object_cache;
    private transient Lazy<List<String>> select_relation_cache;

    public ExpandOutputs(){
        this(null,null);
    }

    public ExpandOutputs(List<String> select_object, List<String> select_relation) {
        // Null is replaced here because ImmutableList.copyOf would throw NullPointerException on a
        // null list when a getter runs.
        this.select_object = select_object == null? Collections.emptyList() : select_object;
        this.select_relation = select_relation==null? Collections.emptyList() : select_relation;
        this.select_object_cache = new Lazy<>(() -> ImmutableList.copyOf(this.select_object));
        this.select_relation_cache = new Lazy<>(() -> ImmutableList.copyOf(this.select_relation));
    }

    public List<String> getSelectObject() {
        return select_object_cache.get();
    }

    public List<String> getSelectRelation() {
        return select_relation_cache.get();
    }
}
