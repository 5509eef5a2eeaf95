/*
 * Turns a dotted version string into a Version entity holding only its first two parts. Null or
 * empty input yields null.
 */
package com.lanvebex.delmia.apriso.connector.provider.nav;

import com.lanvebex.delmia.apriso.connector.entity.Version;
import com.google.common.base.Strings;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public final class Utility {
    private static final XLogger _log = XLoggerFactory.getXLogger(Utility.class);

    public static Version ToVersion(String version) {
        if (Strings.isNullOrEmpty(version)) {
            return null;
        }
        Version v = null;
        String[] parts = version.split("\\.");
        v = new Version(null, null);
        v.Major = parts[0];
        // For "3.1.7", Major is "3", Minor is "1" and "7" is dropped.
        if (parts.length > 1) {
            v.Minor = parts[1];
        }
        return v;
    }
}
