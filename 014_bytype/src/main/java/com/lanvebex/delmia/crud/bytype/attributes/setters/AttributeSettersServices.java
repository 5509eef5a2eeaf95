/*
 * Helpers shared by the attribute setters: fetching the navigation provider, resolving the
 * instance id a CRUD input row points to, and finding an instance physical id from a reference id
 * through a where-used query. Temp ids are resolved through the result's temp-id map.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDCommonServices;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeSettersServices extends DELMIACRUDAttrSetterAdapter {

	/**
	 * On CommonWebException the stack trace is printed and null is returned instead of throwing.
	 */
	public INavBusProvider getNavBusProvider() {
		try {
			return NavigationServicesProvider.getNavBusProvider();
		} catch (CommonWebException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns "" when the row has no ID and INSTANCE_ID when it is given. Otherwise it looks up
	 * "<first ID>.<subKey>", for example "op1.Parent_Work_Order_Of_Work_Order_Operation". When
	 * that key is unmapped, it returns null if bRequiredInput is true and the key itself if it is
	 * false.
	 */
	public String getInstanceIdFromInputData(Map<String, List<Object>> input, DELMIACRUDResultImpl result,
			String subKey, boolean bRequiredInput) {
		String sInstanceId = "";
		String sConceptualKey_ID = DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString();
		if (input.containsKey(sConceptualKey_ID)) {
			List<Object> listOfInput = input.get(sConceptualKey_ID);

			String sConceptualKey_INSTANCE_ID = DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.INSTANCE_ID.toString();
			if (input.containsKey(sConceptualKey_INSTANCE_ID)) {
				sInstanceId = input.get(sConceptualKey_INSTANCE_ID).get(0).toString();
			}else {
				sInstanceId = listOfInput.get(0).toString() + "." + subKey;
				
				String sTmpId = result.GetIdFromTempId(sInstanceId); 
				
				if(!bRequiredInput && sTmpId == null) {
					return sInstanceId;
				}
				
				sInstanceId = sTmpId;
			}
				
		}
		return sInstanceId;
	}

	public Object getInstancePidFromReferencePid(Context ctx, Map<String, List<Object>> inpRow,
			DELMIACRUDResultImpl result, String sRelationName) {
		String inputRefId = String
				.valueOf(inpRow.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0));

		// Check if its a instance tempId, if yes give its physicalId Or use it as it
		// is, means its not a tempId
		String inputInstanceId = result.GetIdFromTempId(inputRefId);

		if (inputInstanceId == null) {
			inputInstanceId = inputRefId;
		}

		// get the physical id of the first relation found from the instance to the ref item
		INavBusConnection connPhysicalOfRel = DELMIACRUDCommonServices
				.whereUsed(ctx, inputInstanceId, sRelationName).get(0);

		// Expects whereUsed to return at least one connection and returns the first one's physical
		// id.
		return DELMIACRUDCommonServices.getPhysicalIdOfINavBus(connPhysicalOfRel);

	}

}
