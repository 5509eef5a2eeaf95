/*
 * Target start and end dates for one operation instance.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi.create.entity.request;

import java.util.Date;

public class CreateWoOperationRequest {

    public String operationInstanceId;
    public Date targetStartDate;
    public Date targetEndDate;

}
