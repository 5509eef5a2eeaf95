/*
 * Pairs one sent work order's identifying fields with its reply.
 */
package com.lanvebex.delmia.erp.connector.processor.entity;

public class WorkOrderCreationResponse
{
	public WorkOrderCreationRequest  Request  ;
	public CreatedWorkOrder          Reply    ;
}
