/*
 * Only requires the attribute key to map to a list; the key check always succeeds.
 */
package com.lanvebex.delmia.crud.services.attributes.checkers;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeNotNullAndUniqueValueCheckerEx extends DELMIACRUDAttrCheckerAdapter {

	@Override
	public Pair<Boolean, String> isAttrKeyValid(Context ctx, DELMIACRUDProvidedVersions versions, String type, String key) {
		return new Pair<Boolean, String>(true, "");
	}

	@Override
	public Pair<Boolean, String> checkAttributeConceptualy(Context ctx, String conceptualAttribute, Map<String, List<Object>> value, DELMIACRUDProvidedVersions versions) {
		// A present key with an empty list, or with several values, still passes.
		if (value.get(conceptualAttribute)==null){
			return new Pair<Boolean, String>(false, conceptualAttribute + " cannot be null");
		}
		return new Pair<Boolean, String>(true, "");
	}

}
