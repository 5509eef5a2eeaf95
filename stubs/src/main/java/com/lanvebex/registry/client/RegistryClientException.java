// Stand-in for the platform: the service registry client's error, with an error code.
package com.lanvebex.registry.client;

public class RegistryClientException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public RegistryClientException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
