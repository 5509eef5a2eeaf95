/*
 * Converts enterprise-extension attribute definitions and object values into JSON, and copies
 * client-supplied extension attribute groups into a CRUD attribute map. Definitions come from the
 * shared dictionary handle, which lists an interface's attributes and their properties. Values are
 * read from an object only after an MQL query confirms the object carries that interface, and each
 * value is then converted according to the attribute's type code. The two CRUD helpers take either
 * a plain Map or a JSON payload keyed by extension name. They resolve each name to a business type
 * and add each inner attribute under the key beType.attrName.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.federated_search.utils.StringUtils;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicPropertyItf;
import com.lanvebex.platform.model.services.util.Pair;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;

import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Attribute;
import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class EnterpriseAttributesUtil {
	/**
	 * Created once when the class loads and shared by both reading methods, so every dictionary
	 * lookup goes through this one instance.
	 */
	private static IPLMDictionaryPublicItf _dico = (new IPLMDictionaryPublicFactory()).getDictionary();

	/**
	 * Builds one JSON object per attribute declared on the named extension. Each object combines
	 * direct attribute getters with flags taken from the attribute's property list. Dictionary
	 * failures surface as MatrixException.
	 */
	public static List<ENOXJsonObjectBuilder> getEnterpriseAttributeDefinition(matrix.db.Context context, String enterpriseExtension) throws MatrixException {
		List<IPLMDictionaryPublicAttributeItf> attributes = _dico.getInterface(context, enterpriseExtension).getAttributes(context, false);
		List<ENOXJsonObjectBuilder> attList = new ArrayList<>();
		for (IPLMDictionaryPublicAttributeItf attribute : attributes) {
			Map<String, Object> attDef = new HashMap<>();
			attDef.put("name", attribute.getName());
			attDef.put("fullName", attribute.getFullName(context));
			attDef.put("nlsName", attribute.getNLSValue(context, ""));
			attDef.put("type", attribute.getPrimitive(context));
			attDef.put("maxLength", attribute.getMaxLength(context));
			attDef.put("defaultValue",  attribute.getDefaultValue(context));
			attDef.put("multiValuated", attribute.isMultiValuated(context));
			attDef.put("multiLine", attribute.isMultiline(context));
			attDef.put("hasAuthValues", attribute.hasRangeDefined(context));
			// A null authorized-values list is replaced by an empty list, so join always receives
			// a list and the field becomes an empty joined string.
			attDef.put("listOfAuthValues", StringUtils.join(",", attribute.getAuthorizedValues(context) != null ? attribute.getAuthorizedValues(context) : new ArrayList<>()));
			attDef.put("resetWhenDuplicate", attribute.isResetOnCloning(context));
			attDef.put("resetWhenRevision", attribute.isResetOnRevision(context));
			attDef.put("dimension", attribute.getDimension(context));
			attDef.put("preferredUnit", attribute.getPreferredUnit(context));
			List<IPLMDictionaryPublicPropertyItf> props = (List<IPLMDictionaryPublicPropertyItf>) (List) attribute.getProperties(context);
			// Property names match case-insensitively. For example, Mandatory=Yes gives mandatory
			// true and Mandatory=No gives false; for Indexation and V6Exportable only the value
			// TRUE, in any case, counts as true. If a property appears twice, the later one wins.
			for (IPLMDictionaryPublicPropertyItf prop : props) {				
				if (prop.getPropertyName().equalsIgnoreCase("Indexation")) {
					attDef.put("indexed", prop.getPropertyValue().equalsIgnoreCase("TRUE"));
				}
				if (prop.getPropertyName().equalsIgnoreCase("Mandatory")) {
					attDef.put("mandatory", prop.getPropertyValue().equalsIgnoreCase("Yes"));
				}
				if (prop.getPropertyName().equalsIgnoreCase("CustoUserAccess")) {
					attDef.put("readOnly", prop.getPropertyValue().equalsIgnoreCase("ReadOnly"));
				}
				if (prop.getPropertyName().equalsIgnoreCase("SIXW")) {
					attDef.put("sixWTag", prop.getPropertyValue());
				}
				if (prop.getPropertyName().equalsIgnoreCase("V6Exportable")) {
					attDef.put("exportIn3DXML", prop.getPropertyValue().equalsIgnoreCase("TRUE"));
				}
			}
			// Attributes lacking any of the five properties still get every key, with false or an
			// empty 6W tag as the default, so all output objects have the same set of keys.
			if (!attDef.containsKey("indexed"))
				attDef.put("indexed", false);
			if (!attDef.containsKey("mandatory"))
				attDef.put("mandatory", false);
			if (!attDef.containsKey("readOnly"))
				attDef.put("readOnly", false);
			if (!attDef.containsKey("sixWTag"))
				attDef.put("sixWTag", "");
			if (!attDef.containsKey("exportIn3DXML"))
				attDef.put("exportIn3DXML", false);

			attList.add(new ENOXJsonObjectBuilder(attDef));
		}
		return attList;


	}
	
	/**
	 * Returns null when the object lacks the interface or the interface declares no attributes.
	 * Otherwise it returns a JSON object that maps each short attribute name to a value converted
	 * by type code.
	 */
	public static ENOXJsonObjectBuilder getEnterpriseAttributeForInterface(matrix.db.Context context, String objectId, String enterpriseExtension) throws Exception {
		if(!checkInterfaceExistsOnID(context, objectId, enterpriseExtension))
			return null;
		ENOXJsonObjectBuilder attAssObjectBuilder = new ENOXJsonObjectBuilder();
		//retrieve attributes definition from interface
		List<IPLMDictionaryPublicAttributeItf> attributes = _dico.getInterface(context, enterpriseExtension).getAttributes(context, false);
		if(attributes.size() == 0) return null;
		// Selectables are qualified by extension: an attribute Cost on extension Ext is requested
		// as Ext.Cost.
		StringList slAttrs = new StringList();
		for (IPLMDictionaryPublicAttributeItf attributeItf : attributes) {
			slAttrs.add(enterpriseExtension+"."+attributeItf.getName());
		}
		
		//get actual values for entreprise attributes for object
		DomainObject domObj = DomainObject.newInstance(context, objectId);		
		matrix.db.AttributeList attributeList = domObj.getAttributes(context, slAttrs);
		Iterator<Attribute> itr = attributeList.iterator();
		
		//check if attribute has values and set them into corresponding Json object :

		while (itr.hasNext()) {
			Attribute attr = itr.next();
			String key = attr.getName();
			short type = attr.getType();
			boolean isMulti = attr.isMultiVal();
			// Strips the extension prefix so JSON keys are short names; for example, Ext.Cost
			// becomes Cost.
			key = key.replace(enterpriseExtension + ".", "");
	        // The type code only decides how the text is converted. Codes 1 and 4, and any
	        // unlisted code, keep strings; 2 parses int, 3 parses double and 5 parses boolean.
	        // Multi-valued attributes become JSON arrays of the converted values.
	        if(type == 1){
	        	if(isMulti){
	        		StringList attrValues = attr.getValueList();
	        		// An empty multi-value list is skipped, so that key is absent from the result
	        		// rather than mapped to an empty array.
	        		if (attrValues.isEmpty()) continue;
	        		ENOXJsonArrayBuilder array = new ENOXJsonArrayBuilder();
	        		Iterator<String> itrValues = attrValues.iterator();
	        		while(itrValues.hasNext()){
	        			String attrValue = itrValues.next();
	        			array.add(attrValue);
	        		}
	        		attAssObjectBuilder.add(key,array);
	        	}
	        	else{
	        		attAssObjectBuilder.add(key,attr.getValue());
	        	}
	        }
	        else if(type == 2){
	        	if(isMulti){
	        		StringList attrValues = attr.getValueList();
	        		if (attrValues.isEmpty()) continue;
	        		ENOXJsonArrayBuilder array = new ENOXJsonArrayBuilder();
	        		Iterator<String> itrValues = attrValues.iterator();
	        		while(itrValues.hasNext()){
	        			String attrValue = itrValues.next();
	        			// Integer.parseInt throws NumberFormatException on non-numeric text,
	        			// including an empty string, here and in the single-value branch; the
	        			// exception leaves the method.
	        			int val = Integer.parseInt(attrValue);
	        			array.add(val);
	        		}
					attAssObjectBuilder.add(key,array);
	        	}
	        	else{
					int val = Integer.parseInt(attr.getValue());
					attAssObjectBuilder.add(key,val);
	        	}
	        }
	        else if(type == 5){
	        	if(isMulti){
	        		StringList attrValues = attr.getValueList();
	        		if (attrValues.isEmpty()) continue;
	        		ENOXJsonArrayBuilder array = new ENOXJsonArrayBuilder();
	        		Iterator<String> itrValues = attrValues.iterator();
	        		while(itrValues.hasNext()){
	        			String attrValue = itrValues.next();
	        			// Boolean.parseBoolean yields true only for "true" in any case; every
	        			// other text, empty included, becomes false.
	        			boolean val = Boolean.parseBoolean(attrValue);
	        			array.add(val);
	        		}
	        		attAssObjectBuilder.add(key,array);
	        	}
	        	else{
	        		boolean val = Boolean.parseBoolean(attr.getValue());
	        		attAssObjectBuilder.add(key,val);
	        	}
	        }
	        else if(type == 3){
	        	if(isMulti){
	        		StringList attrValues = attr.getValueList();
	        		if (attrValues.isEmpty()) continue;
	        		ENOXJsonArrayBuilder array = new ENOXJsonArrayBuilder();
	        		Iterator<String> itrValues = attrValues.iterator();
	        		while(itrValues.hasNext()){
	        			String attrValue = itrValues.next();
	        			// As in the int branch, Double.parseDouble throws on empty or non-numeric
	        			// text.
	        			double val = Double.parseDouble(attrValue);
	        			array.add(val);
	        		}
	        		attAssObjectBuilder.add(key,array);
	        	}
	        	else{
	        		double val = Double.parseDouble(attr.getValue());
	        		attAssObjectBuilder.add(key,val);
	        	}
	        }
	        else if(type == 4){
	        	if(isMulti){
	        		StringList attrValues = attr.getValueList();
	        		if (attrValues.isEmpty()) continue;
	        		ENOXJsonArrayBuilder array = new ENOXJsonArrayBuilder();
	        		Iterator<String> itrValues = attrValues.iterator();
	        		while(itrValues.hasNext()){
	        			String attrValue = itrValues.next();
	        			array.add(attrValue);
	        		}
	        		attAssObjectBuilder.add(key,array);
	        	}
	        	else{
					attAssObjectBuilder.add(key,attr.getValue());
	        	}
	        }
	        else{
				attAssObjectBuilder.add(key,attr.getValue());
	        }
		}
		return attAssObjectBuilder;
	}

	/**
	 * Asks the database through MQL whether the object has the named interface, passing the id and
	 * the interface[name] selectable as $1 and $2. Only a reply of TRUE, in any case, gives true.
	 * A null id or name returns false without running a query.
	 */
	private static boolean checkInterfaceExistsOnID(matrix.db.Context mxContext, String objectId, String extensionName) throws FrameworkException {
	    boolean flag = false;
	    if(objectId!= null && extensionName!= null){
	    	String command = "print bus $1 select $2 dump";
	    	String returnValue =  MqlUtil.mqlCommand(mxContext, command, new String[] { objectId, (new StringBuilder()).append("interface[")
	    				.append(extensionName).append("]").toString()});
	    	if("TRUE".equalsIgnoreCase(returnValue))
	    		flag = true;
	    }
	    return flag;
	}

	/**
	 * Moves extension attribute groups from attributesMap into attrMapForCRUD and reports success
	 * or an error message as a Pair. Null or empty input succeeds with an empty message. Keys that
	 * do not resolve to a known extension type stay in attributesMap untouched.
	 */
	public static Pair<Boolean, String> addEnterpriseAttributesToCRUDMapFromAttributesMap(Context context, Map<String, Object> attributesMap, Map<String, List<Object>> attrMapForCRUD) {
		if (attributesMap == null || attributesMap.isEmpty()) {
			return new Pair<>(true, "");
		}
		try {
			// Iterates over a copy of the key set because matched keys are removed from
			// attributesMap inside the loop. Removing entries while iterating the live key set
			// would throw ConcurrentModificationException.
			for (String enterpriseExt : (new HashSet<String>(attributesMap.keySet()))) {
				String beType = CRSMetaTypeUtil.getBETypeFromMetaType(context, enterpriseExt);
				if (beType == null || DELMIACRUD3DSpaceCommonServices.getExtensionFromString(context, beType) == null) {
					continue;
				}
				//Valid interface
				Object objEnterpriseAtt = attributesMap.get(enterpriseExt);
				// A resolved extension whose value is not a nested map ends the whole call with an
				// error naming that extension. Groups handled earlier stay added to the CRUD map
				// and removed from the input.
				if (!(objEnterpriseAtt instanceof Map)) {
					return new Pair<>(false, ERROR_STR_INVALID_ENTERPRISE_ATTR_VAL + enterpriseExt);
				}
				@SuppressWarnings("unchecked")
				Map<String, Object> enterpriseAtt = (Map<String, Object>) objEnterpriseAtt;
				for (Map.Entry<String, Object> entry: enterpriseAtt.entrySet()) {
					String enterpriseAttrName = entry.getKey();
					Object enterpriseAttrVal = entry.getValue();
					// Each inner key is qualified with the business type; for example, type T and
					// attribute Cost give T.Cost.
					CommonMiscUtil.addEntryToCRUDMap(attrMapForCRUD, beType + "." + enterpriseAttrName, enterpriseAttrVal);
				}
				attributesMap.remove(enterpriseExt);
			}

		} catch (Exception e) {
			// Any exception from resolution or insertion is reported through the Pair message
			// instead of being thrown to the caller.
			e.printStackTrace();
			return new Pair<>(false, e.getMessage());
		}
		return new Pair<>(true, "");

	}

	/**
	 * Prefix of the error message returned above; the offending extension name is appended
	 * directly after it.
	 */
	public static final String ERROR_STR_INVALID_ENTERPRISE_ATTR_VAL = "INVALID_ENTERPRISE_ATTR_VAL: ";

	/**
	 * Payload counterpart of the map-based method. It resolves keys through the corpus registry
	 * instead of CRSMetaTypeUtil, converts values with JsonUtil and leaves the payload unchanged.
	 * Nothing is returned, and exceptions propagate.
	 */
	public static void addEnterpriseAttributesToCRUDMapFromPayload(Context context, ENOXContext mxContext, JsonObject targetAttributesPayload, Map<String, List<Object>> attrMap4CRUD) throws Exception {
		if (targetAttributesPayload == null || targetAttributesPayload.isEmpty()) {
			return;
		}
		ENOCorpusRegistryManager corpusMgr = ENOCorpusRegistryManager.getRegistryManager();

		Set<Map.Entry<String,JsonValue>> targetAttrEntries = targetAttributesPayload.entrySet();
		for (Map.Entry<String,JsonValue> targetAttrEntry: targetAttrEntries) {			
			String enterpriseExt = targetAttrEntry.getKey();
			String beType = corpusMgr.getBETypeFromMetaType(mxContext, enterpriseExt);
			if (beType == null || DELMIACRUD3DSpaceCommonServices.getExtensionFromString(context, beType) == null) {
				continue;
			}
			JsonValue val = targetAttrEntry.getValue();
			// A resolved extension whose value is not a JSON object ends the method silently, so
			// the entries after it are not added.
			if (!(val instanceof JsonObject)) {
				return;
			}
			JsonObject jsonObjProp = (JsonObject)val;
			for (Map.Entry<String,JsonValue> prop : jsonObjProp.entrySet()) {
				String propName = prop.getKey();
				Object propValue = JsonUtil.convertJsonValueToObject( prop.getValue() );
				CommonMiscUtil.addEntryToCRUDMap(attrMap4CRUD, beType + "." + propName, propValue);
			}
		}

	}

}
