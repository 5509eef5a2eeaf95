/*
 * Immutable holder of three optional parts, a sequence filter, an ExpandAnd and an ExpandAndNot,
 * each possibly null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

public class ExpandTruncate {
    private final ExpandSequenceFilter sequence_filter;
    private final ExpandAndNot and_not;
    private final ExpandAnd and;

    public ExpandTruncate(){this(null,null,null);}

    /**
     * Arguments run sequence_filter, and, and_not, which differs from the field declaration order,
     * so check positions when calling.
     */
    public ExpandTruncate(ExpandSequenceFilter sequence_filter, ExpandAnd and, ExpandAndNot and_not) {
        this.sequence_filter = sequence_filter;
        this.and = and;
        this.and_not = and_not;
    }

    public ExpandSequenceFilter getSequenceFilter() {
        return sequence_filter;
    }

    public ExpandAnd getAnd() {
        return and;
    }

    public ExpandAndNot getAndNot() { return and_not;}
}
