package com.lanvebex.delmia.crud.corpus.services.exception.itf;

import java.util.Map;

/**
 * Interface contract for action exceptions stuffs
 *
 */
public interface DELCRUDCorpusExceptionItf {

    /**
     * Returns the Action id (should be unique) to which this entry is applied
     * @return Action id
     */
    public String getAction();

    /**
     * Returns Message code
     * @return Message code
     */
    public String getCode();

    /**
     * Returns Message id
     * @return Message ID
     */
    public String getId();

    /**
     * Returns the default message (formatted by its placeholder {k} )
     * @return default message
     */
    public String getMessage();

    /**
     * Returns the cause of the exception if it exists
     * @return cause Throwable
     */
    public Throwable getCause();
    
    /**
     * Returns the value of a parameterized property 
     * @param theKey the property name 
     * @return The value of the given property 
     */
    public Object getParameterizedValue(String theKey);
    /**
     * Returns the parameterized properties
     * @return parameterized properties
     */
    public Map<String, Object> getParameterizedValues();
    
    /**
     * Sets the value of a parameterized property 
     * @param theKey the key of the property 
     * @param theVal the value of the property 
     */
    public void setParameterizedValue(String theKey, Object theVal); 
    
    /**
     * Sets a map of parameterized properties 
     * @param theProps a map of Key/Value properties 
     */
    public void setParameterizedValues(Map<String, Object> theProps); 

    /**
     * Get the current stack trace that is useful for debugging options.
     * To respect the performances, the callers should use it only on debugging mode
     * @return the stack trace
     */
    public StackTraceElement[] getStackTrace();

}
