/*
 * Collects, for each requested object, the physical ids of the implement links reached from it as
 * an implementing reference, scoped by the dictionary class named MfgProductionPlanning. The
 * source ids are turned into navigation objects in key-set order, passed to the implement-link
 * service in one call, and the per-source lists that come back are read by the same index. Each
 * object's id list is stored under all of its requested attribute names; any exception is logged
 * and returned as the method result.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ImplLinkManagementItf.interfaces.ICommonImplementLinkNavigationItf;
import com.lanvebex.vplm.ImplLinkManagementItf.services.CommonImplementLinkProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class MfgProductionPlanningGetListScopedConnIDs extends DELMIACRUDAttrGetterAdapter {

    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    @SuppressWarnings("unchecked")
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mapAttributesToGet, DELCRUDDeclTypesInfoGraphWrapperItf propertyTypeMap, DELCRUDCorpusResultItf objForResults) {
        Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(objForResults.getContext());
        try {
            IOxidService oxidService = IdentificationServicesProvider.getOxidService();
            IPLMDictionaryPublicClassItf iplmDictionaryClassItf = null;
            // The dictionary class is looked up from the context before navigation and passed into
            // the link query to scope it by that class.
            iplmDictionaryClassItf = new IPLMDictionaryPublicFactory().getDictionary().getClass(context, "MfgProductionPlanning");
            ICommonImplementLinkNavigationItf commonImplementLinkNavigationItf = CommonImplementLinkProvider.getCommonImplementLinkNavigationItf();
            INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
            List<INavBusObject> iNavBusObjects = new ArrayList<>();
            // The order of this list fixes which index in the service's answer belongs to which
            // requested object.
            for (String srcId : mapAttributesToGet.keySet()) {
                iNavBusObjects.add(navBusProvider.createNavBusObject(context, oxidService.getOxidFromPidAndKind(context, srcId, BaseKind.businessobject)));
            }

            List<List<INavBus>> sourceImplementedFromListLinks = null;
            sourceImplementedFromListLinks = commonImplementLinkNavigationItf.getImplLinksFromImplementingReference(context, iplmDictionaryClassItf, iNavBusObjects);
            // Index i of the answer is paired with index i of iNavBusObjects, so the service is
            // expected to return one list per source, in the same order.
            for (int index = 0; index < sourceImplementedFromListLinks.size(); index++) {
                String key = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(iNavBusObjects.get(index));
                List<String> values = new ArrayList<>();
                // Null entries are skipped, so an empty list or one holding only nulls gives an
                // empty values list; for [L1, null, L2] the values become the physical ids of L1
                // and L2.
                for (INavBus iNavBus : sourceImplementedFromListLinks.get(index)) {
                    if (iNavBus != null) {
                        values.add(((IOxIdentifiable) iNavBus).getOxid().getPhysicalid());
                    }
                }
                // The key is the physical id read from the navigation object; objects with no
                // result attribute map are left untouched, and the one values list is shared by
                // each requested attribute.
                Map<String, Object> attroutputs = objForResults.getRefAttributes(key);
                if(attroutputs!=null) {
                    List<String> lAttributes = mapAttributesToGet.get(key);
                    for (String attrString : lAttributes) {
                        attroutputs.put(attrString, values);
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
