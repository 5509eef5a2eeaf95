/*
 * Reads time-constraint links for a batch of operation objects and stores, for each object, the
 * physical ids its links point to, using getConstrainedFromListOfConnection. Each key of the input
 * map becomes a navigation object, and all of them are queried in one call. Each result is then
 * written into readResult's reference attribute map under every attribute name requested for that
 * id. Any exception is logged and its result returned in place of the success pair.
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
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTimeConstraintLinkNav;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMTimeConstraintLinkProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class TimeConstraintToOperationOccurrenceCustomGetter extends DELMIACRUDAttrGetterAdapter {

	/**
	 * Shared by all instances; it writes to the process corpus log and builds the failure result
	 * returned from the catch block.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	

	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> map, DELCRUDDeclTypesInfoGraphWrapperItf globalWrapper, DELCRUDCorpusResultItf readResult) {
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(readResult.getContext());
		try {
				IOxidService oxidservice = IdentificationServicesProvider.getOxidService();
				INavBusProvider navprov = NavigationServicesProvider.getNavBusProvider();
				IVPLMTimeConstraintLinkNav timeconstnavitf = IVPLMTimeConstraintLinkProvider.getTimeConstraintLinkNavItf();
				// First we retrieve the elements constrained by the given operations
				boolean[] paramBool = new boolean[] { true, true };
				// Filled in the input map's key order; the loop below reads lstresdep by the same
				// index, so both lists have to stay aligned.
				List<INavBusObject> dest = new ArrayList<INavBusObject>();
				for (String pid : map.keySet()) {
					Oxid doid = oxidservice.getOxidFromPidAndKind(ctx, pid, BaseKind.businessobject);
					INavBusObject navobj = navprov.createNavBusObject(ctx, doid);
					dest.add(navobj);
				}
				// One result per element of dest is expected, in the same order; a null entry
				// gives that object an empty list as its value.
				List<LinkRelationInformation> lstresdep = timeconstnavitf.getConstrainedFromListOfConnection(ctx, dest, paramBool);
				for (int idx = 0; idx < lstresdep.size(); idx++) {
					String oiddep = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(dest.get(idx));
					// Objects for which readResult holds no attribute map are left out.
					Map<String, Object> attsmapresall = readResult.getRefAttributes(oiddep);
					if (attsmapresall != null) {
						List<Object> depSplit = new ArrayList<Object>();
						LinkRelationInformation indv = lstresdep.get(idx);
						if (indv != null) {
							// Null or empty inner lists and null elements are skipped, so depSplit
							// holds only physical ids; for example, inner lists [X] and [Y, Z]
							// give [idX, idY, idZ].
							List<List<INavBus>> pobj = indv.getPointedObjects();
							if (pobj != null && pobj.size() > 0) {
								for (List<INavBus> deplist : pobj) {
									if (deplist != null && deplist.size() > 0) {
										for (INavBus elem : deplist) {
											if (elem != null) {
												Oxid elemoxid = ((IOxIdentifiable)elem).getOxid();
												depSplit.add(elemoxid.getPhysicalid());
											}
										}
									}
								}
							}
						}
						// The input map is looked up by the physical id read back from the
						// navigation object, which has to match the pid key; one shared depSplit
						// list is stored under every requested attribute name.
						List<String> curattr = map.get(oiddep);
						for (String attname : curattr) {
							attsmapresall.put(attname, depSplit);
						}
					}					
				}
		} catch (Exception e) {
			return clogger.logAndRegExcep(readResult, e);
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
