// Stand-in for the platform: gives the xApps context of a session context (one per context, version 1).
package com.lanvebex.enovia.xapps.services.context;

import java.util.Map;
import java.util.WeakHashMap;
import matrix.db.Context;

public final class ENOXContextManager {

    private static final ENOXContextManager INSTANCE = new ENOXContextManager();

    private final Map<Context, ENOXContext> contexts = new WeakHashMap<>();

    private ENOXContextManager() {
    }

    public static ENOXContextManager getContextManager() {
        return INSTANCE;
    }

    public synchronized ENOXContext getXContext(Context context) {
        return contexts.computeIfAbsent(context, c -> new ENOXContext(c, 1));
    }
}
