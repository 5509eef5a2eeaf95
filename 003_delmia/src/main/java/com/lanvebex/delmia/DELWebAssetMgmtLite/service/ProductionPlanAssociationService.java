/*
 * Serves one REST path that links a production plan to an organizational resource, lists plans for
 * resources, and removes such a link, chosen by HTTP POST, GET or DELETE. Each HTTP handler builds
 * an argument map with InitArguments, tags it under WebServiceType with create, get or delete, and
 * passes it to the inherited authenticationCheck. doAuthenticationWork then routes on that tag to
 * the matching work method. Every work method reads identifiers from request parameters, resolves
 * them to Oxid values through IRPCLiteUtil, reduces them to physical IDs and hands those to
 * ProductionPlanUtil. Errors caught inside the work methods still go out through Response.ok, so
 * status 200 alone does not mean success.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ProductionPlanUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A single web service that can handle associations between a 
 * production plan and a variety of resources.
 */
@Path("/v0/productionPlan/resourceAssociation")
public class ProductionPlanAssociationService extends DELWebAssetMgmtBaseRestService {
	
	/* HashTag keys for Resource(s) */
    public static final String target_OXIDKey = "target_OXID";
    /**
     * The target_ keys name the resource for create and delete; the bare OXID, physicalid and
     * PLM_ExternalID keys below name resources only for the get operation.
     */
    public static final String target_physicalidKey = "target_physicalid";
    public static final String target_PLM_ExternalIDKey = "target_PLM_ExternalID";
    public static final String resourceOXIDKey = "OXID";
    public static final String resourcePhysicalIDKey = "physicalid";
    public static final String resourcePLM_ExternalIDKey = "PLM_ExternalID";
    /**
     * QueryList is a fourth way to name resources in get and is passed, alongside the other three,
     * to getOxidListFromArguments.
     */
    public static final String resourceQueryListKey = "QueryList";
    /**
     * Parsed with Boolean.valueOf, so only a case-insensitive true enables these; a missing or
     * other value means false.
     */
    public static final String blnIncludeAncestorsKey = "blnIncludeAncestors";
    public static final String blnIncludeDescendantsKey = "blnIncludeDescendants";
    
    /* HashTag keys for Production Plan(s) */
    public static final String productionPlanOXIDKey = "productionPlan_OXID";
    /**
     * Production plan keys read by create and delete; get takes no plan identifiers.
     */
    public static final String productionPlanPhysicalIDKey = "productionPlan_physicalid";
    public static final String productionPlanPLMExternalIDKey = "productionPlan_PLM_ExternalID";
    
    /* HashTag keys for Service(s) */
    public static final String webServiceKey = "WebServiceType";
    /**
     * Minimum is passed unchanged as a string to ProductionPlanUtil by create and get; delete
     * never reads it.
     */
    public static final String minimumKey = "Minimum";
	
    /******************************************************************************************************************
     * The following are REST methods for the API
     * They follow a basic outline:
     * 
     * 	doAuthenticationWork
     *     Dispatches to the "Work" method of the service named in the map
     *  
     *  doGetJSON
     *     The method that triggers when an HTTP request of whatever is specified occurs
     *     
     *  doGetWork
     *     The area where the method's logic will actually reside
     */
	
	
    /***
     * The authenticationCheck looks for this MAP called hashTag and finds the service in its list
     * @param hashTag
     * @return the response of the called service
     */
    @Override
	public Response doAuthenticationWork(Map<Object, Object> hashTag) throws DELWebInfrastructureException, IOException {
        // The tag was put in the map by one of the HTTP handlers below; a missing or unknown tag
        // falls through to the exception, and comparing from the literal side keeps a null tag
        // from throwing a NullPointerException.
        String calledService = (String) hashTag.get(webServiceKey);
        if ("create".equals(calledService)){
        	return doCreateWork(hashTag);
        }

        if ("delete".equals(calledService)){
        	return doDeleteWork(hashTag);
        }
        
        if ("get".equals(calledService)){
        	return doGetWork(hashTag);
        }

        throw new DELWebAssetMgmtException("Invalid web service key for CapacityCalendarLiteService");
    }
    
