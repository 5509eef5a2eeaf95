/*
 * Immutable holder for a list of ExpandTruncate filters. A null list becomes an empty one, and
 * getFilters hands out an ImmutableList copy built through Lazy, so callers cannot change the
 * stored list through it.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class ExpandAnd {
    private final List<ExpandTruncate> filters;
    private transient Lazy<List<ExpandTruncate>> _filtersCache;
    public ExpandAnd(){
        this(null);
    }
    public ExpandAnd(List<ExpandTruncate> filters) {
        this.filters = filters != null ? filters : Collections.emptyList();
        this._filtersCache = new Lazy<>(() -> ImmutableList.copyOf(this.filters));
    }

    public List<ExpandTruncate> getFilters() {
        return _filtersCache.get();
    }
}
