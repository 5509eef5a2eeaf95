/*
 * Turns a structure-expand JSON request into an expand call against the index and hands back its
 * raw JSON answer. The constructor first validates and stores the payload's basic fields, then
 * builds payloadMap, which every later expand call reads. Callers may first run
 * checkTotalOccCountIsLessThanAllowed, which makes a count-only expand, may set status 207 and may
 * change the path limit. They then call getResponseFromCVExpandV2 to run the full expand and wrap
 * it in a Response. Invalid input and index errors surface as CRSCommonException carrying HTTP 400
 * and a translated message.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELCRUDCorpusToolsIndexFetchAndExpandHelperV2;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELPPRCRUD3DSpaceConfigServices;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonResourceHandler;
import com.lanvebex.delmia.ppr.nav.crs_utils.ObjectReferenceUtil;
import com.lanvebex.delmia.ppr.nav.exceptions.CRSCommonException;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewConstants.CVExpandV2ErrorCode;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonNumber;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.json.JsonValue.ValueType;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.Response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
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

/**
 * i_Context, getMaskDefinitionMetaInfo and getCrudOptions, used throughout, come from the
 * superclass; the mask definition metadata supplies defaults and the valid type sets.
 */
public class StructureViewCVExpandV2 extends StructureViewIndexMaskResultBuilderImpl {
    private static final XLogger _logger = XLoggerFactory.getXLogger("StructureViewMaskDefinitionLog");

    /**
     * Keys read from the incoming JSON payload; select_bo, select_rel and the type filter keys are
     * also reused as keys of payloadMap.
     */
    public static final String WITH_PATH_KEY = "withPath";
    public static final String MAX_PATH_COUNT = "maxPathCount";
    public static final String SELECT_BO_KEY = "select_bo";
    public static final String SELECT_REL_KEY = "select_rel";
    public static final String EXPAND_DEPTH_KEY = "expandDepth";
    public static final String CONFIG_FILTER_KEY = "config_filter";
    public static final String TYPE_FILTER_BO_KEY = "type_filter_bo";
    public static final String TYPE_FILTER_REL_KEY = "type_filter_rel";
    public static final String MULTI_ROOT_PHYSICALID_KEY = "multi_root_physicalid";
    public static final String ATTRIBUTE_PHYSICALID = "physicalid";

    /**
     * Keys for limits inside the expand parameters map and for entries of the error array the
     * expand service returns.
     */
    public static final String key_limit_max_path = "limit_max_path";
    public static final String key_limit_timeout_in_ms = "limit_timeout_in_ms";
    public static final String key_reason = "reason";
    public static final String key_code = "code";
    public static final String key_errors = "errors";

    // Default values for limit_max_path and limit_timeout_in_ms
    public static final int key_limit_max_path_value = 10000;
    public static final int key_limit_timeout_in_ms_value = 15000;

    public static final String RESPONSE_KEY_PATH = "path";
        /**
         * Request body as received; it is read again after construction to check for
         * limit_max_path and the filter object.
         */
        private JsonObject jsonPayload;
	private List<String> rootIDs;
    private CommonResourceHandler resourceHandler;
    /**
     * Stays 1 unless the payload carries a numeric expandDepth.
     */
    private Integer expandDepth = 1;
    private boolean bAddPathsToResponse;

    private Set<String> selectBO = null;
    private Set<String> selectRel = null;

    private Set<String> typeFilterBO = null;
    private Set<String> typeFilterRel = null;

    /**
     * Shared input for every expand call; built once by fillExpandV2PayloadMap, then changed in
     * place by checkTotalOccCountIsLessThanAllowed and by the count flag toggle.
     */
    private Map<String, Object> payloadMap = new HashMap<String, Object>();

    /**
     * Starts at 200 and becomes 207 only when the occurrence count exceeds the allowed maximum.
     */
    private int _statusCode = HttpServletResponse.SC_OK;

