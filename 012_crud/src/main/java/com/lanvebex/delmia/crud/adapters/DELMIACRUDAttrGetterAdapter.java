/*
 * Answers the attribute-read query of DELMIACRUDAttrGetterItf with a new Pair holding a false flag
 * and a fixed message, leaving the CRUD result untouched.
 */
package com.lanvebex.delmia.crud.adapters;

import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrGetterItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;

import matrix.db.Context;

/**
 *
 * Class that implements DELMIACRUDAttrGetterItf interface
 *
 * @see DELMIACRUDAttrGetterItf
 *
 */
public class DELMIACRUDAttrGetterAdapter implements DELMIACRUDAttrGetterItf {

    /*
     * (non-Javadoc)
     *
     * @see
     * com.lanvebex.delmia.crud.itf.DELMIACRUDAttrGetterItf#getAttribute(
     * matrix.db.Context,
     * com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl,
     * com.lanvebex.platform.model.services.util.Pair)
     */
    @Override
    public Pair<Boolean, String> getAttribute(Context context, DELMIACRUDResultImpl result,
            Pair<String, List<String>> attr_getter) throws Exception {
        // The signature declares Exception, but nothing here throws; the result object and the
        // attribute pair, with its name and list, are neither read nor filled.
        return new Pair<>(false, "Not implemented");
    }

}
