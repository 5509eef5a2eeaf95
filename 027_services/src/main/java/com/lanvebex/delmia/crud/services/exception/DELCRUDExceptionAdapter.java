package com.lanvebex.delmia.crud.services.exception;

import com.lanvebex.delmia.crud.corpus.services.exception.itf.DELCRUDCorpusExceptionItf;
import com.lanvebex.delmia.crud.services.exception.itf.DELCRUDExceptionItf;

import java.util.Map;

/**
 * Adapteur de classe pour transformer une exception venant d'une brique
 * corps d'un composant en une exception du CRUD Services
 */
public class DELCRUDExceptionAdapter implements DELCRUDExceptionItf
{
	DELCRUDCorpusExceptionItf m_ExceptionItf;

	/**
	 * Contstructeur
	 * @param a_ExceptionItf : Interface d'exception CRUD Corpus
	 */
	public DELCRUDExceptionAdapter(DELCRUDCorpusExceptionItf a_ExceptionItf)
	{
		// The reference is kept as is and every getter reads it at call time, so a null argument
		// is accepted here but each getter then throws NullPointerException.
		m_ExceptionItf = a_ExceptionItf;
	}

	public String getAction()
	{
		return m_ExceptionItf.getAction();
	}

	public String getCode()
	{
		return m_ExceptionItf.getCode();
	}

	public String getId()
	{
		return m_ExceptionItf.getId();
	}

	public String getMessage() {
		return m_ExceptionItf.getMessage();
	}

	/**
	 * Returns the cause of the wrapped exception, not the wrapped exception itself.
	 */
	public Throwable getCause() {
		return m_ExceptionItf.getCause();
	}

	public Object getParameterizedValue(String a_Key) {
		return m_ExceptionItf.getParameterizedValue(a_Key);
	}

	public Map<String, Object> getParameterizedValues() {
		return m_ExceptionItf.getParameterizedValues();
	}

	public StackTraceElement[] getStackTrace() {
		return m_ExceptionItf.getStackTrace();
	}
}
