/*
 * Configures the inherited instance-occurrence serialization link with CONNECTIONS as both the
 * from and the to type, so serialization is set from one connection onto another connection.
 */
package com.lanvebex.delmia.crud.bytype.utils;

import com.lanvebex.delmia.crud.factories.DELMIACRUDRelationsAbstractAdapter;

/**
 * Sets connection as serialized from an existing connection
 */
public class DELMIACRUDByConceptualTypeInstOccSerializationLinkSameService extends DELMIACRUDByConceptualTypeInstOccSerializationLink {

	@Override
    public DELMIACRUDRelationsAbstractAdapter.From_To_Type getFromType() {
        return DELMIACRUDRelationsAbstractAdapter.From_To_Type.CONNECTIONS;
    }


    public DELMIACRUDRelationsAbstractAdapter.From_To_Type getToType() {
        return DELMIACRUDRelationsAbstractAdapter.From_To_Type.CONNECTIONS;
    }
}
