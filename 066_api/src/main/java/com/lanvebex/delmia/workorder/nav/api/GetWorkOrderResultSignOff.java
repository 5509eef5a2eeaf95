/*
 * Result node for a sign-off that passes LogicalObject.SIGN_OFF with the mask, entry and attribute
 * errors to the parent constructor.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

public class GetWorkOrderResultSignOff extends GetWorkOrderResultObject {

	public GetWorkOrderResultSignOff(Mask mask, ObjectEntry objectEntry, List<CreateAttributeException> logicalAttributesException) {
		super(LogicalObject.SIGN_OFF, mask, objectEntry, logicalAttributesException);
	}
}
