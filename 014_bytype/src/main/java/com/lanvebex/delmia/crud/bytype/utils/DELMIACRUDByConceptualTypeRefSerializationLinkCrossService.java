/*
 * Binds the reference serialization link to object endpoints on both sides: getFromType and
 * getToType each return OBJECTS, so the inherited create and delete work between objects.
 */
package com.lanvebex.delmia.crud.bytype.utils;

import com.lanvebex.delmia.crud.factories.DELMIACRUDRelationsAbstractAdapter;

/**
 * Sets object as serialized from an existing object
 */
public class DELMIACRUDByConceptualTypeRefSerializationLinkCrossService extends DELMIACRUDByConceptualTypeRefSerializationLink {

    @Override
    public DELMIACRUDRelationsAbstractAdapter.From_To_Type getFromType() {
        return DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
    }


    public DELMIACRUDRelationsAbstractAdapter.From_To_Type getToType() {
        return DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
    }
}
