/*
 * Fills the TO_IDS reference attribute of each requested assignment with the assignment-filter
 * paths found on the item named by its first FROM_IDS entry. It first inverts the result manager's
 * temp-id table, so that a requested key which is already a resolved id can be traced back to the
 * temp id its input was recorded under. For each key it loads that input and resolves the from-id
 * to a real id. It then wraps that id as a navigable business object, asks the MBOM navigation
 * services for assignment filters, and writes the pointed objects' physical ids as a list of
 * paths. Any exception ends the whole run and is logged and registered on the result.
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
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.mbom.itf.IMBOMNavigationServices;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Custom Getter helper that allows to get the assignment filter list on an MfgItem 
 * and fill the 'toIds' attribute with them 
 */
public class AssignmentFilterCnxFromMfgItemCustomGetter extends DELMIACRUDAttrGetterAdapter
{
	final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(
			Map<String, List<String>> rInputsMap,
			DELCRUDDeclTypesInfoGraphWrapperItf rDeclTypesInfo,
			DELCRUDCorpusResultItf rResMgr)
	{
		try 
		{
			// Maps each resolved id back to its temp id, the reverse of getIdFromTempId. If two
			// temp ids resolve to the same id, the last one read wins.
			Map<String, String> rMapLocalIdToId = new HashMap<>();
			for(String aAssignmentpid: (Set<String>) (Set) rResMgr.getTempIdSet())
			{
				rMapLocalIdToId.put(rResMgr.getIdFromTempId(aAssignmentpid), aAssignmentpid);
			}
			
			Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(rResMgr.getContext());
			
			// loop on all the identifiers for which we should get assignment filters
			for(String aAssignmentPid:rInputsMap.keySet())
			{
				// the pid of the assignment used in rInputsMap can be an internal id
				String vPid = rMapLocalIdToId.get(aAssignmentPid);
				// A key with no temp id is taken to be the id its input was stored under.
				if(vPid == null)
				{
					vPid = aAssignmentPid;
				}
				
				// get the source (from ids) from the input (keep in mind the localId)
				// A pid with no recorded input or no FROM_IDS is skipped.
				Map<String, List<Object>> vInputMap = rResMgr.getInput(vPid);
				if (vInputMap == null || !vInputMap.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString())) continue;
		        // Only the first from-id is used.
		        String vMfgItemInstancePid = (String)vInputMap.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()).get(0);
				
		        // use the id instead of the internal tempId
		        if(rResMgr.getIdFromTempId(vMfgItemInstancePid) != null)
		        {
		        	// A from-id with no temp-id mapping is used as given, as a physical id.
		        	vMfgItemInstancePid = rResMgr.getIdFromTempId(vMfgItemInstancePid);
		        }
				
		        IOxidService oxidService = IdentificationServicesProvider.getOxidService();
		        
		        // The oxid is built with the businessobject kind, so the from-id is treated as a
		        // business object rather than a connection.
		        INavBusObject vMfgItemNav = (INavBusObject)NavigationServicesProvider.getNavBusProvider().createNavBusObject(
		        		context, 
		        		oxidService.getOxidFromPidAndKind(context, vMfgItemInstancePid, BaseKind.businessobject));
		        
				// A single source, so one filter query is made per requested assignment.
				List<INavBusObject> vSourceList = new ArrayList<INavBusObject>();
				vSourceList.add(vMfgItemNav);
				
				// get the assignment filter link list from the MfgItem 
                Map<String, Object> mapIds_i = rResMgr.getRefAttributes(aAssignmentPid);
                // Reference attributes are read and written under the requested key, not under the
                // temp id used to fetch the input.
                if (mapIds_i == null) continue;
					
                IMBOMNavigationServices mbomNavAccess = MBOMServicesProvider.getNavigationServices();
                boolean[] vFlags = { false, false, false, false, false };
                
                // call the MBOM API 
                List<List<String>> vIdsList = new ArrayList<List<String>>();
                // A null answer leaves TO_IDS unset for this key. A null pointed-object list
                // inside an answer throws and reaches the catch.
                List<LinkRelationInformation> vAssignmentFilterList = mbomNavAccess.getAssignmentFiltersFromList(context, vSourceList, vFlags);
                
                if(vAssignmentFilterList != null)
                {
	                for(LinkRelationInformation aLinkLri:vAssignmentFilterList)
	                {
	                	List<List<INavBus>> vObjectsList = aLinkLri.getPointedObjects();
	                	for(List<INavBus> vObjectList:vObjectsList)
	                	{
	                		List<String> vIdsList_i = new ArrayList<String>();
	                		for(INavBus aObject:vObjectList)
	                		{
	                			vIdsList_i.add(((IOxIdentifiable)aObject).getOxid().getPhysicalid());
	                		}
	                		
	                		// Each pointed-object list becomes one path of physical ids, kept in
	                		// the order the navigation service returned them.
	                		vIdsList.add(vIdsList_i);
	                	}

		                // vIdsList is one list shared by all link results and put again after each
		                // one, so the entry ends up holding every path. For example, links
		                // pointing to [[A,B]] and [[C]] give [[A,B],[C]]. With no link results,
		                // TO_IDS is left unset.
		                mapIds_i.put(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString(), vIdsList);
	                }
                }
			}
		}
	    catch(Exception e)
	    {
	    	// Returning here skips the remaining keys. Entries already written for earlier keys
	    	// stay in place.
	    	return clogger.logAndRegExcep(rResMgr,e);
	    }
		
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	
}
