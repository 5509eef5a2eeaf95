/*
 * Fetches survey data from the R2V service for one servlet request. The constructor reads the app
 * name and `Context` from the request and builds a `ServiceURLProvider`, which resolves the
 * service base URL. It creates the HTTP helper only when a URL exists and the app is not ODT. Each
 * lookup method appends a resource path to `getR2VURL()`. It then fetches JSON through
 * `ApiUrlUtil`, or parses a fixed string in ODT mode, and reduces the response to an id, a map or
 * a single object. Every method besides the constructor depends on the provider that is built from
 * a non-null request.
 */
package com.lanvebex.delmia.DELWebInfrastructureCV.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.registry.client.PlatformsDTO;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

public class R2VWebserviceUtil {

	/**
	 * Set only when `useR2VSurvey` is true and the app is not ODT. The non-ODT branches of the
	 * lookup methods call it directly.
	 */
	private ApiUrlUtil _apiUtil = null;
	// "ODT" makes the service calls return canned responses
    private String _strAppName = null;
	private ServiceURLProvider _serviceURLProvider = null;
	private boolean _isODT = false;
	/**
	 * Role of the context after the first "::" separator, or the whole role if it has none.
	 */
	private String _securityContextStr = null;
	private static final String odtString = "ODT";
	/**
	 * JSON key that holds an object's id. It is read from single responses and used as the index
	 * key for feature states.
	 */
	private static final String identifierStr = "resourceid";
	
    /**
     * A null request leaves every field null or false.
     */
    public R2VWebserviceUtil(HttpServletRequest request) throws DELWebInfrastructureException {
        if (request != null) {
        	_strAppName = DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME");
            Context context = (Context) DELWebInfrastructureBaseRestService.getParameter(request, "ContextKey");
            _serviceURLProvider = new ServiceURLProvider(context, request);
            // Must be set before `useR2VSurvey` runs below, because that method branches on it.
            _isODT = odtString.equals(_strAppName);

            _securityContextStr = context.getRole();
			// Cuts only at the first separator: "A::B::C" becomes "B::C".
			if (_securityContextStr.contains("::")) {
				_securityContextStr = _securityContextStr.substring(_securityContextStr.indexOf("::") + 2);
			}
			if (useR2VSurvey(request) && !_isODT) {
				_apiUtil = new ApiUrlUtil(request);
			}
        }
    }

    /**
     * In ODT mode the answer comes from a boolean request parameter. Otherwise it is true only
     * when the registry gave a non-empty base URL.
     */
    public boolean useR2VSurvey(HttpServletRequest request) throws DELWebInfrastructureException {
    	if (_isODT) {
    		return DELWebInfrastructureBaseRestService.getAndEvaluateBooleanParameter(request, "BlnODTuseR2VSurvey");
    	} else {
    		String url = getR2VURL();
    		if (url != null) {
				WebAppLog.log("R2VWebserviceUtil::useR2VSurvey URL:" + url);
			} else {
				WebAppLog.log("OrderDataManagementUtil::useR2VSurvey URL NULL");
			}
    		return (url != null && !url.isEmpty());
    	}
    }

	/**
	 * Takes the first service URL of the cached registry entry for `r2vsurvey`. It returns null
	 * when there is no entry outside ODT, or when the entry has no usable URL.
	 */
	public String getR2VURL() throws DELWebInfrastructureException {
		String result = null;
		PlatformsDTO dto = _serviceURLProvider.GetPlatforms(_3DExperienceService._R2VSurvey);
		if (dto != null) {
			result = _serviceURLProvider.GetPlatformUrl(dto);
			if (result != null && result.contains(":443")) {
				result = result.replaceAll(":443(?=/|$)", "/enovia"); // only the port 443, not a port that starts with 443
			}
		} else if (_isODT) {
			// Fallback URL when running as ODT
			result = "https://odt.dev.example:443/WorkOrder/";
		}
		return result;
	}
	
