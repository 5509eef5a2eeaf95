package com.lanvebex.delmia.crud.corpus.index.tools.transform;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceSRServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusPathSR;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * This transformer can manipulate attributes of type pathsr, ie having physical ids path.<br/>
 * The user can pass the attributes names using the keys of
 * the map given as transformed attribute. The implementation returns 'pathsr' attribute instead.<br/>
 * In reverse transformation, this class gets the ids for the corresponding roles on a pathsr. The role
 * names mappings must be populated with {@link #addRoleMapping(String, String, String)}.
 *
 */
public class DELMIACRUDIndexAttrTransformToPathSR
extends DELMIACRUDAttrTransformAdapter
{
  static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
  
  /**
   * <code>TypeConceptualName, RoleUniqueKey, RoleName</code>
   */
  private static Map<String, Map<String, String>> roleNamesMappingByType = new HashMap<String, Map<String,String>>();
  
  /**
   * Adds role mapping for a type, associating a key (name) to a role name in the 3DSpace.
   * This method add using <code>type, key and role name</code>.
   * @param type The type conceptual name to which this association is made.
   * @param key The key.
   * @param roleName The role name.
   */
  public static void addRoleMapping(String type, String key, String roleName)
  {
    // The inner map is created on the first mapping for a type. A repeated type and key replaces
    // the earlier role name.
    if(roleNamesMappingByType.containsKey(type) == false)
      roleNamesMappingByType.put(type, new HashMap<String, String>());
    
    roleNamesMappingByType.get(type).put(key, roleName);
  }
  
  
  /**
   * {@inheritDoc}
   */
  @Override
  public Map<String, List<String>> transformAttrKeys(
      List<String> attrKeys,
      Map<String, List<Object>> requestedAttrMap,
      DELCRUDDeclTypesInfoGraphWrapperItf declarativeInfo,
      DELCRUDCorpusResultItf result)
  {
    // Create the mapping
    Map<String,List<String>> exposedToNLSMap = new HashMap<String, List<String>>();
    
    // For each attribute key, put pathsr
    for(String attrName : attrKeys)
    {
      // Set the mapping based on attribute name
      exposedToNLSMap.put(attrName, Arrays.asList("pathsr"));
    }
    
    // Every requested attribute maps to the single "pathsr" attribute. The reverse step then
    // splits it back into the requested names.
    return exposedToNLSMap;
  }

  
  /**
   * {@inheritDoc}
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(
      Map<String, List<String>> attrKeysByName,
      List<String> tobeTransformedIds,
      DELCRUDDeclTypesInfoGraphWrapperItf declarativeInfo,
      DELCRUDCorpusResultItf result)
  {
    // Declared outside the id loop and cleared for each id, so only the current id's type
    // mappings apply.
    Map<String, String> roleNamesMap = new HashMap<String, String>();
    
    // Initialize some necessary objects
    Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
    DELMIACRUD3DSpaceSRServices srHelper = DELMIACRUD3DSpaceSRServices.getSRServices(ctx);
    Map<String,Object> mapOptions = result.getOptions();
    
    // Get the status map that summarize what has been transformed
    Map<String,Set<String>> attrFetchedByBOId = null;
    // A status map of the attribute names filled per id, kept in the result options so that it is
    // shared across calls.
    if(mapOptions.containsKey("intl_relation_attributes"))
    {
      attrFetchedByBOId = (Map<String, Set<String>>) mapOptions.get("intl_relation_attributes");
    }
    else
    {
      attrFetchedByBOId = new HashMap<String, Set<String>>();
      // Created before the empty-id check, so the option exists even when there is nothing to
      // transform.
      result.setOption("intl_relation_attributes", attrFetchedByBOId);
    }
    
    if(tobeTransformedIds == null || tobeTransformedIds.isEmpty())
    {
      return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }
    
    for(String refID : tobeTransformedIds)
    {
      // Get information of current ID if attributes present
      Map<String,Object> refAttrs = result.getRefAttributes(refID);
      
      // Ids without attributes are skipped.
      if(refAttrs == null)
        continue;
      
      // A "type" attribute must be present for every id that has attributes.
      String typeName = refAttrs.get("type").toString();
      
      // Walk the type hierarchy to collect the role name mapping
      roleNamesMap.clear();
      String currentTypeName = typeName;
      // Walk from the type up to the root. Because putAll runs child-first, an ancestor's role
      // name replaces the child's for the same key.
      do
      {
        // Missing declarative information anywhere in the chain ends the whole call with failure.
        // Ids already processed keep their new values.
        DELCRUDDeclTypeInfoItf informationTypeInfo = declarativeInfo.getDeclTypeInfoHnd(DELCRUDSupportedModeler._Index.toString(), ctx, mapOptions, currentTypeName);
        
        // Check if declarative information present
        if(informationTypeInfo == null)
          return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Declarative information not found for type : " + typeName);
        
        String conceptualName = informationTypeInfo.getConceptualName();

        // Check if mapping exists
        if(roleNamesMappingByType.containsKey(conceptualName))
          roleNamesMap.putAll(roleNamesMappingByType.get(conceptualName));
        
        // Get parent name to extract role mapping
        currentTypeName = informationTypeInfo.getParentConceptulaName();
      }
      while(currentTypeName != null);
      
      // With no mapping at all, this id is skipped and the remaining ids are still
      // processed.
      if(roleNamesMap.isEmpty())
      {
        result.addToTraceln("Role name mapping not found", DELCRUDTraceKind.WARNING);
        continue;
      }
    
      // Otherwise extract
      for(String attrNameInput : attrKeysByName.keySet()) // attrNameInput is key
      {
        String roleName = roleNamesMap.get(attrNameInput);
        
        Integer roleID = srHelper.getRoleID(roleName);
        
        // An unknown role only skips this attribute. The other attributes are still processed.
        if(roleID == null)
        {
          result.addToTraceln("Role name is not valid for type : " + typeName, DELCRUDTraceKind.WARNING);
          continue;
        }
        
        // We got the role ID
        // Parse pathsr if present
        if(refAttrs.containsKey("pathsr") == false)
          continue;

        // Initialize the status map if required
        if(attrFetchedByBOId.containsKey(refID) == false)
          attrFetchedByBOId.put(refID, new HashSet<String>());
        
        // Parse pathsr and extract ids
        String physical_ids_path = refAttrs.get("pathsr").toString();
        // Roles in a pathsr are tagged "R_" plus the role ID, so role ID 3 is looked up as "R_3".
        List<String> lstPhysicalIds = new DELCRUDCorpusPathSR(physical_ids_path).getIdsForRole("R_" + roleID.toString());
        
        // DO NOT ADD the ID not FOUND !!!
        if(lstPhysicalIds.size() > 0)
        {
          // The attribute holds a list of physical ids. It and the status entry are set only when
          // at least one id was found.
          refAttrs.put(attrNameInput, lstPhysicalIds);
          
          // Update status
          attrFetchedByBOId.get(refID).add(attrNameInput);
        }
      }
    } // end of loop for each id
    
    // Always reports success.
    return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
  }

}
