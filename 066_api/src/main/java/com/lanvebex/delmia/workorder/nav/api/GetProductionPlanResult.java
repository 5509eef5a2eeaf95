/*
 * Builds the JSON answer for a lookup of production plans by physical id, and supports listing
 * work orders with filtering and paging. The constructor finds each id in the production plan
 * reference map, builds a plan result, then walks down through work order instances to work order
 * references and their operation instances, nesting each result. Plans are kept both in a list,
 * used by toJSONString, paging and filtering, and in an insertion-ordered map keyed by entry id,
 * used by toJSONStringWithErrors and getProductionPlan. The error object is taken from the data
 * after building, and collected attribute creation exceptions are then added to it.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class GetProductionPlanResult {

	private Mask mask;
	/**
	 * A repeated input id puts the same plan in this list twice, while the map below keeps one
	 * entry per id, so toJSONString and toJSONStringWithErrors can differ in length.
	 */
	public List<GetWorkOrderResultProductionPlan> resultProductionPlans =  new ArrayList<GetWorkOrderResultProductionPlan>();
	private LinkedHashMap<String, GetWorkOrderResultProductionPlan> mapResultProductionPlans = new LinkedHashMap<String, GetWorkOrderResultProductionPlan>();

	private GetWorkOrderError error;

	public GetProductionPlanResult(GetWorkOrderData data, Mask mask, List<String> ownerIds) throws Exception {
		this.mask = mask;
		finalizeResult(data ,ownerIds);
	}

	private void finalizeResult(GetWorkOrderData data, List<String> ownerIds) throws Exception {
		GetWorkOrderResultProductionPlan resultProductionPlan = null;
		List<CreateAttributeException> exceptions = new ArrayList<CreateAttributeException>();

		for (String physicalId : ownerIds) {
			resultProductionPlan = null;

			HashMap<String, ObjectEntry> productionPlanMap = data.getObjectMap(Object3DSpace.DELLmiProductionPlanReference.toString());
			 // Ids not found are skipped without being recorded as invalid in this method.
			 if (productionPlanMap != null) {
				 ObjectEntry productionPlanEntry =  productionPlanMap.get(physicalId);
				 if (productionPlanEntry != null) {
					// build result Object 
					 resultProductionPlan = new GetProductionPlanResultBuilder(mask,productionPlanEntry, exceptions).getResultProductionPlan();
					  //	 build workorder

					 finalizeWorkOrder(productionPlanEntry,resultProductionPlan, exceptions );
					 resultProductionPlans.add(resultProductionPlan);
					 mapResultProductionPlans.put(productionPlanEntry.getId(), resultProductionPlan);
				 }
			 }
		}
		// Assigned after the loop but before addAttributeCreationException, which writes to it;
		// reversing these would leave error null there.
		error = data.getErrorClass();

		addAttributeCreationException(exceptions);
		
	}
		
	/**
	 * For each work order built, its operations are attached first, then the tree order is turned
	 * into a logical sequence only when the mask asks for the sequence attribute on operation
	 * instances.
	 */
	private void finalizeWorkOrder (ObjectEntry productionPlan, GetWorkOrderResultProductionPlan resultProductionPlan, List<CreateAttributeException> exceptions) throws Exception {
		
		
		Collection<ObjectEntry> childOfOwner = productionPlan.getChildrenSet(Object3DSpace.DELLmiWorkOrderInstance.toString());
		for (ObjectEntry orderEntry : childOfOwner) {
			Collection<ObjectEntry> workOrderObjects =  orderEntry.getChildrenSet(Object3DSpace.DELLmiWorkOrderReference.toString());
			for (ObjectEntry workOrderEntry : workOrderObjects) {
				// build workorder 	
				GetWorkOrderResultWorkOrder workOrder = new GetWorkOrderResultBuilder(mask, workOrderEntry, exceptions).GetWorkOrderResultObject();
				// Operations are added to the reference returned by addWorkOrder, which need not
				// be the object just built.
				GetWorkOrderResultWorkOrder  workOrderRef = resultProductionPlan.addWorkOrder(mask, workOrder);
				finalizeWorkOrderOperations (workOrderEntry, workOrderRef,exceptions );
				// get logical sequence
				if(TypeUtil.IsLogicalAttributeRequiredForMask("sequence", mask, Object3DSpace.DELLmiExecHeaderOperationInstance)) {
					workOrderRef.translateOperationTreeOrderToLogicalSeqeunce();
				}
			}	
		}
	}
	
	private void finalizeWorkOrderOperations (ObjectEntry workOrderEntry, GetWorkOrderResultWorkOrder resultWorkOrder ,List<CreateAttributeException> exceptions ) throws Exception {
		
		if (workOrderEntry != null) {
			Collection<ObjectEntry> operations =  workOrderEntry.getChildrenSet(Object3DSpace.DELLmiExecHeaderOperationInstance.toString());
			for (ObjectEntry operationEntry : operations) {
				// build operation
				GetWorkOrderResultOperation resultOperation = new GetWorkOrderOperationResultBuilder(mask,operationEntry, exceptions).getResultOperation() ;
				// A null result from the builder is dropped instead of being added to the work
				// order.
				if ( resultOperation != null) {
					resultWorkOrder.addOperation(mask, operationEntry.getId(), resultOperation);
				}
			}					
		}
		
	}
	
	public String toJSONStringWithErrors() {
		
		long start =  System.currentTimeMillis();
		JsonArrayBuilder array = Json.createArrayBuilder();
		mapResultProductionPlans.values().forEach(v -> array.add(v.toJsonObject()));

		JsonObjectBuilder returnObject = Json.createObjectBuilder();
		returnObject.add("results", array);

		if (error.hasError()) {
			returnObject.add("errors", error.getJSONArray());
		}	

		LogUtil.LogDetails(start,"Workorder JSONBuild: elapsed time ms: ");

		return returnObject.build().toString();

	}
	
	/**
	 * Serializes the list and never adds errors.
	 */
	public String toJSONString() {
		
		long start =  System.currentTimeMillis();
		JsonArrayBuilder array = Json.createArrayBuilder();
		resultProductionPlans.forEach(v -> array.add(v.toJsonObject()));

	    LogUtil.LogDetails(start,"Production Plan JSONBuild: elapsed time ms: ");

		return  array.build().toString();

	}

	public String toJSONStringObject(GetWorkOrderResultProductionPlan resultProductionPlan) {
		JsonObjectBuilder returnObject = Json.createObjectBuilder();
		returnObject.add("results",resultProductionPlan.toJsonObject() );
		// Only invalid physical ids trigger the errors key here, not attribute exceptions alone.
		if (error.hasInvalidPhysicalId()) {
			returnObject.add("errors", error.getJSONArray());
		}	

		return returnObject.build().toString();
	}
	
	/**
	 * Collects work order id values from the first production plan only, sorts them as strings,
	 * then returns at most limit entries starting at index skip. For example, sorted ids A, B, C,
	 * D with skip 1 and limit 2 give B and C, while skip 4 or more, or limit 0, gives an empty
	 * results array.
	 */
	public String getWorkOrderIdsArray(int limit, int skip) {
		JsonObjectBuilder returnObject = Json.createObjectBuilder();
		List<String> woIdList=new ArrayList<String>();		
		
		if(resultProductionPlans.size()>0) {
			GetWorkOrderResultProductionPlan  resultProductionPlan=resultProductionPlans.get(0);
			if(resultProductionPlan!=null) {
				for(GetWorkOrderResultWorkOrder woResult:resultProductionPlan.getWorkOrders()) {
					woIdList.add(woResult.getAttributeByLogicalName(AttributeMap.getAttribute(AttributeKey.WORKORDER_ID).getAttributeLogical()).getValue());
				}
			}
		}
		
		//Sort the order based on work order id
		if(woIdList.size()>0) {
			Collections.sort(woIdList);	
		}
		
		int woIdListSize=woIdList.size();
		JsonArrayBuilder array = Json.createArrayBuilder();	
		
		if(skip<woIdListSize) {
			for(int i=skip,count=0;i<woIdListSize && count<limit;count++,i++) {
				array.add(woIdList.get(i));
			}
		}
		returnObject.add("results",array.build() );
		
		if (error.hasInvalidPhysicalId()) {
			returnObject.add("errors", error.getJSONArray());
		}	
		
		return returnObject.build().toString();		
		
	}
	

	public GetWorkOrderResultProductionPlan getProductionPlan(String physicalItemId) {
	  return mapResultProductionPlans.get(physicalItemId);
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
	
	/**
	 * Keeps a work order of the first plan only if its modified attribute is later than
	 * modifiedDateString and either no states were given or its state attribute names one of them.
	 * A work order with no modified attribute, or with no state attribute when states are given,
	 * is removed. With states [X], an order modified after the date but in state Y is removed.
	 */
	public void filterWorkOrderResult(String modifiedDateString,  List<SearchWorkOrderState> inputStates) {


	 if (resultProductionPlans.isEmpty()) return;
	 GetWorkOrderResultProductionPlan  resultProductionPlan=resultProductionPlans.get(0);
	 Collection<GetWorkOrderResultWorkOrder> workOrders= resultProductionPlan.getWorkOrders();
	 Collection<GetWorkOrderResultWorkOrder> deleteWorkOrders = new ArrayList<GetWorkOrderResultWorkOrder>();
		
	 for (GetWorkOrderResultWorkOrder workorder : workOrders) {
		 Collection<GetWorkOrderResultAttribute> attributes = workorder.getAttributes();
		
		 boolean delete  = true;
		 boolean checkStatus  = false;
		 if (inputStates.size() < 1)  { 
		   checkStatus = true;
		 }
		 for (GetWorkOrderResultAttribute attribute : attributes) {
		      if (attribute.getName().equalsIgnoreCase("modified")) {
		    	  ZonedDateTime workOrderModifiedDateTime = DateTimeFormatUtil.parseDateStringGMTFormatToZonedDateTime(attribute.getValue(),"modified");
		    	  delete = !workOrderModifiedDateTime.isAfter(DateTimeFormatUtil.parseDateStringGMTFormatToZonedDateTime(modifiedDateString,"lastModifiedDate"));
		      }
		      if (attribute.getName().equalsIgnoreCase("state") && (inputStates.size() > 0)) { 
		    	  // Enum valueOf throws IllegalArgumentException when the state text matches no
		    	  // constant.
		    	  SearchWorkOrderState value = SearchWorkOrderState.valueOf(attribute.getValue());
		    	  checkStatus = inputStates.contains(value);
		      }
		 }
		 if ( !delete && checkStatus) continue;  
		 deleteWorkOrders.add(workorder);
	 }
		
	 // Removal runs after the scan so the collection is not changed while it is being iterated.
	 for (GetWorkOrderResultWorkOrder deleteOrder : deleteWorkOrders) {
		  workOrders.remove(deleteOrder);
	 }
		 
		 
	}
}
