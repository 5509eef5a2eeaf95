/*
 * Gson serializer for lists that writes each element through the context, so the adapters
 * registered for item types still apply. A null or empty list returns null, which Gson writes as
 * JSON null.
 */
package com.lanvebex.delmia.apriso.connector.serializer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

public final class ListAdapter implements JsonSerializer<List<?>> {
    @Override
    public JsonElement serialize(List<?> value, Type type, JsonSerializationContext context) {
        if (value == null || value.isEmpty())
            return null;

        final JsonArray array = new JsonArray();
        value.stream().map((item) -> {
            return context.serialize(item);
        }).forEach((element) -> {
            array.add(element);
        });

        return array;
    }
}
