package com.lanvebex.delmia.crud.corpus.index.tools.getter;

import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELCRUDCorpusToolsIndexFetchAndExpandHelper;
import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Attribute getter working directly on the given IDs, <b>NOT</b> on the temporary IDs.<br/>
 * It fetches the requested attributes from the properties of the objects.<br/>
 * 
 *
 */
public class DELCRUDCorpusIndexCustomGetter
extends DELMIACRUDAttrGetterAdapter
{

  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> aMapAttrNamesById, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result)
  {
    // Start by extracting the unique attribute names
    Set<String> uniqueAttrNames = new HashSet<String>();
    // Take the union of the names so that one property fetch covers every id.
    for(String id : aMapAttrNamesById.keySet())
      uniqueAttrNames.addAll(aMapAttrNamesById.get(id));
    
    // Fetch the properties of the objects
    Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
    // Ids are passed exactly as given. Temp ids are not resolved here.
    Map<String,Map<String,Object>> mapProps = DELCRUDCorpusToolsIndexFetchAndExpandHelper.getProperties(ctx, aMapAttrNamesById.keySet(), new ArrayList<String>(uniqueAttrNames));
    
    // For each element, add the properties
    for(String id : aMapAttrNamesById.keySet())
    {
      // Check if some property has been returned
      if(mapProps.containsKey(id) == false)
        continue;
      
      // Extract the map with a given BO ID
      Map<String,Object> currentProps = mapProps.get(id);
      
      // Try to get the attributes hash map
      Map<String,Object> attrs = result.getRefAttributes(id);
      
      // When an id has no attribute map yet, create one and register it in the result so the puts
      // below reach the result.
      if(attrs == null)
      {
        attrs = new HashMap<String, Object>();
        result.setAttributes(id, attrs);
      }
      
      // Now for each property, update attrs
      // if key is present
      List<String> listAttrs = aMapAttrNamesById.get(id);
      
      // Only the names requested for this id are copied, even though the fetch used the union of
      // all names.
      for(String attrName : listAttrs)
      {
        // A property that was not returned leaves any existing value untouched.
        if(currentProps.containsKey(attrName))
        {
          attrs.put(attrName, currentProps.get(attrName));
        }
      }
    }
    
    // Always reports success.
    return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
  }

}
