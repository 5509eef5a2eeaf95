/*
 * Fills, for each requested element, a list of physical ids taken from its implemented-from link.
 * getAttributes builds a business-object navigation object for each PID key and runs one batched
 * implemented-from query. It then reads the results by position against the built list and writes
 * each element's list under every attribute PID requested for it.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.BaseKind;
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

public class MfgProductionPlanningCustomGetterMfgItemOccurrence extends DELMIACRUDAttrGetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> attributePidToGetInfo,
			DELCRUDDeclTypesInfoGraphWrapperItf declWrapperInfo, DELCRUDCorpusResultItf smphResult) {

		final Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(smphResult.getContext());

		try {

			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();

			List<INavBusObject> dataElems = new ArrayList<>();

			ICommonImplementLinkNavigationItf navItf = CommonImplementLinkProvider
					.getCommonImplementLinkNavigationItf();

			boolean[] linkingStatus = new boolean[] { true, true, true };

			// Each key is resolved as a business-object identifier. The list follows key iteration
			// order, and that order is what pairs it with the query results.
			for (String pid : attributePidToGetInfo.keySet()) {
				INavBusObject dataElem = navBusProvider
						.createNavBusObject(context, oxidService.getOxidFromPidAndKind(context, pid, BaseKind.businessobject));
				dataElems.add(dataElem);
			}

			List<LinkRelationInformation> linksfound = navItf.getImplementedFromListOfLinks(context, dataElems,
					linkingStatus);

			for (int index = 0; index < linksfound.size(); index++) {
				
				// A fresh list is made per element, so an element without a qualifying path gets
				// an empty list rather than the previous element's ids.
				List<String> refAttributes = new ArrayList<String>();
				
				// Pseudo Temp Id is link ref as bus object //

				String pseudoTempId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(dataElems.get(index));

				if (linksfound != null && !linksfound.isEmpty()) {
					LinkRelationInformation linkInfo = linksfound.get(index);

					if (linkInfo != null) {

						List<List<INavBus>> pointedObjects = linkInfo.getPointedObjects();
						if (pointedObjects != null && !pointedObjects.isEmpty()) {

							List<INavBus> pointedObject = pointedObjects.get(0);
							if (pointedObject != null && !pointedObject.isEmpty()) {

								INavBus lastPointedNav = pointedObject.get(pointedObject.size() - 1);
								// Ids are collected only when the last object on the first path is
								// a connection. For a path [A, B] whose last element B is a
								// connection, the list becomes [pid of A, pid of B]; a path ending
								// on a business object leaves it empty.
								if ((lastPointedNav != null) && (((IOxIdentifiable) lastPointedNav).getOxid().getKind()
										.equals(BaseKind.connection))) {
									// Null entries along the path are skipped, and the remaining
									// ids keep path order.
									pointedObject.forEach(pointed -> {
										if (pointed != null) {
											String pointedPid = ((IOxIdentifiable) pointed).getOxid().getPhysicalid();
											refAttributes.add(pointedPid);
										}
									});
								}
							}
						}
					}
				}
				
                if (smphResult.getTempIdFromPId(pseudoTempId) == null) {
                }
                Map<String,Object> myRefAttributes = smphResult.getRefAttributes(pseudoTempId);
                // Elements whose attribute map is not returned get no value. The lookup in
                // attributePidToGetInfo uses the physical id read back from the navigation object,
                // so it must equal the PID key.
                if (myRefAttributes != null) {
                    for (String myAttributePid : attributePidToGetInfo.get(pseudoTempId)) { // Manage multiple attrs for the same type //
                        // Every requested attribute of the element receives the same list
                        // instance.
                        myRefAttributes.put(myAttributePid, refAttributes);
                    }
                }
				
			}

		} catch (Exception e) {
			// The logger's entry for the failure replaces the success pair.
			return clogger.logAndRegExcep(smphResult, e);
		}

		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
