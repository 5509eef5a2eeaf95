/*
 * Result object for assets assigned to a work order operation that also gathers its secondary
 * capable resources, one per entry id.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class GetWorkOrderResultAssignedResource extends GetWorkOrderResultObject {

	private final HashMap<String, GetWorkOrderResultSecondaryCapableResource> secondaryCapableResources = 
			new HashMap<String, GetWorkOrderResultSecondaryCapableResource>();

	public GetWorkOrderResultAssignedResource(Mask mask, ObjectEntry obj, List<CreateAttributeException> attributeCreationExceptions) {
		super(LogicalObject.WORK_ORDER_OPERATION_ASSIGNED_ASSETS, mask, obj, attributeCreationExceptions);
	}	
	
	/**
	 * Returns the resource already stored under the entry's id if there is one, so repeated calls
	 * with the same id ignore the new entry. Only on first sight is a resource created, stored and
	 * given the entry's documents, and those only when the mask requires documents on the
	 * secondary candidate resource link.
	 */
	public GetWorkOrderResultSecondaryCapableResource addSecondaryCapableResource(Mask mask, ObjectEntry obj, List<CreateAttributeException> attributeCreationExceptions) {
		String sall = obj.getId();
		GetWorkOrderResultSecondaryCapableResource post = secondaryCapableResources.get(sall);
		if (post == null) {
			post = new GetWorkOrderResultSecondaryCapableResource(mask, obj, attributeCreationExceptions);
			secondaryCapableResources.put(sall, post);
			if(TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DOCUMENT.getTypeLogical(), mask, Object3DSpace.SecondaryCandidateResourceLink)) {
				Collection<ObjectEntry> documentSet = obj.getChildrenSet(Object3DSpace.Document.toString());
				for(ObjectEntry document : documentSet) {
					 post.addDocuments(mask, document, attributeCreationExceptions);
				}
			}
		}	
		return post;		
	}

	/**
	 * Returns the map's value view, in no fixed order.
	 */
	public Collection<GetWorkOrderResultSecondaryCapableResource> getSecondaryCapableResources() {
		return secondaryCapableResources.values();
	}	
	
}
