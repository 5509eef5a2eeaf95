/*
 * Concrete serialization link adapter whose from and to endpoints are both OBJECTS.
 */
package com.lanvebex.delmia.crud.workorder.utils;

public class DELMIACRUDByConceptualTypeRefSerializationLinkCrossService extends DELMIACRUDByConceptualTypeRefSerializationLink{

	@Override
	public From_To_Type getFromType() {return From_To_Type.OBJECTS;}

	public From_To_Type getToType() {return From_To_Type.OBJECTS;}
}
