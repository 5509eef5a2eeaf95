// Stand-in for the platform: one field of a mask, from its JSON definition
// {"key","name","label","format","schemaProperty"}.
package com.lanvebex.enovia.xapps.maskinfra;

import jakarta.json.JsonObject;

/**
 * Reads a field's JSON definition; name and label default to its key.
 */
public class ENOXField {

    private final JsonObject definition;

    ENOXField(JsonObject definition) {
        this.definition = definition;
    }

    public String getFieldKey() {
        return definition.getString("key", null);
    }

    public String getFieldName() {
        return definition.getString("name", getFieldKey());
    }

    public String getFormatName() {
        return definition.getString("format", null);
    }

    public boolean isFieldHasFormat() {
        String format = getFormatName();
        return format != null && !format.isEmpty();
    }

    public String getSchemaProperty() {
        return definition.getString("schemaProperty", null);
    }

    String getLabel() {
        return definition.getString("label", getFieldKey());
    }
}
