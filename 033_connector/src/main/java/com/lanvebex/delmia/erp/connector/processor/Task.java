/*
 * Wraps one operation request as a Callable, so it can be submitted to an executor. The
 * constructor captures the operation kind, input data, serializer choice and provider. call builds
 * the matching operation through OperationFactory, attaches the serializer and provider, and
 * returns what GetResult produces for the stored data.
 */
package com.lanvebex.delmia.erp.connector.processor;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.Log;
import com.lanvebex.delmia.erp.connector.Operation;
import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.provider.IProvider;
import com.lanvebex.delmia.erp.connector.serializer.Serializer;

import java.util.Map;
import java.util.concurrent.Callable;

public class Task implements Callable<Result<Object>> {
	
    private final Log _log;
    private final Operation _operation;
    
    private Map<DataKey, Object> _data;    
    private Serializer _serializer;
    private IProvider _provider;
    
	/**
	 * All four arguments are required; any null throws IllegalArgumentException, so call never
	 * sees a null field.
	 */
	public Task(Operation operation, Map<DataKey, Object> data, Serializer serializer, IProvider provider) {
		this._log = new Log(Task.class);
		
		if (operation == null || data == null 
				|| serializer == null || provider == null) {
			throw new IllegalArgumentException();
		}
		
		this._operation = operation;
		this._data = data;
		this._serializer = serializer;
		this._provider = provider;
	}
	
	@Override
	public Result<Object> call() {
		this._log.Entry(this._operation, this._data, this._serializer, this._provider);
		
	    // A new operation object is built on every call, so no state carries over between runs.
	    // The With calls must come before GetResult, which reads the serializer and provider they
	    // set.
	    AbstractOperation<?> abstractOperation = OperationFactory.Create(this._operation)
	    		.WithSerializer(this._serializer)
	    		.WithProvider(this._provider);
	    
	    Result<Object> result = abstractOperation.GetResult(this._data);
	    
		return result;
	}
    
}
