package com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.response;

import com.lanvebex.delmia.erp.connector.provider.woapi.entity.WorkItemProperties;

import java.util.List;

/**
 * Contains values to be serialized as course to capture relevant properties from a Work Order Operation
 *
 */
public class WorkOperationExportProperties extends WorkItemProperties
{
	public WorkCenter workCenter;
	/**
	 * This is a primitive long, so a missing estimatedTime in the JSON reads as zero, not null.
	 */
	public long estimatedTime;
	public List<ItemSpecificationExportProperties> itemSpecifications;
	public List<StepProperties> steps;
}
