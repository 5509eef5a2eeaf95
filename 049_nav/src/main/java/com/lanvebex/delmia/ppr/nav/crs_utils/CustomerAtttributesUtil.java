/*
 * Copies the "customerAttributes" section of a request payload into a CRUD argument map, and
 * applies extension interfaces to types. Each nested object in that section names an interface,
 * and its fields become "interface.attribute" entries; plain values become entries under their own
 * name. Interfaces that are not deployed automatically are collected under the EXTENSIONS
 * authoring key. One method reads a Java map and reports problems through a Boolean/String pair;
 * the other reads a JSON object and throws. Both check an interface against the target type with
 * isInterfaceAllowedOnType.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.services.util.Pair;
import com.matrixone.apps.domain.DomainObject;

import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessInterface;
import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CustomerAtttributesUtil {
	private static final XLogger _log 		= XLoggerFactory.getXLogger("DELPPRCommonServicesLogger");

	public static final String CUSTOMER_ATTRIBUTES = "customerAttributes";

	/**
	 * Prefix of the message returned when an interface is unknown or not allowed on the type; the
	 * interface key follows it.
	 */
	public static final String ERROR_STR_INVALID_INTERFACE  = "INVALID_INTERFACE: ";
	
	/**
	 * Returns (true, "") when there is nothing to do or all entries were copied, and (false,
	 * message) otherwise. Example: {"Ext1":{"a":1},"b":2} on a type that Ext1 applies to yields
	 * entries "Ext1.a" -> 1 and "b" -> 2. It also yields EXTENSIONS ["Ext1"] if Ext1 is not an
	 * automatic-deployment interface. Values are passed on unconverted.
	 */
	public static Pair<Boolean, String> addCustomerAttributesToCRUDMapFromAttributesMap(Context iContext, Map<String, Object> payloadAttributes, Map<String, List<Object>> crudArgsMap, String type) throws Exception{
		_log.entry("Processing customer attributes for types: "+ type);
		_log.debug("Payload attributes map: "+payloadAttributes);

		// A missing section counts as success, not as an error.
		if( payloadAttributes == null || !payloadAttributes.containsKey(CUSTOMER_ATTRIBUTES)) return new Pair<Boolean, String>(true, "");
		
		Object customerAttributesOject = payloadAttributes.get(CUSTOMER_ATTRIBUTES);
		
		//Customer attributes should be received always as a JSON Object of type Map<String,Object>
		if(!(customerAttributesOject instanceof Map) ) {
			// Any non-map value, such as a string or a list, fails with an empty message.
			return new Pair<Boolean, String>(false, "");
		}
	
		try {
			// Unchecked cast: keys are assumed to be strings, and a different key type surfaces as
			// a ClassCastException caught below.
			Map<String,Object> customerAttributesMap = (Map<String,Object>)customerAttributesOject;
			List<Object> extensionInterfaceObjectNames 	= new ArrayList<Object>();
			
			for (Map.Entry<String, Object> attWithValue : customerAttributesMap.entrySet()){
				
				String customerAttributeKey	= attWithValue.getKey(); //Interface or Non modeled attribute name
				Object customerAttributeValue		= attWithValue.getValue();
				
				// A nested map marks an interface group; any other value is taken as a single
				// attribute.
				if(customerAttributeValue instanceof Map) {
					
					_log.debug("Processing for extension group : "+customerAttributeKey);
					
					//This is interface....even though it's jobject
					IPLMDictionaryPublicInterfaceItf  _interface	= DELMIACRUD3DSpaceCommonServices.getExtensionFromString(iContext, customerAttributeKey);
					
					// The name is recorded before the type check, but a failed check returns at
					// once, and the list is then never put into the map.
					if( null != _interface && !_interface.isAutomaticDeploymentInterface(iContext) ) {
						extensionInterfaceObjectNames.add(customerAttributeKey);  //Any non interface dont include into this...
					}
					
					//Let's check if the interface is known and valid on the type
					if(_interface == null || type == null || !isInterfaceAllowedOnType(iContext, _interface, type) ) {
						_log.debug(_interface +" interface not valid on type "+type);
						// When this failure is returned, entries added for earlier keys stay in
						// crudArgsMap, and the section is not removed from the payload.
						return  new Pair<Boolean, String>(false, ERROR_STR_INVALID_INTERFACE + customerAttributeKey);
					}
					
					//loop through values of this of customerAttributeValue
					for (Map.Entry<String, Object> attributeWithValue : ((Map<String,Object>)customerAttributeValue).entrySet()){
						
						String attName 		= attributeWithValue.getKey();
						Object newAttValue 	= attributeWithValue.getValue();
						
						// Key format "interface.attribute", e.g. "Ext1.a".
						CommonMiscUtil.addEntryToCRUDMap(crudArgsMap, customerAttributeKey+"."+attName, newAttValue);
					}
					
				}else { //Just an attribute
					
					CommonMiscUtil.addEntryToCRUDMap(crudArgsMap, customerAttributeKey, customerAttributeValue);
				}
			}
			
			//Send the specialized extension names
			crudArgsMap.put(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(), extensionInterfaceObjectNames);
			_log.debug("List of specialized extensions : "+extensionInterfaceObjectNames);
			// The section is removed only after success. A repeated call then finds nothing and
			// returns (true, "").
			payloadAttributes.remove(CUSTOMER_ATTRIBUTES);        	
		}
		catch (Exception e) {
			// Any exception, including one from the dictionary lookups, becomes a failure pair
			// carrying its message; the exit log is then skipped.
			return  new Pair<Boolean, String>(false, e.getMessage());
		}
		_log.exit("Processing customer attributes for types: "+ type);
		return  new Pair<Boolean, String>(true, "");
	}
	
	/**
	 * Same mapping from a JSON payload, with three differences: values are converted from JSON by
	 * JsonUtil, the payload is not modified, and failures are thrown. An interface name that does
	 * not resolve is not rejected. Its fields are still added as "key.attribute" entries, and it
	 * is left out of EXTENSIONS.
	 */
	public static void addCustomerAttributesToCRUDMapFromPayload(Context iContext,JsonObject payload, Map<String, List<Object>> crudArgsMap, String type) throws Exception{
		_log.info("CustomerAtttributesUtil::addCustomerAttributesToCRUDMapFromPayload");
		_log.entry(iContext,payload,crudArgsMap,type);

		if( payload == null || !payload.containsKey(CUSTOMER_ATTRIBUTES)) return;
		
		// getJsonObject throws ClassCastException when the section is not a JSON object.
		JsonObject customerAttributesJsonObject = payload.getJsonObject(CUSTOMER_ATTRIBUTES);

		_log.debug("Debug : customerAttributesJsonObject = {}", customerAttributesJsonObject.toString());
		List<Object> extensionInterfaceObjectNames 	= new ArrayList<Object>();
		
		for (Map.Entry<String, JsonValue> attWithValue : customerAttributesJsonObject.entrySet()){

			String customerAttributeKey 	= attWithValue.getKey(); //Interface or Non modeled attribute name
			JsonValue customerAttributeValue		= attWithValue.getValue();

			_log.debug("Debug : customerAttributeKey = {}", customerAttributeKey);
			_log.debug("Debug : customerAttributeValue = {}", customerAttributeValue.toString());
			if (customerAttributeValue instanceof JsonObject) {
					
				//This is interface....even though it's jobject
				IPLMDictionaryPublicInterfaceItf  _interface	= DELMIACRUD3DSpaceCommonServices.getExtensionFromString(iContext, customerAttributeKey);

				_log.debug("Debug : _interface = {}", _interface != null ? _interface.getName() : null);
					
				//It may be null....but as it's a custom attributes, let's try the part of the keys are
				//actual attributes
				
				_log.debug("Debug : _interface = {}", _interface != null ? _interface.isAutomaticDeploymentInterface(iContext) : null);
				
				if( null != _interface && !_interface.isAutomaticDeploymentInterface(iContext) ) {
					extensionInterfaceObjectNames.add(customerAttributeKey);  //Any non interface dont include into this...
				}
					
				//Let's check if the interface is valid
				if(_interface != null && type != null && !isInterfaceAllowedOnType(iContext, _interface, type) ) {
					// Only a resolved interface that the type does not accept fails, and the
					// exception message is the bare key.
					throw new Exception(customerAttributeKey);
				}
				
				_log.debug("Debug : customerAttributeValue = {}", customerAttributeValue);
				
				//loop through values of this of customerAttributeValue
				for (Map.Entry<String, JsonValue> attributeWithValue : ((JsonObject)customerAttributeValue).entrySet()){
					
					String attName	= attributeWithValue.getKey();
					Object newAttValue	= attributeWithValue.getValue();
					newAttValue = JsonUtil.convertJsonValueToObject((JsonValue) newAttValue);

					CommonMiscUtil.addEntryToCRUDMap(crudArgsMap, customerAttributeKey+"."+attName, newAttValue);
				}
			} else { //Just an attribute
				// Plain values are converted the same way as nested ones before being added.
				Object newAttValue = JsonUtil.convertJsonValueToObject(customerAttributeValue);
				CommonMiscUtil.addEntryToCRUDMap(crudArgsMap, customerAttributeKey, newAttValue);
			}
		}
		
		//Send the specialized extension names
		crudArgsMap.put(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(), extensionInterfaceObjectNames);
	}

	/**
	 * Items may be interface names or interface objects; anything else resolves to null. Returns
	 * true for an empty list or when every item was added. Returns false as soon as one item is
	 * unresolved, automatic, or already present, and the interfaces added before it stay in place.
	 */
	public static boolean addSpecializedExtensions(Context iContext, String type, List<Object> extensions) throws Exception {

		for (Object extension : extensions) {
			//Extension can be string or interfaceObject...
			IPLMDictionaryPublicInterfaceItf _interface = null;
			if( extension instanceof String) {
				_interface = DELMIACRUD3DSpaceCommonServices.getExtensionFromString(iContext, (String)extension);
			}else if( extension instanceof IPLMDictionaryPublicInterfaceItf) {
				_interface = (IPLMDictionaryPublicInterfaceItf) extension;
			}
			
			// An automatic-deployment interface, or one that CommonMiscUtil.hasExtension already
			// reports on the type, counts as a failure rather than being skipped.
			if( null != _interface && !_interface.isAutomaticDeploymentInterface(iContext) && !CommonMiscUtil.hasExtension(iContext, type, _interface.getName())) {
				BusinessInterface bInterface = new BusinessInterface(_interface.getName(), null);	
				DomainObject.newInstance(iContext, type).addBusinessInterface(iContext, bInterface);
			}else {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * True when the type equals, or per isaKindOf derives from, one of the types the interface
	 * declares through getTypes(iContext, true); false for an interface with no types. type must
	 * not be null, because type.equals is called on it; both callers test for null first.
	 */
	public static boolean isInterfaceAllowedOnType(Context iContext, IPLMDictionaryPublicInterfaceItf _interface, String type) throws Exception {
		boolean interfaceFound = false;
		// Raw cast so the returned list can be read as dictionary class items.
		List<IPLMDictionaryPublicClassItf> iPLMDictionaryPublicInterfaceItf = (List<IPLMDictionaryPublicClassItf>) (List) _interface.getTypes(iContext, true);
		for (IPLMDictionaryPublicClassItf iPLMDictionaryPublicClassItf : iPLMDictionaryPublicInterfaceItf) {

			String allowedBrType = iPLMDictionaryPublicClassItf.getName();

			// The loop stops at the first match.
			if(type.equals(allowedBrType) || DELMIACRUD3DSpaceCommonServices.isaKindOf(iContext, type, allowedBrType)) {
				interfaceFound = true;
				break;
			}
		}
		return interfaceFound;
	}
}
