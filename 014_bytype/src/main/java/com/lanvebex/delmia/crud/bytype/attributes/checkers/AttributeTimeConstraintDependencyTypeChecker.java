/*
 * Validates a time constraint's dependencyType by requiring the first value of the attribute to
 * name a TimeConstraintDependencyType constant. Any attribute key is accepted. On failure the
 * message lists every allowed constant.
 */
package com.lanvebex.delmia.crud.bytype.attributes.checkers;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.bytype.utils.TimeConstraintDependencyType;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeTimeConstraintDependencyTypeChecker extends DELMIACRUDAttrCheckerAdapter
{

	@SuppressWarnings("java:S1166")
	@Override
	public Pair<Boolean, String> checkAttributeConceptualy(Context context, String attributeName,
			Map<String, List<Object>> attributes, DELMIACRUDProvidedVersions versions)
	{
		// String.valueOf turns a null first element into the text "null". That text then fails
		// valueOf and is reported as invalid instead of throwing here.
		final String value = String.valueOf(attributes.get(attributeName).get(0));
		try {
			// The result is discarded. Only the case-sensitive name match matters, and a mismatch
			// is caught below.
			TimeConstraintDependencyType.valueOf(value);
		} catch (IllegalArgumentException | NullPointerException e) {
			return new Pair<Boolean, String>(false, "The time constraint's dependencyType value \""+value+"\" is invalid. It must be one of the values listed here: "+Arrays.toString(TimeConstraintDependencyType.values()));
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
