/*
 * Follows each requested link object to its targets and writes the physical id of the first
 * pointed object into every attribute requested for that link. Request keys are used directly as
 * physical ids, with no temp-id translation. All links are resolved in one navigation call, and
 * the results are matched to the loaded objects by position. The method returns (true, "") on
 * success, or (false, "Read failed " plus the exception text) if anything throws inside the try.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger.LOG_NAMES;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ProcessHowToCnx.interfaces.IProcessHowToCnxNavItf;
import com.lanvebex.vplm.ProcessHowToCnx.services.ProcessHowToCnxProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * This getter reads, for each link, the physical id of the first object it points to.
 * It simply does one navigation.
 */
public class ScopeRequirementGetterRequirementSpecification extends DELMIACRUDAttrGetterAdapter {
	
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(LOG_NAMES.PROCESS_CORPUS_LOG);

	@Override
	public SimpleImmutableEntry<Boolean, String> getAttributes(
			Map<String, List<String>> allTempIdsAttrsToGet, DELCRUDDeclTypesInfoGraphWrapperItf additionalInput, DELCRUDCorpusResultItf corpusResult) {
		// The context is obtained before the try, so an exception here reaches the caller instead
		// of becoming a false result.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		try {
			List<INavBusObject> navBuslst = new ArrayList<INavBusObject>();
			IProcessHowToCnxNavItf proHowToCnxNoif =  ProcessHowToCnxProvider.getProcessHowToCnxNavItf();
			// Both flags are passed unchanged to getHowToLinkTargetsFromListOfLinks.
			boolean[] selectLinkToNav = {true,true};
			
			// Ids that give no object are skipped, so navBuslst can be shorter than the key set.
			for (String curId : allTempIdsAttrsToGet.keySet()) {
				INavBusObject navBus = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, curId);
				if(navBus == null) {
					continue;
				}
				navBuslst.add(navBus);
			}
			// The returned list is read by the same index as navBuslst.
			List<LinkRelationInformation> linkRelationInformationLst = proHowToCnxNoif.getHowToLinkTargetsFromListOfLinks(ctx, navBuslst, selectLinkToNav);
			
			for (int i = 0; i < navBuslst.size(); i++) {
				INavBusObject curNavBusObject = navBuslst.get(i);
				LinkRelationInformation curLinkRelInfo = linkRelationInformationLst.get(i);
				if(curLinkRelInfo != null) {
					// The physical id from the object's Oxid is the key for both the corpus entry
					// and the request map.
					String curContainerID = ((IOxIdentifiable) curNavBusObject).getOxid().getPhysicalid();
					String content = null;
					
					Map<String, Object> corpusMap = corpusResult.getRefAttributes(curContainerID);
					if(corpusMap != null) {
						List<List<INavBusObject>> otherSideObjectsLst = curLinkRelInfo.getPointedObjects();
						// Only the first object of the first target list is used: for targets [[A,
						// B], [C]] the value is A's physical id.
						if(otherSideObjectsLst != null && !otherSideObjectsLst.isEmpty()) {
							List<INavBusObject> otherSideObjects = otherSideObjectsLst.get(0);
							if(otherSideObjects != null && !otherSideObjects.isEmpty()) {
								content = ((IOxIdentifiable) otherSideObjects.get(0)).getOxid().getPhysicalid();
							}
						}
						
						// A missing or empty id leaves the attributes unset.
						if(content != null && !content.isEmpty()) {
							for (String curAttr : allTempIdsAttrsToGet.get(curContainerID)) {
								corpusMap.put(curAttr, content);
							}
						}
					}
				}
				
			}
			
		} catch (Exception aExp) {
			clogger.catching(aExp);
			return new SimpleImmutableEntry<Boolean, String>(false, "Read failed " + aExp.toString());
		}
			
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
