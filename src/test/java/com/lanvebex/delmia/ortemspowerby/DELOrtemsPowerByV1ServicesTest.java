/*
 * Tests the scheduling web services two ways: over HTTP through TestWebApp.send against the API
 * prefix, and by calling the service classes, setters and BaseGetter directly with an MFContext.
 * Every test first seeds its own production plan, under its own name, in the Store singleton, and
 * some also add work orders, operations and resources linked to it. The listed HTTP jobs answer
 * 500 with code DEL880.1, while the direct calls reach the code behind that check and HTTP reads
 * then show what they wrote. Writes through a setter open a transaction with
 * startTransaction(true) and end with commitFinalMFContext before anything is read back.
 */
package com.lanvebex.delmia.ortemspowerby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.http.HttpResponse;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import jakarta.json.Json;
import jakarta.json.JsonObject;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.ortemspowerby.model.FlowIterable;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.delmia.ortemspowerby.model.MFException;
import com.lanvebex.delmia.ortemspowerby.model.MFExceptionEnum;
import com.lanvebex.delmia.ortemspowerby.model.WOGroupDependencyIterable;
import com.lanvebex.delmia.ortemspowerby.serialization.BaseGetter;
import com.lanvebex.delmia.ortemspowerby.serialization.EnvironmentDetailsSetter;
import com.lanvebex.delmia.ortemspowerby.serialization.SerializedWorkOrders;
import com.lanvebex.delmia.ortemspowerby.serialization.WorkOrderSetter;

import standin.Store;
import standin.TestWebApp;

class DELOrtemsPowerByV1ServicesTest {
    private static final String API = "/resources/delmia/xappx/v1/";

    /**
     * TestWebApp.url() is called before the Store is used; then a production plan reference owned
     * by admin_platform is created, its V_Name set to the given name, and its physical id answered
     * for use in URLs and contexts.
     */
    private static String plan(String name) throws Exception {
        TestWebApp.url();
        Store.BusObj pp = Store.get().createObject("DELLmiProductionPlanReference", name, "A", null, null, "admin_platform");
        Store.get().setAttribute(pp, "V_Name", name);
        return pp.physicalId;
    }

    /**
     * Wraps a new matrix.db.Context built with an empty argument together with the plan id; a null
     * plan is passed where all plans are listed.
     */
    private static MFContext context(String plan) throws Exception {
        return new MFContext(new matrix.db.Context(""), plan);
    }

    @Test
    void versionAndEnvironmentReads() throws Exception {
        String pp = plan("PP-read");
        // The version read needs no plan and answers a fixed object; the plan read answers the
        // V_Name set by plan as its name.
        assertEquals("{\"version\":\"1.3.1\"}", TestWebApp.send("GET", API + "version", null).body());
        HttpResponse<String> env = TestWebApp.send("GET", API + pp, null);
        assertEquals(200, env.statusCode(), env.body());
        assertTrue(env.body().contains("\"name\":\"PP-read\""), env.body());
        // A freshly seeded plan has no configuration and no criteria, so both reads answer an
        // empty array.
        assertEquals("[]", TestWebApp.send("GET", API + pp + "/configuration", null).body());
        assertEquals("[]", TestWebApp.send("GET", API + pp + "/criteria", null).body());
        // An id the Store does not hold answers 404 on criteria, unlike the 500 of the jobs in the
        // next test.
        HttpResponse<String> unknown = TestWebApp.send("GET", API + "NO-SUCH-PLAN/criteria", null);
        assertEquals(404, unknown.statusCode(), unknown.body());
    }

