package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;

import matrix.db.Context;

/**
 * This class is used internally to invoke the methods for locule-specific error message translations.
 * Extending classes must override this.
 *
 */
public class CommonResourceHandler extends ENOCommonResourceHandler {
    /**
     * Every overload here returns an empty string. Error messages built with this base class stay
     * empty unless a subclass overrides them.
     */
    @Override
    public String getTranslationForErrorCode(Context context, String errorKey) throws Exception {
        return "";
    }

    @Override
    public String getTranslationForErrorCode(Context context, String errorKey, String... substitution) throws Exception {
        return "";
    }

    @Override
    public String getTranslationForErrorCode(Context context, String errorKey, String substitution) throws Exception {
        return "";
    }

}
