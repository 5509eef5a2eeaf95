/*
 * Reads the resource reached through each operation's exec allocated resource link, for a batch of
 * operations, and stores it as attribute values in the corpus result. The physical id keys of
 * valuesAttrAndPid become navigation objects, and one getResourcesFromExecAllocatedRscLinks call
 * returns a link relation per operation. Each relation is reduced to a map of physicalId and type,
 * plus serviceName for remote objects, and that map is merged into the operation's attribute map
 * under every requested name. Any exception ends the read with false and a message; otherwise the
 * result is true with an empty message.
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
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces.IExecAllocatedRscLinkItf;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.services.ExecAllocatedProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeAssetAssignmentResourceGetter extends DELMIACRUDAttrGetterAdapter {

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> valuesAttrAndPid,
			DELCRUDDeclTypesInfoGraphWrapperItf typeInformation, DELCRUDCorpusResultItf corpusResult) {
		try {

			// The active context comes from the corpus result's own context and is passed to every
			// service call below.
			Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
			IOxidService oxidService =  IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
			IExecAllocatedRscLinkItf execAllocatedRscLinkItf  = ExecAllocatedProvider.getExecAllocatedResourceItf();
			
			List<INavBusObject> navBusObjList = new ArrayList<INavBusObject>();
			
			// The keys are copied once into a list so that index i names the same operation here,
			// in navBusObjList, in the result list and in objIdList.
			List<String> execOpRefIds = new ArrayList<String>(valuesAttrAndPid.keySet());
			
			for (String refID : execOpRefIds) {
				Oxid oxid = oxidService.getOxidFromPidAndKind(context, refID, BaseKind.businessobject);
				INavBusObject navBusObj =  navBusProvider.createNavBusObject(context, oxid);
				navBusObjList.add(navBusObj);				
			}
			
			// Both status flags are sent as false and are not read after the call.
			boolean[] iStatus = new boolean[] {false,false};
			// Prefilled with one null per operation so that set(j, ...) can fill any slot
			// directly, and a slot left null means no resource was found. If the result list is
			// longer than the key list, set throws, and the catch reports that as a failed read.
			List<Map<String,String>> objIdList = new ArrayList<Map<String,String>>(Collections.nCopies(execOpRefIds.size(), null));
			List<LinkRelationInformation> finalResultlist = execAllocatedRscLinkItf.getResourcesFromExecAllocatedRscLinks(context, navBusObjList, iStatus);
			if( finalResultlist != null && !finalResultlist.isEmpty()){
				for (int j = 0; j < finalResultlist.size(); j++) {
					LinkRelationInformation linkrelation = finalResultlist.get(j);
					if (linkrelation != null) {
						List<List<IUniversalNavBus>> pointedList = linkrelation.getPointedObjects();
						List<List<IUniversalNavBus>> remotePointedList = linkrelation.getRemotePointedObjects();
						// Local pointed objects take precedence. Remote ones are read only when
						// the local list is null or empty, and only the first inner list of either
						// is used; its last object, the one pointed at, is kept for operation j.
						if (pointedList != null && !pointedList.isEmpty()) {
							List<IUniversalNavBus> list = pointedList.get(0);
							if (list != null && !list.isEmpty()) {
								for (IUniversalNavBus obj : list) {
									if (obj != null) {
										// A local pointed object that does not implement
										// IOxIdentifiable throws ClassCastException here, and the
										// whole read fails through the catch.
										IOxIdentifiable ioxObj = (IOxIdentifiable) obj;
										Oxid objId = ioxObj.getOxid();
										Map<String,String> objIDmap = new HashMap<String, String>();
										objIDmap.put("physicalId" , objId.getPhysicalid());
										objIDmap.put("type" , objId.getType());
										objIdList.set(j, objIDmap);
									}
								}
							}
						}
						else if (remotePointedList != null && !remotePointedList.isEmpty()) {
							List<IUniversalNavBus> list = remotePointedList.get(0);
							if (list != null && !list.isEmpty()) {
								for (IUniversalNavBus obj : list) {
									if (obj != null) {
										IRemoteNavBusInfo remoteObj = (IRemoteNavBusInfo) obj;
										Map<String,String> objIDmap = new HashMap<String, String>();
										objIDmap.put("physicalId" , remoteObj.getPhysicalid());
										objIDmap.put("type" , remoteObj.getType());
										// Remote maps carry a third key, serviceName, that local
										// maps lack.
										objIDmap.put("serviceName" , remoteObj.getServiceName());
										objIdList.set(j, objIDmap);
									}
								}
							}
						}
					}
				}
				
			}

			
			
			// Entry i of the result list belongs to operation i, so each resource map goes to its
			// own operation; an operation with no resource gets nothing written.
			for(int i=0;i<objIdList.size();i++) {
				if(objIdList.get(i) != null) {
					String opIdValue = execOpRefIds.get(i);
					// Values are stored under the temporary id when the corpus result knows one
					// for this physical id; otherwise the physical id itself is the key.
					String instanceId = corpusResult.getTempIdFromPId(opIdValue);
					if(instanceId == null){
						instanceId = opIdValue;
					}
					// New entries are added to the map already held for the instance, or to a
					// fresh map when there is none, and the whole map is then handed back through
					// setAttributes.
					Map<String,Object> instanceValues = corpusResult.getRefAttributes(instanceId);
		            if(instanceValues == null ){
		            	instanceValues = new HashMap<String,Object>();
		            }
					List<String> attributesToRead = valuesAttrAndPid.get(opIdValue);
					
					// Every requested name receives the same map object. For example, names A and
					// B on one operation both point to a single map holding physicalId and type.
					for(String attributeToRead : attributesToRead){
						instanceValues.put(attributeToRead, objIdList.get(i));
					}
					corpusResult.setAttributes(instanceId, instanceValues);
				}
			}

		} catch (Exception e) {
			// Values already written for earlier operations stay in the corpus result; only the
			// return value reports the failure.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Read failed " + e.toString());
		}

		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	
}
