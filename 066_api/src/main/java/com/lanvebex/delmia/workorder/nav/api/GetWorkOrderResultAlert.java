/*
 * Alert result object, built entirely by the shared base constructor under the ALERT logical
 * object.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

public class GetWorkOrderResultAlert extends GetWorkOrderResultObject {

	public GetWorkOrderResultAlert(Mask mask, ObjectEntry obj, List<CreateAttributeException> attributeCreationExceptions) {
		super(LogicalObject.ALERT, mask, obj, attributeCreationExceptions);
	}	
	
}
