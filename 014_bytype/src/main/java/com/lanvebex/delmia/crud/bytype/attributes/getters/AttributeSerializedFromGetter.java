/*
 * Reads, for each given PID, the planning link reached through getPlanningsFromSerializeds and
 * stores it in the CRUD result as the value of the requested attribute. All PIDs are first turned
 * into navigation objects and passed in one batch call. Each returned LinkRelationInformation
 * becomes a map that may hold an OBJECT_REFERENCE map (physicalId, type and, for remote links,
 * serviceName) and a SPECIFIED_OCCURRENCE list of such maps for connections. The last loop pairs
 * PIDs with these maps by position, so the code relies on the batch call returning one link per
 * PID in PID order.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessAndWorkOrderNav;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessAndWorkOrderNavProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeSerializedFromGetter extends DELMIACRUDAttrGetterAdapter {
	
	/**
	 * Input requirements
	 * @param p_context
	 * @param p_result
	 * 			contains the oid's of the entries ( may be temporary)
	 * @param p_attr
	 * 			String: name of the attribute
	 * 			String List: PID of the entries
	 * @return
	 * 			Pair[Boolean : Did the method execution complete OK,
	 * 				 String : Error message if there was one]
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Pair<Boolean, String> getAttribute(Context p_context, DELMIACRUDResultImpl p_result,
			Pair<String, List<String>> p_attr) throws Exception {
		
		// Any exception from the lookups, the navigation calls, the casts or the index lookup
		// below ends in the catch at the bottom.
		try {
			IOxidService l_oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider l_navBusProvider = NavigationServicesProvider.getNavBusProvider();
			IVPLMProcessAndWorkOrderNav l_processAndWorkOrderNavItf = IVPLMProcessAndWorkOrderNavProvider.getProcessAndWorkOrderNavItf();

			List<IUniversalNavBus> l_listUniversalNavBusObjects = new ArrayList<>(); 

			List<String> l_pids = p_attr.getValue();
			
			// One navigation object per PID, in PID order, so positions in this list match
			// positions in l_pids.
			for(String pid : l_pids) {
				//Create the NavBus objects
				l_listUniversalNavBusObjects.add(l_navBusProvider.createNavBusObject(p_context, l_oxidService.getOxidFromPidAndKind(p_context, pid, BaseKind.businessobject)));
			}
			
			List<Object> l_lLinkObjects = new ArrayList<>(); 
			// A null or empty answer leaves l_lLinkObjects empty; the get in the last loop then
			// throws for the first PID and the method reports a failure.
			List<LinkRelationInformation> l_connectionProxyList = l_processAndWorkOrderNavItf.getPlanningsFromSerializeds(p_context, l_listUniversalNavBusObjects);
			if(l_connectionProxyList != null && !l_connectionProxyList.isEmpty()) {
				for(LinkRelationInformation l_connectionProxy : l_connectionProxyList) {
					if(l_connectionProxy != null) {
						// Local pointed objects take priority: the remote list is only read when
						// the local list is null or empty.
						List<?> l_listUniversalNavBusObjects2 = l_connectionProxy.getPointedObjects() ;
						List<?> l_listRemoteNavBusObjects = l_connectionProxy.getRemotePointedObjects();
						//The Map where I will write the pointed objects
						
						Map<String, Object> l_mapPointedObject = new HashMap<String, Object>();
						
						// Only the first element of the pointed objects is used, and it is cast to
						// a list of navigation objects; this unchecked cast is why the method
						// suppresses unchecked warnings.
						if(l_listUniversalNavBusObjects2 != null && !l_listUniversalNavBusObjects2.isEmpty()) {
							//In the case of a local Map
							
							List<IUniversalNavBus> l_listUniversalNavBus = (List<IUniversalNavBus>) l_listUniversalNavBusObjects2.get(0);
							
							//The Map where I will write the physical id and type
							Map<String,String> l_pointedWKP = new HashMap<String, String>();
							List<Map<String,String>> l_listSpecifiedOccurrence = new ArrayList<Map<String,String>>();

							if(l_listUniversalNavBus != null && !l_listUniversalNavBus.isEmpty()) {								
								for(IUniversalNavBus l_local : l_listUniversalNavBus) {
									if(l_local != null) {
										// The cast to IOxIdentifiable gives access to the Oxid; an
										// entry of another type throws ClassCastException and
										// fails the whole read.
										IOxIdentifiable l_ioxIdentifiable = (IOxIdentifiable) l_local;
										Oxid l_pointedOxid = l_ioxIdentifiable.getOxid();
										
										Map<String, String> l_pointedOxidWKP = new HashMap<String, String>();
										l_pointedOxidWKP.put("physicalId",l_pointedOxid.getPhysicalid());
										l_pointedOxidWKP.put("type", l_pointedOxid.getType());
										
										// A business object entry becomes the reference, and if
										// several appear the last one wins; each connection entry
										// is appended in iteration order; entries of other kinds
										// are dropped.
										if(l_pointedOxid.getKind().equals(BaseKind.businessobject)) {
											l_pointedWKP = l_pointedOxidWKP;
										}else if(l_pointedOxid.getKind().equals(BaseKind.connection)) {
											l_listSpecifiedOccurrence.add(l_pointedOxidWKP);
										}
									}
								}
							}
							// Keys are only added when there is something to put, so a link with
							// no usable entries yields an empty map rather than null.
							if(!l_pointedWKP.isEmpty()) {
								l_mapPointedObject.put("OBJECT_REFERENCE", l_pointedWKP);
							}
							if(!l_listSpecifiedOccurrence.isEmpty()) {
								l_mapPointedObject .put("SPECIFIED_OCCURRENCE", l_listSpecifiedOccurrence);
							}
						}else if(l_listRemoteNavBusObjects != null && !l_listRemoteNavBusObjects.isEmpty()) {

							//In the case of remote Map
							List<IUniversalNavBus> l_listUniversalNavBus = (List<IUniversalNavBus>) l_listRemoteNavBusObjects.get(0);
							
							//The Map where I will write the physical id, type and service name
							Map<String,String> l_pointedWKP = new HashMap<String, String>();
							List<Map<String,String>> l_listSpecifiedOccurrence = new ArrayList<Map<String,String>>();
							
							if(l_listUniversalNavBus != null && !l_listUniversalNavBus.isEmpty()) {								
								for(IUniversalNavBus l_remote : l_listUniversalNavBus)  {
									if(l_remote != null) {
										// Remote entries expose physical id, type and kind
										// directly through IRemoteNavBusInfo, plus the service
										// name that local entries lack.
										IRemoteNavBusInfo l_iRemoteNavBusInfo = (IRemoteNavBusInfo) l_remote;

										Map<String, String> l_pointedOxidWKP = new HashMap<String, String>();
										l_pointedOxidWKP.put("physicalId",l_iRemoteNavBusInfo.getPhysicalid());
										l_pointedOxidWKP.put("type", l_iRemoteNavBusInfo.getType());
										l_pointedOxidWKP.put("serviceName", l_iRemoteNavBusInfo.getServiceName());

										if(l_iRemoteNavBusInfo.getKind().equals(BaseKind.businessobject)) {
											l_pointedWKP = l_pointedOxidWKP;
										}else if(l_iRemoteNavBusInfo.getKind().equals(BaseKind.connection)) {
											l_listSpecifiedOccurrence.add(l_pointedOxidWKP);
										}
									}
								}
							}
							if(!l_pointedWKP.isEmpty()) {
								l_mapPointedObject.put("OBJECT_REFERENCE", l_pointedWKP);
							}
							if(!l_listSpecifiedOccurrence.isEmpty()) {
								l_mapPointedObject.put("SPECIFIED_OCCURRENCE", l_listSpecifiedOccurrence);
							}
						}
						//One entry per planning link, matched to the PIDs by index
						l_lLinkObjects.add(l_mapPointedObject); 
					} else {
						// A null link still takes a slot, which keeps later links aligned with
						// their PIDs; the matching PID gets null as its value.
						l_lLinkObjects.add(null);
					}
				}
			}
			
			for(String l_id : l_pids) {
				// The result stores entries under a temporary id when one exists; otherwise the
				// PID itself is the key.
				String l_tempId = p_result.getTempIdFromPId(l_id);
				if(l_tempId == null) {
					l_tempId = l_id;
				}
				// The entry's existing attributes are kept, and only the requested key is added or
				// overwritten.
				Map<String,Object> l_elementAttributes = p_result.getAttributes(l_tempId);
				if(l_elementAttributes == null) {
					l_elementAttributes = new HashMap<>();
				}
				// indexOf returns the first match, so a PID listed twice gets the value of its
				// first position both times. Example: PIDs [A, B] and links [mA, mB] give A→mA and
				// B→mB.
				int l_index = l_pids.indexOf(l_id);
				l_elementAttributes.put(p_attr.getKey(),l_lLinkObjects.get(l_index));
				p_result.setAttributes(l_tempId, l_elementAttributes);
			}	
		}
		catch (Exception e) {
			// Attributes already written for earlier PIDs stay in p_result; the caller only gets
			// false and the exception text.
			return new Pair<Boolean, String> (false, "Read failed " + e.toString());
		}

		// Success carries an empty message.
		return new Pair<Boolean, String> (true, "");
	}

}
