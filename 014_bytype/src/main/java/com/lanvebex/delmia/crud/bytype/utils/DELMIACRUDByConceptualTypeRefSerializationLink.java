/*
 * Creates and deletes serialization links between PLM objects through the work-order authoring
 * service, and reports each outcome as a Pair of a success flag and a message.
 * CustomCreatingRelationMethod pairs source and target objects by index to set the links. delete
 * resolves the entry IDs to navigation buses and removes their links in one batch. create and
 * update hand off to inherited adapter routines, and subclasses choose the endpoint kinds.
 */
package com.lanvebex.delmia.crud.bytype.utils;

import com.lanvebex.delmia.crud.factories.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessAndWorkOrderAuth;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessAndWorkOrderAuthProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/** 
 *  
 * This class provide the basic abstract functions to create, delete, modify a link between two objects,
 * used when we want get the precise metadata according to input and interface infos.<br/> 
 * 
 */
public abstract class DELMIACRUDByConceptualTypeRefSerializationLink extends DELMIACRUDRelationsAbstractAdapter {
	private static final XLogger LOGGER	= XLoggerFactory.getXLogger(DELMIACRUDByConceptualTypeRefSerializationLink.class);

    /**
     * performs actual high-level serialization
     * @param sourceObjects objects for which serialization is defined
     * @param targetObjects objects on which serialization is defined
     * @return error (if error) and success (if ok)
     */
    @SuppressWarnings("unchecked")
    public Pair<Boolean, String> CustomCreatingRelationMethod(Context context,
            List<Object> sourceObjects, List<Object> targetObjects,
            List<IPLMDictionaryPublicInterfaceItf> interfaces,
            List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> irs, List<INavBus> allnavbus) {
        try {
        	// The authoring service is fetched once and reused for every pair.
        	IVPLMProcessAndWorkOrderAuth uwo = IVPLMProcessAndWorkOrderAuthProvider.getWorkorderAuthoringItf();
        	int limit = sourceObjects.size();
        	// Source i is linked to target i, so targetObjects must hold at least as many items as
        	// sourceObjects; a shorter list throws and ends in the failure result.
        	for (int i=0; i<limit; i++) {
        		IUniversalNavBus nb = (IUniversalNavBus)targetObjects.get(i);
        		// A target that is already an INavBus is set as an existing link; any other
        		// universal bus goes through setNewSerializationLink.
        		if (nb instanceof INavBus) {
        			uwo.setSerializationLink(context, (INavBus) sourceObjects.get(i), Arrays.asList((INavBus)nb));
        		} else {
        			uwo.setNewSerializationLink(context, (INavBus) sourceObjects.get(i), Arrays.asList(nb));
        		}
			}
        } catch (Exception e) {
            e.printStackTrace();
            return new Pair<Boolean, String>(false, "Failed in creating ref serialization : " + e.toString());
        }
        return new Pair<Boolean, String>(true, "");
    }


    public Pair<Boolean, String> create(Context context, List<Map<String, List<Object>>> entries, DELMIACRUDResultImpl stat) {
    	LOGGER.debug("------------ create ------------");
        // Delegates to the inherited createRelations, passing the result tracker along with the
        // entries.
        Pair<Boolean, String> res = createRelations(context, stat, entries);
        LOGGER.debug("------------ End create ------------");
        return res;
    }


	public Pair<Boolean, String> update(Context context, List<Map<String, List<Object>>> entries, DELMIACRUDResultImpl stat) {
		return prepareUpdateAttrData(context, entries, stat);
	}


    public Pair<Boolean, String> delete(Context context, List<Map<String, List<Object>>> entries, DELMIACRUDResultImpl stat) {
    	List<INavBus> allComparisons = new ArrayList<INavBus>();
        String objId = "";
        String error = "";
        try {
        	IVPLMProcessAndWorkOrderAuth uwo = IVPLMProcessAndWorkOrderAuthProvider.getWorkorderAuthoringItf();
        	
            for(Map<String, List<Object>> conceptualMap : entries){
            	// Only the first value under the ID key is used; an entry without that key throws
            	// and yields the failure result.
            	objId = conceptualMap.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0).toString();
            	// A temporary ID is mapped to its persistent ID through the result tracker; when
            	// the tracker has no mapping, the ID itself is taken as the persistent ID.
            	String pid = stat.GetIdFromTempId(objId);
            	if (pid == null) {
            		pid = objId;
            	}
            	Oxid oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, pid);
            	INavBus destBus = this.getNavBusProvider().createNavBusObject(context, oxid);
            	allComparisons.add(destBus);
            }
            // All buses are deleted in a single call after the loop, so one unresolvable ID aborts
            // the whole batch before anything is deleted.
            uwo.deleteSerializationLinks(context, allComparisons);
        } catch (Exception e) {
            e.printStackTrace();
            return new Pair<Boolean, String>(false, "Failed delete serialization : " + e.toString());
        }
        return new Pair<Boolean, String>(true, "");
    }
}
