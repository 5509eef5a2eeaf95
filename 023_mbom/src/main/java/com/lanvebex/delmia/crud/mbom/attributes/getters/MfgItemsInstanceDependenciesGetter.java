/*
 * Fills a requested link attribute with the physical ids of the predecessors of each manufacturing
 * item instance. Pids from the request are turned into Oxids through the oxid service. All Oxids
 * then go to the MBOM navigation service in one batch call, and the returned lists are matched
 * back by position. Every requested attribute name of an instance receives the same list of
 * predecessor pids in the corpus result's reference attribute map. Both services are looked up
 * once, in the static block, and shared by every call.
 */
package com.lanvebex.delmia.crud.mbom.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.mbom.itf.IMBOMNavigationServices;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * AttrGetter for the link attribute Predecessors
 */
public class MfgItemsInstanceDependenciesGetter extends DELMIACRUDAttrGetterAdapter
{
  static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
  //navigation services to get predecessors from link.
  private static IMBOMNavigationServices mbomNavServices;
  private static IOxidService oxidService;
  /**
   * Runs once when the class loads; a failed lookup is only logged here, so class loading carries
   * on.
   */
  static
  {
    try {  	
      mbomNavServices =  MBOMServicesProvider.getNavigationServices();
      oxidService =  IdentificationServicesProvider.getOxidService();    
    }
    catch (Exception e)
    {      
      clogger.catching(e);
    }
  } 
  
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> pidAndAttributes,
                                                             DELCRUDDeclTypesInfoGraphWrapperItf declInfoWrapper,
                                                             DELCRUDCorpusResultItf corpusResult)
  {   
    Context current3DSpaceContex = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
    try  
    {
      //create list of oxids
      List<Oxid> oxids = new ArrayList<Oxid>();
      //use oxid service to create Oxid from pid.
      for(String pid : pidAndAttributes.keySet())
      {
        Oxid oxid = oxidService.getOxidFromPid(current3DSpaceContex, pid);
        // Pids that yield no Oxid are left out, so oxids holds only resolved items and its indexes
        // can differ from the order of the request map.
        if (oxid != null)
        {
          oxids.add(oxid);
        }
      }
      //get predecessors
      List<List<Oxid>> predecessorsForAll= mbomNavServices.getPredecessors(current3DSpaceContex, oxids);

      //for all selected pid,
      for (int i = 0; i < oxids.size(); i++)
      {    	 
        // predecessorsForAll is read by the same index as oxids, so the batch result is taken to
        // be in input order; for example, the third resolved Oxid gets the third predecessor list.
        String mfgItemPid = oxids.get(i).getPhysicalid();
        List<Oxid> predecessors = predecessorsForAll.get(i);
        // Instances with no predecessors get nothing written, rather than an empty list.
        if (predecessors != null && !predecessors.isEmpty())
        {
          List<String> mfgItemPreDecessorPids = new ArrayList<String>();
          for(Oxid predecessor : predecessors)
          {
        	  //add predecessor to the target 
            mfgItemPreDecessorPids.add(predecessor.getPhysicalid());
          }
          //get map of link attributes.
          Map<String, Object> refMap = corpusResult.getRefAttributes(mfgItemPid);
          if(refMap != null)
          {
            // The instance's physical id, taken from its Oxid, is the key used to find which
            // attribute names to fill.
            for(String attr : pidAndAttributes.get(mfgItemPid))
            {
              refMap.put(attr, mfgItemPreDecessorPids);
            }
          }
        }
      }  
    }  
    catch(Exception e)
    {
      // Any failure, including one during pid resolution, stops the whole batch and returns the
      // logger's registered error entry instead of the success pair.
      return clogger.logAndRegExcep(corpusResult, e);
    }
    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }
}
