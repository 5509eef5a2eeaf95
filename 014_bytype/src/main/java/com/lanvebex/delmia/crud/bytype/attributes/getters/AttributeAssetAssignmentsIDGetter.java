/*
 * Collects, for each input PID, the physical IDs of the allocated resource links found from it and
 * stores them as a list under the attribute name in the pair's key. PIDs become navigation objects
 * in input order, and one service call returns a list of links per object. Entry i of that answer
 * is written back to PID i in the shared crud result.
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
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces.IExecAllocatedRscLinkItf;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.services.ExecAllocatedProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeAssetAssignmentsIDGetter extends DELMIACRUDAttrGetterAdapter {

	public Pair<Boolean, String> getAttribute(Context ctx, DELMIACRUDResultImpl crudResult,
			Pair<String, List<String>> attPIDs) throws Exception {
		try {
			// Get Services
			IOxidService iOxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider busProvider = NavigationServicesProvider.getNavBusProvider();
			IExecAllocatedRscLinkItf iExecAllocatedRscLink = ExecAllocatedProvider.getExecAllocatedResourceItf();

			List<INavBusObject> busObjects = new ArrayList<INavBusObject>();

			for (String id : attPIDs.getValue()) {
				Oxid oxid_discrete = iOxidService.getOxidFromPidAndKind(ctx, id, BaseKind.businessobject);
				INavBusObject busobject_discrete = busProvider.createNavBusObject(ctx, oxid_discrete);
				busObjects.add(busobject_discrete);
			}

			// One list of allocated resource links per input object, in input order
			List<List<INavBusObject>> linkPlantOrg = iExecAllocatedRscLink.getExecAllocatedRscLinksFromExecOperation(
					ctx, busObjects);
			if (linkPlantOrg != null && !linkPlantOrg.isEmpty()) {
				for (int i = 0; i < linkPlantOrg.size(); i++) {
					// Entries beyond the number of input objects are ignored, so a longer answer
					// cannot index past the PID list.
					if (i < busObjects.size()) {
						String pid = attPIDs.getValue().get(i);
						List<INavBusObject> pointObjects = linkPlantOrg.get(i);
						List<String> assets = new ArrayList<String>();
						// A PID whose link list is null or empty gets nothing written, whereas a
						// list holding only null entries still writes an empty list.
						if (pointObjects != null && !pointObjects.isEmpty()) {

							// IDs keep the service's order, and duplicates are kept.
							for (INavBusObject busObj : pointObjects) {
								if (busObj != null) {
									IOxIdentifiable identifiableObject = (IOxIdentifiable) busObj;
									assets.add(identifiableObject.getOxid().getPhysicalid());
								}
							}

							// The temporary ID lookup and map reuse keep other attributes already
							// stored for the object; only this key is overwritten.
							String tempID = crudResult.getTempIdFromPId(pid);
							if (tempID == null) {
								tempID = pid;
							}
							Map<String, Object> attributesMap = crudResult.getAttributes(tempID);
							if (attributesMap == null) {
								attributesMap = new HashMap<String, Object>();
							}
							attributesMap.put(attPIDs.getKey(), assets);
							crudResult.setAttributes(tempID, attributesMap);
						}
					}
				}
			}

		} catch (Exception err_expand) {
			// Any exception, including a failed cast to IOxIdentifiable, ends the read with false;
			// PIDs written earlier keep their values.
			return new Pair<Boolean, String>(false, "Read failed " + err_expand.toString());
		}
		return new Pair<Boolean, String>(true, "");

	}
}
