/*
 * Builds a JSON structure-view response for a list of object ids by running an index-backed CRUD
 * expand driven by a mask definition. The constructor looks up the mask in the registry and copies
 * its filter settings into crudOptions. getIndexMaskResult sends one expand request per id through
 * CommonCRUDProvider, turns the result into GetEntityData with CRUDExpandResultBuilder, and then
 * buildResponse wraps each found entry in a member array with totalItems. Attribute maps are
 * reshaped field by field from the mask's rules. Referenced ids are resolved either into a locally
 * built map from a public resource URI or through the registry. Options added with addCrudOptions
 * only take effect if added before getIndexMaskResult runs.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import com.lanvebex.delmia.ppr.nav.crs_utils.CRSMetaTypeUtil;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil;
import com.lanvebex.delmia.ppr.nav.crs_utils.DELPPRLinkableData;
import com.lanvebex.delmia.ppr.nav.structure_view.json.StructureViewJsonArrayBuilder;
import com.lanvebex.delmia.ppr.nav.structure_view.json.StructureViewJsonObjectBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import jakarta.servlet.http.HttpServletRequest;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.MQLCommand;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * One instance serves one mask and one context; StructureViewBuildResponse receives the instance
 * itself when it builds each entry.
 */
@SuppressWarnings("unchecked")
public class StructureViewIndexMaskResultBuilderImpl {
    /**
     * The logger uses a fixed category name rather than the class name, so all output goes under
     * that category.
     */
    private static final XLogger _logger = XLoggerFactory.getXLogger("StructureViewMaskDefinitionLog");

    private HttpServletRequest servletRequest;
    protected Context i_Context = null;
    protected String maskName = null;
    private MaskDefinitionMetaInfo _maskDefinitionMetaInfo = null;
    protected StructureViewMasksDefnRegistry structureViewMasksDefnRegistry = null;
    /**
     * Set to true during an expand only when the occurrence options carry reference paths, and
     * never reset afterwards, so it stays true for the rest of this instance's life.
     */
    private boolean occurrenceWithRef = false;

    /**
     * Passed to every CommonCRUDProvider created by the expand; filled from the mask in the
     * constructor and by the add methods below.
     */
    private Map<String, Object> crudOptions = new HashMap<>();
    /**
     * Bound to the index database with an empty set; only getLinkableDataInfo reads it.
     */
    private DELPPRLinkableData _linkableData = null;
    /**
     * Cached public URL, filled lazily the first time a referenced object is built from a mask
     * public resource URI.
     */
    private String _sourceForReferencedObject = null;

    public StructureViewIndexMaskResultBuilderImpl(HttpServletRequest i_servletRequest, Context context,
            String i_maskName, StructureViewMasksDefnRegistry structureViewMasksDefnRegistry) throws Exception {
        // With no registry or no mask name every field keeps its default, and getIndexMaskResult
        // then skips the expand because the mask definition stays null.
        if (structureViewMasksDefnRegistry == null || i_maskName == null) {
            return;
        }
        this.servletRequest = i_servletRequest;
        this.i_Context = context;
        this.maskName = i_maskName;
        this.structureViewMasksDefnRegistry = structureViewMasksDefnRegistry;

        this._linkableData = new DELPPRLinkableData(context, new HashSet<>(), CommonCRUDProvider.DB_Index);
        // This definition supplies the root type, selectables, mandatory attributes and field
        // formatting rules for every later step.
        this._maskDefinitionMetaInfo = structureViewMasksDefnRegistry.getMaskDefinition(i_maskName);

        // Each of the four mask settings is stored under its fixed key only when present, so a
        // missing setting leaves no key in the options at all.
        if (this.getMaskDefinitionMetaInfo().getMapBeTypeIndexClassesWhere() != null) {
            this.crudOptions.put("indexClassesWhere", this.getMaskDefinitionMetaInfo().getMapBeTypeIndexClassesWhere());
        }
        if (this.getMaskDefinitionMetaInfo().getSequenceExclude() != null) {
            this.crudOptions.put("sequenceExclude", this.getMaskDefinitionMetaInfo().getSequenceExclude());
        }
        if (this.getMaskDefinitionMetaInfo().getExcludeBo() != null) {
            this.crudOptions.put("excludeBoQuery", this.getMaskDefinitionMetaInfo().getExcludeBo());
        }
        if (this.getMaskDefinitionMetaInfo().getExcludeRel() != null) {
            this.crudOptions.put("excludeRelQuery", this.getMaskDefinitionMetaInfo().getExcludeRel());
        }

    }

