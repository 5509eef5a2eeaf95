package com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate;

import com.lanvebex.cv.query.navigation.CVNavigate;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Builds a CVNavigate payload from navigate primitives, runs it and keeps the results.
 */

public class DELCRUDCorpusCVNavigateHelper {

  static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

  private static final String PATTERN_NAME = "PATTERN_NAME_";
  /**
   * One counter numbers both primitives and pattern names. A first pattern with two primitives is
   * PATTERN_NAME_1 with primitive ids 1 and 2, so the next pattern is PATTERN_NAME_3.
   */
  private int counter = 1;                                      // An unique id counter for primitives and pattern names
  private List<Map<String, Object>> allPrimitivesList;            // Stores all primitives
  private Map<String, Object> patterns;                         // Stores all patterns
  private List<String> attributesToQuery;                       // Stores the attributes to query
  private Map<String, List<String>> pidPatternNamesMapping;        // Stores the physical id and pattern names mapping
  private Map<String, Map<String, String>> typeNameAttrNamePatternNameMap;  // Stores the type name and attribute name and associated pattern name
  private Map<String, Map<String, Object>> inputPidMapOfAttrs;    // Attributes on the input physical IDs

  /**
   * Created in processResponse, or left empty when run fails before it. The result getters below
   * require one of these to have happened, or the lookup dereferences null.
   */
  private Map<String, Map<String, CVNavigateResult>> pidPatternNameResultObjectMapping;  // Input pid mapped to (pattern name mapped to the output of CVNavigate helper)
  private Map<String, String> patternNameFilterModeMapping;     // Pattern name mapped with filter mode

  public DELCRUDCorpusCVNavigateHelper() {
    this.counter = 1;
    allPrimitivesList = new ArrayList<>();
    patterns = new HashMap<>();
    attributesToQuery = new ArrayList<>();
    pidPatternNamesMapping = new HashMap<>();
    typeNameAttrNamePatternNameMap = new HashMap<>();
    inputPidMapOfAttrs = new HashMap<>();
    patternNameFilterModeMapping = new HashMap<>();
  }

  public String addPrimitivesAndPattern(String pid, String typeName, String attrName, List<DELCRUDNavigateRules.DELCRUDNavigatePrimitive> primitivesList) {
    return addPrimitivesAndPattern(Arrays.asList(pid), typeName, attrName, primitivesList);
  }

