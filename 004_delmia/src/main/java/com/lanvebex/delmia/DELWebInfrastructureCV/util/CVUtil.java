/*
 * Wraps the indexing service's search, fetch, navigate and progressive-expand endpoints and turns
 * their JSON into Java maps and lists for callers. A constructor settles the application name, the
 * ODT flag and whether the index or the database should be used; the shared ServiceURLProvider
 * then resolves the platform URLs that every endpoint call is built on. Each index call builds a
 * JSON request and posts it through the ApiUrlUtil, or in ODT mode parses a fixed JSON literal,
 * then walks "results" or "result" into maps keyed by physical id or into lists of attribute maps.
 * A redirect or proxy-ticket failure sets the database flag, so later useIndex() calls on the same
 * instance return false. Static helpers translate attribute names to index predicates and back
 * through two conversion tables.
 */
package com.lanvebex.delmia.DELWebInfrastructureCV.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.registry.client.PlatformsDTO;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import matrix.db.Context;

/**
 * Utility class for the CV index services.
 * Provides search, fetch and navigate functionality
 *
 */
public class CVUtil {

	// ApiUrlUtil allows for easy calling of DS APIs
	private ApiUrlUtil _apiUtil = null;
	// _strAppName - APP_NAME input parameter
	private String _strAppName = null;
	// boolean to control useDatabase or useIndex
	private boolean _useDatabaseBool = false;
	/**
	 * Resolves platform URLs for the search and space services; it stays null when the constructor
	 * gets a null request, and get3DSpaceURL then logs and returns null, so useIndex() reports
	 * false.
	 */
	private ServiceURLProvider _serviceURLProvider = null;
    /**
     * True when APP_NAME equals "ODT"; every index method then parses a fixed JSON literal instead
     * of calling the service, and searchGetNavBusList adds nothing to its list.
     */
    private boolean _isODT = false;

	// constants
	public static final String fromRefString = "fromRef";
	/**
	 * Keys of each per-relation map built by navigateFromIndex_GetInstanceAndEndPoints:
	 * ParentReference holds the "from" end, Instance the relation's own attributes, ChildReference
	 * the "to" end.
	 */
	public static final String parentReferenceStr = "ParentReference";
	public static final String instanceStr = "Instance";
	public static final String childReferenceStr = "ChildReference";
	/**
	 * Top-level array key of search, fetch and progressive-expand responses; navigate responses
	 * use the singular "result", written as a literal where it is read.
	 */
	private static final String resultsStr = "results";
	/**
	 * Key under which each fetch and navigate request carries its "<prefix>-<user>-<millis>"
	 * label.
	 */
	private static final String labalStr = "label";
	private static final String physicalidStr = "physicalid";
	/**
	 * Appended to both select lists in indexProgressiveExpand, alongside physicalid, whenever the
	 * caller's attributes did not already produce it.
	 */
	private static final String ds6wTypeStr = "ds6w:type";
	private static final String odtString = "ODT";
	/**
	 * Regex matching one double quote at the very start or end; applied to JsonValue.toString() it
	 * unwraps JSON strings, e.g. the text "A.1" with its quotes becomes A.1, while numbers, arrays
	 * and objects keep their text because they do not start with a quote.
	 */
	private static final String replaceString = "^\"|\"$";
	
	/**
	 * Reads APP_NAME, the blnForceRefresh flag and the Context stored under "ContextKey" from the
	 * request. Any exception in this block, including one from building the ApiUrlUtil, leaves the
	 * object in database mode instead of failing. With a null request every field keeps its
	 * default.
	 */
	public CVUtil(HttpServletRequest request) throws DELWebInfrastructureException {
    	if (request != null) {
    		try {
    			_strAppName = DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME");
    		    _isODT = odtString.equals(_strAppName);
	    		// _isODT must be set first because it is passed into the blnForceRefresh
	    		// evaluation as its third argument.
	    		_useDatabaseBool = DELWebInfrastructureBaseRestService.getAndEvaluateBooleanParameter(request, "blnForceRefresh", _isODT);
	    		Context currContext = (Context)DELWebInfrastructureBaseRestService.getParameter(request, "ContextKey");
	    		// Built before the useIndex() check below, which needs it to find the space URL;
	    		// the ApiUrlUtil is created only when the index is reachable and the app is not
	    		// ODT, otherwise _apiUtil stays null and only the non-ODT index paths would use
	    		// it.
	    		_serviceURLProvider = new ServiceURLProvider(currContext, request);
	
	    		// already using Database? Skipping the _apiUtil being extra careful here.
	    		if (useIndex() && !_isODT)
	    			_apiUtil = new ApiUrlUtil(request);
			} catch (Exception e) {
				// EXCEPTION - assuming no available _index, force refresh from DB
				_useDatabaseBool = true;
	    	}
    	}
	}

	/**
	 * Same setup as the request constructor but takes the Context and application name directly.
	 * Here the flag evaluation and ServiceURLProvider construction sit outside the try, so their
	 * exceptions reach the caller; only a failure while checking the index or building the
	 * ApiUrlUtil falls back to database mode.
	 */
	public CVUtil(HttpServletRequest request, Context currCtx, String strAppName) throws DELWebInfrastructureException {
		_strAppName = strAppName;
	    _isODT = odtString.equals(_strAppName);
   		_useDatabaseBool = DELWebInfrastructureBaseRestService.getAndEvaluateBooleanParameter(request, "blnForceRefresh", _isODT);
		_serviceURLProvider = new ServiceURLProvider(currCtx, request);

		try {
			// already using Database? Skipping the _apiUtil being extra careful here.
			if (useIndex() && !_isODT)
				_apiUtil = new ApiUrlUtil(request);
		} catch (Exception e) {
			// EXCEPTION - assuming no available _index, force refresh from DB
			_useDatabaseBool = true;
    	}
	}
	public boolean isODT() {
	    return _isODT;
	}    
	/**
	 * Looks up the search platform through the ServiceURLProvider and returns its URL; when none
	 * is registered, ODT mode returns a fixed federated URL and any other mode returns null, which
	 * makes search() throw.
	 */
	public String getSearchURL() throws DELWebInfrastructureException {
		PlatformsDTO thePlatform = _serviceURLProvider.GetPlatforms(_3DExperienceService._3DSearch);
		if (thePlatform != null) {
			String retURL = _serviceURLProvider.GetPlatformUrl(thePlatform);
			return retURL;
		}
	    if (_isODT)
	        return "https://space-a.example:443/3DSpace/federated";
		return null;
	}
	
	/**
	 * Same lookup for the space service; the null check on the provider covers the null-request
	 * constructor. Returns null when no platform is found outside ODT, which useIndex() treats as
	 * no index available.
	 */
	public String get3DSpaceURL() throws DELWebInfrastructureException {
		if (_serviceURLProvider != null) {
			PlatformsDTO thePlatform = _serviceURLProvider.GetPlatforms(_3DExperienceService._3DSpace);
			if (thePlatform != null) {
				String retURL = _serviceURLProvider.GetPlatformUrl(thePlatform);
				return retURL;
			}
			
		    if (_isODT)
		        return "https://space-a.example:443/3DSpace/";
		} else {
			WebAppLog.log("NOT CALLING INDEX BECAUSE _serviceURLProvider IS NULL!");
		}		
		return null;
	}

	/**
	 * Static check for callers without an instance: a true blnForceRefresh answers false at once;
	 * otherwise it builds a throwaway CVUtil from the same request and reports whether that
	 * resolves a non-empty space URL. It consults only the URL, not that instance's database flag,
	 * so a constructor failure that forced database mode does not change this answer.
	 */
	public static boolean useIndex(HttpServletRequest request) throws DELWebInfrastructureException {
		if (DELWebInfrastructureBaseRestService.getAndEvaluateBooleanParameter(request, "blnForceRefresh"))
			return false;
		
		String strPlatformURL = (new CVUtil(request)).get3DSpaceURL();
    	return (strPlatformURL != null && !strPlatformURL.isEmpty());
	}

	/**
	 * Returns false once _useDatabaseBool is set, whether by the blnForceRefresh flag, a
	 * constructor failure, or a 302/proxy-ticket failure in an earlier index call; otherwise true
	 * only for a non-empty space URL.
	 */
	public boolean useIndex() throws DELWebInfrastructureException {
    	if (_useDatabaseBool)
    		return false;

		String strPlatformURL = get3DSpaceURL();
    	return (strPlatformURL != null && !strPlatformURL.isEmpty());
	}
	
