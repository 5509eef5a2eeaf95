/*
 * Result node for a step, tagged LogicalObject.STEP and built on GetWorkOrderResultOperationBase
 * rather than the plain object base.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

public class GetWorkOrderResultStep extends GetWorkOrderResultOperationBase {

	public GetWorkOrderResultStep(Mask mask, ObjectEntry objectEntry, List<CreateAttributeException> logicalAttributesException) {
		super(LogicalObject.STEP, mask, objectEntry, logicalAttributesException);
	}
}
