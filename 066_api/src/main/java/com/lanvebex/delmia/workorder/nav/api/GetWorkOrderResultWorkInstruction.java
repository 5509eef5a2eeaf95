/*
 * Result node for a work instruction that passes LogicalObject.WORK_INSTRUCTION with the mask,
 * entry and attribute errors to the parent constructor.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

public class GetWorkOrderResultWorkInstruction extends GetWorkOrderResultObject {

	public GetWorkOrderResultWorkInstruction(Mask mask, ObjectEntry objectEntry, List<CreateAttributeException> logicalAttributesException) {
		super(LogicalObject.WORK_INSTRUCTION, mask, objectEntry, logicalAttributesException);
	}
}
