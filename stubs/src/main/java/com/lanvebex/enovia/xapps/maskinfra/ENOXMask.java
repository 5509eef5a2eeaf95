// Stand-in for the platform: a mask, the ordered fields shown for an object. Built from a
// dictionary array: mask entries {"mask":name,"fields":[keys]} give the order, field
// definitions {"key",...} the fields; fields not named by a mask entry follow in array order.
package com.lanvebex.enovia.xapps.maskinfra;

import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ENOXMask {

    private final List<ENOXField> fields = new ArrayList<>();

    public ENOXMask(ENOXContext context, String maskName) {
        this(context, ENOCorpusRegistryManager.getRegistryManager().getMaskDictionary(context, maskName), maskName);
    }

    public ENOXMask(ENOXContext context, JsonArray dictionary, String maskName) {
        Set<String> order = new LinkedHashSet<>();
        Map<String, JsonObject> definitions = new LinkedHashMap<>();
        for (JsonValue v : dictionary) {
            if (v.getValueType() != JsonValue.ValueType.OBJECT) {
                continue;
            }
            JsonObject o = v.asJsonObject();
            if (o.containsKey("mask") && o.containsKey("fields")) {
                o.getJsonArray("fields").getValuesAs(jakarta.json.JsonString.class).forEach(s -> order.add(s.getString()));
            } else if (o.containsKey("key")) {
                definitions.putIfAbsent(o.getString("key"), o);
            }
        }
        order.addAll(definitions.keySet());
        for (String key : order) {
            if (definitions.containsKey(key)) {
                fields.add(new ENOXField(definitions.get(key)));
            }
        }
    }

    public List<ENOXField> getMaskFields() {
        return fields;
    }
}
