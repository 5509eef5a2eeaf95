/*
 * Validates a JSON locate request and turns it into search inputs. The constructor runs every
 * parse step at once, so a bad payload fails with a 400 ENOXException before any query runs.
 * Paging numbers, search criteria keyed by mask field, object identifiers and navigation target
 * types are checked in turn and collected into the instance's lists and map. getSearchResults then
 * uses those collections to decide whether to query through DELDBQueryUtil or to return the
 * validated identifiers. setClassesWhere must be called before getSearchResults for its filter to
 * reach the query.
 */
package com.lanvebex.delmia.ppr.nav.utils;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonResourceHandler;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonResourceUtil;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.maskinfra.ENOXField;
import com.lanvebex.enovia.xapps.maskinfra.ENOXMask;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.matrixone.apps.domain.util.FrameworkUtil;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

public class LocateParserValidator {

    /**
     * Used only to build the translated message of each 400 error thrown here.
     */
    private CommonResourceHandler resourceHandler;
    private Context context;

    /**
     * These values are only defaults: the constructor assigns top, skip and maxItems.
     */
    int top = 10;
    int skip = 0;
    int maxItems = 10;
    String orderBy;
    String maskName;

    JsonObject ijson_input;
    String propertyNamePhysicalKeys;

    List<String> supportedNavFromType;
    List<String> supportedNavToType;
    String supportedBaseType;

    /**
     * Filled from supportedBaseType split on "@@@". Its first entry is the default searchType,
     * which a "type" search criterion may replace.
     */
    List<String> listSupportedBaseTypes = new ArrayList<>();
    private String searchType;
    List<String> listOfTypesToReturn = new ArrayList<>();
    /**
     * Keys are the schema property names taken from the mask, not the client's attribute names.
     * Values are the client's strings.
     */
    Map<String, String> mapSearchCriteria = new HashMap<>();

    List<String> listOfInputPhysicalIds = new ArrayList<>();
    /**
     * Holds identifiers whose object failed the base-type check, without removing duplicates.
     * getSearchResults reads it only to tell whether a criteria search has any valid identifier
     * left.
     */
    List<String> listOfInvalidPhysicalIds = new ArrayList<>();
    /**
     * Set only when getSearchResults runs a criteria search.
     */
    List<String> listOfFilteredPhysicalIds = new ArrayList<>();

    StringList sortCriteria = new StringList(1);

    /**
     * Extra where clause passed unchanged to the query. It stays null unless setClassesWhere is
     * called.
     */
    String classesWhere = null;

    /**
     * Payload keys read from ijson_input. propertyNamePhysicalKeys names a second key that can
     * also hold the identifier array.
     */
    public static final String PROPERTY_NAVIAGTE_FROM = "navigateFrom";
    public static final String PROPERTY_NAVIAGTE_TO = "navigateTo";
    public static final String PROPERTY_SEARCH_CRITERIA = "searchCriteria";
    public static final String PROPERTY_OBJECT_RREFS = "objectReferences";

