/*
 * Answers GET requests at /v0/capacityCalendar/Association with the pool maps tied to one or more
 * capacity calendars. doGetJSON tags the argument map with WebServiceType get and passes it to the
 * inherited authenticationCheck, and doAuthenticationWork routes that value to doGetWork.
 * doGetWork resolves the calendar identifiers and an optional root resource through IRPCLiteUtil,
 * then gathers one map per calendar from CapacityCalendarUtil into the Data key of the JSON reply.
 * Every response here is built with Response.ok, so caught failures also come back with HTTP 200
 * as an error body.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.CapacityCalendarUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.platform.model.Oxid;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Path("/v0/capacityCalendar/Association")
public class CapacityCalendarAssociationLiteService extends DELWebAssetMgmtBaseRestService {
	/**
	 * Request parameter names read by doGetWork, plus the argument-map key that carries the chosen
	 * operation.
	 */
	public final static String capacityCalendarKey = "capacityCalendar";
	public final static String rootResourceKey = "rootResource";
	public final static String MinimumAttributesKey = "Minimum";
	public final static String webServiceKey = "WebServiceType";


	public Response doAuthenticationWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException {
		// Only the value get is routed; any other WebServiceType raises DELWebAssetMgmtException.
		String webService = (String)args.get(webServiceKey);
		if ("get".equals(webService))
			return doGetWork(args);
		throw new DELWebAssetMgmtException("Invalid web service key for CapacityCalendarAssociationLiteService");
	}


	@GET
	@Produces({"application/json"})
	public Response doGetJSON(@Context HttpServletRequest request){
		//Initialize Application
		Map<Object, Object> args;
		try {
			// If argument setup fails, the exception message is returned as an HTTP 200 body
			// before any authentication check runs.
			args 	 = InitArguments(request);
		}
		catch(Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		args.put(webServiceKey, "get");

		return authenticationCheck(args);
	}//end doGetJSON


	/* This service is used to get all the serialized asset pools associated from a capacity calendar
	 * NOTE: rootResource is used to limit the return 
	 * EXAMPLE:
	 * 	{
	 *		Minimum	{"json" : false / true}
	 *		rootResource : {"output":"physicalid","objects":{"physicalid":["39854.140879.43817.16963"]}} (Used to limit the pool returns)
	 *		capacityCalendar : {"OXID":[DELLmiRealizedSerializedAssetPoolWindow|40198.636759.53555.48251|.]}
	 *	}
	 */
	public Response doGetWork(Map<Object, Object> args) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {

		HttpServletRequest request = (HttpServletRequest) args.get("Request");

		//Parameters from service
		JsonObject jsonObject_capacityCalendar	= JSONUtils.getJsonObjectFromString(getStringParameter(request, capacityCalendarKey));
		JsonObject jsonObject_rootResource		= JSONUtils.getJsonObjectFromString(getStringParameter(request, rootResourceKey));
		// Minimum is passed unchanged to getPoolMapForCapacityCalendar for every calendar.
		String minimumKey 						= getStringParameter(request,MinimumAttributesKey);	
		matrix.db.Context ctx					= (matrix.db.Context)getParameter(request, "ContextKey");


		//Start the response and initialize some elements!
		startResponse(args);			
		Map jsonmap				= new HashMap();

		try{
			jsonmap					= ContextUtil.getJsonWithAuth(ctx, request, jsonmap);

			IRPCLiteUtil rpcUtil = new IRPCLiteUtil(ctx, request);

			// Get the capacity calendars
			List<Oxid> oxidList_capCalendars = rpcUtil.getOxidListFromArguments(jsonObject_capacityCalendar);
			// At least one calendar identifier must resolve; otherwise the request fails with an
			// error body and no pool lookup happens.
			if(oxidList_capCalendars == null || oxidList_capCalendars.isEmpty()) {
				throw new DELWebAssetMgmtException("Must specify a capacity calendar in order to get pools!");
			}

			// Get the connected resources
			Oxid rootResource = null;
			// A missing or empty rootResource leaves rootResource null, and that null is passed to
			// every pool lookup.
			if(jsonObject_rootResource != null && !jsonObject_rootResource.isEmpty()) {
				rootResource 		= rpcUtil.getOxidFromArguments(jsonObject_rootResource);
			}
			
			Map assocMap = new HashMap();
			Map resultMap = new HashMap();
			CapacityCalendarUtil capCalFactory = new CapacityCalendarUtil(ctx, request);
			
			// One pool map per calendar, keyed by the calendar Oxid string; if the same calendar
			// appears twice in the input, the later lookup overwrites the earlier one under the
			// same key.
			for (Oxid capCalendarOxid : oxidList_capCalendars) {
				resultMap = capCalFactory.getPoolMapForCapacityCalendar(capCalendarOxid, rootResource, minimumKey);
				assocMap.put(capCalendarOxid.toString(),resultMap);
			}
			
			// The reply takes the shape {Data: {calendarOxid: poolMap, ...}} next to the
			// authentication entries added by getJsonWithAuth.
			jsonmap.put("Data", assocMap);

			String ui_jsonString = JSONUtils.compileJsonObjectFromMap(jsonmap).toString();
			return Response.ok(endResponse(ui_jsonString, args)).build();

		}catch (Exception ex){
			// Errors are logged, recorded under ERROR in jsonmap, the context is closed, and the
			// error body still goes out with HTTP 200, so callers must inspect the body.
			WebAppLog.logStackTrace(ex);
			endResponse(ex.toString(), args);
			jsonmap.put("ERROR", ex.toString());
			ContextUtil.closeContext(ctx);
			return Response.ok(errorResponse(args, jsonmap, ex)).build();
		}

	}
}
