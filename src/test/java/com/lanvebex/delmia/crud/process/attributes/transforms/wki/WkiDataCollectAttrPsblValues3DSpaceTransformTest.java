/*
 * Checks that WkiDataCollectAttrPsblValues3DSpaceTransform writes possible values to
 * V_WIDC_PossibleStringValues, in their order, under the same possibleValues key.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class WkiDataCollectAttrPsblValues3DSpaceTransformTest {
    private final WkiDataCollectAttrPsblValues3DSpaceTransform transform = new WkiDataCollectAttrPsblValues3DSpaceTransform();

    @Test
    void mixedPossibleValuesAreWrittenAsStrings() {
        // With a among them the values are mixed, and the test expects all three, the numeric ones
        // included, to be written as strings.
        Map<String, List<Object>> input = Map.of("possibleValues", List.<Object>of("1", "a", "2"));
        assertEquals(Map.of("possibleValues", Map.of("V_WIDC_PossibleStringValues", List.of("1", "a", "2"))),
                transform.transformAttrs(List.of("possibleValues"), input, null, null));
    }
}
