/*
 * Fills requested attributes with each object's changeover rules string. The pids are turned into
 * objects, and VPLMProcessAttributesAccess.getChangeOverRules answers for all of them in one call
 * as a map from object to string. Each entry's string is copied into every requested attribute of
 * that object. Any exception is logged and registered on the result through clogger.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import matrix.db.Context;

/*
 * 
 * getter class for changeover rules
 */
public class ChangeoverRulesGetter extends DELMIACRUDAttrGetterAdapter {

    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    @Override
    public SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> attrKeysByPids,
            DELCRUDDeclTypesInfoGraphWrapperItf declInfoGraphs, DELCRUDCorpusResultItf result) {

        Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
        try {
            IOxidService oxidService = IdentificationServicesProvider.getOxidService();
            INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();

            List<INavBusObject> navBusList = new ArrayList<>();
            INavBusObject navBus;
            // There is no null check on the created objects; every pid in the key set is passed
            // on.
            for (String pid : attrKeysByPids.keySet()) {
                navBus = navBusProvider.createNavBusObject(context, oxidService.getOxidFromPidAndKind(context, pid, BaseKind.businessobject));
                navBusList.add(navBus);
            }

            // Matching is by map key, not by position, so objects missing from the returned map
            // simply keep their attributes unset.
            Map<INavBusObject, String> relationInfoMap = VPLMProcessAttributesAccess.getChangeOverRules(context, navBusList);

            String payloadOut;
            for (Entry<INavBusObject, String> entry : relationInfoMap.entrySet()) {
                INavBusObject navBusProvider1 = entry.getKey();
                payloadOut = entry.getValue();
                // The physical id read back from the object must equal the caller's pid, since it
                // keys both result.getRefAttributes and attrKeysByPids.
                String pid = ((IOxIdentifiable) navBusProvider1).getOxid().getPhysicalid();
                Map<String, Object> nxResult = result.getRefAttributes(pid);
                // Objects with no result map in this request are skipped.
                if (nxResult == null) {
                    continue;
                }
                List<String> attrs = attrKeysByPids.get(pid);
                for (String attr : attrs) {
                    // Every requested key gets the same string, which is null if the map holds
                    // null for that object.
                    nxResult.put(attr, payloadOut);
                }
            }

        } catch (Exception ex) {
            return clogger.logAndRegExcep(result, ex);
        }
        return new SimpleImmutableEntry<>(true, "");
    }
}
