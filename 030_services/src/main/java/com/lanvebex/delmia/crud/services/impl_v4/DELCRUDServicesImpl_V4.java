package com.lanvebex.delmia.crud.services.impl_v4;

import com.lanvebex.delmia.crud.corpus.services.declarative.DELCRUDDeclTypeInfoManagement;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDArchVersion;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesLogger;
import com.lanvebex.delmia.crud.services.impl.DELCRUDServicesImpl;
import com.lanvebex.delmia.crud.services.itf.DELCRUDProvidedVersionItf;

import java.util.Arrays;
import java.util.Map;

/**
 * Services that only accept a V4 or later architecture with a declarative graph. Both constructors
 * throw when either is missing, so no half-built instance escapes.
 */
public class DELCRUDServicesImpl_V4
  extends DELCRUDServicesImpl
{

  /*
   *******************************************************************************
   * Tools methods
   *******************************************************************************
   */
  
  /**
   * Check the internal status
   * @throws Exception  if a problem occurs
   */
  @Override
  protected void checkIntegrity() throws Exception {
    
    // Check that the provided version is at least V4
    DELCRUDArchVersion LArchVersion = DELCRUDArchVersion.valueOf(m_CRUDVersionItf.getArchVersion());
    // Enum compareTo follows declaration order, so any constant declared after VERSION_4 passes.
    // valueOf throws IllegalArgumentException if the reported name matches no constant.
    if(LArchVersion.compareTo(DELCRUDArchVersion.VERSION_4) < 0) {
      throw new Exception("CRUD architecture version not supported");
    }

    // Check that the declarative graph is available
    if(m_DeclTypeInfoGrpah==null) {
      throw new Exception("Declarative graph not avaiable for provided version "+
                          m_CRUDVersionItf.getName());
    }
    
  }
  
  /*
   *******************************************************************************
   * Constructor
   *******************************************************************************
   */ 

  /**
   * Constructor API issued from implementation for inherited classes
   * @param iCRUDVersionItf CRUD provided version
   * @param iSessionID session identifier
   * @param iContext service context can be null
   * @param iOptions optionals parameters can be null
   * @throws Exception  if a problem occurs
   */
  public DELCRUDServicesImpl_V4(DELCRUDProvidedVersionItf iCRUDVersionItf, 
                                String iSessionID,
                                Object iContext,
                                Map<String, Object> iOptions) throws Exception {

    // Default initialization
    super(iCRUDVersionItf,iSessionID,iContext,iOptions);

    // Check the integrity
    checkIntegrity();
    
  }

  /*
   *******************************************************************************
   * Constructor
   *******************************************************************************
   */
  
  /**
   * Constructor API issued from implementation for inherited classes
   * @param iCRUDVersionItf CRUD provided version
   * @param iSessionID session identifier
   * @param iContext service context can be null
   * @param iOptions optionals parameters can be null
   * @param iResources resources used to do the mapping between delegates and corpus types
   * @throws Exception  if a problem occurs
   */
  public DELCRUDServicesImpl_V4(DELCRUDProvidedVersionItf iCRUDVersionItf, 
                                String iSessionID,
                                Object iContext,
                                Map<String, Object> iOptions,
                                Map<String, String> iResources) throws Exception {

    // Default initialization
    super(iCRUDVersionItf,iSessionID,iContext,iOptions);

    // Get the grap wrapper on the corpus types for each provided version
    if(declTypeInfoGraphWrapperMap.containsKey(iCRUDVersionItf)) {
      // Building is skipped when the version is already known. iResources must not be null on this
      // branch because toString is called on it.
      DELCRUDServicesLogger.info("Declarative type inforamtion graph already created for "+
                                 iCRUDVersionItf.getName() +
                                 "with resources " + iResources.toString());
    } else {
      // Entries are keyed by the provided version object, so finding them again depends on its
      // equals and hashCode.
      Map LDeclTypeInfoWapperMap = 
          DELCRUDDeclTypeInfoManagement.getDeclTypeInfoGraphWapperMap(Arrays.asList(iCRUDVersionItf), iResources);
      declTypeInfoGraphWrapperMap.putAll(LDeclTypeInfoWapperMap);
      // Read back from the merged map rather than the returned one. If no entry exists for this
      // version, the field stays null and checkIntegrity rejects the instance.
      m_DeclTypeInfoGrpah = declTypeInfoGraphWrapperMap.get(iCRUDVersionItf);
    }

    // Check the integrity
    checkIntegrity();

  }

}
