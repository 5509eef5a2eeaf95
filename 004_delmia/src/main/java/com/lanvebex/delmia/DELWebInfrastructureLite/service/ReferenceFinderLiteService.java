/*
 * Serves GET searches for reference objects of one class and returns each match as a JSON map,
 * optionally expanded with its children down to a requested depth. Matches are found by physical
 * IDs, by PLM_ExternalID, or by a class query with extensions, paging bounds and attribute
 * filters. doAuthenticationWork parses the parameters, calls getAllResults to pick the search
 * route and then calls makeJSON to convert the matches. makeJSON hands each match to the recursive
 * getRecursiveJsonList, which lists children, filters them through childReferenceIsValid and
 * appends accepted descendants to one flat list.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.CacheLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ReferenceLiteUtil;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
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

@Path("/v0/referenceFinder")
public class ReferenceFinderLiteService extends DELWebInfrastructureBaseRestService {
	public static final String ClassNameKey = "class_name";
    public static final String SearchStringKey = "search_str";
    public static final String StartIndexKey = "startindex";
    public static final String EndIndexKey = "endindex";
    public static final String ExtensionsKey = "Extensions";
    public static final String ExtensionQueryOrKey = "ExtensionQueryOr";
    public static final String DepthKey = "Depth";
    public static final String PLMExternalIDKey = "PLM_ExternalID";
    public static final String PhysicalIDKey = "physicalid";
    public static final String MinimumAttributesKey = "Minimum";
    public static final String ClearCacheKey = "ClearServerCache";
    public static final String skipCheckingResourceKey = "SkipCheckingResource";
    public static final String searchByAttributeKey = "searchByAttribute";

    /**
     * Holds the short child maps shown under Aggregates, keyed by business object. It lives as
     * long as this service instance and nothing here removes entries, so a child already
     * summarised is not fetched again.
     */
    private Map<INavBusObject,Map> basicMapForNavBusObject = new HashMap<>();

    /**
     * @summary         doGet method of ReferenceFinderLiteService
     * @param request   HTTP Get
     * @return It will process the JSON Object for authentication and return JSON string
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response doGetJSON(@Context HttpServletRequest request) {
        Map jsonRequestInput;
        try {
            jsonRequestInput = InitArguments(request);
        } catch (Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }
        return authenticationCheck(jsonRequestInput);
    }


    @Override
    public Response doAuthenticationWork(Map<Object, Object> jsonRequestInput) throws DELWebInfrastructureException, IOException {
    	HttpServletRequest request = null;
    	// APP_NAME is read from the argument map, not from the request parameters, and is used
    	// only to clear the application cache.
    	String APP_NAME= jsonRequestInput.get("APP_NAME").toString();
        if(jsonRequestInput.containsKey("Request"))
            request = (HttpServletRequest) jsonRequestInput.get("Request");
        String strClassName = getStringParameter(request,ClassNameKey);
        String strSearchStr = getStringParameter(request,SearchStringKey);
        String strStartIndex = getStringParameter(request,StartIndexKey);
        // The paging bounds and Depth default to 0 when absent or empty. A non-numeric value makes
        // Integer.parseInt throw before the try block, so no ERROR response is built for it.
        int iStartIndex = 0;
        if (strStartIndex != null && !strStartIndex.isEmpty())
            iStartIndex = Integer.parseInt(strStartIndex);

        String strEndIndex = getStringParameter(request,EndIndexKey);
        int iEndIndex = 0;
        if (strEndIndex != null && !strEndIndex.isEmpty())
            iEndIndex = Integer.parseInt(strEndIndex);
        String strExtensions = getStringParameter(request,ExtensionsKey);
        String strExtensionQueryOr = getStringParameter(request,ExtensionQueryOrKey);

        String strDepth = getStringParameter(request,DepthKey);
        int iLevel = 0;
        if (strDepth != null && !strDepth.isEmpty())
            iLevel = Integer.parseInt(strDepth);

        String plmExternalID = getStringParameter(request,PLMExternalIDKey);
        String strPhysicalID = getStringParameter(request,PhysicalIDKey);

        String subAttribs = getStringParameter(request,MinimumAttributesKey);

        String deleteCacheString = getStringParameter(request,ClearCacheKey);
        // Only "true" in any letter case turns on cache clearing; null or any other text gives
        // false.
        boolean deleteCache = Boolean.parseBoolean(deleteCacheString);

        String strSkipCheckingResource = getStringParameter(request,skipCheckingResourceKey);
        // The flag starts true and turns false for any non-empty value other than "false":
        // SkipCheckingResource=1 gives false, while an absent or "false" value keeps true. The
        // result is passed on as the checkResource query option.
        boolean blnEvaluateServerSideOnly = true;
        if (strSkipCheckingResource != null && !strSkipCheckingResource.isEmpty() &&
                !strSkipCheckingResource.equalsIgnoreCase("false"))
            blnEvaluateServerSideOnly = false;

        String strSearchByAttribute = getStringParameter(request, searchByAttributeKey);
        JsonObject attributesToSearch = null;
        // The searchByAttribute JSON is used twice: as a query input in getAllResults, and, after
        // processAllAttributeValues, as the filter that each expanded child must pass.
        if (strSearchByAttribute != null && !strSearchByAttribute.isEmpty())
            attributesToSearch =  JSONUtils.getJsonObjectFromString(strSearchByAttribute);

        matrix.db.Context context = (matrix.db.Context) getParameter(request,"ContextKey");
        startResponse(jsonRequestInput);
        Map returnRespMap = ContextUtil.getJsonWithAuth(context, request ,new HashMap());

        try {
			if (deleteCache) {
				CacheLiteUtil.clearApplicationCache(request, APP_NAME);
			}

            String identifier = strClassName;
            // class_name must split on '/' into exactly two parts, for example "Lib/Part", where
            // the second part, "Part", becomes the response key holding the array of result maps.
            // "Part" alone, "Lib/" and "a/b/c" are all rejected.
            String[] identifierSplit = identifier.split("/");
            if (identifierSplit.length != 2) {
                endResponse(jsonRequestInput);
                throw new DELWebInfrastructureException(identifier + " doesn't have '/' character.");
            }
            List<INavBusObject> totalResults = getAllResults(context, request, strPhysicalID, plmExternalID, strClassName, strExtensions, strSearchStr, strExtensionQueryOr, iStartIndex, iEndIndex, attributesToSearch);
			WebAppLog.log("totalResults size = " + totalResults.size());

            // The flat list holds the matches and every accepted descendant, each as its own map.
            List<Map> listOfResponses = makeJSON(totalResults,subAttribs, blnEvaluateServerSideOnly, iLevel, attributesToSearch, context, request);

            returnRespMap.put(identifierSplit[identifierSplit.length-1],listOfResponses.toArray());

            return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(returnRespMap).toString(), jsonRequestInput)).build();

		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			String err = e.toString();
			endResponse(err, jsonRequestInput);
			returnRespMap.put("ERROR", e.toString());
			return Response.ok(errorResponse(jsonRequestInput, returnRespMap, e)).build();
		}
    }


    /**
     * Picks one search route. Physical IDs come first; only if they produce nothing is
     * PLM_ExternalID used, and only when that is absent does the class query run with extensions,
     * paging and attribute filters.
     */
    public List<INavBusObject> getAllResults(matrix.db.Context context, HttpServletRequest request, String strPhysicalID, String strPlmExternalID, String strClassName, String strExtensions, String strSearchStr, String strExtensionQueryOr, int iStartIndex, int iEndIndex, JsonObject attributesToSearch) throws DELWebInfrastructureException {
        List<INavBusObject> result = new ArrayList<>();
        // Check if the references need to be fetched by its physicalids
        if(strPhysicalID!=null && !strPhysicalID.isEmpty()) {
            IRPCLiteUtil irpcLiteUtil = new IRPCLiteUtil(context, request);
            // Several physical IDs are separated by ';', so "a;b" gives two lookups, and each
            // result is added as returned. An input made only of separators, such as ";", splits
            // to nothing and falls through to the search below.
            String[] physicalIDSplit = strPhysicalID.split(";");
            for (String sPhysicalID : physicalIDSplit)
            {
                INavBusObject busDocument = irpcLiteUtil.getNavBusObjectFromPhysicalID(sPhysicalID);
                result.add(busDocument);
            }
        }

        if(result.isEmpty()) {
            ReferenceLiteUtil referenceLiteUtil = new ReferenceLiteUtil(context);
            // Look up by PLM_ExternalID if given, otherwise run the class search
            if (strPlmExternalID != null && !strPlmExternalID.isEmpty()) {
                // The external-ID lookup passes fixed bounds 0 and -1 instead of the requested
                // paging, and an empty extension string.
                result = referenceLiteUtil.selectReferences(strClassName, "", strPlmExternalID, 0, -1, request);
            } else {
                String strExtensionQueryOrFlag = "";
                // Any non-empty ExtensionQueryOr value, even "false", sets the flag to "1";
                // otherwise the flag stays empty.
                if (strExtensionQueryOr != null && !strExtensionQueryOr.isEmpty())
                    strExtensionQueryOrFlag = "1";
                result = referenceLiteUtil.selectReferences(strClassName, strExtensions, strExtensionQueryOrFlag, strSearchStr, iStartIndex, iEndIndex, attributesToSearch, request);
            }
        }
        return result;
    }

	public List<Map> makeJSON(List<INavBusObject> listOfReferences, String strSubAttribs, boolean blnEvalueResourceOnServerSideOnly, int iLevel, JsonObject allAttributesToSearch, matrix.db.Context context, HttpServletRequest request) throws DELWebInfrastructureException {
		JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(context);
		IRPCLiteUtil irpcLiteUtil = new IRPCLiteUtil(context, request);

		List<Map> listOfResponses = new ArrayList<>();
		// mapQueryOption is used for the matches and for every expanded child, and it also asks
		// for the interface list. subQueryOptions is used only for the Aggregates summaries and
		// carries just checkResource.
		Map mapQueryOption = new HashMap();
		mapQueryOption.put("addListOfInterfaces", true);
		mapQueryOption.put("checkResource", blnEvalueResourceOnServerSideOnly);
		Map subQueryOptions = new HashMap();
		subQueryOptions.put("checkResource", blnEvalueResourceOnServerSideOnly);
		Map hashtable = jsonLiteUtil.getHashMapFromNavBusObj_bulk(listOfReferences, strSubAttribs, request, mapQueryOption);

		// Seeding this list with all the matches stops a match that is also another match's child
		// from being expanded a second time. The same list is shared by every recursion, so a
		// child already added is listed but not expanded again.
		List<INavBusObject> addedObjects = new ArrayList<>(listOfReferences);

		Map adjustedFilters = ReferenceLiteUtil.processAllAttributeValues(allAttributesToSearch);

		for (Object objectFromMap : hashtable.entrySet()) {

			Map.Entry mapEntry = (Map.Entry) objectFromMap;
			INavBusObject navBusObjFromString = (INavBusObject) mapEntry.getKey();

			Map subResourceHashMap = (Map) mapEntry.getValue();

			// Descendants are appended before the match itself, so in the list each match follows
			// the children found under it. Only the matches get MatchResult "1".
			listOfResponses.addAll(getRecursiveJsonList(new ArrayList<>(), navBusObjFromString, subResourceHashMap, addedObjects, irpcLiteUtil, jsonLiteUtil, iLevel, 0, strSubAttribs, mapQueryOption, subQueryOptions, request, adjustedFilters));

			subResourceHashMap.put("MatchResult", "1");

			listOfResponses.add(subResourceHashMap);

		}
		return listOfResponses;
	}



	public List<Map> getRecursiveJsonList(List<Map> listOfResponses, INavBusObject topNavBusObj, Map returnMap, List<INavBusObject> addedObjects, IRPCLiteUtil irpcLiteUtil, JsonLiteUtil jsonLiteUtil, int iLevel, int currentLevel, String strSubAttribs, Map mapQueryOption, Map subQueryOptions, HttpServletRequest request, Map<String, JsonArray> allAttributesToSearch) throws DELWebInfrastructureException {
		List<Map> validResponses = listOfResponses;
		// Children are fetched even when the depth limit has been reached, because the hasChildren
		// flag depends on them.
		List<INavBusObject> listOfChildren = irpcLiteUtil.getRefChildBusObjForRefBusObj(topNavBusObj);
		// Example with Depth 1: a match at level 0 gets its Aggregates, and its new children are
		// expanded at level 1. There 1 < 1 fails, so those children only get hasChildren. With the
		// default Depth of 0, no match is expanded.
		if (currentLevel < iLevel) {
			List<Map> listOfJsonMaps = new ArrayList<>();
			List<INavBusObject> validChildren = new ArrayList<>();

			addChildrenToBasicMap(listOfChildren, jsonLiteUtil, strSubAttribs, subQueryOptions, request);
			for (INavBusObject childNavBusObj : listOfChildren) {
				// Aggregates lists every child from the cached summaries, including children
				// already added elsewhere.
				listOfJsonMaps.add(basicMapForNavBusObject.get(childNavBusObj));
				if( !addedObjects.contains(childNavBusObj)) {
					validChildren.add(childNavBusObj);
				}
			}

			returnMap.put("Aggregates", listOfJsonMaps.toArray());

			Map basicChildrenOfResource = jsonLiteUtil.getHashMapFromNavBusObj_bulk(validChildren, strSubAttribs, request, mapQueryOption);
			// The new children are marked as added before any recursion, so a sibling or deeper
			// node that reaches the same object does not expand it again.
			addedObjects.addAll(validChildren);

			for (Object entryObj : basicChildrenOfResource.entrySet()) {
				Map.Entry entry = (Map.Entry) entryObj;
				INavBusObject childNavBusObj = (INavBusObject) entry.getKey();
				Map map = (Map) entry.getValue();
				// A child that fails the attribute filter stays in Aggregates but is neither
				// expanded nor returned. An accepted child is added after its own descendants.
				if(childReferenceIsValid(map, allAttributesToSearch)) {
					validResponses = getRecursiveJsonList(validResponses, childNavBusObj, map, addedObjects, irpcLiteUtil, jsonLiteUtil, iLevel, currentLevel + 1, strSubAttribs, mapQueryOption, subQueryOptions, request, allAttributesToSearch);
					validResponses.add(map);
				}
			}
		} else if(listOfChildren != null && !listOfChildren.isEmpty()) {
			returnMap.put("hasChildren", "1");
		} else {
			returnMap.put("hasChildren", "0");
		}

		return validResponses;
	}

	/**
	 * Fetches summary maps, in one bulk call, only for children not yet in
	 * basicMapForNavBusObject, and stores each result under its object.
	 */
	public void addChildrenToBasicMap(List<INavBusObject> listOfChildren, JsonLiteUtil jsonLiteUtil,String strSubAttribs, Map subQueryOptions, HttpServletRequest request) throws DELWebInfrastructureException {
		List<INavBusObject> listOfNewChildren = new ArrayList<>();
		for(INavBusObject navBusObject: listOfChildren) {
			if(!basicMapForNavBusObject.containsKey(navBusObject)) {
				listOfNewChildren.add(navBusObject);
			}
		}
		if(!listOfNewChildren.isEmpty()) {
			Map basicChildrenOfResource = jsonLiteUtil.getHashMapFromNavBusObj_bulk(listOfNewChildren, strSubAttribs, request, subQueryOptions);

			for (Object entryObj : basicChildrenOfResource.entrySet()) {
				Map.Entry entry = (Map.Entry) entryObj;
				INavBusObject childNavBusObj = (INavBusObject) entry.getKey();
				Map map = (Map) entry.getValue();
				basicMapForNavBusObject.put(childNavBusObj, map);

			}
		}
	}

	/**
	 *
	 * @param jsonMapFromChild
	 * @param allAttributesToSearch
	 * @return True if the given json map contains the all keys from the specified
	 * filters and the values for those keys from the json child map matches the
	 * values in the search filters
	 */
	private boolean childReferenceIsValid(Map<String, Object > jsonMapFromChild, Map<String, JsonArray> allAttributesToSearch) {
		// With no filters, every child is accepted.
		if(allAttributesToSearch == null || allAttributesToSearch.isEmpty())
			return true;

		// Every filter key must be present, and the child's value as text must equal one of the
		// listed values. JSON strings are compared by their content and other values by toString.
		// For example, a filter {"Type":["A",5]} accepts Type "A" or a value that prints as "5",
		// and rejects a child that has no Type.
		for(String key: allAttributesToSearch.keySet()) {
			if(!jsonMapFromChild.containsKey(key)) {
				return false;
			} else {
				String valFromJsonMap = jsonMapFromChild.get(key).toString();
				if(allAttributesToSearch.get(key).stream().noneMatch(v -> v.getValueType() == JsonValue.ValueType.STRING
						? ((JsonString) v).getString().equals(valFromJsonMap) : v.toString().equals(valFromJsonMap))){
					return false;
				}
			}
		}

		return true;

	}


}
