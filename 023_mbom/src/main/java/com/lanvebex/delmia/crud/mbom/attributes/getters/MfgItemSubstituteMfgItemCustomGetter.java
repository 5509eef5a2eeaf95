/*
 * Resolves each requested substitute connection to a navigation object and asks the MBOM
 * substitute service, in one batch call with two true flags, for the target side of each link.
 * Each result is paired by position with its resolved object. The physical id of the first object
 * the result points to is stored under every attribute name asked for that connection. Unresolved
 * connections, null link entries and empty pointed lists leave the attributes unset. An exception
 * stops the pass and returns false with "Read failed" and the exception text.
 */
package com.lanvebex.delmia.crud.mbom.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.mbom.itf.IMBOMSubstitutesNavItf;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class MfgItemSubstituteMfgItemCustomGetter extends DELMIACRUDAttrGetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

	public MfgItemSubstituteMfgItemCustomGetter() {
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> attributesAskedMap,
			DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper, DELCRUDCorpusResultItf corpusResult) {

		Context activeContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		try {
			// Unresolved ids are dropped here, so they are neither sent to the service nor given a
			// value.
			List<INavBusObject> list = new ArrayList<INavBusObject>();
			IMBOMSubstitutesNavItf myLinks = MBOMServicesProvider.getSubstituteNavServices();
			boolean[] param = { true, true };

			// loop on identifiers of MCnx to query
			for (String mbomCnxId : attributesAskedMap.keySet()) {
				INavBusObject navBusObject = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(activeContext,
						mbomCnxId);
				if (navBusObject != null) {
					list.add(navBusObject);
				}
			}

			// Follows the same flow as the source lookup in the instance-object getter, but asks
			// for link targets, with both flags true.
			List<LinkRelationInformation> myListLink = myLinks.getSubstituteTargetFromListOfLinks(activeContext,
					list, param);

			// Index i pairs the i-th resolved object with the i-th returned link information.
			for (int i = 0; i < list.size(); i++) {
				INavBusObject navBusObject = list.get(i);
				LinkRelationInformation iLink = myListLink.get(i);
				if (iLink == null) {
					continue;
				}
				String mbomCnxPid = ((IOxIdentifiable) navBusObject).getOxid().getPhysicalid();
				Map<String, Object> nRefResultAttributes = corpusResult.getRefAttributes(mbomCnxPid);
				String MBOMItemPid = null;
				if (nRefResultAttributes != null) {
					List<List<INavBus>> objectList = iLink.getPointedObjects();
					// retrieve only the first object
					if (objectList != null && !objectList.isEmpty()) {
						// For pointed lists [[t1],[t2]] only t1 is used; later lists and entries
						// are ignored.
						List<INavBus> firstObject = objectList.get(0);
						if (firstObject != null && !firstObject.isEmpty()) {
							INavBus navMBOM = firstObject.get(0);
							MBOMItemPid = ((IOxIdentifiable) navMBOM).getOxid().getPhysicalid();
						}
					}

					// set the result for each key
					if (MBOMItemPid != null && !MBOMItemPid.isEmpty()) {
						List<String> attributeNames = attributesAskedMap.get(mbomCnxPid);
						for (String name : attributeNames) {
							nRefResultAttributes.put(name, MBOMItemPid);
						}
					}
				}

			}
		} catch (Exception e) {
			// The exception is logged and handled here instead of going through logAndRegExcep, as
			// the responsibility getter does.
			clogger.catching(e);
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Read failed " + e.toString());
		}

		AbstractMap.SimpleImmutableEntry<Boolean, String> res = new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
		return res;
	}

}
