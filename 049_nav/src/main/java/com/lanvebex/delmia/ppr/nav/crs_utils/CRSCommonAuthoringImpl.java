/*
 * Implements create and delete authoring by validating JSON payloads and turning each item into a
 * CRUD input map for CommonCRUDProvider. createReferences and createInstances share one order:
 * validate the array, check the item-count limit, allocate a temp id per item, build the maps,
 * invokeAdd, check status, invokeSave, check status, map temp ids to real ids, then commit.
 * deleteItems validates the types and ids, then sends one delete entry holding all ids. Validation
 * failures throw ENOXException with status 400 or 404 and a translated message. createItems hands
 * the whole request to CRUDAuthoringUtil.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import static com.lanvebex.delmia.ppr.nav.crs_utils.CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_DATA_INVALID;
import static com.lanvebex.enovia.xapps.xtools.ENOXMiscTools.getStandardResponseSuccess;

import com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider.CRUDVersion;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider.CommonCRUDStatusCode;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil.AttributesToSkip;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonResourceUtil.COMMON_NLS_KEY;
import com.lanvebex.delmia.ppr.nav.utils.DELDBQueryUtil;
import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXCRS;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.platform.model.services.util.Pair;
import com.matrixone.apps.domain.util.ContextUtil;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CRSCommonAuthoringImpl implements ICommonAuthoring {
	private static final XLogger _logger = XLoggerFactory.getXLogger("DELPPRCommonServicesLogger");

	private CommonResourceHandler resourceHandler = null;
	private CRUDVersion crudVersion = CRUDVersion.CRUD_VERSION_PROCESS;
	private ICorpusSpecificRegistry corpusSpecificReg = null;

	/**
	 * The three collaborators are stored as given and read back through the getters by the create
	 * and delete paths.
	 */
	protected CRSCommonAuthoringImpl(CRUDVersion crudVersion, CommonResourceHandler commonResHandler,
			ICorpusSpecificRegistry corpuReg) {
		this.crudVersion = crudVersion;
		this.resourceHandler = commonResHandler;
		this.corpusSpecificReg = corpuReg;
	}

	/**
	 * Looks up the instance-type names of a business type in the PLM dictionary and returns the
	 * first one. It returns null when the list is null or empty, or when any exception is raised;
	 * the exception is logged, not rethrown.
	 */
	public static String getInstanceTypeName(Context context, String bType) {
		try {
			IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
			var iPLMDictionary = factory.getDictionary();
			List<String> lIDs = iPLMDictionary.retrieveTypeInstanceNames(context, bType);
			if (lIDs != null && !lIDs.isEmpty()) {
				return lIDs.get(0);
			}
		} catch (Exception exception) {
			_logger.catching(exception);
		}
		return null;
	}

	/**
	 * Requires the payload's "cestamp" to be a JSON string equal to the object's current stamp
	 * from the CRS service. A missing key, a non-string value and a mismatch each throw 400, each
	 * with its own message key, so a client holding a stale stamp is rejected.
	 */
	public static void validateCestamp(Context context, String objectId, JsonObject payload) throws Exception {

		ENOXContext cnxt = ENOXContextManager.getContextManager().getXContext(context);
		IENOXCRS iENOXCRS = ENOXCRSFactory.getXCRS(cnxt);
		if (!payload.containsKey("cestamp")) { // cestamp is mandatory
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
					CommonResourceUtil.getENOInternalResourceHandler().getTranslation(context, "CRS.internal.CEstampMissing",
							new String[0]));
		}
		JsonValue jsonValue = payload.get("cestamp");
		if (jsonValue.getValueType() != JsonValue.ValueType.STRING) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
					CommonResourceUtil.getENOInternalResourceHandler().getTranslation(context, "CRS.internal.Attribute.InvalidValue",
							new String[] { "cestamp" }));
		}

		String inputCeStamp = ((JsonString) jsonValue).getString();
		String currentCeStamp = iENOXCRS.getCEStamp(cnxt, objectId);
		if (!inputCeStamp.equals(currentCeStamp)) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
					CommonResourceUtil.getENOInternalResourceHandler().getTranslation(context, "CRS.internal.CEstampDeprecated",
							new String[0]));
		}
	}

	/**
	 * Shared payload validator used by every method that reads JSON here. A null or empty payload
	 * and a missing key both give PAYLOAD_ATTRIBUTE_MISSING for sPayloadAttrName. A present key
	 * with the wrong type gives PAYLOAD_DATA_INVALID. A JSON null value has type NULL, so it fails
	 * unless NULL is the expected type. On success the caller may cast the result to the matching
	 * JsonValue subtype.
	 */
	public JsonValue getValidJsonValueFromPayloadEntry(Context context, JsonObject payload, String sPayloadAttrName,
			JsonValue.ValueType sExpectedType) throws Exception {

		JsonValue jsonValue = null;
		if (payload == null || payload.isEmpty()) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, resourceHandler.getTranslationForErrorCode(context,
					COMMON_NLS_KEY.PAYLOAD_ATTRIBUTE_MISSING.toString(), sPayloadAttrName));
		}

		else if (!payload.containsKey(sPayloadAttrName)) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, resourceHandler.getTranslationForErrorCode(context,
					COMMON_NLS_KEY.PAYLOAD_ATTRIBUTE_MISSING.toString(), sPayloadAttrName));
		}

		jsonValue = payload.get(sPayloadAttrName);

		// jsonValue should not be null, and this should have valid expected type
		if (jsonValue == null || jsonValue.getValueType() != sExpectedType) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, resourceHandler.getTranslationForErrorCode(context,
					COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(), sPayloadAttrName));
		}

		return jsonValue;
	}

	/**
	 * Creates one object per entry of the payload's "items" array and returns the created ids in
	 * input order. Each entry must be a JSON object. Its type comes from getValidTypeFromJsonItem,
	 * and its attributes come from addAttributesToCrudInput.
	 */
	@Override
	public List<String> createReferences(Context context, JsonObject jsnPayload, String sTypeOfObjToBeCreated, boolean bTypeNeeded)
			throws Exception {

		_logger.entry(context, jsnPayload, sTypeOfObjToBeCreated);

		List<String> lstIdsOfCreatedObj = new ArrayList<>();
		CommonCRUDProvider crudProvider = new CommonCRUDProvider(crudVersion, CommonCRUDProvider.DB_3DSpace, context);
		int nBulkLimit = 1;

		JsonArray jsInstances = (JsonArray) getValidJsonValueFromPayloadEntry(context, jsnPayload, "items",
				JsonValue.ValueType.ARRAY);

		int nSizeOfJsonArray = jsInstances.size();
		_logger.debug("Number of items passed in payload: " + nSizeOfJsonArray);

		// The count limit is checked before any temp id is allocated or any CRUD work is done. For
		// example, with a limit of 50, 51 items are rejected at once with the limit in the
		// message.
		if (!CommonMiscUtil.isItemCountWithinLimit(context, nSizeOfJsonArray)) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, getResourceHandler().getTranslationForErrorCode(context,
					COMMON_NLS_KEY.ITEM_COUNT_EXCEEDED.toString(), String.valueOf(CommonMiscUtil.getItemCountLimit(context))));
		}

		List<Map<String, List<Object>>> lstInputCrudMap = new ArrayList<>();
		List<String> lstTempIds = new ArrayList<>();

		for (int nCount = 0; nCount < nSizeOfJsonArray; nCount++) {
			JsonValue jsonValue = jsInstances.get(nCount);
			if (jsonValue.getValueType() != JsonValue.ValueType.OBJECT) {
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
						getResourceHandler().getTranslationForErrorCode(context, COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(),
								jsonValue.toString()));
			}
			// Temp ids are kept in the same order as the items, so after the save the returned
			// list index i is the real id of items[i].
			String sTempId = crudProvider.getNewId();
			lstTempIds.add(sTempId); // Add temp id
			JsonObject newJsnInstance = (JsonObject) jsonValue;
			String sTypeOfObject = getValidTypeFromJsonItem(context, sTypeOfObjToBeCreated, newJsnInstance, bTypeNeeded);
			Map<String, List<Object>> crudInputMap = new HashMap<>();
			crudProvider.addEntryToCRUDMap(crudInputMap, CommonCRUDProvider.Action, CommonCRUDProvider.Action_Create);
			crudProvider.addEntryToCRUDMap(crudInputMap, CommonCRUDProvider.Type, sTypeOfObject);
			crudProvider.addEntryToCRUDMap(crudInputMap, CommonCRUDProvider.Id, sTempId);
			addAttributesToCrudInput(context, sTypeOfObjToBeCreated, crudProvider, newJsnInstance, crudInputMap);
			lstInputCrudMap.add(crudInputMap);
		}

		// An empty "items" array is accepted here and returns an empty list without calling CRUD
		// or committing. createInstances rejects the same case.
		if (lstTempIds == null || lstTempIds.isEmpty())
			return lstIdsOfCreatedObj;

		// Invoke CRUD
		_logger.debug("CRUD input map : " + lstInputCrudMap);
		// invokeAdd stages the entries and invokeSave persists them. The status is checked after
		// each call, so a failed stage never reaches the save, and neither failure reaches the
		// commit.
		crudProvider.invokeAdd(lstInputCrudMap);

		if (crudProvider.getStatusCode() != CommonCRUDStatusCode.CRUD_SUCCESS) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
					getResourceHandler().getTranslationForErrorCode(context, crudProvider.getStatusMessage()));
		}
		crudProvider.invokeSave();

		if (crudProvider.getStatusCode() != CommonCRUDStatusCode.CRUD_SUCCESS) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
					getResourceHandler().getTranslationForErrorCode(context, crudProvider.getStatusMessage()));
		}

		// Collect created object ids

		for (String sTempId : lstTempIds)
			lstIdsOfCreatedObj.add(crudProvider.getIdFromTempId(sTempId));

		// The commit is reached only after both CRUD calls succeed and every temp id has been
		// resolved. Any earlier exception leaves the transaction uncommitted.
		ContextUtil.commitTransaction(context);
		return _logger.exit(lstIdsOfCreatedObj);
	}

	/**
	 * Creates relationship instances from sFromId to each object named in the payload's
	 * "instances" array and returns the new instance ids in input order. An empty array throws
	 * ITEM_COUNT_SUBCEEDED with "instances" and 0. Each entry is turned into a CRUD map by
	 * getCrudInputMapForInstanceCreate.
	 */
	@Override
	public List<String> createInstances(Context context, String sFromId, String sFromType, String sRel, String sToType,
			JsonObject jsnPayload) throws Exception {

		_logger.entry(context, sFromId, sFromType, sRel, sToType, jsnPayload);

		List<String> lstIdsOfCreatedObj = new ArrayList<>();

		List<String> lstTempIds = new ArrayList<>();
		CommonCRUDProvider crudProvider = new CommonCRUDProvider(crudVersion, CommonCRUDProvider.DB_3DSpace, context);

		JsonArray jsInstances = (JsonArray) getValidJsonValueFromPayloadEntry(context, jsnPayload, "instances",
				JsonValue.ValueType.ARRAY);

		int nSizeOfJsonArray = jsInstances.size();

		if (nSizeOfJsonArray <= 0) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, getResourceHandler().getTranslation(context,
					COMMON_NLS_KEY.ITEM_COUNT_SUBCEEDED.toString(), new String[] { "instances", String.valueOf(0) }));
		}

		if (!CommonMiscUtil.isItemCountWithinLimit(context, nSizeOfJsonArray)) {
			int nItemCountLimit = CommonMiscUtil.getItemCountLimit(context);
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, getResourceHandler().getTranslation(context,
					COMMON_NLS_KEY.ITEM_COUNT_EXCEEDED.toString(), new String[] { String.valueOf(nItemCountLimit) }));
		}

		List<Map<String, List<Object>>> lstInputCrudMap = new ArrayList<>();

		for (int nCount = 0; nCount < nSizeOfJsonArray; nCount++) {

			JsonValue jsonValue = jsInstances.get(nCount);
			// A non-object entry (string, number, array, null) throws 400 before a temp id is
			// drawn for it.
			if (!(jsonValue instanceof JsonObject)) {
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, getResourceHandler().getTranslation(context,
						COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(), new String[] { "instances" }));
			}
			String sTempId = crudProvider.getNewId();
			lstTempIds.add(sTempId); // Add temp id

			JsonObject inputInstanceJson = (JsonObject) jsonValue;
			lstInputCrudMap.add(getCrudInputMapForInstanceCreate(context, crudProvider, sFromId, sRel, sToType, sTempId,
					inputInstanceJson));
		}

		// Invoke CRUD
		crudProvider.invokeAdd(lstInputCrudMap);

		if (crudProvider.getStatusCode() != CommonCRUDStatusCode.CRUD_SUCCESS) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
					getResourceHandler().getTranslationForErrorCode(context, crudProvider.getStatusMessage()));
		}

		crudProvider.invokeSave();

		if (crudProvider.getStatusCode() != CommonCRUDStatusCode.CRUD_SUCCESS) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
					getResourceHandler().getTranslationForErrorCode(context, crudProvider.getStatusMessage()));
		}

		// Collect created object ids
		for (String sTempId : lstTempIds)
			lstIdsOfCreatedObj.add(crudProvider.getIdFromTempId(sTempId));

		ContextUtil.commitTransaction(context);

		return _logger.exit(lstIdsOfCreatedObj);

	}
	
	/**
	 * Deletes the ids in jsaInput. When sContentType is given, the target is the content type, and
	 * each id must be a content object under sParentType. Otherwise the ids are deleted as
	 * sMetaType with no membership check. The allowed count comes from the registry's
	 * "delete"/"deleteMaxLimit" operation value for the target type.
	 */
	@Override
	public ENOXJsonObjectBuilder deleteItems(Context context, String sMetaType, String sParentType,
			String sContentType, JsonArray jsaInput) throws Exception{
		_logger.entry(context, sMetaType, sParentType, sContentType, jsaInput);
		String sTypeToBeDeleted = sMetaType;
		List<String> lstContentIdsToDel = new ArrayList<>();
		Set<String> setValidContentIds = new HashSet<>();

		// check whether Parent Type and Meta type is valid
		if (!CommonMiscUtil.checkClassesTypes(context, sMetaType, sParentType))
			throw new ENOXException(HttpServletResponse.SC_NOT_FOUND,
					CommonResourceUtil.getENOInternalResourceHandler().getTranslation(context, "CRS.internal.URINotFound",
							new String[0]),
					sParentType + " is not a valid type of " + sMetaType);

		// Get valid content Ids
		if (sContentType != null && !sContentType.isEmpty()) {
			sTypeToBeDeleted = sContentType;
			// The content ids under the parent are loaded once into a set, so each input id is
			// checked by a hash lookup.
			List<String> lstContentIds = DELDBQueryUtil.getAllContentIds(context, sParentType, sContentType);
			setValidContentIds = new HashSet<>(lstContentIds);

			_logger.debug(sContentType + "objects under " + sParentType + ": " + setValidContentIds);
		}

		Integer nDeleteLimitCount = getCorpusSpecificRegistry().getTypesDefnRegistry().getOperationValue(sTypeToBeDeleted,
				"delete", "deleteMaxLimit", Integer.class);

		// With no registry value only one id per request is allowed. For example, two ids then
		// give ITEM_COUNT_EXCEEDED with 1.
		if (nDeleteLimitCount == null)
			nDeleteLimitCount = 1; // default it will be single delete item

		// The count limit is checked before any id is inspected, so an oversized request fails
		// even if every id is valid.
		if (jsaInput.size() > nDeleteLimitCount)
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, // 400
					getResourceHandler().getTranslation(context, COMMON_NLS_KEY.ITEM_COUNT_EXCEEDED.toString(),
							new String[] { String.valueOf(nDeleteLimitCount) }));

		// Get Content Ids to be deleted
		for (int nIndex = 0; nIndex < jsaInput.size(); nIndex++) {

			// get content Id
			Object idObj = JsonUtil.convertJsonValueToObject(jsaInput.get(nIndex));
			// Only string values pass. Numbers, objects and JSON null turn into null here, and
			// they and the empty string all throw 400 with the raw JSON text.
			String id = idObj instanceof String ? (String) idObj : null;
			if (id ==  null || id.isEmpty()) { // id can only be string
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, // 400
						getResourceHandler().getTranslation(context, COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(),
								new String[] { jsaInput.get(nIndex).toString() }));
			}

			// Validation of content IDs under parent only if a content type is given
			if (sContentType != null && !sContentType.isEmpty() && !setValidContentIds.contains(id))
				throw new ENOXException(HttpServletResponse.SC_NOT_FOUND,
						CommonResourceUtil.getENOInternalResourceHandler().getTranslation(context, "CRS.internal.URINotFound",
								new String[0]),
						id + " is not a valid content ID under " + sParentType);

			// Ids are collected in input order and sent together; nothing is deleted until every
			// id has passed validation.
			lstContentIdsToDel.add(id);
		}

		// CRUD for deletion
		CommonCRUDProvider crudProvider = new CommonCRUDProvider(CommonCRUDProvider.DB_3DSpace, context);

		// A single CRUD entry carries the whole id list as its Id value. Unlike the create paths,
		// this provider is built without crudVersion.
		List<Map<String, List<Object>>> lstCRUDInput = new ArrayList<>();
		Map<String, List<Object>> mapCRUDEntry = new HashMap<>();
		crudProvider.addEntryToCRUDMap(mapCRUDEntry, CommonCRUDProvider.Action, CommonCRUDProvider.Action_Delete);
		crudProvider.addEntryToCRUDMap(mapCRUDEntry, CommonCRUDProvider.Type, sTypeToBeDeleted);
		crudProvider.addEntryToCRUDMap(mapCRUDEntry, CommonCRUDProvider.Id, lstContentIdsToDel);
		lstCRUDInput.add(mapCRUDEntry);

		crudProvider.invokeAdd(lstCRUDInput);
		if (crudProvider.getStatusCode() != CommonCRUDStatusCode.CRUD_SUCCESS) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
					getResourceHandler().getTranslationForErrorCode(context, crudProvider.getStatusMessage()));
		}

		crudProvider.invokeSave();
		if (crudProvider.getStatusCode() != CommonCRUDStatusCode.CRUD_SUCCESS) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
					getResourceHandler().getTranslationForErrorCode(context, crudProvider.getStatusMessage()));
		}

		ContextUtil.commitTransaction(context);
		// Returns the standard success body carrying the translated DELETE_SUCCESS message, after
		// the commit.
		return _logger.exit(getStandardResponseSuccess(
				getResourceHandler().getTranslationForErrorCode(context, COMMON_NLS_KEY.DELETE_SUCCESS.toString(), "")));
	}

	
	/**
	 * Picks the CRUD type for a new item. An explicit "type" must be a string and, when sMetaType
	 * parses to a business type, a kind of that type; otherwise UNSUPPORTED_TYPE is thrown. With
	 * no "type", bTypeNeeded makes it a missing-attribute error; otherwise the parsed business
	 * type is used. That type may be null if parsing gives null.
	 */
	public String getValidTypeFromJsonItem(Context context, String sMetaType, JsonObject inputJson, boolean bTypeNeeded)
			throws Exception {
		String sType = "";
		if (inputJson.containsKey("type")) {
			sType = ((JsonString) getValidJsonValueFromPayloadEntry(context, inputJson, "type", JsonValue.ValueType.STRING))
					.getString();
			String sBusinessObject = CommonMiscUtil.getParsedBETypeFromMetaType(context, sMetaType);

			if (sBusinessObject != null && !CommonMiscUtil.isaKindOf(context, sType, sBusinessObject)) {
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
						getResourceHandler().getTranslationForErrorCode(context,
								CommonResourceUtil.COMMON_NLS_KEY.UNSUPPORTED_TYPE.toString(), sType));
			}

		} else if (bTypeNeeded) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, getResourceHandler().getTranslationForErrorCode(context,
					COMMON_NLS_KEY.PAYLOAD_ATTRIBUTE_MISSING.toString(), "type"));
		} else {
			sType = CommonMiscUtil.getParsedBETypeFromMetaType(context, sMetaType);
		}
		return sType;
	}

	/**
	 * Adds the "attributes" object of an item to crudInputMap, and adds nothing when the key is
	 * absent. The attributes are converted to a map and passed first to the enterprise-attribute
	 * helper, then to the customer-attribute helper for the parsed business type. Every entry
	 * whose name is not an AttributesToSkip constant is then added as a plain CRUD entry.
	 */
	public void addAttributesToCrudInput(Context context, String sTypeOfObjToBeCreated, CommonCRUDProvider crudProvider,
			JsonObject inputJson, Map<String, List<Object>> crudInputMap) throws Exception {
		if (inputJson.containsKey("attributes")) {
			Map<String, Object> attributesMap = convertJsonObjectToMap(context,
					(JsonObject) getValidJsonValueFromPayloadEntry(context, inputJson, "attributes", JsonValue.ValueType.OBJECT));
			_logger.debug("Attributes map to process : " + attributesMap);
			String sBusinessObjectType = CommonMiscUtil.getParsedBETypeFromMetaType(context, sTypeOfObjToBeCreated);
			addEnterpriseAttributesToCRUDMapFromAttributesMap(context, attributesMap, crudInputMap);
			addCustomerAttributesToCRUDMapFromAttributesMap(context, attributesMap, crudInputMap, sBusinessObjectType);
			if (attributesMap != null && !attributesMap.isEmpty()) {
				for (Entry<String, Object> attributeMap : attributesMap.entrySet()) {
					final String sAttrName = attributeMap.getKey();
					final Object value = attributeMap.getValue();

					// The skip test is an exact match on the enum constant name, so names
					// differing in case are not skipped.
					AttributesToSkip skippedAttrName = Arrays.stream(AttributesToSkip.values())
							.filter(values -> values.name().equals(sAttrName)).findFirst().orElse(null);
					if (skippedAttrName != null)
						continue;

					crudProvider.addEntryToCRUDMap(crudInputMap, attributeMap.getKey(), value);
					_logger.debug("Attribute added to CRUD map:" + attributeMap.getKey() + " value: " + value);
				}
			}
		}
	}

	/**
	 * Builds one relationship-create map. "referencedObject" must be an object with a string
	 * "identifier", which becomes the To id. The CRUD type is the instance type name of that id's
	 * own type. The id must be of the business type parsed from sToType, else UNSUPPORTED_ID is
	 * thrown.
	 */
	private Map<String, List<Object>> getCrudInputMapForInstanceCreate(Context context, CommonCRUDProvider crudProvider, String sFromId,
			String sRel, String sToType, String sTempId, JsonObject inputInstanceJson) throws Exception {
		JsonObject referencedObJsn = (JsonObject) getValidJsonValueFromPayloadEntry(context, inputInstanceJson, "referencedObject",
				JsonValue.ValueType.OBJECT);
		String sToId = ((JsonString) getValidJsonValueFromPayloadEntry(context, referencedObJsn, "identifier", JsonValue.ValueType.STRING))
				.getString();

		String sBusinessObject = CommonMiscUtil.getParsedBETypeFromMetaType(context, sToType);

		// Instance creation is a relationship create in CRUD, so the instance type name
		// of the referenced object's type is used as the CRUD type.
		String sInstanceTypeNameForTheGivenType = CRSCommonAuthoringImpl.getInstanceTypeName(context,
				CommonMiscUtil.getTypeFromID(context, sToId));

		// sToId comes from getString, so in practice this type check runs for every instance.
		if (null != sToId && !CommonMiscUtil.isIDTypeOf(context, sToId, sBusinessObject)) // if id is supplied, it should be valid
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, getResourceHandler().getTranslationForErrorCode(context,
					COMMON_NLS_KEY.UNSUPPORTED_ID.toString(), "identifier", sToId));

		Map<String, List<Object>> mapCRUDInput = new HashMap<>();
		// Instances get only customer attributes, validated against the instance type name rather
		// than the business type. Enterprise attributes are not processed on this path.
		if (inputInstanceJson.containsKey("attributes")) {
			Map<String, Object> attributesMap = convertJsonObjectToMap(context,
					(JsonObject) getValidJsonValueFromPayloadEntry(context, inputInstanceJson, "attributes", JsonValue.ValueType.OBJECT));
			addCustomerAttributesToCRUDMapFromAttributesMap(context, attributesMap, mapCRUDInput, sInstanceTypeNameForTheGivenType);
			for (Entry<String, Object> attributeMap : attributesMap.entrySet()) {
				final String sAttrName = attributeMap.getKey();
				final Object value = attributeMap.getValue();

				AttributesToSkip skippedAttrName = Arrays.stream(AttributesToSkip.values()).filter(v -> v.name().equals(sAttrName))
						.findFirst().orElse(null);
				if (skippedAttrName != null)
					continue;

				crudProvider.addEntryToCRUDMap(mapCRUDInput, sAttrName, value);

			}
		}
		// The control entries are added after the attributes, and From_IDs/To_IDs tie the new
		// instance to sFromId and the referenced object.
		crudProvider.addEntryToCRUDMap(mapCRUDInput, CommonCRUDProvider.Action, CommonCRUDProvider.Action_Create);
		crudProvider.addEntryToCRUDMap(mapCRUDInput, CommonCRUDProvider.Type, sInstanceTypeNameForTheGivenType);
		crudProvider.addEntryToCRUDMap(mapCRUDInput, CommonCRUDProvider.Id, sTempId);
		crudProvider.addEntryToCRUDMap(mapCRUDInput, CommonCRUDProvider.From_IDs, sFromId);
		crudProvider.addEntryToCRUDMap(mapCRUDInput, CommonCRUDProvider.To_IDs, sToId);

		return mapCRUDInput;
	}

	/**
	 * Delegates to EnterpriseAttributesUtil, which reports through a Pair of success flag and
	 * message. On failure, the "INVALID_ENTERPRISE_ATTR_VAL: " prefix is stripped to name the
	 * attribute in a PAYLOAD_DATA_INVALID error. Any other failure message yields an empty
	 * attribute name.
	 */
	public void addEnterpriseAttributesToCRUDMapFromAttributesMap(Context context, Map<String, Object> attributesMap,
			Map<String, List<Object>> crudInputMap) throws Exception {

		Pair<Boolean, String> updateStatus = EnterpriseAttributesUtil.addEnterpriseAttributesToCRUDMapFromAttributesMap(context,
				attributesMap, crudInputMap);

		if (!updateStatus.getKey()) { // error in attribute update
			String strInvalidAttr = "";
			if (updateStatus.getValue().contains("INVALID_ENTERPRISE_ATTR_VAL: ")) {
				strInvalidAttr = updateStatus.getValue().replaceAll("INVALID_ENTERPRISE_ATTR_VAL: ", "");
			}

			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
					resourceHandler.getTranslationForErrorCode(context, PAYLOAD_DATA_INVALID.toString(), strInvalidAttr));
		}
	}

	/**
	 * On failure, an "INVALID_INTERFACE: " message throws INVALID_INTERFACE with the stripped
	 * interface name and the business type. Any other failure throws PAYLOAD_DATA_INVALID naming
	 * "customerAttributes".
	 */
	public void addCustomerAttributesToCRUDMapFromAttributesMap(Context context, Map<String, Object> attributesMap,
			Map<String, List<Object>> crudInputMap, String sBusinessObjectType) throws Exception {
		Pair<Boolean, String> updateStatus = CustomerAtttributesUtil.addCustomerAttributesToCRUDMapFromAttributesMap(context,
				attributesMap, crudInputMap, sBusinessObjectType);

		if (!updateStatus.getKey()) { // error in attribute update
			String strInvalidAttr = "";
			if (updateStatus.getValue().contains("INVALID_INTERFACE: ")) {
				strInvalidAttr = updateStatus.getValue().replaceAll("INVALID_INTERFACE: ", "");
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
						resourceHandler.getTranslationForErrorCode(context, COMMON_NLS_KEY.INVALID_INTERFACE.toString(),
								strInvalidAttr, sBusinessObjectType));
			} else {
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
						resourceHandler.getTranslationForErrorCode(context, PAYLOAD_DATA_INVALID.toString(), "customerAttributes"));

			}

		}
	}

	/**
	 * Converts a JSON object to a map through JsonUtil. A null input returns null. A conversion
	 * exception or a non-map result becomes a 400 PAYLOAD_DATA_INVALID carrying the object's text.
	 */
	public Map<String, Object> convertJsonObjectToMap(Context context, JsonObject inputJsonObj) throws Exception {

		Map<String, Object> attributesMap = null;
		if (inputJsonObj == null)
			return attributesMap;

		Object obj = null;
		try {
			obj = JsonUtil.convertJsonValueToObject(inputJsonObj);

			if (obj instanceof Map) {
				attributesMap = (Map<String, Object>) obj;
			} else {
				// The plain Exception only routes the non-map case into the same catch, so both
				// failures produce one error shape.
				throw new Exception();
			}

		} catch (Exception exception) {
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, resourceHandler
					.getTranslationForErrorCode(context, PAYLOAD_DATA_INVALID.toString(), inputJsonObj.toString()));
		}

		return attributesMap;
	}

	public CommonResourceHandler getResourceHandler() {
		return resourceHandler;
	}

	public CRUDVersion getCRUDVersion() {
		return crudVersion;
	}

	public ICorpusSpecificRegistry getCorpusSpecificRegistry() {
		return corpusSpecificReg;
	}

	/**
	 * Performs no validation itself: it passes the request, payload, supported types and this
	 * object's CRUD version, resource handler and registry to CRUDAuthoringUtil, and returns
	 * whatever its create() produces.
	 */
	@Override
	public Object createItems(Context context, HttpServletRequest httpServletRequest, JsonObject jsonObjectPayload,
			String typeOfItemToBeCreated, Set<String> setSupportedTypes, String... asOptionalArgs) throws Exception {
		CRUDAuthoringUtil util = new CRUDAuthoringUtil(context, httpServletRequest, getCRUDVersion(), getResourceHandler(),
				jsonObjectPayload, typeOfItemToBeCreated, setSupportedTypes, getCorpusSpecificRegistry(), asOptionalArgs);
		return util.create();
	}

}