    /**
     * Runs the expand and always returns a response object; the member list is empty when there is
     * no mask, no ids or no data.
     */
    public ENOXJsonObjectBuilder getIndexMaskResult(List<String> pObjectIds) throws Exception {
        GetEntityData getEntityData = null;

        // A null or empty id list or a missing mask leaves getEntityData null, and buildResponse
        // then answers with totalItems 0.
        if (this._maskDefinitionMetaInfo != null && pObjectIds != null && !pObjectIds.isEmpty()) {

            // Occurrence options are passed as null here, so this path never sets
            // occurrenceWithRef.
            getEntityData = getEntityDataUsingIndexExpand_CrudV4(pObjectIds,
                    _maskDefinitionMetaInfo.getMapMetaTypesAndSelectables(), null);
        }
        return buildResponse(pObjectIds, getEntityData);
    }

    /**
     * Uses CRUD Expand API to retrieve data.
     *
     * @throws Exception
     *
     */
    protected GetEntityData getEntityDataUsingIndexExpand_CrudV4(List<String> pObjectIds,
            Map<String, List<String>> levelwise_SelectableMap, Map<String, List<Object>> pOccExpandOptions)
            throws Exception {

        // A new provider per call keeps status codes and results from carrying over between
        // expands.
        CommonCRUDProvider _crudProvider = new CommonCRUDProvider(CommonCRUDProvider.DB_Index, i_Context, crudOptions);
        List<Object> list_CRUD_Input = new ArrayList<Object>();

        long startTimeGetInfoMap = System.currentTimeMillis();
        // When the mask gives no root type, it is read from the first id and kept for later ids.
        // For example, with ids A and B, B's entry also gets A's type. It is read again only while
        // the lookup returns null or empty.
        String rootType = _maskDefinitionMetaInfo.getRootMetaType();
        for (String id : pObjectIds) {
            if (rootType == null || rootType.isEmpty()) {
                if (pObjectIds.size() > 0)
                    rootType = CommonMiscUtil.getTypeFromID(i_Context, id);
            }

            // Each id gets its own entry with action Expand, the root type and the id, and all
            // entries are sent together in one call.
            Map<String, Object> entry = new HashMap<>();
            _crudProvider.addEntryToCRUDMap(entry, CommonCRUDProvider.Action, CommonCRUDProvider.Action_Expand);
            _crudProvider.addEntryToCRUDMap(entry, CommonCRUDProvider.Type, rootType);
            _crudProvider.addEntryToCRUDMap(entry, CommonCRUDProvider.Id, id);

            if (levelwise_SelectableMap != null && !levelwise_SelectableMap.isEmpty()) {
                String type = null;
                List<String> selectable = null;
                List<String> mandatorySelectables = null;

                List<Object> expandSelect_Children = new ArrayList<Object>();
                // For each meta type the selectables are, in order: the mask's own list, the
                // conceptual type attribute, any mandatory attributes, then the composer
                // attribute. For example, type X with [a, b] and mandatory [m] gives [a, b,
                // conceptual, m, composer].
                for (Map.Entry<String, List<String>> levelEntry : levelwise_SelectableMap.entrySet()) {
                    type = levelEntry.getKey();
                    selectable = levelEntry.getValue();

                    // A copy is extended, so the list held by the mask definition is left
                    // unchanged.
                    List<String> allSelectable = new ArrayList<>(selectable);
                    allSelectable.add(CRUDExpandResultBuilder.getConceptualTypeAttributeName());

                    mandatorySelectables = _maskDefinitionMetaInfo.getMandatoryAttributesForMetaType(type);
                    if (mandatorySelectables != null && !mandatorySelectables.isEmpty()) {
                        allSelectable.addAll(mandatorySelectables);
                    }
                    allSelectable.add(CRUDExpandResultBuilder.getComposerAttributeName());

                    expandSelect_Children.add(new AbstractMap.SimpleImmutableEntry<>(type, allSelectable));
                }

                // With no selectable map the entry carries no child selection key at all.
                entry.put(CommonCRUDProvider.Expand_Select_Children, expandSelect_Children);
            }

            if (pOccExpandOptions != null && !pOccExpandOptions.isEmpty()) {
                // putAll overwrites any entry key of the same name, including the action, type and
                // id set above.
                entry.putAll(pOccExpandOptions);

                // Requesting occurrence paths by reference marks the result as occurrence with reference.
                List<Object> pathsWithDBIdbyRid = pOccExpandOptions.get(CommonCRUDProvider.Expand_Occ_Rir_Path);
                if (pathsWithDBIdbyRid != null && !pathsWithDBIdbyRid.isEmpty()) {
                    occurrenceWithRef = true;
                }
            }

            list_CRUD_Input.add(entry);
        }

        // Timing for building the request list, logged at info level.
        _logger.info("IndexMaskResultBuilderImpl: Filling details into the crud Map(): "
                + String.valueOf(System.currentTimeMillis() - startTimeGetInfoMap));
        _logger.debug("IndexMaskResultBuilderImpl: Input List to CRUD: " + list_CRUD_Input);

        /**
         * Call CRUD Expand API
         */
        long startTimeCrud = System.currentTimeMillis();

        // A failed add ends the call with null before save runs, which buildResponse treats as no
        // data.
        _crudProvider.invokeAdd(list_CRUD_Input);
        if (_crudProvider.getStatusCode() != CommonCRUDProvider.CommonCRUDStatusCode.CRUD_SUCCESS) {
            _logger.debug("IndexMaskResultBuilderImpl: CRUD.Add() error : " + _crudProvider.getStatusMessage());
            return null;
        }

        // The save status is not checked; attributes and occurrence paths are read from the
        // provider right after it.
        _crudProvider.invokeSave();
        _logger.info(
                "IndexMaskResultBuilderImpl: CRUD Add and Save: " + String.valueOf(System.currentTimeMillis() - startTimeCrud));

        _logger.debug("IndexMaskResultBuilderImpl: Map of attributes: " + _crudProvider.getMapOfAttributesByPId());
        _logger.debug("IndexMaskResultBuilderImpl: List of occurence paths: " + _crudProvider.getOccPaths());
        // The same timer variable is restarted to measure result building separately.
        startTimeCrud = System.currentTimeMillis();

        // Build the Model from CRUD result
        CRUDExpandResultBuilder _crudResultBuilder = new CRUDExpandResultBuilder();
        // The builder receives the attributes keyed by id and the occurrence paths, plus the mask
        // to interpret them.
        GetEntityData getEntityData = _crudResultBuilder.buildEntityDataFromCRUDExpandResult(i_Context,
                _maskDefinitionMetaInfo, _crudProvider.getMapOfAttributesByPId(), _crudProvider.getOccPaths());

        _logger.info("IndexMaskResultBuilderImpl: CRUDExpandResultBuilder.buildEntityDataFromCRUDExpandResult: "
                + String.valueOf(System.currentTimeMillis() - startTimeCrud));

        return getEntityData;
    }

