/*
 * Writes the minimum and maximum range values of resource parameters into their requested
 * attributes, each as a small map holding the value and its unit data. getAttributes resolves the
 * requested keys to navigation objects. For that same object list it fetches range values and
 * display units from the parameter-list service, and magnitudes through
 * ResourceParameterAttributeParamTypeGetter.getMagnitude. For each parameter it finds the MKS unit
 * of its magnitude with getMKSUnitFromMagnitude, and converts a value to that unit when the stored
 * value is not already in MKS. The service handles and the attribute-to-index table are static and
 * set once at class load.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.ParameterMKSConverter;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;
import com.lanvebex.platform.model.resource.services.IVPLMRscParameterListMngtProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ResourceParameterAttributeMinMaxValueGetter extends DELMIACRUDAttrGetterAdapter {

    static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);
    private static IVPLMRscParameterListMngt rplInterface = null;

    //Knowledge dictionary used to look up magnitudes and their MKS units
    private static IKweDictionary kweDico = null;

    /**
     * Maps each supported attribute name to its position in the range value list; attribute names
     * absent here are ignored.
     */
    private static Map<String, Integer> attrValueListIndexMap = new HashMap<>();

    static {
        try {

            attrValueListIndexMap.put("minValue", 0); //index of value in valuelist;
            attrValueListIndexMap.put("maxValue", 1); //index of value in valuelist

            // The index table is filled before the service lookups, so it is ready even if one of
            // them throws. If the first lookup throws, the dictionary is not fetched either.
            rplInterface = IVPLMRscParameterListMngtProvider.getRscParameterListMngtItf();
            kweDico = KweInterfacesServices.getKweDictionary();
        } catch (Exception e) {
            clogger.catching(e);
        }
    }

    /**
     * Retrieves the minimum and maximum range values of each requested resource parameter and stores them, together
     * with MKS unit, magnitude and display unit, under the matching requested attribute.
     * @return true with an empty message, or false with the error when a lookup fails
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> attributesByTempId,
                                                               DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
        try {
            Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
            List<INavBusObject> busList = new ArrayList<>();
            for (String id : attributesByTempId.keySet()) {
                // A key without a mapped id is used as a physical id, and a key that resolves to
                // no object is dropped from all three lookups below.
                String tempid = result.getIdFromTempId(id);
                if (tempid == null) {
					tempid = id;
				}
                INavBusObject nbo = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, tempid);
                if (nbo == null) {
					continue;
				}
                busList.add(nbo);
            }
            Map<INavBusObject, List<Double>> rplRangeValueMap = rplInterface.GetRangeValue(ctx, busList);
            Map<INavBusObject, String> unitMap = rplInterface.GetUnit(ctx, busList);
            Map<INavBusObject, String> magnitudeMap = ResourceParameterAttributeParamTypeGetter.getMagnitude(ctx, busList);
            for (INavBusObject parameterObject : rplRangeValueMap.keySet()) {
                // Reset for each parameter, and overwritten for each attribute by
                // getMinOrMaxMksStorage before it is read.
                Boolean convertToDisplayUnit = true;
                String parameterId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(parameterObject);
                // Switches to the temp id when one exists, so the key matches attributesByTempId
                // and the reference attributes.
                String tempId = result.getTempIdFromPId(parameterId);
                if (tempId != null) {
                    parameterId = result.getTempIdFromPId(parameterId);
                }
                Map<String, Object> refAttrs = result.getRefAttributes(parameterId);
                if (refAttrs == null) {
					continue;
				}

                String displayUnit = unitMap.get(parameterObject);
                String magnitude = magnitudeMap.get(parameterObject);
                // Looked up once per parameter and shared by both its min and max attributes.
                String mksUnit = getMKSUnitFromMagnitude(ctx, magnitude);
                for (String attrName : attributesByTempId.get(parameterId)) {
                    if (!attrValueListIndexMap.containsKey(attrName)) {
						continue;
					}
                    if (rplRangeValueMap.get(parameterObject) == null) {
						continue;
					}
                    // The storage flag is asked per attribute, so the min and max of one parameter
                    // can differ in whether they need conversion.
                    convertToDisplayUnit = ParameterMKSConverter.getMinOrMaxMksStorage(ctx, parameterObject, attrName);
                    // Example: for maxValue the index is 1, so the second element of the range
                    // list is taken.
                    Double attrVal = rplRangeValueMap.get(parameterObject).get(attrValueListIndexMap
                            .get(attrName).intValue());
                    // values not already stored in MKS are converted from the display unit to the MKS unit
                    if (!convertToDisplayUnit) {
                        attrVal = ParameterMKSConverter.convertUnits(ctx, attrVal, displayUnit, mksUnit);
                    }
                    // A null value, whether from the list or from conversion, writes nothing for
                    // that attribute.
                    if (attrVal == null) {
						continue;
					}

                    // Example: a maxValue of 2.5 yields {value: 2.5, unit: MKS unit, magnitude:
                    // magnitude, displayUnit: display unit}. unit, magnitude and displayUnit are
                    // left out only when null, so an empty MKS unit name is still stored.
                    Map<String, Object> singleValueMap = new HashMap<>();
                    singleValueMap.put("value", attrVal);
                    if (mksUnit != null) {
						singleValueMap.put("unit", mksUnit);
					}
                    if (magnitude != null) {
						singleValueMap.put("magnitude", magnitude);
					}
                    if (displayUnit != null) {
						singleValueMap.put("displayUnit", displayUnit);
					}
                    refAttrs.put(attrName, singleValueMap);
                }
            }
        } catch (Exception e) {
            // Any failure ends processing and is reported; attributes already put stay in the result.
            clogger.catching(e);
            return new AbstractMap.SimpleImmutableEntry<>(false, e.toString());
        }
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }

    /**
     * @return the MKS unit name of the magnitude, an empty string if none is found, or null on error
     */
    public static String getMKSUnitFromMagnitude(Context icontext, String strMagnitudeName) {
        String strUnitName = null;
        try {
            // Uses the static dictionary; if it was never set, the resulting exception is logged
            // and null is returned.
            IKweMagnitude magnitudeObj = kweDico.findMagnitude(icontext, strMagnitudeName);
            IKweUnit mksUnit = (magnitudeObj != null) ? magnitudeObj.getMKSUnit() : null;
            // A found magnitude without an MKS unit, or no magnitude at all, gives an empty name
            // rather than null.
            strUnitName = (mksUnit != null) ? mksUnit.getName() : "";
        } catch (Exception e) {
            clogger.catching(e);
        }
        return strUnitName;
    }
}
