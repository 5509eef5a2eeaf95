/*
 * Collects the problems found while answering a work order request and renders them as a JSON
 * array of error objects. Callers register invalid physical IDs, invalid attribute names,
 * attribute creation exceptions and dynamic mask exceptions through the add methods, and test
 * whether anything was recorded with hasError. They then call getJSONArray, which emits one object
 * per entry in that category order. Each object carries an errorType from GetWorkOrderErrorType,
 * the offending id or attribute, and a problemDetails text.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.HashSet;

public class GetWorkOrderError {

	/**
	 * Keeps insertion order and duplicates, so the same ID added twice is reported twice.
	 */
	private ArrayList<String> invalidPhysicalId = new ArrayList<>();
	/**
	 * A set, so repeated names are reported once and in no fixed order; getJSONArray also uses it
	 * to suppress matching creation exceptions.
	 */
	private HashSet<String> invalidAttributes = new HashSet<>();
	private ArrayList<CreateAttributeException> attributeCreationExceptions = new ArrayList<>();
	private ArrayList<DynamicMaskAttributeException> dynamicMaskAttributeExceptions = new ArrayList<>();

	private static final String KEY_ERROR_TYPE = "errorType";
	private static final String KEY_PROBLEM_DETAILS = "problemDetails";
	private static final String KEY_ID = "id";
	private static final String KEY_ATTRIBUTE = "attribute";
	private static final String KEY_SOURCEOBJECTID = "sourceObjectId";

	public void addInvalidPhysicalId(String id) {
		 invalidPhysicalId.add(id);
	}
	
	public boolean hasInvalidPhysicalId() {
		return (invalidPhysicalId.size() > 0) ? true : false;
	}
		
	public JsonArrayBuilder getJSONArray() {
		JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
		for (String id : this.invalidPhysicalId) {
			JsonObjectBuilder errorJsonObjectBuilder = Json.createObjectBuilder();
			errorJsonObjectBuilder.add(KEY_ERROR_TYPE, GetWorkOrderErrorType.INVALID_ID.toString());
			errorJsonObjectBuilder.add(KEY_ID, id);
			errorJsonObjectBuilder.add(KEY_PROBLEM_DETAILS, "The mentioned physical ID does not exist in database or not indexed.");
			jsonArrayBuilder.add(errorJsonObjectBuilder);
		}
		for (String attr : this.invalidAttributes) {
			JsonObjectBuilder errorJsonObjectBuilder = Json.createObjectBuilder();
			errorJsonObjectBuilder.add(KEY_ERROR_TYPE, GetWorkOrderErrorType.INVALID_ATTRIBUTE.toString());
			errorJsonObjectBuilder.add(KEY_ATTRIBUTE, attr);
			errorJsonObjectBuilder.add(KEY_PROBLEM_DETAILS, "The mentioned attribute name is invalid and does not exists in the CloudView index.");
			jsonArrayBuilder.add(errorJsonObjectBuilder);
		}
		// The suppression lookup only matches when invalid attribute names were stored lowercased
		// and encoded the same way, e.g. a creation exception for "My_Attr" is checked as
		// "my_95_attr".
		for (CreateAttributeException createAttributeException : attributeCreationExceptions) {
			//Don't add attribute creation exception if this is already reported as an invalid attribute
			if (!invalidAttributes.contains(encodeAscii3DSStyle(createAttributeException.getAttributeName().toLowerCase()))) {
				JsonObjectBuilder errorJsonObjectBuilder = Json.createObjectBuilder();
				errorJsonObjectBuilder.add(KEY_ERROR_TYPE, getErrorType(createAttributeException).toString());
				// Reported as objectName.attributeName, unlike the bare name used for invalid
				// attributes.
				errorJsonObjectBuilder.add(KEY_ATTRIBUTE, createAttributeException.getObjectName() + "." + createAttributeException.getAttributeName());
				if (createAttributeException instanceof CreateAttributeErrorException) {
					CreateAttributeErrorException c = (CreateAttributeErrorException) createAttributeException;
					// The key is written only when a source id exists, since the JSON builder does
					// not accept a null string value.
					if (c.getSourceObjectId() != null) {
						errorJsonObjectBuilder.add(KEY_SOURCEOBJECTID, c.getSourceObjectId());
					}
				}
				errorJsonObjectBuilder.add(KEY_PROBLEM_DETAILS, createAttributeException.getMessage());
				jsonArrayBuilder.add(errorJsonObjectBuilder);
			}		
		}		
		for (DynamicMaskAttributeException dynamicMaskAttributeException : dynamicMaskAttributeExceptions) {
			JsonObjectBuilder errorJsonObjectBuilder = Json.createObjectBuilder();
			errorJsonObjectBuilder.add(KEY_ERROR_TYPE, GetWorkOrderErrorType.DYNAMIC_MASK_ATTRIBUTE_WARNING.toString());
			errorJsonObjectBuilder.add(KEY_ATTRIBUTE, dynamicMaskAttributeException.getObjectName() + "." + dynamicMaskAttributeException.getAttributeName());
			errorJsonObjectBuilder.add(KEY_PROBLEM_DETAILS, dynamicMaskAttributeException.getMessage());	
			jsonArrayBuilder.add(errorJsonObjectBuilder);
		}			
		return jsonArrayBuilder;
	}

	/**
	 * Underscores must be replaced first, otherwise the underscores introduced by the later
	 * replacements would be escaped again, turning "a.b" into "a_95_46_95_b" instead of "a_46_b".
	 */
	private String encodeAscii3DSStyle(String name) {
		return name
			.replace("_", "_95_")
			.replace(".", "_46_")
			.replace(":", "_58_");
	}
	
	/**
	 * Chooses the error type from the exception's runtime class, checking the warning class first;
	 * any other subtype yields null.
	 */
	private GetWorkOrderErrorType getErrorType(CreateAttributeException caex) {
		//If caex is an subclass of CreateAttributeWarningException then return ATTRIBUTE_CREATION_WARNING
		if (caex instanceof CreateAttributeWarningException) {
			return GetWorkOrderErrorType.ATTRIBUTE_CREATION_WARNING;
		} else if (caex instanceof CreateAttributeErrorException) {
			//If caex is an subclass of CreateAttributeErrorException then return ATTRIBUTE_CREATION_ERROR
			return GetWorkOrderErrorType.ATTRIBUTE_CREATION_ERROR;
		}
		return null;		
	}
	
	public void addInvalidAttributes(String str) {
		invalidAttributes.add(str);
	}
	
	public boolean hasInvalidAttributes() {
		return (invalidAttributes.size() > 0) ? true : false;
	}
	
	public void addAttributeCreationException(CreateAttributeException e) {
		attributeCreationExceptions.add(e);
	}

	public boolean hasAttributeCreationException() {
		return (attributeCreationExceptions.size() > 0) ? true : false;
	}
	
	public void addDynamicMaskAttributeException(DynamicMaskAttributeException e) {
		dynamicMaskAttributeExceptions.add(e);
	}

	public boolean hasDynamicMaskAttributeException() {
		return (dynamicMaskAttributeExceptions.size() > 0) ? true : false;
	}


	/**
	 * True as soon as any one of the four categories holds an entry.
	 */
	public boolean hasError() {
		return (hasInvalidPhysicalId() || hasInvalidAttributes() || hasAttributeCreationException() || hasDynamicMaskAttributeException()) ? true : false;
	}

}
