/*
 * Holds a required app id, a required resource id and an optional work plan id, and hands each
 * validation call to a new SchedulingReadinessRunnable built from the same app name, argument map
 * and request. startValidation starts that runnable on its own thread only when the runnable says
 * it should run or the caller forces it; checkStatus only reads its info; stopValidation passes
 * the context on to it.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.platform.model.Oxid;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

public class SchedulingReadinessUtil implements ValidationInterface
{
	String APP_NAME;
	Map argumentMap = new HashMap();
	HttpServletRequest _request;

	public SchedulingReadinessUtil(HttpServletRequest request, String appIDStr,
			Oxid resourceOXID, Oxid workPlanOXID)
			throws DELWebAssetMgmtException
	{
		// The work plan id may be null; only the app id and resource id are checked.
		if ((appIDStr == null) || (resourceOXID == null))
		{
			throw new DELWebAssetMgmtException(
					"Validation Util is missing an argument!");
		}

		this.APP_NAME = appIDStr;
		this.argumentMap.put("resourceOXID", resourceOXID);
		this.argumentMap.put("workPlanOXID", workPlanOXID);

		this._request = request;
	}

	@Override
	public JsonObject startValidation(boolean shouldForce)
			throws DELWebAssetMgmtException
	{
		boolean wasStarted = false;
		SchedulingReadinessRunnable setupResRunnable = new SchedulingReadinessRunnable(
				this.APP_NAME, this.argumentMap, this._request);
		// With shouldForce set, a new thread starts even when shouldRunValidation returns false.
		if ((setupResRunnable.shouldRunValidation()) || (shouldForce))
		{
			(new Thread(setupResRunnable)).start();
			wasStarted = true;
		}

		return setupResRunnable.getStartedOrResultsInfo(wasStarted);
	}

	@Override
	public JsonObject checkStatus() throws DELWebAssetMgmtException
	{
		// Passing false means the returned info reports that this call started nothing.
		boolean wasStarted = false;
		SchedulingReadinessRunnable setupResRunnable = new SchedulingReadinessRunnable(
				this.APP_NAME, this.argumentMap, this._request);

		return setupResRunnable.getStartedOrResultsInfo(wasStarted);
	}

	@Override
	public JsonObject stopValidation(Context context)
			throws DELWebAssetMgmtException
	{
		SchedulingReadinessRunnable setupResRunnable = new SchedulingReadinessRunnable(
				this.APP_NAME, this.argumentMap, this._request);

		return setupResRunnable.stopValidation(context);
	}

}
