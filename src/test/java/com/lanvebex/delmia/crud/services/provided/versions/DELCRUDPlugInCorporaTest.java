package com.lanvebex.delmia.crud.services.provided.versions;

import static com.lanvebex.delmia.crud.services.provided.versions.DELCRUDResourceCorpusTest.input;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.itf.DELCRUDResultItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDServicesItf;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

import standin.Store;

/** The MBOM, Process, WorkOrder, MOM and Translation corpora through the CRUD service, on the stand-in store. */
class DELCRUDPlugInCorporaTest {

    static DELCRUDResultItf run(DELCRUDProvidedVersions version, List<Map<String, List<Object>>> data) {
        DELCRUDServicesItf crud = version.getCRUDServicesImpl(DELCRUDSupportedModeler._3DSpaceDB.toString(), new Context("localhost"));
        assertNotNull(crud, version + " unavailable");
        DELCRUDResultItf r = crud.add(data);
        assertEquals(DELCRUDResultItf.CRUDStatusCode.CRUD_SUCCESS, r.getStatusCode(), r.getStatusMessage());
        r = crud.save();
        assertEquals(DELCRUDResultItf.CRUDStatusCode.CRUD_SUCCESS, r.getStatusCode(), r.getStatusMessage());
        return r;
    }

    /** Creates one object of a type, reads it back by its physical id and returns the store object. */
    static Store.BusObj createAndRead(DELCRUDProvidedVersions version, String type, Object... attrs) {
        String id = run(version, List.of(input("Create", type, "T1", attrs))).getIdFromTempId("T1");
        DELCRUDResultItf r = run(version, List.of(input("Read", type, id, "select_attributes", List.of("title"))));
        assertEquals("Obj 1", r.getMapOfAttributesByPId().get(id).get("title"));
        return Store.get().object(id);
    }

    @Test
    void mbomCreatesAndReadsAManufacturedItem() {
        assertEquals("CreateAssembly", createAndRead(DELCRUDProvidedVersions.CRUD_VERSION_MBOM, "dsmfg:CreateAssembly", "title", "Obj 1", "outsourced", "Yes").type);
    }

    @Test
    void processCreatesAndReadsAnOperation() {
        assertEquals("DELLmiGeneralOperationReference", createAndRead(DELCRUDProvidedVersions.CRUD_VERSION_PROCESS, "dsprcs:MfgOperation", "title", "Obj 1").type);
    }

    @Test
    void workOrderCreatesAndReadsAWorkOrder() {
        assertEquals("DELLmiWorkOrderReference", createAndRead(DELCRUDProvidedVersions.CRUD_VERSION_WORKORDER, "dswo:WorkOrder", "title", "Obj 1").type);
    }

    @Test
    void momWorkOrderCreatesAndReadsAWorkOrder() {
        assertEquals("DELLmiWorkOrderReference", createAndRead(DELCRUDProvidedVersions.CRUD_VERSION_MOM_WORKORDER_ONLY, "dswo:MOMWorkOrder", "title", "Obj 1").type);
    }

    @Test
    void momWorkOrderStepCreatesAndReadsAStep() {
        assertEquals("StepReference", createAndRead(DELCRUDProvidedVersions.CRUD_VERSION_MOM_WORKORDERSTEP_ONLY, "dswo:WorkOrderStep", "title", "Obj 1").type);
    }

    @Test
    void workInstructionCreatesAndReadsAnInstruction() {
        assertEquals("DELWkiInstructionReference", createAndRead(DELCRUDProvidedVersions.CRUD_VERSION_WORKINSTRUCTION_ONLY, "dswo:Instruction", "title", "Obj 1").type);
    }
}
