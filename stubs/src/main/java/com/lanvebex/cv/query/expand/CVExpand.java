// Stand-in for the platform: the first index expand client (plain request form), computed on the
// store like CVExpandV2 (see standin.IndexExpand).
package com.lanvebex.cv.query.expand;

import com.lanvebex.cv.exception.InvalidQueryParameterException;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import matrix.db.Context;
import standin.IndexExpand;

public class CVExpand {
    private final Context context;

    public CVExpand(Context context) {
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
