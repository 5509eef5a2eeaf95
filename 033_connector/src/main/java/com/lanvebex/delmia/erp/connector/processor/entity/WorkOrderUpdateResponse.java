/*
 * Pairs a sent order's identifying fields with its update reply.
 */
package com.lanvebex.delmia.erp.connector.processor.entity;

public class WorkOrderUpdateResponse
{
	public WorkOrderCreationRequest    Request  ;
	public UpdatedWorkOrder Reply    ;
}
