package com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.request;

import java.util.List;

/**
 * Class describing the properties to be serialized as course to request the
 * Work Operation's Properties
 *
 */
public class GetWorkOperationsRequest
{

	public List<String> workOperationIds;

	/**
	 * Holds the mask name and attribute list sent along with the ids.
	 */
	public WorkOperationsRequestDynamicOptions dynamicMask;

}
