// Stand-in for the platform: index navigate client; the JSON request is computed on the store
// (see standin.IndexNavigate for the forms read and the answer written).
package com.lanvebex.cv.query.navigation;

import com.lanvebex.cv.exception.InvalidQueryParameterException;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import matrix.db.Context;
import standin.IndexNavigate;

public class CVNavigate {
    private final Context context;

    public CVNavigate(Context context) {
        this.context = context;
    }

    public String run(InputStream input) throws FederatedSearchException {
        try {
            return IndexNavigate.run(new String(input.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | IllegalArgumentException e) {
            throw new InvalidQueryParameterException("Invalid navigate request: " + e.getMessage(), e);
        }
    }
}
