/*
 * Posts and puts JSON to the work-order endpoints and checks the Store afterwards. payload() seeds
 * a production plan and a process with one operation and builds the request body.
 * createdWorkOrder() checks a create's answer and the resulting order, its links and its operation
 * count. The tests cover creating under each path that routes to the create job, quantity updates,
 * an extension the process operation gained, flows between operations, release through a FollowUp,
 * unknown orders alone and in a batch, payload validation messages, deprecated endpoints, and
 * modes that must not carry over between requests.
 */
package com.lanvebex.delmia.rest.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.workorder.followUp.FollowUp;
import com.lanvebex.delmia.workorder.followUp.FollowUpFactory;

import standin.Store;
import standin.TestWebApp;

class DELMfgCreateUpdateWOServicesTest {
    /**
     * POST on this path creates orders from a process; PUT updates existing ones.
     */
    private static final String FROM_PROCESS = "/resources/delmia/xappx/workorderservices/fromprocess/v1";

    /**
     * Set on every call to payload(), so createdWorkOrder and the tests refer to the plan and
     * process of the latest body built.
     */
    private static Store.BusObj plan, process;

    /**
     * Each call seeds new objects. extra is spliced in just before the closing brace, so it must
     * start with a comma.
     */
    private static String payload(String extra) throws Exception {
        TestWebApp.url();
        Store store = Store.get();
        plan = store.createObject("DELLmiProductionPlanReference", "PP-wo", "A", null, null, "admin_platform");
        process = store.createObject("DELLmiGeneralSystemReference", "PRC-wo", "A", null, null, "admin_platform");
        Store.BusObj op = store.createObject("DELLmiGeneralOperationReference", "OP-wo", "A", null, null, "admin_platform");
        store.connect("DELLmiGeneralOperationInstance", process.physicalId, op.physicalId);
        return "{\"processId\":\"" + process.physicalId + "\",\"productionPlanId\":\"" + plan.physicalId + "\"" + extra + "}";
    }

    /** The one work order a create answers, checked in the store: its quantity, linked to the plan and the process, its operation. */
    private static Store.BusObj createdWorkOrder(HttpResponse<String> r) {
        assertEquals(200, r.statusCode(), r.body());
        // The answer must be a JSON array of exactly one flat object carrying id or physicalid;
        // group 1 captures that id.
        Matcher id = Pattern.compile("^\\[\\{[^{}]*\"(?:id|physicalid)\":\"(\\w+)\"[^{}]*\\}\\]$").matcher(r.body().trim());
        assertTrue(id.matches(), r.body());
        Store store = Store.get();
        Store.BusObj wo = store.object(id.group(1));
        assertEquals("DELLmiWorkOrderReference", wo.type);
        assertEquals("2", wo.attributes.get("V_OrderQuantity"));
        // Exactly one connection, in either direction, must join the order to the plan, and
        // exactly one must join it to the process.
        for (String end : new String[] { plan.physicalId, process.physicalId }) {
            assertEquals(1, store.connections(c -> c.from.equals(wo.physicalId) && c.to.equals(end)
                    || c.to.equals(wo.physicalId) && c.from.equals(end)).size(), end);
        }
        assertEquals(1, operations(wo));
        return wo;
    }

    @Test
    void createFromProcessUnderEachApplication() throws Exception {
        // Each of the five paths goes to the same create, and each iteration builds a new plan and
        // process through payload().
        for (String path : new String[] { FROM_PROCESS, "/resources/delmia/xappx/dswo:createWorkOrdersFromProcess",
                "/resources/v1/dswo/invoke/dswo:createWorkOrdersFromProcess",
                "/resources/v2/dswo/invoke/dswo:createWorkOrdersFromProcess",
                "/resources/dswo/v1/invoke/dswo:createWorkOrdersFromProcess" }) {
            createdWorkOrder(TestWebApp.send("POST", path, payload(",\"quantity\":\"2\",\"title\":\"WO-1\"")));
        }
    }

