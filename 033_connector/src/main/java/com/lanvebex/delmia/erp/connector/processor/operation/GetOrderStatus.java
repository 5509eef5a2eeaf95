/*
 * Looks up one work order's status through the provider by the ORDER_ID string in the request map,
 * then maps it into a serialized B2MML JobResponseType. A provider failure is returned with its
 * own outcome, and a successful call with no body becomes an ERROR failure. Besides dates, ids,
 * state and the hold reason, the response carries the order quantity as produced material.
 */
package com.lanvebex.delmia.erp.connector.processor.operation;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.HttpResponse;
import com.lanvebex.delmia.erp.connector.Outcome;
import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.entity.b2mml.JobResponseType;
import com.lanvebex.delmia.erp.connector.entity.status.WorkOrderStatus;
import com.lanvebex.delmia.erp.connector.processor.AbstractOperation;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class GetOrderStatus extends AbstractOperation<JobResponseType>
{
    private Map<DataKey,Class<?>> _necessaryKeys = ImmutableMap.of(
        DataKey.ORDER_ID, String.class
    );
    
    public GetOrderStatus()
    {
        super(GetOrderStatus.class, JobResponseType.class);
    }

    @Override
    protected Result<Object> GetEntity(Map<DataKey, Object> data)
    {
        Log.Entry(data);

        // get work order status from provider
        String id = (String) data.get(DataKey.ORDER_ID);
        Result<WorkOrderStatus> response = _provider.GetWorkOrderStatus(id);
        // Pass the provider's outcome on unchanged so its specific error reaches the caller.
        if (response.Outcome.IsFailure()) return new Result<>(null, response.Outcome);
        
        if (response.Response == null) return new Result<>(null, Outcome.Failure(HttpResponse.ERROR));
        WorkOrderStatus order = response.Response;
        
        JobResponseType res = new JobResponseType();
        res.setEndTime(Helper.ToActualEndTimeType(order.EndDate));
        res.setStartTime(Helper.ToActualStartTimeType(order.StartDate));
        res.setID(Helper.ToIdentifier(order.ID));
        res.setJobOrderID(Helper.ToIdentifier(order.Name));
        // The state is HOLDING whenever OnHoldComment is non-empty, whatever the Status is.
        res.setJobState(Helper.ToResponseState(order.Status, order.OnHoldComment));
        // Quantity is unboxed to a double; for example 12.0 with an empty UOM is written as "12"
        // in EA.
        res.getMaterialActual().add(Helper.GetMaterialQuantity(order.Quantity.doubleValue(), order.UOM));
        res.getJobResponsetData().add(Helper.ToOpSegmentDataType(order.OnHoldComment));

        // return result
        return new Result<>(_serializer.Serialize(res), Outcome.Success());
    }
    
    @Override
    protected Outcome Validate(Object data)
    {
        // There are no body checks; every input is accepted.
        return Outcome.Success();
    }
    
    @Override
    protected Map<DataKey,Class<?>> GetNecessaryKeys()
    {
        return _necessaryKeys;
    }
}
