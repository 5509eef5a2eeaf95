package com.lanvebex.delmia.quintiq;

/**
 * Represents a JVM vendor
 */
public enum QJvmVendor {
    /**
     * Ordinal 0, so vendor-agnostic keys sort before vendor-specific ones.
     */
    DEFAULT,
    IBM,
    ORACLE,
}
