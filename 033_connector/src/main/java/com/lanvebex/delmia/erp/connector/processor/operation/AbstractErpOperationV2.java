/*
 * Turns a serialized production schedule into work-order creation calls. GetEntity deserializes
 * the PRODUCTION_SCHEDULE key and lets the subclass's SetProductionData store the production
 * requests in the shared _productionRequests field. It then validates every request, maps each to
 * a WorkOrder, sends each through the provider and wraps each provider result, together with the
 * request fields it came from, in a WorkOrderCreationResponse. SetProductionData must run before
 * validation, because validation and mapping read only _productionRequests. The Get* helpers read
 * B2MML by convention: a request's first segment requirement is its main one, its children become
 * operations, and named values are found by scheme or parameter ID, ignoring case.
 */
package com.lanvebex.delmia.erp.connector.processor.operation;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.HttpResponse;
import com.lanvebex.delmia.erp.connector.Outcome;
import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.entity.b2mml.DescriptionType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.IdentifierType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.MaterialRequirementType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.MaterialUseType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ProductionParameterType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ProductionRequestType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ProductionScheduleType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.QuantityStringType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.QuantityValueType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.SegmentRequirementType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ValueType;
import com.lanvebex.delmia.erp.connector.entity.create.WorkOrder;
import com.lanvebex.delmia.erp.connector.entity.create.WorkOrderOperation;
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

public abstract class AbstractErpOperationV2 extends AbstractOperation<ProductionScheduleType>
{	
	/**
	 * Filled by subclasses through SetProductionRequests during SetProductionData; GetEntity
	 * validates and maps whatever list it holds at that point, and a null or empty list fails
	 * validation.
	 */
	protected List<ProductionRequestType> _productionRequests;
	/**
	 * Material-use value that GetQuantity requires, ignoring case, before it reads any quantity.
	 */
	private static final String _materialProducedHeader = "Produced";
	/**
	 * Production-parameter ID on the main segment requirement whose first string value becomes the
	 * work order's serialized item ID.
	 */
	private static final String _unitIdHeader = "UnitID";
	/**
	 * Scheme ID of the production rule identifier that supplies the production plan ID; a request
	 * without a non-empty one is invalid.
	 */
	private static final String _productionPlanIdHeader = "ProductionPlanID";
		
	public AbstractErpOperationV2(Class<?> clazz) 
	{
		super(clazz, ProductionScheduleType.class);
	}

	/**
	 * Subclass hook that must hand the schedule's production requests to SetProductionRequests; if
	 * it stores nothing, _productionRequests keeps its previous value and GetEntity fails
	 * validation when that is null.
	 */
	protected abstract void SetProductionData(ProductionScheduleType schedSchema);
	
	protected void SetProductionRequests(List<ProductionRequestType> requests)
	{
		_productionRequests = requests;
	}
	
