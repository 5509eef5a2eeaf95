/*
 * Records one operation instance id with its target start and end dates; the fields are final, so
 * values set by the constructor never change afterward through this class.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import java.time.ZonedDateTime;

public class WoOperation {
    private final String operationInstanceId;
    private final ZonedDateTime targetStartDate;
    private final ZonedDateTime targetEndDate;

    public WoOperation() {
        this(null, null, null);
    }

    /**
     * Start and end are stored without checking that start comes before end, and either may be
     * null.
     */
    public WoOperation(String operationInstanceId, ZonedDateTime targetStartDate, ZonedDateTime targetEndDate) {
        this.operationInstanceId = operationInstanceId;
        this.targetStartDate = targetStartDate;
        this.targetEndDate = targetEndDate;
    }

    public String getOperationInstanceId() {
        return operationInstanceId;
    }

    public ZonedDateTime getTargetStartDate() {
        return targetStartDate;
    }

    public ZonedDateTime getTargetEndDate() {
        return targetEndDate;
    }
}
