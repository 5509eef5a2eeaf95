/*
 * Answers a locate read: for each object listed in the payload, it navigates to related objects of
 * the meta type through one CRUD navigate call and returns them grouped under that input object.
 * The constructor resolves the mask and then validates the payload, which fills the ordered
 * input-id map, stores filterMode and filterResults, and last builds the navigate rules from the
 * type definition registry. fillUpAllItemsData later runs the navigate with those rules and uses
 * each result's "navigated_from" list to put it back under the inputs it was reached from. The
 * map, both filter strings and navigateRules are shared state set during construction.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate.DELCRUDNavigateRules;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewConstants;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewHelper;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewTypesDefnRegistry;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class CRUDLocateUtil extends CRUDCommonReadUtility {

	public static final String		referencedObjects				= "referencedObjects";
	public static final String		FILTER_MODE_STR					= "filterMode";
	public static final String		FILTER_RESULTS_STR				= "filterResults";

	protected String				filterMode						= null;
	protected String				filterResults					= null;
	/**
	 * Held as Object and passed unchanged into the CRUD request; it stays null when the type has
	 * no locate navigate rules or they cannot be built.
	 */
	Object							navigateRules					= null;

	// input object id -> ids of the objects located from it
	private Map<String, List<String>>	inputObjectIDOutputIDsMap	= new LinkedHashMap<String, List<String>>();

	/**
	 * Mask handling runs before payload validation, and validation builds the navigate rules, so
	 * all state is ready once construction ends.
	 */
	public CRUDLocateUtil(Context context, HttpServletRequest servletRequest, CommonCRUDProvider.CRUDVersion crudVersion,
			String metaType, CommonResourceHandler commonResourceHandler, String DBToQuery, JsonObject jsonPayload,
			String mask, Set<String> fieldsSet, ICorpusSpecificRegistry corpusSpecificRegistry) throws Exception {

		super(context, servletRequest, crudVersion, metaType, commonResourceHandler, DBToQuery, mask, fieldsSet,
				corpusSpecificRegistry);
		processMaskAndStoreFieldsInformation(mask, fieldsSet);
		validatePayload(jsonPayload);
	}
	
	@SuppressWarnings({ "rawtypes" })
	protected void validatePayload(JsonObject jsonObject) throws Exception {
		
		JsonArray jsonArray = (JsonArray) CommonPayloadUtil.getValidJsonValueFromPayloadEntry(getContext(), getCommonResourceHandler(), jsonObject,
				referencedObjects, JsonValue.ValueType.ARRAY);
		
		
		Integer maxLimit = getCorpusSpecificRegistry().getTypesDefnRegistry().getOperationValue(getMetaType(),
				"locate", "indexLocateMaxLimit",
				Integer.class);
		// The limit comes from the type's locate settings; with a limit of 50, a request with 51
		// referenced objects is rejected with 400.
		if(jsonArray.size() > maxLimit) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, getCommonResourceHandler().getTranslationForErrorCode(getContext(),
							CommonResourceUtil.COMMON_NLS_KEY.ITEM_COUNT_EXCEEDED.toString(),String.valueOf(maxLimit)));
		}
		
		Iterator jsonArrayIterator = jsonArray.iterator();
		while(jsonArrayIterator.hasNext()) {
			JsonValue id = (JsonValue)jsonArrayIterator.next();
			if(id != null && id.getValueType() == JsonValue.ValueType.OBJECT) {
				JsonObject jsonObj = (JsonObject)id;
				String objectID = ((JsonString) CommonPayloadUtil.getValidJsonValueFromPayloadEntry(getContext(), getCommonResourceHandler(),
						jsonObj, "identifier", JsonValue.ValueType.STRING)).getString();
				
				// A repeated identifier replaces its list with a fresh empty one but keeps its
				// first position, so duplicates collapse into a single response entry.
				inputObjectIDOutputIDsMap.put(objectID, new ArrayList<String>());
			} else {
				// Any entry that is not a JSON object rejects the whole request with 400.
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, getCommonResourceHandler().getTranslationForErrorCode(getContext(),
								CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(), id.toString()));
			}
		}
		
		if (jsonObject.containsKey(FILTER_MODE_STR)) {
			JsonString jsonString = (JsonString) CommonPayloadUtil.getValidJsonValueFromPayloadEntry(getContext(),
					getCommonResourceHandler(), jsonObject, FILTER_MODE_STR, JsonValue.ValueType.STRING);
			// The value must match a LocateFilterMode constant name exactly, because the check
			// uses valueOf.
			if (!validateLocateFilterMode(jsonString.getString())) {
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
						getCommonResourceHandler().getTranslationForErrorCode(getContext(),
								CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(), FILTER_MODE_STR,
								"Valid values are: "
										+ Arrays.toString(StructureViewConstants.LocateFilterMode.values())));
			}
			this.filterMode = jsonString.getString();
		}

		if (jsonObject.containsKey(FILTER_RESULTS_STR)) {
			this.filterResults = ((JsonString) CommonPayloadUtil.getValidJsonValueFromPayloadEntry(getContext(),
					getCommonResourceHandler(), jsonObject, FILTER_RESULTS_STR, JsonValue.ValueType.STRING)).getString();
		}
		// Called last so that filterMode and filterResults are already read when the rules are
		// built.
		buildDELCRUDNavigateRules();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void buildDELCRUDNavigateRules() throws Exception {
		Object navigateRulesObj = CRUDLocateUtil.getDELCRUDNavigateRulesObj(getCorpusSpecificRegistry().getTypesDefnRegistry(), getMetaType());
		// With no rules configured, or when they could not be created, navigateRules stays null.
		if(!(navigateRulesObj instanceof DELCRUDNavigateRules navigateRules)) {
			return;
		}
		for (String outputType : (Set<String>) (Set) navigateRules.getAllPrimitives().keySet()) {
			for (DELCRUDNavigateRules.DELCRUDNavigatePrimitive primitive : (List<DELCRUDNavigateRules.DELCRUDNavigatePrimitive>) (List) navigateRules
					.getAllPrimitives().get(outputType)) {
				// Only navigate-from primitives get the mode, and only when a non-empty filterMode
				// was sent; the rules object is newly created for each call, so this does not
				// affect other requests.
				if (filterMode != null && !filterMode.isEmpty()
						&& primitive.getPathType() == DELCRUDNavigateRules.NavigatePathType.navigateFromSR) {
					primitive.addMode(filterMode);
				}
			}
		}
		
		// Filtering happens after the modes are added, so the kept primitives still carry them.
		this.navigateRules = buildFilteredDELCRUDNavigateRules(navigateRules, filterResults);
	}
	
	/**
	 * Steps run in order: the navigate result is fetched first, because both the linkable data and
	 * the grouping by input id are derived from it.
	 */
	public Response fillUpAllItemsData() {
		
        int statusCode = HttpServletResponse.SC_OK;
		
		Map<String, Map<String, Object>> mapOfAttributesByPId = fetchMapOfAttributesByPId();

		DELPPRLinkableData allItemsLinkableData = buildAllLinkableDataFromResponse(mapOfAttributesByPId);
		
		DELPPRLinkableData allReferencedItemsLinkableData = buildLinkableDataFromFieldsDefn(inputObjectIDOutputIDsMap.keySet());
		
		fillIputObjectIDOutputIDsMap(mapOfAttributesByPId);
		
		if ( !getTransformationFieldsAttrsToQuery().isEmpty()) {
			StructureViewHelper.fetchAllTransformationMethodData(getContext(), mapOfAttributesByPId,
					getFieldsMap());
		}
		
		ENOXJsonArrayBuilder allObjectsArrayBuilder = new ENOXJsonArrayBuilder();
		for (String inputObjectID : inputObjectIDOutputIDsMap.keySet()) {
			
			// An input with no referenced-object data falls back to an object carrying only its
			// identifier.
			ENOXJsonObjectBuilder inputObjectBuilder = allReferencedItemsLinkableData.getReferencedObject(inputObjectID);	
			if(inputObjectBuilder == null) {
				inputObjectBuilder = new ENOXJsonObjectBuilder();
				inputObjectBuilder.add("identifier", inputObjectID);
			}
			
			
			ENOXJsonArrayBuilder array = new ENOXJsonArrayBuilder();
			List<String> lOutputIDs = inputObjectIDOutputIDsMap.get((inputObjectID));
			// Every output id came from the keys of mapOfAttributesByPId during grouping, so each
			// lookup finds its attributes.
			for (String outputObjectsID : lOutputIDs) {
				array.add(buildResponseObject(mapOfAttributesByPId.get(outputObjectsID),
						allItemsLinkableData));
			}
			ENOXJsonObjectBuilder allItemsBuilder = new ENOXJsonObjectBuilder();
			// Counts the items located for this input; an input with none still appears, with 0
			// and an empty member array.
			allItemsBuilder.add("totalItems", lOutputIDs.size());
			allItemsBuilder.add("member", array);
			inputObjectBuilder.add(getMetaType(), allItemsBuilder);
			allObjectsArrayBuilder.add(inputObjectBuilder);
		}
		
		ENOXJsonObjectBuilder finalObjectBuilder = new ENOXJsonObjectBuilder();
		// Counts input objects, not located items.
		finalObjectBuilder.add("totalItems", inputObjectIDOutputIDsMap.size());
		finalObjectBuilder.add("member", allObjectsArrayBuilder);
		
		return Response.status(statusCode).entity(finalObjectBuilder.getJSONObjectString()).build();
	}
	
	@SuppressWarnings("rawtypes")
	private void fillIputObjectIDOutputIDsMap(Map<String, Map<String, Object>> inMap) {
		
		for ( String id : inMap.keySet()) {
			
			Map<String, Object> attrsMap = inMap.get(id);
			if(attrsMap == null || attrsMap.isEmpty()) {
				continue;
			}
			Object navigatedFromObj = attrsMap.get("navigated_from");
			if(!(navigatedFromObj instanceof List)) {
				continue;
			}
			
			List navigatedFrom = (List)navigatedFromObj;
			for (Object navFromVal : navigatedFrom) {
				
				if(!(navFromVal instanceof String)) {
					continue;
				}
				List<String> temp = inputObjectIDOutputIDsMap.get((String)navFromVal);
				if(temp == null) {
					continue;
				}
				temp.add(id);
			}
		}
	}
	
	public Map<String, Map<String, Object>> fetchMapOfAttributesByPId() {
		
		long startTime = System.currentTimeMillis();

		_logger.debug("CRUDLocateUtil::fetchMapOfAttributesByPId() idList \t: " + inputObjectIDOutputIDsMap.keySet().toString());
		_logger.debug("CRUDLocateUtil::fetchMapOfAttributesByPId() fieldsSet: " + getFieldsMap().keySet().toString());

		CommonCRUDProvider crudProvider = new CommonCRUDProvider(getCrudVersion(), getDBToQuery(), getContext(), getCRUDOptions());
		

		List<Map<String, Object>> inputList = new ArrayList<Map<String, Object>>();
		Map<String, Object> tempMap = new HashMap<String, Object>();
		
		// The selected fields are the requested ones plus the attributes needed by transformation
		// fields plus "navigated_from", which the grouping step depends on.
		List<String> fieldsArr = new ArrayList<String>(getFieldsMap().keySet());
		fieldsArr.addAll(getTransformationFieldsAttrsToQuery());
		fieldsArr.add("navigated_from");
		
		crudProvider.addEntryToCRUDMap(tempMap, CommonCRUDProvider.Action, CommonCRUDProvider.Action_Navigate);
		crudProvider.addEntryToCRUDMap(tempMap, CommonCRUDProvider.Type, getMetaType());
		crudProvider.addEntryToCRUDMap(tempMap, CommonCRUDProvider.Id, new ArrayList<String>(inputObjectIDOutputIDsMap.keySet()));
		crudProvider.addEntryToCRUDMap(tempMap, CommonCRUDProvider.Select_Attrs, fieldsArr);
		crudProvider.addEntryToCRUDMap(tempMap, CommonCRUDProvider.Navigate_Rules, navigateRules);

		inputList.add(tempMap);

		// invokeAdd only queues the navigate request, and invokeSave runs it; the status is read
		// only after both.
		crudProvider.invokeAdd(inputList);
		crudProvider.invokeSave();

		_logger.debug("CRUDLocateUtil::fetchMapOfAttributesByPId() Time for CRUD navigate using " + getDBToQuery() + " DB : "
				+ String.valueOf(System.currentTimeMillis() - startTime));

		// A failed navigate raises an exception, so it is not mistaken for an empty result.
		if (crudProvider.getStatusCode() != CommonCRUDProvider.CommonCRUDStatusCode.CRUD_SUCCESS) {
			throw new IllegalStateException("CRUDLocateUtil::fetchMapOfAttributesByPId() CRUD navigate failed with status : "
					+ crudProvider.getStatusCode());
		}

		return crudProvider.getMapOfAttributesByPId();
	}
	
	@Override
	protected void processMaskAndStoreFieldsInformation(String mask, Set<String> fieldsSet) {
		// When the caller used the type's general default mask, the locate-specific default mask
		// from the registry is used instead.
		if (mask.equals(CRSMetaTypeUtil.getDefaultMask(getContext(), getMetaType()))) {
			mask = getCorpusSpecificRegistry().getTypesDefnRegistry().getOperationValue(getMetaType(),
					"locate", "defaultMask", String.class);
		}
		super.processMaskAndStoreFieldsInformation(mask, fieldsSet);
	}
	
	private Map<String, Object> getCRUDOptions() {
		Map<String, Object> crudOptions = new HashMap<>();
		crudOptions.put(CommonCRUDProvider.AttributeFormatting, true);
		return crudOptions;
	}
	
	/**
	 * Builds the rules reflectively from the registry's locate "navigateRules" array. Any
	 * exception, such as a missing class or a rejected array, is logged at debug level and yields
	 * null rather than an error.
	 */
	public static Object getDELCRUDNavigateRulesObj(StructureViewTypesDefnRegistry strViewTypesDefnRegistry, String metaType) {
		Object result = null;
		try {
			JsonArray navigateArr = strViewTypesDefnRegistry.getOperationValue(metaType,
							"locate", "navigateRules",
							JsonArray.class);
			if (navigateArr == null) {
				return null;
			}
			Class<?> cls = Class.forName("com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate.DELCRUDNavigateRules");
			result = cls.getConstructor(JsonArray.class).newInstance(navigateArr);
		} catch (Exception e) {
			_logger.debug("CRUDLocateUtil::getDELCRUDNavigateRulesObj() failed for : " + metaType);
		}
		return result;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private DELCRUDNavigateRules buildFilteredDELCRUDNavigateRules(DELCRUDNavigateRules inObj, String filterResults) throws Exception {
		// Without filterResults the full rules object is returned unchanged.
		if (filterResults == null || filterResults.isEmpty()) {
			return inObj;
		} else {
			DELCRUDNavigateRules result = new DELCRUDNavigateRules();

			for (String attributeName : (Set<String>) (Set) inObj.getAllPrimitives().keySet()) {
				// filterResults is first translated to an attribute name, which is compared
				// case-insensitively; only the first matching attribute's primitives are kept.
				if (attributeName.equalsIgnoreCase(inObj.getAttributeNameForFilterKey(filterResults))) {
					result.addAttributePrimitivesMapping(attributeName, (List) inObj.getAllPrimitives().get(attributeName));
					break;
				}
			}
			// If no attribute matched, the request fails with 400 and the message lists the
			// configured attribute names.
			if (result.getAllPrimitives().isEmpty()) {
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
						getCommonResourceHandler().getTranslationForErrorCode(getContext(),
								CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(), FILTER_RESULTS_STR,
								"Valid values are: " + inObj.getAllPrimitives().keySet()));
			}
			return result;
		}
	}

	/**
	 * Returns false for any value that is not an exact LocateFilterMode constant name, including
	 * null, after logging the caught exception.
	 */
	public static boolean validateLocateFilterMode(String inputStringValue) {
		try {
			StructureViewConstants.LocateFilterMode.valueOf(inputStringValue);
		} catch (Exception e) {
			_logger.catching(e);
			return false;
		}
		return true;
	}
}