	@Override
	protected Result<Object> GetEntity(Map<DataKey, Object> keys) 
	{		
		Log.Entry(keys);
   		
   		ProductionScheduleType schedSchema = DeserializeProductionSchedule(keys);
   		
   		// A schema that did not deserialize and invalid production requests are reported as
   		// invalid requests, while an empty mapping or response set below is reported as a general
   		// error.
   		if (schedSchema == null)		
   		{
   			Log.Error("Input did not deserialize.");
			return new Result<Object>(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
		}
   		(this).SetProductionData(schedSchema);
   		
		if (!ValidateAllProductionRequests(_productionRequests))
		{
			Log.Error("One or more production requests were not valid.");
			return new Result<Object>(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
		}
		
		List<WorkOrder> workOrders = GenerateWorkOrderDTO(_productionRequests);
   		if(workOrders == null || workOrders.size() == 0)
   		{
   			Log.Error("No work orders were generated.");
			return new Result<Object>(null, Outcome.Failure(HttpResponse.ERROR));
   		}
   		// Each work order is sent separately and in list order. A failure the provider returns in
   		// its Result is recorded in that response's Reply.Outcome instead of failing the whole
   		// result, so the array has one entry per work order.
   		WorkOrderCreationResponse[] responses = workOrders.stream().
   				map(x ->SendWorkOrderRequests(x, keys)).toArray(WorkOrderCreationResponse[]::new);
   		if(responses == null || responses.length < 1)
   		{
   			Log.Error("No responses could be created.");
			return new Result<Object>(null, Outcome.Failure(HttpResponse.ERROR));
   		}
		// Success here only means every order was attempted; callers must inspect each
		// Reply.Outcome to see which orders were created.
		return new Result<Object>(responses, Outcome.Success());
	}
	
	/**
	 * Accepts every entity; the production-request checks run inside GetEntity instead.
	 */
	@Override
	protected Outcome Validate(Object entity)
	{
        return Outcome.Success();
	}
	
	private WorkOrderCreationResponse SendWorkOrderRequests(WorkOrder workOrder, Map<DataKey, Object> keys)
	{
		// Scheme and server name come from the request keys, cast to String, and are passed to the
		// provider unchanged.
		Result<CreateWorkOrderResponse> response =_provider.CreateOrderFromProductionRequest(workOrder, 
   				(String)keys.get(DataKey.REQUEST_SCHEME), (String)keys.get(DataKey.REQUEST_SERVER_NAME));
		return GenerateResponse(response, workOrder);
	}
	
	private WorkOrderCreationResponse GenerateResponse(Result<CreateWorkOrderResponse> response, WorkOrder request)
	{
		WorkOrderCreationResponse woResponse = new WorkOrderCreationResponse();
		woResponse.Reply = new CreatedWorkOrder();

		// A null provider result still yields a response, carrying the INVALID_REQUEST failure
		// message as its outcome and no reply body.
		if(response == null)
			woResponse.Reply.Outcome = Outcome.Failure(HttpResponse.INVALID_REQUEST).GetMessage();

		else
		{
			woResponse.Reply.Outcome = response.Outcome.GetMessage();
			woResponse.Reply.Response = response.Response;
		}
		woResponse.Request = new WorkOrderCreationRequest();
		// Echoing title, process ID and production plan ID lets callers match each reply to the
		// order that produced it.
		if(request != null)
		{
			woResponse.Request.title = request.Title;
			woResponse.Request.processId = request.ProcessPhysicalId;
			woResponse.Request.productionPlanId = request.ProductionPlanPhysicalId;	
		}		
		return woResponse;
	}

	/**
	 * Maps requests one to one and in order, so the responses array lines up with the production
	 * requests.
	 */
	private List<WorkOrder> GenerateWorkOrderDTO(final List<ProductionRequestType> productionRequests)
	{
		List<WorkOrder> workOrders =
				productionRequests.stream().
				map(x-> GetCreateWorkOrder(x)).
				collect(Collectors.toList());
		return workOrders;		
	}
	
	/**
	 * Relies on IsValidProductionRequest having passed, since it takes the first description and
	 * the main segment's process segment ID without null checks. Quantity falls back to 0, and the
	 * serialized item ID and the operations fall back to null, when their sources are absent.
	 */
	private WorkOrder GetCreateWorkOrder(ProductionRequestType request)
	{
		WorkOrder workOrder = new WorkOrder();
		workOrder.Title = request.getDescription().get(0).getValue();
		workOrder.ProductionPlanPhysicalId = GetProductProductionRuleValue(request, _productionPlanIdHeader);
		workOrder.ProcessPhysicalId = GetMainSegmentRequirement(request).getProcessSegmentID().getValue();
		workOrder.DueDate = Helper.ToDate(request.getEndTime());
		workOrder.Quantity = GetQuantity(request);
		workOrder.EarliestStartDate = Helper.ToDate(request.getStartTime());
		workOrder.SerializedItemPhysicalId = 
				GetProductProductionParameterValue(GetMainSegmentRequirement(request), _unitIdHeader);
		workOrder.WorkOrderOperations = GetOperations(request);
		return workOrder;
	}
	
    /**
     * A null or empty list is invalid. Otherwise every request is checked, without stopping at the
     * first failure, and the results are ANDed; for example, three requests with the second
     * invalid give true AND false AND true, which is false.
     */
    private boolean ValidateAllProductionRequests(List<ProductionRequestType> productionRequests)
    {
    	return (productionRequests != null && productionRequests.size() != 0 && productionRequests.
    			stream().
    			map(x-> IsValidProductionRequest(x)).
    			reduce(Boolean::logicalAnd).orElse(false));
    }
    
    private boolean IsValidProductionRequest(ProductionRequestType productionRequest)
    {
    	if(productionRequest == null)
     		return false;
    	if(!IsValidProductProductionRuleIDGroup(productionRequest))
    		return false;
     	// A time that is present but that Helper.ToDate cannot convert makes the request invalid,
     	// so the later ToDate calls on present times never yield null.
     	if((productionRequest.getStartTime() != null && Helper.ToDate(productionRequest.getStartTime()) == null)
     			|| (productionRequest.getEndTime() != null && Helper.ToDate(productionRequest.getEndTime()) == null))
     		return false;
     	// Rejects an end time already in the past when there is no start, and a start that is not
     	// strictly before the end; for example, start and end both at 10:00 fail through equals.
     	if((productionRequest.getStartTime() == null && productionRequest.getEndTime() != null && 
     			Helper.ToDate(productionRequest.getEndTime()).before(new Date()))
     		||(productionRequest.getStartTime() != null && productionRequest.getEndTime() != null && 
     			(Helper.ToDate(productionRequest.getStartTime()).after(Helper.ToDate(productionRequest.getEndTime())) ||
     			Helper.ToDate(productionRequest.getStartTime()).equals(Helper.ToDate(productionRequest.getEndTime())))))
     		return false;
     	
     	// The main segment is checked with isFirstElement true, and each child is then checked
     	// against the request window, whose Dates are null when the request has no start or end.
     	SegmentRequirementType mainSegmentRequirement = GetMainSegmentRequirement(productionRequest);
     	
     	if(!IsValidSegmentRequirement(mainSegmentRequirement, true, 
     			Helper.ToDate(productionRequest.getStartTime()), Helper.ToDate(productionRequest.getEndTime())))
     		return false;
     	
     	if(mainSegmentRequirement.getSegmentRequirement() != null && 
     			!mainSegmentRequirement.getSegmentRequirement().isEmpty() &&
     			mainSegmentRequirement.getSegmentRequirement().
     			stream().anyMatch(x-> !IsValidSegmentRequirement(x, false,
     	     			Helper.ToDate(productionRequest.getStartTime()), Helper.ToDate(productionRequest.getEndTime()))))
     		return false;
    	
     	// The first description must hold a non-empty value, because GetCreateWorkOrder uses it as
     	// the work order title.
     	if(productionRequest.getDescription() == null 
     			|| productionRequest.getDescription().size() < 1
     			|| Strings.isNullOrEmpty(productionRequest.getDescription().get(0).getValue()))
     		return false;
     	
     	return true;
    }
    
    private boolean IsValidProductProductionRuleIDGroup(ProductionRequestType productionRequest)
    {
    	if(Strings.isNullOrEmpty(GetProductProductionRuleValue(productionRequest, _productionPlanIdHeader)))
    		return false;
    	return true;
    }
    
    /**
     * Every segment needs a non-empty process segment ID. The main segment also fails when a
     * UnitID parameter is present but empty; an absent one passes. Children instead get time
     * checks: each present time must convert, lie within startDate and endDate (with now as the
     * lower bound when startDate is null), and earliest must not be after latest.
     */
    private boolean IsValidSegmentRequirement(SegmentRequirementType segementRequirement, 
    		boolean isFirstElement, Date startDate, Date endDate)
    {
    	if(segementRequirement == null)
    		return false;
    	
    	if(segementRequirement.getProcessSegmentID() == null 
    			|| Strings.isNullOrEmpty(segementRequirement.getProcessSegmentID().getValue()))
    	{
    		return false;

    	}
    	
    	if(isFirstElement)
    	{
    		String checkStringValue = GetProductProductionParameterValue(segementRequirement, _unitIdHeader);
    		if(checkStringValue != null && checkStringValue.isEmpty())
    			return false;
    	}
    	else
    	{
    		if((segementRequirement.getEarliestStartTime() != null && 
    				Helper.ToDate(segementRequirement.getEarliestStartTime()) == null) || 
    				(segementRequirement.getLatestEndTime() != null && 
    				Helper.ToDate(segementRequirement.getLatestEndTime()) == null))
    				return false;
    		
    	    // Example: for a request window of 08:00 to 16:00, a child with earliest 09:00 and
    	    // latest 17:00 fails because latest is after endDate, while earliest 09:00 with latest
    	    // 09:00 passes, since equal times are allowed.
    	    if((startDate != null && segementRequirement.getEarliestStartTime() != null &&
    		    	Helper.ToDate(segementRequirement.getEarliestStartTime()).before(startDate)) ||
    		    	(startDate == null && segementRequirement.getEarliestStartTime() != null &&
    		    	Helper.ToDate(segementRequirement.getEarliestStartTime()).before(new Date())) ||
    		    	(endDate != null && segementRequirement.getEarliestStartTime() != null &&
    		    	Helper.ToDate(segementRequirement.getEarliestStartTime()).after(endDate)) ||
    		    	(endDate != null && segementRequirement.getLatestEndTime() != null &&
    		    	Helper.ToDate(segementRequirement.getLatestEndTime()).after(endDate)) ||
    		    	(startDate != null && segementRequirement.getLatestEndTime() != null && 
    		    	Helper.ToDate(segementRequirement.getLatestEndTime()).before(startDate)) ||
    		    	(startDate == null && segementRequirement.getLatestEndTime() != null && 
    		    	Helper.ToDate(segementRequirement.getLatestEndTime()).before(new Date())) ||
    		    	((segementRequirement.getEarliestStartTime() != null && 
    	    		segementRequirement.getLatestEndTime() != null &&
    	    		Helper.ToDate(segementRequirement.getEarliestStartTime()).after
    	    		(Helper.ToDate(segementRequirement.getLatestEndTime())))))
    	    		return false;
    	}

    	return true;
    }
	
	/**
	 * Deserializes the String under PRODUCTION_SCHEDULE with the base-class serializer; GetEntity
	 * treats a null result as invalid input.
	 */
	protected ProductionScheduleType DeserializeProductionSchedule(Map<DataKey, Object> keys)
	{
		ProductionScheduleType schema = 
				_serializer.Deserialize((String)keys.get(DataKey.PRODUCTION_SCHEDULE));
		return schema;
	}
	
	/**
	 * The first segment requirement is treated as the main one; returns null when the request or
	 * its list is missing or empty.
	 */
	protected SegmentRequirementType GetMainSegmentRequirement(ProductionRequestType request)
	{
        if(request == null)
      	   return null;
        List<SegmentRequirementType> mainSegmentRequirements = request.getSegmentRequirement();
     	
     	if(mainSegmentRequirements == null || mainSegmentRequirements.size() == 0)
     		return null;
     	
     	SegmentRequirementType mainSegmentRequirement = mainSegmentRequirements.get(0);
     	return mainSegmentRequirement;
	}
	
    /**
     * Follows the main segment to its first material requirement, that requirement's first
     * quantity, and that quantity's string, returning 0 at any missing step or when the material
     * use is not Produced. Example: a quantity string of 12 gives 12, while 12.5 fails
     * Integer.parseInt, is logged and gives 0.
     */
    protected int GetQuantity(ProductionRequestType request)
    {
     	SegmentRequirementType segementRequirement = GetMainSegmentRequirement(request);
     	
     	if(segementRequirement == null)
     		return 0;
     	
     	List<MaterialRequirementType> materialRequirements = segementRequirement.getMaterialRequirement();
     	
     	if(materialRequirements == null || materialRequirements.size() == 0)
     		return 0;
     	
     	MaterialRequirementType materialRequirement = materialRequirements.get(0);
     	
     	if(materialRequirement == null)
     		return 0;
     	
     	MaterialUseType materialuse = materialRequirement.getMaterialUse();
     	
     	if(materialuse == null || !materialuse.getValue().equalsIgnoreCase(_materialProducedHeader))
     		return 0;
     	
     	List<QuantityValueType> quantityValues = materialRequirement.getQuantity();
     	
     	if(quantityValues == null || quantityValues.size() == 0)
     		return 0;
     	
     	QuantityValueType quantityValue = quantityValues.get(0);
     	
     	if(quantityValue == null)
     		return 0;
     	
     	QuantityStringType quantityString = quantityValue.getQuantityString();
     	
     	if(quantityString == null)
     		return 0;     	
     	try
     	{
     		int quantity = Integer.parseInt(quantityString.getValue());
     		return quantity;
     	}
     	catch(Exception e)
     	{
     		Log.Catch(e);
     	}
     	return 0;
    }
    
    /**
     * Each child of the main segment becomes one operation, in the same order, carrying the
     * child's process segment ID and its earliest start and latest end converted by Helper.ToDate.
     * Returns null, not an empty list, when there are no children.
     */
    protected List<WorkOrderOperation> GetOperations(ProductionRequestType request)
    {
        if(request == null)
      	   return null;
     	SegmentRequirementType mainSegmentRequirement = GetMainSegmentRequirement(request);
     	if(mainSegmentRequirement == null || mainSegmentRequirement.getSegmentRequirement() == null || 
     			mainSegmentRequirement.getSegmentRequirement().isEmpty())
     		return null;
     	List<WorkOrderOperation> operations =
     			mainSegmentRequirement.getSegmentRequirement().
     			stream().
     			map(x -> {
     		WorkOrderOperation wop= new WorkOrderOperation();
     		wop.operationInstancePhysicalId = x.getProcessSegmentID().getValue();
     		wop.TargetStartDate = Helper.ToDate(x.getEarliestStartTime());
     		wop.TargetEndDate = Helper.ToDate(x.getLatestEndTime());
     		return wop;}).
     			collect(Collectors.toList());
     	return operations;
    }
    
    /**
     * Returns the value of the first production rule identifier whose scheme ID matches schemeId
     * ignoring case, so later duplicates are ignored; returns null when nothing matches or the
     * inputs are missing.
     */
    protected String GetProductProductionRuleValue(ProductionRequestType request, String schemeId)
    {
    	if(request == null || Strings.isNullOrEmpty(schemeId) || request.getProductProductionRuleIDGroup() == null 
    			|| request.getProductProductionRuleIDGroup().isEmpty())
    		return null;
		IdentifierType productionValue = request.getProductProductionRuleIDGroup().stream().
				filter(x -> schemeId.equalsIgnoreCase(x.getSchemeID())).findFirst().orElse(null);
		return (productionValue != null) ? productionValue.getValue() : null;
    }

    /**
     * Finds the first production parameter whose ID equals parameter ignoring case and that has a
     * non-null first value string, and returns that string's value; parameters with any missing
     * part are skipped rather than matched.
     */
    private String GetProductProductionParameterValue(SegmentRequirementType segementRequirement, String parameter)
    {
    	if(Strings.isNullOrEmpty(parameter) || segementRequirement == null ||
    			segementRequirement.getProductionParameter() == null || 
    			segementRequirement.getProductionParameter().isEmpty())
    		return null;
    	ProductionParameterType productionParameter = segementRequirement.getProductionParameter().stream().
    			filter(x -> x.getParameter() != null && x.getParameter().getID() != null && 
    			x.getParameter().getID().getValue() != null && x.getParameter().getValue() != null &&
    			!x.getParameter().getValue().isEmpty() && x.getParameter().getValue().get(0) != null &&
    			x.getParameter().getValue().get(0).getValueString() != null &&
    			x.getParameter().getID().getValue().equalsIgnoreCase(parameter)).findFirst().orElse(null);
    	return productionParameter != null ? 
    			productionParameter.getParameter().getValue().get(0).getValueString().getValue() : null;    		
    }

}
