package com.lanvebex.delmia.param.mapper;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.HashMap;
import java.util.Map;

/**
 * Param common object mapper : to convert payload request to params
 */

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class DELConfigCommonXPParameterMapper {

	/**
	 * Holds every property of the "params" object by name, with values as Jackson builds them:
	 * strings, numbers, nested maps or lists.
	 */
	private Map<String,Object> _map;

	/**
	 * Constructor Creation of a map of key (string) and its values (object)
	 */
	public DELConfigCommonXPParameterMapper() {
		_map = new HashMap<>();
	}

	/**
	 * get map
	 * 
	 * @param : none
	 * @return : Map<String, Object>
	 */
	@JsonAnyGetter
	public Map<String, Object> getMap() {
		return _map;
	}

	/**
	 * set map
	 * 
	 * @param : key, value (String,Object)
	 * @return : none
	 */
	@JsonAnySetter
	public void setMap(final String key, final Object value) {
		// A repeated key keeps only its last value, since put overwrites.
		_map.put(key, value);
	}

}
