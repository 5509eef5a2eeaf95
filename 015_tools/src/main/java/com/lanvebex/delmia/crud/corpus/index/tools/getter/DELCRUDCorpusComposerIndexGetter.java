package com.lanvebex.delmia.crud.corpus.index.tools.getter;

import com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate.DELCRUDNavigateRules;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Describes the composer relationship attribute.
 *
 */
public class DELCRUDCorpusComposerIndexGetter
extends DELCRUDCorpusCVNavigateGetter
{

  
  /**
   * Set the navigation rules
   */
  static
  {
    // Runs when this class loads and adds a "composer" rule to the shared parent rules. It follows
    // V_Owner connections in stop_at_bo mode, so the rule exists only once this class has been
    // loaded.
    addAttributePrimitivesMapping("composer")
    .addNavigateFromRel(
        new DELCRUDNavigateRules.DELCRUDNavigatePrimitive()
        .addRelType("VPLMrel/PLMConnection/V_Owner")
        .addMode("stop_at_bo"));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mapAttrNamesById, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result)
  {
    // check if an expand is in the query
    for(String id : (Set<String>) (Set) result.getInputIdSet())
    {
      // A single Expand input makes the whole call skip every id, reporting success with no values
      // set.
      if(DELCRUDInputDataUtility.getAction(result.getInput(id)).equals(DELCRUDAction.Expand.toString()))
      {
        // expand is present in the query
        // so no need to answer
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
      }
    }
    
    // No expand. So call parent class
    return super.getAttributes(mapAttrNamesById, declTypesInfo, result);
  }
}
