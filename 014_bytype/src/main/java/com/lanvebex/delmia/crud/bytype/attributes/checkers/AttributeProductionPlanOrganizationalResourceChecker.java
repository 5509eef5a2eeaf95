/*
 * Validates the organizationalResource attribute, which must be given as a map whose identifier
 * property holds a String. Only that attribute name is accepted as a key.
 * checkAttributeConceptualy unwraps the first value, checks that it is a map, then checks that
 * identifier is present and that it is a String. It returns at the first failure.
 */
package com.lanvebex.delmia.crud.bytype.attributes.checkers;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeProductionPlanOrganizationalResourceChecker extends DELMIACRUDAttrCheckerAdapter
{

	@SuppressWarnings("unchecked")
	@Override
	public Pair<Boolean, String> checkAttributeConceptualy(Context context, String attributeName,
			Map<String, List<Object>> attributes, DELMIACRUDProvidedVersions versions)
	{
		Map<String, Object> valueMap;
		try {
			// Only the first list element is examined. A value that is not a HashMap, such as a
			// plain String, lands in the catch and yields the shape error.
			valueMap = (HashMap<String, Object>)attributes.get(attributeName).get(0);
		} catch (ClassCastException cce) {
			return new Pair<Boolean, String>(false, "The input to organizationalResource should be a Map of String and Object containing properties of the organizational resource.");
		}
		// Presence and type are checked separately. A missing identifier and a present but
		// non-String one, such as identifier 42, therefore give distinct messages.
		if (!valueMap.containsKey("identifier")) {
			return new Pair<Boolean, String>(false, "The organizationalResource must contain \"identifier\" property. The current assignment is missing the \"identifier\" property.");
		}
		if (!(valueMap.get("identifier") instanceof String)) {
			return new Pair<Boolean, String>(false, "The \"identifier\" property must be String value. ");
		}
		return new Pair<Boolean, String>(true, "");
	}

	@Override
	public Pair<Boolean, String> isAttrKeyValid(Context context, DELMIACRUDProvidedVersions DELMIACRUDProvidedVersions, String CCSTypeName, String attributeName)
	{
		// The comparison ignores case, so "OrganizationalResource" passes. Any other name fails
		// with "Invalid attribute".
		if (attributeName.equalsIgnoreCase("organizationalResource"))
		{
			return new Pair<Boolean, String>(true, "");
		}
		else
			return new Pair<Boolean, String>(false, "Invalid attribute");
	}

}
