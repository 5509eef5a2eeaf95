/*
 * Result object for an operation's secondary capable resource. The base constructor copies the
 * mask's attributes for the entry and records extraction failures in the given list.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.HashMap;
import java.util.List;

public class GetWorkOrderResultSecondaryCapableResource extends GetWorkOrderResultObject {
	final HashMap<String, GetWorkOrderResultDocument> documents = new HashMap<String, GetWorkOrderResultDocument>();

	public GetWorkOrderResultSecondaryCapableResource(Mask mask, ObjectEntry entry, List<CreateAttributeException> exceptions) {
		super(LogicalObject.WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES, mask, entry, exceptions);

	}
}
