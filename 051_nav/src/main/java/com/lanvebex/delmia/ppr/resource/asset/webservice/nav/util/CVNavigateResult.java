package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.io.ByteArrayInputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Class to parse JSON answer from cloudview navigate request<br>
 */
public class CVNavigateResult {
    /**
     * List of "result" from CVNavigate JSON result
     */
    private JsonArray resultArray;

    /**
     * Constructor
     * @param jsonString JSON answer from cloudview navigate request
     */
    public CVNavigateResult(String jsonString) {
        resultArray = Json.createReader(new ByteArrayInputStream(jsonString.getBytes())).readObject()
            .getJsonArray("result");
    }

    /**
     * Get CVNavigate outputs list for given input physical id
     * 
     * @param inputPhysicalId Any input physical id of CVNavigate request
     * @param outputNames Names of output patterns
     * @return Result "objects" list for given output pattern name<br>
     */
    public HashMap<String, List<JsonObject>> getOutputs(String inputPhysicalId, Collection<String> outputNames) {
        HashMap<String, List<JsonObject>> results = new HashMap<String, List<JsonObject>>();

        // Every result entry is scanned, and physicalid is matched exactly and case-sensitively.
        // If several entries share the input id, later ones overwrite earlier ones for the same
        // output name.
        for (Iterator iterator = resultArray.iterator(); iterator.hasNext();) {
            JsonObject result = (JsonObject) iterator.next();
            if (result.getJsonObject("input_object").getString("physicalid").equals(inputPhysicalId)) {
                for (String outputName : outputNames) {
                    JsonArray objs = result.getJsonObject("outputs").getJsonArray(outputName);
                    // Output names absent from the answer are left out of the map, so callers get
                    // null for them rather than an empty list.
                    if (objs != null) {
                        results.put(outputName, objs.getValuesAs(JsonObject.class));
                    }
                }
            }
        }

        return results;
    }
}
