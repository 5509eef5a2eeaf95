/*
 * Immutable wrapper of one status string, returned as stored and null if built without arguments.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

public class NavigateInfo {
    private final String status;

    public NavigateInfo(){
        this(null);
    }

    public NavigateInfo(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
