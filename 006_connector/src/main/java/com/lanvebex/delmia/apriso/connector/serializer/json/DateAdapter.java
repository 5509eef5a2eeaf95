/*
 * Gson adapter that reads and writes java.util.Date values as strings, handing the text conversion
 * to DateUtil. JSON null maps to a null Date and back.
 */
package com.lanvebex.delmia.apriso.connector.serializer.json;

import com.google.common.base.Strings;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DateAdapter extends TypeAdapter<Date> {
    private final XLogger _log = XLoggerFactory.getXLogger(DateAdapter.class);

    @Override
    public Date read(JsonReader in) throws IOException {
        _log.entry(in);
        // The null token must be consumed with nextNull, or the reader stays on it and the next
        // read fails.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String dateStr = in.nextString();
        // Unparseable text gives null rather than an exception, because DateUtil.Parse catches its
        // own failures.
        return DateUtil.Parse(dateStr);
    }

    @Override
    public void write(JsonWriter out, Date date) throws IOException {
        _log.entry(out, date);
        if (date == null) {
            out.nullValue();
            return;
        }
        String dateStr = DateUtil.ToString(date);
        // DateUtil.ToString returns null when formatting fails, so that case is written as JSON
        // null.
        if (Strings.isNullOrEmpty(dateStr)) {
            out.nullValue();
        } else {
            out.value(dateStr);
        }
    }
}
