/*
 * Drives the asset-management utility classes directly. Requests and sessions are built as
 * java.lang.reflect.Proxy instances, and data lives in the Store returned by Store.get(). Each
 * test builds its own resources through INavBusObjectUtil, links them, then checks what a utility
 * returns or what the Store holds afterwards. Helpers build a plain or signed-in request over a
 * session map, a Context carrying a role, and resources with a discipline. text() flattens nested
 * results into one string that the assertions search. Each test names its objects with its own
 * prefix, so lookups by name among all Store objects find exactly one match.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ProductionPlanUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceFlowUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetLiteUtil;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.service.ImportExportLiteService;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ImportExportRulesTest;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ImportUtil;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.util.ReportConfigurations;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.CapacityCalendarUtil;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.ExecutionValidationUtil;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.SchedulingReadinessUtil;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.SerializedAssetPoolLiteUtil;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.ShiftPatternLiteUtil;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.ValidationInterface;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.WorkPlanUtil;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.OrganizationNavigationController;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.services.PreAssignedRscProvider;

import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.jasig.cas.client.validation.AssertionImpl;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;
import matrix.db.Context;
import standin.SignInFilter;
import standin.Store;
import standin.TestWebApp;

/** The asset-management jobs behind their licence check: what each work method calls, with the arguments it builds. */
public class AssetMgmtJobsTest {

    /**
     * The request as the entry point hands it on, in a session without sign-in (so no index service). APP_NAME as the
     * ODT client sends it (kept by InitArguments): FAM would read production plans from the order-data service.
     */
    static HttpServletRequest request(Context ctx, Map<String, String> parameters) throws Exception {
        // Passes a new, mutable session map. The session proxy writes straight into the map it is
        // given, and Map.of would throw on that put.
        return request(ctx, parameters, new HashMap<>());
    }

    /** A request in a signed-in session (the validation threads take their own context from it). */
    static HttpServletRequest signedIn(Context ctx) throws Exception {
        // The assertion is built from the user name alone, without the principal, proxy-granting
        // ticket and ticket callback that the overload below supplies.
        return request(ctx, Map.of(), new HashMap<>(Map.of(SignInFilter.ASSERTION, new AssertionImpl("admin_platform"))));
    }

    /** The same as the sign-in makes it: its proxy tickets open the index services. */
    public static HttpServletRequest signedIn(Context ctx, Map<String, String> parameters) throws Exception {
        TestWebApp.url(); // the index services answer there
        // The principal carries a proxy-granting ticket and a callback that answers each ticket
        // request with ST- plus a new Store.newId() value.
        AssertionImpl signIn = new AssertionImpl(new AttributePrincipalImpl("admin_platform", Map.of(), "PGT-1", (pgt, service) -> "ST-" + Store.newId()));
        return request(ctx, parameters, new HashMap<>(Map.of(SignInFilter.ASSERTION, signIn)));
    }

    /**
     * Builds the session and request proxies. The request reads parameters from a copy with
     * APP_NAME defaulted, keeps attributes in its own map, and returns the one session built here
     * on every getSession call.
     */
    static HttpServletRequest request(Context ctx, Map<String, String> parameters, Map<String, Object> sessionAttributes) throws Exception {
        Map<String, Object> attributes = new HashMap<>();
        // The session reads and writes the caller's sessionAttributes map directly, so values
        // placed there beforehand, such as the sign-in assertion, are visible. Every other session
        // method answers null.
        HttpSession session = (HttpSession) Proxy.newProxyInstance(AssetMgmtJobsTest.class.getClassLoader(), new Class<?>[] {HttpSession.class},
                (proxy, m, a) -> switch (m.getName()) {
                    case "getAttribute" -> sessionAttributes.get((String) a[0]);
                    case "setAttribute" -> sessionAttributes.put((String) a[0], a[1]);
                    case "getId" -> "test-session";
                    default -> null;
                });
        // Copied before putIfAbsent because callers pass Map.of, which rejects changes. For
        // example, Map.of() ends with APP_NAME=ODT, while Map.of("APP_NAME", "FAM") keeps FAM.
        Map<String, String> p = new HashMap<>(parameters);
        p.putIfAbsent("APP_NAME", "ODT");
        HttpServletRequest r = (HttpServletRequest) Proxy.newProxyInstance(AssetMgmtJobsTest.class.getClassLoader(), new Class<?>[] {HttpServletRequest.class},
                (proxy, m, a) -> switch (m.getName()) {
                    case "getParameter" -> p.get((String) a[0]);
                    case "getAttribute" -> attributes.get((String) a[0]);
                    case "setAttribute" -> attributes.put((String) a[0], a[1]);
                    case "getAttributeNames" -> java.util.Collections.enumeration(attributes.keySet());
                    case "getParameterNames" -> java.util.Collections.enumeration(p.keySet());
                    case "getParameterMap" -> new HashMap<String, String[]>();
                    // Always GET here, while the request in ImportExportRulesTest answers POST.
                    case "getMethod" -> "GET";
                    case "getSession" -> session;
                    case "toString" -> "test request";
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == a[0];
                    // Other methods answer false, 0 or null by return type. There is no 0L case,
                    // so a long-returning method such as getDateHeader would fail when null is
                    // unboxed.
                    default -> m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? 0 : null;
                });
        // Every request built here carries ctx under ContextKey; tests that want the session's
        // context set it again after the call.
        DELWebInfrastructureBaseRestService.setParameter(r, "ContextKey", ctx);
        return r;
    }

