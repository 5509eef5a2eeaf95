/*
 * Collects, per attribute or navigateFrom name, an ordered list of navigation primitives, either
 * parsed from a JSON rules array or assembled fluently. In the fluent path,
 * addAttributePrimitivesMapping(name) selects the current attribute and each addNavigate method
 * stamps a path type on a primitive and appends it to that attribute's list. A separate map links
 * filter keys back to attribute names. Each primitive carries a path type, an optional mode and
 * role, bo type and rel type lists, and the enum supplies the wire name used as the primitive key
 * in the navigate payload.
 */
package com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate;

import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class DELCRUDNavigateRules.
 */

public class DELCRUDNavigateRules {

  static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

  /**
   * Numbers generated names for rules without navigateFrom, per instance: the first such rule
   * becomes navigateFrom_0, the next navigateFrom_1.
   */
  Integer counter = 0;
  /**
   * Set by the one-argument addAttributePrimitivesMapping; the addNavigate methods append to its
   * list, so they need that call first, otherwise the lookup finds no list and they throw
   * NullPointerException.
   */
  String currentAttrName = null;
  /**
   * Insertion with put means a later rule or mapping under the same name replaces the earlier
   * list.
   */
  Map<String, List<DELCRUDNavigatePrimitive>> attrAndPathToNavigateMapping = new HashMap<String, List<DELCRUDNavigatePrimitive>>();
  /**
   * Keyed by filter key, so one attribute can have several keys while each key resolves to exactly
   * one attribute.
   */
  Map<String, String> filterKeyAndAttrNameMapping = new HashMap<String, String>();

  public DELCRUDNavigateRules() {
    // Empty Constructor
  }

  /**
   * To create an instance of DELCRUDNavigateRules from a JsonRule.
   * Json representation of navigateRules is a JsonArray of JsonObjects. 
   * Each JsonObject represents a varable name and a pathToNavigate. 
   *  "navigateRules" : [{
   *    "navigateFrom" : "varName_1",
   *    "pathToNavigate" : [{}],
   *    "filterKey": "facet_part_cat_Component"
   *  },
   *  {
   *    "navigateFrom" : "varName_2",
   *    "pathToNavigate" : [{}]
   *  }]
   * @param jsonNavigateObject JsonArray of JsonObject's
   * @throws Exception
   */
  public DELCRUDNavigateRules(JsonArray jsonNavigateObject) throws Exception {
    // A null or empty array leaves both maps empty instead of failing.
    if(jsonNavigateObject == null || jsonNavigateObject.isEmpty()) return;
    for(JsonValue jsonVal : jsonNavigateObject) {
      if(jsonVal.getValueType() == JsonValue.ValueType.OBJECT) {
        JsonObject navigateRuleObj = (JsonObject) jsonVal;
        String navigateFrom = null;
        JsonArray pathToNavigateArray = null;
        List<DELCRUDNavigatePrimitive> pathToNavigateList = new ArrayList<DELCRUDNavigatePrimitive>();

        // A missing name gets a generated one; a present but non-string name aborts the whole
        // parse.
        if(!navigateRuleObj.containsKey("navigateFrom")) {
          navigateFrom = "navigateFrom_" + (counter++);
        } else if (navigateRuleObj.get("navigateFrom").getValueType() == JsonValue.ValueType.STRING) {
          JsonString navigateFromJS = (JsonString) navigateRuleObj.get("navigateFrom");
          navigateFrom = navigateFromJS.getString();
        } else {
          throw new Exception("DELCRUDNavigateRules: navigateFrom value should be a String");
        }

        // pathToNavigate must exist and be an array; an empty array is accepted and stores an
        // empty list.
        if(!navigateRuleObj.containsKey("pathToNavigate")) {
          throw new Exception("DELCRUDNavigateRules: pathToNavigate is mandatory in the navigate rule");
        } else if (navigateRuleObj.get("pathToNavigate").getValueType() == JsonValue.ValueType.ARRAY) {
          pathToNavigateArray = (JsonArray) navigateRuleObj.get("pathToNavigate");
        } else {
          throw new Exception("DELCRUDNavigateRules: pathToNavigate value should be a JsonArray");        
        }   

        // Populate the DELCRUDNavigatePrimitive List
        for(JsonValue pathToNavRule : pathToNavigateArray) {
          // Any non-object step aborts parsing of all rules, not just this one.
          if(pathToNavRule.getValueType() == JsonValue.ValueType.OBJECT) {
            pathToNavigateList.add(new DELCRUDNavigatePrimitive((JsonObject)pathToNavRule));
          } else {
            throw new Exception("DELCRUDNavigateRules: Each value in pathToNavigate JsonArray should be a JsonObject");        
          }
        }
        this.attrAndPathToNavigateMapping.put(navigateFrom, pathToNavigateList);
        // Check filter mapping present
        if (navigateRuleObj.containsKey("filterKey")) this.addAttributeFilterKeyMapping(navigateFrom, navigateRuleObj.getString("filterKey"));
      } else {
        throw new Exception("DELCRUDNavigateRules: Each value in JsonArray should be a JsonObject");
      }
    }
  }

