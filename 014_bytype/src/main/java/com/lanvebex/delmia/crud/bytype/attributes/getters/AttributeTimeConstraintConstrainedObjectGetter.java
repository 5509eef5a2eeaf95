/*
 * Sets the requested attribute for each time constraint connection PID to the physical id of the
 * object at the connection's to end. The value is stored in the CRUD result under the entry's
 * temporary id when it has one, and under the PID otherwise.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeTimeConstraintConstrainedObjectGetter extends DELMIACRUDAttrGetterAdapter {
	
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
	public Pair<Boolean, String> getAttribute(Context p_context, DELMIACRUDResultImpl p_result,
			Pair<String, List<String>> p_attr) throws Exception {
		
		try {
			IOxidService l_oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider l_navBusProvider = NavigationServicesProvider.getNavBusProvider();
	
			List<String> l_pids = p_attr.getValue();
			for(String pid : l_pids) {
				// The PID is resolved with kind connection, so the PIDs passed in must be those of
				// the time constraint links themselves.
				INavBusConnection l_timeConstraintConnection = l_navBusProvider.createNavBusConnection(p_context, l_oxidService.getOxidFromPidAndKind(p_context, pid, BaseKind.connection));
				// Only the to end is read. The cast to IOxIdentifiable reaches its Oxid, and a to
				// end of another type throws and fails the whole read.
				IUniversalNavBus objectConstrained = l_timeConstraintConnection.getTo();
				IOxIdentifiable oxidCreator = (IOxIdentifiable) objectConstrained;
				String l_objectConstraintPID = oxidCreator.getOxid().getPhysicalid();

				// Falls back to the PID when the result holds no temporary id for it.
				String l_tempId = p_result.getTempIdFromPId(pid);
				if(l_tempId == null) {
					l_tempId = pid;
				}
				Map<String,Object> l_elementAttributes = p_result.getAttributes(l_tempId);
				if(l_elementAttributes == null) {
					l_elementAttributes = new HashMap<>();
				}
				// The value is a single physical id string; it replaces any earlier value under
				// this key and keeps the entry's other attributes.
				l_elementAttributes.put(p_attr.getKey(),l_objectConstraintPID);
				p_result.setAttributes(l_tempId, l_elementAttributes);
			}	
		}
		catch (Exception e) {
			// PIDs handled before the exception keep the values already written.
			return new Pair<Boolean, String> (false, "Read failed " + e.toString());
		}

		return new Pair<Boolean, String> (true, "");
	}

}
