/*
 * Feeds hand-written JSON into the v2 parsers of DELCRUDParseCorpusFile and expects each malformed
 * corpus to throw. The cases are a behavior class of the wrong kind or one that cannot be loaded,
 * a type with no ModelerMapping, and a type whose parent is never declared.
 */
package com.lanvebex.delmia.crud.corpus.services.declarative;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.json.Json;
import jakarta.json.JsonArray;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

/** Corpus loading errors. */
class DELCRUDParseCorpusFileTest {

    /**
     * A one-type array mapped to VPMReference with REFERENCE behavior, in which only the Class
     * entry varies.
     */
    static JsonArray types(String behaviorClass) {
        return Json.createReader(new StringReader("[{\"ConceptualName\":\"Thing\",\"ModelerMapping\":[{\"Modeler\":\"_3DSpaceDB\","
                + "\"Mapping\":\"VPMReference\",\"Behavior\":\"REFERENCE\",\"Class\":\"" + behaviorClass + "\"}]}]")).readArray();
    }

    @Test
    void aBehaviorClassOutsideTheSpiIsRefused() {
        Exception e = assertThrows(Exception.class, () -> DELCRUDParseCorpusFile.parseCorpusDeclTypesJson_v2("C_2.0", types("java.lang.String")));
        // The reason is on the cause, not on the exception thrown, so the parser wraps it;
        // String.valueOf keeps a null message from throwing.
        assertTrue(String.valueOf(e.getCause().getMessage()).contains("can't be assignable to  DELMIACRUDByConceptualTypeItf"), e.getCause().getMessage());
        assertThrows(Exception.class, () -> DELCRUDParseCorpusFile.parseCorpusDeclTypesJson_v2("C_2.0", types("no.such.Behavior")));
    }

    @Test
    void aTypeWithoutMappingOrAnUnknownParentFailsTheCorpus() {
        JsonArray noMapping = Json.createReader(new StringReader("[{\"ConceptualName\":\"Thing\"}]")).readArray();
        assertThrows(Exception.class, () -> DELCRUDParseCorpusFile.parseCorpusDeclTypesJson_v2("C_2.0", noMapping));

        // parseCorpusJson_v2 takes the whole corpus with version and compatible versions, while
        // parseCorpusDeclTypesJson_v2 takes the type array alone; here the only type is abstract
        // and names a parent, Nothing, that is never declared.
        JsonArray orphan = Json.createReader(new StringReader("[{\"version\":\"2.0\",\"ArchiCompatiableVersions\":[\"VERSION_4\"],"
                + "\"DeclarativeTypes\":[{\"ConceptualName\":\"Thing\",\"IsAbstract\":true,\"ParentType\":\"Nothing\"}]}]")).readArray();
        Exception e = assertThrows(Exception.class, () -> DELCRUDParseCorpusFile.parseCorpusJson_v2("C", orphan));
        assertTrue(e.getMessage().contains("Parent hierarchy check failed"), e.getMessage());
    }
}
