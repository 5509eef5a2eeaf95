/*
 * Checks that invokeCVExpandV2 throws FederatedSearchException when the index refuses an expand.
 * The payload holds one expand, nested as batch, expands, root physical_id and graph
 * descending_condition_object uql, whose uql string opens a parenthesis it never closes.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.lanvebex.federated_search.exceptions.FederatedSearchException;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import matrix.db.Context;

/** The expand v2 call on the index stand-in. */
class StructureViewCVExpandV2Test {

    @Test
    void anExpandTheIndexRefusesIsThrown() {
        JsonObject payload = Json.createObjectBuilder().add("batch", Json.createObjectBuilder().add("expands", Json.createArrayBuilder()
                .add(Json.createObjectBuilder().add("root", Json.createObjectBuilder().add("physical_id", "00000000000000000000000000000B01"))
                        .add("graph", Json.createObjectBuilder().add("descending_condition_object", Json.createObjectBuilder().add("uql", "(type:VPMReference")))))).build();
        assertThrows(FederatedSearchException.class, () -> StructureViewCVExpandV2.invokeCVExpandV2(new Context(""), payload));
    }
}