    /** The context as the sign-in gives it: with a security context. */
    public static Context context() {
        // A fresh Context on each call. Tests that take the session's context copy this role onto
        // it with setRole.
        Context ctx = new Context("");
        ctx.setRole("ctx::VPLMProjectLeader.Company Name.Default");
        return ctx;
    }

    /** A result as text, arrays included. */
    static String text(Object o) {
        // Arrays become lists first, so their elements are printed rather than the array's
        // identity string.
        if (o instanceof Object[] a) {
            return text(java.util.Arrays.asList(a));
        }
        // Maps print as {k=v, } with a trailing separator. For example, an id mapped to an empty
        // map prints as {id={}, }, which is the ={} that resourceFlowJobs looks for. The same form
        // is what makes StartDateTime= searches work.
        if (o instanceof Map<?, ?> m) {
            StringBuilder b = new StringBuilder("{");
            m.forEach((k, v) -> b.append(k).append('=').append(text(v)).append(", "));
            return b.append('}').toString();
        }
        // Collections print each element through text, in List.toString form such as [a, b].
        if (o instanceof java.util.Collection<?> c) {
            return c.stream().map(AssetMgmtJobsTest::text).toList().toString();
        }
        // Anything else goes through String.valueOf, so null prints as null.
        return String.valueOf(o);
    }

    /** A resource made as the create job (POST /v0/resource) makes it: the discipline first in its interface list. */
    static Oxid resource(Context ctx, String name, String discipline, String... interfaces) throws Exception {
        // Copied into an ArrayList so the discipline can be inserted at index 0. For example,
        // resource(ctx, "SP-Plant", "Organizational", "Resource") passes [Organizational,
        // Resource], while a null discipline passes the interfaces unchanged.
        List<String> types = new java.util.ArrayList<>(List.of(interfaces));
        if (discipline != null) {
            types.add(0, discipline);
        }
        // Created as a VPMReference with no request and with PLM_ExternalID set to the name; the
        // OXID is then read off the returned object.
        INavBusObject nav = new INavBusObjectUtil(ctx, null).genericCreateINavBusObject("VPMReference", null, types, new HashMap<>(Map.of("PLM_ExternalID", name)));
        return IRPCLiteUtil.getOxidFromNavBus(nav);
    }

    @Test
    void capacityCalendarOnAResourceCreatedWithItsDiscipline() throws Exception {
        Context ctx = context();
        CapacityCalendarUtil util = new CapacityCalendarUtil(ctx, request(ctx, Map.of()));
        Oxid plant = resource(ctx, "CC-Plant", "Organizational");
        // One period with duration 8, one copy and throughput 1, in day buckets starting monday;
        // the plant carries only the Organizational discipline.
        INavBusObject week = util.createCapacityCalendar("CC-Week", null, Json.createObjectBuilder().add("bucketStart", "monday").add("bucketType", "day")
                .add("periods", Json.createArrayBuilder().add(Json.createObjectBuilder().add("duration", 8).add("copies", 1).add("throughput", 1))).build());
        // The calendar is passed by the OXID of its creation result, with false and null for the
        // last two arguments.
        Map<String, Object> done = util.associateCapacityCalendarToTargetOrgResource(plant, IRPCLiteUtil.getOxidFromNavBus(week), false, null);
        assertTrue(done.containsKey(CapacityCalendarUtil.successfulAssociatedStr), text(done));
    }

