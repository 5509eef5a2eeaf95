/*
 * Validates the flowType map of a time constraint. It is allowed only when the entry's action is
 * Create, and it must carry a type naming a TimeConstraintCategory. It may carry returnCode only
 * for categories other than Good, and maximumRetries only for Failed, where it must parse as an
 * int. The checks run in this order and the first failure is returned. Any attribute key is
 * accepted.
 */
package com.lanvebex.delmia.crud.bytype.attributes.checkers;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.bytype.utils.TimeConstraintCategory;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeTimeConstraintFlowTypeChecker extends DELMIACRUDAttrCheckerAdapter
{

	@SuppressWarnings({ "java:S1166", "unchecked" })
	@Override
	public Pair<Boolean, String> checkAttributeConceptualy(Context context, String attributeName,
			Map<String, List<Object>> attributes, DELMIACRUDProvidedVersions versions)
	{
		// Reads the first value of the conceptual action key and compares it exactly to "Create".
		// Any other action, including "create" in lower case, is rejected before the flowType
		// value is looked at.
		if (!attributes.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString()).get(0).toString().equals("Create"))
			return new Pair<Boolean, String>(false, "Setting flowType of time constraint should only be done during creation, and cannot be done during update.");

		Map<String, Object> valueMap;
		try {
			// Only the first list element is examined. A value that is not a HashMap lands in the
			// catch and yields the shape error.
			valueMap = (HashMap<String, Object>)attributes.get(attributeName).get(0);
		} catch (ClassCastException cce) {
			return new Pair<Boolean, String>(false, "The input to flowType should be a Map of String and Object containing properties of the flow type.");
		}
		if (!valueMap.containsKey("type")) {
			return new Pair<Boolean, String>(false, "The flowType must contain \"type\" property. The current assignment is missing the \"type\" property.");
		}
		// A null type value is kept as null, so valueOf's NullPointerException reports it as
		// invalid with the text "null".
		final String typeValue = valueMap.get("type") == null ? null : valueMap.get("type").toString();
		TimeConstraintCategory category;
		try {
			category = TimeConstraintCategory.valueOf(typeValue);
		} catch (IllegalArgumentException | NullPointerException e) {
			return new Pair<Boolean, String>(false, "The time constraint's flowType value \""+typeValue+"\" is invalid. It must be one of the values listed here: "+Arrays.toString(TimeConstraintCategory.values()));
		}
		// Only the presence of returnCode is checked, not its value, and it is rejected just for
		// the Good category.
		if (valueMap.containsKey("returnCode") && category.equals(TimeConstraintCategory.Good))
			return new Pair<Boolean, String>(false, "Time constraint's returnCode should only be set for non-good time constraints.");
		if (valueMap.containsKey("maximumRetries")) {
			// For example, type "Good" with maximumRetries 3 fails here, before the number is
			// parsed.
			if (!category.equals(TimeConstraintCategory.Failed))
				return new Pair<Boolean, String>(false, "Time constraint's maximumRetries should only be set for \"failed\" time constraints.");
			String retries = null;
			try {
				// A null value throws on toString and is reported as "null". Integer.valueOf
				// parses the text, so 3 and "3" pass, while "3.5" or a number beyond the int range
				// fails.
				retries = valueMap.get("maximumRetries").toString();
				Integer.valueOf(retries);
			} catch (NumberFormatException | NullPointerException npe) {
				return new Pair<Boolean, String>(false, "The maximumRetries property must be an integer. Currently it's not a valid integer, the current value is: "+retries);
			}
		}
		return new Pair<Boolean, String>(true, "");
	}

	@Override
	public Pair<Boolean, String> isAttrKeyValid(Context context, DELMIACRUDProvidedVersions DELMIACRUDProvidedVersions, String CCSTypeName, String attributeName)
	{
		// Every key passes, whatever the type name or versions.
		return new Pair<Boolean, String>(true, "");
	}

}
