/*
 * Fetches production plan data from the order data management service and caches it per instance;
 * when the request's APP_NAME is exactly "ODT", it builds the JSON locally instead of sending HTTP
 * requests. The constructor reads the app name, the context role and a service URL provider from
 * the request, and creates the HTTP helper only for non-ODT apps that have a non-empty service
 * URL. getAssociatedOrgResourceForProductionPlan builds on getProductionPlan, while
 * getProductionPlanForOrgResourceList batches uncached resource ids into one request. Each
 * returned member goes through convertProductionPlanMemberToMap, which adds physicalid and V_Name
 * aliases. All results stay in odmCacheMap for the life of the instance.
 */
package com.lanvebex.delmia.DELWebInfrastructureCV.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.registry.client.PlatformsDTO;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

// Helper to handle all the calls to ODM services to avoid multiple ODM calls in the code
//
// When the app is ODT, the helper returns simulated data instead of calling the ODM services
public class OrderDataManagementUtil {
	/**
	 * Stays null when the request is null, the app is ODT or no service URL is found; the non-ODT
	 * branches of both query methods call it directly, so they need it to exist.
	 */
	private ApiUrlUtil _apiUtil=null;
	private String _strAppName = null;
	/**
	 * Left null for a null request; getODMURL dereferences it, and both query methods call
	 * getODMURL even in ODT mode, so a non-null request is required before any query.
	 */
	private ServiceURLProvider _serviceURLProvider = null;
	/**
	 * Set once in the constructor; it picks between local JSON and HTTP in both query methods and
	 * also changes what useODMService and getODMURL return.
	 */
	private boolean _isODT = false;
	/**
	 * Holds the context role with everything up to and including the first "::" removed;
	 * addSecurityContextToUrl sends it as the SecurityContext query parameter.
	 */
	private String _securityContextStr = null;

	public OrderDataManagementUtil(HttpServletRequest request) throws DELWebInfrastructureException {
		if (request != null) {
			_strAppName = DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME");
			// The role of this context is read a few lines below, so the request must carry a
			// "ContextKey" parameter.
			Context tmpContext = (Context) DELWebInfrastructureBaseRestService.getParameter(request, "ContextKey");
			_serviceURLProvider = new ServiceURLProvider(tmpContext,request);
			// The match is exact and case-sensitive, and a missing APP_NAME gives false.
			_isODT = odtString.equals(_strAppName);
			
			_securityContextStr = tmpContext.getRole();
			if ( _securityContextStr.contains("::")) {
				// Example: role "A::B::C" has its first "::" at index 1, so substring(3) keeps
				// "B::C".
				_securityContextStr = _securityContextStr.substring(_securityContextStr.indexOf("::")+2);
			}
			
			// useODMService reads _isODT, so that field must be set before this call; for ODT the
			// helper is never created, whatever the request parameter says.
			if ( useODMService(request) && !_isODT) {
				_apiUtil = new ApiUrlUtil(request);
			}
		}
	}
	
	/**
	 * For ODT the answer is the BlnODTUseODMService request parameter; otherwise it is true only
	 * when getODMURL returns a non-null, non-empty string.
	 */
	public boolean useODMService(HttpServletRequest request) throws DELWebInfrastructureException {
		if ( _isODT) {
			return DELWebInfrastructureBaseRestService.getAndEvaluateBooleanParameter(request, "BlnODTUseODMService");
		}
		else {
			String odmUrl = getODMURL();
			
			if (odmUrl != null) {
				WebAppLog.log("OrderDataManagementUtil::useODMService URL:"+ odmUrl);
			}
			else {
				WebAppLog.log("OrderDataManagementUtil::useODMService URL NULL");
			}
			// An empty URL counts the same as a missing one.
			return odmUrl != null && !odmUrl.isEmpty();
		}
	}
	/**
	 * Looks up the platform registered for the order data management service. If there is none, it
	 * falls back to a fixed URL for ODT and returns null otherwise.
	 */
	public String getODMURL() throws DELWebInfrastructureException {
		PlatformsDTO plateForm =_serviceURLProvider.GetPlatforms(_3DExperienceService._OrderDataMgmt);
		if (plateForm != null) {
			return _serviceURLProvider.GetPlatformUrl(plateForm);
		}
		else if (_isODT) {
			return "https://odt-dev.example:443/WorkOrder/";
		}
		return null;
	}

