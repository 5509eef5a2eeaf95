/*
 * Identifying fields echoed back from a work order that was sent.
 */
package com.lanvebex.delmia.erp.connector.processor.entity;

public class WorkOrderCreationRequest
{
	public String  productionPlanId   ;
	public String  processId          ;
	public String  title              ;
}
