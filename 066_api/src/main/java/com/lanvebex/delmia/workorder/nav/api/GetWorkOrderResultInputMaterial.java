/*
 * Result object for an operation input material, tagged WORK_ORDER_OPERATION_INPUT; all attribute
 * copying happens in the base constructor.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

public class GetWorkOrderResultInputMaterial extends GetWorkOrderResultObject {

	public GetWorkOrderResultInputMaterial(Mask mask, ObjectEntry entry, List<CreateAttributeException> exceptions) {
		super(LogicalObject.WORK_ORDER_OPERATION_INPUT, mask, entry, exceptions);
	}
}
