package com.lanvebex.delmia.apriso.connector.integrator.space.entity;

/**
 * CSRF token name and value as returned by the space service; either may be null.
 */
public class Csrf {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
