package com.lanvebex.delmia.ppr.nav.realizedChanges;

import com.lanvebex.delmia.ppr.nav.crs_utils.CRSMetaTypeUtil;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil;
import com.lanvebex.delmia.ppr.nav.crs_utils.CorpusCacheItf;
import com.lanvebex.enovia.change.factory.IPublicChangeFactory;
import com.lanvebex.enovia.change.interfaces.changeaction.IPublicRealizedChange;
import com.lanvebex.enovia.changecommon.interfaces.IBusinessObjectHandler;
import com.lanvebex.enovia.changecommon.interfaces.IRelationshipHandler;
import com.lanvebex.enovia.changecommon.interfaces.IResourceHandler;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.platform.restServices.DiscoveryServices;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Collects the realized changes of one change action, grouped by "where" object, and builds the
 * JSON response from them. The constructor fills the maps and getFinalResponse only reads them, so
 * the response reflects the state at construction time.
 */
public class RealizedChangesFetchandBuild {
	private static final XLogger _logger =  XLoggerFactory.getXLogger("CorpusRealizedChangesLog");
	// Input arguments 
	String changeActionId;
	
	// target where Object ids list (IDs List to maintain the order)
	List<String> listWhereObjectIds = new ArrayList<String>();
	
	//Map of Where object ID and simpleentry pair of Where Type, What Object ID List
	Map<String, AbstractMap.SimpleEntry<String, List<String>>> mapWhereIdpairTypeandListWhatIds;
	
	//Map of What object IDs and entry of What Type, Operation List
	Map<String, AbstractMap.SimpleEntry<String, List<String>>> mapWhatIdpairTypeandOperationList;
	
	//Map of What object IDs and entry of Before Type, Before Object ID 
	Map<String, AbstractMap.SimpleEntry<String, String>> mapWhatIdpairBeforeTypeandId;

	// Current Context
	Context context;
	CorpusCacheItf corpusCacheItf;

	Map<String,Object> mapRealizedChange = new HashMap<String, Object>();
	
	List<String> listWhereObjectIdsModiedByExtension = new ArrayList<String>();


