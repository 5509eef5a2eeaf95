/*
 * Serves GET and DELETE on /v0/capacityCalendar/orgResource for links between capacity calendars
 * and organizational resources. Each JAX-RS entry method builds the argument map with
 * InitArguments, tags it with a WebServiceType of "get" or "remove" and hands it to
 * authenticationCheck; doAuthenticationWork dispatches on that tag. Both work methods start their
 * JSON map from ContextUtil.getJsonWithAuth, put the result under "Data" and return it through
 * endResponse. On any exception they log it, add "ERROR", close the context and return
 * errorResponse, still with an ok status. doRemoveWork deletes connections, can re-create them for
 * a new resource, commits once, and merges per-connection results with addToAnObject.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.CapacityCalendarUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DELETE;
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

@Path("/v0/capacityCalendar/orgResource")
public class CapacityCalendarOrgResourceLiteService extends DELWebAssetMgmtBaseRestService
{    
  /**
   * Request parameter names read by the work methods; WebServiceType is the internal dispatch tag
   * written by the entry methods, not a client parameter.
   */
  public static final String targetOrgResourceKey = "target_resource";
  public static final String webServiceKey        = "WebServiceType";
  public static final String MinimumAttributesKey = "Minimum";
  public static final String connectedOrgResourceKey = "resource";
  public static final String capacityCalendarKey = "capacityCalendar";
  public static final String capacityCalendarConnectionKey = "capacityCalendarConnection";
  public static final String capacityCalendarReassignmentKey = "capacityCalendarReassignment";
  public static final String unassociateCapCalendarToPoolAssocKey = "unassociateCapacityCalendarToPoolAssociations";
  
  /**
   * Group keys under "Data" in the remove response; a group appears only when it collected at
   * least one entry.
   */
  private static final String orgResourceToCapacityCalendarAssociateKey = "TargetOrgResourceToCapacityCalendarAssociate";
  private static final String orgResourceToCapacityCalendarUnassociateKey = "TargetOrgResourceToCapacityCalendarUnassociate";
  private static final String capacityCalendarToPoolUnassociateKey = "CapacityCalendarToPoolUnassociate";
  private static final String capacityCalendarToPoolAssociateKey = "CapacityCalendarToPoolAssociate";
  
  /**
   * Dispatches on the tag set by doGetJSON or doRemoveJSON; any other value, including a missing
   * one, throws.
   */
  public Response doAuthenticationWork(Map<Object, Object> parms) throws DELWebInfrastructureException, IOException
  {
    String inService = (String)parms.get(webServiceKey);
    
    if("get".equals(inService))
      return doGetWork(parms);
    else if("remove".equals(inService))
      return doRemoveWork(parms); 
    else
      throw new DELWebAssetMgmtException("Invalid web service key for " + CapacityCalendarOrgResourceLiteService.class.getSimpleName());
  }
    
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response doGetJSON(@Context HttpServletRequest request)
  {    
    // If InitArguments fails, the exception message is returned as the ok body and no
    // authentication check runs.
    Map<Object,Object> args = null;

    try
    {
      args = InitArguments(request);
    }
    catch(Exception e)
    {
      WebAppLog.logStackTrace(e);
      return Response.ok(e.getMessage()).build();
    }
    
    // doAuthenticationWork reads this tag to pick doGetWork.
    args.put(webServiceKey, "get");
    
    return authenticationCheck(args);
  }
  
  /*
   * Returns the capacity calendars of each organizational resource given in "target_resource";
   * "Minimum" limits the returned attributes.
   */
  public Response doGetWork(Map<Object,Object> parms) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException
  {
    HttpServletRequest request = (HttpServletRequest) parms.get("Request");    
    // target_resource holds JSON that IRPCLiteUtil turns into a list of Oxids below.
    JsonObject targetJson = JSONUtils.getJsonObjectFromString(getStringParameter(request, targetOrgResourceKey));
    String minAttrs = getStringParameter(request, MinimumAttributesKey);
    // The database context is taken from the "ContextKey" request value; doRemoveWork commits
    // through it, and the error path closes it.
    matrix.db.Context context = (matrix.db.Context)getParameter(request,"ContextKey");
    
    // startResponse runs before the try so that both the success and the error paths can finish
    // with endResponse.
    startResponse(parms);
    
    Map<Object,Object> jsonMap = new HashMap<>();        
    
    try
    {
      jsonMap = ContextUtil.getJsonWithAuth(context, request, jsonMap);

      IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context, request);
      List<Oxid> inputTargetOxids = rpcUtil.getOxidListFromArguments(targetJson);
      
      // An empty or absent target list throws here; the catch below turns it into an error
      // response.
      if(inputTargetOxids == null || inputTargetOxids.isEmpty())
      {
        throw new DELWebAssetMgmtException("Must specify an organizational resource in order to get all capacity calendars!");
      }
      
      Map<String,Map<String, Object>> mapOfMap = new HashMap<>();
      CapacityCalendarUtil ccUtil = new CapacityCalendarUtil(context, request);
        
      // Results are keyed by the Oxid string, so a duplicated target yields one entry, written by
      // its last lookup.
      for(Oxid oxid : inputTargetOxids)
      {
        mapOfMap.put(oxid.toString(), ccUtil.getCapacityCalendarMapForOrgResource(oxid, minAttrs));
      }
      
      jsonMap.put("Data",mapOfMap);        
      
      return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), parms)).build();
    }
    catch (Exception e)
    {
      WebAppLog.logStackTrace(e);
      endResponse(e.toString(), parms);
      jsonMap.put("ERROR", e.toString());
      // The context is closed only on failure; the success path leaves it open.
      ContextUtil.closeContext(context);
      return Response.ok(errorResponse(parms, jsonMap, e)).build();
    }
  }
  
  
  @DELETE 
  @Produces(MediaType.APPLICATION_JSON)
  public Response doRemoveJSON(@Context HttpServletRequest request)
  {    
    Map<Object,Object> args = null;

    try
    {
      args = InitArguments(request);
    }
    catch(Exception e)
    {
      WebAppLog.logStackTrace(e);
      return Response.ok(e.getMessage()).build();
    }
    
    args.put(webServiceKey, "remove");
    
    return authenticationCheck(args);
  }
  
  /*
   * Removes capacity calendar to organizational resource connections, given either as connection IDs
   * or as an organizational resource and a capacity calendar. Optionally removes the related pool
   * connections and reassigns everything to the resource given in "capacityCalendarReassignment".
   */
  
  public Response doRemoveWork(Map<Object, Object> parms) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException
  {
    HttpServletRequest request = (HttpServletRequest) parms.get("Request");
    
    JsonObject orgResourceJson = JSONUtils.getJsonObjectFromString(getStringParameter(request, connectedOrgResourceKey));
    JsonObject capacityCalendarJson = JSONUtils.getJsonObjectFromString(getStringParameter(request, capacityCalendarKey));
    JsonObject capacityCalendarConnectionJson = JSONUtils.getJsonObjectFromString(getStringParameter(request, capacityCalendarConnectionKey));
    JsonObject capacityCalendarReassignmentJson = JSONUtils.getJsonObjectFromString(getStringParameter(request, capacityCalendarReassignmentKey));
    // Boolean.valueOf is false for a missing value or anything but "true" in any case, so pool
    // unassociation is opt-in.
    boolean removeFromPools = Boolean.valueOf(getStringParameter(request, unassociateCapCalendarToPoolAssocKey));
    String minAttrs = getStringParameter(request, MinimumAttributesKey);
    matrix.db.Context context = (matrix.db.Context)getParameter(request,"ContextKey");
    
    startResponse(parms);
    
    Map<Object,Object> jsonMap = new HashMap<>();        
    
    try
    {
      jsonMap = ContextUtil.getJsonWithAuth(context, request, jsonMap);

      IRPCLiteUtil rpcUtil = new IRPCLiteUtil(context, request);

      Oxid orgResourceOxid = rpcUtil.getOxidFromArguments(orgResourceJson);
      Oxid capacityCalendarOxid = rpcUtil.getOxidFromArguments(capacityCalendarJson);
      List<Oxid> capCalOrgResourceOxidList = rpcUtil.getOxidListFromArguments(capacityCalendarConnectionJson);
          
      // A request needs either connection IDs or both a resource and a calendar; supplying only
      // one of the pair fails here.
      if((capCalOrgResourceOxidList == null || capCalOrgResourceOxidList.isEmpty()) && 
          (orgResourceOxid == null || capacityCalendarOxid == null))
        throw new DELWebAssetMgmtException("Either Connection IDs or Organizational Resource AND Capacity Calendar IDs are required to do an unassociation!");
      
      CapacityCalendarUtil ccUtil = new CapacityCalendarUtil(context, request);
     
      // Without explicit connection IDs, the connections are looked up from the resource and
      // calendar pair; finding none means nothing is linked, and that is reported as an error.
      if((capCalOrgResourceOxidList == null || capCalOrgResourceOxidList.isEmpty()))
      {
        capCalOrgResourceOxidList = ccUtil.getCapacityCalendarToOrgResourceRelationOxidList(orgResourceOxid, capacityCalendarOxid);
        if(capCalOrgResourceOxidList == null || capCalOrgResourceOxidList.isEmpty())
          throw new DELWebAssetMgmtException("The Organizational Resource and Capacity Calendar are already unassociated!");
      }
      
      // A non-null newOrgResourceOxid switches on reassignment: every deleted connection is
      // re-created for this resource.
      Oxid newOrgResourceOxid = null;
      
      if(capacityCalendarReassignmentJson != null)
        newOrgResourceOxid = rpcUtil.getOxidFromArguments(capacityCalendarReassignmentJson);

      // The four maps collect results across all connections; when a key repeats, its values are
      // merged rather than replaced.
      Map<String, Object> mapOfMapsOrgAssociate = new HashMap<>();
      Map<String, Object> mapOfMapsOrgUnassociate = new HashMap<>();
      Map<String, Object> mapOfMapsPoolAssociate = new HashMap<>();
      Map<String, Object> mapOfMapsPoolUnassociate = new HashMap<>();
      
      for(Oxid capacityCalendarOrgResourceOxid : capCalOrgResourceOxidList)
      {
        // Each connection is resolved to its calendar and to the resource it links, and that
        // resource's Oxid is used for the pool lookup and the reassignment.
        INavBusConnection capacityCalendarOrgResourceConnection = rpcUtil.getNavBusConnectionFromOXID(capacityCalendarOrgResourceOxid);
        INavBusObject capacityCalendarObject = ccUtil.getCapacityCalendarForRelation(capacityCalendarOrgResourceConnection);
        INavBusObject orgResourceObject = CapacityCalendarUtil.getResourceForCapacityCalendarRelation(capacityCalendarOrgResourceConnection);
        Oxid connectedOrgResourceOxid = IRPCLiteUtil.getOxidFromNavBus(orgResourceObject);
              
        if(removeFromPools)
        {
          // Pool relations are gathered for this calendar and resource before the resource
          // connection itself is deleted.
          List<INavBusConnection> associatedPoolConnections = ccUtil.getAllPoolRelationsForCapacityCalendar(capacityCalendarObject, connectedOrgResourceOxid);
          
          for(INavBusConnection poolConnection : associatedPoolConnections)
          {
            // Dates and priority are read before deletion so that the re-created pool association
            // can reuse them.
            Pair<String,String> startEndDateTimePair = ccUtil.getCapacityCalendarAssociationStartEndDateTimePair(poolConnection);
            String priority = ccUtil.getCapacityCalendarAssociationPriority(poolConnection);
            
            INavBusObject poolResourceObject = CapacityCalendarUtil.getResourceForCapacityCalendarRelation(poolConnection);
            Oxid poolResourceOxid = IRPCLiteUtil.getOxidFromNavBus(poolResourceObject);

            // The third argument tells the delete whether a reassignment will follow.
            Map<String,Object> mapOfMap = ccUtil.deleteCapacityCalendarToPoolRelation(poolConnection, minAttrs, newOrgResourceOxid != null);
            
            for(String key : mapOfMap.keySet())
            {
              Object pojoObject = mapOfMap.get(key);
              
              // A key already seen from an earlier pool connection is merged. For example, arrays
              // [x] and [y] become [x, y]; maps are combined, and the newer entries win.
              if(mapOfMapsPoolUnassociate.containsKey(key))
              {
                pojoObject = addToAnObject(pojoObject, mapOfMapsPoolUnassociate.get(key));
              }
              
              mapOfMapsPoolUnassociate.put(key, pojoObject);
            }
            
            if(newOrgResourceOxid != null)
            {
              // The pool association is re-created for the new resource with the captured start,
              // end and priority; the empty string and false are passed through unchanged.
              mapOfMap = ccUtil.associateCapacityCalendarToPool(poolResourceOxid, newOrgResourceOxid, startEndDateTimePair.getKey(), startEndDateTimePair.getValue(), priority, "", false, minAttrs);
              
              for(String key : mapOfMap.keySet())
              {
                Object pojoObject = mapOfMap.get(key);
                
                if(mapOfMapsPoolAssociate.containsKey(key))
                {
                  pojoObject  = addToAnObject(pojoObject, mapOfMapsPoolAssociate.get(key));
                }
                
                mapOfMapsPoolAssociate.put(key, pojoObject);
              }
            }
          }
        }
        
        // The resource connection is deleted only after its pool relations have been handled.
        Map<String,Object> mapOfMap = ccUtil.deleteCapacityCalendarToOrgResourceRelation(capacityCalendarOrgResourceConnection, minAttrs);
        
        for(String key : mapOfMap.keySet())
        {
          Object pojoObject = mapOfMap.get(key);
          
          if(mapOfMapsOrgUnassociate.containsKey(key))
          {
            pojoObject  = addToAnObject(pojoObject, mapOfMapsOrgUnassociate.get(key));
          }
          
          mapOfMapsOrgUnassociate.put(key, pojoObject); 
        }
        
        if(newOrgResourceOxid != null)
        {
          // Passes the old resource's Oxid and the new one, so the association carries over to the
          // reassignment target.
          mapOfMap = ccUtil.associateCapacityCalendarToTargetOrgResource(connectedOrgResourceOxid, newOrgResourceOxid , false, minAttrs);
          
          for(String key : mapOfMap.keySet())
          {
            Object pojoObject = mapOfMap.get(key);
            
            if(mapOfMapsOrgAssociate.containsKey(key))
            {
              pojoObject = addToAnObject(pojoObject, mapOfMapsOrgAssociate.get(key));
            }
            
            mapOfMapsOrgAssociate.put(key, pojoObject);
          }
        }        
      }
      
      // A single commit covers all deletions and re-associations; an exception before this point
      // skips it and goes to the error path.
      context.commit();
      
      Map<String,Object> finalMap = new HashMap<>();
      
      // Only non-empty groups are added, so a plain removal without pools or reassignment returns
      // just the unassociate group.
      if(!mapOfMapsOrgAssociate.isEmpty())
        finalMap.put(orgResourceToCapacityCalendarAssociateKey, mapOfMapsOrgAssociate);
      
      if(!mapOfMapsOrgUnassociate.isEmpty())
        finalMap.put(orgResourceToCapacityCalendarUnassociateKey, mapOfMapsOrgUnassociate);
      
      if(!mapOfMapsPoolAssociate.isEmpty())
        finalMap.put(capacityCalendarToPoolAssociateKey, mapOfMapsPoolAssociate);
      
      if(!mapOfMapsPoolUnassociate.isEmpty())
        finalMap.put(capacityCalendarToPoolUnassociateKey, mapOfMapsPoolUnassociate);
      
      jsonMap.put("Data",finalMap);        
      
      return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), parms)).build();
    }
    catch (Exception e)
    {
      WebAppLog.logStackTrace(e);
      endResponse(e.toString(), parms);
      jsonMap.put("ERROR", e.toString());
      ContextUtil.closeContext(context);
      return Response.ok(errorResponse(parms, jsonMap, e)).build();
    }
    
  }
  
  /**
   * Merges objectToAdd into targetObject, with objectToAdd deciding the branch. Maps are copied
   * into the target map in place, where objectToAdd overwrites on equal keys, and the target is
   * returned. Arrays produce a new array with objectToAdd's elements first and then the target's:
   * ["a"] added to ["b","c"] gives ["a","b","c"], and a null target gives just ["a"]. Any other
   * type throws.
   */
  public static Object addToAnObject(Object objectToAdd, Object targetObject) throws DELWebAssetMgmtException
  {
    Object newObject = null;
    
    if(objectToAdd instanceof Map)
    {
      Map<Object,Object> castMap = (Map<Object,Object>)objectToAdd;
      Map<Object,Object> finalCastMap = (Map<Object,Object>)targetObject;
      
      for(Object castKey : castMap.keySet())
      {
        Object pojoObject = castMap.get(castKey);
        finalCastMap.put(castKey, pojoObject);
      }
      
      newObject = finalCastMap;
    }
    else if(objectToAdd instanceof Object[])
    {
      // The array branch builds a fresh list, so neither input array is changed.
      ArrayList<Object> castList = new ArrayList<>();
      
      Object[] objectArray = (Object[])objectToAdd;
      for(Object obj : objectArray)
      {
        castList.add(obj);
      }
      
      objectArray = (Object[])targetObject;
      if(objectArray != null)
      {
        for(Object obj : objectArray)
        {
          castList.add(obj);
        }
      }
      
      newObject = castList.toArray();
    }
    else
      throw new DELWebAssetMgmtException("Mixed up arrays and maps!");
    
    return newObject;
  }
}
