/*
 * Accepts every attribute key and every value: both checks return a success pair with an empty
 * message whatever the context, versions, type or input.
 */
package com.lanvebex.delmia.crud.services.attributes.checkers;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeDefaultChecker extends DELMIACRUDAttrCheckerAdapter {

	@Override
	public Pair<Boolean, String> isAttrKeyValid(Context ctx, DELMIACRUDProvidedVersions versions, String type, String key) {
		return new Pair<Boolean, String>(true, "") ;
	}

	@Override
	public Pair<Boolean, String> checkAttributeConceptualy(Context ctx, String conceptualAttribute, Map<String, List<Object>> value, DELMIACRUDProvidedVersions versions) {
		return new Pair<Boolean, String>(true, "");
	}
}
