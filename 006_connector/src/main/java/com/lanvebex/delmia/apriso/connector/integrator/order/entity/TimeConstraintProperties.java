/*
 * Describes a constraint that links the operation ids held in fromWOOperationID and
 * toWOOperationID. It also holds flow, dependency and delay settings, created and modified
 * timestamps, three flags, a retry limit and an overlap quantity. The constructor sets all
 * eighteen values once, and getters read them back unchanged. There are no lists or lazy copies
 * here.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import java.time.ZonedDateTime;

public class TimeConstraintProperties {
    private String id;
    private String fromWOOperationID;
    private String toWOOperationID;
    private String flowType;
    private String returnCode;
    private String type;
    /**
     * Null unless supplied; ZonedDateTime carries its zone with each timestamp.
     */
    private ZonedDateTime created;
    private ZonedDateTime modified;
    private String dependencyType;
    private String delayMode;
    /**
     * Stored exactly as passed, negative or NaN values included; delayMode is a separate string
     * and is not applied to this value here.
     */
    private double delay;
    private boolean isProductFlow;
    private String resourceConstraint;
    private boolean isActive;
    private boolean isOptional;
    /**
     * Stored as passed; the no-arg constructor makes it 0.
     */
    private int maximumRetries;
    private String overlapQuantityMode;
    private double overlapQuantity;

    /**
     * Sets strings and timestamps to null, numbers to 0 and 0.0, and all three flags to false.
     */
    public TimeConstraintProperties() {
        this(null, null, null, null, null, null, null, null, null, null, 0.0, false, null, false, false, 0, null, 0.0);
    }

    /**
     * Parameters follow field order exactly, so a call passes 18 arguments with the booleans at
     * positions 12, 14 and 15; swapping isActive and isOptional still compiles because both are
     * boolean.
     */
    public TimeConstraintProperties(String id, String fromWOOperationID, String toWOOperationID, String flowType, String returnCode, String type, ZonedDateTime created, ZonedDateTime modified, String dependencyType, String delayMode, double delay, boolean isProductFlow, String resourceConstraint, boolean isActive, boolean isOptional, int maximumRetries, String overlapQuantityMode, double overlapQuantity) {
        this.id = id;
        this.fromWOOperationID = fromWOOperationID;
        this.toWOOperationID = toWOOperationID;
        this.flowType = flowType;
        this.returnCode = returnCode;
        this.type = type;
        this.created = created;
        this.modified = modified;
        this.dependencyType = dependencyType;
        this.delayMode = delayMode;
        this.delay = delay;
        this.isProductFlow = isProductFlow;
        this.resourceConstraint = resourceConstraint;
        this.isActive = isActive;
        this.isOptional = isOptional;
        this.maximumRetries = maximumRetries;
        this.overlapQuantityMode = overlapQuantityMode;
        this.overlapQuantity = overlapQuantity;
    }

    public String getId() {
        return id;
    }

    public String getFromWOOperationID() {
        return fromWOOperationID;
    }

    public String getToWOOperationID() {
        return toWOOperationID;
    }

    public String getFlowType() {
        return flowType;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getType() {
        return type;
    }

    public ZonedDateTime getCreated() {
        return created;
    }

    public ZonedDateTime getModified() {
        return modified;
    }

    public String getDependencyType() {
        return dependencyType;
    }

    public String getDelayMode() {
        return delayMode;
    }

    public double getDelay() {
        return delay;
    }

    public boolean getIsProductFlow() {
        return isProductFlow;
    }

    public String getResourceConstraint() {
        return resourceConstraint;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public boolean getIsOptional() {
        return isOptional;
    }

    public int getMaximumRetries() {
        return maximumRetries;
    }

    public String getOverlapQuantityMode() {
        return overlapQuantityMode;
    }

    public double getOverlapQuantity() {
        return overlapQuantity;
    }
}
