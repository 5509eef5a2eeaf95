package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

/**
 * One error or warning of an expand response; both strings may be null.
 */
public class ExpandError {
    private String code;
    private String reason;

    public String getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }
}
