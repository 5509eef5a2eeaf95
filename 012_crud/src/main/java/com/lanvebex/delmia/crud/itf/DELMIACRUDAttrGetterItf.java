/*
 * Declares the one read hook of an attribute getter; implementations are built reflectively
 * through a no-argument constructor.
 */
package com.lanvebex.delmia.crud.itf;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;

import matrix.db.Context;

/**
 * Interface definition of a getter transform
 *
 */
public interface DELMIACRUDAttrGetterItf
{
    /**
     * A failure can come back as a false flag with a message, or as a thrown exception.
     */
    public Pair<Boolean, String> getAttribute(Context context, DELMIACRUDResultImpl result, Pair<String ,  List<String> > concatProviderAttributeNameAndColumnName) throws Exception;

}
