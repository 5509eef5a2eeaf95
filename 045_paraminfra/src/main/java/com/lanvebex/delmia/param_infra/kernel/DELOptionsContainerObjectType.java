package com.lanvebex.delmia.param_infra.kernel;

/**
 * Enum for the object type of an {@link DELLifecycleOptionsContainer}
 */
public enum DELOptionsContainerObjectType {
    /** MQL Page type */
    PAGE("page"),
    /** Undefined */
    UNDEFINED("undefined");

    /**
     * Keyword inserted into MQL commands, e.g. "page" in "print page <key>".
     */
    private String objectType;

    DELOptionsContainerObjectType(String objectType) {
        this.objectType = objectType;
    }

    /**
     * @return the runtime objectType string
     */
    public String getObjectType() {
        return this.objectType;
    }
}
