/*
 * Adapter that satisfies FetchInterface by wrapping one CVFetch built from the given Context; run
 * passes the query parameters straight through and returns its JSONAnswer.
 */
package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.cv.query.fetch.CVFetch;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;

import java.io.IOException;

import matrix.db.Context;

public class FetchImplement implements FetchInterface {

	private CVFetch fetch = null;

	/**
	 * Failures while building the CVFetch surface here as FederatedSearchException, before any run
	 * call.
	 */
	public FetchImplement(Context context) throws FederatedSearchException {
		fetch = new CVFetch(context);
	}
	
	@Override
	public JSONAnswer run(FetchQueryParam fetchQueryParam) throws FederatedSearchException, IOException {
		return fetch.run(fetchQueryParam);
		
	}
	
}
