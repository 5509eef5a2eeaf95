/*
 * Collects, for each process PID, the physical ids of the connections directly under the root of
 * an expansion and stores them as a list in the requested attribute. For every PID it builds an
 * expand profile whose only relation class is DELLmiExecTimeConstraintRelation. It then expands
 * the object through the expand service and reads the ids from the children of the returned tree
 * root.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicLogicalframeworkItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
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
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IProcessExpandProfileFactory;
import com.lanvebex.vplm.ProcessManagementItf.services.ProcessServicesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeTimeConstraintsIDGetter extends DELMIACRUDAttrGetterAdapter {
	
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
		
		try {
			IOxidService l_oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider l_navBusProvider = NavigationServicesProvider.getNavBusProvider();
	
			List<String> l_pids = p_attr.getValue();
			for(String pid : l_pids) {
				// The PID is resolved as a business object; that object is where the expansion
				// starts.
				INavBusObject l_ProcessMBOM = l_navBusProvider.createNavBusObject(p_context, l_oxidService.getOxidFromPidAndKind(p_context, pid, BaseKind.businessobject));
				
				// The factory, dictionary and profile are rebuilt on every pass of the loop,
				// although none of them depends on the PID.
				IProcessExpandProfileFactory l_processExpandProfileFactory = ProcessServicesProvider.getExpandProfileFactory();
				IPLMDictionaryPublicFactory l_iplmDictionaryPublicFactory = new IPLMDictionaryPublicFactory();
				IPLMDictionaryPublicItf l_iplmDictionaryPublicItf = l_iplmDictionaryPublicFactory.getDictionary();
				
				//Interfaces
				List<IPLMDictionaryPublicInterfaceItf> l_listInterface = new ArrayList<>();
				//Physical classes
				List<IPLMDictionaryPublicClassItf> l_listIClasses = null;
				//Relation classes
				List<IPLMDictionaryPublicRelationClassItf> l_listRelationClasses = new ArrayList<>();
				// The relation class list holds only DELLmiExecTimeConstraintRelation; the
				// interface list is empty, and the physical and logical class lists are passed as
				// null.
				l_listRelationClasses.add(l_iplmDictionaryPublicItf.getRelationClass(p_context, "DELLmiExecTimeConstraintRelation"));
				//Logical classes
				List<IPLMDictionaryPublicLogicalframeworkItf> l_listLogicalClasses = null;
				//Create the Expand profile 
				IExpandProfile l_prdExpandProfile = l_processExpandProfileFactory.getExpandProfile(p_context, l_listInterface, l_listRelationClasses, l_listIClasses, l_listLogicalClasses, ((short) 0));
				
				// Only the tree root of the expansion result is kept; its children are read next.
				INavBusObject l_root = MdExpandBaseServicesProvider.getMdExpandBaseServices().expand(p_context, l_ProcessMBOM, l_prdExpandProfile).getTreeRoot();
				
				List<String> l_timeConstraintPIDList = new ArrayList<String>();
				// The double cast only satisfies the compiler. A child that is not an
				// INavBusConnection throws ClassCastException when the loop below assigns it.
				List<INavBusConnection> l_navBusConnectionList = (List<INavBusConnection>) (List<?>) l_root.listChildren();
				for(INavBusConnection l_connection : l_navBusConnectionList ) {
					IOxIdentifiable l_timeConstrainedConnection = (IOxIdentifiable) l_connection;
					String l_timeConstraintPID = l_timeConstrainedConnection.getOxid().getPhysicalid();
					// Ids are kept in child order. A root with no children gives an empty list,
					// which is still stored.
					l_timeConstraintPIDList.add(l_timeConstraintPID);
				}
				
				// The temporary id is preferred; the PID is the fallback key.
				String l_tempId = p_result.getTempIdFromPId(pid);
				if(l_tempId == null) {
					l_tempId = pid;
				}
				Map<String,Object> l_elementAttributes = p_result.getAttributes(l_tempId);
				if(l_elementAttributes == null) {
					l_elementAttributes = new HashMap<>();
				}
				// The list itself is stored as the attribute value and replaces any earlier value
				// under this key.
				l_elementAttributes.put(p_attr.getKey(),l_timeConstraintPIDList);
				p_result.setAttributes(l_tempId, l_elementAttributes);
			}	
		}
		catch (Exception e) {
			// A failure on any PID ends the loop; earlier PIDs keep their lists.
			return new Pair<Boolean, String> (false, "Read failed " + e.toString());
		}

		return new Pair<Boolean, String> (true, "");
	}

}
