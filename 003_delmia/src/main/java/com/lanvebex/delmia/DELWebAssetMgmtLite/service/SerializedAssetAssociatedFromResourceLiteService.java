package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This service is used to retrieve serialized assets associated to a resource.
 * This is used when we need list of assets that are installed on a resource. 
 *
 */
@Path("/v0/resource/associatedSerializedResource")
public class SerializedAssetAssociatedFromResourceLiteService extends DELWebAssetMgmtBaseRestService {

	/**
	 * Set to "get" by doGetJSON; any other value makes doAuthenticationWork throw.
	 */
	public static final String webServiceKey = "WebServiceType";

	/** The request parameter key for the PLM_ExternalID. */
	public static final String RESOURCE_PLMExternalIDKey = "PLM_ExternalID";
	/** The request parameter key for the Physical Id. */
	public static final String RESOURCE_physicalidKey = "physicalid";
	/** The request parameter key for the OXID. */
	public static final String RESOURCE_OXIDKey = "OXID";
	/** The request parameter key for the resource. */
	public static final String RESOURCE_ObjectKey = "resource";

	/**
	 * Passed to getHashMapFromNavBusObj for every asset to select the attribute set it returns.
	 */
	public static final String MinimumAttributesKey = "Minimum";

	@Override
	public Response doAuthenticationWork(Map<Object, Object> args) throws DELWebInfrastructureException, IOException {

		String webServiceType = (String) args.get(webServiceKey);

		// Only the get service is supported
		if ("get".equals(webServiceType)) {
			return doGetWork(args);
		}
		else {
			throw new DELWebAssetMgmtException("Invalid web service key for SerializedAssetAssociatedFromResourceLiteService");
		}
	}
	
	/**
	 * This is the get service. It returns the serialized assets associated to the
	 * given resources.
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
	 * The Get Work service. As basic input / output checking has already been
	 * performed, we do not need to check for this. 
	 * 
	 * The resource can be given either as a resource object, or by OXID,
	 * physical id or PLM_ExternalID. Without any of these an exception is thrown.
	 * 		Note if the resource is not a valid Resource Reference or Resource Extension, an exception will be thrown
	 *
	 * @param args The map of input arguments
	 * @return the response in the form of JSON
	 * @exception DELWebAssetMgmtException        all other exceptions
	 * @exception DELWebInfrastructureException   if the request is missing
	 * @exception IOException IOException
	 */
	public Response doGetWork(Map<Object, Object> args) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		if (!args.containsKey("Request")) {
			throw new DELWebInfrastructureException("SerializedAssetGetAssociatedFromResourceLiteService::doAuthenticationWork Request not included in arguments");
		}
		final HttpServletRequest request = (HttpServletRequest) args.get("Request");
		String externalId = getStringParameter(request, RESOURCE_PLMExternalIDKey);
		String physicalId = getStringParameter(request, RESOURCE_physicalidKey);
		String strOXID =  getStringParameter(request, RESOURCE_OXIDKey);

		JsonObject resourceObj = JSONUtils.getJsonObjectFromString(getStringParameter(request, RESOURCE_ObjectKey));
		String minimumAttributes = getStringParameter(request, MinimumAttributesKey);
		// Need to authenticate
		matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
		startResponse(args);
		Map<String, Object> jsonMap = new HashMap<>();
		try {
			jsonMap = ContextUtil.getJsonWithAuth(context, request, jsonMap);
			IRPCLiteUtil utilLite = new IRPCLiteUtil(context, request);
			List<Oxid> listOxid = null;
			// The resource object takes precedence; OXID, physical id and PLM_ExternalID are used
			// only when it is absent or empty.
			if (resourceObj != null  && !resourceObj.isEmpty()) {
				listOxid = utilLite.getOxidListFromArguments(resourceObj);
			}
			else if ((strOXID != null && !strOXID.isEmpty()) || (physicalId != null && !physicalId.isEmpty()) ||
					(externalId != null && !externalId.isEmpty()) ) {
				listOxid  = utilLite.getOxidListFromArguments(strOXID, physicalId, externalId, null);
			}
			
			// Missing input and input that resolves to no object both end the request here.
			if (listOxid == null || listOxid.isEmpty()) {
				throw new DELWebAssetMgmtException("SerializedAssetGetAssociatedFromResourceLiteService :: Need a valid resource!");
				// No need to check for validity of type as this will happen in the loop.
			}
			
			SerializedAssetLiteUtil serializedAssetUtil = new SerializedAssetLiteUtil(context, request);
			Map<String,Object[]> mapSAselociated = new HashMap<String,Object[]>();

			// Every resolved OXID must be a VPMReference with a Resource extension; a single
			// object that is not one rejects the whole request, with no partial result.
			for (Oxid resourceOxid : listOxid) {
				if (!utilLite.entityIsKindOf(resourceOxid, "PRODUCTCFG/VPMReference", "DELRmiResourceModel/Resource")) {
					// Not a resource: reject the request
					throw new DELWebAssetMgmtException("SerializedAssetGetAssociatedFromResourceLiteService::doAuthenticationWork: WE must be given a resource with a resource extension of some sort!");
				}
				List<INavBusObject> listAllResourceSerializedAssetBos = serializedAssetUtil.getAllSAssetForResource(resourceOxid);
				List<HashMap<String,Object>> listAssetJObj = new ArrayList<HashMap<String,Object>>();
				JsonLiteUtil jsonutil = new JsonLiteUtil(context);
				// The same conversion options are applied to every asset of this resource.
				Map<String, Object> customArg = new HashMap<String, Object>();
				customArg.put("addListOfInterfaces", true);
				for(INavBusObject serializedAssetBOs: listAllResourceSerializedAssetBos) {
					listAssetJObj.add(jsonutil.getHashMapFromNavBusObj(serializedAssetBOs, minimumAttributes, request, customArg));
				}
				// Data maps each resource OXID string to an array of asset maps; a resource
				// without assets gets an empty array.
				mapSAselociated.put(resourceOxid.toString(), listAssetJObj.toArray());
			}
			jsonMap.put("Data", mapSAselociated);
			// Closed once all data has been read; the response is built from jsonMap alone.
			ContextUtil.closeContext(context);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), args)).build();

		} catch (Exception ex) {
			// Errors, including a missing or non-resource input, are returned with HTTP 200 in the
			// error body.
			return Response.ok(errorResponse(args, jsonMap, ex)).build();
		}
	}

}
