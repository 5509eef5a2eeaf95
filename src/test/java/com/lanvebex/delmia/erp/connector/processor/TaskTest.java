/*
 * Drives the connector's Task end to end. provider() wires a service executor to the test web app,
 * with a CAS assertion held in a proxied session. Each test builds a Task from an operation, a
 * serializer and a data map, calls it, and checks both the returned Result and the objects in the
 * Store. Creation tests first put a production plan and process plans in the Store, send a B2MML
 * schedule naming them, and follow each reply's work-order id back to the Store. The update test
 * creates an order through the same path before changing it. Other tests cover query-service
 * failures, validation before any call, and the batching of operation updates.
 */
package com.lanvebex.delmia.erp.connector.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.jasig.cas.client.validation.AssertionImpl;
import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.HttpResponse;
import com.lanvebex.delmia.erp.connector.Operation;
import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.entity.create.WorkOrderOperation;
import com.lanvebex.delmia.erp.connector.processor.entity.WorkOrderCreationResponse;
import com.lanvebex.delmia.erp.connector.processor.entity.WorkOrderUpdateResponse;
import com.lanvebex.delmia.erp.connector.provider.enovia.EnoviaCsrfProvider;
import com.lanvebex.delmia.erp.connector.provider.woapi.WorkOrderAPIProvider;
import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response.UpdateOperationsResponse;
import com.lanvebex.delmia.erp.connector.security.cas.CasManager;
import com.lanvebex.delmia.erp.connector.serializer.Serializer;
import com.lanvebex.delmia.erp.connector.web.ServiceExecutor;
import com.lanvebex.delmia.erp.connector.web.ServiceRegistry;
import com.lanvebex.delmia.erp.connector.web.SessionHandler;
import com.lanvebex.delmia.erp.connector.web.UrlLoader;

import jakarta.servlet.http.HttpSession;
import matrix.db.Context;
import standin.Store;
import standin.TestWebApp;

/**
 * The ERP connector's jobs behind the licence check: a Task with the provider BaseService builds (context,
 * session holding the CAS assertion, registry), calling this server over HTTP.
 */
class TaskTest {
    /**
     * The context's role is set to this string, and the executor is given the same string.
     */
    static final String CTX = "ctx::VPLMProjectLeader.Company Name.Default";
    /**
     * Default namespace attribute that marks the root as B2MML. The schedules here are raw strings
     * and carry it on the root element.
     */
    static final String NS = "xmlns=\"http://www.mesa.org/xml/B2MML-V0600\"";

    static WorkOrderAPIProvider provider() throws Exception {
        // Its return value is discarded, and the call is made before the context and executor are
        // built.
        TestWebApp.url();
        Context context = new Context("");
        context.setRole(CTX);
        // The proxy-granting callback answers each ticket request with a new ST- id from the
        // Store, so successive service calls get distinct tickets.
        AssertionImpl assertion = new AssertionImpl(new AttributePrincipalImpl("admin_platform", Collections.emptyMap(),
                "PGT-1", (pgt, service) -> "ST-" + Store.newId()));
        // Every getAttribute call on this session returns the assertion, whatever the key, and
        // other methods answer null.
        HttpSession session = (HttpSession) Proxy.newProxyInstance(TaskTest.class.getClassLoader(),
                new Class<?>[] {HttpSession.class}, (p, m, a) -> m.getName().equals("getAttribute") ? assertion : null);
        ServiceExecutor executor = new ServiceExecutor(new SessionHandler(new UrlLoader()), new CasManager(session),
                new ServiceRegistry(context), CTX);
        // The CSRF provider shares the executor, so token fetches and work-order calls go through
        // the same session handler and CAS manager.
        return new WorkOrderAPIProvider(executor, new EnoviaCsrfProvider(executor));
    }

    static Result<Object> run(Operation op, Serializer ser, Map<DataKey, Object> data) throws Exception {
        // A new provider, and with it a new executor and session, is built for each run.
        return new Task(op, data, ser, provider()).call();
    }

    static Map<DataKey, Object> schedule(String body) {
        // Scheme and server name travel with the schedule body. The batching test hands the
        // provider the same pair directly.
        return Map.of(DataKey.PRODUCTION_SCHEDULE, body, DataKey.REQUEST_SCHEME, "http", DataKey.REQUEST_SERVER_NAME, "localhost");
    }

