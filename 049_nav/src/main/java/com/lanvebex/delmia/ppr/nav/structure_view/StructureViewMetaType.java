/*
 * Turns one meta-type object from a mask definition JSON into a holder that the registry stores in
 * the mask's metadata. The constructor reads optional keys, builds a map of fields keyed by their
 * response key, checks the keys each occurrence type requires, and maps parseTypes entries with
 * Jackson; any failure in that part is logged and rethrown with the meta type's name. It then
 * builds an ENOXMask from the mask name and the plain field keys, derives the BE type, the bus
 * flag and class types from the meta type when no BE type was given, and finally adds mask fields
 * not already in the map. After construction the object is only read through getters.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import com.lanvebex.delmia.ppr.nav.crs_utils.CRSMetaTypeUtil;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil;
import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;
import com.lanvebex.enovia.xapps.maskinfra.ENOXField;
import com.lanvebex.enovia.xapps.maskinfra.ENOXMask;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import jakarta.json.JsonValue.ValueType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/*
 * Class:Holder class containing all the properties of particular metaType
 */
public class StructureViewMetaType {

    private static final XLogger _logger = XLoggerFactory.getXLogger("StructureViewMaskDefinitionLog");

    /**
     * Parsed with valueOf, so the JSON value must match a constant exactly and case-sensitively;
     * any other value throws and surfaces as a parse error.
     */
    public static enum OccType {
        rootContentOcc,
        linkOcc
    }

    private String metaType = null;
    private String beType = null;
    /**
     * Stays true unless the JSON sets it or, with no isBus key and no beType, the meta type
     * resolves to a relationship BE type.
     */
    private boolean isBus = true;
    private String publicResourceURI = null;
    private String maskName = null;
    private List<String> fields = null; // Response Fields, it might have same field key in different metaTypes
    /**
     * Keyed by the field's key in the response; a later entry under the same key replaces an
     * earlier one, and fields taken from the ENOX mask only fill keys that are still free.
     */
    private Map<String, StructureViewMetaTypeField> structureViewMetaTypeFieldsMap = new HashMap<String, StructureViewMetaTypeField>();
    private ENOXMask enoxMask = null;
    private List<String> navigateLinks = null;
    private List<String> models = null;
    private boolean isReferencedObject = false;
    private boolean cestamp = false;
    private boolean composer = false;
    private boolean isSequenced = false;
    private OccType occType = null; // Occurrence Type like rootContentOcc, link Occ
    private List<String> contentTypes = null;
    private List<String> rootTypes = null;
    private String actualFEType = null;
    private List<String> owner = null; // Parent Type
    private String groupField = null;
    private String groupFieldCRSKey = null;
    private List<String> groupFieldTypes = null;
    private List<String> otherBETypes = null;
    private List<String> classesTypes = null;
    private List<List<String>> intermediateTypePaths = null;
    private List<StructureViewMetaTypeParseType> parseTypes = null;

