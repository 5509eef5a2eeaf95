package com.lanvebex.delmia.ppr.nav.structure_view;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 
 * This class holds the object hierarchy of #getEntity API call.
 * 
 */
public class GetEntityData {

	// <id -> ObjectEntry>
	private final HashMap<String, ObjectEntry> idMap;

	/*
	 *  <ConceptualType, <id -> ObjectEntry>> so that all objects
	 *  of a conceptual type are easy to find
	 */
	private final HashMap<String, HashMap<String, ObjectEntry>> objectIdMap;

	/*
	 * It is list of list of ids of entities in sequence(path). Path which 
	 * start from root to instances and intermediate parent objects keeps on increasing
	 * starting from top to end. First path entry holds root id. 
	 * e.g. [0]=->[root->Part_1], 
	 * 		[1]=->[root->Part_1->Part_2], 
	 * 		[2]=->[root->Part_1->Part_2->Instance_1]
	 * Do not hold order information of instances across the paths.
	 */
	// object occurrence path
	private List<List<String>> occPaths =  null;
	
	public GetEntityData() {
		idMap = new HashMap<String, ObjectEntry>();
		objectIdMap = new HashMap<String, HashMap<String, ObjectEntry>>();
	}

	/**
	 * It adds the entry if not exist already. If exists earlier, then it simply
	 * updates its attributes. If physical id attribute not available then it throws
	 * exception. All types are addressable by there physical ids.
	 * 
	 * 
	 * @param objectEntry
	 * @return ObjectEntry (if it adds new entry then same object returned else
	 *         earlier stored entry returned which is updated by passed
	 *         objectEntry)
	 * @throws Exception if objectEntry does not have "type" attribute
	 * @throws Exception if objectEntry does not have "physicalid" attribute 
	 */
	public ObjectEntry addObject (ObjectEntry objectEntry) throws Exception {
		// Both checks run before any map changes, so a throw leaves the indexes untouched.
		String groupedKind;
		Object attrValue = objectEntry.getAttributeValue("type");
		if (null != attrValue && attrValue instanceof String) {
			groupedKind = (String) attrValue;
		} else {
			throw new Exception("Cannot find attribute type");
		}
		attrValue = objectEntry.getAttributeValue("physicalid");
		String physicalId = null;
		if (null != attrValue && attrValue instanceof String) {
			physicalId = (String) attrValue;
		} else {
			throw new Exception("Cannot find attribute physicaid");
		}			
		ObjectEntry existingObjectEntry = idMap.get(physicalId);
		if (existingObjectEntry == null) {
			idMap.put(physicalId, objectEntry);
		} else {
			// The earlier instance stays the one held in every index, and the passed entry only
			// supplies attributes. Callers must use the returned entry.
			existingObjectEntry.copyAttributes(objectEntry);
			objectEntry = existingObjectEntry;
		}
		// If an id comes back with a different kind, it is added under the new kind but never
		// removed from the old one, so it can appear in both object sets.
		objectEntry.setConceptualType(groupedKind);
		objectEntry.setId(physicalId);

		HashMap<String, ObjectEntry> objectMap = objectIdMap.get(groupedKind);
		if (null == objectMap) {
			objectMap = new HashMap<String, ObjectEntry>();
			objectIdMap.put(groupedKind, objectMap);
		}
		objectMap.put(physicalId, objectEntry);

		return objectEntry;
	}
	
	
    /**
     * It adds the entry if not exist already. If exists earlier, then it simply
     * updates its attributes. All types are addressable by there physical ids.
     * 
     * 
     * @param objectEntry
     * @param physicalId
     * @param conceptualType
     * @return ObjectEntry (if it adds new entry then same object returned else
     *         earlier stored entry returned which is updated by passed
     *         objectEntry)
     * @throws Exception if conceptualType is null
     * @throws Exception if physicalId is null
     */
    public ObjectEntry addObjectUsingPhysicalIDAndConceptualType (ObjectEntry objectEntry, String physicalId, String conceptualType) throws Exception {
        // Same as addObject, but the type and id are passed in rather than read from attributes.
        // Both are checked before any map changes.
        if (conceptualType == null) {
            throw new Exception("Cannot find conceptualType");
        }

        if (physicalId == null) {
            throw new Exception("Cannot find attribute id");
        }

        ObjectEntry existingObjectEntry = idMap.get(physicalId);
        if (existingObjectEntry == null) {
            idMap.put(physicalId, objectEntry);
        } else {
            existingObjectEntry.copyAttributes(objectEntry);
            objectEntry = existingObjectEntry;
        }
        objectEntry.setConceptualType(conceptualType);
        objectEntry.setId(physicalId);

        HashMap<String, ObjectEntry> objectMap = objectIdMap.get(conceptualType);
        if (null == objectMap) {
            objectMap = new HashMap<String, ObjectEntry>();
            objectIdMap.put(conceptualType, objectMap);
        }
        objectMap.put(physicalId, objectEntry);

        return objectEntry;
    }


