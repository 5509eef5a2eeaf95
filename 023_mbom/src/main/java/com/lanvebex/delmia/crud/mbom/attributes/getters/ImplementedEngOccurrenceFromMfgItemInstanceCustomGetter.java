package com.lanvebex.delmia.crud.mbom.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.mbom.itf.IMBOMNavigationServices;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * For each input, resolves its FROM_IDS occurrence paths and fills TO_IDS with the physical ids of
 * the implemented engineering instance paths.
 */
public class ImplementedEngOccurrenceFromMfgItemInstanceCustomGetter extends DELMIACRUDAttrGetterAdapter  
{
	final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> rInputsMap,
			DELCRUDDeclTypesInfoGraphWrapperItf rDeclTypesInfo, DELCRUDCorpusResultItf rResMgr)
	{

		try 
		{
			// Same real-id to temp-id map as in the assignment filter getter. Duplicate real ids
			// keep the last temp id.
			Map<String, String> rMapLocalIdToId = new HashMap<>();
			for(String aAssignmentpid: (Set<String>) (Set) rResMgr.getTempIdSet())
			{
				rMapLocalIdToId.put(rResMgr.getIdFromTempId(aAssignmentpid), aAssignmentpid);
			}
			
			Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(rResMgr.getContext());
			
			// loop on all the identifiers for which we should get the implemented occurrences
			for(String aAssignmentPid:rInputsMap.keySet())
			{
				// the pid used in rInputsMap can be an internal id
				String vPid = rMapLocalIdToId.get(aAssignmentPid);
				// Not a created object, so the key is used as given.
				if(vPid == null)
				{
					vPid = aAssignmentPid;
				}
				
				// get the source (from ids) from the input (keep in mind the localId)
				Map<String, List<Object>> vInputMap = rResMgr.getInput(vPid);
				if (vInputMap == null || vInputMap.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()) == null) continue;

				// get the mbom usage occurrence paths from input
				List<List<INavBusConnection>> rConnPathsList = getOccurrencePathList(context, vInputMap, DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
				
				// get the ref attributes to fill
                Map<String, Object> mapIds_i = rResMgr.getRefAttributes(aAssignmentPid);
                // The paths are resolved before this check, so resolution errors abort the loop
                // even for inputs that have no ref attributes.
                if (mapIds_i == null) continue;
					
                IMBOMNavigationServices mbomNavAccess = MBOMServicesProvider.getNavigationServices();
                boolean[] vFlags = { false, false, false };
                
                // call the MBOM API 
                List<List<String>> vIdsList = new ArrayList<List<String>>();
                // All occurrence paths of this one input go to the API in a single call.
                List<LinkRelationInformation> vImplementedInstanceList_i = mbomNavAccess.getImplementedInstancesPathsFromMBOMPaths(context, rConnPathsList, vFlags);
                
                if(vImplementedInstanceList_i != null)
                {
	                for(LinkRelationInformation aLinkLri:vImplementedInstanceList_i)
	                {
	                	List<List<INavBus>> vObjectsList = aLinkLri.getPointedObjects();
	                	for(List<INavBus> vObjectList:vObjectsList)
	                	{
	                		List<String> vIdsList_i = new ArrayList<String>();
	                		for(INavBus aObject:vObjectList)
	                		{
	                			vIdsList_i.add(((IOxIdentifiable)aObject).getOxid().getPhysicalid());
	                		}
	                		
	                		vIdsList.add(vIdsList_i);
	                	}

		                // Every pointed group from every returned link ends up in one list. If
		                // nothing is returned, TO_IDS is not set.
		                mapIds_i.put(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString(), vIdsList);
	                }
                }
			}
		}
	    catch(Exception e)
	    {
	    	// Any failure, including a malformed FROM_IDS, stops the remaining inputs.
	    	return clogger.logAndRegExcep(rResMgr,e);
	    }
		
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	
    /** returns a list of paths of occurences from an input map */
    private List<List<INavBusConnection>> getOccurrencePathList(Context context, Map<String, List<Object>> vInputMap_i, String rMapKey) throws Exception 
    {
        // The value under rMapKey must be a list of paths, each path a list of connection pids.
        // The output keeps the input's order and path lengths.
        List<List<INavBusConnection>> rConnPathsList = new ArrayList<List<INavBusConnection>>();

        // A missing key yields null and the loop below throws. The caller skips inputs without
        // this key.
        List<Object> rValue = vInputMap_i.get(rMapKey);

        // for every 'from_id' occurence path of the current input
        for(int i=0; i<rValue.size(); i++) 
        {

            List<INavBusConnection> rConns = new ArrayList<>();

            // Each path must itself be a List, otherwise a ClassCastException is thrown.
            List<Object> rFromId = (List<Object>) rValue.get(i);
            
            // for every pid of the path, add the connection to the path
            for (int j = 0; j < rFromId.size(); j++) 
            {
                // toString lets the pids arrive as any object type.
                String currentPid = rFromId.get(j).toString();
                // resolve the physical ID into a DS connection
                INavBusConnection rINavBusConnection = DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(context,
                        currentPid);
                rConns.add(rINavBusConnection);
            }

            rConnPathsList.add(rConns);
        }
        return rConnPathsList;
    }

}
