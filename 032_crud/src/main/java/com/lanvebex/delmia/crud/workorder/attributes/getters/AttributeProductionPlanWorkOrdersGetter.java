/*
 * Fills each production plan's requested attributes with the physical ids of the work orders
 * attached to it. Each pid becomes a nav bus object. An expand profile limited to the production
 * plan reference class, the work order reference class and the work order instance relation is
 * then applied from that object. The target physical id of each direct child connection of the
 * expanded root is collected into one list, which is stored under every attribute name given for
 * the pid. A plan with no such children gets an empty list.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IExpandProfile;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IProcessExpandProfileFactory;
import com.lanvebex.vplm.ProcessManagementItf.services.ProcessServicesProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeProductionPlanWorkOrdersGetter extends DELMIACRUDAttrGetterAdapter {

    @Override
    public SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> pids, DELCRUDDeclTypesInfoGraphWrapperItf extInfoWrapper, DELCRUDCorpusResultItf corpusResult) {
        
        try {
            Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
            IOxidService oxs = IdentificationServicesProvider.getOxidService();
            INavBusProvider nbProvider = NavigationServicesProvider.getNavBusProvider();

            for (String pid : pids.keySet()) {
                INavBusObject currNavBus = nbProvider.createNavBusObject(context, oxs.getOxidFromPidAndKind(context, pid, BaseKind.businessobject));

                // The factory, dictionary and class lookups are repeated for every pid, although
                // none of them depend on it.
                IProcessExpandProfileFactory pEPFactory = ProcessServicesProvider.getExpandProfileFactory();
                // search work order linked to production plan
                IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
                IPLMDictionaryPublicItf dict = factory.getDictionary();
                
                List<IPLMDictionaryPublicClassItf> activeClasses = new ArrayList<IPLMDictionaryPublicClassItf>();
                List<IPLMDictionaryPublicRelationClassItf> activeRelationClasses = new ArrayList<IPLMDictionaryPublicRelationClassItf>();
                activeClasses.add(dict.getClass(context, "DELLmiProductionPlanReference"));
                activeClasses.add(dict.getClass(context, "DELLmiWorkOrderReference"));
                activeRelationClasses.add(dict.getRelationClass(context, "DELLmiWorkOrderInstance"));

                // The remaining profile arguments are passed as null, null and 0.
                IExpandProfile expandProfile = pEPFactory.getExpandProfile(context, activeClasses, activeRelationClasses, null, null,(short) 0);

                // Build the ExpandResult
                INavBusObject root = MdExpandBaseServicesProvider.getMdExpandBaseServices().expand(context, currNavBus, expandProfile).getTreeRoot();
                // Only the root's direct children are read; deeper levels of the expanded tree are
                // not visited.
                List<?> childs = root.listChildren();
                List<String> workOrderPids = new ArrayList<String>();

                // Unchecked cast: every child is treated as an INavBusConnection, and any other
                // element type throws a ClassCastException that the catch below turns into a
                // failure.
                for (INavBusConnection child : (List<INavBusConnection>)childs) {
                    // The physical id is taken from the object the connection points to, not from
                    // the connection itself.
                    workOrderPids.add(((IOxIdentifiable)child.getTo()).getOxid().getPhysicalid());
                }

                // Falls back to the pid itself when the corpus result has no temporary id for it.
                String tempId = corpusResult.getTempIdFromPId(pid);

                if (tempId == null) {
                    tempId = pid;
                }
                Map<String, Object> attrs = corpusResult.getRefAttributes(tempId);

                if (attrs == null) {
                    attrs = new HashMap<String, Object>();
                }

                // All requested attribute names share the same list instance.
                for (String attrName : pids.get(pid)) {
                    attrs.put(attrName, workOrderPids);
                }

                corpusResult.setAttributes(tempId, attrs);
            }
            
        } catch (Exception e) {           
            // An exception stops the loop; plans handled earlier keep their work order lists.
            return new SimpleImmutableEntry<Boolean, String>(false, "Read failed " + e.toString());
        }

        return new SimpleImmutableEntry<Boolean, String>(true, "");
    }
}
