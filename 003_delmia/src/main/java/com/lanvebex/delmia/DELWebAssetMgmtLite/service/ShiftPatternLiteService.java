package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.ShiftPatternLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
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
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * REST resource for shift patterns at /v0/shiftPattern. Each HTTP entry point stores a fixed
 * WebServiceType in the request arguments and passes them to authenticationCheck.
 * doAuthenticationWork then routes on that value to the matching do*Work method. Every outcome,
 * including errors, is sent with HTTP status 200, so clients must read the body to tell success
 * from failure.
 */
@Path("/v0/shiftPattern")
public class ShiftPatternLiteService extends DELWebAssetMgmtBaseRestService
{

	// -------------------- shift pattern creation keys --------------------
	// String parameters
	// target arguments
	public static final String target_OXIDKey = "target_OXID"; // String
	// optional
	public static final String target_physicalidKey = "target_physicalid"; // String
	// optional
	public static final String target_PLM_ExternalIDKey = "target_PLM_ExternalID"; // String
	// optional
	// shift pattern arguments
	public static final String attributesKey = "attributes"; // String (JSON)
	// one of the following is required
	public static final String shiftPatternNameKey = "name"; // String required
	public static final String shiftPatternDescriptionKey = "description"; // String
	// optional
	public static final String shiftPatternDefinitionKey = "definition"; // String
	// (JSON)
	// optional
	public static final String webServiceKey = "WebServiceType";

	// -------------------- shift pattern service keys --------------------
	// String parameters
	public static final String shiftPattern_physicalIDKey = "shiftPattern_physicalid"; // String
	// one of the following is required
	public static final String shiftPattern_OXIDKey = "shiftPattern_OXID"; // String
	// optional
	public static final String shiftPattern_PLM_ExternalIDKey = "shiftPattern_PLM_ExternalID"; // String
	// optional
	public static final String shiftPattern_QueryListKey = "QueryList"; // String
	// (JSON)
	// required

	// shift pattern reassignment keys
	public static final String unassociateExecResourceChildrenKey = "unassociateExecResourceChildren"; // boolean
	// String
	// (T/F)
	// optional
	public static final String shiftPatternReassignmentOXIDStrKey = "shiftPattern_reassignment_OXID"; // String
	// required
	public static final String shiftPatternReassignmentPhysicalidKey = "shiftPattern_reassignment_physicalid"; // String
	// required

	private final static String dataString = "data";

	/**
	 * Authentication work for all of the shift pattern web services. Called if the
	 * user is valid. Primarily used to route to correct method
	 * 
	 * @param authenticationRequestArguments
	 *            Map<Object, Object> Arguments of the HttpServletRequest
	 * @return Response Object Response object returned to the client if
	 *         authentication is valid
	 * @throws DELWebInfrastructureException
	 *             Custom exception that indicates an error in the validation or log
	 *             in process
	 * @throws IOException
	 *             Input / output exception
	 */
	public Response doAuthenticationWork(Map<Object, Object> authenticationRequestArguments)
			throws DELWebInfrastructureException, IOException
	{
		// The value is always set by the entry point itself, after InitArguments, so it is never
		// taken from the client. Matching is exact and case-sensitive, and a missing value falls
		// through to the exception.
		String webService = (String) authenticationRequestArguments.get(webServiceKey);
		if ("create".equals(webService))
		{
			return doCreateWork(authenticationRequestArguments);
		}
		else if ("get".equals(webService))
		{
			return doGetWork(authenticationRequestArguments);
		}
		else if ("update".equals(webService))
		{
			return doUpdateWork(authenticationRequestArguments);
		}
		else
		{
			throw new DELWebAssetMgmtException("Invalid web service key for ShiftPatternLiteService");
		}
	}

	/** Create Shift Pattern **/

	/**
	 * Web Service List: Parameters: "target_OXID" (String) (optional),
	 * "target_physicalid" (String) (optional), "name" (String) (required),
	 * "description" (String) (optional), "definition" (String) (optional)
	 * Return: A JsonObject containing the created shift pattern keyed by the OXID
	 * of the shift pattern containing the computed attributes of the shift
	 * pattern, together with the association results.
	 **/

