// Stand-in for the platform: the part number management services. Called by reflection.
package com.lanvebex.partnumbermanagement.services;

import jakarta.json.JsonObject;
import java.util.Hashtable;
import matrix.db.Context;

public interface IPartNumberServices {

    /**
     * Input {physicalid: partNumber, ...}; answers {"references":[{"physicalid":..,"partNumber":..}, ...]}.
     */
    JsonObject setPartNumbers(Context context, JsonObject partNumbers, Hashtable<?, ?> modificationMode) throws Exception;
}