    @Test
    void licensedJobsAnswerTheRefusal() throws Exception {
        String pp = plan("PP-licence");
        // Fifteen method and path pairs covering environments, resources, work orders,
        // configuration, criteria, locks, the plan patch and desktops; W, L and D are fixed path
        // ids.
        String[][] jobs = { { "GET", "environments" }, { "GET", pp + "/resources" }, { "POST", pp + "/resources" },
                { "GET", pp + "/workorders" }, { "GET", pp + "/workorders/W" }, { "POST", pp + "/workorders" },
                { "POST", pp + "/configuration" }, { "POST", pp + "/criteria" }, { "POST", pp + "/lock/L" },
                { "PUT", pp + "/lock/L" }, { "DELETE", pp + "/lock/L" }, { "PATCH", pp }, { "POST", pp + "/desktops" },
                { "PUT", pp + "/desktops/D" }, { "DELETE", pp + "/desktops/D" } };
        for (String[] job : jobs) {
            // Each job is sent with no body; the assertion messages name the job, so a failure
            // shows which request answered differently.
            HttpResponse<String> r = TestWebApp.send(job[0], API + job[1], null);
            assertEquals(500, r.statusCode(), job[0] + " " + job[1]);
            assertTrue(r.body().contains("\"code\":\"DEL880.1\""), job[0] + " " + job[1] + ": " + r.body());
        }
    }

    @Test
    void desktopsBehindTheCheckAreListedAndReadOverHttp() throws Exception {
        String pp = plan("PP-desktops");
        MFContext c = context(pp);
        // The desktop is created and updated directly through the service, then listed over HTTP;
        // the list must show the updated name, shared set to false, and admin_platform as owner
        // for a context whose user was never set.
        String id = DELOPBDesktopService.createDesktop(c, "Shift view", true, "{\"zoom\":2}");
        DELOPBDesktopService.updateDesktop(c, id, "Shift view 2", false, "{\"zoom\":3}");
        HttpResponse<String> list = TestWebApp.send("GET", API + pp + "/desktops", null);
        for (String member : new String[] { "\"id\":\"" + id + "\"", "\"name\":\"Shift view 2\"", "\"shared\":false", "\"owner\":\"admin_platform\"" }) {
            assertTrue(list.body().contains(member), list.body());
        }
        // Reading one desktop answers only its stored content, the JSON string passed to
        // updateDesktop.
        assertEquals("{\"zoom\":3}", TestWebApp.send("GET", API + pp + "/desktops/" + id, null).body());
        DELOPBDesktopService.deleteDesktop(c, id);
        // After deletion the list is empty again, which also shows no other desktop exists under
        // this plan.
        assertEquals("[]", TestWebApp.send("GET", API + pp + "/desktops", null).body());
    }

    /** In debug mode each listing resets the desktop attribute cache; a second listing still answers. */
    @Test
    void desktopsAreListedTwiceInDebugMode() throws Exception {
        String pp = plan("PP-debug");
        // Two debug listings in a row; both must answer 200 and an empty array.
        for (int i = 0; i < 2; i++) {
            HttpResponse<String> r = TestWebApp.send("GET", API + pp + "/desktops?debug=true", null);
            assertEquals(200, r.statusCode(), r.body());
            assertEquals("[]", r.body());
        }
    }

    @Test
    void locksBehindTheCheck() throws Exception {
        DELOPBProductionPlanService service = new DELOPBProductionPlanService(context(plan("PP-lock")));
        // The lock asks for a date thirty days ahead, yet the answered date must lie less than one
        // day from now: with now plus thirty days requested, the date that comes back is before
        // now plus one day.
        String far = Instant.now().plus(30, ChronoUnit.DAYS).toString();
        JsonObject lock = service.acquireLock("L1", Json.createObjectBuilder().add("owner", "jdoe").add("date", far).build());
        assertTrue(Instant.parse(lock.getString("date")).isBefore(Instant.now().plus(1, ChronoUnit.DAYS)), lock.toString());

        // While L1 is held by jdoe, another owner asking for a lock under a different id, L2, gets
        // LockExist.
        MFException taken = assertThrows(MFException.class,
                () -> service.acquireLock("L2", Json.createObjectBuilder().add("owner", "other").add("date", far).build()));
        assertEquals(MFExceptionEnum.LockExist, taken.getMfType());
        // Updating L1 as an owner other than jdoe throws LockUnauthorized, and L1 stays held.
        MFException stolen = assertThrows(MFException.class,
                () -> service.updateLock("L1", Json.createObjectBuilder().add("owner", "other").add("date", far).build()));
        assertEquals(MFExceptionEnum.LockUnauthorized, stolen.getMfType());
        // The first freeLock on L1 answers true; a second one on the same id throws LockNotFound.
        assertTrue(service.freeLock("L1"));
        assertEquals(MFExceptionEnum.LockNotFound, assertThrows(MFException.class, () -> service.freeLock("L1")).getMfType());
    }

