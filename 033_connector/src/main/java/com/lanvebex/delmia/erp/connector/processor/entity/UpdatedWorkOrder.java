/*
 * Holds the results of one update: the work-order API's order response and operations response,
 * each with its own outcome message text.
 */
package com.lanvebex.delmia.erp.connector.processor.entity;

import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response.UpdateOperationsResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response.UpdateWorkOrderResponse;

public class UpdatedWorkOrder
{
	public UpdateWorkOrderResponse    OrderResponse       ;
	public UpdateOperationsResponse   OperationsResponse  ;
	public String                     OrderOutcome        ;
	public String                     OperationsOutcome   ;
}