	//get the Final JSON object with maps data
	public  ENOXJsonObjectBuilder getFinalResponse() throws Exception{

		ENOXJsonObjectBuilder responseBuilder = new ENOXJsonObjectBuilder();
		long startTimeEachblock = System.currentTimeMillis();

        // Code block for objectReferences array construction
        ENOXJsonArrayBuilder objectReferencesArrBuilder = new ENOXJsonArrayBuilder();
        // Output order follows the first appearance of each where ID among the realized changes.
        for (int i = 0; i < listWhereObjectIds.size(); i++) {
            String whereId = listWhereObjectIds.get(i);;
            
            AbstractMap.SimpleEntry <String, List<String>> whereIdpairTypeandList = mapWhereIdpairTypeandListWhatIds.get(whereId);
            if(whereIdpairTypeandList != null) {
            	
            	String whereType = whereIdpairTypeandList.getKey();
                ENOXJsonObjectBuilder builder1 = new ENOXJsonObjectBuilder();
                builder1.add("identifier", whereId);
                builder1.add("type", whereType);
                addSourceRelativeURL(whereId, whereType, null, null, builder1); 
                
                List<String> listWhatIds = whereIdpairTypeandList.getValue();
                
                ENOXJsonArrayBuilder realizedActivityArrayBuilder = new ENOXJsonArrayBuilder();
                for (int j = 0; j < listWhatIds.size(); j++) {
                    String whatId = listWhatIds.get(j);
                    AbstractMap.SimpleEntry <String, List<String>> entry2 = mapWhatIdpairTypeandOperationList.get(whatId);
                    // Every what ID placed in a where list also got a map entry in
                    // updateWhereAndWhatEntries, so this lookup finds an entry.
                    String whatType = entry2.getKey();
                   List<String> operationList = entry2.getValue();
                   
                    ENOXJsonObjectBuilder whatElementBuilder = new ENOXJsonObjectBuilder();
                    whatElementBuilder.add("identifier", whatId);
                    whatElementBuilder.add("type", whatType);
                    addSourceRelativeURL(whereId, whereType, whatId, whatType, whatElementBuilder);
                    
                    ENOXJsonArrayBuilder operationBuilder = new ENOXJsonArrayBuilder();
                    operationBuilder.add(operationList);
                    
                    boolean setBefore = false;
                    ENOXJsonObjectBuilder beforeBuilder = new ENOXJsonObjectBuilder();
                    // Before info exists only for what IDs whose realized change had both an after
                    // and a before handler.
                    if(mapWhatIdpairBeforeTypeandId.containsKey(whatId)  )
                    {
                    	AbstractMap.SimpleEntry<String, String> beforeEntry = mapWhatIdpairBeforeTypeandId.get(whatId);
                    	String beforeType = beforeEntry.getKey();
                    	String beforeId = beforeEntry.getValue();
                    	
                        beforeBuilder.add("identifier", beforeId);
                        beforeBuilder.add("type", beforeType);       
                        addSourceRelativeURL(whereId, whereType, beforeId, beforeType, beforeBuilder);
                        setBefore = true;

                    }
                    						
					ENOXJsonObjectBuilder builder2 = new ENOXJsonObjectBuilder();
					builder2.add("what", whatElementBuilder);
					builder2.add("operation", operationBuilder);	
					
					// "before" is added only when before info was found, so consumers must treat
					// it as optional.
					if(setBefore)
						builder2.add("before", beforeBuilder);

                    realizedActivityArrayBuilder.add(builder2);
                }

                ENOXJsonObjectBuilder builder3 = new ENOXJsonObjectBuilder();
                builder3.add("where", builder1);
                builder3.add("realizedActivities", realizedActivityArrayBuilder);
                objectReferencesArrBuilder.add(builder3);

            }
        }

        ENOXJsonObjectBuilder changeActionBuilder = new ENOXJsonObjectBuilder();
        changeActionBuilder.add("identifier", changeActionId);
        changeActionBuilder.add("type", "Change Action");
		//Set Public source URL
		changeActionBuilder.add("source",DiscoveryServices.getPublicURL(context));
		changeActionBuilder.add("relativePath", "/resources/v1/modeler/dslc/changeaction/"+changeActionId);

        responseBuilder.add("changeAction", changeActionBuilder);
        responseBuilder.add("objectReferences", objectReferencesArrBuilder);
        
        long timeEachblock = System.currentTimeMillis() - startTimeEachblock;
        _logger.debug("RealizedChangesFetchandBuild: Total time for RealizedChangesFetchandBuild::getFinalResponse: " + String.valueOf(timeEachblock)); 

		return responseBuilder;
	}
	
