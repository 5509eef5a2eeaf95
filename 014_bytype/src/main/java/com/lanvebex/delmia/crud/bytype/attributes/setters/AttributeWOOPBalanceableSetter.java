/*
 * Sets the Balanceable attribute through the inherited free-instance setter, passing the caller's
 * arguments unchanged.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Map;

import matrix.db.Context;

public class AttributeWOOPBalanceableSetter extends FreeInstanceAttributeSetterFromRefIdAbstract {

	public Pair<Boolean, String> setUpdateAttr(Context ctx, DELMIACRUDResultImpl resInstance,
			Map<String, Object> currSetUpdateMap) throws Exception {
		// The attribute name and TYPE.ExecOperation are fixed here.
		return setUpdateAttrAbstract(ctx, "Balanceable",TYPE.ExecOperation,resInstance, currSetUpdateMap);
	}

}
