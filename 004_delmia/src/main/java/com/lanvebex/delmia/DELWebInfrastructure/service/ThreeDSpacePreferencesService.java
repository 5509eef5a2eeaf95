/*
 * Serves the /v0/preferences/ThreeDSpace REST resource, which reads and writes per-user
 * preferences stored as admin properties on the current user's person object, and provides static
 * helpers that resolve display units for knowledge magnitudes. The GET and PATCH entry points
 * build the argument map, tag it with a service type and pass it to authenticationCheck;
 * doAuthenticationWork then dispatches on that tag to doGetWork or doUpdateWork. Both work methods
 * answer with HTTP 200 and JSON holding the auth fields plus either a Data object for the
 * requested key or an ERROR field. The display-unit preference is a comma-separated list of
 * "dimension:symbol" pairs, which doUpdateWork merges and which getAllMagnitudesWithDisplayUnit
 * and getPreferredUnit parse, falling back to each magnitude's MKS unit.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.restServices.PATCH;
import com.matrixone.apps.domain.util.PropertyUtil;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import matrix.util.StringList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Both endpoints live at this path; the HTTP method picks the entry point, and each entry point
 * stamps params with the service type that doAuthenticationWork dispatches on.
 */
@Path("/v0/preferences/ThreeDSpace")
public class ThreeDSpacePreferencesService extends DELWebInfrastructureBaseRestService {

    public static final Logger LOGGER = LoggerFactory.getLogger(ThreeDSpacePreferencesService.class);
    /**
     * Key in the params map whose value, "get" or "update", is set by doGetJSON or doUpdateJSON
     * and read by doAuthenticationWork.
     */
    public final static String webServiceKey = "WebServiceType";
    /**
     * Request parameter names for the preference key and, on update, the new value.
     */
    public final static String keyKey = "key";
    public final static String keyValue = "value";


    /**
     * Preference key whose value holds display units as comma-separated "dimension:symbol" pairs,
     * e.g. "LENGTHParameter:mm,ANGLEParameter:deg"; doUpdateWork rewrites it and both static
     * helpers parse it.
     */
    private static final String preferenceDisplayUnitsString = "preference_DisplayUnits";
    /**
     * Suffix carried by dimension keys; it is stripped before a dictionary lookup by magnitude
     * name and appended when default entries are generated.
     */
    private static final String parameterString = "Parameter";

