/*
 * Defines a checked exception with a message, an optional cause and an insertion-ordered map of
 * named extra values. The values can be set after construction and read one at a time or as a
 * read-only view. Unlike the corpus exception, it holds no action, code or identifier.
 */
package com.lanvebex.delmia.crud.corpus.tools.exception;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DELCRUDExtException extends Exception{

	Map<String, Object> m_ErrorInfoMapping = new LinkedHashMap<>();

	private static final long serialVersionUID = 7202598516352231734L;
	
	public DELCRUDExtException(String p_Message)
	{
		super(p_Message);
	}
	public DELCRUDExtException(String p_Message, Exception p_CausingException) {
		super(p_Message, p_CausingException);
	}
	

	public Object getParameterizedValue(String p_ParameterName)
	{
		return m_ErrorInfoMapping.get(p_ParameterName);
	}
	public Map<String, Object> getParameterizedValues()
	{
		// This is a view, not a copy, so it reflects values set afterwards.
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
