// Stand-in for the platform: the display labels of a mask's fields.
package com.lanvebex.enovia.xapps.maskinfra;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import jakarta.json.JsonValue;

public final class ENOXNLSLabel {

    private ENOXNLSLabel() {
    }

    /** Adds field key to label for every field of the mask to the builder and returns the built object. */
    public static JsonValue getNLSLabel(ENOXContext context, ENOXMask mask, ENOXJsonObjectBuilder builder) {
        for (ENOXField f : mask.getMaskFields()) {
            builder.add(f.getFieldKey(), f.getLabel());
        }
        return builder.build();
    }
}
