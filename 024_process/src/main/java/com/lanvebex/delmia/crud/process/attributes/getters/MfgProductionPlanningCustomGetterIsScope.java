/*
 * Computes a Boolean attribute for each requested element by checking its implement links in two
 * passes. getAttributes turns the request map's keys into navigation objects and first queries
 * implementing links. Elements whose first link path ends on an object get their value from that
 * pass. The rest go through a second implemented-from query. getLastElementOxid reduces each link
 * result to the identifier of the last object on its first path, and each value is written under
 * every attribute PID requested for that element.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ImplLinkManagementItf.interfaces.ICommonImplementLinkNavigationItf;
import com.lanvebex.vplm.ImplLinkManagementItf.services.CommonImplementLinkProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class MfgProductionPlanningCustomGetterIsScope extends DELMIACRUDAttrGetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	/**
	 * Link navigation service shared by all instances and resolved once when the class loads. If
	 * resolving throws, the failure is only logged and the field stays null, so calls through it
	 * in getAttributes throw and end in its catch block.
	 */
	private static ICommonImplementLinkNavigationItf _navItf = null;
	static {
		try {
			_navItf = CommonImplementLinkProvider.getCommonImplementLinkNavigationItf();
		} catch (Exception e) {
			clogger.catching(e);
		}
	}
	
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String,List<String>> attributePidToGetInfo, DELCRUDDeclTypesInfoGraphWrapperItf declWrapperInfo, DELCRUDCorpusResultItf smphResult) {
        
        final Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(smphResult.getContext());

        try {

        	boolean[] linkingStatus = new boolean[]{ true, true, true};

        	List<INavBusObject> dataElements = new ArrayList<INavBusObject>();
			// Elements are added in key iteration order, and a PID that resolves to null adds
			// nothing, so this list can be shorter than the map.
			for (String myPid : attributePidToGetInfo.keySet()) {

				INavBusObject dataElement = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, myPid);

				if (dataElement != null) {
					dataElements.add(dataElement);
				}
			}

			// Entries are read back by position: result i is taken as the result for dataElements
			// entry i.
			List<LinkRelationInformation> linksFoundDirection1 = _navItf.getImplementingFromListOfLinks(context, dataElements, linkingStatus);

			List<INavBusObject> dataElementsStep2 = new ArrayList<INavBusObject>();
			for (int index=0;index<linksFoundDirection1.size();index++) {
				LinkRelationInformation linkFound = linksFoundDirection1.get(index);
				INavBusObject dataElement = dataElements.get(index); // dont care about null as the slot is still aligned //
				Oxid lastElementOxid = getLastElementOxid(linkFound);
				// With no object at the end of the first path, the element gets no value here and
				// is retried in the second pass.
				if (lastElementOxid == null) {
					dataElementsStep2.add(dataElement);
				} else {
					String pseudoTempId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(dataElement);
					
					// This is true only when the end object is a business object whose type is not
					// a kind of DELLmiHeaderOperationReference. For example, an end object of kind
					// connection gives false, and so does a business object of that header type.
					boolean isReferenced = (lastElementOxid != null && lastElementOxid.getKind() == BaseKind.businessobject && !DELMIACRUD3DSpaceCommonServices.isaKindOf(context, lastElementOxid.getType(), "DELLmiHeaderOperationReference"));
                    
					if (smphResult.getTempIdFromPId(pseudoTempId) == null) {
                    }
                    
                    Map<String,Object> myRefAttributes = smphResult.getRefAttributes(pseudoTempId);
                    for (String myAttributePid : attributePidToGetInfo.get(pseudoTempId)) { // Manage multiple attrs for the same type //
                        myRefAttributes.put(myAttributePid, isReferenced);
                    }
				}
			}

			// Try direction 2 //
			
			if (dataElementsStep2.isEmpty()) {
				return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
			}
				
			List<LinkRelationInformation> linksFoundDirection2 = _navItf.getImplementedFromListOfLinks(context, dataElementsStep2, linkingStatus);
			
			for (int index=0;index<linksFoundDirection2.size();index++) {
				LinkRelationInformation linkFound = linksFoundDirection2.get(index);
				INavBusObject dataElement = dataElementsStep2.get(index); // dont care about null as the slot is still aligned //
				Oxid lastElementOxid = getLastElementOxid(linkFound);
				
				String pseudoTempId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(dataElement);
				
				// In the second pass, any business object at the end of the first path gives true,
				// with no type check. A null end or a non-business-object end gives false.
				boolean isTreated = (lastElementOxid != null && lastElementOxid.getKind() == BaseKind.businessobject);
                
				if (smphResult.getTempIdFromPId(pseudoTempId) == null) {
                }
                
                Map<String,Object> myRefAttributes = smphResult.getRefAttributes(pseudoTempId);
                for (String myAttributePid : attributePidToGetInfo.get(pseudoTempId)) { // Manage multiple attrs for the same type //
                    myRefAttributes.put(myAttributePid, isTreated);
                }
			}
				
		} catch (Exception e) {
			// Any exception from resolving, querying or writing goes to the logger, and its entry
			// is returned in place of the success pair.
			return clogger.logAndRegExcep(smphResult, e);
		}
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }

	/**
	 * Returns the identifier of the last object on the first pointed path, or null when the link
	 * result, the path list, the first path, its last element or that element's identifier is
	 * missing.
	 */
	private Oxid getLastElementOxid(LinkRelationInformation linkedFound) {

		Oxid result = null;

		if (linkedFound != null) {

			List<List<INavBus>> pointedObjectsAll =linkedFound.getPointedObjects();

			if (pointedObjectsAll != null && !pointedObjectsAll.isEmpty()) {
				List<INavBus> pointedObjects = pointedObjectsAll.get(0); // Use the first link only when multiple //
				if (pointedObjects != null && ! pointedObjects.isEmpty()) {
					INavBus last = pointedObjects.get(pointedObjects.size()-1);
					if (last != null) {
						IOxIdentifiable oxidIdentifiable = (IOxIdentifiable) last;
						Oxid oxid = oxidIdentifiable.getOxid();
						
						if (oxid != null) {
							result = oxid;
						}
					}
				}
			}
		}

		return result;
	}
}
