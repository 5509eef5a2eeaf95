/*
 * Gson adapter that reads and writes Date values as strings through DateUtil. JSON null maps to a
 * null Date in both directions, and a date that DateUtil cannot format is written as JSON null
 * rather than as an empty string.
 */
package com.lanvebex.delmia.erp.connector.serializer.json;

import com.lanvebex.delmia.erp.connector.Log;
import com.google.common.base.Strings;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public class DateAdapter extends TypeAdapter<Date>
{
    private final Log _log = new Log(DateAdapter.class);

    @Override
    public Date read(JsonReader in) throws IOException
    {
        _log.Entry(in);
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }
        // Text that cannot be parsed yields null instead of an exception, because DateUtil.Parse
        // returns null on failure.
        return DateUtil.Parse(in.nextString());
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException
    {
        _log.Entry(out, value);
        if (value == null)
        {
            out.nullValue();
            return;
        }
        String date = DateUtil.ToString(value);
        if (Strings.isNullOrEmpty(date))
            out.nullValue();
        else
            out.value(date);
    }
}
