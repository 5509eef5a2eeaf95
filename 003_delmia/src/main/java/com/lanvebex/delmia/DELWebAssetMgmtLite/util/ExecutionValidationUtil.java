package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.platform.model.Oxid;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

public  class ExecutionValidationUtil implements ValidationInterface
{

	String APP_NAME;
	@SuppressWarnings({ "unchecked", "rawtypes" })
	// Arguments passed to the validation runnable
	Map argumentMap =  new HashMap();


	HttpServletRequest _request ;

	/**
	 * request is not checked here. preventIntermediateOrganizationalNodes may be null and is
	 * stored as given.
	 */
	public ExecutionValidationUtil(HttpServletRequest request,String appName, Oxid resourceOxid, String preventIntermediateOrganizationalNodes) throws DELWebAssetMgmtException{
		if((appName == null) ||(resourceOxid == null))
		{
			throw new DELWebAssetMgmtException("Validation Util is missing an argument!");
		}

		APP_NAME=appName;


		argumentMap.put("resourceOXID", resourceOxid);
		argumentMap.put("preventIntermediateOrganizationalNodes", preventIntermediateOrganizationalNodes);

		this._request=request;

	}

	@Override
	public JsonObject startValidation(boolean wasForced) throws DELWebAssetMgmtException
	{
		boolean scriptStarted = false;
		// A fresh runnable is created on every call, so each one gets its own context.
		ExecutionValidationRunnable validation = new ExecutionValidationRunnable(APP_NAME,argumentMap,_request);
		// Start the validation if it is due to run or if forcing
		if(validation.shouldRunValidation() || wasForced)
		{
			//  If the script should be run, then run it in a new thread.
			//  It will create the started file.
			new Thread(validation).start();
			scriptStarted = true;
		}
		// When a thread was started, it may not have written the started file yet, so the call
		// waits for it.
		return validation.getStartedOrResultsInfo(scriptStarted);
	}

	@Override
	public JsonObject checkStatus() throws DELWebAssetMgmtException{
		ExecutionValidationRunnable validation = new ExecutionValidationRunnable(APP_NAME,argumentMap,_request);

		return validation.getStartedOrResultsInfo(false);
	}

	/**
	 *  Stopping a validation creates a stopped file and waits for it to be
	 *  available.
	 *  @return  the stopped validation information, or the started/results
	 *  information if no validation is running
	 * @throws DELWebAssetMgmtException
	 */
	@Override
	public JsonObject stopValidation( matrix.db.Context ctx) throws DELWebAssetMgmtException {
		// The stop request is written to the shared stopped file; the running thread picks it up
		// through needToStopValidation.
		ExecutionValidationRunnable validation = new ExecutionValidationRunnable(APP_NAME,argumentMap,_request);
		return validation.stopValidation(ctx);
	}
}
