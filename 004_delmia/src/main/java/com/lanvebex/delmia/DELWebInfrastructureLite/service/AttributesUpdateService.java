/*
 * Updates attributes of a single object found from request parameters, using the same handler for
 * GET and POST. doAuthenticationWork resolves an Oxid and loads it as a business object or a
 * connection. It then works out which connection and which reference object to update and passes
 * the update to ResourceLiteService. Finally it commits the context and returns the changed
 * attributes under data.ChangedAttributes. updateBasicAttributes writes instance attributes to the
 * nav bus and reference attributes to the reference, and gives the reference keys a prefix in its
 * result.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import matrix.util.MatrixException;

public class AttributesUpdateService extends DELWebInfrastructureBaseRestService{

	public static final String OIDKey = "oid";
	public static final String OXIDKey ="OXID";
	public static final String physicalIDKey = "physicalid";
	public static final String PLM_ExternalIDKey = "PLM_ExternalID";
	public static final String targetObjectKey = "targetObject";
	public static final String attributesKey = "attributes";
	
	@GET
	@Produces({MediaType.APPLICATION_JSON})
	public Response doGetJSON(@Context HttpServletRequest request){
		Map<Object, Object> map;
		try {
			map = InitArguments(request);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			return Response.ok(e.getMessage()).build();
		}
		return authenticationCheck(map);
	}
	
	@POST
	@Produces({MediaType.APPLICATION_JSON})
	public Response doPostJSON(@Context HttpServletRequest request){
		// POST uses the same parameter handling as GET, so both methods accept the same fields.
		return doGetJSON(request);
	}
	
	@Override
	public Response doAuthenticationWork(Map<Object, Object> mapParams) throws DELWebInfrastructureException, IOException {
	    HttpServletRequest request = (HttpServletRequest) mapParams.get("Request");
	    String oid = getStringParameter(request, OIDKey);
	    String oxid = getStringParameter(request, OXIDKey);
	    String physicalid = getStringParameter(request, physicalIDKey);
	    String plmExternalID = getStringParameter(request, PLM_ExternalIDKey);
	    
	    String targetObjectString = getStringParameter(request, targetObjectKey);
	    JsonObject targetObject = JSONUtils.getJsonObjectFromString(targetObjectString);
	    
	    String attributesString = getStringParameter(request, attributesKey);
	    // This check runs before startResponse and outside the try below, so the exception leaves
	    // doAuthenticationWork instead of becoming an "ERROR" response.
	    if (attributesString==null)
        	throw new DELWebInfrastructureException("attributes are not defined");
	    JsonArray attributes = JSONUtils.getJsonArrayFromString(attributesString);
	    
	    matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
	    
	    startResponse(mapParams);
	    Map<String, Object> responseMap = new HashMap<String, Object>();
	    try {
	        responseMap = ContextUtil.getJsonWithAuth(context,request, responseMap);
	        if (((physicalid == null) || (physicalid.isEmpty())) && ((oid != null) && (!oid.isEmpty()))){
	        	// When physicalid is missing, it is taken from the text after the last dot of oid;
	        	// for example "a.b.c" gives "c".
	        	physicalid = oid.substring(oid.lastIndexOf('.')+1);
	        }
	        IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, request);
	        Oxid oxid2 = null;
	        // A non-empty targetObject takes precedence, and the OXID, physicalid and
	        // PLM_ExternalID values are then not used to find the Oxid.
	        if ((targetObject != null) && (!targetObject.isEmpty())){
	        	oxid2 = irpcUtil.getOxidFromArguments(targetObject);
	        }
	        else oxid2 = irpcUtil.getOxidFromArguments(oxid, physicalid, plmExternalID);
	        if (oxid2 == null){
	        	throw new DELWebInfrastructureException("Unable to find oxid!");
	        }
	        INavBus navBus = null;
	        Exception lookupError = null;
	        try{
	        	navBus = irpcUtil.getNavBusObjectFromOXID(oxid2);
	        }catch (Exception e){lookupError = e;}//for error
	        if (navBus == null){//Try connection
	        	navBus = irpcUtil.getNavBusConnectionFromOXID(oxid2);
	        }
	        // The business object lookup error is rethrown only if the connection lookup also
	        // finds nothing.
	        if ((navBus == null) && (lookupError != null)){
	        	throw new DELWebInfrastructureException(lookupError);
	        }
	        INavBusConnection navBusConnection = null;
	        if (navBus instanceof INavBusConnection){
	        	navBusConnection = (INavBusConnection)navBus;
	        }
	        else if ((oid != null) && (!oid.isEmpty()) && (oid.contains("."))){//try to find connection based on OID
	        	// The second-to-last dot segment of oid is used as the connection's physical id;
	        	// for example "x.p1.p2" splits into three parts and gives "p1".
	        	String[] split = oid.split("\\.");
	        	String physicalID = split[split.length - 2];
	        	navBusConnection = irpcUtil.getNavBusConnectionFromPhysicalID(physicalID);
	        }
	        INavBusObject navBusObject = null;
	        if (navBus instanceof INavBusObject){
	        	navBusObject = (INavBusObject)navBus;
	        }
	        else{//we need to get the child for this NavBusObject
	        	// A nav bus that is not a business object is treated as an instance, and the
	        	// reference it points to is loaded from its child reference Oxid.
	        	navBusObject = irpcUtil.getNavBusObjectFromOXID(irpcUtil.getRefChildOxidForInst(((IOxIdentifiable)navBus).getOxid()));
	        }
	        Map<String, Object> changedAttributes = updateAttributes(attributes, navBus, navBusObject, navBusConnection, context, request);
	        // The commit is reached only after updateAttributes returns normally; any exception
	        // before it skips the commit and goes to the error branch.
	        context.commit();
	        Map<String,Object> data = new HashMap<String,Object>();
	        data.put("ChangedAttributes", changedAttributes);
	        responseMap.put("data", data);
	        
	        Object result =  JSONUtils.compileJsonObjectFromMap(responseMap);
	        result = endResponse(result.toString(), mapParams);
	        return Response.ok(result).build();
	    } catch (Exception e) {
	        // Errors are logged and the response is closed, then returned with status 200 and an
	        // "ERROR" entry beside the auth fields.
	        WebAppLog.logStackTrace(e);
	        endResponse(e.toString(), mapParams);
	        
	        responseMap.put("ERROR", e.toString());
	        Object result = errorResponse(mapParams,responseMap, e);
	        return Response.ok(result).build();
	    } 
	}
	
	/**
	 * Hands on to the resource service's update: "__Ref_" keys go to the reference, the others to
	 * navBus (a V_matrix to the instance), and the changed attributes are returned.
	 */
	protected Map<String, Object> updateAttributes(JsonArray jsonArray, INavBus navBus, INavBusObject navBusObject,INavBusConnection navBusConnection,matrix.db.Context context, HttpServletRequest request) throws DELWebInfrastructureException, MatrixException{
		// A new ResourceLiteService is created for each call and only used for this update.
		return new ResourceLiteService().updateAttributes(jsonArray, navBus, navBusObject, navBusConnection, context, request);
	}
	
	/**
	 * Writes objectAttributes to navBus and, when refAttributes is not empty, writes them to
	 * navBusObject. It returns one map holding both sets of changes. refAttributes must be
	 * non-null, because isEmpty is called on it.
	 */
	protected Map<String, Object> updateBasicAttributes(matrix.db.Context context, HttpServletRequest request,INavBus navBus,Map objectAttributes,INavBusObject navBusObject,Map refAttributes) throws DELWebInfrastructureException{
		//OBJECT attributes
		INavBusObjectUtil navBusObjectUtil = new INavBusObjectUtil(context, request);
		Map map = null;
		try{
			map = navBusObjectUtil.genericUpdateINavBus(navBus, objectAttributes);
		}catch (Exception e){
            WebAppLog.logStackTrace(e);
			// Any failure of the instance update is logged and rethrown, so the reference update
			// is not attempted.
			throw new DELWebInfrastructureException(e);
		}
		//REF attributes
		if (!refAttributes.isEmpty()){
			if (navBusObject == null){
				// Reference attributes need a reference to write to; a null navBusObject is an
				// error only when there is something to write.
				throw new DELWebInfrastructureException("Could not find reference to update reference attribtues");
			}
			Map refMap = null;
			try{
				refMap = navBusObjectUtil.genericUpdateINavBus(navBusObject, refAttributes);
			}catch (Exception e){
                WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
			}
			//Add __Ref_ prefix
			Iterator refIterator = refMap.keySet().iterator();
			while (refIterator.hasNext()){
				String key = (String)refIterator.next();
				Object value = refMap.get(key);
				// Reference changes are merged into the instance result with a "__Ref_" prefix, so
				// a reference key "Name" becomes "__Ref_Name" and cannot collide with the
				// instance's own "Name".
				map.put("__Ref_"+key, value);
			}
		}
		return map;
	}
}
