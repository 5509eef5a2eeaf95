// Stand-in for the platform: com.matrixone.apps.domain.util.i18nNow, a message of a named
// catalogue in a language (standin.AppsMessages); an unknown key answers itself.
package com.matrixone.apps.domain.util;

import standin.AppsMessages;

public class i18nNow {
    public static String getI18nString(String key, String bundle, String language) {
        return AppsMessages.get(bundle, AppsMessages.locale(language), key);
    }
}
