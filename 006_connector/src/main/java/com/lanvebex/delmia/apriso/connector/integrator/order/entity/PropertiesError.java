/*
 * Carries one error report as three strings: an error type, the attribute it concerns and details
 * of the problem, fixed at construction and exposed through getters.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

public class PropertiesError {
    private String errorType;
    private String attribute;
    private String problemDetails;

    /**
     * Leaves all three fields null.
     */
    public PropertiesError() {
        this(null, null, null);
    }

    public PropertiesError(String errorType, String attribute, String problemDetails) {
        this.errorType = errorType;
        this.attribute = attribute;
        this.problemDetails = problemDetails;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getProblemDetails() {
        return problemDetails;
    }
}
