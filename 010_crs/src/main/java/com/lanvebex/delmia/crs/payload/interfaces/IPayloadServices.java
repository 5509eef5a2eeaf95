/*
 * Declares conversion of an object to a JSON string and back to a given class.
 */
package com.lanvebex.delmia.crs.payload.interfaces;

public interface IPayloadServices {

    public String convertPayloadToString(Object POJOobject) throws Exception;
    
    public <T> Object convertResponseToPOJO(String JSONResponse, Class<T> classToConvert) throws Exception;
}
