/*
 * Reads the scoped MBOM link of each work order and stores it as a map of physicalId and type,
 * plus serviceName for remote targets, under every attribute name requested for that work order.
 * getAttributes turns the keys of mpPuidAttrNames into nav bus objects and asks the work order
 * link service for all their scoped links in one call. Entry j of the answer is mapped back to
 * physical id j. Values are written into the corpus result under the temporary id when one exists,
 * otherwise under the physical id. A reported error or any exception gives FALSE with a message,
 * and success gives TRUE with an empty message.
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
import com.lanvebex.vplm.ProcessImplLink.services.IVPLMWorkOrderImplLinkAndScopeMngtProvider;
import com.lanvebex.vplm.ProcessImplLinkItf.interfaces.IVPLMWorkOrderImplLinkAndScopeMngt;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOScopeLinkGetter extends DELMIACRUDAttrGetterAdapter {

	@Override
	public java.util.AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mpPuidAttrNames,  DELCRUDDeclTypesInfoGraphWrapperItf graphLinkWrapper, DELCRUDCorpusResultItf corpusResult) {
		try {
			Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
			
			IVPLMWorkOrderImplLinkAndScopeMngt woLinkMgtItf = IVPLMWorkOrderImplLinkAndScopeMngtProvider.getVPLMWorkOrderImplLinkAndScopeMngtItf();
			
			List<IUniversalNavBus> navBusObjects = new ArrayList<>();
 			// physicalIds fixes a single iteration order of the key set, so index i means the same
 			// work order in navBusObjects, resultList and, as the code relies on, the service's
 			// returned list.
 			List<String> physicalIds = new ArrayList<>(mpPuidAttrNames.keySet());
			
			for (String physicalId : physicalIds) {
				// Every key is resolved as a business object, in the same order as physicalIds.
				navBusObjects.add(navBusProvider.createNavBusObject(context, oxidService.getOxidFromPidAndKind(context, physicalId, BaseKind.businessobject)));
			}
 			
 			// Both flags are filled by getScopedMBOMFromWorkOrders, and either one being true
 			// aborts the read before any attribute is written.
 			boolean[] itError = new boolean[2];
 			itError[0] = false;
 			itError[1] = false;
			
			// Pre-filled with one null per work order so that set(j, ...) works for any valid
			// index, and a slot left null means no scope was found.
			List<Map<String, Object>> resultList = new ArrayList<>(Collections.nCopies(physicalIds.size(), null));
			
			List<LinkRelationInformation> linkRelationsInformation = woLinkMgtItf.getScopedMBOMFromWorkOrders(context, navBusObjects, itError);
			if (itError[0] || itError[1]) {
				return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE, "Read failed: scope query reported an error"); //$NON-NLS-1$
			}
			if ((linkRelationsInformation != null) && (!linkRelationsInformation.isEmpty())) {
				for (int j = 0; j < linkRelationsInformation.size(); j++) {
					LinkRelationInformation linkRelationInformation = linkRelationsInformation.get(j);
					if (linkRelationInformation == null) continue;
					List<List<IUniversalNavBus>> pointedObjects = linkRelationInformation.getPointedObjects();
					List<List<IUniversalNavBus>> remotePointedObjects = linkRelationInformation.getRemotePointedObjects();
					// Local pointed objects take precedence; remote ones are read only when no
					// local list exists. Only the first list of either kind is used, and its last
					// object, the one pointed at, is kept for work order j.
					if ((pointedObjects != null) && (!pointedObjects.isEmpty())) {
						List<IUniversalNavBus> listObjectsNavBus = pointedObjects.get(0);
						// An empty first list yields no result for this work order.
						if ((listObjectsNavBus == null) || (listObjectsNavBus.isEmpty())) continue;
						for (IUniversalNavBus iUniversalNavBus : listObjectsNavBus) {
							if (iUniversalNavBus != null) {
								// Local targets are read through the Oxid of IOxIdentifiable, so
								// the cast expects every local nav bus object to implement it, and
								// the map carries only physicalId and type.
								Oxid oxid = ((IOxIdentifiable)iUniversalNavBus).getOxid();
								
								Map<String, Object> mapAttributeValue = new HashMap<String, Object>();
								mapAttributeValue.put("physicalId", oxid.getPhysicalid());
								mapAttributeValue.put("type", oxid.getType());
								resultList.set(j, mapAttributeValue);
							}
						}
					} else if ((remotePointedObjects != null) && (!remotePointedObjects.isEmpty())) {
						// Mirrors the local branch, but remote objects are read as
						// IRemoteNavBusInfo and the map also records serviceName.
						List<IUniversalNavBus> remoteList = remotePointedObjects.get(0);
						if ((remoteList == null) || (remoteList.isEmpty())) continue;
						for (IUniversalNavBus navBusObject : remoteList) {
							if (navBusObject != null) {
								IRemoteNavBusInfo remoteNavBusInfo = (IRemoteNavBusInfo)navBusObject;
								
								Map<String, Object> mapAttributeValue = new HashMap<String, Object>();
								mapAttributeValue.put("physicalId", remoteNavBusInfo.getPhysicalid());
								mapAttributeValue.put("type", remoteNavBusInfo.getType());
								mapAttributeValue.put("serviceName", remoteNavBusInfo.getServiceName());
								resultList.set(j, mapAttributeValue);
							}
						}
					}
				}
			}
			
			// result i belongs to work order i; a work order without scope gets nothing written
			for (int i = 0; i < resultList.size(); i++) {
				if (resultList.get(i) != null) {
					String physicalId = physicalIds.get(i);
					Map<String, Object> attributeValue = resultList.get(i);
					// The corpus result is keyed by the temporary id when getTempIdFromPId returns
					// one, otherwise by the physical id itself.
					String idTocheck = corpusResult.getTempIdFromPId(physicalId);
					if (idTocheck == null) idTocheck = physicalId;
					Map<String, Object> refAttributes = corpusResult.getRefAttributes(idTocheck);
					// Attributes already stored for the object are extended, not replaced, and a
					// fresh map is used only when none exist yet.
					if (refAttributes == null) refAttributes = new HashMap<String, Object>();
					// The same map instance becomes the value of every requested attribute name,
					// so two names for one work order point at one shared map.
					for (String attributeName : mpPuidAttrNames.get(physicalId)) {
						refAttributes.put(attributeName, attributeValue);
					}
					corpusResult.setAttributes(idTocheck, refAttributes);
				}
			}
			
		} catch (Exception e) {
			// Exceptions are turned into a FALSE result carrying the exception text, so callers
			// never see a throw from this method.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE, "Read failed "+e.toString()); //$NON-NLS-1$
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.TRUE, ""); //$NON-NLS-1$
	} 
}
