// Stand-in for the platform: install graph of an install payload (JSON read and handed back as a graph).
package com.lanvebex.pprcompletion.services.install;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonValue;
import matrix.db.Context;

import java.io.InputStream;

public final class DELPPRInstallServices {

    private DELPPRInstallServices() {
    }

    /** Reads the JSON payload; a graph object is returned as is, anything else becomes {"nodes": [...]}. */
    public static String RetrieveInstallGraphFromInstall(Context ctx, InputStream payload) {
        try (JsonReader reader = Json.createReader(payload)) {
            JsonValue v = reader.readValue();
            if (v instanceof JsonObject) {
                return v.toString();
            }
            JsonArray nodes = v instanceof JsonArray a ? a : Json.createArrayBuilder().add(v).build();
            return Json.createObjectBuilder().add("nodes", nodes).add("edges", Json.createArrayBuilder()).build().toString();
        }
    }
}
