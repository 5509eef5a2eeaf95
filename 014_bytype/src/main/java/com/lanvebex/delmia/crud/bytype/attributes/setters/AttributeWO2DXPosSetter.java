/*
 * Delegates to setUpdateAttrAbstract with attribute name "X2DPos" and TYPE.WorkOrder, so all id
 * resolution and writing happen in the base class.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Map;

import matrix.db.Context;

public class AttributeWO2DXPosSetter extends FreeInstanceAttributeSetterFromRefIdAbstract {

	@Override
	public Pair<Boolean, String> setUpdateAttr(Context ctx, DELMIACRUDResultImpl result, Map<String, Object> inAttrValueByTempId)
			throws Exception {
		return setUpdateAttrAbstract(ctx, "X2DPos", TYPE.WorkOrder, result, inAttrValueByTempId);
	}

}
