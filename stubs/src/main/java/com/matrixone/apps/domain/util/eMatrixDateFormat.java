// Stand-in for the platform: com.matrixone.apps.domain.util.eMatrixDateFormat, the pattern of
// dates shown to users (month/day/year, 12-hour time: its callers parse MM/dd/yy hh:mm AM with it).
package com.matrixone.apps.domain.util;

public class eMatrixDateFormat {
    public static String getEMatrixDateFormat() {
        return "M/d/yyyy h:mm:ss a";
    }
}
