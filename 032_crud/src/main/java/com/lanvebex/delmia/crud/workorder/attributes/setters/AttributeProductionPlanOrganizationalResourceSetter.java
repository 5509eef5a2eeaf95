/*
 * Links production plan references to target resources as capable-resource scope links. For each
 * input id it resolves a DELLmiProductionPlanReference start object and reads a map whose
 * "identifier" entry names the target and whose optional "session" entry carries the HTTP session.
 * When the context tenant is empty, targets are built as local VPMReference objects. Otherwise
 * they are fetched as remote objects through the cross-service link info, using that session. Both
 * lists go to a single createNewCapableResourceScopeLink call, and any exception yields a false
 * result with its message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.workorder.utils.CrossServiceLinkObjectInfo;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IMdRemoteObjectServices;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.MdRemoteObjectServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import jakarta.servlet.http.HttpSession;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeProductionPlanOrganizationalResourceSetter extends AttributeSettersServices {

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(final Map<String, Map<String, List<Object>>> attrsByPId,
			final DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper, final DELCRUDCorpusResultItf corpusResult) {
		try {

			Context cxt = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
			IMdRemoteObjectServices mdServices = MdRemoteObjectServicesProvider.getMdRemoteObjectServices();

			List<INavBusObject> startObjList = new ArrayList<>();
			List<IUniversalNavBus> endObjList = new ArrayList<>();
			List<String> identifiersList = new ArrayList<>();
			// Raw list handed to the remote info lookup; nothing in this method reads it
			// afterwards.
			List remoteObjectList = new ArrayList<>();
			HttpSession session = null;

			for (final String pId : attrsByPId.keySet()) {

				String id = corpusResult.getIdFromTempId(pId);
				id = (id == null) ? pId : id;

				INavBusObject str = navBusProvider.createNavBusObject(cxt, new Oxid(id, "DELLmiProductionPlanReference", BaseKind.businessobject));
				startObjList.add(str);

				Map<String, Object> mapValue = null;
				for (final List<Object> values : attrsByPId.get(pId).values()) {
					// Only the first value of the list seen last is used, and it must be a map.
					mapValue = (Map<String, Object>) values.get(0);
				}
				String physId = mapValue.get("identifier").toString();
				// The last entry carrying a session wins. Entries without one keep the earlier
				// session, and it stays null if no entry has one.
				session = mapValue.containsKey("session") ? (HttpSession) mapValue.get("session") : session;
				identifiersList.add(physId);

			}
			
			if (cxt.getTenant().equalsIgnoreCase(""))
			{
				for (String physId : identifiersList)
					endObjList.add(navBusProvider.createNavBusObject(cxt, new Oxid(physId, "VPMReference", BaseKind.businessobject)));
			}
			else
			{
				List<IUniversalNavBus> remotePlusDummyList = new ArrayList<IUniversalNavBus>();

				try {

					// One lookup covers all identifiers at once, and its failure is reported with
					// its own prefix instead of through the outer catch.
					String remoteObjectInfo = CrossServiceLinkObjectInfo.getRemoteObjectInfo(cxt, session, "3DSpace", identifiersList, remoteObjectList);
					remotePlusDummyList = mdServices.createRemoteNavBus(cxt, remoteObjectInfo);

				} catch (Exception e) {

					return new AbstractMap.SimpleImmutableEntry<>(Boolean.valueOf(false),
							"Failure encountered on remote object: " + e.getMessage());
				}
				// With identifiersList as the outer loop, endObjList keeps the order of the
				// identifiers, which is also the order of the start objects. Remote entries whose
				// physical id matches no identifier (compared ignoring case) are dropped, and an
				// identifier matched by several remote entries adds each of them.
				for (final String physId : identifiersList) {
					for (IUniversalNavBus IRemoteInfo : remotePlusDummyList) {
						if (((IRemoteNavBusInfo) IRemoteInfo).getPhysicalid().equalsIgnoreCase(physId)) {
							endObjList.add(IRemoteInfo);
						}
					}
				}
			}
			
			List<String> tenantIdsList = new ArrayList<String>();
			List<Hashtable<String, String>> inParams = new ArrayList<Hashtable<String,String>>();
			inParams.add(new Hashtable<String, String>());

			CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf().createNewCapableResourceScopeLink(cxt, startObjList, endObjList, tenantIdsList, inParams);

		} catch (final Exception e) {
			return new AbstractMap.SimpleImmutableEntry<>(Boolean.valueOf(false), e.getMessage());
		}

		return new AbstractMap.SimpleImmutableEntry<>(Boolean.valueOf(true), "");
	}

}
