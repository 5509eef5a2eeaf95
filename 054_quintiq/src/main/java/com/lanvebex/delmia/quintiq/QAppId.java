package com.lanvebex.delmia.quintiq;

/**
 * Enumerates the different applications for which JVM arguments can be configured.
 * This allows for creating configurations that are specific to a particular application's needs.
 */
public enum QAppId {
    /**
     * Represents the Quintiq thin client application.
     */
    THIN_CLIENT,

    /**
     * Represents the Quintiq integrator-node application.
     */
    INTEGRATOR
}
