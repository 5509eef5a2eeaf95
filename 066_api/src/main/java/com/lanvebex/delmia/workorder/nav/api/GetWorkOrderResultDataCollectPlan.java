/*
 * Data collect plan result that owns its specifications, one per entry id, in a map that
 * subclasses can reach directly.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class GetWorkOrderResultDataCollectPlan extends GetWorkOrderResultObject {

	protected final HashMap<String, GetWorkOrderResultDataCollectSpecification> specifications = 
			new HashMap<String, GetWorkOrderResultDataCollectSpecification>();

	public GetWorkOrderResultDataCollectPlan(Mask mask, ObjectEntry obj, List<CreateAttributeException> attributeCreationExceptions) {
		super(LogicalObject.DATA_COLLECT_PLAN, mask, obj, attributeCreationExceptions);
	}	
	
	/**
	 * Returns the stored specification for an id already seen, so a repeated entry is built once
	 * and the first one is kept; a new id is built and stored.
	 */
	public GetWorkOrderResultDataCollectSpecification addSpecification(Mask mask, ObjectEntry obj, List<CreateAttributeException> attributeCreationExceptions) {
		String sall = obj.getId();
		GetWorkOrderResultDataCollectSpecification post = specifications.get(sall);
		if (post == null) {
			post = new GetWorkOrderResultDataCollectSpecification(mask, obj, attributeCreationExceptions);
			specifications.put(sall, post);
					}	
		return post;		
	}

	/**
	 * Value view of the map, in no fixed order.
	 */
	public Collection<GetWorkOrderResultDataCollectSpecification> getSpecifications() {
		return specifications.values();
	}	
	
}
