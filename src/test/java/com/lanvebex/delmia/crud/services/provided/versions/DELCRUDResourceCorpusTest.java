/*
 * Tests for the Resource-only CRUD services version: each scenario submits a batch of row maps
 * through add and then save, and reads the outcome back from the shared Store singleton. The input
 * helper builds one row and run executes a batch. The temporary IDs in a batch are turned into
 * physical IDs with getIdFromTempId on the save result. Most tests first build a line with
 * createLine, then send Read, Update, Delete, Expand or Navigate rows that use the physical IDs it
 * produced.
 */
package com.lanvebex.delmia.crud.services.provided.versions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.itf.DELCRUDResultItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDServicesItf;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

import standin.Store;

/** The CRUD service on the Resource corpus, called as 002 calls it, on the stand-in store. */
class DELCRUDResourceCorpusTest {

    /**
     * Builds one row in which every value is a list: attrs alternate key and value. A List value
     * is copied into a new ArrayList, and any other value is wrapped as a one-element list, so
     * "select_attributes", List.of("name","description") gives [name, description]. An odd number
     * of attrs throws ArrayIndexOutOfBoundsException, and a null action, type or id fails inside
     * List.of.
     */
    static Map<String, List<Object>> input(String action, String type, Object id, Object... attrs) {
        Map<String, List<Object>> m = new HashMap<>();
        m.put("Action_To_Perform", new ArrayList<>(List.of(action)));
        m.put("Type", new ArrayList<>(List.of(type)));
        m.put("ID", new ArrayList<>(List.of(id)));
        for (int i = 0; i < attrs.length; i += 2) {
            m.put((String) attrs[i], attrs[i + 1] instanceof List ? new ArrayList<>((List<?>) attrs[i + 1]) : new ArrayList<>(List.of(attrs[i + 1])));
        }
        return m;
    }

    /**
     * Each call builds a new services object on a fresh Context, so no uncommitted state is
     * carried between batches.
     */
    static DELCRUDResultItf run(String modeler, List<Map<String, List<Object>>> data) {
        DELCRUDServicesItf crud = DELCRUDProvidedVersions.CRUD_VERSION_RESOURCE_ONLY.getCRUDServicesImpl(modeler, new Context("localhost"));
        DELCRUDResultItf r = crud.add(data);
        // A failed add stops the test here, so save is never reached; the status message becomes
        // the assertion text.
        assertEquals(DELCRUDResultItf.CRUDStatusCode.CRUD_SUCCESS, r.getStatusCode(), r.getStatusMessage());
        // The save result is returned, and callers use it to resolve temporary IDs.
        r = crud.save();
        assertEquals(DELCRUDResultItf.CRUDStatusCode.CRUD_SUCCESS, r.getStatusCode(), r.getStatusMessage());
        return r;
    }

    /**
     * Defaults to the _3DSpaceDB modeler; the Read, Expand and Navigate checks that need the index
     * pass _Index explicitly.
     */
    static DELCRUDResultItf run(List<Map<String, List<Object>>> data) {
        return run(DELCRUDSupportedModeler._3DSpaceDB.toString(), data);
    }

    /** A line holding a station (instance) and a parameter list with one integer parameter. */
    static DELCRUDResultItf createLine() {
        // The instance and the two relation rows point at references by the temporary IDs created
        // earlier in the same batch (From_IDs, TO_IDs).
        return run(Arrays.asList(
                input("Create", "ResourceReference", "R1", "name", "Line 1", "resourceType", "ResourceLine"),
                input("Create", "ResourceReference", "R2", "name", "Station", "resourceType", "WorkCenter"),
                input("Create", "ResourceInstance", "I1", "From_IDs", "R1", "TO_IDs", "R2"),
                input("Create", "ResourceParameterList", "L1", "name", "Params"),
                input("Create", "ResourceParamListRel", "K1", "From_IDs", "R1", "TO_IDs", "L1"),
                input("Create", "ResourceParameterInput", "P1", "From_IDs", "L1", "paramType", "Integer")));
    }

    @Test
    void createReferenceWithInstanceAndParameter() {
        DELCRUDResultItf r = createLine();
        Store s = Store.get();
        // A resource reference is stored as a VPMReference, its name is stored under
        // PLMEntity.V_Name, and its resourceType is added as an interface.
        Store.BusObj line = s.object(r.getIdFromTempId("R1"));
        assertEquals("VPMReference", line.type);
        assertEquals("Line 1", line.attributes.get("PLMEntity.V_Name"));
        assertTrue(line.interfaces.contains("ResourceLine"), line.interfaces.toString());
        Store.Conn inst = s.connection(r.getIdFromTempId("I1"));
        assertEquals(line.physicalId, inst.from);
        assertEquals(r.getIdFromTempId("R2"), inst.to);
        assertEquals(r.getIdFromTempId("L1"), s.connection(r.getIdFromTempId("K1")).to);
        Store.BusObj prm = s.object(r.getIdFromTempId("P1"));
        assertTrue(prm.interfaces.contains("DELResourcePrmINPUT"), prm.interfaces.toString());
        // Exactly one connection must join the parameter list to the parameter.
        assertEquals(1, s.connections(c -> c.from.equals(r.getIdFromTempId("L1")) && c.to.equals(prm.physicalId)).size());
    }

