/*
 * Serves the REST path /v0/resource/parameter, creating, reading, deleting and updating resource
 * parameters that hang under resource parameter lists. Each HTTP handler builds an argument map
 * with InitArguments, tags it under WebServiceType with "post", "get", "delete" or "patch", and
 * hands it to the inherited authenticationCheck. The doAuthenticationWork override routes a map by
 * that tag to the matching do*Work method. Each work method reads request parameters, resolves
 * objects through IRPCLiteUtil, and delegates to ResourceParameterUtil. The write paths commit the
 * context. Every path puts its payload under "Data" next to the fields seeded by
 * ContextUtil.getJsonWithAuth, and failures caught inside the try are turned into an errorResponse
 * with HTTP 200.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceParameterUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.platform.restServices.PATCH;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Path("/v0/resource/parameter")
public class ResourceParameters extends DELWebInfrastructureBaseRestService {

	/**
	 * Request parameter name read only by doDeleteWork; its raw string is passed unchanged to
	 * deleteAndProcessParameters.
	 */
	public static final String MinimumAttributesKey = "Minimum";
	/**
	 * Key in the argument map, not a request parameter; it carries the operation tag that each
	 * JSON handler sets and doAuthenticationWork reads.
	 */
	public static final String webServiceKey = "WebServiceType";
	
	/**
	 * Names a JSON array of parameter objects for bulk creation; when it is present and non-empty,
	 * doCreateWork ignores the single-parameter fields.
	 */
	public static final String genericQueryListKey = "QueryList";
	
	/**
	 * These four request parameters identify a parameter list either as a JSON object, an OXID
	 * string, a physical id or a query list; only doGetWork reads the query list form.
	 */
	public static final String resourceParameterListKey = "resourceParameterList";
	public static final String resourceParameterListOXIDKey = "resourceParameterListOXID";
	public static final String resourceParameterListPhysicalIDKey = "resourceParameterListphysicalid";
	public static final String resourceParameterListQueryListKey = "resourceParameterListQueryList";
	
	/**
	 * These identify one resource parameter; doDeleteWork also accepts the query list form, while
	 * doPatchWork takes only the object, OXID and physical id forms.
	 */
	public static final String resourceParameterKey = "resourceParameter";
	public static final String resourceParameterOXIDKey = "resourceParameterOXID";
	public static final String resourceParameterPhysicalIDKey = "resourceParameterPhysicalid";
	public static final String resourceParameterQueryListKey = "resourceParameterQueryList";
	
	// resource parameter create specific key names
	public static final String inputOutputKey = "inputOutput";
	/**
	 * The extension value decides the kind of parameter created: integer, string, or magnitude for
	 * any other non-empty value.
	 */
	public static final String resourceParameterExtensionKey = "resourceParameterExtension";
	public static final String unitsKey = "units";
	/**
	 * The min/max values and limits are used only for magnitude parameters; the values are parsed
	 * to Double and the limits are kept as strings.
	 */
	public static final String minValueKey = "minValue";
	public static final String minLimitKey = "minLimit";
	public static final String maxValueKey = "maxValue";
	public static final String maxLimitKey = "maxLimit";
	
	/**
	 * V_Values is a JSON array whose elements must be integers or strings, matching the extension
	 * kind.
	 */
	public static final String vValuesKey = "V_Values";
	public static final String vNameKey = "V_Name";
	public static final String vDescriptionKey = "V_description";
	
	/**
	 * extensions is a JSON object stored with the parameter on create and applied on patch;
	 * extensionsToRemove is a JSON array of names read only by patch.
	 */
	public static final String extensionObjectKey = "extensions";
	public static final String extensionsToRemoveKey = "extensionsToRemove";
	
	// resource parameter update specific key names
	public static final String attributesKey = "attributes";
	
	/**
	 * The tag is compared with the literal on the left, so a missing tag (null) matches no branch
	 * and ends in the exception below instead of a NullPointerException.
	 */
	@Override
	public Response doAuthenticationWork(Map<Object, Object> map) throws DELWebInfrastructureException, IOException {
		String webService = (String) map.get(ResourceParameters.webServiceKey);
		
		if ("get".equals(webService)) return doGetWork(map);
		else if ("post".equals(webService)) return doCreateWork(map);
		else if ("delete".equals(webService)) return doDeleteWork(map);
		else if ("patch".equals(webService)) return doPatchWork(map);
		
		// Reached for a null or unknown tag; this is a checked exception thrown to the caller, not
		// an errorResponse.
		throw new DELWebInfrastructureException("Invalid web service key for ResourceParameters");
	}

	// resource parameter creation
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response doCreateJSON(@Context HttpServletRequest request) {
		Map map = null;

		try {
			// If argument setup fails, the bare exception message is returned as a 200 body,
			// without the JSON result wrapper used by the work methods.
			map = InitArguments(request);

		} catch (Exception exception) {
			WebAppLog.logStackTrace(exception);
			return Response.ok(exception.getMessage()).build();
		}

		// The tag must be set before authenticationCheck so doAuthenticationWork can route the map
		// to doCreateWork.
		map.put(ResourceParameters.webServiceKey, "post");

		return authenticationCheck(map);
	}	
	
	/**
	 * Creates one parameter from flat request fields, or several from QueryList, under one
	 * parameter list. Entries are sorted into magnitude, integer and string buckets. Each
	 * non-empty bucket is created with a single utility call, the context is committed, and the
	 * attributes of the new parameters are read back keyed by physical id.
	 */
	public Response doCreateWork(Map<Object, Object> map) throws DELWebInfrastructureException, DELWebInfrastructureException, IOException {
		HttpServletRequest request = (HttpServletRequest) map.get("Request");
		String appName = DELWebInfrastructureBaseRestService.getStringParameter(request,
				"APP_NAME");
		
		// resource parameter list parameters
		JsonObject resourceParameterlist = JSONUtils.getJsonObjectFromString(
				DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.resourceParameterListKey));
		String resourceParameterListPhysicalid = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.resourceParameterListPhysicalIDKey);
		String resourceParameterListOXID = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.resourceParameterListOXIDKey);
		JsonArray genericQueryList = JSONUtils.getJsonArrayFromString(
				DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.genericQueryListKey));
		
		// possible resource parameter parmaeters
		String V_Name = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.vNameKey);
		String V_description = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.vDescriptionKey);
		String inputOutput = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.inputOutputKey);
		String resourceParameterExtension = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.resourceParameterExtensionKey);
		String units = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.unitsKey);
		String minValueString = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.minValueKey);
		// A missing or empty value becomes null, and "2.5" becomes 2.5. Text that is not a number
		// makes Double.valueOf throw NumberFormatException here, before the try block, so that
		// error is not turned into an errorResponse.
		Double minValue = minValueString != null && !minValueString.isEmpty() ? Double.valueOf(minValueString) : null;
		String minLimit = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.minLimitKey);
		String maxValueString = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.maxValueKey);
		Double maxValue = maxValueString != null && !maxValueString.isEmpty() ? Double.valueOf(maxValueString) : null;
		String maxLimit = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.maxLimitKey);
		JsonArray V_Values = JSONUtils.getJsonArrayFromString(
				DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.vValuesKey));
		JsonObject extensions = JSONUtils.getJsonObjectFromString(
				DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.extensionObjectKey));
		
		// The database context travels as a request parameter and is shared by every utility built
		// below; all reads, writes and the commit go through it.
		matrix.db.Context _context = (matrix.db.Context) DELWebInfrastructureBaseRestService.getParameter(request,
				"ContextKey");
		
		// startResponse runs before the try, so both the success and error paths call endResponse
		// to pair with it.
		startResponse(map);
		Map result = new HashMap();
		
		try {
			// Seeds the result with authentication fields; "Data" or "ERROR" is added to this same
			// map later.
			result = ContextUtil.getJsonWithAuth(_context, request, result);
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(_context, request);
			
			// At least one list identifier is required; unlike doGetWork, a query list is not
			// accepted for the parent list here.
			if ((resourceParameterlist == null || resourceParameterlist.isEmpty()) && (resourceParameterListPhysicalid == null || resourceParameterListPhysicalid.isEmpty()) && (resourceParameterListOXID == null || resourceParameterListOXID.isEmpty())) {
				throw new DELWebInfrastructureException("ResourceParameters::doCreateWork: One of the following are required for a resource parameter list: Object, OXID, or physicalid!");
			}
			
			// get and validate resource parameter list
			Oxid parameterListOxid = irpcUtil.getOxidFromArguments(resourceParameterlist);
			if (parameterListOxid == null) {
				parameterListOxid = irpcUtil.getOxidFromArguments(resourceParameterListOXID, resourceParameterListPhysicalid, null);
			}
			// Every created parameter, of any kind, is attached under this single list object.
			INavBusObject parameterListObject = irpcUtil.getNavBusObjectFromOXID(parameterListOxid);
			
			List<Map<String, Object>> magnitudeParameters = new ArrayList<>();
			List<Map<String,Object>> integerParameters = new ArrayList<>();
			List<Map<String,Object>> stringParameters = new ArrayList<>();
			
			// Single mode reads the flat request fields. Bulk mode walks QueryList. Both only fill
			// the buckets, so no object is created until every entry has been validated.
			if (genericQueryList == null || genericQueryList.isEmpty()) {
				// validate resource parameter creation

				// get and validate extension
				if (ResourceParameterUtil.isTypeInteger(resourceParameterExtension)) {
					Map<String,Object> params = new HashMap<>();
					params.put(ResourceParameters.inputOutputKey, inputOutput);
					params.put(ResourceParameters.vNameKey, V_Name);
					params.put(ResourceParameters.vDescriptionKey, V_description);
					params.put(ResourceParameters.extensionObjectKey, extensions);
					
					List<Integer> intList = new ArrayList<>();
					// getInt casts each element to a JSON number, so a non-numeric entry throws
					// ClassCastException and the request ends in errorResponse.
					for (int i = 0; i < V_Values.size(); i++) {
						intList.add(V_Values.getInt(i));
					}
					params.put(ResourceParameters.vValuesKey, intList);
					
					integerParameters.add(params);
				} else if (ResourceParameterUtil.isTypeString(resourceParameterExtension)) {
					Map<String, Object> params = new HashMap<>();
					params.put(ResourceParameters.inputOutputKey, inputOutput);
					params.put(ResourceParameters.vNameKey, V_Name);
					params.put(ResourceParameters.vDescriptionKey, V_description);
					params.put(ResourceParameters.extensionObjectKey, extensions);
					
					List<String> stringList = new ArrayList<>();
					for (int i = 0; i < V_Values.size(); i++) {
						stringList.add(V_Values.getString(i));
					}
					params.put(ResourceParameters.vValuesKey, stringList);
					
					stringParameters.add(params);
				} else if (resourceParameterExtension == null || resourceParameterExtension.isEmpty()) {
					throw new DELWebInfrastructureException("ResourceParameters::doCreateWork: An extension is needed to create a resource parameter!");
				} else { // magnitude
					Map<String, Object> params = new HashMap<>();
					params.put(ResourceParameters.vNameKey, V_Name);
					params.put(ResourceParameters.vDescriptionKey, V_description);
					params.put(ResourceParameters.inputOutputKey, inputOutput);
					params.put(ResourceParameters.resourceParameterExtensionKey, resourceParameterExtension);
					params.put(ResourceParameters.unitsKey, units);
					params.put(ResourceParameters.minValueKey, minValue);
					params.put(ResourceParameters.minLimitKey, minLimit);
					params.put(ResourceParameters.maxValueKey, maxValue);
					params.put(ResourceParameters.maxLimitKey, maxLimit);
					params.put(ResourceParameters.extensionObjectKey, extensions);
					magnitudeParameters.add(params);
				}
				
			} else {
				// validate resource parameter creation(s) from query list
				
				for (int i = 0; i < genericQueryList.size(); i++) {
					JsonObject parameterToCreate = genericQueryList.getJsonObject(i);
					Map<String, Object> params = new HashMap<>();
					// With jakarta.json, getString throws NullPointerException when the key is
					// absent, so inputOutput is required in every entry, while V_Name and
					// V_description are optional.
					params.put(ResourceParameters.inputOutputKey, parameterToCreate.getString(ResourceParameters.inputOutputKey));
					if (parameterToCreate.containsKey(ResourceParameters.vNameKey)) {
						params.put(vNameKey, parameterToCreate.getString(vNameKey));
					}
					if (parameterToCreate.containsKey(ResourceParameters.vDescriptionKey)) {
						params.put(vDescriptionKey, parameterToCreate.getString(vDescriptionKey));
					}
					if (parameterToCreate.containsKey(ResourceParameters.extensionObjectKey)) {
						// The extensions value of each entry is a JsonObject, as in single mode.
						params.put(ResourceParameters.extensionObjectKey, parameterToCreate.getJsonObject(ResourceParameters.extensionObjectKey));
					}
					
					// An absent extension key makes getString throw, which leads to errorResponse;
					// an empty string reaches the explicit error below.
					if (ResourceParameterUtil.isTypeInteger(parameterToCreate.getString(ResourceParameters.resourceParameterExtensionKey))) {
						JsonArray JSONIntValues = parameterToCreate.getJsonArray(ResourceParameters.vValuesKey);
						List<Integer> intList = new ArrayList<>();
						for (int j = 0; j < JSONIntValues.size(); j++) {
							intList.add(JSONIntValues.getInt(j));
						}
						params.put(ResourceParameters.vValuesKey, intList);
						integerParameters.add(params);
					} else if (ResourceParameterUtil.isTypeString(parameterToCreate.getString(ResourceParameters.resourceParameterExtensionKey))) {					
						JsonArray JSONStringValues = parameterToCreate.getJsonArray(ResourceParameters.vValuesKey);
						List<String> stringList = new ArrayList<>();
						for (int j = 0; j < JSONStringValues.size(); j++) {
							stringList.add(JSONStringValues.getString(j));
						}
						params.put(ResourceParameters.vValuesKey, stringList);
						stringParameters.add(params);
					} else if (parameterToCreate.getString(ResourceParameters.resourceParameterExtensionKey) == null || parameterToCreate.getString(ResourceParameters.resourceParameterExtensionKey).isEmpty()) {
						throw new DELWebInfrastructureException("ResourceParameters::doCreateWork: An extension is needed to create a resource parameter in the QueryList!");
					} else { // magnitude
						params.put(ResourceParameters.resourceParameterExtensionKey, parameterToCreate.getString(ResourceParameters.resourceParameterExtensionKey));
						// units, minLimit and maxLimit are read with getString and must be
						// present. minValue and maxValue are optional and are converted to double,
						// so an entry of {"minValue":1} yields 1.0.
						params.put(ResourceParameters.unitsKey, parameterToCreate.getString(ResourceParameters.unitsKey));
						if (parameterToCreate.containsKey(ResourceParameters.minValueKey)) {
							params.put(ResourceParameters.minValueKey, parameterToCreate.getJsonNumber(ResourceParameters.minValueKey).doubleValue());
						}
						params.put(ResourceParameters.minLimitKey, parameterToCreate.getString(ResourceParameters.minLimitKey));
						if (parameterToCreate.containsKey(ResourceParameters.maxValueKey)) {
							params.put(ResourceParameters.maxValueKey, parameterToCreate.getJsonNumber(ResourceParameters.maxValueKey).doubleValue());
						}
						params.put(ResourceParameters.maxLimitKey, parameterToCreate.getString(ResourceParameters.maxLimitKey));
						magnitudeParameters.add(params);
					}
				}
			}
			
			ResourceParameterUtil resourceParamUtil = new ResourceParameterUtil(_context, request, appName);
			
			// create resource parameter(s)
			List<INavBusObject> magParams = new ArrayList<>();
			// A bucket is created only when it is non-empty; otherwise its result stays an empty
			// list and the read-back below skips it.
			if (magnitudeParameters != null && !magnitudeParameters.isEmpty()) {
				magParams = resourceParamUtil.createResourceRangeParameter(parameterListObject, magnitudeParameters);
			}
			List<INavBusObject> intParams = new ArrayList<>();
			if (integerParameters != null && !integerParameters.isEmpty()) {
				intParams = resourceParamUtil.createResourceIntegerParameter(parameterListObject, integerParameters);
			}
			List<INavBusObject> stringParams = new ArrayList<>();
			if (stringParameters != null && !stringParameters.isEmpty()) {
				stringParams = resourceParamUtil.createResourceStringParameter(parameterListObject, stringParameters);
			}
			
			// The commit runs only after all three creation calls succeed. If any of them throws,
			// this line is skipped and the catch closes the context instead.
			_context.commit();
			
			// The kinds are merged into one flat map keyed by physical id, so the response does
			// not group new parameters by kind.
			Map<String, Object> resourceParameterDataMap = new HashMap<>();
			
			if (!magParams.isEmpty()) {
				// The second argument names the kind of the bulk attribute read, matching the
				// bucket it came from.
				Map magmap = resourceParamUtil.getResourceParameterAttributeMap_bulk(magParams, "Magnitude");
				resourceParameterDataMap = convertToPhysicalidAndAddToObject(magmap, resourceParameterDataMap);
			}
			if (!intParams.isEmpty()) {
				Map intmap = resourceParamUtil.getResourceParameterAttributeMap_bulk(intParams, "Integer");
				resourceParameterDataMap = convertToPhysicalidAndAddToObject(intmap, resourceParameterDataMap);
			}
			if (!stringParams.isEmpty()) {
				Map stringmap = resourceParamUtil.getResourceParameterAttributeMap_bulk(stringParams, "String");
				resourceParameterDataMap = convertToPhysicalidAndAddToObject(stringmap, resourceParameterDataMap);
			}
			
			result.put("Data", resourceParameterDataMap);
			
			String response = JSONUtils.compileJsonObjectFromMap(result).toString();
			return Response.ok(endResponse(response, map)).build();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			endResponse(e.toString(), map);
			result.put("ERROR", e.toString());
			ContextUtil.closeContext(_context);
			return Response.ok(errorResponse(map, result, e)).build();
		}
		
	}
	
	/**
	 * Rekeys each nav object's attribute map by its physical id and writes it into dataObject in
	 * place; the same map is returned. An id already present in dataObject is overwritten.
	 */
	private Map<String,Object> convertToPhysicalidAndAddToObject(Map<INavBus, Map<String,Object>> navMap, Map<String, Object> dataObject) {
		for (INavBus nav : navMap.keySet()) {
			dataObject.put(IRPCLiteUtil.getPhysicalidFromNavBus(nav), navMap.get(nav));
		}
		return dataObject;
	}

	// resource parameter retrieval
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response doGetJSON(@Context HttpServletRequest request) {
		Map map = null;

		try {
			map = InitArguments(request);

		} catch (Exception exception) {
			WebAppLog.logStackTrace(exception);
			return Response.ok(exception.getMessage()).build();
		}

		map.put(ResourceParameters.webServiceKey, "get");
		
		return authenticationCheck(map);
	}

	/**
	 * Returns the parameters of one or more parameter lists, nested as list physical id, then
	 * parameter physical id, then that parameter's attributes.
	 */
	public Response doGetWork(Map<Object, Object> map) throws DELWebInfrastructureException, IOException {
		// This check runs before startResponse and outside the try, so a missing request reaches
		// the caller as a checked exception.
		if (!map.containsKey("Request")) {
			throw new DELWebInfrastructureException("ResourceParameters::doAuthenticationWork Request not included in arguments");
		}

		HttpServletRequest request = (HttpServletRequest) map.get("Request");
		String appName = DELWebInfrastructureBaseRestService.getStringParameter(request,
				"APP_NAME");
		JsonObject resourceParameterlist = JSONUtils.getJsonObjectFromString(
				DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.resourceParameterListKey));
		String resourceParameterListPhysicalid = DELWebInfrastructureBaseRestService.getStringParameter(request, resourceParameterListPhysicalIDKey);
		String resourceParameterListOXID = DELWebInfrastructureBaseRestService.getStringParameter(request, resourceParameterListOXIDKey);
		String resourceParameterListQueryList = DELWebInfrastructureBaseRestService.getStringParameter(request, resourceParameterListQueryListKey);
		
		matrix.db.Context _context = (matrix.db.Context) DELWebInfrastructureBaseRestService.getParameter(request,
				"ContextKey");

		startResponse(map);
		Map result = new HashMap();
		
		try {
			result = ContextUtil.getJsonWithAuth(_context, request, result);
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(_context, request);
			
			// Any one of the object, physical id, OXID or query list forms is enough; the query
			// list form lets one call cover many lists.
			if ((resourceParameterlist == null || resourceParameterlist.isEmpty()) && (resourceParameterListPhysicalid == null || resourceParameterListPhysicalid.isEmpty()) && (resourceParameterListOXID == null || resourceParameterListOXID.isEmpty()) && (resourceParameterListQueryList == null || resourceParameterListQueryList.isEmpty())) {
				throw new DELWebInfrastructureException("ResourceParameters::doGetWork: One of the following are required for a resource parameter list: QueryList, OXID, or physicalid!");
			}
			
			// The JSON object form wins; the string forms, including the query list, are used only
			// when it resolves to nothing.
			List<Oxid> resourceParameterListOxids = irpcUtil.getOxidListFromArguments(resourceParameterlist);
			if (resourceParameterListOxids == null || resourceParameterListOxids.isEmpty()) {
				resourceParameterListOxids = irpcUtil.getOxidListFromArguments(resourceParameterListOXID, resourceParameterListPhysicalid, null, resourceParameterListQueryList);
			}
			
			List<INavBusObject> resourceParameterListObjects = new ArrayList<>();
			
			for (Oxid resourceParameterOxid : resourceParameterListOxids) {
				resourceParameterListObjects.add(irpcUtil.getNavBusObjectFromOXID(resourceParameterOxid));
			}
			
			ResourceParameterUtil resourceParamUtil = new ResourceParameterUtil(_context, request, appName);
			// Maps each list object to its child parameter objects; later lookups reuse these same
			// object instances as keys.
			Map<INavBusObject, List<INavBusObject>> RParamsMap = resourceParamUtil.getParametersForParameterList(resourceParameterListObjects);
			
			List<INavBusObject> allResourceParameters = new ArrayList<>();
			for (INavBusObject parameterList : RParamsMap.keySet()) {
				// Flattening the children lets the attributes of every parameter, across all
				// lists, be fetched in one bulk call.
				allResourceParameters.addAll((Collection<? extends INavBusObject>) RParamsMap.get(parameterList));
			}
			
			Map<INavBusObject, Map<String, Object>> bulkMap = (Map) resourceParamUtil.getResourceParameterAttributeMap_bulk(allResourceParameters);
			
			Map<String, Object> resourceParametermap = new HashMap<>();
			// For example, two lists with three parameters in total give two top-level keys whose
			// inner maps hold three entries between them, each filled from the shared bulk map.
			for (INavBusObject parameterList : RParamsMap.keySet()) {
				Map<String,Object> resourceParamListObject = new HashMap<>();
				for (INavBusObject resourceParam : RParamsMap.get(parameterList)) {
					resourceParamListObject.put(IRPCLiteUtil.getPhysicalidFromNavBus(resourceParam), bulkMap.get(resourceParam));
				}
				resourceParametermap.put(IRPCLiteUtil.getPhysicalidFromNavBus(parameterList), resourceParamListObject);
			}
			
			// This path only reads, so the context is closed without a commit.
			ContextUtil.closeContext(_context);
			result.put("Data", resourceParametermap);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(result).toString(), map)).build();
		} catch (Exception e) {
			// This overload of endResponse is given no body text, and the error body is built from
			// the same result map.
			endResponse(map);
			WebAppLog.logStackTrace(e);
			return Response.ok(errorResponse(map, result, e)).build();
		}

	}
	
	// resource parameter deletion
	@DELETE
	@Produces(MediaType.APPLICATION_JSON)
	public Response doDeleteJSON(@Context HttpServletRequest request) {
		Map map = null;

		try {
			map = InitArguments(request);

		} catch (Exception exception) {
			WebAppLog.logStackTrace(exception);
			return Response.ok(exception.getMessage()).build();
		}

		map.put(ResourceParameters.webServiceKey, "delete");
		
		return authenticationCheck(map);
	}

	/**
	 * Deletes the parameters named by object, OXID, physical id or query list, reports entries the
	 * lookup returns as already gone, and commits.
	 */
	public Response doDeleteWork(Map<Object, Object> map) throws DELWebInfrastructureException, DELWebInfrastructureException, IOException {
		if (!map.containsKey("Request")) {
			throw new DELWebInfrastructureException("ResourceParameters::doAuthenticationWork Request not included in arguments");
		}

		HttpServletRequest request = (HttpServletRequest) map.get("Request");
		String appName = DELWebInfrastructureBaseRestService.getStringParameter(request,
				"APP_NAME");
		// The Minimum flag is passed as a raw string to the deletion helper, which decides how
		// much of each deleted parameter to report.
		String Minimum = DELWebInfrastructureBaseRestService.getStringParameter(request, MinimumAttributesKey);
		JsonObject resourceParameter = JSONUtils.getJsonObjectFromString(
				DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.resourceParameterKey));
		String resourceParameterPhysicalid = DELWebInfrastructureBaseRestService.getStringParameter(request, resourceParameterPhysicalIDKey);
		String resourceParameterOXID = DELWebInfrastructureBaseRestService.getStringParameter(request, resourceParameterOXIDKey);
		String resourceParameterQueryList = DELWebInfrastructureBaseRestService.getStringParameter(request, resourceParameterQueryListKey);
		
		matrix.db.Context _context = (matrix.db.Context) DELWebInfrastructureBaseRestService.getParameter(request,
				"ContextKey");

		startResponse(map);
		Map result = new HashMap();
		
		try {
			result = ContextUtil.getJsonWithAuth(_context, request, result);
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(_context, request);
			
			if ((resourceParameter == null || resourceParameter.isEmpty()) && (resourceParameterPhysicalid == null || resourceParameterPhysicalid.isEmpty()) && (resourceParameterOXID == null || resourceParameterOXID.isEmpty()) && (resourceParameterQueryList == null || resourceParameterQueryList.isEmpty())) {
				throw new DELWebInfrastructureException("ResourceParameters::doGetWork: One of the following are required for a resource parameter list: QueryList, OXID, or physicalid!");
			}
			
			// The pair's key holds Oxids that can be deleted; its value holds maps for entries
			// that are reported below under "AlreadyDeleted".
			Pair<List<Oxid>,List<Map>> resourceParameterListOxids = irpcUtil.getOxidListPairFromArguments(
					resourceParameter);
			// The fallback lookup runs only when the object form gives neither deletable Oxids nor
			// already-gone entries.
			if (resourceParameterListOxids == null || ((resourceParameterListOxids.getKey().isEmpty() && resourceParameterListOxids.getValue().isEmpty()))) {
				resourceParameterListOxids = irpcUtil.getOxidListPairFromArguments(resourceParameterOXID, resourceParameterPhysicalid, null, resourceParameterQueryList);
			}
			
			List<INavBusObject> resourceParameterObjects = new ArrayList<>();
			
			for (Oxid resourceParameterOxid : resourceParameterListOxids.getKey()) {
				resourceParameterObjects.add(irpcUtil.getNavBusObjectFromOXID(resourceParameterOxid));
			}
			
			ResourceParameterUtil resourceParamUtil = new ResourceParameterUtil(_context, request, appName);
			
			// The map returned by the deletion helper becomes the "Data" payload and also receives
			// the "AlreadyDeleted" entries.
			Map resourceParameterMap = resourceParamUtil.deleteAndProcessParameters(resourceParameterObjects, Minimum);
			
			if (resourceParameterListOxids.getValue() != null && !resourceParameterListOxids.getValue().isEmpty()) {
				List<Map> tO = resourceParameterListOxids.getValue();
				// The list is copied into a Map array before it is stored under "AlreadyDeleted".
				Map[] trashed = tO.toArray(new Map[tO.size()]);
				resourceParameterMap.put("AlreadyDeleted", trashed);
			}
			
			// The commit follows the deletion and its reporting, so a failure in either step skips
			// it and leads to errorResponse.
			_context.commit();
			
			result.put("Data", resourceParameterMap);
			ContextUtil.closeContext(_context);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(result).toString(), map)).build();
		} catch (Exception e) {
			endResponse(map);
			WebAppLog.logStackTrace(e);
			return Response.ok(errorResponse(map, result, e)).build();
		}
	}
	
	// resource parameter update
	@PATCH
	@Produces(MediaType.APPLICATION_JSON)
	public Response doPatchJSON(@Context HttpServletRequest request) {
		Map map = null;

		try {
			map = InitArguments(request);

		} catch (Exception exception) {
			WebAppLog.logStackTrace(exception);
			return Response.ok(exception.getMessage()).build();
		}

		map.put(ResourceParameters.webServiceKey, "patch");
		
		return authenticationCheck(map);
	}
	
	/**
	 * Updates one resource parameter's attributes and extensions, commits, and returns the map of
	 * changed attributes as "Data".
	 */
	public Response doPatchWork(Map<Object, Object> map) throws DELWebInfrastructureException, DELWebInfrastructureException, IOException {
		if (!map.containsKey("Request")) {
			throw new DELWebInfrastructureException("ResourceParameters::doAuthenticationWork Request not included in arguments");
		}

		HttpServletRequest request = (HttpServletRequest) map.get("Request");
		String appName = DELWebInfrastructureBaseRestService.getStringParameter(request,
				"APP_NAME");
		JsonObject resourceParameter = JSONUtils.getJsonObjectFromString(
				DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.resourceParameterKey));
		String resourceParameterPhysicalid = DELWebInfrastructureBaseRestService.getStringParameter(request, resourceParameterPhysicalIDKey);
		String resourceParameterOXID = DELWebInfrastructureBaseRestService.getStringParameter(request, resourceParameterOXIDKey);
		JsonObject extensions = JSONUtils.getJsonObjectFromString(
				DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.extensionObjectKey));
		
		// The names to remove are read from a JSON array. A non-string element makes getString
		// throw ClassCastException, and that happens outside the try.
		List<String> extensionsToRemove = new ArrayList<>();
		String extensionsToRemoveString = DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.extensionsToRemoveKey);
		JsonArray extensionArray = JSONUtils.getJsonArrayFromString(extensionsToRemoveString);
		if (extensionArray != null) {
			for (int i = 0; i < extensionArray.size(); i++) {
				extensionsToRemove.add(extensionArray.getString(i));
			}
		}
		
		JsonObject attributes = JSONUtils.getJsonObjectFromString(DELWebInfrastructureBaseRestService.getStringParameter(request, ResourceParameters.attributesKey));
		
		// This check runs before startResponse and outside the try, so a request with no changes
		// fails as a checked exception. Any non-empty extensionsToRemove string, even "[]", or an
		// empty attributes object {} passes it.
		if (attributes == null && (extensionsToRemoveString == null || extensionsToRemoveString.isEmpty()) && extensions == null) {
			throw new DELWebInfrastructureException("Nothing to update");
		}
		
		matrix.db.Context _context = (matrix.db.Context) DELWebInfrastructureBaseRestService.getParameter(request,
				"ContextKey");

		startResponse(map);
		Map result = new HashMap();
		
		try {
			result = ContextUtil.getJsonWithAuth(_context, request, result);
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(_context, request);
			
			// Patch works on exactly one parameter, so the query list form is not offered.
			if ((resourceParameter == null || resourceParameter.isEmpty()) && (resourceParameterPhysicalid == null || resourceParameterPhysicalid.isEmpty()) && (resourceParameterOXID == null || resourceParameterOXID.isEmpty())) {
				throw new DELWebInfrastructureException("ResourceParameters::doPatchWork: One of the following are required for a resource parameter list: OXID, or physicalid!");
			}
			
			Oxid resourceParameterOxid = irpcUtil.getOxidFromArguments(resourceParameter);
			if (resourceParameterOxid == null) {
				resourceParameterOxid = irpcUtil.getOxidFromArguments(resourceParameterOXID, resourceParameterPhysicalid, null);
			}
			
			// A null Oxid after both lookups is reported as a missing parameter rather than passed
			// on to the object lookup.
			if (resourceParameterOxid == null) {
				throw new DELWebInfrastructureException("ResourceParameters::doPatchWork: Resource Parameter does not exist!");
			}
			
			INavBusObject resourceParameterObject = irpcUtil.getNavBusObjectFromOXID(resourceParameterOxid);
			
			ResourceParameterUtil resourceParamUtil = new ResourceParameterUtil(_context, request, appName);
			
			// attributes or extensions may still be null here, since the earlier check requires
			// only one of the three inputs; the utility receives them as they are.
			Map<String, Object> changedAttributes = resourceParamUtil.updateParameterAttributes(resourceParameterObject, attributes, extensions, extensionsToRemove);
			
			_context.commit();
			
			Map resourceParameterMap = new HashMap<String, Object>();
			resourceParameterMap.put("ChangedAttributes", changedAttributes);
			
			// The changed-attributes map itself becomes "Data".
			result.put("Data", changedAttributes);
			ContextUtil.closeContext(_context);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(result).toString(), map)).build();
		} catch (Exception e) {
			endResponse(map);
			WebAppLog.logStackTrace(e);
			return Response.ok(errorResponse(map, result, e)).build();
		}
	}
}
