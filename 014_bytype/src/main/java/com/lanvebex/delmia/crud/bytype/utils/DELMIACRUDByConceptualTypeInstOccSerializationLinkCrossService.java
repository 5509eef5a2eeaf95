/*
 * Configures the inherited instance-occurrence serialization link with OBJECTS as the from type
 * and CONNECTIONS as the to type, so serialization runs from an object endpoint to a connection.
 */
package com.lanvebex.delmia.crud.bytype.utils;

import com.lanvebex.delmia.crud.factories.DELMIACRUDRelationsAbstractAdapter;

/**
 * Sets connection as serialized from an existing instance occurrence
 */
public class DELMIACRUDByConceptualTypeInstOccSerializationLinkCrossService extends DELMIACRUDByConceptualTypeInstOccSerializationLink {

	@Override
    public DELMIACRUDRelationsAbstractAdapter.From_To_Type getFromType() {
        return DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
    }


    public DELMIACRUDRelationsAbstractAdapter.From_To_Type getToType() {
        return DELMIACRUDRelationsAbstractAdapter.From_To_Type.CONNECTIONS;
    }
}
