/*
 * Defines a checked exception that carries an action, an error code and an identifier, along with
 * the message and an optional cause. It also holds an insertion-ordered map of extra named values.
 * Four constructors cover every mix of with or without a cause and with or without an initial map.
 * The map can grow later through the setters and can be read key by key or as a read-only view,
 * which the corpus logger prints when it registers the exception on a result.
 */
package com.lanvebex.delmia.crud.corpus.tools.exception;

import com.lanvebex.delmia.crud.corpus.services.exception.itf.DELCRUDCorpusExceptionItf;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DELCRUDCorpusException extends Exception implements  DELCRUDCorpusExceptionItf{

	String m_ErrorCode;
	String m_Action;
	String m_Id;
	/**
	 * LinkedHashMap keeps insertion order, so printed values appear in the order they were added.
	 * A repeated key keeps its first position but takes the latest value.
	 */
	Map<String, Object> m_ErrorInfoMapping = new LinkedHashMap<>();

	private static final long serialVersionUID = 9079438231638822539L;
	
	public DELCRUDCorpusException(String p_Action, String p_ErrorCode, String p_Id, String p_Message)
	{
		super(p_Message);
		m_Action = p_Action;
		m_ErrorCode = p_ErrorCode;
		m_Id = p_Id;
	}
	public DELCRUDCorpusException(String p_Action, String p_ErrorCode, String p_Id, String p_Message, Map<String, Object> p_ErrorInfoMapping)
	{
		super(p_Message);
		m_Action = p_Action;
		m_ErrorCode = p_ErrorCode;
		m_Id = p_Id;
		// Entries are copied into this exception's own map, so later changes to the caller's map
		// do not reach it. A null map makes putAll throw NullPointerException.
		m_ErrorInfoMapping.putAll(p_ErrorInfoMapping);
	}
	
	
	public DELCRUDCorpusException(String p_Action, String p_ErrorCode, String p_Id, String p_Message, Throwable p_Cause) {
		super(p_Message, p_Cause);
		m_Action = p_Action;
		m_ErrorCode = p_ErrorCode;
		m_Id = p_Id;
	}
	public DELCRUDCorpusException(String p_Action, String p_ErrorCode, String p_Id, String p_Message, Throwable p_Cause, Map<String, Object> p_ErrorInfoMapping) {
		super(p_Message, p_Cause);
		m_Action = p_Action;
		m_ErrorCode = p_ErrorCode;
		m_Id = p_Id;
		m_ErrorInfoMapping.putAll(p_ErrorInfoMapping);
	}

	
	public String getAction() {
		return m_Action;
	}

	public String getCode() {
		return m_ErrorCode;
	}

	public String getId() {
		return m_Id;
	}
	@Override
	public String getMessage(){
		return super.getMessage();
	}
	
	@Override
	public Throwable getCause(){
		return super.getCause();
	}
	
	@Override
	public StackTraceElement[] getStackTrace() {
		return super.getStackTrace();
	}
	/**
	 * Returns null both for a name that was never set and for a name set to null.
	 */
	public Object getParameterizedValue(String p_ParameterName)
	{
		return m_ErrorInfoMapping.get(p_ParameterName);
	}
	@Override
	public Map<String, Object> getParameterizedValues()
	{
		// This is a read-only view, not a copy: callers cannot change it, but values set later
		// through the setters appear in it.
		return Collections.unmodifiableMap(m_ErrorInfoMapping);
	}
	
	public void setParameterizedValue(String p_ParameterName, Object p_ParameterValue)
	{
		m_ErrorInfoMapping.put(p_ParameterName, p_ParameterValue);
	}

	public void setParameterizedValues(Map<String, Object> p_ErrorInfoMapping) 
	{
		m_ErrorInfoMapping.putAll(p_ErrorInfoMapping);
	}

	
}
