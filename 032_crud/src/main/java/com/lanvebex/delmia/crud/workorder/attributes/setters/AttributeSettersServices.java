/*
 * Helpers that the attribute setters inherit: fetching the navigation provider, resolving the
 * dictionary class name of an instance from its id, building an instance id from CRUD input, and
 * finding the physical id of the first connection that uses a reference. The methods share no
 * state except the logger, and each can be called alone.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class AttributeSettersServices extends DELMIACRUDAttrSetterAdapter {
	
	private static final XLogger _log = XLoggerFactory.getXLogger( AttributeSettersServices.class );
	
	// Returns the navigation provider, or null if it cannot be obtained
	public INavBusProvider getNavBusProvider() {
		INavBusProvider navProvider = null;
		try {
			navProvider = NavigationServicesProvider.getNavBusProvider();
		} catch (CommonWebException cwe) {
			// The exception is printed and swallowed, so callers get null and must check it before
			// use.
			cwe.printStackTrace();
		}
		
		return navProvider;
	}
	
	/**
	 * Returns null when ctx or the pid is missing or empty, when no id service, oxid or dictionary
	 * is available, or when the dictionary finds no class for the oxid's type. Otherwise it
	 * returns the name of the first class found.
	 */
	public String getClassInstanceFromReference(Context ctx, String instancePid) throws Exception{
		String className=null;
		
		if((ctx==null) || (instancePid==null) || (instancePid.isEmpty())) return null;
		
		IOxidService idServices = IdentificationServicesProvider.getOxidService();
		if(idServices == null) return null;
		
		Oxid instOxid = idServices.getOxidFromPid(ctx, instancePid);
		
		if(instOxid!=null){
			
			String relationClassName = instOxid.getType();
			IPLMDictionaryPublicFactory fact = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf dico = fact.getDictionary();
				
			if(dico !=null ){
				List dicoClasses = dico.retrieveTypeInstances(ctx, relationClassName);
				
				IPLMDictionaryPublicRelationClassItf relClassForConnection;
				if (dicoClasses != null && dicoClasses.size() > 0) {
					// Only the first dictionary class is used; any further matches are ignored.
					relClassForConnection = (IPLMDictionaryPublicRelationClassItf) dicoClasses.get(0);
					if(relClassForConnection!=null) className = relClassForConnection.getName();
				}
			}		
		}
		
		return className;
	}
	
	/**
	 * Returns "" when the input has no ID key.
	 */
	public String getInstanceIdFromInputData(Map<String, List<Object>> input, DELCRUDCorpusResultItf corpusResult, String key, boolean isMandatory) {
		
		String instanceId = "";
		
		String referenceIdKey = DELCRUDConceptualKeys.MandKey.ID.toString();
		
		// Use the explicit instance ID if given, otherwise derive it from the reference ID
		if (input.containsKey(referenceIdKey)) {
			List<Object> referenceId = input.get(referenceIdKey);
			
			if (input.containsKey("INSTANCE_ID")) {
				// An explicit INSTANCE_ID is returned as given, with no temp-to-physical lookup.
				instanceId = input.get("INSTANCE_ID").get(0).toString();
			} else {
				// Example: ID "ref1" and key "inst" give "ref1.inst". If the corpus maps that temp
				// id, the physical id is returned. If not, a non-mandatory call returns
				// "ref1.inst" and a mandatory call returns null.
				String tempId = referenceId.get(0).toString() + "." + key;
				String physicalId = corpusResult.getIdFromTempId(tempId);
				instanceId = (!isMandatory && (physicalId==null)) ? tempId : physicalId;
			}
		}
		
		return instanceId;
	}
	
	/**
	 * Needs an ID entry in the input and at least one where-used connection for the relation. It
	 * returns the physical id of the first connection found.
	 */
	public Object getInstancePidFromReferencePid(Context ctx, Map<String, List<Object>> input, DELCRUDCorpusResultItf corpusResult, String relation){
		_log.info("AttributeSettersServices::getInstancePidFromReferencePid");
        _log.entry(input, corpusResult, relation);
        
        // String.valueOf accepts an id object of any type.
        String referenceId = String.valueOf(input.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0));
        _log.debug("Debug : tempId = {}", referenceId);
        String physicalId = corpusResult.getIdFromTempId(referenceId);
        _log.debug("Debug : physicalId = {}", physicalId);
        // An id that is not a temp id known to the corpus is taken to be a physical id already.
        if (physicalId == null) {
        	physicalId = referenceId;
        }
        
        List whereUsed = DELMIACRUD3DSpaceCommonServices.whereUsed(ctx, physicalId, relation);
        INavBusConnection instance = (INavBusConnection) whereUsed.get(0);
        _log.debug("Debug : instance = {}", instance);
         return DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(instance);

	}
	
}