    /**
     * Both stay null unless set: totalPathCount by the count call, maxPathCount by a numeric
     * maxPathCount in the payload.
     */
    protected Long totalPathCount = null;
	protected Long maxPathCount = null; 
    public StructureViewCVExpandV2(Context ctx, HttpServletRequest request, String operation
            , StructureViewMasksDefnRegistry defRegistry, CommonResourceHandler resourceHandler, List<String> rootIDs, JsonObject payload) throws Exception{
        super(request, ctx, operation, defRegistry);
        this.resourceHandler = resourceHandler;
        this.rootIDs=rootIDs;
		jsonPayload = payload;
        // Parsing must come first because fillExpandV2PayloadMap reads selectBO, selectRel, the
        // type filters, expandDepth and bAddPathsToResponse.
        parseAndStoreBasicPayloadInfo();
        fillExpandV2PayloadMap();
    }

    private void parseAndStoreBasicPayloadInfo() throws Exception {
		selectBO = getAttributeFilterListFromPayload(SELECT_BO_KEY, jsonPayload);
		selectRel = getAttributeFilterListFromPayload(SELECT_REL_KEY, jsonPayload);

		typeFilterBO = getTypesFilterListFromPayload(TYPE_FILTER_BO_KEY, jsonPayload);
		typeFilterRel = getTypesFilterListFromPayload(TYPE_FILTER_REL_KEY, jsonPayload);

		// withPath is optional, but when present it must be a JSON boolean; a string or number
		// gives 400 with key withPath.
		JsonValue witPathIndicator = jsonPayload.get(WITH_PATH_KEY);
		if(witPathIndicator != null && witPathIndicator.getValueType() != ValueType.FALSE && witPathIndicator.getValueType() != ValueType.TRUE) {
			CRSCommonException ex = new CRSCommonException(HttpServletResponse.SC_BAD_REQUEST, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), resourceHandler.getTranslationForErrorCode(i_Context, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), WITH_PATH_KEY));
			ex.addParameter("key", WITH_PATH_KEY);
			throw ex;
		}

		// The mask definition decides the default; the payload can only turn paths off with false,
		// and withPath true keeps whatever the mask says.
		bAddPathsToResponse = getMaskDefinitionMetaInfo().isAddPathsToResponse();
		if(witPathIndicator != null && witPathIndicator.getValueType() == ValueType.FALSE)
			bAddPathsToResponse = false;

		// A non-numeric expandDepth or maxPathCount is rejected with 400 by
		// getValidJsonValueFromPayload; intValue drops any fractional part.
		JsonNumber expandDepthJson = (JsonNumber) getValidJsonValueFromPayload(jsonPayload, EXPAND_DEPTH_KEY, ValueType.NUMBER);
		if(expandDepthJson != null)
			expandDepth = expandDepthJson.intValue();

		JsonNumber maxPathCountJsn = (JsonNumber) getValidJsonValueFromPayload(jsonPayload, MAX_PATH_COUNT, ValueType.NUMBER);
		if(maxPathCountJsn != null) {
			maxPathCount = maxPathCountJsn.longValue();
		}
	}

    /**
     * Assembles payloadMap in a fixed order: roots, then filter-derived entries, expand limits,
     * type filters, selects, depth and the path flag. Later puts overwrite earlier ones with the
     * same key.
     */
    public  void fillExpandV2PayloadMap() throws Exception{
        long start = System.currentTimeMillis();

		payloadMap.put(MULTI_ROOT_PHYSICALID_KEY, rootIDs);

		// Null unless the payload's filter object yields a non-empty filter; each of its keys is
		// copied into payloadMap as is.
		JsonObject filterPayload = getConfigBinaryToPayloadMap();
		if(filterPayload != null) {
			for(String key : filterPayload.keySet()) {
				payloadMap.put(key, filterPayload.get(key));
			}
		}
		// getParametersForExpandV2 always returns both limit entries, so this map is always
		// stored; checkTotalOccCountIsLessThanAllowed relies on finding it here.
		Map<String, Object> expandParameters = getParametersForExpandV2();
		if (expandParameters != null && !expandParameters.isEmpty()) {
			payloadMap.put(CommonCRUDProvider.Expand_Parameters_ExpandV2, expandParameters);
		}
		//Getting the valid params for the Type Filters
		Map <String, List<String>> mapBOBeTypeClassesTypes = null;
		Map <String, List<String>> mapRelBeTypeClassesTypes = null;

		Set<String> validBOBEandClassesTypes = null;
		Set<String> validRelBEandClassesTypes = null;
						    
		if(getMaskDefinitionMetaInfo() != null) {
			mapBOBeTypeClassesTypes = getMaskDefinitionMetaInfo().getMapBOBeTypeClassesTypes();
			mapRelBeTypeClassesTypes = getMaskDefinitionMetaInfo().getMapRelBeTypeClassesTypes();
			validBOBEandClassesTypes = getMaskDefinitionMetaInfo().getValidBOBEandClassesTypes();
			validRelBEandClassesTypes = getMaskDefinitionMetaInfo().getValidRelBEandClassesTypes();
		}
		//set bos/rels in type filters
		Set<String> typeFilterLstToSetBO = getTypesFilterLstValidForMask(TYPE_FILTER_BO_KEY, typeFilterBO, mapBOBeTypeClassesTypes, validBOBEandClassesTypes);
		Set<String> typeFilterLstToSetRel = getTypesFilterLstValidForMask(TYPE_FILTER_REL_KEY, typeFilterRel, mapRelBeTypeClassesTypes, validRelBEandClassesTypes);
		//fall back to the bos/rels from the mask definition when both input type filters are empty
		if((typeFilterLstToSetBO == null || typeFilterLstToSetBO.isEmpty()) && (typeFilterLstToSetRel == null || typeFilterLstToSetRel.isEmpty())) {
			// With no usable request filters, the mask's valid set is used, or the mapped types'
			// keys when that set is empty, so the expand stays limited to mask types.
			typeFilterLstToSetBO = (validBOBEandClassesTypes == null || validBOBEandClassesTypes.isEmpty())? mapBOBeTypeClassesTypes.keySet() : validBOBEandClassesTypes;
			typeFilterLstToSetRel = (validRelBEandClassesTypes == null || validRelBEandClassesTypes.isEmpty())? mapRelBeTypeClassesTypes.keySet() : validRelBEandClassesTypes;
		}
		payloadMap.put(TYPE_FILTER_BO_KEY, typeFilterLstToSetBO);
		payloadMap.put(TYPE_FILTER_REL_KEY, typeFilterLstToSetRel);
		
		//physicalid is always selected on bos and rels
		Set<String> newSelectBO = new HashSet<String>(selectBO);
		Set<String> newSelectRel = new HashSet<String>(selectRel);
		newSelectBO.add(ATTRIBUTE_PHYSICALID);
		newSelectRel.add(ATTRIBUTE_PHYSICALID);
		payloadMap.put(SELECT_BO_KEY, newSelectBO);
		payloadMap.put(SELECT_REL_KEY, newSelectRel);

		payloadMap.put(CommonCRUDProvider.Expand_Expand_Iter, expandDepth);
		payloadMap.put(CommonCRUDProvider.Expand_Occ_Rir_Path, bAddPathsToResponse);
        _logger.info("StructureViewCVExpandV2: Total time for parsing and validating the payload: "+(System.currentTimeMillis()-start));

    }

	/**
	 * Runs the full expand, not the count, and uses the status code, which is 207 if an earlier
	 * count check found too many paths.
	 */
	public Response getResponseFromCVExpandV2() throws Exception {
		
                
		String finalResponse = getResponseFromCVExpandV2(false);


		return Response.status(getStatusCode()).entity(finalResponse).build();
	}

    /**
     * Must run after construction and before getResponseFromCVExpandV2 for its status and limit to
     * take effect. Example: argument 500, no maxPathCount in payload, count 800, so status becomes
     * 207 and limit_max_path becomes 500.
     */
    public void checkTotalOccCountIsLessThanAllowed(long maxPathCount) throws Exception  {
        long start = System.currentTimeMillis();
        //check count of occurrences first
        String responseCount = getResponseFromCVExpandV2(true);
        JsonReader resReader = Json.createReader(new ByteArrayInputStream(responseCount.getBytes(StandardCharsets.UTF_8)));

        JsonObject resObj = resReader.readObject();
        JsonArray results = resObj .getJsonArray("results");
        if(results != null) {
            // The first result whose synthesis is named ProgressiveExpand_LeafSynthesis with a
            // numeric value supplies the count; without one, totalPathCount stays null and the
            // status is unchanged.
            for(JsonValue valRes : results) {
                JsonObject jRes = (JsonObject)valRes;
                if(jRes.containsKey("synthesis")) {
                    JsonObject jSynthesis = jRes.getJsonObject("synthesis");
                    if(jSynthesis.getString("name").equals("ProgressiveExpand_LeafSynthesis") && jSynthesis.get("value").getValueType() == ValueType.NUMBER) {
                        totalPathCount = Long.parseLong(jSynthesis.getJsonNumber("value").toString());
                        break;
                    }
                }
            }
        }
        _logger.info("StructureViewCVExpandV2: Total time for gettting the count of occurrences: "+(System.currentTimeMillis()-start));

		// A maxPathCount from the payload takes precedence over the caller's argument.
		if(this.maxPathCount != null) {
			maxPathCount = this.maxPathCount;
		}
		if(totalPathCount != null && totalPathCount > maxPathCount) {
			setStatusCode(207); // Multi-Status (no constant for it in servlet 6)
		}
		// An explicit limit_max_path in the payload is kept; otherwise the allowed maximum becomes
		// the path limit of the later full expand, since the map is changed in place.
		if(!jsonPayload.containsKey(key_limit_max_path)){
			Map<String,Object> expandParameterMap = (Map<String,Object>)payloadMap.get(CommonCRUDProvider.Expand_Parameters_ExpandV2);
			expandParameterMap.put(key_limit_max_path, (int)maxPathCount);
			
		}
    }

    
    /**
     * The same payloadMap serves both modes, so the count flag is added for a count call and
     * removed otherwise; without the removal a full expand after a count would still run in count
     * mode.
     */
    protected String getResponseFromCVExpandV2(boolean bCountOcc) throws Exception {
        JsonObject crsPayloadV2 = null;
        try {
			if(bCountOcc) {
				payloadMap.put("FETCH_TOTAL_OCC_COUNT", true);
			} else if(payloadMap.containsKey("FETCH_TOTAL_OCC_COUNT")) {
				payloadMap.remove("FETCH_TOTAL_OCC_COUNT");
			}
            crsPayloadV2= DELCRUDCorpusToolsIndexFetchAndExpandHelperV2.bldPayload(payloadMap, getCrudOptions());
			_logger.debug("StructureViewCVExpandV2: Payload for expand v2: "+crsPayloadV2);
        } catch (Exception e) {
            _logger.catching(e);
            throw e;
        }
        long start = System.currentTimeMillis();
        // The raw string is returned unparsed except for the error check; callers parse it if they
        // need fields.
        String strBinOut = invokeCVExpandV2(i_Context, crsPayloadV2);
        _logger.info("StructureViewCVExpandV2: Total time for expand v2 "+ (bCountOcc?"for count of occurrences : ":"") +(System.currentTimeMillis()-start));

		//check for failure in expandV2
		checkforErrorsInResponse(strBinOut);
		return strBinOut;

	}

    /**
     * Static, so it needs only a context and a built payload. The payload bytes use the platform
     * default charset. Both payload and response are logged at info level in full.
     */
    public static String invokeCVExpandV2(Context iContext, JsonObject crsPayload) throws Exception {
        
        InputStream is = new ByteArrayInputStream(crsPayload.toString().getBytes());
        _logger.info("CVExpand V2 payload: "+crsPayload.toString());
        String strBinOut = null;
        try {
			strBinOut = DELCRUDCorpusToolsIndexFetchAndExpandHelperV2.cvexpand2(iContext, is);
        } catch (Exception e) {
            _logger.catching(e);
            throw e;
        }
        _logger.info("CVExpand V2 response: "+strBinOut);
        return strBinOut;
    }

    /**
     * Only the first element of the errors array is acted on, because every path through the loop
     * body throws; an empty errors array or no errors key returns normally.
     */
    private void checkforErrorsInResponse(String strBinOut) throws Exception {
        // A plain substring test decides whether the response is parsed at all. Any text
        // containing "results": is treated as success. A response with neither results nor errors,
        // such as {}, passes without an exception.
        if(!strBinOut.contains("\"results\":")) {
            JsonReader jReader = Json.createReader(new ByteArrayInputStream(strBinOut.getBytes(StandardCharsets.UTF_8)));
            JsonObject jRes  = jReader.readObject();
        if(jRes.containsKey(key_errors)) {
            List<String> reasonList = new ArrayList<String>();
            for(JsonValue valueError : jRes.getJsonArray(key_errors)) {
                JsonObject jError = (JsonObject)valueError;
                // INVALID_ROOT is reported as DATA_NOT_INDEXED rather than as a payload problem.
                if(jError.getString(key_code).equals("INVALID_ROOT")) {
                    throw new CRSCommonException(HttpServletResponse.SC_BAD_REQUEST, CVExpandV2ErrorCode.DATA_NOT_INDEXED.toString(), resourceHandler.getTranslationForErrorCode(i_Context, CVExpandV2ErrorCode.DATA_NOT_INDEXED.toString(), ""));
                    
                }
                String reasonString = jError.getString(key_reason);
                reasonList.add(reasonString);
                // Example: reason "x ProgressiveExpandException: bad [foo, bar]". Skipping the
                // name plus one character gives " bad [foo, bar]", the bracket step gives "[foo,
                // bar]", and the split gives "foo" and " bar".
                if(reasonString.contains("ProgressiveExpandException")) {
                    reasonString = reasonString.substring(reasonString.lastIndexOf("ProgressiveExpandException")+"ProgressiveExpandException".length()+1);
                }
				if(reasonString.contains("[") && reasonString.contains("]")) {
					reasonString = reasonString.substring(reasonString.indexOf("["), reasonString.indexOf("]")+1);
				}
                List<String> reason = Arrays.asList(reasonString.trim().replace("[", "").replace("]", "").split(","));
                // Any other error is reported as an invalid select_bo/select_rel value, with the
                // extracted names as invalidValue.
                CRSCommonException ex = new CRSCommonException(HttpServletResponse.SC_BAD_REQUEST, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), resourceHandler.getTranslationForErrorCode(i_Context, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), SELECT_BO_KEY+"/"+SELECT_REL_KEY));
                ex.addParameter("invalidValue", reason);
                throw ex;
            }
			}
        }
    }

	/**
	 * An empty request set returns an empty set. If both mask structures are null, every type
	 * passes unchanged. Example: map A to [B, C] turns request A into {B, C}.
	 */
	protected Set<String> getTypesFilterLstValidForMask(String key, Set<String> typeFilter_bo,
			    Map<String, List<String>> mapBeTypeClassesTypes, Set<String> validBeOrClassTypes) throws Exception {
		Set<String> typeFilterLstToSetBo = new HashSet<>();
		for(String typeFilter : typeFilter_bo) {
			if (mapBeTypeClassesTypes == null && validBeOrClassTypes == null) {
				typeFilterLstToSetBo.add(typeFilter);
				continue;
			}
			List<String> classesTypes = mapBeTypeClassesTypes.get(typeFilter);
			if(classesTypes != null && !classesTypes.isEmpty()) {
				typeFilterLstToSetBo.addAll(classesTypes);
			} else if(classesTypes != null && classesTypes.isEmpty()) {
				typeFilterLstToSetBo.add(typeFilter);
			} else if(!validBeOrClassTypes.contains(typeFilter) && getKindOfFromOOTBTypes(typeFilter, validBeOrClassTypes) == null) {
				CRSCommonException ex = new CRSCommonException(HttpServletResponse.SC_BAD_REQUEST, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), resourceHandler.getTranslationForErrorCode(i_Context, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), key));
				ex.addParameter("key", key);
				ex.addParameter("invalidValue", typeFilter);
				throw ex;
			} else {
                typeFilterLstToSetBo.add(typeFilter);
            }
			        
        }
        return typeFilterLstToSetBo;
    }
    
	/**
	 * Returns an empty set, never null, when the key is absent or the array is empty; duplicates
	 * collapse, and any non-string element gives 400 naming the key and the offending value.
	 */
	protected Set<String> getTypesFilterListFromPayload(String key, JsonObject payload) throws Exception {
		Set<String> typeFilterList = new HashSet<>();
		JsonArray typeFilterListJson = (JsonArray) getValidJsonValueFromPayload(payload, key, ValueType.ARRAY);
		if(typeFilterListJson != null && !typeFilterListJson.isEmpty()) {
			for(JsonValue typeFilterJson : typeFilterListJson) {
				if(typeFilterJson.getValueType() != ValueType.STRING) {
					CRSCommonException ex = new CRSCommonException(HttpServletResponse.SC_BAD_REQUEST, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), resourceHandler.getTranslationForErrorCode(i_Context, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), key));
					ex.addParameter("key", key);
					ex.addParameter("invalidValue", typeFilterJson.toString());
					throw ex;
				}
				typeFilterList.add(((JsonString)typeFilterJson).getString());
			}
		}
        return typeFilterList;    
    }
    
    /**
     * Same rules as the type filter parser: empty set when absent, 400 on any non-string element,
     * duplicates collapse.
     */
    protected Set<String> getAttributeFilterListFromPayload(String key, JsonObject payload) throws Exception {
		Set<String> attributeFilterList = new HashSet<>();
        JsonArray attributeFilterListJson = (JsonArray) getValidJsonValueFromPayload(payload,key, ValueType.ARRAY);
		if (attributeFilterListJson != null && !attributeFilterListJson.isEmpty()) {
			for (JsonValue attributeFilterJson : attributeFilterListJson) {
				if(attributeFilterJson.getValueType() != ValueType.STRING) {
					CRSCommonException ex = new CRSCommonException(HttpServletResponse.SC_BAD_REQUEST, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), resourceHandler.getTranslationForErrorCode(i_Context, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), key));
					ex.addParameter("key", key);
					ex.addParameter("invalidValue", attributeFilterJson.toString());
					throw ex;
				}
                attributeFilterList.add(((JsonString)attributeFilterJson).getString());
            }
        }
        return attributeFilterList;
    }

    
	/**
	 * Defaults are 10000 paths and 15000 ms; a numeric payload value replaces each, with fractions
	 * dropped (2.7 becomes 2), and a non-numeric one gives 400.
	 */
	public Map<String,Object> getParametersForExpandV2() throws Exception {
		Map<String,Object> parametersMap = new HashMap<>();
		int limitMaxPath = key_limit_max_path_value;
		if(jsonPayload.containsKey(key_limit_max_path)){
			JsonNumber jsonNumber = (JsonNumber) getValidJsonValueFromPayload(jsonPayload,key_limit_max_path, ValueType.NUMBER);
			limitMaxPath = jsonNumber.intValue();
			
		}
        int limitTimeoutInMs = key_limit_timeout_in_ms_value;
		if(jsonPayload.containsKey(key_limit_timeout_in_ms)){
			JsonNumber jsonNumber = (JsonNumber) getValidJsonValueFromPayload(jsonPayload,key_limit_timeout_in_ms, ValueType.NUMBER);
			limitTimeoutInMs = jsonNumber.intValue();
			
		}
        parametersMap.put(key_limit_max_path,limitMaxPath);
        parametersMap.put(key_limit_timeout_in_ms,limitTimeoutInMs);

        return parametersMap;

    }

    /**
     * Returns null when the payload has no filter object, the first root cannot be resolved, none
     * of the three filter keys is present, or the service returns nothing. Only the first root ID
     * is used.
     */
    public JsonObject getConfigBinaryToPayloadMap() throws Exception {
            _logger.entry("Build advanced filter JSON for expand");
        JsonObject payloadFromFilterToSet = null;
        JsonObject filterKeys = (JsonObject) getValidJsonValueFromPayload(jsonPayload,CommonCRUDProvider.Expand_Filter_Key, ValueType.OBJECT);
		
		if(filterKeys == null) {
			return null;
		}
		JsonObject rootObject = getReferencedObjectForPID(rootIDs.get(0));
		if(rootObject == null) {
			return null;
		}
            try {
                if(filterKeys.containsKey("combinationOfSpecification") ||
                            filterKeys.containsKey("keepChildren") ||
                            filterKeys.containsKey("filterSpecifications")) {
                    _logger.debug("Root reference ID : " + rootIDs.get(0));
                    _logger.debug("Filter JSON Object from payload: " + filterKeys.toString());
				payloadFromFilterToSet = DELPPRCRUD3DSpaceConfigServices.getFilterForExpand(i_Context, rootObject, filterKeys, null);				
                if (payloadFromFilterToSet == null || payloadFromFilterToSet.isEmpty()) {
                    return null;
                }
                    _logger.info("Filter JSON Object Response : " + payloadFromFilterToSet.toString());
            } else {
                	return null;
            }
            } catch (Exception anyEx) {
            	_logger.catching(anyEx);
				CRSCommonException ex = new CRSCommonException(HttpServletResponse.SC_BAD_REQUEST, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), resourceHandler.getTranslationForErrorCode(i_Context, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), CommonCRUDProvider.Expand_Filter_Key));
				ex.addParameter("key", CommonCRUDProvider.Expand_Filter_Key);
				throw ex;
            }
            _logger.exit("Build advanced filter JSON for expand");
        return payloadFromFilterToSet;
    }
   
    public Map<String, Object> getPayloadMap() {
    	return payloadMap;
    }

    
    /**
     * Returns the first member of ootbBos, in set iteration order, that strType is a kind of, or
     * null if none matches.
     */
    protected String getKindOfFromOOTBTypes(String strType, Set<String> ootbBos) {
    	for(String ootbBo : ootbBos) {
    		if(DELMIACRUD3DSpaceCommonServices.isaKindOf(i_Context, strType, ootbBo)) {
    			return ootbBo;
    		}
    	}
    	return null;
    }
    
	/**
	 * Returns null when the key is absent and throws 400 when the value has another type,
	 * including an explicit JSON null.
	 */
	protected JsonValue getValidJsonValueFromPayload(JsonObject payload, String key, ValueType expectedValueType) throws Exception {
		JsonValue valueJson = payload.get(key);
		if(valueJson != null && valueJson.getValueType() != expectedValueType) {
			CRSCommonException ex = new CRSCommonException(HttpServletResponse.SC_BAD_REQUEST, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), resourceHandler.getTranslationForErrorCode(i_Context, CVExpandV2ErrorCode.INVALID_PAYLOAD.toString(), key));
			ex.addParameter("key", key);
			throw ex;
		}
		return valueJson;
	}
    
    /**
     * Reduces the resolved object to source, relativePath, type and identifier, with identifier
     * also copied under id. On an exception it logs and returns null, or the unreduced object if
     * the failure came after lookup.
     */
    private JsonObject getReferencedObjectForPID(String refId) {
        if (refId == null || refId.isEmpty()) {
            return null;
    }   
        JsonObject objJson = null;
    	try {
            objJson = ENOXMiscTools.getJsonObject(ObjectReferenceUtil.getReferencedObject(i_Context,refId));
            JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();
            if(objJson.containsKey("source"))
            	jsonBuilder.add("source", objJson.get("source"));
            if(objJson.containsKey("relativePath"))
            	jsonBuilder.add("relativePath", objJson.get("relativePath"));
            if(objJson.containsKey("type"))
            	jsonBuilder.add("type", objJson.get("type"));
            if(objJson.containsKey("identifier")){
            	jsonBuilder.add("id", objJson.get("identifier"));
            	jsonBuilder.add("identifier", objJson.get("identifier"));
            }
            objJson = jsonBuilder.build();
    	} catch (Exception anyEx) {
    		_logger.catching(anyEx);
    	}    	
    	return objJson;
    }
        
		public boolean isAddPathsToResponse() {
		return bAddPathsToResponse;
}

    public Integer getExpandDepth() {
        return expandDepth;
    }

		public JsonObject getPayload() {
		return jsonPayload;
}

		public List<String> getRootIDs() {
		return rootIDs;
}
		public CommonResourceHandler getResourceHandler() {
		return resourceHandler;
}
		public Set<String> getSelectBO() {
		return selectBO;
}
		public Set<String> getSelectRel() {
		return selectRel;
}
		public Set<String> getTypeFilterBO() {
		return typeFilterBO;
}
		public Set<String> getTypeFilterRel() {
		return typeFilterRel;
}
	
	/**
	 * Unboxes maxPathCount, so callers may use it only when the payload supplied a numeric
	 * maxPathCount.
	 */
	public long getMaxPathCount() {
		return maxPathCount;
}

	public int getStatusCode() {
		return _statusCode;
}

	/**
	 * Only checkTotalOccCountIsLessThanAllowed calls it here, to set 207.
	 */
	protected void setStatusCode(int statusCode) {
		_statusCode = statusCode;
	}
}
