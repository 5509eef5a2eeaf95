/*
 * Adds or updates an enterprise part-number reference for manufacturing items by calling an
 * authoring class that is loaded by reflection. For each graph id, every attribute entry's first
 * value is read as a map holding "partNumber". The input action then picks the add or the update
 * procedure. Both procedures take the context, the resolved object id and the part number. The
 * first exception is logged, registered on the result as a corpus exception, and returned, which
 * ends all further processing.
 */
package com.lanvebex.delmia.crud.mbom.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;

import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeMfgItemEnterpriseRefPartNumberSetter extends DELMIACRUDAttrSetterAdapter
{
    static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
    /**
     * Fully qualified name resolved with Class.forName on every attribute, so nothing links to
     * this class at compile time.
     */
    private static final String _dsengAuthoringClass = "com.lanvebex.enovia.xapps.dseng.V1.procedures.dsengAuthoring";
 
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> infos, DELCRUDDeclTypesInfoGraphWrapperItf gw2Process,
            DELCRUDCorpusResultItf itfResult)
    {
        itfResult.addToTraceln("====> AttributeMfgItemEnterpriseReferenceSetter", DELCRUDTraceKind.LOG);
        Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(itfResult.getContext());
  
        for (String gwId : infos.keySet())
        {
            String idToUse = itfResult.getIdFromTempId(gwId);
            if (idToUse == null){
                idToUse = gwId;
            }
            
            
              Object dsengAuthorInstance = null;
                // looping through the map to retrieve the attribute and it's value to be set
            	for(String attr:infos.get(gwId).keySet()) {        
              try
              {
                     
            	Map<String,Object> info = (Map<String, Object>) infos.get(gwId).get(attr).get(0);
		        String partNumberInfo = (String)info.get("partNumber");  
              
      		  Class cl = Class.forName(_dsengAuthoringClass);
      		  
      		  // Must match the target methods' signature exactly, in this order, or
      		  // getDeclaredMethod throws NoSuchMethodException.
      		  Class[] parameterType =  new  Class[] { matrix.db.Context.class, String.class, String.class};
      		  
      		  Method method = null;
      		  
      		  Map<String, List<Object>> input =  itfResult.getInput(gwId);
             
              // A Create action maps to addEnterpriseReference and an Update action to
              // updateEnterpriseReference. Any other action leaves method null, so invoke throws
              // and the catch reports it.
              if (DELCRUDInputDataUtility.getAction(input).equals(DELCRUDAction.Create.toString())) {
                      
            	   method = cl.getDeclaredMethod("addEnterpriseReference", parameterType);
                  
              }
               
              else if(DELCRUDInputDataUtility.getAction(input).equals(DELCRUDAction.Update.toString()))  {
              
              method = cl.getDeclaredMethod("updateEnterpriseReference", parameterType);
               
              }
              
              // Argument order matches parameterType: context, object id, part number.
              ArrayList parameterList = new ArrayList();
              parameterList.add(ctx);
              parameterList.add(idToUse);
              parameterList.add(partNumberInfo);
              
              Object obj = cl.getDeclaredConstructor().newInstance();
              // The method is invoked on a fresh instance built through the declaring class's
              // no-argument constructor.
              method.invoke(method.getDeclaringClass().getDeclaredConstructor().newInstance(), parameterList.toArray());
                 
              }
                catch (Exception e) {
                    clogger.catching(e);
                    
                    Map<String, List<Object>> input = itfResult.getInput(gwId);
                    String errorCode = DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(input); 
                    // The error code comes from the input's action, and the exception is tied to
                    // the first id in the input. Its message is the code, a semicolon, then the
                    // exception info.
                    DELCRUDCorpusException ex = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(input), errorCode, DELCRUDInputDataUtility.getIds(input).get(0).toString(), errorCode + ";" + DELMIACRUD3DSpaceExceptionServices.getExceptionInfo(ctx, e),DELMIACRUD3DSpaceExceptionServices.getExceptionInfoMap(ctx, e) );
                    // Returning here skips the remaining attributes and ids, as well as the
                    // closing trace line.
                    return clogger.logAndRegExcep(itfResult, ex);
                }
            	}
            
        }
        
        itfResult.addToTraceln("====< AttributeMfgItemEnterpriseReferenceSetter", DELCRUDTraceKind.LOG);
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }
}
