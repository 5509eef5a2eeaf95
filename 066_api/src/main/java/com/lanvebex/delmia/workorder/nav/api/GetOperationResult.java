/*
 * Builds the JSON answer for a lookup of operations by physical id. The constructor resolves each
 * id in the operation reference map of GetWorkOrderData, builds a result from each parent
 * operation instance, and nests that instance's work orders and their production plans beneath it.
 * Unmatched ids and attribute creation exceptions go into the GetWorkOrderError taken from the
 * data, which the toJSON methods may add beside the results.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetOperationResult {

	private Mask mask;
	/**
	 * Keyed by requested physical id, and HashMap iteration means serialized results do not follow
	 * the input order.
	 */
	private Map<String, GetWorkOrderResultOperation> operations = new HashMap<String, GetWorkOrderResultOperation>();
	private GetWorkOrderError error;
	
	public GetOperationResult(GetWorkOrderData data, Mask mask, List<String> pysicalIds) throws Exception {
		this.mask = mask;
		finalizeResult(data,pysicalIds);
	}
	
	private void finalizeResult(GetWorkOrderData data, List<String> pysicalIds) throws Exception {
		GetWorkOrderResultOperation resultOperation = null;
		this.error = data.getErrorClass();
		List<CreateAttributeException> exceptions = new ArrayList<CreateAttributeException>();

		for (String physicalId : pysicalIds) {
			resultOperation = null;
			// get Operation by physical id
			HashMap<String,ObjectEntry> mapObjectEntry = data.getObjectMap(Object3DSpace.DELLmiExecHeaderOperationReference.toString());
			if (mapObjectEntry != null) { 
				ObjectEntry operationEntry = mapObjectEntry.get(physicalId);
				if (operationEntry != null) {
					// Each parent instance overwrites the map entry for this id, so with several
					// parents the map keeps the last one built, while finalizeParent still runs
					// for each of them.
					Collection<ObjectEntry> parents = operationEntry.getParentsSet(Object3DSpace.DELLmiExecHeaderOperationInstance.toString());
					for (ObjectEntry parentObject : parents) {
						resultOperation = new GetWorkOrderOperationResultBuilder(mask,parentObject, exceptions).getResultOperation();
						this.operations.put(physicalId, resultOperation);
						finalizeParent ( parentObject, resultOperation,exceptions );
					}	
				} else {
					// An id absent from the map and a map missing altogether are both reported as
					// invalid physical ids.
					this.error.addInvalidPhysicalId(physicalId);
				}
			} else {
				this.error.addInvalidPhysicalId(physicalId);
			}			

		}
		// Exceptions collected by every builder across all ids are added to the error object once,
		// after the loop.
		addAttributeCreationException(exceptions);
	}
	
	
	/**
	 * Walks up from the operation instance to its work order references, then from each work order
	 * to its production plan references, nesting each built result under the one below it.
	 */
	private void finalizeParent (ObjectEntry operationEntry, GetWorkOrderResultOperation resultOperation, List<CreateAttributeException> exceptions ) throws Exception {
		Collection<ObjectEntry> parents;
		parents = operationEntry.getParentsSet(Object3DSpace.DELLmiWorkOrderReference.toString());
		for (ObjectEntry parentObject : parents) {
			GetWorkOrderResultWorkOrder resultWorkOrder = new GetWorkOrderResultBuilder(mask,parentObject, exceptions).GetWorkOrderResultObject();
		    resultOperation.addWorkOrder(mask,resultWorkOrder);
		    // get production Plan 
			Collection<ObjectEntry> productionPlans = parentObject.getParentsSet(Object3DSpace.DELLmiProductionPlanReference.toString());
			for (ObjectEntry planEntryObject : productionPlans) {
				 GetWorkOrderResultProductionPlan resultProductionPlan = new GetProductionPlanResultBuilder(mask,planEntryObject, exceptions).getResultProductionPlan();
				 resultWorkOrder.addProductionPlan(mask, resultProductionPlan);
			}
		}	
		

	}
	
	public String toJSONStringWithErrors() {
		
		long start =  System.currentTimeMillis();
		JsonArrayBuilder array = Json.createArrayBuilder();
		operations.values().forEach(v -> array.add(v.toJsonObject()));

		JsonObjectBuilder returnObject = Json.createObjectBuilder();
		returnObject.add("results", array);

		// The errors key appears only when hasError is true; otherwise the object holds results
		// alone.
		if (error.hasError()) {
			returnObject.add("errors", error.getJSONArray());
		}	
		
	      LogUtil.LogDetails(start,"Operation JSONBuild: elapsed time ms: ");

	      return returnObject.build().toString();

	}
	
	public String toJSONString() {
		long start =  System.currentTimeMillis();
		JsonArrayBuilder array = Json.createArrayBuilder();
		operations.values().forEach(v -> array.add(v.toJsonObject()));

	      LogUtil.LogDetails(start,"Operation JSONBuild: elapsed time ms: ");

	      return array.build().toString();

	}
	
	public String toJSONStringObject(GetWorkOrderResultOperation resultOperation) {
		JsonObjectBuilder returnObject = Json.createObjectBuilder();
		returnObject.add("results",resultOperation.toJsonObject() );
		// Unlike toJSONStringWithErrors, this checks only for invalid physical ids, so attribute
		// exceptions alone do not add the errors key.
		if (error.hasInvalidPhysicalId()) {
			returnObject.add("errors", error.getJSONArray());
		}	
		
		return returnObject.build().toString();
	}
	
	public GetWorkOrderResultOperation getWorkOrderOperation(String physicalItemId) {
		return operations.get(physicalItemId);
	}
		
	/**
	 * Adds the attribute creation exceptions to the error object.
	 * @param exceptions
	 */
		
	public void addAttributeCreationException(Collection<CreateAttributeException> exceptions) {
		for (CreateAttributeException exception : exceptions) {
			error.addAttributeCreationException(exception);
		}
	}
	
	
	public void addDynamicMaskAttributeException(Collection<DynamicMaskAttributeException> exceptions) {
		for (DynamicMaskAttributeException exception : exceptions) {
			error.addDynamicMaskAttributeException(exception);
		}
	}
	
	
}
