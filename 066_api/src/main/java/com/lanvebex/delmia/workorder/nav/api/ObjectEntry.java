/*
 * Builds an in-memory graph of typed objects. Each entry holds a type, a did, an id and
 * multi-valued attributes, plus parent and child maps grouped by type and then by id. addChildren
 * links two entries in both directions. Lookups can widen a type with the customised types that
 * TypeInfoDictionary reports for it.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ObjectEntry 
{
	private String                                           type;
	private String                                           did;
	private String                                           id;
	/**
	 * Both link maps are keyed by the linked entry's type and then its id, read at link time. Set
	 * type and id before linking, because later changes do not rekey existing links.
	 */
	private final HashMap<String,HashMap<String,ObjectEntry>>parents            = new HashMap<String,HashMap<String,ObjectEntry>> ();
	private final HashMap<String,HashMap<String,ObjectEntry>>children           = new HashMap<String,HashMap<String,ObjectEntry>>();
	/**
	 * Each key keeps every value added to it, in order, with duplicates included.
	 */
	private final HashMap<String,List<String>>               attributes         = new HashMap<String,List<String>> ();

	public void setType(String t){
		type = t;	
	}
	public void setDid(String s){
		did = s;	
	}
	public void setId(String s){
		id = s;	
	}
	public String getType(){
		return type;	
	}
	public String getDid(){
		return did;	
	}
	public String getId(){
		return id;	
	}
	/**
	 * Appends all of the other entry's values to this one, so merging the same entry twice repeats
	 * its values.
	 */
	protected void copyAttributes(ObjectEntry objectEntry){
		Set<Map.Entry<String, List<String>>> attributesSet  = objectEntry.attributes.entrySet();
		Iterator <Map.Entry<String, List<String>>> iterator = attributesSet.iterator(); 
		while (iterator.hasNext())
		{
			Map.Entry<String, List<String>> attributeEntry = iterator.next();
			List<String> attributeList = attributeEntry.getValue();
			for (int i=0;i<attributeList.size();i++)
			{
				addAttribute(attributeEntry.getKey(),attributeList.get(i));
			}		
		}
		
	}
	
	protected void addAttribute(String key,String value){
		List<String> values = attributes.get(key);
		if (values==null)
		{
			values = new ArrayList<String>();
			attributes.put(key,values);
		}
		values.add (value);
		return;		
	}
	
	/**
	 * Returns the most recently added value for the key, or null when the key was never added. A
	 * stored list is never empty, because addAttribute adds a value right after creating the list.
	 */
	public String getAttributeValue(String key){
		List<String> values = attributes.get(key);		
		String value = null;
		if (values==null)
		{
			value = null;
		} 
		else 
		{			
			value  = values.get(values.size()-1);
		}
		
		return value;		
	}
	
	/**
	 * Returns the stored list itself, not a copy, so changing it changes this entry. Returns null
	 * when the key is absent.
	 */
	public List<String> getAttributeValueList(String key){
		List<String> values = attributes.get(key);		
		
		if (values==null)
		{
			values = null;
		} 
				
		return values;		
	}
	protected boolean isValueExists(String key,String value){
		List<String> values = attributes.get(key);		
		boolean isExists = false;
		if (values==null)
		{
			isExists = false;
		} 
		else 
		{			
			Iterator<String> iterator = values.iterator(); 
			while (iterator.hasNext())
			{
				String item = iterator.next();
				if (value.equals(item))
				{
					isExists = true;
					break;
				}	
			}
		}
		
		return isExists;		
	}

	private void addChild (ObjectEntry objectEntry)
	{		
		HashMap<String,ObjectEntry> objectEntrySet = children.get(objectEntry.type);
		if (objectEntrySet==null)
		{
			objectEntrySet = new HashMap<String,ObjectEntry> ();
			children.put(objectEntry.type, objectEntrySet);
		}
		// If a different entry with this type and id is already a child, the newcomer is not
		// stored. Its attributes are appended to the existing entry instead.
		ObjectEntry objectEntry2   = objectEntrySet.get(objectEntry.id);
		if (objectEntry2==null) {
			objectEntrySet.put(objectEntry.id, objectEntry);
		} else if (objectEntry2!=objectEntry){
			objectEntry2.copyAttributes(objectEntry);
		}
	}
	
	private void addParent (ObjectEntry objectEntry)
	{
		HashMap<String,ObjectEntry> objectEntrySet = parents.get(objectEntry.type);
		if (objectEntrySet==null)
		{
			objectEntrySet = new HashMap<String,ObjectEntry> ();
			parents.put(objectEntry.type, objectEntrySet);
		}
		// Unlike addChild, this replaces any parent already stored under the same type and id.
		objectEntrySet.put(objectEntry.id, objectEntry);		
	}
	
	/**
	 * Call this rather than the private methods, so the child also records this entry as its
	 * parent.
	 */
	protected void addChildren(ObjectEntry e)
	{
		addChild(e);
		e.addParent (this);
	}
	
	
	protected HashMap<String,ObjectEntry> getChildren(String childrenType)
	{
		HashMap<String,ObjectEntry> objectEntrySet = children.get(childrenType);
	  	return objectEntrySet;
	}

    public Collection<ObjectEntry> getChildrenSet(String childrenType)
    {
		HashMap<String,ObjectEntry> objectEntrySet = getChildren(childrenType);
		Collection<ObjectEntry> objectEntries = Collections.emptyList();
		// When customised types exist, results from the base type and every customised type are
		// merged into a new set. Otherwise the map's live values view is returned, or an empty
		// list if there is none.
		List<String> custoTypes = TypeInfoDictionary.getCustoTypes(childrenType);
		
		if(custoTypes!=null){
			HashSet<ObjectEntry> interSet = new HashSet<ObjectEntry> ();
			if(objectEntrySet!=null)
				interSet.addAll(objectEntrySet.values());
				
			for(int i=0; i<custoTypes.size(); i++)
			{
				HashMap<String,ObjectEntry> subSet = getChildren(custoTypes.get(i));
				if(subSet!=null)
					interSet.addAll(subSet.values());
			}
			return interSet;
		}
			
		if (objectEntrySet != null)
			objectEntries = objectEntrySet.values();
    	return objectEntries;
    }

    public Collection<ObjectEntry> getChildrenSet(String findObject[])
    {
    	HashSet<ObjectEntry> set = new HashSet<ObjectEntry>();
    	for(String obj : findObject)
    	{
    		Collection<ObjectEntry> c = getChildrenSet(obj);
    		if (c!=null) set.addAll(c);
    	}
    	return set;
    }
    
	protected HashMap<String,ObjectEntry> getParents(String parentsType)
	{
		HashMap<String,ObjectEntry> objectEntrySet = parents.get(parentsType);
	  	return objectEntrySet;
	}

    public Collection<ObjectEntry> getParentsSet(String parentsType)
    {
		HashMap<String,ObjectEntry> objectEntrySet = getParents(parentsType);
		Collection<ObjectEntry> objectEntries = Collections.emptyList();
    	if (objectEntrySet != null)
    		objectEntries = objectEntrySet.values();
    	return objectEntries;
    }
    
}
