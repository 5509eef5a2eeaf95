package com.lanvebex.delmia.crud.process.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsDisplayUnitChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMResourceParameterPlanProvider;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Display-unit checker for Resource Parameter rows. The magnitude and unit are read from the
 * Resource Parameter object named under resourceParameterObject in the row.
 */
public class ResourcePrmRowDisplayUnitChecker extends DELCRUDCorpus3DSpaceToolsDisplayUnitChecker{

    static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger( DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG );
    //Input data key for Resource Parameter input object
    public static final String RESOURCE_PARAM_OBJ_KEY = "resourceParameterObject";

    /**
     * Returns null when the parameter has neither a Magnitude nor a Type in its format attribute.
     */
    public String getTypeOrMagnitude(Context actorContext, Map<String, List<Object>> matrixInputDataId) throws DELCRUDCorpusException {
        INavBusObject resParam = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(actorContext, matrixInputDataId.get(RESOURCE_PARAM_OBJ_KEY).get(0).toString());
        if (resParam == null) {
            DELCRUDCorpusException e = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(matrixInputDataId),
                    DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString(), DELCRUDInputDataUtility.getIds(matrixInputDataId).get(0).toString(),
                    DELCRUDCommonError.ATTRIBUTE_INVALID.toString());
            e.setParameterizedValue("attrKey", RESOURCE_PARAM_OBJ_KEY);
            e.setParameterizedValue("invalidAttrVal", matrixInputDataId.get(RESOURCE_PARAM_OBJ_KEY).get(0).toString());
            throw e;
        }

        Map<INavBusObject, String> magnitudes = getMagnitude(actorContext, Arrays.asList(resParam));
        return magnitudes.get(resParam);
    }

    /**
     * Only one object is requested, so the first entry of the returned list is its unit.
     */
    protected String getDisplayUnitFromClob(Context actorContext, Map<String, List<Object>> matrixInputDataId) throws Exception {
        INavBusObject resParam = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(actorContext, matrixInputDataId.get(RESOURCE_PARAM_OBJ_KEY).get(0).toString());
        if (resParam == null) {
            DELCRUDCorpusException e = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(matrixInputDataId),
                    DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString(), DELCRUDInputDataUtility.getIds(matrixInputDataId).get(0).toString(),
                    DELCRUDCommonError.ATTRIBUTE_INVALID.toString());
            e.setParameterizedValue("attrKey", RESOURCE_PARAM_OBJ_KEY);
            e.setParameterizedValue("invalidAttrVal", matrixInputDataId.get(RESOURCE_PARAM_OBJ_KEY).get(0).toString());
            throw e;
        }

        List<?> units = IVPLMResourceParameterPlanProvider.getResourceParameterPlanItf()
                .getResourceParameterUnit(actorContext, Arrays.asList(resParam));
        return (String) units.get(0);
    }

    /**
     * Builds a new checker on each call so callers can use the instance method statically.
     */
    public static String getValue(Context actorContext, Map<String, List<Object>> matrixInputDataId) {
        return new ResourcePrmRowDisplayUnitChecker().getDisplayUnitValue(actorContext, matrixInputDataId);
    }
    
    /**
     * Calls the right service to read the resource parameter magnitudes within the given resource parameter Bus Object list
     * into the appropriate JsonObject, later the Magnitude property into the previous JsonObject
     * and at least the Magnitude shall be returned into the result map. 
     * In next sequence, if the Magnitude is not set is to be expected the Type is set
     * so that instead of the Magnitude the Type is returned into the resulting map.
     * 
     * @param eContext Context used to read the objects properties
     * @param physicalBusList List of objects from which magnitudes are required
     * @return A Map <INavBusObject, String> containing for each object the Magnitude or Type set
     */
    public static Map<INavBusObject, String> getMagnitude(Context eContext, List<INavBusObject> physicalBusList) {
        
        // Objects whose attribute is missing, not a string, not parseable JSON, or without
        // Magnitude or Type get no entry in this map.
        Map<INavBusObject, String> mapBusObjectToMagnitudeValue = new HashMap<>();
        
        //Retrieve Resource Parameters properties
        final String ATTRIBUTE_SELECT_TYPEMAGNITUDEFORMAT = "attribute[DELResourcePrmAbstract.V_PSTypeMagnitudeUnitOrFormat]";
        List<String> selectList = Arrays.asList(ATTRIBUTE_SELECT_TYPEMAGNITUDEFORMAT);
        Map<String, INavBusObject> mapPidBusObject = new HashMap<>();
        // The map is keyed by physical id. Two objects with the same id keep only the last one.
        for(INavBusObject aBusObject: physicalBusList) {
          String busObjectPid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(aBusObject);
          mapPidBusObject.put(busObjectPid, aBusObject);
        }
        // The attribute for all objects is fetched in a single query.
        Map<String, Map<String, Object>> mapPidResParamAttrsValue = DELMIACRUD3DSpaceCommonServices.getProperties(eContext, mapPidBusObject.keySet(), selectList);

        for (String aKey: mapPidResParamAttrsValue.keySet()) {
            Object magnitudeObj = mapPidResParamAttrsValue.get(aKey
                    ).get(ATTRIBUTE_SELECT_TYPEMAGNITUDEFORMAT);
            
            if (magnitudeObj != null && magnitudeObj instanceof String) {
                JsonObject jsonObject = null;
                JsonReader jsonReader;
                try {
                    // A parse failure is logged and skips only that object, not the whole list.
                    jsonReader = Json.createReader(new StringReader((String) magnitudeObj));
                    jsonObject = jsonReader.readObject();
                    jsonReader.close();
                } catch (Exception e) {
                    clogger.catching(e);
                    continue;
                }
                //Null JsonObject reported then skip
                if (jsonObject == null)
                    continue;
                
                //Normally the JSONObject should have an overlying element "TypeMagnitudeUnitFormat":
                // 1) Extract the mother object
                // 2) Primary Magnitude extraction
                // 3) Secondary Type extraction
                //No key or not valid JSONObject skips any setting
                JsonValue magnitudeJsonValue = jsonObject.get("TypeMagnitudeUnitFormat");
                // Magnitude wins over Type. Example:
                // {"TypeMagnitudeUnitFormat":{"Type":"Integer"}} has no Magnitude, so "Integer" is
                // stored.
                if (magnitudeJsonValue != null && magnitudeJsonValue instanceof JsonObject){
                    JsonObject typeMagnitudeUnitFormat = (JsonObject) magnitudeJsonValue;
                    magnitudeJsonValue = typeMagnitudeUnitFormat.get("Magnitude");
                    // A non-string Magnitude is treated like a missing one and falls back to Type.
                    if (magnitudeJsonValue != null && magnitudeJsonValue instanceof JsonString)
                        mapBusObjectToMagnitudeValue.put(mapPidBusObject.get(aKey), ((JsonString)magnitudeJsonValue).getString());
                    else {
                        magnitudeJsonValue = typeMagnitudeUnitFormat.get("Type");
                        if (magnitudeJsonValue != null && (magnitudeJsonValue instanceof JsonString))
                            mapBusObjectToMagnitudeValue.put(mapPidBusObject.get(aKey), ((JsonString)magnitudeJsonValue).getString());
                    }
                }
            }
        }
        return mapBusObjectToMagnitudeValue;
    }
}
