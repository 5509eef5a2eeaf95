/*
 * Writes the kind name of each requested object, looked up by its physical id, into every
 * attribute requested for it.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class MfgProductionPlanningKindGetter extends DELMIACRUDAttrGetterAdapter {

    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mapAttributesToGet, DELCRUDDeclTypesInfoGraphWrapperItf propertyTypeMap, DELCRUDCorpusResultItf objForResults) {
        Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(objForResults.getContext());
        // Objects with no result attribute map are skipped before any kind lookup; if the lookup
        // returns null the attributes stay as they were rather than being set to null.
        for (String pid : mapAttributesToGet.keySet()) {
            Map<String, Object> attroutputs = objForResults.getRefAttributes(pid);
            if (attroutputs != null) {
                List<String> lAttributes = mapAttributesToGet.get(pid);
                String kindName = DELMIACRUD3DSpaceCommonServices.getKindName(context, pid);
                if (kindName != null) {
                    for (String attrString : lAttributes) {
                        attroutputs.put(attrString, kindName);
                    }
                }
            }
        }
        // There is no exception handling here, so a failure in a lookup propagates to the caller;
        // otherwise TRUE with an empty message is returned.
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.TRUE, "");
    }

}
