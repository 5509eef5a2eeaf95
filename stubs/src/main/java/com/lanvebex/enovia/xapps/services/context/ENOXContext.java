// Stand-in for the platform: the xApps view of a session context, with the corpus registry version.
package com.lanvebex.enovia.xapps.services.context;

public class ENOXContext {

    private final Object context;
    private final int version;

    public ENOXContext(Object context, int version) {
        this.context = context;
        this.version = version;
    }

    /** The matrix.db.Context it wraps. */
    public Object getContext() {
        return context;
    }

    public int getVersion() {
        return version;
    }
}
