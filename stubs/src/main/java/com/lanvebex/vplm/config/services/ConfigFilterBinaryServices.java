// Stand-in for the platform: compiles configuration filters (the compiled form is the Base64 of
// the model id and the filter text).
package com.lanvebex.vplm.config.services;

import matrix.db.Context;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ConfigFilterBinaryServices {

    public String getCompiledFilterBinary(Context ctx, String filter, String modelId) {
        if (filter == null || filter.isEmpty()) {
            return null;
        }
        String plain = (modelId == null ? "" : modelId) + "\n" + filter;
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }
}
