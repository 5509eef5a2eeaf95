// Stand-in for the platform: the checked failure of model web services (not a MatrixException).
package com.lanvebex.platform.model;

public class CommonWebException extends Exception {
    public static final String badInput_ErrorCode = "badInput";
    public static final String serviceFailed_ErrorCode = "serviceFailed";
    public static final String internal_ErrorCode = "internal";

    private final String errorCode;

    public CommonWebException(String message) {
        super(message);
        this.errorCode = internal_ErrorCode;
    }

    public CommonWebException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = internal_ErrorCode;
    }

    public CommonWebException(String errorCode, String[] args, String message) {
        super(message + (args == null ? "" : " " + String.join(", ", args)));
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /** The message for a locale (the stand-in has one language). */
    public String getMessage(java.util.Locale locale) {
        return getMessage();
    }

    public String getInternalMessage() {
        return getMessage();
    }
}