    @Test
    void shiftPatternJobs() throws Exception {
        Context ctx = context();
        HttpServletRequest req = request(ctx, Map.of());
        // The plant gets the Organizational discipline, while the press gets no discipline but the
        // DELSerialNumber interface. The pattern goes to the plant as an org resource and to the
        // press as an execution resource.
        Oxid plant = resource(ctx, "SP-Plant", "Organizational", "Resource");
        Oxid press = resource(ctx, "SP-Press", null, "Resource", "DELSerialNumber");
        // POST /v0/shiftPattern on the plant; POST and GET answer the pattern under its OXID
        ShiftPatternLiteUtil util = new ShiftPatternLiteUtil(ctx, req);
        INavBusObject pattern = util.createShiftPattern("SP-Day", null, Json.createArrayBuilder().build());
        Oxid p = IRPCLiteUtil.getOxidFromNavBus(pattern);
        // The OXID read back through JsonLiteUtil must equal the one taken from the creation
        // result, so both paths name the pattern the same way.
        assertEquals(p, new JsonLiteUtil(ctx).getHashMapFromNavBusObj(pattern, "false", req).get("OXID"));
        util.associateShiftPatternToTargetOrgResource(plant, List.of(p));
        // GET /v0/shiftPattern/orgResource
        assertTrue(text(new ShiftPatternLiteUtil(ctx, req).getShiftPatternPrimaryListForResource(plant)).contains(p.getPhysicalid()));
        // POST then GET /v0/shiftPattern/serializedResource (the job hands the patterns first)
        new ShiftPatternLiteUtil(ctx, req).associateShiftPatternToExecutionResource(List.of(p), List.of(press), "2026-01-01T00:00:00Z", null, true, null, null);
        assertTrue(text(new ShiftPatternLiteUtil(ctx, req).getShiftPatternListForResource(press)).contains(p.getPhysicalid()));
    }

    @Test
    void shiftPatternsOfAnAssetWithoutAnyAreAnEmptyList() throws Exception {
        Context ctx = context();
        // An asset without a pattern must answer an empty map, not null. Comparing with Map.of()
        // passes for any empty Map implementation, since map equality compares entries.
        Oxid press = resource(ctx, "SP-NewPress", null, "Resource", "DELSerialNumber");
        // GET /v0/shiftPattern/serializedResource on an asset that has no pattern yet
        assertEquals(Map.of(), new ShiftPatternLiteUtil(ctx, request(ctx, Map.of())).getShiftPatternListForResource(press));
    }

    @Test
    void aPatternAssignedTwiceToOneAssetListsEachAssignment() throws Exception {
        Context ctx = context();
        HttpServletRequest req = request(ctx, Map.of());
        Oxid press = resource(ctx, "SP-Press2", null, "Resource", "DELSerialNumber");
        Oxid p = IRPCLiteUtil.getOxidFromNavBus(new ShiftPatternLiteUtil(ctx, req).createShiftPattern("SP-Late", null, Json.createArrayBuilder().build()));
        // The same pattern goes to the same press twice with two different start timestamps; the
        // listing must keep both, so the second assignment may not replace the first.
        new ShiftPatternLiteUtil(ctx, req).associateShiftPatternToExecutionResource(List.of(p), List.of(press), "2026-01-01T00:00:00Z", null, true, null, null);
        new ShiftPatternLiteUtil(ctx, req).associateShiftPatternToExecutionResource(List.of(p), List.of(press), "2026-02-01T00:00:00Z", null, true, null, null);
        // GET /v0/shiftPattern/orgResource: one entry per assignment, each with its own start
        String listed = text(new ShiftPatternLiteUtil(ctx, req).getShiftPatternPrimaryListForResource(press));
        // Both starts must appear as StartDateTime= entries, which relies on text() printing maps
        // as key=value.
        assertTrue(listed.contains("StartDateTime=2026-01-01") && listed.contains("StartDateTime=2026-02-01"), listed);
    }

    @Test
    void shiftPatternAssignedToTwoAssetsListsBoth() throws Exception {
        Context ctx = context();
        HttpServletRequest req = request(ctx, Map.of());
        Oxid robot1 = resource(ctx, "SP-Robot1", null, "Resource", "DELSerialNumber");
        Oxid robot2 = resource(ctx, "SP-Robot2", null, "Resource", "DELSerialNumber");
        Oxid p = IRPCLiteUtil.getOxidFromNavBus(new ShiftPatternLiteUtil(ctx, req).createShiftPattern("SP-Night", null, Json.createArrayBuilder().build()));
        new ShiftPatternLiteUtil(ctx, req).associateShiftPatternToExecutionResource(List.of(p), List.of(robot1), "2026-01-01T00:00:00Z", null, true, null, null);
        new ShiftPatternLiteUtil(ctx, req).associateShiftPatternToExecutionResource(List.of(p), List.of(robot2), "2026-02-01T00:00:00Z", null, true, null, null);
        // GET /v0/shiftPattern/Association
        Map<?, ?> assets = (Map<?, ?>) new ShiftPatternLiteUtil(ctx, req).getAssetListForShiftPatternList(List.of(p), true).get(p.toString());
        // The answer is keyed by the pattern's OXID string, and its value by each asset's OXID
        // string; exactly the two robots must appear.
        assertEquals(java.util.Set.of(robot1.toString(), robot2.toString()), assets.keySet(), text(assets));
        // Each robot keeps its own start, so per-asset data is not merged across the pattern's
        // assignments.
        assertTrue(text(assets.get(robot1.toString())).contains("StartDateTime=2026-01-01"), text(assets));
        assertTrue(text(assets.get(robot2.toString())).contains("StartDateTime=2026-02-01"), text(assets));
    }

