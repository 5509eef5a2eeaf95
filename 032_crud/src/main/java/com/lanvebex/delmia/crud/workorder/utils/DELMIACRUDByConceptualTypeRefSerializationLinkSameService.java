/*
 * Concrete serialization link adapter declaring OBJECTS for both from and to endpoints.
 */
package com.lanvebex.delmia.crud.workorder.utils;

public class DELMIACRUDByConceptualTypeRefSerializationLinkSameService extends DELMIACRUDByConceptualTypeRefSerializationLink{

	@Override 
	public From_To_Type getFromType() {return From_To_Type.OBJECTS;}

	public From_To_Type getToType() {return From_To_Type.OBJECTS;}
}