    public StructureViewMetaType(Context context, String metaType, JsonObject metaTypeJson,
            StructureViewFieldsDefnRegistry fieldDefnregistry) throws Exception {

        this.metaType = metaType;

        try {
            if (metaTypeJson.containsKey("beType"))
                beType = (String) JsonUtil.convertJsonValueToObject(metaTypeJson.get("beType"));

            if (metaTypeJson.containsKey("isBus"))
                isBus = metaTypeJson.getBoolean("isBus");

            if (metaTypeJson.containsKey("publicResourceURI"))
                publicResourceURI = (String) JsonUtil
                        .convertJsonValueToObject(metaTypeJson.get("publicResourceURI"));

            if (metaTypeJson.containsKey("mask"))
                maskName = (String) JsonUtil.convertJsonValueToObject(metaTypeJson.get("mask"));

            if (metaTypeJson.containsKey("isReferencedObject"))
                isReferencedObject = metaTypeJson.getBoolean("isReferencedObject");

            // Each entry is either a string, collected as a plain field key for the mask lookup,
            // or an object describing one field; entries of any other kind are ignored.
            if (metaTypeJson.containsKey("fields")) {
                List<Object> fieldKeysList = (List<Object>) JsonUtil
                        .convertJsonValueToObject(metaTypeJson.get("fields"));
                for (Object fieldObj : fieldKeysList) {
                    if (fieldObj instanceof String) {
                        if (fields == null)
                            fields = new ArrayList<String>();
                        fields.add((String) fieldObj);
                    } else if (fieldObj instanceof Map) {
                        StructureViewMetaTypeField metaField = null;
                        Map<String, Object> fieldMap = (Map<String, Object>) fieldObj;
                        String fieldName = (String) fieldMap.get("fieldName");
                        String fieldKey = null;

                        // With a fieldName, the ENOX details are looked up by that name and the
                        // key is derived from it; without one, the object itself defines the field
                        // and supplies its response key.
                        if (fieldName != null && !"".equals(fieldName)) {

                            metaField = new StructureViewMetaTypeField(fieldName);
                            metaField.addENOXFieldInfo(context, fieldName, null, fieldDefnregistry);
                            metaField.addFieldProperties(fieldMap);

                            fieldKey = StructureViewHelper.getFieldKeyFromFieldName(context, fieldName);
                        } else {
                            metaField = new StructureViewMetaTypeField(fieldMap);
                            fieldKey = metaField.getKeyInResponse();
                        }

                        structureViewMetaTypeFieldsMap.put(fieldKey, metaField);
                    }
                }
            }

            if (metaTypeJson.containsKey("models"))
                models = (List<String>) JsonUtil.convertJsonValueToObject(metaTypeJson.get("models"));

            if (metaTypeJson.containsKey("navigateLinks"))
                navigateLinks = (List<String>) JsonUtil
                        .convertJsonValueToObject(metaTypeJson.get("navigateLinks"));

            if (metaTypeJson.containsKey("cestamp")) {
                cestamp = metaTypeJson.getBoolean("cestamp");
                // A true flag adds a field under the literal key "cestamp", replacing any entry
                // with that key taken from "fields"; "composer" below works the same way.
                if (cestamp)
                    structureViewMetaTypeFieldsMap.put("cestamp", new StructureViewMetaTypeField("cestamp"));
            }
            if (metaTypeJson.containsKey("composer")) {
                composer = metaTypeJson.getBoolean("composer");
                if (composer)
                    structureViewMetaTypeFieldsMap.put("composer", new StructureViewMetaTypeField("composer"));
            }

            if (metaTypeJson.containsKey("isSequenced"))
                isSequenced = metaTypeJson.getBoolean("isSequenced");

            if (metaTypeJson.containsKey("occType")) {
                occType = OccType
                        .valueOf((String) JsonUtil.convertJsonValueToObject(metaTypeJson.get("occType")));

                // Root content occurrences need both contentType and rootType, each given as a
                // string or a list; an empty string or empty list is rejected.
                if (occType == OccType.rootContentOcc) {
                    if (!metaTypeJson.containsKey("contentType"))
                        throw new Exception(
                                "WARNING: contentType KEY HAS NOT BEEN FOUND FOR METATYPE " + metaType);

                    Object contentTypesObj = JsonUtil
                            .convertJsonValueToObject(metaTypeJson.get("contentType"));

                    if (contentTypesObj == null ||
                            ((contentTypesObj instanceof List) && ((List<String>) contentTypesObj).isEmpty()) ||
                            ((contentTypesObj instanceof String) && ((String) contentTypesObj).isEmpty()))
                        throw new Exception("WARNING: contentType KEY HAS NOT VALID FOR METATYPE " + metaType);

                    // A single string becomes a one-element list, so "X" and ["X"] give the same
                    // result.
                    if (contentTypesObj instanceof List)
                        contentTypes = (List<String>) contentTypesObj;
                    else if (contentTypesObj instanceof String) {
                        contentTypes = new ArrayList<String>();
                        contentTypes.add((String) contentTypesObj);
                    }

                    if (!metaTypeJson.containsKey("rootType"))
                        throw new Exception("WARNING: rootType KEY HAS NOT BEEN FOUND FOR METATYPE " + metaType);

                    Object rootTypesObj = JsonUtil.convertJsonValueToObject(metaTypeJson.get("rootType"));

                    if (rootTypesObj == null ||
                            ((rootTypesObj instanceof List) && ((List<String>) rootTypesObj).isEmpty()) ||
                            ((rootTypesObj instanceof String) && ((String) rootTypesObj).isEmpty()))
                        throw new Exception("WARNING: rootType KEY HAS NOT VALID FOR METATYPE " + metaType);

                    if (rootTypesObj instanceof List)
                        rootTypes = (List<String>) rootTypesObj;
                    else if (rootTypesObj instanceof String) {
                        rootTypes = new ArrayList<String>();
                        rootTypes.add((String) rootTypesObj);
                    }

                    // The two lists are matched by position, so their sizes must be equal; for
                    // example contentType ["A","B"] with rootType "R" gives sizes 2 and 1 and
                    // throws.
                    if (contentTypes.size() != rootTypes.size())
                        throw new Exception(
                                "WARNING: contentType VALUES AND rootTypeVALUES ARE NOT VALID FOR METATYPE "
                                        + metaType);

                } else if (occType == OccType.linkOcc) {

                    if (!metaTypeJson.containsKey("actualFEType"))
                        throw new Exception(
                                "WARNING: actualFEType KEY HAS NOT BEEN FOUND FOR METATYPE " + metaType);
                    actualFEType = (String) JsonUtil
                            .convertJsonValueToObject(metaTypeJson.get("actualFEType"));

                    // Defaulting to JSON null makes a missing owner reach the final else and throw
                    // the "not found" error; an owner of any type other than string or array
                    // throws the same way.
                    JsonValue ownerObj = metaTypeJson.getOrDefault("owner", JsonValue.NULL);

                    if (ownerObj.getValueType() == ValueType.ARRAY)
                        owner = (List<String>) JsonUtil.convertJsonValueToObject(ownerObj);
                    else if (ownerObj.getValueType() == ValueType.STRING) {
                        owner = new ArrayList<>();
                        owner.add((String) JsonUtil.convertJsonValueToObject(ownerObj));
                    } else
                        throw new Exception("WARNING: owner KEY HAS NOT BEEN FOUND FOR METATYPE " + metaType);

                    if (!metaTypeJson.containsKey("groupField"))
                        throw new Exception(
                                "WARNING: groupField KEY HAS NOT BEEN FOUND FOR METATYPE " + metaType);
                    groupField = (String) JsonUtil.convertJsonValueToObject(metaTypeJson.get("groupField"));

                    // The group field's response key is resolved once here so callers can use it
                    // without looking it up again.
                    groupFieldCRSKey = StructureViewHelper.getFieldKeyFromFieldName(context, groupField);

                    // This uses get without a default, so if groupFieldType is missing the type
                    // check below fails inside the try and surfaces as the wrapped parse error.
                    JsonValue groupFieldTypesObj = metaTypeJson.get("groupFieldType");

                    if (groupFieldTypesObj.getValueType() == ValueType.ARRAY)
                        groupFieldTypes = (List<String>) JsonUtil.convertJsonValueToObject(groupFieldTypesObj);
                    else if (groupFieldTypesObj.getValueType() == ValueType.STRING) {
                        groupFieldTypes = new ArrayList<>();
                        groupFieldTypes.add((String) JsonUtil.convertJsonValueToObject(groupFieldTypesObj));
                    } else
                        throw new Exception(
                                "WARNING: groupFieldType KEY HAS NOT BEEN FOUND FOR METATYPE " + metaType);

                } else
                    throw new Exception("WARNING: INVALID occType VALUE FOR METATYPE " + metaType);

            }

            // Optional, but when present it must be an array; a JSON null value counts as present
            // and is rejected.
            JsonValue otherBETypesObj = metaTypeJson.get("otherBETypes");

            if (otherBETypesObj != null && otherBETypesObj.getValueType() == ValueType.ARRAY)
                otherBETypes = (List<String>) JsonUtil.convertJsonValueToObject(otherBETypesObj);
            else if (otherBETypesObj != null && otherBETypesObj.getValueType() != ValueType.ARRAY)
                throw new Exception("WARNING: otherBETypes SHOULD BE ARRAY FOR METATYPE " + metaType);

            if (metaTypeJson.containsKey("intermediateTypePaths"))
                intermediateTypePaths = (List<List<String>>) JsonUtil
                        .convertJsonValueToObject(metaTypeJson.get("intermediateTypePaths"));

            if (metaTypeJson.containsKey("parseTypes")) {
                JsonValue parseTypesValue = metaTypeJson.get("parseTypes");
                if (parseTypesValue.getValueType() != ValueType.ARRAY)
                    throw new Exception("WARNING: parseTypes SHOULD BE ARRAY FOR METATYPE " + metaType);

                parseTypes = new ArrayList<StructureViewMetaTypeParseType>();
                Iterator<JsonValue> iterator = ((JsonArray) parseTypesValue).iterator();
                while (iterator.hasNext()) {
                    JsonValue parseType = iterator.next();
                    if (parseType.getValueType() != ValueType.OBJECT)
                        throw new Exception(
                                "WARNING: parseTypes ARRAY VALUES SHOULD BE OBJECT FOR METATYPE " + metaType);

                    // Jackson maps each object's JSON text onto a StructureViewMetaTypeParseType,
                    // in array order.
                    ObjectMapper mapper = new ObjectMapper();

                    StructureViewMetaTypeParseType metaTypeParseType = mapper.readValue(
                            ((JsonObject) parseType).toString(), StructureViewMetaTypeParseType.class);
                    parseTypes.add(metaTypeParseType);
                }
            }

        } catch (Exception ex) {

            // Every exception from the parsing block is rethrown as a plain Exception naming the
            // meta type, which the mask registry catches and logs as a failed parse of the whole
            // file.
            _logger.catching(ex);
            _logger.error("Error in parsing " + metaType + ". Reason: " + ex.toString());
            throw new Exception("Error in parsing " + metaType + ". Reason: " + ex.toString());
        }

        // Runs outside the try, so failures from here on propagate without the meta type name
        // being added; fields is still null if "fields" held no string entries.
        enoxMask = StructureViewHelper.getENOXMaskObject(context, maskName, fields);

        // BE type and bus flag are derived only when the JSON gave no beType or an empty one.
        if (beType == null || beType.isEmpty()) {

            if (!metaTypeJson.containsKey("isBus")) {
                // The bus flag is inferred only when the JSON did not set it: a BE type starting
                // with "relationship_" marks the meta type as not a bus.
                String busBetype = CRSMetaTypeUtil.getBETypeFromMetaType(context, metaType);

                if (busBetype != null && busBetype.startsWith("relationship_"))
                    isBus = false;
            }

            String parseBeType = CommonMiscUtil.getParsedBETypeFromMetaType(context, metaType);
            // The parsed type is used only when it differs from the meta type name, so a meta type
            // that parses to itself keeps beType null or empty.
            if (parseBeType != null && !parseBeType.isEmpty() && !parseBeType.equals(metaType))
                beType = parseBeType;
        }

        // Computed for every meta type, whether or not beType was given.
        classesTypes = CommonMiscUtil.getParsedClassesTypesFromMetaType(context, metaType);

        // Runs last so that fields declared explicitly in the JSON take priority over the mask's
        // fields with the same key.
        addFieldInformationFromENOXMask(context, enoxMask, fieldDefnregistry);

    }

