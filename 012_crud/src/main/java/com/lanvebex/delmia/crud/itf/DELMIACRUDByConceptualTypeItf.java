/*
 * Declares the CRUD operations for one conceptual type. Each operation takes the context, a list
 * of items and a shared result object, and returns a success flag with a message. Each item is a
 * map from string keys to lists of values.
 */
package com.lanvebex.delmia.crud.itf;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * The definition of CRUD methods by Conceptual type.
 *
 */
public interface DELMIACRUDByConceptualTypeItf
{
    Pair<Boolean, String> create(Context context, List<Map<String, List<Object>>> items, DELMIACRUDResultImpl outputInformation);

    Pair<Boolean, String> read(Context context, List<Map<String, List<Object>>> items, DELMIACRUDResultImpl outputInformation);

    Pair<Boolean, String> update(Context context, List<Map<String, List<Object>>> items, DELMIACRUDResultImpl outputInformation);

    Pair<Boolean, String> delete(Context context, List<Map<String, List<Object>>> items, DELMIACRUDResultImpl outputInformation);

    Pair<Boolean, String> expand(Context context, List<Map<String, List<Object>>> items, DELMIACRUDResultImpl outputInformation);

    /**
     * The pre hook receives the same item list as the operations.
     */
    public Pair<Boolean, String> preTypeExecutor(Context context,List<Map<String, List<Object>>> conceptualType, DELMIACRUDResultImpl outputInformation);

    /**
     * Unlike the other methods, the post hook receives only the result object and no items.
     */
    public Pair<Boolean, String> postTypeExecutor(Context context,  DELMIACRUDResultImpl identitiesCRUDInformation);
}
