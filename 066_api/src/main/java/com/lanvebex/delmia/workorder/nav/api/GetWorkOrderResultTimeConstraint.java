/*
 * Result node for a time constraint, tagged LogicalObject.TIME_CONSTRAINT;
 * GetWorkOrderResultWorkOrder.addTimeConstraint creates one per entry id.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

public class GetWorkOrderResultTimeConstraint extends GetWorkOrderResultObject {

	public GetWorkOrderResultTimeConstraint(Mask mask, ObjectEntry objectEntry, List<CreateAttributeException> logicalAttributesException) {
		super(LogicalObject.TIME_CONSTRAINT, mask, objectEntry, logicalAttributesException);
	}
}
