package com.lanvebex.delmia.crud.services;

import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;

/**
 * 
 * This clas allows to get a DELMIACRUDItf interface.
 *
 */
@Deprecated
public class DELMIACRUDDataHandlerProvider
{
  /**
   * The implementation is loaded by name at run time, so this class has no compile-time dependency
   * on it and it must be on the classpath.
   */
  private static final String _delmiacruddatahandler_impl = "com.lanvebex.delmia.crud.impl.DELMIACRUDImpl_V1";

  /**
   * 
   * @return a new instance of the DELMIACRUDItf implementation
   * @throws ClassNotFoundException
   * @throws InstantiationException
   * @throws IllegalAccessException
   * 
   */
  @Deprecated
  public static DELMIACRUDItf GetDelmiaCRUDDataHandlerImpl() throws Exception
  {    
    DELMIACRUDItf toReturn;
    
    try
    {
      Class<?> cls = Class.forName(_delmiacruddatahandler_impl);        
      // The class needs an accessible no-argument constructor, and each call returns a new
      // instance.
      toReturn = (DELMIACRUDItf) cls.newInstance();
    }  
    catch (ClassNotFoundException | InstantiationException | IllegalAccessException e)
    { 
      //Récup des exceptions ClassNotFoundException, IllegalAccessException, InstantiationException et relance
      throw e;
    }
    
    return toReturn;
  }

}