    @Test
    void importWithoutARootThenExportItsRows() throws Exception {
        HttpServletRequest req = signedIn(context(), Map.of("APP_NAME", "FAM"));
        Context ctx = com.matrixone.servlet.Framework.getContext(req); // the session's, as the entry point takes it
        ctx.setRole(context().getRole());
        DELWebInfrastructureBaseRestService.setParameter(req, "ContextKey", ctx);
        // ImportUtil is built before ctx.start(true) here, while ImportExportRulesTest starts the
        // context first; both tests expect Success. The CSV has a Level 0 plant and a Level 1 line
        // and no description column.
        ImportUtil importer = new ImportUtil(req, ctx, ImportExportRulesTest.file("plant.csv", "Level,V_Name,Resource Type\n0,IE-Plant,Organizational\n1,IE-Line,Organizational\n"), "FAM");
        ctx.start(true);
        Map<String, Object> imported = importer.validateImportData(Json.createObjectBuilder().build(), true);
        assertEquals("Success", imported.get("Action"), text(imported));
        // Looked up by V_Name; the IE- prefix keeps the match unique in the shared Store.
        String plant = Store.get().objects(o -> "IE-Plant".equals(standin.DbSelect.attribute(o, "V_Name"))).get(0).physicalId;
        ReportConfigurations report = new ReportConfigurations();
        report.setReportType("AllDescendants");
        JsonArray rows = ImportExportLiteService.getReports(ctx, req, report, List.of(new IRPCLiteUtil(ctx, req).convertPhysicalID2OXID(plant)), new HashMap<>(Map.of("DEPTH", -1)),
                Json.createObjectBuilder().add("PLM_ExternalID", "Name").build());
        assertEquals(2, rows.size(), rows.toString()); // the plant and its line
        // Row 0 is the plant itself, ahead of its line.
        assertEquals(plant, rows.getJsonObject(0).getString("physicalid"));
    }

    @Test
    void executionValidationOfAPlantWithItsPlansPasses() throws Exception {
        Context ctx = context();
        HttpServletRequest req = signedIn(ctx, Map.of("APP_NAME", "FAM"));
        Oxid plant = resource(ctx, "EV-Plant", "Organizational", "Resource");
        Oxid line = resource(ctx, "EV-Line", "Organizational", "Resource");
        Oxid robot = resource(ctx, "EV-Robot", null, "Resource", "DELSerialNumber");
        // Builds the chain plant, line, robot with VPMInstance connections. The plant then gets a
        // production plan and a work plan linked through a pre-assigned resource context link.
        Store.get().connect("VPMInstance", plant.getPhysicalid(), line.getPhysicalid());
        Store.get().connect("VPMInstance", line.getPhysicalid(), robot.getPhysicalid());
        String plan = ProductionPlanUtil.createProductionPlan(ctx, req, "EV plan", null, null);
        new ProductionPlanUtil(ctx, req).associateProductionPlanToResource(req, ctx, plan, plant.getPhysicalid(), false, null);
        IRPCLiteUtil rpc = new IRPCLiteUtil(ctx, req);
        Store.BusObj workPlan = Store.get().createObject("DELLmiWorkPlanSystemReference", "EV-WP", "A", null, "IN_WORK", "admin_platform");
        PreAssignedRscProvider.getPreAssignedRscAuthItf().createPreAssignedRscContextLink(ctx,
                List.of(rpc.getNavBusObjectFromPhysicalID(workPlan.physicalId)), List.of(rpc.getNavBusObjectFromOXID(plant)));
        // POST, then GET /v0/validation/execution until it ends
        JsonObject status = new ExecutionValidationUtil(req, "FAM", plant, null).startValidation(true);
        // Polls every 100 ms, at most 50 times, so about five seconds, each time with a new
        // ExecutionValidationUtil; it stops as soon as validationResult is no longer running.
        for (int i = 0; i < 50 && "running".equals(status.getString("validationResult")); i++) {
            Thread.sleep(100);
            status = new ExecutionValidationUtil(req, "FAM", plant, null).checkStatus();
        }
        // If the loop ran out while the result was still running, this fails with the last status
        // as its message.
        assertEquals("passed", status.getString("validationResult"), status.toString());
    }

