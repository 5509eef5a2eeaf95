// Stand-in for the platform: the licence check. No licence server stands behind it, so every
// check refuses (MatrixException): there is no key, setting or switch that lets one pass.
package com.matrixone.apps.domain.util;

import java.util.Arrays;

import matrix.db.Context;
import matrix.util.MatrixException;

public class FrameworkLicenseUtil {
    public static void checkLicenseReserved(Context context, String licence) throws MatrixException {
        throw refusal(context, licence);
    }

    public static void checkLicenseReserved(Context context, String[] licences) throws MatrixException {
        throw refusal(context, Arrays.toString(licences));
    }

    public static void checkLicenseReserved(Context context, String[] licences, String application) throws MatrixException {
        throw refusal(context, Arrays.toString(licences));
    }

    private static MatrixException refusal(Context context, String licence) {
        String user = context == null ? null : context.getUser();
        return new MatrixException("No licence " + licence + " is reserved for user " + user);
    }
}