  /**
   * Selects attrName for later addNavigate calls and creates a list only if none exists, so
   * selecting the same name again keeps its earlier primitives.
   */
  public DELCRUDNavigateRules addAttributePrimitivesMapping(String attrName) {
    this.currentAttrName = attrName;
    List<DELCRUDNavigatePrimitive> pathToNavigateList = this.attrAndPathToNavigateMapping.get(attrName);
    if(pathToNavigateList == null) {
      pathToNavigateList = new ArrayList<DELCRUDNavigatePrimitive>();
      this.attrAndPathToNavigateMapping.put(attrName, pathToNavigateList);
    }
    return this;
  }

  /**
   * Replaces the whole list but leaves the current attribute unchanged, so following addNavigate
   * calls still append to the previously selected one.
   */
  public DELCRUDNavigateRules addAttributePrimitivesMapping(String attrName, List<DELCRUDNavigatePrimitive> pathToNavigateList) {
    this.attrAndPathToNavigateMapping.put(attrName, pathToNavigateList);
    return this;
  }

  /**
   * Adding the same filter key again reassigns it to the new attribute.
   */
  public DELCRUDNavigateRules addAttributeFilterKeyMapping(String attrName, String attrFilterKey) {
    this.filterKeyAndAttrNameMapping.put(attrFilterKey, attrName);
    return this;
  }

  public String getAttributeNameForFilterKey(String attrFilterKey) {
    return this.filterKeyAndAttrNameMapping.get(attrFilterKey);
  }

  /**
   * Returns the live map, so changes by the caller alter this object's rules.
   */
  public Map<String, List<DELCRUDNavigatePrimitive>> getAllPrimitives() {
    return this.attrAndPathToNavigateMapping;
  }

  /**
   * Overwrites any path type already on the primitive, so a type parsed from JSON is replaced by
   * the one this method names.
   */
  public DELCRUDNavigateRules addNavigateFromSR(DELCRUDNavigatePrimitive navPrimitObj) {
    navPrimitObj.pathType = NavigatePathType.navigateFromSR;
    this.attrAndPathToNavigateMapping.get(currentAttrName).add(navPrimitObj);
    return this;
  }

  public DELCRUDNavigateRules addNavigateToSR(DELCRUDNavigatePrimitive navPrimitObj) {
    navPrimitObj.pathType = NavigatePathType.navigateToSR;
    this.attrAndPathToNavigateMapping.get(currentAttrName).add(navPrimitObj);
    return this;
  }

  public DELCRUDNavigateRules addNavigateFromRel(DELCRUDNavigatePrimitive navPrimitObj) {
    navPrimitObj.pathType = NavigatePathType.navigateFromRel;
    this.attrAndPathToNavigateMapping.get(currentAttrName).add(navPrimitObj);
    return this;
  }

  public DELCRUDNavigateRules addNavigateToRel(DELCRUDNavigatePrimitive navPrimitObj) {
    navPrimitObj.pathType = NavigatePathType.navigateToRel;
    this.attrAndPathToNavigateMapping.get(currentAttrName).add(navPrimitObj);
    return this;
  }

  /**
   * Constant names are the JSON keys read when parsing a primitive, while getName gives the key
   * written into the navigate payload, e.g. navigateFromRel is read and navigate_from_rel is
   * written.
   */
  public enum NavigatePathType {
    navigateToRel("navigate_to_rel"),
    navigateFromRel("navigate_from_rel"),
    navigateToSR("navigate_to_sr"),
    navigateFromSR("navigate_from_sr");
    private String _pathType;
    NavigatePathType(String pathType) {
      this._pathType = pathType;
    }

    public String getName() {
      return this._pathType;
    }
  }

  public static class DELCRUDNavigatePrimitive {

    /**
     * Null on a primitive built with the no-argument constructor until an addNavigate method sets
     * it.
     */
    NavigatePathType pathType;
    String mode;
    List<String> roles = new ArrayList<String>(), boTypes = new ArrayList<String>(), relTypes = new ArrayList<String>();

