package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

/**
 * Identifier, name and title of an entity; any of them may be null.
 */
public class EntitySummary {
    private String id;
    private String name;
    private String title;

    public EntitySummary(String id, String name, String title) {
        this.id = id;
        this.name = name;
        this.title = title;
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
}
