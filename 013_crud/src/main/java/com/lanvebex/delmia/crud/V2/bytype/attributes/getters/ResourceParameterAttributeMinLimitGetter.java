/*
 * Reads the minimum range limit of resource parameters and writes the limit's name into each
 * requested attribute. getAttributes turns the requested keys into navigation objects and queries
 * the shared parameter-list service once for all of them. It then maps every returned parameter
 * back to its request key before writing. The service handle is static and is fetched once when
 * the class loads.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;
import com.lanvebex.platform.model.resource.services.IVPLMRscParameterListMngtProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ResourceParameterAttributeMinLimitGetter extends DELMIACRUDAttrGetterAdapter {

    static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);

    /**
     * Left null when the provider lookup throws; the exception is only logged.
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
     * Retrieves the minimum range limit of each requested resource parameter and stores its name under each
     * requested attribute.
     * @return true with an empty message, or false with the error when a lookup fails
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> attributesByTempId,
                                                               DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
        try {
            Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
            List<INavBusObject> busList = new ArrayList<>();
            for (String id : attributesByTempId.keySet()) {
                // Keys with no mapped id are treated as physical ids, and keys that resolve to no
                // object are left out of the query.
                String tempid = result.getIdFromTempId(id);
                if (tempid == null) {
					tempid = id;
				}
                INavBusObject nbo = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, tempid);
                if (nbo == null) {
					continue;
				}
                busList.add(nbo);
            }
            // A single batched request; parameters missing from the returned map get no attribute.
            Map<INavBusObject, IVPLMRscParameterListMngt.RscParameterRangeLimit> rplMinLimitMap = rplInterface.GetRangeMinLimit(ctx, busList);
            for (INavBusObject parameterObject : rplMinLimitMap.keySet()) {
                String parameterId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(parameterObject);
                // Replacing the physical id with its temp id, when there is one, makes it match
                // both attributesByTempId and the reference attributes held in the result.
                String tempId = result.getTempIdFromPId(parameterId);
                if (tempId != null) {
                    parameterId = result.getTempIdFromPId(parameterId);
                }
                Map<String, Object> refAttrs = result.getRefAttributes(parameterId);
                // Parameters that have no reference attributes are passed over.
                if (refAttrs == null) {
					continue;
				}
                for (String attrName : attributesByTempId.get(parameterId)) {
                    // Each requested attribute name of this parameter is set to the name() of its
                    // minimum limit.
                    refAttrs.put(attrName, rplMinLimitMap.get(parameterObject).name());
                }
            }
        } catch (Exception e) {
            // Any failure ends processing and is reported; values already put stay in the result.
            clogger.catching(e);
            return new AbstractMap.SimpleImmutableEntry<>(false, e.toString());
        }
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }
}
