// Stand-in for the platform: index expand client (plain and batch request forms), computed on the
// store (see standin.IndexExpand for the forms read and the answer written).
package com.lanvebex.cv.query.expandV2;

import com.lanvebex.cv.exception.InvalidQueryParameterException;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import matrix.db.Context;
import standin.IndexExpand;

public class CVExpandV2 {
    private final Context context;

    public CVExpandV2(Context context) {
        this.context = context;
    }

    public String runString(InputStream input) throws FederatedSearchException {
        try {
            return IndexExpand.run(new String(input.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | IllegalArgumentException e) {
            throw new InvalidQueryParameterException("Invalid expand request: " + e.getMessage(), e);
        }
    }
}
