/*
 * Rejects an attribute when any of its values parses as a negative number. The key check always
 * succeeds.
 */
package com.lanvebex.delmia.crud.services.attributes.checkers;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeNotNegativeChecker extends DELMIACRUDAttrCheckerAdapter {

	@Override
	public Pair<Boolean, String> isAttrKeyValid(Context ctx, DELMIACRUDProvidedVersions versions, String type, String key) {
		return new Pair<Boolean, String>(true, "");
	}

	@Override
	public Pair<Boolean, String> checkAttributeConceptualy(Context ctx, String conceptualAttribute, Map<String, List<Object>> value, DELMIACRUDProvidedVersions versions) {
		
	    // Expects the attribute to be present in the input map. For example, "-0.5" fails at once,
	    // "0" passes, and "abc" is skipped by the catch below.
	    for (Object o : value.get(conceptualAttribute)) {
	        try {
	            Double d = Double.valueOf(o.toString());
	            if (d < 0) {
	                return new Pair<Boolean, String>(false, conceptualAttribute + " must have elements with value > 0 (non-negative).");
	            }
	        }
	        catch (java.lang.NumberFormatException nfe) {
	            // non-numeric values are not checked
	        }
	    }

        return new Pair<Boolean, String>(true, "");
	}
}
