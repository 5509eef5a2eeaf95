/*
 * Immutable holder for a list of NavigateHistorizationLinkRef entries. The constructor parameter
 * history fills historizationLinkRef, replaced by an empty list when null, and the getter returns
 * an ImmutableList copy through Lazy, which throws NullPointerException on a null element.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class NavigatePattern {
    private final List<NavigateHistorizationLinkRef> historizationLinkRef;
    private transient Lazy<List<NavigateHistorizationLinkRef>> historizationLinkRefCache;
    public NavigatePattern(){
        this(null);
    }

    public NavigatePattern(List<NavigateHistorizationLinkRef> history) {
        this.historizationLinkRef = history == null ? Collections.emptyList(): history;
        this.historizationLinkRefCache = new Lazy<>(() -> ImmutableList.copyOf(this.historizationLinkRef));
    }

    public List<NavigateHistorizationLinkRef> getHistorizationLinkRef() {
        return historizationLinkRefCache.get();
    }
}
