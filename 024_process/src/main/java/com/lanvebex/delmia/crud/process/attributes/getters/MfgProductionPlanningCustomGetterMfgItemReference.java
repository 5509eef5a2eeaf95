/*
 * Resolves, for each requested element, the physical id of the object at the end of its
 * implemented-from link and stores it as a single string attribute. getAttributes builds
 * business-object navigation objects from the PID keys, sends them in one batched query and reads
 * the results by position. A found end object counts only if a navigation object can be created
 * for it; otherwise the value stays null.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ImplLinkManagementItf.interfaces.ICommonImplementLinkNavigationItf;
import com.lanvebex.vplm.ImplLinkManagementItf.services.CommonImplementLinkProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class MfgProductionPlanningCustomGetterMfgItemReference extends DELMIACRUDAttrGetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String,List<String>> attributePidToGetInfo, DELCRUDDeclTypesInfoGraphWrapperItf declWrapperInfo, DELCRUDCorpusResultItf smphResult) {
        
        final Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(smphResult.getContext());

        try {

        	IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();

			ICommonImplementLinkNavigationItf navItf = CommonImplementLinkProvider.getCommonImplementLinkNavigationItf();

			boolean[] linkingStatus = new boolean[]{ true, true, true};

			List<INavBusObject> dataElems = new ArrayList<INavBusObject>();
			// List order follows key iteration order and is matched by index with the query
			// results.
			for (String pid : attributePidToGetInfo.keySet()) {
				INavBusObject dataElem = navBusProvider.createNavBusObject(context,oxidService.getOxidFromPidAndKind(context, pid, BaseKind.businessobject));
				dataElems.add(dataElem);
			}

        	List<LinkRelationInformation> linksfound = navItf.getImplementedFromListOfLinks(context, dataElems, linkingStatus);	

			for (int index=0;index<linksfound.size();index++) {
				
				// Null is the value written whenever there is no path, no end object, or an end
				// object that cannot be opened.
				String link = null;
				String pseudoTempId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(dataElems.get(index));

				if (linksfound != null && !linksfound.isEmpty()) {

					LinkRelationInformation linkInfo = linksfound.get(index);
					if (linkInfo != null) {
						List<List<INavBus>> pointedObjects = linkInfo.getPointedObjects();
						if (pointedObjects != null && !pointedObjects.isEmpty()) {
							List<INavBus> pointedObject = pointedObjects.get(0);
							if (pointedObject != null && !pointedObject.isEmpty()) {
								// Only the last object of the first path is used; earlier objects
								// and further paths are ignored.
								INavBus lastPointedNav = pointedObject.get(pointedObject.size() - 1);
								if (lastPointedNav != null) {
									IOxIdentifiable pointedOxidIdentifiable = (IOxIdentifiable) lastPointedNav;
									Oxid pointedOxid = pointedOxidIdentifiable.getOxid();
									boolean isValid = true;

									try {
										// The object is created only to check that it can be
										// opened; the result is discarded.
										navBusProvider.createNavBusObject(context, pointedOxid);
									} catch (CommonWebException e) {		
										/*
										  Ignore the link as the pointed element cannot be opened.
										*/
										clogger.catching(e);
										// A CommonWebException marks the link invalid and is
										// logged but does not stop the loop. Other exceptions
										// still reach the outer catch and end the whole call.
										isValid = false;								
									}
									if (isValid) {
										link = pointedOxid.getPhysicalid();
									}								
								}
							}
						}
					}
				}

				if (smphResult.getTempIdFromPId(pseudoTempId) == null) {
				}
		        Map<String,Object> myRefAttributes = smphResult.getRefAttributes(pseudoTempId);
				// The value goes into every attribute PID requested for this element, found by the
				// physical id read back from its navigation object. Elements without an attribute
				// map are skipped.
				if (myRefAttributes != null) {
					for (String myAttributePid : attributePidToGetInfo.get(pseudoTempId)) { // Manage multiple attrs for the same type //
		    			myRefAttributes.put(myAttributePid, link);
					}
				}
			}
			
		} catch (Exception e) {
			// Returns the logger's entry for the failure instead of the success pair.
			return clogger.logAndRegExcep(smphResult, e);
		}
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }
}
