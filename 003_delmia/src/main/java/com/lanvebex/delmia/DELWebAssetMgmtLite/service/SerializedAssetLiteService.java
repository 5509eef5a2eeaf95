/*
 * Creates serialized assets in bulk and, on GET, lists the asset groups that each given serialized
 * asset belongs to. doCreateWork reads the request parameters and resolves optional target
 * (parent) and resource ids to Oxids. It then builds one attribute map per instance with numbered
 * names, creates the assets, optionally inserts them under the parent, commits, and returns every
 * created object as JSON keyed by Oxid. doGetJSON and doPutJSON put a web service type in the
 * arguments and hand off to authenticationCheck, while doGetWork resolves the given ids, checks
 * each one and returns its groups. Both work methods call startResponse first and turn any
 * exception raised inside their try block into a 200 error response.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.AccessCheckerLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetGroupLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * REST service class for Serialized Resources
 */

@Path("/v0/serializedResource")
public class SerializedAssetLiteService extends ResourceLiteService
{
	/**
	 * Arguments-map key that doGetJSON and doPutJSON set to "get" or "put" before calling
	 * authenticationCheck.
	 */
	public static final String webServiceKey = "WebServiceType";
	/**
	 * The target_* parameters identify the parent resource that the new assets are inserted under;
	 * if any of the three is non-empty, a lookup is done.
	 */
	public static final String target_OXIDKey = "target_OXID";
	public static final String target_physicalidKey = "target_physicalid";
	public static final String target_plmExternalIDKey = "target_PLM_ExternalID";
	
	/**
	 * The resource_* parameters identify an existing resource; when one resolves, assets are
	 * created from it through createSAssetFromResource_bulk instead of createSAsset_bulk.
	 */
	public static final String resource_OXIDKey = "resource_OXID";
	public static final String resource_physicalidKey = "resource_physicalid";
	public static final String resource_plmExternalIDKey = "resource_PLM_ExternalID";
	
	public static final String vNameKey = "V_Name";
	public static final String vDescriptionKey = "V_description";
	public static final String vSerialNumberKey = "V_SerialNumber";
	public static final String extensionKey = "extension";
	public static final String quantityKey = "quantity";
	public static final String includeContextKey = "includeContext";
	/**
	 * Request parameter holding the attribute selection passed to the JSON conversion helpers; it
	 * has the same value as minimumKey.
	 */
	public static final String MinimumAttributesKey = "Minimum";
	
	// get keys
	public static final String minimumKey = "Minimum";
	public static final String plmExternalIDKey = "PLM_ExternalID";
	public static final String physicalidKey = "physicalid";
	public static final String oxidKey = "OXID";
	public static final String queryListKey = "QueryList";
	public static final String SERIALIZED_ASSETKey = "serializedAsset";
	
	// generic keys
	public static final String OIDKey = "oid";
	/**
	 * These are the lookup parameters that doGetWork reads; their strings equal oxidKey,
	 * physicalidKey and plmExternalIDKey.
	 */
	public static final String OXIDKey = "OXID";
	public static final String physicalIDKey = "physicalid";
	public static final String PLM_ExternalIDKey = "PLM_ExternalID";
	public static final String targetObjectKey = "targetObject";
	public static final String attributesKey = "attributes";

    /**
     * Inside doCreateWork a local variable of the same name hides this field.
     */
    protected static final String vSerialNumberStr = "V_SerialNumber" ;
	
	protected final List<String> singleInstantiationAttributesList =  Arrays.asList(new String[] {"V_Name"});
	
