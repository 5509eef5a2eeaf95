package com.lanvebex.delmia.rest.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import standin.Store;
import standin.TestWebApp;

class DELMfgCreateUpdateWOServicesTest {
    private static final String FROM_PROCESS = "/resources/delmia/xappx/workorderservices/fromprocess/v1";

    private static String payload(String extra) throws Exception {
        TestWebApp.url();
        Store store = Store.get();
        Store.BusObj plan = store.createObject("DELLmiProductionPlanReference", "PP-wo", "A", null, null, "admin_platform");
        Store.BusObj process = store.createObject("DELLmiGeneralSystemReference", "PRC-wo", "A", null, null, "admin_platform");
        Store.BusObj op = store.createObject("DELLmiGeneralOperationReference", "OP-wo", "A", null, null, "admin_platform");
        store.connect("DELLmiGeneralOperationInstance", process.physicalId, op.physicalId);
        return "{\"processId\":\"" + process.physicalId + "\",\"productionPlanId\":\"" + plan.physicalId + "\"" + extra + "}";
    }

    /** The plan is read from the platform's process expand; saving needs the work-order CRUD corpus. */
    private static void assertCreatedOrStoppedAtTheSave(HttpResponse<String> r) {
        if (r.statusCode() == 200) {
            assertTrue(r.body().startsWith("[{"), r.body());
        } else {
            assertTrue(r.body().contains("SaveCreateUpdateWO"), r.body());
        }
    }

    @Test
    void createFromProcessUnderEachApplication() throws Exception {
        for (String path : new String[] { FROM_PROCESS, "/resources/delmia/xappx/dswo:createWorkOrdersFromProcess",
                "/resources/v1/dswo/invoke/dswo:createWorkOrdersFromProcess",
                "/resources/v2/dswo/invoke/dswo:createWorkOrdersFromProcess",
                "/resources/dswo/v1/invoke/dswo:createWorkOrdersFromProcess" }) {
            assertCreatedOrStoppedAtTheSave(TestWebApp.send("POST", path, payload(",\"quantity\":\"2\",\"title\":\"WO-1\"")));
        }
    }

    @Test
    void updateOfAnUnknownWorkOrderChangesNothing() throws Exception {
        HttpResponse<String> r = TestWebApp.send("PUT", FROM_PROCESS, "{\"workorder\":\"NO-SUCH-WO\",\"quantity\":\"3\"}");
        assertEquals(200, r.statusCode(), r.body());
        assertEquals("[]", r.body().trim());
    }

    @Test
    void payloadRules() throws Exception {
        String[][] cases = { { "{\"processId\":\"P\",\"foo\":\"1\"}", "Unexpected parameter in the payload: foo" },
                { "{\"quantity\":\"1\"}", "No process id (processId) or work order id (workorder) in the payload." },
                { "{\"processId\":\"P\",\"quantity\":\"1.5\"}", "quantity 1.5 is not a whole number" },
                { "{\"processId\":\"P\",\"quantity\":\"2\"}", "No production plan (productionPlanId) in the payload." } };
        for (String[] c : cases) {
            HttpResponse<String> r = TestWebApp.send("POST", FROM_PROCESS, c[0]);
            assertEquals(500, r.statusCode(), c[0]);
            assertTrue(r.body().contains(c[1]), c[0] + ": " + r.body());
        }
    }

    @Test
    void deprecatedEndpointsAnswerAsWritten() throws Exception {
        HttpResponse<String> ortems = TestWebApp.send("POST", "/resources/delmia/xappx/ortemspowerby/v1/createwofromwp/PP", "{}");
        assertEquals(500, ortems.statusCode());
        assertTrue(ortems.body().contains("\"code\":\"Deprecated\""), ortems.body());
        for (String app : new String[] { "/resources/v2/dswo", "/resources/dswo/v1" }) {
            HttpResponse<String> header = TestWebApp.send("POST", app + "/invoke/dswo:createUpdateWorkOrderNetworkFromProcessHeader", "{}");
            assertEquals("{\"Status\":\"Deprecated\"}", header.body());
        }
    }

    @Test
    void requestModesDoNotLeakToTheNextRequest() throws Exception {
        HttpResponse<String> odt = TestWebApp.send("POST", FROM_PROCESS, "{\"ModeODT\":1}");
        assertEquals(200, odt.statusCode(), odt.body());
        // the next request reads its process from the platform again (unknown here)
        HttpResponse<String> r = TestWebApp.send("POST", FROM_PROCESS, "{\"processId\":\"NO-SUCH-PROCESS\",\"productionPlanId\":\"PP\"}");
        assertEquals(500, r.statusCode());
        assertTrue(r.body().contains("dsprcs:expand"), r.body());
    }
}
