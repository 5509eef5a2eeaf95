/*
 * For each instance pid key in iAttrName2InstancePidMap, sets every requested attribute to the
 * physical id of the last object pointed to by the pre-assigned context link. Unlike the two
 * work-center getters, it makes one navigation call per instance with a one-element list. Result
 * entry 0 therefore belongs to that instance, and pids come straight from the map keys. Only the
 * first level of pointed objects is examined, and the last object counts only if it opens as a
 * nav-bus business object; otherwise null is stored. Any other exception stops the loop and is
 * logged and registered on oCorpusResult.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.interfaces.IPreAssignedRscNavItf;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.services.PreAssignedRscProvider;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ProcessGetterAssetContext extends DELMIACRUDAttrGetterAdapter {
    
    /**
     * Shared by all calls; logs both the failed type test and the exception that ends
     * getAttributes.
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    /**
     * Returns (true, "") after every key has been handled, or the logger's entry if an exception
     * escapes the loop.
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(final Map<String, List<String>> iAttrName2InstancePidMap, final DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfoWrapper,
            final DELCRUDCorpusResultItf oCorpusResult) {

        final Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(oCorpusResult.getContext());
        try {
            final IOxidService lOxidService = IdentificationServicesProvider.getOxidService();
            final INavBusProvider lNavBusProvider = NavigationServicesProvider.getNavBusProvider();
            final IPreAssignedRscNavItf preAssignedRscNavigation = PreAssignedRscProvider.getPreAssignedRscNavItf();
            // All three navigation options are switched on, as in the work-center getters.
            final boolean[] options = new boolean[3];

            options[0] = true;
            options[1] = true;
            options[2] = true;

            // One round trip per key: the cost grows with the number of instances, but no index
            // pairing is needed.
            for (final String instPid : iAttrName2InstancePidMap.keySet()) {
                String resPid = null;

                final INavBusObject lProcessInstance = lNavBusProvider.createNavBusObject(context, lOxidService.getOxidFromPidAndKind(context, instPid, BaseKind.businessobject));

                final List<LinkRelationInformation> listInfoLinkRel = preAssignedRscNavigation
                        .getPreAssignedContextTargetList(context, Arrays.asList(lProcessInstance), options);
                if (null != listInfoLinkRel && !listInfoLinkRel.isEmpty()) {
                    // get LinkRel info for 1 input instance
                    final LinkRelationInformation linkInfo = listInfoLinkRel.get(0);
                    if (linkInfo != null) {
                        final List<List<INavBus>> listPointedObjects = linkInfo.getPointedObjects();
                        // 1 level of pointed object is consider for now
                        if (listPointedObjects != null && !listPointedObjects.isEmpty()) {
                            final List<INavBus> pointedObjects = listPointedObjects.get(0);
                            if (pointedObjects != null && !pointedObjects.isEmpty()) {
                                // check last pointed object is a business object
                                final INavBus lastPObject = pointedObjects.get(pointedObjects.size() - 1);
                                // Opening the oxid as a nav-bus object is the type test. Here a
                                // CommonWebException is also logged before resPid is left null.
                                boolean resIsType = true;
                                final Oxid lConnectionOxid = ((IOxIdentifiable) lastPObject).getOxid();
                                try {
                                    lNavBusProvider.createNavBusObject(context, lConnectionOxid);
                                } catch (final CommonWebException exc) {
                                    resIsType = false;
                                    clogger.catching(exc);
                                }
                                if (resIsType) {
                                    // With a chain [A, B, C], resPid becomes C's physical id; A
                                    // and B are ignored.
                                    resPid = lConnectionOxid.getPhysicalid();
                                }
                            }
                        }
                    }
                }
                // instPid is used directly, so the result-map lookup and the attribute-name lookup
                // use the same key as the loop.
                String tempPid = instPid;
                if (oCorpusResult.getTempIdFromPId(instPid) == null) {
                    tempPid = instPid;
                }
                final Map<String, Object> refAttributee = oCorpusResult.getRefAttributes(tempPid);
                // Instances without a reference attribute map are skipped, and the loop goes on
                // with the next key.
                if (refAttributee == null) {
                    continue;
                }
                for (final String strAttrName : iAttrName2InstancePidMap.get(instPid)) {
                    // A null resPid is put as well, so each named attribute receives a value even
                    // when no business object was found.
                    refAttributee.put(strAttrName, resPid);
                }
            }

        } catch (Exception X) {
            // Ends the loop; keys already handled keep the attributes written for them.
            return clogger.logAndRegExcep(oCorpusResult, X);
        }

        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true), "");
    }
}
