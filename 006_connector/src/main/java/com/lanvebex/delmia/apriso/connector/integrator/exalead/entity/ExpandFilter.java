/*
 * Immutable wrapper of one Integer named all; null when built with no argument.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

public class ExpandFilter {
    private final Integer all;

    public ExpandFilter(){this(null);}

    public ExpandFilter(Integer all) {
        this.all = all;
    }

    public Integer getAll() {
        return all;
    }
}