	/**
	 * Two-level cache: the outer key names the query kind, and the inner key is a physical id.
	 * Inner values may be null, which records a lookup that found nothing so it is not sent again.
	 */
	private Map<String,Map<String,Object>> odmCacheMap = new HashMap<String,Map<String,Object>>();
	
	// Gets the associated org. resource for a production plan
	private String ASSOCIATED_ORG_RESOURCE_KEY="getAssociatedOrgResourceForProductionPlanKey";
	private String PRODUCTION_PLAN_DETAILS_KEY = "productionPlanDetails";

	/**
	 * On a cache miss it calls getProductionPlan, which has its own cache, and returns the plan's
	 * nested organizational resource map, or null if the plan or that entry is missing.
	 */
	public Map<String,Object> getAssociatedOrgResourceForProductionPlan(Context context, String productionPlanPhysicalId)  throws DELWebInfrastructureException {
		// See if we already have the detail in the cache
		if ( odmCacheMap.containsKey(ASSOCIATED_ORG_RESOURCE_KEY)) {
			Map<String,Object> cachedOrgResources = odmCacheMap.get(ASSOCIATED_ORG_RESOURCE_KEY);
		
			if ( cachedOrgResources.containsKey(productionPlanPhysicalId)) {
				// containsKey is tested rather than a non-null get, so a cached null is returned
				// without querying again.
				return (Map<String,Object>) cachedOrgResources.get(productionPlanPhysicalId);
			}
			// else query for info we don't have
		}
		
		Map<String,Object> productionPlan = null;
		
		Map<String,Object> productionPlanDetails = getProductionPlan(context, productionPlanPhysicalId);
		
		if ( productionPlanDetails != null && productionPlanDetails.containsKey(organizationalResourceString)) {
			productionPlan=  (Map<String,Object>)productionPlanDetails.get(organizationalResourceString);
			if (productionPlan.containsKey(identifierStr)) {
				// Overwrites physicalid with identifier. This map is the same object held inside
				// getProductionPlan's cached plan and under its TargetResourceIds key, so the
				// change shows there as well.
				productionPlan.put(physicalidStr,productionPlan.get(identifierStr));
			}
		}

		// the result is cached even when it is null
		if ( !odmCacheMap.containsKey(ASSOCIATED_ORG_RESOURCE_KEY)) {
			// The inner map is created lazily on the first store.
			Map<String,Object> cachedOrgResources = new HashMap<String,Object>();
			odmCacheMap.put(ASSOCIATED_ORG_RESOURCE_KEY,cachedOrgResources);
		}
		
		odmCacheMap.get(ASSOCIATED_ORG_RESOURCE_KEY).put(productionPlanPhysicalId, productionPlan); 

		return productionPlan;
	}
	
