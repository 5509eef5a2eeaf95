/*
 * Holds a resource version as two read-only strings, major and minor; the no-argument constructor
 * leaves both null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.resource.entity;

public class ExportResourceVersion {
    private final String Major;
    private final String Minor;

    public ExportResourceVersion() {
        this(null, null);
    }

    public ExportResourceVersion(String major, String minor) {
        Major = major;
        Minor = minor;
    }

    public String getMajor() {
        return Major;
    }

    public String getMinor() {
        return Minor;
    }

}
