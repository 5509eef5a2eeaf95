package com.lanvebex.delmia.erp.connector.processor.operation;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.HttpResponse;
import com.lanvebex.delmia.erp.connector.Outcome;
import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.entity.b2mml.DescriptionType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ProductionRequestType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.ProductionScheduleType;
import com.lanvebex.delmia.erp.connector.entity.b2mml.SegmentRequirementType;
import com.lanvebex.delmia.erp.connector.entity.create.WorkOrder;
import com.lanvebex.delmia.erp.connector.processor.entity.UpdatedWorkOrder;
import com.lanvebex.delmia.erp.connector.processor.entity.WorkOrderCreationRequest;
import com.lanvebex.delmia.erp.connector.processor.entity.WorkOrderUpdateResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response.UpdateOperationsResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response.UpdateWorkOrderResponse;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * This class updates work orders based on the information supplied in a production schedule.
 *
 */
public class UpdateOrderFromProductionSchedule extends AbstractErpOperationV2
{
    /**
     * All three keys are required as Strings. The scheme and server name are passed to every
     * provider call for each order.
     */
    private Map<DataKey,Class<?>> _necessaryKeys = ImmutableMap.of(
        DataKey.PRODUCTION_SCHEDULE, String.class,
        DataKey.REQUEST_SCHEME, String.class,
        DataKey.REQUEST_SERVER_NAME, String.class
    );

    public UpdateOrderFromProductionSchedule()
    {
        super(UpdateOrderFromProductionSchedule.class);
    }
    
    @Override
    protected Map<DataKey, Class<?>> GetNecessaryKeys()
    {
        return _necessaryKeys;
    }
    