	// Gets the production plan details
	public Map<String,Object> getProductionPlan(Context context, String productionPlanPhysicalId)  throws DELWebInfrastructureException {
		// See if we already have the detail in the cache
		if ( odmCacheMap.containsKey(PRODUCTION_PLAN_DETAILS_KEY)) {
			Map<String,Object> cachedProductionDetails = odmCacheMap.get(PRODUCTION_PLAN_DETAILS_KEY);
		
			// A cached null counts as a hit here as well.
			if ( cachedProductionDetails.containsKey(productionPlanPhysicalId)) {
				return (Map<String,Object>) cachedProductionDetails.get(productionPlanPhysicalId);
			}
			// else query for info we don't have
		}
		
		Map<String,Object> result = null;
		
		// Built before the ODT check, so getODMURL runs in both modes. Example: base "B" and id
		// "P1" give "B/resources/v1/modeler/dswo/dswo:production_plan/P1".
		String basePurchaseOrdersUrl = getODMURL() + "/resources/v1/modeler/dswo/dswo:production_plan/"+productionPlanPhysicalId;
		
		JsonObject jsonObject = null;
		
		if (_isODT) {
			// Simulated return value from the ODT
			jsonObject = JSONUtils.getJsonObjectFromString(("{"+
					"    \"id\": 123,"+
					"    \"title\": \"ExecutionProductionPlan_2022.05.26.61987\","+
					"    \"description\": \"production plan description\","+
					"    \"horizonStartDate\": \"2023-03-22T21:04:09.420Z\","+
					"    \"horizonEndDate\": \"2023-03-22T21:04:09.420Z\","+
					"    \"dateMRP\": \"2023-03-22T21:04:09.420Z\","+
					"    \"lastSchedulingSave\": \"2023-03-22T21:04:09.420Z\","+
					"    \"timeZone\": \"America/New_York\","+
					"    \"createdBy\": \"user01\","+
					"    \"createdDate\": \"2023-03-22T21:04:09.420Z\","+
					"    \"lastModifiedBy\": \"user01\","+
					"    \"lastModifiedDate\": \"2023-03-22T21:04:09.420Z\","+
					"    \"state\": \"ACTIVE\","+
					"    \"dsrsc:OrganizationalResource\": {"+
					"        \"source\": \"3DSpace\","+
					"        \"type\": \"VPMReference\","+
					"        \"identifier\": \"FA477BDE1A470000628F8ABF0008F945\","+
					"        \"relativePath\": \"/resources/v1/modeler/dsrsc/dsrsc:Resource/FA477BDE1A470000628F8ABF0008F945\"}}").replaceAll("EB1CF36981270000628F8B0C000F80DF", productionPlanPhysicalId));			
		}
		else {
			jsonObject = _apiUtil.getHttpGetJSON(context,basePurchaseOrdersUrl,"");
		}
		
		
		// A null or empty response leaves result null, and that null is still cached.
		if ( jsonObject != null && !jsonObject.isEmpty() ) {
			result = convertProductionPlanMemberToMap(jsonObject);
		}
		
		// the result is cached even when it is null
		if ( !odmCacheMap.containsKey(PRODUCTION_PLAN_DETAILS_KEY)) {
			Map<String,Object> cachedproductionDetails = new HashMap<String,Object>();
			odmCacheMap.put(PRODUCTION_PLAN_DETAILS_KEY,cachedproductionDetails);
		}

		odmCacheMap.get(PRODUCTION_PLAN_DETAILS_KEY).put(productionPlanPhysicalId, result); 
		
		return result;
	}

	
	// Gets the production plan for the associated org. resource
	private String ASSOCIATED_PRODUCTION_PLAN_KEY="getProductionPlanForOrgResourceList";

	/**
	 * These are the member names read from each response element; the result maps use different,
	 * capitalized keys ("DirectlyAssociated", "AncestorAssociated", "DescendantAssociated").
	 */
	private String DIRECT_ASSOCIATED_KEY = "directAssociated";
	private String DESCENDANT_ASSOCIATED_KEY = "descendantAssociated";
	private String ANCESTOR_ASSOCIATED_KEY = "ancestorAssociated";

