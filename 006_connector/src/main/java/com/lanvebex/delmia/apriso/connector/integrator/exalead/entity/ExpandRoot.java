/*
 * Immutable wrapper of one physical_id string, read through getPhysicalId; null when built with no
 * argument.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

public class ExpandRoot {
    private final String physical_id;

    public ExpandRoot(){this(null);}

    public ExpandRoot(String physical_id) {
        this.physical_id = physical_id;
    }

    public String getPhysicalId() {
        return physical_id;
    }
}
