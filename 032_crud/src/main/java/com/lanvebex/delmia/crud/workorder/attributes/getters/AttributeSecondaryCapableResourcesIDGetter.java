/*
 * Fills work-order attributes with the physical ids of their secondary capable resources. Map keys
 * are work-order physical ids, and each value lists the attribute names to fill. The keys become
 * navigation objects, which go to the capable and allocated resource navigation service in one
 * batch call. The results are matched back to keys by list position, and each named attribute
 * receives the same list of resource ids, merged into whatever attributes the scan results already
 * hold for that object.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeSecondaryCapableResourcesIDGetter extends DELMIACRUDAttrGetterAdapter {

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mapPidtoDelCrudIds,
			DELCRUDDeclTypesInfoGraphWrapperItf declaredTypesInfo, DELCRUDCorpusResultItf scanResults) {

		try {
			Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(scanResults.getContext());

			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider busProvider = NavigationServicesProvider.getNavBusProvider();

			ICapableAllocatedRscNavItf oCapableAllocatedRscNavItf = CapableAllocatedProvider
					.getCapableAndAllocatedResourceNavigationItf();
			List<INavBusObject> oWorkOrders = new ArrayList<INavBusObject>();
			// The keys are copied to a list once, so the same order drives both the batch request
			// and the later lookup of each result's work order by index.
			List<String> oWorkOrdersPid = new ArrayList<String>(mapPidtoDelCrudIds.keySet());
			for (String sWOPid : oWorkOrdersPid) {
				Oxid oOxid = oxidService.getOxidFromPidAndKind(ctx, sWOPid, BaseKind.businessobject);
				INavBusObject oNavObj = busProvider.createNavBusObject(ctx, oOxid);
				oWorkOrders.add(oNavObj);
			}
			//oResourceFilters defines filters to get Capable resources, one entry per work order
			List<boolean[]> oResourceFilters = new ArrayList<boolean[]>();
			for (int ind = 0; ind < oWorkOrders.size(); ind++) {
				// Every work order gets an identical four-flag filter, and the service receives
				// one filter array per work order, so the two lists stay the same length.
				oResourceFilters.add(new boolean[] {false, false, true, false});
			}
			List<Map<String, List<INavBusObject>>> oResources = oCapableAllocatedRscNavItf
					.getAllocatedAndCapableResourceLinks(ctx, oWorkOrders, oResourceFilters);
			if (oResources != null && !oResources.isEmpty()) {
				for (int ind=0; ind< oResources.size();ind++) {
					// Results beyond the number of work orders have no key to map back to and are
					// ignored.
					if (ind < oWorkOrders.size()) {
						String sWOPid = oWorkOrdersPid.get(ind);
						List<INavBusObject> oSecResources = oResources.get(ind)
								.get("SecondaryCandidateResourceLink");
						List<String> sCapRsc = new ArrayList<String>();
						// A work order with no secondary links keeps its attributes unchanged
						// rather than getting an empty list.
						if (oSecResources != null && !oSecResources.isEmpty()) {
							for (INavBusObject oNavObj : oSecResources) {
								if (oNavObj != null) {
									IOxIdentifiable oIdent = (IOxIdentifiable) oNavObj;
									sCapRsc.add(oIdent.getOxid().getPhysicalid()
									);
								}
							}
							// The scan results may store the object under a temporary id; when
							// none is registered, the physical id itself is used as the key.
							String sDelCrudId = scanResults.getTempIdFromPId(sWOPid);
							if (sDelCrudId == null) {
								sDelCrudId = sWOPid;
							}
							Map<String, Object> mapFinal = scanResults.getRefAttributes(sDelCrudId);
							if (mapFinal == null) {
								mapFinal = new HashMap<String, Object>();
							}
							List<String> sAttToGet= mapPidtoDelCrudIds.get(sWOPid);
							for ( String sAtt : sAttToGet) {
								mapFinal.put(sAtt, sCapRsc);
							}
							scanResults.setAttributes(sDelCrudId, mapFinal);
						}

					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the whole call with the exception text in the message, and work
			// orders written before the failure keep their values.
			return new AbstractMap.SimpleImmutableEntry<>(false, "Read failed " + e.toString());

		}

		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
