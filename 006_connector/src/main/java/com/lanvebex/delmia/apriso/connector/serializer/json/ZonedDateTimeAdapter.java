/*
 * Gson adapter for ZonedDateTime. Reading tries five parsers in order and keeps the first success:
 * full zoned text, a local date-time taken as UTC, the matrix generic date format in that format's
 * time zone, an ISO date-time ending in Z, and a plain instant. If all fail it logs and returns
 * null. Writing emits ISO offset text cut to whole seconds, and null maps to JSON null in both
 * directions.
 */
package com.lanvebex.delmia.apriso.connector.serializer.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import matrix.util.DateFormatUtil;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public final class ZonedDateTimeAdapter extends TypeAdapter<ZonedDateTime> {
    private final XLogger _log = XLoggerFactory.getXLogger(ZonedDateTimeAdapter.class);

    @Override
    public ZonedDateTime read(JsonReader in) throws IOException {
        _log.entry(in);
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String dateStr = in.nextString();
        _log.debug("Reading date {}", dateStr);
        return parse(dateStr);
    }

    private ZonedDateTime parse(String dateStr) {
        _log.debug("..as ZonedDateTime");
        try {
            return ZonedDateTime.parse(dateStr);
        } catch (Exception ignored) {}
        _log.debug("..as LocalDateTime and assume UTC zone");
        try {
            // Text with a date and time but no offset or zone is taken as UTC wall-clock time.
            return LocalDateTime.parse(dateStr).atZone(ZoneOffset.UTC);
        } catch (Exception ignored) {}
        try {
            _log.debug("..as generic");
            Date date = DateFormatUtil.parseGeneric(dateStr);
            Instant instant = date.toInstant();
            // The zone comes from the generic formatter, so the result shows the parsed instant in
            // that zone rather than in UTC.
            ZoneId zone = DateFormatUtil.getGenericDateFormat().getTimeZone().toZoneId();
            return ZonedDateTime.ofInstant(instant, zone);
        } catch (Exception ignored) {}
        try {
            _log.debug("..as ISO");
            // This step is reached only for text the earlier steps rejected. Without a trailing Z
            // it returns nothing and falls through.
            if (dateStr.trim().endsWith("Z")) // UTC values are read as offset date-times
                return ZonedDateTime.ofInstant(
                        Instant.from(OffsetDateTime.parse(dateStr, DateTimeFormatter.ISO_DATE_TIME)), ZoneOffset.UTC);
        } catch (Exception ignored) {}
        try {
            _log.debug("..as instant");
            return ZonedDateTime.ofInstant(Instant.parse(dateStr), ZoneOffset.UTC);
        } catch (Exception e) {
            _log.catching(e);
            return null;
        }
    }

    @Override
    public void write(JsonWriter out, ZonedDateTime value) throws IOException {
        _log.entry(out, value);
        if (value == null) {
            out.nullValue();
            return;
        }
        String str = null;
        try {
            // Only the offset is written, never a region zone ID, so such a value reads back with
            // a fixed offset. Fractional seconds are dropped.
            str = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value.truncatedTo(ChronoUnit.SECONDS));
        } catch (Exception e) {
            _log.catching(e);
            // A formatting failure writes null, which keeps the JSON well formed.
            out.nullValue();
            return;
        }
        _log.debug("Writing date {} as {}", value, str);
        out.value(str);
    }
}
