package com.lanvebex.delmia.crud.workorder.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.crud.workorder.utils.TimeConstraintCategory;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * There are quite a number of things to check:
 * 1. The flowType must contain a "type" property, and its value must be valid
 * 2. Cannot set Flow Type during Update, Flow Type can only be set during Create
 * 3. When Flow Type is of value "good", returnCode must not be specified
 * 4. maximumRetries may only be specified when Flow Type is of value "failed", and must be an integer
 */
public class AttributeTimeConstraintFlowTypeChecker extends DELMIACRUDAttrCheckerAdapter{
	
	public SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrConcKeys,
			Map<String, List<Object>> attrs, DELCRUDDeclTypeInfoItf declAttrInfoHnd,
			DELCRUDCorpusResultItf corpusResult) {
		for(String attrCKey : attrConcKeys) {
			// The action is read from the same attrs map and checked before the value. Any action
			// other than Create fails, even when the flowType itself would be valid.
			String action = attrs.get(DELCRUDConceptualKeys.MandKey.ACTION.toString()).get(0).toString();
			if(!action.equals(DELCRUDAction.Create.toString())) {
				return new SimpleImmutableEntry<Boolean, String>(false, "Setting flowType of time constraint should only be done during creation, and cannot be done during update.");
			} else {
				HashMap<String, Object> flowTypeMap; // example: { returnCode, type, maximumRetries }
				
				//Check that flowType contains all the necessary properties (in this case, we only care about "type" value)
				try {
					// Only index 0 is used, and it must be a HashMap or a subclass.
					flowTypeMap = (HashMap) attrs.get(attrCKey).get(0);
				} catch (ClassCastException e) {
					return new SimpleImmutableEntry<Boolean, String>(false, "The input to flowType"
							+ " should be a Map of String and Object containing properties of the flow type.");
				}
				if(!flowTypeMap.containsKey("type")) {
					return new SimpleImmutableEntry<Boolean, String>(false, "The flowType must contain \"type\""
							+ " property. The current assignment is missing the \"type\" property.");
				}
				
				//by now, the type should be there, but may not be valid so check it
				String typeString = String.valueOf(flowTypeMap.get("type"));
				TimeConstraintCategory type;
				try {
					// The type text must equal a TimeConstraintCategory constant name exactly.
					type = TimeConstraintCategory.valueOf(typeString);
				} catch(IllegalArgumentException | NullPointerException e) {
					return new SimpleImmutableEntry<Boolean, String>(false, "The time constraint's flowType value \"" + typeString + "\" is invalid. "
							+ "It must be one of the values listed here: " + Arrays.toString(TimeConstraintCategory.values()));
				}
				
				// returnCode is refused only for Good; every other category may carry it.
				if(flowTypeMap.containsKey("returnCode") && type.equals(TimeConstraintCategory.Good)) {
					return new SimpleImmutableEntry<Boolean, String>(false, "Time constraint's returnCode should only be set for non-good time constraints.");
				}
				
				// maximumRetries is allowed only with Failed and must parse as an int. For example
				// "3" passes, but "3.5" or "2147483648" (past Integer.MAX_VALUE) fail with
				// NumberFormatException.
				if(flowTypeMap.containsKey("maximumRetries")) {
					if(type.equals(TimeConstraintCategory.Failed)) {
						String maximumRetriesString = null;
						try {
							maximumRetriesString = flowTypeMap.get("maximumRetries").toString();
							Integer.valueOf(maximumRetriesString);
						} catch (NumberFormatException | NullPointerException e) {
							return new SimpleImmutableEntry<Boolean, String>(false, "The maximumRetries property must be an integer. Currently it's not a valid integer, the current value is: " + maximumRetriesString);
						}
					} else {
						return new SimpleImmutableEntry<Boolean, String>(false, "Time constraint's maximumRetries should only be set for \"failed\" time constraints.");
					}
				}
			}
		}
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