	/**
	 * Asks the CSL endpoint for the object and returns its "resourceid". It returns null when the
	 * call gives no JSON, and the `getString` call throws if the key is absent.
	 */
	public String getPhysicalidForCSLID(Context context, String strCSLId) throws DELWebInfrastructureException {
		String url = getR2VURL();
		url += "/resources/r2v/v1/modeler/csl/" + strCSLId;
		WebAppLog.log("getPhysicalidForCSLID URL = " + url);
		JsonObject jsonObj = null;
		if (_isODT) {
			jsonObj = JSONUtils.getJsonObjectFromString("{\"type\":\"R2V_FeatureOfInterest\",\"resourceid\":\"DAD5E96EBC2E000066A3B37300000078\"}");
		} else {
			jsonObj = _apiUtil.getHttpGetJSON(context, url, "" , false);
		}
		String physicalId = null;
		if (jsonObj != null) {
			physicalId = jsonObj.getString(identifierStr);
		}
		return physicalId;
	}

	/**
	 * Returns the feature states of one feature of interest, keyed by resource id. The map is
	 * empty when the response is null or has no members.
	 */
	public Map<String, Map<String, Object>> getFeatureStates(Context context, String featureOfInterestId) throws DELWebInfrastructureException {
	
		JsonObject jsonObj = null;
		Map<String, Map<String, Object>> givenFeatureStates = new HashMap<String, Map<String, Object>>();
		String url = getR2VURL();
		url += "/resources/r2v/v1/modeler/featureofinterest/"+featureOfInterestId+"/featurestates";
		
		if (_isODT) {
			jsonObj = JSONUtils.getJsonObjectFromString("{\"infos\":{\"message\":\"OK\",\"code\":\"0\",\"nbResult\":2},\"result\":[{\"resourceid\":\"DAD5E96EBC2E000066A3B44E000000EE\",\"previousFeatureStateId\":\"\",\"surveyId\":\"DAD5E96EBC2E000066A3B39400000096\",\"cslId\":\"i3dx:R2VSurvey!uuid:2f4f5201-385b-426c-a3bb-299bb8c896af\",\"iteration\":0,\"thumbnail\":\"https://r2vs.staging.example/enovia/common/images/featurestate/thumbnail.png\",\"icon\":\"https://r2vs.staging.example/enovia/common/images/featurestate/icone.png\",\"type\":\"R2V_FeatureState\",\"status\":\"RELEASE\",\"isFork\":false,\"grid\":{\"ds6w:responsible\":\"Alex SAMPLE\",\"owner\":\"usr1\",\"ds6w:description\":\"\",\"r2v:fsEffectivityDate\":\"2024-07-26T14:35:49Z\",\"r2v:computeParameters\":\"{\\\"timePoint\\\":1722004549.497,\\\"resolution\\\":-1,\\\"unit\\\":\\\"mm\\\",\\\"ingestImages\\\":true,\\\"ingestMinimap\\\":true,\\\"sensorFilteringRadius\\\":0,\\\"updateFilterExpression\\\":null}\",\"ds6w:status\":\"fs.RELEASE\",\"ds6w:modified\":\"2024-07-26T14:35:58Z\",\"ds6w:type\":\"R2V_FeatureState\",\"ds6w:created\":\"2024-07-26T14:35:58Z\"},\"previsualization\":false,\"featureOfInterestId\":\"DAD5E96EBC2E000066A3B37300000078\",\"ds6w:i3dx\":\"i3dx:R2VSurvey!uuid:2f4f5201-385b-426c-a3bb-299bb8c896af\",\"ds6w:label\":\"USR1_State1\"},{\"resourceid\":\"DAD5E96EBC2E000066A3B5300000033E\",\"previousFeatureStateId\":\"DAD5E96EBC2E000066A3B44E000000EE\",\"surveyId\":\"DAD5E96EBC2E000066A3B4690000015C\",\"cslId\":\"i3dx:R2VSurvey!uuid:a5aae2e1-139a-4aa7-b517-d3051f10058c\",\"iteration\":1,\"thumbnail\":\"https://r2vs.staging.example/enovia/common/images/featurestate/thumbnail.png\",\"icon\":\"https://r2vs.staging.example/enovia/common/images/featurestate/icone.png\",\"type\":\"R2V_FeatureState\",\"status\":\"RELEASE\",\"isFork\":false,\"grid\":{\"ds6w:responsible\":\"Alex SAMPLE\",\"owner\":\"usr1\",\"ds6w:description\":\"\",\"r2v:fsEffectivityDate\":\"2024-07-26T14:39:38Z\",\"r2v:computeParameters\":\"{\\\"timePoint\\\":1722004778.403,\\\"resolution\\\":-1,\\\"unit\\\":\\\"mm\\\",\\\"ingestImages\\\":true,\\\"ingestMinimap\\\":true,\\\"sensorFilteringRadius\\\":0,\\\"updateFilterExpression\\\":null}\",\"ds6w:status\":\"fs.RELEASE\",\"ds6w:modified\":\"2024-07-26T14:39:45Z\",\"ds6w:type\":\"R2V_FeatureState\",\"ds6w:created\":\"2024-07-26T14:39:44Z\"},\"previsualization\":false,\"featureOfInterestId\":\"DAD5E96EBC2E000066A3B37300000078\",\"ds6w:i3dx\":\"i3dx:R2VSurvey!uuid:a5aae2e1-139a-4aa7-b517-d3051f10058c\",\"ds6w:label\":\"USR1_RWL - State(USR1_Survey2)\"}]}");		
		} else {
			WebAppLog.log("USR1 :: url = " + url);
			jsonObj = _apiUtil.getHttpGetJSON(context, url, "" , false);
		}
		// Index each feature state (with its grid as a nested map) by resource id
		if (jsonObj != null && !jsonObj.isEmpty()) {
			// The response must carry a "result" array whose entries are objects, each with a
			// "grid" object.
			for (JsonValue resultEntry : jsonObj.getJsonArray("result")) {
				Map<String, Object> aMap = JSONUtils.compileSpecificTypedMapFromOneLevelJsonObject((JsonObject) resultEntry);
				Map<String, Object> gridMap = JSONUtils.compileSpecificTypedMapFromOneLevelJsonObject(((JsonObject) resultEntry).getJsonObject("grid"));
				// The typed grid map replaces whatever the flat conversion stored under "grid", so
				// callers get a nested map.
				aMap.put("grid", gridMap);
				// Two entries with the same resource id collapse into one, and the later entry
				// wins.
				givenFeatureStates.put((String)aMap.get(identifierStr), aMap);
			}
		}
		return givenFeatureStates;
	}
	
