package com.lanvebex.delmia.crud.V2.bytype.attributes.setters;

import com.lanvebex.delmia.crud.V2.bytype.attributes.getters.ResourceParameterAttributeParamTypeGetter;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDQuantityAttribute3DSpaceTransform;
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
 * Sets the display unit of resource parameters. Each input key is resolved to a navigation object,
 * and the magnitude of every resolved parameter is fetched. Text and Integer magnitudes are
 * skipped. Every other parameter takes the "displayUnit" value given for it, or the MKS unit of
 * its magnitude when none is given. All units are then written with one SetUnit call that takes
 * two parallel lists. Any exception is handed to the logger's logAndRegExcep, whose entry is
 * returned.
 */
public final class ResourceParameterAttributeDisplayUnitSetter extends DELMIACRUDAttrSetterAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);
	/**
	 * Obtained once when the class loads; if the provider throws, the failure is only logged and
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
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> map,
			DELCRUDDeclTypesInfoGraphWrapperItf arg1,
			DELCRUDCorpusResultItf result_p) {

		clogger.entry(map, arg1, result_p);

		// get the active context from the 3dspace context
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result_p.getContext());

		try {
			List<INavBusObject> navBusList = new ArrayList<INavBusObject>();

			// A key with no temporary-id mapping is taken as a physical id, and ids that resolve
			// to no object are dropped, so they get no unit.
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

			//get the magnitudes for the specified resource parameters
			Map<INavBusObject, String> LOVsMagType_str_uuid = ResourceParameterAttributeParamTypeGetter.getMagnitude(context, navBusList);

			// Parallel lists: the unit at index i belongs to the object at index i, and SetUnit
			// relies on that pairing.
			List<INavBusObject> navBusListToSet = new ArrayList<INavBusObject>();
			List<String> UnitList = new ArrayList<String>();

			for (INavBusObject returnLOV_uuid : LOVsMagType_str_uuid.keySet()) {

				String transactPID = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(returnLOV_uuid);

				// Maps the physical id back to the temporary id the caller may have used as a key,
				// so the lookup in the input map finds this parameter's attributes.
				String tempPID = result_p.getTempIdFromPId(transactPID);

				if (tempPID != null) {
					transactPID = tempPID;
				}

				Map<String, List<Object>> curentId_Attr = map.get(transactPID);

				String magnUUID_str = LOVsMagType_str_uuid.get(returnLOV_uuid);

				// Text and Integer magnitudes carry no unit; the comparison ignores case.
				if (magnUUID_str.equalsIgnoreCase("Text") || magnUUID_str.equalsIgnoreCase("Integer")) {
					continue;
				}

				// The first step of the fallback chain: a null here means no display unit was
				// given for this parameter.
				String currenName = DELMIACRUD3DSpaceCommonServices.getFormattedValue(curentId_Attr.get("displayUnit"), String.class);

				if(currenName == null){
					// no display unit given: use the MKS unit of the magnitude
					currenName = DELCRUDQuantityAttribute3DSpaceTransform.getMKSUnitFromMagnitude(context, magnUUID_str);
				}

				// Both lists grow together, keeping object and unit at the same index.
				navBusListToSet.add(returnLOV_uuid);
				UnitList.add(currenName);
			}

			// Called even when every parameter was skipped, in which case both lists are empty.
			rplInterface.SetUnit(context, navBusListToSet, UnitList);

		} catch (Exception e_p) {

			// The logger's entry is returned, so the caller receives whatever status and message
			// it builds from the exception.
			return clogger.logAndRegExcep(result_p, e_p);
		}

		clogger.exit(result_p);

		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
