package com.lanvebex.delmia.crud.itf;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Map;

import matrix.db.Context;

/**
 * This interface let defines how to set an attribute to a corpus.<br>
 * An impl must implement all defined methods of this interface then the provided attrbitue will be set with mapped value.<br>
 *
 */
public interface DELMIACRUDAttrSetterItf
{

    /**
     * Sets an attribute on a given corpus
     * @param context The current context
     * @param corpusIdentity All necessary information to uniquely identify the object.
     * @param alreadySetAttr The map of previously provided attribute to help to find attribute to set.
     * @return the output of the provided attribute set.
     */
    Pair< Boolean , String> setUpdateAttr(Context context, DELMIACRUDResultImpl corpusIdentity, Map<String,  Object>  alreadySetAttr) throws Exception;

}
