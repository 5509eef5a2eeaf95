/*
 * Serializes and deserializes messages as JSON with one Gson instance built per serializer. Custom
 * adapters write Date, ZonedDateTime and ReportOrderType as strings, and ListAdapter covers every
 * List type. Serialize returns null for a null entity. Deserialize returns null, after logging,
 * for null or empty text and for any Gson failure.
 */
package com.lanvebex.delmia.apriso.connector.serializer.json;

import com.lanvebex.delmia.apriso.connector.MessageSerializerType;
import com.lanvebex.delmia.apriso.connector.entity.ReportOrderType;
import com.lanvebex.delmia.apriso.connector.itf.IMessageSerializer;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public final class JsonMessageSerializer<T> implements IMessageSerializer<T> {
    private static XLogger _log = XLoggerFactory.getXLogger(JsonMessageSerializer.class);
    private final Gson _gson;

    public JsonMessageSerializer() {
        _gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateAdapter())
                .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeAdapter())
                .registerTypeAdapter(ReportOrderType.class, new ReportOrderTypeAdapter())
                .registerTypeHierarchyAdapter(List.class, new ListAdapter()).create();
    }

    @Override
    public String Serialize(T entity, Type type) {
        _log.entry(entity, type);
        if (entity == null) {
            return null;
        } else {
            String json = _gson.toJson(entity, type);
            return ValidateJson(json) ? json : null;
        }
    }

    @Override
    public T Deserialize(String text, Type type) {
        _log.entry(text, type);
        if (Strings.isNullOrEmpty(text)) {
            return null;
        }
        try {
            // The caller's Type carries the generic parameters, such as a list of a concrete
            // class, which Gson needs because T is erased at runtime.
            return _gson.fromJson(text, type);
        } catch (Exception e) {
            _log.catching(e);
            return null;
        }
    }

    private boolean ValidateJson(String json) {
        _log.entry(json);
        return true;
    }

    @Override
    public MessageSerializerType GetType() {
        return MessageSerializerType.JSON;
    }
}