    /**
     * Constructor for LocateParserValidator class which initializes the common values used by
     * other Parse and Validate functions
     *
     * @param context
     * @param resourceHandler
     * @param top
     * @param skip
     * @param orderBy
     * @param maskName
     * @param ijson_input
     * @param propertyNamePhysicalKeys
     * @param supportedNavFromType
     * @param supportedNavToType
     * @param supportedBaseType
     * @param maxItems
     * @throws Exception
     */
    public LocateParserValidator(Context context, CommonResourceHandler resourceHandler, int top, int skip, String orderBy,
                                 String maskName, JsonObject ijson_input, String propertyNamePhysicalKeys,
                                 List<String> supportedNavFromType,
                                 List<String> supportedNavToType,
                                 String supportedBaseType, int maxItems) throws Exception {

        this.context = context;
        this.resourceHandler = resourceHandler;
        // A top of 0 becomes 10 before validation, so it is then checked against maxItems like any
        // other value.
        this.top = top == 0 ? 10 : top;
        this.skip = skip;
        this.orderBy = orderBy;
        this.maskName = maskName;
        this.ijson_input = ijson_input;
        this.propertyNamePhysicalKeys = propertyNamePhysicalKeys;
        this.supportedNavFromType = supportedNavFromType;
        this.supportedNavToType = supportedNavToType;
        this.supportedBaseType = supportedBaseType;

        // Example: "A@@@B" gives base types A and B, with A as the default search type. A string
        // without the separator gives a single entry.
        String[] listSupportedBaseObjects = supportedBaseType.split("@@@");

        listSupportedBaseTypes.addAll(Arrays.asList(listSupportedBaseObjects));
        searchType = listSupportedBaseTypes.get(0);
        // maxItems must be set before the steps below, because the top check and the identifier
        // count limit both compare against it.
        this.maxItems = maxItems;
        // Each step throws a 400 on its first violation, so later steps never run on a bad
        // payload. navigateFrom and navigateTo both feed the same listOfTypesToReturn.
        parseAndValidateTopAndSkip();
        parseAndValidateSearchCriteria();
        parseAndValidateInputPhysicalIds();
        parseAndValidateNavigatedTragetTypes(PROPERTY_NAVIAGTE_FROM,supportedNavFromType);
        parseAndValidateNavigatedTragetTypes(PROPERTY_NAVIAGTE_TO,supportedNavToType);

        //set default order by as modified
        if(orderBy!=null && !orderBy.isEmpty()){
            sortCriteria=FrameworkUtil.splitString(orderBy,",");
        }else{
            sortCriteria.add("modified");
        }

    }

    /**
     * Below method parses and validates top and skip count and throws 400 Bad
     * Request Exception if there is any violation.
     *
     * @return Boolean
     * @throws ENOXException
     */
    protected Boolean parseAndValidateTopAndSkip() throws Exception {

        // The accepted range is 0 to maxItems inclusive, and the error message receives 1 and
        // maxItems as its bounds. Example: with maxItems 50, a top of 51 gives a 400.
        if ((top < 0) || (top > maxItems)) {
            throw new ENOXException(400,
                                    resourceHandler.getTranslationForErrorCode(context,
                                                                               CommonResourceUtil.COMMON_NLS_KEY.LOCATE_TOP_INVALID.toString(),
                                                                               "1",
                                                                               String.valueOf(maxItems)));
        }

        if (skip < 0) {
            throw new ENOXException(400,
                                    resourceHandler.getTranslationForErrorCode(context,
                                                                               CommonResourceUtil.COMMON_NLS_KEY.LOCATE_SKIP_INVALID.toString(),
                                                                               String.valueOf(skip)));
        }
        // A top of 0 at this point takes the full maxItems as the page size.
        if(top==0) {
            top=maxItems;
        }
        return true;

    }

