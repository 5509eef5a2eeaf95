/*
 * Reads the magnitude of resource parameters from a JSON-valued attribute and writes it into each
 * requested attribute. getAttributes resolves the requested keys to navigation objects and hands
 * them to the static getMagnitude. getMagnitude fetches the attribute for all objects in one
 * property query and parses each value. ResourceParameterAttributeMinMaxValueGetter also calls
 * getMagnitude, so a change to its result shape affects both classes.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.StringReader;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ResourceParameterAttributeParamTypeGetter extends DELMIACRUDAttrGetterAdapter {

    static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);

    /**
     * Writes the magnitude, or the type used in its place, of each requested parameter into every
     * attribute requested for it. It returns true with an empty message even after a failure,
     * which is only logged.
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> attributesByTempId,
                                                               DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
        try {
            Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
            List<INavBusObject> busList = new ArrayList<>();
            for (String id : attributesByTempId.keySet()) {
                // A key with no mapped id is treated as a physical id; a key that resolves to no
                // object is dropped.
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
            Map<INavBusObject, String> magnitudeMap = getMagnitude(ctx, busList);

            for (INavBusObject parameterObject : magnitudeMap.keySet()) {
                String parameterId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(parameterObject);
                // The temp id, when present, replaces the physical id so the key matches
                // attributesByTempId and the reference attributes.
                String tempId = result.getTempIdFromPId(parameterId);
                if (tempId != null) {
                    parameterId = result.getTempIdFromPId(parameterId);
                }
                Map<String, Object> refAttrs = result.getRefAttributes(parameterId);
                if (refAttrs == null) {
					continue;
				}
                // An empty or missing magnitude writes nothing, so a parameter whose JSON gave an
                // empty string is left unset.
                if ((magnitudeMap.get(parameterObject) == null) || magnitudeMap.get(parameterObject).isEmpty()) {
					continue;
				}
                for (String attrName : attributesByTempId.get(parameterId)) {
                    refAttrs.put(attrName, magnitudeMap.get(parameterObject));
                }
            }
        } catch (Exception e) {
            clogger.catching(e);
        }
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }

    /**
     * Reads the magnitude of each parameter from its JSON type/magnitude/unit/format attribute, falling back to the
     * type when no magnitude is set.
     */
    public static Map<INavBusObject, String> getMagnitude(Context ctx, List<INavBusObject> busList) {
        Map<INavBusObject, String> magnitudeMap = new HashMap<>();

        // Property results come back keyed by physical id, so this index is needed to get back to
        // the bus objects. Objects that share a physical id collapse to one entry.
        Map<String, INavBusObject> mapInBusObjt = new HashMap<>();
        for (INavBusObject rscPrm : busList) {
            mapInBusObjt.put(DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(rscPrm), rscPrm);
        }

        List<String> attrNames = Arrays.asList("attribute[DELResourcePrmAbstract.V_PSTypeMagnitudeUnitOrFormat]");
        Map<String, Map<String, Object>> mapAttVal = DELMIACRUD3DSpaceCommonServices.getProperties(ctx,
                mapInBusObjt.keySet(), attrNames);
        for (String busId : mapAttVal.keySet()) {
            Object magVal = mapAttVal.get(busId).get("attribute[DELResourcePrmAbstract.V_PSTypeMagnitudeUnitOrFormat]");
            // A missing or non-string attribute value gives the object no entry.
            if (magVal == null || !(magVal instanceof String)) {
				continue;
			}
            JsonObject jroot = null;
            // Text that does not parse as a JSON object is logged, and that object is skipped.
            try {
                JsonReader jReader = Json.createReader(new StringReader((String) magVal));
                jroot = jReader.readObject();
                jReader.close();
            } catch (Exception e) {
                clogger.catching(e);
            }
            if (jroot == null) {
				continue;
			}

            // Example: {"TypeMagnitudeUnitFormat":{"Type":"T","Magnitude":"M"}} yields M. Without
            // a string Magnitude it yields T. With neither, or without a TypeMagnitudeUnitFormat
            // object, no entry is made.
            JsonValue parsedValue = jroot.get("TypeMagnitudeUnitFormat");
            if (parsedValue == null || !(parsedValue instanceof JsonObject)) {
				continue;
			}
            JsonValue magnitudeValue = ((JsonObject) parsedValue).get("Magnitude");
            if (magnitudeValue != null && (magnitudeValue instanceof JsonString)) {
                magnitudeMap.put(mapInBusObjt.get(busId), ((JsonString) magnitudeValue).getString());
            } else {
                JsonValue typeValue = ((JsonObject) parsedValue).get("Type");
                if (typeValue != null && (typeValue instanceof JsonString)) {
					magnitudeMap.put(mapInBusObjt.get(busId), ((JsonString) typeValue).getString());
				}
            }

        }
        return magnitudeMap;
    }

}
