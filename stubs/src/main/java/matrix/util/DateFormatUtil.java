// Stand-in for the platform: matrix.util.DateFormatUtil, the platform's "generic" date format
// ("yyyy/MM/dd@HH:mm:ss:GMT", as the callers parse it), used for date attributes and date selects.
package matrix.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtil {
    public static DateFormat getGenericDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd@HH:mm:ss:'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        format.setLenient(false);
        return format;
    }

    public static String parseDateIntoGeneric(Date date) throws MatrixException {
        return date == null ? null : getGenericDateFormat().format(date);
    }

    public static Date parseGeneric(String value) throws MatrixException {
        try {
            return getGenericDateFormat().parse(value);
        } catch (ParseException | NullPointerException e) {
            throw (MatrixException) new MatrixException("Invalid date: " + value).initCause(e);
        }
    }
}
