/*
 * Creates objects of a meta type from a JSON request payload and returns their ids, or the full
 * fetched response when the registry says so. The constructor only stores the request state, and
 * the last path element serves as the meta type. That meta type and the operation "create" are the
 * lookup key for every registry setting: entry key, mandatory keys, item limits and
 * returnResponse. create() validates the payload, the path and the item count, builds one CRUD
 * input map per item, then runs add and save once on a single CommonCRUDProvider for all items.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.framework.ui.UINavigatorUtil;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CRUDAuthoringUtil {

    protected static final XLogger _logger = XLoggerFactory.getXLogger("DELPPRCommonServicesLogger");
    private Context iContext;
    private CommonCRUDProvider.CRUDVersion crudVersion;
    protected CommonResourceHandler commonResourceHandler;
    private ICorpusSpecificRegistry corpusSpecificRegistry = null;
    private JsonObject ijson_input;
    /**
     * Request path segments: the last is the meta type, index 1 feeds URI_RootId, index 3 feeds
     * URI_ContentId, and indexes 0 and 1 are checked together as class types.
     */
    private String[] pathElements;
    private String maskName;
    private Set<String> fields;
    private HttpServletRequest servletRequest;

    /**
     * The text each constant carries is what toString returns, so for the PayloadParser constants
     * it is the class name loaded by reflection. The URI constants are resolved from the path
     * instead, and Custom takes its class name from the configuration.
     */
    protected enum MandKeys {

        URI_RootId("URI_RootId"), URI_ContentId("URI_ContentId"), Integer("com.lanvebex.delmia.ppr.nav.crs_utils.PayloadParser$IntegerType"), String("com.lanvebex.delmia.ppr.nav.crs_utils.PayloadParser$StringType"), linkableObject("com.lanvebex.delmia.ppr.nav.crs_utils.PayloadParser$LinkableObject"), linkableOccurence(
                "com.lanvebex.delmia.ppr.nav.crs_utils.PayloadParser$LinkableOccurence"), Custom("Custom");

        String enumClass = "";

        private MandKeys(String enumClass) {
            this.enumClass = enumClass;
        }

        public String customClass() {
            return enumClass;
        }

        @Override
        public String toString() {
            return enumClass;
        }
    };

    /**
     * Nothing is validated here, but pathElements must hold at least one element, because
     * getMetaType reads its last index.
     */
    public CRUDAuthoringUtil(Context iContext, HttpServletRequest servletRequest, CommonCRUDProvider.CRUDVersion crudVersion, CommonResourceHandler commonResourceHandler, JsonObject ijson_input, String maskName,
            Set<String> fields, ICorpusSpecificRegistry corpusSpecificRegistry, String[] pathElements) {
        this.iContext = iContext;
        this.ijson_input = ijson_input;
        this.servletRequest = servletRequest;
        this.maskName = maskName;
        this.fields = fields;
        this.crudVersion = crudVersion;
        this.corpusSpecificRegistry = corpusSpecificRegistry;
        this.commonResourceHandler = commonResourceHandler;
        this.pathElements = pathElements;
    }

    /**
     * Process Payload JSON and returns the response
     *
     * @return the created object ids, or the complete response when configured
     * @throws Exception
     */
    public Object create() throws Exception {
        // Starts as an empty map, so the mandatory-key step adds nothing when the registry has no
        // mandKeys configuration.
        Map mandKeyMap = new HashMap<>();
        CommonCRUDProvider cnCRUDProvider = new CommonCRUDProvider(crudVersion, CommonCRUDProvider.DB_3DSpace, iContext);
        Object objJSONRequestResponse = null;
        List tempIdList = new ArrayList<>();
        List crudInputList = new ArrayList<>();
        List finalIdList = new ArrayList<>();
        String payloadEntryKey = corpusSpecificRegistry.getTypesDefnRegistry().getOperationValue(getMetaType(), "create", "payloadEntryKey", String.class);
        if (payloadEntryKey == null) {
            payloadEntryKey = "items";
        }
        // The payload entry must be a JSON array. With no configured key it is read from "items".
        JsonArray payloadArray = (JsonArray) CommonPayloadUtil.getValidJsonValueFromPayloadEntry(iContext, commonResourceHandler, ijson_input, payloadEntryKey, JsonValue.ValueType.ARRAY);
        int count = payloadArray.size(); // Fetch the size of Payload JsonArray

        // Error handling for API URL masked that include class names
        if (pathElements.length > 1 && !CommonMiscUtil.checkClassesTypes(iContext, pathElements[0], pathElements[1])) {
            String message = CommonResourceUtil.getENOInternalResourceHandler().getTranslation(iContext, "CRS.internal.URINotFound", new String[0]);
            throw new ENOXException(HttpServletResponse.SC_NOT_FOUND, message);
        }
        checkMaxLimit(count); // Check the size limit as per configuration
        // Only the first element of the configured mandKeys array is read. It must be a JSON
        // object mapping each key name to its settings.
        JsonArray mandKeysArray = corpusSpecificRegistry.getTypesDefnRegistry().getOperationValue(getMetaType(), "create", "mandKeys", JsonArray.class);
        if (mandKeysArray != null) {
            mandKeyMap = JsonUtil.convertJsonObjectToMap((JsonObject) mandKeysArray.get(0));
        }
        JsonValue entryValueJSON = null;
        JsonObject entryJSONOb = null;
        for (int i = 0; i < count; i++) {

            // Read the element from current index
            entryValueJSON = payloadArray.get(i);
            Map crudInputMap = new HashMap<>();
            Map mappedItem = null;
            entryJSONOb = entryValueJSON instanceof JsonObject ? (JsonObject) entryValueJSON : null;

            // Leniency needed or not- (entry type could be other incoming JSON
            // too)
            if (entryValueJSON.getValueType() != JsonValue.ValueType.OBJECT) {
                throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, commonResourceHandler.getTranslationForErrorCode(iContext, CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(), new String[] { entryValueJSON.toString() }));
            } else { // From Json Entry Value obtained here onwards - it is
                     // always Json Object

                String tmpId = cnCRUDProvider.getNewId();
                tempIdList.add(tmpId); // Store temp ids list since it will be
                                       // used to fetch fully created objects
                                       // after save
                String crudType = getCrudTypeToCreate(entryJSONOb);
                cnCRUDProvider.addEntryToCRUDMap(crudInputMap, CommonCRUDProvider.Action, CommonCRUDProvider.Action_Create);
                cnCRUDProvider.addEntryToCRUDMap(crudInputMap, CommonCRUDProvider.Type, crudType);
                cnCRUDProvider.addEntryToCRUDMap(crudInputMap, CommonCRUDProvider.Id, tmpId);
                // Mandatory keys are resolved from the URL path or from parsers before any
                // attributes are read.
                addInputValueOfMandKeysToCrud(mandKeyMap, entryJSONOb, cnCRUDProvider, crudInputMap);
                // The map goes into the list before its attributes are filled, but it is the same
                // reference, so entries added below still reach invokeAdd.
                crudInputList.add(crudInputMap);
                // Attributes are optional. An item without them is created with only its action,
                // type, id and mandatory-key entries.
                if (entryJSONOb.containsKey("attributes")) {
                    JsonObject attributesJson = (JsonObject) CommonPayloadUtil.getValidJsonValueFromPayloadEntry(iContext, commonResourceHandler, entryJSONOb, "attributes",
                            JsonValue.ValueType.OBJECT);
                    // The same converted map is passed to both the enterprise and the customer
                    // attribute helpers. The loop below then adds each entry of the map under its
                    // own key.
                    Map payloadInputAttibutesMap = CommonPayloadUtil.convertJsonObjectToMap(iContext, commonResourceHandler, attributesJson);
                    CommonPayloadUtil.addEnterpriseAttributesToCRUDMapFromAttributesMap(iContext, commonResourceHandler, payloadInputAttibutesMap, crudInputMap);
                    CommonPayloadUtil.addCustomerAttributesToCRUDMapFromAttributesMap(iContext, commonResourceHandler, payloadInputAttibutesMap, crudInputMap,
                            CommonMiscUtil.getParsedBETypeFromMetaType(iContext, crudType));
                    if (payloadInputAttibutesMap != null && !payloadInputAttibutesMap.isEmpty()) {
                        for (Map.Entry entry : (Set<Map.Entry>) payloadInputAttibutesMap.entrySet()) {
                            Object value = entry.getValue();
                            cnCRUDProvider.addEntryToCRUDMap(crudInputMap, (String) entry.getKey(), value);
                        }
                    }
                }
            }
        }
        // All items are added in one call. A status other than CRUD_SUCCESS becomes a 400 carrying
        // the provider's translated status message, and save is not attempted.
        cnCRUDProvider.invokeAdd(crudInputList);
        if (cnCRUDProvider.getStatusCode() != CommonCRUDProvider.CommonCRUDStatusCode.CRUD_SUCCESS) {
            throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
                    CommonResourceUtil.getTranslationForErrorCode(iContext, commonResourceHandler, cnCRUDProvider.getStatusMessage()));
        }

        cnCRUDProvider.invokeSave();
        if (cnCRUDProvider.getStatusCode() != CommonCRUDProvider.CommonCRUDStatusCode.CRUD_SUCCESS) {
            throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
                    CommonResourceUtil.getTranslationForErrorCode(iContext, commonResourceHandler, cnCRUDProvider.getStatusMessage()));
        }
        // Temporary ids are turned into real ids in payload order, so finalIdList lines up with
        // the input items.
        for (String eachId : (List<String>) tempIdList) {
            String dsItemID = cnCRUDProvider.getIdFromTempId(eachId);
            finalIdList.add(dsItemID);
        }
        Boolean returnResponse = corpusSpecificRegistry.getTypesDefnRegistry().getOperationValue(getMetaType(), "create", "returnResponse", Boolean.class);
        // Only an explicit true triggers this branch. The transaction is committed first, so the
        // full response is fetched only after the created objects are committed. Otherwise only
        // the id list is returned.
        if (returnResponse != null && returnResponse) {
            // Commit Transaction
            ContextUtil.commitTransaction(iContext);
            objJSONRequestResponse = new CRSCommonNavigationImpl(crudVersion, commonResourceHandler, corpusSpecificRegistry).fetchCompleteResponseWithDB(iContext, servletRequest, finalIdList,
                    getMetaType(), maskName, fields);
        } else {
            objJSONRequestResponse = finalIdList;
        }

        return objJSONRequestResponse;
    }

    /**
     * When the meta type parses into a list of supported types, the item must carry a "type"
     * string. The first supported type it is a kind of becomes the result, and the supported type
     * is returned, not the payload value. For example, with the list [A, B] and a payload type
     * derived only from B, the result is B. With no such list, the meta type itself is used.
     */
    public String getCrudTypeToCreate(JsonObject entryJsonObject) throws Exception {
        String crudType = null;
        String matchedSupportedType = null;
        String metaType = getMetaType();
        List parsedTypesList = CommonMiscUtil.getParsedClassesTypesFromMetaType(iContext, getMetaType());
        // If valid types list is found, then compare with type supplied in
        // "type" attribute in payload item.
        if (parsedTypesList != null && !parsedTypesList.isEmpty()) {
            if (entryJsonObject.containsKey("type")) {
                String typeString = ((JsonString) CommonPayloadUtil.getValidJsonValueFromPayloadEntry(iContext, commonResourceHandler, entryJsonObject, "type",
                        JsonValue.ValueType.STRING)).getString();
                // check if type matches with any of metatypes.
                for (Object parsedType : parsedTypesList) {
                    if (CommonMiscUtil.isaKindOf(iContext, typeString, (String) parsedType)) {
                        matchedSupportedType = (String) parsedType;
                        break;
                    }
                }
                // No match gives 400 UNSUPPORTED_TYPE, and a missing "type" gives 400
                // PAYLOAD_ATTRIBUTE_MISSING.
                if (matchedSupportedType != null && !matchedSupportedType.isEmpty()) {
                    crudType = matchedSupportedType;
                } else {
                    String fieldIdentifier = CommonResourceUtil.COMMON_NLS_KEY.UNSUPPORTED_TYPE.toString();
                    throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, commonResourceHandler.getTranslationForErrorCode(iContext, fieldIdentifier, new String[] { String.valueOf(typeString) }));
                }
            } else { // Throw exception if "type" attribute is absent in
                     // payload item.
                String fieldIdentifier = CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_ATTRIBUTE_MISSING.toString();
                throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, commonResourceHandler.getTranslationForErrorCode(iContext, fieldIdentifier, new String[] { "type" }));
            }
        } else {
            crudType = metaType;
        }
        return crudType;
    }

    /**
     * Each mandKeys entry is a map with "payloadType", an optional "implementationClass" and an
     * optional "crudKey". By default the CRUD entry is stored under the key name itself. Entries
     * without payloadType, and values that resolve to null, add nothing.
     */
    private void addInputValueOfMandKeysToCrud(Map<String, Object> mandKeyMap, JsonObject entryValueJSON, CommonCRUDProvider cnCRUDProvider, Map<String, List<Object>> crudInputMap) throws Exception {
        if (mandKeyMap == null) {
            return;
        }
        Set<String> mandKeys = mandKeyMap.keySet();
        IPayloadParser parser = null;
        for (String nameKey : mandKeys) {
            String crudKey = null;
            Object obj = null;
            crudKey = nameKey;
            Map jsonMap = (Map) mandKeyMap.get(nameKey);
            String mandKeyName = (String) jsonMap.get("payloadType");
            if (mandKeyName == null) {
                continue;
            }
            // valueOf matches the constant name, not its class text, so an unknown payloadType
            // throws IllegalArgumentException.
            MandKeys mandKeyEnum = MandKeys.valueOf(mandKeyName);
            String parserName = mandKeyEnum.toString();
            if (mandKeyEnum == MandKeys.URI_RootId) {
                // With a three-segment path such as [c, r, m], URI_RootId takes r and
                // URI_ContentId is skipped, because index 3 needs at least four segments.
                if (pathElements.length >= 2) {
                    obj = pathElements[1];
                } else {
                    continue;
                }
            } else if (mandKeyEnum == MandKeys.URI_ContentId) {
                if (pathElements.length >= 4) {
                    obj = pathElements[3];
                } else {
                    continue;
                }
            } else {
                if (mandKeyEnum == MandKeys.Custom) {
                    parserName = ((String) jsonMap.get("implementationClass")).toString();
                }
                // A new parser instance is created for every key through its no-argument
                // constructor. It then parses the payload item using the key name.
                parser = (IPayloadParser) Class.forName(parserName).getDeclaredConstructor().newInstance();
                obj = parser.parse(iContext, commonResourceHandler, entryValueJSON, nameKey);
            }
            if (obj == null) {
                continue;
            }
            if (jsonMap.containsKey("crudKey")) {
                crudKey = ((String) jsonMap.get("crudKey")).toString();
            }
            cnCRUDProvider.addEntryToCRUDMap(crudInputMap, crudKey, obj);
        }
    }

    /**
     * Check if count is beyond available threshold limit.
     *
     * @param count
     *            - count of payload items.
     * @throws Exception
     */
    private void checkMaxLimit(int count) throws Exception {
        Integer maxCountSupported = null;
        if (UINavigatorUtil.isCloud(iContext)) { // Cloud check

            maxCountSupported = corpusSpecificRegistry.getTypesDefnRegistry().getOperationValue(getMetaType(), "create", "onCloudLimit", Integer.class);
        } else { // On-prem check
            maxCountSupported = corpusSpecificRegistry.getTypesDefnRegistry().getOperationValue(getMetaType(), "create", "onPremiseLimit", Integer.class);
        }
        if (maxCountSupported == null) {
            maxCountSupported = 1;
        }

        if (count > maxCountSupported) {
            throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,
                    commonResourceHandler.getTranslationForErrorCode(iContext, CommonResourceUtil.COMMON_NLS_KEY.ITEM_COUNT_EXCEEDED.toString(), new String[] { String.valueOf(maxCountSupported) }));
        }
    }

    /**
     * Takes the last path element, so a one-segment path such as [X] yields X, and an empty array
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getMetaType() {
        return pathElements[pathElements.length - 1];
    }

    private ICorpusSpecificRegistry getCorpusSpecificRegistry() {
        return corpusSpecificRegistry;
    }
}
