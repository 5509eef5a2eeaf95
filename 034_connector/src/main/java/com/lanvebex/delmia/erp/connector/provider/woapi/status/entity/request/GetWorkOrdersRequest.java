package com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.request;

import java.util.List;

/**
 * Class describing the properties to be serialized as course to request the
 * Work Order's Attributes
 *
 */
public class GetWorkOrdersRequest
{

	public List<String> workOrderIds;

	/**
	 * Carries the mask name and the work order attribute list requested.
	 */
	public WorkOrdersRequestDynamicOptions dynamicMask;

}
