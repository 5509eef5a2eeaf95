/*
 * For each instance pid key in iAttrName2InstancePidMap, sets every requested attribute to a
 * single physical id: that of the last object pointed to by the pre-assigned resource link, read
 * from the target side. It builds nav-bus objects for all keys, makes one batch navigation call
 * and pairs result entry i with input i. Only the first level of pointed objects is examined. The
 * last object counts only if it opens as a nav-bus business object; otherwise the attribute is set
 * to null. A failure anywhere in the batch is logged and registered on oCorpusResult, whose entry
 * is returned.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class PreAssignedWorkCenterGetterWorkCenterReference extends DELMIACRUDAttrGetterAdapter {
    
    /**
     * Shared by all calls; used only when getAttributes fails as a whole.
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    /**
     * Map keys drive navigation and map values name the attributes to set. Returns (true, "") once
     * every result entry has been handled.
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(final Map<String, List<String>> iAttrName2InstancePidMap, final DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfoWrapper,
            final DELCRUDCorpusResultItf oCorpusResult) {

        // Get information from CorpusBulkResult
        
        final Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(oCorpusResult.getContext());
        try {
            final IOxidService lOxidService = IdentificationServicesProvider.getOxidService();
            final IPreAssignedRscNavItf preAssignedRscNavigation = PreAssignedRscProvider.getPreAssignedRscNavItf();
            final INavBusProvider lNavBusProvider = NavigationServicesProvider.getNavBusProvider();
            // All three navigation options are switched on, as in the source-side getter.
            final boolean[] options = new boolean[3];

            options[0] = true;
            options[1] = true;
            options[2] = true;

            // keySet order fixes which result entry belongs to which pid in the loop below.
            final List<INavBusObject> insInterfaceInputList = new ArrayList<INavBusObject>();
            for (final String instPid : iAttrName2InstancePidMap.keySet()) {
                final INavBusObject lOperationOccurenceInstance = lNavBusProvider.createNavBusObject(context, lOxidService.getOxidFromPidAndKind(context, instPid, BaseKind.businessobject));
                insInterfaceInputList.add(lOperationOccurenceInstance);
            }

            // Target-side batch call, expected to give one LinkRelationInformation per input at
            // the matching index.
            final List<LinkRelationInformation> listInfoLinkRel = preAssignedRscNavigation.getPreAssignedResourceLinkTargetList(context, insInterfaceInputList, options);

            String pid = null;
            // Bounded by the result size: with 4 inputs and 4 results, each input pairs with the
            // entry at its own position.
            for (int insNum = 0; insNum < listInfoLinkRel.size(); insNum++) {
                // Reset for each instance, so a missing link, an empty chain or a last element
                // that is not an object leaves the value null.
                String insRes = null;
                pid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(insInterfaceInputList.get(insNum));
                if (null != listInfoLinkRel && !listInfoLinkRel.isEmpty()) {
                    // get LinkRel info for 1 input instance
                    final LinkRelationInformation linkInfo = listInfoLinkRel.get(insNum);
                    if (linkInfo != null) {
                        final List<List<INavBus>> listPointedObjects = linkInfo.getPointedObjects();
                        // 1 level of pointed object is consider for now
                        if (listPointedObjects != null && !listPointedObjects.isEmpty()) {
                            final List<INavBus> pointedObjects = listPointedObjects.get(0);
                            if (pointedObjects != null && !pointedObjects.isEmpty()) {
                                // check last pointed object is a business object
                                final INavBus lastPObject = pointedObjects.get(pointedObjects.size() - 1);
                                // The success of createNavBusObject serves as the type test, and
                                // the object it returns is discarded. Only CommonWebException
                                // marks a failed test; any other exception ends the batch through
                                // the outer catch. The failure is not logged here.
                                boolean resIsType = true;
                                final Oxid lConnectionOxid = ((IOxIdentifiable) lastPObject).getOxid();
                                try {
                                    lNavBusProvider.createNavBusObject(context, lConnectionOxid);
                                } catch (final CommonWebException exc) {
                                    resIsType = false;
                                }
                                if (resIsType) {
                                    // Only the last element is stored: a chain [A, B] yields B's
                                    // physical id, not a list.
                                    insRes = lConnectionOxid.getPhysicalid();
                                }
                            }
                        }
                    }
                }

                String tempPid = pid;
                if (oCorpusResult.getTempIdFromPId(pid) == null) {
                    tempPid = pid;
                }
                // Instances without a reference attribute map in oCorpusResult are left as they
                // are.
                final Map<String, Object> refAttributee = oCorpusResult.getRefAttributes(tempPid);
                if (refAttributee != null) {
                    for (final String strAttrName : iAttrName2InstancePidMap.get(pid)) {
                        // A null insRes is put as well, so each named attribute receives a value
                        // even when no business object was found.
                        refAttributee.put(strAttrName, insRes);
                    }
                }
            }

        } catch (Exception X) {
            // Ends the batch; attributes written for earlier instances stay in oCorpusResult.
            return clogger.logAndRegExcep(oCorpusResult, X);
        }
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true), "");
    }
}
