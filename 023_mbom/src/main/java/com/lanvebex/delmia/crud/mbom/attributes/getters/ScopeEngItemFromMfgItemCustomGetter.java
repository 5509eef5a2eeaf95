/*
 * For each requested manufacturing item, finds the engineering item in its scope and writes that
 * item's physical id under the TO_IDS key of the corpus result's reference attributes. Because the
 * item may only have a temp id in this operation, the pid is mapped back to it so the authoring
 * input can be read. A FROM_IDS entry in that input replaces the pid as the navigation source,
 * while results are still stored under the original pid. Navigation runs per item through
 * getScopedReferencesFromList, keeping only the first pointed object of the first link result.
 */
package com.lanvebex.delmia.crud.mbom.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.mbom.itf.IMBOMNavigationServices;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class ScopeEngItemFromMfgItemCustomGetter extends DELMIACRUDAttrGetterAdapter 
{
  static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> pidAndAttributes,
      DELCRUDDeclTypesInfoGraphWrapperItf declInfoWrapper, DELCRUDCorpusResultItf corpusResult) 
  {
    try
    {
      IOxidService oxidService =  IdentificationServicesProvider.getOxidService();
      INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
      IMBOMNavigationServices mbomNavServices =  MBOMServicesProvider.getNavigationServices();

      // The three flags go to getScopedReferencesFromList unchanged; only the first is set.
      boolean activationMap[] = {true, false, false};
      Map<String, String> resultTempIds = new HashMap<>();
      Set<String> tempIds = corpusResult.getTempIdSet();

      // Builds an id to temp id lookup; when two temp ids map to the same id, the one put last
      // replaces the other.
      for (String tempId : tempIds)
      {
        resultTempIds.put(corpusResult.getIdFromTempId(tempId), tempId);
      }

      Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
      for (String pid : pidAndAttributes.keySet()) 
      {
        // get pid
        String accessId = resultTempIds.get(pid);
        // A pid without a temp id reads its input under its own value.
        if (accessId == null) 
        {
          accessId  = pid;
        }
        String sourcePid = pid;
        Map<String, List<Object>> mapAttrValuePair = corpusResult.getInput(accessId );
        if (mapAttrValuePair != null && mapAttrValuePair.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()))
        {
          // Only index 0 of FROM_IDS is used, so any further source ids are ignored; an empty list
          // throws and ends the whole call through the catch.
          List<String> fromIDs = (List) mapAttrValuePair.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
          sourcePid = fromIDs.get(0);
        }
        // create navbus object
        INavBusObject inputNavObj = navBusProvider.createNavBusObject(ctx, 
            oxidService.getOxidFromPidAndKind(ctx, sourcePid, BaseKind.businessobject));

        // A single-element source list keeps result index 0 aligned with this item.
        List<INavBusObject> srcObjects = Arrays.asList(inputNavObj);
        List<LinkRelationInformation> linkInfoItfForAll = mbomNavServices.getScopedReferencesFromList(ctx, srcObjects, activationMap);
        // The map is fetched with the requested pid, not sourcePid, so a FROM_IDS source only
        // changes what is navigated, not where the answer is stored.
        Map<String, Object> refAttrMap = corpusResult.getRefAttributes(pid);
        String resultingEnggPiD = null;
        // The check runs after navigation, so an item without a map is still navigated but nothing
        // is written for it.
        if(refAttrMap == null)
          continue;
        if (linkInfoItfForAll != null && !linkInfoItfForAll.isEmpty())
        {
          LinkRelationInformation linkInfoItf = linkInfoItfForAll.get(0);
          if(linkInfoItf != null)
          {
            List<List<INavBus>> pointedObjects = linkInfoItf.getPointedObjects();
            if(pointedObjects != null && !pointedObjects.isEmpty())
            {
              List<INavBus> oneSourcePointedObjects = pointedObjects.get(0);
              if(oneSourcePointedObjects != null && !oneSourcePointedObjects.isEmpty()) 
              {
                INavBus pointedObj = oneSourcePointedObjects.get(0);
                // A pointed object that does not implement IOxIdentifiable throws here and ends
                // the call through the catch.
                IOxIdentifiable oxID = (IOxIdentifiable)pointedObj;
                resultingEnggPiD = oxID.getOxid().getPhysicalid();
              }
            }
          }
        }
        // Every item with a reference map gets TO_IDS; with no scope target the value is [null]
        // rather than an empty list.
        refAttrMap.put(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString(), Arrays.asList(resultingEnggPiD));
      } 

    }
    catch (Exception e)
    {
     // The logger builds and registers the error entry; values written for earlier items stay in
     // corpusResult.
     return clogger.logAndRegExcep(corpusResult,e);
    }
    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }
}
