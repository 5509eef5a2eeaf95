package com.lanvebex.delmia.crud.services.exception;

import com.lanvebex.delmia.crud.corpus.services.exception.itf.DELCRUDCorpusExceptionItf;

import java.util.HashMap;
import java.util.Map;

/**
 * Exception levee par le CRUD Services
 */
public class DELCRUDServicesException extends Exception implements DELCRUDCorpusExceptionItf
{
	/**
	 * serialVersionUID
	 */
	static final long serialVersionUID = 8262591025770538526L;


	/**
	 * Enum des codes erreur
	 *
	 */
	public static enum ERROR_CODES
	{
		CRUD_RESOURCE_PARSING,
		CRUD_CORPUS_GRAPH_CREATION,
		CRUD_DECL_TYPE_GRAPH_CREATION,
		CRUD_VERSION_INTEGRITY_CHECK,
		CRUD_COPY_PARENT_DECL_TYPE,
		CRUD_GRAPH_NODE_NOT_FOUND,
		CRUD_GRAPH_NODE_INSERT_LOOP,
		CRUD_BEHAVIOR_INSTANCE_CREATION,
		CRUD_INPUT_DATA_VALIDATION,
		CRUD_INPUT_DATA_EXECUTION

	}

	//Code de l'erreur levée
	String m_ErrorCode;

	/**
	 * Constructeur 
	 * @param a_ErrorCode : Code de l'erreur à lever
	 * @param a_Message : Message associé à l'erreur
	 */
	public DELCRUDServicesException(String a_ErrorCode, String a_Message) 
	{
		super(a_Message);
		// The code is stored as given, null included; nothing here checks it against ERROR_CODES.
		m_ErrorCode = a_ErrorCode;
	}

	/**
	 * Constructeur 
	 * @param a_ErrorCode : Code de l'erreur à lever
	 * @param a_Message : Message associé à l'erreur
	 * @param a_Cause : Cause de l'erreur
	 */
	public DELCRUDServicesException(String a_ErrorCode, String a_Message, Exception a_Cause) 
	{
		// The cause is typed Exception, so an Error cannot be attached through this constructor.
		super(a_Message, a_Cause);
		m_ErrorCode = a_ErrorCode;
	}

	/**
	 * Getteur Action de l'exception
	 * @return Action de l'exception
	 */
	@Override
	public String getAction() {
		// Action and id are the same for every instance; only the code and the message tell two
		// exceptions apart.
		return "CRUD_INIT";
	}
	/**
	 * Getteur ID de l'exception
	 * @return ID de l'exception
	 */
	@Override
	public String getId() {
		return "CRUD";
	}
	/**
	 * Getteur code de l'exception
	 * @return code de l'exception
	 */
	@Override
	public String getCode() {
		return m_ErrorCode;
	}

	/**
	 * Getteur message de l'exception
	 * @return message de l'exception
	 */
	@Override
	public String getMessage() {
		// The message is the one given to the constructor, with no code prefix.
		return super.getMessage();
	}

	@Override
	public Object getParameterizedValue(String a_Key) 
	{
		return new Object();
	}

	@Override
	public Map<String, Object> getParameterizedValues() 
	{
		Map<String, Object> l_ParameterizedValue = new HashMap<String, Object>(); 
		return l_ParameterizedValue;

	}

	public void setParameterizedValue(String a_Key, Object a_Value) {
	}

	public void setParameterizedValues(Map<String, Object> a_Values) 
	{
	}

	@Override
	public StackTraceElement[] getStackTrace() 
	{
		// The trace is the one captured when this exception was built, which for the logger's
		// factories is inside createExp or createAndRegExp.
		return super.getStackTrace();
	}

}
