/*
 * Manages production plans and their links to organizational resources. It creates plans, adds or
 * removes the capable resource scope link between one plan and one resource, and reports which
 * plans reach a resource directly, through an ancestor or through a descendant, and which
 * resources a plan reaches. Most instance lookups try the ODM service first, then the index
 * through CVUtil, then the navigation API, and keep a list of ids still unanswered so that each
 * stage asks only for what earlier stages missed. Instance methods share the context, request,
 * helpers, app name and direct-association cache; static methods take context and request as
 * arguments.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVUtil;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.OrderDataManagementUtil;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscAuthItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class ProductionPlanUtil {

	/**
	 * Type used when creating a plan and when selecting every plan in
	 * getAllUnassociatedProductionPlans. It is also the only type kept when the index walks from a
	 * scope link up to its plan.
	 */
	public static final String productionPlanReferenceType = "DELLmiProductionPlanReference";
	/**
	 * Key under which the ancestor and descendant navigation lookups store the related resource's
	 * map inside each copied plan map. getProductionPlanResourceFromMap reads its physicalid back
	 * from there.
	 */
	public static final String targetResourceIDStr = "TargetResourceIds";
	
	/**
	 * Keys of the map returned by associateProductionPlanToResource. A key is put only when its
	 * map is non-empty, so after one call exactly one of the two is present.
	 */
	public static final String successfulAssociatedStr = "SuccessfullyAssociated";
    public static final String failedAssociatedStr = "FailedAssociated";
    
    /**
     * Keys of the map returned by unassociateProductionPlanAndOrganizationalResource. Each call
     * that returns normally fills exactly one of the three, mapping the plan physicalid to a
     * one-element array that holds the resource physicalid.
     */
    public static final String successfulUnassociatedStr = "SuccessfullyUnassociated";
    public static final String failedUnassociatedStr = "FailedUnassociated";
    public static final String alreadyUnassociatedStr = "AlreadyUnassociated";
    
    /**
     * Keys of the per-resource map that groups plan arrays by how the plan reaches the resource.
     * isProductionPlanMapEmpty and checkProductionPlanExistsInHeirarchy treat a missing key like
     * an empty array.
     */
    public static final String directlyAssociatedStr = "DirectlyAssociated";
    public static final String ancestorAssociatedStr = "AncestorAssociated";
    public static final String descendantAssociatedStr = "DescendantAssociated";
    
    /**
     * Keys added to the resource map stored under TargetResourceIds. They hold the dotted path
     * from the ancestor down to the resource, or from the resource down to the descendant.
     */
    public static final String oidFromAncestorStr = "oidFromAncestor";
	public static final String oidToDescendantStr = "oidToDescendant";
	
	/**
	 * Attribute list read for the resource in associateProductionPlanToResource and for the
	 * descendant resources in the navigation descendant lookup, so those maps carry only these two
	 * attributes.
	 */
	private static final String physicalidPLM_ExternalIDJSONArray = "[\"physicalid\",\"PLM_ExternalID\"]";
	
	/**
	 * Discipline name passed to every isDisciplineKindOf check. Resources and children are kept
	 * only when they are of this kind.
	 */
	private static final String orgString = "Organizational";
	/**
	 * Scope link type. It is the key under which getAllocatedAndCapableResourceLinks returns a
	 * plan's links, and the only type kept by the index queries that expand from an object to its
	 * scope links.
	 */
	private static final String candidateResourceScopeLinkStr = "CandidateResourceScopeLink";
	
	private static final String physicalidStr = "physicalid";
	private static final String oxidStr = "OXID";
	/**
	 * Regular expression that removes one leading and one trailing double quote. Ids read from
	 * index results pass through it, so "ABC" with quotes becomes ABC, while an unquoted ABC is
	 * left as it is.
	 */
	private static final String replaceAllString = "^\"|\"$";
	
	/**
	 * Value and keys of the nested-expand JSON objects built for the index navigation calls below.
	 */
	private static final String elementsString = "elements";
    
	private static final String filterLinksOnString = "filterLinksOn";
    private static final String typesToReturnString = "typesToReturn";
    
    /**
     * These fields are set once in the constructor and shared by the instance methods. _request
     * may be null, in which case _appName stays null.
     */
    private Context _context = null;
    private HttpServletRequest _request = null;
    private OrderDataManagementUtil _OrderDataManagementUtil = null;
    private CVUtil _cvUtil = null;
    private String _appName = null;
    
    /**
     * Per-instance cache of directly associated production plans, keyed by organizational resource
     * physicalid. It is filled from the ODM service and from navigation, and nothing in this class
     * clears it, so an instance keeps returning what it first read. Callers get the cached arrays
     * themselves, not copies. The ancestor and descendant lookups put TargetResourceIds into copies
     * of the plan maps taken from these arrays, so the cached maps are left as they were read.
     */
    private Map<String, Map[]> directlyAssociatedProductionPlanMapForOrgResourceCache = new HashMap<String, Map[]>();
	
    /**
     * Constructor
     * @param context
     * @param request
     * @throws DELWebInfrastructureException
     */
	public ProductionPlanUtil(Context context, HttpServletRequest request) throws DELWebInfrastructureException {
		// A null context is rejected at once. A null request is accepted and only skips reading
		// the app name.
		if (context == null) {
			throw new DELWebInfrastructureException("context used to instantiate ProductionPlanUtil cannot be null");
		}
		_context = context;
		_request = request;
		// Both helpers are built once here and reused by every instance method instead of each
		// building its own.
		_OrderDataManagementUtil = new OrderDataManagementUtil(request);
		_cvUtil = new CVUtil(request);
		if (request != null) {
			// The app name is later handed to the IRPC and JSON helpers and to the translation of
			// association error messages.
			_appName = DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME");
		}
	}
	  
     /**
      * Create a Production Plan with the given name, description, and time zone
      * @param context
      * @param request
      * @param productionPlanName
      * @param description
      * @param timeZone
      * @return physicalid of the new Production Plan
      * @throws DELWebInfrastructureException
      * @throws MatrixException
      */
	  public static String createProductionPlan(Context context, HttpServletRequest request, String productionPlanName, String description, String timeZone) throws DELWebInfrastructureException, MatrixException, CommonWebException {
		  // Static, so it builds its own helper from the given context and request instead of
		  // using an instance.
		  INavBusObjectUtil iNavBusObjectUtil = new INavBusObjectUtil(context,request);
		  INavBusObject productionPlan = null;
		  try {
			  // Any failure of the generic creation, checked or not, is wrapped and rethrown, so
			  // no time zone step runs and no physicalid is returned.
			  productionPlan = iNavBusObjectUtil.genericCreateINavBusObject(productionPlanReferenceType, productionPlanName, description);
		  } catch (Exception e) {
			  throw new DELWebInfrastructureException(e);
		  }
		  
		  //set the time zone
		  try {
			    // The time zone step sits in its own try block. A missing manager, an unknown zone
			    // id or a service failure is only logged, and the plan created above is still
			    // returned without a time zone.
			    IVPLMProcessExtensionMngt processExtensionMgmt = IVPLMProcessExtensionProvider.getProcessExtensionItf();
				if(null == processExtensionMgmt) {
					throw new DELWebInfrastructureException("Could not get the Process Extension Manager");
				}
				// The time zone extension is set on the plan before the attribute write below.
				processExtensionMgmt.setTimeZoneExtension(context, productionPlan);
				
				//fall back to the system time zone if none is given
				String timeZoneFinal = timeZone;
				// Null and empty both fall back to the server's default zone. For example, with no
				// time zone given on a server whose default zone is Europe/Paris, the plan gets
				// Europe/Paris.
				if((null == timeZoneFinal) || (timeZoneFinal.isEmpty())) {
					timeZoneFinal = ZoneId.systemDefault().toString();
				}
				// ZoneId.of validates the id and throws for an unknown one such as Mars/Base,
				// which the catch below only logs. toString gives the id text that is stored.
				VPLMProcessAttributesAccess.setTimeZone(context, productionPlan, ZoneId.of(timeZoneFinal).toString());
				
		  } catch(Exception e) {
			  WebAppLog.logStackTrace(e);
		  }
		  
		  // The physicalid is read from the created object whether or not the time zone was set.
		  return IRPCLiteUtil.getPhysicalidFromNavBus(productionPlan);
	  }
	  
	  /**
	   * Associates the specified organizational resource to the production plan if the resource is organizational, has only one occurrence
	   * and no production plan exists on it, its ancestors or its descendants. The database is committed only if commit is true and the association succeeded.
	   * @param request2
	   * @param ctx
	   * @param productionPlan
	   * @param resource
	   * @param commit
	   * @param commitComments
	   * @return A map with the successfully associated and/or failed resources, each mapped by the production plan physicalid.
	   * @throws DELWebInfrastructureException
	   * @throws MatrixException
	   */
      public Map<String, Object> associateProductionPlanToResource(final HttpServletRequest request2, final Context ctx, final String productionPlan, final String resource, final boolean commit, final String commitComments) throws DELWebInfrastructureException, MatrixException, CommonWebException {
   		// The helpers use the caller's context and request rather than the instance fields, while
   		// the app name comes from the instance.
   		IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx, request2, _appName);
   		JsonLiteUtil jsLite = new JsonLiteUtil(ctx, _appName);
		boolean isSuccess = false;
		Map<String, Map<String, Object>[]> successfullyInstantiatedResourceProductionPlanMap = new HashMap<String, Map<String, Object>[]>();
		Map<String, Map<String, Object>[]> failedInstantiatedResourceProductionPlanMap = new HashMap<String, Map<String, Object>[]>();
		Map<String, Object> retmap = null;
		ICapableAllocatedRscAuthItf capableAndAllocatedResourceAuthItf = null;
		try {
			  // Unlike the rule checks below, a failure to get the authoring interface is thrown
			  // to the caller instead of being reported as a failed resource.
			  capableAndAllocatedResourceAuthItf = CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf();
		  }catch(Exception e1) {
			  WebAppLog.logStackTrace(e1);
			  throw new DELWebInfrastructureException("Could not associate the resource to the production plan!");
		  }

		// One empty connect-info list and one empty attribute table are passed for the single
		// plan-resource pair created below.
		ArrayList oLinkConnectInfoInputList = new ArrayList();		
		List<Hashtable<String, Object>> attributesMapInput = new ArrayList<Hashtable<String, Object>>();
		attributesMapInput.add(new Hashtable<String, Object>());
		// Both objects are resolved before the try block, so a lookup failure here propagates to
		// the caller instead of ending up in the failed list.
		INavBusObject productionPlanNavBus = irpcLite.getNavBusObjectFromPhysicalID(productionPlan);
		List<Map<String, Object>> successfullyInstantiatedResource = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> failedInstantiatedResource = new ArrayList<Map<String, Object>>();
		INavBusObject resourceNavbus = irpcLite.getNavBusObjectFromPhysicalID(resource);
		
		// The cast requires the resource object to be IOxIdentifiable. Its oxid is what the
		// occurrence lookup below is based on.
		Oxid resourceOxid = ((IOxIdentifiable)(resourceNavbus)).getOxid();
		// The same map, holding physicalid and PLM_ExternalID, goes into either the success list
		// or the failed list. On an exception it also gets a translated msg entry.
		Map resourceMap = jsLite.getHashMapFromPhysicalid(resource, physicalidPLM_ExternalIDJSONArray, request2, false);
		// Each rule below fails by throwing, and the catch at the end turns the throw into a
		// failed entry. A rejected resource therefore returns normally under FailedAssociated
		// instead of raising. The first rule requires the resource to be of the Organizational
		// discipline.
		try {
			//Check that the target resource is an organizational resource
			if (!irpcLite.isDisciplineKindOf(_appName, resourceNavbus, orgString)) {
            	throw new DELWebInfrastructureException("In order to assign a production plan to a resource, it must be an organizational resource. The resource given was not an organizational resource.");
            }
            
            //Check if there is only 1 occurence of the target resource
            List<String> resourceInstOxidList = irpcLite.findOccurrenceIDs(null,resourceOxid);
            if (resourceInstOxidList.size() > 1 ) {
                throw new DELWebInfrastructureException("In order to assign a production plan to a resource, the resource must only have one occurrence in the database.");
            }
            
            // The hierarchy check answers direct, ancestor, descendant or an empty string. Only
            // the empty string lets the link be created, so a resource is refused if any plan sits
            // on it, above it or below it.
            String checkProductionPlanExistsInHeirarchy = checkProductionPlanExistsInHeirarchy(ctx, resource, request2);
            
            if ("direct".equals(checkProductionPlanExistsInHeirarchy)) {
            	throw new DELWebInfrastructureException("This resource already has a production plan!");
            }
            
            if ("ancestor".equals(checkProductionPlanExistsInHeirarchy)) {
            	throw new DELWebInfrastructureException("One of this resource's ancestors already has a production plan associated to it, so this resource cannot be associated to the production plan!");
            }
           
            if ("descendant".equals(checkProductionPlanExistsInHeirarchy)) {
            	throw new DELWebInfrastructureException("One of this resource's descendants already has a production plan associated to it, so this resource cannot be associated to the production plan!");
            }
           
            List<INavBusObject> productionPlanNavbusList = new ArrayList<INavBusObject>();
            productionPlanNavbusList.add(productionPlanNavBus);
            List<INavBusObject> resourceNavbusList = new ArrayList<INavBusObject>();
            resourceNavbusList.add(resourceNavbus);
            
            INavBusObject iNavBusObj = null;
          
            // A single plan and a single resource are passed, so at most one scope link output is
            // read back.
            List<ScopeLinkOutputInfo> scopeLinkOutputInfoList = capableAndAllocatedResourceAuthItf.createCapableResourceScopeLink(ctx, productionPlanNavbusList, resourceNavbusList, oLinkConnectInfoInputList, attributesMapInput);
            //there is only one iteration
            if (!scopeLinkOutputInfoList.isEmpty()) {
                iNavBusObj = scopeLinkOutputInfoList.get(0).getConnection();
	            
            }
            // Success is decided by the link output carrying a connection. An empty output list or
            // a null connection puts the resource in the failed list without a msg entry.
            if (iNavBusObj != null) {
            	successfullyInstantiatedResource.add(resourceMap);
            	isSuccess = true;
            } else {
            	failedInstantiatedResource.add(resourceMap);
            }
            
        }catch(Exception e) {
            WebAppLog.logStackTrace(e);
			TranslateUtil translate = new TranslateUtil(_appName);
            String translatedString = translate.TranslateString(request2, e.getMessage(), new String[]{}, false);
            resourceMap.put("msg", translatedString);
            failedInstantiatedResource.add(resourceMap);
		}
		// The lists are copied into arrays for the result. With one resource, exactly one of the
		// two lists holds one map and the other is empty.
		Map<String, Object>[] successfullyInstantiatedResourceMapArray   = new HashMap[successfullyInstantiatedResource.size()];
		for (int j = 0; j < successfullyInstantiatedResource.size(); j++) {
			successfullyInstantiatedResourceMapArray[j] = successfullyInstantiatedResource.get(j);
		}

		Map<String, Object>[] failedInstantiatedResourceMapArray = new HashMap[failedInstantiatedResource.size()];
		for (int j = 0; j < failedInstantiatedResource.size(); j++) {
			failedInstantiatedResourceMapArray[j] = failedInstantiatedResource.get(j);
		}

		
		// Both result maps are keyed by the physicalid read back from the plan object, not by the
		// productionPlan argument.
		String productionPlanPhysicalid = IRPCLiteUtil.getPhysicalidFromNavBus(productionPlanNavBus);
		if (successfullyInstantiatedResourceMapArray.length > 0) {
			successfullyInstantiatedResourceProductionPlanMap.put(productionPlanPhysicalid, successfullyInstantiatedResourceMapArray);
		}
		if (failedInstantiatedResourceMapArray.length > 0) {
			failedInstantiatedResourceProductionPlanMap.put(productionPlanPhysicalid, failedInstantiatedResourceMapArray);
		}
		
		// The commit of database shall only happen if the commit Flag is set to True and isSuccess flag set to True
		if (commit && isSuccess != false) {
			ctx.commit();
		}

		// Example result on success: SuccessfullyAssociated maps the plan physicalid to a
		// one-element array holding the resource's physicalid and PLM_ExternalID. On any failure
		// the same shape appears under FailedAssociated, with msg added when an exception was
		// caught.
		retmap = new HashMap<String, Object>();
		if (!successfullyInstantiatedResourceProductionPlanMap.isEmpty()) {
			retmap.put(successfulAssociatedStr, successfullyInstantiatedResourceProductionPlanMap);
		}
		if (!failedInstantiatedResourceProductionPlanMap.isEmpty()) {
			retmap.put(failedAssociatedStr, failedInstantiatedResourceProductionPlanMap);
		}

		return retmap;
	}

	/**
	 * Finds the organizational resources reached by each plan, trying the ODM service, then the
	 * index, then the navigation API. productionPlanForIndex holds the plans that no earlier stage
	 * has answered.
	 */
	public Map getOrgResourceForProductionPlanListThroughIndex(CVUtil cvUtil, List<String> productionPlanPhysicalidList) throws DELWebInfrastructureException {
		Map retmap = null;
		List<String> productionPlanForIndex = new ArrayList<String>(productionPlanPhysicalidList);
		
		if (_OrderDataManagementUtil.useODMService(_request)) {
			// The ODM method returns null as soon as one plan has no resource. In that case every
			// plan stays pending for the later stages.
			retmap = getOrgResourceForProductionPlanListThroughODMService(productionPlanPhysicalidList);
			for (String physicalid : productionPlanPhysicalidList) {
				// Only plans with a non-null ODM entry count as answered and leave the pending
				// list.
				if ((retmap != null) && (retmap.containsKey(physicalid)) && (retmap.get(physicalid) != null)) {
					productionPlanForIndex.remove(physicalid);
				}
			}
		}
		
		//use index
		if (((retmap == null) || (!productionPlanForIndex.isEmpty())) && (cvUtil != null) && cvUtil.useIndex()) {
			try {
				Map tempMap = getOrgResourceForProductionPlanListThroughNavigate(cvUtil, _context, productionPlanForIndex);
				Iterator<String> keyIter = tempMap.keySet().iterator();
				while (keyIter.hasNext()) {
					String key = keyIter.next();
					// Only non-null entries are taken. Each taken plan leaves the pending list, so
					// the navigation stage skips it.
					if (tempMap.get(key) != null) {
						if (retmap == null) {
							retmap = new HashMap();
						}
						retmap.put(key, tempMap.get(key));
						productionPlanForIndex.remove(key);
					}
				}
			} catch (DELWebInfrastructureException e) {
					//do nothing, it will just use nav api calls
			}
		}
		
		//use nav api calls if not using index or if there is missing data
		if ((retmap == null) || (!productionPlanForIndex.isEmpty())) {
			Map tempMap = getOrgResourceForProductionPlanList(_context, productionPlanForIndex, null);
			Iterator<String> keyIter = tempMap.keySet().iterator();
			while (keyIter.hasNext()) {
				String key = keyIter.next();
				if ((retmap == null) || (!retmap.containsKey(key))) {
					if (retmap == null) {
						retmap = new HashMap();
					}
					retmap.put(key, tempMap.get(key));
				}
			}
		}
		// When no stage creates the map, null is returned rather than an empty map. For example,
		// an empty plan list with the ODM service off returns null.
		return retmap;
	}

	/**
	 * Asks the ODM service one plan at a time and wraps each resource map in a one-element array.
	 */
	public Map getOrgResourceForProductionPlanListThroughODMService(List<String> productionPlanPhysicalidList) throws DELWebInfrastructureException {
		Map retmap = new HashMap();
		for (String productionPlan : productionPlanPhysicalidList) {
			try {
				Map resourceMap = _OrderDataManagementUtil.getAssociatedOrgResourceForProductionPlan(_context, productionPlan);
	
				// A null answer for any plan abandons the whole result by returning null, so the
				// caller treats every plan as unanswered. An exception for one plan only leaves
				// that plan out.
				if (resourceMap != null) {
					Map[] resourceMapArr = {resourceMap};
					retmap.put(productionPlan, resourceMapArr);
				} else {
					return null;
				}
			} catch (Exception e) {
				//do nothing
			}
		}
		return retmap;
	}

	/**
	 * Index-only path from plans to resources: one query goes from each plan to its scope links,
	 * and a second query goes from all those links to their resources.
	 */
	public static Map getOrgResourceForProductionPlanListThroughNavigate(CVUtil cvUtil, Context ctx, List<String> productionPlanList) throws DELWebInfrastructureException {
		// Resources are read with physicalid, V_Name and V_discipline only.
		String attributes = "[\"physicalid\",\"V_Name\",\"V_discipline\"]";
		Map<String, List<String>> productionPlanScopeLinksMap = getProductionPlanScopeLinksThroughIndex(cvUtil,  productionPlanList.toArray(new String[productionPlanList.size()]), ctx);
		List<String> scopeLinkList = new ArrayList<String>();

		Iterator<String> keyIter = productionPlanScopeLinksMap.keySet().iterator();
		while (keyIter.hasNext()) {
			String key = keyIter.next();
			// The links of all plans are flattened so the resource query runs once for the whole
			// list.
			scopeLinkList.addAll(productionPlanScopeLinksMap.get(key));
		}
		Map<String, List<Map<String, Object>>> orgResourceFromScopeLinkMap = getOrgResourceFromScopeLink(cvUtil, scopeLinkList.toArray(new String[scopeLinkList.size()]), ctx, attributes);
		Map retmap = new HashMap();
		
		keyIter = productionPlanScopeLinksMap.keySet().iterator();
		while (keyIter.hasNext()) {
			String key = keyIter.next();
			List<Map<String, Object>> orgResourceList = new ArrayList<Map<String, Object>>();

			List<String> planScopeLinkList = productionPlanScopeLinksMap.get(key);
			Iterator<String> listIter = planScopeLinkList.iterator();
			while (listIter.hasNext()) {
				// Each link's resource list is looked up by the link physicalid. The resources of
				// all links of a plan are concatenated in link order.
				List<Map<String, Object>> tempList = orgResourceFromScopeLinkMap.get(listIter.next());
				for (Map<String, Object> resourceMap : tempList) {
					orgResourceList.add(resourceMap);
				}
			}
			
			// A plan returned by the first query but with no links gets a zero-length array.
			retmap.put(key, orgResourceList.toArray(new Map[orgResourceList.size()]));
		}

		return retmap;
	}
	
	/**
	 * Returns a map with a key being a production plan physicalid that mapped to a value of the associated organizational resource physicalid.
	 * Will return all resources that are associated to the production plan. 
	 * @param ctx
	 * @param productionPlanPhysicalidList List of production plan physicalids that you want to find the associated organizational resource physicalid.
	 * @return A map with a key being a production plan physicalid mapped to a map of the associated organizational resource physicalid. An empty map will be returned if "productionPlanPhysicalidList" is empty.
	 * @throws DELWebInfrastructureException
	 */
	public static Map getOrgResourceForProductionPlanList(Context ctx, List<String> productionPlanPhysicalidList, HttpServletRequest _request) throws DELWebInfrastructureException {
		// Delegates with null attributes, so the default attribute set in the overload below is
		// used.
		return getOrgResourceForProductionPlanList(ctx, productionPlanPhysicalidList, _request, null);
	}

	/**
	 * Returns a map with a key being a production plan physicalid that mapped to a value of the associated organizational resource physicalid.
	 * Will return all resources that are associated to the production plan. 
	 * @param ctx
	 * @param productionPlanPhysicalidList List of production plan physicalids that you want to find the associated organizational resource physicalid.
	 * @param _request
	 * @return A map with a key being a production plan physicalid mapped to a map of the associated organizational resource physicalid. An empty map will be returned if "productionPlanPhysicalidList" is empty.
	 * @throws DELWebInfrastructureException
	 */
	public static Map getOrgResourceForProductionPlanList(Context ctx, List<String> productionPlanPhysicalidList, HttpServletRequest _request, String attributesIn) throws DELWebInfrastructureException {
		Map retmap = new HashMap();
		// An empty list returns the empty map before any helper or service is touched.
		if (productionPlanPhysicalidList.isEmpty()) {
			return retmap;
		}
		IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx, _request);
		JsonLiteUtil jsonUtil = new JsonLiteUtil(ctx);
		
		//one link type filter per production plan
		List<boolean[]> allocatedResourceTypeAndCandidateTypesBooleansList = new ArrayList<boolean[]>();
		// The same flag array object is added once per plan. The list must be as long as the plan
		// list because results are read back by position.
		boolean tempResourceType[] = new boolean[]{true, false, false, false};
		for (int line = 0; line < productionPlanPhysicalidList.size(); line++) {
			allocatedResourceTypeAndCandidateTypesBooleansList.add(tempResourceType);
		}	

		//If the attributes specified are null or empty set the default attributes
		if ((attributesIn == null) || (attributesIn.isEmpty())) {
			// Default attributes when none are given: physicalid, V_Name, V_discipline,
			// PLM_ExternalID and revision.
			attributesIn = "[\"physicalid\",\"V_Name\",\"V_discipline\",\"PLM_ExternalID\",\"revision\"]";
		}
		List<INavBusObject> productionPlanNavbusList = new ArrayList<INavBusObject>();
		Iterator<String> temp = productionPlanPhysicalidList.iterator();
		while (temp.hasNext()) {
			// Objects are built in the order of the id list, which the positional read of
			// navInfoMapList below relies on.
			productionPlanNavbusList.add(irpcLite.getNavBusObjectFromPhysicalID(temp.next()));
		}
		try {
			Map<String, Boolean> metadata = new HashMap<String, Boolean>();
			// This metadata flag is passed only to the bulk attribute read below.
			metadata.put("addListOfInterfaces", true);
			ICapableAllocatedRscNavItf capableAndAllocatedResourceNavigationItf = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
			List<Map<String, Object>> navInfoMapList = capableAndAllocatedResourceNavigationItf.getAllocatedAndCapableResourceLinks(ctx, productionPlanNavbusList, allocatedResourceTypeAndCandidateTypesBooleansList);

			Map<String, List<INavBus>> productionPlanToScopeLinkMap = new HashMap<String, List<INavBus>>();
			List<INavBusObject> scopeLinkNavbusList = new ArrayList<INavBusObject>();
			// navInfoMapList.get(i) is the answer for the i-th plan. A plan whose map has no links
			// under CandidateResourceScopeLink gets an empty list, and later an empty array.
			for (int i = 0; i < productionPlanPhysicalidList.size(); i++) {
				String planPhysicalid = productionPlanPhysicalidList.get(i);
				Map<String, Object> attributeMap = navInfoMapList.get(i);
				List<INavBusObject> allocatedCapableLinksList = (List<INavBusObject>)attributeMap.get(candidateResourceScopeLinkStr);
				List<INavBus> scopeLinks = new ArrayList<INavBus>();
				if ((allocatedCapableLinksList != null) && (!allocatedCapableLinksList.isEmpty())) {
					// The objects each link points to are collected twice: per plan, to know which
					// plan owns them, and into one flat list, so their attributes are read in a
					// single bulk call.
					List<LinkRelationInformation> pathOfInstOrRefInformationList = capableAndAllocatedResourceNavigationItf.getResourceRefORPathofInstList(ctx, allocatedCapableLinksList, new boolean[]{false, false, false});
					Iterator<LinkRelationInformation> linkRelationInformationIter = pathOfInstOrRefInformationList.iterator();
					while (linkRelationInformationIter.hasNext()) {
						List<List<INavBus>> pointedObjectsList = (List) linkRelationInformationIter.next().getPointedObjects();
						Iterator<List<INavBus>> pointedObjectsListIter = pointedObjectsList.iterator();
						while (pointedObjectsListIter.hasNext()) {
							List<INavBus> pointedObjects = pointedObjectsListIter.next();
							scopeLinks.addAll(pointedObjects);
							Iterator<INavBus> pointedObjectsIter = pointedObjects.iterator();
							while (pointedObjectsIter.hasNext()) {
								scopeLinkNavbusList.add((INavBusObject) pointedObjectsIter.next());
							}
						}
					}
				}
				
				productionPlanToScopeLinkMap.put(planPhysicalid, scopeLinks);
			}
			Map<INavBusObject, Map<String, Object>> tempMap = null;
			// The bulk read runs only when some link points at something. Otherwise tempMap stays
			// null and every plan ends with a zero-length array.
			if ((scopeLinkNavbusList != null) && (!scopeLinkNavbusList.isEmpty())) {
				tempMap = jsonUtil.getHashMapFromNavBusObj_bulk(scopeLinkNavbusList, attributesIn, _request, metadata);
			}
			
			Iterator<Map.Entry<String, List<INavBus>>> productionPlanToScopeLinkIter = productionPlanToScopeLinkMap.entrySet().iterator();
			while (productionPlanToScopeLinkIter.hasNext()) {
				Map.Entry<String, List<INavBus>> entry = productionPlanToScopeLinkIter.next();
				
				String planPhysicalid = entry.getKey();
				List<INavBus> scopeLinks = entry.getValue();
				List<Map<String, Object>> scopeLinkList = new ArrayList<Map<String, Object>>();
				
				Iterator<INavBus> scopeLinksIter = scopeLinks.iterator();
				while (scopeLinksIter.hasNext()) {
					INavBus scopeLinkNavbusObj = scopeLinksIter.next();
					
					// Each pointed object is matched against the bulk result keys with equals, and
					// the first match is taken. An object with no matching key is left out; for
					// example, two pointed objects with one match give an array of one map.
					if ((tempMap != null) && (!tempMap.isEmpty())) {
						Iterator<INavBusObject> tempMapKeyIter = tempMap.keySet().iterator();
						while (tempMapKeyIter.hasNext()) {
							INavBusObject key = tempMapKeyIter.next();
							if ((key != null) && key.equals(scopeLinkNavbusObj)) {
								scopeLinkList.add(tempMap.get(key));
								break;
							}
						}
					}
				}
				Map<String, Object>[] scopeLinkArr = new HashMap[scopeLinkList.size()];
				for (int i = 0; i < scopeLinkList.size(); i++) {
					scopeLinkArr[i] = scopeLinkList.get(i);
				}
				retmap.put(planPhysicalid, scopeLinkArr);
			}
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
		
		return retmap;
	}
	
	/**
	 * Returns a complex map with a key being an organizational resource physicalid that mapped to a value of a map 
	 * of keys: directlyAssociatedStr/ancestorAssociatedStr/descendantAssociatedStr that mapped to a value of an array of maps of production plans that are associated to the organizational resource.
	 * @param cvUtil
	 * @param orgResourcePhysicalidList
	 * @param ancestors
	 * @param descendants
	 * @param attributes
	 * @return A complex map with a key being an organizational resource physicalid mapped to a map of production plans.
	 * @throws DELWebInfrastructureException
	 */
	public Map getProductionPlanForOrgResourceListThroughIndex(CVUtil cvUtil, List<String> orgResourcePhysicalidList, boolean ancestors, boolean descendants, String attributes) throws DELWebInfrastructureException {
		// Passes the CVUtil straight to the private method below.
		return getProductionPlanForOrgResourceList(cvUtil, orgResourcePhysicalidList, ancestors, descendants, attributes);
	}
	
	/**
	 * Returns a complex map with a key being an organizational resource physicalid that mapped to a value of a map 
	 * of keys: directlyAssociatedStr/ancestorAssociatedStr/descendantAssociatedStr that mapped to a value of an array of maps of production plans that are associated to the organizational resource.
	 * @param orgResourcePhysicalidList
	 * @param ancestors
	 * @param descendants
	 * @param attributes
	 * @return A complex map with a key being an organizational resource physicalid mapped to a map of production plans.
	 * @throws DELWebInfrastructureException
	 */
	public Map getProductionPlanForOrgResourceList(List<String> orgResourcePhysicalidList, boolean ancestors, boolean descendants, String attributes) throws DELWebInfrastructureException {
		// Calls with a null CVUtil, so the direct lookup in the private method falls to the
		// navigation API.
		return getProductionPlanForOrgResourceList(null, orgResourcePhysicalidList, ancestors, descendants, attributes);
	}

	/**
	 * Returns a complex map with a key being an organizational resource physicalid that mapped to a value of a map 
	 * of keys: directlyAssociatedStr/ancestorAssociatedStr/descendantAssociatedStr that mapped to a value of an array of maps of production plans that are associated to the organizational resource.
	 * @param cvUtil
	 * @param orgResourcePhysicalidList
	 * @param ancestors
	 * @param descendants
	 * @param attributes
	 * @return A complex map with a key being an organizational resource physicalid mapped to a map of production plans.
	 * @throws DELWebInfrastructureException
	 */
	private Map getProductionPlanForOrgResourceList(CVUtil cvUtil, List<String> orgResourcePhysicalidList, boolean ancestors, boolean descendants, String attributes) throws DELWebInfrastructureException {
		// Builds the per-resource plan map. The ODM service is tried first, then direct plans,
		// then ancestors and finally descendants, the last two only for resources still without a
		// plan.
		Map retmap = new HashMap();
		List<String> orgResourceForIndex = new ArrayList<String>(orgResourcePhysicalidList);

		if (_OrderDataManagementUtil.useODMService(_request)) {
			Map tempMap = getProductionPlanForOrgResourceListThroughODMService(orgResourcePhysicalidList, ancestors, descendants);
			if (tempMap != null) {
				//if the ODM service was successful, remove all of the data that is available through the service from the missing data lists
				for (String physicalid : orgResourcePhysicalidList) {
					// An ODM entry is taken whole only when it holds at least one non-empty array.
					// Such a resource skips all later searches.
					if (tempMap.containsKey(physicalid) && (!isProductionPlanMapEmpty((Map)tempMap.get(physicalid)))) {
						retmap.put(physicalid, tempMap.get(physicalid));
						orgResourceForIndex.remove(physicalid);
					}
				}
			}
		} 

		if (!orgResourceForIndex.isEmpty()) {
			//build map with directly associated production plans
			
			//directly associated
			Map<String, Map[]> _directlyAssociatedProductionPlanMapArrayForOrgResources = getDirectlyAssociatedMapArrayProductionPlanForOrgResourceThroughIndex(cvUtil, orgResourceForIndex, attributes, true);
			Iterator<String> resourceIter = _directlyAssociatedProductionPlanMapArrayForOrgResources.keySet().iterator();
			while (resourceIter.hasNext()) {
				String orgResourcePhysicalId = resourceIter.next();
				Map[] productionPlanMapArray = _directlyAssociatedProductionPlanMapArrayForOrgResources.get(orgResourcePhysicalId);
				// A null array becomes a zero-length one, so each resource in the direct result
				// gets a DirectlyAssociated entry, possibly empty.
				if (productionPlanMapArray == null) {
					productionPlanMapArray = new Map[0];
				}
				if ((productionPlanMapArray != null) && (productionPlanMapArray.length > 0)) {
					// A resource with a direct plan leaves the pending list, so ancestor and
					// descendant plans are searched only for resources without one.
					orgResourceForIndex.remove(orgResourcePhysicalId);
				}
				Map orgPlanMap = new HashMap();
				orgPlanMap.put(directlyAssociatedStr, productionPlanMapArray);
				retmap.put(orgResourcePhysicalId, orgPlanMap);
			}
	
			//Ancestor
			if (ancestors && (!orgResourceForIndex.isEmpty()) ) {
				// Ancestor entries are merged into the map that already holds the direct entry for
				// that resource.
				Map<String, Map[]> _ancestorAssociatedProductionPlanMapArrayForOrgResources = getAncestorAssociatedProductionPlanMapForOrgResourceThroughIndex(cvUtil,_context, orgResourceForIndex, _request, attributes);
				resourceIter = _ancestorAssociatedProductionPlanMapArrayForOrgResources.keySet().iterator();
				while (resourceIter.hasNext()) {
					String orgResourcePhysicalId = resourceIter.next();
					Map[] productionPlanMapArray = _ancestorAssociatedProductionPlanMapArrayForOrgResources.get(orgResourcePhysicalId);
					
					if (productionPlanMapArray == null) {
						productionPlanMapArray = new Map[0];
					}
					// A resource found with an ancestor plan leaves the pending list, so the
					// descendant search runs only for resources with neither a direct nor an
					// ancestor plan.
					if ((productionPlanMapArray != null) && (productionPlanMapArray.length > 0)) {
						orgResourceForIndex.remove(orgResourcePhysicalId);
					}
					Map orgPlanMap = retmap.containsKey(orgResourcePhysicalId) ? (Map)retmap.get(orgResourcePhysicalId) : new HashMap();
					orgPlanMap.put(ancestorAssociatedStr, productionPlanMapArray);
					retmap.put(orgResourcePhysicalId, orgPlanMap);
				}
			}
		
			//Descendant
			if (descendants && (!orgResourceForIndex.isEmpty()) ) {
				Map<String, Map[]> _descendantAssociatedProductionPlanMapArrayForOrgResources = getDescendantAssociatedProductionPlanMapForOrgResourceThroughIndex(cvUtil, _context, orgResourceForIndex, _request, attributes);
		
				resourceIter = _descendantAssociatedProductionPlanMapArrayForOrgResources.keySet().iterator();
				while (resourceIter.hasNext()) {
					String orgResourcePhysicalId = resourceIter.next();
					Map[] productionPlanMapArray = _descendantAssociatedProductionPlanMapArrayForOrgResources.get(orgResourcePhysicalId);
					
					// Only non-empty descendant arrays are recorded. A resource reaching here had
					// only empty direct and ancestor arrays, so its new map, holding
					// DescendantAssociated alone, replaces a map that held only empty arrays.
					if ((productionPlanMapArray != null) && (productionPlanMapArray.length > 0)) {
						orgResourceForIndex.remove(orgResourcePhysicalId);
						Map orgPlanMap = new HashMap();
						orgPlanMap.put(descendantAssociatedStr, productionPlanMapArray);
						retmap.put(orgResourcePhysicalId, orgPlanMap);
					}
				} 
			} 
		}

		// Example with ancestors true and descendants false. Resource A with plan P1 maps to
		// DirectlyAssociated [P1]. Resource B, whose parent carries P2, maps to an empty
		// DirectlyAssociated and to AncestorAssociated holding the map for P2.
		return retmap;
	}
	
	/**
	 * A failing ODM call yields null instead of an exception, so every caller falls back to the
	 * index or navigation stages.
	 */
	private Map<String, Object> getProductionPlanForOrgResourceListThroughODMService(List<String> orgResourcePhysicalidList, boolean ancestors, boolean descendants) throws DELWebInfrastructureException {
		try {
			return _OrderDataManagementUtil.getProductionPlanForOrgResourceList(_context, orgResourcePhysicalidList, ancestors, descendants);
		} catch (DELWebInfrastructureException e) {
			return null;
		}
	}
	
	/**
	 * A map counts as empty when none of the three keys holds a non-empty array, and missing keys
	 * count as empty. For example, an empty direct array plus one ancestor plan is not empty.
	 */
	private boolean isProductionPlanMapEmpty(Map<String, Object> tempMap) {
		if (tempMap.containsKey(directlyAssociatedStr) && (((Map[])tempMap.get(directlyAssociatedStr)).length > 0)) return false;
		if (tempMap.containsKey(ancestorAssociatedStr) && (((Map[])tempMap.get(ancestorAssociatedStr)).length > 0)) return false;
		if (tempMap.containsKey(descendantAssociatedStr) && (((Map[])tempMap.get(descendantAssociatedStr)).length > 0)) return false;
		return true;
	}

	/**
	 * Return an array of Maps of Production plans where each set of information includes resource name, production plan revision, and production plan occurrence path identifier if they exist
	 * @param physicalid
	 * @param attributes
	 * @return array of map of production plans that are directly instantiated to the resource 
	 * @throws DELWebInfrastructureException
	 */
	public Map[] getDirectlyAssociatedMapArrayProductionPlanForOrgResource(Context ctx, String physicalid, HttpServletRequest request, String attributes) throws DELWebInfrastructureException {
		// Single-resource form that also consults the ODM service.
		return getDirectlyAssociatedMapArrayProductionPlanForOrgResource(ctx, physicalid, request, attributes, false);
	}

	/**
	 * Return an array of Maps of Production plans where each set of information includes resource name, production plan revision, and production plan occurrence path identifier if they exist
	 * @param ctx
	 * @param physicalid
	 * @param request
	 * @param attributes
	 * @param skipODM
	 * @return array of map of production plans that are directly instantiated to the resource 
	 * @throws DELWebInfrastructureException
	 */
	public Map[] getDirectlyAssociatedMapArrayProductionPlanForOrgResource(Context ctx, String physicalid, HttpServletRequest request, String attributes, boolean skipODM) throws DELWebInfrastructureException {
		// Wraps the id in a one-element list. The result is null when the list form leaves this id
		// out of its map.
		List<String> tempList = new ArrayList<String>();
		tempList.add(physicalid);
		return getDirectlyAssociatedMapArrayProductionPlanForOrgResource(ctx, tempList, request, attributes, skipODM).get(physicalid);
	}

	/**
	 * Return a map of arrays of Maps of Production plans where each set of information includes resource name, production plan revision, and production plan occurrence path identifier if they exist
	 * @param ctx
	 * @param physicalidList
	 * @param request
	 * @param attributes
	 * @param skipODM
	 * @return map of array of map of production plans that are directly instantiated to the resource 
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, Map[]> getDirectlyAssociatedMapArrayProductionPlanForOrgResource(Context ctx, List<String> physicalidList, HttpServletRequest request, String attributes, boolean skipODM) throws DELWebInfrastructureException {
		// Sources in order: the per-instance cache, the ODM service unless skipODM is set, then
		// navigation with a bulk attribute read from the index. productionPlanForIndex holds the
		// resources that no earlier source answered.
		Map<String, Map[]> retmap = new HashMap();
		List<String> productionPlanForIndex = new ArrayList<String>();
		productionPlanForIndex.addAll(physicalidList);

		// The elapsed time of each stage is written through writeDebugTimestampsToConsole.
		long preceptionStartTime = System.currentTimeMillis();
		
		for (String physicalid : physicalidList) {
			// A cache hit ends the search for that resource, even when the cached array is empty.
			if (directlyAssociatedProductionPlanMapForOrgResourceCache.containsKey(physicalid)) {
				retmap.put(physicalid, directlyAssociatedProductionPlanMapForOrgResourceCache.get(physicalid));
				productionPlanForIndex.remove(physicalid);
			}
		}

		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(preceptionStartTime, "getDirectlyAssociatedMap:: cache");
		preceptionStartTime = System.currentTimeMillis();
		if (!skipODM && _OrderDataManagementUtil.useODMService(_request)) {
			// Only pending resources are sent, with ancestors and descendants turned off.
			Map tempMap = getProductionPlanForOrgResourceListThroughODMService(productionPlanForIndex, false, false);
			if (tempMap != null) {
				//if the ODM service was successful, remove all of the data that is available through the service from the missing data lists
				for (String physicalid : physicalidList) {
					if (tempMap.containsKey(physicalid)) {
						Map tempPhysicalidMap = (Map)tempMap.get(physicalid);
						// Only ODM entries holding some plan are cached and used. A resource that
						// the ODM service reports as empty stays pending and goes to navigation.
						if (!isProductionPlanMapEmpty(tempPhysicalidMap)) {
							Map[] productionPlanMapArray = (Map[])tempPhysicalidMap.get(directlyAssociatedStr);
							directlyAssociatedProductionPlanMapForOrgResourceCache.put(physicalid, productionPlanMapArray);
							retmap.put(physicalid, productionPlanMapArray);
							productionPlanForIndex.remove(physicalid);
						}
					}
				}
			}
		}
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(preceptionStartTime, "getDirectlyAssociatedMap:: useODMService");

		JsonLiteUtil jsLite = new JsonLiteUtil(ctx, _appName);

		preceptionStartTime = System.currentTimeMillis();
		// Navigation gives plan physicalids per pending resource. All of them are flattened so
		// their attributes are read in one bulk call.
		Map<String, List<String>> directlyAssociatedProductionPlan = getDirectlyAssociatedProductionPlanForOrgResource(ctx,productionPlanForIndex, request);
		DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(preceptionStartTime, "getDirectlyAssociatedMap:: getDirectlyAssociatedProductionPlan");
		List<String> directlyAssociatedProductionPlanList = new ArrayList<String>();
		Iterator<String> iter = directlyAssociatedProductionPlan.keySet().iterator();
		while (iter.hasNext()) {
			directlyAssociatedProductionPlanList.addAll(directlyAssociatedProductionPlan.get(iter.next()));
		}
		// Pending resources are added to the result and the cache only when at least one pending
		// resource has a plan. If none has, they are absent from the result rather than mapped to
		// empty arrays.
		if (!directlyAssociatedProductionPlanList.isEmpty()) {
			preceptionStartTime = System.currentTimeMillis();
			// The bulk result is keyed by plan physicalid, so the map of a plan shared by two
			// resources, looked up by id, appears in the arrays of both.
			Map<String, Map<String, Object>> directlyAssociatedProductionPlanMap = jsLite.getHashMapFromPhysicalidFromIndex_bulk(_cvUtil, directlyAssociatedProductionPlanList, attributes, request, null, true, false);	
			DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(preceptionStartTime, "getDirectlyAssociatedMap:: getHashMapFromPhysicalid");
			preceptionStartTime = System.currentTimeMillis();
			for (String positionId : productionPlanForIndex) {
				List<Map<String, Object>> tempDirectlyAssociatedProductionPlanList = new ArrayList<Map<String, Object>>();
				List<String> tempList = directlyAssociatedProductionPlan.get(positionId);
				for (String physicalid : tempList) {
					tempDirectlyAssociatedProductionPlanList.add(directlyAssociatedProductionPlanMap.get(physicalid));
				}
				Map[] tempDirectlyAssociatedProductionPlanArr = tempDirectlyAssociatedProductionPlanList.toArray(new Map[tempDirectlyAssociatedProductionPlanList.size()]);
				// Storing the array here means later calls on this instance return it from the
				// cache without navigating again.
				directlyAssociatedProductionPlanMapForOrgResourceCache.put(positionId, tempDirectlyAssociatedProductionPlanArr);
				retmap.put(positionId, tempDirectlyAssociatedProductionPlanArr);
			}
			DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(preceptionStartTime, "getDirectlyAssociatedMap:: for loop");
		}
		return retmap;
	}

		/**
		 * Navigation lookup of direct plan physicalids per resource. It goes from each resource to
		 * its capable scope links, then from each link to its source path.
		 */
		private static Map<String, List<String>> getDirectlyAssociatedProductionPlanForOrgResource(Context ctx, List<String> positionIdList, HttpServletRequest request) throws DELWebInfrastructureException {
			Map<String, List<String>> positionIdMap = new HashMap<String, List<String>>();
			// An empty list returns at once without calling the navigation interface.
			if(positionIdList.isEmpty()) {
				return positionIdMap;
			}
			try {
				List<INavBusObject> resourceNavbusList = new ArrayList<INavBusObject>();
				// A null request is passed, so this helper does not depend on the caller's
				// request.
				IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx, null);
				for (String physicalid : positionIdList) {
					resourceNavbusList.add(irpcLite.getNavBusObjectFromPhysicalID(physicalid));
				}
				ICapableAllocatedRscNavItf capableAndAllocatedResourceNavigationItf = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
				List<List<INavBusObject>> capableScopeLinkFromTargetResourcesList = capableAndAllocatedResourceNavigationItf.getCapableScopeLinkFromTargetResources(ctx, resourceNavbusList);
				// Results come back by position: the i-th list belongs to the i-th resource of
				// positionIdList.
				for (int i = 0; i < capableScopeLinkFromTargetResourcesList.size(); i++) {
					List<String> productionPlanList = new ArrayList<String>();
					List<INavBusObject> scopeLinks = capableScopeLinkFromTargetResourcesList.get(i);
					// A resource without links gets an empty list, which callers treat as having
					// no direct plan.
					if ((scopeLinks != null) && (!scopeLinks.isEmpty())) {
						List<INavBusObject> scopeLinkNavbusList = new ArrayList<INavBusObject>();
						for (INavBusObject scopeLink : scopeLinks) {
							scopeLinkNavbusList.add(scopeLink);
						}
						//the last element of each source path is the production plan
						List<INavBus[]> sourcePathList = (List) capableAndAllocatedResourceNavigationItf.getSourceFromLink(ctx, scopeLinkNavbusList);
						for (INavBus[] sourcePath : sourcePathList) {
							// The plan is taken as the last element of each source path; for a
							// three-element path, that is the element at index 2.
							productionPlanList.add(IRPCLiteUtil.getPhysicalidFromNavBus((INavBusObject) sourcePath[sourcePath.length - 1]));
						}
					}
					positionIdMap.put(positionIdList.get(i), productionPlanList);
				}
				return positionIdMap;
			} catch (Exception e) {
				// Every failure is wrapped, including a last path element that fails the cast.
				throw new DELWebInfrastructureException(e);
			}
		}

		/**
		 * Ancestor lookup through navigation. It climbs one level at a time from each resource and
		 * stops on each path at the first ancestor that has a direct plan.
		 */
		public Map<String, Map[]> getAncestorAssociatedProductionPlanMapForOrgResource(Context ctx, List<String> orgResourceList, HttpServletRequest request, String attributes) throws DELWebInfrastructureException {
			Map<String, Map[]> retmap = new HashMap();
			List<String> orgResourceForIndex = new ArrayList<String>();
			orgResourceForIndex.addAll(orgResourceList);

			IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx, request, _appName);
			JsonLiteUtil jsLite = new JsonLiteUtil(ctx, _appName);
			
			List<String> parentPhysicalidList = new ArrayList<String>();
			Map<String, List<String>> parentPathMap = new HashMap<String, List<String>>();
			List<Oxid> orgResourceOxidList = new ArrayList<Oxid>();
			Map<String, Oxid> orgResourceOxidMap = new HashMap<String, Oxid>();
			Iterator<String> orgResourceIter = orgResourceForIndex.iterator();
			while (orgResourceIter.hasNext()) {
				String orgResourcePhysicalid = orgResourceIter.next();
				
				// Ids are converted to OXIDs so that their instance parents can be fetched in one
				// bulk call.
				Oxid orgResourceOxid = irpcLite.convertPhysicalID2OXID(orgResourcePhysicalid);
				orgResourceOxidMap.put(orgResourcePhysicalid, orgResourceOxid);
				orgResourceOxidList.add(orgResourceOxid);
			}
			Map<Oxid, List<Oxid>> instParentOrgResourceOxidMap = irpcLite.getInstParentOxidListForRef_bulk(orgResourceOxidList);
			Iterator<String> orginalOrgResourceIter = orgResourceForIndex.iterator();
			while (orginalOrgResourceIter.hasNext()) {
				String orgResourcePhysicalid = orginalOrgResourceIter.next();

				if (!parentPathMap.containsKey(orgResourcePhysicalid)) {
					parentPathMap.put(orgResourcePhysicalid, new ArrayList<String>());
				}
				List<String> parentPathList = parentPathMap.get(orgResourcePhysicalid);
				// Each instance parent gives a path of the form parent.instance.resource. For
				// example, resource R used as instance I1 under P gives P.I1.R, and P is queued
				// for the direct check.
				for (Oxid parentOrgResource2Oxid : instParentOrgResourceOxidMap.get(orgResourceOxidMap.get(orgResourcePhysicalid))) {
					String parentOrgResource2Physicalid = IRPCLiteUtil.getPhysicalIDFromOXIDString(irpcLite.getRefParentOxidForInst(parentOrgResource2Oxid).toString());
					
					parentPathList.add(parentOrgResource2Physicalid + "." + IRPCLiteUtil.getPhysicalIDFromOXIDString(parentOrgResource2Oxid.toString()) + "." + orgResourcePhysicalid);
					parentPhysicalidList.add(parentOrgResource2Physicalid);
				}
				parentPathMap.put(orgResourcePhysicalid, parentPathList);
			}
	
			Map<String, List<Pair>> orgToAncestorOrgMap = new HashMap<String, List<Pair>>();
			List<String> ancestorIndexList = new ArrayList<String>();
			
			Map tempAncestorPlanMap = null;
			// Each round checks the current level's ancestors for direct plans with skipODM true,
			// so the cache is used but the ODM service is not. The list is then cleared and
			// refilled with the next level.
			while(!parentPhysicalidList.isEmpty()) {
				Map<String, Map[]> tempOrgResourceMap = getDirectlyAssociatedMapArrayProductionPlanForOrgResource(ctx, parentPhysicalidList, request, attributes, true);
				parentPhysicalidList.clear();
				Iterator<String> tempOrginalOrgResourceIter = orgResourceForIndex.iterator();
				while (tempOrginalOrgResourceIter.hasNext()) {
					String orgResourcePhysicalid = tempOrginalOrgResourceIter.next();
					List<String> parentPathList = parentPathMap.get(orgResourcePhysicalid);
					List<String> tempPath = new ArrayList<String>();
					Iterator<String> parentPathListItr = parentPathList.iterator();
					while (parentPathListItr.hasNext()) {
						String pathString = parentPathListItr.next();
						// The first segment of a path is always its topmost ancestor, because
						// extensions below are prepended.
						String parentPhysicalid = pathString.substring(0, pathString.indexOf('.'));
		
						Map[] productionPlanMapArray = tempOrgResourceMap.get(parentPhysicalid);
						// An ancestor with a plan ends its path. The path and the plan array are
						// kept as a pair, and the ancestor is queued for the attribute read.
						if ((productionPlanMapArray != null) && (productionPlanMapArray.length > 0)) {
							List<Pair> pathAncestorList = orgToAncestorOrgMap.containsKey(orgResourcePhysicalid) ? orgToAncestorOrgMap.get(orgResourcePhysicalid) : new ArrayList<Pair>();
							pathAncestorList.add(new Pair(pathString, productionPlanMapArray));
							ancestorIndexList.add(parentPhysicalid);
							orgToAncestorOrgMap.put(orgResourcePhysicalid, pathAncestorList);
						} else {
							// An ancestor without a plan is replaced by its own parents. For
							// example, P.I1.R with P under G via I2 becomes G.I2.P.I1.R, and G is
							// checked in the next round.
							List<Oxid> tempParentOrgResourceOxidList = irpcLite.getInstParentOxidListForRef(irpcLite.convertPhysicalID2OXID(parentPhysicalid));
							Iterator<Oxid> tempParentOrgResourceOxidListIter = tempParentOrgResourceOxidList.iterator();
							while (tempParentOrgResourceOxidListIter.hasNext()) {
								Oxid parentOrgResource2Oxid = tempParentOrgResourceOxidListIter.next();
								String parentOrgResource2Physicalid = IRPCLiteUtil.getPhysicalIDFromOXIDString(irpcLite.getRefParentOxidForInst(parentOrgResource2Oxid).toString());
								
								tempPath.add(parentOrgResource2Physicalid + "." + IRPCLiteUtil.getPhysicalIDFromOXIDString(parentOrgResource2Oxid.toString()) + "." + pathString);
								parentPhysicalidList.add(parentOrgResource2Physicalid);
							}
						}
					}
					// Only extended paths are kept, so finished paths drop out and the loop ends
					// once no path can climb further.
					parentPathMap.put(orgResourcePhysicalid, tempPath);
				}
			} 
	
			// The attributes of every ancestor that carries a plan are read in one bulk index call
			// and matched back by physicalid.
			tempAncestorPlanMap = jsLite.getHashMapFromPhysicalidFromIndex_bulk(_cvUtil, ancestorIndexList, attributes, request, null, true, false);
			Iterator<String> dscndntOrgRsrcIter = orgResourceForIndex.iterator();
			while (dscndntOrgRsrcIter.hasNext()) {
				String orgResourcePhysicalid = dscndntOrgRsrcIter.next();
				List<Map<String, Object>> ancestorList = new ArrayList<Map<String, Object>>();
				List<Pair> positionList = orgToAncestorOrgMap.get(orgResourcePhysicalid);
				if (positionList != null) {
					Iterator<Pair> positionListIter = positionList.iterator();
					while (positionListIter.hasNext()) {
						Pair pathAncestorPair = positionListIter.next();
						String pathString = (String)pathAncestorPair.getKey();
						String physicalidString = pathString.substring(0, pathString.indexOf('.'));
						Map[] productionPlanMapArray = (Map[])pathAncestorPair.getValue();
						
						for (Map tempProdPlan : productionPlanMapArray) {
							// For each plan of the ancestor, the plan map and the ancestor map are
							// copied. The ancestor copy gets oidFromAncestor set to the full path
							// and is stored under TargetResourceIds.
							Map<String, Object> ancestor = new HashMap<String, Object>((Map<String, Object>)tempAncestorPlanMap.get(physicalidString));
							ancestor.put(oidFromAncestorStr, pathString);
							Map planCopy = new HashMap(tempProdPlan);
							planCopy.put(targetResourceIDStr, ancestor);
							ancestorList.add(planCopy);
						}
					}
				}
				
				// Every input resource gets an entry; one with no ancestor plan maps to a
				// zero-length array.
				retmap.put(orgResourcePhysicalid, ancestorList.toArray(new Map[ancestorList.size()]));
			}
			return retmap;
		}

		/**
		 * Recursive navigation form that returns only the plan physicalids found above each
		 * resource.
		 */
		private static Map<String, List<String>> getAncestorAssociatedProductionPlanForOrgResource(Context ctx, List<String> orgResourcePhysicalidList, HttpServletRequest request) throws DELWebInfrastructureException {
			Map<String, List<String>> positionIdMap = new HashMap<String, List<String>>();

			IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx, request);
			
			Map<String, List<String>> parentOrgResourcePhysicalidMap = new HashMap<String, List<String>>();
			List<String> parentOrgResourcePhysicalidList = new ArrayList<String>();
			Iterator<String> orgResourceIter = orgResourcePhysicalidList.iterator();
			while (orgResourceIter.hasNext()) {
				String orgResourcePhysicalid = orgResourceIter.next();
				List<String> parentPhysicalidList = new ArrayList<String>();
				// Parents are the from side of the resource's instance parent connections.
				List<INavBusConnection> elemInfoList = irpcLite.getResourceInstParentConnListForRef(irpcLite.getNavBusObjectFromPhysicalID(orgResourcePhysicalid));
	
				Iterator<INavBusConnection> elemInfoListIter = elemInfoList.iterator();
				while (elemInfoListIter.hasNext()) {
					String parentPhysicalid = IRPCLiteUtil.getPhysicalidFromNavBus(elemInfoListIter.next().getFrom());
	
					parentPhysicalidList.add(parentPhysicalid);
					parentOrgResourcePhysicalidList.add(parentPhysicalid);
				}
	
				parentOrgResourcePhysicalidMap.put(orgResourcePhysicalid, parentPhysicalidList);
			}
			
			// Direct plans of all parents of all resources are fetched in one call.
			Map<String, List<String>> accessProductionPlanMap = getDirectlyAssociatedProductionPlanForOrgResource(ctx, parentOrgResourcePhysicalidList, request);
	
			//populate list of parents without a directly associated production plan
			List<String> parentWithAccessList = new ArrayList<String>();
			Iterator<String> accessProductionPlanMapIter = accessProductionPlanMap.keySet().iterator();
			while (accessProductionPlanMapIter.hasNext()) {
				String key = accessProductionPlanMapIter.next();
				// Parents without a direct plan are collected for the next level up. A parent that
				// has one stops the climb on that branch.
				if (accessProductionPlanMap.get(key).isEmpty()) {
					parentWithAccessList.add(key);
				}
			}
	
			//look further up the tree for those parents
			Map<String, List<String>> parentAncestorPositions = null;
			if (!parentWithAccessList.isEmpty()) {
				// The recursion ends when a level has no parent lacking a plan. This includes
				// reaching resources with no parents, since an empty list gives an empty map.
				parentAncestorPositions = getAncestorAssociatedProductionPlanForOrgResource(ctx, parentWithAccessList, request);
			}
	
			//populate the resource map
			Iterator<String> parentOrgResourcePhysicalidMapIter = parentOrgResourcePhysicalidMap.keySet().iterator();
			while (parentOrgResourcePhysicalidMapIter.hasNext()) {
				String resourcePhysicalid = parentOrgResourcePhysicalidMapIter.next();
				
				List<String> positionList = new ArrayList<String>();
				List<String> parentOrgResourcePhysicalids = parentOrgResourcePhysicalidMap.get(resourcePhysicalid);
	
				Iterator<String> parentOrgResourcePhysicalidsIter = parentOrgResourcePhysicalids.iterator();
				while (parentOrgResourcePhysicalidsIter.hasNext()) {
					// A parent contributes either its own plans or, when it has none, the plans
					// found above it.
					String thisParent = parentOrgResourcePhysicalidsIter.next();
	
					//production plans directly associated to this parent
					if ((accessProductionPlanMap.containsKey(thisParent)) && (accessProductionPlanMap.get(thisParent) != null) && (!accessProductionPlanMap.get(thisParent).isEmpty())) {
						positionList.addAll(accessProductionPlanMap.get(thisParent));
					}
	
					//production plans associated to the ancestors of this parent
					if ((parentAncestorPositions != null) && (parentAncestorPositions.containsKey(thisParent)) && (parentAncestorPositions.get(thisParent) != null) && (!parentAncestorPositions.get(thisParent).isEmpty())) {
						positionList.addAll(parentAncestorPositions.get(thisParent));
					}
				}
	
				// Each input gets a list of plan physicalids, empty when no ancestor has a plan.
				positionIdMap.put(resourcePhysicalid, positionList);
			}
			return positionIdMap;
		}

		/**
		 * Getter method to return a map that has a key of the organizational resource physicalid passed in, and mapped to an array of production plan maps that are associated to the organizational resource passed in as a descendant. 
		 * @param ctx a matrix context object that belongs to the user's session in which the API is to be called
		 * @param orgResourcePhysicalidList A list of organizational resource physicalids
		 * @param request
		 * @param attributes A list of attributes formatted like ["V_Name","physicalid"]
		 * @return
		 * @throws DELWebInfrastructureException
		 */
	public Map<String, Map[]> getDescendantAssociatedProductionPlanMapForOrgResource(Context ctx, List<String> orgResourcePhysicalidList, HttpServletRequest request, String attributes) throws DELWebInfrastructureException {
		// Descendant lookup through navigation. It walks down one level at a time through
		// organizational children and stops on each path at the first child that has a direct
		// plan.
		List<String> orgResourceForIndex = new ArrayList<String>();
		orgResourceForIndex.addAll(orgResourcePhysicalidList);

		Map<String, Map[]> retmap = new HashMap();
		// An empty input skips all work and returns the empty map.
		if (!orgResourceForIndex.isEmpty()) {
			IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx, request, _appName);
			
			List<String> childPhysicalidList = new ArrayList<String>();
			Map<String, List<String>> childPathMap = new HashMap<String, List<String>>();
			Map<String, List<Oxid>> childInstOxidListMap = new HashMap<String, List<Oxid>>();
			Map<String, List<String>> childOxidListMap = new HashMap<String, List<String>>();
			
			Iterator<String> orginalOrgResourceIter = orgResourceForIndex.iterator();
			while (orginalOrgResourceIter.hasNext()) {
				String orgResourcePhysicalid = orginalOrgResourceIter.next();
				// Instance children are fetched per resource. Their reference children are grouped
				// by type so the discipline check runs once per type.
				List<Oxid> children = irpcLite.getInstChildOxidListForRef(irpcLite.convertPhysicalID2OXID(orgResourcePhysicalid));
				childInstOxidListMap.put(orgResourcePhysicalid, children);
				
				Iterator<Oxid> childrenIter = children.iterator();
				while (childrenIter.hasNext()) {
					Oxid childOxid = irpcLite.getRefChildOxidForInst(childrenIter.next());
					String childType = childOxid.getType();
					
					if (!childOxidListMap.containsKey(childType)) {
						childOxidListMap.put(childType, new ArrayList<String>());
					}
					List<String> childPhysicalidList2 = childOxidListMap.get(childType);
					childPhysicalidList2.add(childOxid.getPhysicalid());
					childOxidListMap.put(childType, childPhysicalidList2);
				}
			}
			
			Map<String, Boolean> disciplineKindOfMap = new HashMap();
			Iterator<String> childOxidListMapIter = childOxidListMap.keySet().iterator();
			while (childOxidListMapIter.hasNext()) {
				String childType = childOxidListMapIter.next();
				
				// The bulk discipline check per type yields a flag per child physicalid, and these
				// are merged into one map for all types.
				Map<String, Boolean> disciplineKindOfMap2 = irpcLite.isDisciplineKindOf_bulk(_cvUtil, _appName, childOxidListMap.get(childType), orgString, childType);
				Iterator<String> disciplineKindOfMap2Iter = disciplineKindOfMap2.keySet().iterator();
				while (disciplineKindOfMap2Iter.hasNext()) {
					String key = disciplineKindOfMap2Iter.next(); 
					disciplineKindOfMap.put(key, disciplineKindOfMap2.get(key));
				}
			}
			
			Iterator<String> orginalOrgResourceIter2 = orgResourceForIndex.iterator();
			while (orginalOrgResourceIter2.hasNext()) {
				String orgResourcePhysicalid = orginalOrgResourceIter2.next();
				List<Oxid> children = childInstOxidListMap.get(orgResourcePhysicalid);
				List<String> childPathList = new ArrayList<String>();
				
				Iterator<Oxid> childrenIter = children.iterator();
				while (childrenIter.hasNext()) {
					Oxid orgResourceInstOxid2 = childrenIter.next();
					Oxid childOxid = irpcLite.getRefChildOxidForInst(orgResourceInstOxid2);
					String childPhysicalid = childOxid.getPhysicalid(); 
	
					// Only organizational children start a path of the form
					// resource.instance.child, for example R.I1.C, and are queued for the direct
					// check.
					if (disciplineKindOfMap.get(childPhysicalid)) {
						String tempChildPhysicalid = IRPCLiteUtil.getPhysicalIDFromOXIDString(childOxid.toString());
						String parentChildPath = orgResourcePhysicalid + "." + IRPCLiteUtil.getPhysicalIDFromOXIDString(orgResourceInstOxid2.toString()) + "." + tempChildPhysicalid;
	
						childPhysicalidList.add(tempChildPhysicalid); 
						childPathList.add(parentChildPath);
					}
				}
				
				childPathMap.put(orgResourcePhysicalid, childPathList);
			} 
					
			Map<String, List<Pair>> orgToDecendantOrgMap = new HashMap<String, List<Pair>>();
			List<String> decendantIndexList = new ArrayList<String>();
	
			Map tempDecendantPlanMap = null;
	
			// Each round checks the current level's children for direct plans with skipODM true,
			// then refills the list with the next level.
			while(!childPhysicalidList.isEmpty()) {
				Map<String, Map[]> tempOrgResourceMap = getDirectlyAssociatedMapArrayProductionPlanForOrgResource(ctx, childPhysicalidList, request, attributes, true);
				childPhysicalidList.clear();

				//children without a directly associated production plan, to be expanded further
				List<Oxid> orgResourceChildList = new ArrayList<Oxid>();
				Map<String, Oxid> pathToOxidMap = new HashMap<String, Oxid>();
				
				Iterator<String> tempOrginalOrgResourceIter = childPathMap.keySet().iterator();
				while (tempOrginalOrgResourceIter.hasNext()) {
					String orgResourcePhysicalid = tempOrginalOrgResourceIter.next();
					List<String> childPathList = childPathMap.get(orgResourcePhysicalid);
					
					Iterator<String> childPathListItr = childPathList.iterator();
					while (childPathListItr.hasNext()) {
						String pathString = childPathListItr.next();
						// The last segment of a path is always its deepest child, since extensions
						// below are appended.
						String childPhysicalid = pathString.substring(pathString.lastIndexOf('.')+1);
						
						Map[] productionPlanMapArray = tempOrgResourceMap.get(childPhysicalid);
						// A child with a plan ends its path as a pair of path and plan array. A
						// child without one is queued by OXID for expansion, and pathToOxidMap
						// remembers which path it ends.
						if ((productionPlanMapArray != null) && (productionPlanMapArray.length > 0)) {
							List<Pair> pathDecendantList = orgToDecendantOrgMap.containsKey(orgResourcePhysicalid) ? orgToDecendantOrgMap.get(orgResourcePhysicalid) : new ArrayList<Pair>();
							pathDecendantList.add(new Pair(pathString, productionPlanMapArray));
							orgToDecendantOrgMap.put(orgResourcePhysicalid, pathDecendantList);
							decendantIndexList.add(childPhysicalid);
						} else {
							Oxid childPhysicalidOxid = irpcLite.convertPhysicalID2OXID(childPhysicalid);
							orgResourceChildList.add(childPhysicalidOxid);
							pathToOxidMap.put(pathString, childPhysicalidOxid);
						}
					}
				}
				
				Map<Oxid, List<Oxid>> childInstOxidListMap2 = new HashMap<Oxid, List<Oxid>>();
				Map instChildConnectionMap;
				try {
					// The instance child connections of every child being expanded are fetched in
					// one bulk call and kept as instance OXID lists per child.
					instChildConnectionMap = irpcLite.getInstChildNavBusConnectionForRefOxid_bulk(orgResourceChildList);
					for (Oxid parentOxid : orgResourceChildList) {
						List<Oxid> instOxidList = new ArrayList<Oxid>();
						for (INavBusConnection connection : (List<INavBusConnection>) instChildConnectionMap.get(parentOxid)) {
							instOxidList.add(((IOxIdentifiable) connection).getOxid());
						}
						childInstOxidListMap2.put(parentOxid, instOxidList);
					}
				} catch (Exception e) {
					throw new DELWebInfrastructureException(e);
				}
				
				long preceptionStartTime2 = System.currentTimeMillis();
				Map<String, List<INavBusObject>> typeToChildNavBusMap = new HashMap<String, List<INavBusObject>>();
				Map<Oxid, Oxid> instToRefChildOxidMap = new HashMap<Oxid, Oxid>();
				Iterator<Oxid> orgResourceChildListIter = orgResourceChildList.iterator();
				while (orgResourceChildListIter.hasNext()) {
					// The same connections are read again to map each instance to its reference
					// child and to group the reference children by type for the bulk discipline
					// check.
					for (INavBusConnection connection : (List<INavBusConnection>) instChildConnectionMap.get(orgResourceChildListIter.next())) {
						INavBusObject refChildNavBus = IRPCLiteUtil.getRefChildBusObjForInst(connection);
						Oxid refChildOxid = IRPCLiteUtil.getOxidFromNavBus(refChildNavBus);
						instToRefChildOxidMap.put(IRPCLiteUtil.getOxidFromNavBus(connection), refChildOxid);
						String type = refChildOxid.getType();
						if (!typeToChildNavBusMap.containsKey(type)) {
							typeToChildNavBusMap.put(type, new ArrayList<INavBusObject>());
						}
						List<INavBusObject> typeChildList = typeToChildNavBusMap.get(type);
						typeChildList.add(refChildNavBus);
						typeToChildNavBusMap.put(type, typeChildList);
					}
				}
				DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(preceptionStartTime2,"PPTEST_Descendant::for loop 1.5");

				Map<String, Boolean> disciplineKindOfMap2 = new HashMap<String, Boolean>();
				Iterator<String> childOxidListMapIter2 = typeToChildNavBusMap.keySet().iterator();
				while (childOxidListMapIter2.hasNext()) { 
					String type = childOxidListMapIter2.next();
					long preceptionStartTime3 = System.currentTimeMillis();
					// Discipline flags are stored by physicalid so that the path extension below
					// can look them up.
					Map<INavBus, Boolean> disciplineKindOf = irpcLite.isDisciplineKindOf_NavBusbulk(_cvUtil, _appName, typeToChildNavBusMap.get(type), orgString, type);
					DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(preceptionStartTime3,"PPTEST_Descendant::isDisciplineKindOf_NavBusbulk");
					Iterator<INavBus> disciplineKindOfIter = disciplineKindOf.keySet().iterator();
					while(disciplineKindOfIter.hasNext()) {
						INavBus tempNavBus = disciplineKindOfIter.next();
						disciplineKindOfMap2.put(IRPCLiteUtil.getPhysicalidFromNavBus(tempNavBus), disciplineKindOf.get(tempNavBus));
					}
				}
		
				preceptionStartTime2 = System.currentTimeMillis();
				Iterator<String> decendantOrgRsrcIter = childPathMap.keySet().iterator();
				while (decendantOrgRsrcIter.hasNext()) { 
					String orgResourcePhysicalid = decendantOrgRsrcIter.next();
					List<String> descendantsList = childPathMap.get(orgResourcePhysicalid);
	
					List<String> newDescendantsList = new ArrayList<String>();
					Iterator<String> descendantsListIter = descendantsList.iterator();
					while (descendantsListIter.hasNext()) {
						String tempPath = descendantsListIter.next();
						
						// Only paths ending at a child without a plan are extended, with
						// organizational grandchildren appended. For example, R.I1.C becomes
						// R.I1.C.I2.G, and G is checked in the next round.
						if (pathToOxidMap.containsKey(tempPath)) {
							Oxid descendantOxid = pathToOxidMap.get(tempPath);
							if (childInstOxidListMap2.containsKey(descendantOxid)) {
								for (Oxid instOxid : childInstOxidListMap2.get(descendantOxid)) {
									String childPhysicalid = IRPCLiteUtil.getPhysicalIDFromOXIDString(instToRefChildOxidMap.get(instOxid).toString());
									if (disciplineKindOfMap2.get(childPhysicalid)) {
										newDescendantsList.add(tempPath + "." + IRPCLiteUtil.getPhysicalIDFromOXIDString(instOxid.toString()) + "." + childPhysicalid);
										childPhysicalidList.add(childPhysicalid);
									}
								}
							}
						}
					}
					
					// The path map is replaced by the extended paths only, so finished paths drop
					// out and the loop ends when nothing is left to expand.
					childPathMap.put(orgResourcePhysicalid, newDescendantsList);
				} 
				DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(preceptionStartTime2,"PPTEST_Descendant::LONG WHILE LOOP DEBUG:: for loop 2");
			} 
	
			// Descendant resources are read with physicalid and PLM_ExternalID only, not with the
			// attributes argument.
			tempDecendantPlanMap = new JsonLiteUtil(ctx, _appName).getHashMapFromPhysicalidFromIndex_bulk(_cvUtil, decendantIndexList, physicalidPLM_ExternalIDJSONArray, request, null, true, false);
			Iterator<String> decendantOrgRsrcIter2 = orgResourceForIndex.iterator();
			while (decendantOrgRsrcIter2.hasNext()) {
				List<Map<String, Object>> descendantList = new ArrayList<Map<String, Object>>();
				String orgResourcePhysicalid = decendantOrgRsrcIter2.next();
				
				List<Pair> positionList = orgToDecendantOrgMap.get(orgResourcePhysicalid);
				if (positionList != null) {
					Iterator<Pair> positionListIter = positionList.iterator();
					while (positionListIter.hasNext()) {
						Pair pathDecendantPair = positionListIter.next();
						
						String pathString = (String)pathDecendantPair.getKey();
						String physicalidString = pathString.substring(pathString.lastIndexOf('.')+1);
						Map[] productionPlanMapArray = (Map[])pathDecendantPair.getValue();
						
						for (Map tempProdPlan : productionPlanMapArray) {
							// Each plan is copied and given a copy of the descendant's map under
							// TargetResourceIds, with oidToDescendant set to the full path.
							Map<String, Object> ancestor = new HashMap<String, Object>((Map<String, Object>) tempDecendantPlanMap.get(physicalidString));
							
							ancestor.put(oidToDescendantStr, pathString);
							Map planCopy = new HashMap(tempProdPlan);
							planCopy.put(targetResourceIDStr, ancestor);
							descendantList.add(planCopy);
						}
					}
				}
				
				// Every input resource gets an entry, zero-length when no descendant has a plan.
				retmap.put(orgResourcePhysicalid, descendantList.toArray(new Map[descendantList.size()]));
			}
		}
		return retmap;
	}

	/**
	 * Recursive navigation form that returns the plan physicalids found below each resource.
	 */
	private static Map<String, List<String>> getDescendantAssociatedProductionPlanForOrgResource(Context ctx, List<String> parentOrgResourcePhysicalidList, HttpServletRequest request) throws DELWebInfrastructureException {
		Map<String, List<String>> positionIdMap = new HashMap<String, List<String>>();

		IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx, request);
		
		Map<String, List<String>> childOrgResourcePhysicalidMap = new HashMap<String, List<String>>();
		List<String> uniqueChildOrgResourcePhysicalidList = new ArrayList<String>();
		Iterator<String> parentOrgResourceIter = parentOrgResourcePhysicalidList.iterator();
		while (parentOrgResourceIter.hasNext()) {
			String parentOrgResourcePhysicalid = parentOrgResourceIter.next();
			List<String> childPhysicalidList = new ArrayList<String>();

			// Children are the to side of the VPMInstance child connections. Unlike the navigation
			// map method, no discipline filter is applied.
			List<INavBusConnection> elemInfoList = irpcLite.getInstChildNavBusConnectionForRef(irpcLite.getNavBusObjectFromPhysicalID(parentOrgResourcePhysicalid), "VPMInstance");
			Iterator<INavBusConnection> elemInfoListIter = elemInfoList.iterator();
			while (elemInfoListIter.hasNext()) {
				String parentPhysicalid = IRPCLiteUtil.getPhysicalidFromNavBus(elemInfoListIter.next().getTo());

				childPhysicalidList.add(parentPhysicalid);
				uniqueChildOrgResourcePhysicalidList.add(parentPhysicalid);
			}
			
			childOrgResourcePhysicalidMap.put(parentOrgResourcePhysicalid, childPhysicalidList);
		}
		
		// Direct plans of all children are fetched in one call.
		Map<String, List<String>> accessProductionPlanMap = getDirectlyAssociatedProductionPlanForOrgResource(ctx, uniqueChildOrgResourcePhysicalidList, request);
		
		List<String> childWithAccessList = new ArrayList<String>();

		Iterator<String> accessProductionPlanMapIter = accessProductionPlanMap.keySet().iterator();
		while (accessProductionPlanMapIter.hasNext()) {
			String key = accessProductionPlanMapIter.next();
			//populate list of children without a directly associated production plan
			if (accessProductionPlanMap.get(key).isEmpty()) {
				childWithAccessList.add(key);
			}
		}

		//look further down the tree for those children
		Map<String, List<String>> childDecendantPositions = null;
		// Children without a direct plan are searched further down. The recursion stops at
		// children that have no children of their own.
		if (!childWithAccessList.isEmpty()) {
			childDecendantPositions = getDescendantAssociatedProductionPlanForOrgResource(ctx, childWithAccessList, request);
		}

		//populate the resource map
		Iterator<String> childOrgResourcePhysicalidMapIter = childOrgResourcePhysicalidMap.keySet().iterator();
		while (childOrgResourcePhysicalidMapIter.hasNext()) {
			String resourcePhysicalid = childOrgResourcePhysicalidMapIter.next();
			
			List<String> positionList = new ArrayList<String>();
			List<String> childOrgResourcePhysicalids = childOrgResourcePhysicalidMap.get(resourcePhysicalid);
			Iterator<String> childOrgResourcePhysicalidsIter = childOrgResourcePhysicalids.iterator();
			while (childOrgResourcePhysicalidsIter.hasNext()) {
				// A child contributes its own plans or, when it has none, the plans found below
				// it.
				String thisChild = childOrgResourcePhysicalidsIter.next();

				//production plans directly associated to this child
				if ((accessProductionPlanMap.containsKey(thisChild)) && (accessProductionPlanMap.get(thisChild) != null) && (!accessProductionPlanMap.get(thisChild).isEmpty())) {
					positionList.addAll(accessProductionPlanMap.get(thisChild));
				}

				//production plans associated to the descendants of this child
				if ((childDecendantPositions != null) && (childDecendantPositions.containsKey(thisChild)) && (childDecendantPositions.get(thisChild) != null) && (!childDecendantPositions.get(thisChild).isEmpty())) {
					positionList.addAll(childDecendantPositions.get(thisChild));
				}
			}

			positionIdMap.put(resourcePhysicalid, positionList);
		}
		return positionIdMap;
	}
	
    /**
	 * Disconnects the scope link between the production plan and the organizational resource and commits the change.
	 * @param ctx
	 * @param _request
	 * @param productionPlanPhysicalid
	 * @param resourcePhysicalid
	 * @return A map with the successfully unassociated, failed or already unassociated resources, each mapped by the production plan physicalid.
	 * @throws DELWebInfrastructureException
	 */
    public static Map unassociateProductionPlanAndOrganizationalResource(Context ctx, HttpServletRequest _request, String productionPlanPhysicalid, String resourcePhysicalid) throws DELWebInfrastructureException, MatrixException {
  		IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx,_request);

    	Map retmap = new HashMap();
    	Map removeResourceFromProductionPlan = new HashMap();
		Map removeResourceFromProductionPlanFailure = new HashMap();
		Map alreadyUnassociated = new HashMap();

		// One map holding only the resource physicalid is placed in a one-element array, which
		// becomes the value under whichever result key applies.
		Map[] tempArr = new Map[1];
		Map tempMap = new HashMap();
		tempMap.put("physicalid", resourcePhysicalid);
		tempArr[0] = tempMap;

		List<boolean[]> allocatedResourceTypeAndCandidateTypesBooleansList = new ArrayList<boolean[]>();
		// One flag entry for the single plan whose links are read.
		boolean tempResourceType[] = new boolean[]{true, false, false, false};
		allocatedResourceTypeAndCandidateTypesBooleansList.add(tempResourceType);
		
		List<INavBusObject> productionPlanNavbusList = new ArrayList<INavBusObject>();
		INavBusObject tempProd = irpcLite.getNavBusObjectFromPhysicalID(productionPlanPhysicalid);
		productionPlanNavbusList.add(tempProd);
		
        try {
			ICapableAllocatedRscNavItf capableAndAllocatedResourceNavigationItf = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
			List<Map<String, Object>> navInfoMapList = capableAndAllocatedResourceNavigationItf.getAllocatedAndCapableResourceLinks(ctx, productionPlanNavbusList, allocatedResourceTypeAndCandidateTypesBooleansList);

			// Only the first result is read, since one plan was passed.
			Map<String, Object> attributeMap = navInfoMapList.get(0);
			List<INavBusObject> allocatedCapableLinksList = (List<INavBusObject>)attributeMap.get(candidateResourceScopeLinkStr);
			INavBusObject scopeLink = null;
			boolean isInstantiated = false;
			if ((allocatedCapableLinksList != null) && (!allocatedCapableLinksList.isEmpty())) {
				List<LinkRelationInformation> pathOfInstOrRefInformationList = capableAndAllocatedResourceNavigationItf.getResourceRefORPathofInstList(ctx, allocatedCapableLinksList, new boolean[]{false, false, false});
				
				
				// The i-th path information belongs to the i-th link, so the link whose pointed
				// objects include the resource is taken from the same index. The search stops at
				// the first match.
				for (int i = 0; i < pathOfInstOrRefInformationList.size(); i++) {
					if (scopeLink != null) break;
					LinkRelationInformation linkRelationInformation = pathOfInstOrRefInformationList.get(i);
					List<List<INavBus>> pointedObjectsList = (List) linkRelationInformation.getPointedObjects();
					Iterator<List<INavBus>> pointedObjectsListIter = pointedObjectsList.iterator();
					while (pointedObjectsListIter.hasNext()) {
						List<INavBus> pointedObjects = pointedObjectsListIter.next();
						
						Iterator<INavBus> pointedObjectsIter = pointedObjects.iterator();
						while (pointedObjectsIter.hasNext()) {
							INavBus resourceToCheck = pointedObjectsIter.next();
							if (IRPCLiteUtil.getPhysicalidFromNavBus(resourceToCheck).equals(resourcePhysicalid)) {
								scopeLink = allocatedCapableLinksList.get(i);
								isInstantiated = true;
								break;
							}
						}
						
						if (isInstantiated) break;
					}
				}
			}
			
			// When no link points at the resource, including when the plan has no links at all,
			// the result is AlreadyUnassociated and nothing is deleted.
			if (!isInstantiated) {
				alreadyUnassociated.put(productionPlanPhysicalid, tempArr);
			}

        	if (isInstantiated) {
        		ICapableAllocatedRscAuthItf capableAndAllocatedResourceAuthItf = null;
           	    try {
        		   capableAndAllocatedResourceAuthItf = CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf();
        	    }catch(Exception e) {
        	    	WebAppLog.logStackTrace(e);
        	    	throw new DELWebInfrastructureException("Could not associate the resource to the production plan!");
        	    }

        	    try {
		    	    // A delete that returns without a succeeded status is reported as failed
		    	    // rather than thrown.
		    	    if (capableAndAllocatedResourceAuthItf.deleteCapableOrAllocatedResourceLink(ctx, scopeLink).getStatusValue() != LinkOutputAndErrorInfo.status.succeeded) {
		    	    	removeResourceFromProductionPlanFailure.put(productionPlanPhysicalid, tempArr);
		    	    } else {
		    	    	removeResourceFromProductionPlan.put(productionPlanPhysicalid, tempArr);
		    	    }
        	    } catch (Exception deleteException) {
        	    	// A delete error whose message or cause mentions No delete access becomes a No
        	    	// delete permissions exception. Any other error is logged and reported as
        	    	// failed.
        	    	if (((deleteException.getMessage() != null) && deleteException.getMessage().contains("No delete access"))
        	    			|| ((deleteException.getCause() != null) && (deleteException.getCause().getMessage() != null) && deleteException.getCause().getMessage().contains("No delete access"))) {
        	    		throw new DELWebInfrastructureException("No delete permissions");
        	    	} else {
        	    		WebAppLog.logStackTrace(deleteException);
		    	    	removeResourceFromProductionPlanFailure.put(productionPlanPhysicalid, tempArr);
        	    	}
        	    }
        	}
        	
        	// On a normal return exactly one of the three keys is present, each mapping the plan
        	// physicalid to the one-element resource array.
        	if (!removeResourceFromProductionPlan.isEmpty()) {
        		retmap.put(successfulUnassociatedStr, removeResourceFromProductionPlan);
        	} 
        	if (!removeResourceFromProductionPlanFailure.isEmpty()) {
        		retmap.put(failedUnassociatedStr, removeResourceFromProductionPlanFailure);
        	} 
        	if (!alreadyUnassociated.isEmpty()) {
        		retmap.put(alreadyUnassociatedStr, alreadyUnassociated);
        	} 
        }catch(Exception e) {
        	// The permission exception raised above is rethrown with the same message instead of
        	// being wrapped, so callers can recognise it by its text.
        	if ((e.getMessage() != null) && (e.getMessage().contains("No delete permissions"))) {
        		throw new DELWebInfrastructureException("No delete permissions");
        	}
        	throw new DELWebInfrastructureException(e);
        }
        
        try {
        	// The commit runs even when nothing was deleted. A commit failure is only logged, and
        	// the result map is still returned.
        	ctx.commit();
        } catch (Exception e) {
        	WebAppLog.logStackTrace(e);
        	//do nothing
        }
        
        return retmap;
    }
    
    
    /**
     * Returns the attribute maps of all plans that have no scope link.
     */
    public static Map[] getAllUnassociatedProductionPlans(Context ctx, HttpServletRequest _request, String attributes) throws DELWebInfrastructureException {
    	ReferenceLiteUtil refUtil = new ReferenceLiteUtil(ctx);
    	JsonLiteUtil jsLite = new JsonLiteUtil(ctx);
  		IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx,_request,attributes);
    	// Selects the physicalids of every reference of the plan type.
    	List<String> allProductionPlans = refUtil.selectReferencePhysicalids(productionPlanReferenceType, "", "", "*", 0, -1, null, _request);
    	List<INavBusObject> allProductionPlanNavbusList = new ArrayList<INavBusObject>();

    	for (String productionPlan : allProductionPlans) {
    		allProductionPlanNavbusList.add(irpcLite.getNavBusObjectFromPhysicalID(productionPlan));
    	}
    	
        // Link lists for all plans are fetched in one call and looked up by plan object.
        Map<INavBusObject, List<INavBusObject>> instantiatedPositionToitsAttributesMap = getScopeLinksForProductionPlanList(ctx, allProductionPlanNavbusList);
        List<INavBusObject> unassociatedProductionPlanNavbusList = new ArrayList<INavBusObject>();

    	for (INavBusObject productionPlan : allProductionPlanNavbusList) {
    		List<INavBusObject> scopeLinks = instantiatedPositionToitsAttributesMap.get(productionPlan);
    		// A plan with a null or empty link list counts as unassociated.
    		if ((scopeLinks == null) || (scopeLinks.isEmpty())) {
    			unassociatedProductionPlanNavbusList.add(productionPlan);
    		}
    	}

    	Map<INavBusObject, Map<String, Object>> tempMap = null;
		// Attributes are read in one bulk call with null attributes and metadata. With no
		// unassociated plan the call is skipped and the loop below does not run, giving a
		// zero-length array.
		if ((unassociatedProductionPlanNavbusList != null) && (!unassociatedProductionPlanNavbusList.isEmpty())) {
			tempMap = jsLite.getHashMapFromNavBusObj_bulk(unassociatedProductionPlanNavbusList, null, _request, null);
		}
		
		Map[] unassociatedProductionPlans = new Map[unassociatedProductionPlanNavbusList.size()];
		for (int i = 0; i < unassociatedProductionPlanNavbusList.size(); i++) {
			// The array follows the order of the unassociated list.
			unassociatedProductionPlans[i] = tempMap.get(unassociatedProductionPlanNavbusList.get(i));
		}
    	
    	return unassociatedProductionPlans;
    }

	/**
	 * Returns each plan's CandidateResourceScopeLink list keyed by plan object. Results are
	 * matched by position, so the flag list has one entry per plan.
	 */
	private static Map<INavBusObject, List<INavBusObject>> getScopeLinksForProductionPlanList(Context ctx, List<INavBusObject> productionPlanNavbusList) throws DELWebInfrastructureException {
		//one link type filter per production plan
		List<boolean[]> allocatedResourceTypeAndCandidateTypesBooleansList = new ArrayList<boolean[]>();
		boolean tempResourceType[] = new boolean[]{true, false, false, false};
		for (int line = 0; line < productionPlanNavbusList.size(); line++) {
			allocatedResourceTypeAndCandidateTypesBooleansList.add(tempResourceType);
		}	
		
		List<Map<String, Object>> navInfoMapList = null;
        try {
        	ICapableAllocatedRscNavItf capableAndAllocatedResourceNavigationItf = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
        	navInfoMapList = capableAndAllocatedResourceNavigationItf.getAllocatedAndCapableResourceLinks(ctx, productionPlanNavbusList, allocatedResourceTypeAndCandidateTypesBooleansList);
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}

        Map<INavBusObject, List<INavBusObject>> retmap = new HashMap<INavBusObject, List<INavBusObject>>();
        for (int i = 0; i < productionPlanNavbusList.size(); i++) {
        	INavBusObject productionPlan = productionPlanNavbusList.get(i);
        	Map<String, Object> attributeMap = navInfoMapList.get(i);
            // The value may be null when a plan's result has no link entry.
            retmap.put(productionPlan, (List<INavBusObject>)attributeMap.get(candidateResourceScopeLinkStr));
        }
        return retmap;
	}

	/**
	 * Sets the time zone of the production plan
	 * @param ctx
	 * @param plan
	 * @param timeZone
	 * @throws DELWebInfrastructureException
	 */
    public static void setTimeZone (Context ctx, INavBusObject plan, String timeZone) throws DELWebInfrastructureException {
		// Unlike plan creation, an unknown zone id or a service failure here is thrown to the
		// caller, wrapped.
		try {
			VPLMProcessAttributesAccess.setTimeZone(ctx, plan, ZoneId.of(timeZone).toString());
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * returns a resourceId.
	 * @param Map where production plan id mapped to data for the production plan
	 * @param productionPlanId
	 * @throws DELWebInfrastructureException
	 */
    public static String getProductionPlanResourceFromMap(Map productionPlanIDMap, String productionPlanId) throws DELWebInfrastructureException {
    	// Reads the resource behind the first ancestor entry for the given id. It returns null at
    	// any missing step: no entry, no ancestor key, an empty ancestor array, or a target map
    	// without physicalid. For example, an AncestorAssociated array whose first plan holds
    	// TargetResourceIds with physicalid A gives A.
    	Map productionPlanMap = (Map)productionPlanIDMap.get(productionPlanId);

    	//if the map is null or empty, there is no resource for this production plan
    	if ((productionPlanMap == null) || (productionPlanMap.isEmpty())) {
    		return null;
    	}

    	//if the production plan does not have any ancestor resources, than there is no resource for this production plan
    	if (!productionPlanMap.containsKey(ancestorAssociatedStr)) {
    		return null;
    	}

    	//if the ancestor array is null or empty, there is no resource for this production plan
    	Map[] anscestorResourceArr = (Map[])productionPlanMap.get(ancestorAssociatedStr);
    	if ((anscestorResourceArr == null) || (anscestorResourceArr.length == 0)) {
    		return null;
    	}
    	
		// Only the first ancestor plan is consulted, even when several exist, and direct or
		// descendant entries are never read.
		Map resourceMap = (Map)anscestorResourceArr[0].get(targetResourceIDStr);
    	//test if the retrived resource map is empty or null
    	if ((resourceMap == null) || (resourceMap.isEmpty()) || (!resourceMap.containsKey("physicalid"))) {
    		return null;
		}

    	return (String)resourceMap.get("physicalid");
    }
	
	/**
	 * Return a map of arrays of Maps of Production plans that are directly associated to each organizational resource
	 * @param cvUtil
	 * @param orgResourcePhysicalidList
	 * @param attributes
	 * @param skipODM
	 * @return map of array of map of production plans that are directly instantiated to the resource 
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, Map[]> getDirectlyAssociatedMapArrayProductionPlanForOrgResourceThroughIndex(CVUtil cvUtil, List<String> orgResourcePhysicalidList, String attributes, boolean skipODM) throws DELWebInfrastructureException {
		// Direct plans per resource: the index path when CVUtil allows, the navigation path
		// otherwise.
		Map<String, Map[]> retmap = null;
		//use index
		if ((retmap == null) && (cvUtil != null) && cvUtil.useIndex()) {
			try {
					// The scope link query runs from the resource ids, and all links are flattened
					// so the plan query runs once.
					Map<String, List<String>> positionScopeLinks = getProductionPlanScopeLinksThroughIndex(cvUtil,  orgResourcePhysicalidList.toArray(new String[orgResourcePhysicalidList.size()]), _context);
					List<String> scopeLinkList = new ArrayList<String>();
					Iterator<String> posIter3 = positionScopeLinks.keySet().iterator();
					while (posIter3.hasNext()) {
						String position = posIter3.next();
						scopeLinkList.addAll(positionScopeLinks.get(position));
					}
					Map<String, List<Map<String, Object>>> tempPlanListFromIndex = getProductionPlanFromScopeLinkMap(cvUtil, scopeLinkList.toArray(new String[scopeLinkList.size()]), _context, attributes);
					
					// Once this map is created the navigation branch below no longer runs. A
					// failure before this point is swallowed and leads there.
					if (retmap == null) {
						retmap = new HashMap();
					}
					Iterator<String> posIter4 = positionScopeLinks.keySet().iterator();
					while (posIter4.hasNext()) {
						String positionPhysicalid = posIter4.next();
						List<Map<String, Object>> positionAndProductionPlans = new ArrayList<Map<String, Object>>();
						
						List<String> planScopeLinkList = positionScopeLinks.get(positionPhysicalid);
						Iterator<String> listIter = planScopeLinkList.iterator();
						while (listIter.hasNext()) {
							// The plans of every link of a resource are concatenated into one
							// array.
							List<Map<String, Object>> tempList = tempPlanListFromIndex.get(listIter.next());
							
							for (Object tempObj : tempList) {
								positionAndProductionPlans.add((Map)tempObj);
							}
						}
		
						retmap.put(positionPhysicalid, positionAndProductionPlans.toArray(new Map[positionAndProductionPlans.size()]));
					}
			} catch (Exception e) {
				//do nothing, the navigation API is used below
			}
		}
		
		//use the navigation API if not using index
		if (retmap == null) {
			retmap = new HashMap();
			// Navigation gives plan physicalids, and each plan's attributes are then read with a
			// separate call.
			Map<String, List<String>> tempPlanListFromNavApi = getDirectlyAssociatedProductionPlanForOrgResource(_context, orgResourcePhysicalidList, _request);
			
			JsonLiteUtil jsLite = new JsonLiteUtil(_context, _appName);
			Iterator<String> posIter2 = orgResourcePhysicalidList.iterator();
			while (posIter2.hasNext()) {
				String positionPhysicalid = posIter2.next();
				List<String> physicalids = tempPlanListFromNavApi.get(positionPhysicalid);
				List<Map<String, Object>> planList = new ArrayList<Map<String, Object>>();
				
				Iterator<String> tmoItr = physicalids.iterator();
				while (tmoItr.hasNext()) { 
					planList.add(jsLite.getHashMapFromPhysicalid(tmoItr.next(), attributes, _request, false));
				}

				// Every input resource gets an entry, zero-length when it has no plan.
				retmap.put(positionPhysicalid, planList.toArray(new Map[planList.size()]));
			}
		}
		return retmap;
	}
	
	/**
	 * This method will return the number of production plans that are directly associated to the resource
	 * Use only when you do not need anything but the count.
	 * @param ppContext
	 * @param resource
	 * @param request
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public int getNumberOfDirectlyAssociatedProductionPlans(Context ppContext, String resource, HttpServletRequest request) throws DELWebInfrastructureException {
		// Defaults to trying the index.
		return getNumberOfDirectlyAssociatedProductionPlans(ppContext, resource, request, true);
	}
	
	/**
	 * This method will return the number of production plans that are directly associated to the resource
	 * Use only when you do not need anything but the count.
	 * @param ppContext
	 * @param resource
	 * @param request
	 * @param useIndex
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public int getNumberOfDirectlyAssociatedProductionPlans(Context ppContext, String resource, HttpServletRequest request, boolean useIndex) throws DELWebInfrastructureException {
		try {
			// The ODM count is returned only when the ODM map holds some plan. An empty or missing
			// answer falls through to the index and navigation.
			if (_OrderDataManagementUtil.useODMService(_request)) {
				List<String> orgResourceList = new ArrayList(); 
				orgResourceList.add(resource);
				Map tempMap = getProductionPlanForOrgResourceListThroughODMService(orgResourceList, false, false);
				if ((tempMap != null) && (tempMap.containsKey(resource))) {
					Map resourceProductionPlanMap = (Map)tempMap.get(resource);
					if (!isProductionPlanMapEmpty(resourceProductionPlanMap)) {
						return ((Map[])resourceProductionPlanMap.get(directlyAssociatedStr)).length; 
					}
				}
			}

			//use index
			int retInt = -1;
			// retInt starts at -1 to mark that no stage has counted yet. Any count from the index,
			// including 0, ends the search.
			if (useIndex) {
				CVUtil cvUtil = new CVUtil(request);
				if (cvUtil.useIndex()) {
					try {
						// The number of scope links found from the resource is taken as the plan
						// count. An index failure, including a result without this resource,
						// leaves -1.
						List<String> returnList = getProductionPlanScopeLinksThroughIndex(cvUtil, resource, ppContext);
						retInt = returnList.size();
					} catch (Exception e) {
						//do nothing, the navigation API is used below
					}
				}
			}
			
			//use the navigation API if not using index or if the index failed
			if (retInt < 0) {
				INavBusObject resourceNavbus = new IRPCLiteUtil(ppContext, request, _appName).getNavBusObjectFromPhysicalID(resource);
				List<INavBusObject> resourceNavbusList = new ArrayList<INavBusObject>();
				resourceNavbusList.add(resourceNavbus);
			
	        	ICapableAllocatedRscNavItf capableAndAllocatedResourceNavigationItf = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
	    		List<List<INavBusObject>> capableScopeLinkFromTargetResourcesList = capableAndAllocatedResourceNavigationItf.getCapableScopeLinkFromTargetResources(ppContext, resourceNavbusList);
	        	
				// The navigation count is the number of capable scope links of the single
				// resource.
				retInt = capableScopeLinkFromTargetResourcesList.get(0).size();
			}
			return retInt;
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * Returns a list of production plan scope link physicalids that are directly associated to the resource.
	 * Use only to quickly retrieve this list.
	 * @param cvUtil
	 * @param physicalid
	 * @param ctx
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static List<String> getProductionPlanScopeLinksThroughIndex(CVUtil cvUtil, String physicalid, Context ctx) throws DELWebInfrastructureException {
		// Returns null when the index result has no entry for the id.
		return getProductionPlanScopeLinksThroughIndex(cvUtil, new String[]{physicalid}, ctx).get(physicalid);
	}
	
	/**
	 * Returns a list of production plan scope link physicalids mapped to the resource physicalids that are directly associated to the resource.
	 * Use only to quickly retrieve this list.
	 * @param cvUtil
	 * @param physicalidList
	 * @param ctx
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	private static Map<String, List<String>> getProductionPlanScopeLinksThroughIndex(CVUtil cvUtil, String[] physicalidList, Context ctx) throws DELWebInfrastructureException {
		String[] attributes = new String[]{physicalidStr};
		// The query expands each id through fromRef, keeping only scope link elements and
		// returning only their physicalid.
		JsonArray typesToReturnValue = Json.createArrayBuilder().add(candidateResourceScopeLinkStr).build();
    	JsonObject fromRefValue = Json.createObjectBuilder().add(filterLinksOnString, elementsString)
                .add(typesToReturnString, typesToReturnValue)
                .build();
		JsonObject nestedExpandObj = Json.createObjectBuilder().add("fromRef", fromRefValue).build();
		
		// The operation and mode strings are passed to the index helper as they are.
		Map<String, List<Map<String, Object>>> tempMap =  cvUtil.navigateFromIndex_GetEndPoint(ctx, physicalidList, attributes, nestedExpandObj, "navigate_from_sr", "contains");
		
		Map<String, List<String>> retmap = new HashMap<String, List<String>>();
		Iterator<String> tempMapPhysicalidIter = tempMap.keySet().iterator();
		while (tempMapPhysicalidIter.hasNext()) {
			String physicalid = tempMapPhysicalidIter.next();
			List<Map<String, Object>> mapList = tempMap.get(physicalid);
			List<String> tempList = new ArrayList<String>();
			
			Iterator<Map<String, Object>> mapListIter = mapList.iterator();
			while (mapListIter.hasNext()) {
				Map<String, Object> tempMap2 = mapListIter.next();
				
				// Each physicalid has its surrounding quotes removed before it is used as an id.
				tempList.add(((String)tempMap2.get(physicalidStr)).replaceAll(replaceAllString, ""));
			}
			
			// Ids absent from the index result get no entry, so callers must handle a missing key.
			retmap.put(physicalid, tempList);
		}
		return retmap;
	}
	
	/**
	 * Returns a list of production plan scope link physicalids mapped to the resource physicalids that are directly associated to the resource.
	 * Use only to quickly retrieve this list.
	 * @param cvUtil
	 * @param physicalidList
	 * @param ctx
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public static Map<String, List<String>> getProductionPlanScopeLinks_bulk(CVUtil cvUtil, String[] physicalidList, Context ctx) throws DELWebInfrastructureException {
		// Same query and post-processing as the private array form above. It is public and used by
		// the ancestor and descendant lookups.
		String[] attributes = new String[]{physicalidStr};
		JsonArray typesToReturnValue = Json.createArrayBuilder().add(candidateResourceScopeLinkStr).build();
    	JsonObject fromRefValue = Json.createObjectBuilder().add(filterLinksOnString, elementsString)
                .add(typesToReturnString, typesToReturnValue)
                .build();
		JsonObject nestedExpandObj = Json.createObjectBuilder().add("fromRef", fromRefValue).build();
		
		Map<String, List<Map<String, Object>>> tempMap =  cvUtil.navigateFromIndex_GetEndPoint(ctx, physicalidList, attributes, nestedExpandObj, "navigate_from_sr", "contains");
		
		Map<String, List<String>> retmap = new HashMap<String, List<String>>();
		Iterator<String> tempMapPhysicalidIter = tempMap.keySet().iterator();
		while (tempMapPhysicalidIter.hasNext()) {
			String physicalid = tempMapPhysicalidIter.next();
			List<Map<String, Object>> mapList = tempMap.get(physicalid);
			List<String> tempList = new ArrayList<String>();
			
			Iterator<Map<String, Object>> mapListIter = mapList.iterator();
			while (mapListIter.hasNext()) {
				Map<String, Object> tempMap2 = mapListIter.next();
				
				tempList.add(((String)tempMap2.get(physicalidStr)).replaceAll(replaceAllString, ""));
			}
			
			retmap.put(physicalid, tempList);
		}
		return retmap;
	}
	
	/**
	 * Returns a list that includes the information of the production plan (does not include the usedoid) that is associated to each scope link passed in 
	 * @param cvUtil
	 * @param scopeLinkArr
	 * @param ctx
	 * @param attributesStr
	 * @return A list that includes the information of the production plan (does not include the usedoid) that is associated to each scope link passed in
	 * @throws DELWebInfrastructureException
	 */
	private static List<Map> getProductionPlanFromScopeLink(CVUtil cvUtil, String[] scopeLinkArr, Context ctx, String attributesStr) throws DELWebInfrastructureException {
		// Flattens the per-link plan maps into one list, in link order.
		Map<String, List<Map<String, Object>>> tempMap =  getProductionPlanFromScopeLinkMap(cvUtil, scopeLinkArr, ctx, attributesStr);
		// The whole map is logged.
		WebAppLog.log("tempMap = " + tempMap.toString());
		IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx, null);
		List<Map> retlist = new ArrayList<Map>();
		
		Iterator<String> tempMapIter = tempMap.keySet().iterator(); 
		while (tempMapIter.hasNext()) {
			String key = tempMapIter.next();
			for (Map tempPlanMap : tempMap.get(key)) {
				// A plan map without an OXID entry gets one, computed from its physicalid with the
				// quotes removed.
				if (!tempPlanMap.containsKey(oxidStr)) {
					tempPlanMap.put(oxidStr, irpcLite.convertPhysicalID2OXID(((String)tempPlanMap.get(physicalidStr)).replaceAll(replaceAllString, "")));
				}
				retlist.add(tempPlanMap);
			}
		}
		
		return retlist;
	}
	
	/**
	 * Returns a map that includes the information of the production plan (does not include the usedoid) that is associated to each scope link passed in 
	 * @param cvUtil
	 * @param scopeLinkArr
	 * @param ctx
	 * @param attributesStr
	 * @return A map that includes the information of the production plan (does not include the usedoid) that is associated to each scope link passed in
	 * @throws DELWebInfrastructureException
	 */
	private static Map<String, List<Map<String, Object>>> getProductionPlanFromScopeLinkMap(CVUtil cvUtil, String[] scopeLinkArr, Context ctx, String attributesStr) throws DELWebInfrastructureException {
		// An empty or null link array returns an empty map without querying the index.
		if ((scopeLinkArr == null) || (scopeLinkArr.length < 1)) {
			return new HashMap<String, List<Map<String, Object>>>();
		}

    	JsonArray typesToReturnValue = Json.createArrayBuilder().add(productionPlanReferenceType).build();
    	JsonObject toRefValue = Json.createObjectBuilder().add(filterLinksOnString, elementsString)
                .add(typesToReturnString, typesToReturnValue)
                .build();
		// The query goes to each link's parent and keeps only plan references.
		JsonObject nestedExpandObj = Json.createObjectBuilder().add("parent", toRefValue).build();
		
		Map<String, List<Map<String, Object>>> tempMap =  cvUtil.navigateFromIndex_GetEndPoint(ctx, scopeLinkArr, JsonLiteUtil.convertMinAttrStringToSearchPredicateArray(attributesStr), nestedExpandObj, "navigate_from_rel", "stop_at_bo");
		
		Map<String, List<Map<String, Object>>> retmap = new HashMap<String, List<Map<String, Object>>>();
		
		Iterator<String> tempMapIter = tempMap.keySet().iterator(); 
		while (tempMapIter.hasNext()) {
			String key = tempMapIter.next();
			List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
			
			Iterator<Map<String, Object>> tempMapInfoIter = tempMap.get(key).iterator();
			while (tempMapInfoIter.hasNext()) {
				// Each search result is converted to an attribute map and grouped by the link it
				// came from.
				tempList.add(CVUtil.convertSearchMapToAttrMap(tempMapInfoIter.next()));
			}

			retmap.put(key, tempList);
		}
		
		return retmap;
	}
	
	/**
	 * Returns a map that includes the information of the organizational resource (does not include the usedoid) that is associated to each scope link passed in 
	 * @param cvUtil
	 * @param physicalidArr
	 * @param ctx
	 * @param attributesStr
	 * @return A map that includes the information of the organizational resource (does not include the usedoid) that is associated to each scope link passed in
	 * @throws DELWebInfrastructureException
	 */
	private static Map<String, List<Map<String, Object>>> getOrgResourceFromScopeLink(CVUtil cvUtil, String[] physicalidArr, Context ctx, String attributesStr) throws DELWebInfrastructureException {
    	// The query goes to each link's child, keeping only VPMReference objects, and returns the
    	// index result keyed by link.
    	JsonArray typesToReturnValue = Json.createArrayBuilder().add("VPMReference").build();
    	JsonObject toRefValue = Json.createObjectBuilder().add(filterLinksOnString, elementsString)
                .add(typesToReturnString, typesToReturnValue)
                .build();
		JsonObject nestedExpandObj = Json.createObjectBuilder().add("child", toRefValue).build();
		
		return cvUtil.navigateFromIndex_GetEndPoint(ctx, physicalidArr, JsonLiteUtil.convertMinAttrStringToStringArray(attributesStr), nestedExpandObj, "navigate_to_rel", "stop_at_bo");
	}

	/**
	 * Getter method to return a map that has a key of the organizational resource physicalid passed in, and mapped to an array of production plan maps that are associated to the organizational resource passed in as a descendant. 
	 * @param cvUtil
	 * @param ctx a matrix context object that belongs to the user's session in which the API is to be called
	 * @param orgResourcePhysicalidList A list of organizational resource physicalids
	 * @param request
	 * @param attributes A list of attributes formatted like ["V_Name","physicalid"]
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, Map[]> getDescendantAssociatedProductionPlanMapForOrgResourceThroughIndex(CVUtil cvUtil, Context ctx, List<String> orgResourcePhysicalidList, HttpServletRequest request, String attributes) throws DELWebInfrastructureException {
		// Descendant plans through the index: all descendants come from a progressive expand,
		// their scope links from one query, then the plans of each link.
		Map<String, Map[]> retmap = null;

		//use index
		if ((retmap == null) && (cvUtil != null) && cvUtil.useIndex()) {
			try {
				long preceptionStartTime2 = System.currentTimeMillis();
				// Descendants come from one progressive expand per resource.
				Map<String, List<String>> positionIdScopeLink = getDescendantsThroughProgressiveExpand(cvUtil,  orgResourcePhysicalidList, ctx);
				DELWebInfrastructureBaseRestService.writeDebugTimestampsToConsole(preceptionStartTime2, "PPTEST_Descendant::getDescendantsThroughProgressiveExpand");
					
				List<String> decendantList = new ArrayList<String>();
				Iterator<String> posIter3 = positionIdScopeLink.keySet().iterator();
				while (posIter3.hasNext()) {
					String key = posIter3.next();
					decendantList.addAll(positionIdScopeLink.get(key));
				}

				Map<String, List<String>> tempScopeLinkList = getProductionPlanScopeLinks_bulk(cvUtil,  decendantList.toArray(new String[decendantList.size()]), ctx);
				preceptionStartTime2 = System.currentTimeMillis();
	
				Map<String, Map[]> indexMap = new HashMap<String, Map[]>();
				posIter3 = positionIdScopeLink.keySet().iterator();
				while (posIter3.hasNext()) {
					String orgResourcePhysicalid = posIter3.next();
					List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();

					List<String> tempProdPlanList = positionIdScopeLink.get(orgResourcePhysicalid);
					Iterator<String> tempProdPlanListIter = tempProdPlanList.iterator();
					while (tempProdPlanListIter.hasNext()) {
						// A descendant without an entry in the link result raises inside the try
						// block, which sends the whole call to the navigation fallback.
						List<String> ansLinkList = tempScopeLinkList.get(tempProdPlanListIter.next());
						returnList.addAll((List) getProductionPlanFromScopeLink(cvUtil,  ansLinkList.toArray(new String[ansLinkList.size()]), ctx, attributes));
					}
					indexMap.put(orgResourcePhysicalid, returnList.toArray(new Map[returnList.size()]));
				}
				// The result is published only after every resource is done, so a failure midway
				// discards partial index data instead of mixing it with navigation results.
				retmap = indexMap;
			} catch (Exception e) {
				//do nothing, the navigation API is used below
			}
		}
			
		//use the navigation API if not using index or if the index failed
		if (retmap == null) {
			// In the navigation result each plan copy also carries TargetResourceIds, while the
			// index result holds the bare plan maps.
			retmap = getDescendantAssociatedProductionPlanMapForOrgResource(ctx, orgResourcePhysicalidList, request, attributes);
		}
		return retmap;
	}

	/**
	 * Getter method to return a map that has a key of the organizational resource physicalid passed in, and mapped to an array of production plan maps that are associated to the organizational resource passed in as a Ancestor. 
	 * @param cvUtil
	 * @param ctx a matrix context object that belongs to the user's session in which the API is to be called
	 * @param orgResourcePhysicalidList A list of organizational resource physicalids
	 * @param request
	 * @param attributes A list of attributes formatted like ["V_Name","physicalid"]
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, Map[]> getAncestorAssociatedProductionPlanMapForOrgResourceThroughIndex(CVUtil cvUtil, Context ctx, List<String> orgResourcePhysicalidList, HttpServletRequest request, String attributes) throws DELWebInfrastructureException {
		// Ancestor plans through the index: all ancestors come from repeated parent navigation,
		// their scope links from one query, then the plans of each link.
		Map<String, Map[]> retmap = null;

		//use index
		if ((retmap == null) && (cvUtil != null) && cvUtil.useIndex()) {
			try {
				Map<String, List<String>> positionIdScopeLink = getAncestorsThroughNavigate(cvUtil, orgResourcePhysicalidList, ctx);
				List<String> ancestorList = new ArrayList<String>();
				Iterator<String> posIter3 = positionIdScopeLink.keySet().iterator();
				while (posIter3.hasNext()) {
					String key = posIter3.next();
					ancestorList.addAll(positionIdScopeLink.get(key));
				}
				
				Map<String, List<String>> tempScopeLinkList = getProductionPlanScopeLinks_bulk(cvUtil,  ancestorList.toArray(new String[ancestorList.size()]), ctx);
	
				Map<String, Map[]> indexMap = new HashMap<String, Map[]>();
				posIter3 = positionIdScopeLink.keySet().iterator();
				while (posIter3.hasNext()) {
					String orgResourcePhysicalid = posIter3.next();
					List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();

					List<String> tempProdPlanList = positionIdScopeLink.get(orgResourcePhysicalid);
					Iterator<String> tempProdPlanListIter = tempProdPlanList.iterator();
					while (tempProdPlanListIter.hasNext()) {
						List<String> ansLinkList = tempScopeLinkList.get(tempProdPlanListIter.next());
						returnList.addAll((List) getProductionPlanFromScopeLink(cvUtil,  ansLinkList.toArray(new String[ansLinkList.size()]), ctx, attributes));
					}
					indexMap.put(orgResourcePhysicalid, returnList.toArray(new Map[returnList.size()]));
				}
				retmap = indexMap;
			} catch (Exception e) {
				//do nothing, the navigation API is used below
			}
		}
			
		//use the navigation API if not using index or if the index failed
		if ((retmap == null) && (!orgResourcePhysicalidList.isEmpty()) ) {
			// An empty resource list with no index gives null rather than an empty map.
			retmap = getAncestorAssociatedProductionPlanMapForOrgResource(ctx, orgResourcePhysicalidList, request, attributes);
		}
		return retmap;
	}

	/**
	 * Collects all ancestors of each resource by repeated index queries toward parent VPMReference
	 * objects.
	 */
	public static Map<String, List<String>> getAncestorsThroughNavigate(CVUtil cvUtil, List<String> orgResourcePhysicalidList, Context ctx) throws DELWebInfrastructureException {
		Map<String, List<String>> retMap = new HashMap<String, List<String>>();
		String[] attributes = new String[]{physicalidStr};
    	JsonArray typesToReturnValue = Json.createArrayBuilder().add("VPMReference").build();
    	JsonObject fromRefValue = Json.createObjectBuilder().add(filterLinksOnString, elementsString)
                .add(typesToReturnString, typesToReturnValue)
                .build();
		JsonObject nestedExpandObj = Json.createObjectBuilder().add("parent", fromRefValue).build();

		// Each round queries only the ids found in the previous round, and the loop ends when a
		// round finds no new ancestor.
		List<String> needToCheckPhysicalidList = new ArrayList<String>();
		needToCheckPhysicalidList.addAll(orgResourcePhysicalidList);
		
		while (!needToCheckPhysicalidList.isEmpty()) {
			Map<String, List<Map<String, Object>>> tempMap =  cvUtil.navigateFromIndex_GetEndPoint(ctx, needToCheckPhysicalidList.toArray(new String[needToCheckPhysicalidList.size()]), attributes, nestedExpandObj, "navigate_from_rel", "stop_at_bo");
			needToCheckPhysicalidList.clear();
			
			// Results are gathered per input resource; retMap holds each resource's ancestors seen
			// so far.
			Iterator<String> posIter = orgResourcePhysicalidList.iterator();
			while (posIter.hasNext()) {
				String physicalid = posIter.next();
				
				if (!retMap.containsKey(physicalid)) {
					retMap.put(physicalid, new ArrayList<String>());
				}
				List<String> tempList = retMap.get(physicalid);
				if (tempMap.containsKey(physicalid)) {
					List<Map<String, Object>> tempList2 = tempMap.get(physicalid);

					Iterator<Map<String, Object>> tempList2Iter = tempList2.iterator();
					while (tempList2Iter.hasNext()) {
						Map<String, Object> resource = tempList2Iter.next();
						// The resource's direct parents are added once each and queued for the
						// next round.
						String physicalidFromMap = ((String)resource.get(physicalidStr)).replaceAll(replaceAllString, "");
						if (!tempList.contains(physicalidFromMap)) {
							tempList.add(physicalidFromMap);
							if (!needToCheckPhysicalidList.contains(physicalidFromMap)) {
								needToCheckPhysicalidList.add(physicalidFromMap);
							}
						}
					}
				}
				
				Iterator<String> ancestorsIter = tempList.iterator();
				while (ancestorsIter.hasNext()) { 
					String ancestorPhysicalid = ancestorsIter.next();
					
					if (tempMap.containsKey(ancestorPhysicalid)) {
						List<Map<String, Object>> tempList2 = tempMap.get(ancestorPhysicalid);

						Iterator<Map<String, Object>> tempList2Iter = tempList2.iterator();
						while (tempList2Iter.hasNext()) {
							Map<String, Object> resource = tempList2Iter.next();
							String physicalidFromMap = ((String)resource.get(physicalidStr)).replaceAll(replaceAllString, "");
							if (!tempList.contains(physicalidFromMap)) {
								tempList.add(physicalidFromMap);
								if (!needToCheckPhysicalidList.contains(physicalidFromMap)) {
									needToCheckPhysicalidList.add(physicalidFromMap);
								}
							}
						}
					}
				}
				
				
				retMap.put(physicalid, tempList);
			}
		}
		
		return retMap;
	}
	
	/**
	 * Returns the number of descendants for this organizational resource that are associated to Production Plans.
	 * @param ctx
	 * @param orgResourcePhysicalid
	 * @param request
	 * @return
	 */
	public Map<String, Integer> getNumberofDescendantProductionPlansThroughIndex(Context ctx, String orgResourcePhysicalid, HttpServletRequest request) throws DELWebInfrastructureException {
		// Builds a CVUtil from the request.
		return getNumberofDescendantProductionPlansThroughIndex(new CVUtil(request), ctx, orgResourcePhysicalid, request);
	}
	
	/**
	 * Returns the number of descendants for this organizational resource that are associated to Production Plans.
	 * @param cvUtil
	 * @param ctx
	 * @param orgResourcePhysicalid
	 * @param request 
	 * @return
	 */
	public Map<String, Integer> getNumberofDescendantProductionPlansThroughIndex(CVUtil cvUtil, Context ctx, String orgResourcePhysicalid, HttpServletRequest request) throws DELWebInfrastructureException {
		// Counts plans below the resource, trying the ODM service, then the index, then the
		// navigation API.
		Map<String, Integer> retmap = null;
		
		try {
			if (_OrderDataManagementUtil.useODMService(_request)) {
			      List<String> orgResourceList = new ArrayList(); 
		          orgResourceList.add(orgResourcePhysicalid);
		          // With the ODM service, the result is a single entry keyed by the input
		          // resource, holding the length of its DescendantAssociated array.
		          Map tempMap = getProductionPlanForOrgResourceListThroughODMService(orgResourceList, false, true);
		          if ((tempMap != null) && (tempMap.containsKey(orgResourcePhysicalid))) {
		            Map resourceProductionPlanMap = (Map)tempMap.get(orgResourcePhysicalid);
		            if (!isProductionPlanMapEmpty(resourceProductionPlanMap)) {
		              int[] descendantProdPlanArr = {((Map[])resourceProductionPlanMap.get(descendantAssociatedStr)).length};
		              retmap = new HashMap();
		              retmap.put(orgResourcePhysicalid, descendantProdPlanArr[0]);
		            }
		          }
		        }

			//use index
			if ((retmap == null) && (cvUtil != null) && cvUtil.useIndex()) {
				try {
					// With the index, each descendant present in the link result is counted by its
					// scope links, and the result is keyed by descendant physicalid.
					List<String> returnList = getDescendantsThroughProgressiveExpand(cvUtil,  orgResourcePhysicalid, ctx);
					Map<String, List<String>> tempScopeLinkList = getProductionPlanScopeLinks_bulk(cvUtil, returnList.toArray(new String[returnList.size()]), ctx);
					
					if (retmap == null) {
						retmap = new HashMap<String, Integer>();
					}
					Iterator<String> tempScopeLinkListIter = tempScopeLinkList.keySet().iterator();
					while (tempScopeLinkListIter.hasNext()) {
						String physicalid = tempScopeLinkListIter.next();
						retmap.put(physicalid, tempScopeLinkList.get(physicalid).size());
					}
				} catch (Exception e) {
					//do nothing, the navigation API is used below
				}
			}
			
			//use the navigation API if not using index or if the index failed
			if (retmap == null) {
				IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx, request, _appName);
				List<INavBusObject> decendantsToCheck = new ArrayList<INavBusObject>();
				decendantsToCheck.add(irpcLite.getNavBusObjectFromPhysicalID(orgResourcePhysicalid));
				
				// With navigation, organizational children are walked level by level. Each child
				// is counted, and only children with no link are expanded further, so nothing
				// below a linked child is counted.
				while (!decendantsToCheck.isEmpty()) {
					List<INavBusObject> childrenOrgResourceList = new ArrayList<INavBusObject>();
					
					Iterator<INavBusObject> decendantsToCheckIter = decendantsToCheck.iterator();
					while (decendantsToCheckIter.hasNext()) {
						List<INavBusObject> tempChildrenOrgResourceList = getAllChildrenOrganizationalReferences(decendantsToCheckIter.next(), request, ctx);
						
						childrenOrgResourceList.addAll(tempChildrenOrgResourceList);
					}
		
					Map<INavBusObject, List<String>> childToScopeLinks = getScopeLinkList(childrenOrgResourceList, request, ctx);
					
					decendantsToCheck.clear();
					Iterator<INavBusObject> childToScopeLinksIter = childToScopeLinks.keySet().iterator();
					while (childToScopeLinksIter.hasNext()) {
						INavBusObject child = childToScopeLinksIter.next();
						String physicalid = IRPCLiteUtil.getPhysicalidFromNavBus(child);
						List<String> scopeLinkList = childToScopeLinks.get(child);
						if (retmap == null) {
							retmap = new HashMap<String, Integer>();
						}
						retmap.put(physicalid, scopeLinkList.size());
						
						if (scopeLinkList.isEmpty()) {
							decendantsToCheck.add(child);
						}
					}
				}
			}
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
		
		// When no stage produces a count, for example for a leaf resource under navigation, an
		// empty map is returned.
		if (retmap == null) {
			return new HashMap<String, Integer>();
		}
		return retmap;
	}

	/**
	 * Returns the reference children of the given object that are organizational.
	 */
	private static List<INavBusObject> getAllChildrenOrganizationalReferences(INavBusObject navbusObj, HttpServletRequest request, Context ctx) throws DELWebInfrastructureException {
		String appName = null;
		try {
			// A missing APP_NAME parameter leaves appName null instead of failing.
			appName = DELWebInfrastructureBaseRestService.getParameter(request, "APP_NAME").toString();
		} catch(Exception e) {
			//do nothing as appname will end up null
		}
		
		List<INavBusObject> retList = new ArrayList<INavBusObject>();
		try {
			IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx,request);
			List<Oxid> navbusObjChildOxidList = irpcLite.getInstChildOxidListForRef(IRPCLiteUtil.getOxidFromNavBus(navbusObj));
			
			Iterator<Oxid> navbusObjChildOxidListIter = navbusObjChildOxidList.iterator();
			while (navbusObjChildOxidListIter.hasNext()) {
				Oxid instOxid = navbusObjChildOxidListIter.next();
				INavBusObject navBusObjChild = irpcLite.getNavBusObjectFromOXID(irpcLite.getRefChildOxidForInst(instOxid));
				if (irpcLite.isDisciplineKindOf(appName, navBusObjChild, orgString)) {
					retList.add(navBusObjChild);
				}
			}
			return retList;
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * Maps each resource object to the physicalids of its capable scope links. A null or empty
	 * list returns an empty map without calling the service.
	 */
	private static Map<INavBusObject, List<String>> getScopeLinkList(List<INavBusObject> orgResourceList, HttpServletRequest request, Context ctx) throws DELWebInfrastructureException {
		Map<INavBusObject, List<String>> retmap = new HashMap<INavBusObject, List<String>>();
		if ((orgResourceList != null) && (!orgResourceList.isEmpty())) {
			try {
				List<List<INavBusObject>> capableScopeLinkFromTargetResourcesList = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf().getCapableScopeLinkFromTargetResources(ctx, orgResourceList);
				// Results are matched by position to the input list.
				for (int i = 0; i < orgResourceList.size(); i++) {
					List<String> scopeLinkPhysicalidList = new ArrayList<String>();
					for (INavBusObject scopeLink : capableScopeLinkFromTargetResourcesList.get(i)) {
						scopeLinkPhysicalidList.add(IRPCLiteUtil.getPhysicalidFromNavBus(scopeLink));
					}
					retmap.put(orgResourceList.get(i), scopeLinkPhysicalidList);
				}
				return retmap;
			} catch (Exception e) {
				throw new DELWebInfrastructureException(e);
			}
		}
		return retmap;
	}

	/**
	 * Returns null when the expand result has no entry for the id.
	 */
	public static List<String> getDescendantsThroughProgressiveExpand(CVUtil cvUtil, String physicalid, Context ctx) throws DELWebInfrastructureException {
		List<String> tempList = new ArrayList<String>();
		tempList.add(physicalid);
		return getDescendantsThroughProgressiveExpand(cvUtil, tempList, ctx).get(physicalid);
	}

	public static Map<String, List<String>> getDescendantsThroughProgressiveExpand(CVUtil cvUtil, List<String> physicalidList, Context ctx) throws DELWebInfrastructureException {
		String[] attributes = new String[]{physicalidStr};
		Map<String, List<String>> retmap = new HashMap<String, List<String>>();
		for (String physicalid : physicalidList) {
			// One expand runs per id, asking only for physicalid; the other arguments are passed
			// as they are.
			List expandList = cvUtil.indexProgressiveExpand(ctx, physicalid, attributes, attributes, 10000, true, false);
			List<String> descendantList = new ArrayList<String>();
			for (Map descendant : (List<Map>) expandList) {
				// Quotes are removed from each descendant physicalid.
				descendantList.add(((String)descendant.get(physicalidStr)).replaceAll(replaceAllString, ""));
			}
			retmap.put(physicalid, descendantList);
		}
		return retmap;
	}

    /**
     * Returns the number of ancestors for this organizational resource that are associated to Production Plans.
     * @param ctx
     * @param orgResourcePhysicalid
     * @return
     */
	public Map<String, Integer> getNumberofAncestorProductionPlans(Context ctx, String orgResourcePhysicalid, HttpServletRequest request) throws DELWebInfrastructureException {
    	// Calls the four-argument form with cacheToUD true.
    	return getNumberofAncestorProductionPlans(ctx, orgResourcePhysicalid, request, true);
    }

    /**
     * Returns the number of ancestors for this organizational resource that are associated to Production Plans.
     * @param ctx
     * @param orgResourcePhysicalid
     * @param request
     * @return
     */
	public Map<String, Integer> getNumberofAncestorProductionPlans(Context ctx, String orgResourcePhysicalid, HttpServletRequest request, boolean cacheToUD) throws DELWebInfrastructureException {
    	try {
			// Counts plans above the resource, trying the ODM service, then the index, then the
			// navigation API.
			Map<String, Integer> retmap = new HashMap<String, Integer>();

			if (_OrderDataManagementUtil.useODMService(_request)) {
				List<String> orgResourceList = new ArrayList(); 
				orgResourceList.add(orgResourcePhysicalid);
				// With the ODM service, a single entry keyed by the input resource holds the
				// length of its AncestorAssociated array.
				Map tempMap = getProductionPlanForOrgResourceListThroughODMService(orgResourceList, true, false);
				if ((tempMap != null) && (tempMap.containsKey(orgResourcePhysicalid))) {
					Map resourceProductionPlanMap = (Map)tempMap.get(orgResourcePhysicalid);
					if (!isProductionPlanMapEmpty(resourceProductionPlanMap)) {
						int[] productionPlanMapArray = {((Map[])resourceProductionPlanMap.get(ancestorAssociatedStr)).length};
						retmap.put(orgResourcePhysicalid, productionPlanMapArray[0]);
					}
				}
			}

			// Whether the index is used is read from the request through the static CVUtil check,
			// not from the instance helper.
			if ((retmap.isEmpty()) && (CVUtil.useIndex(request))) {
				try {
					List<String> tempList = new ArrayList<String>();
					tempList.add(orgResourcePhysicalid);
					
					// The index result is keyed by ancestor physicalid and counts the scope links
					// of each ancestor that has an entry. A missing entry for the resource raises,
					// and the call falls back to navigation.
					Map<String, List<String>> tempMap = getAncestorProductionPlanScopeLinks(tempList, request, ctx).get(orgResourcePhysicalid);
					if (retmap == null) {
						retmap = new HashMap<String, Integer>();
					}

					Iterator<String> tempMapIter = tempMap.keySet().iterator();
					while (tempMapIter.hasNext()) {
						String physicalid = tempMapIter.next();
						retmap.put(physicalid, tempMap.get(physicalid).size());
					}
				} catch (Exception e) {
					//do nothing, the navigation API is used below
				}
			}
			
			//use the navigation API if not using index or if there is missing data
			if (retmap.isEmpty()) {
				IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx, request, _appName);
				List<INavBusObject> ancestorsToCheck = new ArrayList<INavBusObject>();
				ancestorsToCheck.add(irpcLite.getNavBusObjectFromPhysicalID(orgResourcePhysicalid));
				
				// With navigation, reference parents are walked level by level. Unlike the child
				// walk, parents are not filtered by discipline, and only parents with no link are
				// climbed further.
				while (!ancestorsToCheck.isEmpty()) {
					List<INavBusObject> parentOrgResourceList = new ArrayList<INavBusObject>();
					
					Iterator<INavBusObject> ancestorsToCheckIter = ancestorsToCheck.iterator();
					while (ancestorsToCheckIter.hasNext()) {
						List<INavBusObject> tempParentOrgResourceList = getAllParentOrganizationalReferences(ancestorsToCheckIter.next(), request, ctx);
						
						parentOrgResourceList.addAll(tempParentOrgResourceList);
					}
		
					Map<INavBusObject, List<String>> parentToScopeLinks = getScopeLinkList(parentOrgResourceList, request, ctx);
					
					ancestorsToCheck.clear();
					Iterator<INavBusObject> parentToScopeLinksIter = parentToScopeLinks.keySet().iterator();
					while (parentToScopeLinksIter.hasNext()) {
						INavBusObject parent = parentToScopeLinksIter.next();
						String physicalid = IRPCLiteUtil.getPhysicalidFromNavBus(parent);
						List<String> scopeLinkList = parentToScopeLinks.get(parent);
						
						retmap.put(physicalid, scopeLinkList.size());
						
						if (scopeLinkList.isEmpty()) {
							ancestorsToCheck.add(parent);
						}
					}
				}
			}
			return retmap;
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * Returns, for each resource, a map of its ancestors that have production plan scope links, mapped to those scope links
	 * @param physicalidList
	 * @param request
	 * @param ctx
	 * @return
	 */
    public static Map<String, Map<String, List<String>>> getAncestorProductionPlanScopeLinks(List<String> physicalidList, HttpServletRequest request, Context ctx) throws DELWebInfrastructureException {
		// For each resource, finds the ancestors that have a scope link entry in the index and
		// maps each of them to its links, climbing the tree in rounds.
		IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx, request);
		Map<String, Map<String, List<String>>> retMap = new HashMap<String, Map<String, List<String>>>();

		Map<String, List<String>> ancestorPhysicalidMap = new HashMap<String, List<String>>();
		List<String> needToCheckPhysicalidList = new ArrayList<String>();
		needToCheckPhysicalidList.addAll(physicalidList);
		
		while (!needToCheckPhysicalidList.isEmpty()) {
			// Each round asks for the parents of the ids still to check.
			Map<String, List<String>> tempAncestorPositionIdPathScopeLinkMap = irpcLite.navigateUpTheTreeThroughIndex_bulk(new CVUtil(request), needToCheckPhysicalidList, false);
			List<String> newAncestorList = new ArrayList<String>();
			
			Iterator<String> resourceIter = physicalidList.iterator();
			while (resourceIter.hasNext()) {
				String physicalid = resourceIter.next();
				if (!ancestorPhysicalidMap.containsKey(physicalid)) {
					ancestorPhysicalidMap.put(physicalid, new ArrayList<String>());
				}
				List<String> tempList = ancestorPhysicalidMap.get(physicalid);
				
				// A resource's candidates are its own parents and the parents of ancestors already
				// known. Only candidates not seen before are added and queued for the link query.
				List<String> tempAncestorIds = new ArrayList<String>();
				if (tempAncestorPositionIdPathScopeLinkMap.containsKey(physicalid)) {
					tempAncestorIds.addAll(tempAncestorPositionIdPathScopeLinkMap.get(physicalid));
				}
				Iterator<String> ancestorsIter = tempList.iterator();
				while (ancestorsIter.hasNext()) { 
					String ancestorPhysicalid = ancestorsIter.next();
					
					if (tempAncestorPositionIdPathScopeLinkMap.containsKey(ancestorPhysicalid)) {
						tempAncestorIds.addAll(tempAncestorPositionIdPathScopeLinkMap.get(ancestorPhysicalid));
					}
				}
				Iterator<String> tempAncestorIdIter = tempAncestorIds.iterator();
				while (tempAncestorIdIter.hasNext()) {
					String tempAncestorId = tempAncestorIdIter.next();
					
					if (!tempList.contains(tempAncestorId)) {
						tempList.add(tempAncestorId);
						
						if (!newAncestorList.contains(tempAncestorId)) {
							newAncestorList.add(tempAncestorId);
						}
					}
				}
				ancestorPhysicalidMap.put(physicalid, tempList);
			}
			
			// Scope links are queried only for ancestors that are new in this round.
			Map<String, List<String>> tempAncestorPositionIdScopeLinkMap = getProductionPlanScopeLinks_bulk(new CVUtil(request), newAncestorList.toArray(new String[newAncestorList.size()]), ctx);
			
			//convert the fetched information of ALL resources to just the resource information of interest
			needToCheckPhysicalidList.clear();
			Iterator<String> resourceIter2 = physicalidList.iterator();
			while (resourceIter2.hasNext()) {
				String physicalid = resourceIter2.next();
				List<String> ancestorList = ancestorPhysicalidMap.get(physicalid);
				if ((ancestorList != null) && (!ancestorList.isEmpty())) {
					Map<String, List<String>> ancestorPositions = new HashMap();
					if (retMap.containsKey(physicalid)) {
						ancestorPositions = retMap.get(physicalid);
					}
					
					Iterator<String> ancestorItr = ancestorList.iterator();
					while (ancestorItr.hasNext()) {
						String ancestorId = ancestorItr.next();
						// An ancestor with a link entry is recorded and not climbed further. A new
						// ancestor without an entry is queued for the next round, and the loop
						// ends when none is queued.
						List<String> tempPositionIdScopeLinkList = tempAncestorPositionIdScopeLinkMap.get(ancestorId);
						if (tempPositionIdScopeLinkList != null) {
							ancestorPositions.put(ancestorId, tempPositionIdScopeLinkList);
						} else if (newAncestorList.contains(ancestorId) && (!needToCheckPhysicalidList.contains(ancestorId))) {
							needToCheckPhysicalidList.add(ancestorId);
						}
					}

					retMap.put(physicalid, ancestorPositions);
				}
			}
		}
			
		// Resources without any ancestor have no entry.
		return retMap;
    }

	/**
	 * Returns the reference parents of the given reference as navigation objects; every failure is
	 * wrapped.
	 */
	private static List<INavBusObject> getAllParentOrganizationalReferences(INavBusObject navbusObj_resource, HttpServletRequest request, Context ctx) throws DELWebInfrastructureException {
		List<INavBusObject> retList = new ArrayList<INavBusObject>();
		try {
		Object navbusObjParentOxidList = new ArrayList<Oxid>();

		IRPCLiteUtil irpcLite = new IRPCLiteUtil(ctx,request);
		navbusObjParentOxidList = irpcLite.getRefParentOxidListForRef(IRPCLiteUtil.getOxidFromNavBus(navbusObj_resource));
		
		Iterator<Oxid> navbusObjParentOxidListIter = ((List<Oxid>)navbusObjParentOxidList).iterator();
		while (navbusObjParentOxidListIter.hasNext()) {
			INavBusObject navBusObjParent = irpcLite.getNavBusObjectFromOXID(navbusObjParentOxidListIter.next());
			retList.add(navBusObjParent);
		}

		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
		
		return retList;
}

    /**
     * Returns "direct", "ancestor" or "descendant" depending on where a production plan is associated in the resource hierarchy, else an empty string
     * @param ctx
     * @param physicalid
     * @param request
     */
    public String checkProductionPlanExistsInHeirarchy(Context ctx, String physicalid, HttpServletRequest request) throws DELWebInfrastructureException {
    	// The ODM answer is checked first, in the order direct, ancestor, descendant. If it names
    	// no plan, navigation is still consulted.
    	if (_OrderDataManagementUtil.useODMService(_request)) {
			List<String> physicalids = new ArrayList<String>();
			physicalids.add(physicalid);
			Map<String, Object> returnMap = getProductionPlanForOrgResourceListThroughODMService(physicalids, true, true);
    		if ((returnMap != null) && (returnMap.containsKey(physicalid))) {
    			Map<String, Object> mapToCheck = (Map<String, Object>)returnMap.get(physicalid);
    			if (mapToCheck.containsKey(directlyAssociatedStr) && (((Map[])mapToCheck.get(directlyAssociatedStr)).length > 0)) {
    				return "direct"; 
    			} else if (mapToCheck.containsKey(ancestorAssociatedStr) && (((Map[])mapToCheck.get(ancestorAssociatedStr)).length > 0)) {
    				return "ancestor";
    			} else if (mapToCheck.containsKey(descendantAssociatedStr) && (((Map[])mapToCheck.get(descendantAssociatedStr)).length > 0)) {
    				return "descendant";
    			}
    		}
    	}
    	List<String> physicalids = new ArrayList<String>();
		physicalids.add(physicalid);
		// The navigation checks run in the same order and stop at the first hit, so the recursive
		// ancestor and descendant walks run only when needed.
		List<String> tempList = getDirectlyAssociatedProductionPlanForOrgResource(ctx, physicalids, request).get(physicalid);
		if ((tempList != null) && (!tempList.isEmpty())) return "direct";
		
		tempList = getAncestorAssociatedProductionPlanForOrgResource(ctx, physicalids, request).get(physicalid);
		if ((tempList != null) && (!tempList.isEmpty())) return "ancestor";
    	
		tempList = getDescendantAssociatedProductionPlanForOrgResource(ctx, physicalids, request).get(physicalid);
		if ((tempList != null) && (!tempList.isEmpty())) return "descendant";
		
    	// An empty string means no plan sits on the resource, above it or below it.
    	return "";
    }
}