    /**
     * Below method to parses and validates searchCriteria attributes and throws
     * 400 Bad Request Exception if there is any violation
     *
     * @return Boolean
     * @throws Exception
     */
    protected Boolean parseAndValidateSearchCriteria() throws Exception {
        // The searchCriteria value must be a JSON object; any other type gives a 400 invalid data
        // error.
        if (ijson_input.containsKey(PROPERTY_SEARCH_CRITERIA)) {
            JsonObject searchCriteria = (JsonObject) getValidJsonValueFromPayloadEntry(context, ijson_input, PROPERTY_SEARCH_CRITERIA, JsonValue.ValueType.OBJECT);
            for (Map.Entry<String, JsonValue> entry : searchCriteria.entrySet()) {
                String attributeName = entry.getKey();
                // Each client key is looked up among the mask's field keys. A key with no matching
                // field, or a field with an empty schema property, is rejected.
                String realAttributeName = getSchemaDBNameFromAttributeNameUsingMask(context, maskName, attributeName);
                if (realAttributeName == null || realAttributeName.isEmpty()) {
                    throw new ENOXException(400,
                                            resourceHandler.getTranslationForErrorCode(context,
                                                                                       CommonResourceUtil.COMMON_NLS_KEY.LOCATE_SEARCH_ATTRIBUTE_NOTSUPPORTED.toString(),
                                                                                       new String[]{attributeName}));
                } else {
                    // "type" is the only key whose value is checked. It must name a kind of one of
                    // the base types, and it then replaces the default searchType.
                    if (attributeName.compareTo("type")==0){

                        String clientType = ((JsonString) getValidJsonValueFromPayloadEntry(context, searchCriteria, attributeName, JsonValue.ValueType.STRING)).getString();
                        if(!checkIsSupportedBaseObjectByType(context,clientType)){
                            throw new ENOXException(400,
                                                    resourceHandler.getTranslationForErrorCode(context,
                                                                                               CommonResourceUtil.COMMON_NLS_KEY.LOCATE_NOT_SUPPORTED_TYPE.toString(),
                                                                                               clientType,
                                                                                               attributeName));
                        }
                        searchType = clientType;

                    }

                }

                // Every criterion value, type included, must be a JSON string; a number or boolean
                // gives a 400. If two client keys map to the same schema property, the later value
                // is kept.
                JsonValue value = getValidJsonValueFromPayloadEntry(context, searchCriteria, attributeName, JsonValue.ValueType.STRING);
                mapSearchCriteria.put(realAttributeName, ((JsonString) value).getString());

            }
        }
        return true;
    }

    protected Boolean parseAndValidateInputPhysicalIds() throws Exception {
        // When both keys are present, objectReferences is used and the other key is ignored.
        if (ijson_input.containsKey(PROPERTY_OBJECT_RREFS) || ijson_input.containsKey(propertyNamePhysicalKeys)) {
            JsonArray crs_input_array = ijson_input.containsKey(PROPERTY_OBJECT_RREFS) ? (JsonArray) getValidJsonValueFromPayloadEntry(context, ijson_input, PROPERTY_OBJECT_RREFS, JsonValue.ValueType.ARRAY) :
                                        (JsonArray) getValidJsonValueFromPayloadEntry(context, ijson_input, propertyNamePhysicalKeys, JsonValue.ValueType.ARRAY);
            int arraySize = crs_input_array.size();
            // The count is checked before any element is read. An array of maxItems + 1 entries
            // therefore fails even if every entry is valid.
            if (arraySize > maxItems) {
                throw new ENOXException(400,
                                        resourceHandler.getTranslationForErrorCode(context,
                                                                                   CommonResourceUtil.COMMON_NLS_KEY.LOCATE_ITEM_COUNT_EXCEEDED.toString(),
                                                                                   String.valueOf(maxItems)));
            }
            for (int j = 0; j < arraySize; j++) {
                JsonValue input = crs_input_array.get(j);
                // Each element must be an object with a string "identifier"; anything else stops
                // parsing with a 400.
                if(!(input instanceof JsonObject)){
                    throw new ENOXException(400, resourceHandler.getTranslationForErrorCode(context, CommonResourceUtil.COMMON_NLS_KEY.LOCATE_PAYLOAD_DATA_INVALID.toString(), input.toString()));
                }
                JsonObject jsonObject = (JsonObject) input;
                JsonString xCISId = (JsonString) getValidJsonValueFromPayloadEntry(context, jsonObject, "identifier", JsonValue.ValueType.STRING);
                String strPhysicalId = xCISId.getString();

                // Ids of unsupported objects do not fail the request here; they are set aside and
                // only matter in getSearchResults. Supported ids are kept once each, in first-seen
                // order, so ["x","x"] yields one entry.
                if (null != strPhysicalId && !checkIsSupportedBaseObjectByID(context, strPhysicalId)){
                    listOfInvalidPhysicalIds.add(strPhysicalId);
                }
                else{
                    if (!listOfInputPhysicalIds.contains(strPhysicalId))
                        listOfInputPhysicalIds.add(strPhysicalId);
                }
            }
        }
        return true;
    }

