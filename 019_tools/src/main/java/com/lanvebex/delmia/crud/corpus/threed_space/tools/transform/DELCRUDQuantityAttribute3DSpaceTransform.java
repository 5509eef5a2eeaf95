package com.lanvebex.delmia.crud.corpus.threed_space.tools.transform;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsQuantityChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Writes a metric value into the quantity attributes whose dimension type matches the item's
 * dimension type.
 */
public class DELCRUDQuantityAttribute3DSpaceTransform extends DELMIACRUDAttrTransformAdapter {

	/** Logger */
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
	
	/** KWE dictionary for metric access */
	private static IKweDictionary _kweDico = KweInterfacesServices.getKweDictionary();
	 
	/** 
	 *  Map which will take for key the name of an attribute of type Quantity/Measurement and for value the dimension (short/quantified) type of this attribute.
	 *  Shall be provided in sub-classes. 
	 */
	public Map<String, String> quantityAttributeNameDimTypeMap = new HashMap<String, String>();
	
	/**
	 * For each item, finds its dimension type, then stores the metric value under every quantity
	 * attribute of that type.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Map<String, List<Object>>> transformAttrs(List<String> itemList, Map<String, List<Object>> attrList, DELCRUDDeclTypesInfoGraphWrapperItf declGraphWrapperObj,
			DELCRUDCorpusResultItf clientResultObj) {
		
		Map<String, Map<String, List<Object>>> transformedAttrs = new HashMap<>();
		
		String magnitudeName = "";
		
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(clientResultObj.getContext());
		
		String action = DELCRUDInputDataUtility.getAction(attrList);
		
		for (String item : itemList) {
			Map<String, List<Object>> convertedValueToQuantityValue = new HashMap<>();
			// The first value under each item key must be a Map of the item's data.
			Map<String, Object> oneItem = (Map<String, Object>) attrList.get(item).get(0);
			String dimensionalType = null;
			
			// In case of modification get dimensional type from product object
			if(! action.equals(DELCRUDAction.Create.toString())) {
				
				// Get the 3DSpace object ID
				String envID = attrList.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
				// For non-create actions, every item reads the same object, the one under the ID
				// key in attrList.
				Set<String> instanceIdSet = new HashSet<>(Arrays.asList(envID));

				// Get the current values of the quantity attributes
				Map<String, Map<String, Object>> instanceAttrs = getProperties(context, instanceIdSet, new ArrayList<>(quantityAttributeNameDimTypeMap.keySet()));
				
				Map<String, Object> attrs = instanceAttrs.get(envID);
				// The first attribute with a non-empty string value decides the type. HashMap
				// order makes the choice unspecified when several are set. If none is set, the
				// type stays null, nothing matches, and the item gets an empty map.
				for (String attrName : quantityAttributeNameDimTypeMap.keySet()) {
					Object value = attrs.get(attrName);
					if(value != null && value instanceof String && ! ((String)value).isEmpty()) {
						dimensionalType = quantityAttributeNameDimTypeMap.get(attrName);
						break;
					}
				}
			}
			
			// In case of creation get dimensional type from input magnitude attribute
			else {
				Object magObj  = oneItem.get("magnitude");
				// On create, the type comes from the item's "magnitude" entry, and only a String
				// value counts.
				if(magObj != null && magObj instanceof String) {
					dimensionalType = magObj.toString();
				}
			}
			
			// Convert the value for each quantity attribute matching the dimensional type
			for (String attr : quantityAttributeNameDimTypeMap.keySet()) {
				// The comparison ignores case, so "length" matches "Length".
				if(quantityAttributeNameDimTypeMap.get(attr).equalsIgnoreCase(dimensionalType)) {
					
					String targetAttr = attr;
					
					// Get the metric value from quantity attribute value item
					Double metricValue = null;
					try {
						// The same value is read from the whole item for each matching attribute.
						// A failure is logged and that attribute is skipped.
						metricValue = DELCRUDCorpus3DSpaceToolsQuantityChecker.getDoubleValueFromQuantity(context, oneItem , Double.class);
					} catch (Exception e) {
						clogger.catching(e);
					}
					
					// if metric value = null, do nothing
					if(metricValue == null) continue;
					
					// add a new entry to the quantity attribute values map
					List<Object> tmpObjects = convertedValueToQuantityValue.getOrDefault(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(), attrList.get(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()));
					// The item's list from an earlier matching attribute, else the EXTENSIONS list from
					// attrList, is copied, so the caller's list is left unchanged and earlier prefixes
					// are kept. A new list is used when it is absent or empty.
					if (tmpObjects == null || tmpObjects.isEmpty()) {
						tmpObjects = new ArrayList<>();
					} else {
						tmpObjects = new ArrayList<>(tmpObjects);
					}
					// Adds the attribute name's prefix before the first dot, so "Ext.Height" adds
					// "Ext". Duplicates are not removed.
					tmpObjects.add(targetAttr.split("\\.")[0]);
					convertedValueToQuantityValue.put(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(), tmpObjects);			
					convertedValueToQuantityValue.put(targetAttr, Arrays.asList(metricValue));
				}
			}
			// Add item to the main result map
			transformedAttrs.put(item, convertedValueToQuantityValue);
		}	
		return transformedAttrs;
	}
	
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> itemList, Map<String, List<Object>> attrList, DELCRUDDeclTypesInfoGraphWrapperItf declGraphWrapperObj,
			DELCRUDCorpusResultItf clientResultObj) {
		
		Map<String, List<String>> transformedAttrKeys = new HashMap<>();
		
		// For each case/item/env in itemList entry in map with keys = list, values = list 
		for (String item : itemList) {
			// Every item is given all quantity attribute names, whichever one ends up being
			// written.
			transformedAttrKeys.put(item, new ArrayList<>(quantityAttributeNameDimTypeMap.keySet()));
		}
		
		return transformedAttrKeys;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> newToOldAttrMap, List<String> itemIdList, DELCRUDDeclTypesInfoGraphWrapperItf declGraphWrapperObj,
			DELCRUDCorpusResultItf clientResultObj) {
		
		Context context = getContext(clientResultObj);

		for (String newAttr : newToOldAttrMap.keySet()) {
			for (String oneItem : itemIdList) {
				// Get the current item attributes
				Map<String, Object> convertedValueToOldAttr = clientResultObj.getRefAttributes(oneItem);
				
				// Check first if the current item contains the new attribute value otherwise it will override pre populated values
				if (convertedValueToOldAttr == null || convertedValueToOldAttr.containsKey(newAttr)) {
					continue;
				}

				// The first old attribute that yields a map wins. The order follows HashMap
				// iteration.
				for (String oldAttr : quantityAttributeNameDimTypeMap.keySet()) {
					if (!convertedValueToOldAttr.containsKey(oldAttr)) {
						continue;
					}
					
					// if the quantity value is found we create the quantity value map
					Object quantityObjectValue = convertedValueToOldAttr.get(oldAttr);
					
					Map<String, Object> responseMap = buildQuantityResponseMap(context, oldAttr, quantityObjectValue);
					if (responseMap == null) {
						continue;
					}
					
					// we update the input values map with the computed one and exit the primary loop after the first found quantity value
					convertedValueToOldAttr.put(newAttr, responseMap);
					break;
				}
			}
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	
	/**
	 * Builds the quantity value map for the value of the given quantity attribute.
	 * The map holds the magnitude of the attribute under "magnitude", its MKS unit under "unit"
	 * and the value under "value" (a non-empty string value is parsed to a double).
	 * @param context
	 * @param oldAttrName
	 * @param quantityObjectValue
	 * @return Map<String, Object> simple formatted map, or null if the value is an empty string
	 */

