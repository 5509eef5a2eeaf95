/*
 * Runs a structure expand through the CRUD layer for each root ID and turns the returned
 * attributes and occurrence paths into a JSON response. Before getExpandResult runs,
 * fillExpandV2PayloadMap fills the type-to-selectables map, and getConfigBinaryToPayloadMap may
 * set a configuration filter. getExpandResult then adds payload values to the locate query, and
 * fillCRUDInputAndExecuteExpand builds one CRUD map per root and runs Add then Save. buildResponse
 * turns the stored results into member objects, optional path objects and an optional info block.
 * The CRUD results are kept in instance fields, so the getters return them only after an expand
 * has run.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import static com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider.DB_Index;
import static com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider.Expand_Config_Filter;
import static com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider.Expand_Expand_Iter;
import static com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider.Expand_Filter_Key;
import static com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider.Expand_Occ_Rir_Path;
import static com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider.Expand_Parameters_ExpandV2;
import static com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil.getTypeFromID;
import static com.lanvebex.delmia.ppr.nav.structure_view.CRUDExpandResultBuilder.getComposerAttributeName;
import static com.lanvebex.delmia.ppr.nav.structure_view.CRUDExpandResultBuilder.getConceptualTypeAttributeName;
import static com.lanvebex.delmia.ppr.nav.structure_view.StructureViewConstants.ESTIMATED_PATH_COUNT;
import static com.lanvebex.delmia.ppr.nav.structure_view.StructureViewConstants.INCLUDE;
import static com.lanvebex.delmia.ppr.nav.structure_view.StructureViewConstants.INFO;
import static com.lanvebex.delmia.ppr.nav.structure_view.StructureViewConstants.OBJECT_COUNT;
import static com.lanvebex.delmia.ppr.nav.structure_view.StructureViewConstants.PATH;
import static com.lanvebex.delmia.ppr.nav.structure_view.StructureViewConstants.PATH_COUNT;
import static com.lanvebex.delmia.ppr.nav.structure_view.StructureViewConstants.STATUS_CODE;
import static com.lanvebex.delmia.ppr.nav.structure_view.StructureViewConstants.SUCCESS;
import static com.lanvebex.delmia.ppr.nav.structure_view.StructureViewConstants.StructureViewMaskDefinitionLoggerName;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELPPRCRUD3DSpaceConfigServices;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonResourceHandler;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class StructureViewCVExpandV2ResultBuilderImpl extends StructureViewCVExpandV2 {

    private static final XLogger _logger = XLoggerFactory.getXLogger(StructureViewMaskDefinitionLoggerName);

    /**
     * Single or merged configuration filter binary chosen by getConfigBinaryToPayloadMap; when it
     * is null or empty, getExpandResult adds no config filter entry to the locate query.
     */
    private String _configFilterBinaryStr;
    /**
     * Occurrence paths returned by the CRUD expand, each an ordered list of strings; their count
     * is compared with totalPathCount to decide whether the status becomes 207.
     */
    private List<List<String>> _responseOccPaths;
    /**
     * Attributes returned by the CRUD expand, keyed by object key; each entry becomes at most one
     * member object, and the map size is reported as totalItems.
     */
    private Map<String, Map<String, Object>> _responseMapOfAttributesByPId;
    /**
     * Maps each type filter name to the attribute names to select for it; fillExpandV2PayloadMap
     * fills it, and getExpandResult may replace it with a map taken from the mask.
     */
    private Map<String, List<String>> _payloadTypeFiltersAndSelectables;

    public StructureViewCVExpandV2ResultBuilderImpl(Context iCurrentContext, HttpServletRequest iRequestInfo, String iMaskName, StructureViewMasksDefnRegistry iMaskDefnFilesDetails,
            CommonResourceHandler handler, List<String> rootIDs, JsonObject payload) throws Exception {
        super(iCurrentContext, iRequestInfo, iMaskName, iMaskDefnFilesDetails, handler, rootIDs, payload);
    }

    /**
     * Returns null when the mask meta info is missing or there are no root IDs. Otherwise, null
     * argument maps are replaced by empty ones, and the caller's locateQuery map is changed in
     * place.
     */
    public ENOXJsonObjectBuilder getExpandResult(Map<String, Object> paramValues, Map<String, List<Object>> locateQuery) throws Exception {
        if (getMaskDefinitionMetaInfo() != null && getRootIDs() != null && !getRootIDs().isEmpty()) {
            if (locateQuery == null) {
                locateQuery = new HashMap<>();
            }
            if (paramValues == null) {
                paramValues = new HashMap<>();
            }

            // Each value is wrapped in a one-element list because the locate query maps keys to
            // lists; these entries are later copied into every per-root CRUD map.
            locateQuery.put(Expand_Filter_Key, Arrays.asList(getPayloadMap().get(Expand_Filter_Key)));
            locateQuery.put(Expand_Occ_Rir_Path, Arrays.asList(isAddPathsToResponse()));
            locateQuery.put(Expand_Expand_Iter, Arrays.asList(getExpandDepth()));
            locateQuery.put(Expand_Parameters_ExpandV2, Arrays.asList(getPayloadMap().get(Expand_Parameters_ExpandV2)));

            if(_configFilterBinaryStr != null && ! _configFilterBinaryStr.isEmpty()) {
            	locateQuery.put(Expand_Config_Filter, Arrays.asList(_configFilterBinaryStr));
            }

            // With conceptual names on, the mask's meta-type map always replaces the gathered
            // filters; with them off, the mask's BE-type map is used only when no filters were
            // gathered. The field is read directly, so fillExpandV2PayloadMap must have created it
            // first.
            if (_payloadTypeFiltersAndSelectables.isEmpty() && !((getMaskDefinitionMetaInfo().iUseConceptualNames()))) {
                _payloadTypeFiltersAndSelectables = getMaskDefinitionMetaInfo().getMapBETypesAndSelectables();
            } else if ((getMaskDefinitionMetaInfo().iUseConceptualNames())) {
                _payloadTypeFiltersAndSelectables = getMaskDefinitionMetaInfo().getMapMetaTypesAndSelectables();
            }
            long startTime = System.currentTimeMillis();
            fillCRUDInputAndExecuteExpand(_payloadTypeFiltersAndSelectables, locateQuery);
            _logger.info("StructureViewCVExpandV2ResultBuilderImpl: Total time for CRUD Expand: " + String.valueOf(System.currentTimeMillis() - startTime));
            _logger.debug("StructureViewCVExpandV2ResultBuilderImpl: Map of attributes: " + _responseMapOfAttributesByPId);
            _logger.debug("StructureViewCVExpandV2ResultBuilderImpl: List of occurence paths: " + _responseOccPaths);

            long bbStartTime = System.currentTimeMillis();
            ENOXJsonObjectBuilder result = buildResponse(getRootIDs());
            _logger.info("StructureViewCVExpandV2ResultBuilderImpl: Total time for building the response: " + String.valueOf(System.currentTimeMillis() - bbStartTime));
            return result;
        }
        return null;
    }

    /**
     * Builds one expand request map per root ID, sends the whole list in a single Add call, and
     * then stores the attribute map and occurrence paths from the provider.
     */
    protected void fillCRUDInputAndExecuteExpand(Map<String, List<String>> payloadTypeFiltersAndSelectables, Map<String, List<Object>> locateQuery) throws Exception {
        CommonCRUDProvider crud = new CommonCRUDProvider(DB_Index, getContext(), getCrudOptions());
        long startTime1 = System.currentTimeMillis();
        List<Map> crudListOfMaps = new ArrayList<Map>();
        // When the mask gives no root meta type, it is looked up from the first root ID and, once
        // non-empty, reused for every later root.
        String rootBEMetaType = getMaskDefinitionMetaInfo().getRootMetaType();

        for (String singleRootID : getRootIDs()) {
            if (rootBEMetaType == null || rootBEMetaType.isEmpty()) {
                rootBEMetaType = getTypeFromID(getContext(), singleRootID);
            }
            Map fileMap = new HashMap();
            crud.addEntryToCRUDMap(fileMap, CommonCRUDProvider.Action, CommonCRUDProvider.Action_Expand);
            crud.addEntryToCRUDMap(fileMap, CommonCRUDProvider.Type, rootBEMetaType);
            crud.addEntryToCRUDMap(fileMap, CommonCRUDProvider.Id, singleRootID);

            List<Map.Entry<String, List<String>>> payloadselectOutputOfExpand = new ArrayList<Map.Entry<String, List<String>>>();
            // Each type's selectables are copied before the two extra attributes are appended, so
            // the source map keeps its lists unchanged. For example, a type with selectables [a,
            // b] is sent as [a, b, conceptual-type attribute, composer attribute].
            for (Map.Entry<String, List<String>> typeAndSelectables : payloadTypeFiltersAndSelectables.entrySet()) {
                String type = typeAndSelectables.getKey();
                List<String> selectables = new ArrayList<String>(typeAndSelectables.getValue());
                selectables.add(getConceptualTypeAttributeName()); // to get conceptual names
                selectables.add(getComposerAttributeName()); // to sequence the resulting attributes under the tree node
                payloadselectOutputOfExpand.add(new AbstractMap.SimpleImmutableEntry<String, List<String>>(type, selectables));
            }
            crud.addEntryToCRUDMap(fileMap, CommonCRUDProvider.Expand_Select_Children, payloadselectOutputOfExpand);

            // locateQuery entries are merged last, so any key they share with the entries set
            // above replaces those values.
            if (locateQuery != null && !locateQuery.isEmpty()) {
                fileMap.putAll(locateQuery);
            }
            crudListOfMaps.add(fileMap);
        }

        _logger.info("StructureViewCVExpandV2ResultBuilderImpl: Filling details into the crud Map(): " + String.valueOf(System.currentTimeMillis() - startTime1));
        _logger.debug("StructureViewCVExpandV2ResultBuilderImpl: Input List to CRUD: " + crudListOfMaps);

        long startTime2 = System.currentTimeMillis();
        crud.invokeAdd(crudListOfMaps);
        // Save runs only after a successful Add. On failure, an exception is thrown.
        if (crud.getStatusCode() != CommonCRUDProvider.CommonCRUDStatusCode.CRUD_SUCCESS) {
            _logger.debug("StructureViewCVExpandV2ResultBuilderImpl: CRUD.Add() error : " + crud.getStatusMessage());
            throw new Exception("StructureViewCVExpandV2ResultBuilderImpl: CRUD.Add() error : " + crud.getStatusMessage());
        }
        crud.invokeSave();
        _logger.info("StructureViewCVExpandV2ResultBuilderImpl: CRUD Add and Save: " + String.valueOf(System.currentTimeMillis() - startTime2));

        // Results are read only after Save, and they replace any results from an earlier expand on
        // this instance.
        _responseMapOfAttributesByPId = crud.getMapOfAttributesByPId();
        _responseOccPaths = crud.getOccPaths();
    }

    @Override
    public void fillExpandV2PayloadMap() throws Exception {
        // Collects BO type filters and then relationship type filters into the shared
        // type-to-selectables map. For each kind, the payload filter set is used when it is
        // non-empty, else the mask's valid types, else the keys of the mask's type-classes map.
        super.fillExpandV2PayloadMap();

        Map<String, List<String>> bOBeTypeClassesTypes = null;
        Map<String, List<String>> relBeTypeClassesTypes = null;
        Map<String, Map<String, String>> bOneStepGroupedBEType = null;
        Map<String, Map<String, String>> relOneStepGroupedBEType= null;
        Set<String> validBOTypes = null;
        Set<String> validRelTypes = null;

        if(getMaskDefinitionMetaInfo()!=null) {
        	bOBeTypeClassesTypes = getMaskDefinitionMetaInfo().getMapBOBeTypeClassesTypes();
        	relBeTypeClassesTypes = getMaskDefinitionMetaInfo().getMapRelBeTypeClassesTypes();
        	validBOTypes = getMaskDefinitionMetaInfo().getValidBOBEandClassesTypes();
        	validRelTypes = getMaskDefinitionMetaInfo().getValidRelBEandClassesTypes();
        }
        // The payload value must be a Set, or the cast fails.
        Set<String> boTypesPayload = (Set<String>) getPayloadMap().get("type_filter_bo");
        if (boTypesPayload == null || boTypesPayload.isEmpty()) {
            if (validBOTypes != null && !validBOTypes.isEmpty()) {
                boTypesPayload = validBOTypes;
            } else {
                boTypesPayload = bOBeTypeClassesTypes.keySet();
            }
        }
        // adding the valid MetaTypes into the payloadTypeFiltersAndSelectables
        addToPayloadTypeFiltersAndSelectables(new ArrayList<String>(boTypesPayload), getSelectBO(), validBOTypes);

        Set<String> relTypesPayload = (Set<String>) getPayloadMap().get("type_filter_rel");
        if (relTypesPayload == null || relTypesPayload.isEmpty()) {
            if (validRelTypes != null && !validRelTypes.isEmpty())
                relTypesPayload = validRelTypes;
            else {
                relTypesPayload = relBeTypeClassesTypes.keySet();
            }
        }

        // adding the valid MetaTypes into the payloadTypeFiltersAndSelectables
        addToPayloadTypeFiltersAndSelectables(new ArrayList<String>(relTypesPayload), getSelectRel(), validRelTypes);
    }

    /**
     * Stores selectables keyed by each type name as given. A name missing from validTypes is
     * mapped through getKindOfFromOOTBTypes, and the mapped name is used only to look up the
     * mask's default selectables. Non-empty explicit select values are used for every type
     * instead. For example, filter T not in validTypes and mapped to K, with no select values, is
     * stored as T with K's selectables.
     */
    private void addToPayloadTypeFiltersAndSelectables(List<String> metaTypes, Set<String> selectBO, Set<String> validTypes) {

        if (_payloadTypeFiltersAndSelectables == null)
            _payloadTypeFiltersAndSelectables = new HashMap<String, List<String>>();

        for (String metaTypeName : metaTypes) {

            String normalizedFilter = null;
            List<String> selectables = null;
            if (validTypes == null || validTypes.contains(metaTypeName))
                normalizedFilter = metaTypeName;
            else {
            	normalizedFilter = getKindOfFromOOTBTypes(metaTypeName, validTypes);
            }
            if (selectBO != null && !selectBO.isEmpty()) {
                selectables = new ArrayList<String>(selectBO);
            } else {
                selectables = new ArrayList<String>(getMaskDefinitionMetaInfo().getMapBETypesAndSelectables().get(normalizedFilter));
            }

            _payloadTypeFiltersAndSelectables.put(metaTypeName, selectables);

        }
    }

    @Override
    protected String getResponseFromCVExpandV2(boolean update) throws Exception {
        // When update is true, select_bo and select_rel in the payload map are set to empty sets
        // before the base implementation runs.
        if (update) {
            getPayloadMap().put("select_bo", new HashSet<String>());
            getPayloadMap().put("select_rel", new HashSet<String>());
        }
        return super.getResponseFromCVExpandV2(update);
    }

    /**
     * Builds the response: one member per attribute entry that yields a builder, then one object
     * per occurrence path when paths were requested.
     */
    protected ENOXJsonObjectBuilder buildResponse(List<String> rootIDs){
        ENOXJsonObjectBuilder overallBuilder = new ENOXJsonObjectBuilder(false);
        ENOXJsonArrayBuilder classArrayBuilder = new ENOXJsonArrayBuilder();

        for (String objectID : _responseMapOfAttributesByPId.keySet()) {
            ENOXJsonObjectBuilder returnjsnbld =  getResultJsonObjectBuilder(objectID, _responseMapOfAttributesByPId.get(objectID));
            if (returnjsnbld != null) {
                classArrayBuilder.add(returnjsnbld);
            }
        }
        
        if(isAddPathsToResponse()) {
            for (List<String> onePath : _responseOccPaths) {
                ENOXJsonObjectBuilder pathBuilder = new ENOXJsonObjectBuilder();
                pathBuilder.add(PATH, new ENOXJsonArrayBuilder(onePath));
                classArrayBuilder.add(pathBuilder);
            }
        }
        
        // totalItems counts every attribute entry, including entries skipped above because they
        // had no conceptual type.
        overallBuilder.add("totalItems", _responseMapOfAttributesByPId.size());
        overallBuilder.add("member", classArrayBuilder);

        // A returned path count that differs from the estimated totalPathCount marks the response
        // 207; for example, 40 paths returned against an estimate of 50.
        if(_responseOccPaths.size() != totalPathCount.longValue()) {
            setStatusCode(207);
        }
        addInfoObjectToResponse(overallBuilder);

        return overallBuilder;
    }

	public Map<String, Map<String, Object>> getResponseMapOfAttributesByPId() {
		return _responseMapOfAttributesByPId;
	}
	
	public List<List<String>> getResponseOccPaths() {
		return _responseOccPaths;
	}

    /**
     * Returns null when the attributes lack the conceptual type attribute, so buildResponse leaves
     * the object out. The conceptual type is first swapped for its grouped kind if the mask
     * defines one. It is then mapped to a meta type, falling back to the type itself, and that
     * meta type's fields decide which attributes are written.
     */
    protected ENOXJsonObjectBuilder getResultJsonObjectBuilder(String key, Map<String, Object> metaDataObject) {
        ENOXJsonObjectBuilder valBuilder = null;
        if (metaDataObject != null && metaDataObject.containsKey(getConceptualTypeAttributeName())) {
            valBuilder = new ENOXJsonObjectBuilder(false);
            Object payLoadType =  metaDataObject.get(getConceptualTypeAttributeName());
            if(payLoadType!=null && payLoadType instanceof String && getMaskDefinitionMetaInfo()!=null && getMaskDefinitionMetaInfo().getGroupedKindForOtherBEType((String) payLoadType)!=null)
            	payLoadType = getMaskDefinitionMetaInfo().getGroupedKindForOtherBEType((String)payLoadType);
            String metaType = getMaskDefinitionMetaInfo().getMetaTypeFromBEType((String) payLoadType);
            if(metaType == null){
            	metaType = (String) payLoadType;
            }

            Map<String, StructureViewMetaTypeField> fields = getMaskDefinitionMetaInfo().getStructureViewMetaType(metaType).getStructureViewMetaTypeFields();

            // Attributes are written in the iteration order of the fields map, and a field whose
            // resolved value is null is left out.
            for (Map.Entry<String, StructureViewMetaTypeField> field : fields.entrySet()) {
                String attributeName = field.getKey();
                Object attributeValue = getLinkableDataInfo(field.getValue(), metaDataObject.get(attributeName));

                // For this meta type only, two fields take their values from the key and the meta
                // type instead of from the stored attributes.
                if(metaType.equals("dsprcs:TransientTimeCnxFilter") ) {
	                attributeValue = getAttrValuesForTransientTimeCnxFilter(metaType,key,attributeName,attributeValue );
                }
                if(attributeValue == null) {
                	continue;
                }
               valBuilder.add(attributeName, attributeValue);
            }
        }
        return valBuilder;
    }

    private Object getAttrValuesForTransientTimeCnxFilter(String metaType, String key, String attributeName, Object attributeValuet) {
    	Object attributeValue = attributeValuet;
    	if(attributeName.equals("dsprcs:TimeConstraintList") && key != null) {
         	attributeValue = Arrays.asList(key.split(" @@@SEP@@@ "));
        }

        if(attributeName.equals("type"))
        	attributeValue = metaType;

		return attributeValue;
	}

	@Override
	public JsonObject getConfigBinaryToPayloadMap() throws Exception {
		_configFilterBinaryStr = null;
		JsonObject config_filter_map =  super.getConfigBinaryToPayloadMap();

    	if(config_filter_map != null && !config_filter_map.isEmpty()) {
    		//Getting all the configfilter binary to check
    		List<String> configBinaryToCheck = getConfigFilterBinaries(config_filter_map);
			if(configBinaryToCheck != null && configBinaryToCheck.size()==2) {
				String configBinaryToConnect =  DELPPRCRUD3DSpaceConfigServices.mergeFiltersIntoOne(configBinaryToCheck.get(0), configBinaryToCheck.get(1));
				_configFilterBinaryStr = configBinaryToConnect;
			}else if(configBinaryToCheck != null && configBinaryToCheck.size()==1){
				_configFilterBinaryStr = configBinaryToCheck.get(0);
			}
    	}
    	return config_filter_map;
	}

	/**
	 * Walks a JSON value depth-first: null and scalar values give null, and arrays concatenate
	 * their elements' results. Objects contribute their own config_filter string and resolved
	 * config_filter_id binary before the results of each member value. Duplicates are kept, so a
	 * binary found twice counts as two in the size check.
	 */
	private List<String> getConfigFilterBinaries(JsonValue jsonValue) {
		List<String> lstBinaries = new ArrayList<>();
		if(jsonValue == null) {
			return null;

		} else if(jsonValue.getValueType() == JsonValue.ValueType.ARRAY) {
             JsonArray jsonArray = (JsonArray)jsonValue;
             for (JsonValue jsonValue1 : jsonArray) {
                List<String> lst = getConfigFilterBinaries(jsonValue1);

                if (lst != null && !lst.isEmpty())
                	lstBinaries.addAll(lst);
             }

        } else if(jsonValue.getValueType() == JsonValue.ValueType.OBJECT) {
             JsonObject jsonObject = (JsonObject)jsonValue;

            if (jsonObject.containsKey("config_filter")) {
                // getString fails when config_filter is present but is not a JSON string.
                String config_filter = jsonObject.getString("config_filter");
                if(config_filter!=null && !config_filter.isEmpty())
            	   lstBinaries.add(config_filter);
            }

            if (jsonObject.containsKey("config_filter_id")) {
            	JsonObject jsonObjectChild = jsonObject.getJsonObject("config_filter_id");
            	// The child object must hold a physical_id string, which is resolved to a binary
            	// ID through the database context.
            	String configFilterBinaryID = CommonMiscUtil.getConfigFilterBinaryID(getContext(), jsonObjectChild.getString("physical_id"));

            	if(configFilterBinaryID != null && !configFilterBinaryID.isEmpty())
            		lstBinaries.add(configFilterBinaryID);
            }

            // The recursion also visits config_filter and config_filter_id themselves; the string
            // value yields nothing, while the child object is searched again.
            Set<String> attrKeys = jsonObject.keySet();
            for (String key : attrKeys) {
                List<String> lst = getConfigFilterBinaries(jsonObject.get(key));
                if (lst != null && !lst.isEmpty())
                	lstBinaries.addAll(lst);
            }
        } else {
			return null;
		}

		return lstBinaries;
	}

    /**
     * Adds an info block only when the first $include request parameter equals info, ignoring
     * case; success is true for status 200 or 207.
     */
    private void addInfoObjectToResponse(ENOXJsonObjectBuilder overallBuilder) {
        String[] includeOptions = getServletRequest().getParameterMap().get(INCLUDE);
        if(includeOptions != null && includeOptions[0].equalsIgnoreCase(INFO)){

            ENOXJsonObjectBuilder infoBuilder = new ENOXJsonObjectBuilder(false);
            infoBuilder.add(STATUS_CODE, getStatusCode());
            boolean success = false;
            if(getStatusCode() == 200 || getStatusCode() == 207){
                success = true;
            }
            infoBuilder.add(SUCCESS, success);
            infoBuilder.add(OBJECT_COUNT, _responseMapOfAttributesByPId.size());
            // The estimated path count and the real path count appear side by side, matching the
            // check in buildResponse that sets 207.
            infoBuilder.add(ESTIMATED_PATH_COUNT, totalPathCount);
            infoBuilder.add(PATH_COUNT, _responseOccPaths.size());
            overallBuilder.add(INFO, infoBuilder);
        }
    }

}
