package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.SchedulingReadinessUtil;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.ValidationInterface;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.platform.model.Oxid;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class SchedulingReadinessValidationLiteService. This class provides REST
 * services for the validations that are applied to Resources.
 */
@Path("/v0/validation/schedulingReadiness")
public class SchedulingReadinessValidationLiteService extends DELWebAssetMgmtBaseRestService {

	/**
	 * Request parameter names: resource and workPlan hold JSON objects, QueryList a JSON array of
	 * objects that use the same two keys.
	 */
	public static final String resourceKey = "resource";
	public static final String workPlanKey = "workPlan";
	public static final String queryListKey = "QueryList";
	public static final String webServiceKey = "WebServiceType";
	public static final String forceRestartBoolKey = "forceRestart";

	@Override
	public Response doAuthenticationWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException {

		// Set by doCreateJSON, doGetJSON or doPutJSON just before authenticationCheck; any other
		// value, including null, ends in an exception.
		String webServiceType = (String) args.get(webServiceKey);

		// Dispatch to the work method matching the web service type
		if ("create".equals(webServiceType)) {
			return doCreateWork(args);
		}
		else if ("put".equals(webServiceType)) {
			return doPutWork(args);
		} else if ("get".equals(webServiceType)) {
			return doGetWork(args);
		} else {
			// Reached only when the service type was not set by one of the three JSON entry
			// points.
			throw new DELWebAssetMgmtException("Invalid web service key for SchedulingReadinessValidationLiteService");
		}
	}

	/**
	 * This is the create service of the validations service. It starts the
	 * validation for the given resource.
	 *
	 * @param request the HttpServletRequest
	 * @return the response of the service
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response doCreateJSON(@Context final HttpServletRequest request) {
		Map<Object, Object> args;

		try {
			// If argument set-up fails, the exception message is returned with HTTP 200, not an
			// error status.
			args = InitArguments(request);
		} catch (Exception ex) {
			WebAppLog.logStackTrace(ex);
			return Response.ok(ex.getMessage()).build();
		}

		// Must be set before authenticationCheck so that doAuthenticationWork routes the call to
		// doCreateWork.
		args.put(webServiceKey, "create");
		return this.authenticationCheck(args);
	}

	/**
	 * The Create Work service. This method starts the validation. As basic input /
	 * output checking has already been performed, we do not need to check for
	 * this.
	 *
	 * @param args The map of input arguments
	 * @return the response in the form of JSON
	 * @exception DELWebAssetMgmtException        all other exceptions
	 * @exception DELWebInfrastructureException   if the request is missing
	 * @exception IOException IOException
	 */
	public Response doCreateWork(Map<Object, Object> args) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		// Create call will include resource information, forceRestart,
		// ContextKey
		if (!args.containsKey("Request")) {
			// All parameters are read from the request, so the work cannot proceed without it.
			throw new DELWebInfrastructureException("ExecutionValidationStartService::doAuthenticationWork Request not included in arguments");
		}

		final HttpServletRequest request = (HttpServletRequest) args.get("Request");
		// When true, the create call asks startValidation to restart the validation; GET and PUT
		// do not read this flag.
		boolean forceRestart = evaluateBoolean(getStringParameter(request, forceRestartBoolKey));
		matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
		// startResponse is matched by endResponse on both the success and the failure path.
		startResponse(args);
		Map<String, Object> jsonMap = new HashMap<>();

