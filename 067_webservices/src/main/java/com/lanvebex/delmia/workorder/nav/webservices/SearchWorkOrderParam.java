package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.SearchWorkOrderState;

import java.util.ArrayList;
import java.util.List;

public class SearchWorkOrderParam {

	/**
	 * Kept as a plain string; nothing here parses or checks its format.
	 */
	public static String CONST_DEFAULT_LASTMODIFIEDDATE = "1970-01-01T00:00:00Z";

	/**
	 * This parameter is used to represent the work order "lastModifiedDate" parameter 
	 * in search work order request. 
	 * 
	 * <p>
	 * The lastModifiedDate value is set to the default value of '1970-01-01T00:00:00Z' 
	 * if it is not specified in the request body.
	 * @see SearchWorkOrderParamInterpreter
	 * </p>
	 */
	private String lastModifiedDate = CONST_DEFAULT_LASTMODIFIEDDATE;
	
	/**
	 * Empty unless the request has a 'state' array. getStates returns this list itself, not a
	 * copy.
	 */
	private List<SearchWorkOrderState> states = new ArrayList<>();

	public String getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public List<SearchWorkOrderState> getStates() {
		return states;
	}

	/**
	 * There is no duplicate check; a state sent twice is stored twice.
	 */
	public void addState(SearchWorkOrderState state) {
		this.states.add(state);
	}
}
