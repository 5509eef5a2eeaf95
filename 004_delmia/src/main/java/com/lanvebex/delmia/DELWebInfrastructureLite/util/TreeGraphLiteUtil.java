/*
 * Builds a flat map from OXID string to node data for a product structure tree rooted at one
 * object, with each reference node given a "children" array of its instances' OXID and physicalid.
 * It has two ways to fill the map: a recursive navigation walk (traverseTree, then
 * recursiveTraverseTree), and a single index progressive expand whose results are sorted into
 * instances and references (treeTraversalThroughIndex). traverseTreeThroughIndex tries the index
 * first and falls back to the walk. The caller supplies treeNodes, and every path writes into that
 * same map and returns it. The IRPCLiteUtil and JsonLiteUtil helpers are created on first use and
 * kept on the instance for later calls.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.Profiler;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class TreeGraphLiteUtil {

  private Context _context = null;
  private HttpServletRequest _request = null;
  /**
   * Created lazily by either traversal method and reused by every later call on this instance.
   */
  private IRPCLiteUtil _irpcLite = null;
  private JsonLiteUtil _jsonLite = null;
  
  /**
   * Nothing is checked here; traverseTree refuses to run if either argument is null.
   */
  public TreeGraphLiteUtil(Context context, 
                        HttpServletRequest request) {
      
    _context = context;  
    _request = request;              
     
  } 
  
  
  /** 
   * 
   * Adds the data of the starting node to treeNodes, keyed by its OXID, then walks its
   * children recursively. Every reference node gets a "children" array of maps holding
   * the "OXID" and "physicalid" of its instances; instances and references are added to
   * treeNodes under their own OXID.
   * 
   */ 
  public Map <String, Object> traverseTree(INavBusObject objectToTraverse,
                                           int maxDepth,
                                           int curDepth,
                                           Map<String, Object> treeNodes,
                                           boolean addSecurity,
                                           String addDataToNodesFunctionName) throws DELWebInfrastructureException  {   
    
    // Both are needed: the request is handed to IRPCLiteUtil and to every node data call.
    if( (_context != null) && (_request != null) )
    {
      if (_irpcLite == null)
      {
        _irpcLite  = new IRPCLiteUtil(_context, _request);  
      }        
      if (_jsonLite == null)
      {
        _jsonLite  = new JsonLiteUtil(_context);  
      }        
      
      Oxid oxidToTraverse = IRPCLiteUtil.getOxidFromNavBus(objectToTraverse);

      try {
        
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("checkResource", addSecurity);
        options.put("addListOfInterfaces", true);
        
        Map<String, Object> hmObjectData = (Map<String, Object>) _jsonLite.getHashMapFromNavBusObj(objectToTraverse, addDataToNodesFunctionName, _request, options);
        
        // The root must be stored before recursing, because recursiveTraverseTree reads its entry
        // back from treeNodes to attach "children".
        treeNodes.put(oxidToTraverse.toString(), hmObjectData);   
        
      } catch (Exception e1) {
        WebAppLog.logStackTrace(e1);
        // The original exception is only logged; the thrown exception carries a fixed message.
        throw new DELWebInfrastructureException("Error getting the information for the base node!");
      }
      
      return recursiveTraverseTree(objectToTraverse, maxDepth, curDepth, treeNodes, addDataToNodesFunctionName, addSecurity);
      
    }
    else
    {
      throw new DELWebInfrastructureException("Can't use traverse tree without instanting the tree graph util with the context and request!");
    }
             
  }   
  
  
  private Map<String, Object> recursiveTraverseTree(INavBusObject objectToTraverse,
                                                    int maxDepth,
                                                    int curDepth,
                                                    Map<String, Object> treeNodes,
                                                    String addDataToNodesFunctionName,
                                                    boolean checkResource) throws DELWebInfrastructureException {   

    // This is a static Profiler setting, so it stays switched on for later code as well as this
    // walk.
    Profiler.setPrintOutEachElapsedTime(true);
    
    if (_irpcLite == null)
    {
      _irpcLite  = new IRPCLiteUtil(_context, _request);  
    }  
    if (_jsonLite == null)
    {
      _jsonLite  = new JsonLiteUtil(_context);  
    }  
    
    Oxid oxidToTraverse = IRPCLiteUtil.getOxidFromNavBus(objectToTraverse);
    List<Oxid> ownedInstanceOxidList = _irpcLite.getInstChildOxidListForRef(oxidToTraverse);
    
    Profiler.endThisFunctionTimer("~~~~~~~~ recursiveTraverseTree :: getInstChildOxidListForRef");
    
    Map<String, Object> hmObjectData; 

    // The entry must already exist: traverseTree stores the root, and the loop below stores each
    // child reference before recursing into it, otherwise the put below fails on null.
    hmObjectData = (Map<String, Object>) treeNodes.get(oxidToTraverse.toString());
    
    List<Map<String, String>> listOfInstanceChildren = new ArrayList<Map<String, String>>();
    
    for (Oxid instanceChild : ownedInstanceOxidList)
    {
      Map<String, String> curInstanceMap = new HashMap<String, String>();
      curInstanceMap.put("OXID", instanceChild.toString());
      curInstanceMap.put("physicalid", instanceChild.getPhysicalid());
      
      listOfInstanceChildren.add(curInstanceMap);
    }
    
    // Every visited reference gets this array, even an empty one when it has no instances.
    hmObjectData.put("children", listOfInstanceChildren.toArray(new HashMap[listOfInstanceChildren.size()]));

    Profiler.endThisFunctionTimer("~~~~~~~~ recursiveTraverseTree :: getChildren");
    
    curDepth++;

    // Depth check against the level before the increment. With curDepth 0 and maxDepth 1, the root
    // expands (1 > 0); its child references then receive "children" arrays but do not expand (1 >
    // 1 fails). With maxDepth 0, only the root's "children" array is set. A value of -1 means no
    // limit.
    if( (maxDepth > (curDepth-1)) || (maxDepth == -1) )
    {
      Map<String, Object> options = new HashMap<String, Object>();
      options.put("checkResource", checkResource);
      options.put("addListOfInterfaces", true);
      
      try {
        for (Oxid instanceChild : ownedInstanceOxidList)
        {
          
          Oxid instanceChildRefOxid = _irpcLite.getRefChildOxidForInst(instanceChild);
          
          Profiler.endThisFunctionTimer("~~~~~~~~ recursiveTraverseTree :: getRefChildOxidForInst");
          
          INavBusObject instanceChildRefBusObject = _irpcLite.getNavBusObjectFromOXID(instanceChildRefOxid);

          // A reference reached through several instances is stored once, but it is still recursed
          // into each time it is reached.
          if  (!treeNodes.containsKey(instanceChildRefOxid.toString()))         {
            Map<String, Object> hmReferenceData = (Map<String, Object>) _jsonLite.getHashMapFromNavBusObj(instanceChildRefBusObject, addDataToNodesFunctionName, _request, options);
            treeNodes.put(instanceChildRefOxid.toString(), hmReferenceData);
          }
                    
          Profiler.endThisFunctionTimer("~~~~~~~~ recursiveTraverseTree :: getHashMapFromNavBusObj - Reference");
          
          if  (!treeNodes.containsKey(instanceChild.toString()))          {
            INavBusConnection instanceChildBusConnection = _irpcLite.getNavBusConnectionFromOXID(instanceChild);
            Map<String, Object> hmInstanceData = (Map<String, Object>) _jsonLite.getHashMapFromNavBusObj(instanceChildBusConnection, addDataToNodesFunctionName, _request, options);
            treeNodes.put(instanceChild.toString(), hmInstanceData);
          }
          
          Profiler.endThisFunctionTimer("~~~~~~~~ recursiveTraverseTree :: getHashMapFromNavBusObj - Instance");
        
          // curDepth is passed by value, so all siblings are expanded with the same level count.
          recursiveTraverseTree(instanceChildRefBusObject, maxDepth, curDepth, treeNodes, addDataToNodesFunctionName, checkResource);
        }
        
      } catch (Exception e1) {
        // Any failure, including one thrown from a deeper level, is replaced by this fixed
        // message, and the cause is not kept.
        throw new DELWebInfrastructureException("Error getting the information for the instance or reference child!");
      }
      
    }

    return treeNodes;
    
  }
   
	public Map<String, Object> traverseTreeThroughIndex(INavBusObject objectToTraverse, int maxDepth, Map<String, Object> treeNodes, boolean checkResource,
                                                      String addDataToNodesFunctionName) throws DELWebInfrastructureException {
    // The index path returns treeNodes itself, so the check below looks at the whole map,
    // including any entries the caller put in beforehand.
    Map<String, Object> ProgressiveExpandResults = null;
    
    if (CVUtil.useIndex(_request)) {
      try 
      {
        // Exceptions from the index path are dropped; entries it wrote before failing stay in
        // treeNodes, and the navigation walk then overwrites the same keys.
        ProgressiveExpandResults = treeTraversalThroughIndex(objectToTraverse, maxDepth, treeNodes, checkResource, addDataToNodesFunctionName);
      } catch (Exception e) {
      }
    }
    
    if (ProgressiveExpandResults==null || ProgressiveExpandResults.isEmpty()) {
      // The walk starts at depth 0 and uses the same depth convention, where -1 means unlimited.
      ProgressiveExpandResults = traverseTree(objectToTraverse, maxDepth, 0, treeNodes, checkResource, addDataToNodesFunctionName);
    }

    return ProgressiveExpandResults;
  }
	
	private Map<String, Object> treeTraversalThroughIndex(INavBusObject oxidToTraverse, int maxDepth, Map<String, Object> treeNodes, boolean checkResource,
                                                       String addDataToNodesFunctionName) throws DELWebInfrastructureException 
    {
    
    String parentPhysicalID = IRPCLiteUtil.getPhysicalidFromNavBus(oxidToTraverse);
    
		// The same array is used for both tag parameters of the index call.
		String[] includeList = JsonLiteUtil.convertMinAttrStringToStringArray(addDataToNodesFunctionName);

		// An unlimited depth (-1) is expanded to 10000 levels
		int maxLevel = maxDepth;
    if(maxDepth == -1) {
      
      maxLevel=10000;
      
    } 

		// Expand the tree through the index
		CVUtil cvutil = new CVUtil(_request);
		
    List<Map> ProgressiveExpandResults = cvutil.indexProgressiveExpand(_context, parentPhysicalID, includeList, includeList, maxLevel, true, true);
		
		IRPCLiteUtil irpcUtil = new IRPCLiteUtil(_context, _request);
		Map<String, List<Map<String, String>>> fromToListMap = new HashMap<String, List<Map<String, String>>>();

		for (Map<String, String> inBaseMap : ProgressiveExpandResults) {
			String physicalID = inBaseMap.get("physicalid");
			Oxid curOXID = irpcUtil.convertPhysicalID2OXID(physicalID);
			Map<String, Object> hmObjectData;
			// A result holding both "to" and "from" is treated as an instance; any other result is
			// treated as a reference.
			if((inBaseMap.containsKey("to")) && 
					inBaseMap.containsKey("from")) {
				hmObjectData = JsonLiteUtil.massageInstanceMap(inBaseMap, curOXID, irpcUtil);
				Map<String, String> curInstanceMap = new HashMap<String, String>();
				curInstanceMap.put("OXID", curOXID.toString());
				curInstanceMap.put("physicalid", physicalID);
				// The "ParentOXID" value is the grouping key here and is later used as a treeNodes
				// key, so it has to match the parent reference's OXID string for the lookup in the
				// loop below to find an entry.
				String fromPhysID = (String)hmObjectData.get("ParentOXID");
				List<Map<String, String>> fromList = new ArrayList<Map<String, String>>();
				if(fromToListMap.get(fromPhysID) != null) {
					fromList = fromToListMap.get(fromPhysID);
					
				}								
				fromList.add(curInstanceMap);
				fromToListMap.put(fromPhysID, fromList);
			} else {
				hmObjectData = JsonLiteUtil.massageReferenceMap(inBaseMap, curOXID, irpcUtil);
			}
			treeNodes.put(curOXID.toString(), hmObjectData);
		}
        
		// Children are attached only after every result has been stored, so a parent listed after
		// its instances is still found. References with no instances get no "children" key on this
		// path.
		for(Map.Entry<String, List<Map<String, String>>> entry : fromToListMap.entrySet()) {
			Map<String,Object> hmEntries = (Map<String, Object>) treeNodes.get(entry.getKey());
			List<Map<String, String>> instanceChildrenList = entry.getValue();
			hmEntries.put("children", instanceChildrenList.toArray(new HashMap[instanceChildrenList.size()]));
		}
		
    return treeNodes;	
  
  }   
 
  
}
