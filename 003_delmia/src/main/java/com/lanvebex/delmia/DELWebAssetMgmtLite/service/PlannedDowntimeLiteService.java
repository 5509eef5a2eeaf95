/*
 * Exposes create, read, delete and update of planned downtimes for a resource at
 * /v0/plannedDowntime, with one JAX-RS handler per HTTP verb. Each handler builds an arguments map
 * from the request, tags it with an operation name under WebServiceType and hands it to
 * authenticationCheck; doAuthenticationWork reads that tag to pick the matching work method. Every
 * work method reads its request parameters and the context, calls startResponse, seeds the
 * response map from ContextUtil.getJsonWithAuth, resolves the target resource through IRPCLiteUtil
 * and delegates the downtime change to PlannedDowntimeLiteUtil. Results are placed under "data"
 * and compiled to JSON through endResponse, while caught failures go under "ERROR" via
 * errorResponse; both are sent with HTTP 200.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.PlannedDowntimeLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.restServices.PATCH;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Path("/v0/plannedDowntime")
public class PlannedDowntimeLiteService extends DELWebAssetMgmtBaseRestService {
	/**
	 * Request parameter names read by the work methods; the resource can be identified by OXID,
	 * physical id or PLM_ExternalID, and the get operation also accepts a query list.
	 */
	public static final String downtimeLabelKey = "downtimeLabel";
	public static final String downtimeStartKey = "downtimeStart";
	public static final String downtimeEndKey = "downtimeEnd";
	public static final String plannedDowntimeIDKey = "plannedDowntimeID";
	public static final String attributesKey = "attributes";
	public static final String resourceOXIDKey = "target_OXID";
	public static final String resourcePhysicalIDKey = "target_physicalid";
	public static final String resourcePLM_ExternalIDKey = "target_PLM_ExternalID";
	public static final String resourceQueryListKey = "target_QueryList";
	/**
	 * Key in the arguments map, not a request parameter: each HTTP handler stores its operation
	 * name here before authentication.
	 */
	public static final String webServiceKey = "WebServiceType";

	/**
	 * Prefix for the error raised when a resolved OXID yields no INavBusObject; the OXID text is
	 * appended.
	 */
	private static final String iNavBusObjErrorMessageStr = "Could not locate INavBusObject from resource Oxid: ";

	private static final String dataString = "data";
	private static final String errorString = "ERROR";

	/**
	 * Routes on the operation tag set by the HTTP handler; a missing or unrecognised tag (null
	 * included, since equals on a literal is false for null) throws instead of returning a
	 * response.
	 */
	@Override
	public Response doAuthenticationWork(Map<Object, Object> argumentsMap)
			throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		String webServiceType = (String) argumentsMap.get(webServiceKey);
		if ("create".equals(webServiceType)) {
			return doCreateWork(argumentsMap);
		} else if ("get".equals(webServiceType)) {
			return doGetWork(argumentsMap);
		} else if ("remove".equals(webServiceType)) {
			return doRemoveWork(argumentsMap);
		} else if ("update".equals(webServiceType)) {
			return doUpdateWork(argumentsMap);
		} else {
			throw new DELWebAssetMgmtException("Invalid web service key for PlannedDowntimeLiteService");
		}
	}

	/**
	 * POST creates one planned downtime and returns the resource's full downtime list.
	 */
	@POST
	@Produces("application/json")
	public Response doCreateJSON(@Context HttpServletRequest req) {
		Map argumentsMap;
		try {
			argumentsMap = InitArguments(req);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		// The tag must be in place before authenticationCheck so that doAuthenticationWork selects
		// the create branch.
		argumentsMap.put(webServiceKey, "create");
		return authenticationCheck(argumentsMap);
	}

	/**
	 * Creates a downtime on exactly one resource; the start and end strings are passed on
	 * unparsed, and the label may be null.
	 */
	public Response doCreateWork(Map<Object, Object> argumentsMap)
			throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) argumentsMap
				.get("Request");

		matrix.db.Context context = null;
		String downtimeStartString = null;
		String downtimeEndString = null;
		String downtimeLabel = null;
		String resourceOXID = null;
		String resourcePhysicalID = null;
		String resourcePLMExternalID = null;

		downtimeStartString = getStringParameter(httpServletRequest, downtimeStartKey);
		downtimeEndString = getStringParameter(httpServletRequest, downtimeEndKey);
		downtimeLabel = getStringParameter(httpServletRequest, downtimeLabelKey);

		resourceOXID = getStringParameter(httpServletRequest, resourceOXIDKey);
		resourcePhysicalID = getStringParameter(httpServletRequest, resourcePhysicalIDKey);
		resourcePLMExternalID = getStringParameter(httpServletRequest, resourcePLM_ExternalIDKey);

		// The context is fetched through getParameter under "ContextKey" and cast; it is passed to
		// every later helper call.
		context = (matrix.db.Context) getParameter(httpServletRequest, "ContextKey");

		// startResponse runs before the try block, so a failure in it or in the parameter reads
		// above propagates out of this method rather than becoming an ERROR response.
		startResponse(argumentsMap);

		Map responseMap = new HashMap();

		try {
			// The map is replaced by the one getJsonWithAuth returns; whichever map is current
			// when an exception occurs is the one the catch block adds ERROR to.
			responseMap = ContextUtil.getJsonWithAuth(context, httpServletRequest, responseMap);

			IRPCLiteUtil irpcLiteUtil = new IRPCLiteUtil(context, httpServletRequest);
			// The OXID is resolved before the dates are checked, so a lookup failure here is
			// reported even when the dates are also missing.
			Oxid resourceOxid = irpcLiteUtil.getOxidFromArguments(resourceOXID, resourcePhysicalID,
					resourcePLMExternalID);

			// Empty strings count as missing, so both start and end must be non-empty.
			if (downtimeStartString == null || downtimeStartString.isEmpty() || downtimeEndString == null
					|| downtimeEndString.isEmpty()) {
				throw new DELWebAssetMgmtException(
						"Start and end date/times are required for creating a planned downtime!");
			}

			if (resourceOxid == null) {
				throw new DELWebAssetMgmtException("No OXID for resource could be found from the arguments provided");
			}

			INavBusObject irpcLiteResource = null;
			if (resourceOxid != null) {
				irpcLiteResource = irpcLiteUtil.getNavBusObjectFromOXID(resourceOxid);
				if (irpcLiteResource == null) {
					throw new DELWebAssetMgmtException(iNavBusObjErrorMessageStr + resourceOxid.toString());
				}
			}

			// After creating, the downtimes are read back so the reply lists every downtime on the
			// resource, the new one included.
			PlannedDowntimeLiteUtil.createPlannedDowntime(context, httpServletRequest, irpcLiteResource, downtimeLabel,
					downtimeStartString, downtimeEndString);

			Map plannedDowntimeMap = PlannedDowntimeLiteUtil.getPlannedDowntimes(context, irpcLiteResource,
					httpServletRequest);

			Map resourceMap = new HashMap();
			// Response shape is data → {resource OXID string → downtime map}, the same shape the
			// get operation produces.
			resourceMap.put(resourceOxid.toString(), plannedDowntimeMap);

			responseMap.put(dataString, resourceMap);

			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(responseMap).toString(), argumentsMap))
					.build();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), argumentsMap);
			responseMap.put(errorString, e.toString());
			return Response.ok(errorResponse(argumentsMap, responseMap, e)).build();
		}
	}

	/**
	 * GET reads downtimes for one or more resources without changing anything.
	 */
	@GET
	@Produces("application/json")
	public Response doGetJSON(@Context HttpServletRequest req) {
		Map argumentsMap;
		try {
			argumentsMap = InitArguments(req);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		argumentsMap.put(webServiceKey, "get");
		return authenticationCheck(argumentsMap);
	}

	/**
	 * Looks up downtimes for each resource the arguments resolve to, allowing several resources in
	 * one call through the query list.
	 */
	public Response doGetWork(Map<Object, Object> argumentsMap)
			throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) argumentsMap
				.get("Request");

		matrix.db.Context context = null;
		String resourceOXID = null;
		String resourcePhysicalID = null;
		String resourcePLMExternalID = null;
		String resourceQueryList = null;

		resourceOXID = getStringParameter(httpServletRequest, resourceOXIDKey);
		resourcePhysicalID = getStringParameter(httpServletRequest, resourcePhysicalIDKey);
		resourcePLMExternalID = getStringParameter(httpServletRequest, resourcePLM_ExternalIDKey);
		resourceQueryList = getStringParameter(httpServletRequest, resourceQueryListKey);

		context = (matrix.db.Context) getParameter(httpServletRequest, "ContextKey");

		startResponse(argumentsMap);

		Map responseMap = new HashMap();

		try {
			responseMap = ContextUtil.getJsonWithAuth(context, httpServletRequest, responseMap);

			IRPCLiteUtil irpcLiteUtil = new IRPCLiteUtil(context, httpServletRequest);

			// The list may hold null entries, which the loop skips; an empty list yields an empty
			// data map rather than an error.
			List<Oxid> resourceOxids = irpcLiteUtil.getOxidListFromArguments(resourceOXID, resourcePhysicalID,
					resourcePLMExternalID, resourceQueryList);

			Map dataMap = new HashMap();
			for (Oxid resourceOxid : resourceOxids) {
				if (resourceOxid == null) {
					continue;
				}

				INavBusObject irpcLiteResource = null;
				irpcLiteResource = irpcLiteUtil.getNavBusObjectFromOXID(resourceOxid);
				// A single unresolvable OXID aborts the whole request, so no partial data is
				// returned.
				if (irpcLiteResource == null) {
					throw new DELWebAssetMgmtException(iNavBusObjErrorMessageStr + resourceOxid.toString());
				}

				Map plannedDowntimeMap = PlannedDowntimeLiteUtil.getPlannedDowntimes(context, irpcLiteResource,
						httpServletRequest);

				// Keys are OXID strings, so a resource listed twice occupies one entry. Example:
				// OXIDs A and B give data {A: downtimes of A, B: downtimes of B}.
				dataMap.put(resourceOxid.toString(), plannedDowntimeMap);
			}

			responseMap.put(dataString, dataMap);

			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(responseMap).toString(), argumentsMap))
					.build();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), argumentsMap);
			responseMap.put(errorString, e.toString());
			return Response.ok(errorResponse(argumentsMap, responseMap, e)).build();
		}
	}

	/**
	 * DELETE removes one planned downtime, identified by its ID, from a resource.
	 */
	@DELETE
	@Produces("application/json")
	public Response doRemoveJSON(@Context HttpServletRequest req) {
		Map argumentsMap;
		try {
			argumentsMap = InitArguments(req);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		argumentsMap.put(webServiceKey, "remove");
		return authenticationCheck(argumentsMap);
	}

	/**
	 * Removes the downtime given by plannedDowntimeID from the resolved resource and commits the
	 * context.
	 */
	public Response doRemoveWork(Map<Object, Object> argumentsMap)
			throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) argumentsMap
				.get("Request");

		matrix.db.Context context = null;
		String resourceOXID = null;
		String resourcePhysicalID = null;
		String resourcePLMExternalID = null;
		String plannedDowntimeID = null;

		resourceOXID = getStringParameter(httpServletRequest, resourceOXIDKey);
		resourcePhysicalID = getStringParameter(httpServletRequest, resourcePhysicalIDKey);
		resourcePLMExternalID = getStringParameter(httpServletRequest, resourcePLM_ExternalIDKey);
		plannedDowntimeID = getStringParameter(httpServletRequest, plannedDowntimeIDKey);

		context = (matrix.db.Context) getParameter(httpServletRequest, "ContextKey");

		startResponse(argumentsMap);

		Map responseMap = new HashMap();

		try {
			responseMap = ContextUtil.getJsonWithAuth(context, httpServletRequest, responseMap);

			// At least one of the three resource identifiers must be non-empty; these checks run
			// before IRPCLiteUtil is created, so a request missing them does no lookups.
			if ((resourceOXID == null || resourceOXID.isEmpty())
					&& (resourcePhysicalID == null || resourcePhysicalID.isEmpty())
					&& (resourcePLMExternalID == null || resourcePLMExternalID.isEmpty())) {
				throw new DELWebAssetMgmtException(
						"PlannedDowntimeUpdateService::doAuthenticationWork: One of the following are required for a "
								+ "org resource: Oxid, PLMID, physicalid, or PLM_ExternalID!");
			}

			if (plannedDowntimeID == null || plannedDowntimeID.isEmpty()) {
				throw new DELWebAssetMgmtException(
						"PlannedDowntimeUpdateService::doAuthenticationWork: The plannedDowntimeID is required!");
			}

			IRPCLiteUtil irpcLiteUtil = new IRPCLiteUtil(context, httpServletRequest);

			Oxid resourceOxid = irpcLiteUtil.getOxidFromArguments(resourceOXID, resourcePhysicalID,
					resourcePLMExternalID);
			Oxid irpcLiteResourceOxid = null;
			if (resourceOxid == null) {
				throw new DELWebAssetMgmtException("No OXID for resource could be found from the arguments provided");
			}

			INavBusObject irpcLiteResource = irpcLiteUtil.getNavBusObjectFromOXID(resourceOxid);
			if (irpcLiteResource == null) {
				throw new DELWebAssetMgmtException(iNavBusObjErrorMessageStr + resourceOxid.toString());
			}

			// The map returned by the removal is sent back unchanged as the data value.
			Map responseJSONMap = PlannedDowntimeLiteUtil.removePlannedDowntime(context, irpcLiteResource,
					plannedDowntimeID);

			// The commit happens only after removePlannedDowntime returns, so a failure during
			// removal skips the commit.
			context.commit();

			responseMap.put(dataString, responseJSONMap);

			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(responseMap).toString(), argumentsMap))
					.build();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), argumentsMap);
			responseMap.put(errorString, e.toString());
			return Response.ok(errorResponse(argumentsMap, responseMap, e)).build();
		}
	}

	/**
	 * PATCH changes attributes of one existing planned downtime.
	 */
	@PATCH
	@Produces("application/json")
	public Response doUpdateJSON(@Context HttpServletRequest req) {
		Map argumentsMap;
		try {
			argumentsMap = InitArguments(req);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		argumentsMap.put(webServiceKey, "update");
		return authenticationCheck(argumentsMap);
	}

	/**
	 * Applies the name/value pairs from the attributes JSON to one downtime and commits the
	 * context.
	 */
	public Response doUpdateWork(Map<Object, Object> argumentsMap)
			throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		HttpServletRequest httpServletRequest = (HttpServletRequest) argumentsMap
				.get("Request");

		matrix.db.Context context = null;
		String resourceOXID = null;
		String resourcePhysicalID = null;
		String resourcePLMExternalID = null;
		String plannedDowntimeID = null;
		String attributesString = null;

		resourceOXID = getStringParameter(httpServletRequest, resourceOXIDKey);
		resourcePhysicalID = getStringParameter(httpServletRequest, resourcePhysicalIDKey);
		resourcePLMExternalID = getStringParameter(httpServletRequest, resourcePLM_ExternalIDKey);
		plannedDowntimeID = getStringParameter(httpServletRequest, plannedDowntimeIDKey);
		// The attributes parameter must be a JSON object text, such as {"downtimeLabel":"Shift
		// change"}.
		attributesString = getStringParameter(httpServletRequest, attributesKey);

		context = (matrix.db.Context) getParameter(httpServletRequest, "ContextKey");

		startResponse(argumentsMap);

		Map responseMap = new HashMap();

		try {
			responseMap = ContextUtil.getJsonWithAuth(context, httpServletRequest, responseMap);

			if ((resourceOXID == null || resourceOXID.isEmpty())
					&& (resourcePhysicalID == null || resourcePhysicalID.isEmpty())
					&& (resourcePLMExternalID == null || resourcePLMExternalID.isEmpty())) {
				throw new DELWebAssetMgmtException(
						"PlannedDowntimeUpdateService::doAuthenticationWork: One of the following are required for a "
								+ "org resource: Oxid, PLMID, physicalid, or PLM_ExternalID!");
			}

			if (plannedDowntimeID == null || plannedDowntimeID.isEmpty()) {
				throw new DELWebAssetMgmtException(
						"PlannedDowntimeUpdateService::doAuthenticationWork: The plannedDowntimeID is required!");
			}

			// Resource identifiers, downtime ID and attributes are each required, and each is
			// checked in this order before any lookup.
			if (attributesString == null || attributesString.isEmpty()) {
				throw new DELWebAssetMgmtException(
						"PlannedDowntimeUpdateService::doAuthenticationWork: attributes are required!");
			}

			IRPCLiteUtil irpcLiteUtil = new IRPCLiteUtil(context, httpServletRequest);

			Oxid resourceOxid = irpcLiteUtil.getOxidFromArguments(resourceOXID, resourcePhysicalID,
					resourcePLMExternalID);
			Oxid irpcLiteResourceOxid = null;
			if (resourceOxid == null) {
				throw new DELWebAssetMgmtException("No OXID for resource could be found from the arguments provided");
			}

			INavBusObject irpcLiteResource = irpcLiteUtil.getNavBusObjectFromOXID(resourceOxid);
			if (irpcLiteResource == null) {
				throw new DELWebAssetMgmtException(iNavBusObjErrorMessageStr + resourceOxid.toString());
			}

			Map attributesMap = new HashMap();
			JsonObject attributesJSONObj = JSONUtils.getJsonObjectFromString(attributesString);
			// Each value is read with getString, so every attribute value must be a JSON string; a
			// number or nested object throws ClassCastException, which the catch block reports as
			// an error. Example: {"downtimeLabel":"Shift change"} becomes the map entry
			// downtimeLabel → Shift change.
			for (String key : attributesJSONObj.keySet()) {
				attributesMap.put(key, attributesJSONObj.getString(key));
			}

			Map responseJSONMap = PlannedDowntimeLiteUtil.updatePlannedDowntime(context, httpServletRequest,
					irpcLiteResource, plannedDowntimeID, attributesMap);

			// Changes are committed only after updatePlannedDowntime succeeds.
			context.commit();

			// The reply carries the map returned by the update under ChangedAttributes and echoes
			// the request's plannedDowntimeID as OldID.
			Map respMap = new HashMap();
			respMap.put("ChangedAttributes", responseJSONMap);
			respMap.put("OldID", plannedDowntimeID);

			responseMap.put(dataString, respMap);

			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(responseMap).toString(), argumentsMap))
					.build();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), argumentsMap);
			responseMap.put(errorString, e.toString());
			return Response.ok(errorResponse(argumentsMap, responseMap, e)).build();
		}
	}
}