    @Test
    void updateACreatedWorkOrder() throws Exception {
        Store.BusObj wo = createdWorkOrder(TestWebApp.send("POST", FROM_PROCESS, payload(",\"quantity\":\"2\",\"title\":\"WO-1\"")));
        // The update names the order by workorder and changes only its quantity, from 2 to 3.
        HttpResponse<String> r = TestWebApp.send("PUT", FROM_PROCESS, "{\"workorder\":\"" + wo.physicalId + "\",\"quantity\":\"3\"}");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("\"Status\":\"Update is successfully completed.\""), r.body());
        assertEquals("3", Store.get().object(wo.physicalId).attributes.get("V_OrderQuantity"));
        // its operation, recognised by its serialization from the process operation, is kept, not made again
        assertEquals(1, operations(wo));
    }

    /** The process operation switched to an area quantity after the order was made: the update adds the area extension to the order's operation. */
    @Test
    void updateAddsTheExtensionTheProcessOperationGained() throws Exception {
        Store.BusObj wo = createdWorkOrder(TestWebApp.send("POST", FROM_PROCESS, payload(",\"quantity\":\"2\",\"title\":\"WO-X\"")));
        Store store = Store.get();
        // The process's first outgoing connection leads to its operation, which gains the area
        // interface and a rate only after the order exists.
        Store.BusObj op = store.object(store.connections(c -> c.from.equals(process.physicalId)).get(0).to);
        store.addInterface(op.interfaces, "DELLmiQtyToBeProducedPerTime_Area");
        store.setAttribute(op, "DELLmiQtyToBeProducedPerTime_Area.V_QuantityToBeProducedPerTime", "5.0");
        // The order's operation id is taken before the update so the same object can be checked
        // afterwards.
        String execOp = store.connections(c -> c.from.equals(wo.physicalId) && c.type.equals("DELLmiExecHeaderOperationInstance")).get(0).to;
        HttpResponse<String> r = TestWebApp.send("PUT", FROM_PROCESS, "{\"workorder\":\"" + wo.physicalId + "\",\"quantity\":\"2\"}");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(store.object(execOp).interfaces.contains("DELLmiEOQuantity_Area"), store.object(execOp).interfaces.toString());
    }

    /** A process of two operations with a flow between them: the order starts FIRM, is found FIRM, released, and its operations carry the flow. */
    @Test
    void createdOrderIsFirmReleasableAndCarriesTheFlow() throws Exception {
        String body = payload(",\"quantity\":\"2\",\"title\":\"WO-F\"");
        Store store = Store.get();
        // The process is set to RELEASED directly in the store before the create.
        process.current = "RELEASED";
        String op1 = store.connections(c -> c.from.equals(process.physicalId)).get(0).to;
        Store.BusObj op2 = store.createObject("DELLmiGeneralOperationReference", "OP-wo2", "A", null, null, "admin_platform");
        store.setAttribute(op2, "V_Name", "Second op");
        store.setAttribute(op2, "V_EstimatedTime", "600.0");
        store.connect("DELLmiGeneralOperationInstance", process.physicalId, op2.physicalId);
        // This time-constraint connection between the two process operations is the flow the
        // order's operations must copy.
        store.connect("DELLmiTimeConstraintCnx", op1, op2.physicalId);
        // The first id in the answer is taken as the created order's.
        String wo = Pattern.compile("\"(?:id|physicalid)\":\"(\\w+)\"").matcher(TestWebApp.send("POST", FROM_PROCESS, body).body())
                .results().findFirst().orElseThrow().group(1);
        List<String> ops = store.connections(c -> c.from.equals(wo) && c.type.equals("DELLmiExecHeaderOperationInstance")).stream().map(c -> c.to).toList();
        // Exactly one execution time constraint must join two of the order's own operations.
        assertEquals(1, store.connections(c -> c.type.equals("DELLmiExecTimeConstraintRelation") && ops.contains(c.from) && ops.contains(c.to)).size());
        // The copied attributes are looked up with their owner prefixes, PLMEntity for the name
        // and DELLmiOperationReference for the estimated time.
        assertTrue(ops.stream().map(o -> store.object(o).attributes).anyMatch(a -> "Second op".equals(a.get("PLMEntity.V_Name"))
                && "600.0".equals(a.get("DELLmiOperationReference.V_EstimatedTime"))));
        // A search for FIRM orders must list the new order, showing that it was created FIRM.
        assertTrue(TestWebApp.send("POST", "/resources/v1/dswoapi/invoke/dswo:searchWorkOrders", "{\"state\":[\"FIRM\"]}").body().contains(wo));
        // The release runs as a FollowUp on the order's physical id, outside HTTP.
        FollowUp release = FollowUpFactory.createFollowUp(new matrix.db.Context(""), FollowUpFactory.ReleaseOrder);
        release.setPhysicalId(wo);
        release.execute();
        assertEquals(FollowUp.MATURITY_RELEASED, store.object(wo).current);
    }

    /**
     * Counts the order's operation instances; updates must leave this count at one.
     */
    private static int operations(Store.BusObj wo) {
        return Store.get().connections(c -> c.from.equals(wo.physicalId) && c.type.equals("DELLmiExecHeaderOperationInstance")).size();
    }

    @Test
    void updateOfAnUnknownWorkOrderChangesNothing() throws Exception {
        // An unknown order still gets a 200, with an empty array and no change.
        HttpResponse<String> r = TestWebApp.send("PUT", FROM_PROCESS, "{\"workorder\":\"NO-SUCH-WO\",\"quantity\":\"3\"}");
        assertEquals(200, r.statusCode(), r.body());
        assertEquals("[]", r.body().trim());
    }

    /** An update batch whose first order is unknown still updates the orders after it. */
    @Test
    void updateBatchWithAnUnknownWorkOrderUpdatesTheOthers() throws Exception {
        Store.BusObj wo = createdWorkOrder(TestWebApp.send("POST", FROM_PROCESS, payload(",\"quantity\":\"2\",\"title\":\"WO-B\"")));
        // The unknown first entry does not stop the batch; the second order's quantity still
        // becomes 3.
        HttpResponse<String> r = TestWebApp.send("PUT", FROM_PROCESS,
                "[{\"workorder\":\"NO-SUCH-WO\",\"quantity\":\"3\"},{\"workorder\":\"" + wo.physicalId + "\",\"quantity\":\"3\"}]");
        assertEquals(200, r.statusCode(), r.body());
        assertEquals("3", Store.get().object(wo.physicalId).attributes.get("V_OrderQuantity"));
    }

    @Test
    void payloadRules() throws Exception {
        // Each case must fail with 500 and its message. The third case also lacks a plan but
        // reports the quantity, so the quantity is checked before the plan.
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
        // The old createwofromwp path answers 500 with code Deprecated in its JSON.
        HttpResponse<String> ortems = TestWebApp.send("POST", "/resources/delmia/xappx/ortemspowerby/v1/createwofromwp/PP", "{}");
        assertEquals(500, ortems.statusCode());
        assertTrue(ortems.body().contains("\"code\":\"Deprecated\""), ortems.body());
        // Both applications still route the header job, and it answers a fixed deprecated status
        // whatever the body.
        for (String app : new String[] { "/resources/v2/dswo", "/resources/dswo/v1" }) {
            HttpResponse<String> header = TestWebApp.send("POST", app + "/invoke/dswo:createUpdateWorkOrderNetworkFromProcessHeader", "{}");
            assertEquals("{\"Status\":\"Deprecated\"}", header.body());
        }
    }

    @Test
    void requestModesDoNotLeakToTheNextRequest() throws Exception {
        // A body holding only ModeODT is accepted with 200.
        HttpResponse<String> odt = TestWebApp.send("POST", FROM_PROCESS, "{\"ModeODT\":1}");
        assertEquals(200, odt.statusCode(), odt.body());
        // the next request reads its process from the platform again (unknown here)
        HttpResponse<String> r = TestWebApp.send("POST", FROM_PROCESS, "{\"processId\":\"NO-SUCH-PROCESS\",\"productionPlanId\":\"PP\"}");
        // The error names dsprcs:expand, so the process was looked up on the platform instead of
        // the previous request's mode being reused.
        assertEquals(500, r.statusCode());
        assertTrue(r.body().contains("dsprcs:expand"), r.body());
    }
}
