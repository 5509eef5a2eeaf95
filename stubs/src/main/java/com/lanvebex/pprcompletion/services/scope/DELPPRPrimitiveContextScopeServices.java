// Stand-in for the platform: context scope of a primitive: the ids of the payload that exist in the store.
package com.lanvebex.pprcompletion.services.scope;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import matrix.db.Context;
import standin.Ppr;

import java.io.InputStream;
import java.util.List;

public final class DELPPRPrimitiveContextScopeServices {

    private DELPPRPrimitiveContextScopeServices() {
    }

    /** Reads a JSON id or array of ids and returns, as a JSON array, those the store knows. */
    public static String GetContextScope(Context ctx, InputStream payload) {
        try (JsonReader reader = Json.createReader(payload)) {
            JsonValue v = reader.readValue();
            JsonArrayBuilder out = Json.createArrayBuilder();
            for (JsonValue e : v instanceof JsonArray a ? a : List.of(v)) {
                String id = e instanceof JsonString s ? s.getString() : e.toString();
                if (Ppr.node(id) != null) {
                    out.add(id);
                }
            }
            return out.build().toString();
        }
    }
}