	/**
	 * return null if no entry found.
	 * 
	 * @param id
	 * @return ObjectEntry
	 */
	public ObjectEntry getObjectEntryById(String id) {
		ObjectEntry objectEntry = null;
		// A null id returns null, since neither add method stores a null key.
		if (idMap.containsKey(id)) {
			objectEntry = idMap.get(id);
		}
		return objectEntry;
	}

	/**
	 * returns empty collection if no objects found.
	 * 
	 * @param typeName
	 * @return Collection
	 */
	public Collection<ObjectEntry> getObjectSet(String typeName) {		
		HashMap<String, ObjectEntry> objectMap = objectIdMap.get(typeName);

		// EMPTY_LIST cannot be modified. A found set is a live view of the internal map, so later
		// adds show through it and removals through it change the index.
		@SuppressWarnings("unchecked")
		Collection<ObjectEntry> collection = Collections.EMPTY_LIST;

		if (null != objectMap) {
			collection = objectMap.values();
		}

		return collection;
	}


	/**
	 * returns empty collection if no objects found.
	 * 
	 * @param typeName
	 * @return Collection
	 */
	public Collection<ObjectEntry> getObjectSet(String[] typeName) {

		// Entries listed under several of the given type names are collected only once, following
		// ObjectEntry equality. Order is not kept.
		HashSet<ObjectEntry> objects = new HashSet<ObjectEntry>();

		for (String type : typeName) {
			HashMap<String, ObjectEntry> objectMap= objectIdMap.get(type);

			@SuppressWarnings("unchecked")
			Collection<ObjectEntry> collection = Collections.EMPTY_LIST;

			if (null != objectMap) {
				collection = objectMap.values();
				objects.addAll(collection);
			}

		}

		return objects;
	}

	/**
	 * returns null if no objects found.
	 * 
	 * @param typeName
	 * @return HashMap<String, ObjectEntry>
	 */
	public HashMap<String,ObjectEntry> getObjectMap(String typeName) {		
		// This returns the internal map itself, so changes to it alter the per-type index but not
		// idMap.
		return  objectIdMap.get(typeName);
	}


	/**
	 * returns empty map if no objects found.
	 * 
	 * @param typeName
	 * @return HashMap<String, ObjectEntry>
	 */
	public HashMap<String,ObjectEntry> getObjectMap(String[] typeName) {
		HashMap<String,ObjectEntry> objects = new HashMap<String, ObjectEntry>();

		for (String type : typeName) {
			if (objectIdMap.get(type) != null) {
				// Both add methods keep one instance per id, so an id present under two types puts
				// the same entry either way.
				objects.putAll(objectIdMap.get(type));
			}
		}
		return objects;
	}

	public List<List<String>> getOccPaths() {
		return occPaths;
	}


	public void setOccPaths(List<List<String>> occPaths) {
		// The list is kept by reference, not copied.
		this.occPaths = occPaths;
	}}
