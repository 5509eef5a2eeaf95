/*
 * Fills requested attributes of process objects with the physical id of the target of their how-to
 * link. Pids are resolved to objects, and all links are read in one batch call. Each reply is
 * matched to its object by list position before the value is written into that object's result
 * attribute map. Any exception aborts the read and returns false with the exception text.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBus;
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

// getter class for assigned requirements
public class AssignedRequirementGetterTargetRequirement extends DELMIACRUDAttrGetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	@Override
	public SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> attrKeysByPids,
			DELCRUDDeclTypesInfoGraphWrapperItf declInfoGraphs, DELCRUDCorpusResultItf result) {

		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		try {
			List<INavBusObject> opList = new ArrayList<>();
			IProcessHowToCnxNavItf iHowToCnx = ProcessHowToCnxProvider.getProcessHowToCnxNavItf();
			boolean libFlags[] = { true, true };
			for (String pid : attrKeysByPids.keySet()) {
				INavBusObject provider = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, pid);
				// Unresolvable pids are dropped, so opList can be shorter than the key set, and
				// positions below follow opList, not the map.
				if (provider != null) {
					opList.add(provider);
				}
			}

			// The reply is indexed like opList: entry i describes opList.get(i), and a null entry
			// means no link, leaving that object's attributes unset.
			List<LinkRelationInformation> testQSQI = iHowToCnx.getHowToLinkTargetsFromListOfLinks(context, opList,
					libFlags);
			for (int i = 0; i < opList.size(); i++) {
				INavBusObject ps = opList.get(i);

				LinkRelationInformation qsqi = testQSQI.get(i);
				if (qsqi != null) {

					// The object's own physical id keys both the result map and attrKeysByPids, so
					// it has to equal the pid the caller supplied.
					String selfPid = ((IOxIdentifiable) ps).getOxid().getPhysicalid();

					Map<String, Object> nxResult = result.getRefAttributes(selfPid);
					if (nxResult == null) {

						continue;
					}
					List<List<INavBus>> pointedObjectsList = qsqi.getPointedObjects();
					// Only the first pointed object of the first group is used; with none, value
					// stays null and null is written.
					String value = null;
					if (pointedObjectsList != null && !pointedObjectsList.isEmpty()) {
						List<INavBus> pointedObjects = pointedObjectsList.get(0);
						if (pointedObjects != null && !pointedObjects.isEmpty()) {
							INavBus firstBus = pointedObjects.get(0);
							value = ((IOxIdentifiable) firstBus).getOxid().getPhysicalid();
						}
					}

					List<String> attrs = attrKeysByPids.get(selfPid);
					for (String attr : attrs) {
						nxResult.put(attr, value);
					}
				}
			}
		} catch (Exception ex) {
			clogger.catching(ex);
			return new SimpleImmutableEntry<>(false, "Read failed " + ex.toString());
		}
		return new SimpleImmutableEntry<>(true, "");
	}
}