    static String request(String id, String title, String inner) {
        // ID and Description come first, then the caller's raw XML for times and segment
        // requirements. Nothing is escaped, so titles must not contain markup.
        return "<ProductionRequest><ID>" + id + "</ID><Description>" + title + "</Description>" + inner + "</ProductionRequest>";
    }

    /** A process plan with one operation, as the work-order creation (057) reads it from the platform. */
    static String process(String name) {
        Store store = Store.get();
        Store.BusObj process = store.createObject("DELLmiGeneralSystemReference", name, "A", null, null, "admin_platform");
        Store.BusObj op = store.createObject("DELLmiGeneralOperationReference", name + "-OP", "A", null, null, "admin_platform");
        // The operation instance runs from process to operation, and only the process id is
        // returned, to be used as ProcessSegmentID.
        store.connect("DELLmiGeneralOperationInstance", process.physicalId, op.physicalId);
        return process.physicalId;
    }

    static String plan() {
        // The plan's physical id becomes the schedule ID in XML, or the productionplanid scheme
        // value in JSON.
        return Store.get().createObject("DELLmiProductionPlanReference", "PP-erp", "A", null, null, "admin_platform").physicalId;
    }

    /** The work order a reply names, in the store, serialized from the process. */
    static Store.BusObj created(WorkOrderCreationResponse reply) {
        // Response is null when creation failed, and the Outcome is then shown as the failure
        // message.
        assertNotNull(reply.Reply.Response, reply.Reply.Outcome);
        Store.BusObj wo = Store.get().object(reply.Reply.Response.id);
        assertEquals("DELLmiWorkOrderReference", wo.type);
        // Exactly one connection must run from the new work order to the process named in the
        // request.
        assertEquals(1, Store.get().connections(c -> c.from.equals(wo.physicalId) && c.to.equals(reply.Request.processId)).size());
        return wo;
    }

    @Test
    void createFromXmlScheduleOfTwoRequests() throws Exception {
        String plan = plan(), proc1 = process("PROC1"), proc2 = process("PROC2");
        // R1 carries an end time and a produced quantity of 12, while R2 names only its process.
        String xml = "<ProductionSchedule " + NS + "><ID>" + plan + "</ID>"
                + request("R1", "Order one", "<EndTime>2027-01-10T10:00:00Z</EndTime><SegmentRequirement><ProcessSegmentID>" + proc1
                        + "</ProcessSegmentID><MaterialRequirement><MaterialUse>Produced</MaterialUse><Quantity><QuantityString>12"
                        + "</QuantityString></Quantity></MaterialRequirement></SegmentRequirement>")
                + request("R2", "Order two", "<SegmentRequirement><ProcessSegmentID>" + proc2 + "</ProcessSegmentID></SegmentRequirement>")
                + "</ProductionSchedule>";
        Result<Object> r = run(Operation.CreateOrdersFromProductionSchedule, Serializer.XML, schedule(xml));
        assertTrue(r.Outcome.IsSuccess(), r.Outcome.toString());
        WorkOrderCreationResponse[] replies = (WorkOrderCreationResponse[]) r.Response;
        assertEquals(2, replies.length);
        // The test relies on replies coming back in request order, so index 0 belongs to R1.
        Store.BusObj one = created(replies[0]);
        assertEquals("Order one", one.attributes.get("PLMEntity.V_Name"));
        // The produced material requirement's QuantityString is stored as the order quantity, as
        // the string 12.
        assertEquals("12", one.attributes.get("V_OrderQuantity"));
        // The plan id is read from the schedule's own ID and echoed on R2's reply too.
        assertEquals(plan, replies[1].Request.productionPlanId);
        assertEquals("Order two", created(replies[1]).attributes.get("PLMEntity.V_Name"));
    }

    @Test
    void createV2FromJsonTakesThePlanByScheme() throws Exception {
        String plan = plan(), proc = process("PROC3");
        // The V2 JSON form has no schedule ID. The plan is taken from the
        // productProductionRuleIDGroup entry whose schemeID is productionplanid, and a UnitID
        // parameter rides along.
        String json = "{\"productionRequest\":[{\"description\":[{\"value\":\"Order V2\"}],"
                + "\"productProductionRuleIDGroup\":[{\"schemeID\":\"productionplanid\",\"value\":\"" + plan + "\"}],"
                + "\"segmentRequirement\":[{\"processSegmentID\":{\"value\":\"" + proc + "\"},\"productionParameter\":[{\"parameter\":"
                + "{\"id\":{\"value\":\"UnitID\"},\"value\":[{\"valueString\":{\"value\":\"SN-1\"}}]}}]}]}]}";
        Result<Object> r = run(Operation.CreateOrdersFromProductionScheduleV2, Serializer.JSON, schedule(json));
        assertTrue(r.Outcome.IsSuccess(), r.Outcome.toString());
        WorkOrderCreationResponse[] replies = (WorkOrderCreationResponse[]) r.Response;
        assertEquals(plan, replies[0].Request.productionPlanId);
        assertEquals("Order V2", created(replies[0]).attributes.get("PLMEntity.V_Name"));
    }

