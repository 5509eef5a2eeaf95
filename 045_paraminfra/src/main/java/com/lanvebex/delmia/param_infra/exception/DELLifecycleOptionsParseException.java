/*
 * Checked exception for failures while converting option content between formats; the no-argument
 * form gives a generic message, and the other prefixes the given details.
 */
package com.lanvebex.delmia.param_infra.exception;

public class DELLifecycleOptionsParseException extends Exception {
    private static final long serialVersionUID = 8082395844622700528L;

    public DELLifecycleOptionsParseException() {
        super("An unknown parsing error occured, please check that the working content has the appropriate format");
    }

    public DELLifecycleOptionsParseException(String details) {
        super("A parsing error occured : " + details);
    }
}
