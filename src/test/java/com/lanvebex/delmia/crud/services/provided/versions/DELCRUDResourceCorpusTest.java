package com.lanvebex.delmia.crud.services.provided.versions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.itf.DELCRUDResultItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDServicesItf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import standin.Store;

import org.junit.jupiter.api.Test;

class DELCRUDResourceCorpusTest {

    static Map<String, List<Object>> input(String action, String type, String id, Object... attrs) {
        Map<String, List<Object>> m = new HashMap<>();
        m.put("Action_To_Perform", new ArrayList<>(List.of(action)));
        m.put("Type", new ArrayList<>(List.of(type)));
        m.put("ID", new ArrayList<>(List.of(id)));
        for (int i = 0; i < attrs.length; i += 2) {
            m.put((String) attrs[i], new ArrayList<>(List.of(attrs[i + 1])));
        }
        return m;
    }

    static DELCRUDResultItf run(Context ctx, List<Map<String, List<Object>>> data) {
        DELCRUDServicesItf crud = DELCRUDProvidedVersions.CRUD_VERSION_RESOURCE_ONLY.getCRUDServicesImpl(DELCRUDSupportedModeler._3DSpaceDB.toString(), ctx);
        assertNotNull(crud);
        DELCRUDResultItf r = crud.add(data);
        assertEquals(DELCRUDResultItf.CRUDStatusCode.CRUD_SUCCESS, r.getStatusCode(), r.getStatusMessage());
        r = crud.save();
        System.out.println("TRACES " + r.getTracesByKind());
        assertEquals(DELCRUDResultItf.CRUDStatusCode.CRUD_SUCCESS, r.getStatusCode(), r.getStatusMessage());
        return r;
    }

    @Test
    void createReferenceWithInstanceAndParameter() {
        Context ctx = new Context("localhost");
        DELCRUDResultItf r = run(ctx, Arrays.asList(
                input("Create", "ResourceReference", "R1", "name", "Line 1", "resourceType", "ResourceLine"),
                input("Create", "ResourceReference", "R2", "name", "Station", "resourceType", "WorkCenter"),
                input("Create", "ResourceInstance", "I1", "From_IDs", "R1", "TO_IDs", "R2"),
                input("Create", "ResourceParameterList", "L1", "name", "Params"),
                input("Create", "ResourceParamListRel", "K1", "From_IDs", "R1", "TO_IDs", "L1"),
                input("Create", "ResourceParameterInput", "P1", "From_IDs", "L1", "paramType", "Integer", "possibleValues", 5)));
        Store s = Store.get();
        for (String t : List.of("R1", "R2", "I1", "L1", "K1", "P1")) {
            String id = r.getIdFromTempId(t);
            System.out.println("OBJ " + t + " " + id + " " + (s.object(id) != null ? s.object(id).type + s.object(id).attributes + s.object(id).interfaces : s.connection(id) == null ? null : s.connection(id).type + s.connection(id).from + "->" + s.connection(id).to + s.connection(id).attributes));
        }
        System.out.println("IDS " + r.getIdFromTempId("R1") + " " + r.getIdFromTempId("I1"));
        assertNotNull(r.getIdFromTempId("R1"));
        assertNotNull(r.getIdFromTempId("I1"));
    }
}
