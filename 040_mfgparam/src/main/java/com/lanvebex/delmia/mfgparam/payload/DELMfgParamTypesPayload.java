/*
 * Jackson maps the JSON key "types" to a list of names through the annotated getter and setter;
 * null fields are left out when the object is written.
 */
package com.lanvebex.delmia.mfgparam.payload;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DELMfgParamTypesPayload {

	private final static String _sTypesKey = "types";

	/**
	 * A body without "types" never calls the setter, so this stays an empty list. An explicit
	 * "types": null sets it to null, and the endpoints then skip the loop.
	 */
	private List<String> _listTypes = new ArrayList<String>();

	@JsonProperty(_sTypesKey)
	public List<String> getTypes() {
		return _listTypes;
	}

	@JsonProperty(_sTypesKey)
	public void setTypes(List<String> value) {
		_listTypes = value;
	}
}