	//Constructor sets all the required objects
	public RealizedChangesFetchandBuild(Context context, String changeActionId, List<String> whereElementsTypes, List<String> whatElementsTypes, List<String> targetWhereElementIds, CorpusCacheItf corpusCacheItf) throws Exception {
		
		//Initialize IO variables 
		this.context = context;
		this.changeActionId = changeActionId;
		this.corpusCacheItf = corpusCacheItf;
		
		//Initialize local members
		this.mapWhereIdpairTypeandListWhatIds = new HashMap<String, AbstractMap.SimpleEntry <String, List<String>>>();
		this.mapWhatIdpairTypeandOperationList = new HashMap<String, AbstractMap.SimpleEntry <String, List<String>>>();
		this.mapWhatIdpairBeforeTypeandId = new HashMap<String, AbstractMap.SimpleEntry <String, String>>();
		
		long startTimeEachblock = System.currentTimeMillis();
		
		// Retrieve the input Change Action and all Realized Changes of the change action passed
		List<IPublicRealizedChange> realizedChangeList = IPublicChangeFactory.createChangeActionFactory().retrieveChangeAction(this.context, changeActionId).retrieveRealizedChanges(this.context);
		
		
		long timeEachblock = System.currentTimeMillis() - startTimeEachblock;
        _logger.debug("RealizedChangesFetchandBuild: Total time for IPublicChangeAction::retrieveRealizedChanges: " + String.valueOf(timeEachblock)); 

        String whatType = null,whereType = null;
        IResourceHandler afterResourceHandler = null,beforeResourceHandler = null;
        String whatObjectId = null,whereObjectId = null;
        List<String> operationList = null;
        String setWhatId = null;
        String setWhatType = null;

        
        //Traverse all realized changes of the Change Action
        for (int indx = 0; indx < realizedChangeList.size(); indx++) {
        	IPublicRealizedChange realizedChange = realizedChangeList.get(indx);
        	
	        //Retrieve the Where element of the Realized Change & Validate for empty cases 
	        BusinessObject whereBO = realizedChange.getWhereObject(context);
	        // Realized changes without a where object are skipped entirely.
	        if (whereBO == null)
	        	continue;
	        
	        // Retrieve Operation list of all Realized Changes of the change Action
			operationList = realizedChange.getOperations(context);

	        // Check if Where Object already deleted
	        if(whereBO.exists(context)) {
	        	whereType = whereBO.getTypeName(context);
	        	whereObjectId = whereBO.getPhysicalId(context);
	        }
	        else {
	        	// In case of where Object deleted, resort to before handler for Where element details
	        	IResourceHandler whereHandler = realizedChange.getBeforeHandler();
	        	// The returned array is never null. For a null or unrecognised handler both of its
	        	// entries are null.
	        	String whereResourceDetails[] = RealizedChangesFetchandBuild.getResourceHandlerDetails(whereHandler);
	        	if(whereResourceDetails != null) {
	        		whereType = whereResourceDetails[0];
	        		whereObjectId = whereResourceDetails[1]; 
	        	}     
	        }
   
	        //Don't add Realized Changes info if requested for unsupported target IDs passed
	        //Target IDs list passed may be empty, then don't validate
	        if (!CommonMiscUtil.IsSupportedType(this.context, whereElementsTypes, whereType) || (targetWhereElementIds.size() > 0 && !targetWhereElementIds.contains(whereObjectId)))
        		continue;
        	
	        
	        //Get the After Handler present for the realized changes
	        afterResourceHandler = realizedChange.getAfterHandler();
	        beforeResourceHandler = realizedChange.getBeforeHandler();
	        // The after handler wins. The before handler is used only when there is no after
	        // handler, and before details are recorded only when both handlers exist.
	        IResourceHandler finalResourceHandler = (afterResourceHandler == null) ? beforeResourceHandler : afterResourceHandler;
	        
	        //Don't process & add unhandled Realized changes
	        if (finalResourceHandler == null)
	        	continue;	        	
	        
        	//Resolve details of after phase handle resolved
        	String[] resourceHandlerDetails = RealizedChangesFetchandBuild.getResourceHandlerDetails(finalResourceHandler);
			whatType = resourceHandlerDetails[0];
			whatObjectId = resourceHandlerDetails[1];
			
			//Resolve before element details when both handlers are present
			String beforeObjectId = null,beforeObjectType = null;
			if (afterResourceHandler != null && beforeResourceHandler != null) {
	        	String[] resourceBeforeHandlerDetails = RealizedChangesFetchandBuild.getResourceHandlerDetails(beforeResourceHandler);
	        	beforeObjectType = resourceBeforeHandlerDetails[0];
	        	beforeObjectId = resourceBeforeHandlerDetails[1];
			}

	        // Check before adding/replacing the What type, whether it is in target What element types passed
			boolean checkSupportedTypes = CommonMiscUtil.IsSupportedType(context, whatElementsTypes, whatType);
			if(checkSupportedTypes == false) {
				//Only supported extension types are kept.
				if (CommonMiscUtil.IsSupportedType(context, corpusCacheItf.getAllSuportedExtensionDBTypes(), whatType)) {
					setWhatId = whereObjectId;
					setWhatType = whereType;
					
					//Realized Change where handler not same as realized change action handler.
					//set its Operation as Modify.
					operationList.clear();
					operationList.add("Modify");
				}
				else {
					continue;
				}
			}
			else {
				setWhatId = whatObjectId;
				setWhatType = whatType;
			}

			//Now update all the realize changes details in the intermediate fashion, 
			//in order to populate the JSON items later 
			updateWhereAndWhatEntries(whereObjectId, whereType, setWhatId, setWhatType, operationList, beforeObjectId, beforeObjectType);	        
        }
		return;
	}
	
