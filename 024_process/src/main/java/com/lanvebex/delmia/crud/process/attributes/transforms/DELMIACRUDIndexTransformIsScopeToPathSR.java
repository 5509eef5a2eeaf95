/*
 * Decides for each returned relation whether it is a scope link by reading its pathsr and checking
 * the types of the objects at the two role ends. transformAttrKeys asks only for pathsr.
 * reverseTransformAttrs first collects the path ids of every id under both roles into one set,
 * fetches their object type in a single batch, then evaluates each id. An id whose path objects
 * were not all fetched is removed from the result's reference map; otherwise isScope is set to
 * true unless an end object is a relationship. The call fails outright when the identification
 * service could not be obtained at class load.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELCRUDCorpusToolsIndexFetchAndExpandHelper;
import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusPathSR;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class DELMIACRUDIndexTransformIsScopeToPathSR extends DELMIACRUDAttrTransformAdapter {
    /**
     * Role Id's of both ends of relationship
     */
    static String fromRoleId = "R_52";
    /**
     * Pathsr keys of the two relationship ends; reverseTransformAttrs checks the from end first.
     */
    static String toRoleId = "R_51";

    /**
     * Object type property and its value for relationships
     */
    static String type_key = "mxobjecttype";
    /**
     * An end object whose fetched mxobjecttype equals this value exactly makes the link not a
     * scope.
     */
    static String rel_prop_value = "RELATIONSHIP";

    /**
     * Ox id service
     */
    static IOxidService oxidService = null;

    /**
     * The CLOGGER.
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    static {
        try {
            // Obtained once when the class loads; if that throws, the exception is logged and the
            // service stays null, so every later reverseTransformAttrs call returns failure.
            oxidService = IdentificationServicesProvider.getOxidService();
        } catch (CommonWebException e) {
            clogger.catching(e);
        }
    }

    @Override
    public Map<String, List<String>> transformAttrKeys(List<String> attributeNames,
                                                       Map<String, List<Object>> mapOfAttrPIdValListWrtAttrName,
                                                       DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper,
                                                       DELCRUDCorpusResultItf result) {

        Map<String, List<String>> retVal = new HashMap<>();
        //We want only pathsr property from Index
        for (String attributeName : attributeNames) {
            retVal.put(attributeName, Arrays.asList("pathsr"));
        }

        return retVal;
    }

    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> mapOfAttrPropWrtAttrName,
                                                                                   List<String> listOfSPIds,
                                                                                   DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper,
                                                                                   DELCRUDCorpusResultItf result) {
        if(oxidService == null)
            return new AbstractMap.SimpleImmutableEntry<>(false, "OXID service is not avaiable");

        // Union of path ids across all ids, so the object types are fetched in one request rather
        // than once per id.
        Set<String> pathIds = new HashSet<>();
        Map<String, Map<String, Object>> refMapOfAttributesByPId = result.getRefMapOfAttributesByPId();
        Map<String, List<String>> idsByAttr = new HashMap<>();
        // Both maps are keyed by the returned id, holding its parsed pathsr and the ids found
        // under both roles; only ids with pathsr enter them, so only those are evaluated below.
        Map<String, DELCRUDCorpusPathSR> pathSrByAttr = new HashMap<>();
        Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());

        for (String id : listOfSPIds) {
            Map<String, Object> attributes = result.getRefAttributes(id);

            if (attributes == null) {
                continue;
            }

            if (!attributes.containsKey("pathsr"))
                continue;

            String pathSrString = attributes.get("pathsr").toString();
            DELCRUDCorpusPathSR pathSr = new DELCRUDCorpusPathSR(pathSrString);
            pathSrByAttr.put(id, pathSr);
            idsByAttr.put(id, new ArrayList<>());

            List<String> idsForRole = pathSr.getIdsForRole(fromRoleId);

            if (idsForRole.size() > 0) {
                pathIds.addAll(idsForRole);
                idsByAttr.get(id).addAll(idsForRole);
            }

            idsForRole = pathSr.getIdsForRole(toRoleId);

            if (idsForRole.size() > 0) {
                pathIds.addAll(idsForRole);
                idsByAttr.get(id).addAll(idsForRole);
            }
        }

        try {
            // Any exception from the fetch or the evaluation loop is handed to the logger, whose
            // returned entry becomes the call's result.
            Map<String, Map<String, Object>> scopeObjs = DELCRUDCorpusToolsIndexFetchAndExpandHelper.getProperties(ctx, pathIds, Arrays.asList(type_key));

            for (String id : pathSrByAttr.keySet()) {
                Boolean isErrorInPathSr = false;

                // Every id under either role must have been fetched; one missing id drops the
                // whole relation.
                for(String pathId : idsByAttr.get(id)) {
                    // if one of the path objects has no fetched details
                    // no further processing
                    // mark error
                    if (!scopeObjs.containsKey(pathId)) {
                        isErrorInPathSr = true;
                        break;
                    }
                }

                if(isErrorInPathSr) {
                    // Removing the id from the result's reference map drops it rather than leaving
                    // it without isScope.
                    refMapOfAttributesByPId.remove(id);
                    continue;
                }

                Boolean isScopeObj = true;

                List<String> idsForRole = pathSrByAttr.get(id).getIdsForRole(fromRoleId);

                // Only the last id of each role's path is tested. With from-role ids A, B, C, only
                // C's type is read; if C is a relationship, the to end is not examined.
                if (scopeObjs.containsKey(idsForRole.get(idsForRole.size() - 1))) {
                    Map<String, Object> objAttrs = scopeObjs.get(idsForRole.get(idsForRole.size() - 1));

                    if (objAttrs.get(type_key).equals(rel_prop_value))
                        isScopeObj = false;
                } else
                    continue;

                if (isScopeObj) {
                    idsForRole = pathSrByAttr.get(id).getIdsForRole(toRoleId);

                    if (scopeObjs.containsKey(idsForRole.get(idsForRole.size() - 1))) {
                        Map<String, Object> objAttrs = scopeObjs.get(idsForRole.get(idsForRole.size() - 1));

                        if (objAttrs.get(type_key).equals(rel_prop_value))
                            isScopeObj = false;
                    } else
                        continue;
                }

                // isScope is true only when both end objects were fetched and neither has type
                // RELATIONSHIP.
                result.getRefAttributes(id).put("isScope", isScopeObj);
            }

        } catch (Exception e) {
            return clogger.logAndRegExcep(result, e);
        }

        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }
}
