/*
 * Serialization setter for work order operations, delegating all work to the abstract parent.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Map;

import matrix.db.Context;

public class AttributeWOOPSerializationSetter extends AttributeSerializationSettersAbstract{

	
	/**
	 * Tells the parent which object type to serialize for.
	 */
	@Override
	public TYPE serializationFor() {
		return TYPE.ExecOperation ;
		
	}

	/**
	 * Forwards the arguments unchanged to the parent's implementation.
	 */
	public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl delmiaCrudResult,
			Map<String, Object> attrsMap) throws Exception {
		return setUpdateAttrAbstract( context,   delmiaCrudResult,
				 attrsMap);
	}

}
