/*
 * Holds major and minor version parts, given directly or parsed from text.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public final class Version {
    public String Major;
    public String Minor;

    public Version(String major, String minor) {
        this.Major = major;
        this.Minor = minor;
    }

    /**
     * "5.2.1" gives Major 5 and Minor 2; "5" leaves Minor null.
     */
    public Version(String version) {
        var tokens = version.split("\\.");
        this.Major = tokens[0];
        if (tokens.length > 1) {
            this.Minor = tokens[1];
        }
    }
}
