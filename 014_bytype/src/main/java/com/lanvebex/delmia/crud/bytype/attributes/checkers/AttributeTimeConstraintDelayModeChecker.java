/*
 * Validates a time constraint's delay mode by requiring the first value of the attribute to name a
 * TimeConstraintDelayMode constant. Any attribute key is accepted. On failure the message lists
 * every allowed constant.
 */
package com.lanvebex.delmia.crud.bytype.attributes.checkers;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.bytype.utils.TimeConstraintDelayMode;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeTimeConstraintDelayModeChecker extends DELMIACRUDAttrCheckerAdapter
{

	@SuppressWarnings("java:S1166")
	@Override
	public Pair<Boolean, String> checkAttributeConceptualy(Context context, String attributeName,
			Map<String, List<Object>> attributes, DELMIACRUDProvidedVersions versions)
	{
		// toString on the raw value means non-text input, such as a number, is matched by its text
		// form.
		final String value = attributes.get(attributeName).get(0).toString();
		try {
			// valueOf is called only for its exception. It matches constant names exactly and
			// case-sensitively, so a value that differs only in letter case is rejected.
			TimeConstraintDelayMode.valueOf(value);	
		} catch (IllegalArgumentException | NullPointerException e) {
			return new Pair<Boolean, String>(false, "The time constraint's delay mode value \""+value+"\" is invalid. It must be one of the values listed here: "+Arrays.toString(TimeConstraintDelayMode.values()));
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
