/*
 * Base for instance attribute checkers. It resolves the entry's conceptual type to its 3DSpace
 * implementation and maps the attribute name to its exposed name. It then delegates the value
 * check to the dictionary definition of the instance type that each subclass supplies. Subclasses
 * call checkAttributeConceptualyAbstract from their own checkAttributeConceptualy.
 */
package com.lanvebex.delmia.crud.bytype.attributes.checkers;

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

public abstract class InstanceAttributeCheckerAbstract extends DELMIACRUDAttrCheckerAdapter
{

	/**
	 * Package-private hook that gives the instance type name used for the dictionary lookup.
	 */
	abstract String getInstanceType();

	public Pair<Boolean, String> checkAttributeConceptualyAbstract(Context context, String attributeName,
			Map<String, List<Object>> attributes, DELMIACRUDProvidedVersions versions)
	{
		List<Object> attributeValues = attributes.get(attributeName);

		// The type comes from the first value of the conceptual type key. It is resolved against
		// the 3DSpace database for the given versions.
		Pair implementation = DELMIACRUDConceptualTypeImplMapping.GetImplementation(context, attributes.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()).get(0).toString(), DB._3DSpaceDB, versions);

		// A missing mapping, or one without implementation info, fails with the whole entry in the
		// message.
		if ( implementation == null || implementation.getValue() == null)
			return new Pair<Boolean, String>(false, "Type not supported for entry : "+attributes.toString());
		else
		{
			String attrExposure = ((CRUDTypeDeclarativeDeepInfo) implementation.getValue()).getAttrExposure(DB._3DSpaceDB, attributeName);
			// When no exposure is declared, either null or empty, the conceptual attribute name
			// itself is checked against the dictionary.
			if ( attrExposure == null || attrExposure.isEmpty()) attrExposure = attributeName;

			// The whole value list of the attribute is passed on, not just its first element.
			return DELMIACRUDCommonServices.isAttributeRespectsDicoDefinition(context, getInstanceType(), attrExposure, attributeValues);
		}

	}

}
