package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureAuthenticationException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.graph.graphPLM;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.CacheManagerUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.DELWebNavBusObject.implement.DELWebNavBusObject;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import matrix.db.Context;

/**
 * Per-request view of the application's graph cache. Objects are vertices keyed by physical id,
 * and connections with both ends known are edges. Connections missing an end go to the
 * partial-instance map. All graph work locks _G, not this wrapper, so wrappers that get the same
 * graph from getGraphCache are serialized.
 */
public class CacheLiteUtil extends CacheManagerUtil 
{
	private matrix.db.Context _context = null;
	private IRPCLiteUtil _irpcLite = null;
	private HttpServletRequest _request = null;
	private String _appName = null;
	private graphPLM _G = null;
		
	public CacheLiteUtil(matrix.db.Context context, HttpServletRequest request) throws DELWebInfrastructureException, IOException
	{
		// The request's APP_NAME parameter selects which cached graph is used.
		this(context, request, DELWebInfrastructureBaseRestService.getStringParameter(request, "APP_NAME"));
	}
	
	/**
	 * context and request must be non-null, otherwise construction fails before the graph is
	 * fetched.
	 */
	public CacheLiteUtil(matrix.db.Context context, HttpServletRequest request, String appName) throws DELWebInfrastructureException
	{		
		if (context == null) {
			throw new DELWebInfrastructureException("Context used to instantiate CacheLiteUtil cannot be null");
		}
		_context = context;
		
		if(request ==  null){
			throw new DELWebInfrastructureException("Request used to instantiate CacheLiteUtil cannot be null");
		}
		_request = request;
		
		_appName = appName;
		_G = getGraphCache(_request, _appName);
	}
		
	public DELWebNavBusObject getDELWebNavBusObjectByPhysicalID(String physicalid) throws DELWebInfrastructureException
	{
		DELWebNavBusObject cacheElement = null;
		
		// Returns null when the id is not in the graph. Otherwise the reference lookup runs first,
		// and any exception falls through to the instance lookup.
		synchronized (_G) 
		{			
			//do a quick check to see if the physical id is in this graph
			if(_G.containsId(physicalid))
			{
		  		try
		  		{
		  			//try reference first, if error, try instance
		  			cacheElement = getReferenceByPhysicalID(_G, physicalid);
		  		}
		  		catch(Exception ex)
		  		{
		  			cacheElement = getInstanceByPhysicalID(_G, physicalid,_request,_appName);
		  		}	
			}
		}
		return cacheElement;
	}
	
	public INavBusObject getReferenceByPhysicalID(String physicalid, boolean isBO) throws DELWebInfrastructureException
	{
		synchronized (_G) 
		{			
			//do a quick check to see if the physical id is in this graph
			if(!_G.containsId(physicalid))
			{
				return null;
			}
		}
		
		INavBusObject BO = null;
		DELWebNavBusObject cacheElement = getReferenceByPhysicalID(_G, physicalid);
		if(cacheElement!=null)
		{
			BO = (INavBusObject)cacheElement.getINavBus(_context);
		}
		
		if (BO == null){
			return null;
		}
		else{
			return BO;
		}
	}
	
	public INavBusConnection getInstanceByPhysicalID(String physicalid) throws DELWebInfrastructureException
	{
		synchronized (_G) 
		{			
			//do a quick check to see if the physical id is in this graph
			if(!_G.containsId(physicalid))
			{
				return null;
			}
		}
		
		INavBusConnection INavRel = null;
		DELWebNavBusObject cacheElement = getInstanceByPhysicalID(_G, physicalid,_request,_appName);
		if(cacheElement!=null)
		{
			INavRel = (INavBusConnection)cacheElement.getINavBus(_context);
		}
		return INavRel;
	}
	
	public Oxid getOxidforPhysicalID(String physicalid) throws DELWebInfrastructureException
	{
		Oxid rVal = null;
		// getDELWebNavBusObjectByPhysicalID locks _G again; Java monitors are reentrant, so the
		// nesting does not deadlock.
		synchronized (_G) 
		{			
			DELWebNavBusObject cacheElement = getDELWebNavBusObjectByPhysicalID(physicalid);
			if(cacheElement!=null)
			{
				rVal = cacheElement.getOxid(_context);
			}
		}
		return rVal;
	}
	