    /**
     * Wraps each found entry in a member array, then checks the database transaction state before
     * returning.
     */
    protected ENOXJsonObjectBuilder buildResponse(List<String> pObjectIds, GetEntityData getEntityData)
            throws Exception {
        StructureViewJsonArrayBuilder builderMember = new StructureViewJsonArrayBuilder();

        if (getEntityData != null) {
            ObjectEntry objectEntry;
            Map<String, Object> jsonObjectMap;
            // Walks the input ids rather than the result, so output follows input order, ids
            // missing from the result are dropped, and a repeated id yields a repeated member.
            for (String id : pObjectIds) {
                objectEntry = getEntityData.getObjectEntryById(id);
                if (objectEntry == null) {
                    continue;
                }
                // Passes this builder so the response builder can reach the mask, context and
                // attribute methods of this instance.
                jsonObjectMap = new StructureViewBuildResponse(this, objectEntry, null, null, null, null)
                        .buildEntitiesUnderObjectEntry(null, null);
                // The same full list of occurrence paths is attached to every member when the mask
                // asks for paths.
                if (_maskDefinitionMetaInfo.isAddPathsToResponse() && getEntityData.getOccPaths() != null) {
                    jsonObjectMap.put("path", getEntityData.getOccPaths());
                }
                builderMember.add(new StructureViewJsonObjectBuilder(jsonObjectMap));
            }
        }

        StructureViewJsonObjectBuilder builder = new StructureViewJsonObjectBuilder();
        // Counts the members actually added, which can be fewer than the ids requested.
        builder.add("totalItems", builderMember.size());
        builder.add("member", builderMember);

        // Commit and restart a transaction that is aborting.
        String strTrx = MQLCommand.exec(i_Context, "print transaction");
        // Any occurrence of the text "aborting" in the printed state triggers the restart; the
        // check runs after the JSON is built, so the response is unaffected by it.
        if (strTrx.indexOf("aborting") >= 0) {
            i_Context.commit();
            i_Context.start(true);
        }

        return builder;
    }