    /******************************************************************************************************************
     * CREATE / POST SERVICE
     * 
     */
    @POST
    @Produces({MediaType.APPLICATION_JSON})
    public Response doCreateJSON(@Context HttpServletRequest request){
        Map hashTag;
        try {
            Map initArgRet = InitArguments(request);
            hashTag = initArgRet;
        } catch (Exception ex) {
            WebAppLog.logStackTrace(ex);
            // If the arguments cannot be initialized, the response is HTTP 200 with the raw
            // exception message as its body, not JSON, and no work method runs.
            return Response.ok(ex.getMessage()).build();
        }
        // The tag has to be set after InitArguments returns the map, because it is the value
        // doAuthenticationWork routes on.
        hashTag.put(webServiceKey, "create");
        return authenticationCheck(hashTag);
    }
    
    /**
     * CREATE / POST: To associate a production plan to a resource... we need a xxid for the resource and the production plan to associate.
     * @throws DELWebInfrastructureException 
     * @throws IOException 
     * @throws DELWebAssetMgmtException 
     * 
     */
    public Response doCreateWork(Map<Object, Object> hashTag) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException{
    	
        HttpServletRequest request = (HttpServletRequest)hashTag.get("Request");
        // This check runs outside the try block below, so a missing Request propagates as an
        // exception to the caller instead of becoming a JSON error response.
        if (!hashTag.containsKey("Request")){
            throw new DELWebAssetMgmtException("ProductionPlanAssociateToResource::doAuthenticationWork Request not included in arguments");
        }
        
        String targetOxid = getStringParameter(request, target_OXIDKey);
        String targetPhysicalid = getStringParameter(request, target_physicalidKey);
        String targetPlmExternalID = getStringParameter(request, target_PLM_ExternalIDKey);
        
        String productionPlanOxid = getStringParameter(request, productionPlanOXIDKey);
        String productionPlanPhysicalid = getStringParameter(request, productionPlanPhysicalIDKey);
        String productionPlanPlmExternalID = getStringParameter(request, productionPlanPLMExternalIDKey);
        
        String minimum = getStringParameter(request, minimumKey);
        
        String platformName = getStringParameter(request, "APP_NAME");
        // The database context comes from the request's ContextKey parameter and is closed at the
        // end of the try block once the association is stored.
        matrix.db.Context context = (matrix.db.Context) getParameter(request, "ContextKey");
        startResponse(hashTag);
        Map returnData = new HashMap();
        try {
			// getJsonWithAuth returns the map that becomes the response body; its result replaces
			// the empty map, so later entries are added to the returned map.
			returnData = ContextUtil.getJsonWithAuth(context, request, returnData);
            
            IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context, request);
			Oxid resourceOxid = null;
			
			// At least one of our parameters needs to be present
			if ((targetOxid != null && !targetOxid.isEmpty()) || 
			     (targetPhysicalid != null && !targetPhysicalid.isEmpty()) || 
			     (targetPlmExternalID != null && !targetPlmExternalID.isEmpty())  ) {
				
				// Reached only if at least one of the three resource identifiers is non-empty; all
				// three are forwarded and getOxidFromArguments decides which to use. With all
				// three null or empty the else branch throws, and the catch turns that into an
				// error response.
				resourceOxid = rpcUtil.getOxidFromArguments (targetOxid, targetPhysicalid, targetPlmExternalID);
			} else {
				throw new DELWebAssetMgmtException("ProductionPlanAssociationService::doAuthenticationWork: At least one of the following are required for an organizational resource: Oxid, PLMID, or physicalid!");
			}
			
			// Get the INavBusObject from our resource
            INavBusObject resourceNavBusObject;
			// The Oxid is resolved to a navigation object so the discipline check and physical ID
			// lookup below can read it; a null result means the resource was not found.
			resourceNavBusObject = rpcUtil.getNavBusObjectFromOXID(resourceOxid);
			
			if (resourceNavBusObject == null) {
				throw new DELWebAssetMgmtException("Could not locate INavBusObject from resource Oxid: " + resourceOxid.toString());
			}
			
			// Is this a resource?
			if (!rpcUtil.isDisciplineKindOf(platformName, resourceNavBusObject, "Organizational")) {
				// isDisciplineKindOf is checked against the platform named by the APP_NAME
				// parameter; a resource that is not Organizational is rejected before any plan
				// lookup.
				throw new DELWebAssetMgmtException("In order to assign a production plan to a resource, it must be an organizational resource. A resource given was not an organizational resource.");
			}
			
			// There needs to only be one occurrence of our org resource
			List occurrenceIDs = rpcUtil.findOccurrenceIDs(null, resourceOxid);
			// Only more than one occurrence is rejected: sizes 0 and 1 go on, size 2 throws. The
			// null first argument is passed as-is to findOccurrenceIDs.
			if (occurrenceIDs.size() > 1) {
				throw new DELWebAssetMgmtException("In order to assign a production plan to a resource, the resource must only have one occurrence in the database.");
			}
			
			// Now let's look for and find our INavBusObject for the Production Plan
			Oxid productionPlanOxid_Object = null;
			
			// Same rule as for the resource: at least one of the plan's OXID, physicalid or
			// PLM_ExternalID must be non-empty, otherwise the else branch throws.
			if ((productionPlanOxid != null && !productionPlanOxid.isEmpty()) || 
			     (productionPlanPhysicalid != null && !productionPlanPhysicalid.isEmpty()) || 
			     (productionPlanPlmExternalID != null && !productionPlanPlmExternalID.isEmpty())  ) {
				productionPlanOxid_Object = rpcUtil.getOxidFromArguments (productionPlanOxid, productionPlanPhysicalid, productionPlanPlmExternalID);
			} else {
				throw new DELWebAssetMgmtException("ProductionPlanAssociationService::doAuthenticationWork: At least one of the following are required for a production plan: Oxid, PLMID, or physicalid!");
			}
			
			// And finally get the navbusObject
            INavBusObject productionPlanNavBusObject = rpcUtil.getNavBusObjectFromOXID(productionPlanOxid_Object);
			
			// The plan must resolve to a navigation object before its physical ID can be read
			// below.
			if (productionPlanNavBusObject == null) {
				throw new DELWebAssetMgmtException("Could not locate INavBusObject from resource Oxid: " + productionPlanOxid_Object.toString());
			}

			// We then need to gather the physicalIDs for our production plan AND our resource
            String productionPlanPhysicalID = IRPCLiteUtil.getPhysicalidFromNavBus (productionPlanNavBusObject);            
            // Both physical IDs are read from the navigation objects, whereas the delete path
            // reads them straight from the resolved Oxids.
            String resourcePhysicalID = IRPCLiteUtil.getPhysicalidFromNavBus (resourceNavBusObject);
            
            // ProductionPlanUtil performs the association itself; this method only supplies the
            // request, the context, the two physical IDs, a fixed true flag and the Minimum
            // string.
            ProductionPlanUtil planUtil = new ProductionPlanUtil(context, request);
            
            // Finally we do the assignment!
            Map<String, Object> returnResult = planUtil.associateProductionPlanToResource (request, context, productionPlanPhysicalID, resourcePhysicalID, true, minimum);
			// The result is stored under lowercase data, while doGetWork uses Data, so a client
			// reading both operations must expect the two different keys.
			returnData.put("data", returnResult);
            // The context is closed before the JSON body is built from returnData.
            ContextUtil.closeContext(context);
	        
        // endResponse receives the serialised JSON together with the argument map, pairing with
        // the startResponse call made before the try.
        return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(returnData).toString(), hashTag)).build();
		} catch (Exception e) {
			// Any failure inside the try, including the validation exceptions thrown above, ends
			// here: endResponse is called without a body, the stack trace is logged and
			// errorResponse builds the body from returnData, which is still the initial empty map
			// if getJsonWithAuth itself failed.
			endResponse(hashTag);
	        WebAppLog.logStackTrace(e);
	        return Response.ok(errorResponse(hashTag, returnData, e)).build();
		}
    }
    
    /**
     * GET SERVICE
     * 
     */
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    public Response doGetJSON(@Context HttpServletRequest request){
        Map hashTag;
        try {
            Map initArgRet = InitArguments(request);
            hashTag = initArgRet;
        } catch (Exception ex) {
            WebAppLog.logStackTrace(ex);
            return Response.ok(ex.getMessage()).build();
        }
        hashTag.put(webServiceKey, "get");
        return authenticationCheck(hashTag);
    }
    
    /**
     * To find all of the production plan associated with a resource
     * @throws IOException 
     * @throws DELWebInfrastructureException 
     * @throws DELWebAssetMgmtException 
     * 
     */
    public Response doGetWork(Map<Object, Object> hashTag) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException{
    	
        HttpServletRequest request = (HttpServletRequest)hashTag.get("Request");
        Oxid orgResourceOxid = null;
        matrix.db.Context context = null;
        ContextUtil contextUtil = null;
        IRPCLiteUtil rpcUtil = null;
        List oxidList = null;
        boolean includeAncestors = false;
        boolean includeDescendants = false;
        
        // As in create, this check sits outside the try block, so a missing Request is thrown to
        // the caller instead of producing an error response.
        if (!hashTag.containsKey("Request")){
            throw new DELWebAssetMgmtException("CreateFromResourceService::doAuthenticationWork Request not included in arguments");
        }
        
        String orgResourceOxid_String = getStringParameter(request, resourceOXIDKey);
        String orgResourcePhysicalID_String = getStringParameter(request, resourcePhysicalIDKey);
        String orgResourcePLM_ExternalID_String = getStringParameter(request, resourcePLM_ExternalIDKey);
        String orgResourceQueryList_String = getStringParameter(request, resourceQueryListKey);
        // Boolean.valueOf treats null or anything other than true, ignoring case, as false: TRUE
        // gives true, yes gives false, and an absent parameter gives false.
        includeAncestors = Boolean.valueOf(getStringParameter(request, blnIncludeAncestorsKey)).booleanValue();
        includeDescendants = Boolean.valueOf(getStringParameter(request, blnIncludeDescendantsKey)).booleanValue();
        
        String minimum = getStringParameter(request, minimumKey);
        // Unlike create and delete, the context is read from the argument map filled by
        // InitArguments rather than from a request parameter.
        context = (matrix.db.Context) hashTag.get("ContextKey");
        startResponse(hashTag);
        Map returnData = new HashMap();
        try {
        	returnData = ContextUtil.getJsonWithAuth(context, request, returnData);
	        rpcUtil = new IRPCLiteUtil(context, request);
	        
	        // This will convert our strings to actual XXXIDs
	        oxidList = rpcUtil.getOxidListFromArguments(orgResourceOxid_String, orgResourcePhysicalID_String, orgResourcePLM_ExternalID_String, orgResourceQueryList_String);
	        // The four identifier strings, including QueryList, are resolved together into a list
	        // of Oxids; a null or empty list means nothing could be resolved and is reported as an
	        // error through the catch.
	        if (oxidList == null || oxidList.isEmpty()){
	        	throw new DELWebAssetMgmtException("ProductionPlanGetFromResourceService::doAuthenticationWork: Error grabbing the Resource OXIDs from arguments");
	        }
	        
	        List physicalIDList = new ArrayList();
	        Iterator arrayIterator = oxidList.iterator();
	         
	         // Each Oxid is reduced to its physical ID in iteration order, so physicalIDList has
	         // one entry per resolved Oxid, e.g. three Oxids give three IDs.
	         while (arrayIterator.hasNext()) {
	        	 Oxid tempOxid = (Oxid) arrayIterator.next();
	        	 physicalIDList.add(tempOxid.getPhysicalid());
	         }
        	
	        ProductionPlanUtil planUtil = new ProductionPlanUtil(context, request);
	        // Both hierarchy flags and the Minimum string go to ProductionPlanUtil with the ID
	        // list; this method does no filtering of its own.
	        Map returnResult = planUtil.getProductionPlanForOrgResourceList (physicalIDList, includeAncestors, includeDescendants, minimum);
			// Stored under capitalised Data, unlike the lowercase data of create and delete.
			returnData.put("Data", returnResult);
	        
	        return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(returnData).toString(), hashTag)).build();
		} catch (Exception e) {
	        WebAppLog.logStackTrace(e);
			endResponse(hashTag);
	        // The exception text is added to returnData under ERROR before errorResponse runs,
	        // next to whatever returnData already held.
	        returnData.put("ERROR", e.toString());
	        return Response.ok(errorResponse(hashTag, returnData, e)).build();
		}
    }
    
    /**
     * DELETE / DELETE SERVICE
     * 
     */
    @DELETE
    @Produces({MediaType.APPLICATION_JSON})
    public Response doDeleteJson(@Context HttpServletRequest request){
        Map hashTag;
        try {
            Map initArgRet = InitArguments(request);
            hashTag = initArgRet;
        } catch (Exception ex) {
            WebAppLog.logStackTrace(ex);
            return Response.ok(ex.getMessage()).build();
        }
        hashTag.put(webServiceKey, "delete");
        return authenticationCheck(hashTag);
    }
    
    /**
     * To disassociate a production plan from a resource
     * @throws IOException 
     * @throws DELWebInfrastructureException 
     * @throws DELWebAssetMgmtException 
     * 
     */
    public Response doDeleteWork(Map<Object, Object> hashTag) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException {
    	
        HttpServletRequest request = (HttpServletRequest)hashTag.get("Request");
        String productionPlanPhysicalID = null;
        String resourcePhysicalID = null;
        Oxid resourceOxid = null;
        Oxid productionPlanOxid = null;
        matrix.db.Context context = null;
        ContextUtil contextUtil = null;
        Map returnData = null;
        
        // Checked outside the try block, so a missing Request is thrown to the caller rather than
        // turned into an error response.
        if (!hashTag.containsKey("Request")){
            throw new DELWebAssetMgmtException("ProductionPlanUnassociateFromResource::doAuthenticationWork Request not included in arguments");
        }
        
        String targetOxid = getStringParameter(request, target_OXIDKey);
        String targetPhysicalid = getStringParameter(request, target_physicalidKey);
        String targetPlmExternalID = getStringParameter(request, target_PLM_ExternalIDKey);
        
        String productionPlanOxidKey = getStringParameter(request, productionPlanOXIDKey);
        String productionPlanPhysicalIDKey_String = getStringParameter(request, productionPlanPhysicalIDKey);
        String productionPlanPLMExternalIDKey_String = getStringParameter(request, productionPlanPLMExternalIDKey);
        
        // The context again comes from the request's ContextKey parameter, as in create.
        context = (matrix.db.Context) getParameter(request, "ContextKey");
        startResponse(hashTag);
        returnData = new HashMap();
        try {
			returnData = ContextUtil.getJsonWithAuth(context, request, returnData);
			IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context, request);
			
			if ((targetOxid != null && !targetOxid.isEmpty()) || 
				     (targetPhysicalid != null && !targetPhysicalid.isEmpty()) || 
				     (targetPlmExternalID != null && !targetPlmExternalID.isEmpty())  ) {
					
					// Same rule as create: at least one resource identifier must be non-empty
					// before resolving.
					resourceOxid = rpcUtil.getOxidFromArguments (targetOxid, targetPhysicalid, targetPlmExternalID);
				} else {
					throw new DELWebAssetMgmtException("ProductionPlanAssociationService::doAuthenticationWork: At least one of the following are required for an organizational resource: Oxid, PLMID, or physicalid!");
				}
				
			// Written as the negation of the create check: it throws only when all three plan
			// identifiers are null or empty, so any single non-empty one is enough.
			if ((productionPlanOxidKey == null || productionPlanOxidKey.isEmpty()) && 
				     (productionPlanPhysicalIDKey_String == null || productionPlanPhysicalIDKey_String.isEmpty()) && 
				     (productionPlanPLMExternalIDKey_String == null || productionPlanPLMExternalIDKey_String.isEmpty())) {
					throw new DELWebAssetMgmtException("ProductionPlanAssociationService::doAuthenticationWork: At least one of the following are required for an organizational resource: Oxid, PLMID, or physicalid!");
			}
			
			productionPlanOxid = rpcUtil.getOxidFromArguments (productionPlanOxidKey, productionPlanPhysicalIDKey_String, productionPlanPLMExternalIDKey_String);
			// Unlike create, no navigation objects are fetched: the physical IDs come straight
			// from the resolved Oxids, and neither the Organizational discipline nor the
			// occurrence count of the resource is checked before unlinking.
			productionPlanPhysicalID = productionPlanOxid.getPhysicalid();
			resourcePhysicalID = resourceOxid.getPhysicalid();
			
			// The unlink is a static ProductionPlanUtil call taking the context and request
			// directly; its result goes under lowercase data, as in create.
			returnData.put("data", ProductionPlanUtil.unassociateProductionPlanAndOrganizationalResource (context, request, productionPlanPhysicalID, resourcePhysicalID));
            
			ContextUtil.closeContext(context);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(returnData).toString(), hashTag)).build();	
		} catch (Exception e) {
			// Same error path as create: end the response, log the stack trace, and return the
			// error body built from returnData with HTTP 200.
			endResponse(hashTag);
	        WebAppLog.logStackTrace(e);
	        return Response.ok(errorResponse(hashTag, returnData, e)).build();
		}
    }
}
