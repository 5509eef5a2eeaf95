/*
 * Builds the result object for a data collect specification and reshapes three of its attributes.
 * The base constructor first copies the mask's attributes from the entry. updateAttributes then
 * works on those copies in place. It replaces the typeMagnitudeUnitFormat string with its inner
 * JSON object minus empty and null entries. It rewraps targetValuesMngt as a JSON value. It fills
 * possibleValues from whichever possible-values list the entry holds.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GetWorkOrderResultDataCollectSpecification extends GetWorkOrderResultObject {

	public GetWorkOrderResultDataCollectSpecification(Mask mask, ObjectEntry entry, List<CreateAttributeException> exceptions) {
		super(LogicalObject.SPECIFICATION, mask, entry, exceptions);
		// This must follow super: getAttributeByLogicalName only finds attributes that the base
		// constructor already copied, so an earlier call would change nothing.
		updateAttributes(mask,entry);
	}
	
	public void updateAttributes(Mask mask, ObjectEntry entry) {
		//Reorganize representation for typemagnitudeUnitFormat attribute and remove empty/null attributes
		GetWorkOrderResultAttribute attrFormat = getAttributeByLogicalName("typeMagnitudeUnitFormat");
		if ( attrFormat !=null ) { 
			JsonObject jsonFormat = JsonUtil.stringToJsonObject(attrFormat.getValue());	
			if ( jsonFormat != null ) {
				// Only the inner object is kept, so the outer wrapper key is gone. For example
				// {"TypeMagnitudeUnitFormat":{"unit":"","mag":3,"x":null}} becomes {"mag":3}.
				JsonObject typeMagJSONValue = jsonFormat.getJsonObject("TypeMagnitudeUnitFormat");
				if ( typeMagJSONValue !=null ) {
					JsonObject jsonData = removeEmptyNullFromJsonObject(typeMagJSONValue);
					if ( jsonData != null ) {
						AttributeValueJson jsonVal = new AttributeValueJson(jsonData);
						attrFormat.setValue(jsonVal);
					}
				}
			}
			

		}

		//Reorganize representation for targetValuesMngt attribute
		GetWorkOrderResultAttribute attrMngt = 
				getAttributeByLogicalName("targetValuesMngt");
		if ( attrMngt!=null ) {
			// The parsed content is kept as is; only the stored value is replaced by an
			// AttributeValueJson built from it. A value that does not parse leaves the attribute
			// untouched.
			JsonObject oldJson = JsonUtil.stringToJsonObject(attrMngt.getValue());
			if ( oldJson !=null ) {
				JsonObject jsonData = JsonUtil.stringToJsonObject(attrMngt.getValue());
				if ( jsonData != null ) {
					AttributeValueJson jsonVal = new AttributeValueJson(jsonData);
					attrMngt.setValue(jsonVal);
				}
			}
		}

		//set possible values attribute
		GetWorkOrderResultAttribute attr = 
				getAttributeByLogicalName("possibleValues");
		if ( attr != null ) {
			// The integer list takes precedence, even when it is empty but non-null. The text list
			// is consulted only when the integer list is null. If both are null, possibleValues
			// keeps its copied value.
			List<String> listIntValues = entry.getAttributeValueList("bo.DELExtTargetValuesInteger.V_PossibleValues");
			if ( listIntValues !=null ) {
				AttributeIntegerValueList vals = new AttributeIntegerValueList(listIntValues);
				attr.setValue(vals);
			} else {
				List<String> listStrValues = entry.getAttributeValueList("bo.DELExtTargetValuesText.V_PossibleValues");
				if ( listStrValues !=null ) {
					AttributeStringValueList vals = new AttributeStringValueList(listStrValues);
					attr.setValue(vals);					
				}
			}
		}
	}
	
	/**
	 * Keeps string entries that are not empty and all other non-null values. Empty strings and
	 * null values are dropped. Never returns null.
	 */
	private JsonObject removeEmptyNullFromJsonObject(JsonObject myJson) {
		JsonObjectBuilder builder = Json.createObjectBuilder();
		JsonObject jsonobj = null;
		try {
			Set<String> list = myJson.keySet();
			Iterator iter = list.iterator();
			while ( iter.hasNext() ) {
				String key = (String)iter.next();
				JsonValue val = myJson.get(key);
				// Only top-level entries are checked. Nested objects and arrays are added whole,
				// including any empty strings inside them.
				if ( val.getValueType() == JsonValue.ValueType.STRING ) {
					String strVal = ((JsonString)val).getString();
					if ( !strVal.isEmpty() ) {
						builder.add(key, strVal);
					}
				} else if ( val.getValueType() != JsonValue.ValueType.NULL ) {
					builder.add(key, val);
				}
			}
		} catch (Exception e) {
			// On an exception the entries added so far are kept, and the partly filled object is
			// still built and returned.
			e.printStackTrace();
		}
		jsonobj = builder.build();
		return jsonobj;
	}
	
	/**
	 * The attribute must exist. A missing name makes resAttr null, and getValue then throws
	 * NullPointerException.
	 */
	public JsonObject getJsonObjectFromAttribute(String logicalName) {
		GetWorkOrderResultAttribute resAttr = this.getAttributeByLogicalName(logicalName);
		String attrStr = resAttr.getValue();
		JsonObject jsonObj = JsonUtil.stringToJsonObject(attrStr);
		return jsonObj;
	}
	

}
