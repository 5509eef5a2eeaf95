package com.lanvebex.delmia.param.services;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Common XP Parameter service : convert JSON payload into parameter objects
 */
public class DELConfigCommonXPParameterMapperServices {
	/*
	 * Convert JSONPayload to class
	 */
	public static <T> Object JSONToPayload(final String params, final Class<T> valueType) throws Exception {

		final ObjectMapper mapper = new ObjectMapper();
		Object obj = null;
		try {

			mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			obj = mapper.readValue(params, valueType);

		} catch (final JsonMappingException e) {
			throw e;
		}
		// A JsonMappingException is rethrown to the caller; other parse and I/O
		// errors are not caught and propagate.
		return obj;
	}
	
}
