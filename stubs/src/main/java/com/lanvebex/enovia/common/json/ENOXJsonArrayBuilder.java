// Stand-in for the platform: a JSON array builder of the xApps services that can be added to in
// place (void adds) and nests other builders; written out by getJSONArrayString().
package com.lanvebex.enovia.common.json;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Collects array values in order, holding nested object and array builders unbuilt until build(),
 * which turns each one into a JsonValue by writing it to text and parsing it back. Null inputs
 * become JSON null. add(Object) turns maps, collections and Object arrays into new nested
 * builders, Integer, Short and Byte into ints, other non-big numbers into doubles, and unknown
 * objects into their toString text.
 */
public class ENOXJsonArrayBuilder {

    /** Values: JsonValue or nested builders, in order. */
    private final List<Object> values = new ArrayList<>();

    public ENOXJsonArrayBuilder() {
    }

    public ENOXJsonArrayBuilder(List<?> list) {
        add(list);
    }

    public void add(List<?> list) {
        if (list != null) {
            list.forEach(this::add);
        }
    }

    public void add(String value) {
        values.add(value == null ? JsonValue.NULL : Json.createValue(value));
    }

    public void add(int value) {
        values.add(Json.createValue(value));
    }

    public void add(long value) {
        values.add(Json.createValue(value));
    }

    public void add(double value) {
        values.add(Json.createValue(value));
    }

    public void add(boolean value) {
        values.add(value ? JsonValue.TRUE : JsonValue.FALSE);
    }

    public void add(JsonObject value) {
        values.add(value == null ? JsonValue.NULL : value);
    }

    public void add(JsonValue value) {
        values.add(value == null ? JsonValue.NULL : value);
    }

    public void add(ENOXJsonObjectBuilder value) {
        values.add(value == null ? JsonValue.NULL : value);
    }

    /** Adds any value: strings, numbers, booleans, JSON values, builders, maps and lists. */
    public void add(Object value) {
        values.add(value == null ? JsonValue.NULL : toJsonOrBuilder(value));
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int size() {
        return values.size();
    }

    /** The text of a JSON string value, without the enclosing quotes. */
    public String escape(String value) {
        String quoted = Json.createValue(value == null ? "" : value).toString();
        return quoted.substring(1, quoted.length() - 1);
    }

    public JsonArray build() {
        JsonArrayBuilder b = Json.createArrayBuilder();
        values.forEach(v -> b.add(toJsonValue(v)));
        return b.build();
    }

    public String getJSONArrayString() {
        return build().toString();
    }

    @Override
    public String toString() {
        return getJSONArrayString();
    }

    /** Builders stay builders (built when written); everything else becomes a JsonValue. */
    static Object toJsonOrBuilder(Object v) {
        if (v instanceof ENOXJsonObjectBuilder || v instanceof ENOXJsonArrayBuilder || v instanceof JsonValue) {
            return v;
        }
        if (v instanceof String) {
            return Json.createValue((String) v);
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? JsonValue.TRUE : JsonValue.FALSE;
        }
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
            return Json.createValue(((Number) v).intValue());
        }
        if (v instanceof Long) {
            return Json.createValue((Long) v);
        }
        if (v instanceof BigInteger) {
            return Json.createValue((BigInteger) v);
        }
        if (v instanceof BigDecimal) {
            return Json.createValue((BigDecimal) v);
        }
        if (v instanceof Number) {
            return Json.createValue(((Number) v).doubleValue());
        }
        if (v instanceof Map) {
            ENOXJsonObjectBuilder o = new ENOXJsonObjectBuilder();
            ((Map<?, ?>) v).forEach((k, x) -> o.add(String.valueOf(k), x));
            return o;
        }
        if (v instanceof Collection) {
            ENOXJsonArrayBuilder a = new ENOXJsonArrayBuilder();
            ((Collection<?>) v).forEach(a::add);
            return a;
        }
        if (v instanceof Object[]) {
            ENOXJsonArrayBuilder a = new ENOXJsonArrayBuilder();
            for (Object x : (Object[]) v) {
                a.add(x);
            }
            return a;
        }
        return Json.createValue(v.toString());
    }

    static JsonValue toJsonValue(Object v) {
        if (v instanceof ENOXJsonObjectBuilder) {
            return Json.createReader(new java.io.StringReader(((ENOXJsonObjectBuilder) v).getJSONObjectString())).readValue();
        }
        if (v instanceof ENOXJsonArrayBuilder) {
            return Json.createReader(new java.io.StringReader(((ENOXJsonArrayBuilder) v).getJSONArrayString())).readValue();
        }
        return (JsonValue) v;
    }
}
