/*
 * Reads, for each input PID, the resource reached through its allocated resource link and stores
 * it as a small map of physical ID and type, plus service name for remote objects. The PIDs are
 * turned into navigation objects in input order. The allocated-resource service is then asked for
 * link information on all of them in one call, and entry j of its answer is matched to PID j.
 * Results go into the shared crud result under the attribute name in the pair's key, merged with
 * attributes already stored for the same object.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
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
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces.IExecAllocatedRscLinkItf;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.services.ExecAllocatedProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeAssetAssignmentResourceGetter extends DELMIACRUDAttrGetterAdapter {

	/**
	 * Returns true with an empty message when every step completes. When any step throws, it
	 * returns false with "Read failed " plus the exception text, and attributes written before the
	 * failure stay in crudResult.
	 */
	public Pair<Boolean, String> getAttribute(Context ctx, DELMIACRUDResultImpl crudResult,
			Pair<String, List<String>> attPIDs) throws Exception {
		try {

			IOxidService iOxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider busProvider = NavigationServicesProvider.getNavBusProvider();
			IExecAllocatedRscLinkItf iExecAllocatedRscLink = ExecAllocatedProvider.getExecAllocatedResourceItf();

			List<INavBusObject> busObjects = new ArrayList<INavBusObject>();
			// Navigation objects are built in input order, and result entry i belongs to PID i.
			for(String id : attPIDs.getValue()){
				Oxid oxid_discrete = iOxidService.getOxidFromPidAndKind(ctx, id, BaseKind.businessobject);
				INavBusObject busobject_discrete = busProvider.createNavBusObject(ctx, oxid_discrete);
				busObjects.add(busobject_discrete);
			}

			boolean[] boolorientation = new boolean[2];
			boolorientation[0] = false;
			boolorientation[1] = false;
			// Every slot starts as null so that the final loop skips a PID whose link yields no
			// object. The pre-filled slots also let set(j) work for any j below the PID count; a j
			// at or past it throws, which the catch reports as a failed read.
			List<Map<String, Object>> resultMap = new ArrayList<Map<String, Object>>(Collections.nCopies(attPIDs.getValue().size(), null));
			List<LinkRelationInformation> linkPlantOrg = iExecAllocatedRscLink.getResourcesFromExecAllocatedRscLinks(ctx, busObjects, boolorientation);
			if (linkPlantOrg != null && !linkPlantOrg.isEmpty()){
				for(int j = 0; j < linkPlantOrg.size(); j++){
					LinkRelationInformation linkRel = linkPlantOrg.get(j);
					if(linkRel != null){
						List<List<IUniversalNavBus>> plantOrg = linkRel.getPointedObjects();
						List<List<IUniversalNavBus>> remoteplantOrg = linkRel.getRemotePointedObjects();
						// Local pointed objects take precedence: when the first list exists, the
						// continue below skips the remote branch for this link.
						if (plantOrg != null && !plantOrg.isEmpty()){
							// Only the first list of pointed objects is read, and its last object,
							// the one pointed at, is kept for PID j. Any further lists are ignored.
							List<IUniversalNavBus> plantOrgAux = plantOrg.get(0);
							if(plantOrgAux!=null && !plantOrgAux.isEmpty()){
								for (IUniversalNavBus universalNavBus : plantOrgAux) {
									if( universalNavBus != null ){
										Oxid pointedObjectID = ((IOxIdentifiable) universalNavBus).getOxid();
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("physicalId", pointedObjectID.getPhysicalid());
										map.put("type", pointedObjectID.getType());
										resultMap.set(j, map);
								}
							}

						}

						continue;
					}

					// Reached only when the link has no local pointed objects. As with local ones,
					// each non-null remote object overwrites slot j, so the last one is kept, and
					// its map also records the service name.
					if (remoteplantOrg != null && !remoteplantOrg.isEmpty()) {
						List<IUniversalNavBus> remoteplantOrgAux = remoteplantOrg.get(0);
						if(remoteplantOrgAux!=null && !remoteplantOrgAux.isEmpty()){
							for (IUniversalNavBus universalNavBus : remoteplantOrgAux) {
								if(universalNavBus != null){
									IRemoteNavBusInfo remote = (IRemoteNavBusInfo) universalNavBus;
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("physicalId", remote.getPhysicalid());
									map.put("type", remote.getType());
									map.put("serviceName", remote.getServiceName());
									resultMap.set(j, map);
								}
							}
						}
					}
				}
			}
		}

		// Map i belongs to PID i, so each PID gets its own resource; a PID with none gets nothing
		// written.
		for (int i = 0; i < resultMap.size(); i++) {
			if (resultMap.get(i) != null) {
				String pid = attPIDs.getValue().get(i);
				// A PID that has a temporary ID in crudResult is stored under it; otherwise the
				// PID itself is the key.
				String tempID = crudResult.getTempIdFromPId(pid);
				if (tempID == null) {
					tempID = pid;
				}
				// The existing attribute map is reused so values set by other getters for the same
				// object are kept; only the entry for this attribute name is replaced.
				Map<String, Object> attributesMap = crudResult.getAttributes(tempID);
				if (attributesMap == null) {
					attributesMap = new HashMap<String, Object>();
				}
				Map<String, Object> assetsresult = resultMap.get(i);
				attributesMap.put(attPIDs.getKey(), assetsresult);
				crudResult.setAttributes(tempID, attributesMap);
			}
		}

	}catch (Exception err_expand) {
		return new Pair<Boolean, String>(false,
				"Read failed " + err_expand.toString());
	}
	return new Pair<Boolean, String>(true, "");

	}
}
