/*
 * Tests the DELWebInfrastructureLite services and utils against the in-memory Store. Each test
 * instance creates a line, a station and a VPMInstance connection from the line to the station. It
 * then either sends HTTP requests through TestWebApp or calls util classes with the context and
 * request from ServiceArgs. Object names are suffixed with Store.newId(), so objects made by other
 * tests do not match name searches. Results are checked by reading attributes back through the
 * Store or DbSelect, and some tests call TestWebApp.url() before using the utils.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.DELWebInfrastructure.service.ServiceArgs;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.AccessCheckerLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.TreeGraphLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ProductionPlanUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.PCAssociationUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceParameterListUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceParameterUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.servlet.http.HttpServletRequest;
import matrix.db.Context;
import standin.Store;
import standin.TestWebApp;

class DELWebInfrastructureLiteServicesTest {
    private static final String APP = "/resources/DELWebInfrastructureLite";

    /** A line holding one station: line -VPMInstance-> station. */
    private final Store.BusObj line = Store.get().createObject("VPMReference", "Line" + Store.newId(), "A", null, "IN_WORK", "admin_platform");
    /**
     * JUnit makes a new instance for each test, so each test gets its own line, station and
     * instance.
     */
    private final Store.BusObj station = Store.get().createObject("VPMReference", "Station" + Store.newId(), "A", null, "IN_WORK", "admin_platform");
    /**
     * The connection runs from the line to the station, and its physicalId is the middle part of
     * the occurrence id checked below.
     */
    private final Store.Conn inst = Store.get().connect("VPMInstance", line.physicalId, station.physicalId);
    private final Context context = ServiceArgs.context();
    /**
     * The utils of this instance share this request, built from a fresh args map.
     */
    private final HttpServletRequest request = ServiceArgs.request(ServiceArgs.of(context));
    private final IRPCLiteUtil irpc;

    DELWebInfrastructureLiteServicesTest() throws Exception {
        // Uses the same context and request as the other utils in this instance.
        irpc = new IRPCLiteUtil(context, request);
    }

    @Test
    void licensedJobsAnswerTheRefusal() throws Exception {
        // Routes that carry ids point at this test's own objects, so a refusal cannot come from a
        // missing object; the last route is the root itself with attributes=[].
        String[][] jobs = {{"GET", "/v0/referenceFinder"}, {"GET", "/v0/getParentInstances"}, {"POST", "/v0/reference"},
            {"PUT", "/v0/reference"}, {"GET", "/v0/resource/expand?physicalid=" + line.physicalId},
            {"GET", "/v0/getOccurrenceIDs?LeafPhysicalID=" + station.physicalId}, {"GET", "/v0/instanceFinder"},
            {"POST", "/v0/resource/parameterList"}, {"POST", "/v0/resource/parameterList/resourceAssociation"},
            {"GET", "/v0/resource/parameterList/resourceAssociation"}, {"DELETE", "/v0/resource/parameterList/resourceAssociation"},
            {"POST", "/v0/resource/parameter"}, {"GET", "/v0/resource/parameter"}, {"DELETE", "/v0/resource/parameter"},
            {"GET", "/v0/AccessRetriever?physicalid=" + line.physicalId}, {"POST", "/v0/R2VAssociation"}, {"GET", "/v0/R2VAssociation"},
            {"DELETE", "/v0/R2VAssociation"}, {"PATCH", "/v0/R2VAssociation"}, {"PATCH", "/v0/resource?attributes=%5B%5D"},
            {"POST", "?attributes=%5B%5D"}};
        for (String[] job : jobs) {
            HttpResponse<String> r = TestWebApp.send(job[0], APP + job[1], null);
            // Status 200 with the refusal in the body, as in the non-Lite services.
            assertEquals(200, r.statusCode(), job[1]);
            assertTrue(r.body().contains("invalid license"), job[0] + " " + job[1] + ": " + r.body());
        }
    }

    @Test
    void updatesWithoutAttributesAreRefusedBeforeTheLicence() throws Exception {
        // Without attributes, PATCH /v0/resource and POST on the root are refused with their own
        // message, which the licensed list avoided by passing attributes=[].
        assertTrue(TestWebApp.send("PATCH", APP + "/v0/resource", null).body().contains("attributes are not defined"));
        assertTrue(TestWebApp.send("POST", APP, null).body().contains("attributes are not defined"));
        // A parameter PATCH with no body is answered with Nothing to update.
        assertTrue(TestWebApp.send("PATCH", APP + "/v0/resource/parameter", null).body().contains("Nothing to update"));
    }

    @Test
    void expandWalksFromTheLineToItsStation() throws Exception {
        Map<String, Object> nodes = new TreeGraphLiteUtil(context, request)
                .traverseTree(irpc.getNavBusObjectFromPhysicalID(line.physicalId), 2, 0, new HashMap<>(), true, null);
        // Node keys are matched with contains because each key holds a physical id inside a longer
        // string.
        assertTrue(nodes.keySet().stream().anyMatch(k -> k.contains(station.physicalId)), nodes.keySet().toString());
        assertTrue(nodes.keySet().stream().anyMatch(k -> k.contains(inst.physicalId)), nodes.keySet().toString());
    }

    @Test
    void occurrenceAndParentAndChildOfAnInstance() throws Exception {
        Oxid lineOxid = irpc.convertPhysicalID2OXID(line.physicalId);
        Oxid instOxid = irpc.convertPhysicalID2OXID(inst.physicalId);
        List<String> occurrences = irpc.findOccurrenceIDs(lineOxid, irpc.convertPhysicalID2OXID(station.physicalId));
        // An occurrence id joins the physical ids of root, instance and leaf with dots, in that
        // order.
        assertEquals(List.of(line.physicalId + "." + inst.physicalId + "." + station.physicalId), occurrences);
        // The parent instances of the station include the one made from the line.
        assertTrue(irpc.getInstParentOxidListForRef(irpc.convertPhysicalID2OXID(station.physicalId)).contains(instOxid));
        // The child reference of that instance is the station.
        assertEquals(station.physicalId, IRPCLiteUtil.getRefChildOxidForInst(irpc.getNavBusConnectionFromOXID(instOxid)).getPhysicalid());
    }

    @Test
    void indexSearchAndFetchAnswerFromTheStore() throws Exception {
        TestWebApp.url();
        List<?> found = new com.lanvebex.delmia.DELWebInfrastructureLite.util.ReferenceLiteUtil(context)
                .getListNavBusObjListThroughIndex(request, line.name, "A");
        assertEquals(1, found.size());
        Map<String, Map<String, Object>> fetched = new com.lanvebex.delmia.DELWebInfrastructureCV.util.CVUtil(request)
                .fetchFromIndex(context, new String[] {station.physicalId}, new String[] {"name"});
        assertEquals(station.name, fetched.get(station.physicalId).get("name"));
    }

    @Test
    void referencesAreCreatedInQuantityWithTheirMinimumAttributes() throws Exception {
        INavBusObjectUtil util = new INavBusObjectUtil(context, request);
        // A count of 2 makes two references from one attribute map, both named Cell.1.
        List<INavBusObject> created = util.genericCreateINavBusObject_bulk("VPMReference", null, new ArrayList<>(),
                new HashMap<>(Map.of("V_Name", "Cell.1")), 2);
        assertEquals(2, created.size());
        // Attributes are requested as a JSON array string, and the result is keyed by the created
        // object.
        Map<?, ?> maps = new JsonLiteUtil(context).getHashMapFromNavBusObj_bulk(created, "[\"V_Name\",\"V_description\"]", request);
        Map<?, ?> first = (Map<?, ?>) maps.get(created.get(0));
        assertEquals("Cell.1", first.get("V_Name"));
        assertEquals("", first.get("V_description")); // no value: the attribute's default
    }

    @Test
    void aReferenceIsInstantiatedUnderAnotherButNeverUnderItsDescendant() throws Exception {
        // A new cell with no link to the line receives an instance of the station.
        Store.BusObj cell = Store.get().createObject("VPMReference", "Cell" + Store.newId(), "A", null, "IN_WORK", "admin_platform");
        INavBusObjectUtil util = new INavBusObjectUtil(context, request);
        Oxid lineOxid = irpc.convertPhysicalID2OXID(line.physicalId);
        Oxid stationOxid = irpc.convertPhysicalID2OXID(station.physicalId);
        // The ancestor check holds between the line and the station through the instance made in
        // the fields.
        assertTrue(irpc.isOxidAnAncestor(lineOxid, stationOxid));
        // One dictionary table is built for a quantity of 1 and the first is taken; it holds
        // V_Name S1 for the new instance.
        Hashtable htDict = (Hashtable) INavBusObjectUtil.getDictHashtableForQuantity(context, new HashMap<>(Map.of("V_Name", "S1")),
                "VPMInstance", null, null, 1).get(0);
        INavBusConnection instance = util.genericCreateInst(irpc.getNavBusObjectFromPhysicalID(cell.physicalId),
                irpc.getNavBusObjectFromPhysicalID(station.physicalId), htDict);
        // The instance's Oxid leads back to its Store connection, whose two ends are checked.
        Store.Conn made = Store.get().connection(IRPCLiteUtil.getOxidFromNavBus(instance).getPhysicalid());
        assertEquals(cell.physicalId, made.from);
        assertEquals(station.physicalId, made.to);
    }

    @Test
    void productionPlansOfResourcesComeFromTheOrderDataService() throws Exception {
        TestWebApp.url();
        // A resource with no plan, asked for alongside the others.
        Store.BusObj spare = Store.get().createObject("VPMReference", "Spare" + Store.newId(), "A", null, "IN_WORK", "admin_platform");
        Store.get().setAttribute(station, "V_discipline", "Organizational");
        // The physical id of the new plan is returned and then used for the association.
        String plan = ProductionPlanUtil.createProductionPlan(context, request, "Plan" + Store.newId(), "Week plan", "Europe/Paris");
        new ProductionPlanUtil(context, request).associateProductionPlanToResource(request, context, plan, station.physicalId, false, null);

        Map<?, ?> plans = new ProductionPlanUtil(context, request)
                .getProductionPlanForOrgResourceList(List.of(station.physicalId, line.physicalId, spare.physicalId), true, true, "[\"V_TimeZone\"]");
        Map<?, ?>[] direct = (Map<?, ?>[]) ((Map<?, ?>) plans.get(station.physicalId)).get("DirectlyAssociated");
        assertEquals(plan, direct[0].get("physicalid"));
        // The V_TimeZone attribute that was asked for is answered under timeZone.
        assertEquals("Europe/Paris", direct[0].get("timeZone"));
        Map<?, ?>[] below = (Map<?, ?>[]) ((Map<?, ?>) plans.get(line.physicalId)).get("DescendantAssociated");
        assertEquals(plan, below[0].get("physicalid"));
    }

    @Test
    void pointCloudBoundingBoxComesFromTheLatestReleasedSurveyState() throws Exception {
        TestWebApp.url();
        // The cslId links the feature of interest to the cloud; states and point clouds each link
        // to the object before them by physical id.
        String csl = "i3dx:R2VSurvey!uuid:" + Store.newId();
        Store.BusObj interest = survey("R2V_FeatureOfInterest", "RELEASE", "cslId", csl);
        Store.BusObj older = survey("R2V_FeatureState", "RELEASE", "featureOfInterestId", interest.physicalId);
        Store.BusObj latest = survey("R2V_FeatureState", "RELEASE", "featureOfInterestId", interest.physicalId);
        Store.BusObj inWork = survey("R2V_FeatureState", "IN_WORK", "featureOfInterestId", interest.physicalId);
        Store.BusObj undated = survey("R2V_FeatureState", "RELEASE", "featureOfInterestId", interest.physicalId);   // no effectivity date: passed over
        Store.get().setAttribute(older, "r2v:fsEffectivityDate", "2024-07-26T14:35:49Z");
        Store.get().setAttribute(latest, "r2v:fsEffectivityDate", "2024-07-27T08:00:00Z");
        Store.get().setAttribute(inWork, "r2v:fsEffectivityDate", "2024-08-01T08:00:00Z");
        // Each state has its own point cloud with a bbox of six comma-separated numbers; the
        // in-work and undated states carry 9s, so picking either of them shows in the result.
        Store.get().setAttribute(survey("PointCloud", "RELEASE", "featureStateId", older.physicalId), "bbox", "1,2,3,4,5,6");
        Store.get().setAttribute(survey("PointCloud", "RELEASE", "featureStateId", latest.physicalId), "bbox", "-1.5,2,0,3,0,4");
        Store.get().setAttribute(survey("PointCloud", "RELEASE", "featureStateId", inWork.physicalId), "bbox", "9,9,9,9,9,9");
        Store.get().setAttribute(survey("PointCloud", "RELEASE", "featureStateId", undated.physicalId), "bbox", "9,9,9,9,9,9");

        // Writes the chosen bbox onto the volume attributes of the station.
        new com.lanvebex.delmia.DELWebInfrastructureLite.util.PCAssociationUtil(context, request)
                .addBoundingBoxInfo(irpc.getNavBusObjectFromPhysicalID(station.physicalId), "cloud", csl);
        // From -1.5,2,0,3,0,4 the first value lands in V_volume_x1 and the last, as 4.0, in
        // V_volume_z2; the older release would give 1 and 6 instead.
        assertEquals("-1.5", standin.DbSelect.attribute(station, "V_volume_x1"));
        assertEquals("4.0", standin.DbSelect.attribute(station, "V_volume_z2"));
    }

    /**
     * Survey objects have an empty revision, and one attribute links each to its owner.
     */
    private static Store.BusObj survey(String type, String state, String attribute, String value) {
        Store.BusObj o = Store.get().createObject(type, type + Store.newId(), "", null, state, "admin_platform");
        Store.get().setAttribute(o, attribute, value);
        return o;
    }

    @Test
    void parameterListsAreCreatedAssociatedFoundAndUnassociated() throws Exception {
        ResourceParameterListUtil lists = new ResourceParameterListUtil(context, request, "IFW");
        INavBusObject list = lists.createRPL("Torques" + Store.newId(), "Tightening torques");
        INavBusObject resource = irpc.getNavBusObjectFromPhysicalID(station.physicalId);
        // Success is reported under successfulAssociatedStr; the whole map is printed on failure.
        Map<String, Object> associated = lists.associateRPL(resource, list, "[\"V_Name\"]");
        assertTrue(associated.containsKey(ResourceParameterListUtil.successfulAssociatedStr), associated.toString());
        // The result maps each resource to its lists, and only one resource is asked for, so the
        // first value is its list.
        List<INavBusObject> found = lists.getRPLForResourceList(List.of(resource), false, null).values().iterator().next();
        assertEquals(IRPCLiteUtil.getPhysicalidFromNavBus(list), IRPCLiteUtil.getPhysicalidFromNavBus(found.get(0)));
        lists.unassociateRPL(List.of(resource), List.of(list), null);
        // After the unassociation every resource in the result has an empty list.
        assertTrue(lists.getRPLForResourceList(List.of(resource), false, null).values().stream().allMatch(List::isEmpty));
    }

    @Test
    void integerAndTextParametersAreReadPatchedAndDeleted() throws Exception {
        INavBusObject list = new ResourceParameterListUtil(context, request, "IFW").createRPL("Set" + Store.newId(), "");
        ResourceParameterUtil util = new ResourceParameterUtil(context, request, "IFW");
        // Each map makes one parameter, with V_Values given as a list even when it holds one
        // value.
        INavBusObject count = util.createResourceIntegerParameter(list, List.of(new HashMap<>(Map.of("inputOutput", "Input", "V_Values", List.of(1, 2))))).get(0);
        INavBusObject tool = util.createResourceStringParameter(list, List.of(new HashMap<>(Map.of("inputOutput", "Input", "V_Values", List.of("Wrench"))))).get(0);
        assertEquals("[1,2][\"Wrench\"]", values(util, count) + values(util, tool)); // as GET answers them
        // A patch replaces the whole V_Values list, so [1,2] becomes [5].
        util.updateParameterAttributes(count, JSONUtils.getJsonObjectFromString("{\"V_Values\":[5]}"), null, List.of());
        util.updateParameterAttributes(tool, JSONUtils.getJsonObjectFromString("{\"V_Values\":[\"Hammer\"]}"), null, List.of());
        assertEquals("[5][\"Hammer\"]", values(util, count) + values(util, tool));
        util.deleteAndProcessParameters(List.of(count, tool), null);
        // Deleting removes the object from the Store, so looking it up gives null.
        assertEquals(null, Store.get().object(IRPCLiteUtil.getPhysicalidFromNavBus(tool)));
    }

    private static String values(ResourceParameterUtil util, INavBusObject parameter) throws Exception {
        // Turns the attribute map of one parameter into a JSON object and takes its V_Values.
        return JSONUtils.compileJsonObjectFromMap(util.getResourceParameterAttributeMap_bulk(List.of(parameter)).get(parameter)).get("V_Values").toString();
    }

    @Test
    void aPointCloudIsAssociatedToAStationAndReadBack() throws Exception {
        TestWebApp.url();
        context.start(true);
        PCAssociationUtil util = new PCAssociationUtil(context, request);
        INavBusObject target = irpc.getNavBusObjectFromPhysicalID(station.physicalId);
        // The pair holds the new point cloud reference and the connection made to the target.
        Pair<INavBusObject, INavBusConnection> made = util.createPCRepRef(target, "Cloud", null, "svc", "i3dx:R2VSurvey!uuid:" + Store.newId());
        // getPCRep maps each target to a pair whose value must be the reference just created.
        assertEquals(IRPCLiteUtil.getPhysicalidFromNavBus(made.getKey()), IRPCLiteUtil.getPhysicalidFromNavBus(util.getPCRep(List.of(target)).get(target).getValue()));
    }

    @Test
    void theAttributeUpdateAtTheRootWritesTheInstanceAndItsReference() throws Exception {
        INavBusConnection instance = irpc.getNavBusConnectionFromPhysicalID(inst.physicalId);
        // The array holds instance attributes and, behind the __Ref_ prefix, reference attributes,
        // so V_Name goes to the instance and V_description to the station.
        new AttributesUpdateService().updateAttributes(JSONUtils.getJsonArrayFromString("[{\"V_Name\":\"Pos1\"},{\"__Ref_V_description\":\"Welding\"}]"),
                instance, irpc.getNavBusObjectFromPhysicalID(station.physicalId), instance, context, request);
        assertEquals("Pos1", standin.DbSelect.attribute(inst, "V_Name"));
        assertEquals("Welding", standin.DbSelect.attribute(station, "V_description"));
    }

    @Test
    void referenceFinderAndAccessByPhysicalId() throws Exception {
        ReferenceFinderLiteService finder = new ReferenceFinderLiteService();
        // A search by the line's physical id and type VPMReference is expected to give one result.
        List<?> found = finder.getAllResults(context, request, line.physicalId, null, "a/VPMReference", null, null, null, 0, 10, null);
        assertEquals(1, found.size());
        Map<?, ?> access = AccessCheckerLiteUtil.getContextInfoForOxid(context, irpc.convertPhysicalID2OXID(line.physicalId));
        // One context entry is expected for the line.
        assertEquals(1, access.size(), access.toString());
    }

    @Test
    void referenceFinderSearchesAValueHoldingAnApostrophe() throws Exception {
        Store.get().setAttribute(station, "PLM_ExternalID", station.name);
        Store.get().setAttribute(station, "V_description", "Operator's bench");
        // The apostrophe must reach the attribute search unchanged; here V_description is the
        // filter.
        List<INavBusObject> found = new ReferenceFinderLiteService().getAllResults(context, request, null, null, "a/VPMReference", null, null, null, 0, 10,
                JSONUtils.getJsonObjectFromString("{\"V_description\":[\"Operator's bench\"]}"));
        assertEquals(List.of(station.physicalId), found.stream().map(IRPCLiteUtil::getPhysicalidFromNavBus).toList());
        Store.get().setAttribute(station, "PLM_ExternalID", "Operator's bench");
        // The second search passes the same value as a finder argument, matched against the
        // external id set just above.
        found = new ReferenceFinderLiteService().getAllResults(context, request, null, null, "a/VPMReference", null, "Operator's bench", null, 0, 10, null);
        assertEquals(List.of(station.physicalId), found.stream().map(IRPCLiteUtil::getPhysicalidFromNavBus).toList());
    }

    @Test
    void referenceFinderKeepsTheChildrenThatMatchTheAttributeSearch() throws Exception {
        Store.get().setAttribute(station, "V_description", "Welding");
        // The line is taken one level down with V_Name and V_description; two maps are expected,
        // the first carrying Welding.
        List<Map> found = new ReferenceFinderLiteService().makeJSON(List.of(irpc.getNavBusObjectFromPhysicalID(line.physicalId)),
                "[\"V_Name\",\"V_description\"]", false, 1, JSONUtils.getJsonObjectFromString("{\"V_description\":[\"Welding\"]}"), context, request);
        assertEquals(2, found.size(), found.toString());
        assertEquals("Welding", found.get(0).get("V_description"));
    }

    @Test
    void aRemoveUnderATargetThatCannotBeFoundTakesNoInstance() throws Exception {
        // A second parent gives the station two instances, so only the target can decide which one
        // to remove.
        Store.BusObj otherLine = Store.get().createObject("VPMReference", "Line" + Store.newId(), "A", null, "IN_WORK", "admin_platform");
        Store.get().connect("VPMInstance", otherLine.physicalId, station.physicalId);
        // The target physical id is fresh and matches no object.
        HttpServletRequest removal = ServiceArgs.request(ServiceArgs.of(context, ResourceLiteService.targetPhysicalidKey, Store.newId()));
        IRPCLiteUtil util = new IRPCLiteUtil(context, removal);
        List<Oxid> resources = List.of(util.convertPhysicalID2OXID(station.physicalId));
        // With no target to find, getConnectionOXIDLists throws rather than taking either
        // instance.
        assertThrows(com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException.class,
                () -> new ResourceLiteService().getConnectionOXIDLists(util, resources, removal));
    }
}
