/*
 * Serves create, read and update of capacity calendars as JSON over REST. The POST, GET and PATCH
 * entry points each build an argument map, tag it with a WebServiceType value and pass it to the
 * inherited authenticationCheck; doAuthenticationWork routes that value to doCreateWork, doGetWork
 * or doUpdateWork. Each work method reads request parameters, calls startResponse, merges
 * authentication data via ContextUtil.getJsonWithAuth and works through IRPCLiteUtil and
 * CapacityCalendarUtil on the request's matrix context. Every response here is built with
 * Response.ok, so failures caught in a try block also come back with HTTP 200 as an errorResponse
 * body.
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
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess;
import com.lanvebex.platform.restServices.PATCH;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Path("/v0/capacityCalendar")
public class CapacityCalendarLiteService extends DELWebAssetMgmtBaseRestService {

	/**
	 * Request parameter names and the WebServiceType argument key; the entry points below set that
	 * key and doAuthenticationWork reads it.
	 */
	public final static String connectedOrgResourceKey = "resource";
	public final static String capacityCalendarNameKey = "name";
	public final static String capacityCalendarDescriptionKey = "description";
	public final static String capacityCalendarDefinitionKey = "definition";
	public final static String MinimumAttributesKey = "Minimum";
	public final static String webServiceKey = "WebServiceType";
	public final static String targetOrgResourceKey = "target_resource";
	public final static String capacityCalendar_QueryListKey = "QueryList";
	public final static String capacityCalendarKey = "capacityCalendar";
	public final static String capacityCalendarConnectionKey = "capacityCalendarConnection";
	public final static String capacityCalendarReassignmentKey = "capacityCalendarReassignment";
	public final static String unassociateCapCalendarToPoolAssocKey = "unassociateCapacityCalendarToPoolAssociations";

	/**
	 * Identifier and payload parameter names: OXID, physicalid and PLM_ExternalID identify
	 * calendars for get, while targetObject, OXID and attributes drive update.
	 */
	public final static String OIDKey = "oid";
	public final static String OXIDKey = "OXID";
	public final static String physicalIDKey = "physicalid";
	public final static String PLM_ExternalIDKey = "PLM_ExternalID";
	public final static String targetObjectKey = "targetObject";
	public final static String attributesKey = "attributes";

	/*
	 *	ROOT SERVICE
	 */
	public Response doAuthenticationWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException {
		// POST sets create, PATCH sets update and GET sets get; any other value raises
		// DELWebAssetMgmtException.
		String webService = (String)args.get(webServiceKey);
		if ("create".equals(webService))
			return doCreateWork(args);
		if ("update".equals(webService))
			return doUpdateWork(args);
		if ("get".equals(webService))
			return doGetWork(args);
		throw new DELWebAssetMgmtException("Invalid web service key for CapacityCalendarLiteService");
	}

	// <!-- CREATE -->
	@POST
	@Produces({"application/json"})
	public Response doCreateJSON(@Context HttpServletRequest request){
		//Initialize Application
		Map<Object, Object> args;
		try {
			// A failure while building the arguments returns the exception message as an HTTP 200
			// body without reaching authentication.
			args 	 = InitArguments(request);
		}
		catch(Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		args.put(webServiceKey, "create");
		return authenticationCheck(args);
	}//end doCreateJSON


	/* Sample input JSON that is parsed by the code below
	 *  {
	 *  	resource: JSON_Object (Optional),
	 *  	name: String (Required),
	 *  	description: String (Optional),
	 * 		definition: JSON_Object / String (Required),
	 * 		Minimum		JSON_Object
	 *  }
	 */
	public Response doCreateWork(Map<Object, Object> args) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {

		HttpServletRequest request 		= (HttpServletRequest) args.get("Request");

		//Parameters from service
		JsonObject jsonObject_resource	= JSONUtils.getJsonObjectFromString(getStringParameter(request, connectedOrgResourceKey));
		// Name and definition are required and are checked inside the try; description may be
		// absent.
		String calendarName 			= getStringParameter(request, capacityCalendarNameKey);
		String calendarDescription 		= getStringParameter(request, capacityCalendarDescriptionKey);
		String calendarDefinition 		= getStringParameter(request, capacityCalendarDefinitionKey);
		String minimumKey 				= getStringParameter(request,MinimumAttributesKey);	
		// APP_NAME feeds the Organizational discipline check below.
		String app_nameKey 				= getStringParameter(request,"APP_NAME");
		matrix.db.Context ctx			= (matrix.db.Context)getParameter(request, "ContextKey");	

		//Start the response and initialize some elements!
		startResponse(args);			
		Map jsonmap						= new HashMap();


		try {
			jsonmap							= ContextUtil.getJsonWithAuth(ctx, request, jsonmap);

			IRPCLiteUtil rpcUtil = new IRPCLiteUtil(ctx, request);

			// Get the connected resources
			Oxid inputOxid  		= rpcUtil.getOxidFromArguments(jsonObject_resource);


			//(Optional/Required) capacity calendar inputs
			if(calendarName == null || calendarName.isEmpty() || calendarDefinition == null || calendarDefinition.isEmpty()) {
				// Validation runs before anything is created, so a missing name or definition
				// leaves nothing written.
				throw new DELWebAssetMgmtException("Name and capacity calendar definition information are required to create a Capacity Calendar!");
			}
			// Ensure the provided resource is an organizational resource that is not a serialized asset
			if(inputOxid!=null) {
				// The given resource is first resolved to its reference; it must then be a
				// resource, of the Organizational discipline under APP_NAME, and must not match
				// VPMReference with DELSerialNumber in entityIsKindOf, or creation stops.
				Oxid uuid = rpcUtil.getReferenceOxid(inputOxid);
				INavBusObject bus = rpcUtil.getNavBusObjectFromOXID(uuid);
				if(!rpcUtil.isResource(bus) ||
						!rpcUtil.isDisciplineKindOf(app_nameKey, bus, "Organizational") || 
						rpcUtil.entityIsKindOf(uuid, "VPMReference", "DELSerialNumber")) {
					throw new DELWebAssetMgmtException("The connected resource must be an organizational resource that is not an execution resource!");
				}
			}

			// Parse the capacity calendar definition
			JsonObject capCalDefinitionObj = null;
			// The definition text is parsed as a JSON object before being handed to
			// createCapacityCalendar.
			if(calendarDefinition != null && !calendarDefinition.isEmpty()) {
				capCalDefinitionObj = JSONUtils.getJsonObjectFromString(calendarDefinition);
			}
			else {
				capCalDefinitionObj = Json.createObjectBuilder().build();
			}

			// The factory works on the request's context, and ctx.commit runs only after both the
			// creation and the optional association, so an exception in either skips the commit.
			CapacityCalendarUtil capCalFactory = new CapacityCalendarUtil(ctx, request);

			// -- Creating capacity calendar
			INavBusObject capCal = capCalFactory.createCapacityCalendar(calendarName, calendarDescription, capCalDefinitionObj);
			// -- associate to the resource
			Map assocMap = new HashMap();

			// -- (conditional) Associate the capacity calendars to the resources 
			if(inputOxid!=null) {
				// The association runs only when a resource was supplied; the true flag and
				// Minimum are passed through, and the returned map can become the Data content.
				assocMap = capCalFactory.associateCapacityCalendarToTargetOrgResource(inputOxid, rpcUtil.getOxidFromNavBus(capCal), true, minimumKey);
			}

			// COMMIT
			ctx.commit();

			// Create jsonMap for the "Data" key
			Map data = new HashMap();
			// When associations were made, data is the association map itself, so the calendar's
			// entry is added alongside them; example: with a resource, Data holds the association
			// entries plus one entry keyed by the new calendar's Oxid string, and without one it
			// holds only that calendar entry.
			if(!assocMap.isEmpty()) {
				data = assocMap;
			}

			// Make a map of the capacity calendars attributes for the ui
			Map capCalMap = capCalFactory.makeAttributesMapForCapacityCalendar(capCal, minimumKey);
			Oxid returnOID = rpcUtil.getOxidFromNavBus(capCal);
			data.put(returnOID.toString(), capCalMap);

			// Create replies under Data with a capital D, while get and update reply under
			// lowercase data.
			jsonmap.put("Data", data);

			String ui_jsonString = JSONUtils.compileJsonObjectFromMap(jsonmap).toString();


			return Response.ok(endResponse(ui_jsonString, args)).build();


		}
		catch(Exception e) {
			// Errors are logged, recorded under ERROR in jsonmap and sent with HTTP 200 after the
			// context is closed; a failure before ctx.commit means the commit never ran.
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), args);
			jsonmap.put("ERROR", e.toString());
			ContextUtil.closeContext(ctx);
			return Response.ok(errorResponse(args, jsonmap, e)).build();
		}

	}



	/*	<!-- GET -->
	 * 	Sample JSON object:
	 *  	{
	 *  		physicalid : "[XXXXX.XXXXX.XXXXX.XXXXX]"
	 *			OXID : "[DELLmiRealizedSerializedAssetPoolWindow|40198.636759.53555.48251|.]"
	 *			PLM_ExternalID : "CNXXXXXXXXXX"
	 *		}
	 */
	
	@GET
	@Produces({"application/json"})
	public Response doGetJSON(@Context HttpServletRequest request) {
		Map<Object, Object> args;
		try {
			args = InitArguments(request);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		// The literal WebServiceType equals webServiceKey, so doAuthenticationWork routes this
		// request to doGetWork.
		args.put("WebServiceType","get");
		return authenticationCheck(args);
	}


	/**
	 * Reads one or more calendars named by OXID, physicalid, PLM_ExternalID or QueryList and
	 * returns each calendar's attributes keyed by physicalid.
	 */
	public Response doGetWork(Map<Object, Object> args) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException{

		String capacityCalendar_OXID									= null;
		String capacityCalendar_physicalID								= null;
		String capacityCalendar_PLM_ExternalID							= null;
		String capacityCalendar_OIDs									= null;
		matrix.db.Context ctx											= null; 

		// Without a Request entry this throws before startResponse, so no error body is built.
		if(!args.containsKey("Request")) throw new DELWebInfrastructureException("CapacityCalendarLiteService::doAuthenticationWork Request not included in arguments");
		HttpServletRequest request 	= (HttpServletRequest) args.get("Request");

		//Parameters from service
		capacityCalendar_physicalID								= getStringParameter(request, physicalIDKey);
		capacityCalendar_OXID									= getStringParameter(request, OXIDKey);
		capacityCalendar_PLM_ExternalID							= getStringParameter(request, PLM_ExternalIDKey);
		capacityCalendar_OIDs									= getStringParameter(request, capacityCalendar_QueryListKey);
		ctx														= (matrix.db.Context)getParameter(request, "ContextKey");

		startResponse(args);	

		Map jsonmap				= new HashMap();
		try{
			jsonmap					= ContextUtil.getJsonWithAuth(ctx, request, jsonmap);
			IRPCLiteUtil			rpcUtil = new IRPCLiteUtil(ctx, request);
			JsonLiteUtil			jsonUtil = new JsonLiteUtil(ctx);


			// Logs the four raw identifier parameters, any of which may be null, between separator
			// lines.
			WebAppLog.log("-------------------------------------------------------");
			WebAppLog.log(capacityCalendar_physicalID);
			WebAppLog.log(capacityCalendar_OXID);
			WebAppLog.log(capacityCalendar_PLM_ExternalID);
			WebAppLog.log(capacityCalendar_OIDs);
			WebAppLog.log("-------------------------------------------------------");			

			// At least one of the four identifier parameters must be non-empty; if all four are
			// null or empty the request fails.
			if((capacityCalendar_physicalID == null || capacityCalendar_physicalID.isEmpty()) && 
					(capacityCalendar_OXID == null || capacityCalendar_OXID.isEmpty()) &&
					(capacityCalendar_PLM_ExternalID == null || capacityCalendar_PLM_ExternalID.isEmpty()) &&
					(capacityCalendar_OIDs == null || capacityCalendar_OIDs.isEmpty())){
				throw new DELWebAssetMgmtException("CapacityCalendarLiteService::doAuthenticationWork: One of the following are required for a capacity calendar: PLMID, OXID, PLM_ExternalID, physicalid, or query list!");
			}

			// The four identifier strings are resolved into one Oxid list; a null or empty result
			// also fails the request.
			List<Oxid> oxidList_capCalendars = rpcUtil.getOxidListFromArguments(capacityCalendar_OXID, capacityCalendar_physicalID, capacityCalendar_PLM_ExternalID, capacityCalendar_OIDs);

			if (oxidList_capCalendars == null || oxidList_capCalendars.isEmpty()) {
				throw new DELWebAssetMgmtException("CapacityCalendarLiteService::doAuthenticationWork: Error grabbing the capacity calendar PLMID(s) from arguments");
			}

			// PULL FROM DATABASE
			Map data = new HashMap();
			
			for(int index = 0; index < oxidList_capCalendars.size(); index++) {
				INavBusObject capCalendarBusObject = rpcUtil.getNavBusObjectFromOXID(oxidList_capCalendars.get(index));
				
				Map capCalendarRef = jsonUtil.getHashMapFromNavBusObj(capCalendarBusObject, "false", request);
				// When the attribute map lacks V_CycleData, the shift data is fetched separately
				// with getShiftData, looked up by the same bus object, and stored after conversion
				// by getUIFriendlyFormatForCapCalendarDefinition.
				if(!capCalendarRef.containsKey("V_CycleData")) {
					List shiftObj = new ArrayList();
					shiftObj.add(capCalendarBusObject);
					Map shiftDef = VPLMResourceAttributesAccess.getShiftData(ctx, shiftObj);
					String cycleData = (String)shiftDef.get(capCalendarBusObject);			
					capCalendarRef.put("V_CycleData", CapacityCalendarUtil.getUIFriendlyFormatForCapCalendarDefinition(cycleData));
				}
				
				// Entries are keyed by the physicalid attribute, so two identifiers naming the
				// same calendar leave a single entry.
				data.put(capCalendarRef.get("physicalid").toString(), capCalendarRef);
			}

			// CREATE THE RETURN OBJECT
			jsonmap.put("data", data);
			ContextUtil.closeContext(ctx);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonmap).toString(), args)).build();
		}
		catch(Exception e){
			// endResponse is called without a message here, and errorResponse builds the body from
			// jsonmap as filled so far.
			endResponse(args);
			WebAppLog.logStackTrace(e);
			return Response.ok(errorResponse(args, jsonmap, e)).build();
		}
	}
	

	// <!-- UPDATE -->
	@PATCH
	@Produces({"application/json"})
	public Response doUpdateJSON(@Context HttpServletRequest request){
		//Initialize Application
		Map<Object, Object> args;
		try {
			args 	 = InitArguments(request);
		}
		catch(Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		args.put(webServiceKey, "update");
		return authenticationCheck(args);
	}//end doUpdateJSON
	
	/**
	 * Updates attributes of one calendar named by targetObject or by the OXID parameter and
	 * returns the attributes that CapacityCalendarUtil reports as changed.
	 */
	public Response doUpdateWork(Map<Object, Object> args) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		Oxid attribute_OXID												= null;
		matrix.db.Context ctx											= null; 

		if(!args.containsKey("Request")) throw new DELWebInfrastructureException("CapacityCalendarLiteService::doAuthenticationWork Request not included in arguments");
		HttpServletRequest request 	= (HttpServletRequest) args.get("Request");

		//Parameters from service
		ctx														= (matrix.db.Context)getParameter(request, "ContextKey");
		
		JsonObject targetObject									= JSONUtils.getJsonObjectFromString(getStringParameter(request, targetObjectKey));
		
		IRPCLiteUtil rpcUtil = new IRPCLiteUtil(ctx, request);		
		
		// OXID is an alternative to targetObject and is read as a plain string.
		String resource_OXID									= getStringParameter(request, OXIDKey);
		
		String attributes_JsonString									= getStringParameter(request, attributesKey);

		startResponse(args);	

		Map jsonmap				= new HashMap();
		try{
			jsonmap					= ContextUtil.getJsonWithAuth(ctx, request, jsonmap);
			rpcUtil			= new IRPCLiteUtil(ctx, request);



			// The request needs targetObject or OXID; only a null OXID counts as absent here, so
			// an empty OXID string passes this check.
			if((targetObject == null || targetObject.isEmpty()) &&
					(resource_OXID == null)) {
				throw new DELWebAssetMgmtException("CapacityCalendarLiteService::doAuthenticationWork: One of the following are required for a capacity calendar: PLMID, OXID, PLM_ExternalID, physicalid, or query list!");
			}
			
			// attributes must be a non-empty JSON object string naming the values to change.
			if(attributes_JsonString == null || attributes_JsonString.isEmpty()) {
				throw new DELWebAssetMgmtException("CapacityCalendarLiteService::doAuthenticationWork: attributes are required!");
			}

			// targetObject wins when it resolves to an Oxid; only otherwise is the OXID string
			// resolved, with the other two arguments passed as null.
			attribute_OXID = rpcUtil.getOxidFromArguments(targetObject);
			if(attribute_OXID == null && resource_OXID != null) {
				attribute_OXID = rpcUtil.getOxidFromArguments(resource_OXID, null, null);
			}

			Map targetAttributes = new HashMap();
			JsonObject attributes_JsonObject = JSONUtils.getJsonObjectFromString(attributes_JsonString);
			// Each attribute keeps its JSON shape: arrays and objects are stored as JsonArray or
			// JsonObject, and anything else is read with getString, which in jakarta.json throws
			// ClassCastException for numbers, booleans or null; example: {"V_Name":"Cal
			// A","V_CycleData":{...}} yields a String and a JsonObject.
			Iterator<String> attributes_iterator = attributes_JsonObject.keySet().iterator();
			while(attributes_iterator.hasNext()) {
				String attributeName = attributes_iterator.next();
				if(attributes_JsonObject.get(attributeName) instanceof JsonArray) {
					targetAttributes.put(attributeName, attributes_JsonObject.getJsonArray(attributeName));
				}
				else if(attributes_JsonObject.get(attributeName) instanceof JsonObject) {
					targetAttributes.put(attributeName, attributes_JsonObject.getJsonObject(attributeName));
				}
				else {
					targetAttributes.put(attributeName, attributes_JsonObject.getString(attributeName));
				}
			}
			
			CapacityCalendarUtil capCalFactory = new CapacityCalendarUtil(ctx,request);
			// updateCapacityCalendar applies the map to the resolved calendar and returns the
			// changed attributes, which go back under data.ChangedAttributes.
			Map updatedAttributes = capCalFactory.updateCapacityCalendar(attribute_OXID, targetAttributes);
			
			Map data = new HashMap();
			data.put("ChangedAttributes", updatedAttributes);
			jsonmap.put("data", data);

			// CREATE THE RETURN OBJECT
			jsonmap.put("data", data);
			// On success the context is closed before the body is compiled; failures caught below
			// come back as HTTP 200 bodies from errorResponse.
			ContextUtil.closeContext(ctx);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonmap).toString(), args)).build();
		}
		catch(Exception e){
			endResponse(args);
			WebAppLog.logStackTrace(e);
			return Response.ok(errorResponse(args, jsonmap, e)).build();
		}
	}
}
