/*
 * Drives the CRUD service of several provided versions against the Store, then checks the Store's
 * objects and connections and what a Read or Expand returns. send adds the requests and saves only
 * when the add succeeded. run also asserts success, refused asserts a failure whose message names
 * the rule, read wraps a single-object Read, and object resolves a temporary id to its Store
 * object. Temporary ids such as A or P link requests only within one call; later calls must use
 * the physical ids that getIdFromTempId returns.
 */
package com.lanvebex.delmia.crud.services.provided.versions;

import static com.lanvebex.delmia.crud.services.provided.versions.DELCRUDResourceCorpusTest.input;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.itf.DELCRUDResultItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDServicesItf;
import com.lanvebex.delmia.crud.workorder.entity.WorkOrderQuantity;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

import standin.Store;

/**
 * The MBOM, Process, WorkOrder, MOM work order and step, work instruction and Translation corpora through the CRUD
 * service, on the stand-in store: each creates its main types and reads them back, then the rules their plug-ins
 * enforce.
 */
class DELCRUDPlugInCorporaTest {

    static DELCRUDResultItf send(DELCRUDProvidedVersions version, String modeler, List<Map<String, List<Object>>> data) {
        // The services are fetched for the version and modeler on each call; a null answer fails
        // the test and names the version.
        DELCRUDServicesItf crud = version.getCRUDServicesImpl(modeler, new Context("localhost"));
        assertNotNull(crud, version + " unavailable");
        DELCRUDResultItf r = crud.add(data);
        // save is skipped when the add did not succeed, and the add's own result, with its status
        // message, is returned instead.
        return r.getStatusCode() == DELCRUDResultItf.CRUDStatusCode.CRUD_SUCCESS ? crud.save() : r;
    }

    /**
     * Asserts CRUD_SUCCESS and shows the status message on failure, so callers can chain
     * getIdFromTempId or the read maps directly.
     */
    static DELCRUDResultItf run(DELCRUDProvidedVersions version, String modeler, List<Map<String, List<Object>>> data) {
        DELCRUDResultItf r = send(version, modeler, data);
        assertEquals(DELCRUDResultItf.CRUDStatusCode.CRUD_SUCCESS, r.getStatusCode(), r.getStatusMessage());
        return r;
    }

    /**
     * Shorthand for the _3DSpaceDB modeler.
     */
    static DELCRUDResultItf run(DELCRUDProvidedVersions version, List<Map<String, List<Object>>> data) {
        return run(version, DELCRUDSupportedModeler._3DSpaceDB.toString(), data);
    }

    /** Asserts the input is refused with a message naming the rule. */
    static void refused(DELCRUDProvidedVersions version, String rule, Map<String, List<Object>> one) {
        DELCRUDResultItf r = send(version, DELCRUDSupportedModeler._3DSpaceDB.toString(), List.of(one));
        assertEquals(DELCRUDResultItf.CRUDStatusCode.CRUD_FAIL, r.getStatusCode());
        assertTrue(r.getStatusMessage().contains(rule), r.getStatusMessage());
    }

    static Map<String, Object> read(DELCRUDProvidedVersions version, String modeler, String type, String id, String... attrs) {
        // Builds one Read request that selects the given attributes; the cast turns the names into
        // a List<Object>. Returns the attribute map of that one id.
        return run(version, modeler, List.of(input("Read", type, id, "select_attributes", List.of((Object[]) attrs)))).getMapOfAttributesByPId().get(id);
    }

    /**
     * Resolves a temporary id of a result to the business object the Store holds for it;
     * connections are looked up with Store.connection instead.
     */
    static Store.BusObj object(DELCRUDResultItf r, String tempId) {
        return Store.get().object(r.getIdFromTempId(tempId));
    }

