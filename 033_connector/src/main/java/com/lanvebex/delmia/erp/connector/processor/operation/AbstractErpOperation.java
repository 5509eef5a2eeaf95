/*
 * Base for operations that turn a B2MML production schedule into work orders created through the
 * provider. GetEntity deserializes the schedule text from the data map, then lets the subclass
 * pick out the production requests and plan ID in SetProductionData. It validates those values,
 * converts each request into a WorkOrder, sends each order, and returns one
 * WorkOrderCreationResponse per order. The requests and plan live in instance fields from
 * SetProductionData until GetEntity finishes, so one instance should not serve concurrent calls.
 */
package com.lanvebex.delmia.erp.connector.processor.operation;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.HttpResponse;
import com.lanvebex.delmia.erp.connector.Outcome;
import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.entity.b2mml.MaterialRequirementType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.MaterialUseType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ProductionRequestType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ProductionScheduleType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.QuantityStringType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.QuantityValueType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.SegmentRequirementType;
import com.lanvebex.delmia.erp.connector.entity.create.WorkOrder;
import com.lanvebex.delmia.erp.connector.processor.AbstractOperation;
import com.lanvebex.delmia.erp.connector.processor.entity.CreatedWorkOrder;
import com.lanvebex.delmia.erp.connector.processor.entity.WorkOrderCreationRequest;
import com.lanvebex.delmia.erp.connector.processor.entity.WorkOrderCreationResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.create.entity.response.CreateWorkOrderResponse;
import com.google.common.base.Strings;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class AbstractErpOperation extends AbstractOperation<ProductionScheduleType> {
    
	/**
	 * Written only through the two protected setters and read by GetEntity right after
	 * SetProductionData returns.
	 */
	private List<ProductionRequestType> _productionRequests;    
    private String _productionPlan;
    
    /**
     * Compared case-insensitively with the first material's use; only a produced material yields a
     * quantity.
     */
    private final String MaterialProduced = "Produced";
    
    public AbstractErpOperation(Class<?> cls) {
    	super(cls, ProductionScheduleType.class);
    }
    
    /**
     * Must call SetProductionRequests and SetProductionPlan from the given schedule; otherwise
     * GetEntity's checks fail on null values.
     */
    protected abstract void SetProductionData(ProductionScheduleType scheduleType);
    
    protected void SetProductionRequests(List<ProductionRequestType> productionRequests) { this._productionRequests = productionRequests; }
    
    protected void SetProductionPlan(String productionPlan) { this._productionPlan = productionPlan; }
    
    protected Result<Object> GetEntity(Map<DataKey, Object> data) {
        
        this.Log.Entry(data);
        
        // A null schedule stops here with INVALID_REQUEST before the subclass is called.
        ProductionScheduleType deserializedProductionSchedule = DeserializeProductionSchedule(data);
        
        if (deserializedProductionSchedule == null)
		{
			this.Log.Error("Input did not deserialize.");
			return Result(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
		}
        
        SetProductionData(deserializedProductionSchedule);
        
        // Checked before the plan ID. The request list fails if it is null or empty, or if any
        // request lacks a segment, a first process segment ID or a description. CreateWorkorder
        // depends on these checks so that its get(0) calls stay in range.
        if (!ValidateAllProductionRequests(_productionRequests))
		{
			this.Log.Error("One or more production requests were not valid.");
			return Result(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
		}
        
        if (Strings.isNullOrEmpty(_productionPlan))
		{
			this.Log.Error("The production plan ID is missing or empty.");
			return Result(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
		}
        
        // One WorkOrder per production request, in the same order.
        List<WorkOrder> requests = GenerateWorkOrderDTO(_productionRequests, _productionPlan);
        
        if (requests == null || requests.size() == 0)
		{
			this.Log.Error("No work orders were generated.");
			return Result(null, Outcome.Failure(HttpResponse.ERROR));
		}

		// Orders are sent one after another. A failed or null provider result still produces an
		// entry carrying its outcome message, so a failing order does not stop the rest, and the
		// overall outcome stays success.
		WorkOrderCreationResponse[] responses = requests.stream()
				.map(request -> SendWorkOrderRequests(request, data))
				.toArray(WorkOrderCreationResponse[]::new);

		if (responses == null || responses.length < 1)
		{
			this.Log.Error("No responses could be created.");
			return Result(null, Outcome.Failure(HttpResponse.ERROR));
		}

		// The returned response is the array itself; for example, three production requests give a
		// three-element array.
		return Result(responses, Outcome.Success());
    }
    
    /**
     * Performs no extra check, so a successful entity from GetEntity always passes the base
     * class's response validation.
     */
    protected Outcome Validate(Object response){
    	return Outcome.Success();
    }
    
    /**
     * Scheme and server name are read from the data map and cast to String; a missing entry
     * reaches the provider as null.
     */
    private WorkOrderCreationResponse SendWorkOrderRequests(WorkOrder orderToSend, Map<DataKey, Object> data) {
        return GenerateResponse(_provider.CreateOrderFromProductionRequest(orderToSend
        		, (String) data.get(DataKey.REQUEST_SCHEME)
        		, (String) data.get(DataKey.REQUEST_SERVER_NAME))
        		, orderToSend);
    }

	/**
	 * A null provider result gets the INVALID_REQUEST failure message and no response. Otherwise
	 * the result's own outcome message and response are copied. The request part echoes the
	 * order's title, process ID and plan ID, and stays empty when the order is null.
	 */
	private WorkOrderCreationResponse GenerateResponse(Result<CreateWorkOrderResponse> result, WorkOrder createdOrder) {

		WorkOrderCreationResponse responseToReturn = new WorkOrderCreationResponse();
		responseToReturn.Reply = new CreatedWorkOrder();

		if (result == null) {
			responseToReturn.Reply.Outcome = Outcome.Failure(HttpResponse.INVALID_REQUEST).GetMessage();
		} else {
			responseToReturn.Reply.Outcome = result.Outcome.GetMessage();
			responseToReturn.Reply.Response = result.Response;
		}

		responseToReturn.Request = new WorkOrderCreationRequest();
		if (createdOrder != null) {
			responseToReturn.Request.title = createdOrder.Title;
			responseToReturn.Request.processId = createdOrder.ProcessPhysicalId;
			responseToReturn.Request.productionPlanId = createdOrder.ProductionPlanPhysicalId;
		}

		return responseToReturn;
	}

    private List<WorkOrder> GenerateWorkOrderDTO(List<ProductionRequestType> requests, String productionPlan)
	{
		return requests.stream()
				.map(request -> CreateWorkorder(request, productionPlan))
				.collect(Collectors.toList());
	}
    
    /**
     * Uses only the first description and the first segment, so any extra ones are ignored.
     * Quantity and earliest start date fall back to 0 and null when their data is missing.
     */
    private WorkOrder CreateWorkorder(ProductionRequestType productionRequest, String productionPlan)
	{
		WorkOrder order = new WorkOrder();
		order.Title = productionRequest.getDescription().get(0).getValue();
		order.ProductionPlanPhysicalId = productionPlan;
		order.ProcessPhysicalId = productionRequest.getSegmentRequirement().get(0).getProcessSegmentID().getValue();
		order.DueDate = Helper.ToDate(productionRequest.getEndTime());
		order.Quantity = GetQuantity(productionRequest);
		order.EarliestStartDate = GetEarliestStartDate(productionRequest);

		return order;
	}

    /**
     * Combines the per-request results with logical AND, so one invalid request fails the whole
     * list; for example, valid, invalid, valid reduces to false. orElse(false) applies only to an
     * empty stream, which the size check already excludes.
     */
    private boolean ValidateAllProductionRequests(List<ProductionRequestType> requests)
	{
		if (requests == null || requests.size() == 0)
		{
			return false;
		}

		return requests.stream()
				.map(request -> IsValidProductionRequest(request))
				.reduce(Boolean::logicalAnd)
				.orElse(false);
	}

		/**
		 * Checks only what CreateWorkorder indexes directly; missing material, quantity or start
		 * time is not treated as an error.
		 */
		private boolean IsValidProductionRequest(ProductionRequestType request)
		{
			if (request.getSegmentRequirement() == null || request.getSegmentRequirement().size() < 1)
			{
				return false;
			}

			if (request.getSegmentRequirement().get(0).getProcessSegmentID() == null)
			{
				return false;
			}

			if (request.getDescription().size() < 1)
			{
				return false;
			}

			return true;
		}


	/**
	 * Uses the serializer attached through WithSerializer; without it, this dereferences a null
	 * field.
	 */
	private ProductionScheduleType DeserializeProductionSchedule(Map<DataKey, Object> data)
	{
		return this._serializer.Deserialize((String) data.get(DataKey.PRODUCTION_SCHEDULE));
	}

	/**
	 * Null-tolerant way to reach the first segment, used by the quantity and start-date helpers.
	 */
	private SegmentRequirementType GetFirstSegmentRequirement(ProductionRequestType productionRequest) {
		if (productionRequest == null) {
			return null;
		}

		List<SegmentRequirementType> segmentRequirements = productionRequest.getSegmentRequirement();
		if (segmentRequirements == null || segmentRequirements.size() == 0) {
			return null;
		}

		return segmentRequirements.get(0);
	}

	/**
	 * Walks from the segment to its first material, that material's use, its first quantity and
	 * the quantity string, returning 0 at any missing step. For example, use "produced" with
	 * quantity string "25" gives 25, while use "Consumed" gives 0.
	 */
	private int GetQuantity(ProductionRequestType productionRequest) {
		SegmentRequirementType segment = GetFirstSegmentRequirement(productionRequest);
		if (segment == null) {
			return 0;
		}

		List<MaterialRequirementType> materials = segment.getMaterialRequirement();
		if (materials == null || materials.size() == 0) {
			return 0;
		}

		MaterialRequirementType material = materials.get(0);
		if (material == null) {
			return 0;
		}

		MaterialUseType materialUse = material.getMaterialUse();
		if (materialUse == null || !materialUse.getValue().equalsIgnoreCase(MaterialProduced)) {
			return 0;
		}

		List<QuantityValueType> quantityValueTypeList = material.getQuantity();
		if (quantityValueTypeList == null || quantityValueTypeList.size() == 0) {
			return 0;
		}

		QuantityValueType quantityValue = quantityValueTypeList.get(0);
		if (quantityValue == null) {
			return 0;
		}

		QuantityStringType quantityString = quantityValue.getQuantityString();
		if (quantityString == null) {
			return 0;
		}

		// Non-integer text such as "2.5" or "ten" is logged and treated as 0 instead of failing
		// the request.
		try {
			return Integer.parseInt(quantityString.getValue());
		} catch (Exception e) {
			this.Log.Catch(e);
			return 0;
		}
	}

	/**
	 * A null result leaves the work order's earliest start date unset.
	 */
	private Date GetEarliestStartDate(ProductionRequestType productionRequest) {
		SegmentRequirementType segment = GetFirstSegmentRequirement(productionRequest);
		if (segment == null) {
			return null;
		}

		return Helper.ToDate(segment.getEarliestStartTime());
	}
}
