/*
 * Binds the shared serialization setter to work orders: serializationFor reports WorkOrder, and
 * setUpdateAttr hands the whole update to the inherited setUpdateAttrAbstract.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Map;

import matrix.db.Context;

public class AttributeWOSerializationSetter extends AttributeSerializationSettersAbstract {

    @Override
    public TYPE serializationFor() {
        return TYPE.WorkOrder;
    }

    @Override
    public Pair<Boolean, String> setUpdateAttr(Context iContext, DELMIACRUDResultImpl iResult, Map<String, Object> iAttrs)
            throws Exception {
        return setUpdateAttrAbstract(iContext, iResult, iAttrs);
    }
}
