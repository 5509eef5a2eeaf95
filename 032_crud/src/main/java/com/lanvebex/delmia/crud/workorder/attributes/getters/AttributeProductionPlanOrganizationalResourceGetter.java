/*
 * Fills the requested attributes of production plans with the resource each plan points to through
 * its candidate resource link. The keys of pids are plan physical ids, and each key maps to the
 * attribute names to fill. Each pid becomes a nav bus object, and the capable/allocated resource
 * service returns one link map per plan, from which the first "CandidateResourceScopeLink" entry
 * is kept. Each kept link is then resolved to its pointed resources: local ones give a map of
 * physicalId and type, and remote ones also give serviceName. These maps are written into the
 * corpus result only when every plan, in order, contributed exactly one of them.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * @brief Production Plan object : retrieval of the candidate resource of each production plan on the corpus.
 */
public class AttributeProductionPlanOrganizationalResourceGetter extends DELMIACRUDAttrGetterAdapter {

    /**
     * Returns (true, "") whenever no exception occurs, even if no attribute was written. Any
     * exception instead returns false with "Read failed " and the exception text.
     */
    @Override
    public SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> pids, DELCRUDDeclTypesInfoGraphWrapperItf extInfoWrapper,
            DELCRUDCorpusResultItf corpusResult) {

        // Key looked up in each per-plan map returned by getAllocatedAndCapableResourceLinks.
        final String CandidateLinkName = "CandidateResourceScopeLink";
        // Keys of each resource map stored as the attribute value; ServiceName is only added for
        // remote resources.
        final String PhysicalId = "physicalId";
        final String Type="type";
        final String ServiceName="serviceName";
        
        try {
            Context cxt = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
            IOxidService oxs = IdentificationServicesProvider.getOxidService();       
            INavBusProvider end_nbProvider = NavigationServicesProvider.getNavBusProvider();
            ICapableAllocatedRscNavItf carioService = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
            
            // production plan to BoNavBus
            List<INavBusObject> productionPlansBo = new ArrayList<INavBusObject>();
            // One filter array per plan, kept parallel to productionPlansBo, with only the first
            // of its four flags set.
            List<boolean[]> ppProperties = new ArrayList<boolean[]>();
            // Copying the key set into a list fixes one order, so indexes into the service results
            // can be mapped back to pids.
            List<String> ppPids = new ArrayList<String>(pids.keySet());
            for (String pid : ppPids) {
                productionPlansBo.add(end_nbProvider.createNavBusObject(cxt, oxs.getOxidFromPidAndKind(cxt, pid, BaseKind.businessobject)));
                boolean[] propertiesFilter = new boolean[4];
                propertiesFilter[0]=true;
                propertiesFilter[1]=false;
                propertiesFilter[2]=false;
                propertiesFilter[3]=false;
                ppProperties.add(propertiesFilter);
                
            }
            
            //Find candidates resource on ProductionPlan
            List<INavBusObject> candidateToNavBusObj = new ArrayList<INavBusObject>();
            // Parallel to candidateToNavBusObj: entry k holds the pid of the plan whose candidate
            // link is candidateToNavBusObj entry k.
            List<String> candidatePids = new ArrayList<String>();
            List<Map<String,List<INavBusObject>>> allocationLinkResult = carioService.getAllocatedAndCapableResourceLinks(cxt, productionPlansBo, ppProperties );
            if(allocationLinkResult!=null && !allocationLinkResult.isEmpty()) {
                // Starts at -1 and is incremented before use, so the first map gets index 0. This
                // assumes the service returns one map per input plan, in input order.
                int planIdx = -1;
                for(Map<String,List<INavBusObject>> linkResult : allocationLinkResult) {
                    planIdx++;
                    List<INavBusObject> candidateLinkValue = linkResult.get(CandidateLinkName);
                    // Plans without a usable candidate link are skipped, so candidatePids can be
                    // shorter than ppPids; for plans A, B and C where B has no link, it becomes
                    // [A, C].
                    if(candidateLinkValue != null && !candidateLinkValue.isEmpty() && candidateLinkValue.get(0)!=null) {    
                        candidateToNavBusObj.add(candidateLinkValue.get(0));
                        candidatePids.add(ppPids.get(planIdx));
                    }
                }  
            }
            
            // candidateResource to resource pid
            if (candidateToNavBusObj.size() > 0) {
                boolean[] propertiesFilter = new boolean[3];
                propertiesFilter[0]=false;
                propertiesFilter[1]=false;
                propertiesFilter[2]=false;
                List<Map<String,Object>> propertiesMap = new ArrayList<Map<String,Object>>();
                List<String> propertiesPids = new ArrayList<String>();
                // Uses the same index scheme as planIdx, assuming one LinkRelationInformation per
                // candidate link, in order.
                int candidateIdx = -1;
                List<LinkRelationInformation> carioCandidateResources = carioService.getResourceRefORPathofInstList(cxt, candidateToNavBusObj, propertiesFilter);
                if (carioCandidateResources != null && !carioCandidateResources.isEmpty()) {
                    for (LinkRelationInformation carioCandidateResource : carioCandidateResources) {
                        candidateIdx++;
                        if (carioCandidateResource != null) {
                            List<List<IUniversalNavBus>> cariosResources = carioCandidateResource.getPointedObjects();//local
                            List<List<IUniversalNavBus>> cariosRemoteResources = carioCandidateResource.getRemotePointedObjects();//service  
                            // Local pointed objects take priority; remote ones are read only when
                            // the local list is null or empty.
                            if(cariosResources!=null && !cariosResources.isEmpty()) {
                                // Only the first list of pointed objects is read, and each
                                // non-null resource in it adds one map, so a single plan can add
                                // several entries under its pid.
                                List<IUniversalNavBus> currentResources = cariosResources.get(0);
                                if(currentResources!=null && !currentResources.isEmpty()) {
                                    for (IUniversalNavBus currentResource : currentResources) {
                                       if(currentResource!=null) {
                                           // Local resources are read through IOxIdentifiable to
                                           // reach their Oxid.
                                           Oxid ox = ((IOxIdentifiable)currentResource).getOxid();
                                           Map<String,Object> propMap=new HashMap<String,Object>();
                                           propMap.put(PhysicalId, ox.getPhysicalid());
                                           propMap.put(Type, ox.getType());
                                           propertiesMap.add(propMap);
                                           propertiesPids.add(candidatePids.get(candidateIdx));
                                       }
                                    }
                                }
                           }else if(cariosRemoteResources!=null && !cariosRemoteResources.isEmpty()) {
                               List<IUniversalNavBus> currentResources = cariosRemoteResources.get(0);
                               if(currentResources!=null && !currentResources.isEmpty()) {
                                   for (IUniversalNavBus currentResource : currentResources) {
                                       if(currentResource!=null) {
                                           // Remote resources are read as IRemoteNavBusInfo, which
                                           // also carries the service name.
                                           IRemoteNavBusInfo remoteInfo=(IRemoteNavBusInfo)currentResource;
                                           Map<String,Object> propMap=new HashMap<String,Object>();
                                           propMap.put(PhysicalId,remoteInfo.getPhysicalid());
                                           propMap.put(Type,remoteInfo.getType());
                                           propMap.put(ServiceName, remoteInfo.getServiceName());
                                           propertiesMap.add(propMap);
                                           propertiesPids.add(candidatePids.get(candidateIdx));
                                       }
                                   }  
                               }
                           }
                        }
                    }
                }
               
                // Maps are assigned to pids by index, so attributes are written only when each
                // plan, in order, gave exactly one resource map. Otherwise no plan gets an entry
                // and the method still returns success.
                if (propertiesPids.equals(ppPids)) {// All production plan has resource links
                    // Equal lists mean propertiesMap has as many entries as ppPids, so index i
                    // selects both the plan pid and its resource map.
                    for (int i=0;i<propertiesMap.size();i++) {
                        String pid = ppPids.get(i);
                        // Falls back to the pid itself when the corpus result has no temporary id
                        // for it.
                        String tempId = corpusResult.getTempIdFromPId(pid);
                        if (tempId == null) {
                            tempId = pid;
                        }
                        //-------UPDATE CORPUS RESULT-----
                        Map<String, Object> attrs = corpusResult.getRefAttributes(tempId);
                        if (attrs == null) {
                            attrs = new HashMap<String, Object>();
                        }
                        // Every requested attribute name of the plan receives the same map
                        // instance.
                        for (String attrName : pids.get(pid)) {
                            attrs.put(attrName, propertiesMap.get(i));
                        }
                        corpusResult.setAttributes(tempId, attrs);
                
                    }
                }
            }
        } catch (Exception e) {
            // An exception part way through the write loop leaves the plans already written with
            // their attributes set.
            return new SimpleImmutableEntry<Boolean, String>(false, "Read failed " + e.toString());
        }

        return new SimpleImmutableEntry<Boolean, String>(true, "");
    }
}
