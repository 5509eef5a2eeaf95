package com.lanvebex.delmia.ppr.resource.asset.webservice.nav.util;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonNumber;
import jakarta.json.JsonObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Class to parse JSON answer from cloudview expand request<br>
 */
public class CVExpandResult {

    /**
     * map<graph node id, attributes>
     */
    private HashMap<Integer, HashMap<String, ArrayList<String>>> objMap;

    /**
     * path container
     */
    private ArrayList<ArrayList<Integer>> paths;

    /**
     * Constructor
     * @param jsonString JSON answer from cloudview expand request
     */
    public CVExpandResult(String jsonString) {
        objMap = new HashMap<Integer, HashMap<String, ArrayList<String>>>();
        paths = new ArrayList<ArrayList<Integer>>();

        JsonArray results = Json.createReader(new ByteArrayInputStream(jsonString.getBytes())).readObject()
            .getJsonArray("results");
        // Each entry in "results" is either a graph node, which has "attributes", or a path, which
        // has "path". Entries with neither are ignored.
        for (JsonObject theResult : (List<JsonObject>) (List) results.getValuesAs(JsonObject.class)) {
            if (theResult.containsKey("attributes")) {
                int did = -1;
                HashMap<String, ArrayList<String>> attrMap = new HashMap<String, ArrayList<String>>();
                for (JsonObject attr : (List<JsonObject>) (List) theResult.getJsonArray("attributes").getValuesAs(JsonObject.class)) {
                    String attrName = attr.getString("name");
                    String attrValue = attr.getString("value");
                    ArrayList<String> valueList = attrMap.get(attrName);
                    if (valueList == null) {
                        valueList = new ArrayList<String>();
                        attrMap.put(attrName, valueList);
                    }
                    valueList.add(attrValue);
                    // The "did" attribute is the graph node id and is also kept in attrMap. If it
                    // appears more than once, the last value wins.
                    if (attrName.equals("did")) {
                        did = Integer.valueOf(attrValue);
                    }
                }
                // Nodes without a did are dropped and cannot be found through any path.
                if (did >= 0) {
                    objMap.put(did, attrMap);
                }
            } else if (theResult.containsKey("path")) {
                JsonArray didArr = theResult.getJsonArray("path");
                ArrayList<Integer> path = new ArrayList<Integer>();
                for (JsonNumber did : (List<JsonNumber>) (List) didArr.getValuesAs(JsonNumber.class)) {
                    // intValueExact throws ArithmeticException for a number that is not an integer
                    // or does not fit in an int.
                    int didInt = did.intValueExact();
                    path.add(didInt);
                }
                paths.add(path);
            }
        }
    }

    /**
     * Find ids of the objects ending a path prefix whose objects have an attribute containing the given sequence of values
     * @param attrName Attribute name for matching
     * @param valueSequence Sequence of values for matching
     * @return ids of the last objects of the matching path prefixes
     */
    public HashSet<Integer> getObjDidsWithPathContaining(String attrName, Collection<String> valueSequence) {
        HashSet<Integer> result = new HashSet<Integer>();
        for (ArrayList<Integer> path : paths) {
            // Only the first valueSequence.size() nodes of each path are compared, in order. A
            // node matches when any of its values for attrName contains the sequence value as a
            // substring. For example, sequence ["A","B"] with path [3,7,9] needs node 3 to contain
            // "A" and node 7 to contain "B", and then adds 7.
            if (path.size() >= valueSequence.size()) {
                boolean isPathMatch = true;
                int idx = 0;
                for (String value : valueSequence) {
                    HashMap<String, ArrayList<String>> objAttr = objMap.get(path.get(idx));
                    // Every node compared here must be in objMap and carry attrName.
                    if (!objAttr.get(attrName).stream().anyMatch((v) -> v.contains(value))) {
                        isPathMatch = false;
                        break;
                    }
                    idx++;
                }
                if (isPathMatch) {
                    // valueSequence must not be empty, since size 0 would read index -1.
                    result.add(path.get(valueSequence.size() - 1));
                }
            }
        }
        return result;
    }

    /**
     * @return attributes of the graph node with the given id
     */
    public HashMap<String, ArrayList<String>> getObjectAttributes(int did) {
        // Returns null for an id that no parsed node carried.
        return objMap.get(did);
    }
}
