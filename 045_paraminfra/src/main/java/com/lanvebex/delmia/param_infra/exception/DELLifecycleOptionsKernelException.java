/*
 * Checked exception for failures while reading or writing option content through MQL; the
 * no-argument form gives a generic message, and the other prefixes the given details.
 */
package com.lanvebex.delmia.param_infra.exception;

public class DELLifecycleOptionsKernelException extends Exception {
    private static final long serialVersionUID = -5670845179202741009L;

    public DELLifecycleOptionsKernelException() {
        super("An unknown data persistence error occurred, please check your MQL query parameters");
    }

    public DELLifecycleOptionsKernelException(String details) {
        super("A data persistence error occurred : " + details);
    }
}
