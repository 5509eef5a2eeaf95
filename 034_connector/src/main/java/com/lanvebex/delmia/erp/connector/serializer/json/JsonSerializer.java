/*
 * Converts objects of one class to and from JSON with Gson, using the date, calendar, list and
 * JAXBElement handlers registered here. Deserialization never throws: it returns null on empty
 * input or on a parse failure.
 */
package com.lanvebex.delmia.erp.connector.serializer.json;

import com.lanvebex.delmia.erp.connector.Log;
import com.lanvebex.delmia.erp.connector.serializer.ISerializer;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

public class JsonSerializer<T> implements ISerializer<T>
{
    private static Log _log = new Log(JsonSerializer.class);

    private final Class<T> _cls;
    /**
     * Built once per serializer, so every call shares the same adapters. DateAdapter matches Date
     * exactly, while the calendar and list adapters also cover subclasses.
     */
    private final Gson _gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter()).registerTypeHierarchyAdapter(XMLGregorianCalendar.class, new XMLGregorianCalendarAdapter()).registerTypeHierarchyAdapter(List.class, new ListAdapter()).registerTypeAdapterFactory(new JAXBElementAdapterFactory()).create();

    public JsonSerializer(Class<T> cls)
    {
        if (cls == null) throw new IllegalArgumentException();
        _cls = cls;
    }

    @Override
    public String Serialize(T t)
    {
        _log.Entry(t, _cls);
        // Passing _cls makes Gson use the declared class rather than the runtime class of t.
        return _gson.toJson(t, _cls);
    }

    @Override
    public T Deserialize(String s)
    {
        _log.Entry(s, _cls);
        if (Strings.isNullOrEmpty(s)) return null;
        try
        {
            return _gson.fromJson(s, _cls);
        }
        catch (Exception ex)
        {
            _log.Catch(ex);
            return null;
        }
    }
}
