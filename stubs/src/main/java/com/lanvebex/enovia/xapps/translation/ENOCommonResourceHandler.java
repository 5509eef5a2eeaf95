// Stand-in for the platform: translates message keys with the platform message bundle
// (standin/messages*.properties, by the context's locale); {0}, {1}... take the arguments.
// A key without a message is answered as itself.
package com.lanvebex.enovia.xapps.translation;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import matrix.db.Context;

public class ENOCommonResourceHandler {

    public String getTranslation(Context context, String key, String... arguments) throws ENOXException {
        if (key == null) {
            throw new ENOXException(500, "No message key given");
        }
        Locale locale = context == null || context.getLocale() == null ? Locale.ENGLISH : context.getLocale();
        String pattern;
        try {
            pattern = ResourceBundle.getBundle("standin.messages", locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
        return arguments == null || arguments.length == 0 ? pattern : MessageFormat.format(pattern, (Object[]) arguments);
    }

    public String getTranslationForErrorCode(Context context, String errorKey) throws Exception {
        return getTranslation(context, errorKey);
    }

    public String getTranslationForErrorCode(Context context, String errorKey, String... substitution) throws Exception {
        return getTranslation(context, errorKey, substitution);
    }

    public String getTranslationForErrorCode(Context context, String errorKey, String substitution) throws Exception {
        return getTranslation(context, errorKey, substitution);
    }
}
