package com.lanvebex.delmia.crud.V2.bytype.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;
import com.lanvebex.platform.model.resource.services.IVPLMRscParameterListMngtProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Copies the stored possible values of resource parameters into the result's attribute maps.
 * String and integer value lists are both written as lists of strings.
 */
public class ResourceParameterAttributePossibleValuesGetter extends DELMIACRUDAttrGetterAdapter {
	
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);
	/**
	 * Resolved once when the class loads. If the lookup throws, the exception is only logged and
	 * the field stays null.
	 */
	private static IVPLMRscParameterListMngt rplInterface = null;
	static {
		try {
			rplInterface = IVPLMRscParameterListMngtProvider.getRscParameterListMngtItf();
		} catch (Exception e) {
			clogger.catching(e);
		}
	}
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> map, DELCRUDDeclTypesInfoGraphWrapperItf arg1,
			DELCRUDCorpusResultItf result_p) {

		/**
		 * For parameters of Integer or Text magnitude, the possible values are stored
		 * in the database and can be retrieved.
		 * Integer values are returned as strings.
		 */

		try {
			Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result_p.getContext());
			List<INavBusObject> navBusList = new ArrayList<INavBusObject>();

			// Keys are the caller's ids, which may be temporary ids. Ids that resolve to no object
			// are left out of both lookups.
			for (String paramId_p : map.keySet()) {
				String transactId = result_p.getIdFromTempId(paramId_p);
				if (transactId == null) {
					transactId = paramId_p;
				}

				INavBusObject nbo = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, transactId);
				if (nbo == null) {
					continue;
				}
				navBusList.add(nbo);
			}

			/**
			 * Retrieve the possible values from IVPLMRscParameterListMngt
			 *
			 */
			Map<INavBusObject, List<String>> returnLOV_str = rplInterface.GetAllStringValues(context, navBusList);

			Map<INavBusObject, List<Integer>> returnLOV_int = rplInterface.GetAllIntegerValues(context, navBusList);

			for (INavBusObject iterator__nbo : returnLOV_str.keySet()) {

				// Both lookups return maps keyed by object, while the result and the input map use
				// the caller's id. The physical id is turned back into the temporary id when one
				// exists.
				String PID_str = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(iterator__nbo);

				//Need to use back the transaction Id
				if (result_p.getTempIdFromPId(PID_str) != null) {
					PID_str = result_p.getTempIdFromPId(PID_str);
				}

				//Find the attributes for the current Id
				Map<String, Object> curentId_Attr = result_p.getRefAttributes(PID_str);

				// Skips objects with no attribute map in the result or with no values, so an empty
				// lookup never overwrites an attribute.
				if (curentId_Attr == null || returnLOV_str.get(iterator__nbo) == null || returnLOV_str.get(iterator__nbo).isEmpty()) {
					continue;
				}

				//set in the attributes the values found
				for (String attrName_str : map.get(PID_str)) {
					// The same list instance is stored under every requested attribute name.
					curentId_Attr.put(attrName_str, returnLOV_str.get(iterator__nbo));
				}
			}

			for (INavBusObject iterator__nbo : returnLOV_int.keySet()) {

				String PID_int = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(iterator__nbo);

				//Need to use back the transaction Id
				if (result_p.getTempIdFromPId(PID_int) != null) {
					PID_int = result_p.getTempIdFromPId(PID_int);
				}

				//Find the attributes for the current Id
				Map<String, Object> curentId_Attr = result_p.getRefAttributes(PID_int);

				if (curentId_Attr == null || returnLOV_int.get(iterator__nbo) == null || returnLOV_int.get(iterator__nbo).isEmpty()) {
					continue;
				}

				//set in the attributes the values found
				for (String attrName_str : map.get(PID_int)) {
					// Integers become their decimal strings, so [3, 12] is stored as ["3", "12"].
					// A fresh list is built for each attribute name.
					List<String> String_list = new ArrayList<>();
					List<Integer> Int_list = returnLOV_int.get(iterator__nbo);
					for (Integer itr_int : Int_list) {
						String_list.add(String.valueOf(itr_int));
					}
					curentId_Attr.put(attrName_str, String_list);
				}
			}

		} catch (Exception e_p) {

			clogger.catching(e_p);
			return new AbstractMap.SimpleImmutableEntry<>(false, e_p.toString());
		}

		// Reports success when no exception was thrown. A failure is logged and reported, and
		// attributes written before the failure stay in the result.
		return new AbstractMap.SimpleImmutableEntry<>(true, "");

	}
}
