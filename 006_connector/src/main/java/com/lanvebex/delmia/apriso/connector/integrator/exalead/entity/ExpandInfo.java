/*
 * Immutable set of three strings, encoding, kind and version, stored exactly as passed; the
 * no-argument constructor leaves all three null, so each getter may return null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

public class ExpandInfo {
    private final String encoding;
    private final String kind;
    private final String version;

    public ExpandInfo(){
        this(null,null,null);
    }

    public ExpandInfo(String encoding, String kind, String version) {
        this.encoding = encoding;
        this.kind = kind;
        this.version = version;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getKind() {
        return kind;
    }

    public String getVersion() {
        return version;
    }
}
