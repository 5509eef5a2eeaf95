/*
 * Validates a work order operation quantity by requiring the same entry to also carry a magnitude
 * key. Any attribute key is accepted.
 */
package com.lanvebex.delmia.crud.bytype.attributes.checkers;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWorkOrderOperationQuantityChecker extends DELMIACRUDAttrCheckerAdapter {

	@Override
	public Pair<Boolean, String> checkAttributeConceptualy(Context context, String attributeName,
			Map<String, List<Object>> attributes, DELMIACRUDProvidedVersions versions) {

		// Only the presence of magnitude is tested, so its values are not inspected. On failure
		// the whole entry is printed into the message.
		if ( ! attributes.containsKey("magnitude") ) {
			return new Pair<Boolean, String>(false, "WorkOrderOperation.MAGNITUDE must be specified when you specify a WorkOrder.QUANTITY for object : "+attributes.toString());
		}
		return new Pair<Boolean, String>(true, "");
	}

	@Override
	public Pair<Boolean, String> isAttrKeyValid(Context context, DELMIACRUDProvidedVersions DELMIACRUDProvidedVersions, String CCSTypeName, String attributeName)
	{
		// Every key passes, whatever the type name or versions.
		return new Pair<Boolean, String>(true, "");
	}


}
