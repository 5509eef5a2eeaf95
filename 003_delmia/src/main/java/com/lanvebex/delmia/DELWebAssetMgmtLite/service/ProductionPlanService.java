/*
 * Serves create, list and update requests for production plans, optionally attaching a new plan to
 * a single organizational resource. Each HTTP entry point builds an argument map from the request,
 * tags it with a service type under WebServiceType and passes it to the inherited
 * authenticationCheck; doAuthenticationWork reads that tag and calls the matching worker. Each
 * worker reads its parameters from the request and calls startResponse before its try block.
 * Inside, it merges authentication details into the result map, commits the matrix context after
 * any writes, and wraps the JSON with endResponse. Failures inside that block are logged and
 * returned with HTTP 200 through errorResponse, with the exception text under ERROR.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ProductionPlanUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.restServices.PATCH;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.util.MatrixException;

/**
 * The POST, GET and PATCH entry points all share this path and differ only by HTTP verb.
 */
@Path("/v0/productionPlan")

/**
 *
 * @desc Handles create, get and update operations on production plan objects
 *
 */
public class ProductionPlanService extends DELWebAssetMgmtBaseRestService {

	/**
	 * Request parameter names read by doCreateWork; timeZoneKey also marks the time-zone entry
	 * inside the update attribute array and keys it in the returned changes.
	 */
	public static final String productionPlanNameKey = "name";
	public static final String vDescriptionKey = "V_description";
	public static final String timeZoneKey = "V_TimeZone";

	/**
	 * Any one of these three identifiers can name the resource to attach; getOxidFromArguments
	 * resolves whichever are given into a single Oxid.
	 */
	public static final String resourceOXIDKey = "target_OXID";
	public static final String resourcePhysicalIDKey = "target_physicalid";
	public static final String resourcePLM_ExternalIDKey = "target_PLM_ExternalID";

	/**
	 * Parameters of doUpdateWork that identify the object to update; oid is also split on dots to
	 * derive a physicalid and a connection id.
	 */
	public static final String OIDKey = "oid";
	public static final String OXIDKey = "OXID";
	public static final String physicalIDKey = "physicalid";
	public static final String PLM_ExternalIDKey = "PLM_ExternalID";
	public static final String targetObjectKey = "targetObject";
	public static final String attributesKey = "attributes";

	public static final String webServiceKey = "WebServiceType"; // key to get check value for authentication
	/*
	 * if true, this is a minimum service, and the user should only get minimum data
	 * back
	 */
	public static final String minimumKey = "Minimum";

	/**
	 * Dispatches on the tag set by the entry point: "create", "update" or "get"; any other value,
	 * including a missing one (null), throws DELWebAssetMgmtException.
	 */
	public Response doAuthenticationWork(Map<Object, Object> jsonObject)
			throws DELWebInfrastructureException, IOException {

		String theWebServiceType = (String) jsonObject.get(webServiceKey);

		if ("create".equals(theWebServiceType)) {
			return doCreateWork(jsonObject);

		} else if ("update".equals(theWebServiceType)) {
			return doUpdateWork(jsonObject);

		} else if ("get".equals(theWebServiceType)) {
			return doGetWork(jsonObject);
		}

		else {
			throw new DELWebAssetMgmtException("Invalid web service key for CapacityCalendarLiteService");
		}
	}

	/**
	 * doCreateJSON
	 *
	 * POST entry point: creates a production plan
	 **/
	@POST
	@Produces("application/json")
	public Response doCreateJSON(@Context jakarta.servlet.http.HttpServletRequest request) {

		Map<Object, Object> argumentMap;
		try {
			// If argument building fails, the exception message is returned as a 200 response and
			// authentication is never attempted.
			argumentMap = InitArguments(request);
		} catch (Exception x) {
			WebAppLog.logStackTrace(x);
			return Response.ok(x.getMessage()).build();
		}
		// The tag must be set after InitArguments succeeds so that doAuthenticationWork routes
		// this request to doCreateWork.
		argumentMap.put(webServiceKey, "create");

		return authenticationCheck(argumentMap);

	}

