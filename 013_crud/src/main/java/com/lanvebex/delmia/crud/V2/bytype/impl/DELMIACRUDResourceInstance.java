/*
 * Creates, reads and deletes resource instances, meaning connections that link a resource
 * reference object to an instance object, on top of the inherited CRUD execution base. Creation
 * turns parallel lists of from objects, to objects and attribute tables into connections through
 * the generic and asset resource authoring service, and hands each new connection back through a
 * caller-supplied list. Deletion resolves each listed id to a connection. When the connection's
 * target is a serialized asset, it first removes that target's resource flows through
 * deleteResourceFlows and checkListOfResourceFlows, then deletes the connection itself. Reading
 * resolves the active context and passes everything to the inherited prepareReadAttrData. Each
 * public operation reports a pair of success flag and message, with an empty message on success.
 */
package com.lanvebex.delmia.crud.V2.bytype.impl;

import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceFlowUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetLiteUtil;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDInstanceExecutionImpl;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceAuthoring;
import com.lanvebex.platform.model.resource.services.VPLMGenericAndAssetResourceServicesProvider;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMIACRUDResourceInstance extends  DELMIACRUDInstanceExecutionImpl  {
    private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDResourceInstance.class);

    /**
     * Both are set to OBJECTS by the constructor; the overriding getters below return the same
     * constant directly.
     */
    private DELMIACRUDRelationsAbstractAdapter.From_To_Type _fromType;
    private DELMIACRUDRelationsAbstractAdapter.From_To_Type _toType;


    public DELMIACRUDResourceInstance()
    {
        _log.info("DELMIACRUDResourceInstance::DELMIACRUDResourceInstance");
        _fromType = DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
        _toType = DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
    }

    /**
     * Tells the base that the from side of the relation is given as objects; the value depends on
     * no instance state.
     */
    @Override
    public DELMIACRUDRelationsAbstractAdapter.From_To_Type getFromType() {
        return  DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS ;
    }

    @Override
    public DELMIACRUDRelationsAbstractAdapter.From_To_Type getToType() {
        return  DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS ;
    }


    /**
     * Returns (true, "") on success, including when the attribute list is empty and nothing is
     * created. Returns false with CREATE_FAILED when either id list is null or empty or the
     * authoring factory is unavailable. Any exception thrown inside, such as from a null attribute
     * list or a list shorter than iFromIdsByCnx, returns false with CREATE_FAILED, a semicolon and
     * the exception text.
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean,String> CustomCreatingRelationMethod(Context iContext,
                                                                                         List<Object> iFromIdsByCnx,
                                                                                         List<Object> iToIdsByCnx,
                                                                                         java.util.List<IPLMDictionaryPublicInterfaceItf> iDicoInterfaces,
                                                                                         java.util.List<Hashtable<com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf, Object>> iListOfAttributesValueMap,
                                                                                         List<INavBus> oInstancesNavBusToCreate) {
        _log.info("DELMIACRUDResourceInstance::CustomCreatingRelationMethod");
        _log.entry(iContext, iFromIdsByCnx, iToIdsByCnx, iDicoInterfaces, iListOfAttributesValueMap, oInstancesNavBusToCreate);
        // Default failure message shared by the early returns; only a null inserted connection
        // replaces it.
        String output = DELCRUDCommonError.CREATE_FAILED.getString();

        try {

            if(null == iFromIdsByCnx || iFromIdsByCnx.size() == 0) {
                return new AbstractMap.SimpleImmutableEntry<>(false, output);
            }
            if(null == iToIdsByCnx || iToIdsByCnx.size() == 0)
            {
                return new AbstractMap.SimpleImmutableEntry<>(false, output);
            }
            IVPLMGenericAndAssetResourceAuthoring l_assetAuthoringSvc = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();
            if (null == l_assetAuthoringSvc) {
                return new AbstractMap.SimpleImmutableEntry<>(false, output);
            }


            _log.debug("Debug : iFromIdsByCnx = {}", iFromIdsByCnx.toString());
            _log.debug("Debug : iToIdsByCnx = {}", iToIdsByCnx.toString());

            // create new resource instance Navigation Bus
            if(iFromIdsByCnx.size()>0 && iToIdsByCnx.size()>0 && iListOfAttributesValueMap.size() > 0) {
                // The three lists are read by the same index i, so iToIdsByCnx and
                // iListOfAttributesValueMap must hold at least as many entries as iFromIdsByCnx.
                // With sizes 2, 2 and 2, two connections are inserted. With a to list of size 1,
                // get(1) throws and the method returns false after the first connection was
                // already added to the output list.
                for(int i=0; i<iFromIdsByCnx.size(); i++) {
                    // Elements must be INavBusObject: the from entry is passed as the resource
                    // reference and the to entry as the instance, and any other type throws
                    // ClassCastException, which the catch below turns into a false result.
                    INavBusObject navBusResourceRef = (INavBusObject) iFromIdsByCnx.get(i);
                    INavBusObject navBusResourceInst = (INavBusObject) iToIdsByCnx.get(i);
                    Set l_definitionSet = new HashSet(); // assume is empty
                    Hashtable<IPLMDictionaryPublicAttributeItf, Object> localAtrs = iListOfAttributesValueMap.get(i);
                    // The attribute table is copied into a new Hashtable so insertResource
                    // receives its own table rather than the caller's list entry.
                    Hashtable<IPLMDictionaryPublicAttributeItf, Object> ioCableAttributesValueMap = new Hashtable<>(localAtrs);

                    INavBusConnection instanceNavBus = l_assetAuthoringSvc.insertResource(iContext,navBusResourceRef,navBusResourceInst,null,l_definitionSet,ioCableAttributesValueMap,null ,null);
                    _log.debug("Debug : instanceNavBus = {}", instanceNavBus);

                    // A null connection stops the loop with its own message; connections created
                    // in earlier iterations stay in oInstancesNavBusToCreate.
                    if (null == instanceNavBus) {
                        output = "Instance creation fail";
                        return new AbstractMap.SimpleImmutableEntry<>(false, output);
                    }
                    // The caller receives the created connections through this list, in the order
                    // of iFromIdsByCnx.
                    oInstancesNavBusToCreate.add(instanceNavBus);
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
            // The exception text is appended after a semicolon so the caller sees both the generic
            // code and the cause.
            return new AbstractMap.SimpleImmutableEntry<>(false, DELCRUDCommonError.CREATE_FAILED.getString() + ";" + e.toString());
        }
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }




     @Override
    public AbstractMap.SimpleImmutableEntry<Boolean,String> read(List<java.util.Map<String,List<Object>>> iEntryData,
                                                            DELCRUDDeclTypesInfoGraphWrapperItf iDeclCloudConnectionTypesInfo,
                                                            DELCRUDCorpusResultItf ioResultData )  {
        _log.info("DELMIACRUDResourceInstance::read");
        _log.entry(iEntryData, iDeclCloudConnectionTypesInfo, ioResultData);

        // The active context is derived from the result object's context, so ioResultData must not
        // be null here.
        Context l_context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(ioResultData.getContext());
        return prepareReadAttrData(l_context, iDeclCloudConnectionTypesInfo, iEntryData, ioResultData);
    }

    /**
     * Deletes the connection for each id listed under the ID key of each entry map. Ids that
     * resolve to no Oxid or no connection are skipped silently, so the result can be true with
     * nothing deleted. Connections deleted before an exception stay deleted, because the method
     * then returns false with DELETE_FAILED and the exception text.
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean,String> delete(List<Map<String,List<Object>>> iEntryData,
                                                              DELCRUDDeclTypesInfoGraphWrapperItf iDeclCloudConnectionTypesInfo,
                                                              DELCRUDCorpusResultItf oResultData )
    {
        _log.info("DELMIACRUDResourceInstance::delete");
        _log.entry(iEntryData, iDeclCloudConnectionTypesInfo, oResultData);
        String errorString =  DELCRUDCommonError.DELETE_FAILED.getString();

        try {
            Context l_context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(oResultData.getContext());
            IOxidService l_oxidService = IdentificationServicesProvider.getOxidService();

            if (l_oxidService == null) {
                return new AbstractMap.SimpleImmutableEntry<>(false, errorString);
            }
            // create resource flow util
            ResourceFlowUtil resourceFlowUtil = new ResourceFlowUtil(l_context, null);
            if (resourceFlowUtil == null) {
                return new AbstractMap.SimpleImmutableEntry<>(false, errorString);
            }
            // create serialized asset util
            SerializedAssetLiteUtil sAssetUtil = new SerializedAssetLiteUtil(l_context, null);
            if (sAssetUtil == null) {
                return new AbstractMap.SimpleImmutableEntry<>(false, errorString);
            }
            IConnectionAuthoringServices l_authoringSvc = AuthoringServicesProvider.getConnectionAuthoringServices();
            if (resourceFlowUtil == null) {
                return new AbstractMap.SimpleImmutableEntry<>(false, errorString);
            }
            for (Map<String, List<Object>> data : iEntryData) {
                _log.debug("Debug : data = {}" ,data.toString());
                // Only the list under the ID key is read; entries without that key or with an
                // empty list are skipped, and each element becomes a pid through toString.
                List<Object> listResourceInstances = data.get(DELCRUDConceptualKeys.MandKey.ID.toString());
                if (listResourceInstances != null && listResourceInstances.size()>0 ) {
                    _log.debug("Debug : listResourceInstances = {}" ,listResourceInstances);
                    int l_nbResources = listResourceInstances.size();
                    for (int i=0; i< l_nbResources; i++) {
                        String sid = listResourceInstances.get(i).toString();

                        // The pid is turned into an Oxid and then into a navigation connection; an
                        // unknown pid leaves the connection null and the loop moves on.
                        Oxid oxid_ResourceInst = l_oxidService.getOxidFromPid(l_context, sid);
                        INavBusConnection navBusResourceInst = null;
                        if(oxid_ResourceInst != null) {
                            navBusResourceInst = NavigationServicesProvider.getNavBusProvider().createNavBusConnection(l_context,oxid_ResourceInst ) ;
                        }

                        _log.debug("Debug : navBusResourceInst = {}",navBusResourceInst);
                        if (null == navBusResourceInst) {
                            continue;
                        } else {
                            // The to end of the connection is the object tested as a serialized
                            // asset, and the cast requires it to be IOxIdentifiable.
                            INavBusObject navBusRefLink = navBusResourceInst.getTo();
                            _log.debug("Debug : navBusResourceRef = {}",navBusRefLink);
                            if (SerializedAssetLiteUtil.isSerializedAsset(l_context, ((IOxIdentifiable)navBusRefLink).getOxid())) {
                                // Flows are removed for the to end only; the from-end list and the
                                // descendant asset list feed only the debug log.
                                List<Oxid> parentResourceOxIdList = new ArrayList<>();
                                List<Oxid> childResourceOxIdList = new ArrayList<>();
                                Oxid fromOxid = ((IOxIdentifiable)navBusResourceInst.getFrom()).getOxid();
                                Oxid toOxid = ((IOxIdentifiable)navBusResourceInst.getTo()).getOxid();
                                parentResourceOxIdList.add(fromOxid);
                                childResourceOxIdList.add(toOxid);
                                _log.debug("Debug : parentOxidList = {}",parentResourceOxIdList);
                                _log.debug("Debug : childOxidList = {}",childResourceOxIdList);

                                List<Oxid> descendantSAssetList = sAssetUtil.getAllSAssetsForOrgResource(((IOxIdentifiable)navBusResourceInst.getFrom()).getOxid());
                                _log.debug("Debug : descendantSAssetList = {}",descendantSAssetList);
                                // Flow deletion runs before the connection is deleted below, so an
                                // exception here aborts the whole method with this connection
                                // still in place.
                                Map<String, Object> deletedResourceFlowMap = deleteResourceFlows(l_context, childResourceOxIdList);

                                _log.debug("Debug : deletedResourceFlowMap = {}", deletedResourceFlowMap);

                            }

                            // Runs for every resolved connection, whether or not its target is a
                            // serialized asset.
                            l_authoringSvc.delete(l_context, navBusResourceInst, (String) null);

                        }

                    }
                 }

            }
        }
        catch(Exception e) {
            e.printStackTrace();
            return new AbstractMap.SimpleImmutableEntry<>(false, DELCRUDCommonError.DELETE_FAILED.getString() + ";" + e.toString());
        }
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }

    // delete the resource flows found only among the source flows or only among the target flows of the given oxids
    private Map<String, Object> deleteResourceFlows(Context l_context, List<Oxid> childResourceOxids) throws Exception {
        // Returns the map from deleteAndProcessResourceFlowList, which delete only logs.
        _log.info("DELMIACRUDResourceInstance::deleteResourceFlows");
        _log.entry(l_context, childResourceOxids);

        List<Oxid> resourceFlowOidsToDelete = new ArrayList<>();
        SerializedAssetLiteUtil sAssetUtil = new SerializedAssetLiteUtil(l_context, null);
        ResourceFlowUtil resourceFlowUtil = new ResourceFlowUtil(l_context, null);
        List<INavBusObject> allSourceResourceFlows = new ArrayList<>();
        List<INavBusObject> allTargetResourceFlows = new ArrayList<>();

        // For each oxid, flows that have it as source and flows that have it as target are
        // gathered into two separate lists; an empty input list leads to an empty deletion list.
        for (Oxid sAssetOxid : childResourceOxids) {
            _log.debug("Debug : sAssetOxid = {}", sAssetOxid);
           // collect the resource flows where each oxid is the source or the target

            allSourceResourceFlows.addAll(resourceFlowUtil.getCombinedFlowsFromSourceOxid(sAssetOxid));
            allTargetResourceFlows.addAll(resourceFlowUtil.getCombinedFlowsFromTargetOxid(sAssetOxid));

        }
        _log.debug("Debug : allSourceResourceFlows = {}", allSourceResourceFlows);
        _log.debug("Debug : allTargetResourceFlows = {}", allTargetResourceFlows);

        List<INavBusObject> resourceFlowListToDelete = new ArrayList<>();
        // Two calls with the lists swapped keep the flows found in only one list. Example: sources
        // [A, B] and targets [B, C] give A from the first call and C from the second, while B,
        // which appears in both, is kept and not deleted.
        checkListOfResourceFlows(allSourceResourceFlows, allTargetResourceFlows, resourceFlowListToDelete);
        checkListOfResourceFlows(allTargetResourceFlows, allSourceResourceFlows, resourceFlowListToDelete);

        _log.debug("Debug : resourceFlowList = {}",resourceFlowListToDelete);
        int nbResourceToDelete =  resourceFlowListToDelete.size();
        // Null entries are skipped so the cast and getOxid apply only to actual flow objects.
        for (int i=0; i < nbResourceToDelete; i++) {
            INavBusObject navBusResourceFlow = resourceFlowListToDelete.get(i);
            if (navBusResourceFlow != null) {
                Oxid oid = ((IOxIdentifiable) navBusResourceFlow).getOxid();
                resourceFlowOidsToDelete.add(oid);
            }
        }

        // The whole collected list is handed over in one call, with null as the second argument;
        // it is called even when the list is empty.
        Map<String, Object> deletedResourceFlowMap = resourceFlowUtil.deleteAndProcessResourceFlowList(resourceFlowOidsToDelete, (String) null);
        _log.debug("Debug : deletedResourceFlowMap = {}" ,deletedResourceFlowMap.toString());


        return deletedResourceFlowMap;
    }


    /**
     * Appends to resourceFlowList every element of firstList that equals no element of secondList,
     * using equals in a nested scan of about firstList times secondList steps. Duplicates in
     * firstList are appended once per occurrence. The list passed in is also returned, and
     * deleteResourceFlows ignores that return value.
     */
    private List<INavBusObject> checkListOfResourceFlows(List<INavBusObject> firstList, List<INavBusObject> secondList, List<INavBusObject> resourceFlowList) {
        _log.info("DELMIACRUDResourceInstance::checkListOfResourceFlows");
        _log.entry(firstList, secondList, resourceFlowList);

        for (INavBusObject currentResourceFlow : firstList) {

            // Reset for each element so a match for one flow does not carry over to the next.
            boolean foundResourceFlowFlag = false;
            for(INavBusObject comparingResourceFlow : secondList) {
                _log.debug("Debug : comparingResourceFlow = {}", comparingResourceFlow);
                _log.debug("Debug : currentResourceFlow = {}", currentResourceFlow);
                if (comparingResourceFlow.equals(currentResourceFlow)) {
                    foundResourceFlowFlag = true;
                    break;
                }
            }
            _log.debug("Debug : foundinTargetList = {}" ,foundResourceFlowFlag);
            // Only flows with no equal in secondList are appended; an empty secondList therefore
            // copies all of firstList.
            if (!foundResourceFlowFlag) {
                resourceFlowList.add(currentResourceFlow);
            }
        }
        _log.debug("Debug : resourceFlowLisToAddTo = {}" ,resourceFlowList);
        return resourceFlowList;
    }

}
