/*
 * Collects, for each work object key, the physical ids of its time-constraint relations. Each key
 * is resolved as a business object and expanded with a profile whose relation filter holds the
 * DELLmiExecTimeConstraintRelation class. The children of the expanded root are taken as those
 * connections, and their ids are written as a list under every attribute name listed for the key.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IExpandProfile;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IProcessExpandProfileFactory;
import com.lanvebex.vplm.ProcessManagementItf.services.ProcessServicesProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeTimeConstraintsIDGetter extends DELMIACRUDAttrGetterAdapter {

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mapPidtoDelCrudIds,
			DELCRUDDeclTypesInfoGraphWrapperItf declaredTypesInfo, DELCRUDCorpusResultItf scanResults) {
		try {
			Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(scanResults.getContext());

			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider busProvider = NavigationServicesProvider.getNavBusProvider();

			for (String sSerialPid : mapPidtoDelCrudIds.keySet()) {
				Oxid oOxid = oxidService.getOxidFromPidAndKind(ctx, sSerialPid, BaseKind.businessobject);
				INavBusObject oNavBusObj = busProvider.createNavBusObject(ctx, oOxid);

				// The expand-profile factory and the dictionary are obtained inside the loop, once
				// per key, and the relation class is looked up by name in the current context.
				IProcessExpandProfileFactory factory = ProcessServicesProvider.getExpandProfileFactory();
				IPLMDictionaryPublicFactory dictionaryFactory = new IPLMDictionaryPublicFactory();
				IPLMDictionaryPublicItf dictionary = dictionaryFactory.getDictionary();

				// The attribute filter list stays empty, while the relation filter holds only the
				// one class.
				List<Object> oListAttFlts = new ArrayList<Object>();
				List<Object> oListRelsFlts = new ArrayList<Object>();
				oListRelsFlts.add(dictionary.getRelationClass(ctx, "DELLmiExecTimeConstraintRelation"));

				IExpandProfile oProfile = factory.getExpandProfile(ctx, oListAttFlts, oListRelsFlts, null, null,
						(short) 0);

				// The expanded tree root replaces the original navigation object, so the
				// listChildren call below reads the expansion result.
				oNavBusObj = MdExpandBaseServicesProvider.getMdExpandBaseServices().expand(ctx, oNavBusObj, oProfile).getTreeRoot();

				List<String> oConstraintPid = new ArrayList<String>();
				// Children are treated as connections, and the recorded id is each connection's
				// own physical id, not the object at its far end. When the root has no children,
				// an empty list is still written.
				for (INavBusConnection oNavBusCons : (List<INavBusConnection>) (List) oNavBusObj.listChildren()) {
					IOxIdentifiable oNavTo = (IOxIdentifiable) oNavBusCons;
					Oxid oOxidTo = oNavTo.getOxid();
					String sPIdTo = oOxidTo.getPhysicalid();
					oConstraintPid.add(sPIdTo);
				}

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
					mapFinal.put(sAtt, oConstraintPid);
				}
				scanResults.setAttributes(sDelCrudId, mapFinal);
			}
		} catch (Exception e) {
			// Any exception returns false with its text, and keys handled before it keep the
			// values already set.
			return new AbstractMap.SimpleImmutableEntry<>(false, "Read failed " + e.toString());

		}

		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
