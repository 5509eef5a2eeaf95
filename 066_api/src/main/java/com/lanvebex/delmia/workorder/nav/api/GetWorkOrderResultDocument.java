/*
 * Result object for a document; the base constructor copies the mask's attributes under the
 * DOCUMENT logical object.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

public class GetWorkOrderResultDocument extends GetWorkOrderResultObject {

	public GetWorkOrderResultDocument(Mask mask, ObjectEntry entry, List<CreateAttributeException> exceptions) {
		super(LogicalObject.DOCUMENT, mask, entry, exceptions);
	}
}
