/*
 * Contract for running a fetch described by a FetchQueryParam and receiving a JSONAnswer,
 * implemented here by FetchImplement.
 */
package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;

import java.io.IOException;

public interface FetchInterface {
	public JSONAnswer run(FetchQueryParam fetchQueryParam) throws FederatedSearchException, IOException;
}
