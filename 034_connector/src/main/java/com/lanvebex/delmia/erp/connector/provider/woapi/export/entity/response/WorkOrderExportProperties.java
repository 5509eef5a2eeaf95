package com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.response;

import com.lanvebex.delmia.erp.connector.provider.woapi.entity.WorkItemProperties;

import java.util.List;

/**
 * Contains values to be serialized as course to capture relevant properties from a Work Order
 *
 */
public class WorkOrderExportProperties extends WorkItemProperties
{
	/**
	 * These are primitive fields, so absent JSON values leave quantity at 0.0 and priority at 0.
	 */
	public double quantity;
	public String quantityUoM;
  public int priority;
	public List<WorkOperationExportProperties> woOperations;
	public ProductionPlan productionPlan;


}
