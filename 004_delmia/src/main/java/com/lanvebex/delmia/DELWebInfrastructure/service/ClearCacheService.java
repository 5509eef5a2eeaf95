/*
 * Clears the cache of one named application on an authenticated GET. doGetJSON builds the argument
 * map and hands it to authenticationCheck. doAuthenticationWork then reads the app request
 * parameter, starts the reply from the caller's auth data, calls ClearCache and adds a message
 * saying whether anything was cleared.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureAuthenticationException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.CacheManagerUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

@Path("/v0/Cache/clear")
public class ClearCacheService extends DELWebInfrastructureBaseRestService {
	
	/**
	 * Name of the parameter that holds the application whose cache is cleared.
	 */
	public static final String appNameKey = "app";
	
	private static final String appCacheStr = " app cache";
	private static final String cacheWasClearedStr = "Following Cache was cleared ";
	
	@Override
	public Response doAuthenticationWork(Map<Object, Object> Args)
			throws DELWebInfrastructureAuthenticationException,
			DELWebInfrastructureException, IOException, MatrixException {
		
		String appName = null;
		
		HttpServletRequest request = null;
		request = (HttpServletRequest) Args.get("Request");
		appName = getStringParameter(request, appNameKey);
		
		Map<String, Object> objMap = ContextUtil.getJsonWithAuth((Context)getParameter(request, "ContextKey"), request);
		
		// ClearCache takes the app name from the Args map rather than from the request, while the
		// message below quotes the request parameter.
		boolean createLimitedContext = ClearCache(Args);
		String msg[] = null;
		if(!createLimitedContext)
			msg = new String[]{"No cache was cleared you must specify app"};
		else
			msg = new String[]{cacheWasClearedStr + appName + appCacheStr};
			
		// For app=foo the message reads "Following Cache was cleared foo app cache".
		objMap.put("ClearServiceMsg", msg);
		
		return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(objMap).toString(),Args)).build();
	}
	
	@GET
	@Produces("application/json")
	public Response doGetJSON(@jakarta.ws.rs.core.Context HttpServletRequest req) {
			java.util.Map<Object, Object> Args;
			try {
				Args = this.InitArguments(req);
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				// If the arguments cannot be built, the exception message is returned as the body
				// with status 200.
				return Response.ok(e.getMessage()).build();
			}
			
			return authenticationCheck(Args);
		}

	/**
	 * Returns true only when Args holds a non-empty app value and the cache clear call returns
	 * without throwing. A missing or empty app leaves every cache untouched and returns false.
	 */
	protected boolean ClearCache(Map<Object,Object> Args) throws DELWebInfrastructureException{
		boolean clearCache = false;
		String appName = null;
		HttpServletRequest request = null;
		if (Args.containsKey("Request")) {
			request = (HttpServletRequest) Args.get("Request");
		}

		if (Args.containsKey(appNameKey)) {
			appName = Args.get(appNameKey).toString();
		}

		if(appName != null && !appName.isEmpty())
		{
			// clear the cache of the given app
			CacheManagerUtil.clearApplicationCache(request,	appName);
			clearCache = true;
		}
		
		return(clearCache);
	}
}
