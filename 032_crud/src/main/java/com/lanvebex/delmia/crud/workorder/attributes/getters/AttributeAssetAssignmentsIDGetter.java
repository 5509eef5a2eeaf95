/*
 * Collects the physical ids of the objects linked to each operation by exec allocated resource
 * links, for a batch of operations, and stores that id list as attribute values in the corpus
 * result. Keys of valuesAttrAndPid become navigation objects, one
 * getExecAllocatedRscLinksFromExecOperation call returns one list per operation, and list i is
 * paired with key i. For each operation with a non-empty list, the ids are merged into its
 * attribute map under every requested name. Exceptions turn into a false result with a message.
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
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces.IExecAllocatedRscLinkItf;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.services.ExecAllocatedProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeAssetAssignmentsIDGetter extends DELMIACRUDAttrGetterAdapter {

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> valuesAttrAndPid,
			DELCRUDDeclTypesInfoGraphWrapperItf typeInformation, DELCRUDCorpusResultItf corpusResult) {
		try {

			Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
			IOxidService oxidService =  IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
			IExecAllocatedRscLinkItf execAllocatedRscLinkItf  = ExecAllocatedProvider.getExecAllocatedResourceItf();
			
			List<INavBusObject> navBusObjList = new ArrayList<INavBusObject>();
			
			// Copying the keys once fixes an order, so index i names the same operation in this
			// list, in navBusObjList and in the returned list.
			List<String> execOpRefIds = new ArrayList<String>(valuesAttrAndPid.keySet());
			
			for (String refID : execOpRefIds) {
				Oxid oxid = oxidService.getOxidFromPidAndKind(context, refID, BaseKind.businessobject);
				INavBusObject navBusObj =  navBusProvider.createNavBusObject(context, oxid);
				navBusObjList.add(navBusObj);				
			}

			List<List<INavBusObject>> finalResultlist = execAllocatedRscLinkItf.getExecAllocatedRscLinksFromExecOperation(context, navBusObjList);
			if( finalResultlist != null && !finalResultlist.isEmpty()){	
				
			for (int i = 0; i < finalResultlist.size(); i++) {
                // Ensure we don't access out of bounds for execOpRefIds
                if (i < navBusObjList.size()) {
                    String opIdValue = execOpRefIds.get(i);
                    List<INavBusObject> linkedObjects = finalResultlist.get(i);
                    
                    List<String> assetAssignmentIDs = new ArrayList<String>();

                    // An operation whose list is null or empty gets nothing written. A list that
                    // holds only null entries still writes an empty id list.
                    if (linkedObjects != null && !linkedObjects.isEmpty()) {
                        for (INavBusObject objectLinkedTo : linkedObjects) {
                            if (objectLinkedTo != null) {
                                IOxIdentifiable objectLinkedToIOXID = (IOxIdentifiable) objectLinkedTo;
                                Oxid oxid = objectLinkedToIOXID.getOxid();
                                assetAssignmentIDs.add(oxid.getPhysicalid());
                            }
                        }

					// The temporary id is preferred as the storage key, with the physical id as
					// the fallback.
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
						// All requested names share one list instance.
						instanceValues.put(attributeToRead, assetAssignmentIDs);
					}
					corpusResult.setAttributes(instanceId, instanceValues);
				  }
			    }
            }
	
		}
	} catch (Exception e) {
			// Writes done before the exception are kept.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Read failed " + e.toString());
		}
		

		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