	/**
	 * Returns a map from each organizational resource identifier in the response to a map of
	 * member-map arrays. Requested ids the service does not return are simply absent from the
	 * result.
	 */
	public Map<String,Object> getProductionPlanForOrgResourceList(Context context, List<String> resourcePhysicalIds,
			boolean checkAncestors, boolean checkDescendants ) throws DELWebInfrastructureException {
		Map<String,Object> result = new HashMap<String,Object>();

		List<String> resourcePhysicalIdsToQuery = new ArrayList<String>();
		// A copy, so removing cache hits does not change the caller's list.
		resourcePhysicalIdsToQuery.addAll(resourcePhysicalIds);

		// See if we already have the detail in the cache
		if ( odmCacheMap.containsKey(ASSOCIATED_PRODUCTION_PLAN_KEY)) {
			Map<String,Object> cachedproductionPlan = odmCacheMap.get(ASSOCIATED_PRODUCTION_PLAN_KEY);
		
			for ( String physicalid : resourcePhysicalIds) {
				if ( cachedproductionPlan.containsKey(physicalid)) {
					Map<String,Object> productionPlan = (Map<String,Object>)cachedproductionPlan.get(physicalid);
					// A cached entry is reused only if it has every list this call asks for. For
					// example, an entry stored with (true,false) lacks "DescendantAssociated", so
					// a (false,false) call hits but a (false,true) call fetches again.
					if ( (productionPlan.containsKey("DescendantAssociated") || !checkDescendants) &&
						 (productionPlan.containsKey("AncestorAssociated") || !checkAncestors) ) {
						result.put(physicalid, productionPlan);
						resourcePhysicalIdsToQuery.remove(physicalid);
					}
				}
			}
		}
	
		// When every id was a cache hit, no request is sent and the result comes from the cache
		// alone.
		if ( !resourcePhysicalIdsToQuery.isEmpty()) { 
			if ( !odmCacheMap.containsKey(ASSOCIATED_PRODUCTION_PLAN_KEY)) {
				Map<String,Object> cachedproductionPlan = new HashMap<String,Object>();
				odmCacheMap.put(ASSOCIATED_PRODUCTION_PLAN_KEY,cachedproductionPlan);
			}
			Map<String,Object> cachedproductionPlan = odmCacheMap.get(ASSOCIATED_PRODUCTION_PLAN_KEY);
			

			WebAppLog.log("OrderDataManagementUtil::getProductionPlanForOrgResourceList Starting...");
			// addSecurityContextToUrl has already added "?", so the parameters below begin with
			// "&".
			String basePurchaseOrdersUrl = addSecurityContextToUrl(getODMURL() + "/resources/v1/modeler/dswo/dswo:production_plan/from_org_rsc");
		
			String str = "";
			WebAppLog.log("COMPARE>> getProductionPlanForOrgResourceList resourcePhysicalIdsToQuery: "+resourcePhysicalIdsToQuery.toString());
			// Example: ids ["A","B"] join to "A,B"; the ids are not encoded.
			for (String id : resourcePhysicalIdsToQuery) {
				if (!str.isEmpty()) {
					str += ",";
				}
				str += id;
			}
		
			// Example:
			// "...from_org_rsc?SecurityContext=X&orgrscid=A,B&checkancestors=true&checkdescendants=false".
			String url = basePurchaseOrdersUrl +
					"&orgrscid="+str+
					"&checkancestors="+checkAncestors+
					"&checkdescendants="+checkDescendants;
		
			JsonArray jsonArray = null;
		
			if (_isODT) {
				// Simulated return value from the ODT
				String odtReturn = "{"+
						"    \"dsrsc:OrganizationalResource\": {"+
						"        \"source\": \"3DSpace\","+
						"        \"type\": \"VPMReference\","+
						"        \"identifier\": \"FA477BDE1A470000628F8ABF0008F945\","+
						"        \"relativePath\": \"/resources/v1/modeler/dsrsc/dsrsc:Resource/FA477BDE1A470000628F8ABF0008F945\"},"+
						"    \"directAssociated\": [{"+
						"        \"id\": 123,"+
						"        \"title\": \"ExecutionProductionPlan_2022.05.26.61987\","+
						"        \"description\": \"productionplan1description\","+
						"        \"horizonStartDate\": \"2023-03-23T13:39:42.198Z\","+
						"        \"horizonEndDate\": \"2023-03-23T13:39:42.198Z\","+
						"        \"dateMRP\": \"2023-03-23T13:39:42.198Z\","+
						"        \"lastSchedulingSave\": \"2023-03-23T13:39:42.198Z\","+
						"        \"timeZone\": \"America/New_York\","+
						"        \"createdBy\": \"user01\","+
						"        \"createdDate\": \"2023-03-23T13:39:42.198Z\","+
						"        \"lastModifiedBy\": \"user01\","+
						"        \"lastModifiedDate\": \"2023-03-23T13:39:42.198Z\","+
						"        \"state\": \"ACTIVE\","+
						"        \"dsrsc:OrganizationalResource\": {"+
						"            \"source\": \"3DSpace\","+
						"            \"type\": \"VPMReference\","+
						"            \"identifier\": \"FA477BDE1A470000628F8ABF0008F945\","+
						"            \"relativePath\": \"/resources/v1/modeler/dsrsc/dsrsc:Resource/FA477BDE1A470000628F8ABF0008F945\"}}],"+
						"    \"ancestorAssociated\": [] }";
			
				// no associated production plan is simulated when called from createResourceFlow,
				// checkMultipleInsttancesOfProductionPlanFacilities or goThroughExecutionList
				StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
				// Only the innermost 50 frames are checked, so a matching caller deeper than that
				// still gets the full sample with one direct association.
				for (int i = 0, length=(stackTrace.length<50?stackTrace.length:50); i < length ; i++) {
					StackTraceElement frame = stackTrace[i];
					if ("createResourceFlow".equals(frame.getMethodName()) || 
						"checkMultipleInsttancesOfProductionPlanFacilities".equals(frame.getMethodName()) ||
						"goThroughExecutionList".equals(frame.getMethodName())
						) {
						odtReturn = "{"+
								"    \"dsrsc:OrganizationalResource\": {"+
								"        \"source\": \"3DSpace\","+
								"        \"type\": \"VPMReference\","+
								"        \"identifier\": \"FA477BDE1A470000628F8ABF0008F945\","+
								"        \"relativePath\": \"/resources/v1/modeler/dsrsc/dsrsc:Resource/FA477BDE1A470000628F8ABF0008F945\"},"+
								"    \"directAssociated\": [],"+
								"    \"ancestorAssociated\": [] }";
					
						break;
					}
				}

				// one simulated entry per queried resource
				String odtArray = "[";
				for ( String physicalid : resourcePhysicalIdsToQuery ) {
					// Replacing the sample identifier in both the top-level and nested resource
					// gives each element its queried id, which later becomes its result key.
					odtArray += odtReturn.replaceAll("FA477BDE1A470000628F8ABF0008F945", physicalid) + ",";
				}

				// The id list is non-empty at this point, so the string ends with a comma that
				// substring removes before "]" closes the array.
				jsonArray = JSONUtils.getJsonArrayFromString(odtArray.substring(0, odtArray.length()-1)+"]");
			}
			else {
				jsonArray = _apiUtil.getHttpGetJSONArray(context,url,"");
			}
		
			// On a null array nothing is cached for these ids, so a later call asks for them
			// again.
			if (jsonArray != null ) {
				for (int i=0; i<jsonArray.size(); i++) {
					JsonObject jsonObject = jsonArray.getJsonObject(i);
					Map<String,Object> infoForOrgResourceMap = new HashMap<String,Object>();
				
					// Elements without an organizational resource are skipped and are not cached.
					if ( jsonObject.containsKey(organizationalResourceString) ) {
						JsonObject orgRscJsonObj = jsonObject.getJsonObject(organizationalResourceString);
						// The result key is the identifier in the response, not the requested id.
						String keyOrgResourceId = orgRscJsonObj.getString(identifierStr);
				   
					   List<Map<String,Object>> listOfDirectAssociation = new ArrayList<Map<String,Object>>();
					   if(jsonObject.containsKey(DIRECT_ASSOCIATED_KEY)) {
							JsonArray listOfDirectlyAssociated = jsonObject.getJsonArray(DIRECT_ASSOCIATED_KEY);

							for(int nIndex = 0; nIndex < listOfDirectlyAssociated.size(); ++nIndex) {
								JsonObject jobjProductionMember = listOfDirectlyAssociated.getJsonObject(nIndex);
								Map<String,Object> association = convertProductionPlanMemberToMap(jobjProductionMember);
								listOfDirectAssociation.add(association);
							}
					   }
					   List<Map<String,Object>> listOfDescendantAssociation = new ArrayList<Map<String,Object>>();
					   if(jsonObject.containsKey(DESCENDANT_ASSOCIATED_KEY)) {
							JsonArray listOfDescendantAssociated = jsonObject.getJsonArray(DESCENDANT_ASSOCIATED_KEY);
							for(int nIndex = 0; nIndex < listOfDescendantAssociated.size(); ++nIndex) {
								JsonObject jobjProductionMember = listOfDescendantAssociated.getJsonObject(nIndex);
								Map<String,Object> association = convertProductionPlanMemberToMap(jobjProductionMember);
								listOfDescendantAssociation.add(association);
							}
					   }
					   List<Map<String,Object>> listOfAncestorAssociation = new ArrayList<Map<String,Object>>();
					   if(jsonObject.containsKey(ANCESTOR_ASSOCIATED_KEY)) {
							JsonArray listOfAncestorAssociated = jsonObject.getJsonArray(ANCESTOR_ASSOCIATED_KEY);
							for(int nIndex = 0; nIndex < listOfAncestorAssociated.size(); ++nIndex) {
								JsonObject jobjProductionMember = listOfAncestorAssociated.getJsonObject(nIndex);
								Map<String,Object> association = convertProductionPlanMemberToMap(jobjProductionMember);
								listOfAncestorAssociation.add(association);
							}
					   }
	
					   // Ancestor and descendant lists are parsed whenever present but stored only
					   // when requested; the reuse check earlier in this method depends on which
					   // keys are stored.
					   infoForOrgResourceMap.put("DirectlyAssociated", listOfDirectAssociation.toArray(new Map[listOfDirectAssociation.size()]));
					   if ( checkAncestors ) {
			 			   infoForOrgResourceMap.put("AncestorAssociated", listOfAncestorAssociation.toArray(new Map[listOfAncestorAssociation.size()]));
					   }
					   if ( checkDescendants) { 
			 			   infoForOrgResourceMap.put("DescendantAssociated", listOfDescendantAssociation.toArray(new Map[listOfDescendantAssociation.size()]));
					   }
					   result.put(keyOrgResourceId, infoForOrgResourceMap);
	
					   // The same map object goes into both result and cache, replacing any older
					   // entry for that id, such as one missing a list.
					   cachedproductionPlan.put(keyOrgResourceId, infoForOrgResourceMap);
					}
				}		
			}
		}
		
		return result;
	}

