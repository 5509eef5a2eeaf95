/*
 * Link between two operations, naming the from and to operation ids.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi.entity;

public class TimeConstraint {

    public String id;
    public String fromWOOperationID;
    public String toWOOperationID;
}