    @Test
    void productionPlanJobs() throws Exception {
        Context ctx = context();
        HttpServletRequest req = request(ctx, Map.of());
        // Organizational appears twice: once as the discipline at index 0 and once in the
        // interface list.
        Oxid plant = resource(ctx, "PP-Plant", "Organizational", "Resource", "Organizational");
        // POST /v0/productionPlan
        String plan = ProductionPlanUtil.createProductionPlan(ctx, req, "Weekly plan", "weekly", "Europe/Paris");
        // Associated by physical id, with false and null for the last two arguments; the answer
        // must report SuccessfullyAssociated.
        Map<String, Object> associated = new ProductionPlanUtil(ctx, req).associateProductionPlanToResource(req, ctx, plan, plant.getPhysicalid(), false, null);
        assertTrue(associated.containsKey("SuccessfullyAssociated"), associated.toString());
        // GET dsast:Organization/{id} (051) names the plan
        assertEquals(plan, new OrganizationNavigationController().getOrganization(ctx, plant.getPhysicalid()).getProductionPlan().getId());
        // GET /v0/productionPlan: the plan is no longer unassociated
        String loose = ProductionPlanUtil.createProductionPlan(ctx, req, "Loose plan", null, null);
        // getAllUnassociatedProductionPlans returns an array, printed with Arrays.toString; the
        // loose plan must be listed and the associated one must not.
        String unassociated = java.util.Arrays.toString(ProductionPlanUtil.getAllUnassociatedProductionPlans(ctx, req, "ODT"));
        assertTrue(unassociated.contains(loose) && !unassociated.contains(plan), unassociated);
        // GET /v0/productionPlan/resourceAssociation and /getAssociatedResource
        Map<?, ?> plans = new ProductionPlanUtil(ctx, req).getProductionPlanForOrgResourceList(List.of(plant.getPhysicalid()), false, false, null);
        assertTrue(text(plans).contains(plan), text(plans));
        Map<?, ?> resources = ProductionPlanUtil.getOrgResourceForProductionPlanList(ctx, List.of(plan), req, null);
        assertTrue(text(resources).contains(plant.getPhysicalid()), text(resources));
        // PATCH /v0/productionPlan
        INavBusObject planBus = new IRPCLiteUtil(ctx, req).getNavBusObjectFromPhysicalID(plan);
        // The update map is a mutable HashMap. The new description is checked on the Store object,
        // and the returned map serves only as the failure message.
        Map<String, Object> changed = new INavBusObjectUtil(ctx, req).genericUpdateINavBus(planBus, new HashMap<>(Map.of("V_description", "daily")));
        assertEquals("daily", standin.DbSelect.attribute(Store.get().object(plan), "V_description"), changed.toString());
        // DELETE /v0/productionPlan/resourceAssociation
        Map<?, ?> removed = ProductionPlanUtil.unassociateProductionPlanAndOrganizationalResource(ctx, req, plan, plant.getPhysicalid());
        assertNotNull(removed);
        // After unassociation, the plan appears again among the unassociated plans for ODT.
        assertTrue(java.util.Arrays.toString(ProductionPlanUtil.getAllUnassociatedProductionPlans(ctx, req, "ODT")).contains(plan), removed.toString());
    }

    @Test
    void resourceFlowJobs() throws Exception {
        Context ctx = context();
        HttpServletRequest req = request(ctx, Map.of());
        Oxid cut = resource(ctx, "RF-Cut", "Organizational", "Resource", "Organizational");
        Oxid weld = resource(ctx, "RF-Weld", "Organizational", "Resource", "Organizational");
        Oxid paint = resource(ctx, "RF-Paint", "Organizational", "Resource", "Organizational");
        Oxid line = resource(ctx, "RF-Line", "Organizational", "Resource", "Organizational");
        for (Oxid station : List.of(cut, weld, paint)) { // flows join stations of one parent
            Store.get().connect("VPMInstance", line.getPhysicalid(), station.getPhysicalid());
        }
        // POST /v0/resourceFlow: cut -> weld -> paint
        Map<String, Object> first = new ResourceFlowUtil(ctx, req).createResourceFlow(List.of(cut), List.of(weld), null, false);
        Map<String, Object> second = new ResourceFlowUtil(ctx, req).createResourceFlow(List.of(weld), List.of(paint), null, false);
        assertTrue(text(first).contains(weld.getPhysicalid()) && text(second).contains(paint.getPhysicalid()), text(first) + text(second));
        // GET /v0/resourceFlow
        Map<String, Object> flows = new ResourceFlowUtil(ctx, req).generateResourceFlowMappingForNodesInList(List.of(weld), null);
        // Asking about weld, the middle station, must return both cut upstream and paint
        // downstream.
        assertTrue(text(flows).contains(cut.getPhysicalid()) && text(flows).contains(paint.getPhysicalid()), text(flows));
        // DELETE /v0/resourceFlow, the flow named by its OXID
        ResourceFlowUtil util = new ResourceFlowUtil(ctx, req);
        // Takes the first key of the first creation answer as the flow's OXID string, so that
        // answer is expected to be keyed by flow.
        List<Oxid> between = List.of(IRPCLiteUtil.getOxidObjectFromOxidString(first.keySet().iterator().next()));
        Map<String, Object> deleted = util.deleteAndProcessResourceFlowList(between, null);
        // After deletion, cut's mapping must hold an empty map, which text() prints as ={}. The
        // deletion answer is only the failure message.
        assertTrue(text(new ResourceFlowUtil(ctx, req).generateResourceFlowMappingForNodesInList(List.of(cut), null)).contains("={}"), text(deleted));
    }

