/*
 * Points at another object by service source, type, id and relative path. All four are set only by
 * the constructor and have no setters, so a reference never changes once built.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject;

public class ObjectReference {
    private String source;
    private String type;
    private String id;
    private String relativePath;

    public ObjectReference(String source, String type, String id, String relativePath) {
        this.source = source;
        this.type = type;
        this.id = id;
        this.relativePath = relativePath;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getRelativePath() {
        return relativePath;
    }
    
}
