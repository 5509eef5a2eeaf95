/*
 * Writes each non-empty List as a JSON array whose items go through the normal context
 * serialization. Null or empty lists become null, so Gson leaves such fields out by default.
 */
package com.lanvebex.delmia.erp.connector.serializer.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.List;

public class ListAdapter implements com.google.gson.JsonSerializer<List<?>> {
    @Override
    public JsonElement serialize(List<?> src, Type typeOfSrc, JsonSerializationContext context)
    {
        if (src == null || src.isEmpty())
            return null;
        JsonArray array = new JsonArray();
        src.stream().map(v -> (JsonElement) context.serialize(v)).forEach(array::add);
        return array;
    }
}
