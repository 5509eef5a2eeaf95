/*
 * Result object for a production plan's resource scope link, built entirely by the shared base
 * constructor.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

public class GetWorkOrderResultCandidateResourceScopeLink extends GetWorkOrderResultObject {

	public GetWorkOrderResultCandidateResourceScopeLink(Mask mask, ObjectEntry obj, List<CreateAttributeException>  attributeCreationExceptions) {
		super(LogicalObject.PRODUCTION_PLAN_RESOURCE_SCOPE_LINK, mask, obj, attributeCreationExceptions);
	}
}
