/*
 * Fetches only function instance objects, always with the expand selects. It then creates a
 * function reference entry under each instance that points to one and adds that id to functionIds.
 * query must run the fetch first, because the post-processing reads the instances back from
 * workOrderData.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.Collection;
import java.util.HashSet;

import matrix.db.Context;

public class GetWorkOrderDataSourceFetchFuncInstance extends GetWorkOrderDataSourceFetch {	
	
	public GetWorkOrderDataSourceFetchFuncInstance (Mask mask) {
		super(mask, Object3DSpace.DELFmiFunctionInstance);
	}
				
	@Override
	void initQuerySelectPredicateCustom() {
		// Runs from the base constructor after the base names, so these five names are sent with
		// every batch.
		addQuerySelectPredicate("flattenedtaxonomies");			
		addQuerySelectPredicate("to.physicalid");
		addQuerySelectPredicate("ro.plminstance.v_treeorder");
		addQuerySelectPredicate("ro.ProcessInstanceSet.V_DiscreteQuantity");
		addQuerySelectPredicate("ro.ProcessInstanceContinuous.V_UsageContCoef");
	}	
	
	// Creates a function reference entry for each function instance
	// and attaches it as child, for Expand function
	private void processFuncReferenceIdsForExpand(GetWorkOrderData workOrderData, HashSet<String> functionIds) throws Exception {

		for (ObjectEntry obj : workOrderData.getObjectSet(Object3DSpace.DELFmiFunctionInstance.toString())) {
			String funcId = obj.getAttributeValue("to.physicalid");
			if (funcId != null) {
				ObjectEntry objRef =new ObjectEntry();
				objRef.addAttribute("type", Object3DSpace.DELFmiFunctionReference.toString());				
				objRef.addAttribute("physicalid", funcId);
				// The entry returned by addObject, not objRef, is what gets attached as the child.
				ObjectEntry obRef = workOrderData.addObject(objRef);
				obj.addChildren(obRef);
				functionIds.add(funcId);
			}
		}

	}
	
	public void query(Context context, Collection<String> physicalIds, GetWorkOrderData workOrderData, HashSet<String> functionIds) throws Exception {
		
		super.query(context, physicalIds, workOrderData);		
		processFuncReferenceIdsForExpand(workOrderData, functionIds);
		
	}

}