	public INavBusObject cacheReference(INavBusObject BO, boolean hasChildren) throws DELWebInfrastructureException, DELWebInfrastructureAuthenticationException
	{
		return cacheReference(BO, hasChildren, false);
	}

	/**
	 * This function will take an NavBusObject (INavBusObject) and cache its information in the g cache for the application
	 * @param BO Object that is to be cached
	 * @param hasChildren
	 * @param forceRefresh 
	 * @return the pointer to BO that got cached. Can be different than the input pointer is the cache object already exist (and forceReferesh is false)
	 * @throws DELWebInfrastructureException
	 * @throws DELWebInfrastructureAuthenticationException
	 */
	public INavBusObject cacheReference(INavBusObject BO, boolean hasChildren, boolean forceRefresh) throws DELWebInfrastructureException, DELWebInfrastructureAuthenticationException
	{	
		// Unless forceRefresh is set, an id already cached returns the cached pointer instead of
		// BO, so callers must use the return value.
		INavBusObject outBO = BO;
		INavBusObject updatedBO = null;
		synchronized (_G) 
		{			
			Oxid oxid = ((IOxIdentifiable)BO).getOxid();
			String physicalid = IRPCLiteUtil.getPhysicalIDFromOXIDString(oxid.toString());
			DELWebNavBusObject dno = getReferenceByPhysicalID(_G,physicalid);
			if (dno != null)
			{				
				updatedBO = (INavBusObject) dno.getINavBus(_context);
			}
			
			if (updatedBO != null && !forceRefresh)
			{
				outBO = updatedBO;
			}
			
			if( (outBO != null) && (_G.containsId(physicalid)) && !forceRefresh)
			{
				// Do nothing. Will reuse the cached BO
			}
			else
			{
				Map BOMap = null;
				if(!_G.containsId(physicalid))
				{
					// A new vertex holds the object under "_Data_" with ChildrenCached false.
					// isResource is only recorded when hasChildren is true.
					BOMap = _G.addVtx(physicalid);
                    BOMap.put("_Data_", new DELWebNavBusObject(outBO, oxid, physicalid));
					BOMap.put("ChildrenCached", Boolean.valueOf(false));
					// Created on the first new vertex, then reused for this wrapper's lifetime.
					if (_irpcLite == null) {
						_irpcLite = new IRPCLiteUtil(_context,_request);
					}
					if (hasChildren)
					{
						BOMap.put("isResource", Boolean.valueOf(_irpcLite.isResource(outBO)));
					}
				}
			}
		}
		
		return outBO;
	}
	
