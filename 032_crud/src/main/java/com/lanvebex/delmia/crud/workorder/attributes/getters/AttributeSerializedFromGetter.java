/*
 * Resolves the planning each serialized object comes from and stores it as a structured map in the
 * scan results. The serialized physical ids become navigation connections, which go to the process
 * and work-order navigation service in one call. Each returned link relation is reduced to a map
 * with an OBJECT_REFERENCE entry for the business object it points to and a SPECIFIED_OCCURRENCE
 * list for the connections it points to. The maps are matched back to the input keys by list
 * position and written under every attribute name the key requests.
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
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessAndWorkOrderNav;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessAndWorkOrderNavProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Serialized from Getter implementation class. This implementation of
 * declarative extension retrieves the planning the serialized comes from, to
 * build the serialized hierarchy for Work Planning. Input map keys are the
 * physical ids of the serialized, values are the attribute names to fill.
 */
public class AttributeSerializedFromGetter extends DELMIACRUDAttrGetterAdapter {
    private static final XLogger _log = XLoggerFactory.getXLogger(AttributeSerializedFromGetter.class);

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mapPidtoDelCrudIds,
			DELCRUDDeclTypesInfoGraphWrapperItf declaredTypesInfo, DELCRUDCorpusResultItf scanResults) {
        _log.info("AttributeSerializedFromGetter::getAttributes");
        _log.entry(mapPidtoDelCrudIds, declaredTypesInfo, scanResults);
		try {
			Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(scanResults.getContext());

			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider busProvider = NavigationServicesProvider.getNavBusProvider();

			IVPLMProcessAndWorkOrderNav oProcessNavItf = IVPLMProcessAndWorkOrderNavProvider.getProcessAndWorkOrderNavItf();
			//To retrieve planning containing the serial physical id, the connection linked to it is needed,
			//so this loop builds first the input list of INavBusConnection oListSerialized
			List<INavBusConnection> oListSerialized = new ArrayList<INavBusConnection>();
			// This key list fixes the order used both for the request and for the index lookup at
			// the end.
			List<String> oSerializedsPid = new ArrayList<String>(mapPidtoDelCrudIds.keySet());
			for (String sSerialPid : oSerializedsPid) {
				// Unlike the other getters, this one resolves the oxid without a kind, and the
				// result is wrapped as a connection rather than a business object.
				Oxid oOxid = oxidService.getOxidFromPid(ctx, sSerialPid);
				_log.debug("Debug : oxid = {}", oOxid);
				_log.debug("Debug : pid = {}", sSerialPid);
				INavBusConnection oNavBusConnection = busProvider.createNavBusConnection(ctx, oOxid);
				_log.debug("Debug : navBusObj = {}", oNavBusConnection);
				oListSerialized.add(oNavBusConnection);
			}
			//Here we need to build a tree Serialized--->Planning--Planning--->...

			List<Map<String, Object>> oSerializedFromsFinal =  new ArrayList<Map<String, Object>>();
			List<LinkRelationInformation> oNavLinkRelInfos =  oProcessNavItf.getPlanningsFromSerializeds(ctx, oListSerialized);
			_log.debug("Debug : plannings = {}", oNavLinkRelInfos);
			if (oNavLinkRelInfos != null && !oNavLinkRelInfos.isEmpty()) {
				_log.debug("Debug : plannings = {}", oNavLinkRelInfos);
				for (LinkRelationInformation linkRelInfo : oNavLinkRelInfos) {
					_log.debug("Debug : linkRelInfo = {}", linkRelInfo);
					if (linkRelInfo != null) {
						List<List<IUniversalNavBus>> pointedObjLists = linkRelInfo.getPointedObjects();
						List<List<IUniversalNavBus>> remotePointedObjLists = linkRelInfo.getRemotePointedObjects();
						// Planning from Serialized can be of type INavObject or INavRemoteObject (MEQ with planning).
						// In 1st case, Oxid of connection is needed 
						// In 2nd case, Oxid of connection and ServiceName using this planning
						Map<String, Object> oSerializedFrom =  new HashMap<String, Object>();
						_log.debug("Debug : serializedFromMap = {}", oSerializedFrom);
						
						// Only the first inner list is used. Local pointed objects take
						// precedence, and the remote list is read only when the local one is null
						// or empty.
						if (pointedObjLists != null && !pointedObjLists.isEmpty()) {
							_log.debug("Debug : pointedObjLists = {}", pointedObjLists);
							List<IUniversalNavBus> pointedObjlist = pointedObjLists.get(0);
							
							Map<String, Object> oObjectRefMap = new HashMap<>();
							List<Map<String, Object>> oLoopOccurrences = new ArrayList<>();
							
							if (pointedObjlist != null && !pointedObjlist.isEmpty()) {
								// Business-object items become the object reference, so when
								// several are present the last one wins. Connection items are kept
								// in order as occurrences, and items of any other kind are
								// dropped.
								for (IUniversalNavBus pointedObj : pointedObjlist) {
									if (pointedObj != null) {
										IOxIdentifiable pointedIdentObj = (IOxIdentifiable) pointedObj;
										Oxid pointedObjOxid = pointedIdentObj.getOxid();
										_log.debug("Debug : pointedObjOxid = {}", pointedObjOxid);
										Map<String, Object> oItemMap = new HashMap<>();
										// Each item records the physical id and type; remote items
										// below also record the name of the service that holds
										// them.
										oItemMap.put("physicalId", pointedObjOxid.getPhysicalid());
										oItemMap.put("type", pointedObjOxid.getType());
										if (pointedObjOxid.getKind().equals(BaseKind.businessobject)) {
											oObjectRefMap =oItemMap;
										} else if (pointedObjOxid.getKind().equals(BaseKind.connection)) {
											oLoopOccurrences.add(oItemMap);
										}
									}
								}
							}
							// Empty parts are omitted, so a relation with no usable pointed
							// objects yields an empty map, which is still stored and later written
							// as the attribute value.
							if (!oObjectRefMap.isEmpty()) {
								oSerializedFrom.put("OBJECT_REFERENCE",oObjectRefMap);
							}
							if (!oLoopOccurrences.isEmpty()) {
								oSerializedFrom.put("SPECIFIED_OCCURRENCE",oLoopOccurrences);
							}
							
						}else if (remotePointedObjLists != null && !remotePointedObjLists.isEmpty()) {
							List<IUniversalNavBus> pointedObjlist = remotePointedObjLists.get(0);
							
							Map<String, Object> oObjectRefMap = new HashMap<>();
							List<Map<String, Object>> oLoopOccurrences = new ArrayList<>();
							
							if (pointedObjlist != null && !pointedObjlist.isEmpty()) {
								for (IUniversalNavBus pointedObj : pointedObjlist) {
									if (pointedObj != null) {
										// Remote entries are read through the remote info
										// interface, which gives the identifying fields directly
										// instead of through an oxid.
										IRemoteNavBusInfo remotePointedIdentObj = (IRemoteNavBusInfo) pointedObj;
										Map<String, Object> oItemMap = new HashMap<>();
										oItemMap.put("physicalId", remotePointedIdentObj.getPhysicalid());
										oItemMap.put("type", remotePointedIdentObj.getType());
										oItemMap.put("serviceName", remotePointedIdentObj.getServiceName());
										if (remotePointedIdentObj.getKind().equals(BaseKind.businessobject)) {
											oObjectRefMap =oItemMap;
										} else if (remotePointedIdentObj.getKind().equals(BaseKind.connection)) {
											oLoopOccurrences.add(oItemMap);
										}
									}
								}
							}
							if (!oObjectRefMap.isEmpty()) {
								oSerializedFrom.put("OBJECT_REFERENCE",oObjectRefMap);
							}
							if (!oLoopOccurrences.isEmpty()) {
								oSerializedFrom.put("SPECIFIED_OCCURRENCE",oLoopOccurrences);
							}
						}
						oSerializedFromsFinal.add(oSerializedFrom);
					} else {
						// A null placeholder keeps this list aligned with the input order, so
						// later index lookups still reach the right serialized object.
						oSerializedFromsFinal.add(null);
					}
				}
			}
			
			for (String sSerialPid : oSerializedsPid) {
				String sDelCrudId = scanResults.getTempIdFromPId(sSerialPid);
				if (sDelCrudId == null) {
					sDelCrudId = sSerialPid;
				}
				Map<String, Object> mapFinal = scanResults.getRefAttributes(sDelCrudId);
				if (mapFinal == null) {
					mapFinal = new HashMap<String, Object>();
				}
				// Keys come from a map key set and are unique, so indexOf returns this key's own
				// position. For example, with keys [a, b] and results [m, null], a gets m and b is
				// skipped.
				int ind = oSerializedsPid.indexOf(sSerialPid);
				// A key whose result is missing or null is not written at all, and its existing
				// attributes stay untouched.
				if (oSerializedFromsFinal.size()>ind && oSerializedFromsFinal.get(ind) != null) {
					List<String> sAttToGet= mapPidtoDelCrudIds.get(sSerialPid);
					for ( String sAtt : sAttToGet) {
						mapFinal.put(sAtt, oSerializedFromsFinal.get(ind));
					}
					scanResults.setAttributes(sDelCrudId, mapFinal);
				}
			}
			
			
		} catch (Exception e) {
			// Any exception returns false with the exception text and stops before the remaining
			// keys are written.
			return new AbstractMap.SimpleImmutableEntry<>(false, "Read failed " + e.toString());

		}

		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