    /** Stations cut -> weld -> paint under one line, joined by two flows. */
    private static Oxid[] flowLine(Context ctx, HttpServletRequest req, String prefix) throws Exception {
        Oxid line = resource(ctx, prefix + "-Line", "Organizational", "Resource", "Organizational");
        Oxid[] stations = new Oxid[3];
        for (int i = 0; i < 3; i++) {
            stations[i] = resource(ctx, prefix + "-S" + i, "Organizational", "Resource", "Organizational");
            Store.get().connect("VPMInstance", line.getPhysicalid(), stations[i].getPhysicalid());
        }
        // Flows run from S0 to S1 and from S1 to S2; only the stations are returned, not the line.
        new ResourceFlowUtil(ctx, req).createResourceFlow(List.of(stations[0]), List.of(stations[1]), null, false);
        new ResourceFlowUtil(ctx, req).createResourceFlow(List.of(stations[1]), List.of(stations[2]), null, false);
        return stations;
    }

    @Test
    void resourceFlowGetAllNodesBetweenJob() throws Exception {
        Context ctx = context();
        HttpServletRequest req = request(ctx, Map.of());
        Oxid[] s = flowLine(ctx, req, "NB");
        // GET /v0/resourceFlow/getAllNodesBetween: one path cut -> weld -> paint, none the other way
        List<Oxid[]> paths = new ResourceFlowUtil(ctx, req).getFlowPaths(List.of(s[0]), List.of(s[2]));
        assertEquals(1, paths.size(), text(paths));
        // List.of over the array compares stations element by element, since arrays themselves
        // compare by identity.
        assertEquals(List.of(s[0], s[1], s[2]), List.of(paths.get(0)));
        // No path leads from S2 back to S0; flows are expected to be followed in their direction
        // only.
        assertTrue(new ResourceFlowUtil(ctx, req).getFlowPaths(List.of(s[2]), List.of(s[0])).isEmpty());
    }

    @Test
    void resourceFlowDeleteBySourceAndTargetJob() throws Exception {
        Context ctx = context();
        HttpServletRequest req = request(ctx, Map.of());
        Oxid[] s = flowLine(ctx, req, "DS");
        // DELETE /v0/resourceFlow with source and target: the flows between them are found, then deleted
        List<Oxid> between = new ResourceFlowUtil(ctx, req).getAllResourceFlowsBetweenSourceAndTarget(List.of(s[0]), List.of(s[1]), false);
        assertEquals(1, between.size());
        new ResourceFlowUtil(ctx, req).deleteAndProcessResourceFlowList(between, null);
        assertTrue(new ResourceFlowUtil(ctx, req).getAllResourceFlowsBetweenSourceAndTarget(List.of(s[0]), List.of(s[1]), false).isEmpty());
        // Deleting that flow leaves the S1 to S2 flow in place, still found once.
        assertEquals(1, new ResourceFlowUtil(ctx, req).getAllResourceFlowsBetweenSourceAndTarget(List.of(s[1]), List.of(s[2]), false).size());
    }

