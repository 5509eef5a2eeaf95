/*
 * Converts between Java objects and JSON strings with Jackson's ObjectMapper, creating a new
 * mapper on each call so no state is shared between calls.
 */
package com.lanvebex.delmia.crs.payload.implementation;

import com.lanvebex.delmia.crs.payload.interfaces.IPayloadServices;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class PayloadServices implements IPayloadServices {
	
	/**
	 * Method to convert the Java object into a JSON string to be used through services.
	 */
	@Override
	public String convertPayloadToString(Object POJOobject) throws Exception {
		
        ObjectMapper mapper = new ObjectMapper();
        
        String JSONAsString = mapper.writeValueAsString(POJOobject);
        
		return JSONAsString;
		
	}
	
	/**
	 * The result is typed as Object, so callers must cast it to T.
	 */
	@Override
	public <T> Object convertResponseToPOJO(String JSONResponse, Class<T> classToConvert) throws Exception {

		ObjectMapper mapper = new ObjectMapper();
        Object responseEntityObject = null;
        // A JsonMappingException is printed and swallowed, so a mapping failure returns null,
        // while other parse errors such as malformed JSON still propagate.
        try {
        	responseEntityObject = mapper.readValue(JSONResponse, classToConvert);
        } catch (JsonMappingException e) {
        	e.printStackTrace();
        }
        
		return responseEntityObject;
		
	}

}