    public String getMetaType() {
        return metaType;
    }

    public String getBEType() {
        return beType;
    }

    public boolean isBus() {
        return isBus;
    }

    public String getPublicResourceURI() {
        return publicResourceURI;
    }

    public String getMaskName() {
        return maskName;
    }

    public List<String> getFields() {
        return fields;
    }

    public Map<String, StructureViewMetaTypeField> getStructureViewMetaTypeFields() {
        // A read-only view of the live map, whereas the list getters return their lists directly,
        // so callers can change those.
        return Collections.unmodifiableMap(structureViewMetaTypeFieldsMap);
    }

    public List<String> getNavigateLinks() {
        return navigateLinks;
    }

    public OccType getOccType() {
        return occType;
    }

    public List<String> getRootTypes() {
        return rootTypes;
    }

    public List<String> getContentTypes() {
        return contentTypes;
    }

    public String getActualFEType() {
        return actualFEType;
    }

    public List<String> getOwner() {
        return owner;
    }

    public String getGroupField() {
        return groupField;
    }

    public String getGroupFieldCRSKey() {
        return groupFieldCRSKey;
    }

    public List<String> getGroupFieldTypes() {
        return groupFieldTypes;
    }

    public List<String> getModels() {
        return models;
    }

    public boolean isReferencedObject() {
        return isReferencedObject;
    }