	/**
	 * Merges one realized change into the where and what maps. It adds the where ID once, adds
	 * each what ID once per where list, and appends operations to an existing what entry.
	 */
	private void updateWhereAndWhatEntries(String whereElobjId, String whereType, String whatElobjId, String whatType, List<String> operations, String beforeElobjId, String beforeType) {
		//A Map for Where ID pair combination to Where Type, What Object ID List - To Maintain order List per Unique Where ID 
		AbstractMap.SimpleEntry <String, List<String>> pairTypeListWhatIds = null;
		
		//As we require to maintain the order
        if (!listWhereObjectIds.contains(whereElobjId)) {
            listWhereObjectIds.add(whereElobjId);
        }
        pairTypeListWhatIds = mapWhereIdpairTypeandListWhatIds.containsKey(whereElobjId) ? mapWhereIdpairTypeandListWhatIds.get(whereElobjId) :  null; 
		
        //If no entry found for the Where ID then populate it
        if (pairTypeListWhatIds == null) {
        	// Arrays.asList gives a fixed-size list, so the branch below copies it into a new
        	// ArrayList before appending rather than adding to it directly, which would throw
        	// UnsupportedOperationException.
        	pairTypeListWhatIds = new AbstractMap.SimpleEntry<String, List<String>>(whereType, Arrays.asList(whatElobjId));
        	mapWhereIdpairTypeandListWhatIds.put(whereElobjId, pairTypeListWhatIds);
        	
        	//Update What ID entry also, if not already present
        	if (!mapWhatIdpairTypeandOperationList.containsKey(whatElobjId)) {
        		// The operation list is stored by reference, so later merges into this entry
        		// change that same list object.
        		mapWhatIdpairTypeandOperationList.put(whatElobjId, new AbstractMap.SimpleEntry<String, List<String>>(whatType, operations));	
        		updateBeforeInfoIfExists(whatElobjId, beforeElobjId, beforeType);
        	}
        } 
        else {	
			//Update What ID entry also, if not already present
			if (!mapWhatIdpairTypeandOperationList.containsKey(whatElobjId)) {
	        	mapWhatIdpairTypeandOperationList.put(whatElobjId, new AbstractMap.SimpleEntry<String, List<String>>(whatType, operations));
	        	
				List<String> listWhatIds = pairTypeListWhatIds.getValue();
				if(!listWhatIds.contains(whatElobjId)) {
					List<String> newListWhatIds = new ArrayList<String>();
					newListWhatIds.addAll(listWhatIds);
					newListWhatIds.add(whatElobjId);
					pairTypeListWhatIds.setValue(newListWhatIds);

				}
				updateBeforeInfoIfExists(whatElobjId, beforeElobjId, beforeType);    			
        	}
			else  {
				AbstractMap.SimpleEntry <String, List<String>>  AbstmapEntry2 =  mapWhatIdpairTypeandOperationList.get(whatElobjId);	
				List<String> modifyOpList = AbstmapEntry2.getValue();
				// Each incoming operation that is not yet recorded is added.
				for (String operationStr : operations) {
					if(!modifyOpList.contains(operationStr)) {
						modifyOpList.add(operationStr);
					}
				}
				AbstmapEntry2.setValue(modifyOpList);

				List<String> listWhatIds = pairTypeListWhatIds.getValue();
				if(!listWhatIds.contains(whatElobjId)) {
					List<String> newListWhatIds = new ArrayList<String>();
					newListWhatIds.addAll(listWhatIds);
					newListWhatIds.add(whatElobjId);
					pairTypeListWhatIds.setValue(newListWhatIds);
				}
			}       	
        }		
	}
	
	private void updateBeforeInfoIfExists(String elobjId, String beforeElobjId, String beforeType) {
		// Before info is recorded only when both its ID and type are known. The first value
		// recorded for a what ID is kept.
		boolean checkBeforeInfo =  ((beforeElobjId != null) & (beforeType != null));
		//Check if Before Element exists & Update Before Element Info if one
		if (checkBeforeInfo && !mapWhatIdpairBeforeTypeandId.containsKey(elobjId)) {
			AbstractMap.SimpleEntry<String, String> pairTypeListBeforeIds = new AbstractMap.SimpleEntry<String, String>(beforeType, beforeElobjId);
			mapWhatIdpairBeforeTypeandId.put(elobjId, pairTypeListBeforeIds);
		}	
	}
	
