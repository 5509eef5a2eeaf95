/*
 * Immutable holder for a list of ExpandSequence entries. A null list becomes empty, and
 * getSequence returns an ImmutableList copy built through Lazy, so callers get a list they cannot
 * modify.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class ExpandSequenceFilter {
    private final List<ExpandSequence> sequence;
    private transient Lazy<List<ExpandSequence>> sequenceCache;

    public ExpandSequenceFilter(){
        this(null);
    }

    public ExpandSequenceFilter(List<ExpandSequence> sequence) {
        this.sequence = sequence == null ? Collections.emptyList() : sequence;
        this.sequenceCache = new Lazy<>(() -> ImmutableList.copyOf(this.sequence));
    }

    public List<ExpandSequence> getSequence() {
        return sequenceCache.get();
    }
}
