/*
 * Reads the current values of resource parameter plans and stores them in the corpus result as
 * quantity response maps. Requested ids become navigation objects, and the plan interface reports
 * each one's magnitude and kind. Objects whose kind is not GET are split into three groups: Text,
 * Integer, and every other magnitude. Each group gets one batch read, and its results are matched
 * back to objects by position. The two plan interfaces are looked up once in a static block and
 * shared by every call. The method returns (true, "") on success, or (false, exception text) if
 * anything throws.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDQuantityAttribute3DSpaceTransform;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger.LOG_NAMES;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMResourceParameterPlan;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMResourceParameterPlanSetValues;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMGenericExtensionsProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMResourceParameterPlanProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Get simple value with unit of resource parameter plans
 */
public class ResourcePrmPlanAttributeParamValueGetter extends DELMIACRUDAttrGetterAdapter {
	
	/**
	 * One logger shared by all instances; it records entry, exit and caught exceptions.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(LOG_NAMES.PROCESS_CORPUS_LOG);

	/**
	 * Set only by the static block below; it stays null if the provider lookup throws.
	 */
	private static IVPLMResourceParameterPlanSetValues rscparamsetValues = null;
	
	private static IVPLMResourceParameterPlan rscparamPlanItf = null;
	
	static{
		// A lookup failure here is only logged, so the class still loads and later calls fail
		// inside the try of getAttributes.
		try {
			rscparamsetValues = IVPLMGenericExtensionsProvider.getRscPrmPlanSetValuesItf();
			rscparamPlanItf = IVPLMResourceParameterPlanProvider.getResourceParameterPlanItf();
		} catch (Exception e) {
			clogger.catching(e);
		}
	}
	
