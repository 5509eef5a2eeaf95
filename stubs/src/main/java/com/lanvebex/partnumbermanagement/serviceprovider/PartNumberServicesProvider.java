// Stand-in for the platform: gives the part number management services, on the store
// (standin.PartNumbers). Called by reflection.
package com.lanvebex.partnumbermanagement.serviceprovider;

import com.lanvebex.partnumbermanagement.services.IPartNumberServices;
import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonString;
import java.util.Hashtable;
import matrix.db.Context;
import standin.PartNumbers;

public class PartNumberServicesProvider {

    public IPartNumberServices getService(Context context, Hashtable<?, ?> modificationMode) {
        return (ctx, partNumbers, mode) -> {
            JsonArrayBuilder references = Json.createArrayBuilder();
            for (String id : partNumbers.keySet()) {
                String number = ((JsonString) partNumbers.get(id)).getString();
                PartNumbers.set(id, number, false);
                references.add(Json.createObjectBuilder().add("physicalid", id).add("partNumber", number));
            }
            return Json.createObjectBuilder().add("references", references).build();
        };
    }
}
