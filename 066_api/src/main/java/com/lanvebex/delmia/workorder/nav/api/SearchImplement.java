/*
 * Adapts CVSearch to SearchInterface. Each instance builds one CVSearch from the given context,
 * and each run call forwards its query parameters to it.
 */
package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.cv.query.search.CVSearch;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.query.SearchQueryParam;

import matrix.db.Context;

public class SearchImplement implements SearchInterface {
	private CVSearch search=null;
	public SearchImplement(Context context)throws Exception
	{
		search=new CVSearch(context);
	}
	@Override
	public JSONAnswer run(SearchQueryParam queryParam) throws Exception {
		return search.run(queryParam);
	}

}