    /**
     * Starts from the formatted attributes and, for referenced-object types, merges in the
     * resolved referenced object.
     */
    protected Map<String, Object> getAttributes(ObjectEntry pObjectEntry, ObjectEntry pParentObject,
            StructureViewMetaType pType) {
        String id = pObjectEntry.getId();
        long startTime = System.currentTimeMillis();

        Map<String, Object> mapAttributes = getFormattedAttributes(pObjectEntry, pType);

        if (pType != null && pType.isReferencedObject()) {
            String parentId = pParentObject != null ? pParentObject.getId() : null;
            // No field is passed, so the public resource URI and BE type come from the type only.
            // With a URI, the merged keys are source, identifier, type and relativePath.
            Map<String, Object> mapReferencedObj = this.getReferencedObject(id, pType.getMetaType(), parentId,
                    pType, null);
            if (mapReferencedObj != null && !mapReferencedObj.isEmpty()) {
                mapAttributes.putAll(mapReferencedObj);
                // Replace ID with identifier.
                if (mapAttributes.containsKey("id")) {
                    // The plain id is dropped only when a non-empty referenced map was merged;
                    // otherwise it stays in the result.
                    mapAttributes.remove("id");
                }
            }
        }

        _logger.debug("ID: " + id + ", conceptual Type: " + pObjectEntry.getConceptualType()
                + ". Total time for getAttributes(): " + String.valueOf(System.currentTimeMillis() - startTime));
        return mapAttributes;
    }

