/*
 * Converts between Date and text for the JSON adapters. Parse tries three readings in turn and
 * returns the first that succeeds, or null if all fail: the matrix generic date format, an ISO
 * date-time ending in Z, and a plain instant. ToString writes ISO-8601 UTC text at whole-second
 * precision.
 */
package com.lanvebex.delmia.apriso.connector.serializer.json;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import matrix.util.DateFormatUtil;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DateUtil {
    private static final XLogger _log = XLoggerFactory.getXLogger(DateUtil.class);

    public static Date Parse(String dateStr) {
        _log.debug("Parsing {}", dateStr);
        try {
            _log.debug("..as generic");
            return DateFormatUtil.parseGeneric(dateStr);
        } catch (Exception ignored) {}
        try {
            _log.debug("..as ISO");
            // Without a trailing Z this step returns nothing and control falls through to the
            // instant attempt.
            if (dateStr.trim().endsWith("Z")) // UTC values are read as offset date-times
                return Date
                        .from(Instant.from(OffsetDateTime.parse(dateStr, DateTimeFormatter.ISO_DATE_TIME)));
        } catch (Exception ignored) {}
        try {
            _log.debug("..as instant");
            return Date.from(Instant.parse(dateStr));
        } catch (Exception e) {
            _log.catching(e);
            return null;
        }
    }

    public static String ToString(Date date) {
        try {
            // Milliseconds are cut off, so 30.789 seconds is written as 30 followed by Z. A null
            // date throws inside the try and yields null.
            return DateTimeFormatter.ISO_INSTANT.format(date.toInstant().truncatedTo(ChronoUnit.SECONDS));
        } catch (Exception e) {
            _log.catching(e);
            return null;
        }
    }
}
