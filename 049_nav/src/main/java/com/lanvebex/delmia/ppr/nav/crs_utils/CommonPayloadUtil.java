package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.JsonArray;
import jakarta.json.JsonNumber;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import matrix.db.Context;

public class CommonPayloadUtil {

	/**
	 * Get JsonValue whose key is iProperty from the JsonObject iJsonObject
	 * @param iResourceBundle
	 * @param iContext
	 * @param iJsonObject
	 * @param iProperty
	 * @param iExpectedJsonType
	 * @throws Exception
	 */
	public static JsonValue getValidJsonValueFromPayloadEntry(Context iContext, 
			CommonResourceHandler iResourceBundle, JsonObject iJsonObject, String iProperty, JsonValue.ValueType iExpectedJsonType) 
					throws Exception {

		JsonValue finalJsonValue = null;

		// A null or empty object is reported like an absent key. A JSON null value has type NULL
		// and so fails the type check unless NULL is expected.
		if(iJsonObject == null || iJsonObject.isEmpty()) {
			String theMessage 	= iResourceBundle.getTranslationForErrorCode(iContext
					, CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_ATTRIBUTE_MISSING.toString(), iProperty);
			throw new ENOXException(400, theMessage);		
		}

		if(!iJsonObject.containsKey(iProperty)) {
			String theMessage 	= iResourceBundle.getTranslationForErrorCode(iContext
					, CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_ATTRIBUTE_MISSING.toString(), iProperty);
			throw new ENOXException(400, theMessage);		
		} else {
			JsonValue jValTemp = iJsonObject.get(iProperty);
			if(jValTemp == null || jValTemp.getValueType() != iExpectedJsonType) {
				String theMessage 	= iResourceBundle.getTranslationForErrorCode(iContext
						, CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(), iProperty);
				throw new ENOXException(400, theMessage);		
			}

			finalJsonValue = jValTemp;
		}

		return finalJsonValue;
	}

	/**
	 * Convert the Json object from Payload entry to Map and add it to CRUD Map
	 * @param iContext
	 * @param iResourceBundle
	 * @param iJsonObject
	 * @param iCRUDMap
	 * @throws Exception
	 */
	public static void addEnterpriseAttributesToCRUDMapFromAttributesMap( Context iContext,
			CommonResourceHandler iResourceBundle, Map<String, Object> iJsonObject, Map<String, List<Object>> iCRUDMap) throws Exception {
		
		Pair<Boolean,String> attributesAddedStatus = EnterpriseAttributesUtil.addEnterpriseAttributesToCRUDMapFromAttributesMap(iContext, iJsonObject, iCRUDMap);
		if(!attributesAddedStatus.getKey()) {
			String failedTranslationParams = "";
			// The prefix is stripped to leave the failing attribute as the message parameter. Any
			// other failure text gives an empty parameter.
			if(attributesAddedStatus.getValue().contains("INVALID_ENTERPRISE_ATTR_VAL: ")) {
				failedTranslationParams = attributesAddedStatus.getValue().replaceAll("INVALID_ENTERPRISE_ATTR_VAL: ", "");
			}
			String theMessage 	= iResourceBundle.getTranslationForErrorCode(iContext
					, CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(), failedTranslationParams);
			throw new ENOXException(400, theMessage);	
		}
	}
	
	/**
	 * Convert the Json object from Payload entry to Map and add it to CRUD Map
	 * @param context
	 * @param iResourceBundle
	 * @param iJsonObject
	 * @param iCRUDMap
	 * @param iInterface To be verified with customer attributes applied on object
	 * @throws Exception
	 */
	public static void addCustomerAttributesToCRUDMapFromAttributesMap( Context iContext,
			CommonResourceHandler iResourceBundle, Map<String, Object> iJsonObject, Map<String, List<Object>> iCRUDMap, String iInterface) throws Exception {
		
		Pair<Boolean,String> attributesAddedStatus = CustomerAtttributesUtil.addCustomerAttributesToCRUDMapFromAttributesMap(iContext, iJsonObject, iCRUDMap, iInterface);
		if(!attributesAddedStatus.getKey()) {
			// Only an INVALID_INTERFACE failure gets a specific message naming the interface.
			// Every other failure reports "customerAttributes" as invalid.
			if(attributesAddedStatus.getValue().contains("INVALID_INTERFACE: ")) {
				String failedTranslationParams = attributesAddedStatus.getValue().replaceAll("INVALID_INTERFACE: ", "");
				String theMessage = iResourceBundle.getTranslationForErrorCode(iContext
						, CommonResourceUtil.COMMON_NLS_KEY.INVALID_INTERFACE.toString(), failedTranslationParams, iInterface);
				throw new ENOXException(400, theMessage);	
			} else {
				String failedTranslationParams = "customerAttributes";
				String theMessage 	= iResourceBundle.getTranslationForErrorCode(iContext
						, CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(), failedTranslationParams);
				throw new ENOXException(400, theMessage);	
			}
		}
	}

