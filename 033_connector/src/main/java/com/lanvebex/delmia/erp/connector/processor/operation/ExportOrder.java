/*
 * Exports one work order, fetched from the provider by the ORDER_ID key, as a serialized
 * production schedule. GetEntity builds a ProductionScheduleType holding a single production
 * request. CreateProductionRequest copies the order's ID, description, dates and priority.
 * CreateSegmentRequirement turns each work operation into a segment requirement, recursing into
 * nested work operations and adding consumed materials. The schedule is then serialized to a
 * String by the base-class serializer and returned as the payload.
 */
package com.lanvebex.delmia.erp.connector.processor.operation;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.HttpResponse;
import com.lanvebex.delmia.erp.connector.Outcome;
import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.entity.b2mml.DescriptionType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.EquipmentIDType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.HierarchyScopeType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.MaterialConsumedRequirementType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.MaterialDefinitionIDType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.PriorityType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ProductionRequestType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ProductionScheduleType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.SegmentRequirementType;
import com.lanvebex.delmia.erp.connector.entity.export.ExecOperation;
import com.lanvebex.delmia.erp.connector.entity.export.ManufacturingItem;
import com.lanvebex.delmia.erp.connector.entity.export.Operation;
import com.lanvebex.delmia.erp.connector.entity.export.WorkOrder;
import com.lanvebex.delmia.erp.connector.processor.AbstractOperation;
import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ExportOrder extends AbstractOperation<ProductionScheduleType>
{
	/**
	 * Only the order ID is required; it is cast to String for the provider lookup.
	 */
	private Map<DataKey, Class<?>> _necessaryKeys = ImmutableMap.of(
			DataKey.ORDER_ID, String.class);


	public ExportOrder()
	{
		super(ExportOrder.class, ProductionScheduleType.class);
	}

	@Override
	protected Result<Object> GetEntity(Map<DataKey, Object> keys)
	{
		Log.Entry(keys);
		
		Result<WorkOrder> response = _provider.GetWorkOrder((String)keys.get(DataKey.ORDER_ID));
		
		// A provider failure is passed through with its own outcome, while a success that carries
		// no work order becomes a general error.
		if(response.Outcome.IsFailure())
			return new Result<>(null, response.Outcome);
		
		if(response.Response == null)
			return new Result<>(null, Outcome.Failure(HttpResponse.ERROR));
		
		WorkOrder workOrder = response.Response;
		
		ProductionScheduleType schema = new ProductionScheduleType();
		// The work order's production plan, when it has one, supplies the schedule ID and plant
		// scope.
		if (workOrder.productionPlan != null)
			schema.setID(Helper.ToIdentifier(workOrder.productionPlan.id));
		// The published date is the current time of the export, so two exports of the same order
		// differ in this field.
		schema.setPublishedDate(Helper.ToPublishedDateType(Date.from(Instant.now())));
		if (workOrder.productionPlan != null)
			schema.setHierarchyScope(Helper.ToHierarchyScope(workOrder.productionPlan.plant));
		
		(this).PopulateProductionRequests(schema, workOrder);
		
		String payload = _serializer.Serialize(schema);
		
		return new Result<>(payload, Outcome.Success());
	}

	/**
	 * Every input is accepted; the only checks are the provider outcome and the non-null work
	 * order in GetEntity.
	 */
	@Override
	protected Outcome Validate(Object input)
	{
		return Outcome.Success();
	}

	@Override
	protected Map<DataKey, Class<?>> GetNecessaryKeys()
	{
		return _necessaryKeys;
	}
	
	/**
	 * Each export adds exactly one production request to the schedule.
	 */
	private void PopulateProductionRequests(ProductionScheduleType schema, WorkOrder workOrder) {
		ProductionRequestType productionRequestType = CreateProductionRequest(workOrder);
		schema.getProductionRequest().add(productionRequestType);
	}
	
	/**
	 * The order's description becomes the request's single description entry, and its priority is
	 * converted with BigDecimal.valueOf for the priority value.
	 */
	private ProductionRequestType CreateProductionRequest(WorkOrder workOrder) {
		ProductionRequestType productionRequest = new ProductionRequestType();
		productionRequest.setID(Helper.ToIdentifier(workOrder.id));
		
		DescriptionType descriptionType = new DescriptionType();
		descriptionType.setValue(workOrder.description);
		productionRequest.getDescription().add(descriptionType);
		
		productionRequest.setStartTime(Helper.ToStartTimeType(workOrder.startDate));
		productionRequest.setEndTime(Helper.ToEndTimeType(workOrder.endDate));
		
		PriorityType priorityType = new PriorityType();
		priorityType.setValue(BigDecimal.valueOf(workOrder.priority));
		productionRequest.setPriority(priorityType);
		
		(this).PopulateSegmentRequirements(productionRequest, workOrder.workOperations);
		
		return productionRequest;
	}
	
	/**
	 * Top-level operations become segment requirements directly under the production request, in
	 * list order; the wildcard parameter accepts lists of any Operation subtype.
	 */
	private void PopulateSegmentRequirements(ProductionRequestType productionRequest, List<? extends Operation> operations) {
		for (Operation operation : operations) {
			SegmentRequirementType segmentRequirement = CreateSegmentRequirement(operation);
			productionRequest.getSegmentRequirement().add(segmentRequirement);
		}
	}
	
	/**
	 * An ExecOperation is identified by its own ID and carries earliest start and latest end
	 * times, while any other operation gets only a process segment ID from its operationId. Both
	 * kinds then get a description, an optional work-center scope, a duration, consumed materials
	 * and children.
	 */
	private SegmentRequirementType CreateSegmentRequirement(Operation operation) {
		SegmentRequirementType segmentRequirement = new SegmentRequirementType();
		
		if (operation instanceof ExecOperation) {
			ExecOperation execOperation = (ExecOperation) operation;
			segmentRequirement.setID(Helper.ToIdentifier(execOperation.id));
			segmentRequirement.setEarliestStartTime(Helper.ToEarliestStartTimeType(execOperation.startDate));
			segmentRequirement.setLatestEndTime(Helper.ToLatestEndTimeType(execOperation.endDate));
		}
		else {
			segmentRequirement.setProcessSegmentID(Helper.ToProcessSegmentIdType(operation.operationId));
		}
		
		DescriptionType descriptionType = new DescriptionType();
		descriptionType.setValue(operation.description);
		segmentRequirement.getDescription().add(descriptionType);
		
		// The work center, when present, is recorded as the equipment ID of the segment's
		// hierarchy scope.
		if (operation.workCenter != null) {
			HierarchyScopeType hierarchyScope = new HierarchyScopeType();
			EquipmentIDType equipmentID = new EquipmentIDType();
			equipmentID.setValue(operation.workCenter.id);
			hierarchyScope.setEquipmentID(equipmentID);
			segmentRequirement.setHierarchyScope(hierarchyScope);
		}
		
		segmentRequirement.setDuration(Helper.ToDuration(operation.duration));
		
		if (operation.manufacturingItems != null) {
			(this).PopulateMaterialConsumedRequirements(segmentRequirement, operation.manufacturingItems);
		}
		
		// Nested work operations recurse through CreateSegmentRequirement; for example, an
		// operation with two children, each holding one child, yields five segment requirements
		// over three levels.
		if (operation.workOperations != null) {
			(this).PopulateChildSegmentRequirements(segmentRequirement, operation.workOperations);
		}
	
		return segmentRequirement;
	}
	
	private void PopulateChildSegmentRequirements(SegmentRequirementType parentSegmentRequirement, List<Operation> operations) {
		for (Operation operation : operations) {
			SegmentRequirementType segmentRequirement = CreateSegmentRequirement(operation);
			parentSegmentRequirement.getSegmentRequirement().add(segmentRequirement);
		}
	}

	
	/**
	 * Each manufacturing item becomes one consumed-material requirement, with the item ID as its
	 * single material definition ID and the item description as its description.
	 */
	private void PopulateMaterialConsumedRequirements(SegmentRequirementType segmentRequirement, List<ManufacturingItem> manufacturingItems) {
		for (ManufacturingItem manufacturingItem : manufacturingItems) {
			MaterialConsumedRequirementType materialConsumedRequirement = CreateMaterialConsumedRequirementType(manufacturingItem);
			segmentRequirement.getMaterialConsumedRequirement().add(materialConsumedRequirement);
		}
	}
	
	private MaterialConsumedRequirementType CreateMaterialConsumedRequirementType(ManufacturingItem manufacturingItem) {
		MaterialConsumedRequirementType materialConsumedRequirement = new MaterialConsumedRequirementType();
		
		MaterialDefinitionIDType materialDefinitionID = new MaterialDefinitionIDType();
		materialDefinitionID.setValue(manufacturingItem.id);
		materialConsumedRequirement.getMaterialDefinitionID().add(materialDefinitionID);
		
		DescriptionType descriptionType = new DescriptionType();
		descriptionType.setValue(manufacturingItem.description);
		materialConsumedRequirement.getDescription().add(descriptionType);
		
		return materialConsumedRequirement;
	}
}
