package com.lanvebex.delmia.workorder.nav.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide static mapping between Object3DSpace types and the custom types found under them,
 * filled as object entries are seen.
 */
public class TypeInfoDictionary {
	
	// List of exp types to ignore in order for the datascope to remember their custo types correctly
	private static final List<String> typesToIgnore = new ArrayList<String>();
	// For each exp. type in Object3DSpace we keep all the custo types that we've found for them
	// Note: custo types are also included in Object3DSpace
	private static final HashMap<String, List<String>> typeInfos = new HashMap<String, List<String>>();
	
	// For the reverse search (from custoType to expType)
	private static final HashMap<String, String> custoTypeParentTypeMap = new HashMap<String,String>();

	private static final List<String> Object3DSpaceStrList = new ArrayList<String>();


	static {
		// we put here items to ignore
		typesToIgnore.add(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner.toString());
		typesToIgnore.add(Object3DSpace.VPMReference.toString());
		typesToIgnore.add(Object3DSpace.StepReference.toString());
		typesToIgnore.add(Object3DSpace.StepInstance.toString());
		
		
		// create a list of relative Object3DSpace in string format
		// this part of static init goes last
		List<Object3DSpace> obj3Ds = Arrays.asList(Object3DSpace.values());
		// This must run after typesToIgnore is filled, since it filters against that list.
		// Object3DSpaceStrList then holds every Object3DSpace name except the four ignored ones.
		for (int i = 0; i < obj3Ds.size(); i++) {
			String s = obj3Ds.get(i).toString();
			if (typesToIgnore.indexOf(s) < 0) {
				Object3DSpaceStrList.add(s);
			}
		}
	}

	/**
	 * Checks the type as well as its taxonomies and adds it to the dictionary if it doesn't already exist
	 * 
	 * @param objEntry metadata for an object entry
	 */
	public static void UpdateTypes(ObjectEntry objEntry) {

		// The first entry seen for a type decides its mapping. Later entries of that type return
		// here even if their taxonomies differ.
		String type = objEntry.getAttributeValue("type");
		if (isTypeInDictionary(type)) {
			return;
		}

		// We now use the taxonomy to get details
		List<String> taxonomies = objEntry.getAttributeValueList("taxonomies");
		// If no taxonomy yields an expType, or there are none, nothing is stored and the type is
		// examined again on every later call.
		if (taxonomies != null) {
			for (int i = 0; i < taxonomies.size(); i++) {
				// Only paths whose first segment is "types" count. Within one, the last segment
				// that is a known Object3DSpace name wins: for "types/A/B/C" with A and C known,
				// expType is C.
				String[] taxonomyValue = taxonomies.get(i).split("/");
				if (taxonomyValue[0].equals("types")) {
					String expType = null;
					for(int j=0;j<taxonomyValue.length;j++){
						if(Object3DSpaceStrList.indexOf(taxonomyValue[j]) > -1){
							expType = taxonomyValue[j];	
						}
					}
					// we do not want to add the custoType to the dictionary in these 2 cases:
					// 1- 'type'== type of object
					// 2- if em. type didn't have an expType
					if (expType != null && (!type.equals(expType)))
						addToDictionary(expType, type);
				}

			}
		}
	}
	

	/**
	 * The function used to add the found types to the dictionary
	 * This method will add a type and it's mapped parent type to both dictionaries
	 * Note: this method is called by another method, so no preliminary checks on "type" and "expType" validity are done here
	 * 
	 * @param expType is the experience type
	 * @param custoType is the custom type
	 *             
	 */
	public static void addToDictionary(String expType, String custoType) {
		// Both maps are updated together because isTypeInDictionary consults both.
		addToTypeInfos( expType, custoType);
		addToCustoTypesMap(custoType, expType);
	}
	
	/**
	 * Method to add a type and parent type pair to the hashmap for easy retrieval of information
	 * 
	 * @param expType is the experience type
	 * @param custoType is the customtype
	 * 
	 */
	private static void addToTypeInfos(String expType, String custoType) {
		// The put below is what stores a newly created list. A custo type is listed at most once
		// per expType.
		List<String> list = typeInfos.get(expType);
		if (list == null) {
			list = new ArrayList<String>();
		}
		if (list.indexOf(custoType) < 0) {
			list.add(custoType);
		}			
		typeInfos.put(expType, list);
	}
	
	
	private static boolean isTypeInDictionary(String type){		
		// Returns true for known exp types and known custo types alike.
		if (custoTypeParentTypeMap.containsKey(type) || typeInfos.containsKey(type)){
			return true;
		}
		return false;
	}
	
	// Maps a custo type to its parent type
	private static void addToCustoTypesMap(String type, String parentType) {
		// Overwrites any earlier parent, so when several taxonomies match, the last one wins.
		custoTypeParentTypeMap.put(type, parentType);
	}
	
	/**
	 * Returns the list of sub-types for a given type
	 * 
	 * @param expType is the type of an object
	 * @return the list of customTypes corresponding to this type
	 * 
	 */
	public static List<String> getCustoTypes(String expType) {			
		// Returns null for an unrecorded expType. The returned list is the stored one, so changing
		// it changes the dictionary.
		return typeInfos.get(expType);
	}

	/**
	 * Returns the parent type for a given type
	 * 
	 * @param custoType is the custoType to search for
	 * @return the expType related to the given custoType.
	 *         If the type is missing, we just return 'custoType'
	 * 
	 */
	public static String getParentType(String custoType) {
		// We try and see it exists any type
		String expType= custoTypeParentTypeMap.get(custoType);
		// A type never recorded as a custo type maps to itself.
		if(expType==null){
			expType = custoType;
		}
		return expType;
	}

}
