/*
 * Finds, for each input PID, the organizational resource reached through its candidate resource
 * scope link and stores it as a map of physical ID and type, plus service name for remote objects.
 * A first service call returns a map of link lists per input object. From it, the first link under
 * the "CandidateResourceScopeLink" key is kept together with its PID in two parallel lists. A
 * second call resolves those links to the objects they point at, and positions in both answers tie
 * each result back to a PID. Results are written only when every PID produced exactly one result.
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
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeProductionPlanOrganizationalResourceGetter extends DELMIACRUDAttrGetterAdapter {

	public Pair<Boolean, String> getAttribute(Context ctx, DELMIACRUDResultImpl crudResult,
			Pair<String, List<String>> attPIDs) throws Exception {
		String sPlantOrgRscLin = "CandidateResourceScopeLink";
		try {

			IOxidService iOxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider busProvider = NavigationServicesProvider.getNavBusProvider();
			ICapableAllocatedRscNavItf PlantOrg = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
			//List of NavBus
			List<INavBusObject> busObjects = new ArrayList<INavBusObject>();
			for(String id : attPIDs.getValue()){
				Oxid oxid_discrete = iOxidService.getOxidFromPidAndKind(ctx, id, BaseKind.businessobject);
				INavBusObject busobject_discrete = busProvider.createNavBusObject(ctx, oxid_discrete);
				busObjects.add(busobject_discrete);
			}


			List<boolean[]> boolorientationtoConsider = new ArrayList<boolean[]>();
			boolean[] boolorientationtoConsiderPlantOrg = new boolean[4];
			boolorientationtoConsiderPlantOrg[0] = true;
			boolorientationtoConsiderPlantOrg[1] = false;
			boolorientationtoConsiderPlantOrg[2] = false;
			boolorientationtoConsiderPlantOrg[3] = false;

			boolorientationtoConsider.add(boolorientationtoConsiderPlantOrg);
			// LinkPlantOrg_list and linkPids stay parallel: link k was found from linkPids entry
			// k, which is how the second answer is traced back to a PID.
			List<INavBusObject> LinkPlantOrg_list = new ArrayList<INavBusObject>();
			List<String> linkPids = new ArrayList<String>();

			//Expose Resource List
			 List<Map<String, List<INavBusObject>>> vect = PlantOrg.getAllocatedAndCapableResourceLinks(ctx, busObjects, boolorientationtoConsider);
			    if(vect!=null && !vect.isEmpty()){
					// objIdx counts maps in the answer, which is taken to follow input order, so
					// map objIdx belongs to PID objIdx.
					int objIdx = -1;
					for(Map<String, List<INavBusObject>> plantOrg : vect){
					objIdx++;
				List<INavBusObject> plantOrgRscLink = plantOrg.get(sPlantOrgRscLin);
				// Only the first link under the key is used; a PID without one is left out of both
				// parallel lists.
				if(plantOrgRscLink != null && !plantOrgRscLink.isEmpty()){
					INavBusObject buslink = plantOrgRscLink.get(0);
					if(buslink != null){
					LinkPlantOrg_list.add(buslink);
					linkPids.add(attPIDs.getValue().get(objIdx));
					}
				}
			}
		}


			// When no PID has a link, the second call and all writing are skipped, so the read
			// succeeds with nothing stored.
			if(LinkPlantOrg_list.size()>0){
				//Flag para obtener Info
				boolean[] boolInfo = new boolean[3];
				boolInfo[0] = false;
				boolInfo[1] = false;
				boolInfo[2] = false;

				List<Map<String, Object>> resultMap = new ArrayList<Map<String, Object>>();
				List<String> resultPids = new ArrayList<String>();
				// linkIdx follows the position in the second answer so that linkPids.get(linkIdx)
				// names the PID the link came from.
				int linkIdx = -1;
				List<LinkRelationInformation> linkPlantOrg = PlantOrg.getResourceRefORPathofInstList(ctx, LinkPlantOrg_list, boolInfo);
				if (linkPlantOrg != null && !linkPlantOrg.isEmpty()){
					for(LinkRelationInformation linkRel : linkPlantOrg){
						linkIdx++;
						if(linkRel != null){
							List<List<IUniversalNavBus>> plantOrg = linkRel.getPointedObjects();
							List<List<IUniversalNavBus>> remoteplantOrg = linkRel.getRemotePointedObjects();
							// Local pointed objects take precedence, and the continue below skips
							// the remote branch. Each non-null object in the first list appends
							// its own map and PID, so a link pointing at two objects adds its PID
							// twice and the equality check below then fails.
							if (plantOrg != null && !plantOrg.isEmpty()){
								List<IUniversalNavBus> plantOrgAux = plantOrg.get(0);
								if(plantOrgAux!=null && !plantOrgAux.isEmpty()){
									for (IUniversalNavBus universalNavBus : plantOrgAux) {
										if( universalNavBus != null ){
											Oxid pointedObjectID = ((IOxIdentifiable) universalNavBus).getOxid();
											Map<String, Object> map = new HashMap<String, Object>();
											map.put("physicalId", pointedObjectID.getPhysicalid());
											map.put("type", pointedObjectID.getType());
											resultMap.add(map);
											resultPids.add(linkPids.get(linkIdx));
									}
								}

							}

							continue;
						}

						// Reached only when the link has no local pointed objects; each non-null
						// remote object adds a map that also carries its service name.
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
										resultMap.add(map);
										resultPids.add(linkPids.get(linkIdx));
									}
								}
							}
						}
					}
				}
			}

			// Maps are written only when each PID, in order, produced exactly one map. For example,
			// 3 PIDs with 3 such maps put map i on PID i, while 3 PIDs with 2 maps write nothing.
			if(resultPids.equals(attPIDs.getValue())){
				for(int i=0;i<resultMap.size();i++){
					String pid = attPIDs.getValue().get(i);
					// A temporary ID, when crudResult has one, is the storage key; otherwise the
					// PID is. The existing attribute map is reused so other attributes of the
					// object are kept.
					String tempID = crudResult.getTempIdFromPId(pid);
					if(tempID==null){
						tempID  = pid;
					}
					Map<String, Object> attributesMap = crudResult.getAttributes(tempID);
					if(attributesMap==null){
						attributesMap = new HashMap<String,Object>();
					}
					Map<String, Object> assetsresult = resultMap.get(i);
					attributesMap.put(attPIDs.getKey(), assetsresult);
					crudResult.setAttributes(tempID, attributesMap);
				}
			}
		}

	}catch (Exception err_expand) {
		// An exception from either service call or from a cast ends the read with false; a failure
		// before the final loop stores nothing.
		return new Pair<Boolean, String>(false,"Read failed " + err_expand.toString());
	}
	return new Pair<Boolean, String>(true, "");

	}
}