	/**
	 * Requires the servlet request under "Request" in arguments and throws before any response is
	 * started if it is absent. Every outcome after startResponse is returned with status 200,
	 * whether it succeeded or failed.
	 */
	public Response doCreateWork(Map<Object, Object> arguments) throws DELWebAssetMgmtException,
	DELWebInfrastructureException, IOException
	{
		// need to get the request from the arguments
		if (!arguments.containsKey("Request"))
		{
			throw new DELWebInfrastructureException("SerializedAssetCreateLiteService::doAuthenticationWork " +
					"Request not included in arguments");
		}
		HttpServletRequest request = (HttpServletRequest)
				arguments.get("Request");
		
		String appName = getStringParameter(request, "APP_NAME");
		String target_oxidStr = getStringParameter(request,target_OXIDKey);
		String target_physicalidStr = getStringParameter(request,target_physicalidKey);
		String target_plmExternalIDStr = getStringParameter(request,target_plmExternalIDKey);
		
		String resource_oxidStr = getStringParameter(request,resource_OXIDKey);
		String resource_physicalidStr = getStringParameter(request,resource_physicalidKey);
		String resource_plmExternalIDStr = getStringParameter(request,resource_plmExternalIDKey);
		String vNameStr = getStringParameter(request,vNameKey);
		String vDescriptionStr = getStringParameter(request,vDescriptionKey);
		String vSerialNumberStr = getStringParameter(request,vSerialNumberKey);
		String extensionStr = getStringParameter(request,extensionKey);
		String minimum = getStringParameter(request,MinimumAttributesKey);
		String extensionsParamString = getStringParameter(request, "extensions");
		// The "extensions" parameter is expected to be a JSON object that maps each interface name
		// to an object of attribute values.
		JsonObject extensionsJSON = JSONUtils.getJsonObjectFromString(extensionsParamString);
		String quantityStr=getStringParameter(request,quantityKey);
		// The quantity defaults to 1, and values below 1 are clamped to 1. A non-numeric value
		// makes parseInt throw here, outside the try block, so the exception propagates to the
		// caller rather than becoming an error response.
		int quantity = 1;
		if(quantityStr!=null && !quantityStr.isEmpty())
		{
			quantity=Integer.parseInt(quantityStr);
			if(quantity<1)
				quantity=1;
		}
		
		// The requested serial number is used only when a single asset is created; for larger
		// quantities null is passed to the create helpers.
		if(quantity>1)
			vSerialNumberStr=null;
		
		boolean returnContext = false;
		// Context info is added to each result only when the parameter equals exactly "true".
		if (isParamDefined(request,includeContextKey) && "true".equals(getStringParameter(request,includeContextKey)))
		{
			returnContext = true;
		}
		
		// This database context is committed after creation and closed on the success path.
		Context context = (Context)getParameter(request, "ContextKey");
		
		// start response, put all keys in response
		this.startResponse(arguments);
		
		Map<Object, Object> jsonMap = new HashMap<Object,Object>();
		try{
			jsonMap = ContextUtil.getJsonWithAuth(context, request, jsonMap);
		
			IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context,request);
			// get target if exists
			Oxid OXIDForTarget = null; 
			if ((target_oxidStr != null && !target_oxidStr.isEmpty()) || 
					(target_physicalidStr != null && !target_physicalidStr.isEmpty()) ||
					(target_plmExternalIDStr != null && !target_plmExternalIDStr.isEmpty()))
			{
				OXIDForTarget = rpcUtil.getOxidFromArguments(target_oxidStr, target_physicalidStr,
						target_plmExternalIDStr);
			}		
			
			// get resource if exists
			Oxid OXIDForResource = null; 
			if ((resource_oxidStr != null && !resource_oxidStr.isEmpty()) || 
					(resource_physicalidStr != null && !resource_physicalidStr.isEmpty()) ||
					(resource_plmExternalIDStr != null && !resource_plmExternalIDStr.isEmpty()))
			{
				OXIDForResource = rpcUtil.getOxidFromArguments(resource_oxidStr, resource_physicalidStr,
						resource_plmExternalIDStr);
			}	
			
			// reject a parent resource with more than one occurrence
			if(OXIDForTarget != null)
			{
				// If the parent has more than one occurrence, creation is aborted before any asset
				// is created.
				List<String> occurrenceOxids = rpcUtil.findOccurrenceIDs(null, OXIDForTarget);
				if(occurrenceOxids.size()>1)
					throw new DELWebAssetMgmtException("SerializedAssetCreateLiteService: "+
							"There are multiple occurrences of the parent resource.");
			}
			// first is to check if a serialized asset exists with this name. 
			SerializedAssetLiteUtil util = new SerializedAssetLiteUtil(context, request);
			List<String> existingNames = new ArrayList<String>();
			JsonLiteUtil jsonUtil = new JsonLiteUtil(context);
			int incrementValue = 1; 
			// Finds the first free numeric suffix among the parent's existing serialized assets,
			// and only when both a name and a target are given; otherwise incrementValue stays 1.
			// For example, name "Drill" with existing "Drill.1" gives incrementValue 2.
			if(vNameStr!=null && !vNameStr.isEmpty()){
				if(OXIDForTarget!=null){
					List<INavBusObject> navBusObjs = new ArrayList<INavBusObject>();
					navBusObjs.add(rpcUtil.getNavBusObjectFromOXID(OXIDForTarget));
					List<INavBusObject> allSerializedAssets = util.getAllSAssetsForOrgResource_bulk(navBusObjs);
					for(INavBusObject navObj : allSerializedAssets){			
						Map<Object,Object> jsonMetaData = jsonUtil.getHashMapFromNavBusObj(navObj, "[\"V_Name\"]" , request);
						String name = (String) jsonMetaData.get(vNameKey);
						// This is a substring match, so names like "MyDrill.7" are also collected,
						// but only exact "name.n" entries block a suffix.
						if(name.contains(vNameStr)){
							existingNames.add(name);
						}
					}
					boolean unique = false;
					while(unique==false){
						if(existingNames.contains(vNameStr+"."+incrementValue)){
							incrementValue++;
						}
						else {
							unique = true;
						}
					}
				}
			}
			List<String> allInterfaces = new ArrayList<String>(); 
			Map<String,Object> attrs = new HashMap<String,Object>();
			// allInterfaces gathers the single extension plus the keys of the extensions JSON. The
			// attributes of all interfaces are merged into one flat map, so when the same
			// attribute name appears in two interfaces, the later value wins.
			if(extensionStr!=null && !extensionStr.isEmpty()){
				allInterfaces.add(extensionStr);
			}
			if(extensionsJSON != null)
			{				
				Set<String> interfaceKeys =  extensionsJSON.keySet();
				
				// for each key value pair
				for(String iface : interfaceKeys)
				{
					JsonObject ifaceJson = extensionsJSON.getJsonObject(iface);
					Set<String> attributeKeys = ifaceJson.keySet();
					for(String attr : attributeKeys){
						JsonValue jsonValue = ifaceJson.get(attr);
						// String values are unwrapped; numbers, booleans, arrays and objects are
						// stored as their JSON text.
						String value = jsonValue.getValueType() == JsonValue.ValueType.STRING ? ifaceJson.getString(attr) : jsonValue.toString();
						// An interface is added only when it has at least one attribute, because
						// this check sits inside the attribute loop.
						if(!allInterfaces.contains(iface)){
							allInterfaces.add(iface);
						}
						attrs.put(attr, value);
					}					
				}
			}
			List<INavBusObject> bulkCreateArgs = new ArrayList<INavBusObject>();
			List<Map<String,Object>> attrsList = new ArrayList<Map<String,Object>>();
			List<String> allNames = new ArrayList<String>();
			// Builds one attribute map per instance. When the quantity is above 1, each name gets
			// a ".n" suffix that skips taken values: "Drill" with quantity 3 and an existing
			// "Drill.1" yields Drill.2, Drill.3 and Drill.4. With quantity 1 the name is used
			// unchanged.
			for(int i = 1; i<=quantity ; i++){
				String name = vNameStr;
				if(name!=null && !name.isEmpty()){
					if(quantity > 1){
						while(existingNames.contains(name+"."+incrementValue))
							incrementValue++;
						name = name +"."+incrementValue;
						incrementValue++;
					}
				}
				allNames.add(name);
				// Each instance gets its own copy of the extension attributes, and V_Name and
				// V_description override any keys of the same name that came from the extensions.
				Map<String, Object> arg = new HashMap<String, Object>(attrs); 
				if(name!=null)
					arg.put("V_Name", name);
				if(vDescriptionStr!=null)
					arg.put("V_description", vDescriptionStr);
				attrsList.add(arg);
			}
			List<INavBusObject> listOfSerializedAssets = new ArrayList<INavBusObject>();
			// The resource-based path receives appName and quantity but not allInterfaces; the
			// plain path receives the interfaces. Both receive the same attrsList, with one map
			// per instance.
			if(OXIDForResource != null){
				listOfSerializedAssets = util.createSAssetFromResource_bulk(OXIDForResource, vSerialNumberStr , attrsList, appName, quantity);
			}
			else{
				listOfSerializedAssets = util.createSAsset_bulk(vSerialNumberStr,attrsList,allInterfaces);
			}			
			// if there is a parent, assign the created products to the resource
			List<? extends INavBus> createdOccurrences = new ArrayList<INavBus>();
			// allNames gives the occurrence names in the same order as listOfSerializedAssets. A
			// null or empty insertion result aborts before the commit.
			if(OXIDForTarget!=null)
			{
				INavBusObject parentNavBusObj= rpcUtil.getNavBusObjectFromOXID(OXIDForTarget); 
				if (parentNavBusObj==null)
					throw new DELWebAssetMgmtException("Error getting INavBusObject for Oxid!");
				ResourceLiteUtil resourceUtil = new ResourceLiteUtil(context);
				createdOccurrences = resourceUtil.insertResource_bulk(parentNavBusObj, listOfSerializedAssets,allNames,vDescriptionStr,null, 0.0, 0.0, 0.0, null);
				if(createdOccurrences==null || createdOccurrences.isEmpty()){
					throw new DELWebAssetMgmtException("Did not parent serialized asset correctly!");
				}
			}
			// The response lists the assets first and then the occurrences, or only the assets
			// when there is no parent.
			List<INavBus> allCreatedObjects = new ArrayList<INavBus>();
			allCreatedObjects.addAll(listOfSerializedAssets);
			allCreatedObjects.addAll(createdOccurrences);
			
			//end transaction
			context.commit();
			
			Map<Object,Object> jsonDataObject = new HashMap<Object,Object>();
	  		Map<Object,Object> optionMap = new HashMap<Object,Object>();
			optionMap.put("addListOfInterfaces",true);
			Map<INavBus,Map<Object,Object>> responseMaps = jsonUtil.getHashMapFromNavBus_bulk(allCreatedObjects, minimum , request,optionMap);
			for(INavBus obj : allCreatedObjects){
				Oxid product_oxid = IRPCLiteUtil.getOxidFromNavBus(obj);
				Map<Object,Object> navBusJson = responseMaps.get(obj);
				// Only asset objects get their serial number filled in when the bulk JSON lacks
				// it; occurrences are left as they are.
				if(!navBusJson.containsKey("V_SerialNumber") && obj instanceof INavBusObject){
					String serial = util.getSerialNumber((INavBusObject) obj);
					navBusJson.put("V_SerialNumber", serial);
				}
				// The context entries overwrite any JSON attributes that have the same key.
				if (returnContext == true)
				{
					Map<Object,Object> objContext =
								AccessCheckerLiteUtil.getContextInfoForOxid(context, product_oxid);
					for (Object attr : objContext.keySet())
					{
						navBusJson.put(attr, objContext.get(attr));
					}
				}
				// Data is keyed by each object's Oxid string.
				jsonDataObject.put(product_oxid.toString(), navBusJson);
			}
			jsonMap.put("Data", jsonDataObject);
			ContextUtil.closeContext(context);
			return Response.ok(this.endResponse(
						JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), arguments)).build();		
		}catch(Exception e){			
			// The error response carries the jsonMap that was built so far, including the auth
			// data if getJsonWithAuth succeeded.
			return Response.ok(this.errorResponse(arguments, jsonMap, e)).build();			
		}	
	}
	
	//////////////////////////////////
	// GET SERVICES
	@GET
	@Produces("application/json")
	@Override
	public Response doGetJSON(@jakarta.ws.rs.core.Context HttpServletRequest request) {
		// If InitArguments fails, the exception message is returned as the body of a 200 response,
		// and authenticationCheck is skipped.
		Map<Object,Object> arguments = null;
		try{
			arguments = InitArguments(request);
		}catch(Exception e){	
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		// call authorization check
		arguments.put(webServiceKey, "get");
		return authenticationCheck(arguments);	
	}
	/**
	 * Has the same "Request" precondition as doCreateWork and returns, for each given serialized
	 * asset, the JSON of its groups.
	 */
	public Response doGetWork(Map<Object, Object> arguments)
			throws DELWebAssetMgmtException, DELWebInfrastructureException,
			IOException {
			// need to get the request from the arguments
		if (!arguments.containsKey("Request"))
			{
			throw new DELWebInfrastructureException("SerializedAssetLiteService::doAuthenticationWork " +
				"Request not included in arguments");
			}
		HttpServletRequest request = (HttpServletRequest)
					arguments.get("Request");
			
		String plmExternalIDStr = getStringParameter(request, PLM_ExternalIDKey);
		String physicalidStr = getStringParameter(request, physicalIDKey);
		String OXIDStr = getStringParameter(request, OXIDKey);
		String queryListStr = getStringParameter(request, queryListKey);
		String saParamString = getStringParameter(request, SERIALIZED_ASSETKey);
		JsonObject serializedAssetJSON = JSONUtils.getJsonObjectFromString(saParamString);
		String minimum = getStringParameter(request,MinimumAttributesKey);
			
		Context context = (Context)getParameter(request, "ContextKey");
			
		// start response, put all keys in response
		this.startResponse(arguments);
			
		Map<Object, Object> jsonMap = new HashMap<Object,Object>();
		try{
				jsonMap = ContextUtil.getJsonWithAuth(context, request, jsonMap);
				IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context,request);
				
				// get oxids from serialized asset (if exists || make an oxid)
				List<Oxid> oxids = null;
				// A non-empty serializedAsset JSON takes precedence over the individual id and
				// query parameters; if no ids can be resolved, an exception is thrown.
				if(serializedAssetJSON!=null && !serializedAssetJSON.isEmpty()){
					oxids= rpcUtil.getOxidListFromArguments(serializedAssetJSON);
				}
				else if((OXIDStr!=null && !OXIDStr.isEmpty()) || 
						(physicalidStr!=null && !physicalidStr.isEmpty()) ||
						(plmExternalIDStr!=null && !plmExternalIDStr.isEmpty()) ||
						(queryListStr!=null && !queryListStr.isEmpty())){
					oxids = rpcUtil.getOxidListFromArguments(OXIDStr, physicalidStr,
							 plmExternalIDStr, queryListStr);

				}
				if(oxids ==null || oxids.isEmpty()){
					throw new DELWebAssetMgmtException("SerializedAssetLiteService :: Need a valid serialized asset!");
				}
	
				SerializedAssetGroupLiteUtil util = new SerializedAssetGroupLiteUtil(context, request);
				Map<Object,Object> saMap = new HashMap<Object,Object>();
				for(Oxid saOXID : oxids){
					// Every id must be both a VPMReference with the Resource extension and one
					// with DELSerialNumber; the first id that fails aborts the whole request.
					if(!rpcUtil.entityIsKindOf(saOXID, "PRODUCTCFG/VPMReference", "DELRmiResourceModel/Resource") ||
							!rpcUtil.entityIsKindOf(saOXID, "VPMReference", "DELSerialNumber")){
						throw new DELWebAssetMgmtException("SerializedAssetLiteService::doAuthenticationWork: In order to get groups for a Serialized Asset, we must be given a serialized asset that has a resource extension");
					}					
					List<INavBusObject> SAGroups = util.getAllSAssetGroupsForSAsset(saOXID);
					List<Map<Object, Object>> SAMAPs = new ArrayList<Map<Object, Object>>();
					JsonLiteUtil jsonUtil = new JsonLiteUtil(context);
					for(INavBusObject obj : SAGroups){
						Map<Object,Object> nav = jsonUtil.getHashMapFromNavBusObj(obj, minimum, request);
						SAMAPs.add(nav);
					}
					// Each asset's groups are stored as an array under its Oxid string. No commit
					// is made on this read path.
					saMap.put(saOXID.toString(), SAMAPs.toArray());
				}

				jsonMap.put("Data", saMap);
				ContextUtil.closeContext(context);
				return Response.ok(this.endResponse(
							JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), arguments)).build();
		}catch(Exception e){	
				return Response.ok(this.errorResponse(arguments, jsonMap, e)).build();
		}
	}	
	
	//////////////////////////////////
	// PUT SERVICES
	@PUT
	@Produces("application/json")
	@Override
	public Response doPutJSON(@jakarta.ws.rs.core.Context HttpServletRequest request) {
		
		Map<Object,Object> arguments = null;
		try{
			arguments = InitArguments(request);
		}catch(Exception e){	
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		// call authorization check
		arguments.put(webServiceKey, "put");
		return authenticationCheck(arguments);	
	}
	
	/**
	 * Reports true for every request, whatever its contents.
	 */
	@Override
	protected boolean getDeleteInstancesBoolean(HttpServletRequest request) throws DELWebInfrastructureException {
		return true;
	 } 

}
