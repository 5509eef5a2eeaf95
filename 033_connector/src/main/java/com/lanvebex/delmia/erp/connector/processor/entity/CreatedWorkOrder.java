/*
 * Pairs the work-order API's create response with the outcome message text for that order.
 */
package com.lanvebex.delmia.erp.connector.processor.entity;

import com.lanvebex.delmia.erp.connector.provider.woapi.create.entity.response.CreateWorkOrderResponse;

public class CreatedWorkOrder
{
	public CreateWorkOrderResponse Response  ;
	public String                  Outcome   ;
}
