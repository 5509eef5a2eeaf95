// Stand-in for the platform: com.matrixone.apps.domain.util.EnoviaResourceBundle, messages of a
// named catalogue in a locale (standin.AppsMessages); an unknown key answers itself.
package com.matrixone.apps.domain.util;

import java.util.Locale;

import matrix.db.Context;
import standin.AppsMessages;

public class EnoviaResourceBundle {
    private static final String FRAMEWORK_BUNDLE = "emxFrameworkStringResource";

    public static String getProperty(Context context, String bundle, Locale locale, String key) throws FrameworkException {
        return AppsMessages.get(bundle, locale, key);
    }

    public static String getFrameworkStringResourceProperty(Context context, String key, Locale locale)
            throws FrameworkException {
        return AppsMessages.get(FRAMEWORK_BUNDLE, locale, key);
    }
}
