/*
 * Answers the attribute-update query of DELMIACRUDAttrSetterItf with a new Pair whose flag is
 * false and whose text is a fixed message.
 */
package com.lanvebex.delmia.crud.adapters;

import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrSetterItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Map;

import matrix.db.Context;

/**
 *
 * Class that implements DELMIACRUDAttrSetterItf interface
 *
 * @see DELMIACRUDAttrSetterItf
 *
 */
public class DELMIACRUDAttrSetterAdapter implements DELMIACRUDAttrSetterItf {

    /*
     * (non-Javadoc)
     *
     * @see
     * com.lanvebex.delmia.crud.itf.DELMIACRUDAttrSetterItf#setUpdateAttr(
     * matrix.db.Context,
     * com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl, java.util.Map)
     */
    @Override
    public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl result, Map<String, Object> objData)
            throws Exception {
        // The object data map is not read and the CRUD result is not modified, so no attribute is
        // written, and the declared Exception is never raised here.
        return new Pair<>(false, "Not implemented");
    }

}
