/*
 * Fetches every object type the mask needs and then builds function reference entries beneath
 * function instances, reporting their ids to the caller. The extra expand selects are requested
 * only when the mask needs the function identified instance type. query runs the batched fetch
 * before the post-processing, so the instances are already in the data when they are read back.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.Collection;
import java.util.HashSet;

import matrix.db.Context;

public class GetWorkOrderDataSourceFetchAll extends GetWorkOrderDataSourceFetch {	
		
	public GetWorkOrderDataSourceFetchAll (Mask mask) {
		super(mask, TypeUtil.getTypesRequiredForFetch(mask));
	}
	
	@Override
	void initQuerySelectPredicateCustom() {
		
		// This is used for Expand function
		if ( TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.DELFmiFunctionIdentifiedInstance)) {
			addQuerySelectPredicate("flattenedtaxonomies");			
			addQuerySelectPredicate("to.physicalid");
			addQuerySelectPredicate("ro.plminstance.v_treeorder");
			addQuerySelectPredicate("ro.ProcessInstanceSet.V_DiscreteQuantity");
			addQuerySelectPredicate("ro.ProcessInstanceContinuous.V_UsageContCoeff");		
		}		
	}
	
	// Creates a function reference entry for each function instance
	// and attaches it as child, for Expand function
	private void processFuncReferenceIdsForExpand(GetWorkOrderData workOrderData, HashSet<String> functionIds) throws Exception {
		
		// Walks every function instance held in workOrderData, including any that were added
		// before this call. Instances without a to.physicalid are skipped.
		for (ObjectEntry obj : workOrderData.getObjectSet(Object3DSpace.DELFmiFunctionInstance.toString())) {
			String funcId = obj.getAttributeValue("to.physicalid");
			if (funcId != null) {
				ObjectEntry objRef =new ObjectEntry();
				objRef.addAttribute("type", Object3DSpace.DELFmiFunctionReference.toString());				
				objRef.addAttribute("physicalid", funcId);
				// The child attached is the entry returned by addObject, not objRef itself.
				ObjectEntry obRef = workOrderData.addObject(objRef);
				obj.addChildren(obRef);
				functionIds.add(funcId);
			}
		}
		
	}
	
	public void query(Context context, Collection<String> physicalIds, GetWorkOrderData workOrderData, HashSet<String> functionIds) throws Exception {
		
		long start = System.currentTimeMillis();
		super.query(context, physicalIds, workOrderData);
		LogUtil.LogDetails(start, "Fetch all functionreference IDs for expand : elapsed time C ms : ");
		
		start = System.currentTimeMillis();
		processFuncReferenceIdsForExpand(workOrderData, functionIds);
		LogUtil.LogDetails(start, "Process result of fetch all functionreference IDs for expand : elapsed time C ms : ");
		
	}

}
