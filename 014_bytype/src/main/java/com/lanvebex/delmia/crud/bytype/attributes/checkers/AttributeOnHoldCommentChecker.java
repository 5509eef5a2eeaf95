/*
 * Validates an onHoldComment attribute by requiring the same entry to also carry onHold set to
 * true. Any attribute key is accepted. Results are a pair of a pass flag and a message, and the
 * message is empty on success.
 */
package com.lanvebex.delmia.crud.bytype.attributes.checkers;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeOnHoldCommentChecker extends DELMIACRUDAttrCheckerAdapter
{

	@Override
	public Pair<Boolean, String> checkAttributeConceptualy(Context context, String attributeName,
			Map<String, List<Object>> attributes, DELMIACRUDProvidedVersions versions)
	{
		// Only the first onHold value is read, and the cast assumes it is a Boolean. A missing
		// onHold key, or onHold false, fails and prints the whole entry in the message.
		if ( attributes.containsKey("onHold") && (Boolean) attributes.get("onHold").get(0) )
			return new Pair<Boolean, String>(true, "");
		else
			return new Pair<Boolean, String>(false, "onHold must be specified as true when you specify a onHoldComment for object : "+attributes.toString());
	}

	@Override
	public Pair<Boolean, String> isAttrKeyValid(Context context, DELMIACRUDProvidedVersions DELMIACRUDProvidedVersions, String CCSTypeName, String attributeName)
	{
		// Accepts every attribute key, whatever the type name or versions.
		return new Pair<Boolean, String>(true, "");
	}

}
