/*
 * Checks the validation rules of the resource-only CRUD service. Add rejects input that lacks a
 * mandatory key, names an unknown type or gives a link only one end. Save creates referenced
 * objects first and refuses cyclic references. A checker failure is reported against only the
 * input that failed. Each test gets a service from service(), passes inputs built by the corpus
 * test's input helper, and reads the outcome from the returned result's status code, message,
 * temp-id map and exceptions.
 */
package com.lanvebex.delmia.crud.services.provided.versions;

import static com.lanvebex.delmia.crud.services.provided.versions.DELCRUDResourceCorpusTest.input;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.exception.itf.DELCRUDExceptionItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDResultItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDResultItf.CRUDStatusCode;
import com.lanvebex.delmia.crud.services.itf.DELCRUDServicesItf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.junit.jupiter.api.Test;

import standin.Store;

/** The rules the CRUD service checks before and while it saves. */
class DELCRUDServicesRulesTest {

    /**
     * Builds a new service on every call. Inputs added through one instance are not seen by save
     * on another, so tests that add and then save keep the instance in a local.
     */
    static DELCRUDServicesItf service() {
        return DELCRUDProvidedVersions.CRUD_VERSION_RESOURCE_ONLY.getCRUDServicesImpl(DELCRUDSupportedModeler._3DSpaceDB.toString(), new Context("localhost"));
    }

    /**
     * Wraps one input map in a one-element list, for tests that check add's own result and never
     * save.
     */
    static DELCRUDResultItf add(Map<String, List<Object>> data) {
        return service().add(List.of(data));
    }

    @Test
    void addRejectsAMissingMandatoryKeyAndAnUnknownType() {
        Map<String, List<Object>> noType = input("Create", "ResourceReference", "R1");
        // The helper supplies a Type entry, and removing it here leaves the map without a
        // mandatory key.
        noType.remove("Type");
        DELCRUDResultItf r = add(noType);
        assertEquals(CRUDStatusCode.CRUD_FAIL, r.getStatusCode());
        assertTrue(r.getStatusMessage().contains("Mandatory key's missing"), r.getStatusMessage());

        r = add(input("Create", "NoSuchResourceType", "R1"));
        assertEquals(CRUDStatusCode.CRUD_FAIL, r.getStatusCode());
        assertTrue(r.getStatusMessage().contains("NoSuchResourceType"), r.getStatusMessage());

        // A link instance needs both ends, and this one gives only From_IDs.
        r = add(input("Create", "ResourceInstance", "I1", "From_IDs", "R1"));
        assertEquals(CRUDStatusCode.CRUD_FAIL, r.getStatusCode(), "the corpus makes TO_IDs mandatory");
    }

    @Test
    void createRunsDependenciesFirstWhateverTheInputOrder() {
        DELCRUDServicesItf crud = service();
        // The instance comes before the two references it links. A passing save therefore shows
        // that creation follows dependencies, not list position.
        assertEquals(CRUDStatusCode.CRUD_SUCCESS, crud.add(Arrays.asList(
                input("Create", "ResourceInstance", "I1", "From_IDs", "R1", "TO_IDs", "R2"),
                input("Create", "ResourceReference", "R2", "name", "Robot"),
                input("Create", "ResourceReference", "R1", "name", "Cell"))).getStatusCode());
        DELCRUDResultItf r = crud.save();
        assertEquals(CRUDStatusCode.CRUD_SUCCESS, r.getStatusCode(), r.getStatusMessage());
        // Temp ids such as I1 are mapped to stored ids only by save. The connection is looked up
        // by I1's stored id, and its ends are compared with those of R1 and R2.
        Store.Conn inst = Store.get().connection(r.getIdFromTempId("I1"));
        assertEquals(r.getIdFromTempId("R1"), inst.from);
        assertEquals(r.getIdFromTempId("R2"), inst.to);
    }

    @Test
    void createRejectsADependencyCycle() {
        DELCRUDServicesItf crud = service();
        // I1 and I2 each name the other as From_IDs, so no creation order can satisfy both.
        crud.add(Arrays.asList(
                input("Create", "ResourceInstance", "I1", "From_IDs", "I2", "TO_IDs", "R1"),
                input("Create", "ResourceInstance", "I2", "From_IDs", "I1", "TO_IDs", "R1"),
                input("Create", "ResourceReference", "R1", "name", "Cell")));
        DELCRUDResultItf r = crud.save();
        assertEquals(CRUDStatusCode.CRUD_FAIL, r.getStatusCode());
        assertTrue(r.getStatusMessage().contains("non-looping graph"), r.getStatusMessage());
        // R1 has no dependency, yet it gets no id: the cycle fails the whole save, not only the
        // looping inputs.
        assertEquals(null, r.getIdFromTempId("R1"), "nothing is created");
    }

    @Test
    void aCheckerFailureIsReportedForItsInputOnly() {
        // Both parameter inputs share parent L1. Only P2's paramType value is refused, so P1's
        // Integer passes the checker.
        DELCRUDResultItf r = service().add(Arrays.asList(
                input("Create", "ResourceParameterInput", "P1", "From_IDs", "L1", "paramType", "Integer"),
                input("Create", "ResourceParameterInput", "P2", "From_IDs", "L1", "paramType", "Colour")));
        assertEquals(CRUDStatusCode.CRUD_FAIL, r.getStatusCode());
        List<DELCRUDExceptionItf> exceptions = new ArrayList<>();
        r.getCRUDExceptions(exceptions);
        assertEquals(1, exceptions.size(), "only this result's own exceptions");
        // Exceptions are grouped by action, then error code, then temp id, which ties the single
        // failure to P2.
        Map<String, Map<String, Map<String, List<DELCRUDExceptionItf>>>> byAction = new java.util.HashMap<>();
        r.getCorpusExceptionsByAction(byAction);
        assertNotNull(byAction.get("Create").get("ATTRIBUTE_VALUE_INVALID").get("P2"));
    }
}
