// Stand-in for the platform: matrix.util.DateFormatUtil, the platform's "generic" date format
// (month/day/year, 12-hour time, GMT), used for date attributes and date selects.
package matrix.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtil {
    public static DateFormat getGenericDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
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
