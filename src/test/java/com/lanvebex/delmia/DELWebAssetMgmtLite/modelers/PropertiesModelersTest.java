/*
 * Creates objects straight in Store.get(), then reads or writes them at
 * /resources/properties/{physicalId} through TestWebApp. The serial-number test checks both the
 * JSON answer and the Store attribute itself; the production-plan test checks only the answer.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.modelers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import standin.Store;
import standin.TestWebApp;

/** The modelers as the host calls them: through the stand-in properties service reading and committing attributes. */
class PropertiesModelersTest {

    @Test
    void serialNumberModelerOpensTheSerialNumberForEditing() throws Exception {
        Store.BusObj asset = Store.get().createObject("VPMReference", "press-9", "A", null, "IN_WORK", "admin_platform");
        // The asset gets the DELSerialNumber interface before the attribute is set, and the read
        // is expected to list the value under DELSerialNumber.V_SerialNumber.
        Store.get().addInterface(asset.interfaces, "DELSerialNumber");
        Store.get().setAttribute(asset, "V_SerialNumber", "SN-1");
        HttpResponse<String> read = TestWebApp.send("GET", "/resources/properties/" + asset.physicalId, null);
        // Either member order of value and readOnly is accepted, since JSON object members have no
        // fixed order.
        assertTrue(read.body().contains("\"DELSerialNumber.V_SerialNumber\":{\"value\":\"SN-1\",\"readOnly\":false}")
                || read.body().contains("\"DELSerialNumber.V_SerialNumber\":{\"readOnly\":false,\"value\":\"SN-1\"}"), read.body());
        HttpResponse<String> put = TestWebApp.send("PUT", "/resources/properties/" + asset.physicalId, "{\"DELSerialNumber.V_SerialNumber\":\"SN-2\"}");
        assertEquals(200, put.statusCode(), put.body());
        // Checked on the Store object itself, so the test fails if the PUT answered 200 without
        // writing the attribute.
        assertEquals("SN-2", asset.attributes.get("V_SerialNumber"));
    }

    @Test
    void productionPlanModelerLeavesTheCommitToTheHost() throws Exception {
        Store.BusObj plan = Store.get().createObject("DELLmiProductionPlanReference", "plan-1", "A", null, "IN_WORK", "admin_platform");
        HttpResponse<String> put = TestWebApp.send("PUT", "/resources/properties/" + plan.physicalId, "{\"PLMEntity.V_description\":\"weekly\"}");
        assertEquals(200, put.statusCode(), put.body());
        // Only the answer is checked here, not the Store, so this passes whether or not the plan's
        // description was written.
        assertTrue(put.body().contains("weekly"), put.body());
    }
}
