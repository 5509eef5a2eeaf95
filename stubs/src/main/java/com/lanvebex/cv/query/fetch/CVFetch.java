// Stand-in for the platform: index fetch client; reads the selected attributes of objects and
// connections by physical id from the store (one hit per id found, "resourceid" always given).
package com.lanvebex.cv.query.fetch;

import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;

import java.io.IOException;

import matrix.db.Context;
import standin.IndexAttributes;
import standin.IndexHits;

public class CVFetch {
    private final Context context;

    public CVFetch(Context context) throws FederatedSearchException {
        if (context == null) {
            throw new FederatedSearchException("No context for the index fetch");
        }
        this.context = context;
    }

    public static FetchQueryParam build() {
        return new FetchQueryParam();
    }

    public JSONAnswer run(FetchQueryParam param) throws FederatedSearchException, IOException {
        JSONAnswer answer = new JSONAnswer();
        for (String id : param.getResourceID()) {
            Object element = IndexAttributes.element(id);
            if (element != null) {
                answer.results.add(IndexHits.hit(element, param.getSelectPredicate()));
            }
        }
        answer.infos.nhits = answer.results.size();
        return answer;
    }
}