    public boolean isCestamp() {
        return cestamp;
    }

    public boolean isSequenced() {
        return isSequenced;
    }

    public ENOXMask getENOXMask() {
        return enoxMask;
    }

    public List<String> getClassesTypes() {
        return classesTypes;
    }

    public List<String> getOtherBETypes() {
        return otherBETypes;
    }

    public List<List<String>> getIntermediateTypePaths() {
        return intermediateTypePaths;
    }

    public List<StructureViewMetaTypeParseType> getParseTypes() {
        return parseTypes;
    }

    private void addFieldInformationFromENOXMask(Context context, ENOXMask enoxMask,
            StructureViewFieldsDefnRegistry fieldDefnregistry) {

        List<ENOXField> enoxFields = enoxMask.getMaskFields();
        for (ENOXField enoxField : enoxFields) {

            String fieldKey = enoxField.getFieldKey();
            String fieldName = enoxField.getFieldName();
            // Keys already filled by the JSON or by the cestamp and composer flags are left as
            // they are.
            if (structureViewMetaTypeFieldsMap.containsKey(fieldKey))
                continue;

            StructureViewMetaTypeField fieldObj = new StructureViewMetaTypeField(fieldName);
            // A field with a null or empty key is still built and filled with ENOX details but is
            // not stored, so it is dropped.
            if (fieldKey != null && !"".equals(fieldKey))
                structureViewMetaTypeFieldsMap.put(fieldKey, fieldObj);

            fieldObj.addENOXFieldInfo(context, fieldName, enoxField, fieldDefnregistry);
        }
    }
}