    @Test
    void configurationAndCriteriaBehindTheCheckAreReadOverHttp() throws Exception {
        String pp = plan("PP-config");
        DELOPBProductionPlanService service = new DELOPBProductionPlanService(context(pp));
        // Configuration and criteria are written directly and read over HTTP, coming back exactly
        // as written.
        service.writeConfiguration(Json.createObjectBuilder().add("horizon", 7).build());
        service.writeCriteria(Json.createArrayBuilder().add("dueDate").build());
        assertEquals("{\"horizon\":7}", TestWebApp.send("GET", API + pp + "/configuration", null).body());
        assertEquals("[\"dueDate\"]", TestWebApp.send("GET", API + pp + "/criteria", null).body());
        // GetProductionPlans, called with a context that has a null plan, answers a map from
        // physical id to plan name.
        assertEquals("PP-config", DELOPBProductionPlanService.GetProductionPlans(context(null)).get(pp));
    }

    /** A plan patched behind the check with a configuration that holds an array of several numbers keeps its new horizon. */
    @Test
    void planWithAnArrayInItsConfigurationPatchedBehindTheCheck() throws Exception {
        String pp = plan("PP-patch");
        MFContext c = context(pp);
        // startTransaction(true) opens the write before the setter parses; after
        // commitFinalMFContext the HTTP read sees the change.
        c.startTransaction(true);
        // In the body the horizon start follows an array of five numbers, so it is only stored if
        // parsing carries on past that array.
        new EnvironmentDetailsSetter(c).parseInputStream(Json.createParser(new java.io.StringReader(
                "{\"configuration\":{\"workDays\":[1,2,3,4,5]},\"horizonStart\":\"2026-03-02T08:00:00.000Z\"}")));
        DELOrtemsPowerByV1Services.commitFinalMFContext(c);
        String env = TestWebApp.send("GET", API + pp, null).body();
        // Only the prefix up to the seconds is checked, so the fraction and zone of the answer are
        // left open.
        assertTrue(env.contains("\"horizonStart\":\"2026-03-02T08:00:00"), env);
    }

    @Test
    void workOrdersBehindTheCheck() throws Exception {
        String pp = plan("PP-wos");
        // The work order reference is linked to the plan by a DELLmiWorkOrderInstance relation,
        // and the read below must list it.
        Store.BusObj wo = Store.get().createObject("DELLmiWorkOrderReference", "WO-opb", "A", null, null, "admin_platform");
        Store.get().setAttribute(wo, "V_Name", "WO-opb");
        Store.get().connect("DELLmiWorkOrderInstance", pp, wo.physicalId);
        MFContext c = context(pp);
        // The same FlowIterable and WOGroupDependencyIterable objects go to getWorkOrders and then
        // to the holder, so whatever getWorkOrders adds to them is written alongside the work
        // orders.
        FlowIterable flows = new FlowIterable(c);
        WOGroupDependencyIterable deps = new WOGroupDependencyIterable(c);
        SerializedWorkOrders sr = new SerializedWorkOrders();
        sr.setWorkOrders(DELOPBWorkOrderService.getWorkOrders(c, flows, deps));
        sr.setFlows(flows);
        sr.setWoGroupDependencies(deps);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // BaseGetter writes the holder through a generator factory made with a null configuration;
        // the output must open with the workOrders array and carry V_Name as label and the
        // physical id as id.
        new BaseGetter(Json.createGeneratorFactory(null), c, sr).write(out);
        assertTrue(out.toString().startsWith("{\"workOrders\":[{"), out.toString());
        assertTrue(out.toString().contains("\"label\":\"WO-opb\""), out.toString());
        assertTrue(out.toString().contains("\"id\":\"" + wo.physicalId + "\""), out.toString());
    }

