package com.lanvebex.delmia.crud.corpus.index.tools.transform;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the attributes <code>created_utc</code> and <code>created</code> to <code>ds6w:created</code>, and the attributes
 * <code>modified_utc</code> and <code>modified</code> to <code>ds6w:modified</code>.<br/>
 * In reverse transformation, the fetched values are put back under the requested names.<br/>
 *
 */
public class DELCRUDCrpsToolsUTCTransform
extends DELMIACRUDAttrTransformAdapter
{
  /**
   * {@inheritDoc}
   */
  @Override
  public Map<String, List<String>> transformAttrKeys(List<String> attrKeys, Map<String, List<Object>> requestedAttrMap, DELCRUDDeclTypesInfoGraphWrapperItf declarative, DELCRUDCorpusResultItf result)
  {
    // Keys are the requested names and values are the fetched names. For example, "created" maps
    // to ["ds6w:created"].
    Map<String,List<String>> mapOutIn = new HashMap<String, List<String>>();

    // Iterate on attributes and map the known ones
    for(String attrInput : attrKeys)
    {
      // check if input attr match the mapping
      if(attrInput .equals("created_utc") || attrInput .equals("created"))
      {
        // map the key
        mapOutIn.put(attrInput , Arrays.asList("ds6w:created"));
      }
      else if(attrInput .equals("modified_utc") || attrInput .equals("modified"))
      {
        // map the key
        mapOutIn.put(attrInput , Arrays.asList("ds6w:modified"));
      }
    }

    // Names not listed above get no entry, so this map can be empty.
    return mapOutIn;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> mapOutIn, List<String> listIds, DELCRUDDeclTypesInfoGraphWrapperItf declarative, DELCRUDCorpusResultItf result)
  {
    for(String id : listIds)
    {
      Map<String,Object> attrs = result.getRefAttributes(id);
      
      // When an id has no attribute map yet, create one and register it so reversed values land in
      // the result.
      if(attrs == null)
      {
        attrs = new HashMap<String, Object>();
        result.setAttributes(id, attrs);
      }
      
      // For each pair we have:
      //  KEY: Expected ATTR NAME
      //  VALUE: Fetched ATTR NAMES
      for(String newAttrOute : mapOutIn.keySet())
      {
        List<String> listAttrIn = mapOutIn.get(newAttrOute);
        
        for(String attrIn : listAttrIn)
        {
          // When the fetched name is absent, the requested name stays unset rather than being set
          // to null.
          if(attrs.containsKey(attrIn) == false)
            continue;
          
          // Reverse the mapping
          attrs.put(newAttrOute, attrs.get(attrIn));
        }
      }
    }
    
    // Always reports success.
    return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
  }
}
