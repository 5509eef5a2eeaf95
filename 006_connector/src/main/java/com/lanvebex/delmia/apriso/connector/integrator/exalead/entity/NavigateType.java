/*
 * Immutable wrapper of one Integer id; null when built without an argument.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

public class NavigateType {

    private final Integer id;

    public NavigateType(){this(null);}

    public NavigateType(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