	private void addSourceRelativeURL(String businessObjectID, String businessObjectType, String realizedObjectID, String realizedObjectType, ENOXJsonObjectBuilder jsonObject) throws MatrixException {
		String default11xURL = null;
		Set<String> fe11xTypesSet = null; 
		String fe11xType = null;
		String beTypeParam = "type_"+businessObjectType;
		
		fe11xTypesSet = CRSMetaTypeUtil.getMetaTypesFromBEType(context, beTypeParam);
		// A meta type is taken from the business-entity lookup only when that lookup gives exactly
		// one; zero, several or null falls back to the corpus cache.
		if(fe11xTypesSet != null && fe11xTypesSet.size()==1)
			fe11xType = fe11xTypesSet.iterator().next();
		else {
			fe11xType = corpusCacheItf.getFETypeFromRootDBType(context, businessObjectType);
		}
		default11xURL = CRSMetaTypeUtil.getPublicResourceURIFromMetaType(context, fe11xType);
		
		String relURL = getRelativePath(default11xURL, businessObjectID);
		// When no URL template or placeholder is found, neither "source" nor "relativePath" is
		// written for this object.
		if (relURL != null) {
			//If Business Object ID same as realized Object ID, then URL would be final, else do the further process
			if (realizedObjectID != null && !businessObjectID.contains(realizedObjectID)) {
				//Get corresponding 11x Dummy types for the given DB type 
				fe11xType = corpusCacheItf.getFETypeFromContentDBType(context, realizedObjectType);
				if (fe11xType != null)
					relURL = relURL+"/"+fe11xType+"/"+realizedObjectID;
				else {
					fe11xType = corpusCacheItf.getFETypeFromRootDBType(context, realizedObjectType);
					if (fe11xType != null) {
						// Here the URL is rebuilt from the where type's URI template with the
						// realized ID in place of the where ID.
						relURL = getRelativePath(default11xURL, realizedObjectID);
					}
				}
			}
			
			//Set source & relative URL values
			jsonObject.add("source", DiscoveryServices.getPublicURL(context));
	        jsonObject.add("relativePath", relURL);	        
		}
	}

	private String getRelativePath(String URI, String elementId) {
		if (URI == null || URI.isEmpty())
			return null;
		
		String relPath = null;
		// Replaces the last {...} placeholder with the ID and keeps the rest. For example,
		// "/r/v1/item/{pid}/x" with "AB12" gives "/r/v1/item/AB12/x". A placeholder at index 0 or
		// without a closing brace gives null.
		int startPos = URI.lastIndexOf("/{");
		int endPos = URI.lastIndexOf("}");
		
		//Determine the {} id pair from the input Type URI & substitute them with the id passed. 
		if (startPos > 0  && startPos < endPos ) {
			relPath = URI.substring(0, startPos)+"/"+elementId+URI.substring(endPos+1);
		}
		return relPath;
	}
	
	/**
	 * Returns {type, physicalId}. Business object and relationship handlers are supported; any
	 * other handler type yields nulls.
	 */
	private static String[] getResourceHandlerDetails(IResourceHandler resourceHandler) {
		String objectType = null;
		String objectId = null;
		
		if (resourceHandler != null) {
			if (resourceHandler instanceof IBusinessObjectHandler)
			{
				IBusinessObjectHandler objhandler = resourceHandler.getAsBusinessObjectHandler();
				objectType = objhandler.getType();    				
				objectId = objhandler.getPhysicalId();    				
			}
			else if(resourceHandler instanceof IRelationshipHandler)
			{
				IRelationshipHandler objhandler = resourceHandler.getAsRelationshipHandler();
				objectType = objhandler.getType();    				
				objectId = objhandler.getPhysicalId();
			}	
		}
		
		String[] retArr = {objectType,objectId};
		
		return retArr;
	}
	
}
