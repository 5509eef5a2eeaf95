/*
 * Gson adapter that writes ReportOrderType values as their toString text and reads them back
 * through ReportOrderType.Convert. JSON null maps to null in both directions.
 */
package com.lanvebex.delmia.apriso.connector.serializer.json;

import com.lanvebex.delmia.apriso.connector.entity.ReportOrderType;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public final class ReportOrderTypeAdapter extends TypeAdapter<ReportOrderType> {
    private final XLogger _log = XLoggerFactory.getXLogger(ReportOrderTypeAdapter.class);

    @Override
    public ReportOrderType read(JsonReader in) throws IOException {
        _log.entry(in);
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String type = in.nextString();
        _log.debug("Reading as ReportOrderType {}", type);
        // If Convert throws for a string, the failure is logged and the value is read as null, so
        // one unknown value does not abort the rest of the message.
        try {
            return ReportOrderType.Convert(type);
        } catch (Exception e) {
            _log.catching(e);
            return null;
        }
    }

    @Override
    public void write(JsonWriter out, ReportOrderType reportOrderType) throws IOException {
        _log.entry(out, reportOrderType);
        if (reportOrderType == null) {
            out.nullValue();
        } else {
            _log.debug("Writing ReportOrderType {} as {}", reportOrderType, reportOrderType.toString());
            // A round trip works only if Convert accepts this toString text.
            out.value(reportOrderType.toString());
        }
    }
}
