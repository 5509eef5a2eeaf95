// Stand-in for the platform: com.matrixone.apps.domain.util.eMatrixDateFormat, the pattern of the
// dates the database answers (the same as matrix.util.DateFormatUtil's generic format).
package com.matrixone.apps.domain.util;

import java.text.SimpleDateFormat;

import matrix.util.DateFormatUtil;

public class eMatrixDateFormat {
    public static String getEMatrixDateFormat() {
        return ((SimpleDateFormat) DateFormatUtil.getGenericDateFormat()).toPattern();
    }
}