    /**
     * Returns true at the first base type for which CommonMiscUtil.isIDTypeOf answers true. With
     * no base types it returns false.
     */
    private Boolean checkIsSupportedBaseObjectByID(Context context, String pid) throws Exception {
        boolean isSupportedObject = false;
        if (listSupportedBaseTypes.size() > 0){
            for (String validBaseType : listSupportedBaseTypes) {
                if (CommonMiscUtil.isIDTypeOf(context, pid, validBaseType)) {
                    isSupportedObject = true;
                    break;
                }
            }
        }

        return isSupportedObject;
    }

    /**
     * Runs the same scan as the ID check, but calls DELMIACRUD3DSpaceCommonServices.isaKindOf on a
     * type name instead of an object id.
     */
    private Boolean checkIsSupportedBaseObjectByType(Context context, String type) throws Exception {
        boolean isSupportedObject = false;
        if (listSupportedBaseTypes.size() > 0){
            for (String validBaseType : listSupportedBaseTypes) {
                if (DELMIACRUD3DSpaceCommonServices.isaKindOf(context, type, validBaseType)) {
                    isSupportedObject = true;
                    break;
                }
            }
        }

        return isSupportedObject;
    }

    /**
     * Called once for navigateFrom and once for navigateTo. Both calls add to the shared
     * listOfTypesToReturn, which keeps the union in first-seen order without duplicates.
     */
    protected Boolean parseAndValidateNavigatedTragetTypes(String NavigatedTarget, List<String> supportedTypes) throws Exception {
        if(ijson_input.containsKey(NavigatedTarget)){
            JsonArray jsonArray = (JsonArray) getValidJsonValueFromPayloadEntry(context, ijson_input, NavigatedTarget, JsonValue.ValueType.ARRAY);
            for (int i = 0; i < jsonArray.size(); i++) {
                // Checked before getString, so a non-string entry gives a 400 instead of the
                // ClassCastException that JsonArray.getString would throw.
                if(jsonArray.get(i).getValueType() != JsonValue.ValueType.STRING){
                    throw new ENOXException(400, resourceHandler.getTranslationForErrorCode(context, CommonResourceUtil.COMMON_NLS_KEY.LOCATE_PAYLOAD_DATA_INVALID.toString(), NavigatedTarget));
                }
                String type = jsonArray.getString(i);
                // A null supported list rejects every listed type. An absent payload key is simply
                // skipped.
                if(supportedTypes == null || !supportedTypes.contains(type)){
                    throw new ENOXException(400,
                                            resourceHandler.getTranslationForErrorCode(context,
                                                                                       CommonResourceUtil.COMMON_NLS_KEY.LOCATE_NOT_SUPPORTED_TYPE.toString(),
                                                                                       type,
                                                                                       NavigatedTarget));
                }
                if(!listOfTypesToReturn.contains(type)){
                    listOfTypesToReturn.add(type);
                }
            }
        }
        return true;
    }

    /*
       This method fetches the filtered physical ids based on the below conditions
       There can be 3 cases:
       1) only payload is given and no params: We need to return the payload values
       2) Payload and param of specific, like status or owner: we return the intersection of both payload and param query
       3) only param of specific, like status or owner: we need to query for all the objects and return the values that satisfies param
     */
    public List<String> getSearchResults() throws Exception {

        // With criteria, the query receives the validated ids, the search type, paging, sort keys
        // and classesWhere. If no identifiers were sent, the id list is passed empty as it is.
        if(mapSearchCriteria!=null && mapSearchCriteria.size()!=0){
            // Criteria combined with identifiers that all failed the base-type check are rejected.
            // If at least one id is valid, the invalid ones are simply left out.
            if(mapSearchCriteria!=null && mapSearchCriteria.size()>0 && listOfInvalidPhysicalIds!=null && listOfInvalidPhysicalIds.size()>0 && (listOfInputPhysicalIds.size()==0)){
                throw new ENOXException(400,
                                        resourceHandler.getTranslationForErrorCode(context, CommonResourceUtil.COMMON_NLS_KEY.LOCATE_PAYLOAD_DATA_INVALID.toString(), new String()));
            }
            listOfFilteredPhysicalIds = DELDBQueryUtil.searchItems(context,
                                                                   listOfInputPhysicalIds,
                                                                   searchType,
                                                                   mapSearchCriteria,
                                                                   top,
                                                                   skip,
                                                                   sortCriteria,
                                                                   classesWhere,
                                                                   maxItems);

            return listOfFilteredPhysicalIds;

        }else if(listOfInputPhysicalIds!=null && listOfInputPhysicalIds.size()!=0) {
            return listOfInputPhysicalIds;
        }else{
            // A request with no criteria and no valid identifiers gives a 400; this includes a
            // payload that has neither.
            throw new ENOXException(400,
                                    resourceHandler.getTranslationForErrorCode(context, CommonResourceUtil.COMMON_NLS_KEY.LOCATE_PAYLOAD_DATA_INVALID.toString(), new String()));
        }
    }

