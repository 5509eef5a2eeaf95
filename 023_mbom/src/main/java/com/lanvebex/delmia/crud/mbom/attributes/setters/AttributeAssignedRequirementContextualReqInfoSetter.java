/*
 * Writes the contextual requirement info attribute onto how-to connection objects, one per graph
 * id in the input map. A static block fetches the MBOM how-to authoring interface once, and every
 * setUpdateAttrs call reuses it. For each id, the temporary id is resolved, the business object is
 * loaded, and the first value under the attribute key is handed to the authoring interface. Any
 * exception stops the loop and returns false with an empty message.
 */
package com.lanvebex.delmia.crud.mbom.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.mbom.itf.IMBOMHowToCnxAuthItf;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeAssignedRequirementContextualReqInfoSetter extends DELMIACRUDAttrSetterAdapter {
	

	/**
	 * Shared by all calls. If the provider lookup fails it stays null, so every later call throws
	 * at the set step and returns false.
	 */
	private static IMBOMHowToCnxAuthItf _mbomHowToAuthItf = null;

	static {
		try {
			_mbomHowToAuthItf = MBOMServicesProvider.getMBOMHowToCnxAuthItf();
		} catch (Exception e) {
			System.out.println("AttributeAssignedRequirementContextualReqInfoSetter not able to intialize IMBOMHowToCnxAuthItf");
		}
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> infos,
			DELCRUDDeclTypesInfoGraphWrapperItf gw2Process, DELCRUDCorpusResultItf itfResult) {
		
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(itfResult.getContext());
		
		try {
			
			for (String gwId : infos.keySet()) {
						
				// Retrieve id of element to set the value for
				String idToUse = itfResult.getIdFromTempId(gwId);
				// A null lookup means gwId has no temporary-id mapping, so gwId itself is used as
				// the object id.
				if (idToUse == null) {
					idToUse = gwId;
				}
				
				// Get INav business object from object
				INavBusObject howToCnx = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, idToUse);
				
				// Throws if the attribute key is missing or its list is empty. The catch then
				// returns false, and ids already handled keep their new value.
				String contextual_req_info = infos.get(gwId).get("PLMReqSpecifyHowToCnx.V_Contextual_Req_Info").get(0).toString();
				_mbomHowToAuthItf.setContextual_Req_Info(ctx, howToCnx, contextual_req_info);

			}
			
		} catch(Exception e) {
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "");
		}
		
		// Reached only when every id in infos was set without an exception; an empty infos map
		// also returns true.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

}
