/*
 * Holds sample responses as package-visible string constants built from concatenated JSON text.
 * The three samples are linked by id: the first feature state's resourceid is the second one's
 * previousFeatureStateId, and both states share their featureOfInterestId with the resourceid in
 * ODT_CSLID_RETURN.
 */
package com.lanvebex.delmia.DELWebInfrastructureCV.util;

// Fixtures for the R2VWebServiceUtil
public class R2VWebServiceUtil_Fixtures {
	// Simulated R2VS return values
	protected static final String ODT_CSLID_RETURN = "{"+ 
			"\"type\":\"R2V_FeatureOfInterest\","+
			"\"resourceid\":\"DAD5E96EBC2E000066A3B37300000078\"}";
	/**
	 * The JSON object has an "infos" block, whose nbResult of 2 matches the two entries in
	 * "result", with iteration numbers 0 and 1. Each entry's "grid" holds r2v:computeParameters as
	 * a JSON document inside a string, so its quotes are escaped twice: once for the JSON string
	 * and once for the Java literal.
	 */
	protected static final String ODT_FEATURE_STATES_RETURN = "{" + 
				"\"infos\":{"+
					"\"message\":\"OK\","+
					"\"code\":\"0\","+
					"\"nbResult\":2},"+
				"\"result\":["+
					"{"+
						"\"resourceid\":\"DAD5E96EBC2E000066A3B44E000000EE\","+
						"\"previousFeatureStateId\":\"\","+
						"\"surveyId\":\"DAD5E96EBC2E000066A3B39400000096\","+
						"\"cslId\":\"i3dx:R2VSurvey!uuid:2f4f5201-385b-426c-a3bb-299bb8c896af\","+
						"\"iteration\":0,"+
						"\"thumbnail\":\"https://r2vs-staging.example/enovia/common/images/featurestate/thumbnail.png\","+
						"\"icon\":\"https://r2vs-staging.example/enovia/common/images/featurestate/icone.png\","+
						"\"type\":\"R2V_FeatureState\","+
						"\"status\":\"RELEASE\","+
						"\"isFork\":false,"+
						"\"grid\":{"+
							"\"ds6w:responsible\":\"Jane DOE\","+
							"\"owner\":\"user01\","+
							"\"ds6w:description\":\"\","+
							"\"r2v:fsEffectivityDate\":\"2024-07-26T14:35:49Z\","+
							"\"r2v:computeParameters\":\"{\\\"timePoint\\\":1722004549.497,\\\"resolution\\\":-1,\\\"unit\\\":\\\"mm\\\",\\\"ingestImages\\\":true,\\\"ingestMinimap\\\":true,\\\"sensorFilteringRadius\\\":0,\\\"updateFilterExpression\\\":null}\","+
							"\"ds6w:status\":\"fs.RELEASE\","+
							"\"ds6w:modified\":\"2024-07-26T14:35:58Z\","+
							"\"ds6w:type\":\"R2V_FeatureState\","+
							"\"ds6w:created\":\"2024-07-26T14:35:58Z\""+
						"},"+
						"\"previsualization\":false,"+
						"\"featureOfInterestId\":\"DAD5E96EBC2E000066A3B37300000078\","+
						"\"ds6w:i3dx\":\"i3dx:R2VSurvey!uuid:2f4f5201-385b-426c-a3bb-299bb8c896af\","+
						"\"ds6w:label\":\"USER01_State1\"},"+
					"{\"resourceid\":\"DAD5E96EBC2E000066A3B5300000033E\","+
						"\"previousFeatureStateId\":\"DAD5E96EBC2E000066A3B44E000000EE\","+
						"\"surveyId\":\"DAD5E96EBC2E000066A3B4690000015C\","+
						"\"cslId\":\"i3dx:R2VSurvey!uuid:a5aae2e1-139a-4aa7-b517-d3051f10058c\","+
						"\"iteration\":1,"+
						"\"thumbnail\":\"https://r2vs-staging.example/enovia/common/images/featurestate/thumbnail.png\","+
						"\"icon\":\"https://r2vs-staging.example/enovia/common/images/featurestate/icone.png\","+
						"\"type\":\"R2V_FeatureState\","+
						"\"status\":\"RELEASE\","+
						"\"isFork\":false,"+
						"\"grid\":{"+
							"\"ds6w:responsible\":\"Jane DOE\","+
							"\"owner\":\"user01\","+
							"\"ds6w:description\":\"\","+
							"\"r2v:fsEffectivityDate\":\"2024-07-26T14:39:38Z\","+
							"\"r2v:computeParameters\":\"{\\\"timePoint\\\":1722004778.403,\\\"resolution\\\":-1,\\\"unit\\\":\\\"mm\\\",\\\"ingestImages\\\":true,\\\"ingestMinimap\\\":true,\\\"sensorFilteringRadius\\\":0,\\\"updateFilterExpression\\\":null}\","+
							"\"ds6w:status\":\"fs.RELEASE\","+
							"\"ds6w:modified\":\"2024-07-26T14:39:45Z\","+
							"\"ds6w:type\":\"R2V_FeatureState\","+
							"\"ds6w:created\":\"2024-07-26T14:39:44Z\""+
						"},"+
						"\"previsualization\":false,"+
						"\"featureOfInterestId\":\"DAD5E96EBC2E000066A3B37300000078\","+
						"\"ds6w:i3dx\":\"i3dx:R2VSurvey!uuid:a5aae2e1-139a-4aa7-b517-d3051f10058c\","+
						"\"ds6w:label\":\"USER01_RWL - State(USER01_Survey2)\""+
					"}"+
					"]}";

	/**
	 * This is a JSON array rather than an object; its single element refers back to the second
	 * feature state through featureStateId and to the feature of interest through
	 * featureOfInterestId. "bbox" is an array of six numbers.
	 */
	protected static final String ODT_FEATURE_STATE_ASSETS_RETURN = "[" + 
			"{\"resourceid\":\"DAD5E96EBC2E000066A3B560000003A4\","+
				"\"featureOfInterestId\":\"DAD5E96EBC2E000066A3B37300000078\","+
				"\"type\":\"PointCloud\","+
				"\"iteration\":1,"+
				"\"storagePath\":\"bb210c28-734f-4764-b399-deecd4cfd3c0/ba356ec8_230af_66a3b455_1\","+
				"\"repoIteration\":0,"+
				"\"bbox\":["+
					"-25.542999299999998,-5.992999999999999,8.102000199999999,32.3310013,3.7579998999999997,14.4250002"+
				"],\"featureStateId\":\"DAD5E96EBC2E000066A3B5300000033E\""+
			"}"+
		"]";
}
