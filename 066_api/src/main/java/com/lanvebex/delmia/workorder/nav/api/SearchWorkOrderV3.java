/*
 * Runs one page of the same work order query, with page size and offset chosen by the caller. It
 * returns only that page's hits, with dates converted as in SearchWorkOrderV2, and scopes the
 * search to the tenant of the given context. Callers page by advancing startpos by the number of
 * entries returned; the method makes only one search request.
 */
package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;
import com.lanvebex.federated_search.search_utils.query.SearchQueryParam;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

public class SearchWorkOrderV3 {

	private static final String CONST_PHYSICAL_ID = "physicalid";
	private static final String CONST_LAST_MODIFIED_DATE = "ds6w:modified";
	private static final String CONST_CURRENT = "current";
	private static final List<String> QUERY_SELECT_PREDICATE = Arrays.asList(CONST_LAST_MODIFIED_DATE, CONST_PHYSICAL_ID, CONST_CURRENT);

	protected SearchInterface createSearch(Context context) throws Exception {
		return new SearchImplement(context);
	}

	public SearchWorkOrderResult search(Context ctx, List<SearchWorkOrderState> states, String lastModifiedDate, int maxresults,
			int startpos) throws Exception {

		// The date must not be null; an empty string skips conversion and yields
		// [ds6w:modified]>"".
		if (!lastModifiedDate.isEmpty()) {
			lastModifiedDate = DateTimeFormatUtil.formatDateStringGMTToISOFormat(lastModifiedDate, CONST_LAST_MODIFIED_DATE);
		}

		String query = "[ds6w:type]:DELLmiWorkOrderReference AND [ds6w:modified]>\"" + lastModifiedDate + "\"";
		// Each selected state adds an OR-ed [current]:"NAME" term inside one parenthesized clause.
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

		// a single page of results, sized and positioned by the caller
		JSONAnswer answer = null;
		SearchInterface searchInstance = createSearch(ctx);

		SearchQueryParam paramsearch = new SearchQueryParam();
		paramsearch.setLabel("SearchWorkOrder");
		paramsearch.setQuery(query);
		paramsearch.setSelectPredicate(QUERY_SELECT_PREDICATE);
		paramsearch.setWithNLS(false);
		paramsearch.setWithSynthesis(false);
		paramsearch.setWithSynthesisAttribute(false);
		// Both values pass through unchanged: maxresults 50 with startpos 100 asks for up to 50
		// hits starting at offset 100.
		paramsearch.setNresults(maxresults);
		paramsearch.setStart(startpos);
		// This class alone among the search classes scopes its request to the context's tenant.
		paramsearch.setTenant(ctx.getTenant());

		// Run search
		answer = searchInstance.run(paramsearch);

		// iterate over answers
		for (int i = 0; i < answer.results.size(); i++) {
			JSONHit hit = answer.results.get(i);

			// Missing attributes stay empty strings; if a name repeats, the last value wins.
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
			String strGMT = DateTimeFormatUtil.formatDateStringISOToGMTFormat(lmd);
			result.addWorkOrder(pid, strGMT, state);
		}

		return result;
	}
}
