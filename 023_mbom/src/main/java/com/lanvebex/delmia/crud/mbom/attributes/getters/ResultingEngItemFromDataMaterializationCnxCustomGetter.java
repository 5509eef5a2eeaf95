/*
 * For each requested connection, finds the engineering item targeted through its data
 * materialization connection and writes that item's physical id under the resultingEngItemId key
 * of the connection's reference attributes. Each pid is resolved to a business object Oxid,
 * wrapped as a nav bus object and passed alone to the data materialization navigation interface.
 * Pids with no reference map are skipped. Pids that cannot be resolved still get the key written,
 * with null. A failure outside the inner resolution block ends the whole call with the logger's
 * registered error.
 */
package com.lanvebex.delmia.crud.mbom.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.mbom.itf.IMBOMDataMaterializationCnxNavItf;
import com.lanvebex.platform.model.mbom.services.MBOMDataMaterializationCnxProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ResultingEngItemFromDataMaterializationCnxCustomGetter extends DELMIACRUDAttrGetterAdapter 
{
  static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> pidAndAttributes,
      DELCRUDDeclTypesInfoGraphWrapperItf declInfoWrapper, DELCRUDCorpusResultItf corpusResult) 
  {
    try 
    {
      IOxidService oxidService = IdentificationServicesProvider.getOxidService();
      INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
      IMBOMDataMaterializationCnxNavItf mbomDataMaterializationCnxNavItf = MBOMDataMaterializationCnxProvider.getMBOMDataMaterializationCnxNavItf();

      Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
      for (String pid : pidAndAttributes.keySet()) 
      {
        // get 3DXContent relation map and add info to it.
        Map<String, Object> refAttrMap = corpusResult.getRefAttributes(pid);
        // The map lookup comes before any navigation, so skipped pids cost no service calls.
        if(refAttrMap == null)  //represents it is not a cxn e.g.3DXContent
          continue;

        String resultingEnggPiD = null;

        List<INavBusObject> srcObjects = new ArrayList<>();
        Oxid int_Oxid = null;
        // access navbus object with PID
        try 
        {
          // When the pid is not a business object, this throws; the exception is swallowed, so
          // int_Oxid stays null and the item falls through to a null result.
          int_Oxid = oxidService.getOxidFromPidAndKind(ctx,pid, BaseKind.businessobject);
        } catch (Exception e) 
        {
          //unable to get business object e.g. Rep. Instance
          //catching exception here and proceeding with check for null
        }
        if(int_Oxid != null)
        {
          srcObjects.add(navBusProvider.createNavBusObject(ctx, int_Oxid));

          // Two flags are passed unchanged to the navigation call; only the first is set.
          boolean[] activationMapAllLevels = {true,false};

          List<LinkRelationInformation> linkInfoItfForAll = mbomDataMaterializationCnxNavItf.getTargetRefListFromDataMaterializationCnx(ctx, srcObjects, activationMapAllLevels);

          // Every link result and every inner list is visited, and each non-null first pointed
          // object overwrites resultingEnggPiD, so the last one found wins; for example, inner
          // lists pointing at A and then B leave B.
          for (int i = 0; i < linkInfoItfForAll.size(); i++) 
          {
            LinkRelationInformation linkInfoItf = linkInfoItfForAll.get(i);
            if(linkInfoItf != null) 
            {
              List<List<INavBus>> pointedObjects = linkInfoItf.getPointedObjects();
              // A null pointedObjects or a null or empty inner list is skipped.
              if(pointedObjects == null)
                continue;
              for (List<INavBus> oneSourcePointedObjects : pointedObjects) 
              {
                if(oneSourcePointedObjects == null || oneSourcePointedObjects.isEmpty())
                  continue;
                INavBus pointedObj = oneSourcePointedObjects.get(0);  // there may be only one pointed object for source
                if(pointedObj != null)
                {
                  IOxIdentifiable oxID = (IOxIdentifiable) pointedObj;
                  resultingEnggPiD = oxID.getOxid().getPhysicalid();
                }
              }
            }
          }
        }
        // Written even when nothing was found, which gives the key an explicit null value rather
        // than leaving it absent.
        refAttrMap.put("resultingEngItemId", resultingEnggPiD);
      }
    } 
    catch (Exception e)
    {
      // Only exceptions from the service lookups, navigation, casts or map writes reach here;
      // resolution failures were already absorbed above.
      return clogger.logAndRegExcep(corpusResult, e);
    }
    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }

}
