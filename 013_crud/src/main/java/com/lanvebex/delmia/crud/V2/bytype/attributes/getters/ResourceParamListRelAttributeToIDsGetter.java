/*
 * Collects, for each requested object, the parameter lists of the resources named in its FROM_IDS
 * input, and writes their physical ids into that object's reference attributes. getAttributes
 * first gathers the resources of every requested entry. It then asks the shared parameter-list
 * service about all of them in one call. Finally it maps each result back to the requesting temp
 * id through a resource-to-temp-id map. The service handle is shared static state, set once when
 * the class loads.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;
import com.lanvebex.platform.model.resource.services.IVPLMRscParameterListMngtProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ResourceParamListRelAttributeToIDsGetter extends DELMIACRUDAttrGetterAdapter {

    static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);

    /**
     * Stays null if the provider lookup in the static block throws; that error is only logged.
     */
    private static IVPLMRscParameterListMngt rplInterface = null;

    static {
        try {
            rplInterface = IVPLMRscParameterListMngtProvider.getRscParameterListMngtItf();
        } catch (Exception e) {
            clogger.catching(e);
        }
    }

    /**
     * For each resource listed in the FROM_IDS input of the requested objects, retrieves the physical ids of its
     * parameter lists and stores them, keyed by the resource physical id, under each requested attribute.
     * @return always true with an empty message; errors are only logged
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> attributesByTempId,
                                                               DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
        clogger.entry(new Object[]{attributesByTempId, declTypesInfo, result});
        try {
            Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
            Map<INavBusObject, String> mapInavBusToTempIds = new HashMap<>();
            for (String tempid : attributesByTempId.keySet()) {
                // A temp id with no mapped id is used directly as the key into the request input.
                String id = result.getIdFromTempId(tempid);
                if (id == null) {
                    id = tempid;
                }
                // An entry without FROM_IDS contributes nothing. FROM_IDS items that are not
                // strings, or whose physical id resolves to no object, are skipped one by one.
                List<Object> fromResourceIds = (result.getInput(id)
                        .get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()));
				if (fromResourceIds == null) {
					continue;
				}
                for (Object resourceData : fromResourceIds) {
                    if (!(resourceData instanceof String)) {
						continue;
					}
                    INavBusObject resourceNavBus = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx,
                            (String) resourceData);
                    if (resourceNavBus == null) {
						continue;
					}
                    // Keyed by resource object, so a resource listed under two requested objects
                    // is credited only to the temp id visited last.
                    mapInavBusToTempIds.put(resourceNavBus, tempid);
                }
            }
            // One call covers every collected resource, and the loop below works only on the keys
            // this call returns.
            Map<INavBusObject, List<INavBusObject>> plMap = rplInterface.GetParameterLists(ctx,
                    new ArrayList<INavBusObject>(mapInavBusToTempIds.keySet()));
            for (INavBusObject resourceBusObject : plMap.keySet()) {
                String resourceTempId = mapInavBusToTempIds.get(resourceBusObject);
                String resourceId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(resourceBusObject);
                String relId = result.getIdFromTempId(resourceTempId);
                Map<String, Object> refAttrs = result.getRefAttributes(relId != null ? relId : resourceTempId);
                // A resource whose requester has no reference attributes, or whose parameter-list
                // result is null or empty, leaves the result untouched.
                if (refAttrs == null || plMap.get(resourceBusObject) == null || plMap.get(resourceBusObject).isEmpty()) {
					continue;
				}
                // Each requested attribute gets its own per-resource map, created on first use and
                // reused afterwards, so several resources of one requester accumulate side by
                // side. Example: requester T asking for attribute a, with resources R1 and R2,
                // ends with a -> {R1: [list ids], R2: [list ids]}.
                for (String key : attributesByTempId.get(resourceTempId)) {
                    Map<String, Object> resourceIds = (Map<String, Object>) refAttrs.get(key);
                    if (resourceIds == null) {
                        resourceIds = new HashMap<>();
                        refAttrs.put(key, resourceIds);
                    }
                    List<String> ids = new ArrayList<>();
                    for (INavBusObject bus : plMap.get(resourceBusObject)) {
                        ids.add(DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(bus));
                    }
                    resourceIds.put(resourceId, ids);
                }
            }
        } catch (Exception e) {
            clogger.catching(e);
        }
        clogger.exit(new Object[]{result});
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }
}
