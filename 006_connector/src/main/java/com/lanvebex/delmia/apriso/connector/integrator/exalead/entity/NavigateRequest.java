/*
 * Immutable navigate request carrying a label, input physical ids, an attributes list, a version,
 * a list of NavigatePrimitive entries and a NavigatePattern. Only the primitive list is
 * normalised: null becomes empty and getPrimatives returns an ImmutableList copy through Lazy.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class NavigateRequest {
    private final String label;
    private final List<String> input_physical_ids;
    private final List<String> attributes;
    private final Double version;
    private final List<NavigatePrimitive> primitives;
    private final NavigatePattern patterns;
    private transient Lazy<List<NavigatePrimitive>> primitivesCache;

    public NavigateRequest(){
        this(null, null,null,null,null,null);
    }

    public NavigateRequest(String label, List<String> input_physical_ids, List<String> attributes, Double version, List<NavigatePrimitive> primatives, NavigatePattern patterns) {
        this.label = label;
        // input_physical_ids and attributes are kept as the very lists passed in, possibly null,
        // and their getters return those same references, so callers must check for null and can
        // see later changes made to them.
        this.input_physical_ids = input_physical_ids;
        this.attributes = attributes;
        this.version = version;
        this.primitives = primatives == null ? Collections.emptyList() : primatives;
        this.patterns = patterns;
        this.primitivesCache = new Lazy<>(() -> ImmutableList.copyOf(this.primitives));
    }

    public String getLabel() {
        return label;
    }

    public List<String> getInputPhysicalIds() {
        return input_physical_ids;
    }

    public List<String> getAttributes() {
        return attributes;
    }

    public Double getVersion() {
        return version;
    }

    public List<NavigatePrimitive> getPrimatives() {
        return primitivesCache.get();
    }

    public NavigatePattern getPatterns() {
        return patterns;
    }
}
