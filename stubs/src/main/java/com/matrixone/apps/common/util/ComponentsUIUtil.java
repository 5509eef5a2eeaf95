// Stand-in for the platform: com.matrixone.apps.common.util.ComponentsUIUtil, a message of a named
// catalogue in a language with its arguments (standin.AppsMessages); an unknown key answers itself.
package com.matrixone.apps.common.util;

import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;
import standin.AppsMessages;

public class ComponentsUIUtil {
    public static String getI18NString(Context context, String language, String bundle, String key, String[] args)
            throws FrameworkException {
        return AppsMessages.get(bundle, AppsMessages.locale(language), key, args);
    }
}
