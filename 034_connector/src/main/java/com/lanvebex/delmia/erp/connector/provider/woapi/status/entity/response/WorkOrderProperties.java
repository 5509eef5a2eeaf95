package com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.response;

import com.lanvebex.delmia.erp.connector.provider.woapi.entity.WorkItemProperties;

/**
 * Contains values to be serialized as course to capture relevant properties from a Work Order
 *
 */
public class WorkOrderProperties extends WorkItemProperties
{

	/**
	 * This is a primitive double, so a quantity absent from the JSON stays at 0.0.
	 */
	public double quantity;
	public String quantityUoM;

}
