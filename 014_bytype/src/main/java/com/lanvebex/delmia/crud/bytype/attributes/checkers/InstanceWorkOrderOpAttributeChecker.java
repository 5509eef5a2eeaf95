/*
 * Checks work order operation instance attributes against the dictionary definition of
 * DELLmiOperationUPRInstance through the shared base check. Any attribute key is accepted.
 */
package com.lanvebex.delmia.crud.bytype.attributes.checkers;

import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class InstanceWorkOrderOpAttributeChecker extends InstanceAttributeCheckerAbstract
{

	@Override
	public Pair<Boolean, String> checkAttributeConceptualy(Context context, String attributeName,
			Map<String, List<Object>> attributes, DELMIACRUDProvidedVersions versions)
	{
		// Type resolution, exposure mapping and the dictionary check all happen in the base class,
		// using getInstanceType below.
		return checkAttributeConceptualyAbstract(context, attributeName, attributes, versions);
	}

	@Override
	public Pair<Boolean, String> isAttrKeyValid(Context context, DELMIACRUDProvidedVersions DELMIACRUDProvidedVersions, String CCSTypeName, String attributeName)
	{
		// Every key passes, whatever the type name or versions.
		return new Pair<Boolean, String>(true, "");
	}

	@Override
	String getInstanceType()
	{
		// This name is passed as the instance type to the dictionary check.
		return "DELLmiOperationUPRInstance";
	}

}
