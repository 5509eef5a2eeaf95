/*
 * Immutable wrapper of one Integer id; null when built with the no-argument constructor.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

public class NavigateHistorizationLinkRef {
    private final Integer id;
    public NavigateHistorizationLinkRef(){
        this(null);
    }

    public NavigateHistorizationLinkRef(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