	/**
	 * Runs search() and converts each hit to an INavBusObject: it walks results[].attributes[],
	 * takes the value of every attribute named "resourceid" and resolves it as a physical id
	 * through IRPCLiteUtil. Empty or missing results give an empty list, and in ODT mode the list
	 * stays empty because no ids are resolved. Output order follows result order.
	 */
	public List<INavBusObject> searchGetNavBusList(Context ctx, String strSearchJSONPayload) throws DELWebInfrastructureException {
		List<INavBusObject> outputList = new ArrayList<INavBusObject>();
		String jPayload = search(strSearchJSONPayload);
		if (jPayload == null || jPayload.isEmpty())
			return outputList;
		JsonObject jObj = JSONUtils.getJsonObjectFromString(jPayload);
		
		// A response without "results" yields an empty list rather than an error, unlike the fetch
		// and navigate parsers, which log and rethrow.
		if (!jObj.containsKey(resultsStr))
			return outputList;
		
		JsonArray resultsArray = jObj.getJsonArray(resultsStr);
		if (resultsArray.isEmpty())
			return outputList;

		// Built once per call with the caller's Context and reused for every result.
		IRPCLiteUtil util = new IRPCLiteUtil(ctx, null);
        Iterator<JsonValue> resultIter = resultsArray.iterator();
        while (resultIter.hasNext()) {
        	JsonValue resultVal = resultIter.next();
        	// Each result must be an object with an "attributes" array; a result without it makes
        	// getJsonArray return null and the iteration throw a NullPointerException to the
        	// caller.
        	JsonObject oneResult = (JsonObject)resultVal;
        	JsonArray attribsArray = oneResult.getJsonArray("attributes");
        	Iterator<JsonValue> attribIter = attribsArray.iterator();
            while (attribIter.hasNext()) {
            	JsonValue attribVal = attribIter.next();
            	JsonObject oneAttrib = (JsonObject)attribVal;
            	// Attributes without a name are skipped, and any attribute other than resourceid
            	// is ignored.
            	if (oneAttrib.containsKey("name")) {
            		String attrName = oneAttrib.getString("name");
            		if ("resourceid".equals(attrName)) {
            			String resourceIdVal = oneAttrib.getString("value");
            			               
            			// In ODT mode the id is read but never resolved, so nothing is added.
            			if (! _isODT)
            			    outputList.add(util.getNavBusObjectFromPhysicalID(resourceIdVal));
            		}
            	}
            }
        }
        
		return outputList;
	}

	/**
	 * Throws DELWebInfrastructureException when no search URL resolves. In ODT mode it returns a
	 * fixed JSON document with one result; otherwise it sends the caller's JSON payload to
	 * "<searchURL>/search" through callGetURL and returns the raw response text without parsing
	 * it.
	 */
	public String search(String strSearchJSONPayload) throws DELWebInfrastructureException {
		String strSearchURL = getSearchURL();
		String strComparePayload = "";

		if (strSearchURL == null || strSearchURL.isEmpty())
			throw new DELWebInfrastructureException("Federated Search does not exist on this server!");
		
		String jPayload = "";
		if (_isODT)
		    jPayload = "{\"infos\":{\"estimated\":false,\"nresults\":1,\"nmatches\":1,\"nhits\":1,\"version\":\"1.1\",\"next_start\":\"1 1 305370926\",\"sources\":[{\"status\":true,\"name\":\"3dspace\",\"service\":\"3DSpace\",\"time\":\"421\"}]},\"results\":[{\"attributes\":[{\"format\":\"internal\",\"name\":\"resourceid\",\"type\":\"string\",\"value\":\"F73496561634000060EF0FE7000EFEF9\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:where/ds6w:context/ds6w:engineeringWorkspace\",\"type\":\"string\",\"value\":\"Reference\",\"field\":\"implicit\",\"dispValue\":\"Reference\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:where/ds6w:context/ds6w:project\",\"type\":\"string\",\"value\":\"3DS Collab Space\",\"field\":\"implicit\",\"dispValue\":\"3DS Collab Space\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:status/ds6w:reserved\",\"type\":\"boolean\",\"value\":\"FALSE\",\"field\":\"implicit\",\"dispValue\":\"Not Reserved\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:status\",\"type\":\"string\",\"value\":\"VPLM_SMB_Definition.IN_WORK\",\"field\":\"implicit\",\"dispValue\":\"In Work\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:cadMaster\",\"type\":\"string\",\"value\":\"3DEXPERIENCE\",\"field\":\"implicit\",\"dispValue\":\"3DEXPERIENCE\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:contentStructure\",\"type\":\"string\",\"value\":\"Root\",\"field\":\"implicit\",\"dispValue\":\"Root\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:policy\",\"type\":\"string\",\"value\":\"VPLM_SMB_Definition\",\"field\":\"implicit\",\"dispValue\":\"Engineering Definition Classic\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:kind\",\"type\":\"string\",\"value\":\"Organizational\",\"field\":\"implicit\",\"dispValue\":\"Manufacturing Cell\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:what/ds6w:type\",\"type\":\"string\",\"value\":\"VPMReference\",\"field\":\"implicit\",\"dispValue\":\"Physical Product\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:who/ds6w:responsible/ds6w:organizationResponsible\",\"type\":\"string\",\"value\":\"MyCompany\",\"field\":\"implicit\",\"dispValue\":\"MyCompany\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:who/ds6w:responsible\",\"type\":\"string\",\"value\":\"Robin DUVAL\",\"field\":\"implicit\",\"dispValue\":\"Robin DUVAL\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:who/ds6w:lastModifiedBy\",\"type\":\"string\",\"value\":\"Robin DUVAL\",\"field\":\"implicit\",\"dispValue\":\"Robin DUVAL\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:when/ds6w:isLastRevision\",\"type\":\"string\",\"value\":\"TRUE\",\"field\":\"implicit\",\"dispValue\":\"TRUE\"},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:when/ds6w:created\",\"type\":\"date\",\"value\":\"2021/07/14\",\"field\":\"implicit\",\"dispValue\":[\"2021\",\"07\",\"14\"]},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:when/ds6w:modified\",\"type\":\"date\",\"value\":\"2021/07/14\",\"field\":\"implicit\",\"dispValue\":[\"2021\",\"07\",\"14\"]},{\"format\":\"ds6w_facet\",\"name\":\"ds6w:how/ds6w:manufacturable\",\"type\":\"boolean\",\"value\":\"TRUE\",\"field\":\"implicit\",\"dispValue\":\"TRUE\"},{\"format\":\"internal\",\"name\":\"type_icon_url\",\"type\":\"string\",\"value\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\"},{\"format\":\"internal\",\"name\":\"preview_url\",\"type\":\"string\",\"value\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},{\"format\":\"internal\",\"name\":\"sourceid\",\"type\":\"string\",\"value\":\"3dspace\"}]}],\"facets\":[{\"sixw\":\"ds6w:how/ds6w:manufacturable\",\"type\":\"boolean\",\"field\":\"implicit\",\"object\":\"TRUE\",\"dispValue\":\"TRUE\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:what/ds6w:cadMaster\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"3DEXPERIENCE\",\"dispValue\":\"3DEXPERIENCE\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:what/ds6w:contentStructure\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"Root\",\"dispValue\":\"Root\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:what/ds6w:kind\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"Organizational\",\"dispValue\":\"Manufacturing Cell\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:what/ds6w:policy\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"VPLM_SMB_Definition\",\"dispValue\":\"Engineering Definition Classic\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:what/ds6w:status\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"VPLM_SMB_Definition.IN_WORK\",\"dispValue\":\"In Work\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:what/ds6w:status/ds6w:reserved\",\"type\":\"boolean\",\"field\":\"implicit\",\"object\":\"FALSE\",\"dispValue\":\"Not Reserved\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:what/ds6w:type\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"VPMReference\",\"dispValue\":\"Physical Product\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:when/ds6w:created\",\"type\":\"date\",\"field\":\"implicit\",\"object\":\"2021/07/14\",\"dispValue\":[\"2021\",\"07\",\"14\"],\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:when/ds6w:isLastRevision\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"TRUE\",\"dispValue\":\"TRUE\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:when/ds6w:modified\",\"type\":\"date\",\"field\":\"implicit\",\"object\":\"2021/07/14\",\"dispValue\":[\"2021\",\"07\",\"14\"],\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:where/ds6w:context/ds6w:engineeringWorkspace\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"Reference\",\"dispValue\":\"Reference\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:where/ds6w:context/ds6w:project\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"3DS Collab Space\",\"dispValue\":\"3DS Collab Space\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:who/ds6w:lastModifiedBy\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"Robin DUVAL\",\"dispValue\":\"Robin DUVAL\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:who/ds6w:responsible\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"Robin DUVAL\",\"dispValue\":\"Robin DUVAL\",\"sources\":[\"3dspace\"],\"count\":1},{\"sixw\":\"ds6w:who/ds6w:responsible/ds6w:organizationResponsible\",\"type\":\"string\",\"field\":\"implicit\",\"object\":\"MyCompany\",\"dispValue\":\"MyCompany\",\"sources\":[\"3dspace\"],\"count\":1}]}";
		else		
	        jPayload = _apiUtil.callGetURL(strSearchURL + "/search", strSearchJSONPayload);
		     
		return jPayload;
	}
	
