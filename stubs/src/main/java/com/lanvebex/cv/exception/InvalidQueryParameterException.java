// Stand-in for the platform: the index refuses a request whose parameters it cannot read
// (callers look this class up by name).
package com.lanvebex.cv.exception;

import com.lanvebex.federated_search.exceptions.FederatedSearchException;

public class InvalidQueryParameterException extends FederatedSearchException {
    private static final long serialVersionUID = 1L;

    public InvalidQueryParameterException(String message, Throwable cause) {
        super(message, cause);
    }
}
