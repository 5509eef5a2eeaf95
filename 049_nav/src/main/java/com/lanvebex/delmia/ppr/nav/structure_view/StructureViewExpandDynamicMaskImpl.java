/*
 * Runs an index-backed expand for a list of requested ids and shapes the result with a per-request
 * dynamic mask read from a JSON payload. getDynamicMaskExpandResult stores the payload and builds
 * a map from conceptual meta type to selectables out of the mask metadata. It then widens or
 * narrows that map from the payload's mask, turns other payload keys into expand and CRUD options,
 * and passes both to the inherited expand and response builders. The payload, the requested-only
 * flag, the selectables map and the parsed mask per type are instance state set during that call.
 * The getAttributes override reads them, so it relies on that call having run first.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil;
import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import jakarta.json.JsonArray;
import jakarta.json.JsonNumber;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class StructureViewExpandDynamicMaskImpl extends StructureViewIndexMaskResultBuilderImpl{
	private static final XLogger _logger = XLoggerFactory.getXLogger("StructureViewMaskDefinitionLog");

	public static final String DYNAMIC_MASK = "dynamicMask";
	public static final String REQUESTED_ATTRIBUTES_ONLY = "requestedAttributesOnly";
	public static final String EXPAND_LEVEL = "expandLevel";

	public static final String CONFIG_FILTER_ID = "config_filter_id";
	public static final String CONFIG_FILTER = "config_filter";

	public static final String UNIT_ID = "unitId";
	public static final String OCC_WITHREF = "occurrenceWithRef";
	public static final String DATE_FORMAT = "DateFormat";
	public static final String COMPUTE_SELECT_BO = "compute_select_bo";

	public static final String EXPAND_VERSION = "expandVersion";
	
	/**
	 * Request payload; set at the start of each getDynamicMaskExpandResult call and read by both
	 * option-building methods.
	 */
	private JsonObject _payload = null;
	/**
	 * Set to true when the payload's requestedAttributesOnly is JSON true; nothing in this class
	 * sets it back to false.
	 */
	private boolean _requestedAttributesOnly = false;

	/**
	 * Selectables per conceptual meta type used for the expand, kept so getAttributes can check
	 * whether treeOrder was requested.
	 */
	private Map<String, List<String>> _mapLinksAndSelectables = null;
	/**
	 * Parsed dynamic mask per conceptual meta type; filled only for types whose payload entry is a
	 * list, and looked up by getAttributes to split extension attributes.
	 */
	private Map<String, DynamicMaskMetaTypeAttributes> _metaType_DynamicMaskMetaTypeAttributes_Map = new HashMap<String, DynamicMaskMetaTypeAttributes>();

	public StructureViewExpandDynamicMaskImpl(Context context, String corpus, StructureViewMasksDefnRegistry mskDefnRegistry) throws Exception {
		super(null, context, corpus, mskDefnRegistry);
	}

	public ENOXJsonObjectBuilder getDynamicMaskExpandResult(List<String> orgReqCORs, JsonObject payload, Map<String, Object> crudOptions, Map<String, List<Object>> expandOptions) throws Exception {
		// Stored before the early return so later helpers always see this call's payload.
		_payload = payload;
		// Returns null, not an empty builder, when there is no mask metadata or no requested id.
		if (getMaskDefinitionMetaInfo() == null || orgReqCORs == null || orgReqCORs.isEmpty()) {
			return null;
		}

		if (expandOptions == null) {
			expandOptions = new HashMap<String, List<Object>>();
		}
		
		if (crudOptions != null) {
			// Caller-supplied CRUD options are added first; a DateFormat given in the payload is
			// added after them in addGenericCRUDv4ExpandOptions.
			addAllCrudOptions(crudOptions);
		}
		
		// Variable _mapLinksAndSelectables is initialized from MetaInfo, then extended in addDynamicMaskDetailsToMapLinksAndSelectables
		_mapLinksAndSelectables = getMaskDefinitionMetaInfo().getCopyOfMapMetaTypesAndSelectables();

		// add result optimisation filter details into _mapLinksAndSelectables
		addDynamicMaskDetailsToMapLinksAndSelectables(_mapLinksAndSelectables);

		// add expand options to call Generic CRUDv4 expand API 
		// (like 	"expand_iter":2, 
		// 			"config_filter":null, 
		// 			"unit_id":"-1", 
		// 			"occ_rir_path":false 
		//		)
		addGenericCRUDv4ExpandOptions(expandOptions);

		long expandBegin = System.currentTimeMillis();
		// The enriched selectables map and the expand options filled above are what drive the
		// inherited CRUD expand.
		GetEntityData entityDatas = getEntityDataUsingIndexExpand_CrudV4(orgReqCORs, _mapLinksAndSelectables, expandOptions);
		_logger.info("ExpandDynamicMaskImpl: Total time for CRUD Expand and GetEntityDatas: " + String.valueOf(System.currentTimeMillis() - expandBegin));
		long responseBegin = System.currentTimeMillis();
		ENOXJsonObjectBuilder result = buildResponse(orgReqCORs, entityDatas);
		_logger.info("ExpandDynamicMaskImpl: Total time for building the response: " + String.valueOf(System.currentTimeMillis() - responseBegin));
		return result;
	}

	private void addDynamicMaskDetailsToMapLinksAndSelectables(Map<String, List<String>> mapLinksAndSelectables) {
		if (_payload == null) {
			return;
		}
		JsonValue dynamicMaskObj = null;

		// Parse incoming payload to add additional details for the requested metatype.
		Map<String, Object> dynamicMask = new HashMap <String, Object>();

		// A dynamicMask that is missing or not a JSON object leaves the mask empty, so no type
		// gets extra attributes.
		JsonValue dynMask = _payload.get(DYNAMIC_MASK);
		if (dynMask != null && dynMask.getValueType() == JsonValue.ValueType.OBJECT) {
			dynamicMask = (Map<String, Object>) JsonUtil.convertJsonValueToObject(dynMask);
		}

		dynamicMaskObj = _payload.get(REQUESTED_ATTRIBUTES_ONLY);
		if (dynamicMaskObj != null && dynamicMaskObj.getValueType() == JsonValue.ValueType.TRUE) {
			_requestedAttributesOnly = true;
		}

		// Replacing the value for an existing key is not a structural change, so putting back into
		// the map while iterating its entry set is allowed.
		for (Map.Entry<String,List<String>> entry : mapLinksAndSelectables.entrySet()) {
			String conceptualMetaType = entry.getKey();
			List<String> reqAttrs = entry.getValue();

			// get the requested details from the Payload against the requested type/link.
			Object reqObj = dynamicMask.get(conceptualMetaType);

			// A payload entry that is not a list is treated like a missing entry.
			if (reqObj != null && reqObj instanceof List) {						
				
				DynamicMaskMetaTypeAttributes dynAttrVal = new DynamicMaskMetaTypeAttributes(conceptualMetaType);

				// For each MetaType/Link you can have a unique Metatype/Link clubbed in a single requested service
				StructureViewMetaType csMetaType = getMaskDefinitionMetaInfo().getStructureViewMetaType(conceptualMetaType);

				// A null result means nothing to add; the parsed mask is still recorded so
				// getAttributes can use it.
				List<String> allRequestedAttributes = dynAttrVal.parseAllAttributes(getContext(), csMetaType, (List<String>)reqObj);
				_metaType_DynamicMaskMetaTypeAttributes_Map.put(conceptualMetaType, dynAttrVal);

				if (allRequestedAttributes == null) {
					continue;
				}

				// Requested-only replaces the metadata selectables with the requested ones;
				// otherwise the requested ones are appended to the existing list.
				if (_requestedAttributesOnly) {
					reqAttrs = allRequestedAttributes;
				} else {
					reqAttrs.addAll(allRequestedAttributes);
				}
			} else if (_requestedAttributesOnly) {
				// Types not named in the mask are cut down to just "id" when only requested
				// attributes are wanted.
				reqAttrs = new ArrayList<String> ();
				reqAttrs.add("id");
			}

			mapLinksAndSelectables.put(conceptualMetaType, reqAttrs);
		}
		
		// Include the Links and Selectables for other type which may be a grouped typed of different kinds
		Map<String, String> otherListTypes = getMaskDefinitionMetaInfo().getOtherBETypeGroupedKindMapping();
		_logger.debug("otherBETypeGroupedKindMapping: " + otherListTypes);
		// Each grouped concept name is mapped to another meta type's key; for example, {"G":"T"}
		// makes "G" share the same list object as "T", but only if "T" has a non-empty list.
		for (String listTypeConceptName : otherListTypes.keySet()) {
			String listMetaTypes = otherListTypes.get(listTypeConceptName);

			List<String> linksAndSelectables = mapLinksAndSelectables.get(listMetaTypes);
			if (linksAndSelectables != null && !linksAndSelectables.isEmpty()) {
				mapLinksAndSelectables.put(listTypeConceptName, linksAndSelectables);
			}
		}
	}

	/**
	 * Post-processes the base attributes: for types with a parsed mask, dotted extension
	 * attributes are moved into one nested map per enterprise extension; in requested-only mode,
	 * treeOrder is removed unless it was requested.
	 */
	@Override
	protected Map<String, Object> getAttributes(ObjectEntry objectEntry, ObjectEntry relatedObjectEntry, StructureViewMetaType csMetaType) {
		Map<String, Object> entityAttributes = super.getAttributes(objectEntry, relatedObjectEntry, csMetaType);

		String conceptualType = objectEntry.getConceptualType();
		DynamicMaskMetaTypeAttributes dynAttrVal = _metaType_DynamicMaskMetaTypeAttributes_Map.get(conceptualType);

		// Segregating the attributes to be put in enterpriseExtensionAttributes 
		if (dynAttrVal != null) {			
			Map<String, Object> customerExtension = null;
			Map<String, Map<String,Object>> allEE = new HashMap<>();

			// Iterates over a copy of the keys because matching keys are removed from
			// entityAttributes inside the loop.
			for (String attrKey : new HashSet<String>(entityAttributes.keySet())) {
				Object attrVal = entityAttributes.get(attrKey);

				// Separate the enterprise extension attributes only if:
				// - is not already part of the MetaType
				// - its a extension attribute always in long form
				if (!dynAttrVal.isAttributeOnType(attrKey) && attrKey.contains(".")) {
					// "p.ext.attr" gives extension "ext" and name "attr"; "ext.attr" gives
					// extension "ext" and name "attr"; any other segment count leaves both null.
					String[] attrList = attrKey.split("\\.");

					String extName = null;
					String attrName = null;

					// Prepare the Name/Value of the attribute based on whether its custom/enterprise extension attribute.
					if (attrList.length == 3) {
						// EE Attributes
						extName = attrList[1];
						attrName = attrList[2];
					} else if (attrList.length == 2) {
						// Custom Attributes
						extName = attrList[0];
						attrName = attrList[1];
					}

					if (dynAttrVal.isEnterpriseExtension(extName)) {
						String eeName = dynAttrVal.getEnterpriseMetaTypeName(extName);
						Map<String,Object> ee = null;
						// Attributes of the same extension are collected into one map, which is
						// stored at the top level under the extension's meta type name.
						if (allEE.containsKey(eeName)) {
							ee = allEE.get(eeName);
						} else {
							ee = new HashMap<>();
							allEE.put(eeName, ee);
						}

						ee.put(attrName, attrVal);
						entityAttributes.remove(attrKey);
					}
				}
			}

			if (customerExtension != null && !customerExtension.isEmpty()) {
				entityAttributes.put("customerAttributes", customerExtension);
			}
			if (allEE != null && !allEE.isEmpty()) {
				entityAttributes.putAll(allEE);
			}
		}
		if (_requestedAttributesOnly && entityAttributes.containsKey("treeOrder")) {
			// treeOrder is always appended in attributes; drop it unless it was requested
			List<String> reqAttrs = _mapLinksAndSelectables.get(conceptualType);

			if (reqAttrs != null && !reqAttrs.contains("treeOrder")) {
				entityAttributes.remove("treeOrder");
			}
		}	
		return entityAttributes;
	}

	public void addGenericCRUDv4ExpandOptions(Map<String,List<Object>> expandOptions) {
		if (_payload == null) {
			return;
		}

		String configFilter = null;
		JsonValue jsConfigFilter;
		// first check with config_filter. if not avilable then with config_filter_id
		if ((jsConfigFilter = _payload.get(CONFIG_FILTER)) != null && jsConfigFilter.getValueType() == JsonValue.ValueType.STRING) {
			configFilter = ((JsonString) jsConfigFilter).getString();
		} else {
			if ((jsConfigFilter = _payload.get(CONFIG_FILTER_ID)) != null && jsConfigFilter.getValueType() == JsonValue.ValueType.STRING) {
				configFilter = ((JsonString) jsConfigFilter).getString();

				configFilter = CommonMiscUtil.getConfigFilterBinaryID(getContext(), configFilter);
			}			
		}

		// A filter that ends up null or empty adds no option, so the expand runs without a config
		// filter.
		if (configFilter != null && !configFilter.isEmpty()) {
			expandOptions.put(CommonCRUDProvider.Expand_Config_Filter, Arrays.asList(configFilter));
		}

		JsonValue jsExpandLevel = _payload.get(EXPAND_LEVEL);
		if (jsExpandLevel != null && jsExpandLevel.getValueType() == JsonValue.ValueType.NUMBER) {
			// intValue drops any fraction, so an expandLevel of 2.7 becomes 2.
			int expLevel = ((JsonNumber) jsExpandLevel).intValue();
			expandOptions.put(CommonCRUDProvider.Expand_Expand_Iter, Arrays.asList(expLevel));
		}

		JsonValue jsUnitId = _payload.get(UNIT_ID);
		if (jsUnitId != null && jsUnitId.getValueType() == JsonValue.ValueType.STRING) {
			String unitId = ((JsonString) jsUnitId).getString();
			if (!unitId.isEmpty()) {
				expandOptions.put(CommonCRUDProvider.Expand_Unit_Id, Arrays.asList(unitId));
			}
		}

		if (_payload.containsKey(OCC_WITHREF)) {
			// 	Boolean-> when expecting Occurrence with ref
			boolean isOccsWithRef = _payload.getBoolean(OCC_WITHREF);
			if(isOccsWithRef) {
				expandOptions.put(CommonCRUDProvider.Expand_Occ_Rir_Path, Arrays.asList(isOccsWithRef));
			}
		}
		
		JsonValue jsDate = _payload.get(DATE_FORMAT);
		if (jsDate != null && jsDate.getValueType() == JsonValue.ValueType.STRING) {
			String dateFormat = ((JsonString) jsDate).getString();
			// DateFormat goes into the CRUD options, not the expand options.
			addCrudOptions(CommonCRUDProvider.DateFormat,dateFormat);
		}

		JsonValue jsSelectBO = _payload.get(COMPUTE_SELECT_BO);
		if (jsSelectBO != null && jsSelectBO.getValueType() == JsonValue.ValueType.ARRAY) {
			JsonArray jsSelectBOArray = (JsonArray) jsSelectBO;
			List<Object> selectBOList = new ArrayList<>();
			Iterator<JsonValue> jsIter = jsSelectBOArray.iterator();
			while(jsIter.hasNext()) {
				JsonValue needBO = jsIter.next();
				// Non-string entries are skipped; an array with no strings still puts an empty
				// list.
				if(needBO.getValueType() == JsonValue.ValueType.STRING) {
					selectBOList.add(((JsonString)needBO).getString());
				}
			}
			
			expandOptions.put(CommonCRUDProvider.Expand_Compute_Select_BO, selectBOList);
		}	
		
	}

}