	/**
	 * Posts a fetch request for the given physical ids to "<spaceURL>/cvservlet/fetch/v2" and
	 * returns a map from each result's resourceid to its compiled attributes. Null or empty ids
	 * return an empty map without any call. The request is {"with_synthesis":false, "label":...,
	 * "select_predicate":[...], "physicalid":[...]}, with select_predicate present only when
	 * attributes were requested.
	 */
	public Map<String, Map<String, Object>> fetchFromIndex(Context ctx, String[] strPhysicalIDs, String[] strRequestedAttributes) throws DELWebInfrastructureException {
		Map<String, Map<String, Object>> mapOutput = new HashMap<String, Map<String, Object>>();
		if (strPhysicalIDs == null || strPhysicalIDs.length == 0)
			return mapOutput;
		
		String strPlatformURL = get3DSpaceURL();
		// The fetch path is appended to the space URL; in ODT mode the URL is built but not used.
		String strFetchURL = strPlatformURL + "/cvservlet/fetch/v2";
		String strLabel = "";

		JsonObjectBuilder sFetch = Json.createObjectBuilder();

		// add 'with_synthesis"' : false,
		sFetch.add("with_synthesis", false);
		
		// add "label" : "Compare-vpladmin-201906175680"
		String strUsername = "";
		// A null Context leaves the user part empty, giving a label such as "Compare--<millis>".
		if (ctx != null)
			strUsername = ctx.getUser();
		
		strLabel = "Compare-" + strUsername + "-" + System.currentTimeMillis();
		sFetch.add(labalStr, strLabel);

		JsonArrayBuilder physicalIDJsonArray = Json.createArrayBuilder();
		int counter;

		// Ids are sent in input order, duplicates included.
		for(counter=0; counter<strPhysicalIDs.length; ++counter) {
			physicalIDJsonArray.add(strPhysicalIDs[counter]);
		}

		// Without requested attributes the select_predicate key is omitted entirely, leaving the
		// attribute choice to the service.
		if (strRequestedAttributes != null && strRequestedAttributes.length > 0) {
			JsonArrayBuilder aBuilder = Json.createArrayBuilder();
			for(counter=0; counter<strRequestedAttributes.length; ++counter) {
				aBuilder.add(strRequestedAttributes[counter]);
			}
			
			sFetch.add("select_predicate", aBuilder);
		}
		
		sFetch.add(physicalidStr, physicalIDJsonArray);

		JsonObject jInput = sFetch.build();
		JsonObject jObj = null;
		// ODT: parses a fixed one-result payload and swaps its embedded physical id for
		// strPhysicalIDs[0], so the output map has only that first id as key whatever else was
		// requested.
		if (_isODT) {
		    String jPayload = "{\"infos\": {\"estimated\": false, \"results\": 1, \"matches\": 1, \"hits\": 1, \"version\": \"1.1\" }, \"results\": [{\"sort\": {\"sortValue\": \"4\",\"sortType\": \"integer\"}, \"attributes\": [{\"format\": \"internal\", \"name\": \"resourceid\", \"type\": \"string\", \"value\": \"F73496561634000060EF2349001E5CCB\" }, {\"format\": \"attribute\", \"name\": \"taxonomies\", \"type\": \"STRING\", \"value\": \"interfaces/Resource/Organizational\", \"dispValue\": \"interfaces/Resource/Organizational\"}, {\"format\": \"attribute\", \"name\": \"bo.plmentity.v_discipline\", \"type\": \"STRING\", \"value\": \"Organizational\", \"dispValue\": \"Organizational\"}, { \"format\": \"attribute\", \"name\": \"bo.plmentity.plm_externalid\", \"type\": \"STRING\", \"value\": \"ncc-29178525-00000004\", \"dispValue\": \"ncc-29178525-00000004\"}, { \"format\": \"attribute\", \"name\": \"ds6w:type\", \"type\": \"STRING\", \"value\": \"VPMReference\", \"dispValue\": \"ncc-29178525-00000004\"}, { \"format\": \"attribute\",  \"name\": \"name\", \"type\": \"STRING\", \"value\": \"ncc-29178525-00000004\", \"dispValue\": \"ncc-29178525-00000004\"}, { \"format\": \"attribute\", \"name\": \"ds6wg:revision\", \"type\": \"string\", \"value\": \"A.1\", \"dispValue\": \"A.1\"}, {\"format\": \"attribute\", \"name\": \"physicalid\", \"type\": \"STRING\", \"value\": \"F73496561634000060EF2349001E5CCB\", \"dispValue\": \"F73496561634000060EF2349001E5CCB\"}, {\"format\": \"internal\", \"name\": \"type_icon_url\", \"type\": \"string\", \"value\": \"https://space-b.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\"}, {\"format\": \"internal\", \"name\": \"preview_url\", \"type\": \"string\", \"value\": \"https://space-b.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"}]}]}";
		    jPayload = jPayload.replaceAll("F73496561634000060EF2349001E5CCB", strPhysicalIDs[0]);
		    jObj = JSONUtils.getJsonObjectFromString(jPayload);
		} else {
			try {
				jObj = _apiUtil.postHttpGetJSON(ctx, strFetchURL, jInput.toString());
			} catch (DELWebInfrastructureException e) {
				// A message containing "code:302" or "proxy ticket" switches this instance to
				// database mode before rethrowing, so later useIndex() calls return false; other
				// failures only propagate.
				if (e.getMessage().contains("code:302") || e.getMessage().contains("proxy ticket"))
					_useDatabaseBool = true;
				throw e;
			}
		}
		
		try {
			 // Each results entry is one object whose "attributes" array holds {name, value}
			 // objects.
			 JsonArray resultsArray = jObj.getJsonArray(resultsStr);

			 // Now iterate over the top level "results" JsonArray. It's a set of attribute json arrays.
			 Iterator<JsonValue> iterator = resultsArray.iterator();
			 while (iterator.hasNext()) { 
				 JsonValue aVal = iterator.next(); 
				 JsonObject aResult = (JsonObject)aVal;
				 JsonArray sAttrArray = aResult.getJsonArray("attributes");

				 // A fresh map per result; once the resourceid attribute is seen, this same map
				 // object is stored under that id, so attributes listed after resourceid still
				 // land in the stored map.
				 Map<String, Object> mapCompiledAttrs = new HashMap<String, Object>();
				 Iterator<JsonValue> attrIterator = sAttrArray.iterator();
				 while (attrIterator.hasNext()) {
					 JsonValue attrVal = attrIterator.next();
					 JsonObject anAttribute = (JsonObject)attrVal;
					 // getString throws if "name" or "value" is missing or not a JSON string, so
					 // an attribute whose value is an array or number fails the whole call; the
					 // catch below logs it and rethrows.
					 String attribName = anAttribute.getString("name");
					 String attribValue = anAttribute.getString("value");
					 if (attribName == null)
						 continue;

					 // resourceid identifies the object these attributes belong to
					 if (attribName.compareTo("resourceid") == 0) {
						 if (attribValue == null)
							 continue;
						 // A result without a resourceid attribute is compiled but never stored,
						 // and two results with the same resourceid leave only the later map.
						 mapOutput.put(attribValue, mapCompiledAttrs);
						 continue;
					 }
					 
					 // Repeated names collect into a list: the first value stays a String until a
					 // second arrives, then both move into an ArrayList, e.g. taxonomies "a" then
					 // "b" gives ["a","b"], and a third appends to that list. Callers therefore
					 // get a String for single values and a List<String> for repeats.
					 if (mapCompiledAttrs.containsKey(attribName)) {
						 List<String> lAttrVals = null;
						 Object oExistingVal = mapCompiledAttrs.get(attribName);
						 if (oExistingVal instanceof List<?>) {
							 lAttrVals = (List<String>)oExistingVal;
						 } else {
							 lAttrVals = new ArrayList<String>();
							 lAttrVals.add((String)oExistingVal);
						 }
						 
						 lAttrVals.add(attribValue);
						 mapCompiledAttrs.put(attribName, lAttrVals);
					 } else {
						 mapCompiledAttrs.put(attribName, attribValue);
					 }
				 }
			 }
		 }catch (Exception e1) {
			// Logs the response, the request JSON and the stack trace, then rethrows the same
			// exception to the caller.
			WebAppLog.log("COMPARE>> Is payload missing 'results'?? payload is " + jObj, "error");
			WebAppLog.log("COMPARE>> Input JSON is: " + jInput.toString(), "error");
			WebAppLog.log("COMPARE>> [EXCEPTION] "+ e1.getMessage(), "error");
			WebAppLog.logStackTrace(e1);
			 WebAppLog.log("COMPARE>> Continuing...");
			 throw e1;
		 }
		return mapOutput;
	}

	/**
	 * Navigates one relation level from each input id in mode "return_rel" and returns, per input
	 * physical id, one map per relation found under outputs.fromRef. Each entry holds Instance for
	 * the relation's own attributes, ParentReference from its "from" object and ChildReference
	 * from its "to" object, all with string values unwrapped of quotes. An input with empty or
	 * missing outputs maps to an empty list.
	 */
	public Map<String, List<Map<String, Map<String, String>>>> navigateFromIndex_GetInstanceAndEndPoints(Context ctx, String[] strPhysicalIDs, String[] strRequestedAttributes, JsonObject jPatternTypeFilters, String strRelationName) throws DELWebInfrastructureException {
		WebAppLog.log("QZX7 :: Calling navigateFromIndex_GetInstanceAndEndPoints");
		// navigateFromIndex runs in every mode; in ODT it returns its own fixed result, which the
		// block below then replaces with a fixed single-relation response whose input id becomes
		// strPhysicalIDs[0].
		JsonObject jPayload = navigateFromIndex(ctx, strPhysicalIDs, strRequestedAttributes, jPatternTypeFilters, generatePrimtivesArray(strRelationName, "return_rel"));
		if (_isODT) {
		     String strResp = "{\"result\":[{\"input_object\":{\"physicalid\":\"F73496561634000060EF2349001E5CCB\",\"type_icon_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"bo.delasmprocesscanusecnx.v_capablerscgroupindex\":\"1\",\"preview_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},\"outputs\":{\"fromRef\":[{\"physicalid\":\"F73496561634000060EF234A00064E1B\",\"bo.delasmprocesscanusecnx.v_capablerscgroupindex\":\"1\",\"taxonomies\":[\"types/PLMEntity/PLMReference/PLMCoreReference/LPAbstractReference/PHYSICALAbstractReference/VPMReference\",\"interfaces/Resource/Organizational\"],\"bo.plmentity.v_discipline\":\"Organizational\",\"type_icon_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/iconSmallDefault.gif\",\"preview_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/iconLargeDefault.png\",\"to\":{\"physicalid\":\"F73496561634000060EF2349001E5CCB\",\"bo.delasmprocesscanusecnx.v_capablerscgroupindex\":\"1\",\"type_icon_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"preview_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},\"from\":{\"physicalid\":\"F73496561634000060EF0FE7000EFEF9\",\"bo.delasmprocesscanusecnx.v_capablerscgroupindex\":\"1\",\"type_icon_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"preview_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"}}]}}],\"version\":3,\"infos\":{\"status\":\"OK\"}}";
		     strResp = strResp.replaceAll("F73496561634000060EF2349001E5CCB", strPhysicalIDs[0]);
		     jPayload = JSONUtils.getJsonObjectFromString(strResp);
		}

		//jsonPayload: Map<String, List<Map<String, Map<String, String>>>>
		Map<String, List<Map<String, Map<String, String>>>> mapOutput = new HashMap<String, List<Map<String, Map<String, String>>>>();

		// Iterate over results
		try {
			// Navigate responses use the singular key "result"; each entry pairs an input_object
			// with its outputs.
			JsonArray resultsArray = jPayload.getJsonArray("result");
			Iterator<JsonValue> iterator = resultsArray.iterator();

			while (iterator.hasNext()) {
				JsonValue aKey = iterator.next();
				JsonObject inputObject = (JsonObject)aKey;
				JsonObject inputObjectsObject = inputObject.getJsonObject("input_object");
				// Key of the output map; a repeated input id overwrites the earlier entry.
				String sourceObjectID = inputObjectsObject.getString(physicalidStr);

				List<Map<String, Map<String, String>>> listCompiledAttrs = new ArrayList<Map<String, Map<String, String>>>();

				JsonObject outputsObject = inputObject.getJsonObject("outputs");
				// An input with no outputs still gets an entry, so every input id in the response
				// has a key even without relations.
				if (outputsObject == null || outputsObject.isEmpty()) {
					mapOutput.put(sourceObjectID, listCompiledAttrs);
					continue;
				}

				// Outputs that lack a fromRef array make getJsonArray return null and the
				// iteration throw, which is logged and rethrown below.
				JsonArray childArray = outputsObject.getJsonArray(fromRefString);
				Iterator<JsonValue> childIterator = childArray.iterator();

				while (childIterator.hasNext()) {
					JsonValue aVal = childIterator.next();
				    JsonObject child = (JsonObject)aVal;
					Map<String, Map<String, String>> oneChildsMap = new HashMap<String, Map<String, String>>();
					Map<String, String> instanceMap = new HashMap<String, String>();

					Set<String> keys = child.keySet();
					Iterator<String> keysIterator = keys.iterator();

					while (keysIterator.hasNext()) {
						String aKeyString = keysIterator.next();

						// "to" and "from" are nested objects flattened by compileMapJsonObject;
						// every other key, arrays such as taxonomies included, is stored as its
						// JSON text with outer quotes stripped, so an array stays as text
						// beginning with "[".
						if ("to".equals(aKeyString)) {
							oneChildsMap.put(childReferenceStr, compileMapJsonObject(child.getJsonObject(aKeyString)));
						} else if ("from".equals(aKeyString)) {
							oneChildsMap.put(parentReferenceStr, compileMapJsonObject(child.getJsonObject(aKeyString)));
						} else {
							String val = child.get(aKeyString).toString().replaceAll(replaceString, "");
							instanceMap.put(aKeyString, val);
						}
					}

					// Instance is always added, even when the child had only to/from keys;
					// ChildReference and ParentReference appear only when those keys exist.
					oneChildsMap.put(instanceStr, instanceMap);
					listCompiledAttrs.add(oneChildsMap);
				}
				mapOutput.put(sourceObjectID, listCompiledAttrs);
			}
		} catch (Exception e) {
			// Logs the stack trace and rethrows unchanged.
			WebAppLog.logStackTrace(e);
			throw e;
		}
		return mapOutput;
	}

	/**
	 * Same navigation as above but with the caller's relation name and expand mode, returning per
	 * input id a list of flat maps, one per fromRef entry. JSON arrays become String[] with each
	 * element unwrapped of quotes; every other value becomes a String, so nested "to"/"from"
	 * objects stay as raw JSON text. Null or empty ids return an empty map before any call.
	 */
	public Map<String, List<Map<String, Object>>> navigateFromIndex_GetEndPoint(Context ctx, String[] strPhysicalIDs, String[] strRequestedAttributes, JsonObject jPatternTypeFilters, String strRelationName, String strExpandType) throws DELWebInfrastructureException {
		Map<String, List<Map<String, Object>>> mapOutput = new HashMap<String, List<Map<String, Object>>>();
		if (strPhysicalIDs == null || strPhysicalIDs.length < 1)
			return mapOutput;

		JsonObject jPayload  = null;
		// ODT: all three ids in the fixed response are replaced by strPhysicalIDs[0], so the
		// input, the relation and both ends report the same id.
		if (_isODT) {
			 String strResp = "{\"result\":[{\"input_object\":{\"physicalid\":\"F73496561634000060EF2349001E5CCB\",\"type_icon_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"bo.delasmprocesscanusecnx.v_capablerscgroupindex\":\"1\",\"preview_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},\"outputs\":{\"fromRef\":[{\"physicalid\":\"F73496561634000060EF234A00064E1B\",\"bo.delasmprocesscanusecnx.v_capablerscgroupindex\":\"1\",\"taxonomies\":[\"types/PLMEntity/PLMReference/PLMCoreReference/LPAbstractReference/PHYSICALAbstractReference/VPMReference\",\"interfaces/Resource/Organizational\"],\"bo.plmentity.v_discipline\":\"Organizational\",\"type_icon_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/iconSmallDefault.gif\",\"preview_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/iconLargeDefault.png\",\"to\":{\"physicalid\":\"F73496561634000060EF2349001E5CCB\",\"bo.delasmprocesscanusecnx.v_capablerscgroupindex\":\"1\",\"type_icon_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"preview_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},\"from\":{\"physicalid\":\"F73496561634000060EF0FE7000EFEF9\",\"bo.delasmprocesscanusecnx.v_capablerscgroupindex\":\"1\",\"type_icon_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"preview_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"}}]}}],\"version\":3,\"infos\":{\"status\":\"OK\"}}";
			 String fromID = "F73496561634000060EF0FE7000EFEF9";
			 String childID = "F73496561634000060EF2349001E5CCB";
			 String outputObj = "F73496561634000060EF234A00064E1B";
			 strResp = strResp.replaceAll(childID, strPhysicalIDs[0]);
			 strResp = strResp.replaceAll(fromID, strPhysicalIDs[0]);
			 strResp = strResp.replaceAll(outputObj, strPhysicalIDs[0]);
			 jPayload = JSONUtils.getJsonObjectFromString(strResp);
		} else { jPayload = navigateFromIndex(ctx, strPhysicalIDs, strRequestedAttributes, jPatternTypeFilters, generatePrimtivesArray(strRelationName, strExpandType)); }

		// Iterate over results
		try {
			JsonArray resultsArray = jPayload.getJsonArray("result");
			Iterator<JsonValue> iterator = resultsArray.iterator();

			while (iterator.hasNext()) {
				JsonObject inputObject = (JsonObject)iterator.next();
				JsonObject inputObjectsObject = inputObject.getJsonObject("input_object");
				String sourceObjectID = inputObjectsObject.getString(physicalidStr);

				List<Map<String, Object>> listCompiledAttrs = new ArrayList<Map<String, Object>>();

				JsonObject outputsObject = inputObject.getJsonObject("outputs");
				// As in the method above, an input without outputs still gets an empty list.
				if (outputsObject == null || outputsObject.isEmpty()) {
					mapOutput.put(sourceObjectID, listCompiledAttrs);
					continue;
				}

				JsonArray childArray = outputsObject.getJsonArray(fromRefString);
				Iterator<JsonValue> childIterator = childArray.iterator();

				while (childIterator.hasNext()) {
					JsonObject child = (JsonObject)childIterator.next();
					Map<String, Object> oneChildsMap = new HashMap<String, Object>();
					Set<String> keys = child.keySet();
					Iterator<String> keysIterator = keys.iterator();
					while (keysIterator.hasNext()) {
						String aKeyString = keysIterator.next();
						JsonValue currentJVal = child.get(aKeyString);
						if (currentJVal instanceof JsonArray) {
							JsonArray jArray = (JsonArray)currentJVal;
							// Example: ["x","y"] becomes String[]{"x","y"}; a nested array or
							// object element keeps its brackets or braces.
							String[] arValues = new String[jArray.size()];
							for (int i=0; i<jArray.size(); i++)
								arValues[i] = jArray.get(i).toString().replaceAll(replaceString, "");

							oneChildsMap.put(aKeyString, arValues);
						} else {
							String val = currentJVal.toString().replaceAll(replaceString, "");
							oneChildsMap.put(aKeyString, val);
						}
					}

					listCompiledAttrs.add(oneChildsMap);
				}
				mapOutput.put(sourceObjectID, listCompiledAttrs);
			}
		} catch (Exception e) {
			// Logs the parsed response and the stack trace, then rethrows the same exception.
			WebAppLog.log("NAVIGATE>> Is payload missing 'results'?? payload is " + jPayload, "error");
			WebAppLog.log("NAVIGATE>> [EXCEPTION] "+ e.getMessage(), "error");
			WebAppLog.logStackTrace(e);
			WebAppLog.log("NAVIGATE>> Continuing...");
			throw e;
		}
		return mapOutput;
	}

	/**
	 * Builds and posts the navigate request to
	 * "<spaceURL>/cvservlet/navigate?SecurityContext=<role>" and returns the parsed response.
	 * ctx.getRole() is called unconditionally and both arrays are read through .length, so all
	 * three must be non-null. The request ties pattern id 1 under "fromRef" to the primitive with
	 * id 1 from generatePrimtivesArray and carries version 3. Any failure is logged and rethrown
	 * wrapped in a DELWebInfrastructureException.
	 */
	private JsonObject navigateFromIndex(Context ctx, String[] strPhysicalIDs, String[] strRequestedAttributes, JsonObject patternTypeFilters, JsonArray primitiveArray) throws DELWebInfrastructureException {
		String strPlatformURL = get3DSpaceURL();
		String strNavigateURL = strPlatformURL + "/cvservlet/navigate";
		
		// add security context
        String roleBeforeSplit = ctx.getRole();
        String role = roleBeforeSplit;
        // Keeps the part after the first "::", e.g. "ctx::A.B.C" gives "A.B.C"; a role without
        // "::" is used whole, then encoded by convertQueryStr for the query string.
        if (role.contains("::")) {
            role = role.substring(role.indexOf("::")+2);
        }
        String secContext = ApiUrlUtil.convertQueryStr(role);

		strNavigateURL += "?SecurityContext=" + secContext;

		JsonObjectBuilder resBuild = Json.createObjectBuilder();
		resBuild.add("with_synthesis", false);

		// add "label" : "Navigate-vpladmin-201906175680"
		String strUsername = ""; 
		if (ctx != null) 
			strUsername = ctx.getUser();

		String strLabel = "Navigate-" + strUsername + "-" + System.currentTimeMillis();
		resBuild.add(labalStr, strLabel);

		JsonArrayBuilder idsBuilder = Json.createArrayBuilder();
		int counter;
		JsonArrayBuilder attrBuilder = Json.createArrayBuilder();

		for(counter=0; counter<strPhysicalIDs.length; ++counter) {
			idsBuilder.add(strPhysicalIDs[counter]);
		}

		// The requested attributes go out as the "attributes" list; an empty array sends an empty
		// list.
		for(counter=0; counter<strRequestedAttributes.length; ++counter) {
			attrBuilder.add(strRequestedAttributes[counter]);
		}
		resBuild.add("attributes", attrBuilder);
		resBuild.add("input_physical_ids", idsBuilder);

		// Added as given; JsonObjectBuilder.add throws NullPointerException for a null value, so
		// callers must pass an object, even an empty one.
		resBuild.add("patternTypeFilters", patternTypeFilters);
		JsonArray jPrimitives = primitiveArray;
		resBuild.add("primitives", jPrimitives);
		
		JsonArray jPatterns = 
				Json.createArrayBuilder()
				.add(Json.createObjectBuilder()
						.add("id", 1)
						).build();

		// "patterns": {"fromRef": [{"id": 1}]},
		resBuild.add("patterns", 
				Json.createObjectBuilder()
				.add("fromRef", jPatterns))
		.add("version", 3);

		JsonObject jInput = resBuild.build();
		// The request text is captured before jInput is reset to an empty object, so the error log
		// below still has the request while the response slot starts empty.
		String jPayload = jInput.toString();
		
		jInput = Json.createObjectBuilder().build();

		try {
			 if (_isODT) {
		            // ODT: parses a fixed response with four input objects, each with empty
		            // outputs, replacing only the first embedded id with strPhysicalIDs[0]; any
		            // caller reading this result sees empty relation lists.
		            jInput = JSONUtils.getJsonObjectFromString("{\"result\":[{\"input_object\":{\"physicalid\":\"F7349656134F000060F83566000AE64B\",\"type_icon_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"preview_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},\"outputs\":{}},{\"input_object\":{\"physicalid\":\"F7349656134F000060F8356D001E68C3\",\"type_icon_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"preview_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},\"outputs\":{}},{\"input_object\":{\"physicalid\":\"F7349656134F000060F834E9000127A3\",\"type_icon_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"preview_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},\"outputs\":{}},{\"input_object\":{\"physicalid\":\"F7349656134F000060F835600001FCAF\",\"type_icon_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/small/I_VPMNavProduct.png\",\"preview_url\":\"https://space-b.example:443/3DSpace/snresources/images/icons/large/I_VPMNavProduct108x144.png\"},\"outputs\":{}}],\"version\":3,\"infos\":{\"status\":\"OK\"}}".replaceAll("F7349656134F000060F83566000AE64B", strPhysicalIDs[0]));
			 } else {
				try {
					WebAppLog.log("~~~~~ QZX7 Navigate Debug: url: " + strNavigateURL);
					WebAppLog.log("~~~~~ QZX7 Navigate Debug: json: " + jPayload);
					jInput = _apiUtil.postHttpGetJSON(ctx, strNavigateURL, jPayload);
					WebAppLog.log("~~~~~ QZX7 Navigate Debug: jPayload: " + jInput.toString());
				} catch (DELWebInfrastructureException e) {
					// Same switch to database mode as in fetchFromIndex before the exception
					// leaves.
					if (e.getMessage().contains("code:302") || e.getMessage().contains("proxy ticket"))
						_useDatabaseBool = true;
					throw e;
				}
			 }
		} catch (Exception e) {
			WebAppLog.log("NAVIGATE>> Is payload missing 'results'?? payload is " + ((jInput == null) ? "null" : jInput.toString()), "error");
			WebAppLog.log("NAVIGATE>> Input JSON is: " + jPayload, "error");
			WebAppLog.log("NAVIGATE>> [EXCEPTION] "+ e.getMessage(), "error");
			WebAppLog.logStackTrace(e);
			WebAppLog.log("NAVIGATE>> Continuing...");
			// Everything caught here, including the rethrown DELWebInfrastructureException, is
			// wrapped in a new DELWebInfrastructureException.
			throw new DELWebInfrastructureException(e);
		}
		return jInput;
	}

	/**
	 * Builds [{"<relation>":{"id":1,"mode":"<mode>"}}]; e.g. "R" with "return_rel" gives
	 * [{"R":{"id":1,"mode":"return_rel"}}]. The id 1 must match the pattern id in
	 * navigateFromIndex. A null relation name or mode makes the builder throw
	 * NullPointerException.
	 */
	private static JsonArray generatePrimtivesArray(String strRelationName, String strExpandType) {

		JsonObject childPrimitive = Json.createObjectBuilder()
				.add("id", 1)
				.add("mode", strExpandType)
				.build();

		JsonObject primitive = Json.createObjectBuilder()
				.add(strRelationName, childPrimitive)
				.build();

		JsonArray jPrimitives = Json.createArrayBuilder().add(primitive).build();

		return jPrimitives;
	}

	/**
	 * Flattens one JSON object into String values with quotes stripped; nested objects or arrays
	 * remain as their JSON text, e.g. {"physicalid":"X","n":1} gives physicalid→X and n→1.
	 */
	private static Map<String, String> compileMapJsonObject(JsonObject jObject) {
		Map<String , String> retMap = new HashMap<String, String>();

		Set<Entry<String, JsonValue>> set = jObject.entrySet();
		Iterator<Entry<String, JsonValue>> iterator = set.iterator();
		while(iterator.hasNext()) {
			Entry<String, JsonValue> thisEntry = iterator.next();
			String val2 = thisEntry.getValue().toString().replaceAll(replaceString, "");
			retMap.put(thisEntry.getKey(), val2);
		}

		return retMap;
	}

	/**
	 * Posts one progressive-expand batch rooted at strPhysicalID, limited to intExpansionLevels,
	 * and returns one map per kept result. Results carrying both "to" and "from" count as
	 * relationships and the rest as objects; the two booleans choose which kinds are kept. Keys
	 * are translated by convertInstSearchPredicateToAttr and values are JSON text with quotes
	 * stripped. The list of HashMap<String,Object> is returned through a raw cast to List<M>, so M
	 * is unchecked.
	 */
	public <M extends Map> List<M> indexProgressiveExpand(Context ctx, String strPhysicalID, String[] strArrayRefAttrsToFetch, String[] strArrayInstAttrsToFetch, int intExpansionLevels, boolean includeObjectsBool, boolean includeRelationshipsBool) throws DELWebInfrastructureException {
		// Return objects from PEX
		List<Map<String, Object>> listCompiledAttrs = new ArrayList<Map<String, Object>>();

		// Get the Platform Services' URL
		String strPlatformURL = get3DSpaceURL();
		// output_format=cvjson rides on the query string while the request body is posted to this
		// URL.
		String strFetchURL = strPlatformURL + "/cvservlet/progressiveexpand/v2?output_format=cvjson";
		
		JsonObjectBuilder sFetch = Json.createObjectBuilder();

		// add "label" : "Compare-vpladmin-201906175680"
		String strUsername = ""; 
		if (ctx != null) 
			strUsername = ctx.getUser();

		// Same "Compare-<user>-<millis>" form as the fetch label; a null Context leaves the user
		// part empty.
		String strLabel = "Compare-" + strUsername + "-" + System.currentTimeMillis();
		
		//-------- 
		// Set up TOP LEVEL JSON Object -- start with "batch" first
		//--------
		
		JsonObjectBuilder jBatchBuilder = Json.createObjectBuilder();
		// Run Progressive Expand from this STARTING OBJECT UP TO SPECIFIC DEPTH
		JsonArrayBuilder jExpands = Json.createArrayBuilder();

		// Start point of Progressive Expand.
		JsonObjectBuilder jRoot = Json.createObjectBuilder();
		jRoot.add("physical_id", strPhysicalID);
		JsonObjectBuilder jRootAgg = Json.createObjectBuilder();
		jRootAgg.add("root", jRoot);
		jRootAgg.add("label", strLabel);

		// Set up the filter
		// This filter collects everything.
		JsonObjectBuilder jFilterBuilder = Json.createObjectBuilder();
		JsonArrayBuilder jFilterArray = Json.createArrayBuilder();
		JsonObjectBuilder jInnerFilterBuilder = Json.createObjectBuilder();
		JsonObjectBuilder j_AND_Obj = Json.createObjectBuilder();
		j_AND_Obj.add("all", 1);
		jFilterArray.add(j_AND_Obj);
		jFilterBuilder.add("filters", jFilterArray);
		jInnerFilterBuilder.add("and", jFilterBuilder);
		jRootAgg.add("filter", jInnerFilterBuilder);

		JsonArrayBuilder basicAgg = Json.createArrayBuilder();
		JsonObjectBuilder tBuild = Json.createObjectBuilder();
		// limit the expand depth
		tBuild.add("max_distance_from_prefix", intExpansionLevels);
		JsonObjectBuilder tAgg = Json.createObjectBuilder();
		JsonArrayBuilder tOut = Json.createArrayBuilder();
		JsonObjectBuilder tObj = Json.createObjectBuilder();
		// The only prefix path given to the truncate processor is the root id itself, and truncate
		// is the only aggregation processor in the list.
		tObj.add("physical_id_path", Json.createArrayBuilder().add(strPhysicalID));
		tOut.add(tObj);
		tAgg.add("prefix_path", tOut);
		tBuild.add("prefix_filter", tAgg);
		basicAgg.add(Json.createObjectBuilder().add("truncate", tBuild));
		jRootAgg.add("aggregation_processors", basicAgg);

		jExpands.add(jRootAgg);
		// Now add this to the batch -- add "expands" : [ { "root" : { "physical_id": ... }, "label" : ... } ]
		jBatchBuilder.add("expands", jExpands);
		// add the "batch" to the top level json object
		sFetch.add("batch", jBatchBuilder);

		// ----- OUTPUTS LEVEL ------
		JsonObjectBuilder toBuildExpand = Json.createObjectBuilder();
		JsonArrayBuilder autoExpand = Json.createArrayBuilder();
		List<String> stackList = new ArrayList<String>();
		// Each reference attribute expands to zero or more predicates; unmapped names are dropped,
		// and duplicates are not filtered, so asking for V_MinCapacity twice sends its five
		// predicates twice.
		if (strArrayRefAttrsToFetch != null) {
			for(int i=0; i<strArrayRefAttrsToFetch.length; i++) {
				WebAppLog.log("~~~~~ QZX7 :: refAttributeNames[i]: " + strArrayRefAttrsToFetch[i]);
				List<String> strLstAttributes = CVUtil.convertRefAttrToSearchPredicate(strArrayRefAttrsToFetch[i]);
				if (strLstAttributes == null || strLstAttributes.isEmpty())
					continue;
				
				WebAppLog.log("~~~~~ QZX7 :: convertedAttributeList: " + strLstAttributes.toString());
				for (String str: strLstAttributes) {
					autoExpand.add(str);
				}
				
				stackList.addAll(strLstAttributes);
			}
		}
		// physicalid and ds6w:type are always selected, added only if the caller's list did not
		// already produce them; convertRefAttrToSearchPredicate maps "physicalid" to itself, so
		// requesting it prevents a second copy.
		if (!stackList.contains(physicalidStr))
			autoExpand.add(physicalidStr);
		if (!stackList.contains(ds6wTypeStr))
			autoExpand.add(ds6wTypeStr);
		
		WebAppLog.log("~~~~~ QZX7 :: refAttrTracker: " + stackList.toString());
		// select_object carries the reference predicates; select_relation below carries the
		// instance predicates.
		toBuildExpand.add("select_object", autoExpand);
		JsonArrayBuilder instjArray = Json.createArrayBuilder();
		List<String> stackList2 = new ArrayList<String>();

		// Instance attributes map through indexInstanceAttributeConversionMap only; unknown names
		// and repeats are skipped, so select_relation holds each predicate once.
		if (strArrayInstAttrsToFetch != null) {
			for(int i=0; i<strArrayInstAttrsToFetch.length; i++) {		
				String attr = CVUtil.convertInstAttrToSearchPredicate(strArrayInstAttrsToFetch[i]);
				if (attr == null || stackList2.contains(attr))
					continue;
				
				instjArray.add(attr);
				stackList2.add(attr);
			}
		}
		if (!stackList2.contains(physicalidStr))
			instjArray.add(physicalidStr);
		if (!stackList2.contains(ds6wTypeStr))
			instjArray.add(ds6wTypeStr);
		
		toBuildExpand.add("select_relation", instjArray);
		sFetch.add("outputs", toBuildExpand);

		// local variables
		JsonObject jInput = null;
		String jPayload = null;

		jInput = sFetch.build();
		jPayload = jInput.toString();
		
		WebAppLog.log("PEXPAND>>> url: " + strFetchURL);
		WebAppLog.log("PEXPAND>>> json: " + jPayload);
        if (_isODT) {
            // canned response used in ODT mode
            String strResp;
            strResp =  "{\"infos\": {\"encoding\": \"UTF-8\",\"kind\": \"InstRef\",\"version\": \"1.1\"},\"results\": [{\"resourceid\": \"F73496561634000060EF0FE7000EFEF9\",\"bo.plmentity.v_name\": \"qzx7_fam_1626279909552\",\"bo.plmentity.v_discipline\": \"Organizational\",\"ds6wg:revision\": \"A.1\",\"bo.plmentity.plm_externalid\": \"ncc-29178525-00000002\",\"originated\": \"2021-07-14T21:25:11Z\",\"bo.lpabstractreference.v_scale\": \"1\",\"policy\": \"VPLM_SMB_Definition\",\"modified\": \"2021-07-14T21:25:12Z\",\"current\": \"IN_WORK\", \"interface\": \"Organizational\", \"owner\": \"qzx7\",\"organization\": \"MyCompany\",\"project\": \"3DS Collab Space\",\"bo.resource.v_mtbf\": \"0.0\",\"bo.resource.v_mttr\": \"0.0\",\"bo.resource.v_purchasecost\": \"0.0\",\"bo.resource.v_repaircost\": \"0.0\",\"bo.resource.v_maintenancecost\": \"0.0\",\"bo.resource.v_energycost\": \"0.0\",\"bo.resource.v_consumablecost\": \"0.0\",\"bo.resource.v_cycletime\": \"0.0\",\"bo.resource.v_calculatedcycletime\": \"0.0\",\"bo.resource.v_targetedcycletime\": \"0.0\",\"bo.resource.v_setuptime\": \"0.0\",\"bo.resource.v_setuptimereduced\": \"0.0\",\"bo.resource.v_targetcost\": \"0.0\",\"ds6w:type\": \"VPMReference\"}]}";
            // The fixed response's id is replaced with strPhysicalID so its single object result
            // reports the requested root.
            strResp = strResp.replaceAll("F73496561634000060EF0FE7000EFEF9", strPhysicalID);
            jInput = JSONUtils.getJsonObjectFromString(strResp);
        } else {
            try {
                WebAppLog.log("PEXPAND>>> Calling indexProgressiveExpand");
                jInput = _apiUtil.postHttpGetJSON(ctx, strFetchURL, jPayload);
                WebAppLog.log("PEXPAND>>> jPayload: " + jInput.toString());
                } catch (DELWebInfrastructureException e) {
                     // Same switch to database mode as the other index calls, then the exception
                     // propagates.
                     if (e.getMessage().contains("code:302") || e.getMessage().contains("proxy ticket"))
                     _useDatabaseBool = true;
                     throw e;
            }
        }
     try {
		// A response without "results" makes the iteration throw, which the catch logs and
		// rethrows.
		JsonArray resultsArray = jInput.getJsonArray("results");
		WebAppLog.log("PEXPAND>>> results: " + resultsArray.toString());
	    Iterator<JsonValue> iterator = resultsArray.iterator();
		while (iterator.hasNext()) {
			JsonObject oneResult = (JsonObject)iterator.next();
			
			// Assume it's an object result.
			boolean isRel = false;
			// Both keys must be present to mark a relationship; a result with only one of them
			// counts as an object.
			if (oneResult.containsKey("to") && oneResult.containsKey("from")) {
				isRel = true;
			}
			
			// Example: includeObjectsBool=false with includeRelationshipsBool=true keeps only
			// relationship rows; both false return an empty list.
			if (!includeObjectsBool && !isRel)
				continue;
			
			if (!includeRelationshipsBool && isRel)
				continue;
			
			Map<String, Object> oneResultMap = new HashMap<String, Object>();
			Set<Entry<String, JsonValue>> set = oneResult.entrySet();
			Iterator<Entry<String, JsonValue>> iterator2 = set.iterator();
			while(iterator2.hasNext()) {
				Entry<String, JsonValue> thisEntry = iterator2.next();
				// E.g. "resourceid" becomes "physicalid", "bo.resource.v_mtbf" becomes "V_MTBF",
				// "ro.plminstance.v_name" becomes "V_Name", and unmapped keys such as "owner" stay
				// as they are.
				String attrName = CVUtil.convertInstSearchPredicateToAttr(thisEntry.getKey());
				String val2 = thisEntry.getValue().toString().replaceAll(replaceString, "");
				
				// Special handling for "Interfaces" being returned, should be unwrapped as array:
				// i.e. "interfaces/Resource/Organizational, interfaces/Shape/Brep/ShapeBrep"
				// Place values in a string array:
				// [ [Organizational, Resource]
				//   [ShapeBrep, Brep, Shape] ]
				if ("interfaces".equals(attrName)) {
					JsonArrayBuilder outerIntArray = Json.createArrayBuilder();
					// Trace for one value: "interfaces/Resource/Organizational" splits on "/" into
					// interfaces, Resource, Organizational; walking backwards and skipping "types"
					// and "interfaces" gives ["Organizational","Resource"], and the outer array
					// [["Organizational","Resource"]] is stored as its JSON text.
					String[] arInterfaces = val2.split(",");
					
					for (String oneInterface : arInterfaces) {
						JsonArrayBuilder interfaceTypeArray = Json.createArrayBuilder();
						String[] arTypes = oneInterface.split("/");
						for (int i = arTypes.length - 1; i >= 0; i--) {
							String oneType = arTypes[i];
							if ("types".equals(oneType) || "interfaces".equals(oneType)) {
								continue;
							}
							
							interfaceTypeArray.add(oneType);
						}
						
						outerIntArray.add(interfaceTypeArray);
					}
					
					JsonArray outerIntArrayVal = outerIntArray.build();
					val2 = outerIntArrayVal.toString();
				}
				
				oneResultMap.put(attrName, val2);
			}

			listCompiledAttrs.add(oneResultMap);
		}

	 }catch (Exception e1) {
		// Logs the response, URL, request JSON and stack trace, then rethrows the same exception.
		WebAppLog.log("PEXPAND>> Is payload missing 'results'?? payload is " + jInput, "error");
		WebAppLog.log("PEXPAND>> url is: " + strFetchURL, "error");
		WebAppLog.log("PEXPAND>> Input JSON is: " + jPayload, "error");
		WebAppLog.log("PEXPAND>> [EXCEPTION] "+ e1.getMessage(), "error");
		WebAppLog.logStackTrace(e1);
		 WebAppLog.log("PEXPAND>> Continuing...");
		 throw e1;
	 }
	return (List) listCompiledAttrs;
	}

	/**
	 * Instance attribute names mapped to index predicates, every value lowercase;
	 * convertInstSearchPredicateToAttr lowercases the predicate before an exact reverse match
	 * here, so values added to this map must stay lowercase to be found.
	 */
	public final static Map<String, String> indexInstanceAttributeConversionMap;
	static {
		indexInstanceAttributeConversionMap = new HashMap<String, String>();
		indexInstanceAttributeConversionMap.put("V_Priority", "ro.delrmicyclerelation.v_priority");
		indexInstanceAttributeConversionMap.put("StartDateTime", "ds6wg:delrmicyclerelationabstract.v_startdate");
		indexInstanceAttributeConversionMap.put("EndDateTime", "ds6wg:delrmicyclerelationabstract.v_enddate");
		indexInstanceAttributeConversionMap.put("PLM_ExternalID", "ro.plminstance.plm_externalid");
		indexInstanceAttributeConversionMap.put("V_Name", "ro.plminstance.v_name");
		indexInstanceAttributeConversionMap.put("V_description", "ro.plminstance.v_description");
	}

    /**
     * Maps one reference attribute to its predicates: "physicalid" stays "physicalid" rather than
     * the table's "resourceid", a String value gives a one-element list, a String[] value gives a
     * fixed-size list view of the array (e.g. V_MinCapacity gives five predicates), and an unknown
     * name gives null. A fresh conversion table is built on each call.
     */
    public static List<String> convertRefAttrToSearchPredicate(String strRequestedAttribute) {
    	List<String> outString = new ArrayList<String>();
    	if (physicalidStr.equals(strRequestedAttribute)) {
    		outString.add(physicalidStr);
    		return outString;
    	}
    	
    	IndexReferenceAttributeConversionClass attrConversion = new IndexReferenceAttributeConversionClass();
    	Map<String, Object> conversionMap = attrConversion.getConversionMap();
    	if (conversionMap.containsKey(strRequestedAttribute)) {
    		Object retObj = conversionMap.get(strRequestedAttribute);
    		if (retObj instanceof String[]) {
    			String[] strRet = (String[])retObj;
    			return Arrays.asList(strRet);
    		} else if (retObj instanceof String) {
        		String strRet = (String)retObj;
        		outString.add(strRet);
        		return outString;
    		} else 
        		return outString;
    	}
    	
    	return null;
	}

    /**
     * Reverse lookup in the reference table, case-insensitive, checking each String value and each
     * element of String[] values; returns the first matching attribute name in HashMap iteration
     * order, or null. A predicate shared by several names, such as "ds6w:type" for both
     * plmBaseObjectType and type, resolves to whichever key the iteration reaches first.
     */
    public static String convertSearchPredicateToAttr(String strRequestedPredicate) {
    	IndexReferenceAttributeConversionClass attrConversion = new IndexReferenceAttributeConversionClass();
    	Map<String, Object> conversionMap = attrConversion.getConversionMap();
    	Set<String> sKeys = conversionMap.keySet();
    	Iterator<String> conversionKeyIter = sKeys.iterator();
    	
    	while (conversionKeyIter.hasNext()) {
    		String aKeyKey = conversionKeyIter.next();
    		Object retObj = conversionMap.get(aKeyKey);
    		if (retObj instanceof String[]) {
    			String[] valueArray = (String[])retObj;
    			for (String val : valueArray) {
    				if (val.equalsIgnoreCase(strRequestedPredicate))
    					return aKeyKey;
    			}
    		} else if (retObj instanceof String) {
    			String valueString = (String)retObj;
    			if (valueString.equalsIgnoreCase(strRequestedPredicate))
    				return aKeyKey;
    		}
    	}
    	return null;
    }

    /**
     * Only "physicalid" and the keys of indexInstanceAttributeConversionMap are translated,
     * case-sensitively; anything else returns null, which indexProgressiveExpand skips.
     */
    public static String convertInstAttrToSearchPredicate(String strRequestedAttribute) {
    	if (physicalidStr.equals(strRequestedAttribute)) {
    		return strRequestedAttribute;
    	}
    	
    	if (indexInstanceAttributeConversionMap.containsKey(strRequestedAttribute))
    		return indexInstanceAttributeConversionMap.get(strRequestedAttribute);

    	return null;
	}

	/**
	 * Tries the instance map first by exact match on the lowercased predicate, e.g.
	 * "RO.PLMInstance.V_Name" gives "V_Name", then the reference table case-insensitively, e.g.
	 * "resourceid" gives "physicalid". Unlike convertSearchPredicateToAttr, a miss returns the
	 * predicate itself rather than null; a null predicate throws on toLowerCase.
	 */
	public static String convertInstSearchPredicateToAttr(String strRequestedPredicate) {
		IndexReferenceAttributeConversionClass attrConversion = new IndexReferenceAttributeConversionClass();
		Map<String, Object> conversionMap = attrConversion.getConversionMap();

		// containsValue skips the loop on a miss; on a hit the loop finds the key whose value
		// equals the lowercased predicate.
		if (indexInstanceAttributeConversionMap.containsValue(strRequestedPredicate.toLowerCase(Locale.US))) {
			Set<Entry<String, String>> eSet = indexInstanceAttributeConversionMap.entrySet();
			Iterator<Entry<String, String>> eIter = eSet.iterator();
			while (eIter.hasNext()) {
				Entry<String, String> e = eIter.next();
				if (e.getValue().equals(strRequestedPredicate.toLowerCase(Locale.US)))
					return e.getKey();
			}
		}

		Set<String> sKeys = conversionMap.keySet();
		Iterator<String> conversionKeyIter = sKeys.iterator();

		while (conversionKeyIter.hasNext()) {
			String aKeyKey = conversionKeyIter.next();
			Object retObj = conversionMap.get(aKeyKey);
			if (retObj instanceof String[]) {
				String[] valueArray = (String[])retObj;
				for (String val : valueArray) {
					if (val.equalsIgnoreCase(strRequestedPredicate))
						return aKeyKey;
				}
			} else if (retObj instanceof String) {
				String valueString = (String)retObj;
				if (valueString.equalsIgnoreCase(strRequestedPredicate))
					return aKeyKey;
			}
		}
		// Returning unmapped keys unchanged lets indexProgressiveExpand keep every result field
		// under some name.
		return strRequestedPredicate;
	}

	/**
	 * Expands each attribute through convertRefAttrToSearchPredicate, passing unknown names
	 * through unchanged and keeping input order; e.g. {"V_MinCapacity","foo"} gives the five
	 * min-capacity predicates followed by "foo", so the output can be longer than the input.
	 */
	public static String[] convertAttrArrayToSearchPredicateArray(String[] strArrayRequestedAttributes) {
    	List<String> lReturnPredicateArray = new ArrayList<String>();
    	for (String strRequestedAttribute : strArrayRequestedAttributes) {
    		List<String> listRet = convertRefAttrToSearchPredicate(strRequestedAttribute);
    		if (listRet == null || listRet.isEmpty()) {
    			lReturnPredicateArray.add(strRequestedAttribute);
    		} else {
    			lReturnPredicateArray.addAll(listRet);
    		}
    	}
    	
    	return lReturnPredicateArray.toArray(new String[lReturnPredicateArray.size()]);
	}

    /**
     * Renames each key of a predicate-keyed map back to its attribute name, keeping keys with no
     * match as they are and carrying values over untouched. Two predicates that resolve to the
     * same name, such as two min-capacity variants, collapse into one entry holding whichever
     * value the iteration put last.
     */
    public static Map<String, Object> convertSearchMapToAttrMap(Map<String, Object> requestedPredicateMap) {
    	Map<String, Object> returnMap = new HashMap<String, Object>();
    	Set<Entry<String, Object>> eSet = requestedPredicateMap.entrySet();
    	Iterator<Entry<String, Object>> itr = eSet.iterator();

    	while (itr.hasNext()) {
    		Entry<String, Object> e = itr.next();
    		String attr = convertSearchPredicateToAttr(e.getKey());
    		if (attr == null)
    			attr = e.getKey();

    		returnMap.put(attr, e.getValue());
    	}

    	return returnMap;
    }
	
    /**
     * Holds the reference-attribute-to-predicate table, rebuilt in full each time an instance is
     * created; values are either one predicate String or a String[] of alternatives, and every
     * conversion method tests both shapes.
     */
    private static class IndexReferenceAttributeConversionClass {
    	private Map<String, Object> indexReferenceAttributeConversionMap;

		protected IndexReferenceAttributeConversionClass() {
			populateConversionMap();
		}

		protected Map<String, Object> getConversionMap() {
			return indexReferenceAttributeConversionMap;
		}

		/**
		 * A later put replaces an earlier one for the same key, so V_Name ends up mapped to
		 * "bo.plmentity.v_name" and "title" is not in the table.
		 */
		private void populateConversionMap() {
			indexReferenceAttributeConversionMap = new HashMap<String, Object>();
			// convertRefAttrToSearchPredicate answers "physicalid" before consulting this entry,
			// while the reverse lookups use it to turn "resourceid" back into "physicalid".
			indexReferenceAttributeConversionMap.put("physicalid", "resourceid");
			indexReferenceAttributeConversionMap.put("plmBaseObjectType", "ds6w:type");
			indexReferenceAttributeConversionMap.put("interface", "interface");
			indexReferenceAttributeConversionMap.put("interfaces", "taxonomies");
			indexReferenceAttributeConversionMap.put("label", "ds6w:label");
			indexReferenceAttributeConversionMap.put("revision", "ds6wg:revision");
			indexReferenceAttributeConversionMap.put("revision_content", "ds6wg:plmreference.v_versioncomment");
			indexReferenceAttributeConversionMap.put("type", "ds6w:type");
			indexReferenceAttributeConversionMap.put("kind", "ds6w:kind");
			indexReferenceAttributeConversionMap.put("V_Name", "title");
			indexReferenceAttributeConversionMap.put("V_Name", "bo.plmentity.v_name");
			indexReferenceAttributeConversionMap.put("PLM_ExternalID", "bo.plmentity.plm_externalid");
			indexReferenceAttributeConversionMap.put("V_description", "bo.plmentity.v_description");
			indexReferenceAttributeConversionMap.put("V_discipline", "bo.plmentity.v_discipline");
			indexReferenceAttributeConversionMap.put("V_usage", "bo.plmentity.v_usage");
			indexReferenceAttributeConversionMap.put("V_nature", "bo.plmentity.v_nature");
			indexReferenceAttributeConversionMap.put("V_CustoDiscipline", "bo.plmentity.v_custodiscipline");
			indexReferenceAttributeConversionMap.put("V_sec_level", "bo.plmentity.v_sec_level");
			indexReferenceAttributeConversionMap.put("V_hasConfigContext", "bo.plmreference.v_hasconfigcontext");
			indexReferenceAttributeConversionMap.put("V_ApplicabilityDate", "bo.plmreference.v_applicabilitydate");
			indexReferenceAttributeConversionMap.put("V_order", "bo.plmreference.v_order");
			indexReferenceAttributeConversionMap.put("V_isLastVersion", "bo.plmreference.v_islastversion");
			indexReferenceAttributeConversionMap.put("V_isVPLMControlled", "bo.plmreference.v_isplmcontrolled");
			indexReferenceAttributeConversionMap.put("V_EffectivityKind", "bo.plmreference.v_effectivitykind");
			indexReferenceAttributeConversionMap.put("V_VersionID", "bo.plmreference.v_versionid");
			indexReferenceAttributeConversionMap.put("V_AuthorityControl", "bo.plmreference.v_authoritycontrol");
			indexReferenceAttributeConversionMap.put("V_DerivedFrom", "bo.plmreference.v_derivedfrom");
			indexReferenceAttributeConversionMap.put("V_fromExternalID", "bo.plmreference.v_fromexternalid");
			indexReferenceAttributeConversionMap.put("V_versionComment", "bo.plmreference.v_versioncomment");
			indexReferenceAttributeConversionMap.put("V_ProjectApplicability", "bo.plmreference.v_projectapplicability");
			indexReferenceAttributeConversionMap.put("V_isTerminal", "bo.plmcorereference.v_isterminal");
			indexReferenceAttributeConversionMap.put("V_ChangeHistory", "bo.plmcorereference.v_changehistory");
			indexReferenceAttributeConversionMap.put("V_hasInstanciationDefinition", "bo.lpabstractreference.v_hasinstanciationdefinition");
			indexReferenceAttributeConversionMap.put("V_hasPGPRep", "bo.lpabstractreference.v_haspgrpep");
			indexReferenceAttributeConversionMap.put("V_Scale", "bo.lpabstractreference.v_scale");
			indexReferenceAttributeConversionMap.put("V_IsManufacturable", "bo.vpmreference.v_ismanufacturable");
			indexReferenceAttributeConversionMap.put("V_CalculatedCycleTime", "bo.resource.v_calculatedcycletime");
			indexReferenceAttributeConversionMap.put("V_Category", "bo.resource.v_category");
			indexReferenceAttributeConversionMap.put("V_ConsumableCost", "bo.resource.v_consumablecost");
			indexReferenceAttributeConversionMap.put("V_CycleTime", "bo.resource.v_cycletime");
			indexReferenceAttributeConversionMap.put("V_EnergyCost", "bo.resource.v_energycost");
			indexReferenceAttributeConversionMap.put("V_MTBF", "bo.resource.v_mtbf");
			indexReferenceAttributeConversionMap.put("V_MTTR", "bo.resource.v_mttr");
			indexReferenceAttributeConversionMap.put("V_MaintenanceCost", "bo.resource.v_maintenancecost");
			indexReferenceAttributeConversionMap.put("V_Manufacturer", "bo.resource.v_manufacturer");
			indexReferenceAttributeConversionMap.put("V_PurchaseCost", "bo.resource.v_purchasecost");
			indexReferenceAttributeConversionMap.put("V_RepairCost", "bo.resource.v_repaircost");
			indexReferenceAttributeConversionMap.put("V_SetUpTime", "bo.resource.v_setuptime");
			indexReferenceAttributeConversionMap.put("V_SetUpTimeReduced", "bo.resource.v_setuptimereduced");
			indexReferenceAttributeConversionMap.put("V_TargetCost", "bo.resource.v_targetcost");
			indexReferenceAttributeConversionMap.put("V_TargetedCycleTime", "bo.resource.v_targetedcycletime");
			indexReferenceAttributeConversionMap.put("V_SubType", "bo.resource.v_subtype");
			indexReferenceAttributeConversionMap.put("V_DELRmi_ApproachReach", "bo.robot.v_delrmi_approachreach");
			indexReferenceAttributeConversionMap.put("V_DELRmi_ControllerVersion", "v_delrmi_controllerversion");
			indexReferenceAttributeConversionMap.put("V_DELRmi_IndustrialApplications", "bo.robot.v_delrmi_industrialapplications");
			indexReferenceAttributeConversionMap.put("V_DELRmi_KinematicClass", "bo.robot.v_delrmi_kinematicclass");
			indexReferenceAttributeConversionMap.put("V_DELRmi_MaxPayload", "bo.robot.v_delrmi_maxpayload");
			indexReferenceAttributeConversionMap.put("V_DELRmi_MountingMethod", "bo.robot.v_delrmi_mountingmethod");
			indexReferenceAttributeConversionMap.put("V_DELRmi_NbDOFs", "bo.robot.v_delrmi_nbdofs");
			indexReferenceAttributeConversionMap.put("V_DELRmi_Repeatability", "bo.robot.v_delrmi_repeatability");
			indexReferenceAttributeConversionMap.put("V_DELRmi_RobotModelIDAliases", "bo.robot.v_delrmi_robotmodelidaliases");
			indexReferenceAttributeConversionMap.put("V_IsFiniteCapacity", "ds6wg:workcenter.v_isfinitecapacity");
			indexReferenceAttributeConversionMap.put("V_SequenceBackward", "ds6wg:workcenter.v_sequencebackward");
			indexReferenceAttributeConversionMap.put("V_FollowupType", "ds6wg:workcenter.v_followuptype");
			indexReferenceAttributeConversionMap.put("V_SerialNumber", "bo.delserialnumber.v_serialnumber");
			indexReferenceAttributeConversionMap.put("V_PartNumber", "bo.enterpriseextension.v_partnumber");
			indexReferenceAttributeConversionMap.put("V_CapableRscGroupIndex", "bo.delasmprocesscanusecnx.v_capablerscgroupindex");
			indexReferenceAttributeConversionMap.put("LargeIconPath", "preview_url");
			indexReferenceAttributeConversionMap.put("IconPath", "type_icon_url");
			indexReferenceAttributeConversionMap.put("V_CapacityRscType", "ds6wg:delcapacityrscabstract.v_capacityrsctype");
			// Several capacity predicates share one attribute name: the forward conversion
			// requests all five, and the reverse lookups map any one of them back to
			// V_MinCapacity, or to V_MaxCapacity for the array below.
			String[] minCapArr = {"ds6wg:delcapacityrscweight.v_mincapacity", "ds6wg:delcapacityrsceach.v_mincapacity", "ds6wg:delcapacityrscarea.v_mincapacity",
					"ds6wg:delcapacityrsclength.v_mincapacity", "ds6wg:delcapacityrscvolume.v_mincapacity"};
			indexReferenceAttributeConversionMap.put("V_MinCapacity", minCapArr);
			String[] maxCapArr = {"ds6wg:delcapacityrscweight.v_maxcapacity", "ds6wg:delcapacityrsceach.v_maxcapacity", "ds6wg:delcapacityrscarea.v_maxcapacity",
					"ds6wg:delcapacityrsclength.v_maxcapacity", "ds6wg:delcapacityrscvolume.v_maxcapacity"};
			indexReferenceAttributeConversionMap.put("V_MaxCapacity", maxCapArr);
		}
	}
}
