/*
 * Data collect specification whose constructor fixes the type to TIMESTAMP, adding a Format
 * string.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public class TimestampDataCollectSpecification
        extends AbstractDataCollectSpecification {
    public String Format;

    public TimestampDataCollectSpecification() {
        super(DataCollectSpecificationType.TIMESTAMP);
    }
}
