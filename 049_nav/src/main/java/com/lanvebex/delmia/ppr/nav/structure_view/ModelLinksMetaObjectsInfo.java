/*
 * Collects the objects found for a model's links, grouped by model-link meta type, and keeps each
 * group both by physical id and in tree-order sequence. The constructor creates one empty holder
 * per meta type in the given list. addObjectToModelLink then fills those holders, and the getters
 * read them back. Every meta-type argument must be one of the names given to the constructor,
 * because any other name makes the map lookup return null and the call throw NullPointerException.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class ModelLinksMetaObjectsInfo {
	// Root Object of the Model Links
	private Map<String, Object>rootModelObject = null;

	
	private class ModelLinksMetaObjects {
		String metaType;
		private Map<String, Map<String, Object>> map_PhysicalID_ObjectMap = null;

		// objects that have a TreeOrder, sorted by it
		private SortedMap<Double, Map<String, Object>> map_TreeOrder_ObjectMap = null;
		
		public ModelLinksMetaObjects(String _metaType) {
			metaType = _metaType;
			map_PhysicalID_ObjectMap = new HashMap<String, Map<String, Object>>();
			map_TreeOrder_ObjectMap = new TreeMap<Double, Map<String, Object>>();
		}
		
		/**
		 * The first object added for a physical id wins and later adds with that id are ignored.
		 * An object without a tree order goes only into the id map. Two objects sharing a tree
		 * order both stay in the id map, but the sorted map keeps only the later one: adding A and
		 * then B at 1.0 leaves a count of 2 and a single sorted entry, B.
		 */
		public void addObject(String objectPID, Double treeOrder, Map<String, Object> mapObject) {
		    if (map_PhysicalID_ObjectMap.containsKey(objectPID)) {
		    	return;
		    }
			map_PhysicalID_ObjectMap.put(objectPID, mapObject);
			if (treeOrder != null) 	{
				map_TreeOrder_ObjectMap.put(treeOrder, mapObject);
			}
		}
		
		public SortedMap<Double, Map<String, Object>> getSortedMapOfObjects() {
			return map_TreeOrder_ObjectMap;
		}

		public Map<String, Map<String, Object>> getMapOfObjects() {
			return map_PhysicalID_ObjectMap;
		}
		
		public int getCountOfObjects() {
			return map_PhysicalID_ObjectMap.size();
		}			

		/**
		 * A holder counts as sequenced as soon as one object was added with a non-null tree order.
		 */
		public boolean isSequenced() 
		{
			if(map_TreeOrder_ObjectMap.size() > 0)
		    {
				return true;
		    }
			return false;
		}
	}
	
	private Map<String, ModelLinksMetaObjects> map_modelLink_modelLinksMetaObjects = null;

	/**
	 * If a meta type appears twice in the list, the second holder replaces the first, so only one
	 * empty holder remains.
	 */
	public ModelLinksMetaObjectsInfo(Map<String, Object>rootObject, List<String> listModelLostMetaTypes) {
		rootModelObject = rootObject;
		map_modelLink_modelLinksMetaObjects = new HashMap<String, ModelLinksMetaObjects>();
		for (String strModelLinkMetaType : listModelLostMetaTypes) {
			ModelLinksMetaObjects modelLinksMetaObjects = new ModelLinksMetaObjects(strModelLinkMetaType);
			map_modelLink_modelLinksMetaObjects.put(strModelLinkMetaType, modelLinksMetaObjects);
		}
	}

	public List<String> getModelLinksList()
	{
		// The returned list is a copy of the keys, in no set order.
		return new ArrayList<String>(map_modelLink_modelLinksMetaObjects.keySet());
	}
	
	public Map<String, Object> getRootModelObject() {
		return rootModelObject;
	}
	
	public void addObjectToModelLink(String ModelLinkMetaType, String physicalID, Double treeOrder, Map<String, Object> mapObject) {
		(map_modelLink_modelLinksMetaObjects.get(ModelLinkMetaType)).addObject(physicalID, treeOrder, mapObject);
	}
	
	public boolean isModelLinkSequenced(String ModelLinkMetaType) {
		return (map_modelLink_modelLinksMetaObjects.get(ModelLinkMetaType)).isSequenced();
	}

	public Map<String, Map<String, Object>> getModelLinkMapOfObjects(String ModelLinkMetaType) {
		return (map_modelLink_modelLinksMetaObjects.get(ModelLinkMetaType)).getMapOfObjects();
	}

	public SortedMap<Double, Map<String, Object>> getModelLinkSortedMapOfObjects(String ModelLinkMetaType) {
		return (map_modelLink_modelLinksMetaObjects.get(ModelLinkMetaType)).getSortedMapOfObjects();
	}
	
}