    /**
     * Copies the raw attributes into an insertion-ordered map, so the entry's own map is not
     * changed by renaming, and then applies each mask field's rules in turn.
     */
    protected Map<String, Object> getFormattedAttributes(ObjectEntry pObjectEntry, StructureViewMetaType pType) {
        String id = pObjectEntry.getId();
        HashMap<String, Object> raw_MapAttributes = pObjectEntry.getAttributes();
        Map<String, Object> mapFormattedAttributes = new LinkedHashMap<>(raw_MapAttributes);

        // Without a type or field definitions the copy is returned as it is.
        if (pType == null) {
            return mapFormattedAttributes;
        }

        Map<String, StructureViewMetaTypeField> structureViewMetaTypeFields = pType.getStructureViewMetaTypeFields();
        if (structureViewMetaTypeFields == null) {
            return mapFormattedAttributes;
        }

        String name;
        StructureViewMetaTypeField structureViewMetaTypeField;
        Object trimmedAttributeValue = null;
        List<String> conceptualName;
        // Per field the steps run in a fixed order: rename from conceptual names, format, single,
        // multi, referenced, move to the response key, member wrapping. Each step reads the value
        // left by the step before it.
        for (Map.Entry<String, StructureViewMetaTypeField> entry : structureViewMetaTypeFields.entrySet()) {
            name = entry.getKey();
            structureViewMetaTypeField = entry.getValue();

            // ConceptualName
            conceptualName = structureViewMetaTypeField.getConceptualName();
            if (conceptualName != null && !conceptualName.isEmpty()) {
                // Every listed old key that is present is removed and its value added under the
                // field name through the helper; several old names can feed the same name.
                for (String oldName : conceptualName) {
                    if (mapFormattedAttributes.containsKey(oldName)) {
                        trimmedAttributeValue = mapFormattedAttributes.get(oldName);
                        mapFormattedAttributes.remove(oldName);
                        StructureViewHelper.addNewItemsToObjectMap(mapFormattedAttributes, name, trimmedAttributeValue);
                    }
                }
            }

            // A field with no value after renaming gets no formatting, moving or member wrapping.
            if (!mapFormattedAttributes.containsKey(name)) {
                continue;
            }

            // FormatName
            String formatName = structureViewMetaTypeField.getFormatName();
            if (formatName != null && !formatName.isEmpty()) {
                Object valueObject = mapFormattedAttributes.get(name);

                // List elements are each cast to String and formatted one by one; when formatting
                // returns null the raw element is kept, so the list length never changes.
                if (valueObject instanceof List) {
                    List<Object> valueObjectFormatted = new ArrayList<>();
                    for (Object attributeValue : ((List<?>) valueObject)) {
                        Object attributeValueFormatted = CRSMetaTypeUtil.getFormattedValue(this.getContext(), id, formatName,
                                (String) attributeValue);
                        if (attributeValueFormatted == null) {
                            attributeValueFormatted = attributeValue;
                        }
                        valueObjectFormatted.add(attributeValueFormatted);
                    }

                    mapFormattedAttributes.put(name, valueObjectFormatted);

                } else {
                    // Scalars go through the same formatting with the same fallback to the raw
                    // value when it returns null.
                    Object valueObjectFormatted = CRSMetaTypeUtil.getFormattedValue(this.getContext(), id, formatName,
                            (String) valueObject);
                    if (valueObjectFormatted == null) {
                        valueObjectFormatted = valueObject;
                    }
                    mapFormattedAttributes.put(name, valueObjectFormatted);
                }
            }

            // singleValuated
            if (structureViewMetaTypeField.isSingleValued()) {
                trimmedAttributeValue = mapFormattedAttributes.get(name);
                if (trimmedAttributeValue != null && trimmedAttributeValue instanceof List
                        && ((List<?>) trimmedAttributeValue).size() > 0) {
                    mapFormattedAttributes.put(name, ((List<?>) trimmedAttributeValue).get(0));
                }
            }

            // multiValuated
            if (structureViewMetaTypeField.isMultiValuated()) {
                trimmedAttributeValue = mapFormattedAttributes.get(name);
                if (trimmedAttributeValue != null && trimmedAttributeValue instanceof List
                        && ((List<?>) trimmedAttributeValue).size() > 0) {
                    mapFormattedAttributes.put(name, trimmedAttributeValue);
                } else if (trimmedAttributeValue != null && !(trimmedAttributeValue instanceof List)) {
                    mapFormattedAttributes.put(name, Arrays.asList(trimmedAttributeValue));
                }
            }

            // referencedObject
            if (structureViewMetaTypeField.isReferencedObject()) {
                // A null type is passed, so the field's own public resource URI and BE type decide
                // how the ids are resolved.
                mapFormattedAttributes.put(name, getReferencedObjectFormattedValue(null, structureViewMetaTypeField,
                        mapFormattedAttributes.get(name)));
            }

            // keyInResponse
            String keyInResponse = structureViewMetaTypeField.getKeyInResponse();
            // The value moves from the field name to the response key and leaves no entry under
            // the old name.
            if (keyInResponse != null && !keyInResponse.isEmpty()) {
                trimmedAttributeValue = mapFormattedAttributes.get(name);
                mapFormattedAttributes.remove(name);
                StructureViewHelper.addNewItemsToObjectMap(mapFormattedAttributes, keyInResponse, trimmedAttributeValue);
            }

            // member
            if (structureViewMetaTypeField.isMember()) {
                // The value is read under whichever key the previous step left it; a scalar is put
                // in a one-element list, so a null value becomes a list holding null.
                Object rawAttributeValue = mapFormattedAttributes
                        .get(keyInResponse != null && !keyInResponse.isEmpty() ? keyInResponse : name);
                List<Object> rawAttributeValueInList = null;
                if (rawAttributeValue instanceof List) {
                    rawAttributeValueInList = (List<Object>) rawAttributeValue;
                } else {
                    rawAttributeValueInList = new ArrayList<>();
                    rawAttributeValueInList.add(rawAttributeValue);
                }
                StructureViewHelper.addTotalItemsMemberArrayToObjectMap(mapFormattedAttributes,
                        keyInResponse != null ? keyInResponse : name, rawAttributeValueInList, true);
            }
        }

        return mapFormattedAttributes;
    }

