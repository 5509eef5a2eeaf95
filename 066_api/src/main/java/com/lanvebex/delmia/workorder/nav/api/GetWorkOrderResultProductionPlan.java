/*
 * Production plan result holding its work orders keyed by id and at most one candidate resource
 * scope link. toJsonObject renders the plan through its builder, then nests an array of work
 * orders, each with an array of its operations. Operations without attributes, work orders that
 * render empty, and empty arrays are all left out.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class GetWorkOrderResultProductionPlan extends GetWorkOrderResultObject {
	
	/**
	 * The key comes from the entry id in one addWorkOrder overload and from the WORKORDER_ID
	 * attribute value in the other.
	 */
	private final HashMap<String, GetWorkOrderResultWorkOrder> workOrders = new HashMap<String, GetWorkOrderResultWorkOrder>();
	private GetWorkOrderResultCandidateResourceScopeLink resourceScopeLink = null;
	
	public GetWorkOrderResultProductionPlan(Mask mask, ObjectEntry entry, List<CreateAttributeException> exceptions) {
		super(LogicalObject.PRODUCTION_PLAN, mask, entry, exceptions);
	}
	
	public GetWorkOrderResultWorkOrder addWorkOrder(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		GetWorkOrderResultWorkOrder woDc = null;
		String woId = myEntry.getId();
		// A repeated entry id returns the existing work order unchanged.
		woDc = workOrders.get(woId);
		
		if ( woDc == null ) {
			woDc = new GetWorkOrderResultWorkOrder(myMask, myEntry, exceptions);
			workOrders.put(woId,woDc);
		} 
		return woDc;
	}
	
	public GetWorkOrderResultWorkOrder addWorkOrder(Mask myMask, GetWorkOrderResultWorkOrder dc) {
		// The WORKORDER_ID attribute must be present, or the chained getValue throws
		// NullPointerException. An existing work order under the same key is replaced.
		String woId = dc.getAttributeByLogicalName(AttributeMap.getAttribute(AttributeKey.WORKORDER_ID).getAttributeLogical()).getValue();	
		workOrders.put(woId,dc);
		return dc;
	}
	
	public Collection<GetWorkOrderResultWorkOrder> getWorkOrders() {
		return workOrders.values();
	}

	public GetWorkOrderResultCandidateResourceScopeLink addResourceScopeLink(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		// The first call creates the link; later calls return it and ignore their arguments.
		if (resourceScopeLink == null){
			resourceScopeLink = new GetWorkOrderResultCandidateResourceScopeLink(myMask, myEntry, exceptions);
		}
		return resourceScopeLink;
	}
	
	public GetWorkOrderResultCandidateResourceScopeLink getResourceScopeLink(){
		return resourceScopeLink;
	}

	
	public JsonObject toJsonObject() {
		GetProductionPlanResultBuilder ppBuilder = new GetProductionPlanResultBuilder(getMask(), this);
		JsonObjectBuilder productionPlanBuilder = ppBuilder.toJSONObject();
		
		JsonArrayBuilder woArrayBuilder = Json.createArrayBuilder();
		Collection<GetWorkOrderResultWorkOrder> woCollection = getWorkOrders();
		woCollection.stream().forEach(wo->{
			GetWorkOrderResultBuilder wkOrderBuilder = new GetWorkOrderResultBuilder(getMask(), wo);
			JsonObjectBuilder workOrderBuilder = wkOrderBuilder.toJSONObject();
			Collection<GetWorkOrderResultOperation> operationCollection = wo.getOperations();
			if ( operationCollection.size() > 0 ) {
				JsonArrayBuilder operationArrayBuilder = Json.createArrayBuilder();
				operationCollection.stream().forEach(op->{
					// An operation with no attributes is skipped entirely, even if it has child
					// objects.
					if ( op.isAttributeSet() ) {
						GetWorkOrderOperationResultBuilder opBuilder = new GetWorkOrderOperationResultBuilder(getMask(), op);
						JsonObjectBuilder operationBuilder = opBuilder.toJSONObject();
						operationArrayBuilder.add(operationBuilder.build());
					}
				});
				JsonArray opJsonObjArray = operationArrayBuilder.build();
				// The operations key is added only when at least one operation rendered.
				if ( opJsonObjArray.size() > 0 ) {
					workOrderBuilder.add(LogicalObject.WORK_ORDER_OPERATION.getTypeLogical(), opJsonObjArray);
				}
			}
			JsonObject woJsonObj = workOrderBuilder.build(); // build() empties the builder: build once
			// Work orders that render to an empty object are left out of the array.
			if ( woJsonObj.keySet().size() > 0 ) woArrayBuilder.add(woJsonObj);
		});
		JsonArray jsonOrders = woArrayBuilder.build();
		// The work order key is written only when at least one work order rendered.
		if ( jsonOrders.size() > 0 ) productionPlanBuilder.add(LogicalObject.WORK_ORDER.getTypeLogical(), jsonOrders);

		JsonObject jobject = productionPlanBuilder.build();
		return jobject;
	}	
	
}
