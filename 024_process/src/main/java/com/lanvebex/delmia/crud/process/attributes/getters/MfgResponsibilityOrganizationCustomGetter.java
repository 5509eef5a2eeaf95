/*
 * Sets, for each requested object, the physical id of the target reached through its
 * responsibility connection. Objects are processed one at a time: each physical id is turned into
 * a navigation object, queried alone through the process responsibility service, and the first
 * target found is written to every requested attribute. An exception at any point ends the loop
 * and is returned through the corpus logger.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IProcessResponsibilityAuthAndNavItf;
import com.lanvebex.vplm.ProcessManagementItf.services.ProcessServicesProvider;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class MfgResponsibilityOrganizationCustomGetter extends DELMIACRUDAttrGetterAdapter {

    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
    
    @SuppressWarnings("unchecked")
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mapAttributesToGet, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf objForResults) {
        // The context is resolved once and shared by every per-object navigation in the loop.
        Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(objForResults.getContext());
        try {
            IProcessResponsibilityAuthAndNavItf iProcessResponsibilityInterface = ProcessServicesProvider.getProcessResponsibilityInterface();
            for (String pid : mapAttributesToGet.keySet()) {
                INavBusObject iNavBusObject = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, pid);
                // A one-element source list is sent per object, so index 0 of the results is the
                // answer for this pid.
                List<INavBusObject> sources = Arrays.asList(new INavBusObject[] {iNavBusObject});
                final boolean revisionOfTarget = true, domainsOfTarget = true;
                // Both flags are true, requesting target revisions and target domains.
                final boolean[] getOptions = new boolean[] {revisionOfTarget, domainsOfTarget};
                List<LinkRelationInformation> results = null;
                // Navigation runs before the attribute map is checked, so it happens even for
                // objects that end up skipped.
                results = iProcessResponsibilityInterface.getTargetsFromResponsibilityCnxs(context, sources, getOptions);
                // Stays null unless a target is found, and null is then written explicitly to each
                // requested attribute.
                String resStr = null;
                Map<String, Object> attroutputs = objForResults.getRefAttributes(pid);
                if (attroutputs != null) {
                    List<String> lAttributes = mapAttributesToGet.get(pid);

                    if (results != null && !results.isEmpty()) {
                        LinkRelationInformation info = results.get(0);
                        if (info != null) {
                            List<List<INavBus>> pointedObjects = info.getPointedObjects();
                            if (pointedObjects != null && !pointedObjects.isEmpty()) {
                                List<INavBus> busses = pointedObjects.get(0);
                                if (busses != null && !busses.isEmpty()) {
                                    // Only the first element of the first pointed chain is used
                                    // and any further targets are ignored; a chain [T1, T2] yields
                                    // the physical id of T1.
                                    INavBus target = busses.get(0);
                                    IOxIdentifiable identifiable = (IOxIdentifiable) target;
                                    resStr = identifiable.getOxid().getPhysicalid();
                                }
                            }
                        }
                    }

                    for (String attrString : lAttributes) {
                        attroutputs.put(attrString, resStr);
                    }
                }
            }
        }
        catch(Exception e) {
            return clogger.logAndRegExcep(objForResults, e);
        }
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.TRUE, "");
    }

}
