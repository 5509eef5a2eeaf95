/*
 * Sets source ends to objects and target ends to connections, so delete resolves each id as an
 * object.
 */
package com.lanvebex.delmia.crud.workorder.utils;

public class DELMIACRUDByConceptualTypeInstOccSerializationLinkCrossService extends DELMIACRUDByConceptualTypeInstOccSerializationLink {

	@Override
	public From_To_Type getFromType() {
		return From_To_Type.OBJECTS;
	}

	
	@Override
	public From_To_Type getToType() {
		return From_To_Type.CONNECTIONS;
	}


}
