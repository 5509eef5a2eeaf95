/*
 * Sets both source and target ends to connections, so delete resolves each id as a connection.
 */
package com.lanvebex.delmia.crud.workorder.utils;

public class DELMIACRUDByConceptualTypeInstOccSerializationLinkSameService extends DELMIACRUDByConceptualTypeInstOccSerializationLink {

	@Override
	public From_To_Type getFromType() {
		return From_To_Type.CONNECTIONS;
	}

	
	@Override
	public From_To_Type getToType() {
		return From_To_Type.CONNECTIONS;
	}


}
