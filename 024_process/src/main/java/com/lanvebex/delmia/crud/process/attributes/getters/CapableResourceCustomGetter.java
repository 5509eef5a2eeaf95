/*
 * Fills requested attributes with the capable resource of each object, reading all resource links
 * in one batch call. A locally stored resource is written as its physical id. A resource held in
 * another service is written as a map of its physical id, type and service name. Results are
 * matched to objects by list position, and any exception is logged and registered on the result
 * through clogger.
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
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/*
 * 
 * getter class for CapableResource attribute
 */
public class CapableResourceCustomGetter extends DELMIACRUDAttrGetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	@Override
	public SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> attrKeysByPids,
			DELCRUDDeclTypesInfoGraphWrapperItf declInfoGraphs, DELCRUDCorpusResultItf result) {

		Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
		try {
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();

			ICapableAllocatedRscNavItf iCapAllocRsc = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
			boolean libFlags[] = { true, true, true };
			List<INavBusObject> navBusList = new ArrayList<>();
			INavBusObject navBus;

			// Every pid gets an object with no null check, so navBusList has the key set's size
			// and iteration order.
			for (String pid : attrKeysByPids.keySet()) {
				navBus = navBusProvider.createNavBusObject(context,
						oxidService.getOxidFromPidAndKind(context, pid, BaseKind.businessobject));
				navBusList.add(navBus);
			}

			// Entry i of the reply belongs to navBusList.get(i), and the loop below walks the
			// reply's length.
			List<LinkRelationInformation> relationInfoList = iCapAllocRsc.getResourceRefORPathofInstList(context,
					navBusList, libFlags);

			for (int i = 0; i < relationInfoList.size(); i++) {
				// These are reset per object so a previous object's resource never carries into
				// the next one.
				boolean isSharedRsc = false;
				Map<String, Object> hm = null;
				String pointedBusPid = null;

				LinkRelationInformation qsqi = relationInfoList.get(i);
				INavBusObject provider = navBusList.get(i);
				String pid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(provider);
				// A null entry leaves both values null, so each requested attribute is written as
				// null.
				if (qsqi != null) {
					List<List<INavBus>> localPointedObjectsList = qsqi.getPointedObjects();

					if (localPointedObjectsList != null && !localPointedObjectsList.isEmpty()) {
						List<INavBus> localPointedObjects = localPointedObjectsList.get(0);
						if (localPointedObjects != null && !localPointedObjects.isEmpty()) {
							INavBus firstBus = localPointedObjects.get(0);
							pointedBusPid = ((IOxIdentifiable) firstBus).getOxid().getPhysicalid();
						}
					}
					// This is checked after the local target, so when both exist, the remote map
					// wins through isSharedRsc.
					List<List<IRemoteNavBusInfo>> remotePointedObjectsList = qsqi.getRemotePointedObjects();

					if (remotePointedObjectsList != null && !remotePointedObjectsList.isEmpty()) {
						List<IRemoteNavBusInfo> remotePointedObjects = remotePointedObjectsList.get(0);
						if (remotePointedObjects != null && !remotePointedObjects.isEmpty()) {
							IRemoteNavBusInfo firstBus = remotePointedObjects.get(0);

							// For a remote first target, the attribute value becomes this
							// three-key map of physicalid, type and serviceName instead of a plain
							// string.
							hm = new HashMap<>();
							hm.put("physicalid", firstBus.getPhysicalid());
							hm.put("type", firstBus.getType());
							hm.put("serviceName", firstBus.getServiceName());

							isSharedRsc = true;
						}
					}
				}

				// The pid comes from the object itself; objects without a result map in this
				// request are skipped.
				Map<String, Object> nxResult = result.getRefAttributes(pid);
				if (nxResult != null) {
					List<String> attrs = attrKeysByPids.get(pid);
					for (String attr : attrs) {
						if (isSharedRsc) {
							nxResult.put(attr, hm);
						} else {
							nxResult.put(attr, pointedBusPid);
						}
					}
				}
			}
		} catch (Exception ex) {
			return clogger.logAndRegExcep(result, ex);
		}
		return new SimpleImmutableEntry<>(true, "");
	}
}
