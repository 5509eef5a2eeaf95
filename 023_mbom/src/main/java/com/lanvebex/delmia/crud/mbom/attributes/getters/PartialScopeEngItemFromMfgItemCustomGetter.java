/*
 * For each requested manufacturing item, finds the engineering item it points to through a partial
 * scope link and writes that item's physical id under the TO_IDS key of the corpus result's
 * reference attributes. The pid is first mapped back to a temp id so the authoring input can be
 * read, and a FROM_IDS entry there replaces the pid as the navigation source. Each item is
 * navigated on its own, and only the first pointed object of the first link result is kept. Any
 * exception ends the loop and returns the logger's registered error.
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

public class PartialScopeEngItemFromMfgItemCustomGetter extends DELMIACRUDAttrGetterAdapter 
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

      // The three flags are passed unchanged to getPartialScopedReferencesFromList; only the first
      // is set.
      boolean activationMap[] = {true, false, false};
      Map<String, String> resultTempIds = new HashMap<>();
      Set<String> tempIds = corpusResult.getTempIdSet();

      // Inverts the temp id to id mapping so a final pid can find its temp id; if two temp ids
      // resolve to the same id, HashMap.put keeps the later one.
      for (String tempId : tempIds)
      {
        resultTempIds.put(corpusResult.getIdFromTempId(tempId), tempId);
      }

      Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
      for (String pid : pidAndAttributes.keySet()) 
      {
        // get pid
        String accessId = resultTempIds.get(pid);
        // With no temp id for this pid, the input is looked up by the pid itself.
        if (accessId == null) 
        {
          accessId  = pid;
        }
        String sourcePid = pid;

        Map<String, List<Object>> mapAttrValuePair = corpusResult.getInput(accessId );
        if (mapAttrValuePair != null && mapAttrValuePair.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()))
        {
          // Only the first FROM_IDS entry becomes the navigation source; an empty list throws
          // here, and the catch below then ends the whole call.
          List<String> fromIDs = (List) mapAttrValuePair.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
          sourcePid = fromIDs.get(0);
        }
        // create navbus object
        INavBusObject inputNavObj = navBusProvider.createNavBusObject(ctx, 
            oxidService.getOxidFromPidAndKind(ctx, sourcePid, BaseKind.businessobject));

        // Passing a one-element list ties index 0 of every result list to this single item.
        List<INavBusObject> srcObjects = Arrays.asList(inputNavObj);
        List<LinkRelationInformation> linkInfoItfForAll = mbomNavServices.getPartialScopedReferencesFromList(ctx, srcObjects, activationMap);
        Map<String, Object> refAttrMap = corpusResult.getRefAttributes(pid);
        String resultingEnggPiD = null;
        // Items without a reference attribute map are skipped with nothing written, although the
        // navigation call has already run for them.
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
                // The cast relies on pointed objects implementing IOxIdentifiable; if one does
                // not, the ClassCastException is handled by the outer catch.
                IOxIdentifiable oxID = (IOxIdentifiable)pointedObj;
                resultingEnggPiD = oxID.getOxid().getPhysicalid();
              }
            }
          }
        }
        // TO_IDS is written for every item that reaches this line; when no link target is found,
        // the value is a one-element list holding null, that is [null], not an empty list.
        refAttrMap.put(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString(), Arrays.asList(resultingEnggPiD));
      } 

    }
    catch (Exception e)
    {
     // Items handled before the failure keep their written TO_IDS values in the result.
     return clogger.logAndRegExcep(corpusResult,e);
    }
    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }
}
