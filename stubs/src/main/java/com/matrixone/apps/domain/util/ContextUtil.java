// Stand-in for the platform: com.matrixone.apps.domain.util.ContextUtil, values kept on a context
// for its life, and the commit of its transaction.
package com.matrixone.apps.domain.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import matrix.db.Context;
import matrix.util.MatrixException;

public class ContextUtil {
    private static final Map<Context, Map<String, Object>> ATTRIBUTES = Collections.synchronizedMap(new WeakHashMap<>());

    public static Object getAttribute(Context context, String key) {
        Map<String, Object> values = ATTRIBUTES.get(context);
        return values == null ? null : values.get(key);
    }

    public static void setAttribute(Context context, String key, Object value) {
        ATTRIBUTES.computeIfAbsent(context, c -> Collections.synchronizedMap(new HashMap<>())).put(key, value);
    }

    public static void commitTransaction(Context context) throws FrameworkException {
        try {
            context.commit();
        } catch (MatrixException e) {
            throw new FrameworkException(e.getMessage());
        }
    }
}