	/**
	 * Creates the plan, optionally validates and associates the resource, commits, then returns
	 * the plan's attributes keyed by its physicalid.
	 */
	public Response doCreateWork(Map<Object, Object> argumentMap)
			throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		HttpServletRequest httpRequest = null;
		httpRequest = (HttpServletRequest) argumentMap.get("Request");

		String productionPlanName = null;
		String productionPlanDescription = null;
		String productionPlanTimeZone = null;
		String resourceOXIDStr = null;
		String resourcePhysicalIDStr = null;
		String resourcePLM_ExternalIDStr = null;
		String minimumAttrs = null;

		productionPlanName = getStringParameter(httpRequest, productionPlanNameKey);
		productionPlanDescription = getStringParameter(httpRequest, vDescriptionKey);
		productionPlanTimeZone = getStringParameter(httpRequest, timeZoneKey);
		resourceOXIDStr = getStringParameter(httpRequest, resourceOXIDKey);
		resourcePhysicalIDStr = getStringParameter(httpRequest, resourcePhysicalIDKey);
		resourcePLM_ExternalIDStr = getStringParameter(httpRequest, resourcePLM_ExternalIDKey);
		minimumAttrs = getStringParameter(httpRequest, minimumKey);

		String appLocation = getStringParameter(httpRequest, "APP_NAME");
		// The database context travels inside the request under ContextKey; every lookup, the
		// creation and the final commit use it.
		matrix.db.Context context = (matrix.db.Context) getParameter(httpRequest, "ContextKey");
		// Add tenant details
		startResponse(argumentMap);
		// Starts empty and is replaced by the map returned from getJsonWithAuth, so the catch
		// block may still hold the empty map if that call fails.
		Map<String, Object> resultMap = new HashMap<>();
		try {
			resultMap = ContextUtil.getJsonWithAuth(context, httpRequest, resultMap);

			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, httpRequest);

			// A null result means no resource was named, and the plan is then created without any
			// association.
			Oxid resourceOXID = irpcUtil.getOxidFromArguments(resourceOXIDStr, resourcePhysicalIDStr,
					resourcePLM_ExternalIDStr);

			ProductionPlanUtil productionPlanUtil = new ProductionPlanUtil(context, httpRequest);
			/*
			 * We can only assign production plans through a resource if the
			 * resource is organizational
			 */
			INavBusObject resourceNavBusObject = null;
			// All resource checks run before createProductionPlan, so a rejected resource stops
			// the request before any plan is created.
			if (resourceOXID != null) {
				resourceNavBusObject = irpcUtil.getNavBusObjectFromOXID(resourceOXID);
				if (resourceNavBusObject == null) {
					throw new DELWebAssetMgmtException(
							"Could not locate INavBusObject from resource Oxid: " + resourceOXID.toString());
				}
				if (!irpcUtil.isDisciplineKindOf(appLocation, resourceNavBusObject, "Organizational")) {
					throw new DELWebAssetMgmtException(
							"In order to assign a production plan to a resource, it must be an organizational resource. The resource given was not an organizational resource.");
				}

				/*
				 * Additionally, if the resource has more than 1 occurence, we cannot
				 * assign the production plan.
				 */
				List<String> occurrenceIDs = irpcUtil.findOccurrenceIDs(null, resourceOXID);
				// A null list or a single occurrence passes; two or more occurrences reject the
				// request.
				if ((occurrenceIDs != null) && (occurrenceIDs.size() > 1)) {
					throw new DELWebAssetMgmtException(
							"In order to assign a production plan to a resource, it must have only one occurrence in the database!");
				}

				// The returned string decides the outcome: "direct", "ancestor" or "descendant"
				// each throw, while any other value, including null, lets creation proceed.
				String prodPlanExists = productionPlanUtil.checkProductionPlanExistsInHeirarchy(context,
						resourceOXID.getPhysicalid(), httpRequest);
				WebAppLog.log("ProductionPlanCreateService : productionPlanExists = " + prodPlanExists);
				if ("direct".equals(prodPlanExists)) {
					throw new DELWebAssetMgmtException("This resource already has a production plan!");
				} else if ("ancestor".equals(prodPlanExists)) {
					throw new DELWebAssetMgmtException(
							"One of this resource's ancestors already has a production plan associated to it, so this resource cannot be associated to the production plan!");
				} else if ("descendant".equals(prodPlanExists)) {
					throw new DELWebAssetMgmtException(
							"One of this resource's descendants already has a production plan associated to it, so this resource cannot be associated to the production plan!");
				}

			}

