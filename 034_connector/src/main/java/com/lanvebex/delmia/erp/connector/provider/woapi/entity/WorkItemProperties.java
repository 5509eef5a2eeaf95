/*
 * Shared work item properties: id, name, description, state, hold comment, and the scheduled and
 * actual start and end dates.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi.entity;

import java.util.Date;

public class WorkItemProperties {

    public Date actualStartDate;
    public Date actualEndDate;
    public String id;
    public String name;
    public String description;
    public String onHoldComment;
    public Date scheduledEndDate;
    public Date scheduledStartDate;
    public String state;
}
