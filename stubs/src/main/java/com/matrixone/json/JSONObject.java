// Stand-in for the platform: com.matrixone.json.JSONObject, a JSON object. It hands on to a Gson
// JsonObject; nested objects and arrays are read back as JSONObject / JSONArray over the same data.
package com.matrixone.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class JSONObject {
    final JsonObject json;

    public JSONObject() {
        this(new JsonObject());
    }

    JSONObject(JsonObject json) {
        this.json = json;
    }

    public JSONObject put(String key, Object value) {
        json.add(key, toJson(value));
        return this;
    }

    /** The value under key (a String, Number, Boolean, JSONObject or JSONArray); a missing key throws. */
    public Object get(String key) {
        if (!json.has(key)) {
            throw new IllegalArgumentException("JSONObject[\"" + key + "\"] not found.");
        }
        return fromJson(json.get(key));
    }

    public String getString(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    @Override
    public String toString() {
        return json.toString();
    }

    static JsonElement toJson(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JSONObject o) {
            return o.json;
        } else if (value instanceof JSONArray a) {
            return a.json;
        } else if (value instanceof JsonElement e) {
            return e;
        } else if (value instanceof Number n) {
            return new JsonPrimitive(n);
        } else if (value instanceof Boolean b) {
            return new JsonPrimitive(b);
        }
        return new JsonPrimitive(value.toString());
    }

    static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        } else if (e.isJsonObject()) {
            return new JSONObject(e.getAsJsonObject());
        } else if (e.isJsonArray()) {
            return new JSONArray(e.getAsJsonArray());
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? (Object) p.getAsBoolean() : p.isNumber() ? p.getAsNumber() : p.getAsString();
    }
}