			/*
			 * Create the production plan
			 */
			String productionPlanPhysicalID = ProductionPlanUtil.createProductionPlan(context, httpRequest,
					productionPlanName, productionPlanDescription, productionPlanTimeZone);

			// Looked up now so its attributes can be read for the response after the commit.
			INavBusObject productionPlan = irpcUtil.getNavBusObjectFromPhysicalID(productionPlanPhysicalID);

			/*
			 * Associate the ProductionPlan to the Resource
			 */
			Map associateResult = null;
			// Association only happens when a validated resource exists; resourceNavBusObject
			// stays null when no resource was given.
			if (resourceNavBusObject != null) {

				associateResult = productionPlanUtil.associateProductionPlanToResource(httpRequest, context,
						productionPlanPhysicalID,
						IRPCLiteUtil.getPhysicalidFromNavBus(resourceNavBusObject), false,
						minimumAttrs);

				// A result without the SuccessfullyAssociated key throws here, so the commit below
				// is skipped.
				if (!associateResult.containsKey("SuccessfullyAssociated")) {
					throw new DELWebAssetMgmtException(
							"Could not associate production plan to organizational resource");
				}
			}

			// Commit is reached only after creation and any requested association have both
			// succeeded.
			context.commit();

			/*
			 * Get the details of the object to give back
			 */
			JsonLiteUtil jtiu = new JsonLiteUtil(context);
			Map prodPlanToReturn = jtiu.getHashMapFromNavBusObj(productionPlan, "false", httpRequest);
			HashMap returnMap = new HashMap();
			String physID = (String) prodPlanToReturn.get(physicalIDKey);

			// When the resource is non-null, associateResult was set and already checked above, so
			// this condition holds whenever an association was requested.
			if (resourceNavBusObject != null
					&& associateResult.containsKey("SuccessfullyAssociated")) {
				Map resourceToReturn = jtiu.getHashMapFromNavBusObj(resourceNavBusObject, "[\"physicalid\"]",
						httpRequest);

				prodPlanToReturn.put("AssociatedResource", resourceToReturn);
			}
			// Data has the shape {physicalid: plan attributes}, where the plan map carries an
			// AssociatedResource entry only when a resource was attached.
			returnMap.put(physID, prodPlanToReturn);

			resultMap.put("Data", returnMap);

