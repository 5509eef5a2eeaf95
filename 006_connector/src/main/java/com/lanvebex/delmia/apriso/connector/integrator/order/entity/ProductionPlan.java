/*
 * Holds a production plan's id, name, title, description and owning ResourceOrg as a value object
 * that is only read through getters once it is constructed.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

public class ProductionPlan {
    private String id;
    private String name;
    private String title;
    private String description;
    private ResourceOrg resourceOrg;

    /**
     * Passes null for every field, so an instance built this way returns null from all five
     * getters unless its fields are set by other means, such as reflection.
     */
    public ProductionPlan() {
        this(null, null, null, null, null);
    }

    public ProductionPlan(String id, String name, String title, String description, ResourceOrg resourceOrg) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.description = description;
        this.resourceOrg = resourceOrg;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ResourceOrg getResourceOrg() {
        return resourceOrg;
    }
}
