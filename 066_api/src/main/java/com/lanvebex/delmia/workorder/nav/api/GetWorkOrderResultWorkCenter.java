/*
 * Result node for a work center that passes LogicalObject.WORK_CENTER with the mask, entry and
 * attribute errors to the parent constructor.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

public class GetWorkOrderResultWorkCenter extends GetWorkOrderResultObject {

	public GetWorkOrderResultWorkCenter(Mask mask, ObjectEntry objectEntry, List<CreateAttributeException> logicalAttributesException) {
		super(LogicalObject.WORK_CENTER, mask, objectEntry, logicalAttributesException);

	}
}
