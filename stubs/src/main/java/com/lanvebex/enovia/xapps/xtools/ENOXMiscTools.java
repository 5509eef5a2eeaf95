// Stand-in for the platform: small helpers of the xApps services (emptiness checks, builders to JSON).
package com.lanvebex.enovia.xapps.xtools;

import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import java.io.StringReader;
import java.util.Collection;

public final class ENOXMiscTools {

    private ENOXMiscTools() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** Null, or an empty collection. */
    public static boolean isObjectNullOrEmpty(Object value) {
        return value == null || ((Collection<?>) value).isEmpty();
    }

    public static JsonArray getJsonArray(ENOXJsonArrayBuilder builder) {
        return Json.createReader(new StringReader(builder.getJSONArrayString())).readArray();
    }

    public static JsonObject getJsonObject(ENOXJsonObjectBuilder builder) {
        return Json.createReader(new StringReader(builder.getJSONObjectString())).readObject();
    }

    public static JsonObject getJsonObject(JsonValue value) {
        return value.asJsonObject();
    }

    /** {"status":"success","message":<message>}. */
    public static ENOXJsonObjectBuilder getStandardResponseSuccess(String message) {
        ENOXJsonObjectBuilder b = new ENOXJsonObjectBuilder();
        b.add("status", "success");
        b.add("message", message);
        return b;
    }
}