	/**
	 * Appends "?SecurityContext=" and the stripped role after passing it through
	 * ApiUrlUtil.convertQueryStr.
	 */
	private String addSecurityContextToUrl(String url) throws DELWebInfrastructureException {
		return url+"?SecurityContext="+ ApiUrlUtil.convertQueryStr(_securityContextStr);
	}

	private static final String physicalidStr = "physicalid";
	private static final String odtString = "ODT";
	private static final String organizationalResourceString = "dsrsc:OrganizationalResource";
	private static final String identifierStr = "identifier";
	private static final String vNameStr = "V_Name";
	private static final String titleStr = "title";
	
	/**
	 * Flattens one level of the member with JSONUtils and adds aliases only where missing:
	 * physicalid from identifier or else from id, and V_Name from title.
	 */
	private Map<String,Object> convertProductionPlanMemberToMap( JsonObject jobjProductionMember) {
		Map<String,Object> association = JSONUtils.compileSpecificTypedMapFromOneLevelJsonObject(jobjProductionMember);
		
		if ( association.containsKey(identifierStr) && !association.containsKey(physicalidStr) ) {
			association.put(physicalidStr, association.get(identifierStr));
		}
		if ( association.containsKey("id") && !association.containsKey(physicalidStr) ) {
			// If the flattened id is a Double such as 123.0, physicalid becomes "123"; any other
			// type is cast to String.
			association.put(physicalidStr, association.get("id") instanceof Double?Integer.toString(((Double)association.get("id")).intValue()):(String)association.get("id"));
		}

		if ( association.containsKey(titleStr) && !association.containsKey(vNameStr) ) {
			association.put(vNameStr, association.get(titleStr));
		}
		
		// The nested resource gets the same aliases, with id copied unchanged. The occurrence
		// fields are read from the member itself but written into the nested map.
		if ( jobjProductionMember.containsKey(organizationalResourceString)) {
			Map<String,Object> organizationalResources = JSONUtils.compileSpecificTypedMapFromOneLevelJsonObject(jobjProductionMember.getJsonObject(organizationalResourceString));
			
			if ( organizationalResources.containsKey(identifierStr) && !organizationalResources.containsKey(physicalidStr) ) {
				organizationalResources.put(physicalidStr, organizationalResources.get(identifierStr));
			}
			if ( organizationalResources.containsKey("id") && !organizationalResources.containsKey(physicalidStr) ) {
				organizationalResources.put(physicalidStr, organizationalResources.get("id"));
			}
			if ( organizationalResources.containsKey(titleStr) && !organizationalResources.containsKey(vNameStr) ) {
				organizationalResources.put(vNameStr, organizationalResources.get(titleStr));
			}

			if ( jobjProductionMember.containsKey("occurrenceFromAncestor") ) {
				organizationalResources.put("oidFromAncestor",jobjProductionMember.getString("occurrenceFromAncestor"));
			}
			if ( jobjProductionMember.containsKey("occurrenceToDescendant") ) {
				organizationalResources.put("oidToDescendant",jobjProductionMember.getString("occurrenceToDescendant"));
			}

			
			// One map is stored under two keys, so a change made through either key shows under
			// both.
			association.put(organizationalResourceString, organizationalResources);
			association.put("TargetResourceIds", organizationalResources);
		}

		WebAppLog.log("convertProductionPlanMemberToMap:: memberMap = "+association.toString());
		return association;
	}
}