    /**
     * Retrieves a number of entities based on the data provided
     * 
     * @return Array of entity objects
     */
    @Override
    protected Result<Object> GetEntity(Map<DataKey, Object> data)
    {
        Log.Entry(data);

        // try to deserialize production schedule that is required to update work orders
        ProductionScheduleType prodSched = DeserializeProductionSchedule(data);
        // Null means the input did not deserialize, which is reported as an invalid request rather
        // than a server error.
        if (prodSched == null) 
        {
            Log.Error("Input did not deserialize.");
            return new Result<>(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
        }
        
        // extract the production requests from the schedule
        SetProductionData(prodSched);
        
        // no valid orders to update
        if (!ValidateAllUpdateProductionRequests(_productionRequests))
        {
            Log.Error("One or more production requests were not valid.");
            return new Result<>(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
        }
        
        // create a number of work order DTO's for updating ERP orders
        List<WorkOrder> orders = GenerateUpdateWorkOrderDTO(_productionRequests);
        // Validation above already requires at least one request, and each request maps to one
        // order. Reaching this branch is therefore reported as an ERROR, not as bad input.
        if (orders == null || orders.size() == 0)
        {
            Log.Error("No work orders were generated.");
            return new Result<>(null, Outcome.Failure(HttpResponse.ERROR));
        }
        
        // go through work orders and update them in the ERP, returning a list of responses
        WorkOrderUpdateResponse[] ret = orders.stream()
                .map(o -> (WorkOrderUpdateResponse)SendUpdateWorkOrderRequests(o, data))
                .toArray(WorkOrderUpdateResponse[]::new);
        
        // Each order yields exactly one response, so the array length equals the number of orders.
        if (ret == null || ret.length < 1)
        {
            Log.Error("No responses could be created.");
            return new Result<>(null, Outcome.Failure(HttpResponse.ERROR));
        }
        
        // Success is returned even when individual updates fail. Each order's outcome is carried
        // inside its own response.
        return new Result<>(ret, Outcome.Success());
    }
    
    /**
     * Returns true if a list of production requests are valid and are able to be made into work orders
     * @param prodReq list of ProductionRequestType's
     * @return True if all ProductionRequestType elements are valid, false otherwise
     */
    private boolean ValidateAllUpdateProductionRequests(List<ProductionRequestType> prodReq)
    {
        // Every request must pass, and a null or empty list fails. The map and reduce evaluate all
        // requests without short-circuiting, and orElse(false) only covers an empty stream.
        return prodReq != null && prodReq.size() != 0 &&
               prodReq.stream()
                   .map(this::IsValidUpdateProductionRequest)
                   .reduce(Boolean::logicalAnd).orElse(false);
    }
    
    
    /**
     * The order's start must be strictly before its end when both are given, so equal times are
     * rejected. An unparsable date is rejected even if the other date is missing.
     */
    private boolean IsValidUpdateProductionRequest(ProductionRequestType prodReq)
    {
        // if the ProductionRequestType is null, it cannot be made into a work order
        if (prodReq == null) return false;
        
        // if start and end dates are provided, make sure they parse correctly and start time is before end time
        if ((prodReq.getStartTime() != null && Helper.ToDate(prodReq.getStartTime()) == null) || 
                (prodReq.getEndTime() != null && Helper.ToDate(prodReq.getEndTime()) == null) || 
                (prodReq.getStartTime() != null && prodReq.getEndTime() != null && 
                        (Helper.ToDate(prodReq.getStartTime()).after(Helper.ToDate(prodReq.getEndTime())) || 
                        Helper.ToDate(prodReq.getStartTime()).equals(Helper.ToDate(prodReq.getEndTime())))))
            return false;
        
        // validating the main work order segment requirement
        SegmentRequirementType segReq = GetMainSegmentRequirement(prodReq);
        // A null main segment requirement fails here. Later code relies on this to dereference it
        // and its process segment ID.
        if (!IsValidUpdateSegmentRequirement(segReq, true, Helper.ToDate(prodReq.getStartTime()), Helper.ToDate(prodReq.getEndTime()))) return false;
        
        // validation each segment requirement that is a non-null child of the main segment requirement
        if (segReq.getSegmentRequirement() != null && !segReq.getSegmentRequirement().isEmpty() &&
                segReq.getSegmentRequirement().stream().anyMatch(s -> !IsValidUpdateSegmentRequirement(s, false, 
                        Helper.ToDate(prodReq.getStartTime()), Helper.ToDate(prodReq.getEndTime()))))
            return false;
        
        return true;
    }
    
    /**
     * The main requirement needs only a non-empty process segment ID. Children also need both
     * times, earliest not after latest, and both times within the order's start and end where
     * those are given. The bounds are inclusive, and earliest may equal latest.
     */
    private boolean IsValidUpdateSegmentRequirement(SegmentRequirementType segReq, boolean isMainSegReq, Date startDate, Date endDate)
    {
        // if the SegmentRequirementType is null, it cannot be made into a work order operation
        if (segReq == null) return false;
        
        // Segment requirement must have a Process Segment associated
        if (segReq.getProcessSegmentID() == null || Strings.isNullOrEmpty(segReq.getProcessSegmentID().getValue())) return false;
        
        // non-main segment requirement must have valid start dates, end dates, start and end times properly ordered, and operation start times must be after the parent's start time
        if (!isMainSegReq && (segReq.getEarliestStartTime() == null || segReq.getLatestEndTime() == null ||
            Helper.ToDate(segReq.getEarliestStartTime()) == null || Helper.ToDate(segReq.getLatestEndTime()) == null ||
            (startDate != null && Helper.ToDate(segReq.getEarliestStartTime()).before(startDate)) || 
            (endDate != null && Helper.ToDate(segReq.getEarliestStartTime()).after(endDate)) || 
            (endDate != null && Helper.ToDate(segReq.getLatestEndTime()).after(endDate)) || 
            (startDate != null && Helper.ToDate(segReq.getLatestEndTime()).before(startDate)) ||
            Helper.ToDate(segReq.getEarliestStartTime()).after(Helper.ToDate(segReq.getLatestEndTime()))
            )) return false;
        
        return true;
    }
    
    /**
     * Returns a list of properly formatted WorkOrder objects, each of which can be fed into the WorkOrder update endpoint
     * @param prodReqList list of ProductionRequestType elements
     * @return a List of work orders based on the information in the provided production requests
     */
    private List<WorkOrder> GenerateUpdateWorkOrderDTO(List<ProductionRequestType> prodReqList)
    {
        // Produces one WorkOrder per request, in the same order. This runs only after validation
        // has passed.
        return prodReqList.stream().map(this::GetUpdateWorkOrder).collect(Collectors.toList());
    }
    
    /**
     * Returns a WorkOrder based on the information provided through a ProductionRequestType
     * @param prodReq ProductionRequestType potentially containing the required information to generate a WorkOrder object
     * @return Properly formatted WorkOrder object based on the provided ProductionRequestType
     */
    private WorkOrder GetUpdateWorkOrder(ProductionRequestType prodReq)
    {
        WorkOrder ret = new WorkOrder();
        // Null when the request has no usable first description.
        ret.Title = GetTitle(prodReq);
        // Safe to chain only because validation confirmed a non-empty process segment ID.
        ret.ProcessPhysicalId = GetMainSegmentRequirement(prodReq).getProcessSegmentID().getValue();
        // EndTime becomes DueDate and StartTime becomes EarliestStartDate. Missing dates stay
        // null.
        ret.DueDate = Helper.ToDate(prodReq.getEndTime());
        ret.Quantity = GetQuantity(prodReq);
        ret.EarliestStartDate = Helper.ToDate(prodReq.getStartTime());
        
        //get all operations associated with the work orders recursively
        ret.WorkOrderOperations = GetOperations(prodReq);
        
        return ret;
    }
    
    /**
     * Retrieves the title for the WorkOrder from a Production Request
     * @param prodReq Production Request Type for which the work order is being generated
     * @return The value of the description in the production request
     */
    private String GetTitle(ProductionRequestType prodReq)
    {
        // the title of the work order will be the value of the first DescriptionType of the production request
        return (prodReq.getDescription() != null  && !prodReq.getDescription().isEmpty() 
                && prodReq.getDescription().get(0) != null && !Strings.isNullOrEmpty(prodReq.getDescription().get(0).getValue())) ? prodReq.getDescription().get(0).getValue() : null;
    }
    
    /**
     * Communicates with the ERP to send a WorkOrder and list of WorkOrderOperation objects. Once the work order and work operations are updated in the ERP,
     * an appropriate response object will be generated indicating a successful update or any errors.
     * @param newWorkOrder A WorkOrder object being updated in the ERP
     * @param data A map containing the connection information for the request service
     * @return The response from the ERP based on the input work order
     */
    private WorkOrderUpdateResponse SendUpdateWorkOrderRequests(WorkOrder newWorkOrder, Map<DataKey, Object> data)
    {
        // request update of work order in the ERP
        Result<UpdateWorkOrderResponse> response = _provider.UpdateOrderFromProductionRequest(newWorkOrder,
                (String)data.get(DataKey.REQUEST_SCHEME), (String)data.get(DataKey.REQUEST_SERVER_NAME));
        
        // outcome of the work order operations update
        Result<UpdateOperationsResponse> opResponse = null;
        
        // if the work order was successfully updated and there are operations
        if (response != null && response.Outcome.IsSuccess() && newWorkOrder.WorkOrderOperations != null && !newWorkOrder.WorkOrderOperations.isEmpty())
        {
            // request update of work order operations in the ERP
            opResponse = _provider.UpdateOperationsFromProductionRequest(newWorkOrder.WorkOrderOperations,
                    (String) data.get(DataKey.REQUEST_SCHEME), (String) data.get(DataKey.REQUEST_SERVER_NAME));
            // A null result from the provider is recorded as an INVALID_REQUEST failure, so the
            // response still carries an operations outcome.
            opResponse = opResponse == null ? new Result<>(null, Outcome.Failure(HttpResponse.INVALID_REQUEST)) : opResponse;
        }
                
        // generate a properly formatted response
        return GenerateUpdateResponse(response, opResponse, newWorkOrder);
    }
    
    /**
     * Generates a WorkOrderUpdateResponse object based on the information provided
     * @param updateWorkOrderRes Result of the work order update request
     * @param updateOperationRes Result of the work order operations update request
     * @param workOrder Data transfer object containing the information received from the production request
     * @return Uniform object containing the information received from each of these services
     */
    private WorkOrderUpdateResponse GenerateUpdateResponse(Result<UpdateWorkOrderResponse> updateWorkOrderRes, Result<UpdateOperationsResponse> updateOperationRes, WorkOrder workOrder)
    {
        WorkOrderUpdateResponse workOrderCreateResponse = new WorkOrderUpdateResponse();
        workOrderCreateResponse.Reply = new UpdatedWorkOrder();
        
        // A null order result is reported as INVALID_REQUEST, and the operation fields stay unset.
        if(updateWorkOrderRes == null)
        {
            workOrderCreateResponse.Reply.OrderOutcome = Outcome.Failure(HttpResponse.INVALID_REQUEST).GetMessage();
        }
        else
        {
            workOrderCreateResponse.Reply.OrderOutcome = updateWorkOrderRes.Outcome.GetMessage();
            workOrderCreateResponse.Reply.OrderResponse = updateWorkOrderRes.Response;
            
            // This is null when operations were not sent because the order update failed or there
            // were no operations. The operations fields are then left unset.
            if (updateOperationRes != null)
            {
                workOrderCreateResponse.Reply.OperationsOutcome = updateOperationRes.Outcome.GetMessage();
                workOrderCreateResponse.Reply.OperationsResponse = updateOperationRes.Response;
            }
        }
        
        // The request echo is always present, and it is filled only when a work order was given.
        workOrderCreateResponse.Request = new WorkOrderCreationRequest();
        
        if(workOrder != null)
        {
            workOrderCreateResponse.Request.title = workOrder.Title;
            workOrderCreateResponse.Request.processId = workOrder.ProcessPhysicalId;
            workOrderCreateResponse.Request.productionPlanId = workOrder.ProductionPlanPhysicalId;
        }
        
        return workOrderCreateResponse;
    }

    /**
     * Retrieves and sets the list of ProductionRequestType objects from the production schedule
     * @param productionSchedule ProductionScheduleType object potentially containing an array of ProductionRequestType objects
     */
    @Override
    public void SetProductionData(ProductionScheduleType productionSchedule)
    {
        // For a null schedule, a null list or an empty list, SetProductionRequests is not called.
        // Validation in GetEntity then sees whatever production requests were already stored.
        if (productionSchedule == null || productionSchedule.getProductionRequest() == null)
        {
            return;
        }
        
        // retrieving production request portion of the schedule and storing it in a list of ProductionRequestType objects
        if (productionSchedule.getProductionRequest().size() > 0)
        {
            SetProductionRequests(productionSchedule.getProductionRequest());
        }
    }
}
