/*
 * Builds, for each requested object, a map from resource physical id to the physical ids reached
 * through that resource's changeover operation links. The resource ids come from the object's
 * input value "_listResourceIds"; each becomes a navigation object, the capable-and-allocated
 * resource service returns the links per resource, and a second call resolves each link to a pair
 * of objects. A link-to-resource map bridges the two calls so every target is grouped under the
 * resource it came from, and the grouped map is written to every requested attribute.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class NavigateToGetChangeoverOperationFromListOfResources extends DELMIACRUDAttrGetterAdapter {

    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    @SuppressWarnings("unchecked")
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mapAttributesToGet, DELCRUDDeclTypesInfoGraphWrapperItf propertyTypeMap, DELCRUDCorpusResultItf objForResults) {
        Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(objForResults.getContext());
        try {
            IOxidService oxidService = IdentificationServicesProvider.getOxidService();
            INavBusProvider navigationProvider = NavigationServicesProvider.getNavBusProvider();
            ICapableAllocatedRscNavItf capableAndAllocatedResourceNavigationItf= CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
            for (String pid : mapAttributesToGet.keySet()) {
                List<INavBusObject> sources = new ArrayList<INavBusObject>();
                List<String> targetsFinal = new ArrayList<>();
                List<String> resLists = null;
                // Objects without this input, or with an empty list, are skipped entirely, so none
                // of their attributes is written.
                Object object = objForResults.getInput(pid).get("_listResourceIds");
                if (object == null) {
                    continue;
                } 
                else {
                    resLists = (List<String>) object;
                    if(resLists==null || resLists.isEmpty()) {
                        continue;
                    }
                }
                
                for (String srcId : resLists) {
                    sources.add(navigationProvider.createNavBusObject(context, oxidService.getOxidFromPidAndKind(context, srcId, BaseKind.businessobject)));
                }
                // The answer is expected to hold one list of links per resource, in the order of
                // resLists, since index i below picks the resource for each list.
                List<List<INavBusObject>> doNavigateRequest = capableAndAllocatedResourceNavigationItf.getChangeOverOpeLinksFromResources(context, sources);
                List<INavBusObject> allItems = new ArrayList<INavBusObject>();
                Map<String, String> mapLinkIdToParentPID = new HashMap<>();
                int i = 0;
                // Records which resource each link came from and flattens all links into one list,
                // so the source lookup below needs a single call.
                for (List<INavBusObject> relationsToCableConnAuth : doNavigateRequest) {
                    String parentPID = resLists.get(i);
                    for(INavBusObject bus : relationsToCableConnAuth) {
                        mapLinkIdToParentPID.put(((IOxIdentifiable)bus).getOxid().getPhysicalid(), parentPID);
                    }
                    allItems.addAll(relationsToCableConnAuth);
                    i++;
                }
                // Each returned array is read as [link, target]; arrays of any other length are
                // ignored.
                List<INavBus[]> sourceFromLinks = capableAndAllocatedResourceNavigationItf.getSourceFromLink(context, allItems);
                Map<String, List<String>> finalRes = new HashMap<>();
                for(INavBus[] busArray : sourceFromLinks) {
                    if(busArray.length ==2) {
                        INavBus firstItem = busArray[0];
                        INavBus secondItem = busArray[1];
                        String linkPid = ((IOxIdentifiable) firstItem).getOxid().getPhysicalid();
                        String targetPid = ((IOxIdentifiable) secondItem).getOxid().getPhysicalid();
                        // Targets are grouped by the resource that owns the link; for resources R1
                        // and R2 where R1 has links L1 and L2 answered as [L1, T1] and [L2, T2],
                        // finalRes becomes {R1: [T1, T2]} and R2 gets no entry.
                        String mapKey = mapLinkIdToParentPID.get(linkPid);
                        if(finalRes.containsKey(mapKey)) {
                            List<String> get = finalRes.get(mapKey);
                            get.add(targetPid);
                        } else {
                            List<String> neLlist = new ArrayList<>();
                            neLlist.add(targetPid);
                            finalRes.put(mapKey, neLlist);
                        }
                    }
                }
                // The same finalRes map instance is stored under each requested attribute name of
                // the object.
                Map<String, Object> attroutputs = objForResults.getRefAttributes(pid);
                if(attroutputs!=null) {
                    List<String> lAttributes = mapAttributesToGet.get(pid);
                    for (String attrString : lAttributes) {
                        attroutputs.put(attrString, finalRes);
                    }
                }
            }
        }
        catch(Exception e) {
            // Any failure, including input that is not a list of strings, ends processing of all
            // remaining objects and returns the logger's result.
            return clogger.logAndRegExcep(objForResults, e);
        }
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.TRUE, "");
    }
}