    /** A getter answering a list of strings and numbers is written as their values. */
    @Test
    void listOfStringsAndNumbersIsWrittenAsValues() throws Exception {
        SerializedWorkOrders sr = new SerializedWorkOrders();
        // A string and an integer go in; the output holds them as a JSON string and a JSON number,
        // followed by an empty flows array although setFlows was never called.
        sr.setSeries(java.util.List.of("S-1", 2));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new BaseGetter(Json.createGeneratorFactory(null), context(plan("PP-series")), sr).write(out);
        assertEquals("{\"series\":[\"S-1\",2],\"flows\":[]}", out.toString());
    }

    @Test
    void workOrderDatesWrittenBehindTheCheck() throws Exception {
        String pp = plan("PP-wo-post");
        Store.BusObj wo = Store.get().createObject("DELLmiWorkOrderReference", "WO-post", "A", null, null, "admin_platform");
        Store.get().connect("DELLmiWorkOrderInstance", pp, wo.physicalId);
        MFContext c = context(pp);
        c.startTransaction(true);
        // The body updates the work order's start and end dates with ISO instants and no phases;
        // flows is an empty array.
        String body = "{\"workOrders\":[{\"id\":\"" + wo.physicalId + "\",\"action\":\"update\",\"startDate\":\"2026-03-02T08:00:00.000Z\","
                + "\"endDate\":\"2026-03-03T17:00:00.000Z\",\"phases\":[]}],\"flows\":[]}";
        new WorkOrderSetter(c).parseInputStream(Json.createParser(new java.io.StringReader(body)));
        DELOrtemsPowerByV1Services.commitFinalMFContext(c);
        // The raw attribute map is read from the Store; keys are qualified by
        // DELLmiUPRSystemReference, and each instant is stored with slashes in the date, an @, the
        // time and :GMT, so a time of 08:00:00.000Z becomes 08:00:00:GMT with the milliseconds
        // dropped.
        java.util.Map<String, String> stored = Store.get().object(wo.physicalId).attributes;
        assertEquals("2026/03/02@08:00:00:GMT", stored.get("DELLmiUPRSystemReference.V_ScheduledStartDate"));
        assertEquals("2026/03/03@17:00:00:GMT", stored.get("DELLmiUPRSystemReference.V_ScheduledEndDate"));
    }

