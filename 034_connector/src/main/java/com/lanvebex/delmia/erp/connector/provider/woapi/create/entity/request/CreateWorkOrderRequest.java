/*
 * Fields for a work order creation request: plan, process, title, dates, quantity, serialized item
 * and the target dates for each operation.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi.create.entity.request;

import java.util.Date;
import java.util.List;

public class CreateWorkOrderRequest {

    public String productionPlanId;
    public String processId;
    public String title;
    public Date dueDate;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int quantity;
    public Date earliestStartDate;
    public String serializedItemId;
    public List<CreateWoOperationRequest> woOperations;

}