    @Override
    public Response doAuthenticationWork(Map<Object, Object> params) throws DELWebInfrastructureException {
        // Dispatches on the marker set by the HTTP entry point; any other value, including a
        // missing one, throws, so a caller that bypasses doGetJSON and doUpdateJSON must set the
        // key itself.
        String serviceType = (String)params.get(webServiceKey);
        if("get".equals(serviceType)) {
            return doGetWork(params);
        } else if("update".equals(serviceType)) {
            return doUpdateWork(params);
        } else {
            throw new DELWebInfrastructureException("Invalid web service key for ThreeDSpacePreferencesService");
        }
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response doGetJSON(@Context HttpServletRequest request) {
        Map<Object, Object> params;
        try {
            params = InitArguments(request);
        } catch(Exception e) {
            // If the arguments cannot be built, the response is still HTTP 200, with only the
            // exception message as its body rather than JSON.
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }

        // Marks the call as a read so doAuthenticationWork routes it to doGetWork.
        params.put(webServiceKey, "get");
        return authenticationCheck(params);
    }

    public Response doGetWork(Map<Object, Object> params) throws DELWebInfrastructureException {

        HttpServletRequest request = (HttpServletRequest)params.get("Request");
        // The user's database context and the request are taken from the params prepared by
        // InitArguments; the response starts from the auth JSON for this context.
        matrix.db.Context context = (matrix.db.Context)getParameter(request, "ContextKey");
        JsonObjectBuilder jsonObjectBuilder = JSONUtils.compileJsonObjectBuilderFromMap(ContextUtil.getJsonWithAuth(context, (HttpServletRequest)getParameter(request, "Request")));
        try {
            String keyString = getStringParameter(request, keyKey);
            // Preferences are admin properties on the current user's person object, so each user
            // reads and writes only their own values.
            String preferenceValueString = PropertyUtil.getAdminProperty(context, "person", context.getUser(), keyString);

            // An empty stored value, meaning the preference is unset, is reported as null in Data
            // instead of an empty string.
            preferenceValueString = (preferenceValueString.isEmpty()) ? null : preferenceValueString;
            jsonObjectBuilder.add("Data", JSONUtils.addGeneralObjectToJsonObjectBuilder(Json.createObjectBuilder(), keyString, preferenceValueString));
            return Response.ok(endResponse(jsonObjectBuilder.build().toString(), params)).build();
        } catch (Exception ex) {
            // Any failure becomes an HTTP 200 response whose JSON carries the auth fields plus
            // ERROR with the exception text, so clients must look for ERROR rather than rely on
            // the status code.
            JsonObjectBuilder errorJson = JSONUtils.compileJsonObjectBuilderFromMap(ContextUtil.getJsonWithAuth(context, request));
            WebAppLog.logStackTrace(ex);
            errorJson.add("ERROR", ex.toString());
            return Response.ok(endResponse(errorJson.build().toString(), params)).build();
        }
    }

    @PATCH
    @Produces(MediaType.APPLICATION_JSON)
    public Response doUpdateJSON(@Context HttpServletRequest request) {
        Map<Object, Object> params;
        try {
            params = InitArguments(request);
        } catch(Exception e) {
            WebAppLog.logStackTrace(e);
            return Response.ok(e.getMessage()).build();
        }

        // Marks the call as a write so doAuthenticationWork routes it to doUpdateWork.
        params.put(webServiceKey, "update");
        return authenticationCheck(params);
    }

    public Response doUpdateWork(Map<Object, Object> params) throws DELWebInfrastructureException {

        HttpServletRequest request = (HttpServletRequest)params.get("Request");
        matrix.db.Context context = (matrix.db.Context)getParameter(request, "ContextKey");
        JsonObjectBuilder jsonObjectBuilder = JSONUtils.compileJsonObjectBuilderFromMap(ContextUtil.getJsonWithAuth(context, (HttpServletRequest)getParameter(request, "Request")));
        try {
            String keyString = getStringParameter(request, keyKey);
            String valueString = getStringParameter(request, keyValue);
            IKweDictionary dictionary = KweInterfacesServices.getKweDictionary();

            // Display units are merged rather than replaced: the stored string is rebuilt from the
            // current unit map, with submitted symbols overriding matching dimensions.
            if(preferenceDisplayUnitsString.equals(keyString)) {

                boolean isValidValue = true;
                String preferenceValueString = "";
                // Current units per dimension, made of stored choices plus MKS defaults, iterated
                // in sorted key order because the helper returns a TreeMap.
                Map<String, IKweUnit> oldValueDisplayedUnitMap = getAllMagnitudesWithDisplayUnit(context);
                java.util.List<String> mesureValuesUnitMesureParts = Arrays.asList(valueString.split(","));

                Map<String,String> valuesUnitMesureMap = new HashMap<String,String>();
                for(String valueUnitMesurePart : mesureValuesUnitMesureParts) {
                    // Each comma-separated part needs a colon followed by text; "LENGTHParameter"
                    // or "LENGTHParameter:" leaves index 1 out of range, and the catch turns that
                    // into an ERROR response with nothing written. A later duplicate of a
                    // dimension overrides an earlier one.
                    String[] dimensionAndValuePartsVariable = valueUnitMesurePart.split(":");
                    valuesUnitMesureMap.put(dimensionAndValuePartsVariable[0], dimensionAndValuePartsVariable[1]);
                }

                // Only dimensions already in the current map survive, and submitted symbols are
                // not checked against the dictionary here. Example: current {ANGLEParameter=deg,
                // LENGTHParameter=m} and value "LENGTHParameter:mm,FOOParameter:x" give
                // "ANGLEParameter:deg,LENGTHParameter:mm".
                for(Map.Entry<String, IKweUnit> oldValueDisplayedUnitEntry : oldValueDisplayedUnitMap.entrySet()) {
                    String oldUnitSymbol = oldValueDisplayedUnitEntry.getValue().getSymbol();
                    if(valuesUnitMesureMap.containsKey(oldValueDisplayedUnitEntry.getKey())) {
                        oldUnitSymbol = valuesUnitMesureMap.get(oldValueDisplayedUnitEntry.getKey());
                    }

                    // A null symbol can only come from a current unit without a symbol; a single
                    // such entry blocks the whole write, and the response then shows the unchanged
                    // stored value.
                    if(null != oldUnitSymbol) {
                        if(!preferenceValueString.isEmpty()) {
                            preferenceValueString += ",";
                        }
                        preferenceValueString += oldValueDisplayedUnitEntry.getKey() + ":" + oldUnitSymbol;
                    } else {
                        isValidValue = false;
                    }
                }

                if(isValidValue) {
                    PropertyUtil.setAdminProperty(context, "person", context.getUser(), keyString , preferenceValueString);
                }
            } else if("preference_DimensionsList".equals(keyString)) {
                boolean isValidValue = true;
                if(null != valueString && !valueString.isEmpty()) {
                    StringTokenizer mesuresTokenizer = new StringTokenizer(valueString, ";");
                    while (mesuresTokenizer.hasMoreTokens()) {
                        IKweMagnitude magnitude = dictionary.findMagnitude(context, mesuresTokenizer.nextToken().replace(parameterString, ""));
                        if(null != magnitude) {
                            isValidValue = false;
                        }
                    }
                    if(!isValidValue) {
                        PropertyUtil.setAdminProperty(context, "person", context.getUser(), keyString , valueString);
                    }
                }
            } else {
                // Any other key is stored verbatim with no validation.
                PropertyUtil.setAdminProperty(context, "person", context.getUser(), keyString , valueString);
            }

            // The value is read back after the write so the response shows what is actually
            // stored, including when a validation branch skipped the write.
            String preferenceValueString = PropertyUtil.getAdminProperty(context, "person", context.getUser(), keyString);
            preferenceValueString = (preferenceValueString.isEmpty()) ? null : preferenceValueString;
            jsonObjectBuilder.add("Data", JSONUtils.addGeneralObjectToJsonObjectBuilder(Json.createObjectBuilder(), keyString, preferenceValueString));
            return Response.ok(endResponse(jsonObjectBuilder.build().toString(), params)).build();
        } catch (Exception ex) {
            JsonObjectBuilder errorJson = JSONUtils.compileJsonObjectBuilderFromMap(ContextUtil.getJsonWithAuth(context, request));
            WebAppLog.logStackTrace(ex);
            errorJson.add("ERROR", ex.toString());
            return Response.ok(endResponse(errorJson.build().toString(), params)).build();
        }
    }

    /**
     * Resolves a unit for every dimension key: stored display-unit choices first, then the MKS
     * unit of each dictionary magnitude other than Integer and String, keyed as name plus
     * Parameter. Any failure is logged and rethrown wrapped in DELWebInfrastructureException.
     */
    public static Map<String, IKweUnit> getAllMagnitudesWithDisplayUnit(matrix.db.Context context) throws DELWebInfrastructureException {
        IKweDictionary dictionary = KweInterfacesServices.getKweDictionary();
        Map<String, IKweUnit> returnMap = new TreeMap<String, IKweUnit>();

        try {
            String preferenceValue = PropertyUtil.getAdminProperty(context, "person", context.getUser(), preferenceDisplayUnitsString);
            Map<String, IKweMagnitude> magnitudeMap = dictionary.getMagnitudes(context);
            if(null != preferenceValue && !preferenceValue.isEmpty()) {
                // StringTokenizer skips empty pieces, so doubled or trailing commas are harmless;
                // pairs that do not split into exactly two parts are ignored.
                StringTokenizer mesuresPairTokenizer = new StringTokenizer(preferenceValue, ",");
                while (mesuresPairTokenizer.hasMoreTokens()) {
                    String[] dimensionValuePairs = mesuresPairTokenizer.nextToken().split(":");
                    if(dimensionValuePairs.length ==2 ) {
                        String mesureString = dimensionValuePairs[0].trim();
                        String unitSymbolString = dimensionValuePairs[1].trim();
                        if(null != mesureString && !mesureString.isEmpty() && null != unitSymbolString) {
                            // The symbol is first matched among the magnitude's units as filtered
                            // by getUnits; if the key names no magnitude, getUnits yields an empty
                            // array and the search falls through to a dictionary-wide lookup by
                            // symbol.
                            IKweUnit[] units = getUnits(dictionary.findMagnitude(context, mesureString.replace(parameterString, "")));
                            IKweUnit matchingUnit = null;
                            boolean unitBreak = true;
                            // unitBreak ends the scan at the first unit whose symbol matches.
                            for(int i=0, length = units.length; i< length && unitBreak ; i++) {
                                IKweUnit unit = units[i];
                                if(null != unit) {
                                    if(unitSymbolString.equals(unit.getSymbol())) {
                                        matchingUnit = unit;
                                        unitBreak = false;
                                    }
                                }
                            }
                            if(null == matchingUnit) {
                                matchingUnit = dictionary.findUnitBySymbol(context, unitSymbolString);
                            }
                            // An unresolvable symbol leaves the dimension out, letting the default
                            // loop below fill it; a stored key without the Parameter suffix never
                            // suppresses a default, so "LENGTH" and a default "LENGTHParameter"
                            // entry can coexist.
                            if(null != matchingUnit) {
                                returnMap.put(mesureString, matchingUnit);
                            }
                        }
                    }
                }
            }


            StringList excludedDefaultValuesList = new StringList();
            excludedDefaultValuesList.add("Integer");
            excludedDefaultValuesList.add("String");

            for(Map.Entry<String, IKweMagnitude> magnitudeEntry : magnitudeMap.entrySet()) {
                IKweMagnitude magnitude = magnitudeEntry.getValue();
                if(null != magnitude) {
                    String magnitudeName = magnitude.getName();
                    String mesureNameWithParameter = magnitudeName + parameterString;
                    // Defaults never overwrite a stored choice, and a magnitude without an MKS
                    // unit gets no entry.
                    if(!excludedDefaultValuesList.contains(magnitudeName) && !returnMap.containsKey(mesureNameWithParameter)) {
                        IKweUnit mksUnit = magnitude.getMKSUnit();
                        if(null != mksUnit) {
                            returnMap.put(mesureNameWithParameter, mksUnit);
                        }
                    }
                }
            }
        } catch(Exception ex) {
            WebAppLog.logStackTrace(ex);
            throw new DELWebInfrastructureException(ex);
        }

        return returnMap;
    }

    /**
     * Returns the unit to display for one dimension such as "LENGTHParameter": the stored symbol's
     * unit if it is among the magnitude's units, otherwise the MKS unit. Returns null for Boolean,
     * Integer, Real and String, for unknown magnitudes, and when an exception is caught and
     * logged.
     */
    public static IKweUnit getPreferredUnit(matrix.db.Context context, String dimension) {
        IKweUnit matchingUnit = null;
        String unitSymbolString = "";

        StringList excludedDefaultValuesList = new StringList();
        excludedDefaultValuesList.add("Boolean");
        excludedDefaultValuesList.add("Integer");
        excludedDefaultValuesList.add("Real");
        excludedDefaultValuesList.add("String");

        try {
            String magnitudeName = dimension.replace(parameterString, "");

            if(!excludedDefaultValuesList.contains(magnitudeName)) {
                IKweDictionary dictionary = KweInterfacesServices.getKweDictionary();
                IKweMagnitude magnitude = dictionary.findMagnitude(context, magnitudeName);
                if(null != magnitude) {
                    IKweUnit[] units = getUnits(magnitude);

                    String preferenceValue = PropertyUtil.getAdminProperty(context, "person", context.getUser(), preferenceDisplayUnitsString);
                    if(preferenceValue != null && !preferenceValue.isEmpty()) {
                        StringTokenizer mesuresPairTokenizer = new StringTokenizer(preferenceValue, ",");
                        // Only the first pair whose key equals dimension exactly is used; unlike
                        // getAllMagnitudesWithDisplayUnit, keys are not trimmed and a symbol
                        // outside the magnitude's units has no dictionary-wide fallback.
                        while (mesuresPairTokenizer.hasMoreTokens() && unitSymbolString.isEmpty()) {
                            String[] dimensionValuePairs = mesuresPairTokenizer.nextToken().split(":");
                            if(dimensionValuePairs.length ==2 && dimensionValuePairs[0].equals(dimension)) {
                                unitSymbolString = dimensionValuePairs[1];
                            }
                        }
                        if(unitSymbolString != null && !unitSymbolString.isEmpty()) {
                            boolean unitBreak = true;
                            for(int i=0, length = units.length; i< length && unitBreak ; i++) {
                                IKweUnit unit = units[i];
                                if(null != unit) {
                                    if(unitSymbolString.equals(unit.getSymbol())) {
                                        matchingUnit = unit;
                                        unitBreak = false;
                                    }
                                }
                            }
                        }
                    }
                    // Falls back to MKS both when no preference exists and when the stored symbol
                    // matched no unit.
                    if(null == matchingUnit) {
                        matchingUnit = magnitude.getMKSUnit();
                    }
                }
            }
        } catch(Exception ex) {
            WebAppLog.logStackTrace(ex);
        }

        return matchingUnit;
    }

    /**
     * Returns the magnitude's units without null entries and, for TIME, without the hhmmss unit;
     * the result is never null, so callers iterate it directly.
     */
    public static IKweUnit[] getUnits(IKweMagnitude magnitude) {
        IKweUnit[] returnUnits = null;

        if(null != magnitude) {
            List<IKweUnit> unitsList = new ArrayList<IKweUnit>();
            IKweUnit[] allUnits = magnitude.getUnits();

            // Exclude the hhmmss unit from the TIME magnitude
            boolean isTime = "TIME".equals(magnitude.getName());

            for(IKweUnit unit : allUnits) {
                // The TIME exclusion compares unit names case-insensitively, whereas both callers
                // match preferences by unit symbol.
                if(null != unit && !(isTime && "hhmmss".equalsIgnoreCase(unit.getName())))
                {
                    unitsList.add(unit);
                }
            }

            returnUnits = unitsList.toArray(new IKweUnit[0]);
        }

        // returnUnits stays null only for a null magnitude, which yields an empty array.
        return (null == returnUnits) ? (new IKweUnit[0]) : returnUnits;
    }
}