  /**
   * To add primitives and pattern.
   * @param pidList list of input pids
   * @param typeName vql type name
   * @param attrName attribute name
   * @param primitivesList primitives list
   */
  @SuppressWarnings("unchecked")
  public String addPrimitivesAndPattern(List<String> pidList, String typeName, String attrName, List<DELCRUDNavigateRules.DELCRUDNavigatePrimitive> primitivesList) {
    String filterMode = null;
    List<Map<String, Object>> patternPrimitiveList = new ArrayList<>();
    // Named from the counter before any primitive of this pattern increments it.
    String patternName = PATTERN_NAME + counter;
    // Get the already added pattern name if this attribute name was already mapped
    Map<String, String> attrNamePatternNameMap = typeNameAttrNamePatternNameMap.get(typeName);
    if (attrNamePatternNameMap == null) {
      attrNamePatternNameMap = new HashMap<>();
      typeNameAttrNamePatternNameMap.put(typeName, attrNamePatternNameMap);
    }
    // Reuse is keyed on typeName and attrName only. A later call with different primitives for the
    // same pair returns the existing pattern, and its primitives are ignored.
    if (attrNamePatternNameMap.containsKey(attrName)) {
      // Use the already added pattern name instead of adding a new pattern name
      String existingPatternName = attrNamePatternNameMap.get(attrName);
      for (String pid : pidList) {
        if (pidPatternNamesMapping.get(pid) == null) pidPatternNamesMapping.put(pid, new ArrayList<String>());
        pidPatternNamesMapping.get(pid).add(existingPatternName);
      }
      return existingPatternName;
    }
    // Add to the type name and attribute name and associated pattern name
    attrNamePatternNameMap.put(attrName, patternName);
    
    // Add each primitive
    for (DELCRUDNavigateRules.DELCRUDNavigatePrimitive primitiveObj : primitivesList) {
      Map<String, Object> primitiveMap = new HashMap<>();
      Map<String, Object> filtersMap = new HashMap<>();
      // Get the correct filter objects
      if (primitiveObj.pathType == DELCRUDNavigateRules.NavigatePathType.navigateFromRel || primitiveObj.pathType == DELCRUDNavigateRules.NavigatePathType.navigateToRel) {
        if (!primitiveObj.getBoTypes().isEmpty())  filtersMap.put("bo_type", primitiveObj.getBoTypes());
        if (!primitiveObj.getRelTypes().isEmpty())  filtersMap.put("rel_type", primitiveObj.getRelTypes());
      } else if ((primitiveObj.pathType == DELCRUDNavigateRules.NavigatePathType.navigateFromSR || primitiveObj.pathType == DELCRUDNavigateRules.NavigatePathType.navigateToSR)) {
        if (!primitiveObj.getRoles().isEmpty()) filtersMap.put("role", primitiveObj.getRoles());
      }
      // Add the filters object to the primitive map
      Map<String, Object> primitivesValuesMap = new HashMap<>();
      primitivesValuesMap.put("id", counter);
      primitivesValuesMap.put("filter", filtersMap);
      // Overwritten on every primitive, so the mode recorded for the pattern is the last
      // primitive's mode, or null when the list is empty.
      filterMode = primitiveObj.getMode();
      if (filterMode != null && !filterMode.isEmpty()) primitivesValuesMap.put("mode", filterMode);
      // Keyed by the wire name, e.g. "navigate_from_rel", not the enum constant name.
      primitiveMap.put(primitiveObj.getPathType().getName(), primitivesValuesMap);

      // Add to the pattern list
      Map<String, Object> patternPrimitiveMap = new HashMap<>();
      // The pattern references the primitive by the same id given at 279; the counter advances
      // only here.
      patternPrimitiveMap.put("id", counter++);
      patternPrimitiveList.add(patternPrimitiveMap);

      allPrimitivesList.add(primitiveMap);
    }

    patterns.put(patternName, patternPrimitiveList);
    // Push the mode to map
    patternNameFilterModeMapping.put(patternName, filterMode);
    // Map the pid and pattern name
    for (String pid : pidList) {
      if (pidPatternNamesMapping.get(pid) == null) pidPatternNamesMapping.put(pid, new ArrayList<String>());
      pidPatternNamesMapping.get(pid).add(patternName);
    }
    return patternName;
  }

  /**
   * Adds attributes to query
   * @param attrNames to query
   */
  public DELCRUDCorpusCVNavigateHelper addAttributesToQuery(List<String> attrNames) {
    this.attributesToQuery.addAll(attrNames);
    return this;
  }

  public String buildPayload() {
    String payloadStr = "";
    try {
      ObjectMapper objectMapper = new ObjectMapper();
      Map<String, Object> jsonMap = new HashMap<>();
      // The default is added to the list itself, so it persists for later calls.
      if (this.attributesToQuery.isEmpty()) this.attributesToQuery.add("physicalid");
      jsonMap.put("input_physical_ids", pidPatternNamesMapping.keySet());
      // Built from the pid set with separators removed: ids "a" and "b" give
      // "CVNavigateHelper_a_b". HashMap key order is not fixed.
      jsonMap.put("label", "CVNavigateHelper_" + pidPatternNamesMapping.keySet().toString().replace("[", "").replace("]", "").replace(",","_").replace(" ", ""));
      jsonMap.put("fileAttributes", new ArrayList<>());
      jsonMap.put("version", 3);
      jsonMap.put("primitives", this.allPrimitivesList);
      jsonMap.put("patterns", this.patterns);
      jsonMap.put("attributes", this.attributesToQuery);
      payloadStr = objectMapper.writeValueAsString(jsonMap);
    } catch (Exception e) {
      clogger.catching(e);
    }
    // On a serialization failure the error is logged and an empty string is returned.
    return payloadStr;
  }

  /**
   * Failures are logged, not thrown. Callers cannot tell an empty result from a failed run.
   */
  public void run(Context ctx) {
    try {
      CVNavigate cvNavigateObj = new CVNavigate(ctx);
      String payLoad = buildPayload();
      clogger.debug("CVNavigate payload: " + payLoad);
      InputStream is = new ByteArrayInputStream(payLoad.getBytes());
      String res = cvNavigateObj.run(is);
      clogger.debug("CVNavigate response: " + res);
      processResponse(res);
    } catch (Exception e) {
      clogger.catching(e);
      pidPatternNameResultObjectMapping = new HashMap<String, Map<String,CVNavigateResult>>();
    }
  }

