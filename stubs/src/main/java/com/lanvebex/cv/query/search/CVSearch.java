// Stand-in for the platform: index search client; matches the query on the stored objects
// (oldest first) and returns the page [start, start + nresults) as hits of the selected attributes.
package com.lanvebex.cv.query.search;

import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.query.SearchQueryParam;

import java.io.IOException;
import java.util.List;
import java.util.function.Predicate;

import matrix.db.Context;
import standin.IndexHits;
import standin.IndexQuery;
import standin.Store;

public class CVSearch {
    private final Context context;

    public CVSearch(Context context) throws FederatedSearchException {
        if (context == null) {
            throw new FederatedSearchException("No context for the index search");
        }
        this.context = context;
    }

    public JSONAnswer run(SearchQueryParam param) throws FederatedSearchException, IOException {
        Predicate<Object> query;
        try {
            query = IndexQuery.parse(param.getQuery());
        } catch (IllegalArgumentException e) {
            throw new FederatedSearchException("Invalid query: " + e.getMessage(), e);
        }
        List<Store.BusObj> found = Store.get().objects(query::test);
        JSONAnswer answer = new JSONAnswer();
        answer.infos.nhits = found.size();
        int start = Math.max(0, param.getStart());
        int end = (int) Math.min(found.size(), (long) start + Math.max(0, param.getNresults()));
        for (int i = start; i < end; i++) {
            answer.results.add(IndexHits.hit(found.get(i), param.getSelectPredicate()));
        }
        return answer;
    }
}
