// Stand-in for the platform: light-weight change "userfacts", the named units of work that group the
// writes of a transaction. Kept per context; a userfact must be ended before another begins.
package com.lanvebex.i3dx.lwc;

import java.util.Map;
import java.util.WeakHashMap;
import matrix.db.Context;
import matrix.util.MatrixException;

public final class LWCServices {

    private static final Map<Context, String> OPEN = new WeakHashMap<>();

    private LWCServices() {
    }

    public static synchronized void beginUserfact(Context context, String action, String comment) throws MatrixException {
        if (!context.isTransactionActive()) {
            throw new MatrixException("A userfact needs an active transaction");
        }
        if (OPEN.containsKey(context)) {
            throw new MatrixException("A userfact is already open: " + OPEN.get(context));
        }
        OPEN.put(context, action);
    }

    public static synchronized void endUserfact(Context context) throws MatrixException {
        if (OPEN.remove(context) == null) {
            throw new MatrixException("No userfact is open");
        }
    }
}
