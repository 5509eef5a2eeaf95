/*
 * Fills the FROM_IDS reference attribute of each requested object from its TO_IDS input. TO_IDS
 * holds a list of lists of connection physical ids, and each inner list becomes a list of
 * navigation connections. The whole batch for one object goes to the MBOM navigation service,
 * which returns lists of filtering MBOM references. Their physical ids are written back in the
 * same list-of-lists shape. Any exception ends the pass and goes to the corpus logger, whose
 * return value becomes the result.
 */
package com.lanvebex.delmia.crud.mbom.attributes.getters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.mbom.itf.IMBOMNavigationServices;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class MfgItemFromAssignmentFilterEngOccurrence extends DELMIACRUDAttrGetterAdapter {

    /**
     * Shared by every instance; on failure, its logAndRegExcep result is what getAttributes
     * returns.
     */
    static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG); 
    public MfgItemFromAssignmentFilterEngOccurrence() { }

	@Override
    
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> attributesAskedMap, DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper,
				   DELCRUDCorpusResultItf corpusResult) {
		try
        {
            // Inverts the temp-id mapping of the corpus result, so a physical id can be turned
            // back into the temp id under which its input was stored. If two temp ids map to the
            // same id, the one iterated last wins.
            Map<String,String> tempIdListMap = new HashMap<>();
            Set<String> tempIdSet = corpusResult.getTempIdSet();
            for (String TempId: tempIdSet ){            
                tempIdListMap.put(corpusResult.getIdFromTempId(TempId),TempId);
                }
            
            Context activeContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
            
            // loop on identifiers of objects to query
            for ( String PhysicalId : attributesAskedMap.keySet())
            {
            	// An object with no temp id is looked up in the input by its physical id itself.
            	String CorpusId = tempIdListMap.get(PhysicalId);
            	if (CorpusId==null) CorpusId = PhysicalId;
            	
            	IOxidService oxidServices = IdentificationServicesProvider.getOxidService();
                INavBusProvider navProvider = NavigationServicesProvider.getNavBusProvider();

                List<List<INavBusConnection>> inputNavigation = new ArrayList<List<INavBusConnection>>();
            
            	// The input is keyed by the corpus id, while the result attributes are keyed by
            	// the physical id.
            	Map<String, List<Object>> readValues = corpusResult.getInput(CorpusId);
            	Map<String, Object> NResultAttributes = corpusResult.getRefAttributes(PhysicalId);
            	
            	// Nothing is written unless both maps exist and TO_IDS was supplied. The asked
            	// attribute names are never read, because FROM_IDS is the only attribute this
            	// getter sets.
            	if (NResultAttributes != null && readValues != null && readValues.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString())){
            		// Raw cast: the stored value is taken to be a list of lists of id strings. Any
            		// other shape only fails once its elements are read, and that failure ends in
            		// the catch block.
            		List<List<String>> filteredFreezeIds = (List) readValues.get(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString());
            		if (filteredFreezeIds !=null){            			
            			for (int i=0;i<filteredFreezeIds.size();i++){
	            			List<INavBusConnection> linkList = new ArrayList<INavBusConnection>();
	            			List<String> freezeInputLinkIds = filteredFreezeIds.get(i);
	            			for (int j=0;j<freezeInputLinkIds.size();j++){
	            				// Each id is resolved in the active context as a connection-kind
	            				// oxid before it is wrapped as a navigation connection.
	            				INavBusConnection busConnection = navProvider.createNavBusConnection(activeContext, oxidServices.getOxidFromPidAndKind(activeContext, freezeInputLinkIds.get(j).toString(), BaseKind.connection));
	            				linkList.add(busConnection);
	            			}
	            			inputNavigation.add(linkList);
            			}
	                            
                        IMBOMNavigationServices navigationService = MBOMServicesProvider.getNavigationServices();
                        // One service call covers all the lists of this object; for example,
                        // TO_IDS [[a,b],[c]] goes in as two lists, holding two connections and one
                        // connection.
                        List<List<INavBus>> navMfgListBus = navigationService.getFilteringMbomReferencesFromProductOccList(activeContext, inputNavigation);
                        List<List<String>> outputPID = new ArrayList<List<String>>(); 
                        // Each returned list becomes a list of physical ids, so the output keeps
                        // the nesting of the service result.
                        for (List<INavBus> navMfgBusList :navMfgListBus)    
                        {
                            List<String> outputPIDList = new ArrayList<String>();
                            for(INavBus navMfgBus : navMfgBusList)
                            {
                                // Retrieving physicalId from result objects.
                                IOxIdentifiable navMfgBusObject = (IOxIdentifiable)navMfgBus;
                                String outputId = navMfgBusObject.getOxid().getPhysicalid();
                                outputPIDList.add(outputId);
                            }
                            outputPID.add(outputPIDList);                          
                        }
                          
                        // Replaces any earlier FROM_IDS value in this object's result map.
                        NResultAttributes.put(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString(), outputPID);
                    }
                }
            }
        }
        catch (Exception e) 
        {
        	return clogger.logAndRegExcep(corpusResult,e);
        }
		
		// Reached whenever no exception occurred, including when no object had TO_IDS input.
		AbstractMap.SimpleImmutableEntry<Boolean, String> res = new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
		return res;
	}
}
