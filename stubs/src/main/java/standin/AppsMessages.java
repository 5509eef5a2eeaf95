// Stand-in for the platform: the message catalogues of the application framework. A message is
// looked up in the named bundle when the class path has it, else in standin/messages*.properties;
// an unknown key answers itself. {0}, {1}... take the arguments.
package standin;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class AppsMessages {
    private AppsMessages() {
    }

    public static String get(String bundle, Locale locale, String key, String... args) {
        Locale l = locale == null ? Locale.ENGLISH : locale;
        String text = find(bundle, l, key);
        if (text == null) {
            text = find("standin.messages", l, key);
        }
        if (text == null) {
            return key;
        }
        return args == null || args.length == 0 ? text : MessageFormat.format(text, (Object[]) args);
    }

    private static String find(String bundle, Locale locale, String key) {
        if (bundle == null || bundle.isEmpty() || key == null) {
            return null;
        }
        try {
            ResourceBundle b = ResourceBundle.getBundle(bundle.replaceAll("\\.properties$", ""), locale);
            return b.containsKey(key) ? b.getString(key) : null;
        } catch (MissingResourceException | IllegalArgumentException e) {
            return null;
        }
    }

    /** A locale from a language tag such as "en", "fr-FR" or "en_US". */
    public static Locale locale(String language) {
        return language == null || language.isBlank() ? Locale.ENGLISH : Locale.forLanguageTag(language.trim().replace('_', '-'));
    }
}
