package com.lanvebex.delmia.mfgparam.payload;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class DELMfgParamPayloadServices
{

  /**
   * A JSON that does not map onto the class throws its mapping exception, as parse errors and
   * other exceptions do.
   */
  public static <T> Object JSONToPayload(String sClass, Class<T> sClassObject) throws Exception
  {
    ObjectMapper om = new ObjectMapper();
    Object obj = null;
    try {
      om.setSerializationInclusion(JsonInclude.Include.NON_NULL);
      obj = om.readValue(sClass, sClassObject);
    } catch (JsonMappingException e) {
      throw e;
    }
    return obj;
  }
}
