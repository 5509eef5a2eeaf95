/*
 * Immutable holder for the list of ExpandExpands entries. Null input becomes an empty list, and
 * getExpands returns an ImmutableList copy from Lazy, which fails with NullPointerException if the
 * list holds a null element.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class ExpandBatch {
    private final List<ExpandExpands> expands;
    private transient Lazy<List<ExpandExpands>> expandsCache;
    public ExpandBatch(){ this(null);}

    public ExpandBatch(List<ExpandExpands> expands) {
        this.expands = expands == null? Collections.emptyList():expands;
        this.expandsCache = new Lazy<>(() ->ImmutableList.copyOf(this.expands));
    }

    public List<ExpandExpands> getExpands() {return expandsCache.get();}
}
