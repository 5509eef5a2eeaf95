/*
 * Reads, for each work order PID, the build it is linked to, and stores it under every attribute
 * name asked for that PID. The build is stored as a map of physical ID and type, plus service name
 * for remote builds. All PIDs are turned into navigation objects in one ordered list and passed to
 * the build link service in a single call, and relation j of the answer is taken to belong to PID
 * j. A presized slot list keeps that pairing, so a PID with no build simply keeps a null slot. The
 * returned pair is true with an empty message, or false with the exception text.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMWorkOrderBuildsLinkMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMWorkOrderBuildsLinkMngtProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOBuildLinkGetter extends DELMIACRUDAttrGetterAdapter
{
  @Override
  public SimpleImmutableEntry<Boolean,String> getAttributes(Map<String, List<String>> in_pidToAttributes,
      DELCRUDDeclTypesInfoGraphWrapperItf in_declTypesInfo, DELCRUDCorpusResultItf io_corpusResult) 
  {
    try 
    {
      Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(io_corpusResult.getContext());
      IOxidService oxidService = IdentificationServicesProvider.getOxidService();
      INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
      IVPLMWorkOrderBuildsLinkMngt myItf = IVPLMWorkOrderBuildsLinkMngtProvider.getWorkOrderBuildsLinkMngtItf();

      List<IUniversalNavBus> sourceList = new ArrayList<>();
      // Key order is copied once, so the sources, the result list and attrsList share the same
      // PID order.
      List<String> pidList = new ArrayList<>(in_pidToAttributes.keySet());
      for (String pid : pidList)
      {
        // Each PID is resolved as a business object, then wrapped as a navigation object for the
        // bulk call.
        Oxid currentOxidIdObj = oxidService.getOxidFromPidAndKind(context, pid, BaseKind.businessobject);
        IUniversalNavBus currentBus = navBusProvider.createNavBusObject(context,currentOxidIdObj);
        
        sourceList.add(currentBus);
      }
      
      // The list is presized with one null slot per PID so that set(j) can place a result by
      // index. A relation index past the PID count makes set throw IndexOutOfBoundsException,
      // which the catch turns into a false result.
      List<Map<String,String>> attrsList = new ArrayList<Map<String,String>>(Collections.nCopies(pidList.size(), null));
      
      // Both flags are passed as true. The answer is read as a list indexed like sourceList.
      List<LinkRelationInformation> linkInfo = myItf.retrieveListOfBuildsFromListOfWorkOrder(context, sourceList, true, true);
      
      if ( null != linkInfo && ! linkInfo.isEmpty() )
      {
        for(int j = 0; j < linkInfo.size(); j++)
        {
          LinkRelationInformation currentRelationInfo = linkInfo.get(j);
          if( null != currentRelationInfo)
          {
            // Remote targets are read only when the local list of lists is null or empty, and only
            // the first inner list of either one is read; its last object, the one pointed at, is
            // kept for PID j.
            List<List<IUniversalNavBus>> busObjects = currentRelationInfo.getPointedObjects();
            List<List<IRemoteNavBusInfo>> remBusObjects = currentRelationInfo.getRemotePointedObjects();
            if( null != busObjects && ! busObjects.isEmpty())
            {
              List<IUniversalNavBus> busList = busObjects.get(0);
              if ( null != busList && ! busList.isEmpty() )
              {
                for (IUniversalNavBus currentBus : busList)
                {
                  if ( null != currentBus )
                  {
                    // A local build is identified through its Oxid, and its map holds physicalId
                    // and type.
                    IOxIdentifiable oxidObject = (IOxIdentifiable) currentBus;
                    Oxid oxid = oxidObject.getOxid();
                    
                    Map<String,String> attrsMap = new HashMap<String,String>();
                    attrsMap.put("physicalId",oxid.getPhysicalid());
                    attrsMap.put("type",oxid.getType());
                    
                    attrsList.set(j, attrsMap);
                  }
                }
              }
            }
            else if( null != remBusObjects && ! remBusObjects.isEmpty())
            {
              List<IRemoteNavBusInfo> remBusList = remBusObjects.get(0);
              if ( null != remBusList && ! remBusList.isEmpty() )
              {
                for (IUniversalNavBus currentBus : remBusList)
                {
                  if ( null != currentBus )
                  {
                    // A remote build adds serviceName to physicalId and type.
                    IRemoteNavBusInfo myRemoteNavBus = (IRemoteNavBusInfo) currentBus;
                    
                    Map<String,String> attrsMap = new HashMap<String,String>();
                    attrsMap.put("physicalId",myRemoteNavBus.getPhysicalid());
                    attrsMap.put("type",myRemoteNavBus.getType());
                    attrsMap.put("serviceName",myRemoteNavBus.getServiceName());
                    
                    attrsList.set(j, attrsMap);
                  }
                }
              }
            }
          }
        }
      }
      
      // Entry i of attrsList belongs to PID i, so each build goes to its own work order; a work
      // order without build gets nothing written.
      for(int i = 0; i < attrsList.size(); i++)
      {
        if(attrsList.get(i) != null)
        {
          String currentPid = pidList.get(i);
          // Values go under the PID's temp ID when the corpus result knows one, and under the PID
          // otherwise.
          String currentTempId = io_corpusResult.getTempIdFromPId(currentPid);
          if (currentTempId == null)
          {
            // PID is the identifier
            currentTempId = currentPid;
          }
          
          // The object's existing attributes are merged into rather than replaced; a missing map
          // starts empty.
          Map<String, Object> m_attributes = io_corpusResult.getRefAttributes(currentTempId);
          if(m_attributes == null)
          {
            m_attributes = new HashMap<>();
          }
          
          List<String> attrsToSet = in_pidToAttributes.get(currentPid);
          for (String attrName : attrsToSet)
          {
            // Each requested attribute name receives the same build map instance.
            m_attributes.put(attrName, attrsList.get(i)); 
          }
          
          io_corpusResult.setAttributes(currentTempId, m_attributes);
        }
      }
    } 
    catch (Exception e)
    {
      // Any exception stops the loop and returns the exception text. Attributes already written
      // for earlier PIDs remain in the corpus result.
      return new SimpleImmutableEntry<>(false, "Read failed " + e.toString());
    }
    // This line is also reached when no work order had a build, in which case nothing was written.
    return new SimpleImmutableEntry<>(true, "");
  }
}
