/*
 * Runs one search described by a SearchQueryParam and returns its JSONAnswer.
 */
package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.query.SearchQueryParam;

public interface SearchInterface {
	public JSONAnswer run(SearchQueryParam queryParam) throws Exception;
}
