/*
 * Validates attributes against the dictionary definition for the 3DSpace database. The value check
 * needs a type entry and a non-empty value list in the input. It then maps the conceptual type to
 * its implementation, turns the exposed attribute name into the local one, and delegates to the
 * common dictionary check. The key check resolves the entity to its database type and validates
 * the local attribute name on it.
 */
package com.lanvebex.delmia.crud.services.attributes.checkers;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;
import com.lanvebex.delmia.crud.services.DELMIACRUDCommonServices;
import com.lanvebex.delmia.crud.services.DELMIACRUDConceptualTypeImplMapping;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeDicoChecker extends DELMIACRUDAttrCheckerAdapter {

	@Override
	public Pair<Boolean, String> checkAttributeConceptualy(Context ctx, String attributeExpose, Map<String, List<Object>> inputValue, DELMIACRUDProvidedVersions userVersionDef) {
		String diagnostic = "";
		DB db = DB._3DSpaceDB ;
		List<Object> lObject = inputValue.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()) ;
		if(lObject== null || lObject.isEmpty()) {
			diagnostic = "A Type is needed for the entry : " + inputValue.toString();
			return new Pair<Boolean, String>(false, diagnostic) ;
		}
		// Only the first element of the type list is used; any further entries are ignored.
		String conceptualType = String.valueOf(lObject.get(0)) ;
		List<Object> id = inputValue.get(attributeExpose) ;
		if(id== null || id.isEmpty()) {
			diagnostic = "The attribute " + attributeExpose + " has no value : " + inputValue.toString();
			return new Pair<Boolean, String>(false, diagnostic) ;
		}
		Pair<?, ?> convertedType = DELMIACRUDConceptualTypeImplMapping.GetImplementation(ctx, conceptualType, db, userVersionDef);
		// A missing mapping or a mapping without implementation info ends the check, since the
		// value is cast to CRUDTypeDeclarativeDeepInfo below.
		if (convertedType == null || convertedType.getValue()==null) {
			diagnostic = "Type not supported for entry : " + inputValue.toString();
			return new Pair<Boolean, String>(false, diagnostic) ;
		}
		String localAttribute = ((CRUDTypeDeclarativeDeepInfo) convertedType.getValue()).getAttrExposure(db, attributeExpose) ;

		// An empty exposure means no renaming, so the exposed name is used as the local one.
		if (localAttribute.isEmpty()) {
            localAttribute = attributeExpose ;
        }
		return DELMIACRUDCommonServices.isAttributeRespectsDicoDefinition(ctx, conceptualType, localAttribute, id) ;
	}
	
	@Override
	public Pair<Boolean, String> isAttrKeyValid(Context ctx, DELMIACRUDProvidedVersions versions,String entity, String attr) {

		DB db = DB._3DSpaceDB;
		CRUDTypeDeclarativeDeepInfo convertedType = DELMIACRUDConceptualTypeImplMapping.getTypeDeclarativeDeepInfo(ctx, entity, db, versions);
		String type = entity ;
		// The entity is swapped for its database type only when it equals the conceptual type
		// name; otherwise it is passed on unchanged.
		if (entity.equals(convertedType.getConceptualType(db))) {
			type = convertedType.getDBType(db);
		}
		String localAttribute = convertedType.getAttrExposure(db, attr) ;

		if (localAttribute.isEmpty()) {
            localAttribute = attr ;
        }
		return DELMIACRUDCommonServices.isValidAttribute(ctx, localAttribute, type);
	}

}
