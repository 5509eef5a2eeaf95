/*
 * Signals a failure tied to a rule implementation key: the one-argument form reports an unknown
 * key, and the two-argument form adds an error message for that key.
 */
package com.lanvebex.delmia.param_infra.exception;

/**
 * A exception management class dedicated to {@link com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsRuleItf}
 */
public class DELLifecycleOptionsImplementationException extends Exception {
    private static final long serialVersionUID = 1L;

    public DELLifecycleOptionsImplementationException(String implementationKey) {
        super(String.format("unknown implementation key (%s)", implementationKey));
    }

    public DELLifecycleOptionsImplementationException(String implementationKey, String errorMessage) {
        super(String.format("an error occurred for implementation key (%s): %s", implementationKey, errorMessage));
    }
}
