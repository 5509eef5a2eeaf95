/*
 * Reads the physical ids of the primary capable resources of each operation, for a batch of
 * operations, and stores them as attribute values in the corpus result. Keys of valuesAttrAndPid
 * become navigation objects, each paired with a status array, and one
 * getAllocatedAndCapableResourceLinks call returns one map per operation. From map i only the
 * PrimaryCapableResource list is read, and its ids are merged into key i's attribute map under
 * every requested name. Steps are traced at debug level, and any exception yields a false result
 * with a message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class AttributePrimaryCapableResourcesIDGetter extends DELMIACRUDAttrGetterAdapter {
	/**
	 * Shared class logger. getAttributes logs an info line on entry and debug traces of each
	 * intermediate value.
	 */
	private final static XLogger _log = XLoggerFactory.getXLogger(AttributePrimaryCapableResourcesIDGetter.class);
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> valuesAttrAndPid,
			DELCRUDDeclTypesInfoGraphWrapperItf typeInformation, DELCRUDCorpusResultItf corpusResult) {
		
		_log.info("AttributePrimaryCapableResourcesIDGetter::getAttributes");
		_log.entry(valuesAttrAndPid,typeInformation,corpusResult);
		try {
			Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
			IOxidService oxidService =  IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
			ICapableAllocatedRscNavItf capableAllocatedRscNavItf = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
			
			List<INavBusObject> navBusObjList = new ArrayList<INavBusObject>();
			
			// The key order copied here fixes index i for navBusObjList, iComputeStatus and the
			// returned map list.
			List<String> execOpRefIds = new ArrayList<String>(valuesAttrAndPid.keySet());
			
			_log.debug("Debug : execOpRefIds = {}", execOpRefIds);

			for (String refID : execOpRefIds) {
				Oxid oxid = oxidService.getOxidFromPidAndKind(context, refID, BaseKind.businessobject);
				_log.debug("Debug : oxid = {}", oxid);
				INavBusObject navBusObj =  navBusProvider.createNavBusObject(context, oxid);
				_log.debug("Debug : navBusObj = {}", navBusObj);
				navBusObjList.add(navBusObj);				
			}

			_log.debug("Debug : iSourceRefList = {}", navBusObjList);

			List<boolean[]> iComputeStatus = new ArrayList<boolean[]>();

		    // Each operation gets a fresh four-flag array with only the second flag true, which
		    // keeps iComputeStatus the same size and order as navBusObjList.
		    for (int i = 0; i < navBusObjList.size(); i++) {
		    	iComputeStatus.add(new boolean [] {false, true, false, false}); 
		    }

		    _log.debug("Debug : iComputeStatus = {}", iComputeStatus);

			List<Map<String,List<INavBusObject>>> capRscLinkList = capableAllocatedRscNavItf.getAllocatedAndCapableResourceLinks(context, navBusObjList, iComputeStatus);
			
			_log.debug("Debug : capRscLinkList = {}", capRscLinkList);

			if (capRscLinkList != null && !capRscLinkList.isEmpty()) {
				for (int i = 0; i < capRscLinkList.size(); i++) {
	            // Ensure we don't access out of bounds for execOpRefIds
	            if (i < navBusObjList.size()) {
	                String opIdValue = execOpRefIds.get(i);
	                Map<String, List<INavBusObject>> linkedObjects = capRscLinkList.get(i);
					// A null map here throws on get and fails the whole read. Other keys of the
					// map are not used.
					List<INavBusObject> primCapList = linkedObjects.get("PrimaryCapableResource");	                
	                
	                List<String> capResIDs = new ArrayList<String>();

	                // Operations with a null or empty primary list get nothing written. If every
	                // entry is null, an empty id list is still stored.
	                if (primCapList != null && !primCapList.isEmpty()) {
                        for (INavBusObject objectLinkedTo : primCapList) {
                            if (objectLinkedTo != null) {
                                IOxIdentifiable objectLinkedToIOXID = (IOxIdentifiable) objectLinkedTo;
                                Oxid oxid = objectLinkedToIOXID.getOxid();
                                capResIDs.add(oxid.getPhysicalid());
                            }
                        }

						// Stored under the temporary id when one exists, otherwise under the
						// physical id.
						String instanceId = corpusResult.getTempIdFromPId(opIdValue);
						if(instanceId == null){
							instanceId = opIdValue;
						}
						Map<String,Object> instanceValues = corpusResult.getRefAttributes(instanceId);
						if(instanceValues == null ){
							instanceValues = new HashMap<String,Object>();
						}
						List<String> attributesToRead = valuesAttrAndPid.get(opIdValue);
						
						for(String attributeToRead : attributesToRead){
							// Every requested name gets the same list instance.
							instanceValues.put(attributeToRead, capResIDs);
						}
						corpusResult.setAttributes(instanceId, instanceValues);
					}
	            }
	        }

			}
		} catch (Exception e) {
			// Writes made for earlier operations remain in the corpus result.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Read failed " + e.toString());
		}

		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	
}
