/*
 * Operation result that extends the inherited work-instruction children with capable resources,
 * assigned resources and steps, each keyed by entry id. It also holds one work center and an
 * optional work order. Keyed add methods create a child on the first id and return it for later
 * calls. toJsonObject renders the operation through the operation builder. It then nests the work
 * order, with that work order's production plan, under the work order's logical type name when
 * either has content.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class GetWorkOrderResultOperation extends GetWorkOrderResultOperationBase {

	/**
	 * Keyed by entry id; a repeated id reuses the first instance.
	 */
	private final HashMap<String, GetWorkOrderResultCapableResource> capableResources = new HashMap<String, GetWorkOrderResultCapableResource>();
	private final HashMap<String, GetWorkOrderResultAssignedResource> assignedResources = new HashMap<String, GetWorkOrderResultAssignedResource>();
	private final HashMap<String, GetWorkOrderResultStep> steps = new HashMap<String, GetWorkOrderResultStep>();
	/**
	 * Holds only the latest work center set by addWorkCenter.
	 */
	private GetWorkOrderResultWorkCenter workCenter = null;
	private GetWorkOrderResultWorkOrder resultWorkOrder = null;

	public GetWorkOrderResultCapableResource addCapableResource(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		GetWorkOrderResultCapableResource res3Dc = null;
		String capableId = myEntry.getId();
		// A repeated capable resource id returns the existing child and ignores the new entry.
		res3Dc = capableResources.get(capableId);
		
		if ( res3Dc == null ) {
			res3Dc = new GetWorkOrderResultCapableResource(myMask, myEntry, exceptions);
			capableResources.put(capableId, res3Dc);
		} 
		return res3Dc;
	}
	
	/**
	 * Same create-once-per-id rule as capable resources, kept in a separate map.
	 */
	public GetWorkOrderResultAssignedResource addAssignedResource(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		GetWorkOrderResultAssignedResource assignedResDc = null;
		String assignedResId = myEntry.getId();
		assignedResDc = assignedResources.get(assignedResId);
		
		if ( assignedResDc == null ) {
			assignedResDc = new GetWorkOrderResultAssignedResource(myMask, myEntry, exceptions);
			assignedResources.put(assignedResId, assignedResDc);
		} 
		return assignedResDc;
	} 
	
	public GetWorkOrderResultWorkCenter addWorkCenter(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		GetWorkOrderResultWorkCenter workDc = null;
		// Unlike the other add methods this never reuses; each call builds a new work center and
		// replaces the previous one.
		workDc = new GetWorkOrderResultWorkCenter(myMask, myEntry, exceptions);
		workCenter = workDc;
		return workDc;
	}
	
	public GetWorkOrderResultStep addSteps(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		GetWorkOrderResultStep step = null;
		String myStepId = myEntry.getId();
		// A repeated step id returns the existing step, so exceptions are reported once per step.
		step = steps.get(myStepId);
		
		if ( step == null ) {
			step = new GetWorkOrderResultStep(myMask, myEntry, exceptions);
			steps.put(myStepId, step);
		} 
		return step;
	}
	
	public void translateStepsTreeOrderToLogicalSeqeunce() {
		Collection<GetWorkOrderResultStep> stepCollection = steps.values();
		List<GetWorkOrderResultObject> stepObjs = new ArrayList<GetWorkOrderResultObject>();
		// Steps are ranked only among themselves; the values view is copied because the
		// translation method takes a List.
		stepObjs.addAll(stepCollection);
		translateTreeOrderToLogicalSeqeunce(stepObjs);
	}
	
	public void addWorkOrder(Mask myMask, GetWorkOrderResultWorkOrder myObj) {
		// Stores the given reference and replaces any earlier work order.
		this.resultWorkOrder = myObj;
	}
	
	public GetWorkOrderResultWorkOrder getWorkOrder() {
		return resultWorkOrder;
	}
	
	public Collection<GetWorkOrderResultCapableResource> getCapableResources() {
		return capableResources.values();
	}
	
	public Collection<GetWorkOrderResultAssignedResource> getAssignedResources() {
		return assignedResources.values();
	}

	public Collection<GetWorkOrderResultStep> getSteps() {
		return steps.values();
	}
	
	public GetWorkOrderResultWorkCenter getWorkCenter() {
		return workCenter;
	}
	
	public GetWorkOrderResultOperation(Mask mask, ObjectEntry entry, List<CreateAttributeException> exceptions) {
		super(LogicalObject.WORK_ORDER_OPERATION, mask, entry, exceptions);
	}
	
	public JsonObject toJsonObject() {
		GetWorkOrderOperationResultBuilder opBuilder = new GetWorkOrderOperationResultBuilder(getMask(), this);
		JsonObjectBuilder operationBuilder = opBuilder.toJSONObject();
		
		if ( this.getWorkOrder() != null ) {
			GetWorkOrderResultBuilder wkOrderBuilder = new GetWorkOrderResultBuilder(getMask(), this.getWorkOrder());
			JsonObjectBuilder workOrderBuilder = wkOrderBuilder.toJSONObject();
			// This snapshot is kept to test later whether the work order had keys of its own,
			// apart from the production plan added below.
			JsonObject workOrderJsonObj = workOrderBuilder.build();
			workOrderBuilder = jakarta.json.Json.createObjectBuilder(workOrderJsonObj); // build() emptied it
			boolean isDataToWrite = false;
			GetWorkOrderResultProductionPlan resultProdPlanInfo = this.getWorkOrder().getProductionPlan();
			if ( resultProdPlanInfo != null ) {
				GetProductionPlanResultBuilder builder = new GetProductionPlanResultBuilder(getMask(), resultProdPlanInfo);
				JsonObjectBuilder prodBuilder = builder.toJSONObject();
				JsonObject prodJsonObj = prodBuilder.build();
				// The plan is nested only when its JSON has at least one key.
				if ( prodJsonObj.keySet().size() > 0 ) {
					isDataToWrite = true;
					workOrderBuilder.add(LogicalObject.PRODUCTION_PLAN.getTypeLogical(), prodJsonObj);
				}
			}
			// The work order is written when it has keys or a plan was added. A work order with no
			// attributes but a non-empty plan is still emitted, holding only the plan.
			if ( isDataToWrite || workOrderJsonObj.keySet().size() > 0 ) {
				operationBuilder.add(LogicalObject.WORK_ORDER.getTypeLogical(), workOrderBuilder.build());
			}
		}
		JsonObject jobject = operationBuilder.build();
		return jobject;
	}
}
