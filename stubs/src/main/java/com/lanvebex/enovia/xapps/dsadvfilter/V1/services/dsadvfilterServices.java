// Stand-in for the platform: the advanced (configuration) filter service. For a root object and
// the filter options of an expand, answers the filters to apply, one per filter specification:
// {"root":<identifier>,"filters":[{"config_filter_id":{"physical_id":..}} | {"config_filter":..}]}.
// A specification naming a filter object ("physical_id") refers to it; any other specification is
// given as a filter text (its JSON, base64). "keepChildren" is passed through.
package com.lanvebex.enovia.xapps.dsadvfilter.V1.services;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import matrix.db.Context;
import standin.Store;

public final class dsadvfilterServices {

    private dsadvfilterServices() {
    }

    public static JsonObject getFilterForExpand(Context context, JsonObject root, JsonObject options, JsonObject search)
            throws Exception {
        String rootId = root.getString("identifier", root.getString("physicalid", null));
        if (rootId == null || Store.get().object(rootId) == null) {
            throw new Exception("Unknown root object " + rootId);
        }
        JsonArrayBuilder filters = Json.createArrayBuilder();
        JsonValue specs = options.get("filterSpecifications");
        if (specs != null && specs.getValueType() == JsonValue.ValueType.ARRAY) {
            for (JsonValue spec : specs.asJsonArray()) {
                if (spec.getValueType() == JsonValue.ValueType.OBJECT && spec.asJsonObject().containsKey("physical_id")) {
                    String id = spec.asJsonObject().getString("physical_id");
                    if (Store.get().object(id) == null) {
                        throw new Exception("Unknown filter object " + id);
                    }
                    filters.add(Json.createObjectBuilder().add("config_filter_id",
                            Json.createObjectBuilder().add("physical_id", id)));
                } else {
                    filters.add(Json.createObjectBuilder().add("config_filter", Base64.getEncoder()
                            .encodeToString(spec.toString().getBytes(StandardCharsets.UTF_8))));
                }
            }
        } else if (options.containsKey("combinationOfSpecification")) {
            filters.add(Json.createObjectBuilder().add("config_filter", Base64.getEncoder().encodeToString(
                    options.get("combinationOfSpecification").toString().getBytes(StandardCharsets.UTF_8))));
        }
        JsonObjectBuilder result = Json.createObjectBuilder().add("root", rootId).add("filters", filters);
        if (options.containsKey("keepChildren")) {
            result.add("keepChildren", options.get("keepChildren"));
        }
        return result.build();
    }
}
