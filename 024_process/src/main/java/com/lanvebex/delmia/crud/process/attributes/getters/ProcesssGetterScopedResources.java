/*
 * For each instance pid key in iAttrName2InstancePidMap, sets every requested attribute to the
 * list of physical ids of the resources that the implementation-link navigation returns as that
 * instance's scope. All keys become nav-bus objects and are sent in one batch call. That call
 * answers with one list of nav-bus objects per input, and list i is paired with input i.
 * Exceptions are logged and registered on oCorpusResult, and its entry is returned instead of
 * (true, "").
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.resource.services.IVPLMRscImplLinkProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ProcesssGetterScopedResources extends DELMIACRUDAttrGetterAdapter {
    
    /**
     * Shared by all calls; used only when getAttributes fails as a whole.
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(final Map<String, List<String>> iAttrName2InstancePidMap, final DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfoWrapper,
            final DELCRUDCorpusResultItf oCorpusResult) {
        final Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(oCorpusResult.getContext());
        try {
            final IOxidService lOxidService = IdentificationServicesProvider.getOxidService();
            final INavBusProvider lNavBusProvider = NavigationServicesProvider.getNavBusProvider();

            // Built in keySet order, and that order is the only link between a pid and its list of
            // resources below.
            final List<INavBusObject> processReferenceInput = new ArrayList<INavBusObject>();
            for (final String instPid : iAttrName2InstancePidMap.keySet()) {

                final INavBusObject lProcessInstance = lNavBusProvider.createNavBusObject(context, lOxidService.getOxidFromPidAndKind(context, instPid, BaseKind.businessobject));
                processReferenceInput.add(lProcessInstance);
            }

            // One batch call; its outer list is read by index against processReferenceInput.
            final List<List<INavBus>> pointedObjectsList = IVPLMRscImplLinkProvider.getRscImplLinkNavItf().getScopeFromImplementedProcessReference(context, processReferenceInput);

            String processNamePid = null;
            // Bounded by the number of lists returned: with 3 inputs and 3 lists, list 1 belongs
            // to the second key in keySet order.
            for (int process = 0; process < pointedObjectsList.size(); process++) {
                // The pid is read back from the nav-bus object and then used both as the
                // result-map key and to fetch attribute names.
                processNamePid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(processReferenceInput.get(process));
                // A fresh list per instance, so an empty scope is stored as an empty list.
                final List<String> lNavResourcesList = new ArrayList<String>();
                final List<INavBus> lResources = pointedObjectsList.get(process);
                // Unlike the pre-assigned getters, every non-null resource is kept, with no type
                // check on any element.
                for (final INavBus pResource : lResources) {
                    if (pResource != null) {
                        lNavResourcesList.add(((IOxIdentifiable) pResource).getOxid().getPhysicalid());
                    }
                }
                // Looked up by processNamePid directly, with no temp-id step.
                final Map<String, Object> refAttributee = oCorpusResult.getRefAttributes(processNamePid);
                if (refAttributee != null) {
                    for (final String strAttrName : iAttrName2InstancePidMap.get(processNamePid)) {
                        // The same list object is shared by every attribute name of this instance.
                        refAttributee.put(strAttrName, lNavResourcesList);
                    }
                }
            }

        } catch (Exception X) {
            // Ends the batch; lists written for earlier instances stay in oCorpusResult.
            return clogger.logAndRegExcep(oCorpusResult, X);
        }

        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true), "");
    }
}
