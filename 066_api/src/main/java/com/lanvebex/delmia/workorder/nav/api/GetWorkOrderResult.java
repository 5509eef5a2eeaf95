/*
 * Turns the data gathered for a work order query into result objects and serializes them to JSON.
 * Each constructor stores the mask and walks the work order entries. It builds each work order
 * with GetWorkOrderResultBuilder, then attaches its execution operations and production plans, all
 * sharing one list that gathers attribute creation exceptions. After the walk, the error object is
 * taken from the data and the gathered exceptions are appended to it. Results are kept in a map
 * keyed by entry id and rendered either as a bare array or together with an errors array.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetWorkOrderResult {

	private Mask mask = null;
	/**
	 * Keyed by the work order entry's own id, so two entries with the same id leave only the last
	 * one built.
	 */
	private Map<String, GetWorkOrderResultWorkOrder> workOrders = new HashMap<String, GetWorkOrderResultWorkOrder>();
	private GetWorkOrderError error = null;
	
	
	public GetWorkOrderResult(GetWorkOrderData data, Mask maskDefinition) throws Exception {
		this.mask = maskDefinition;
		finalizeResult(data);
	}

	public GetWorkOrderResult(GetWorkOrderData data, Collection<String> physicalIds, Mask maskDefinition) throws Exception {
		this.mask = maskDefinition;
		finalizeResult(data, physicalIds);
	}

	
	/**
	 * Builds only the requested IDs: an id missing from the work order map, or a map that is
	 * absent altogether, is skipped here rather than reported.
	 */
	private void finalizeResult(GetWorkOrderData data, Collection<String> physicalIds) throws Exception {
		List<CreateAttributeException> attributeCreationExceptions = new ArrayList<>();
		//Look up the work order ObjectEntry for each PhysicalId in physicalIds
		HashMap<String, ObjectEntry> workOrderMap = data.getObjectMap(Object3DSpace.DELLmiWorkOrderReference.toString());
		if (workOrderMap != null) {
			for (String pid : physicalIds) {
				ObjectEntry workOrderObjectEntry = workOrderMap.get(pid);
				if (workOrderObjectEntry != null) {
					GetWorkOrderResultBuilder builder = new GetWorkOrderResultBuilder(this.mask, workOrderObjectEntry, attributeCreationExceptions);
					GetWorkOrderResultWorkOrder resultWorkOrder = builder.GetWorkOrderResultObject();
					finalizeExecutionOperations(workOrderObjectEntry, resultWorkOrder, attributeCreationExceptions);
					finalizeProductionPlans(workOrderObjectEntry, resultWorkOrder, attributeCreationExceptions);
					String workOrderId = workOrderObjectEntry.getId();
					this.workOrders.put(workOrderId, resultWorkOrder);
				}
			}
		}	
		// The error object must be assigned before the gathered exceptions are added, since
		// addAttributeCreationException writes into it.
		this.error = data.getErrorClass();
		addAttributeCreationException(attributeCreationExceptions);	
	}
	/**
	 * Builds every work order entry in the data rather than a requested subset.
	 */
	private void finalizeResult(GetWorkOrderData data) throws Exception {
		List<CreateAttributeException> attributeCreationExceptions = new ArrayList<>();		
		Collection<ObjectEntry> workOrderSet = data.getObjectSet(Object3DSpace.DELLmiWorkOrderReference.toString());
		for (ObjectEntry obj : workOrderSet) {		
			GetWorkOrderResultBuilder builder = new GetWorkOrderResultBuilder(this.mask, obj, attributeCreationExceptions);
			GetWorkOrderResultWorkOrder resultWorkOrder = builder.GetWorkOrderResultObject();
			finalizeExecutionOperations(obj, resultWorkOrder, attributeCreationExceptions);
			finalizeProductionPlans(obj, resultWorkOrder, attributeCreationExceptions);
			
			String workOrderId = obj.getId();
			this.workOrders.put(workOrderId, resultWorkOrder);
		}	
		this.error = data.getErrorClass();
		addAttributeCreationException(attributeCreationExceptions);
	}
		
	/**
	 * Operations whose builder returns null are left out. The sequence translation runs only after
	 * all operations are added, and only when the mask asks for the logical sequence attribute on
	 * operation instances.
	 */
	private void finalizeExecutionOperations(ObjectEntry woObjEntry, GetWorkOrderResultWorkOrder resultWorkOrder, List<CreateAttributeException> attributeCreationExceptions) throws Exception {
		Collection<ObjectEntry> woiObjEntrySet = woObjEntry.getChildrenSet(Object3DSpace.DELLmiExecHeaderOperationInstance.toString());
		for (ObjectEntry woiEntry : woiObjEntrySet) {
			GetWorkOrderOperationResultBuilder wooBuilder = new GetWorkOrderOperationResultBuilder(this.mask, woiEntry, attributeCreationExceptions);
			GetWorkOrderResultOperation resultOperation = wooBuilder.getResultOperation();
			if (resultOperation != null) {
				String id = woiEntry.getId();
				resultWorkOrder.addOperation(this.mask, id, resultOperation);				
			}
		}
		if(TypeUtil.IsLogicalAttributeRequiredForMask("sequence", mask, Object3DSpace.DELLmiExecHeaderOperationInstance))
			resultWorkOrder.translateOperationTreeOrderToLogicalSeqeunce();
	}
	
	private void finalizeProductionPlans(ObjectEntry workOrderObjectEntry,
			GetWorkOrderResultWorkOrder resultWorkOrder,
			List<CreateAttributeException> attributeCreationExceptions) throws Exception {
		// Production plans are found among the work order's parents, not its children.
		Collection<ObjectEntry> productionPlanObjEntrySet = workOrderObjectEntry.getParentsSet(Object3DSpace.DELLmiProductionPlanReference.toString());
		for (ObjectEntry pplanEntry : productionPlanObjEntrySet) {
			GetProductionPlanResultBuilder pplanBuilder = new GetProductionPlanResultBuilder(this.mask, pplanEntry, attributeCreationExceptions);
			GetWorkOrderResultProductionPlan resultProductionPlan = pplanBuilder.getResultProductionPlan();
			if (resultProductionPlan != null) {
				resultWorkOrder.addProductionPlan(this.mask, resultProductionPlan);
			}
		}
	}

	/**
	 * Produces {"results":[...]} and adds an "errors" array only when the error object reports
	 * something; the elapsed build time is logged before returning.
	 */
	public String toJSONStringWithErrors() {
		long startTime = System.currentTimeMillis();
		
		JsonArrayBuilder resultsAB = Json.createArrayBuilder();
				
		// JSON objects are built in parallel, the shared array builder is filled one at a time
		workOrders.values().parallelStream().map(workOrder -> workOrder.toJsonObject()).forEachOrdered(workOrderJson -> {
			resultsAB.add(workOrderJson);
		});

		JsonObjectBuilder resultAndErrorsOB = Json.createObjectBuilder();
		resultAndErrorsOB.add("results", resultsAB);
		if (error.hasError()) {
			resultAndErrorsOB.add("errors", error.getJSONArray());		
		}

		LogUtil.LogDetails(startTime, "Workorder JSONBuild: elapsed time ms: ");

		return resultAndErrorsOB.build().toString();

	}

	/**
	 * Returns the bare results array, without errors, in the map's iteration order.
	 */
	public String toJSONString() {
		long startTime = System.currentTimeMillis();

		JsonArrayBuilder resultsAB = Json.createArrayBuilder();

		// JSON objects are built in parallel, the shared array builder is filled one at a time
		workOrders.values().parallelStream().map(workOrder -> workOrder.toJsonObject()).forEachOrdered(workOrderJson -> {
			resultsAB.add(workOrderJson);
		});
		LogUtil.LogDetails(startTime, "Workorder JSONBuild: elapsed time ms: ");

		return resultsAB.build().toString();
	}

	/**
	 * Reparses the array from toJSONString and returns its only object when there is exactly one
	 * work order; with zero or two or more, the array string is returned unchanged, e.g. "[]"
	 * stays "[]".
	 */
	public String toJSONStringObject() {
		String jsonstring = toJSONString();
		JsonReader jsonReader = Json.createReader(new StringReader(jsonstring));
		JsonArray results = jsonReader.readArray();
		if (results.size() == 1) {
			jsonstring = results.getJsonObject(0).toString();
		}		
		return jsonstring;
	}

	/**
	 * Looks up by the map key, which is the work order entry's id.
	 */
	public GetWorkOrderResultWorkOrder getWorkOrder(String physicalId) {
		return workOrders.get(physicalId);
	}

	
	/**
	 * Appends to the error object taken from the data, so it can be used only after a constructor
	 * has set that object.
	 */
	public void addAttributeCreationException(Collection<CreateAttributeException> e) {
		for (CreateAttributeException a : e) {
			error.addAttributeCreationException(a);
		}		
	}
	

	public void addDynamicMaskAttributeException(Collection<DynamicMaskAttributeException> e) {
		for (DynamicMaskAttributeException a : e) {
			error.addDynamicMaskAttributeException(a);
		}		
	}

}
