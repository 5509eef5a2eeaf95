package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceFlowUtil;
import com.lanvebex.platform.model.Oxid;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GET only. Returns every node on flow paths between two resources in either direction, together
 * with the paths themselves.
 */
@Path("/v0/resourceFlow/getAllNodesBetween")

/**
 * @Desc: Lite Service for /v0/resourceFlow/getAllNodesBetween GET
 * 
 */
public class ResourceFlowGetAllNodesLiteService extends DELWebAssetMgmtBaseRestService {

	public static final String resource1Key = "resource1";
	public static final String resource2Key = "resource2";
	public static final String MinimumAttributesKey = "Minimum";
	public static final String pathDataReturnKey = "pathData";
	public static final String webServiceKey = "WebServiceType"; // key to get webservicetype for the service
	public static final String resourceKey = "resource";

	@Override
	public Response doAuthenticationWork(Map<Object, Object> jsonObject)
			throws DELWebInfrastructureException, IOException {
		String theWebServiceType = (String) jsonObject.get(webServiceKey);

		// Any value other than "get" throws.
		if ("get".equals(theWebServiceType)) {
			return doGetWork(jsonObject);

		} else {
			throw new DELWebAssetMgmtException("Invalid web service key for ResourceFlowGetAllNodesLiteService");
		}
	}

	/**
	 * doGetJSON
	 *
	 * GET entry point: returns all nodes on the flow paths between two resources
	 **/
	@GET
	@Produces("application/json")
	public Response doGetJSON(@Context jakarta.servlet.http.HttpServletRequest request) {
		Map<Object, Object> argumentMap;
		try {
			argumentMap = InitArguments(request);
		} catch (Exception x) {
			WebAppLog.logStackTrace(x);
			return Response.ok(x.getMessage()).build();
		}
		argumentMap.put(webServiceKey, "get");

		return authenticationCheck(argumentMap);
	}

	/**
	 * @param argumentMap service arguments
	 * @return the nodes between the resources and the flow paths
	 * @throws DELWebAssetMgmtException
	 * @throws DELWebInfrastructureException
	 * @throws IOException
	 */
	public Response doGetWork(Map<Object, Object> argumentMap)
			throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
		HttpServletRequest httpRequest = null;
		httpRequest = (HttpServletRequest) argumentMap.get("Request");

		// resource1 and resource2 are JSON objects, and each resolves to a list of oxids.
		JsonObject resource1 = JSONUtils
				.getJsonObjectFromString(getStringParameter(httpRequest, resource1Key));
		JsonObject resource2 = JSONUtils
				.getJsonObjectFromString(getStringParameter(httpRequest, resource2Key));
		/*
		 * if true, this is a minimum service, and the user should only get minimum data
		 * back
		 */
		String minimumAttrs = getStringParameter(httpRequest, MinimumAttributesKey);

		matrix.db.Context context = (matrix.db.Context) DELWebAssetMgmtBaseRestService.getParameter(httpRequest,
				"ContextKey");
		// Add tenant details
		startResponse(argumentMap);
		Map<String, Object> resultMap = new HashMap<>();

		try {
			resultMap = ContextUtil.getJsonWithAuth(context, httpRequest, resultMap);

			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, httpRequest);
			List<Oxid> resource1OxidList = irpcUtil.getOxidListFromArguments(resource1);
			List<Oxid> resource2OxidList = irpcUtil.getOxidListFromArguments(resource2);

			WebAppLog.log("resource1OxidList = " + resource1OxidList.toString());
			WebAppLog.log("resource2OxidList = " + resource2OxidList.toString());

			/*
			 * Sanity check the resource1 oxid and resource2 oxid.
			 */
			if (resource1OxidList == null || resource1OxidList.isEmpty() || resource2OxidList == null
					|| resource2OxidList.isEmpty()) {
				throw new DELWebAssetMgmtException("Can't find Oxid for a given resource.");

			}

			// One side may be a list, giving one-to-many. Many-to-many is rejected.
			if (resource1OxidList.size() > 1 && resource2OxidList.size() > 1) {
				throw new DELWebAssetMgmtException(
						"Either resource1 or resource 2 can be query lists for getAllNodesBetween, not both.");
			}

			/*
			 * Ok, now do the actual work to build the flow paths
			 */
			ResourceFlowUtil rfUtil = new ResourceFlowUtil(context, httpRequest);

			/* we just look for flows between, in both directions! */
			List<Oxid[]> flowPaths = rfUtil.getFlowPaths(resource1OxidList, resource2OxidList);
			// Both directions are merged into one list. pathData holds the resource1-to-resource2
			// paths first, then the reverse ones.
			List<Oxid[]> otherDirectionPaths = rfUtil.getFlowPaths(resource2OxidList, resource1OxidList);
			flowPaths.addAll(otherDirectionPaths);

			/*
			 * now that we have the paths, we can convert it to a list of nodes, not
			 * necessarily in the flow direction!
			 */
			List<Oxid> nodesToQuery = new ArrayList<Oxid>();

			// Nodes are de-duplicated in the order first seen. Because contains is linear, the
			// cost grows quadratically with the node count.
			for (Oxid[] flowPath : flowPaths) {
				for (Oxid nodeOfPath : flowPath) {
					if (!nodesToQuery.contains(nodeOfPath)) {
						nodesToQuery.add(nodeOfPath);
					}
				}
			}

			/*
			 * Using the list of result nodes, we should generate a JSON object with all the
			 * needed attributes
			 */
			Map jsonResultOfNodesWithAttributes = rfUtil.generateResourceFlowMappingForNodesInList(nodesToQuery,
					minimumAttrs);

			/*
			 * Once we have this JSON object, it should combine with the details from the
			 * path stage to illustrate transitions between all these nodes
			 */
			resultMap.put(pathDataReturnKey, flowPaths.toArray());

			resultMap.put("Data", jsonResultOfNodesWithAttributes);

			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(resultMap).toString(), argumentMap))
					.build();

		} catch (Exception e) {
			WebAppLog.logStackTrace(e);

			endResponse(e.toString(), argumentMap);

			resultMap.put("ERROR", e.toString());
			// In this method the context is closed only on the error path.
			ContextUtil.closeContext(context);
			return Response.ok(errorResponse(argumentMap, resultMap, e)).build();
		}
	}

}
