/*
 * Finds warehouse, warehouse zone and warehouse location objects beneath one or more resources.
 * The public overloads wrap a single parent into a list and delegate to a private bulk walk. That
 * walk fetches all child references of the current level with one bulk call, keeps those that pass
 * isWarehouseZoneOrLocation, and recurses with every child as the next level's parents. The result
 * comes from sets, so it holds no duplicates and has no guaranteed order.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class WarehouseTypesUtil {
	
	/**
	 * The context is only checked for null; it is not stored, and every other method is static.
	 */
	public WarehouseTypesUtil(Context context) throws DELWebInfrastructureException {
		if (context == null) {
			throw new DELWebInfrastructureException("context used to instantiate WarehouseTypesUtil cannot be null");
		} 
	}

  public static boolean isWarehouseZoneOrLocation(IRPCLiteUtil irpcUtil, INavBusObject origNavBusObj) throws DELWebInfrastructureException {  
  	Oxid newOXID = IRPCLiteUtil.getOxidFromNavBus(origNavBusObj);

  	// The null argument is passed as the extension type; an object of any of the three types
  	// returns true.
  	if(irpcUtil.entityIsKindOf(newOXID, "ResourceWarehouseReference", null)
  			|| irpcUtil.entityIsKindOf(newOXID, "ResourceWarehouseZoneReference", null)
  			|| irpcUtil.entityIsKindOf(newOXID, "ResourceWarehouseLocationReference", null)) {
  		return true;
  	}
  	
  	return false;
  }  
  
	public static List<INavBusObject> getAllWarehouseDescendantsForResource(IRPCLiteUtil irpcUtil, Oxid parent, Integer maxLevel,
			HttpServletRequest request) throws DELWebInfrastructureException {
		INavBusObject parentNBO = irpcUtil.getNavBusObjectFromOXID(parent);
		return getAllWarehouseDescendantsForResource(irpcUtil, parentNBO, maxLevel, request);
	}

	public static List<INavBusObject> getAllWarehouseDescendantsForResource(IRPCLiteUtil irpcUtil, INavBusObject parentNBO, Integer maxLevel, HttpServletRequest request)
			throws DELWebInfrastructureException {
		List<INavBusObject> parentNBOs = new ArrayList<INavBusObject>();
		parentNBOs.add(parentNBO);
		
		// The walk starts at level 0.
		return getAllWarehouseDescendantsForResource_bulk(irpcUtil, parentNBOs, maxLevel, 0, request);
		
	}
	
	public static List<INavBusObject> getAllWarehouseDescendantsForResource_bulk(IRPCLiteUtil irpcUtil, List<INavBusObject> parentNBOs, Integer maxLevel,
        HttpServletRequest request) throws DELWebInfrastructureException {
        return getAllWarehouseDescendantsForResource_bulk(irpcUtil, parentNBOs, maxLevel, 0, request);
    }

	/*
	 * Walks the child references level by level, up to maxLevel, and returns the
	 * descendants that are warehouses, warehouse zones or warehouse locations.
	 */

	private static List<INavBusObject> getAllWarehouseDescendantsForResource_bulk(IRPCLiteUtil irpcUtil, List<INavBusObject> parentNBOs, Integer maxLevel, Integer currentLevel, HttpServletRequest request) throws DELWebInfrastructureException {
		List<INavBusObject> warehouseNBOs = new ArrayList<INavBusObject>();
    
	  if(currentLevel == null) {
	      currentLevel = 0;
	  } 
	  try {

	    Map<INavBusObject, List<INavBusObject>> mapChildren = irpcUtil.getRefChildBusObjForRefBusObj_bulk(parentNBOs);
	    // A set, so a child shared by several parents is checked and expanded only once per level.
	    Set<INavBusObject> childRefZones = new HashSet<INavBusObject>();

      for (Map.Entry<INavBusObject, List<INavBusObject>> entry : mapChildren.entrySet()) {
          List<INavBusObject> listNBOs = entry.getValue();
          for(INavBusObject curNavBusObj : listNBOs) {
        	  childRefZones.add(curNavBusObj);
          }
      }  
	    
	    List<INavBusObject> childZoneList = new ArrayList<INavBusObject>();
	    childZoneList.addAll(childRefZones);
    	
    	Set<INavBusObject> newRefNBOs = new HashSet<INavBusObject>();
    	Set<INavBusObject> finalWarehouseNBOs = new HashSet<INavBusObject>();
    	
      for (INavBusObject curNav : childRefZones) {
	      	  if(WarehouseTypesUtil.isWarehouseZoneOrLocation(irpcUtil, curNav)) {
	      		finalWarehouseNBOs.add(curNav);
	      	} 
      	// Every child, whether it is a warehouse type or not, becomes a parent for the next level,
      	// so warehouses below non-warehouse resources are still found.
      	newRefNBOs.add(curNav);
	    }
   
      // One level is always fetched. With maxLevel 1, the test 0+1 < 1 fails, so only direct
      // children are returned. With maxLevel 2, grandchildren are added too. A null maxLevel walks
      // until a level has no children.
      if( ( maxLevel == null || (currentLevel+1 < maxLevel)) && (!newRefNBOs.isEmpty()))
      {
      	List<INavBusObject> nextLevelParentNBOs = new ArrayList<INavBusObject>();
      	nextLevelParentNBOs.addAll(newRefNBOs);
      	

      	finalWarehouseNBOs.addAll(getAllWarehouseDescendantsForResource_bulk(irpcUtil,nextLevelParentNBOs, maxLevel, currentLevel+1, request));

      }
	    
      warehouseNBOs.addAll(finalWarehouseNBOs);
	    
	  } catch (Exception e) {
		  WebAppLog.logStackTrace(e);
		  // Each level's catch logs and wraps the exception, so a failure at depth n is logged and
		  // wrapped again at every level above it.
		  throw new DELWebInfrastructureException(e);
	  }
	  
	  return warehouseNBOs;
	
	}



}