    /** An allocation and a flow between two phases posted behind the check are read back. */
    @Test
    void allocationsAndFlowsWrittenBehindTheCheckReadBack() throws Exception {
        String pp = plan("PP-alloc");
        Store s = Store.get();
        Store.BusObj wo = s.createObject("DELLmiWorkOrderReference", "WO-alloc", "A", null, "FIRM", "admin_platform");
        s.connect("DELLmiWorkOrderInstance", pp, wo.physicalId);
        String[] ops = new String[2];
        for (int i = 0; i < 2; i++) {
            ops[i] = s.createObject("DELLmiExecHeaderOperationReference", "OP-alloc" + i, "A", null, "FIRM", "admin_platform").physicalId;
        }
        // connect answers the relation object; its physical id is the phase instance id used as
        // the phase id in the body, while referenceId names the operation reference.
        String instance = s.connect("DELLmiExecHeaderOperationInstance", wo.physicalId, ops[0]).physicalId;
        s.connect("DELLmiExecHeaderOperationInstance", wo.physicalId, ops[1]);
        String asset = s.createObject("VPMReference", "Machine", "A", null, null, "admin_platform").physicalId;
        // The body updates the first phase with one assigned asset at capable resource group index
        // 0 and creates flow F1 from the first operation reference to the second; the read-back
        // must show the asset and both flow ends.
        String out = postAndReadBack(pp, "{\"workOrders\":[{\"action\":\"update\",\"id\":\"" + wo.physicalId + "\",\"phases\":[{\"action\":\"update\",\"id\":\"" + instance
                + "\",\"referenceId\":\"" + ops[0] + "\",\"assignedAssets\":[{\"assetId\":\"" + asset + "\",\"capableRscGroupIndex\":0}]}]}],"
                + "\"flows\":[{\"action\":\"create\",\"id\":\"F1\",\"startPhaseId\":\"" + ops[0] + "\",\"endPhaseId\":\"" + ops[1] + "\"}]}");
        for (String member : new String[] { "\"assetId\":\"" + asset, "\"startPhaseId\":\"" + ops[0], "\"endPhaseId\":\"" + ops[1] }) {
            assertTrue(out.contains(member), out);
        }
    }

    /** A phase posted with action delete behind the check is gone from its work order. */
    @Test
    void phaseMarkedForDeletionIsDeletedBehindTheCheck() throws Exception {
        String pp = plan("PP-phase-del");
        Store s = Store.get();
        Store.BusObj wo = s.createObject("DELLmiWorkOrderReference", "WO-phase-del", "A", null, "FIRM", "admin_platform");
        s.connect("DELLmiWorkOrderInstance", pp, wo.physicalId);
        String op = s.createObject("DELLmiExecHeaderOperationReference", "OP-del", "A", null, "FIRM", "admin_platform").physicalId;
        String instance = s.connect("DELLmiExecHeaderOperationInstance", wo.physicalId, op).physicalId;
        // The phase is marked delete by its instance id, with the operation as referenceId.
        String out = postAndReadBack(pp, "{\"workOrders\":[{\"action\":\"update\",\"id\":\"" + wo.physicalId + "\",\"phases\":[{\"action\":\"delete\",\"id\":\""
                + instance + "\",\"referenceId\":\"" + op + "\"}]}],\"flows\":[]}");
        // After the commit the work order is still listed, but the operation's id appears nowhere
        // in the output.
        assertTrue(out.contains("\"id\":\"" + wo.physicalId + "\""), out);
        assertTrue(!out.contains(op), out);
    }

    /** Posts the scheduling body behind the check, commits, and answers the plan's work orders and flows as GET writes them. */
    private static String postAndReadBack(String pp, String body) throws Exception {
        // The write uses one context; each read after the commit builds a fresh one through
        // context(pp).
        MFContext c = context(pp);
        c.startTransaction(true);
        new WorkOrderSetter(c).parseInputStream(Json.createParser(new java.io.StringReader(body)));
        DELOrtemsPowerByV1Services.commitFinalMFContext(c);
        // As in workOrdersBehindTheCheck, flows goes to getWorkOrders and then to the holder; no
        // group dependencies are set on the holder here.
        FlowIterable flows = new FlowIterable(context(pp));
        SerializedWorkOrders sr = new SerializedWorkOrders();
        sr.setWorkOrders(DELOPBWorkOrderService.getWorkOrders(context(pp), flows, new WOGroupDependencyIterable(context(pp))));
        sr.setFlows(flows);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new BaseGetter(Json.createGeneratorFactory(null), context(pp), sr).write(out);
        return out.toString();
    }

