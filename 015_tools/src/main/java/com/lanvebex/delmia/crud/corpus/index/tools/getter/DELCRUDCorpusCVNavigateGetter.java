package com.lanvebex.delmia.crud.corpus.index.tools.getter;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate.DELCRUDCorpusCVNavigateHelper;
import com.lanvebex.delmia.crud.corpus.index.tools.cvnavigate.DELCRUDNavigateRules;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Navigates the CVs of a PLM Object following the declared navigation rules and gets attribute values
 * from the objects found.<br/>
 * Subclasses can add attributes to fetch for the objects found.
 *
 */
public class DELCRUDCorpusCVNavigateGetter
extends DELMIACRUDAttrGetterAdapter
{
  /**
   * One logger shared by every instance and subclass.
   */
  static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
  
  /**
   * Default rules
   */
  static DELCRUDNavigateRules navigateRules = new DELCRUDNavigateRules();
  
  
  /**
   * Adds new navigate rule for an attribute
   * @param attrName
   * @return The navigate rules object on which multiple patterns can be added.
   */
  public static synchronized DELCRUDNavigateRules addAttributePrimitivesMapping(String attrName)
  {
    // The rules object is static, so every subclass registers into the same rule set. Registration
    // is synchronized because subclasses add rules from their static initializers.
    return navigateRules.addAttributePrimitivesMapping(attrName);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mapAttrNamesById, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result)
  {
    Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
    
    try
    {
      DELCRUDCorpusCVNavigateHelper helper = new DELCRUDCorpusCVNavigateHelper();
      
      // Update the helper
      for(String tmpid : mapAttrNamesById.keySet())
      {
        // Get real ID: if the user specified a temp id
        // else just put the same id as passed.
        String id = result.getIdFromTempId(tmpid);
        // An id that is not a temp id resolves to null and is used as given.
        if(id == null) id = tmpid;
        
        // get type of object
        String type = DELCRUDInputDataUtility.getType(result.getInput(id));
        
        // For each attribute get the patterns to add to the helper
        List<String> listAttrsId = mapAttrNamesById.get(tmpid);
        for(String attrName : listAttrsId)
        {
          // Get list of patterns
          List primitives = (List) navigateRules.getAllPrimitives().get(attrName);
          // Attributes without a registered rule are skipped here and get no value from this
          // getter.
          if(primitives == null) continue;
          
          // Update helper with pattern
          helper.addPrimitivesAndPattern(id, type, attrName, primitives);
        }
      }
      
      // Update the helper
      helper.addAttributesToQuery(this.addAttributesToFetch());
      
      // Fire query
      helper.run(ctx);
      
      // Update result
      for(String tmpid : mapAttrNamesById.keySet())
      {
        // Get real ID: if the user specified a temp id
        // else just put the same id as passed.
        String id = result.getIdFromTempId(tmpid);
        if(id == null) id = tmpid;

        // get type of object
        String type = DELCRUDInputDataUtility.getType(result.getInput(id));

        // get ref attrs
        Map<String,Object> refAttrs = result.getRefAttributes(id);
        if(refAttrs == null) continue;
        
        // For each attribute
        List<String> listAttrsId = mapAttrNamesById.get(tmpid);
        for(String attrName : listAttrsId)
        {
          // Extract the result entries for the attribute
          List<Map<String,String>> lstEntries = helper.getResultElementsAttrsForPID(id,type,attrName);
          
          // Update result
          for(Map<String,String> entry : lstEntries)
          {
            // Each entry overwrites the previous one, so only the last object found for the
            // attribute is kept. This reads "physicalid", which the default fetch list requests.
            refAttrs.put(attrName, entry.get("physicalid"));
          }
        }
      }
    }
    catch(Exception e)
    {
      // Any failure is logged and swallowed, and the call still reports success.
      clogger.catching(e);
    }
    
    // Always reports success with an empty message.
    return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
  }
  
  /**
   * Used to add attributes which needs to be fetched for each object found by the navigation rules
   * @return List of attributes to fetch
   */
  protected List<String> addAttributesToFetch()
  {
    // Arrays.asList is fixed-size, so a subclass that wants more attributes should build its own
    // list rather than add to this one.
    return Arrays.asList("physicalid");
  }
}
