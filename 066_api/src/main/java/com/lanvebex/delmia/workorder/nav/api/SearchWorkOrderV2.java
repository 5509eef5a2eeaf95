/*
 * Searches work order references modified after a given date, optionally filtered by state, and
 * pages through every hit like SearchWorkOrder. Dates are converted at both ends: the input passes
 * through DateTimeFormatUtil.formatDateStringGMTToISOFormat before it enters the query. Each hit's
 * ds6w:modified value passes through formatDateStringISOToGMTFormat before it is stored. The
 * result holds the physical id, converted date and state for each hit.
 */
package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;
import com.lanvebex.federated_search.search_utils.query.SearchQueryParam;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

public class SearchWorkOrderV2 {

	private static final String CONST_PHYSICAL_ID = "physicalid";
	private static final String CONST_LAST_MODIFIED_DATE = "ds6w:modified";
	private static final String CONST_CURRENT = "current";
	private static final List<String> QUERY_SELECT_PREDICATE = Arrays.asList(CONST_LAST_MODIFIED_DATE, CONST_PHYSICAL_ID, CONST_CURRENT);

	/**
	 * Protected so a subclass can supply a different SearchInterface for the context.
	 */
	protected SearchInterface createSearch(Context context) throws Exception {
		return new SearchImplement(context);
	}

	public SearchWorkOrderResult search(Context ctx, List<SearchWorkOrderState> states, String lastModifiedDate) throws Exception {

		// The date must not be null; an empty string skips conversion and is quoted as is, giving
		// [ds6w:modified]>"".
		if (!lastModifiedDate.isEmpty()) {
			lastModifiedDate = DateTimeFormatUtil.formatDateStringGMTToISOFormat(lastModifiedDate, CONST_LAST_MODIFIED_DATE);
		}

		String query = "[ds6w:type]:DELLmiWorkOrderReference AND [ds6w:modified]>\"" + lastModifiedDate + "\"";
		// For example, states FIRM and CANCELED add AND ([current]:"FIRM" OR
		// [current]:"CANCELED"), while an empty list adds no state clause.
		if (states.size() > 0) {
			String strStates = "";
			for (Iterator<SearchWorkOrderState> i = states.iterator(); i.hasNext();) {
				if (!strStates.isEmpty()) {
					strStates = strStates + " OR ";
				}
				SearchWorkOrderState worderState = i.next();
				strStates = strStates + "[" + CONST_CURRENT + "]:\"" + worderState.toString() + "\"";
			}
			query = query + " AND (" + strStates + ")";
		}

		SearchWorkOrderResult result = new SearchWorkOrderResult();

		// Fetch pages of 1000 hits until an empty page comes back
		boolean needGetNextHits = true;
		// The offset grows by each page's hit count; 1200 matches mean requests at 0, 1000 and
		// 1200, and the empty third page stops the loop.
		int startSearch = 0;
		JSONAnswer answer = null;
		SearchInterface searchInstance = createSearch(ctx);

		do {
			SearchQueryParam paramsearch = new SearchQueryParam();
			paramsearch.setLabel("SearchWorkOrder");
			paramsearch.setQuery(query);
			paramsearch.setSelectPredicate(QUERY_SELECT_PREDICATE);
			paramsearch.setWithNLS(false);
			paramsearch.setWithSynthesis(false);
			paramsearch.setWithSynthesisAttribute(false);
			paramsearch.setNresults(1000);
			paramsearch.setStart(startSearch);

			// Run search
			answer = searchInstance.run(paramsearch);

			// iterate over answers
			for (int i = 0; i < answer.results.size(); i++) {
				JSONHit hit = answer.results.get(i);

				// Attributes missing from a hit stay empty strings, and the date is converted even
				// when empty.
				String pid = "";
				String lmd = "";
				String state = "";

				for (JSONHit.HitAttribute attr : hit.attributes) {
					if (CONST_PHYSICAL_ID.equals(attr.getName())) {
						pid = attr.getValue();
					} else if (CONST_LAST_MODIFIED_DATE.equals(attr.getName())) {
						lmd = attr.getValue();
					} else if (CONST_CURRENT.equals(attr.getName())) {
						state = attr.getValue();
					}
				}
				// The converted date, not the raw search value, is what the result stores.
				String strGMT = DateTimeFormatUtil.formatDateStringISOToGMTFormat(lmd);
				result.addWorkOrder(pid, strGMT, state);
			}

			startSearch += answer.results.size();

			if (answer.results.size() > 0) {
				needGetNextHits = true;
			} else {
				needGetNextHits = false;
			}

		} while (needGetNextHits);

		return result;
	}
}