	/**
	 * Web service for creating a shift pattern
	 * 
	 * @param httpRequest
	 *            HttpServletRequest Http request made by the client
	 * @return Response Object
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response doCreateJSON(@Context HttpServletRequest httpRequest)
	{
		Map requestArguments = null;
		try
		{
			requestArguments = this.InitArguments(httpRequest);
		}
		catch (Exception ex)
		{
			WebAppLog.logStackTrace(ex);
			// Argument setup failed, so there is no JSON envelope or response log yet. The bare
			// exception message is returned as the body with status 200.
			return Response.ok(ex.getMessage()).build();
		}
		// This put comes after InitArguments on purpose, so it replaces anything already stored
		// under WebServiceType and routing cannot be steered by request input.
		requestArguments.put(webServiceKey, "create");
		return this.authenticationCheck(requestArguments);
	}
	
	/**
	 * Create Shift Pattern working part of Web service
	 * 
	 * @param authenticationRequestArguments
	 * @return Response Object
	 * @throws DELWebAssetMgmtException
	 * @throws DELWebInfrastructureException
	 * @throws IOException
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Response doCreateWork(Map<Object, Object> authenticationRequestArguments)
			throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException
	{
		HttpServletRequest httpRequest = (HttpServletRequest) authenticationRequestArguments.get("Request");
		// get arguments
		String target_OXIDVal = getStringParameter(httpRequest, target_OXIDKey);
		String target_physicalidVal = getStringParameter(httpRequest, target_physicalidKey);
		String nameVal = getStringParameter(httpRequest, shiftPatternNameKey);
		String descriptionVal = getStringParameter(httpRequest, shiftPatternDescriptionKey);
		String definitionVal = getStringParameter(httpRequest, shiftPatternDefinitionKey);
		// get the context set up and put in the ouput data object
		@SuppressWarnings("deprecation")
		matrix.db.Context ctx = (matrix.db.Context) getParameter(httpRequest, "ContextKey");
		// start the json_loggger
		this.startResponse(authenticationRequestArguments);
		Map mapShiftPatterns = new HashMap();
		try
		{
			// The map is replaced by the authenticated JSON skeleton. If this call throws, the
			// catch block sends errorResponse the empty map created above.
			mapShiftPatterns = ContextUtil.getJsonWithAuth(ctx, httpRequest, mapShiftPatterns);
			// Prepare utils
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(ctx, httpRequest);
			ShiftPatternLiteUtil shiftPatternUtil = new ShiftPatternLiteUtil(ctx, httpRequest);
			// check validity of arguments
			if (nameVal == null || nameVal.isEmpty())
			{
				throw new DELWebAssetMgmtException("ShiftPatternLiteService::doAuthenticationWork: All of the following are required for a shift pattern: "
						+ shiftPatternNameKey + "!");
			}
			// grab oxids
			// target oxid
			Oxid target_Oxid = null;
			// The target is resolved only from OXID or physicalid. target_PLM_ExternalID is not
			// read here and null is passed in its place. With neither value given, the pattern is
			// created without an association.
			if ((target_OXIDVal != null && !target_OXIDVal.isEmpty())
					|| (target_physicalidVal != null && !target_physicalidVal.isEmpty()))
			{
				target_Oxid = irpcUtil.getOxidFromArguments(target_OXIDVal, target_physicalidVal, null);
			}
			// definition
			JsonArray definitionJsonArray = null;
			if (definitionVal != null && !definitionVal.isEmpty())
			{
				definitionJsonArray = JSONUtils.getJsonArrayFromString(definitionVal);
			}
			else
			{
				// A missing or empty definition becomes an empty JSON array, so createShiftPattern
				// always receives an array and never null.
				definitionJsonArray = Json.createArrayBuilder().build();
			}
			// create shift pattern
			INavBusObject newShiftPattern = shiftPatternUtil.createShiftPattern(nameVal, descriptionVal,
					definitionJsonArray);
			JsonLiteUtil jsonUtil = new JsonLiteUtil(ctx);
			Map newShiftPatternHash = jsonUtil.getHashMapFromNavBusObj(newShiftPattern, "false", httpRequest);
			// When the stored attributes lack V_ShiftData, it is computed for this one object.
			// getShiftData returns a map keyed by the object instance, so the lookup must use the
			// same instance that was put in the list.
			if (!newShiftPatternHash.containsKey("V_ShiftData"))
			{
				List<INavBusObject> resourceList = new ArrayList<INavBusObject>();
				resourceList.add(newShiftPattern);
				Map computedCalendar = VPLMResourceAttributesAccess.getShiftData(ctx, resourceList);
				String calendarStr = (String) computedCalendar.get(newShiftPattern);
				// Converts the computed calendar string into the format the UI expects before
				// storing it as V_ShiftData.
				JsonArray calendarStrModified = ShiftPatternLiteUtil.getUIFriendlyFormatForShiftPatternDefinition(calendarStr);
				newShiftPatternHash.put("V_ShiftData", calendarStrModified);
			}
			// This OXID is both the key of the pattern entry in the response and the key used to
			// find this pattern's entry under FailedAssociated.
			String shiftPatternOXID = newShiftPatternHash.get("OXID").toString();
			// associate shift pattern to target objects if necessary
			Map assocAttrsAndFailures = new HashMap();
			if (target_Oxid != null)
			{
				List<Oxid> targetResourcesList = new ArrayList<Oxid>();
				// The list holds the new shift pattern's Oxid. The organizational resource it is
				// attached to is target_Oxid, passed as the first argument.
				targetResourcesList.add(((IOxIdentifiable) newShiftPattern).getOxid());
				assocAttrsAndFailures = shiftPatternUtil.associateShiftPatternToTargetOrgResource(target_Oxid,
						targetResourcesList);
			}
			// parse failures
			if (assocAttrsAndFailures.containsKey("FailedAssociated")
					&& ((Map[]) ((Map) assocAttrsAndFailures.get("FailedAssociated")).get(shiftPatternOXID)).length > 0)
			{
				// Association counts as failed only when FailedAssociated holds a non-empty array
				// for this pattern's OXID. Throwing here skips the commit below, and the catch
				// block returns an error response.
				throw new DELWebAssetMgmtException("Associating a shift pattern to the resource failed!");
			}
			// Reached only after creation, calendar computation and association have all
			// succeeded. Any exception above skips the commit.
			ctx.commit();
			// create return data
			/*
			 * Return: A JsonObject containing each requested shift pattern
			 * keyed by the OXID of the shift pattern containing the computed
			 * attributes of the shift patterns.
			 */
			Map dataMap = assocAttrsAndFailures;
			// dataMap is the association result map itself, so its keys (such as FailedAssociated)
			// appear beside the created pattern's entry. Without a target, the map holds only the
			// pattern. A key equal to the pattern OXID would be overwritten.
			dataMap.put(shiftPatternOXID, newShiftPatternHash);
			mapShiftPatterns.put(dataString, dataMap);
			ContextUtil.closeContext(ctx);
			return Response.ok(this.endResponse(JSONUtils.compileJsonObjectFromMap(mapShiftPatterns).toString(),
					authenticationRequestArguments)).build();
		}
		catch (Exception e)
		{
			// Ends the response log opened by startResponse, so the log is closed on the error
			// path as well.
			this.endResponse(authenticationRequestArguments);
			WebAppLog.logStackTrace(e);
			return Response.ok(this.errorResponse(authenticationRequestArguments, mapShiftPatterns, e)).build();
		}
	}

	/** Get Shift Patterns **/

	/**
	 * Web Service List: Parameters: "shiftPattern_physicalid" (String)
	 * (optional), "shiftPattern_OXID" (String) (optional),
	 * "shiftPattern_PLM_ExternalID" (String) (optional), "QueryList" (String)
	 * (optional); at least one is required.
	 * Return: A JsonObject containing each requested shift pattern keyed by the OXID
	 * of the shift pattern containing the computed attributes of the shift patterns.
	 **/
	
	/**
	 * 
	 * @param request
	 *            HttpServletRequest Http request made by the client
	 * @return Response Object
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response doGetJSON(@Context HttpServletRequest request)
	{
		// Same flow as doCreateJSON, tagged "get".
		Map requestArguments = null;
		try
		{
			requestArguments = this.InitArguments(request);
		}
		catch (Exception ex)
		{
			WebAppLog.logStackTrace(ex);
			return Response.ok(ex.getMessage()).build();
		}
		requestArguments.put(webServiceKey, "get");
		return this.authenticationCheck(requestArguments);
	}

	/**
	 * Get web service to get the shift patterns identified by the request
	 * arguments
	 * 
	 * @param authenticationRequestArguments
	 * @return Response Object
	 * @throws DELWebInfrastructureException
	 *             Custom exception that indicates an error in the validation or log
	 *             in process
	 * @throws IOException
	 *             Input / output exception
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Response doGetWork(Map<Object, Object> authenticationRequestArguments)
			throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException
	{
		// A missing "Request" argument throws before the try block. That exception goes to the
		// caller instead of being turned into an error response.
		String shiftPattern_physicalID = null, shiftPattern_OXID = null, shiftPattern_PLM_ExternalID = null,
				shiftPattern_QueryList = null;
		matrix.db.Context ctx = null;
		HttpServletRequest request = null;
		if (authenticationRequestArguments.containsKey("Request"))
		{
			request = (HttpServletRequest) authenticationRequestArguments.get("Request");
			shiftPattern_physicalID = getStringParameter(request, shiftPattern_physicalIDKey);
			shiftPattern_OXID = getStringParameter(request, shiftPattern_OXIDKey);
			shiftPattern_PLM_ExternalID = getStringParameter(request, shiftPattern_PLM_ExternalIDKey);
			shiftPattern_QueryList = getStringParameter(request, shiftPattern_QueryListKey);
			// get the context set up and put in the ouput data object
			ctx = (matrix.db.Context) getParameter(request, "ContextKey");
		}
		else
		{
			throw new DELWebInfrastructureException(
					"ShiftPatternGetLiteService::doAuthenticationWork Request not included in arguments");
		}
		this.startResponse(authenticationRequestArguments);
		Map mapShiftPatterns = new HashMap();
		try
		{
			mapShiftPatterns = ContextUtil.getJsonWithAuth(ctx, request, mapShiftPatterns);
			// Prepare utils
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(ctx, request);
			JsonLiteUtil jsonUtil = new JsonLiteUtil(ctx);
			// check validity of arguments
			if ((shiftPattern_physicalID == null || shiftPattern_physicalID.isEmpty())
					&& (shiftPattern_OXID == null || shiftPattern_OXID.isEmpty())
					&& (shiftPattern_PLM_ExternalID == null || shiftPattern_PLM_ExternalID.isEmpty())
					&& (shiftPattern_QueryList == null || shiftPattern_QueryList.isEmpty()))
			{
				throw new DELWebAssetMgmtException(
						"ShiftPatternLiteService::doAuthenticationWork: One of the following are required for a shift pattern: PLMID, OXID, PLM_ExternalID, physicalid, or query list!");
			}
			// grab oxids
			List<Oxid> shiftPattern_Oxids = irpcUtil.getOxidListFromArguments(shiftPattern_OXID, shiftPattern_physicalID,
					shiftPattern_PLM_ExternalID, shiftPattern_QueryList);
			// Identifiers that resolve to no objects are reported as an error, not as an empty
			// data map.
			if (shiftPattern_Oxids == null || shiftPattern_Oxids.isEmpty())
			{
				throw new DELWebAssetMgmtException(
						"ShiftPatternLiteService::doAuthenticationWork: Error grabbing the shift pattern PLMID(s) from arguments");
			}
			// collect Json objects for each
			/*
			 * Return: A JsonObject containing each requested shift pattern
			 *  keyed by the OXID of the shift pattern containing the computed
			 * attributes of the shift patterns.
			 */
			Map dataMap = new HashMap();
			// Results are keyed by OXID, so duplicate identifiers in the request collapse into a
			// single entry.
			for (int i = 0; i < shiftPattern_Oxids.size(); i++)
			{
				INavBusObject currShiftPattern = irpcUtil.getNavBusObjectFromOXID(shiftPattern_Oxids.get(i));
				Map shiftPatternMap = jsonUtil.getHashMapFromNavBusObj(currShiftPattern, "false", request);
				// Same V_ShiftData fallback as in doCreateWork, applied to each pattern
				// separately.
				if (!shiftPatternMap.containsKey("V_ShiftData"))
				{
					List<INavBusObject> resourceList = new ArrayList<INavBusObject>();
					resourceList.add(currShiftPattern);
					Map computedCalendar = VPLMResourceAttributesAccess.getShiftData(ctx, resourceList);
					String calendarStr = (String) computedCalendar.get(currShiftPattern);
					JsonArray calendarStrModified = ShiftPatternLiteUtil.getUIFriendlyFormatForShiftPatternDefinition(calendarStr);
					shiftPatternMap.put("V_ShiftData", calendarStrModified);
				}
				String shiftPatternOXID = shiftPatternMap.get("OXID").toString();
				dataMap.put(shiftPatternOXID, shiftPatternMap);
			}
			mapShiftPatterns.put(dataString, dataMap);
			ContextUtil.closeContext(ctx);
			return Response.ok(this.endResponse(JSONUtils.compileJsonObjectFromMap(mapShiftPatterns).toString(),
					authenticationRequestArguments)).build();
		}
		catch (Exception e)
		{
			this.endResponse(authenticationRequestArguments);
			WebAppLog.logStackTrace(e);
			return Response.ok(this.errorResponse(authenticationRequestArguments, mapShiftPatterns, e)).build();
		}
	}

	/** Update Shift Patterns **/

	/**
	 * Web Service List: Parameters: "shiftPattern_OXID" (String) (optional),
	 * "shiftPattern_physicalid" (String) (optional), "shiftPattern_PLM_ExternalID"
	 * (String) (optional), one of which is required, and "attributes" (String,
	 * JSON) (required). Return: A JsonObject containing the changed attributes of
	 * the shift pattern.
	 **/

	/**
	 * Update web service to update a shift pattern
	 * @param httpRequest HttpServletRequest Http request made by the client
	 * @return Response Object
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@PATCH
	@Produces(MediaType.APPLICATION_JSON)
	public Response doUpdateJSON(@Context HttpServletRequest httpRequest)
	{
		// Same flow as doCreateJSON, tagged "update".
		Map requestArguments = null;
		try
		{
			requestArguments = this.InitArguments(httpRequest);
		}
		catch (Exception ex)
		{
			WebAppLog.logStackTrace(ex);
			return Response.ok(ex.getMessage()).build();
		}
		requestArguments.put(webServiceKey, "update");
		return this.authenticationCheck(requestArguments);
	}
	
	/**
	 * Update Shift Pattern working part of Web service
	 * 
	 * @param authenticationRequestArguments
	 * @return Response Object
	 * @throws DELWebAssetMgmtException
	 * @throws DELWebInfrastructureException
	 * @throws IOException
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public Response doUpdateWork(Map<Object, Object> authenticationRequestArguments)
			throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException
	{
		String shiftPattern_physicalID = null, shiftPattern_OXID = null, shiftPattern_PLM_ExternalID = null, attributes = null;
		matrix.db.Context ctx = null;
		HttpServletRequest request = null;
		// As in doGetWork, a missing "Request" argument throws outside the try block and reaches
		// the caller directly.
		if (authenticationRequestArguments.containsKey("Request"))
		{
			request = (HttpServletRequest) authenticationRequestArguments.get("Request");
			shiftPattern_physicalID = getStringParameter(request, shiftPattern_physicalIDKey);
			shiftPattern_OXID = getStringParameter(request, shiftPattern_OXIDKey);
			shiftPattern_PLM_ExternalID = getStringParameter(request, shiftPattern_PLM_ExternalIDKey);
			attributes = getStringParameter(request, attributesKey);
			// get the context set up and put in the ouput data object
			ctx = (matrix.db.Context) getParameter(request, "ContextKey");
		}
		else
		{
			throw new DELWebInfrastructureException(
					"ShiftPatternUpdateLiteService::doAuthenticationWork Request not included in arguments");
		}
		this.startResponse(authenticationRequestArguments);
		Map mapShiftPatterns = new HashMap();
		try
		{
			mapShiftPatterns = ContextUtil.getJsonWithAuth(ctx, request, mapShiftPatterns);
			// utils
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(ctx, request);
			ShiftPatternLiteUtil shiftPatternUtil = new ShiftPatternLiteUtil(ctx, request);
			// check validity of arguments
			if ((shiftPattern_physicalID == null || shiftPattern_physicalID.isEmpty())
					&& (shiftPattern_OXID == null || shiftPattern_OXID.isEmpty())
					&& (shiftPattern_PLM_ExternalID == null || shiftPattern_PLM_ExternalID.isEmpty()))
			{
				throw new DELWebAssetMgmtException(
						"ShiftPatternLiteService::doAuthenticationWork: One of the following are required for a shift pattern: PLMID, OXID, PLM_ExternalID, physicalid, or query list!");
			}
			// Both an identifier and a non-empty attributes JSON object are required before any
			// lookup is made.
			if (attributes == null || attributes.isEmpty())
			{
				throw new DELWebAssetMgmtException(
						"ShiftPatternLiteService::doAuthenticationWork: attributes are required!");
			}
			// grab oxids
			Oxid shiftPattern_Oxid = irpcUtil.getOxidFromArguments(shiftPattern_OXID, shiftPattern_physicalID,
					shiftPattern_PLM_ExternalID);
			if (shiftPattern_Oxid == null)
			{
				throw new DELWebAssetMgmtException(
						"ShiftPatternLiteService::doAuthenticationWork: Error grabbing the shift pattern PLMID(s) from arguments");
			}
			// collect the attributes sent
			Map attrs = new HashMap();
			JsonObject attsJson = JSONUtils.getJsonObjectFromString(attributes);
			// Keys are copied in the order the JSON object returns them.
			Iterator keys = attsJson.keySet().iterator();
			while (keys.hasNext())
			{
				String currKey = (String) keys.next();
				// Array values are passed on as JsonArray. Every other value must be a JSON
				// string: numbers, booleans, null or nested objects make getString throw
				// ClassCastException, which the catch block turns into an error response.
				if(attsJson.get(currKey) instanceof JsonArray)
				{
					attrs.put(currKey, attsJson.getJsonArray(currKey));
				}
				else
				{
					attrs.put(currKey, attsJson.getString(currKey));
				}
			}
			// update attributes!
			Map attrsAndFailures = shiftPatternUtil.updateShiftPattern(shiftPattern_Oxid, attrs);
			Map dataMap = new HashMap();
			// The update result goes under ChangedAttributes, not keyed by OXID as in create and
			// get.
			dataMap.put("ChangedAttributes", attrsAndFailures);
			mapShiftPatterns.put(dataString, dataMap);
			ContextUtil.closeContext(ctx);
			return Response.ok(this.endResponse(JSONUtils.compileJsonObjectFromMap(mapShiftPatterns).toString(),
					authenticationRequestArguments)).build();
		}
		catch (Exception e)
		{
			this.endResponse(authenticationRequestArguments);
			WebAppLog.logStackTrace(e);
			return Response.ok(this.errorResponse(authenticationRequestArguments, mapShiftPatterns, e)).build();
		}
	}

}
