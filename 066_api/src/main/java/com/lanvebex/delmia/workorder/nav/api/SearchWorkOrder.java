/*
 * Builds a search query for work order references modified after a given date, optionally limited
 * to a set of states. It then pages through every hit and collects each hit's physical id,
 * modification date and current state into a SearchWorkOrderResult. The date is rejected if it
 * holds a double quote or backslash, because it is spliced between double quotes in the query. One
 * SearchInterface from createSearch serves every page request.
 */
package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;
import com.lanvebex.federated_search.search_utils.query.SearchQueryParam;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

public class SearchWorkOrder {

	private static final String CONST_PHYSICAL_ID = "physicalid";
	private static final String CONST_LAST_MODIFIED_DATE = "ds6w:modified";
	private static final String CONST_CURRENT = "current";
	/**
	 * Attributes requested for each hit; the hit loop matches attribute names against these same
	 * three constants.
	 */
	private static final List<String> QUERY_SELECT_PREDICATE = Arrays.asList(CONST_LAST_MODIFIED_DATE, CONST_PHYSICAL_ID, CONST_CURRENT);

	/**
	 * Protected so a subclass can return a different SearchInterface for the given context.
	 */
	protected SearchInterface createSearch(Context context) throws Exception {
		return new SearchImplement(context);
	}

	/**
	 * A null value passes this check unchanged.
	 */
	private static void checkQuotedValue(String value) {
		if (value != null && (value.indexOf('"') >= 0 || value.indexOf('\\') >= 0)) {
			throw new IllegalArgumentException("Invalid last modified date");
		}
	}

	public SearchWorkOrderResult search(Context ctx, List<SearchWorkOrderState> states, String lastModifiedDate) throws Exception {

		checkQuotedValue(lastModifiedDate);
		String query = "[ds6w:type]:DELLmiWorkOrderReference AND [ds6w:modified]>\"" + lastModifiedDate + "\"";
		// For example, states FIRM and COMPLETED append AND ([current]:"FIRM" OR
		// [current]:"COMPLETED"), while an empty list adds no state clause.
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
		// The offset advances by the number of hits received, so 2500 matches mean requests at 0,
		// 1000, 2000 and 2500; the last returns nothing and ends the loop.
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
			
			for (int i = 0; i < answer.results.size(); i++) {
				JSONHit hit = answer.results.get(i);

				// Attributes absent from a hit stay empty strings; if a name repeats, the last
				// value wins.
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
				result.addWorkOrder(pid, lmd, state);
			}

			startSearch += answer.results.size();

			if (answer.results.size() > 0)
				needGetNextHits = true;
			else
				needGetNextHits = false;

		} while (needGetNextHits);

		return result;
	}
}