  /**
   * Process the response of CVNavigate
   */
  public void processResponse(String strResponse) {
    // Each call discards earlier results. inputPidMapOfAttrs is not reset and keeps entries from
    // earlier calls.
    pidPatternNameResultObjectMapping = new HashMap<String, Map<String,CVNavigateResult>>();
    try {
      InputStream is = new ByteArrayInputStream(strResponse.getBytes());
      JsonReader jsonReader = Json.createReader(is);
      JsonObject responseObject = jsonReader.readObject();
      JsonArray resultArray = responseObject.getJsonArray("result");
      for (JsonObject jsonObj : resultArray.getValuesAs(JsonObject.class)) {
        JsonObject inputObject = jsonObj.getJsonObject("input_object");
        JsonObject outputs = jsonObj.getJsonObject("outputs");
        String pid = inputObject.getString("physicalid");
        Map<String, CVNavigateResult> currentResultObj = pidPatternNameResultObjectMapping.get(pid);
        if (currentResultObj == null) {
          currentResultObj = new HashMap<>();
          pidPatternNameResultObjectMapping.put(pid, currentResultObj);
        }
        List<String> patternNamesList = pidPatternNamesMapping.get(pid);
        // A pid not registered here still gets an empty result map, so lookups for it return null
        // rather than failing.
        if (patternNamesList == null || patternNamesList.isEmpty()) continue;
        for (String patternName : patternNamesList) {
          // A pattern missing from outputs gets no result object. The owner getter then returns
          // null, and the elements getter returns an empty list.
          if (!outputs.containsKey(patternName)) continue;
          String filterMode = patternNameFilterModeMapping.get(patternName);
          CVNavigateResult outputResultObj = new CVNavigateResult();
          currentResultObj.put(patternName, outputResultObj);
          JsonArray resultParentOrElementsArray = outputs.getJsonArray(patternName);
          // if mode is path, owner is also returned, by default if mode is elements only elements is returned
          if (filterMode != null && filterMode.equals("path")) {
            for (final JsonValue jsonValue : resultParentOrElementsArray) {
              if (!(jsonValue instanceof JsonObject)) continue;
              JsonObject pathObject = (JsonObject) jsonValue;
              outputResultObj.addOwner(pathObject.getJsonObject("owner"));
              outputResultObj.addElements(pathObject.getJsonArray("elements"));
            }
          } else {  // if mode is elements, add the returened output into the elements
            outputResultObj.addElements(resultParentOrElementsArray);
          }
          // Group the Input object attributes based on pid
          Map<String, Object> inputObjectAttributesMap = new HashMap<>();
          for (String inputAttr : inputObject.keySet()) {
            // Every input attribute must be a JSON string. Otherwise the cast throws, and the
            // catch below abandons the rest of the response.
            inputObjectAttributesMap.put(inputAttr, ((JsonString)inputObject.get(inputAttr)).getString());
          }
          this.inputPidMapOfAttrs.put(pid, inputObjectAttributesMap);
        }
      }
    } catch (Exception e) {
      clogger.catching(e);
    }
  }

  public Map<String, Object> getInputObjectAttrs(String pid) {
    return inputPidMapOfAttrs.get(pid);
  }

  public Map<String, String> getResultOwnerAttrsForPID(String pid, String typeName, String attrName) {
    CVNavigateResult outputResultObj = getCVNavigateResult(pid, typeName, attrName);
    if (outputResultObj == null) return null;
    return outputResultObj.getOwnerAttributes();
  }

  public List<Map<String, String>> getResultElementsAttrsForPID(String pid, String typeName, String attrName) {
    CVNavigateResult outputResultObj = getCVNavigateResult(pid, typeName, attrName);
    if (outputResultObj == null) return new ArrayList<>();
    return outputResultObj.getElementsAndAttributes();
  }

  private CVNavigateResult getCVNavigateResult(String pid, String typeName, String attrName) {
    Map<String, CVNavigateResult> pidResultObjectMap = pidPatternNameResultObjectMapping.get(pid);
    if (pidResultObjectMap == null) return null;
    Map<String, String> attrNamePatternNameMap = typeNameAttrNamePatternNameMap.get(typeName);
    if (attrNamePatternNameMap == null || attrNamePatternNameMap.isEmpty()) return null;
    String patternName = attrNamePatternNameMap.get(attrName);
    if (patternName == null) return null;
    return pidResultObjectMap.get(patternName);
  }

}