    public DELCRUDNavigatePrimitive() {
      mode = null;
      roles = new ArrayList<String>();
      boTypes = new ArrayList<String>();
      relTypes = new ArrayList<String>();
    }

    /**
     * To create an instance of DELCRUDNavigatePrimitive from a JsonRule.
     * The JsonObject is keyed by the name of a NavigatePathType and holds the actual primitive.
     *  {
     *    "navigateFromRel" : {
     *       "relTypes" : ["Author"]
     *    }
     *  }
     *  {
     *    "navigateToSR" : {
     *       "roles" : ["DELIAB"]
     *    }
     *  }
     * @param jsonNavigate JsonObject
     * @throws Exception
     */
    public DELCRUDNavigatePrimitive(JsonObject jsonNavigate) throws Exception {
      // Get the Navigation Path and primitive details
      JsonObject jsonNavigatePrimitive = null;
      // Every constant is tested, so when several path keys are present the last match in enum
      // order wins: toRel, fromRel, toSR, then fromSR.
      for(NavigatePathType pathType : NavigatePathType.values()) {
        if(jsonNavigate.containsKey(pathType.name())) {
          this.pathType = pathType;
          jsonNavigatePrimitive = jsonNavigate.getJsonObject(this.pathType.name());
        }
      }
      // With no recognised path key the primitive object is still null here and this line throws
      // NullPointerException.
      if (jsonNavigatePrimitive.containsKey("mode")) this.mode = (String) getJsonValue(jsonNavigatePrimitive, "mode", JsonValue.ValueType.STRING);
      // Lists read from JSON replace the empty defaults; an absent key such as relTypes keeps its
      // empty list.
      if(jsonNavigatePrimitive.containsKey("roles")) this.roles = (List<String>) getJsonValue(jsonNavigatePrimitive, "roles", JsonValue.ValueType.ARRAY);
      if(jsonNavigatePrimitive.containsKey("boTypes")) this.boTypes = (List<String>) getJsonValue(jsonNavigatePrimitive, "boTypes", JsonValue.ValueType.ARRAY);
      if(jsonNavigatePrimitive.containsKey("relTypes")) this.relTypes = (List<String>) getJsonValue(jsonNavigatePrimitive, "relTypes", JsonValue.ValueType.ARRAY);
    }

    /**
     * In the navigate helper the mode of a pattern's last primitive decides response parsing: path
     * reads owner and elements, any other value reads elements only.
     */
    public DELCRUDNavigatePrimitive addMode(String mode) {
      this.mode = mode;
      return this;
    }

    /**
     * Appends without checking, so duplicates are kept.
     */
    public DELCRUDNavigatePrimitive addRole(String role) {
      this.roles.add(role);
      return this;
    }

    public DELCRUDNavigatePrimitive addBoType(String boType) {
      this.boTypes.add(boType);
      return this;
    }

    public DELCRUDNavigatePrimitive addRelType(String relType) {
      this.relTypes.add(relType);
      return this;
    }

    public NavigatePathType getPathType() {
      return pathType;
    }

    public String getMode() {
      return mode;
    }

    public List<String> getRoles() {
      return roles;
    }

    public List<String> getBoTypes() {
      return boTypes;
    }

    public List<String> getRelTypes() {
      return relTypes;
    }
    
    /**
     * For ARRAY it copies only the string elements and drops the rest, e.g. ["A", 3, "B"] becomes
     * [A, B]; for STRING it returns the text.
     */
    private Object getJsonValue(JsonObject jsonObj, String key, JsonValue.ValueType type) throws Exception {
      Object jsonValue = null;
      JsonValue currentJSONValues = jsonObj.get(key);
      // Callers check containsKey first, so the value exists here; a type mismatch aborts the
      // primitive and with it the whole rule parse.
      if (currentJSONValues.getValueType() != type) throw new Exception("DELCRUDNavigateRules: The value for " + key + " should be " + type.name());      
      if (type == JsonValue.ValueType.ARRAY) {
        jsonValue = new ArrayList<String>();
        for(JsonValue val : (JsonArray) currentJSONValues) {
          if(val.getValueType() == JsonValue.ValueType.STRING) ((List<String>) jsonValue).add(((JsonString)val).getString());
        }
      } else if (type == JsonValue.ValueType.STRING) {
        jsonValue = ((JsonString) currentJSONValues).getString();
      }
      return jsonValue;
    }
  }

}
