/*
 * Stores, for each time-constraint connection key, the physical id of the object at the
 * connection's target end. Each key is resolved as a connection, and its 'to' end is read. That
 * single id is written under every attribute name listed for the key, merged into the attributes
 * the scan results already hold.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeTimeConstraintConstrainedObjectGetter extends DELMIACRUDAttrGetterAdapter {

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mapPidtoDelCrudIds,
			DELCRUDDeclTypesInfoGraphWrapperItf declaredTypesInfo, DELCRUDCorpusResultItf scanResults) {
		try {
			Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(scanResults.getContext());

			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider busProvider = NavigationServicesProvider.getNavBusProvider();

			// Keys are processed one at a time with no batch call, so a failure on one key stops
			// the loop after earlier keys have already been written.
			for (String sSerialPid : mapPidtoDelCrudIds.keySet()) {
				Oxid oOxid = oxidService.getOxidFromPidAndKind(ctx, sSerialPid, BaseKind.connection);
				INavBusConnection oNavBusObj = busProvider.createNavBusConnection(ctx, oOxid);
				// The target end is cast to an identifiable object to reach its oxid; the source
				// end is never read.
				IOxIdentifiable oNavTo = (IOxIdentifiable)oNavBusObj.getTo();
				Oxid oOxidTo = oNavTo.getOxid();
				String sPIdTo = oOxidTo.getPhysicalid();
				// Falls back to the physical id when no temporary id is registered for it.
				String sDelCrudId = scanResults.getTempIdFromPId(sSerialPid);
				if (sDelCrudId == null) {
					sDelCrudId = sSerialPid;
				}
				Map<String, Object> mapFinal = scanResults.getRefAttributes(sDelCrudId);
				if (mapFinal == null) {
					mapFinal = new HashMap<String, Object>();
				}
				List<String> sAttToGet= mapPidtoDelCrudIds.get(sSerialPid);
				for ( String sAtt : sAttToGet) {
					mapFinal.put(sAtt, sPIdTo);
				}
				scanResults.setAttributes(sDelCrudId, mapFinal);
			}
			
		} catch (Exception e) {
			return new AbstractMap.SimpleImmutableEntry<>(false, "Read failed " + e.toString());

		}

		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
