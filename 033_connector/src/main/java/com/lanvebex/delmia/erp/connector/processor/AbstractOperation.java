package com.lanvebex.delmia.erp.connector.processor;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.HttpResponse;
import com.lanvebex.delmia.erp.connector.Log;
import com.lanvebex.delmia.erp.connector.Outcome;
import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.provider.IProvider;
import com.lanvebex.delmia.erp.connector.serializer.ISerializer;
import com.lanvebex.delmia.erp.connector.serializer.Serializer;
import com.lanvebex.delmia.erp.connector.serializer.SerializerFactory;

import java.util.Map;

/**
 * Template for one connector operation. GetResult checks the input map, runs GetEntity, then
 * Validate. Any failure becomes a Result with a null response and that failure's outcome. T is the
 * type the serializer is built for.
 */
public abstract class AbstractOperation<T> {    
	
	protected final Log Log;
	protected ISerializer<T> _serializer;
    protected IProvider _provider;
    
    private Class<T> _tCls;
    
    /**
     * Both classes are required. tCls is kept so WithSerializer can build a serializer for T.
     */
    public AbstractOperation(Class<?> logClass, Class<T> tCls) {
    	if (logClass == null) throw new IllegalArgumentException();
    	if (tCls == null) throw new IllegalArgumentException();
    	this.Log = new Log(logClass);
    	this._tCls = tCls;
    }
    
    protected abstract Result<Object> GetEntity(Map<DataKey, Object> data);
    
    protected abstract Outcome Validate(Object response);
    
    protected abstract Map<DataKey, Class<?>> GetNecessaryKeys();
    
    public Result<Object> GetResult(Map<DataKey, Object> data) {
    	
    	this.Log.Entry(data);
    	
    	// Validate the content of the data map to make sure
    	// the operation will read the input according to its specifications
    	Outcome dataValidationOutcome = ValidateData(data);
    	if(dataValidationOutcome.IsFailure()){
    		return Result(null, dataValidationOutcome);    		
    	}
    	
    	// Perform the operation    	
    	Result<Object> result = GetEntity(data);
    	
    	// Check if the operation got what it had to get
    	if(result == null) {
    		// A null result from a subclass is reported as a generic error, never as an empty
    		// success.
    		return Result(null, Outcome.Failure(HttpResponse.ERROR));
    	}
    	
    	// Check if the operation was successful
    	if(result.Outcome.IsFailure()) {
    		return Result(null, result.Outcome);
    	}
    	
    	// Validate that the result of the operation 
    	// is logic and makes sense with the input 
    	Outcome responseValidationOutcome = Validate(result.Response);
    	if(responseValidationOutcome.IsFailure()) {
    		return Result(null, responseValidationOutcome);
    	}
    	
    	// We got a successful result
    	return Result(result.Response, Outcome.Success());    	
    }
    
    /**
     * The check fails with ERROR when the map is null or when any required key is absent or holds
     * a value of the wrong type. An empty GetNecessaryKeys map always passes.
     */
    public Outcome ValidateData(Map<DataKey, Object> data) {
    	
    	// Check that the data map is not null
    	if(data == null) {
    		return Outcome.Failure(HttpResponse.ERROR);
    	}
    	
    	// If exists something invalid in the necessary keys, returns an outcome error
    	// else returns an outcome success
		return GetNecessaryKeys().entrySet().stream().anyMatch(k -> !ValidDataKeyIsPresent(k, data))
				? Outcome.Failure(HttpResponse.ERROR) : Outcome.Success();
    }
    
    /**
     * A key that is present but mapped to null still fails, because isInstance(null) is false.
     */
    private boolean ValidDataKeyIsPresent(Map.Entry<DataKey, Class<?>> k, Map<DataKey, Object> data) {
    	
    	// The key is not in the data map
    	if(!data.containsKey(k.getKey()))
			return false;
    	
    	// The object associated to the key is not the same type
		if(!k.getValue().isInstance(data.get(k.getKey())))
			return false;
		
		// everything is ok.
		return true;
    }    
    
    protected Result<Object> Result(Object response, Outcome outcome) {
    	return new Result<Object>(response, outcome);
    }
    
    /**
     * Subclasses that deserialize need this called before GetResult, since _serializer stays null
     * until then.
     */
    public AbstractOperation<T> WithSerializer(Serializer serializer) {
    	this._serializer = SerializerFactory.Create(serializer, _tCls);
        return this;        
    }
    
    public AbstractOperation<T> WithProvider(IProvider provider) {
    	this._provider = provider;
        return this;        
    }  
       
}
