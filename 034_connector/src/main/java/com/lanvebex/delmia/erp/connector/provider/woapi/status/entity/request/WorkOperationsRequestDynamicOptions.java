package com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.request;

import java.util.Arrays;
import java.util.List;

/**
 * Post Mock Serialization to return the attribute that are relevant for the
 * requests.
 *
 */
public class WorkOperationsRequestDynamicOptions
{

	public String inheritedMask = "dswo.ERPOP";

	/**
	 * Arrays.asList gives a fixed-size list, so add or remove throws
	 * UnsupportedOperationException.
	 */
	public List<String> woOperation = Arrays.asList("actualStartDate", "actualEndDate", "id", "name",
			"onHoldComment", "scheduledEndDate", "scheduledStartDate", "state");

}