    /**
     * The getters return the internal collections themselves, so a caller's changes alter this
     * object's state.
     */
    public List<String> getlistOfTypesToReturn() {
        return listOfTypesToReturn;
    }

    public List<String> getlistOfInputPhysicalIds() {
        return listOfInputPhysicalIds;
    }

    public Map<String, String> getMapSearchCriteria() {
        return mapSearchCriteria;
    }

    public List<String> getFilteredlistOfPhysicalIds() {
        return listOfFilteredPhysicalIds;
    }

    public StringList getSortCriteria() {
        return sortCriteria;
    }

    public void setClassesWhere(String classesWhere) {
        this.classesWhere = classesWhere;
    }

    /**
     * Below method validates and parse the json value from the payload.
     *
     * @param context
     * @param ijson_obj
     * @param entry
     * @param valueType
     * @return
     * @throws Exception
     */
    private JsonValue getValidJsonValueFromPayloadEntry(Context context, JsonObject ijson_obj, String entry,
                                                        JsonValue.ValueType valueType) throws Exception {
        // A null or empty object and an absent key both give "attribute missing". A present key
        // with the wrong type gives "data invalid"; this includes JSON null, whose value type is
        // NULL.
        JsonValue jValue = null;

        if (ijson_obj == null || ijson_obj.isEmpty()) {
            throw new ENOXException(400, resourceHandler.getTranslationForErrorCode(context,
                                                                                    CommonResourceUtil.COMMON_NLS_KEY.LOCATE_PAYLOAD_ATTRIBUTE_MISSING.toString(), entry));
        }
        if (ijson_obj.containsKey(entry)) {
            jValue = ijson_obj.get(entry);
            if (jValue == null || jValue.getValueType() != valueType) {
                throw new ENOXException(400, resourceHandler.getTranslationForErrorCode(context,
                                                                                        CommonResourceUtil.COMMON_NLS_KEY.LOCATE_PAYLOAD_DATA_INVALID.toString(), entry));

            } else {
                return jValue;
            }
        } else {
            throw new ENOXException(400, resourceHandler.getTranslationForErrorCode(context,
                                                                                    CommonResourceUtil.COMMON_NLS_KEY.LOCATE_PAYLOAD_ATTRIBUTE_MISSING.toString(), entry));
        }
    }


    /**
     * A new mask is built from maskName on each call. Keys match by exact, case-sensitive
     * comparison and the first matching field wins; a null return means no field matched.
     */
    private String getSchemaDBNameFromAttributeNameUsingMask(Context context, String maskName, String AttrName) throws ENOXException {
        String schemaProp = null;
        ENOXContext oContextEns = ENOXContextManager.getContextManager().getXContext(context);

        ENOXMask mask = new ENOXMask(oContextEns, maskName);
        List<ENOXField> xcisFields = (List<ENOXField>) mask.getMaskFields();
        for (ENOXField field : xcisFields) {
            if (AttrName.compareTo(field.getFieldKey()) == 0)
                return field.getSchemaProperty();
        }

        return schemaProp;
    }
}
