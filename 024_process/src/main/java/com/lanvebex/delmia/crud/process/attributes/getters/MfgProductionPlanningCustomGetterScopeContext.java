/*
 * Fills scope-context attributes for a batch of objects by following their implement links in one
 * call. Each requested physical id becomes a navigation object, the list is handed to the
 * implement-link service, and the answer is read back by position, so result i is taken to belong
 * to source i in the key-set order used to build the list. For each object the ids along the first
 * pointed chain are kept and written into every attribute asked for. Any exception is reported
 * through the shared corpus logger instead of being thrown.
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
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ImplLinkManagementItf.interfaces.ICommonImplementLinkNavigationItf;
import com.lanvebex.vplm.ImplLinkManagementItf.services.CommonImplementLinkProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class MfgProductionPlanningCustomGetterScopeContext extends DELMIACRUDAttrGetterAdapter {

    /**
     * Shared by all instances; exceptions caught in getAttributes are logged and turned into the
     * method's return value through it.
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    @SuppressWarnings("unchecked")
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mapAttributesToGet, DELCRUDDeclTypesInfoGraphWrapperItf propertyTypeMap, DELCRUDCorpusResultItf objForResults) {
        // The active context is resolved once and reused for every identifier lookup and
        // navigation call below.
        Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(objForResults.getContext());
        try {
            IOxidService oxidService = IdentificationServicesProvider.getOxidService();
            INavBusProvider navigationProvider = NavigationServicesProvider.getNavBusProvider();
            List<INavBusObject> navBusObjects = new ArrayList<INavBusObject>();
            List<LinkRelationInformation> results = null;
            ICommonImplementLinkNavigationItf iCommonImplementLinkNavigationItf = CommonImplementLinkProvider.getCommonImplementLinkNavigationItf();
            final boolean revisionOfTarget = true, domainsOfTarget = true, metaDataOfLinks = true;
            // All three flags are true, asking the navigation for target revisions, target domains
            // and link metadata, in the order the service reads them.
            final boolean[] getOptions = new boolean[] {revisionOfTarget, domainsOfTarget, metaDataOfLinks};
            // Insertion order into navBusObjects follows the key set, and the index loop below
            // relies on that same order to pair each result with its source.
            for (String srcId : mapAttributesToGet.keySet()) {
                navBusObjects.add(navigationProvider.createNavBusObject(context, oxidService.getOxidFromPidAndKind(context, srcId, BaseKind.businessobject)));
            }
            // One batched call covers every source object instead of one navigation per object.
            results = iCommonImplementLinkNavigationItf.getImplementedFromListOfLinks(context, navBusObjects, getOptions);

            for (int index = 0; index < results.size(); index++) {

                List<String> pids = new ArrayList<>();
                INavBusObject bus = navBusObjects.get(index);
                // The key is the physical id read back from the navigation object, and it is used
                // both to find the result attributes and to look up the requested attribute names.
                String key = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(bus);

                if (results != null && !results.isEmpty()) {
                    LinkRelationInformation info = results.get(index);
                    if (info != null) {
                        List<List<INavBus>> pointedObjects = info.getPointedObjects();
                        if (pointedObjects != null && !pointedObjects.isEmpty()) {
                            List<INavBus> busses = pointedObjects.get(0);
                            if (busses != null && !busses.isEmpty()) {
                                // Only chains with at least two entries are read, because the last
                                // entry serves as an end check rather than a collected id; a
                                // one-element chain yields no ids.
                                if(busses.size()>1) {
                                    INavBus toCheckIsOnTheRightEnd = busses.get(busses.size()-1);
                                    if(toCheckIsOnTheRightEnd != null) {
                                        IOxIdentifiable oxId = (IOxIdentifiable) toCheckIsOnTheRightEnd;
                                        // The chain is kept only when its last element is a
                                        // business object; for a chain [A, B, C] with C a business
                                        // object, pids becomes [A, B], and if C is another kind,
                                        // pids stays empty.
                                        if(oxId.getOxid().getKind().equals(BaseKind.businessobject)) {
                                            for (int i = 0; i < (busses.size()-1); i++) {
                                                INavBus target = busses.get(i);
                                                if (target != null) {
                                                    IOxIdentifiable identifiable = (IOxIdentifiable) target;
                                                    String targetPid = identifiable.getOxid().getPhysicalid();
                                                    pids.add(targetPid);
                                                }
                                            }
                                        }
                                                
                                    }
                                }
                            }
                        }
                    }
                }
                
                String tempId = objForResults.getTempIdFromPId(key);
                if(tempId == null) {
                    tempId = key;
                }
                // Objects without a result attribute map are skipped; for the rest, the same pids
                // list instance is stored under each requested attribute name, so an empty list is
                // written when no chain qualified.
                Map<String, Object> attroutputs = objForResults.getRefAttributes(key);
                if(attroutputs!=null) {
                    List<String> lAttributes = mapAttributesToGet.get(key);
                    for (String attrString : lAttributes) {
                        attroutputs.put(attrString, pids);
                    }
                }
            }
        }
        catch(Exception e) {
            // Any failure during lookup or navigation stops processing of the remaining objects
            // and returns whatever the logger produces.
            return clogger.logAndRegExcep(objForResults, e);
        }
        // Reached only when no exception occurred; success is signalled with TRUE and an empty
        // message.
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.TRUE, "");
    }

}
