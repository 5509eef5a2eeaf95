/*
 * Routes instance-creation updates to the inherited setUpdateAttrAbstract, and declares through
 * instanciationFor that this setter stands for TYPE.ExecOperation.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Map;

import matrix.db.Context;

public class AttributeWOOPInstanceCreationSetter extends AttributeInstanceCreationSettersAbstract {

	public Pair<Boolean, String> setUpdateAttr(Context ctx,
			DELMIACRUDResultImpl resInstance, Map<String, Object> currSetUpdateMap) throws Exception {
		return setUpdateAttrAbstract(ctx,resInstance,currSetUpdateMap);
	}

	/**
	 * Hook that returns the type this setter stands for.
	 */
	@Override
	public TYPE instanciationFor() {
		return TYPE.ExecOperation;
	}

}
