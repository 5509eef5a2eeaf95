/*
 * Keeps two separate two-level registries for link occurrences. The first maps each owner to its
 * grouped field types and, under each, the link occurrence names. The second maps each occurrence
 * path to its link occurrence names and, under each, the attribute maps of the objects found. Both
 * add methods create the inner maps and lists on first use. The getters hand back the stored maps
 * and lists themselves, so anything a caller changes in them changes this object's state.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkOccMetaObjects {

	/* Key is Owner(partial prefix)
	 * value is map of grouped field type -> list of link occurrence names
	*/
	private Map<String, Map<String, List<String>>> map_Owner_map_GroupFieldType_LinkOccNames = null;
	
	// [occurrance path (like part->part->part) ->  [occ name-> array of attributes map of objects]]
	private Map<String, Map<String, List<Map<String, Object>>>> map_OccPath_map_LinkOccName_LstObjectMap = null;
	
	public LinkOccMetaObjects() {
		map_Owner_map_GroupFieldType_LinkOccNames = new HashMap<String, Map<String,List<String>>>();
		map_OccPath_map_LinkOccName_LstObjectMap = new HashMap<String, Map<String,List<Map<String,Object>>>>();
	}
	
	/**
	 * The names under one owner and field type stay free of duplicates because of the contains
	 * check, which scans the list.
	 */
	public void addGroupFieldTypeAndLinkOccNameUnderOwner(String  owner, String groupOccFieldType, String linkOccName) {
		
		Map<String, List<String>> grpFieldTypeMap = null;
		List<String> linkOccNameList = null;
		
		grpFieldTypeMap = map_Owner_map_GroupFieldType_LinkOccNames.get(owner);
		
		if (null == grpFieldTypeMap) {
			grpFieldTypeMap = new HashMap<String, List<String>>();
			map_Owner_map_GroupFieldType_LinkOccNames.put(owner, grpFieldTypeMap);
		}
		
		linkOccNameList = grpFieldTypeMap.get(groupOccFieldType);
		
		if (null == linkOccNameList) {
			linkOccNameList = new ArrayList<String>();
			grpFieldTypeMap.put(groupOccFieldType, linkOccNameList);
		}
		
		if (!linkOccNameList.contains(linkOccName)) {
			linkOccNameList.add(linkOccName);
		}
	}
	
	
	/**
	 * There is no duplicate check here, so adding the same attribute map twice stores it twice, in
	 * the order it was added.
	 */
	public void addObjectOfOccPath(String occPath, String linkOccMetaTypeName, Map<String, Object> metaTypeAttrMap) {
		Map<String, List<Map<String, Object>>> lnkOccName_Lst_Objects_Map = null;
		List<Map<String, Object>> lstMetaTypeAttributes = null;
		
		lnkOccName_Lst_Objects_Map = map_OccPath_map_LinkOccName_LstObjectMap.get(occPath);
		
		if (null == lnkOccName_Lst_Objects_Map ) {
			lnkOccName_Lst_Objects_Map = new HashMap<String, List<Map<String,Object>>>();
			map_OccPath_map_LinkOccName_LstObjectMap.put(occPath, lnkOccName_Lst_Objects_Map);
		}
		
		lstMetaTypeAttributes = lnkOccName_Lst_Objects_Map.get(linkOccMetaTypeName);
		
		if (null == lstMetaTypeAttributes) {
			lstMetaTypeAttributes = new ArrayList<Map<String,Object>>();
			lnkOccName_Lst_Objects_Map.put(linkOccMetaTypeName, lstMetaTypeAttributes);
		}
		
		lstMetaTypeAttributes.add(metaTypeAttrMap);
		lnkOccName_Lst_Objects_Map.put(linkOccMetaTypeName, lstMetaTypeAttributes);
	}
	
	/**
	 * Returns null both for an unknown owner and for an owner with no field types, so callers only
	 * need a null check.
	 */
	public Map<String, List<String>> getGroupFieldTypesFromOwner(String owner) {
		Map<String, List<String>> grpFieldTypeMap = null;
		grpFieldTypeMap = map_Owner_map_GroupFieldType_LinkOccNames.get(owner);
		
		if ( grpFieldTypeMap != null && !grpFieldTypeMap.isEmpty()) {
			return grpFieldTypeMap;
		}

		return null;
	}
	
	/**
	 * Returns null when the path is unknown or when the name is not registered under that path.
	 */
	public List<Map<String, Object>> getListOfObjectsOfLinkOccUsingOccPath(String occPath, String linkOccMetaTypeName) {
		
		Map<String, List<Map<String, Object>>> lnkOccName_Lst_Objects_Map = null;
		List<Map<String, Object>> lstMetaTypeAttributes = null;
		
		lnkOccName_Lst_Objects_Map = map_OccPath_map_LinkOccName_LstObjectMap.get(occPath);
		
		if (null == lnkOccName_Lst_Objects_Map ) {
			return null;
		}
		
		lstMetaTypeAttributes = lnkOccName_Lst_Objects_Map.get(linkOccMetaTypeName);
		
		return lstMetaTypeAttributes;
	}
	
	/**
	 * This is the live registry map and not a copy.
	 */
	public Map<String, Map<String, List<Map<String, Object>>>> getMapOfObjectsForAllLinkOcc() {
		return map_OccPath_map_LinkOccName_LstObjectMap;
	}
		
}