    @Test
    void aWorkerCreatedWithOtherResourcesLeavesTheirType() {
        DELCRUDResultItf r = run(Arrays.asList(
                input("Create", "ResourceReference", "W1", "name", "Operator", "resourceType", "Worker"),
                input("Create", "ResourceReference", "S1", "name", "Station", "resourceType", "WorkCenter"),
                input("Create", "ResourceReference", "L1", "name", "Line", "resourceType", "ResourceLine"),
                input("Create", "ResourceReference", "F1", "name", "Factory", "resourceType", "ResourceFactory")));
        Store s = Store.get();
        // Only the Worker becomes ErgoHuman; the assertions below check that the other three in
        // the same batch stay VPMReference.
        assertEquals("ErgoHuman", s.object(r.getIdFromTempId("W1")).type);
        for (String id : List.of("S1", "L1", "F1")) {
            assertEquals("VPMReference", s.object(r.getIdFromTempId(id)).type, id);
        }
    }

    @Test
    void readGivesTheAttributesBack() {
        String id = createLine().getIdFromTempId("R1");
        // Read returns the attributes keyed by physical ID under the requested names, e.g. "name"
        // rather than PLMEntity.V_Name.
        DELCRUDResultItf r = run(List.of(input("Read", "ResourceReference", id, "select_attributes", List.of("name", "description"))));
        assertEquals("Line 1", r.getMapOfAttributesByPId().get(id).get("name"));
        r = run(DELCRUDSupportedModeler._Index.toString(), List.of(input("Read", "ResourceReference", id, "select_attributes", List.of("name", "resourceType"))));
        assertEquals("Line 1", r.getMapOfAttributesByPId().get(id).get("name"));
        assertEquals("ResourceLine", r.getMapOfAttributesByPId().get(id).get("resourceType"));
    }

    @Test
    void updateChangesAnAttribute() {
        String id = createLine().getIdFromTempId("R1");
        // Update addresses the object by its physical ID, not a temporary one.
        run(List.of(input("Update", "ResourceReference", id, "name", "Line 2")));
        assertEquals("Line 2", Store.get().object(id).attributes.get("PLMEntity.V_Name"));
    }

    @Test
    void updateSetsTheWorkerGender() {
        String id = run(List.of(input("Create", "ResourceReference", "W1", "name", "Operator", "resourceType", "Worker"))).getIdFromTempId("W1");
        run(List.of(input("Update", "ErgoHuman", id, "gender", "Female")));
        // A gender update sent with type ErgoHuman is stored under ErgoHuman.V_Gender.
        assertEquals("Female", Store.get().object(id).attributes.get("ErgoHuman.V_Gender"));
    }

    @Test
    void deleteRemovesTheObject() {
        String id = createLine().getIdFromTempId("R2");
        run(List.of(input("Delete", "ResourceReference", id)));
        // Store.object returns null once the object is gone.
        assertNull(Store.get().object(id));
    }

    @Test
    void expandListsTheChildren() {
        DELCRUDResultItf line = createLine();
        String id = line.getIdFromTempId("R1");
        // expand_iter limits the expansion to one level; select_children pairs each child type
        // with its attributes and is wrapped in a list by input.
        DELCRUDResultItf r = run(DELCRUDSupportedModeler._Index.toString(), List.of(input("Expand", "ResourceReference", id, "expand_iter", 1, "select_children",
                List.of(new SimpleImmutableEntry<>("ResourceInstance", List.of("name")), new SimpleImmutableEntry<>("ResourceReference", List.of("name"))))));
        // Checks only that the instance ID occurs somewhere in the occurrence paths, not their
        // shape.
        assertTrue(r.getOccPaths().toString().contains(line.getIdFromTempId("I1")), r.getOccPaths().toString());
    }

    @Test
    void indexNavigateFindsTheParent() {
        DELCRUDResultItf line = createLine();
        String id = line.getIdFromTempId("R2");
        // The navigate rule is sent as a JSON string: it goes from the station to its parent
        // across VPMInstance relations.
        DELCRUDResultItf r = run(DELCRUDSupportedModeler._Index.toString(), List.of(input("Navigate", "ResourceReference", id, "select_attributes", List.of("name"), "navigate_rules",
                "[{\"navigateFrom\":\"parent\",\"pathToNavigate\":[{\"navigateFromRel\":{\"relTypes\":[\"VPMInstance\"]}}]}]")));
        // Exactly one path is expected, and it holds only the line R1.
        assertEquals(List.of(List.of(line.getIdFromTempId("R1"))), r.getOccPaths());
    }
}
