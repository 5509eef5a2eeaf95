/*
 * Returns application option values as JSON for both GET and POST. The caller lists keys in
 * option_key and may pick the properties file through webapp, which defaults to DELWebAssetMgmt,
 * or through APP_NAME. The work method looks each key up through an AppOptionUtil and adds the
 * values it finds under AppOptions to the map from ContextUtil.getJsonWithAuth.
 */
package com.lanvebex.delmia.DELWebNetwork.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.AppOptionUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.HashMap;
import java.util.Map;

@Path("/getAppOptions")
public class GetAppOptionsService extends DELWebInfrastructureBaseRestService {

	/**
	 * Name of the request parameter that can carry a ready AppOptionUtil; when one is supplied, no
	 * properties file is loaded.
	 */
	public static final String appOptionUtil = "AppOptionUtil";

	public final static String randomKey = "random";

	public final static String option_keyKey = "option_key";

	@GET
	@Produces({ MediaType.APPLICATION_JSON })
	public Response doGetJSON(@Context HttpServletRequest _request) {
		Map arguments;
		try {
			// Initialize arguments
			arguments = InitArguments(_request);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			// If argument setup fails, the error is logged and answered with HTTP 200, the
			// exception message as body, skipping authenticationCheck.
			return Response.ok(e.getMessage()).build();
		}

		return authenticationCheck(arguments);
	}

	@POST
	@Produces({ MediaType.APPLICATION_JSON })
	public Response doPostJSON(@Context HttpServletRequest _request) {
		// POST reuses the GET handler, so both verbs read the same parameters and respond alike.
		return doGetJSON(_request);
	}

	public Response doAuthenticationWork(final Map<Object, Object> arguments) throws DELWebAssetMgmtException {
		try {
			matrix.db.Context context = (matrix.db.Context) arguments
					.get("ContextKey");
			HttpServletRequest _request = (HttpServletRequest) arguments.get("Request");

			Map localReturnMap = ContextUtil.getJsonWithAuth(context, _request);
			String token = null;
			String userID = null;

			String loadKeys = getStringParameter(_request, option_keyKey);
			AppOptionUtil appOptionUtil = (AppOptionUtil) getParameter(_request, GetAppOptionsService.appOptionUtil);
			String appName = getStringParameter(_request, "APP_NAME");
			String webapp = "DELWebAssetMgmt";

			Object webappQuery = getParameter(_request, "webapp");
			if (null != webappQuery) {
				webapp = webappQuery.toString();
			}

			if (appOptionUtil == null) {
				// Because webapp starts as DELWebAssetMgmt, APP_NAME is used only when the webapp
				// parameter is present but empty.
				if (null != webapp && !webapp.isEmpty()) {
					appOptionUtil = new AppOptionUtil(propertiesFileName(webapp));
				} else {
					appOptionUtil = new AppOptionUtil(propertiesFileName(appName));
				}

			}

			Map viewOptionsMap = new HashMap();

			// Keys are separated by ';'; only non-empty values are returned
			if (null != loadKeys && loadKeys.length() > 0) {
				// For example, option_key "a;b" with a=x and b empty yields AppOptions {a: x}; a
				// repeated key just overwrites its own entry.
				String[] loadKeyArr = loadKeys.split(";");
				for (int i = 0; i < loadKeyArr.length; i++) {
					String loadKey = loadKeyArr[i];
					String value = appOptionUtil.getAppProperty(loadKey);
					if (value != null && !"".equals(value)) {
						viewOptionsMap.put(loadKey, value);
					}
				}

			}

			localReturnMap.put("AppOptions", viewOptionsMap);

			// The map, now holding AppOptions next to the getJsonWithAuth fields, is serialised
			// and passed through endResponse.
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(localReturnMap).toString(), arguments))
					.build();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			endResponse(arguments);
			throw new DELWebAssetMgmtException(e);
		}
	}

	private static String propertiesFileName(String name) {
		String fileName = name + ".properties";
		// Any slash, backslash, "..", NUL or colon throws IllegalArgumentException, which the
		// catch above wraps; "DELWebAssetMgmt" yields "DELWebAssetMgmt.properties".
		if (fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0 || fileName.contains("..")
				|| fileName.indexOf('\0') >= 0 || fileName.indexOf(':') >= 0) {
			throw new IllegalArgumentException("Invalid application name: " + name);
		}
		return fileName;
	}
}