    /**
     * Replaces id strings with resolved referenced-object maps while keeping the shape of the
     * value. For example, ["a", ["b", "c"]] becomes [mapA, [mapB, mapC]].
     */
    Object getReferencedObjectFormattedValue(StructureViewMetaType pType,
            StructureViewMetaTypeField pStructureViewMetaTypeField, Object pObj_Value) {
        String metaTypeName = null;
        if (pStructureViewMetaTypeField != null) {
            metaTypeName = pStructureViewMetaTypeField.getMetaTypeNameForPublicURI();
        }

        // Validate input
        if (pObj_Value == null) {
            // A null value returns null before any lookup is made.
            return null;
        }

        Object result = pObj_Value;

        if (pObj_Value instanceof List) {
            List<Object> refObjs = new ArrayList<>();
            Object occList = null;
            for (Object objRefIdObj : ((List<?>) pObj_Value)) {
                occList = objRefIdObj;
                // Inside a nested list only String ids that resolve are kept, so unresolved and
                // non-String items are dropped.
                if (occList instanceof List) {
                    List<Object> occListObject = new ArrayList<>();
                    for (Object occListObj : ((List<?>) occList)) {
                        if (occListObj instanceof String) {
                            Map<String, Object> refObj = getReferencedObject((String) occListObj, metaTypeName, null,
                                    pType, pStructureViewMetaTypeField);
                            if (refObj != null) {
                                occListObject.add((Object) refObj);
                            }
                        }
                    }
                    occList = occListObject;
                } else if (objRefIdObj instanceof String) {
                    Map<String, Object> refObj = getReferencedObject((String) objRefIdObj, metaTypeName, null, pType,
                            pStructureViewMetaTypeField);
                    if (refObj != null) {
                        occList = (Object) refObj;
                    }
                }
                refObjs.add(occList);
            }

            result = (Object) refObjs;
        } else if (pObj_Value instanceof List) {
            List<Object> refObjs = new ArrayList<>();
            for (Object objRefIdObj : ((List<?>) pObj_Value)) {
                if (objRefIdObj instanceof String) {
                    Map<String, Object> refObj = getReferencedObject((String) objRefIdObj, metaTypeName, null, pType,
                            pStructureViewMetaTypeField);
                    if (refObj != null) {
                        refObjs.add((Object) refObj);
                    }
                }
            }

            result = refObjs;
        } else if (pObj_Value instanceof String) {
            Map<String, Object> refObj = getReferencedObject((String) pObj_Value, metaTypeName, null, pType,
                    pStructureViewMetaTypeField);
            if (refObj != null) {
                result = (Object) refObj;
            }
        }

        return result;
    }

    /**
     * When both a type and a field are given, the type's BE type and URI win because they are
     * assigned last. A non-empty URI builds the map locally; otherwise the registry is asked.
     */
    private Map<String, Object> getReferencedObject(String pId, String p_MetaType, String p_ParentId,
            StructureViewMetaType pType, StructureViewMetaTypeField pStructureViewMetaTypeField) {

        String be_type = null;
        String objPublicResourceURI = null;
        if (pStructureViewMetaTypeField != null) {
            be_type = pStructureViewMetaTypeField.getBEType();
            objPublicResourceURI = pStructureViewMetaTypeField.getPublicResourceURI();
        }
        if (pType != null) {
            be_type = pType.getBEType();
            objPublicResourceURI = pType.getPublicResourceURI();
        }

        if (!isNullOrEmpty(objPublicResourceURI)) {
            return buildReferencedObjectFromMaskDefn(pId, objPublicResourceURI, be_type);
        }
        return getReferencedObject(pId, p_MetaType, p_ParentId);

    }

    /**
     * Registry lookup; any exception is logged at debug level only and yields null, so callers
     * keep the raw id or skip the entry.
     */
    protected Map<String, Object> getReferencedObject(String pId, String p_MetaType, String p_ParentId) {
        long startTime = System.currentTimeMillis();

        Map<String, Object> mapReferencedObj = null;

        try {
            mapReferencedObj = structureViewMasksDefnRegistry.getReferencedObject(i_Context, pId, p_MetaType, p_ParentId);
        } catch (Exception e) {
            _logger.debug("StructureViewIndexMaskResultBuilderImpl::getReferencedObject() failed for ID: " + pId);
        }

        _logger.debug("Total time for getReferencedObject(): " + String.valueOf(System.currentTimeMillis() - startTime)
                + ". ID: " + pId + ", Type: " + p_MetaType);
        return mapReferencedObj;
    }

