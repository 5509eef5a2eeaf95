// Stand-in for the platform: a JSON object builder of the xApps services that can be added to
// in place (void adds) and nests other builders; written out by getJSONObjectString().
package com.lanvebex.enovia.common.json;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;
import java.util.LinkedHashMap;
import java.util.Map;

public class ENOXJsonObjectBuilder {

    /** Values: JsonValue or nested builders, in insertion order; a key added again is replaced. */
    private final Map<String, Object> values = new LinkedHashMap<>();
    /** When false, null values are left out instead of written as JSON null. */
    private final boolean writeNulls;

    public ENOXJsonObjectBuilder() {
        this(true);
    }

    public ENOXJsonObjectBuilder(boolean writeNulls) {
        this.writeNulls = writeNulls;
    }

    public ENOXJsonObjectBuilder(JsonObject jsonObject) {
        this(true);
        if (jsonObject != null) {
            values.putAll(jsonObject);
        }
    }

    public ENOXJsonObjectBuilder(Map<String, ?> map) {
        this(true);
        add(map);
    }

    private void put(String key, Object value) {
        if (value == null || value == JsonValue.NULL) {
            if (writeNulls) {
                values.put(key, JsonValue.NULL);
            }
            return;
        }
        values.put(key, value);
    }

    public void add(String key, String value) {
        put(key, value == null ? null : Json.createValue(value));
    }

    public void add(String key, int value) {
        put(key, Json.createValue(value));
    }

    public void add(String key, long value) {
        put(key, Json.createValue(value));
    }

    public void add(String key, double value) {
        put(key, Json.createValue(value));
    }

    public void add(String key, boolean value) {
        put(key, value ? JsonValue.TRUE : JsonValue.FALSE);
    }

    public void add(String key, JsonObject value) {
        put(key, value);
    }

    public void add(String key, JsonArray value) {
        put(key, value);
    }

    public void add(String key, JsonValue value) {
        put(key, value);
    }

    public void add(String key, ENOXJsonObjectBuilder value) {
        put(key, value);
    }

    public void add(String key, ENOXJsonArrayBuilder value) {
        put(key, value);
    }

    /** Adds any value: strings, numbers, booleans, JSON values, builders, maps and lists. */
    public void add(String key, Object value) {
        put(key, value == null ? null : ENOXJsonArrayBuilder.toJsonOrBuilder(value));
    }

    public void add(Map<String, ?> map) {
        if (map != null) {
            map.forEach(this::add);
        }
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** The text of a JSON string value, without the enclosing quotes. */
    public String escape(String value) {
        String quoted = Json.createValue(value == null ? "" : value).toString();
        return quoted.substring(1, quoted.length() - 1);
    }

    public JsonObject build() {
        JsonObjectBuilder b = Json.createObjectBuilder();
        values.forEach((k, v) -> b.add(k, ENOXJsonArrayBuilder.toJsonValue(v)));
        return b.build();
    }

    public String getJSONObjectString() {
        return build().toString();
    }

    @Override
    public String toString() {
        return getJSONObjectString();
    }
}