	@Override
	public SimpleImmutableEntry<Boolean, String> getAttributes(
			Map<String, List<String>> allTempIdsAttrsToGet, DELCRUDDeclTypesInfoGraphWrapperItf additionalInput, DELCRUDCorpusResultItf corpusResult) {
		
		clogger.entry(allTempIdsAttrsToGet, additionalInput, corpusResult);
		try {
			Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
			List<INavBusObject> navBusLst = new ArrayList();
			// Keys may be temp ids or physical ids: a temp id is translated, and a key with no
			// translation is used as a physical id. Ids that give no object are skipped, so
			// navBusLst can be shorter than the key set.
			for (String tempId : allTempIdsAttrsToGet.keySet()) {
				String curPhysicalId = corpusResult.getIdFromTempId(tempId);
				if(curPhysicalId == null) {
					curPhysicalId = tempId;
				}
				INavBusObject navBus = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, curPhysicalId);
				if(navBus == null) {
					continue;
				}
				navBusLst.add(navBus);
			}
			// Both result lists are read by the same index as navBusLst, so they must match it in
			// length and order.
			List<String> magnitudeLst = rscparamPlanItf.getParameterTypeOrMagnitude(ctx, navBusLst);
			List<IVPLMResourceParameterPlan.ParameterKind> parmKindLst = rscparamPlanItf.getParameterKind(ctx, navBusLst);
			
			List<INavBusObject> onlyValuesRscNavBusLst = new ArrayList();
			List<INavBusObject> onlyValuesTextRscNavBusLst = new ArrayList();
			List<INavBusObject> onlyValuesIntegerRscNavBusLst = new ArrayList();
			Map<INavBusObject, String> magnitudeMap = new HashMap();
			for(int curIdx=0 ; curIdx<magnitudeLst.size() ; curIdx++) {
				// GET-kind parameters are never read, so their attributes stay unset in the
				// corpus.
				if (parmKindLst.get(curIdx) != IVPLMResourceParameterPlan.ParameterKind.GET) {
					// The match ignores case, so "text" or "TEXT" also lands in the text group;
					// any magnitude other than Text or Integer goes to the group read with units.
					if (magnitudeLst.get(curIdx).equalsIgnoreCase("Text")) {
						onlyValuesTextRscNavBusLst.add(navBusLst.get(curIdx));
					}
					else if (magnitudeLst.get(curIdx).equalsIgnoreCase("Integer")) {
						onlyValuesIntegerRscNavBusLst.add(navBusLst.get(curIdx));
					}
					else {
						onlyValuesRscNavBusLst.add(navBusLst.get(curIdx));						
					}
					// The group lists lose the original index, so the magnitude is kept by object
					// for the loops below.
					magnitudeMap.put(navBusLst.get(curIdx), magnitudeLst.get(curIdx));
				}
			}
			
			if (onlyValuesRscNavBusLst.size() > 0) {
				// One batch call for the group; the returned strings are indexed like
				// onlyValuesRscNavBusLst.
				List<String> onlyValuesLst = rscparamsetValues.getValueWithUnit(ctx, onlyValuesRscNavBusLst);
				for(int curIdx=0 ; curIdx<onlyValuesRscNavBusLst.size() ; curIdx++) {
					INavBusObject curInaBusObjct = onlyValuesRscNavBusLst.get(curIdx);
					String curPhysicalId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(curInaBusObjct);
					//convert the physical Id to its temp id, if there is one
					if(corpusResult.getTempIdFromPId(curPhysicalId) != null) {
						curPhysicalId = corpusResult.getTempIdFromPId(curPhysicalId);
					}
					
					Map<String, Object> corpusMap = corpusResult.getRefAttributes(curPhysicalId);
					if(corpusMap == null) {
						// An object with no corpus entry gets nothing written.
						continue;
					}
					// A value must have the form "number unit"; a null value or one with no space
					// is skipped.
					if(onlyValuesLst.get(curIdx) == null || !onlyValuesLst.get(curIdx).contains(" ")) {
						continue;
					}
					// The second token is the unit: "2.5 mm" gives "mm", and any tokens after the
					// second are ignored.
					String curResult = onlyValuesLst.get(curIdx).split(" ")[1];
					
					String curMagnitude =  magnitudeMap.get(onlyValuesRscNavBusLst.get(curIdx));
					// The MKS unit is derived from the magnitude and stored next to the unit that
					// was read.
					String mksUnit = DELCRUDQuantityAttribute3DSpaceTransform.getMKSUnitFromMagnitude(ctx, curMagnitude);
					// "2.5 mm" gives 2.5. A non-numeric first token leaves the attributes of
					// this object unset.
					Double curValue;
					try {
						curValue = Double.parseDouble(onlyValuesLst.get(curIdx).split(" ")[0]);
					} catch (NumberFormatException nfe) {
						clogger.catching(nfe);
						continue;
					}
					for(String curAttr : allTempIdsAttrsToGet.get(curPhysicalId)) {
						if(curValue == null) {
							continue;
						}
						// Every attribute requested for this id gets its own response map built
						// from the same magnitude, MKS unit, number and unit.
						corpusMap.put(curAttr, DELCRUDQuantityAttribute3DSpaceTransform.buildQuantityResponseMap(curMagnitude, mksUnit, curValue, curResult));
					}
				}
			}
			if (onlyValuesTextRscNavBusLst.size() > 0) {
				// getValuesAsString returns a list of lists, and only the first inner list is
				// used, indexed like onlyValuesTextRscNavBusLst.
				List<String> onlyValuesTextLst = rscparamsetValues.getValuesAsString(ctx, onlyValuesTextRscNavBusLst).get(0);
				for(int curIdx=0 ; curIdx<onlyValuesTextRscNavBusLst.size() ; curIdx++) {
					INavBusObject curInaBusObjct = onlyValuesTextRscNavBusLst.get(curIdx);
					String curPhysicalId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(curInaBusObjct);
					//convert the physical Id to its temp id, if there is one
					if(corpusResult.getTempIdFromPId(curPhysicalId) != null) {
						curPhysicalId = corpusResult.getTempIdFromPId(curPhysicalId);
					}
					
					Map<String, Object> corpusMap = corpusResult.getRefAttributes(curPhysicalId);
					if(corpusMap == null) {
						continue;
					}
					if(onlyValuesTextLst.get(curIdx) == null ) {
						continue;
					}
					
					String curMagnitude =  magnitudeMap.get(onlyValuesTextRscNavBusLst.get(curIdx));
					for(String curAttr : allTempIdsAttrsToGet.get(curPhysicalId)) {
						if(onlyValuesTextLst.get(curIdx) == null) {
							continue;
						}
						// Text values carry no unit, so both unit arguments are null and the raw
						// string is the value.
						corpusMap.put(curAttr, DELCRUDQuantityAttribute3DSpaceTransform.buildQuantityResponseMap(curMagnitude, null, onlyValuesTextLst.get(curIdx), null));
					}
				}
			}
			if (onlyValuesIntegerRscNavBusLst.size() > 0) {
				// Same pattern as the text group: only the first inner list is used, matched by
				// position.
				List<Integer> onlyValuesIntegerLst = rscparamsetValues.getValuesAsInteger(ctx, onlyValuesIntegerRscNavBusLst).get(0);
				for(int curIdx=0 ; curIdx<onlyValuesIntegerRscNavBusLst.size() ; curIdx++) {
					INavBusObject curInaBusObjct = onlyValuesIntegerRscNavBusLst.get(curIdx);
					String curPhysicalId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(curInaBusObjct);
					//convert the physical Id to its temp id, if there is one
					if(corpusResult.getTempIdFromPId(curPhysicalId) != null) {
						curPhysicalId = corpusResult.getTempIdFromPId(curPhysicalId);
					}
					
					Map<String, Object> corpusMap = corpusResult.getRefAttributes(curPhysicalId);
					if(corpusMap == null) {
						continue;
					}
					if(onlyValuesIntegerLst.get(curIdx) == null ) {
						continue;
					}
					
					String curMagnitude =  magnitudeMap.get(onlyValuesIntegerRscNavBusLst.get(curIdx));
					for(String curAttr : allTempIdsAttrsToGet.get(curPhysicalId)) {
						if(onlyValuesIntegerLst.get(curIdx) == null) {
							continue;
						}
						// The Integer value is stored with no MKS unit and no unit.
						corpusMap.put(curAttr, DELCRUDQuantityAttribute3DSpaceTransform.buildQuantityResponseMap(curMagnitude, null, onlyValuesIntegerLst.get(curIdx), null));
					}
				}
			}
		} catch (Exception aExp) {
			// Exceptions are logged and reported as a failure. Attributes written before the
			// failure stay in the corpus.
			clogger.catching(aExp);
			// Exit is logged on the failure path too, so every entry log has a matching exit.
			clogger.exit(corpusResult);
			return new SimpleImmutableEntry<Boolean, String>(false, aExp.toString());
		}
		clogger.exit(corpusResult);
		
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