    @Test
    void mbomCreatesItemsAndInstancesAndReadsThemBack() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_MBOM;
        // The continuous item is created in its own call so that its real id can serve as TO_IDs
        // below, and its LENGTH magnitude is checked on DELFmiMagnitudeExt further down.
        String glue = run(v, List.of(input("Create", "dsmfg:ContinuousMfgItem", "C", "title", "Glue", "magnitude", "LENGTH"))).getIdFromTempId("C");
        DELCRUDResultItf r = run(v, List.of(
                input("Create", "dsmfg:CreateAssembly", "A", "title", "Asm", "outsourced", "Yes"),
                input("Create", "dsmfg:MfgItem", "B", "title", "Part"),
                input("Create", "dsmfg:MfgItemInstance", "I", "From_IDs", "A", "TO_IDs", "B", "moveLocked", "TRUE", "fastenerClassification", "GeoSpot"),
                input("Create", "dsmfg:ProcessInstanceContinuous", "J", "From_IDs", "A", "TO_IDs", glue,
                        "quantity", Map.of("magnitude", "LENGTH", "inputValue", "2.5", "inputUnit", "METER"))));
        assertEquals("CreateAssembly", object(r, "A").type);
        assertEquals("LENGTH", Store.get().object(glue).attributes.get("DELFmiMagnitudeExt.V_DimensionType"));
        // A dsmfg:MfgItemInstance is stored as a DELFmiFunctionInstance connection, and
        // fastenerClassification lands on the DELFastenerClassification extension.
        Store.Conn inst = Store.get().connection(r.getIdFromTempId("I"));
        assertEquals("GeoSpot", inst.attributes.get("DELFastenerClassification.V_FstClassification"));
        assertEquals("DELFmiFunctionInstance", inst.type);
        assertEquals("ProcessInstanceContinuous", Store.get().connection(r.getIdFromTempId("J")).type);
        String asm = r.getIdFromTempId("A");
        // The same title is read back through the _3DSpaceDB modeler and through the _Index
        // modeler, which is also asked for outsourced.
        assertEquals("Asm", read(v, DELCRUDSupportedModeler._3DSpaceDB.toString(), "dsmfg:CreateAssembly", asm, "title").get("title"));
        assertEquals("Asm", read(v, DELCRUDSupportedModeler._Index.toString(), "dsmfg:CreateAssembly", asm, "title", "outsourced").get("title"));
    }

    @Test
    void mbomLinksItemsByOriginSubstituteAndAlternate() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_MBOM;
        DELCRUDResultItf r = run(v, List.of(input("Create", "dsmfg:MfgItem", "A", "title", "A"), input("Create", "dsmfg:MfgItem", "B", "title", "B"),
                input("Create", "dsmfg:MfgItem", "C", "title", "C"), input("Create", "dsmfg:MfgItemInstance", "I", "From_IDs", "A", "TO_IDs", "B")));
        String b = r.getIdFromTempId("B"), c = r.getIdFromTempId("C");
        // Origin, Substitute and Alternate each name their ends through their own attributes:
        // originItem with From_IDs, instanceObject with referencedObject, and sourceItem with
        // alternateItem.
        DELCRUDResultItf l = run(v, List.of(input("Create", "dsmfg:Origin", "O", "From_IDs", c, "originItem", b),
                input("Create", "dsmfg:Substitute", "S", "instanceObject", r.getIdFromTempId("I"), "referencedObject", c),
                input("Create", "dsmfg:Alternate", "L", "sourceItem", b, "alternateItem", c)));
        assertEquals("MBOMHistorizationLink", Store.get().connection(l.getIdFromTempId("O")).type);
        assertEquals("MBOMSubstituteLink", Store.get().connection(l.getIdFromTempId("S")).type);
        Store.Conn alt = Store.get().connection(l.getIdFromTempId("L"));
        // The alternate's direction follows sourceItem to alternateItem, so swapping those two
        // attributes would swap from and to.
        assertEquals(List.of("MfgProcessAlternate", b, c), List.of(alt.type, alt.from, alt.to));
    }

    @Test
    void mbomDeletesEveryScopeRequirementSpecOfARequest() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_MBOM;
        DELCRUDResultItf r = run(v, List.of(input("Create", "dsmfg:MfgItem", "A", "title", "A"), input("Create", "dsmfg:MfgItem", "B", "title", "B")));
        // The requirements are seeded straight into the Store, and only their physical ids are
        // kept.
        String q1 = Store.get().createObject("Requirement", "Req-1", "A", null, "IN_WORK", "admin_platform").physicalId;
        String q2 = Store.get().createObject("Requirement", "Req-2", "A", null, "IN_WORK", "admin_platform").physicalId;
        DELCRUDResultItf l = run(v, List.of(input("Create", "dsmfg:ScopeRequirementSpec", "S1", "From_IDs", r.getIdFromTempId("A"), "TO_IDs", q1),
                input("Create", "dsmfg:ScopeRequirementSpec", "S2", "From_IDs", r.getIdFromTempId("B"), "TO_IDs", q2)));
        String s1 = l.getIdFromTempId("S1"), s2 = l.getIdFromTempId("S2");
        // Both deletes go in one call, and both connections must be gone afterwards, not just the
        // first.
        run(v, List.of(input("Delete", "dsmfg:ScopeRequirementSpec", s1), input("Delete", "dsmfg:ScopeRequirementSpec", s2)));
        assertEquals(List.of(), Store.get().connections(c -> c.physicalId.equals(s1) || c.physicalId.equals(s2)));
    }

    @Test
    void mbomRefusesADependencyOfAnInstanceOnItself() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_MBOM;
        String asm = run(v, List.of(input("Create", "dsmfg:CreateAssembly", "A", "title", "Asm"))).getIdFromTempId("A");
        // An Installation object seeded in the Store is the target of the instance.
        String step = Store.get().createObject("Installation", "Install-1", "A", null, "IN_WORK", "admin_platform").physicalId;
        String inst = run(v, List.of(input("Create", "dsmfg:MfgItemInstance", "I", "From_IDs", asm, "TO_IDs", step))).getIdFromTempId("I");
        // A dependency whose From and To are the same instance is refused as cyclic input.
        refused(v, "CYCLIC_INPUT_DATA", input("Create", "dsmfg:Dependency", "D", "From_IDs", inst, "TO_IDs", inst));
        // Nothing is connected from the instance afterwards, so the refused add leaves no partial
        // connection behind.
        assertEquals(List.of(), Store.get().connections(c -> c.from.equals(inst)));
    }

    @Test
    void mbomCheckersRefuseValuesOutOfRange() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_MBOM;
        // The refusal text is the rule name, a semicolon and the attribute, so each case names the
        // attribute that broke the rule; SPEED is refused as a magnitude where LENGTH is accepted.
        refused(v, "ATTRIBUTE_VALUES_NOT_AUTHORIZED;magnitude", input("Create", "dsmfg:ContinuousMfgItem", "C", "title", "Glue", "magnitude", "SPEED"));
        DELCRUDResultItf r = run(v, List.of(input("Create", "dsmfg:MfgItem", "A", "title", "A"), input("Create", "dsmfg:MfgItem", "B", "title", "B"),
                input("Create", "dsmfg:ContinuousMfgItem", "C", "title", "Glue", "magnitude", "LENGTH")));
        // Welded is refused, where GeoSpot in the create test is accepted.
        refused(v, "ATTRIBUTE_VALUES_NOT_AUTHORIZED;fastenerClassification", input("Create", "dsmfg:MfgItemInstance", "I",
                "From_IDs", r.getIdFromTempId("A"), "TO_IDs", r.getIdFromTempId("B"), "fastenerClassification", "Welded"));
        // A negative input value is refused even with a valid magnitude and unit.
        refused(v, "ATTRIBUTE_VALUES_NOT_AUTHORIZED;quantity", input("Create", "dsmfg:ProcessInstanceContinuous", "J", "From_IDs", r.getIdFromTempId("A"),
                "TO_IDs", r.getIdFromTempId("C"), "quantity", Map.of("magnitude", "LENGTH", "inputValue", "-1", "inputUnit", "METER")));
    }

    @Test
    void processCreatesOperationsUnderAProcessAndExpandsThem() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_PROCESS;
        // flowModeIN 2, sequencingMode Linear and a quantity of 3 per time in magnitude Each are
        // all accepted, and O2 carries nothing but a title.
        DELCRUDResultItf r = run(v, List.of(
                input("Create", "dsprcs:MfgProcess", "P", "title", "Proc", "flowModeIN", "2"),
                input("Create", "dsprcs:MfgOperation", "O1", "title", "Op1", "sequencingMode", "Linear", "magnitude", "Each", "quantityToBeProducedPerTime", "3"),
                input("Create", "dsprcs:MfgOperation", "O2", "title", "Op2"),
                input("Create", "dsprcs:MfgOperationInstance", "I1", "From_IDs", "P", "TO_IDs", "O1"),
                input("Create", "dsprcs:MfgOperationInstance", "I2", "From_IDs", "P", "TO_IDs", "O2")));
        // The time constraint uses the process as both From and To and names the two operation
        // instances through fromOperationOcc and toOperationOcc; only its success is checked.
        run(v, List.of(input("Create", "dsprcs:TimeConstraint", "T", "From_IDs", r.getIdFromTempId("P"), "TO_IDs", r.getIdFromTempId("P"),
                "fromOperationOcc", r.getIdFromTempId("I1"), "toOperationOcc", r.getIdFromTempId("I2"))));
        Store.BusObj op = object(r, "O1");
        assertEquals("Linear", op.attributes.get("V_SequencingMode"));
        // The quantity per time is stored on an extension whose name ends in the magnitude, here
        // DELLmiQtyToBeProducedPerTime_Each.
        assertEquals("3", op.attributes.get("DELLmiQtyToBeProducedPerTime_Each.V_QuantityToBeProducedPerTime"));
        String proc = r.getIdFromTempId("P");
        assertEquals("Proc", read(v, DELCRUDSupportedModeler._3DSpaceDB.toString(), "dsprcs:MfgProcess", proc, "title").get("title"));
        // A one-level Expand through _Index that selects the title of instances and of operations;
        // the occurrence paths must include the second instance.
        DELCRUDResultItf x = run(v, DELCRUDSupportedModeler._Index.toString(), List.of(input("Expand", "dsprcs:MfgProcess", proc, "expand_iter", 1, "select_children",
                List.of(new SimpleImmutableEntry<>("dsprcs:MfgOperationInstance", List.of("title")), new SimpleImmutableEntry<>("dsprcs:MfgOperation", List.of("title"))))));
        assertTrue(x.getOccPaths().toString().contains(r.getIdFromTempId("I2")), x.getOccPaths().toString());
    }

    @Test
    void processIndexReadAndExpandTakeTheOperativeTimeOption() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_PROCESS;
        DELCRUDResultItf r = run(v, List.of(input("Create", "dsprcs:MfgProcess", "P", "title", "Proc"),
                input("Create", "dsprcs:MfgOperation", "O", "title", "Op"), input("Create", "dsprcs:MfgOperationInstance", "I", "From_IDs", "P", "TO_IDs", "O")));
        String proc = r.getIdFromTempId("P"), index = DELCRUDSupportedModeler._Index.toString();
        // A Read through _Index accepts operativetime true and still returns the attributes asked
        // for.
        assertEquals("Proc", run(v, index, List.of(input("Read", "dsprcs:MfgProcess", proc, "select_attributes", List.of("title"), "operativetime", true)))
                .getMapOfAttributesByPId().get(proc).get("title"));
        DELCRUDResultItf x = run(v, index, List.of(input("Expand", "dsprcs:MfgProcess", proc, "expand_iter", 1, "operativetime", true, "select_children",
                List.of(new SimpleImmutableEntry<>("dsprcs:MfgOperationInstance", List.of("title")), new SimpleImmutableEntry<>("dsprcs:MfgOperation", List.of("title"))))));
        // With the option, an Expand returns operativeTime for the operation, and an operation
        // given no time reads the string 0.0.
        assertEquals("0.0", x.getMapOfAttributesByPId().get(r.getIdFromTempId("O")).get("operativeTime"));
    }

    @Test
    void processCheckersRefuseUnauthorizedValues() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_PROCESS;
        // flowModeIN 7 is refused where 2 is accepted, and sequencingMode Random is refused where
        // Linear is accepted.
        refused(v, "ATTRIBUTE_VALUES_NOT_AUTHORIZED;flowModeIN", input("Create", "dsprcs:MfgProcess", "P", "title", "Proc", "flowModeIN", "7"));
        refused(v, "ATTRIBUTE_VALUES_NOT_AUTHORIZED;sequencingMode", input("Create", "dsprcs:MfgOperation", "O", "title", "Op", "sequencingMode", "Random"));
        String op = run(v, List.of(input("Create", "dsprcs:MfgOperation", "O", "title", "Op"))).getIdFromTempId("O");
        // The resource is made through the resource-only corpus, so the process link points at an
        // object that another version created.
        String rsc = run(DELCRUDProvidedVersions.CRUD_VERSION_RESOURCE_ONLY, List.of(input("Create", "ResourceReference", "R", "name", "Station",
                "resourceType", "WorkCenter"))).getIdFromTempId("R");
        // resourcesQuantity must be a positive double: -1 is refused here, and 2 is accepted by
        // the run below.
        refused(v, "ATTRIBUTE_VALUE_TYPE_POSITIVE_DOUBLE;resourcesQuantity",
                input("Create", "dsprcs:PrimaryCapableResource", "C", "From_IDs", op, "resource", rsc, "resourcesQuantity", "-1"));
        run(v, List.of(input("Create", "dsprcs:PrimaryCapableResource", "C", "From_IDs", op, "resource", rsc, "resourcesQuantity", "2")));
    }

    @Test
    void processTimeConstraintsReadTheirOwnFlowType() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_PROCESS;
        DELCRUDResultItf r = run(v, List.of(input("Create", "dsprcs:MfgProcess", "P", "title", "Proc"),
                input("Create", "dsprcs:MfgOperation", "O1", "title", "Op1"), input("Create", "dsprcs:MfgOperation", "O2", "title", "Op2"),
                input("Create", "dsprcs:MfgOperationInstance", "I1", "From_IDs", "P", "TO_IDs", "O1"),
                input("Create", "dsprcs:MfgOperationInstance", "I2", "From_IDs", "P", "TO_IDs", "O2")));
        String p = r.getIdFromTempId("P"), i1 = r.getIdFromTempId("I1"), i2 = r.getIdFromTempId("I2");
        // G runs from I1 to I2 and N the other way; both are created alike, so only the Store
        // change below tells them apart.
        DELCRUDResultItf t = run(v, List.of(input("Create", "dsprcs:TimeConstraint", "G", "From_IDs", p, "TO_IDs", p, "fromOperationOcc", i1, "toOperationOcc", i2),
                input("Create", "dsprcs:TimeConstraint", "N", "From_IDs", p, "TO_IDs", p, "fromOperationOcc", i2, "toOperationOcc", i1)));
        String good = t.getIdFromTempId("G"), none = t.getIdFromTempId("N");
        // A constraint without material need and without flow-type interface
        Store.get().connection(none).attributes.put("DELLmiTimeConstraintCnx.V_MaterialNeed", "false");
        Map<String, Map<String, Object>> back = run(v, List.of(input("Read", "dsprcs:TimeConstraint", good, "select_attributes", List.of("flowType")),
                input("Read", "dsprcs:TimeConstraint", none, "select_attributes", List.of("flowType")))).getMapOfAttributesByPId();
        // G, left as created, reads the flow type Good while N's answer lacks the key, and reading
        // both in one call shows that each constraint gets its own value.
        assertEquals("Good", back.get(good).get("flowType"));
        assertFalse(back.get(none).containsKey("flowType"), back.get(none).toString());
    }

    @Test
    void workOrderCreatesWhatWorkOrderCreationSends() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_WORKORDER;
        // The work plan is a process made through the work-order corpus and is then named by its
        // real id in SERIALIZED_FROM.
        String plan = run(v, List.of(input("Create", "dsprcs:MfgProcess", "P", "title", "Work plan"))).getIdFromTempId("P");
        // The plan, the order, two operations and a time constraint go in one call, linked by the
        // temporary ids PP, W, O1 and O2.
        DELCRUDResultItf r = run(v, List.of(
                input("Create", "dswo:ProductionPlan", "PP", "title", "Plan"),
                input("Create", "dswo:WorkOrder", "W", "title", "WO", "Parent_Production_Plan_Of_Work_Order", "PP", "V_versionComment", "SN-1",
                        "magnitude", "Each", "quantity", "5", "SERIALIZED_FROM", plan, "onHold", true, "onHoldComment", "waiting for parts"),
                input("Create", "dswo:WorkOrderOperation", "O1", "title", "OP1", "Parent_Work_Order_Of_Work_Order_Operation", "W", "magnitude", "Each", "initialQuantity", "5"),
                input("Create", "dswo:WorkOrderOperation", "O2", "title", "OP2", "Parent_Work_Order_Of_Work_Order_Operation", "W", "magnitude", "Each"),
                input("Create", "dswo:TimeConstraint", "T", "From_IDs", "O1", "TO_IDs", "O2", "V_DependencyType", "EndToStart", "V_MaterialNeed", "true")));
        Store.BusObj wo = object(r, "W");
        assertEquals("DELLmiWorkOrderReference", wo.type);
        // magnitude Each adds the DELLmiWOQuantity_Each interface, and quantity 5 is stored as
        // V_OrderQuantity.
        assertTrue(wo.interfaces.contains("DELLmiWOQuantity_Each"), wo.interfaces.toString());
        assertEquals("5", wo.attributes.get("V_OrderQuantity"));
        // V_versionComment is stored under PLMEntity and onHoldComment under DELOnHold.
        assertEquals("SN-1", wo.attributes.get("PLMEntity.V_versionComment"));
        assertEquals("waiting for parts", wo.attributes.get("DELOnHold.V_OnHoldComment"));
        // SERIALIZED_FROM yields exactly one connection from the order to the plan.
        assertEquals(1, Store.get().connections(c -> c.from.equals(wo.physicalId) && c.to.equals(plan)).size());
        // initialQuantity is stored on the operation as V_InitialQuantity.
        assertEquals("5", object(r, "O1").attributes.get("V_InitialQuantity"));
        Store.Conn tc = Store.get().connection(r.getIdFromTempId("T"));
        assertEquals(r.getIdFromTempId("O1"), tc.from);
        // V_DependencyType is stored on the DELLmiExecTimeConstraintRelation extension of the
        // constraint connection, which runs from O1.
        assertEquals("EndToStart", tc.attributes.get("DELLmiExecTimeConstraintRelation.V_DependencyType"));
        // The parent plan reads back as the plan's physical id, the same value getIdFromTempId
        // gives for PP.
        Map<String, Object> back = read(v, DELCRUDSupportedModeler._3DSpaceDB.toString(), "dswo:WorkOrder", wo.physicalId, "title", "Parent_Production_Plan_Of_Work_Order");
        assertEquals(List.of("WO", r.getIdFromTempId("PP")), List.of(back.get("title"), back.get("Parent_Production_Plan_Of_Work_Order")));
    }

    @Test
    void workOrderTimeConstraintsReadTheirOwnFlowType() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_WORKORDER;
        // F gets its flow type as a map with the key type, wrapped in a HashMap so the value is
        // mutable, while N only sets V_MaterialNeed to false and names no flow type.
        DELCRUDResultItf r = run(v, List.of(
                input("Create", "dswo:WorkOrder", "W", "title", "WO"),
                input("Create", "dswo:WorkOrderOperation", "O1", "title", "OP1", "Parent_Work_Order_Of_Work_Order_Operation", "W"),
                input("Create", "dswo:WorkOrderOperation", "O2", "title", "OP2", "Parent_Work_Order_Of_Work_Order_Operation", "W"),
                input("Create", "dswo:TimeConstraint", "F", "From_IDs", "O1", "TO_IDs", "O2", "flowType", new java.util.HashMap<>(Map.of("type", "Failed"))),
                input("Create", "dswo:TimeConstraint", "N", "From_IDs", "O2", "TO_IDs", "O1", "V_MaterialNeed", "false")));
        // One without category and without material need reads empty, whichever of the two is read first
        String failed = r.getIdFromTempId("F"), none = r.getIdFromTempId("N");
        Map<String, Map<String, Object>> back = run(v, List.of(input("Read", "dswo:TimeConstraint", failed, "select_attributes", List.of("flowType")),
                input("Read", "dswo:TimeConstraint", none, "select_attributes", List.of("flowType")))).getMapOfAttributesByPId();
        // N reads an empty string rather than lacking the key, which differs from the process
        // corpus, where the key is absent.
        assertEquals(List.of("Failed", ""), List.of(back.get(failed).get("flowType"), back.get(none).get("flowType")));
    }

    @Test
    void workOrderOperationsReadTheirOwnAssignedWorkCenter() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_WORKORDER;
        // The work center is a plain VPMReference seeded in the Store.
        Store.BusObj cell = Store.get().createObject("VPMReference", "Cell", "A", null, "IN_WORK", "admin_platform");
        DELCRUDResultItf r = run(v, List.of(
                input("Create", "dswo:WorkOrder", "W", "title", "WO"),
                input("Create", "dswo:WorkOrderOperation", "O1", "title", "OP1", "Parent_Work_Order_Of_Work_Order_Operation", "W"),
                input("Create", "dswo:WorkOrderOperation", "O2", "title", "OP2", "Parent_Work_Order_Of_Work_Order_Operation", "W", "assignedWorkCenter", cell.physicalId)));
        // One without a work center reads none, and the other still reads its own
        String none = r.getIdFromTempId("O1"), assigned = r.getIdFromTempId("O2");
        Map<String, Map<String, Object>> back = run(v, List.of(input("Read", "dswo:WorkOrderOperation", none, "select_attributes", List.of("assignedWorkCenter")),
                input("Read", "dswo:WorkOrderOperation", assigned, "select_attributes", List.of("assignedWorkCenter")))).getMapOfAttributesByPId();
        assertNull(back.get(none).get("assignedWorkCenter"));
        // An assigned work center reads as a map of physicalId and type, and a missing one reads
        // null, not an empty map.
        assertEquals(Map.of("physicalId", cell.physicalId, "type", "VPMReference"), back.get(assigned).get("assignedWorkCenter"));
    }

    /** Asset assignments read together each get their own resource, also when another one's resource cannot be reached. */
    @Test
    void workOrderAssetAssignmentsReadTheirOwnResource() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_WORKORDER;
        Store.BusObj robot = Store.get().createObject("VPMReference", "Robot", "A", null, "IN_WORK", "admin_platform");
        String op = run(v, List.of(input("Create", "dswo:WorkOrder", "W", "title", "WO"),
                input("Create", "dswo:WorkOrderOperation", "O", "title", "OP", "Parent_Work_Order_Of_Work_Order_Operation", "W"))).getIdFromTempId("O");
        // Both assignment links are connected directly in the Store from the operation, one to the
        // robot and one to a fixed id that no object created here carries.
        String held = Store.get().connect("ExecAllocatedResourceLink", op, robot.physicalId).physicalId;
        String lost = Store.get().connect("ExecAllocatedResourceLink", op, "0123456789ABCDEF0123456789ABCDEF").physicalId;
        Map<String, Map<String, Object>> back = run(v, List.of(input("Read", "dswo:AssetAssignment", held, "select_attributes", List.of("resource")),
                input("Read", "dswo:AssetAssignment", lost, "select_attributes", List.of("resource")))).getMapOfAttributesByPId();
        assertEquals(Map.of("physicalId", robot.physicalId, "type", "VPMReference"), back.get(held).get("resource"));
        // The unreachable target yields null for its own entry and leaves the robot result of the
        // other entry intact.
        assertNull(back.get(lost).get("resource"));
    }

    /** Work orders read together each get their own scoped item, also when another one has none. */
    @Test
    void workOrdersReadTheirOwnScopedItem() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_WORKORDER;
        Store.BusObj item = Store.get().createObject("DELFmiFunctionReference", "Item", "A", null, "IN_WORK", "admin_platform");
        // mfgItemId given at create scopes W1 to the item, while W2 is created without one.
        DELCRUDResultItf r = run(v, List.of(input("Create", "dswo:WorkOrder", "W1", "title", "WO1", "mfgItemId", item.physicalId),
                input("Create", "dswo:WorkOrder", "W2", "title", "WO2")));
        String scoped = r.getIdFromTempId("W1"), none = r.getIdFromTempId("W2");
        Map<String, Map<String, Object>> back = run(v, List.of(input("Read", "dswo:WorkOrder", scoped, "select_attributes", List.of("mfgItemId")),
                input("Read", "dswo:WorkOrder", none, "select_attributes", List.of("mfgItemId")))).getMapOfAttributesByPId();
        // The item reads back as a map of its physicalId and its Store type,
        // DELFmiFunctionReference.
        assertEquals(Map.of("physicalId", item.physicalId, "type", "DELFmiFunctionReference"), back.get(scoped).get("mfgItemId"));
        assertNull(back.get(none).get("mfgItemId"));
    }

    /** Work orders read together each get their own build, also when another one has none. */
    @Test
    void workOrdersReadTheirOwnBuild() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_WORKORDER;
        Store.BusObj item = Store.get().createObject("VPMReference", "Serial-1", "A", null, "IN_WORK", "admin_platform");
        DELCRUDResultItf r = run(v, List.of(input("Create", "dswo:WorkOrder", "W1", "title", "WO1"), input("Create", "dswo:WorkOrder", "W2", "title", "WO2")));
        String built = r.getIdFromTempId("W1"), none = r.getIdFromTempId("W2");
        // The build link is added directly in the Store after creation, because this create sends
        // no build, and the Read reports it as serializedItemId.
        Store.get().connect("DELLmiWorkOrderBuildsLink", built, item.physicalId);
        Map<String, Map<String, Object>> back = run(v, List.of(input("Read", "dswo:WorkOrder", built, "select_attributes", List.of("serializedItemId")),
                input("Read", "dswo:WorkOrder", none, "select_attributes", List.of("serializedItemId")))).getMapOfAttributesByPId();
        assertEquals(Map.of("physicalId", item.physicalId, "type", "VPMReference"), back.get(built).get("serializedItemId"));
        assertNull(back.get(none).get("serializedItemId"));
    }

    @Test
    void workOrderUnderAnUnknownProductionPlanIsNotReportedCreated() {
        // send is used rather than run because failure is expected; the parent plan id names no
        // object created here.
        DELCRUDResultItf r = send(DELCRUDProvidedVersions.CRUD_VERSION_WORKORDER, DELCRUDSupportedModeler._3DSpaceDB.toString(), List.of(
                input("Create", "dswo:WorkOrder", "W", "title", "WO", "Parent_Production_Plan_Of_Work_Order", "0123456789ABCDEF0123456789ABCDEF")));
        // The whole call fails rather than reporting the order as created without its parent.
        assertEquals(DELCRUDResultItf.CRUDStatusCode.CRUD_FAIL, r.getStatusCode());
    }

    @Test
    void workOrderCheckersRefuseACommentWithoutHoldAndAQuantityWithoutMagnitude() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_WORKORDER;
        // An onHoldComment is refused without onHold set to true, and a quantity without a
        // magnitude is refused, where the create test sent both.
        refused(v, "onHold must be specified as true", input("Create", "dswo:WorkOrder", "W", "title", "WO", "onHoldComment", "why"));
        refused(v, "MAGNITUDE must be specified", input("Create", "dswo:WorkOrder", "W", "title", "WO", "quantity", "5"));
    }

    @Test
    void momWorkOrderStepAndWorkInstructionCorporaCreateAndRead() {
        // Each row holds the version, the CRUD type sent and the Store type expected for it.
        Object[][] cases = {{DELCRUDProvidedVersions.CRUD_VERSION_MOM_WORKORDER_ONLY, "dswo:MOMWorkOrder", "DELLmiWorkOrderReference"},
            {DELCRUDProvidedVersions.CRUD_VERSION_MOM_WORKORDERSTEP_ONLY, "dswo:WorkOrderStep", "StepReference"},
            {DELCRUDProvidedVersions.CRUD_VERSION_WORKINSTRUCTION_ONLY, "dswo:Instruction", "DELWkiInstructionReference"}};
        // Each case creates with the temporary id T1, checks the stored type and reads the title
        // back through _3DSpaceDB.
        for (Object[] c : cases) {
            DELCRUDProvidedVersions v = (DELCRUDProvidedVersions) c[0];
            String id = run(v, List.of(input("Create", (String) c[1], "T1", "title", "Obj 1"))).getIdFromTempId("T1");
            assertEquals(c[2], Store.get().object(id).type);
            assertEquals("Obj 1", read(v, DELCRUDSupportedModeler._3DSpaceDB.toString(), (String) c[1], id, "title").get("title"));
        }
        // The MOM work order takes its quantity as a WorkOrderQuantity object of 4.0 in Each
        // rather than as a string.
        String mom = run(DELCRUDProvidedVersions.CRUD_VERSION_MOM_WORKORDER_ONLY, List.of(input("Create", "dswo:MOMWorkOrder", "M", "title", "MOM",
                "magnitude", "Each", "quantity", new WorkOrderQuantity(4.0, "Each", "Each")))).getIdFromTempId("M");
        // The stored quantity is the string form of the double, 4.0, not 4.
        assertEquals("4.0", Store.get().object(mom).attributes.get("V_OrderQuantity"));
    }

    @Test
    void translationCreatesATranslationOfAnAttributeAndReadsItsLanguage() {
        // Sets the languages parameter in the Store so that fr is a known language before the
        // translations are created.
        Store.get().setParameter("languages", "3", "Language_fr");
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_TRANSLATION;
        String proc = run(v, List.of(input("Create", "dsprcs:MfgProcess", "P", "title", "Proc"))).getIdFromTempId("P");
        // translationDetails maps the object id to each attribute's pair of original and
        // translated value, and the original must match the object's current title.
        String tr = run(v, List.of(input("Create", "Translation", "T", "From_IDs", proc, "languageId", "fr",
                "translationDetails", List.of(Map.of(proc, Map.of("title", List.of("Proc", "Processus"))))))).getIdFromTempId("T");
        assertEquals("PLMTranslation", Store.get().object(tr).type);
        Map<String, Object> back = read(v, DELCRUDSupportedModeler._3DSpaceDB.toString(), "Translation", tr, "languageId", "From_IDs");
        assertEquals("fr", back.get("languageId"));
        // From_IDs reads back as a list that holds the process id.
        assertEquals(List.of(proc), back.get("From_IDs"));
        // xx is not a registered language and is refused as ATTRIBUTE_VALUE_INVALID.
        refused(v, "ATTRIBUTE_VALUE_INVALID", input("Create", "Translation", "T", "From_IDs", proc, "languageId", "xx",
                "translationDetails", List.of(Map.of(proc, Map.of("title", List.of("Proc", "Proceso"))))));
        // Other does not match the current title Proc, so the original is refused as
        // ORIGIN_VALUE_INVALID.
        refused(v, "ORIGIN_VALUE_INVALID", input("Create", "Translation", "T", "From_IDs", proc, "languageId", "fr",
                "translationDetails", List.of(Map.of(proc, Map.of("title", List.of("Other", "Processus"))))));
    }

    /** A translation's details for another object than the translated one are kept under that object, the reference's own untouched. */
    @Test
    void translationDetailsOfAComposedObjectStayItsOwn() {
        Store.get().setParameter("languages", "3", "Language_fr");
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_TRANSLATION;
        DELCRUDResultItf r = run(v, List.of(input("Create", "dsprcs:MfgProcess", "P", "title", "Proc"), input("Create", "dsprcs:MfgProcess", "C", "title", "Child")));
        String proc = r.getIdFromTempId("P"), child = r.getIdFromTempId("C");
        // One detail map carries entries both for the translated process and for a second process
        // that the translation does not point at.
        String tr = run(v, List.of(input("Create", "Translation", "T", "From_IDs", proc, "languageId", "fr", "translationDetails",
                List.of(Map.of(proc, Map.of("title", List.of("Proc", "Processus")), child, Map.of("title", List.of("Child", "Enfant"))))))).getIdFromTempId("T");
        // The content is checked as raw Store attributes: keys starting with ref| hold the
        // translated object's text and keys starting with comp| plus the id hold the other
        // object's, each value ending in the translated text.
        Map<String, String> content = Store.get().object(tr).attributes;
        assertTrue(content.entrySet().stream().anyMatch(e -> e.getKey().startsWith("ref|") && e.getValue().endsWith("Processus")), content.toString());
        assertTrue(content.entrySet().stream().anyMatch(e -> e.getKey().startsWith("comp|" + child + "|") && e.getValue().endsWith("Enfant")), content.toString());
    }

    /** Two filtered expands in one call, each selecting other operation attributes: each keeps what it selected. */
    @Test
    void processExpandsInOneCallKeepEachRequestsSelection() {
        DELCRUDProvidedVersions v = DELCRUDProvidedVersions.CRUD_VERSION_PROCESS;
        // Only O2 has a description, so the description check below shows which selection was
        // applied.
        DELCRUDResultItf r = run(v, List.of(input("Create", "dsprcs:MfgProcess", "P1", "title", "Proc1"), input("Create", "dsprcs:MfgProcess", "P2", "title", "Proc2"),
                input("Create", "dsprcs:MfgOperation", "O1", "title", "Op1"), input("Create", "dsprcs:MfgOperation", "O2", "title", "Op2", "description", "Second"),
                input("Create", "dsprcs:MfgOperationInstance", "I1", "From_IDs", "P1", "TO_IDs", "O1"), input("Create", "dsprcs:MfgOperationInstance", "I2", "From_IDs", "P2", "TO_IDs", "O2")));
        // The two Expands in one call differ only in the operation attributes they select: title
        // for the child of P1 and description for the child of P2.
        Map<String, Map<String, Object>> x = run(v, DELCRUDSupportedModeler._Index.toString(), List.of(
                input("Expand", "dsprcs:MfgProcess", r.getIdFromTempId("P1"), "expand_iter", 1, "select_children", List.of(
                        new SimpleImmutableEntry<>("dsprcs:MfgOperationInstance", List.of("title")), new SimpleImmutableEntry<>("dsprcs:MfgOperation", List.of("title")))),
                input("Expand", "dsprcs:MfgProcess", r.getIdFromTempId("P2"), "expand_iter", 1, "select_children", List.of(
                        new SimpleImmutableEntry<>("dsprcs:MfgOperationInstance", List.of("title")), new SimpleImmutableEntry<>("dsprcs:MfgOperation", List.of("description")))))).getMapOfAttributesByPId();
        // Each operation must carry the attribute its own Expand selected, and one selection
        // shared by both requests would lose one of them.
        assertEquals("Op1", x.get(r.getIdFromTempId("O1")).get("title"), x.toString());
        assertEquals("Second", x.get(r.getIdFromTempId("O2")).get("description"), x.toString());
    }
}
