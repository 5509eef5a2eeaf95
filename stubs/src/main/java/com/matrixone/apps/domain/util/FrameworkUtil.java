// Stand-in for the platform: com.matrixone.apps.domain.util.FrameworkUtil, string splitting and
// the on-premise test (a context whose tenant is OnPremise).
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class FrameworkUtil {
    /** Splits at each occurrence of the separator, dropping empty pieces. */
    public static StringList split(String value, String separator) {
        StringList out = new StringList();
        if (value == null || value.isEmpty()) {
            return out;
        }
        int start = 0;
        while (start <= value.length()) {
            int end = value.indexOf(separator, start);
            String piece = value.substring(start, end < 0 ? value.length() : end);
            if (!piece.isEmpty()) {
                out.add(piece);
            }
            if (end < 0 || separator.isEmpty()) {
                break;
            }
            start = end + separator.length();
        }
        return out;
    }

    /** Splits at each occurrence of the separator, trimming each piece. */
    public static StringList splitString(String value, String separator) {
        StringList out = new StringList();
        for (String piece : split(value, separator)) {
            if (!piece.trim().isEmpty()) {
                out.add(piece.trim());
            }
        }
        return out;
    }

    public static boolean isOnPremise(Context context) throws FrameworkException {
        try {
            return !context.isTenant();
        } catch (MatrixException e) {
            throw new FrameworkException(e.getMessage());
        }
    }
}