    @Test
    void serializedAssetAndPoolJobs() throws Exception {
        Context ctx = context();
        HttpServletRequest req = request(ctx, Map.of());
        Oxid press = resource(ctx, "SA-Press", "Organizational", "Resource", "Organizational");
        // The model has no discipline and only the Resource interface; the serialized asset is
        // created from it.
        Oxid model = resource(ctx, "SA-Model", null, "Resource");
        SerializedAssetLiteUtil assets = new SerializedAssetLiteUtil(ctx, req);
        // POST /v0/serializedResource from a resource model, into the press
        List<INavBusObject> created = assets.createSAssetFromResource_bulk(model, "SN-7", List.of(new HashMap<>(Map.of("V_Name", "Press unit"))), "FAM", 1);
        assertEquals(1, created.size());
        Oxid unit = IRPCLiteUtil.getOxidFromNavBus(created.get(0));
        assertEquals("SN-7", assets.getSerialNumber(created.get(0)));
        // POST /v0/serializedResource/associatedResource, then GET it and GET /v0/resource/associatedSerializedResource
        INavBusObject link = assets.associateSAssetToResource(press, unit);
        assertNotNull(link);
        assertTrue(text(assets.getAllResourcesForSAsset(unit, null)).contains(press.getPhysicalid()));
        assertTrue(text(assets.getAllSAssetForResource(press)).contains(unit.getPhysicalid()));
        // PUT /v0/pool/resource, GET /v0/pool/resource and /v0/resource/associatedPool, DELETE /v0/pool/resource
        Oxid pool = resource(ctx, "SA-Welders", "Pool", "Resource", "Pool");
        SerializedAssetPoolLiteUtil pools = new SerializedAssetPoolLiteUtil(ctx, req);
        Map<String, Object> joined = pools.associatePoolToResource(pool, press, null);
        assertTrue(joined.containsKey(SerializedAssetPoolLiteUtil.successfulAssociatedStr), text(joined));
        assertTrue(text(pools.getAllResourcesForPool(pool)).contains(press.getPhysicalid()));
        assertTrue(text(pools.getAllPoolsForResource(press, null)).contains(pool.getPhysicalid()));
        Map<String, Object> left = pools.unassociatePoolToResource(pool, press, null);
        assertTrue(left.containsKey(SerializedAssetPoolLiteUtil.successfulUnassociatedStr), text(left));
        // After leaving, the pool must list no resources, so unassociation must remove the link
        // and not only report success.
        assertTrue(pools.getAllResourcesForPool(pool).isEmpty());
    }

    @Test
    void validationJobs() throws Exception {
        Context ctx = context();
        // Signed in without parameters, so APP_NAME defaults to ODT, matching the value passed to
        // each util.
        HttpServletRequest req = signedIn(ctx);
        Oxid plant = resource(ctx, "VA-Plant", "Organizational", "Resource", "Organizational");
        // POST, GET, PUT /v0/validation/execution (start forced, status, stop)
        ValidationInterface execution = new ExecutionValidationUtil(req, "ODT", plant, null);
        JsonObject started = execution.startValidation(true);
        JsonObject status = new ExecutionValidationUtil(req, "ODT", plant, null).checkStatus();
        JsonObject stopped = new ExecutionValidationUtil(req, "ODT", plant, null).stopValidation(ctx);
        assertTrue(started.containsKey("ValidationStarted"), started.toString()); // running or already passed
        assertTrue(status.containsKey("ValidationStarted"), status.toString());
        // After stop, the result must no longer be running.
        assertTrue(stopped.containsKey("ValidationEnded") && !"running".equals(stopped.getString("validationResult")), stopped.toString());
        // POST, GET, PUT /v0/validation/schedulingReadiness
        ValidationInterface readiness = new SchedulingReadinessUtil(req, "ODT", plant, null);
        JsonObject rStarted = readiness.startValidation(true);
        JsonObject rStatus = new SchedulingReadinessUtil(req, "ODT", plant, null).checkStatus();
        JsonObject rStopped = new SchedulingReadinessUtil(req, "ODT", plant, null).stopValidation(ctx);
        assertTrue(rStarted.getJsonObject("All").containsKey("ValidationStarted"), rStarted.toString());
        assertTrue(rStatus.getJsonObject("All").containsKey("ValidationStarted"), rStatus.toString());
        assertTrue(rStopped.getJsonObject("All").containsKey("ValidationEnded"), rStopped.toString());
    }

