/*
 * Immutable description of one expand entry: a root, a filter and a list of aggregation
 * processors. Root and filter are kept as given and may be null, while the processor list is
 * replaced by an empty list when null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class ExpandExpands {
    private final ExpandRoot root;
    private final ExpandFilter filter;
    private final List<ExpandAggregationProcessor> aggregation_processors;
    private transient Lazy<List<ExpandAggregationProcessor>> aggregation_processorsCache ;

    public ExpandExpands(){
        this(null,null,null);
    }

    public ExpandExpands(ExpandRoot root, ExpandFilter filter, List<ExpandAggregationProcessor> aggregation_processors) {
        this.root = root;
        this.filter = filter;
        this.aggregation_processors = aggregation_processors == null?Collections.emptyList():aggregation_processors;
        // The copy is taken from the stored list when Lazy calls this supplier, so
        // getAggregationProcessors returns an ImmutableList; a null element in the list makes
        // ImmutableList.copyOf throw NullPointerException.
        this.aggregation_processorsCache = new Lazy<>(() -> ImmutableList.copyOf(this.aggregation_processors));
    }

    public ExpandRoot getRoot() {
        return root;
    }

    public ExpandFilter getFilter() {
        return filter;
    }

    public List<ExpandAggregationProcessor> getAggregationProcessors() {
        return aggregation_processorsCache.get();
    }
}
