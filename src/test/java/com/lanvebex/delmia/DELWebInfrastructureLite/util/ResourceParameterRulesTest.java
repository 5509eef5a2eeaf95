package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.ServiceArgs;

import matrix.db.Context;

class ResourceParameterRulesTest {
    private final Context context = ServiceArgs.context();

    @Test
    void rangeValuesAreStoredInMksUnits() throws Exception {
        UnitConversionUtil units = new UnitConversionUtil(context);
        List<Double> meters = units.convertToMKS(List.of(250.0, 1500.0), "mm", "DELRscPrmIORangeValue_Length");
        assertEquals(0.25, meters.get(0), 1e-9);
        assertEquals(1.5, meters.get(1), 1e-9);
        assertEquals(1500.0, units.convertFromMKS(List.of(1.5), "Millimeter", "DELRscPrmIORangeValue_Length").get(0), 1e-9);
    }

    @Test
    void rangeLimitsAreCheckedBeforeAnythingIsCreated() throws Exception {
        ResourceParameterUtil util = new ResourceParameterUtil(context, ServiceArgs.request(ServiceArgs.of(context)), "IFW");
        assertThrows(DELWebInfrastructureException.class, () -> util.getRangeLimit(List.of("Sometimes")));
        String[][] refused = {{"5", "2", "Included", "Included", "greater than the Maximum"},
            {"3", "3", "Excluded", "Included", "unless both limits are 'Included'"},
            {"1", "2", "NotSet", "Included", "Minimum Value cannot be set"}};
        for (String[] c : refused) {
            DELWebInfrastructureException e = assertThrows(DELWebInfrastructureException.class, () -> util.createResourceRangeParameter(
                    new ArrayList<>(List.of()), List.of(), List.of(), List.of(), List.of(Double.valueOf(c[0])), List.of(Double.valueOf(c[1])),
                    util.getRangeLimit(List.of(c[2])), util.getRangeLimit(List.of(c[3])), List.of(), List.<Map<com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf, Object>>of()));
            assertTrue(e.getMessage().contains(c[4]), e.getMessage());
        }
    }
}
