/*
 * Hands out one ObjectMapper for every requested type, set to omit null properties and write dates
 * in the generic date format.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice;

import com.lanvebex.platform.ven.jackson.annotation.JsonInclude;
import com.lanvebex.platform.ven.jackson.databind.ObjectMapper;

import jakarta.ws.rs.ext.ContextResolver;

import matrix.util.DateFormatUtil;

/**
 * This class load the specific configuration for Jackson.
 *
 */
public class ObjectMapperContextResolver implements ContextResolver<ObjectMapper> {

  private ObjectMapper mapper = new ObjectMapper()
      .setSerializationInclusion(JsonInclude.Include.NON_NULL)
      .setDateFormat(DateFormatUtil.getGenericDateFormat());

  @Override
  public ObjectMapper getContext(Class<?> type) {
    // The type argument is ignored, so all classes share this mapper.
    return mapper;
  }
}