    @Test
    void updateWithOperations() throws Exception {
        // The order is created through the same Task path, so the update points at a real work
        // order and operation usage.
        Result<Object> c = run(Operation.CreateOrdersFromProductionSchedule, Serializer.XML, schedule("<ProductionSchedule " + NS + "><ID>" + plan()
                + "</ID>" + request("R1", "Order", "<SegmentRequirement><ProcessSegmentID>" + process("PROC4") + "</ProcessSegmentID></SegmentRequirement>")
                + "</ProductionSchedule>"));
        Store.BusObj wo = created(((WorkOrderCreationResponse[]) c.Response)[0]);
        // The operation is found through the header operation instance that creation connected
        // from the work order.
        String op = Store.get().connections(x -> x.from.equals(wo.physicalId) && x.type.equals("DELLmiExecHeaderOperationInstance")).get(0).to;
        // In an update, ProcessSegmentID names the work order itself. A nested SegmentRequirement
        // names the operation, with its earliest start and latest end times.
        String xml = "<ProductionSchedule " + NS + ">" + request("R1", "Renamed", "<StartTime>2027-02-01T08:00:00Z</StartTime>"
                + "<EndTime>2027-02-05T08:00:00Z</EndTime><SegmentRequirement><ProcessSegmentID>" + wo.physicalId
                + "</ProcessSegmentID><MaterialRequirement><MaterialUse>Produced</MaterialUse><Quantity><QuantityString>7"
                + "</QuantityString></Quantity></MaterialRequirement><SegmentRequirement><ProcessSegmentID>" + op + "</ProcessSegmentID><EarliestStartTime>"
                + "2027-02-02T08:00:00Z</EarliestStartTime><LatestEndTime>2027-02-03T08:00:00Z</LatestEndTime>"
                + "</SegmentRequirement></SegmentRequirement>") + "</ProductionSchedule>";
        Result<Object> r = run(Operation.UpdateOrdersFromProductionSchedule, Serializer.XML, schedule(xml));
        assertTrue(r.Outcome.IsSuccess(), r.Outcome.toString());
        WorkOrderUpdateResponse[] replies = (WorkOrderUpdateResponse[]) r.Response;
        assertEquals(1, replies.length);
        assertEquals(wo.physicalId, replies[0].Request.processId);
        assertEquals("Update is successfully completed.", replies[0].Reply.OrderResponse.Status);
        assertEquals("Renamed", wo.attributes.get("PLMEntity.V_Name"));
        assertEquals("7", wo.attributes.get("V_OrderQuantity"));
        // Dates written to the platform use a year/month/day@time:GMT form. The request's end time
        // becomes the work order's due date.
        assertEquals("2027/02/05@08:00:00:GMT", wo.attributes.get("DELLmiUPRSystemReference.V_DueDate"));
        // No separate operations outcome is reported here. The operation's target start is still
        // set from EarliestStartTime, as the next line shows.
        assertNull(replies[0].Reply.OperationsOutcome);
        assertEquals("2027/02/02@08:00:00:GMT", Store.get().object(op).attributes.get("DELLmiOperationUPRReference.V_TargetStartDate"));
    }

    /** Status and export read the 067 work-order query service, which is licensed: its refusal comes back. */
    @Test
    void statusAndExportCarryTheQueryServiceAnswer() throws Exception {
        // Each of the three operations gets the same order and operation ids and must fail with
        // the ERROR response passed on from the query service.
        for (Operation op : List.of(Operation.ReportOrderStatus, Operation.ReportOperationStatus, Operation.ExportOrder)) {
            Result<Object> r = run(op, Serializer.XML, Map.of(DataKey.ORDER_ID, "ABC", DataKey.OPERATION_ID, "ABC"));
            assertTrue(r.Outcome.IsFailure(), op.name());
            assertEquals(HttpResponse.ERROR, r.Outcome.GetResponse(), op.name());
        }
    }

