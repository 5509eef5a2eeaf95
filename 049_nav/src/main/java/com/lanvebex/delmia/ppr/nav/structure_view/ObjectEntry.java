/*
 * Represents one object as a node in a graph: its parent and child links are indexed first by
 * conceptual type and then by id, and it carries a map of attribute values. addChildren records a
 * link on both ends. A second, distinct entry with an id already present under that type is not
 * stored; it only fills attributes that the stored entry still lacks. The conceptual type and id
 * must be set before linking, because they are read as map keys at that moment.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ObjectEntry {

	private String conceptualType ;
	private String did ;
	private String id ;
	private boolean ignoreInBuildResponse = false ; // entries to skip while building the response
	
	// parents keyed by conceptual type, then by id
	private final HashMap<String, HashMap<String, ObjectEntry>> parents = new HashMap<String, HashMap<String, ObjectEntry>>() ;
	
	// children keyed by conceptual type, then by id
	private final HashMap<String, HashMap<String, ObjectEntry>> children = new HashMap<String, HashMap<String, ObjectEntry>>() ;
	
	// attribute values keyed by attribute name
	private final HashMap<String, Object> attributes = new HashMap<String, Object>() ;
	
	public void setConceptualType(String conceptualType) {
		this.conceptualType = conceptualType ;
	}
	
	public void setDid(String did) {
		this.did = did ;
	}
	
	public void setId(String id) {
		this.id = id ;
	}
	
	public String getConceptualType() {
		return conceptualType ;
	}
	
	public String getDid() {
		return did ;
	}
	
	public String getId() {
		return id ;
	}
	
	// this is needed when an entry with the same id is already known:
	// attributes missing on this entry are taken over from the other one
	protected void copyAttributes(ObjectEntry obj) {
		// The copy goes through addAttribute, so any value that is already non-null here is kept
		// and only gaps are filled.
		Iterator<Entry<String, Object>> iterator = obj.attributes.entrySet().iterator();
		while(iterator.hasNext()) {
			Entry<String, Object> entry = iterator.next();
			addAttribute(entry.getKey(), entry.getValue()) ;
		}
	}
	
	/**
	 * The first non-null value sticks. Adding name=A and then name=B keeps A. A stored null counts
	 * as absent, so a later non-null value replaces it.
	 */
	public void addAttribute(String attribute, Object value) {
		if (attributes.get(attribute) == null) {
			attributes.put(attribute, value);
		}
	}
	
	public void addAttributes(Map<String, Object> mapAttribs) {
		if (mapAttribs == null || mapAttribs.isEmpty()) return;
		
		Iterator<Entry<String, Object>> iterator = mapAttribs.entrySet().iterator();
		while(iterator.hasNext()) {
			Entry<String, Object> entry = iterator.next();
			addAttribute(entry.getKey(), entry.getValue());
		}
	}
	
	public Object getAttributeValue(String attribute) {
		Object val = attributes.get(attribute) ;
		if (val == null) return null ;
		
		return val ;
	}
	
	/**
	 * This is the live map, so a put on it bypasses the first-value-wins rule of addAttribute.
	 */
	public HashMap<String, Object> getAttributes() {
		return attributes;
	}
	
	public void removeAttribute(String attribute) {
		if (attributes.containsKey(attribute)) {
			attributes.remove(attribute);
		}
	}

	/**
	 * The keys are taken from the child's current type and id. If either changes later, the child
	 * stays filed under the old keys.
	 */
	private void addChild(ObjectEntry child) {
		HashMap<String, ObjectEntry> childSet = children.get(child.conceptualType) ;
		if (childSet == null) {
			childSet = new HashMap<String, ObjectEntry>() ;
			children.put(child.conceptualType, childSet) ;
		}
		
		// child could be a new one - OR an existing one, add only if its not there else
		// the existing child's attributes need updating
		ObjectEntry chld = childSet.get(child.id) ;
		if (chld == null) {
			childSet.put(child.id, child);
		} else if (chld != child) {
			chld.copyAttributes(child) ;
		}
	}
	
	/**
	 * This removes the link only on this entry's side; the child's parents map still holds this
	 * entry.
	 */
	public void removeChild(ObjectEntry child) {
		HashMap<String, ObjectEntry> childTypeColl = children.get(child.conceptualType) ;
		if (childTypeColl == null) {
			return ;
		}
		
		if (childTypeColl.containsKey(child.id)) {
			childTypeColl.remove(child.id);
		}
	}
	
	// this is called together with the addChild method
	private void addParent(ObjectEntry parent) {
		HashMap<String, ObjectEntry> parentTypeSet = parents.get(parent.conceptualType) ;
		if (parentTypeSet == null) {
			parentTypeSet = new HashMap<String, ObjectEntry>() ;
			parents.put(parent.conceptualType, parentTypeSet) ;
		}

		// Unlike addChild, a parent with the same id replaces the one already stored.
		parentTypeSet.put(parent.id, parent);
	}
	
	public void addChildren(ObjectEntry child) {
		this.addChild(child) ;
		child.addParent(this) ;
	}
	
	public HashMap<String, ObjectEntry> getChildren(String childType) {
		return children.get(childType);
	}
	
	public HashMap<String, HashMap<String, ObjectEntry>> getAllChildren() {
		return children;
	}
	
	public boolean isIgnoreInBuildResponse() {
		return ignoreInBuildResponse;
	}

	public void setIgnoreInBuildResponse(boolean bvalue) {
		ignoreInBuildResponse = bvalue;
	}

	/**
	 * The result is the live values view, or an empty immutable list when no child of that type
	 * exists.
	 */
	public Collection<ObjectEntry> getChildrenSet(String childType) {
		Collection<ObjectEntry> coll = Collections.emptyList() ;
		
		HashMap<String, ObjectEntry> map = getChildren(childType);
		if (map != null) {
			coll = map.values() ;
		}

		return coll ;
	}
	
	/**
	 * Each entry appears only once in the result, even when it was found under more than one of
	 * the given types.
	 */
	public Collection<ObjectEntry> getChildrenSet(String[] childTypes) {
		// union of the children of all given types
		HashSet<ObjectEntry> finalSet = new HashSet<ObjectEntry>() ;
		
		for (String childType : childTypes) {
			Collection<ObjectEntry> set = getChildrenSet(childType);
			if (set != null) {
				finalSet.addAll(set) ;
			}
		}
		
		return finalSet ;
	}
	
	protected HashMap<String, ObjectEntry> getParents(String parentType) {
		return parents.get(parentType);
	}
	
	public Collection<ObjectEntry> getParentsSet(String parentType) {
		Collection<ObjectEntry> coll = Collections.emptyList() ;
		
		HashMap<String, ObjectEntry> map = getParents(parentType);
		if (map != null) {
			coll = map.values() ;
		}

		return coll ;
	}
	
}
