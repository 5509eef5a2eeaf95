/*
 * Converts between Date and text. Parsing tries a generic platform parser first, then ISO forms,
 * and yields null when none fits. Formatting writes UTC ISO instants to whole seconds.
 */
package com.lanvebex.delmia.erp.connector.serializer.json;

import com.lanvebex.delmia.erp.connector.Log;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import matrix.util.DateFormatUtil;

public class DateUtil
{
    private static final Log _log = new Log(DateUtil.class);

    public static Date Parse(String s)
    {
        _log.Debug("Parsing {}", s);

        try
        {
            _log.Debug("..as generic");
            return DateFormatUtil.parseGeneric(s);
        }
        catch (Exception ee)
        {
            try
            {
                _log.Debug("..as ISO");
                // The offset parser is tried only when the text, after trimming, ends in Z. Any
                // failure here is ignored, and the instant parse below runs next.
                if (s.trim().endsWith("Z"))
                    return Date.from(Instant.from(OffsetDateTime.parse(s, DateTimeFormatter.ISO_DATE_TIME)));
            }
            catch (Exception ex)
            {  // Do nothing
            }
            try
            {
                _log.Debug("..as instant");
                return Date.from(Instant.parse(s));
            }
            catch (Exception ex)
            {
                _log.Catch(ex);
                return null;
            }
        }
    }

    public static String ToString(Date date)
    {
        try
        {
            // Milliseconds are dropped, so 12:00:05.789 becomes 12:00:05Z. A null date throws
            // inside the try and yields null.
            return DateTimeFormatter.ISO_INSTANT.format(date.toInstant().truncatedTo(ChronoUnit.SECONDS));
        }
        catch (Exception ex)
        {
            _log.Catch(ex);
            return null;
        }
    }
}