    @Test
    void invalidSchedulesAreRefusedBeforeAnyCall() throws Exception {
        // Two invalid cases are built: an empty SegmentRequirement gives no process, and a
        // schedule without an ID gives no plan.
        String noProcess = "<ProductionSchedule " + NS + "><ID>P</ID>" + request("R", "T", "<SegmentRequirement/>") + "</ProductionSchedule>";
        String noPlan = "<ProductionSchedule " + NS + ">" + request("R", "T",
                "<SegmentRequirement><ProcessSegmentID>X</ProcessSegmentID></SegmentRequirement>") + "</ProductionSchedule>";
        assertEquals(HttpResponse.INVALID_REQUEST, run(Operation.CreateOrdersFromProductionSchedule, Serializer.XML, schedule(noProcess)).Outcome.GetResponse());
        assertEquals(HttpResponse.INVALID_REQUEST, run(Operation.CreateOrdersFromProductionSchedule, Serializer.XML, schedule(noPlan)).Outcome.GetResponse());
        // V2 with the XML serializer also refuses the schedule that has no plan.
        assertEquals(HttpResponse.INVALID_REQUEST, run(Operation.CreateOrdersFromProductionScheduleV2, Serializer.XML, schedule(noPlan)).Outcome.GetResponse());
        // The rule id group has a value but no schemeID, so no plan can be found.
        String noScheme = "{\"productionRequest\":[{\"description\":[{\"value\":\"T\"}],\"productProductionRuleIDGroup\":[{\"value\":\"X\"}],"
                + "\"segmentRequirement\":[{\"processSegmentID\":{\"value\":\"X\"}}]}]}";
        assertEquals(HttpResponse.INVALID_REQUEST, run(Operation.CreateOrdersFromProductionScheduleV2, Serializer.JSON, schedule(noScheme)).Outcome.GetResponse());
        // Text that is not XML at all also yields INVALID_REQUEST rather than ERROR.
        assertEquals(HttpResponse.INVALID_REQUEST, run(Operation.CreateOrdersFromProductionSchedule, Serializer.XML, schedule("not xml")).Outcome.GetResponse());
    }

    /** 250 operations go out as three PATCH batches (100, 100, 50) to the platform's update service. */
    @Test
    void operationUpdatesGoInBatchesOfOneHundred() throws Exception {
        List<WorkOrderOperation> ops = new ArrayList<>();
        List<Store.BusObj> objects = new ArrayList<>();
        for (int i = 0; i < 250; i++) {
            Store.BusObj o = Store.get().createObject("DELLmiExecHeaderOperationReference", "OP" + i, "A", null, "IN_WORK", "admin_platform");
            WorkOrderOperation op = new WorkOrderOperation();
            op.operationInstancePhysicalId = o.physicalId;
            // The two instants differ by 3,600,000 ms, one hour, which shows up in the stored
            // start and end below.
            op.TargetStartDate = new Date(1_800_000_000_000L);
            op.TargetEndDate = new Date(1_800_003_600_000L);
            ops.add(op);
            objects.add(o);
        }
        Result<UpdateOperationsResponse> r = provider().UpdateOperationsFromProductionRequest(ops, "http", "localhost");
        assertTrue(r.Outcome.IsSuccess(), r.Outcome.toString());
        // The detail description reports 50, matching the last batch of 250 = 100 + 100 + 50.
        assertEquals("50", r.Response.responseDetailDescription);
        assertEquals("2027/01/15@08:00:00:GMT", objects.get(0).attributes.get("DELLmiOperationUPRReference.V_TargetStartDate"));
        assertEquals("2027/01/15@09:00:00:GMT", objects.get(249).attributes.get("DELLmiOperationUPRReference.V_TargetEndDate"));

        // The first operation is repointed to an id the Store does not hold. op() returns element
        // 0 of the list.
        op(ops).operationInstancePhysicalId = "UNKNOWN";
        // A single unknown operation fails its one batch, and the response carries the generic
        // error text.
        Result<UpdateOperationsResponse> missing = provider().UpdateOperationsFromProductionRequest(List.of(op(ops)), "http", "localhost");
        assertTrue(missing.Outcome.IsFailure());
        assertEquals("An error has occurred.", missing.Response.responseDescription);
        assertNull(objects.get(0).attributes.get("V_Unused"));
    }

    private static WorkOrderOperation op(List<WorkOrderOperation> ops) {
        return ops.get(0);
    }
}
