/*
 * Validates attribute keys against the index database, resolving the entity and the attribute name
 * as the dictionary checker does. Before the final check, one leading "bo.", "ro." or "itf."
 * prefix is dropped. No value check is overridden here.
 */
package com.lanvebex.delmia.crud.services.attributes.checkers;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;
import com.lanvebex.delmia.crud.services.DELMIACRUDCommonServices;
import com.lanvebex.delmia.crud.services.DELMIACRUDConceptualTypeImplMapping;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import matrix.db.Context;

public class AttributeIndexChecker extends DELMIACRUDAttrCheckerAdapter {

	/**
	 * Shared by all instances; each entry includes the trailing dot that is compared below.
	 */
	static Set<String> prefixSet = new HashSet<String>(Arrays.asList("bo.", "ro.", "itf."));
	
	@Override
	public Pair<Boolean, String> isAttrKeyValid(Context ctx, DELMIACRUDProvidedVersions versions,String entity, String attr) {

		DB db = DB._Index;
		CRUDTypeDeclarativeDeepInfo convertedType = DELMIACRUDConceptualTypeImplMapping.getTypeDeclarativeDeepInfo(ctx, entity, db, versions);
		String type = entity;
		if (entity.equals(convertedType.getConceptualType(db))) {
			type = convertedType.getDBType(db);
		}
		String localAttribute = convertedType.getAttrExposure(db, attr) ;

		if (localAttribute.isEmpty()) {
            localAttribute = attr ;
        }
		
		// strip a known index prefix before validating the attribute
		String[] splitStr = localAttribute.split("\\.") ;
		// For example, "bo.name" splits into "bo" and "name"; "bo." is in the set, so "name" is
		// validated. "ext.name" stays whole, and "bo.ro.x" becomes "ro.x", since only one prefix
		// is removed.
		if(prefixSet.contains(splitStr[0] + ".")) {
			localAttribute = localAttribute.substring((splitStr[0] + ".").length()) ;
		}
		
		return DELMIACRUDCommonServices.isValidAttribute(ctx, localAttribute, type); 
	}
}