	/**
	 * Convert a Json Object to a Map
	 * @param context
	 * @param iResourceBundle
	 * @param iJsonObject
	 * @return Map<String, Object> related to the JsonObject parameter or null if JsonObject is also null
	 * @throws Exception if JsonObject is not null and conversion to Map fails 
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public static Map<String, Object> convertJsonObjectToMap( Context iContext, CommonResourceHandler iResourceBundle, JsonObject iJsonObject) throws Exception {
		if(iJsonObject == null){
			return null;
		}
		Map<String, Object> jsonContent = null;
		// Parse JsonObject into Map
		try {
			Object aux;
			// Only a Map result is accepted. A conversion error or non-map result becomes a 400
			// error quoting the whole object.
			if((aux = JsonUtil.convertJsonValueToObject( (JsonValue)iJsonObject)) instanceof Map) {
				jsonContent = (Map<String,Object>)aux;
			}
			else {
				throw new Exception();
			}

		} catch(Exception e) {
			String strMessage = iResourceBundle.getTranslation(iContext
					, CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(), new String[]{iJsonObject.toString()});
			throw new ENOXException(400, strMessage);		
		}	

		return jsonContent;		
	}
	
	/**
     * This API is used To create occurrence path 
     * @param iContext
     * @param iResourceBundle
     * @param iPayLoad
     * @param iInstanceListKey
     * @return List < String >
     * @throws Exception
     */
	public static List<String> parseOccurrencePathFromPayloadEntry( Context iContext, 
			CommonResourceHandler iResourceBundle, JsonObject iPayLoad, String iInstanceListKey ) throws Exception  {

		// Each array element must be an object with instanceObject.identifier as a string and
		// instancePosition as a number, else a 400 error is thrown. The path is ordered by
		// ascending position, so positions 2, 1 give [object at 1, object at 2]. A duplicate
		// position keeps the later element, and fractional positions are truncated by intValue.
		List<String> sOccurrencePath = new ArrayList<String>();

		JsonArray jsonInstanceValue = (JsonArray)getValidJsonValueFromPayloadEntry(iContext, iResourceBundle, iPayLoad, iInstanceListKey, JsonValue.ValueType.ARRAY);
		int size = jsonInstanceValue.size();
		Map<Integer, String> tempOccurrence  = new HashMap<Integer, String>();
		for(int i = 0 ; i < size ; i++) {

			if(jsonInstanceValue.get(i).getValueType() != JsonValue.ValueType.OBJECT) {
				String theMessage 	= iResourceBundle.getTranslationForErrorCode(iContext
						, CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(), iInstanceListKey);
				throw new ENOXException(400, theMessage);
			}
			JsonObject jsonInstance = jsonInstanceValue.getJsonObject(i);
			JsonObject  jsonInstanceObject = (JsonObject)getValidJsonValueFromPayloadEntry(iContext, iResourceBundle, jsonInstance, 
					"instanceObject", JsonValue.ValueType.OBJECT);
			// ObjectList Key
			String sInstanceObject = (((JsonString)getValidJsonValueFromPayloadEntry(iContext, iResourceBundle, jsonInstanceObject, 
					"identifier", JsonValue.ValueType.STRING))).getString(); 
			JsonNumber  jsonInstancePosition = (JsonNumber)getValidJsonValueFromPayloadEntry(iContext, iResourceBundle, jsonInstance, 
					"instancePosition", JsonValue.ValueType.NUMBER);

			// Position Key
			Integer sInstancePosition = jsonInstancePosition.intValue();
			tempOccurrence.put(sInstancePosition, sInstanceObject);
		}

		Map<Integer, String> sortedOccurrencePathList = new TreeMap<>();
		sortedOccurrencePathList.putAll(tempOccurrence);

		Iterator<?> iterator = sortedOccurrencePathList.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry mapElement = (Map.Entry)iterator.next();
			sOccurrencePath.add(String.valueOf(mapElement.getValue()));
		}
		return sOccurrencePath;
	}
}
