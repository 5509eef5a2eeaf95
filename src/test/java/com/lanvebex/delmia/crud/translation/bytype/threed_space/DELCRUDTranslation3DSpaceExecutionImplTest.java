/*
 * Checks that language names under languageId are turned into numeric ids through the languages
 * parameter table in the Store. The test registers fr and de as keys 7 and 8, and the ids come
 * back in input order. An unknown name raises a corpus exception coded ATTRIBUTE_VALUE_INVALID,
 * and an empty list also raises.
 */
package com.lanvebex.delmia.crud.translation.bytype.threed_space;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;

import matrix.db.Context;
import standin.Store;

class DELCRUDTranslation3DSpaceExecutionImplTest {
    /**
     * Builds a fixed Create input whose languageId list holds the given names. With no arguments
     * the list is empty.
     */
    private static Map<String, List<Object>> input(Object... languages) {
        return Map.of("Action_To_Perform", List.of("Create"), "ID", List.of("t1"), "languageId", List.of(languages));
    }

    @Test
    void languagesAreResolvedFromTheirInterface() throws Exception {
        Store.get().setParameter("languages", "7", "Language_fr");
        Store.get().setParameter("languages", "8", "Language_de");
        Context ctx = new Context("");
        assertEquals(List.of(7, 8), DELCRUDTranslation3DSpaceExecutionImpl.getLanguageIDsFromLanguageInterface(ctx, input("fr", "de")));
        DELCRUDCorpusException unknown = assertThrows(DELCRUDCorpusException.class,
                () -> DELCRUDTranslation3DSpaceExecutionImpl.getLanguageIDsFromLanguageInterface(ctx, input("xx")));
        assertEquals("ATTRIBUTE_VALUE_INVALID", unknown.getCode());
        assertThrows(DELCRUDCorpusException.class, () -> DELCRUDTranslation3DSpaceExecutionImpl.getLanguageIDsFromLanguageInterface(ctx, input()));
    }
}
