/*
 * Looks up one work operation's status through the provider, using the OPERATION_ID value from the
 * request map. It then builds a B2MML JobResponseType with Helper's converters and serializes it.
 * A provider failure is passed back with its own outcome, and a successful lookup with no body
 * becomes an ERROR failure. Validate accepts any input.
 */
package com.lanvebex.delmia.erp.connector.processor.operation;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.HttpResponse;
import com.lanvebex.delmia.erp.connector.Outcome;
import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.entity.b2mml.JobResponseType;
import com.lanvebex.delmia.erp.connector.entity.status.WorkOperationStatus;
import com.lanvebex.delmia.erp.connector.processor.AbstractOperation;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Retrieves the status of an operation.
 *
 */
public class GetOperationStatus extends AbstractOperation<JobResponseType>
{
    /**
     * Only OPERATION_ID is declared, typed as String; the ImmutableMap cannot be changed later.
     */
    private Map<DataKey,Class<?>> _necessaryKeys = ImmutableMap.of(
        DataKey.OPERATION_ID, String.class
    );

    public GetOperationStatus()
    {
        super(GetOperationStatus.class, JobResponseType.class);
    }

    /**
     * Return the operation status.
     *
     * @return Serialized operation status.
     */
    @Override
    protected Result<Object> GetEntity(Map<DataKey, Object> data)
    {
        Log.Entry(data);
        
        // The cast relies on the String type declared in _necessaryKeys; a value of any other type
        // throws ClassCastException.
        String id = (String) data.get(DataKey.OPERATION_ID);
        Result<WorkOperationStatus> response = _provider.GetWorkOperationStatus(id);
        if (response.Outcome.IsFailure()) return new Result<>(null, response.Outcome);
        
        // Without this check the field reads below would throw on a null status.
        if (response.Response == null) return new Result<>(null, Outcome.Failure(HttpResponse.ERROR));
        WorkOperationStatus order = response.Response;
        
        JobResponseType res = new JobResponseType();
        res.setEndTime(Helper.ToActualEndTimeType(order.EndDate));
        res.setID(Helper.ToIdentifier(order.ID));
        res.setJobOrderID(Helper.ToIdentifier(order.Name));
        // A non-empty hold comment is reported twice: as the HoldReason data entry and as a
        // HOLDING job state.
        res.getJobResponsetData().add(Helper.ToOpSegmentDataType(order.OnHoldComment));
        res.setJobState(Helper.ToResponseState(order.Status, order.OnHoldComment));
        res.setStartTime(Helper.ToActualStartTimeType(order.StartDate));
        
        return new Result<>(_serializer.Serialize(res), Outcome.Success());
    }
    
    @Override
    protected Outcome Validate(Object data)
    {
        return Outcome.Success();
    }
    
    @Override
    protected Map<DataKey,Class<?>> GetNecessaryKeys()
    {
        return _necessaryKeys;
    }
}