	/**
	 * Fetches the asset list of a feature state but returns only its first element. It returns
	 * null when the list is null or empty.
	 */
	public JsonObject getFeatureStateAssets(Context context, String featureStateId) throws DELWebInfrastructureException {
		JsonArray jsonArrayObjs = null;
		String url = getR2VURL();
    	url += "/resources/r2v/v1/modeler/featurestate/" + featureStateId + "/assets";
		if (_isODT) {
			jsonArrayObjs = JSONUtils.getJsonArrayFromString("[{\"resourceid\":\"DAD5E96EBC2E000066A3B560000003A4\",\"featureOfInterestId\":\"DAD5E96EBC2E000066A3B37300000078\",\"type\":\"PointCloud\",\"iteration\":1,\"storagePath\":\"bb210c28-734f-4764-b399-deecd4cfd3c0/ba356ec8_230af_66a3b455_1\",\"repoIteration\":0,\"bbox\":[-25.542999299999998,-5.992999999999999,8.102000199999999,32.3310013,3.7579998999999997,14.4250002],\"featureStateId\":\"DAD5E96EBC2E000066A3B5300000033E\"}]");
		} else {
			jsonArrayObjs = _apiUtil.getHttpGetJSONArray(context, url, "" , false);
		}
		JsonObject assetObj = null;
		if (jsonArrayObjs != null && !jsonArrayObjs.isEmpty()) {
			assetObj = jsonArrayObjs.getJsonObject(0);			
		}
		return assetObj;
	}
}
