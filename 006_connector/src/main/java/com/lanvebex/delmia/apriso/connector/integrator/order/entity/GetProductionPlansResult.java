package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

/**
 * One production plan of a listing page; every field may be null.
 */
public class GetProductionPlansResult {
    private String id;
    private String name;
    private String title;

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
