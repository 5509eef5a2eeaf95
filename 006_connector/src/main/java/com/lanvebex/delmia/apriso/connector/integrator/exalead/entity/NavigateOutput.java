/*
 * Immutable holder for historizationLinkRef, a list of maps from string keys to arbitrary values.
 * A null list becomes empty, and the getter returns an ImmutableList copy via Lazy; only the list
 * is copied, so the maps inside are the caller's originals.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NavigateOutput {
    private final List<Map<String,Object>> historizationLinkRef;
    private transient Lazy<List<Map<String,Object>>> historizationLinkRefCache;

    public NavigateOutput(){
        this(null);
    }

    public NavigateOutput(List<Map<String,Object>> historizationLinkRef) {
        this.historizationLinkRef = historizationLinkRef == null ? Collections.emptyList() : historizationLinkRef;
        this.historizationLinkRefCache = new Lazy<>(() -> ImmutableList.copyOf(this.historizationLinkRef));
    }

    public List<Map<String,Object>> getHistorizationLinkRef() {
        return historizationLinkRefCache.get();
    }
}
