package com.lanvebex.delmia.crud.corpus.threed_space.tools.services;

import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.platform.model.CommonWebException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;

/**
 * Turns exceptions from the database or web layer into an error code and message for replies.
 */
public class DELMIACRUD3DSpaceExceptionServices {
	/* Logger Instance. */
	private static final DELCRUDCorpusLogger _clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
	
	//Constants
	public static final String PARAM_KEY_ERROR_CODE="errCode";
	public static final String PARAM_KEY_ERROR_MSG="errMsg";

	
	
	/**
	 * Get the error code from the action
	 * 
	 * @param theParams the request parameters containing the action
	 * @return the failure error code matching the action
	 */
	public static String getErrorCodeFromAction(Map<String, List<Object>> theParams) {
		// The parameters must hold the action key with at least one value; only the first is read.
		// Any action other than Update or Delete maps to the create failure code.
		String action = theParams.get(DELCRUDConceptualKeys.MandKey.ACTION.toString()).get(0).toString();
		if(action.equals(DELCRUDAction.Update.toString())) {
			return DELCRUDCommonError.UPDATE_FAILED.toString();
		}
		else if (action.equals(DELCRUDAction.Delete.toString())) {
			return DELCRUDCommonError.DELETE_FAILED.toString();
		} else {
			return DELCRUDCommonError.CREATE_FAILED.toString();
		}
	}

	/**
	 * Get the root cause of the exception
	 * 
	 * @param exception the exception to inspect
	 * @return the deepest Exception in the cause chain
	 */
	public static Exception getRootCause(Exception exception) {
		Throwable rc = null;
		Throwable cause = exception;
		// Follows getCause to the end of the chain; an exception without a cause is returned as
		// is.
		while (cause != null) {
			if (cause instanceof Exception)
				rc = cause;
			cause = cause.getCause();
		}
		return (Exception) rc;
	}

	private static String getErrorCode(Exception exception_p) {
		String exceptionCode = null;
		String exceptionString = exception_p.getMessage();
		// If several codes appear, the last one wins; with none the result is null. Example: "...
		// ErrorCode:1500 ..." gives "1500".
		Pattern p = Pattern.compile("ErrorCode:\\d+");
		Matcher m = p.matcher(exceptionString == null ? "" : exceptionString);
		while (m.find()) {
			String errCodeString = m.group();
			exceptionCode = errCodeString.replaceAll("ErrorCode:", "");
		}
		return exceptionCode;
	}

	private static String getErrorMessage(Exception exception_p) {
		String exceptionMessage = exception_p.getMessage();
		// The greedy group spans from the first "Message:" to the last "Severity:", across
		// newlines. Example: "Message: Object locked Severity:2" gives " Object locked ". Without
		// a match the whole message is returned.
		Pattern p = Pattern.compile("Message:(.*)Severity:", Pattern.DOTALL);
		Matcher m = p.matcher(exceptionMessage == null ? "" : exceptionMessage);
		while (m.find()) {
			String errCodeString = m.group();
			exceptionMessage = errCodeString.replaceAll("Message:", "").replaceAll("Severity:", "");
		}
		return exceptionMessage;
	}

	/**
	 * Get the exception information in a readable form
	 * 
	 * @param aContext_p the context used for the locale
	 * @param exception_p the exception to describe
	 * @return the error code and message, separated by ";"
	 */
	public static String getExceptionInfo(Context aContext_p, Exception exception_p) {
		String exceptionCode = null;
		String exceptionMessage = null;
		String msgReturned = "";
		Exception exception = getRootCause(exception_p);

		// On this branch the code stays null, so only a message is produced.
		if (exception instanceof CommonWebException) {
			exceptionMessage = ((CommonWebException) exception).getMessage(aContext_p.getLocale());
			// For the internal error code, getLocalizedMessage replaces the message built for the
			// context locale.
			if(((CommonWebException) exception).getErrorCode().equalsIgnoreCase(CommonWebException.internal_ErrorCode)){
				exceptionMessage = ((CommonWebException) exception).getLocalizedMessage();
			}
		} else {
			exceptionCode = getErrorCode(exception);
			exceptionMessage = getErrorMessage(exception);
		}
		_clogger.error("exceptionCode : " + exceptionCode);
		_clogger.error("exceptionMessage : " + exceptionMessage);
		
		// Result is "code;message", e.g. "1500;Object locked". Empty parts are left out, so a code
		// alone gives "1500;" and nothing gives "".
		if(exceptionCode != null && !exceptionCode.isEmpty())
			msgReturned+=exceptionCode+";";
		if(exceptionMessage != null && !exceptionMessage.isEmpty())
			msgReturned+=exceptionMessage;
		
		return msgReturned;
	}
	
	/**
	 * Get the exception information in a readable form
	 * @param aContext_p the context used for the locale
	 * @param exception_p the exception to describe
	 * @return a map holding the error code and the error message
	 */
	public static Map<String,Object> getExceptionInfoMap(Context aContext_p,Exception exception_p) {
		String exceptionCode = null;
		String exceptionMessage = null;
		// Insertion order keeps the code entry ahead of the message; empty parts are omitted, so
		// the map may be empty.
		Map<String,Object> msgReturned = new LinkedHashMap<String,Object>();
		Exception exception = getRootCause(exception_p);
		  
		if (exception instanceof CommonWebException){
			exceptionMessage = ((CommonWebException)exception).getMessage(aContext_p.getLocale());
			if(((CommonWebException) exception).getErrorCode().equalsIgnoreCase(CommonWebException.internal_ErrorCode)){
				exceptionMessage = ((CommonWebException) exception).getLocalizedMessage();
			}
		}else{
			exceptionCode=getErrorCode(exception);
			exceptionMessage=getErrorMessage(exception);
		}
		_clogger.error("exceptionCode : " + exceptionCode);
		_clogger.error("exceptionMessage : " + exceptionMessage);
		
		if(exceptionCode != null && !exceptionCode.isEmpty())
			msgReturned.put(PARAM_KEY_ERROR_CODE, exceptionCode);
		if(exceptionMessage != null && !exceptionMessage.isEmpty())
			msgReturned.put(PARAM_KEY_ERROR_MSG, exceptionMessage);
		
		return msgReturned;
	}}