		try {
			// Auth information is put into the map first, so the Data entry and any error response
			// are added to it.
			jsonMap = ContextUtil.getJsonWithAuth(context, request, jsonMap);
			ValidationInterface validationUtil = generateValidationUtil(request, context);
			JsonObject jsonArgs = validationUtil.startValidation(forceRestart);
			jsonMap.put("Data", jsonArgs);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), args)).build();

		} catch (Exception ex) {
			endResponse(args);
			WebAppLog.logStackTrace(ex);
			// Failures are reported in the body with HTTP 200, so clients must inspect the payload
			// rather than the status.
			return Response.ok(errorResponse(args, jsonMap, ex)).build();
		}
	}

	/**
	 * This is the Get service of the validations service. This will allow users to
	 * get information,
	 *
	 * @param request the HttpServletRequest
	 * @return the response of the service
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response doGetJSON(@Context final HttpServletRequest request) {
		Map<Object, Object> args;

		try {
			args = InitArguments(request);
		} catch (Exception ex) {
			WebAppLog.logStackTrace(ex);
			return Response.ok(ex.getMessage()).build();
		}

		args.put(webServiceKey, "get");
		return this.authenticationCheck(args);
	}

	/**
	 * THis is the work to be acted upon for the validations service.
	 *
	 * @param args The map of input arguments
	 * @return the response in the form of JSON
	 * @exception DELWebAssetMgmtException        all other exceptions
	 * @exception DELWebInfrastructureException   if the request is missing
	 * @exception IOException IOException
	 */
	public Response doGetWork(Map<Object, Object> args) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		// Get call will include resource information, workPlan,
		// ContextKey, QueryList
		if (!args.containsKey("Request")) {
			throw new DELWebInfrastructureException("SchedulingReadinessValidationLiteService::doAuthenticationWork Request not included in arguments");
		}

		final HttpServletRequest request = (HttpServletRequest) args.get("Request");
		// Unlike create, the status call does not read forceRestart; it may query many resources
		// at once through QueryList.
		matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
		startResponse(args);
		Map<String, Object> jsonMap = new HashMap<>();
		try {
			jsonMap = ContextUtil.getJsonWithAuth(context, request, jsonMap);
			JsonObject jsonArgs = checkStatusForValidations(request, context);
			jsonMap.put("Data", jsonArgs);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), args)).build();
		} catch (Exception ex) {
			endResponse(args);
			WebAppLog.logStackTrace(ex);
			return Response.ok(errorResponse(args, jsonMap, ex)).build();
		}
	}

	/**
	 * This is the Put service of the validations service. It stops the validation
	 * for the given resource.
	 *
	 * @param request the HttpServletRequest
	 * @return the response of the service
	 */
	@PUT
	@Produces(MediaType.APPLICATION_JSON)
	public Response doPutJSON(@Context final HttpServletRequest request) {

		Map<Object, Object> args;

		try {
			args = InitArguments(request);
		} catch (Exception ex) {
			WebAppLog.logStackTrace(ex);
			return Response.ok(ex.getMessage()).build();
		}

		args.put(webServiceKey, "put");
		return this.authenticationCheck(args);
	}

	/**
	 * This is the Put work of the validations service. It stops the validation.
	 *
	 * @param args The map of input arguments
	 * @return the response in the form of JSON
	 * @exception DELWebAssetMgmtException        all other exceptions
	 * @exception DELWebInfrastructureException   if the request is missing
	 * @exception IOException IOException
	 */
	public Response doPutWork(Map<Object, Object> args) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {

		// Put call will include resource information, workPlan,
		// ContextKey
		if (!args.containsKey("Request")) {
			throw new DELWebInfrastructureException("SchedulingReadinessValidationLiteService::doAuthenticationWork Request not included in arguments");
		}

		final HttpServletRequest request = (HttpServletRequest) args.get("Request");
		matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
		startResponse(args);
		Map<String, Object> jsonMap = new HashMap<>();
		try {
			jsonMap = ContextUtil.getJsonWithAuth(context, request, jsonMap);
			ValidationInterface validationUtil = generateValidationUtil(request, context);
			// Stopping uses the same resource and workPlan lookup as create, so the parameters
			// must name the same pair that was started.
			JsonObject jsonArgs = validationUtil.stopValidation(context);
			jsonMap.put("Data", jsonArgs);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), args)).build();
		} catch (Exception ex) {
			endResponse(args);
			WebAppLog.logStackTrace(ex);
			return Response.ok(errorResponse(args, jsonMap, ex)).build();
		}

	}

	/**
	 * Creates the validation util for the service. May be overridden by extended
	 * services.
	 *
	 * @param request the HTTPServletRequest
	 * @param context the matrix.db.Context object
	 * @return ValidationInterface the validation util for the service.
	 * @throws DELWebInfrastructureException the dEL web infrastructure exception
	 * @throws DELWebAssetMgmtException      the dEL web asset mgmt exception
	 */
	protected ValidationInterface generateValidationUtil(final HttpServletRequest request, matrix.db.Context context)
			throws DELWebInfrastructureException, DELWebAssetMgmtException {
		IRPCLiteUtil utilLite = new IRPCLiteUtil(context, request);
		String resourceAsString = getStringParameter(request, resourceKey);
		JsonObject resource = JSONUtils.getJsonObjectFromString(resourceAsString);
		// Here both resource and workPlan are passed to getOxidFromArguments unconditionally,
		// whereas the status path treats the workPlan as optional.
		Oxid resourceId = utilLite.getOxidFromArguments(resource);
		String workPlanAsString = getStringParameter(request, workPlanKey);
		JsonObject workPlan = JSONUtils.getJsonObjectFromString(workPlanAsString);

		Oxid workPlanOxid = utilLite.getOxidFromArguments(workPlan);
		String app_name = getStringParameter(request, "APP_NAME");
		ValidationInterface vUtil = new SchedulingReadinessUtil(request, app_name, resourceId, workPlanOxid);

		return vUtil;
	}

	/**
	 * Checks the status for each of the resources and their validations. QueryList
	 * is a Json Array of objects. Each object must have a resource key and may have
	 * a workPlan key. These are JsonObjects that should conform to the IRPCLite
	 * util standard. Results for the same resource are merged.
	 *
	 * If queryList empty, check for resource instead.
	 *
	 * @param request the HttpServletRequest
	 * @param context the matrix.db.Context object
	 * @return the Jsonobject response from util's response.
	 * @throws DELWebAssetMgmtException         DELWebAssetMgmtException
	 * @throws DELWebInfrastructureException DELWebInfrastructureException
	 */
	protected JsonObject checkStatusForValidations(final HttpServletRequest request, matrix.db.Context context)
			throws DELWebAssetMgmtException, DELWebInfrastructureException {
		IRPCLiteUtil utilLite = new IRPCLiteUtil(context, request);

		String resourceAsString = getStringParameter(request, resourceKey);
		JsonObject resource = JSONUtils.getJsonObjectFromString(resourceAsString);

		String workPlanAsString = getStringParameter(request, workPlanKey);
		JsonObject workPlan = JSONUtils.getJsonObjectFromString(workPlanAsString);

		String qListAsString = getStringParameter(request, queryListKey);
		JsonArray qList = JSONUtils.getJsonArrayFromString(qListAsString);
		String app_name = getStringParameter(request, "APP_NAME");

		HashMap<String, JsonObject> jsonResponses = new HashMap<>();
		JsonObject jsonResponse;

		// A non-empty QueryList takes precedence; the top-level resource and workPlan are used
		// only when QueryList is missing or empty.
		if (qList == null || qList.isEmpty()) {
			if (resource == null || resource.isEmpty()) {
				throw new DELWebAssetMgmtException("Resource IDs are needed to run the validation!");
			}
			// Results are keyed by the resource OXID string, so the compiled response has one
			// entry per resource.
			Oxid resourceId = utilLite.getOxidFromArguments(resource);

			jsonResponse = getValidationUtil(request, resource, workPlan, app_name, utilLite).checkStatus();
			jsonResponses.put(resourceId.toString(), jsonResponse);
		} else {
			// Each entry must be an object with a resource key, and its resource must be
			// non-empty, or the whole request fails; workPlan is optional per entry.
			for (int count = 0; qList != null && count < qList.size(); count++) {
				JsonObject subQuery = qList.getJsonObject(count);
				if (!subQuery.containsKey(resourceKey)) {
					throw new DELWebAssetMgmtException("Resource IDs are needed to run the validation!");
				}

				JsonObject resourceTemp = subQuery.getJsonObject(resourceKey);
				JsonObject workPlanTemp = null;

				if (subQuery.containsKey(workPlanKey)) {
					workPlanTemp = subQuery.getJsonObject(workPlanKey);
				}

				if (resourceTemp == null || resourceTemp.isEmpty()) {
					throw new DELWebAssetMgmtException("Resource IDs are needed to run the validation!");
				}
				Oxid resourceOxid = utilLite.getOxidFromArguments(resourceTemp);
				jsonResponse = getValidationUtil(request, resourceTemp, workPlanTemp, app_name, utilLite).checkStatus();
				// Several entries for the same resource share one key, e.g. one resource queried
				// with two work plans: the fields of the later response are added to the object
				// stored first, so the result holds one merged object per resource.
				if (jsonResponses.containsKey(resourceOxid.toString())) {
					// Merge json
					JsonObject tempJson = jsonResponses.get(resourceOxid.toString());

					for (Map.Entry<String, JsonValue> entry : jsonResponse.entrySet()) {
						tempJson = JSONUtils.addToJsonObject(tempJson, entry.getKey(), entry.getValue());
					}

					jsonResponses.put(resourceOxid.toString(), tempJson);
				} else {
					jsonResponses.put(resourceOxid.toString(), jsonResponse);
				}
			}
		}
		// Compile JsonObject from HashMap
		JsonObject compiledResponse = JSONUtils.compileJsonObjectFromMap(jsonResponses);

		return compiledResponse;
	}

	/**
	 * Returns the validation util for this service.
	 *
	 * @param request the HttpServletRequest
	 * @param resource   the resource object
	 * @param workPlan   the workplan object
	 * @param app_name   the application name
	 * @param utilLite the IRPCLiteUtil object to use
	 * @return ValidationInterface the created Validation Util for this object
	 * @throws DELWebAssetMgmtException      the dEL web asset mgmt exception
	 * @throws DELWebInfrastructureException the dEL web infrastructure exception
	 */
	private ValidationInterface getValidationUtil(final HttpServletRequest request, JsonObject resource, JsonObject workPlan, String app_name,
			IRPCLiteUtil utilLite) throws DELWebAssetMgmtException, DELWebInfrastructureException {
		Oxid resourceOxid = utilLite.getOxidFromArguments(resource);
		// The work plan is optional: when it is null or empty, SchedulingReadinessUtil gets a null
		// work plan OXID.
		Oxid workPlanOxid = null;
		if (workPlan != null && !workPlan.isEmpty()) {
			workPlanOxid = utilLite.getOxidFromArguments(workPlan);
		}

		return new SchedulingReadinessUtil(request, app_name, resourceOxid, workPlanOxid);
	}

}
