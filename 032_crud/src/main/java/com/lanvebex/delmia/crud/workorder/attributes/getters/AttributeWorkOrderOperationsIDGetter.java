/*
 * Reads the physical ids of the objects linked to each work order through
 * DELLmiExecHeaderOperationInstance and stores that list under each requested attribute name. Each
 * key of mpPuidAttrNames becomes a nav bus object, which is expanded with a profile limited to
 * that relation. The children of the resulting tree root are read as connections, and the physical
 * id of each connection's target is collected. Results go into the corpus result under the
 * temporary id if one exists, else under the physical id, merged with attributes already stored.
 * An exception stops the loop and returns FALSE with its text, and work orders handled before it
 * keep what was written.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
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

public class AttributeWorkOrderOperationsIDGetter extends DELMIACRUDAttrGetterAdapter {

	@Override
	public java.util.AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mpPuidAttrNames,  DELCRUDDeclTypesInfoGraphWrapperItf graphLinkWrapper, DELCRUDCorpusResultItf corpusResult) {
		try {
			Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
			
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();

			for (String physicalId : mpPuidAttrNames.keySet()) {
				INavBusObject navBusObject = navBusProvider.createNavBusObject(context, oxidService.getOxidFromPidAndKind(context, physicalId, BaseKind.businessobject));
				
				IProcessExpandProfileFactory profileFactory = ProcessServicesProvider.getExpandProfileFactory();

				IPLMDictionaryPublicItf dictItf = new IPLMDictionaryPublicFactory().getDictionary();

				// create expand profile
				ArrayList typeProfiles = new ArrayList<>();
				// The profile's only relation is DELLmiExecHeaderOperationInstance, looked up by
				// name in the dictionary; typeProfiles stays empty and the remaining arguments are
				// null and 0.
				List relations = new ArrayList<>();
				relations.add(dictItf.getRelationClass(context, "DELLmiExecHeaderOperationInstance"));

				IExpandProfile expandProfile = profileFactory
						.getExpandProfile(context, typeProfiles, relations, null, null, (short) 0);

				INavBusObject tree = MdExpandBaseServicesProvider.getMdExpandBaseServices().expand(context, navBusObject, expandProfile).getTreeRoot();
				
				// The children are cast to connections, so each child is expected to be an
				// INavBusConnection whose getTo() side implements IOxIdentifiable.
				List<INavBusConnection> listOfConnections = (List<INavBusConnection>) (List) tree.listChildren();
				
				// When the tree root has no children, this list stays empty and is still written
				// for the work order.
				List<String> operationIds = new ArrayList<>();
				
				for (INavBusConnection iNavBusConnection : listOfConnections) {
					String operationid = ((IOxIdentifiable)iNavBusConnection.getTo()).getOxid().getPhysicalid();
					operationIds.add(operationid);
				}
				
				String idTocheck = corpusResult.getTempIdFromPId(physicalId);
				// The temporary id takes precedence as the key in the corpus result, and the
				// physical id is used only when getTempIdFromPId returns null.
				if (idTocheck == null) idTocheck = physicalId;
				
				Map<String, Object> refAttributes = corpusResult.getRefAttributes(idTocheck);
				if (refAttributes == null) refAttributes = new HashMap<String, Object>();
				
				for (String attrName : mpPuidAttrNames.get(physicalId)) {
					// The same list instance is stored for every requested attribute name of this
					// work order.
					refAttributes.put(attrName, operationIds);
				}
				
				corpusResult.setAttributes(idTocheck, refAttributes);
			}


		} catch (Exception e) {
			// Any exception, including a failed cast or a missing entry, ends the whole read with
			// FALSE and the exception text instead of propagating.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE, "Read failed "+e.toString()); //$NON-NLS-1$
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.TRUE, ""); //$NON-NLS-1$
	} 
}
