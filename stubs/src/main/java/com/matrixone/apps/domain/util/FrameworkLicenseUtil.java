// Stand-in for the platform: the licence check. No licence server stands behind it, so every
// check refuses.
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.util.MatrixException;

public class FrameworkLicenseUtil {
    public static void checkLicenseReserved(Context context, String licence) throws MatrixException {
        throw new MatrixException("No licence " + licence + " is reserved for user " + context.getUser());
    }
}
