/*
 * Holds one work order's result tree and turns it into a single JSON object: operations keyed by
 * sequence, time constraints keyed by entry id, and at most one production plan. Callers fill it
 * through addOperation, addTimeConstraint and addProductionPlan, then call toJsonObject, which
 * reads all three stores. translateOperationTreeOrderToLogicalSeqeunce hands a list of the
 * operations to the inherited translateTreeOrderToLogicalSeqeunce. Operations sit in a HashMap, so
 * the woOperations array follows hash order, not insertion order.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class GetWorkOrderResultWorkOrder extends GetWorkOrderResultObject {

	/**
	 * Keyed by work-order operation sequence; the first operation registered for a sequence is
	 * kept and later ones for it are not stored.
	 */
	private final HashMap<String, GetWorkOrderResultOperation> operations = new HashMap<>();
	/**
	 * Keyed by the time-constraint entry's id, one result per id.
	 */
	private final HashMap<String, GetWorkOrderResultTimeConstraint> timeConstraints = new HashMap<>();
	/**
	 * Stays null until addProductionPlan is called, and toJsonObject then writes no productionPlan
	 * key.
	 */
	private GetWorkOrderResultProductionPlan resultProductionPlan = null;

	/*
	 * Returns the operation already registered for the sequence, or null when the
	 * new operation has been registered.
	 */
	public GetWorkOrderResultOperation addOperation(Mask mask, String workOrderOperationSequence, GetWorkOrderResultOperation newResultOperation) {
		// On a duplicate sequence the map is left unchanged and the new operation is dropped; the
		// mask argument is not used.
		GetWorkOrderResultOperation resultOpe = operations.get(workOrderOperationSequence);

		if (null == resultOpe) {
			operations.put(workOrderOperationSequence, newResultOperation);
		}

		return resultOpe;
	}

	public GetWorkOrderResultTimeConstraint addTimeConstraint(Mask mask, ObjectEntry objectEntry,
			List<CreateAttributeException> logicalAttributesException) {
		// Unlike addOperation, this returns the stored result in both cases. A second entry with
		// an id already seen gets the first result back, and its own mask, entry and error list
		// are ignored.
		String workOrderDelmiaUUID = objectEntry.getId();
		GetWorkOrderResultTimeConstraint resultTC;

		resultTC = timeConstraints.get(workOrderDelmiaUUID);
		if (null == resultTC) {
			resultTC = new GetWorkOrderResultTimeConstraint(mask, objectEntry, logicalAttributesException);
			timeConstraints.put(workOrderDelmiaUUID, resultTC);
		}
		return resultTC;
	}

	public Collection<GetWorkOrderResultOperation> getOperations() {
		// Returns the map's value view, not a copy.
		return operations.values();
	}

	public void translateOperationTreeOrderToLogicalSeqeunce() {
		// The list holds the same operation objects as the map; only the container is new, which
		// gives the inherited routine the List it takes.
		List<GetWorkOrderResultOperation> operationsList = new ArrayList<GetWorkOrderResultOperation>();
		operationsList.addAll(operations.values());
		translateTreeOrderToLogicalSeqeunce(operationsList);
	}

	public Collection<GetWorkOrderResultTimeConstraint> getTimeConstraints() {
		return timeConstraints.values();
	}

	/**
	 * A later call replaces the earlier plan. The return value is the argument itself, and the
	 * mask is unused.
	 */
	public GetWorkOrderResultProductionPlan addProductionPlan(Mask mask, GetWorkOrderResultProductionPlan resultProductionPlan) {
		// set the result (there is only one production plan)
		this.resultProductionPlan = resultProductionPlan;

		return this.resultProductionPlan;
	}

	public GetWorkOrderResultProductionPlan getProductionPlan() {
		return this.resultProductionPlan;
	}

	public GetWorkOrderResultWorkOrder(Mask mask, ObjectEntry objectEntry, List<CreateAttributeException> logicalAttributesException) {
		super(LogicalObject.WORK_ORDER, mask, objectEntry, logicalAttributesException);
	}

	public JsonObject toJsonObject() {
		// Work-order fields come from GetWorkOrderResultBuilder under this work order's mask;
		// operations and the production plan are added as child keys only when they carry data.
		final JsonObjectBuilder workOrderBuilder = new GetWorkOrderResultBuilder(this.getMask(), this).toJSONObject();
		final JsonArrayBuilder jsonArrayOpe = Json.createArrayBuilder();

		getOperations().forEach(ope -> {
			final JsonObjectBuilder woOperationBuilder = new GetWorkOrderOperationResultBuilder(this.getMask(), ope).toJSONObject();
			// Ignore operations with no info
			final JsonObject objectToAdd = woOperationBuilder.build();
			// An operation whose builder yields {} (no attribute written) is left out of the
			// array.
			if (objectToAdd.keySet().size() > 0)
				jsonArrayOpe.add(objectToAdd);
		});

		// Built once: build() empties the builder, so adding the builder after it added [].
		final jakarta.json.JsonArray operationsArray = jsonArrayOpe.build();
		// With no non-empty operation, the woOperations key is omitted rather than written as an
		// empty array.
		if (operationsArray.size() > 0) {
			workOrderBuilder.add(LogicalObject.WORK_ORDER_OPERATION.getTypeLogical(), operationsArray);
		}

		if (getProductionPlan() != null) {
			final JsonObjectBuilder productionPlanBuilder = new GetProductionPlanResultBuilder(this.getMask(), getProductionPlan()).toJSONObject();
			final JsonObject objectToAdd = productionPlanBuilder.build();
			// The plan is nested under productionPlan only if its builder produced at least one
			// key.
			if (objectToAdd.keySet().size() > 0)
				workOrderBuilder.add(LogicalObject.PRODUCTION_PLAN.getTypeLogical(), objectToAdd);
		}
		return workOrderBuilder.build();
	}
}
