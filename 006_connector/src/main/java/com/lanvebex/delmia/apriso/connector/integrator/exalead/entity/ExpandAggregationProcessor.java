/*
 * Immutable holder of one ExpandTruncate; the no-argument constructor leaves it null, so callers
 * of getTruncate must handle null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

public class ExpandAggregationProcessor {
    private final ExpandTruncate truncate;
    public ExpandAggregationProcessor(){
        this(null);
    }

    public ExpandAggregationProcessor(ExpandTruncate truncate) {
        this.truncate = truncate;
    }

    public ExpandTruncate getTruncate() {
        return truncate;
    }
}
