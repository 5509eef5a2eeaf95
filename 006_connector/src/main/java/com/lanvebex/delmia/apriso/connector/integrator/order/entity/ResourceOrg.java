package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

/**
 * Organization resource of a production plan; the resource id may be null.
 */
public class ResourceOrg {
    private String resourceId;

    public String getResourceId() {
        return resourceId;
    }
}
