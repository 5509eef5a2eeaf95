/*
 * Runs the shared navigate query for several steps of a work order walk, each followed by its own
 * processing of the map from input physicalid to returned objects. Forward navigation from planned
 * work or work center ids collects work order ids or hangs the results under work centers. Forward
 * navigation from work orders finds production plans, and reverse navigation from plans finds
 * candidate resource scope links. Every call uses the one type filter set in initTypesToReturn, so
 * any of the listed types can come back from each step.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import matrix.db.Context;

public class GetWorkOrderDataSourceNavigateReference extends GetWorkOrderDataSourceNavigate {	
							
	public GetWorkOrderDataSourceNavigateReference (Mask mask) {
		super(mask);
	}
	
	@Override
	void initTypesToReturn() {		
		// Plans are requested when the mask needs them directly or needs the logical scope link,
		// which queryResourcePlantOrg reaches by navigating from plan ids.
		if ( mask.IsBoTypeRequired(Object3DSpace.DELLmiProductionPlanReference) || TypeUtil.IsLogicalTypeRequiredForMask(mask, LogicalObject.PRODUCTION_PLAN_RESOURCE_SCOPE_LINK)) {
			addTypesToReturn(Object3DSpace.DELLmiProductionPlanReference);
		}
		
		if ( mask.IsBoTypeRequired(Object3DSpace.CandidateResourceScopeLink)) {
			addTypesToReturn(Object3DSpace.CandidateResourceScopeLink);
		}
		
		// These two types are requested on every call, whatever the mask holds.
		addTypesToReturn(Object3DSpace.DELLmiWorkOrderReference);
		addTypesToReturn(Object3DSpace.VPMReference);		
	}
		
	void processWorkOrderReferences(GetWorkOrderData workOrderData, HashMap<String, HashSet<ObjectEntry>> resultMap, HashSet<String> workOrderIds) throws Exception {

		for (String k : resultMap.keySet()) {

			HashSet<ObjectEntry> objects = resultMap.get(k);
			for (ObjectEntry obj : objects) {
				// Only returned work order references add ids; objects of other returned types are
				// ignored here.
				if (obj.getType().equals(Object3DSpace.DELLmiWorkOrderReference.toString())) {					
					workOrderIds.add(obj.getAttributeValue("physicalid"));					
				}
			}

		}

	}
	
	public void processWorkCenters(GetWorkOrderData workOrderData, HashMap<String, HashSet<ObjectEntry>> resultMap, HashSet<String> workCenterIds)
			throws Exception {

		// Each input work center is looked up by its result map key, and every returned object of
		// any type becomes its child.
		HashMap<String, ObjectEntry> workCenterMap = workOrderData.getObjectMap(Object3DSpace.VPMReference.toString());

		for (String k : resultMap.keySet()) {

			HashSet<ObjectEntry> values = resultMap.get(k);

			for (ObjectEntry value : values) {
				ObjectEntry workCenterObj = workCenterMap.get(k.toString());
				workCenterObj.addChildren(value);
			}
		}

	}

	private void processProductionPlanReferences(GetWorkOrderData workOrderData, HashMap<String, HashSet<ObjectEntry>> resultMap,
			HashSet<String> planIds) {

		HashMap<String, ObjectEntry> workOrderMap = workOrderData.getObjectMap(Object3DSpace.DELLmiWorkOrderReference.toString());

		for (String k : resultMap.keySet()) {
			HashSet<ObjectEntry> values = resultMap.get(k);
			for (ObjectEntry value : values) {
				// The link here runs the other way from work centers: the returned plan becomes
				// the parent of the input work order.
				if (value.getType().equals(Object3DSpace.DELLmiProductionPlanReference.toString())) {					
					planIds.add(value.getAttributeValue("physicalid"));
					ObjectEntry workOrderObj = workOrderMap.get(k.toString());
					value.addChildren(workOrderObj);					
				}
			}
		}
	}

	private void processResourceOrgReferences(GetWorkOrderData workOrderData, HashMap<String, HashSet<ObjectEntry>> resultMap,
			HashSet<String> resourceOrgIds) {

		HashMap<String, ObjectEntry> planOrgMap = workOrderData.getObjectMap(Object3DSpace.DELLmiProductionPlanReference.toString());

		for (String k : resultMap.keySet()) {
			HashSet<ObjectEntry> values = resultMap.get(k);
			for (ObjectEntry value : values) {
				if (value.getType().equals(Object3DSpace.CandidateResourceScopeLink.toString())) {					
					resourceOrgIds.add(value.getAttributeValue("physicalid"));
					ObjectEntry planOrgObj = planOrgMap.get(k.toString());
					planOrgObj.addChildren(value);
				}
			}
		}
	}
	
	/**
	 * The overload is chosen by the declared argument type: a List comes here, and a HashSet goes
	 * to the work center variant below.
	 */
	public void query(Context context, List<String> plannedWorkPhysicalIds, GetWorkOrderData workOrderData, HashSet<String> workOrderIds) throws Exception {		
		
		HashMap<String, HashSet<ObjectEntry>> resultMap = super.query(context,plannedWorkPhysicalIds, workOrderData, false);
		processWorkOrderReferences(workOrderData, resultMap, workOrderIds);		
		
	}
	
	public void query(Context context, HashSet<String> workCenterIds, GetWorkOrderData workOrderData, HashSet<String> returnedWorkCenterIds) throws Exception {
		
		HashMap<String, HashSet<ObjectEntry>> resultMap = super.query(context, workCenterIds, workOrderData, false);
		processWorkCenters(workOrderData, resultMap, returnedWorkCenterIds);
		
	}
	
	public void queryProductionPlan(Context context, Collection<String> workOrderIds, GetWorkOrderData workOrderData, HashSet<String> planIds) throws Exception {

		HashMap<String, HashSet<ObjectEntry>> resultMap = super.query(context, workOrderIds, workOrderData, false);
		processProductionPlanReferences(workOrderData, resultMap, planIds); 
				
	}

	public void queryResourcePlantOrg(Context context, Collection<String> planIds, GetWorkOrderData workOrderData, HashSet<String> resourceOrgIds) throws Exception {
		
		// This is the only call that navigates in reverse, so it follows relations pointing to the
		// plans rather than from them.
		HashMap<String, HashSet<ObjectEntry>> resultMap = super.query(context, planIds, workOrderData, true);
		processResourceOrgReferences(workOrderData, resultMap, resourceOrgIds);		
				
	}
	
}
