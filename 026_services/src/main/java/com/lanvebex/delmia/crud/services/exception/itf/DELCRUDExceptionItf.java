package com.lanvebex.delmia.crud.services.exception.itf;

import java.util.Map;

/**
 * Read-only view of one CRUD failure. The id, action and code identify the corpus object and
 * error, and parameterized values carry the message arguments.
 */
public interface DELCRUDExceptionItf {
	  
	/**
	 * @return message of the exception
	 */
	String getMessage();
	
    /**
     * @param key
     * @return parameterized value (from getParameterizedValues)
     */
    Object getParameterizedValue(String key);
    
	/**
	 * @return parameterized values map
	 */
	Map<String, Object> getParameterizedValues();
	
    /** @return stack trace */
    StackTraceElement[] getStackTrace();
    
    
    /** @return corpus tempId */
    String getId();
    /** @return corpus action */
    String getAction();
    /** @return corpus exception code*/
    String getCode();
    
    
    /**
     * @return cause of the exception if defined. can be null 
     */
    Throwable getCause();
}
