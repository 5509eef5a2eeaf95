// Stand-in for the platform: com.matrixone.apps.framework.ui.UIUtil, the preferred language of an
// Accept-Language header (its first entry, without weight).
package com.matrixone.apps.framework.ui;

public class UIUtil {
    public static String getLanguage(String acceptLanguage) {
        if (acceptLanguage == null) {
            return "";
        }
        String first = acceptLanguage.split(",")[0];
        return first.split(";")[0].trim();
    }
}
