/*
 * Collects work order entries in insertion order and serializes them as a JSON array with one
 * object per entry.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.List;

public class SearchWorkOrderResult {
	
	final static public String CONST_RESULT_PHYSICAL_ID = "physicalid";
	final static public String CONST_RESULT_LAST_MODIFIED_DATE = "lastModifiedDate";
	final static public String CONST_RESULT_STATE = "state";

	/**
	 * Public list; the search classes append one entry per hit through addWorkOrder.
	 */
	public final List<SearchWorkOrderResultEntry> workOrders = new ArrayList();

	public SearchWorkOrderResult() {
	}

	// CHECKSTYLE:OFF
	public void addWorkOrder(final String physicalid,
			final String lastModifiedDate,
			final String state) {
		SearchWorkOrderResultEntry e = new SearchWorkOrderResultEntry(physicalid,
				lastModifiedDate,
				state);
		workOrders.add(e);
	}
	// CHECKSTYLE:ON

	public String toJSONString() {
		// An empty list yields [] and each entry becomes one object. Its keys are physicalid,
		// lastModifiedDate and state, which are not the search attribute names ds6w:modified and
		// current.
		JsonArrayBuilder jvb = Json.createArrayBuilder();
		for (SearchWorkOrderResultEntry w : workOrders) {
			JsonObjectBuilder job = Json.createObjectBuilder();
			JsonObject jv = job.add(CONST_RESULT_PHYSICAL_ID,
					w.getPhysicalid())
					.add(CONST_RESULT_LAST_MODIFIED_DATE,
							w.getLastModifiedDate())
					.add(CONST_RESULT_STATE,
							w.getState())
					.build();
			jvb.add(jv);
		}
		JsonArray ja = jvb.build();
		return ja.toString();
	}
	
	public int size() {
		return workOrders.size();
	}
}
