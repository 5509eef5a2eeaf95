package com.lanvebex.delmia.ppr.nav.structure_view;

import com.lanvebex.delmia.ppr.nav.crs_utils.CRSMetaTypeUtil;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.xapps.maskinfra.ENOXField;
import com.lanvebex.enovia.xapps.maskinfra.ENOXMask;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.platform.restServices.DiscoveryServices;

import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class StructureViewHelper {
	private static final XLogger _logger = XLoggerFactory.getXLogger("StructureViewMaskDefinitionLog");
	private static final String _occ_view_separator = "/";

	/**
	 * totalItems and member are added to the object map.
	 * if replace_existing_value is false, and the key already exist, 
	 * totalItems and member in passed list objectsList are added to the existing key object
	 * @param domainObjectAsMap -- Target Map to added to
	 * @param keyToAdd -- Key to add to
	 * @param objectsList -- object list to be added
	 * @param replace_existing_value -- if false, member in objectsList is added to the existing key object
	 */
	@SuppressWarnings("unchecked")
	public static void addTotalItemsMemberArrayToObjectMap(Map<String, Object> domainObjectAsMap, String keyToAdd, List<Object> objectsList, boolean replace_existing_value){
		// A null or empty list leaves the map untouched, even when replace_existing_value is true.
		if(objectsList == null || objectsList.isEmpty())return;
		try {
			List<Object> allMembers;
			int totalItems;
			Object valueOfKeyToAdd= domainObjectAsMap.get(keyToAdd);
			// Append mode with an existing List: that same list is reused and grown in place, and
			// its size becomes the starting count.
			if(!replace_existing_value && valueOfKeyToAdd != null && valueOfKeyToAdd instanceof List){
				allMembers = (List<Object>)valueOfKeyToAdd;
				totalItems = allMembers.size();
			}else if(!replace_existing_value && valueOfKeyToAdd != null && valueOfKeyToAdd instanceof Map){
				Map<String, Object> valueOfKeyToAddMap = (Map<String, Object>)valueOfKeyToAdd;
				totalItems = (Integer)valueOfKeyToAddMap.get("totalItems");
				allMembers = (List<Object>) valueOfKeyToAddMap.get("member");
			}else{
				allMembers = new ArrayList<Object>();
				totalItems = 0;
			}	
			// For example, an existing {totalItems: 3, member: [a, b, c]} plus two objects gives
			// totalItems 5 and five members.
			totalItems += objectsList.size();
			allMembers.addAll(objectsList);

			Map<String, Object> totalItemsMemberArrayMap = new HashMap<String, Object>();
			totalItemsMemberArrayMap.put("totalItems", totalItems);
			totalItemsMemberArrayMap.put("member", allMembers);
			// Always stores a fresh {totalItems, member} map, so an existing plain List value is
			// turned into this map shape.
			domainObjectAsMap.put(keyToAdd, totalItemsMemberArrayMap);
		} catch (Exception e) {  			_logger.catching(e);	}
	}

	/**
	 * totalItems and member are added to the object map.
	 * if key already exist, the existing member and this new "member" in passed list objectsList are added together into the "member" of key object 
	 * @param domainObjectAsMap
	 * @param keyToAdd
	 * @param objectsList
	 */
	public static void addTotalItemsMemberArrayToObjectMap(Map<String, Object> domainObjectAsMap, String keyToAdd, List<Object> objectsList){
		addTotalItemsMemberArrayToObjectMap(domainObjectAsMap, keyToAdd, objectsList, false);
	}

	/**
	 * value is added to the object map.
	 * if the key already exist, value is added to the existing key object, which becomes a list if it is not one yet.
	 * @param domainObjectAsMap -- Target Map to added to
	 * @param keyToAdd -- Key to add
	 * @param value -- Value to be added
	 */
	@SuppressWarnings("unchecked")
	public static void addNewItemsToObjectMap(Map<String, Object> domainObjectAsMap, String keyToAdd, Object value){
		if(value == null)return;
		try {
			Object valueOfKeyToAdd;
			List<Object> valueOfKeyToAddList;

			valueOfKeyToAdd = domainObjectAsMap.get(keyToAdd);
			// The first value is stored as given, and a List is stored by reference. A later add
			// then grows that caller's list in place.
			if(valueOfKeyToAdd == null){
				valueOfKeyToAdd = value;
			}else{
				if(valueOfKeyToAdd instanceof List){
					valueOfKeyToAddList = (List<Object>)valueOfKeyToAdd;
				}else{
					valueOfKeyToAddList = new ArrayList<Object>();
					valueOfKeyToAddList.add(valueOfKeyToAdd);
				}
				// A List value is flattened into the stored list rather than nested. For example,
				// existing "a" plus [b, c] gives [a, b, c].
				if(value instanceof List){
					valueOfKeyToAddList.addAll((List<Object>)value);
				}else{
					valueOfKeyToAddList.add(value);
				}
				valueOfKeyToAdd = valueOfKeyToAddList;
			}
			domainObjectAsMap.put(keyToAdd, valueOfKeyToAdd);
		} catch (Exception e) {  			_logger.catching(e);	}
	}

	/**
	 * Extract treeOrder value from objEntryAttr object.
	 * return null if use_treeOrder is false, treeOrder does not exist or its value cannot be parsed as Double;
	 * @param objEntryAttr
	 * @param use_treeOrder
	 * @return
	 */
	public static Double getTreeOrderValueFromObjectEntry(ObjectEntry objEntryAttr, boolean use_treeOrder){
		Double treeOrder_value = null;
		if(use_treeOrder && objEntryAttr.getAttributes().containsKey("treeOrder")){
			try{
				Object treeOrder_valueObj = objEntryAttr.getAttributeValue("treeOrder");
				// Only the first element of a list value is used, and an empty list is left as is
				// and so yields null.
				if(treeOrder_valueObj != null && treeOrder_valueObj instanceof List && !((List<?>)treeOrder_valueObj).isEmpty()){
					treeOrder_valueObj = ((List<?>)treeOrder_valueObj).get(0);
				}
				// Only String values are parsed, so any other type returns null. For example,
				// "2.5" gives 2.5, and "x" fails to parse and gives null.
				if(treeOrder_valueObj instanceof String){
					treeOrder_value = Double.parseDouble((String)treeOrder_valueObj);
				}
			}catch(Exception e){
				treeOrder_value = null;
			}
		}
		return treeOrder_value ;
	}


	/**
	 * getting all values from sortedMap and add the list
	 * @param listToAdd
	 * @param sortedMap
	 */
	public static void addSortedMapElementsToListMapOfObjects(List<Object> listToAdd, SortedMap<Double, Map<String, Object>>sortedMap){
		if(listToAdd==null)return;
		// Values are added in ascending key order and the keys are dropped.
		for (Map.Entry<Double, Map<String, Object>> entry : sortedMap.entrySet()) {
			listToAdd.add(entry.getValue());
		}
	}

	public static String getFieldKeyFromFieldName(Context ctx, String fieldName){
		String fieldKey = null;
		try{
			JsonObject field_obj = CRSMetaTypeUtil.getFieldDefinition(ctx, fieldName);
			JsonValue key_obj = field_obj.get("key");
			// Returns null when "key" is not a JSON string or the lookup throws.
			if(key_obj.getValueType() == JsonValue.ValueType.STRING){
				fieldKey = ((JsonString)key_obj).getString();
			}
		}catch(Exception e){ _logger.catching(e);	}
		return fieldKey;
	}
	
	public static String buildOccPath(String ... paths){
		// Null or empty segments are skipped without doubling the separator. For example, ("a",
		// null, "", "b") gives "a/b". If every segment is empty the result is "", while no
		// arguments at all give null.
		if(paths == null || paths.length <= 0)return null;
		String occPath = "";
		if(paths[0] != null && !paths[0].isEmpty())occPath = paths[0];
		for(int i = 1; i < paths.length; i++){
			if(paths[i] == null || paths[i].isEmpty())continue;
			if(!occPath.isEmpty())occPath +=_occ_view_separator;
			occPath += paths[i];
		}
		return occPath;
	}
	
	
	public static String getPublicURL(Context ctx){
		String webAppURL = null;
		try{
			// Returns null when discovery fails, so callers must handle a missing URL.
			webAppURL = DiscoveryServices.getPublicURL(ctx);
		}catch(Exception e){ _logger.debug("DiscoveryServices.getPublicURL() failed with message: "+e.getMessage());_logger.catching(e);	}
		return webAppURL;
	}

	/****** ENOXMask helpers ******/
	public static List<String> getFieldsListFromENOXMask(ENOXMask aENOXMask){
		List<String> fieldsList = new ArrayList<String>();
		List<ENOXField> enoXfieldsList = aENOXMask.getMaskFields();
		for(ENOXField eField: enoXfieldsList)fieldsList.add(eField.getFieldKey());
		return fieldsList;
	}
	
	@SuppressWarnings("unchecked")
	public static ENOXMask getENOXMaskObject(Context ctx, String maskName, List<String> fieldKeys){
		ENOXMask aENOXMask = null;
		try{
			ENOXJsonArrayBuilder maskAndFieldsBuilder = new ENOXJsonArrayBuilder();

			/**
			 * build maskAsMembers array
			 */
			if(maskName != null && !maskName.isEmpty()){
				List<JsonValue> maskAsMembers = CRSMetaTypeUtil.getMaskDictionary(ctx, maskName);
				maskAsMembers.forEach(x ->  maskAndFieldsBuilder.add(x));
			}

			/*
			 * build fieldsAsMembers array
			 */
			if(fieldKeys != null && !fieldKeys.isEmpty()){
				Map<String,JsonObject> fieldDictionary = CRSMetaTypeUtil.getFieldsDictionary(ctx, new HashSet<String>(fieldKeys));

				for(Map.Entry<String, JsonObject> fieldEntry: fieldDictionary.entrySet()){
					// Only definitions whose key was requested are kept.
					if(fieldKeys.contains(fieldEntry.getKey())){
						maskAndFieldsBuilder.add(fieldEntry.getValue());
					}
				}

			}

			aENOXMask = new ENOXMask(CRSMetaTypeUtil.getENOXContext(ctx), ENOXMiscTools.getJsonArray(maskAndFieldsBuilder), maskName);		
		}catch(Exception e){_logger.catching(e);	}
		return aENOXMask;
	}

	public static List<String> getTransformMethodAttrsToQuery(StructureViewMetaTypeField fieldObj){
		List<String> attrsToQuery = new ArrayList<String>();
		// Non-transformation fields give an empty list.
		if(fieldObj.isTransformationMethod()){
			if(fieldObj.getTransformationMethodInfo().getParameters()!= null && !fieldObj.getTransformationMethodInfo().getParameters().isEmpty()){
				attrsToQuery.addAll(fieldObj.getTransformationMethodInfo().getParameters());
			}
		}
		return attrsToQuery;
	}

	/**
	 * fetch all the data by invokeTransformationMethod
	 * @param ctx
	 * @param domainObjects
	 * @param mdInfo
	 */
	public static void fetchAllTransformationMethodData(Context ctx, Map<String, Map<String, Object>> domainObjects, MaskDefinitionMetaInfo mdInfo){
		// Each meta type's fields are processed in a separate pass.
		for(String metytype: mdInfo.getMapMetaTypesAndSelectables().keySet()){
			fetchAllTransformationMethodData(ctx, domainObjects, mdInfo.getStructureViewMetaType(metytype).getStructureViewMetaTypeFields());
		}
	}

	/**
	 * fetch all the transformation method data
	 * 	Call each transformation method only once.
	 *  Combine all non transformation attributes value to one attr call
	 * @param ctx
	 * @param domainObjects -- fetched domain objects
	 * @param fieldList -- mask fieldList
	 */
	public static void fetchAllTransformationMethodData(Context ctx, Map<String, Map<String, Object>> domainObjects, Map<String, StructureViewMetaTypeField> fieldList){
		_logger.entry(ctx, domainObjects, fieldList);
		try{
			
			Map<String, Map<String, Object>> attrs_add_to_domainObject = new HashMap<String, Map<String, Object>>();
			List<String> trans_fieldsList = new ArrayList<String>();
			
			// Phase one collects every parameter value before any method runs. As a result,
			// transformed values written in phase two are never read back as parameters in this
			// call.
			for(String field_name_it: fieldList.keySet()){
				StructureViewMetaTypeField sfieldobj = fieldList.get(field_name_it);
				if(!sfieldobj.isTransformationMethod())continue;
				trans_fieldsList.add(field_name_it);
				
				//store non transformation attributes value in attrs_add_to_domainObject
				for(String domainObjectKey : domainObjects.keySet()){
					for(String attr_it : sfieldobj.getTransformationMethodInfo().parameters.isEmpty() ? Collections.singletonList(sfieldobj.getFieldName()) : sfieldobj.getTransformationMethodInfo().parameters){
						// Null attribute values are skipped, so that object is simply absent from
						// the parameter's map.
						if(domainObjects.get(domainObjectKey).get(attr_it) == null)continue;
						Map<String, Object> attr_valuemap = attrs_add_to_domainObject.get(attr_it);
						if(attr_valuemap == null){
							attr_valuemap = new HashMap<String, Object>();
							attrs_add_to_domainObject.put(attr_it, attr_valuemap);
						}	
						// The map is keyed by parameter attribute, then by object key. It is
						// shared by all fields, so each attribute is collected once even when
						// several fields use it.
						attr_valuemap.put(domainObjectKey, domainObjects.get(domainObjectKey).get(attr_it));
					}
				}
			}
			
			for(String field_for_trans_method_it : trans_fieldsList){
				Map<String, Object> returnValue = StructureViewHelper.invokeTransformationMethod(ctx, field_for_trans_method_it, fieldList.get(field_for_trans_method_it), attrs_add_to_domainObject);
				if(returnValue == null || returnValue.isEmpty())continue;
				for(String obj_key_it : returnValue.keySet()){
					Map<String, Object> oneObj = domainObjects.get(obj_key_it);
					// Result keys that do not match a fetched object are ignored.
					if(oneObj == null)continue;
					oneObj.put(field_for_trans_method_it, returnValue.get(obj_key_it));
				}
			}
		}catch(Exception e){_logger.catching(e);	}
		_logger.exit(domainObjects);
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> invokeTransformationMethod(Context ctx, String field_name, StructureViewMetaTypeField field, Map<String, Map<String, Object>> values_added_to_domainObject){
		_logger.entry(ctx, field_name, field, values_added_to_domainObject);
		// The fallback result is the collected map under the field name. It is returned when the
		// method throws or returns a non-Map.
		Map<String, Object> returnValue = values_added_to_domainObject.get(field_name);
		try{
			StructureViewMetaTypeField.TransformationMethodInfo tmInfo = field.getTransformationMethodInfo();
			List<Object> paramList  = new ArrayList<>();
			
			// Argument order is the context first (if flagged), then one object-key map per
			// parameter in declared order. With no parameters, a single map for the field's own
			// name is passed.
			if(tmInfo.isContext)paramList.add(ctx);
			if(!tmInfo.parameters.isEmpty()){
				for (String param_it : tmInfo.parameters) {
					paramList.add(values_added_to_domainObject.get(param_it));
				}
			}else{
				paramList.add(values_added_to_domainObject.get(field.getFieldName()));
			}
			Object transformedValues = tmInfo.methodObj.invoke(tmInfo.classObj, paramList.toArray());
			if(transformedValues != null && transformedValues instanceof Map){
				return (Map<String, Object>)transformedValues;
			}
		}catch(Exception e){_logger.catching(e);	}
		_logger.exit(returnValue);
		return returnValue;
	}
	
}
