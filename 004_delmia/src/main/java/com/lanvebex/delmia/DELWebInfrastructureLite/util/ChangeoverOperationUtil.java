/*
 * Creates changeover operation objects, links them to resources, and finds the changeover
 * operations already linked to a resource, all under the context given at construction. Linking
 * goes through the capable-and-allocated resource authoring interface, and lookup goes through its
 * navigation interface; both are fetched from CapableAllocatedProvider on each call. The
 * single-object link method wraps its two arguments in one-element lists and reuses the list
 * version.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscAuthItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import matrix.db.Context;

public class ChangeoverOperationUtil {
	private matrix.db.Context _context = null;
	
	/**
	 * A null context is rejected here, so the other methods can use _context without checking it.
	 */
	public ChangeoverOperationUtil(matrix.db.Context context) throws DELWebInfrastructureException
	{
		if(context==null)
		{
			throw new DELWebInfrastructureException("context used to instantiate ChangeoverOperationUtil cannot be null");
		}
		else
		{
			_context = context;
		}
	}
	
	public INavBusObject CreateChangeoverOperation(HttpServletRequest request, String name ) throws DELWebInfrastructureException {
		INavBusObjectUtil busUtil = new INavBusObjectUtil(_context, request);
		// A new INavBusObjectUtil is built with the request on each call. The object is created
		// with the fixed type "DELLmiChangeOverOperationReference" and the caller's name.
		INavBusObject oResObject = busUtil.genericCreateINavBusObject("DELLmiChangeOverOperationReference", name, "");
		return oResObject;
	}
	
	/**
	 * Associates a Changeover Operation to a Resource
	 * @param changeoverOp
	 * @param resource
	 * @throws DELWebInfrastructureException
	 */
	
	public void associateChangeoverOperationToResource(INavBusObject changeoverOp, INavBusObject resource) throws DELWebInfrastructureException {
		List<INavBusObject> listOfChangeoverOperations = new ArrayList<INavBusObject>();
		listOfChangeoverOperations.add(changeoverOp);
		List<INavBusObject> listOfResources = new ArrayList<INavBusObject>();
		listOfResources.add(resource);
		associateChangeoverOperationToResource(listOfChangeoverOperations, listOfResources);	
	}
	
	/**
	 * Associates a list of Changeover Operations to a list of Resources
	 * @param listOfChangeoverOperations
	 * @param listOfResources
	 * @throws DELWebInfrastructureException
	 */
	public void associateChangeoverOperationToResource(List<INavBusObject> listOfChangeoverOperations,  List<INavBusObject> listOfResources) throws DELWebInfrastructureException {
		ICapableAllocatedRscAuthItf iCapableAllocatedRscAuthItf = null;
		try {
			// If the authoring interface cannot be obtained, the stack trace is logged and an
			// exception with a fixed message is thrown, without the original cause attached.
			// Failures of the link call itself are wrapped with their cause instead.
			iCapableAllocatedRscAuthItf = CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException("Could not associate the resource to the production plan!");
		}
		
		try
		{
			iCapableAllocatedRscAuthItf.createChangeOverOpeLink(_context, listOfChangeoverOperations, listOfResources);
		}
		catch(Exception e)
		{
			throw new DELWebInfrastructureException(e);
		}	
	}

	
	/**
	 * Gets all Changeover Operations on a Resource
	 * @param resource
	 * @throws DELWebInfrastructureException
	 */
	public List<INavBusObject> getChangeoverOpsForResource(INavBusObject resource) throws DELWebInfrastructureException {
		
		List<INavBusObject> listOfResourcesNOTOBJECTS = new ArrayList<INavBusObject>();
		listOfResourcesNOTOBJECTS.add(resource);	
		try {
			ICapableAllocatedRscNavItf _icapableAndAllocatedResourceNavigationItf = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
	    	// The navigation call takes a list of resources and returns a list whose first element
	    	// is used as the list of link objects. An empty returned list makes get(0) throw, and
	    	// that exception ends up wrapped in a DELWebInfrastructureException.
	    	List DIC = _icapableAndAllocatedResourceNavigationItf.getChangeOverOpeLinksFromResources(_context,listOfResourcesNOTOBJECTS);
	    	List<INavBusObject> listOfChangeOverLinks = (List)DIC.get(0);
	    	List<INavBusObject> listOfChangeOverLinksNOTOBJECTS = null;
	    	List<INavBusObject> listOfChangeOppsNOTOBJECTS = new ArrayList<INavBusObject>();
	    	
	    	// When there are no links, whether the list is null or empty, the source lookup is
	    	// skipped and an empty list is returned rather than null.
	    	if(listOfChangeOverLinks != null && !listOfChangeOverLinks.isEmpty()) {
	    		listOfChangeOverLinksNOTOBJECTS = new ArrayList<INavBusObject>();
	    		Enumeration e = Collections.enumeration(listOfChangeOverLinks);
	    		while(e.hasMoreElements()) {
	    			INavBusObject obj = (INavBusObject)e.nextElement();
	    			WebAppLog.log(" . . . adding "+obj.toString());
	    			listOfChangeOverLinksNOTOBJECTS.add(obj);
	    		}
	    		WebAppLog.log("listOfChangeOverLinksNOTOBJECTS = "+listOfChangeOverLinksNOTOBJECTS.toString());
	    		// Each element of the source result is cast to an INavBus array, and its last
	    		// entry is kept as the changeover operation; for a three-element array, index 2 is
	    		// kept.
	    		List fromSource = _icapableAndAllocatedResourceNavigationItf.getSourceFromLink(_context,listOfChangeOverLinksNOTOBJECTS);

				Enumeration sourcesEnum = Collections.enumeration(fromSource);
				while(sourcesEnum.hasMoreElements()) {
					INavBus[] sources = (INavBus[])sourcesEnum.nextElement();
					listOfChangeOppsNOTOBJECTS.add((INavBusObject)sources[sources.length-1]);
				}
			}
			return listOfChangeOppsNOTOBJECTS;
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}
	


}
