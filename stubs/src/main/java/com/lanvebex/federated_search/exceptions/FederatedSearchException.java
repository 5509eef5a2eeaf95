// Stand-in for the platform: the checked failure of the index (federated search) clients.
package com.lanvebex.federated_search.exceptions;

public class FederatedSearchException extends Exception {
    private static final long serialVersionUID = 1L;

    public FederatedSearchException(String message) {
        super(message);
    }

    public FederatedSearchException(String message, Throwable cause) {
        super(message, cause);
    }
}
