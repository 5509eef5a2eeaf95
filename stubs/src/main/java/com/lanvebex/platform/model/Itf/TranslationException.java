// Stand-in for the platform: a translation failure with its error code.
package com.lanvebex.platform.model.Itf;

public class TranslationException extends Exception {
    private final TranslationErrorCode errorCode;

    public TranslationException(TranslationErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public TranslationErrorCode getErrorCode() {
        return errorCode;
    }
}