	/**
	 * Does the work of cacheInstance. It is always entered with the _G lock held, and locks again
	 * reentrantly.
	 */
	private INavBusConnection priavteCacheInstance(INavBusObject parentBO,INavBusConnection navRel, INavBusObject childBO, boolean isProcess) throws DELWebInfrastructureException {
		INavBusConnection outRel = navRel;
		INavBusObject outParent = parentBO;
		INavBusObject outChild = childBO;
		
		synchronized (_G) 
		{			
			ConcurrentHashMap<String, ConcurrentHashMap> partialInstances = (ConcurrentHashMap) getPartialInstanceCache(_request, _appName);
			
			Oxid oxid = ((IOxIdentifiable)outRel).getOxid();
			String physicalid = IRPCLiteUtil.getPhysicalIDFromOXIDString(oxid.toString());
			INavBusConnection updatedRel = null;

			
			DELWebNavBusObject navBusObject = getInstanceByPhysicalID(_G, physicalid,_request,_appName);
			if (navBusObject != null)
			{
				updatedRel = (INavBusConnection) navBusObject.getINavBus(_context);
			}
			
			// If INavRel is known
			//		and either parentBO or childBO is null
			//		and the connection was previously cached (it is in the partial connection cache)
			//		then - reuse the exiting connection pointer and not the new pointer
			if (updatedRel != null && (outParent == null || outChild == null)) {
					if (partialInstances.containsKey(physicalid)) {
						ConcurrentHashMap<String, DELWebNavBusObject> partialRel = partialInstances.get(physicalid);
						DELWebNavBusObject partialRelData = partialRel.get("_Data_");
						if (partialRelData != null) {
							updatedRel = (INavBusConnection) partialRelData.getINavBus(_context); // reuse existing connection pointer
						}
					}
			}
			if (updatedRel != null){
				outRel = updatedRel;
			}
			
			if(outRel != null && updatedRel != null && (_G.containsId(physicalid)))
			// already cached: reuse the cached connection
			{
			}
			else
			{
				String fromPhysicalId = null;
				String toPhysicalId = null;

				// Both ends are cached first, with isProcess passed as hasChildren, so the edge
				// endpoints exist as vertices. The returned pointers may replace the inputs.
				if (outParent != null) {
					outParent = cacheReference(outParent, isProcess);
					fromPhysicalId = IRPCLiteUtil.getPhysicalIDFromOXIDString(((IOxIdentifiable)outParent).getOxid().toString());
				}

				if (outChild != null) {
					outChild = cacheReference(outChild, isProcess);
					toPhysicalId = IRPCLiteUtil.getPhysicalIDFromOXIDString(((IOxIdentifiable)outChild).getOxid().toString());
				}
				
				DELWebNavBusObject relData = new DELWebNavBusObject(outRel, oxid, physicalid);
				if ((outParent != null) && (outChild != null)) { // This is unique case where a full edge can be created
					Map relMap = null;
					// A full edge supersedes any partial entry for the same id. An id already in
					// the graph is left as it is.
					if (!_G.containsId(physicalid)){
						// Remove from the partial relationnip cache
						if (partialInstances != null && partialInstances.containsKey(physicalid)) {
							partialInstances.remove(physicalid);
						}
						relMap = _G.addEdgeOfHierarchy(physicalid, fromPhysicalId, toPhysicalId);
						relMap.put("_Data_", relData);
					}
				} else {			// Parent or Child is null
					// With an end missing, the connection goes to the partial map under its
					// physical id, replacing any earlier partial entry.
					ConcurrentHashMap relMap = new ConcurrentHashMap();
					relMap.put("_Data_", relData);
					
					partialInstances.put(physicalid, relMap);
				}
			}
					
			return outRel;
	}
	}
	
	/**
	 * This function will take an NavBusConnection (INavBusConnection) and cache its information in the g cache for the application
	 * @param parentBO Parent BO of Connecion (optional)
	 * @param navRel Connection object that is to be cached
	 * @param childBO Child BO of Connecion (optional)
	 * @param isProcess passed on when caching the parent and child BOs
	 * @return navRel
	 * @throws DELWebInfrastructureException
	 */
	public INavBusConnection cacheInstance(INavBusObject parentBO,INavBusConnection navRel, INavBusObject childBO, boolean isProcess) throws DELWebInfrastructureException 
	{
		synchronized (_G) 
		{			
			priavteCacheInstance(parentBO, navRel, childBO, isProcess);
		}
		// Returns the navRel passed in, not any cached pointer priavteCacheInstance chose to
		// reuse.
		return navRel;
	}
	
	public void deleteInstance(INavBusConnection navRel) throws DELWebInfrastructureException {
			
			Oxid  oxid = ((IOxIdentifiable)navRel).getOxid();	
			String  physicalid = IRPCLiteUtil.getPhysicalIDFromOXIDString(oxid.toString());
			synchronized (_G)
			{
				recursive_deleteInstance(physicalid);
			}
			
	}
	
	/**
	 * Removes the edge, then its destination vertex if no other edge still leads to it. The
	 * removal recurses into that vertex's outgoing edges, so a subtree reachable only through this
	 * instance disappears.
	 */
	private void recursive_deleteInstance(String pPhysicalId) throws DELWebInfrastructureException {
			
			if(!_G.containsId(pPhysicalId)){
				return;
			}
			
			// Destination is read before removal, since removing the edge drops that link.
			String inConnection = _G.getEdgeDestination(pPhysicalId);
			_G.removeEntity(pPhysicalId);
			
			if(!(_G.inE(inConnection,null).length == 0)) //this in edge has other out edge.
				return;
			// Outgoing edges are collected before the vertex is removed.
			String[] outConnections = _G.outE(inConnection,null);
			_G.removeEntity(inConnection);
			
			for(int i = 0; i < outConnections.length; i++){
				recursive_deleteInstance(outConnections[i]);
			}
	}
		
}
