/*
 * Lists the work order states a search can filter on; each constant's name goes verbatim into the
 * query's current-state clause.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.ArrayList;

public enum SearchWorkOrderState {

	FIRM,
	READY_FOR_EXECUTION,
	WORK_IN_PROGRESS,
	COMPLETED,
	CANCELED;

	/**
	 * Returns the names in declaration order.
	 */
	public static ArrayList<String> getStatesAsStringList() {
		ArrayList<String> result = new ArrayList<>();
		SearchWorkOrderState[] values = SearchWorkOrderState.values();
		for(SearchWorkOrderState e : values) {
			result.add(e.toString());
		}
		return result;

	}
}
