/*
 * Links a generic resource to an asset resource and unlinks them, for the CRUD corpus framework;
 * every entry point returns a pair of a success flag and a message. create and createObjects hand
 * the attribute data to the inherited createRelations, and update and updateObjects hand it to the
 * inherited prepareUpdateAttrData, each under the active context taken from the corpus result.
 * CustomCreatingRelationMethod checks that the first "to" object is a serialized asset and the
 * first "from" object is not, then asks the generic/asset resource authoring service to associate
 * them. delete turns the FROM_IDS and TO_IDS PIDs of each entry into nav bus objects and asks the
 * same service to dissociate them. Both ends of the relation are reported as OBJECTS, and read
 * does no work.
 */
package com.lanvebex.delmia.crud.V2.bytype.impl;

import com.lanvebex.delmia.DELWebInfrastructureLite.util.SerializedAssetLiteUtil;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceAuthoring;
import com.lanvebex.platform.model.resource.services.VPLMGenericAndAssetResourceServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * DELMIACRUDHistoLinkCnx adapter for the historization link between a generic resource and an asset resource
 */
public class DELMIACRUDHistoLinkCnx extends DELMIACRUDRelationsAbstractAdapter {

    //@ the class logger 
    private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDHistoLinkCnx.class) ;
 	
    //@ type of the "from" side of the relation
    private From_To_Type _fromType = From_To_Type.OBJECTS;

    //@ type of the "to" side of the relation
    private From_To_Type _toType = From_To_Type.OBJECTS;
    
	/**
	 * 
	 * Creates objects from the given attribute data
	 * 
	 */
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> attrData, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraph, DELCRUDCorpusResultItf corpusResult) throws Exception
	{
		_log.info("DELMIACRUDHistoLinkCnx::createObjects");
        _log.entry(attrData, declTypesInfoGraph, corpusResult);
        
		// The declared types graph is not passed on: only the active context, the corpus result
		// and the raw attribute data reach createRelations, and any exception it throws propagates
		// to the caller.
		AbstractMap.SimpleImmutableEntry<Boolean, String> result = createRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext()), corpusResult, attrData);
		return result;
	}
	
	/**
	 * 
	 * Creates the relations described by the given attribute data
	 * 
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> attrData, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraph, DELCRUDCorpusResultItf corpusResult)
	{
		_log.info("DELMIACRUDHistoLinkCnx::create");
        _log.entry(attrData, declTypesInfoGraph, corpusResult);

        Context localContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		// Same path as createObjects; the two differ only in visibility and in whether a checked
		// exception is declared.
		AbstractMap.SimpleImmutableEntry<Boolean, String> result = createRelations(localContext, corpusResult, attrData);
		  
		return result;
	}

	/**
	 * 
	 * Updates attribute values from the given attribute data
	 * 
	 */
    public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> attrData, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraph, DELCRUDCorpusResultItf corpusResult)
    {
    	_log.info("DELMIACRUDHistoLinkCnx::update");
        _log.entry(attrData, declTypesInfoGraph, corpusResult);

        Context localContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
        // Updates go through the inherited prepareUpdateAttrData with the active context; nothing
        // specific to the historization link happens here.
        AbstractMap.SimpleImmutableEntry<Boolean, String> result = prepareUpdateAttrData(localContext, attrData, corpusResult);

        return result;
    }
    
	/**
	 * 
	 * Updates objects from the given attribute data
	 * 
	 */
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> attrData, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraph, DELCRUDCorpusResultItf corpusResult) throws Exception
	{
		_log.info("DELMIACRUDHistoLinkCnx::updateObjects");
        _log.entry(attrData, declTypesInfoGraph, corpusResult);
        
		// Same delegation as update, reached through the protected entry point that may throw.
		AbstractMap.SimpleImmutableEntry<Boolean, String> result = prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext()), attrData, corpusResult);
		return result;
	}
    
    /**
     * This remove an existing relation connecting from and to objects
     * @param attrData, attribute used to delete
     * @param declTypesInfoGraph , the model class
     * @param corpusResult, the managing class got information about the current transaction context
     * @return information about the success or not of the operation
     */
    public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> attrData, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraph, DELCRUDCorpusResultItf corpusResult)
    {
    	_log.info("DELMIACRUDHistoLinkCnx::delete");
        _log.entry(attrData, declTypesInfoGraph, corpusResult);
        AbstractMap.SimpleImmutableEntry<Boolean, String> result = null;
        // This default message is returned when a service is missing, and it prefixes the
        // exception text on failure; once an entry succeeds it is replaced, so an exception on the
        // second entry yields "Detach of historization link successful;" followed by the
        // exception.
        String msgDetails = DELCRUDCommonError.DELETE_FAILED.getString();
    	
    	//Get Context
        Context localContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext()) ;
     
        try {
    	    IOxidService iOxidService = IdentificationServicesProvider.getOxidService();
    	    INavBusProvider iNavBusProvider = NavigationServicesProvider.getNavBusProvider();
    	    IVPLMGenericAndAssetResourceAuthoring iVPLMGenericAndAssetResourceAuthoring = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();

    	    // All three platform services must be present; otherwise the call returns false before
    	    // any attribute data is read.
    	    if (iOxidService == null || iNavBusProvider == null || iVPLMGenericAndAssetResourceAuthoring == null) {
    	    	result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false), msgDetails);
    	    	return result;
    	    }
    	    else {
    	    	// Each entry is handled on its own: an exception or a failed dissociation stops the loop, leaving earlier
    	    	// entries already dissociated and later ones untouched, and only the last entry's
    	    	// message survives into the result.
    	    	for (Map<String, List<Object>> iAttrData : attrData) {
    	    		
    	    		_log.debug("Debug : data = {}", iAttrData);
    				
    	    		// The dissociate call takes assets as a list of lists; here the outer list
    	    		// gets one inner list holding the single asset object, or stays empty when the
    	    		// PID does not resolve.
    	    		List<List<INavBusObject>> iAssetResourceReferenceList = new ArrayList<List<INavBusObject>>();
        	    	List<INavBusObject> iAssetResourceReference = new ArrayList<INavBusObject>();
        			// Only the first TO_IDS value is used; a missing key or an empty list throws,
        			// which the catch below turns into a false result.
        			String sAssetResourceRefPID = iAttrData.get(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString()).get(0).toString();
        			_log.debug("Debug : sAssetResourceRefPID = {}", sAssetResourceRefPID.toString());
        	    	// A PID that yields no Oxid leaves the asset list empty, but the loop still
        	    	// goes on to call dissociate with it.
        	    	Oxid oxidAssetResource = iOxidService.getOxidFromPid(localContext, sAssetResourceRefPID);

        	    	if (oxidAssetResource != null) {

        	    		_log.debug("Debug : oxidAssetResource = {}", oxidAssetResource.toString());
        	    		INavBusObject navBusAssetResource = iNavBusProvider.createNavBusObject( localContext, oxidAssetResource );
        	        	
                    	if (navBusAssetResource != null) {
                    		_log.debug("Debug : navBusAssetResource = {}", navBusAssetResource.toString());
                        	iAssetResourceReference.add(navBusAssetResource);
                        	iAssetResourceReferenceList.add(iAssetResourceReference);
                    	}
        	    	}
    	    		
        			_log.debug("Debug : iAssetResourceReferenceList = {}", iAssetResourceReferenceList.toString());
        			
        	    	List<INavBusObject> iGenericResourceReferenceList = new ArrayList<INavBusObject>();
        	    	// The generic side is resolved the same way from the first FROM_IDS value,
        	    	// into a flat list rather than a list of lists.
        	    	String sGenericResourceRefPID = iAttrData.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()).get(0).toString();
        	    	Oxid oxidGenericResource = iOxidService.getOxidFromPid(localContext, sGenericResourceRefPID);
        	    	
        	    	if (oxidGenericResource != null) {
        	    		
        	    		_log.debug("Debug : oxidGenericResource = {}", oxidGenericResource.toString());
        	    		INavBusObject navBusGenericResource = iNavBusProvider.createNavBusObject( localContext, oxidGenericResource );
        	    		
        	    		if (navBusGenericResource != null) {
        	    			iGenericResourceReferenceList.add(navBusGenericResource);
                    	}

        	    		_log.debug("Debug : navBusGenericResource = {}", navBusGenericResource);
        	    	}
        	    	
        			_log.debug("Debug : iGenericResourceReferenceList = {}", iGenericResourceReferenceList.toString());
        			
        			// Dissociation is requested even when one or both lists are empty; the outcome
        			// is judged only by the returned link list.
        			List<Map<String, String>> listLinkInfo = iVPLMGenericAndAssetResourceAuthoring.dissociateAssetResourceFromGenericResource(localContext, iGenericResourceReferenceList, iAssetResourceReferenceList);
        			
        			_log.debug("Debug : listLinkInfo = {}", listLinkInfo);

        			// A null or empty link list stops the loop and returns false with the fail
        			// message.
        			if (listLinkInfo != null && listLinkInfo.size() > 0) {
        	        	// Overwritten on each entry, so after the loop the message reflects the
        	        	// last entry handled.
        	        	msgDetails = "Detach of historization link successful";
        			}
        			else {
        				msgDetails = "Detach of historization link fail";
        				result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false), msgDetails);
        				return result;
        			}
    	    	}
    	    }
            
        } catch (Exception e) {
        	// Any exception, including a bad key lookup, ends the whole call with false and the
        	// current message joined to the exception text by a semicolon.
        	e.printStackTrace();
            result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false), msgDetails + ";" + e.toString());
            return result;
        }
        
        // The flag is true only when no exception was thrown and every dissociation reported links.
        result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true), msgDetails);
        return result;
    }
    
    /**
     * This return the type of the from object: using an Id or a Name
     * @return the bus type (using id or Name)
     */
	public From_To_Type getFromType(){
		// Always OBJECTS, since the field is never reassigned in this class.
		return _fromType;
	}

    /**
     * This return the type of the to object: using an Id or a Name
     * @return the bus type (using id or Name)
     */
	public From_To_Type getToType(){
		// Always OBJECTS, for the same reason as the "from" side.
		return _toType;		
	}
	
	/**
	 * This implementation of the CustomCreatingRelationMethod
	 * @param context                       , current transaction context
	 * @param fromObjects                   , "from" object
	 * @param toObjects                     , "to" object
	 * @param propertyInterfaces            , properties used in the current transaction
	 * @param attributeValues               , attributes values
	 * @param navBuses                      , return list
	 * @return the method operation result
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> fromObjects, List<Object> toObjects, List<IPLMDictionaryPublicInterfaceItf> propertyInterfaces, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributeValues, List<INavBus> navBuses)
	{
		_log.info("DELMIACRUDHistoLinkCnx::CustomCreatingRelationMethod");
		_log.entry(context, fromObjects, toObjects, propertyInterfaces, attributeValues, navBuses);
		
        AbstractMap.SimpleImmutableEntry<Boolean, String> result = null;
        // Returned as-is for empty input or a missing service, and used again as the prefix of the
        // exception message.
        String msgDetails = DELCRUDCommonError.CREATE_FAILED.getString();
        
        // Null or empty input on either side skips every service call; this branch does not return
        // early but falls through to the single return at the end.
        if (fromObjects == null || fromObjects.size() == 0 || toObjects == null || toObjects.size() == 0) {
	    	result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false), msgDetails);
        }
        else {
	        try {
	    	    IOxidService iOxidService = IdentificationServicesProvider.getOxidService();
	    	    INavBusProvider iNavBusProvider = NavigationServicesProvider.getNavBusProvider();
	    	    IVPLMGenericAndAssetResourceAuthoring iVPLMGenericAndAssetResourceAuthoring = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();

	    	    if (iOxidService == null || iNavBusProvider == null || iVPLMGenericAndAssetResourceAuthoring == null) {
	    	    	result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false), msgDetails);
	    	    	return result;
	    	    }
	    	    else {
	    	    	// Built from the transaction context with no second argument before the asset
	    	    	// checks below.
	    	    	SerializedAssetLiteUtil ModelerBase = new SerializedAssetLiteUtil(context, null);
	    	    	
		    	    if (ModelerBase == null) {
		    	    	result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false), msgDetails);
		    	    	return result;
		    	    }

		    	    // Only the first element of each list is used and extra elements are ignored;
		    	    // an element that is not an INavBusObject throws ClassCastException, which
		    	    // becomes a false result.
		    	    INavBusObject navBusGenericResource = (INavBusObject)fromObjects.get(0);
		    	    // the "to" object must be an asset and the "from" object must not be one
		    	    boolean isGenericResourceanAsset = SerializedAssetLiteUtil.isSerializedAsset(context, ((IOxIdentifiable) (INavBusObject) toObjects.get(0)).getOxid());

		    	    if (isGenericResourceanAsset == false) {
		    	    	result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false), "Resource is not an asset");
		    	    	return result;
		    	    }
		    	    
		    	    // The same flag is reused, now holding whether the "from" object is a
		    	    // serialized asset; if it is, the link is refused.
		    	    isGenericResourceanAsset = SerializedAssetLiteUtil.isSerializedAsset(context, ((IOxIdentifiable) navBusGenericResource).getOxid());

		    	    if (isGenericResourceanAsset == true) {
		    	    	result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false), "Resource is an asset");
		    	    	return result;
		    	    }
		    	    
		    	    List<INavBusObject> iGenericResourceList = new ArrayList<INavBusObject> ();
		    	    // The generic side is a one-element flat list, while the asset side below is
		    	    // one inner list inside an outer list, matching the shape the associate call
		    	    // takes.
		    	    iGenericResourceList.add((INavBusObject)fromObjects.get(0));
		    	    
		    	    List<List<INavBusObject>> iAssetResourceReferenceList = new ArrayList<List<INavBusObject>> ();
		    	    List<INavBusObject> iAssetResourceReference = new ArrayList<INavBusObject> ();
		    	    iAssetResourceReference.add((INavBusObject)toObjects.get(0));
		    	    iAssetResourceReferenceList.add(iAssetResourceReference);
    	    		
		    	    // Unlike dissociate, this call returns maps with Object values; only whether
		    	    // the list is null or empty is checked.
		    	    List<Map<String, Object>> listLinkInfo = iVPLMGenericAndAssetResourceAuthoring.associateAssetResourceToGenericResource(context, iGenericResourceList, iAssetResourceReferenceList);
		    	    
        			_log.debug("Debug : listLinkInfo = {}", listLinkInfo);
        			
        			// As in delete, a null or empty link list returns false with the fail
        			// message.
        			if (listLinkInfo != null && listLinkInfo.size() > 0) {
        	        	// Only a non-empty link list reaches the true result built after the try
        	        	// block.
        	        	msgDetails = "Attach historization link successful";
        			}
        			else {
        				msgDetails = "Attach historization link fail";
        				result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false), msgDetails);
        				return result;
        			}
	    	    }
	            
	        } catch (Exception e) {
	        	e.printStackTrace();
            	// The message is rebuilt from CREATE_FAILED rather than from msgDetails, so an
            	// exception always reports the creation failure text followed by a semicolon and
            	// the exception.
            	msgDetails = DELCRUDCommonError.CREATE_FAILED.getString() + ";" + e.toString();
	            result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false), msgDetails);
	            return result;
	        }
	        
        	// Reached only when all services are present, both asset checks pass and association
        	// returned at least one link.
        	result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true), msgDetails);
        }
        
        return result;
	}
    
    /**
     * This method don't use platform read implementation
     * @return a successful result with no data
     */
    public AbstractMap.SimpleImmutableEntry<Boolean, String> read(List<Map<String, List<Object>>> list, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphItf, DELCRUDCorpusResultItf corpusResultItf)
    {
    	_log.info("DELMIACRUDHistoLinkCnx::read");
        _log.entry(list, declTypesInfoGraphItf, corpusResultItf);
        // No lookup is performed; every call reports success with a fixed message whatever the
        // input.
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true), "Empty implementation"); 
    }
	
	/**
	 * 
	 * @return specific attribute checker if necessary
	 */
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst()
	{
	    Constructor<? extends DELMIACRUDAttrCheckerItf> result = null;
		try {
			// Looks up the no-argument constructor of the 3DSpace attribute checker so the caller
			// can build a checker on demand.
			result = DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			// If the constructor lookup fails, the stack trace is printed and null is returned
			// instead of throwing, so callers must handle a null constructor.
			e.printStackTrace();
		}
		return result;
	}
}