    /**
     * Builds the map with keys in order source, identifier, type and relativePath, each added only
     * when its value is non-empty.
     */
    private Map<String, Object> buildReferencedObjectFromMaskDefn(String pId, String pObjPublicResourceURI,
            String p_BEType) {
        // The public URL is fetched once per instance; if the helper returns null or empty it is
        // fetched again on the next call.
        if (isNullOrEmpty(getSourceForReferencedObject())) {
            _sourceForReferencedObject = StructureViewHelper.getPublicURL(this.getContext());
        }

        Map<String, Object> mapReferencedObj = new LinkedHashMap<>();
        if (!isNullOrEmpty(_sourceForReferencedObject)) {
            mapReferencedObj.put("source", this.getSourceForReferencedObject());
        }
        if (!isNullOrEmpty(pId)) {
            mapReferencedObj.put("identifier", pId);
        }
        if (!isNullOrEmpty(p_BEType)) {
            mapReferencedObj.put("type", p_BEType);
        }

        if (isNullOrEmpty(pObjPublicResourceURI)) {
            return mapReferencedObj;
        }

        String absStr;
        String relStr;
        int firstIndex;
        int lastIndex;

        // Example for YV,
        // "yvserver/resources/v1/modeler/unid/{@id}";
        firstIndex = pObjPublicResourceURI.indexOf("/{");
        lastIndex = pObjPublicResourceURI.indexOf("}");
        // Only the first placeholder is replaced, and only when it does not sit at the start. For
        // example, "srv/res/{@id}/x" with id 123 gives firstIndex 7 and lastIndex 12, so
        // relativePath is "srv/res/123/x"; with no "/{" in the URI there is no relativePath.
        if (firstIndex > 0 && firstIndex < lastIndex) {
            absStr = pObjPublicResourceURI.substring(0, firstIndex);
            relStr = pObjPublicResourceURI.substring(lastIndex + 1);
            mapReferencedObj.put("relativePath", absStr + "/" + pId + relStr);
        }

        return mapReferencedObj;
    }

    /**
     * A string made of spaces counts as non-empty.
     */
    protected boolean isNullOrEmpty(String str) {

        if (str == null || str.isEmpty()) {
            return true;
        }

        return false;
    }

    protected Context getContext() {
        return i_Context;
    }

    protected String getMaskName() {
        return maskName;
    }

    protected StructureViewMasksDefnRegistry getStructureViewMasksDefnRegistry() {
        return structureViewMasksDefnRegistry;
    }

    public MaskDefinitionMetaInfo getMaskDefinitionMetaInfo() {
        return this._maskDefinitionMetaInfo;
    }

    public boolean isOccurrenceWithRef() {
        return occurrenceWithRef;
    }

    public String getSourceForReferencedObject() {
        return _sourceForReferencedObject;
    }

    /**
     * For referenced fields, a String value or a single-valued field is resolved as one object,
     * and a list is resolved as an occurrence. Values of other fields are returned unchanged.
     */
    protected Object getLinkableDataInfo(StructureViewMetaTypeField pRelationshipFieldInfo, Object pObj_Value) {
        // Validate input
        if (pObj_Value == null) {
            return null;
        }

        Object result = pObj_Value;
        try {
            if (pRelationshipFieldInfo.isReferencedObject()
                    && (result instanceof String || pRelationshipFieldInfo.isSingleValued())) {
                // A single-valued list is cut to its first element, so ["a", "b"] resolves only
                // "a".
                result = (result instanceof List && ((List<?>) result).size() > 0) ? ((List<?>) result).get(0) : result;
                result = _linkableData.getReferencedObject((String) result);
            } else if (pRelationshipFieldInfo.isReferencedObject() && result instanceof List) {
                result = _linkableData.getSpecifiedOccurrence((List<String>) result);
            }
        } catch (Exception _e) {
            // On any failure the value held at that point is returned, which can be the first
            // element already taken from a list.
            _logger.catching(_e);
        }

        return result;
    }

    /**
     * Returns the live map, so changes made through it affect the next expand.
     */
    public Map<String, Object> getCrudOptions() {
        return this.crudOptions;
    }

    /**
     * Later calls overwrite mask-derived options that use the same key.
     */
    public void addCrudOptions(String key, Object val) {
        this.crudOptions.put(key, val);
    }

    public void addAllCrudOptions(Map<String, Object> val) {
        this.crudOptions.putAll(val);
    }
    public HttpServletRequest getServletRequest() {
        return servletRequest;
    }
}