    /** A flow of type O posted without a property is created, with no material need, and read back as O. */
    @Test
    void flowOfTypeOWithoutPropertyIsWrittenBehindTheCheck() throws Exception {
        String pp = plan("PP-flow-o");
        Store s = Store.get();
        Store.BusObj wo = s.createObject("DELLmiWorkOrderReference", "WO-flow-o", "A", null, "FIRM", "admin_platform");
        s.connect("DELLmiWorkOrderInstance", pp, wo.physicalId);
        String[] ops = new String[2];
        for (int i = 0; i < 2; i++) {
            ops[i] = s.createObject("DELLmiExecHeaderOperationReference", "OP-flow-o" + i, "A", null, "FIRM", "admin_platform").physicalId;
            s.connect("DELLmiExecHeaderOperationInstance", wo.physicalId, ops[i]);
        }
        // The body holds no work orders, only one flow of type O with no property field.
        String out = postAndReadBack(pp, "{\"workOrders\":[],\"flows\":[{\"action\":\"create\",\"id\":\"F1\",\"type\":\"O\",\"startPhaseId\":\"" + ops[0]
                + "\",\"endPhaseId\":\"" + ops[1] + "\"}]}");
        assertTrue(out.contains("\"startPhaseId\":\"" + ops[0]), out);
        assertTrue(out.contains("\"type\":\"O\""), out);
    }

    @Test
    void calendarsOfThePlanResource() throws Exception {
        String pp = plan("PP-cal");
        // With no resource linked, the calendars read answers 500 with a message about the
        // resource count.
        HttpResponse<String> noResource = TestWebApp.send("GET", API + pp + "/calendars", null);
        assertEquals(500, noResource.statusCode());
        assertTrue(noResource.body().contains("linked with less or more than 1 resource"), noResource.body());
        Store.BusObj root = Store.get().createObject("VPMReference", "Plant", "A", null, null, "admin_platform");
        // Linking exactly one VPMReference to the plan through CandidateResourceScopeLink lets the
        // read answer; the shift and the cycle hang off that resource.
        Store.get().connect("CandidateResourceScopeLink", pp, root.physicalId);
        Store.BusObj shift = Store.get().createObject("DELRmiShiftReference", "Day shift", "A", null, null, "admin_platform");
        Store.get().connect("DELRmiShiftRelation", root.physicalId, shift.physicalId);
        Store.BusObj cycle = Store.get().createObject("DELRmiCycleReference", "Week", "A", null, null, "admin_platform");
        // V_ShiftData holds the cycle as JSON with a bucket type, a bucket start and an empty
        // periods array.
        Store.get().setAttribute(cycle, "V_ShiftData", "{\"bucketType\":\"Week\",\"bucketStart\":1,\"periods\":[]}");
        Store.get().connect("DELRmiCycleRelation", root.physicalId, cycle.physicalId);
        HttpResponse<String> r = TestWebApp.send("GET", API + pp + "/calendars", null);
        assertEquals(200, r.statusCode(), r.body());
        // The shift has no V_Name set and is listed as a time calendar with an empty label and its
        // physical id.
        assertTrue(r.body().contains("\"timeCalendars\":[{\"label\":\"\",\"id\":\"" + shift.physicalId + "\"}]"), r.body());
        // bucketType and bucketStart from V_ShiftData must appear in the answer.
        assertTrue(r.body().contains("\"bucketType\":\"Week\"") && r.body().contains("\"bucketStart\":1"), r.body());
    }

    @Test
    void othersDesktopsAreListedOnlyWhenShared() throws Exception {
        String pp = plan("PP-sharing");
        // A second context with user jdoe creates one shared and one private desktop; the HTTP
        // list, made as the default user, shows the shared one with jdoe as owner and leaves out
        // the private one.
        matrix.db.Context other = new matrix.db.Context("");
        other.setUser("jdoe");
        String shared = DELOPBDesktopService.createDesktop(new MFContext(other, pp), "Team view", true, "{}");
        String own = DELOPBDesktopService.createDesktop(new MFContext(other, pp), "Private view", false, "{}");
        String list = TestWebApp.send("GET", API + pp + "/desktops", null).body();
        assertTrue(list.contains(shared) && list.contains("\"owner\":\"jdoe\""), list);
        assertTrue(!list.contains(own), list);
    }
}
