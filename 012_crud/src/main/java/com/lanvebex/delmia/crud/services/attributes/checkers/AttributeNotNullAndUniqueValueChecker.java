/*
 * Requires the attribute to carry exactly one value; the key check always succeeds.
 */
package com.lanvebex.delmia.crud.services.attributes.checkers;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeNotNullAndUniqueValueChecker extends DELMIACRUDAttrCheckerAdapter {

	@Override
	public Pair<Boolean, String> isAttrKeyValid(Context ctx, DELMIACRUDProvidedVersions versions, String type, String key) {
		return new Pair<Boolean, String>(true, "");
	}

	@Override
	public Pair<Boolean, String> checkAttributeConceptualy(Context ctx, String conceptualAttribute, Map<String, List<Object>> value, DELMIACRUDProvidedVersions versions) {
        List<?> clAttr = value.get(conceptualAttribute);
        // A missing key, an empty list or two values fail; a list with one element passes, even if
        // that element is null.
        if (clAttr==null || clAttr.size() != 1 ){
           return new Pair<Boolean, String>(false, conceptualAttribute + " must have size == 1");
        }
		return new Pair<Boolean, String>(true, "");
	}

}
