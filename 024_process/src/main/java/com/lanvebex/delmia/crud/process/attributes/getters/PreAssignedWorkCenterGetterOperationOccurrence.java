/*
 * For each instance pid key in iAttrName2InstancePidMap, sets every requested attribute to the
 * list of physical ids of the objects pointed to by that instance's pre-assigned resource link,
 * read from the source side. Each pid becomes a nav-bus object, and all of them go to the
 * pre-assigned resource navigation service in one batch call. The returned link information is
 * walked by index, so entry i is read as belonging to input i. Only the first level of pointed
 * objects is used, and that chain is kept only when its last element opens as a connection.
 * Results go into the reference attribute map that oCorpusResult holds for each pid.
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

public class PreAssignedWorkCenterGetterOperationOccurrence extends DELMIACRUDAttrGetterAdapter {
    /**
     * Shared by all calls; records the caught exception in checkIsConnection and the failure that
     * ends getAttributes.
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    /**
     * Only the map's keys drive navigation; each key's value is the list of attribute names to set
     * for that instance. Returns (true, "") once every result entry has been handled.
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(final Map<String, List<String>> iAttrName2InstancePidMap,
            final DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypesInfoWrapper,
            final DELCRUDCorpusResultItf oCorpusResult) {

        // Get information from CorpusBulkResult

        final Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(oCorpusResult.getContext());
        try {
            final IOxidService lOxidService = IdentificationServicesProvider.getOxidService();
            final IPreAssignedRscNavItf preAssignedRscNavigation = PreAssignedRscProvider.getPreAssignedRscNavItf();
            final INavBusProvider lNavBusProvider = NavigationServicesProvider.getNavBusProvider();
            // All three navigation options are switched on; their meaning belongs to the
            // pre-assigned resource navigation service.
            final boolean[] options = new boolean[3];

            options[0] = true;
            options[1] = true;
            options[2] = true;

            // Built in keySet iteration order, and that order is the only link between an input
            // pid and its result entry below.
            final List<INavBusObject> insInterfaceInputList = new ArrayList<INavBusObject>();
            for (final String instPid : iAttrName2InstancePidMap.keySet()) {
                final INavBusObject lOperationOccurenceInstance = lNavBusProvider.createNavBusObject(context,
                        lOxidService.getOxidFromPidAndKind(context, instPid, BaseKind.businessobject));
                insInterfaceInputList.add(lOperationOccurenceInstance);
            }

            // One batch call for all instances, expected to give one LinkRelationInformation per
            // input at the matching index.
            final List<LinkRelationInformation> listInfoLinkRel = preAssignedRscNavigation
                    .getPreAssignedResourceLinkSourceList(context, insInterfaceInputList, options);

            String pid = null;
            // Bounded by the result size, not the input size: with 3 inputs and 2 results, only
            // the first two instances get attributes written.
            for (int insNum = 0; insNum < listInfoLinkRel.size(); insNum++) {
                // The pid is read back from the nav-bus object, not taken from the map key. It is
                // then used both to find the result map and to fetch attribute names.
                pid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(insInterfaceInputList.get(insNum));
                // A fresh list per instance, so an instance with no qualifying chain gets an empty
                // list rather than null.
                final List<String> insResList = new ArrayList<String>();
                if (null != listInfoLinkRel && !listInfoLinkRel.isEmpty()) {
                    // get LinkRel info for 1 input instance
                    final LinkRelationInformation linkInfo = listInfoLinkRel.get(insNum);
                    if (linkInfo != null) {
                        final List<List<INavBus>> listPointedObjects = linkInfo.getPointedObjects();
                        // 1 level of pointed object is consider for now
                        if (listPointedObjects != null && !listPointedObjects.isEmpty()) {
                            final List<INavBus> pointedObjects = listPointedObjects.get(0);
                            if (pointedObjects != null && !pointedObjects.isEmpty()) {
                                // check pointedObject is connection
                                final INavBus lastPObject = pointedObjects.get(pointedObjects.size() - 1);
                                final Oxid lConnectionOxid = ((IOxIdentifiable) lastPObject).getOxid();
                                if (checkIsConnection(context, lConnectionOxid)) {
                                    for (final INavBus pInstance : pointedObjects) {
                                        // Null entries in the chain are skipped, so the stored
                                        // list can be shorter than the chain.
                                        if (pInstance != null) {
                                            insResList.add(((IOxIdentifiable) pInstance).getOxid().getPhysicalid());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                String tempPid = pid;
                if (oCorpusResult.getTempIdFromPId(pid) == null) {
                    tempPid = pid;
                }
                // A null map means oCorpusResult holds no reference attributes for this pid, and
                // the instance is left as it is.
                final Map<String, Object> refAttributee = oCorpusResult.getRefAttributes(tempPid);
                if (refAttributee != null) {
                    for (final String strAttrName : iAttrName2InstancePidMap.get(pid)) {
                        // The same list object is shared by every attribute name of this instance.
                        refAttributee.put(strAttrName, insResList);
                    }
                }
            }

        } catch (Exception X) {
            // Ends the whole batch; attributes already written for earlier instances stay in
            // oCorpusResult.
            return clogger.logAndRegExcep(oCorpusResult, X);
        }
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true), "");
    }

    /**
     * Tests whether the oxid opens as a nav-bus connection: a non-null result gives true, and a
     * CommonWebException is logged and gives false. Any other exception propagates to the catch in
     * getAttributes.
     */
    private boolean checkIsConnection(final Context context, final Oxid oxid) {
        try {
            return NavigationServicesProvider.getNavBusProvider().createNavBusConnection(context, oxid) != null;
        } catch (final CommonWebException exc) {
            clogger.catching(exc);
            return false;
        }
    }
}
