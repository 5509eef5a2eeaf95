package com.lanvebex.delmia.mfgparam.payload;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class DELMfgParamPayloadServices
{

  /**
   * Returns null when the JSON does not map onto the class. Parse errors and other exceptions
   * still reach the caller.
   */
  public static <T> Object JSONToPayload(String sClass, Class<T> sClassObject) throws Exception
  {
    ObjectMapper om = new ObjectMapper();
    Object obj = null;
    try {
      om.setSerializationInclusion(JsonInclude.Include.NON_NULL);
      obj = om.readValue(sClass, sClassObject);
    } catch (JsonMappingException e) {
      e.printStackTrace();
    }
    return obj;
  }
}