	protected Map<String, Object> buildQuantityResponseMap(Context context, String oldAttrName, Object quantityObjectValue){
		// Only an empty string yields null. Null, numeric and non-empty string values go on to be
		// built.
		if (quantityObjectValue instanceof String && ((String)quantityObjectValue).isEmpty() && ! (quantityObjectValue instanceof Double) && ! (quantityObjectValue instanceof Integer))
			return null;
		
		Map<String, Object> responseMap = new LinkedHashMap<String, Object>();
		String magnitide = quantityAttributeNameDimTypeMap.get(oldAttrName);
		
		IKweMagnitude kweMag = _kweDico.findMagnitude(context, magnitide);
		// Fall back to the Mass magnitude when Weight is not found
		if (kweMag == null && magnitide.equals("Weight")) {
			kweMag = _kweDico.findMagnitude(context, "Mass");
		}
		
		IKweUnit kweUnit = null; 
		
		kweUnit = kweMag != null ? kweMag.getMKSUnit () : null; 
		
		// An unknown magnitude or unit gives an empty unit name, so "unit" is always put.
		String siUnit = kweUnit != null ? kweUnit.getName () : "" ;
		Object mKSValue = quantityObjectValue;
		// A non-empty string is parsed, so "2.5" becomes the Double 2.5. Non-numeric text throws
		// NumberFormatException to the caller, and other values are stored as they are.
		if(quantityObjectValue instanceof String && !((String)quantityObjectValue).isEmpty()) {
			mKSValue = Double.parseDouble ((String) quantityObjectValue) ;
		}

		if(magnitide != null)
			responseMap.put("magnitude", magnitide);
		if(siUnit != null)
			responseMap.put("unit", siUnit);
		responseMap.put("value", mKSValue);
		
		return responseMap ;
	}
	/**
	 * @param clientResultObj
	 * @return Context
	 */
	protected Context getContext(DELCRUDCorpusResultItf clientResultObj) {
		return DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(clientResultObj.getContext());
	}
	
	/**
     * Get the MKS unit from magnitude name
     * 
     * @param context
     * @param magnitudeName
     * @return
     */
	public static String getMKSUnitFromMagnitude(Context context, String magnitudeName) {
		IKweMagnitude magnitude = null;
		IKweUnit unit = null;
		String unitName = null;
		try {
			magnitude = _kweDico.findMagnitude(context, magnitudeName);
			unit = magnitude != null ? magnitude.getMKSUnit () : null; 
			unitName = unit != null ? unit.getName () : "" ;
		}catch (Exception e) {
			clogger.catching(e);
		}
		
		
		return unitName;
	}
	
	/**
	 * Returns null for a null value. The LinkedHashMap keeps key order magnitude, unit, value,
	 * displayUnit, and displayUnit is added only when siUnit is non-null.
	 */
	public static Map<String, Object> buildQuantityResponseMap(String magnitude, String siUnit, Object mKSValue, String displayUnit){
		if(mKSValue == null)
			return null;
		
		Map<String, Object> responseMap = new LinkedHashMap<String, Object>();
		
		if(magnitude != null)
			responseMap.put("magnitude", magnitude);
		if(siUnit != null)
			responseMap.put("unit", siUnit);
		responseMap.put("value", mKSValue);
		
		if(siUnit != null)
			responseMap.put("displayUnit", displayUnit);
		
		return responseMap ;
	}
	
	/**
	 * Overridable point for reading the current attribute values of the given objects, keyed by
	 * object ID.
	 */
	protected Map<String, Map<String, Object>> getProperties(Context context, Set<String> instanceIdSet, List<String> attrNamesList) {
		return DELMIACRUD3DSpaceCommonServices.getProperties(context, instanceIdSet, attrNamesList);
	}

}