			return Response
					.ok(endResponse(JSONUtils.compileJsonObjectFromMap(resultMap).toString(), argumentMap)).build();

		} catch (Exception e) {
			// Any failure after startResponse ends here, and the client gets a 200 response whose
			// body carries the ERROR text.
			WebAppLog.logStackTrace(e);

			endResponse(e.toString(), argumentMap);

			resultMap.put("ERROR", e.toString());
			return Response.ok(errorResponse(argumentMap, resultMap, e)).build();
		}

	}

	/**
	 * doGetJSON
	 *
	 * GET entry point: returns the unassociated production plans
	 **/
	@GET
	@Produces("application/json")
	public Response doGetJSON(@Context jakarta.servlet.http.HttpServletRequest request) {

		Map<Object, Object> argumentMap;
		try {
			argumentMap = InitArguments(request);

		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}

		argumentMap.put(webServiceKey, "get");

		// The "get" tag routes this request to doGetWork.
		return authenticationCheck(argumentMap);
	}

	/**
	 * Lists every production plan that has no associated resource, using APP_NAME as the
	 * application location.
	 */
	public Response doGetWork(Map<Object, Object> argumentMap)
			throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {

		HttpServletRequest httpRequest = null;
		httpRequest = (HttpServletRequest) argumentMap.get("Request");

		// The check comes after the cast; a missing key gives a null request there, and this throw
		// happens before that null request is used.
		if (!argumentMap.containsKey("Request")) {
			throw new DELWebAssetMgmtException(
					"CreateFromResourceService::doAuthenticationWork Request not included in arguments");
		}

		matrix.db.Context context = (matrix.db.Context) getParameter(httpRequest, "ContextKey");
		String appLocation = getStringParameter(httpRequest, "APP_NAME");
		// Add tenant details
		startResponse(argumentMap);
		Map<String, Object> resultMap = new HashMap<>();

		try {
			resultMap = ContextUtil.getJsonWithAuth(context, httpRequest, resultMap);

			/*
			 * Get all the unassociated production plans in the database
			 */
			Map[] prodPlans = ProductionPlanUtil.getAllUnassociatedProductionPlans(context, httpRequest, appLocation);

			resultMap.put("Data", prodPlans);

			return Response
					.ok(endResponse(JSONUtils.compileJsonObjectFromMap(resultMap).toString(), argumentMap)).build();

		} catch (Exception e) {
			WebAppLog.logStackTrace(e);

			endResponse(argumentMap);

			resultMap.put("ERROR", e.toString());
			return Response.ok(errorResponse(argumentMap, resultMap, e)).build();
		}

	}

	/**
	 * doUpdateJSON
	 *
	 * PATCH entry point: updates production plan attributes
	 **/
	@PATCH
	@Produces("application/json")
	public Response doUpdateJSON(@Context jakarta.servlet.http.HttpServletRequest request) {

		Map<Object, Object> argumentMap;
		try {
			argumentMap = InitArguments(request);
		} catch (Exception x) {
			WebAppLog.logStackTrace(x);
			return Response.ok(x.getMessage()).build();
		}
		// The "update" tag routes this request to doUpdateWork.
		argumentMap.put(webServiceKey, "update");

		return authenticationCheck(argumentMap);

	}

	/**
	 * Resolves the target object or connection from the request identifiers, applies the attribute
	 * changes and returns what changed.
	 */
	public Response doUpdateWork(Map<Object, Object> argumentMap)
			throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {

		HttpServletRequest request = (HttpServletRequest) argumentMap.get("Request");

		String oid = getStringParameter(request, OIDKey);
		String oxid = getStringParameter(request, OXIDKey);
		String physicalid = getStringParameter(request, physicalIDKey);
		String plmExternalID = getStringParameter(request, PLM_ExternalIDKey);

		// A non-empty targetObject takes precedence over the separate oxid, physicalid and
		// PLM_ExternalID parameters when the Oxid is resolved below.
		JsonObject targetObject = JSONUtils.getJsonObjectFromString(getStringParameter(request, targetObjectKey));

		String attributes = getStringParameter(request, attributesKey);

		// The attributes parameter is required; this throw is outside the try block, so it
		// propagates to the caller instead of becoming an error response.
		if (attributes == null) {
			throw new DELWebInfrastructureException("attributes are not defined");
		}

		JsonArray attributeArray = JSONUtils.getJsonArrayFromString(attributes);

		matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");

		// Add tenant details
		startResponse(argumentMap);

		Map<String, Object> resultMap = new HashMap<>();

		try {
			resultMap = ContextUtil.getJsonWithAuth(context, request, resultMap);

			/*
			 * if no physicalid was given but an OID was, use the part of the OID after
			 * the last '.' as the physicalid
			 */
			if ((physicalid == null || physicalid.isEmpty()) && (oid != null) && (!(oid.isEmpty()))) {
				// Example: oid "a.b.c" gives physicalid "c"; an oid without a dot yields
				// lastIndexOf -1, so the whole oid is used.
				physicalid = oid.substring((oid.lastIndexOf(".") + 1));

				/*
				 * we don't need to use physicalid from the argument, or attempt to convert to
				 * physicalid from OID if
				 * we have an Oxid
				 */
			}

			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, request);

			/*
			 * Get the oxid
			 */
			Oxid targetOxid = null;
			// The targetObject parameter wins whenever it is present and not empty.
			if (targetObject != null && !targetObject.isEmpty()) {
				targetOxid = irpcUtil.getOxidFromArguments(targetObject);
			} else {
				targetOxid = irpcUtil.getOxidFromArguments(oxid, physicalid, plmExternalID);
			}

			if (targetOxid == null) {
				throw new DELWebInfrastructureException("Unable to find oxid!");
			}

			/*
			 * Take the oxid to find either the organizational resource itself or the
			 * connection if we're doing capacity
			 */
			INavBus targetNav = null;
			// An exception from the object lookup is swallowed so that the connection lookup can
			// be tried instead.
			try {
				targetNav = irpcUtil.getNavBusObjectFromOXID(targetOxid);
			} catch (Exception x) {
				// the object lookup may throw; fall back to the connection lookup below
			}

			if (targetNav == null) {
				targetNav = irpcUtil.getNavBusConnectionFromOXID(targetOxid);
			}

			/*
			 * if that object wasn't a connection, we can try the OID (passed as an
			 * argument, NOT the OID from to generate an oxid, but the OID passed as an
			 * argument!) to get one!
			 */
			INavBusConnection navConnection = null;
			// When the target is not itself a connection, the oid's second-to-last dot-separated
			// part is used as the connection physicalid; for example, "x.conn.obj" gives "conn".
			if (targetNav instanceof INavBusConnection) {
				navConnection = (INavBusConnection) targetNav;
			} else {
				if (oid != null && !oid.isEmpty() && oid.contains(".")) {
					String[] arrayOfOIDParts = oid.split("\\.");
					navConnection = irpcUtil
							.getNavBusConnectionFromPhysicalID(arrayOfOIDParts[(arrayOfOIDParts.length - 2)]);
				}
			}

			INavBusObject navObject = null;
			if (targetNav instanceof INavBusObject) {
				navObject = (INavBusObject) targetNav;
			} else {
				// A target that is not an object is treated as an instance, and its reference
				// child object is resolved; if both lookups above returned null, getOxid fails and
				// the request ends in the error response.
				IOxIdentifiable capacityTargetObjectInstance = (IOxIdentifiable) targetNav;

				Oxid refChildOxid = irpcUtil.getRefChildOxidForInst(capacityTargetObjectInstance.getOxid());

				navObject = irpcUtil.getNavBusObjectFromOXID(refChildOxid);

			}

			// navObject is passed as the reference object, so time-zone and "__Ref_" updates land
			// on it.
			Map updatedAttributes = updateProductionPlanAttributes(attributeArray, targetNav, navObject, navConnection,
					context, request);

			/*
			 * finally commit the transaction once all the updates are complete
			 */
			context.commit();

			/*
			 * Create the data key to map the changed attributes
			 */
			Map dataMap = new HashMap<>();
			// The changes are returned under lowercase "data", unlike the "Data" key used by
			// create and get.
			dataMap.put("ChangedAttributes", updatedAttributes);
			resultMap.put("data", dataMap);

			return Response
					.ok(endResponse(JSONUtils.compileJsonObjectFromMap(resultMap).toString(), argumentMap)).build();

		} catch (Exception e) {
			WebAppLog.logStackTrace(e);

			endResponse(e.toString(), argumentMap);

			resultMap.put("ERROR", e.toString());
			return Response.ok(errorResponse(argumentMap, resultMap, e)).build();
		}
	}

	/**
	 * @param capacityCalendarAttributeArray attribute updates requested
	 * @param productionPlan                 object to update
	 * @param refObject                      reference object
	 * @param connection
	 * @param context
	 * @param request
	 * @return the changed attributes
	 * @throws DELWebInfrastructureException
	 * @throws MatrixException
	 */
	private Map<String, Object> updateProductionPlanAttributes(JsonArray capacityCalendarAttributeArray,
			INavBus productionPlan, INavBusObject refObject, INavBusConnection connection,
			matrix.db.Context context, HttpServletRequest request)
			throws DELWebInfrastructureException, MatrixException {

		// Splits requested changes between the target (updatesRequested) and its reference
		// (refUpdatesRequested); the time zone is applied immediately to the reference object.
		Map updatesRequested = new HashMap();
		Map refUpdatesRequested = new HashMap();
		String timeZoneString = null;
		if (capacityCalendarAttributeArray != null) {
			for (int x = 0; x < capacityCalendarAttributeArray.size(); x++) {
				JsonObject singleObj = capacityCalendarAttributeArray.getJsonObject(x);

				// the time zone is set on the reference object
				if (singleObj.containsKey(timeZoneKey)) {
					// A time-zone change requires the reference object and throws if it is
					// missing.
					if (refObject == null) {
						throw new DELWebInfrastructureException(
								"Serial Number can only be updated on an reference! ");
					}

					// With several time-zone entries, each is applied in turn, and the last one is
					// the value reported back.
					timeZoneString = singleObj.getString(timeZoneKey);

					ProductionPlanUtil.setTimeZone(context, refObject, timeZoneString);
				} else {

					for (String key : singleObj.keySet()) {

						// getString requires a JSON string value; numbers or booleans cause a
						// ClassCastException that ends in the caller's error response.
						String attribValue = singleObj.getString(key);

						if (key.contains("__Ref_")) {
							// Example: "__Ref_V_Name" with value "X" becomes V_Name=X in the
							// reference updates.
							refUpdatesRequested.put(key.substring("__Ref_".length()), attribValue);
						} else {
							updatesRequested.put(key, attribValue);
						}
					}
				}
			}
		}
		// Called even when both maps are empty, so the result always comes from
		// genericUpdateINavBus on the target.
		Map updatedAttributes = updateBasicAttributes(context, request, productionPlan,
				updatesRequested, refObject, refUpdatesRequested);

		// The time zone is added only when a time-zone entry was present, because it bypasses the
		// generic update.
		if (timeZoneString != null) {
			updatedAttributes.put(timeZoneKey, timeZoneString);
		}

		return updatedAttributes;
	}

	/**
	 * @param context
	 * @param request
	 * @param object              object to update
	 * @param updatesRequested    attribute updates for the object
	 * @param refObject           reference object
	 * @param refUpdatesRequested attribute updates for the reference object
	 * @return the changed attributes, reference ones prefixed with "__Ref_"
	 * @throws DELWebInfrastructureException
	 */
	private Map<String, Object> updateBasicAttributes(matrix.db.Context context, HttpServletRequest request,
			INavBus object, Map updatesRequested, INavBusObject refObject, Map refUpdatesRequested)
			throws DELWebInfrastructureException {
		// Updates the target first, then the reference if needed, and merges both results into one
		// map.
		Map<String, Object> updateResults;
		Map refUpdateResults;
		INavBusObjectUtil navUtil = new INavBusObjectUtil(context, request);
		try {
			// Any failure is logged and rethrown as DELWebInfrastructureException, which skips the
			// reference update.
			updateResults = navUtil.genericUpdateINavBus(object, updatesRequested);
		} catch (Exception x) {
			WebAppLog.logStackTrace(x);
			throw new DELWebInfrastructureException(x);
		}

		// Reference changes with no reference object are refused rather than silently dropped.
		if (!refUpdatesRequested.isEmpty()) {
			/*
			 * if we have updates to refObject but it doesn't exist, something went wrong!
			 */
			if (refObject == null) {
				throw new DELWebInfrastructureException("Could not find reference to update reference attribtues");
			}

			try {
				refUpdateResults = navUtil.genericUpdateINavBus(refObject, refUpdatesRequested);
			} catch (Exception x) {
				WebAppLog.logStackTrace(x);
				throw new DELWebInfrastructureException(x);
			}

			// The prefix is added back so reference results stay separate from same-named target
			// attributes; for example, V_Name from the reference is returned as "__Ref_V_Name".
			for (String key : (Set<String>) refUpdateResults.keySet()) {
				Object value = refUpdateResults.get(key);
				updateResults.put("__Ref_" + key, value);
			}

		}

		return updateResults;
	}
}
