/*
 * Sets the name of work order operations by delegating to the shared free-instance attribute
 * setter.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Map;

import matrix.db.Context;

/**
 * SetService for Work Order Operation Name
 *
 */
public class AttributeWOOPNameSetter  extends FreeInstanceAttributeSetterFromRefIdAbstract {

	/**
	 * Passes the name attribute key and the ExecOperation type; the inherited method does the
	 * per-object work.
	 */
	public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl delmiaCrudResult,
			Map<String, Object> attrsMap) throws Exception {
		return setUpdateAttrAbstract(context, "name", TYPE.ExecOperation, delmiaCrudResult, attrsMap);
	}

}
