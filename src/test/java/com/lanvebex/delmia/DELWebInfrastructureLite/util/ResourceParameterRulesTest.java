/*
 * Checks the resource-parameter utilities against one shared Context: conversion between a given
 * unit and MKS, a range parameter written and then read back, and the range rules that must refuse
 * bad input before any object is made. The round-trip test chains three calls. createRPL makes a
 * list, createResourceRangeParameter adds the parameter to it, and the bulk attribute read must
 * then see the objects that the create returned.
 */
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

import com.lanvebex.platform.model.itf.nav.INavBusObject;

import matrix.db.Context;

class ResourceParameterRulesTest {
    private final Context context = ServiceArgs.context();

    @Test
    void rangeValuesAreStoredInMksUnits() throws Exception {
        UnitConversionUtil units = new UnitConversionUtil(context);
        // 250 mm becomes 0.25 m and 1500 mm becomes 1.5 m, one output value per input in the same
        // order.
        List<Double> meters = units.convertToMKS(List.of(250.0, 1500.0), "mm", "DELRscPrmIORangeValue_Length");
        assertEquals(0.25, meters.get(0), 1e-9);
        assertEquals(1.5, meters.get(1), 1e-9);
        // The reverse conversion names the unit as Millimeter rather than mm and maps 1.5 m back
        // to 1500.
        assertEquals(1500.0, units.convertFromMKS(List.of(1.5), "Millimeter", "DELRscPrmIORangeValue_Length").get(0), 1e-9);
    }

    @Test
    void aRangeParameterIsCreatedInMksAndReadBackInItsUnit() throws Exception {
        jakarta.servlet.http.HttpServletRequest request = ServiceArgs.request(ServiceArgs.of(context));
        // Store.newId gives each run a list name it has not used before.
        INavBusObject list = new ResourceParameterListUtil(context, request, "IFW").createRPL("Gaps" + standin.Store.newId(), "");
        ResourceParameterUtil util = new ResourceParameterUtil(context, request, "IFW");
        // The values describe a range of 0.5 to 2.0 mm, closed at the minimum and open at the
        // maximum; it is wrapped in a HashMap so the map handed over is mutable.
        Map<String, Object> gap = new java.util.HashMap<>(Map.of("inputOutput", "Input", "V_Name", "Gap", "units", "mm",
                "resourceParameterExtension", "DELRscPrmIORangeValue_Length", "minValue", 0.5, "maxValue", 2.0,
                "minLimit", "Included", "maxLimit", "Excluded"));
        List<INavBusObject> created = util.createResourceRangeParameter(list, List.of(gap));
        // The bulk read answers a map keyed by the created object, and its values come back in the
        // parameter's own unit, so 0.5 and 2.0 read as entered.
        Map<?, ?> read = (Map<?, ?>) util.getResourceParameterAttributeMap_bulk(created, "Magnitude").get(created.get(0));
        assertEquals(0.5, Double.parseDouble(String.valueOf(read.get("minValue"))), 1e-9);
        assertEquals(2.0, Double.parseDouble(String.valueOf(read.get("maxValue"))), 1e-9);
        assertEquals("mm", read.get("units"));
        assertEquals("Excluded", read.get("maxLimit"));
        Map<?, ?> stored = (Map<?, ?>) ((Map<?, ?>) read.get("extensions")).get("DELRscPrmIORangeValue_Length");
        // Under extensions the raw V_MinValue is 0.5 mm divided by 1000, that is 0.0005, compared
        // to within 1e-12.
        assertEquals(0.0005, Double.parseDouble(String.valueOf(stored.get("V_MinValue"))), 1e-12); // kept in meters
    }

    @Test
    void rangeLimitsAreCheckedBeforeAnythingIsCreated() throws Exception {
        ResourceParameterUtil util = new ResourceParameterUtil(context, ServiceArgs.request(ServiceArgs.of(context)), "IFW");
        // An unknown limit word such as Sometimes is refused by getRangeLimit itself, before any
        // create is tried.
        assertThrows(DELWebInfrastructureException.class, () -> util.getRangeLimit(List.of("Sometimes")));
        // Each row is min, max, min limit, max limit and a fragment the error must contain. The
        // rows cover a minimum above the maximum, equal ends when either end is Excluded, and a
        // NotSet minimum limit while a minimum value is given.
        String[][] refused = {{"5", "2", "Included", "Included", "greater than the Maximum"},
            {"3", "3", "Excluded", "Included", "unless both limits are 'Included'"},
            {"1", "2", "NotSet", "Included", "Minimum Value cannot be set"}};
        for (String[] c : refused) {
            // The list and every input other than the values and limits are empty, so only the
            // range checks can raise the expected exception.
            DELWebInfrastructureException e = assertThrows(DELWebInfrastructureException.class, () -> util.createResourceRangeParameter(
                    new ArrayList<>(List.of()), List.of(), List.of(), List.of(), List.of(Double.valueOf(c[0])), List.of(Double.valueOf(c[1])),
                    util.getRangeLimit(List.of(c[2])), util.getRangeLimit(List.of(c[3])), List.of(), List.<Map<com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf, Object>>of()));
            // The message is also the failure text, so a mismatch shows what was actually thrown.
            assertTrue(e.getMessage().contains(c[4]), e.getMessage());
        }
    }
}
