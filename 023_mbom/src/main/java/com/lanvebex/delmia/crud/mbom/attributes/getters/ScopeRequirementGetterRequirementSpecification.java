/*
 * For each requested HowTo requirement link, finds the requirement specification it points to and
 * writes that object's physical id into every requested attribute of the link's reference
 * attribute map. Link pids are turned into nav bus objects, all of them go to the HowTo connection
 * navigation interface in one batch call, and the results are read back by index. Only the first
 * pointed object of each link is used. Errors are logged and reported as a failed read carrying
 * the exception text, not through the registered-error path.
 */
package com.lanvebex.delmia.crud.mbom.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.mbom.itf.IMBOMHowToCnxNavItf;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * AttrGetter for the link attribute Reference Requirement
 */
public class ScopeRequirementGetterRequirementSpecification extends DELMIACRUDAttrGetterAdapter{
  
  static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
  
  @Override
  /**
   * Get attribute method
   * @param pidAndAttributes The attributes to get the value
   * @param declInfoWrapper The DELCRUDDeclInfoGraph of the GlobalExternal operation
   *          Can be null if called from internal operation
   * @param corpusResult  the DELCRUDCorpusResultItf returned by that GetProperties operation
   */
  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> pidAndAttributes,
                                                             DELCRUDDeclTypesInfoGraphWrapperItf declInfoWrapper,
                                                             DELCRUDCorpusResultItf corpusResult)
  {    
    // The context is resolved before the try block, so a failure here is not caught by this
    // method.
    Context current3DSpaceContex = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
    try  
    {           
      List<INavBusObject> srcObjects = new ArrayList<INavBusObject>();
      IMBOMHowToCnxNavItf mbomHowToCnxNavItf = MBOMServicesProvider.getMBOMHowToCnxNavItf();
      
      //get the INavBusObject of each HowToReq link.
      for (String pid : pidAndAttributes.keySet()) 
      {  	
        // Unresolvable pids are dropped, so srcObjects can be shorter than the request and its
        // indexes follow resolved links only.
        INavBusObject navObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(current3DSpaceContex, pid);
        if(navObj != null)
          srcObjects.add(navObj);	
      }
      
      //getting linkInfoItf
      boolean activationMapAllLevels[] = {true,true};
      // Both flags are set and passed unchanged; one call covers every link gathered above.
      List<LinkRelationInformation> linkInfoItfForAll = mbomHowToCnxNavItf.getHowToLinkTargetsFromListOfLinks(current3DSpaceContex, srcObjects, activationMapAllLevels);
      
      //Iterating over the linkInfoItf and adding the data to the HowToReq link attributes.
      for (int i = 0; i < srcObjects.size(); i++) 
      {
        INavBusObject sourceNav = srcObjects.get(i);
        // The batch result is read by the same index as srcObjects, so it must be in input order
        // and at least as long; a shorter list throws and ends the call through the catch.
        LinkRelationInformation linkInfoItf = linkInfoItfForAll.get(i);	        
        if(linkInfoItf != null) 
        {
          // The pid is read again from the nav object and then used as the key for both the
          // reference map and the requested attribute names.
          String sourcePid = ((IOxIdentifiable)sourceNav).getOxid().getPhysicalid();          
          String requirementSpecFlag = null;
          Map<String,Object> refAttrMap = corpusResult.getRefAttributes(sourcePid);
          if(refAttrMap == null) 
            continue;          
          List<List<INavBus>> linkObjList = linkInfoItf.getPointedObjects();	          
          if(linkObjList != null && !linkObjList.isEmpty())
          {
            List<INavBus> subList = linkObjList.get(0);  // We can have only one Req Specfication attached of Features
            if(subList != null && !subList.isEmpty())
            {
              // The cast assumes pointed objects implement IOxIdentifiable; if one does not, the
              // exception falls to the catch below.
              IOxIdentifiable identifiable = (IOxIdentifiable)subList.get(0);
              String str = identifiable.getOxid().getPhysicalid();
              requirementSpecFlag = str;
            }
          }
          // A link with no pointed specification, or one with an empty id, leaves its attributes
          // untouched.
          if(requirementSpecFlag!=null && !requirementSpecFlag.isEmpty())
          {
            for(String attr: pidAndAttributes.get(sourcePid))
            {
              // Every requested attribute name of the link gets the same specification pid; for
              // example, two names both receive the one id.
              refAttrMap.put(attr, requirementSpecFlag);
            }
          }
        }        
      } 
    }           
    catch(Exception e)
    {
      clogger.catching(e);      
      // The failure is returned directly as false, with the exception text after the prefix "Read
      // failed ".
      return new AbstractMap.SimpleImmutableEntry<>(false, "Read failed "+e.toString() );
    }
    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }
}