    @Test
    void resourceJobs() throws Exception {
        Context ctx = context();
        HttpServletRequest req = request(ctx, Map.of());
        ResourceLiteService service = new ResourceLiteService();
        // The cell also has the WorkCenter interface. The robot is placed in it by a VPMInstance
        // connection and also associated to it as a serialized asset.
        Oxid cell = resource(ctx, "RS-Cell", "Organizational", "Resource", "Organizational", "WorkCenter");
        Oxid robot = resource(ctx, "RS-Robot", null, "Resource", "DELSerialNumber");
        Store.Conn robotInCell = Store.get().connect("VPMInstance", cell.getPhysicalid(), robot.getPhysicalid());
        new SerializedAssetLiteUtil(ctx, req).associateSAssetToResource(cell, robot);
        IRPCLiteUtil rpc = new IRPCLiteUtil(ctx, req);
        // GET /v0/resource: a work center lists its serialized assets
        Map<String, Object> got = service.generateExecutionJsonObject(ctx, rpc.getNavBusObjectFromOXID(cell), null, false, req);
        assertTrue(text(got.get("associatedSerializedAssets")).contains(robot.getPhysicalid()), text(got));
        // PATCH /v0/resource
        Map<String, Object> changed = service.updateAttributes(Json.createArrayBuilder().add(Json.createObjectBuilder().add("V_description", "north cell")).build(),
                rpc.getNavBusObjectFromOXID(cell), null, null, ctx, req);
        assertEquals("north cell", standin.DbSelect.attribute(Store.get().object(cell.getPhysicalid()), "V_description"), text(changed));
        // DELETE /v0/resource: the robot's instance has no resource flow, so the removal may go on
        Map<String, Object> callback = new HashMap<>();
        // The robot's instance connection is passed by physical id. With no flows on it, the
        // callback must gain no resourceFlows entry.
        service.preDeleteResource(ctx, req, List.of(rpc.getNavBusConnectionFromPhysicalID(robotInCell.physicalId)), callback);
        assertTrue(!callback.containsKey("resourceFlows"), text(callback));
        // PUT /v0/resource (insert): a resource with a production plan may not go below one that has a plan
        Oxid area = resource(ctx, "RS-Area", "Organizational", "Resource", "Organizational");
        Oxid shop = resource(ctx, "RS-Shop", "Organizational", "Resource", "Organizational");
        for (Oxid o : List.of(area, shop)) {
            String plan = ProductionPlanUtil.createProductionPlan(ctx, req, "Plan " + o.getPhysicalid(), null, null);
            new ProductionPlanUtil(ctx, req).associateProductionPlanToResource(req, ctx, plan, o.getPhysicalid(), false, null);
        }
        // Area, which has a plan, checked against shop, which also has one: the accepted list is
        // empty and area's OXID string is a key of the refusal map.
        var refused = service.checkInsertingResourceList(List.of(area), List.of(shop), false, false, null, ctx, req);
        assertTrue(refused.getKey().isEmpty() && refused.getValue().containsKey(area.toString()), text(refused.getValue()));
        // Cell has no plan, so against the same shop it is accepted and returned alone.
        var accepted = service.checkInsertingResourceList(List.of(cell), List.of(shop), false, false, null, ctx, req);
        assertEquals(List.of(cell), accepted.getKey(), text(accepted.getValue()));
    }

    @Test
    void workPlanJob() throws Exception {
        Context ctx = context();
        HttpServletRequest req = request(ctx, Map.of());
        Oxid team = resource(ctx, "WP-Team", "Organizational", "Resource", "Organizational");
        // The work plan is created straight in Store and linked to the team by a pre-assigned
        // resource context link, as in the execution validation test.
        Store.BusObj plan = Store.get().createObject("DELLmiWorkPlanSystemReference", "WP-Plan", "A", null, "IN_WORK", "admin_platform");
        IRPCLiteUtil rpc = new IRPCLiteUtil(ctx, req);
        PreAssignedRscProvider.getPreAssignedRscAuthItf().createPreAssignedRscContextLink(ctx,
                List.of(rpc.getNavBusObjectFromPhysicalID(plan.physicalId)), List.of(rpc.getNavBusObjectFromOXID(team)));
        // GET /v0/workPlan/getFromResource
        Map<?, ?> plans = WorkPlanUtil.getWorkPlanForOrgResourceList(ctx, List.of(team), req, "[\"physicalid\"]");
        assertTrue(text(plans.get(team.toString())).contains(plan.physicalId), text(plans));
    }

    /** The resource as a client names it by PLM_ExternalID, resolved with the key the job reads, as its work method does. */
    private static Oxid named(String key, String job, String value) throws Exception {
        Context ctx = context();
        // The request holds only the given parameter plus the defaulted APP_NAME, so only a job
        // constant equal to key reads the value.
        HttpServletRequest req = request(ctx, Map.of(key, value));
        // Resolved from the PLM_ExternalID alone, with the first two arguments null.
        return new IRPCLiteUtil(ctx, req).getOxidFromArguments(null, null, DELWebInfrastructureBaseRestService.getStringParameter(req, job));
    }

    @Test
    void jobsReadThePlmExternalIdUnderThePrefixedKey() throws Exception {
        Oxid cell = resource(context(), "KY-Cell", "Organizational", "Resource", "Organizational");
        // Each constant must equal the prefixed parameter name. The third reuses the cell's name
        // because only the key reading is checked here.
        assertEquals(cell, named("target_PLM_ExternalID", PlannedDowntimeLiteService.resourcePLM_ExternalIDKey, "KY-Cell"));
        assertEquals(cell, named("target_PLM_ExternalID", ProductionPlanAssociationService.target_PLM_ExternalIDKey, "KY-Cell"));
        assertEquals(cell, named("productionPlan_PLM_ExternalID", ProductionPlanAssociationService.productionPlanPLMExternalIDKey, "KY-Cell"));
    }
}
