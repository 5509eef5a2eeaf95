/*
 * Adapts the generic relation CRUD flow to serialization links between work-order operations and
 * manufacturing items, through the process and work-order authoring interface. Creation pairs the
 * two reference lists by index and sets one link per operation. Deletion resolves each incoming
 * ID, temporary or physical, to a nav bus object and then removes all their links in one batch
 * call. create and update hand off to the inherited executeCrateOrUpdate with the matching action,
 * while createObjects and updateObjects run inherited helpers against the active 3DSpace context.
 * The create, update, delete and custom-creation methods catch exceptions and report the outcome
 * as a success flag plus a message.
 */
package com.lanvebex.delmia.crud.workorder.utils;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessAndWorkOrderAuth;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessAndWorkOrderAuthProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Abstract because the from and to endpoint kinds are left to subclasses; both subclasses in this
 * package return OBJECTS for each side.
 */
public abstract class DELMIACRUDByConceptualTypeRefSerializationLink extends DELMIACRUDRelationsAbstractAdapter {

	/**
	 * Shared static logger writing to the work-order corpus log; used by the create and update
	 * error paths and by the createObjects debug traces.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger( DELCRUDCorpusLogger.LOG_NAMES.WORKORDER_CORPUS_LOG);

	/**
	 * Pairs iWorkOrderReferencesList[i] with iMBOMReferencesList[i], so each operation gets one
	 * serialization link to a single-element list holding its paired item; elements must be
	 * INavBus and IUniversalNavBus respectively.
	 */
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context,
			List<Object> iWorkOrderReferencesList,
			List<Object> iMBOMReferencesList,
			List<IPLMDictionaryPublicInterfaceItf> iwarnings, // ignored
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> iLinkAttributesList, // ignored
			List<INavBus> extraNavBusList) { // ignored
		
		try {
			// Fetched once per call and reused for every pair in the loop.
			IVPLMProcessAndWorkOrderAuth workorderAuthoringItf = IVPLMProcessAndWorkOrderAuthProvider.getWorkorderAuthoringItf();

			// The loop length comes from the work-order list alone: with 2 operations and 3 items,
			// items 0 and 1 are linked and item 2 is never read; with 3 operations and 2 items,
			// the third get throws after two links were already set.
			for (int i=0; i<iWorkOrderReferencesList.size(); i++){
				INavBus operation = (INavBus) iWorkOrderReferencesList.get(i);
				IUniversalNavBus specifyItem = (IUniversalNavBus) iMBOMReferencesList.get(i);
				
				// Arrays.asList wraps the one paired item in a fixed-size list, the shape
				// setNewSerializationLink takes.
				List<IUniversalNavBus> refs = Arrays.asList(specifyItem);
				workorderAuthoringItf.setNewSerializationLink(context, operation, refs);
			}
		}
		catch (Exception ex ){
			// Cast and index errors also land here; links set by earlier iterations are not undone
			// before the failure is returned.
			ex.printStackTrace();
			
			return new SimpleImmutableEntry<>(false, "Failed in creating ref serialization : " + ex.toString() );
		}
		
		// Empty input lists skip the loop entirely and still report success.
		return new SimpleImmutableEntry<>(true, "");
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	// CRUD Interface
	//////////////////////////////////////////////////////////////////////////////////////////////

    public SimpleImmutableEntry<Boolean, String>  create(List<Map<String, List<Object>>>        _objectsMaps,
                                                           DELCRUDDeclTypesInfoGraphWrapperItf         _infoGraphAdapter,
                                                    DELCRUDCorpusResultItf          _corpusResultChecker) {
        // Any exception is passed to clogger.logAndRegExcep, and the entry it builds becomes the
        // return value, so callers never see the throw.
        try {
            return executeCrateOrUpdate(DELCRUDAction.Create, _objectsMaps, _infoGraphAdapter, _corpusResultChecker);
        } catch (Exception e) {
            return clogger.logAndRegExcep(_corpusResultChecker, e);
        }
    }

    public SimpleImmutableEntry<Boolean, String>  update(List<Map<String, List<Object>>>        _objectsMaps,
                                                           DELCRUDDeclTypesInfoGraphWrapperItf         _infoGraphAdapter,
                                                    DELCRUDCorpusResultItf          _corpusResultChecker) {
        // Same delegation as create, only with the Update action.
        try {
            return executeCrateOrUpdate(DELCRUDAction.Update, _objectsMaps, _infoGraphAdapter, _corpusResultChecker);
        } catch (Exception e) {
            return clogger.logAndRegExcep(_corpusResultChecker, e);
        }
    }


    /**
     * Resolves every map's ID to a nav bus object first, then deletes all serialization links in
     * one call; _infoGraphAdapter is not used.
     */
    public SimpleImmutableEntry<Boolean, String>  delete(List<Map<String, List<Object>>>        _objectsMaps,
                                                           DELCRUDDeclTypesInfoGraphWrapperItf         _infoGraphAdapter,
                                                    DELCRUDCorpusResultItf          _corpusResultChecker) {
		
    	Context context;
    	List<INavBus> syncList = new ArrayList<INavBus>();
    	// Declared outside the loop but reassigned for each map.
    	String physicalId="", errorMsg="";
		
    	try {
    		// Context
            context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(_corpusResultChecker.getContext());
    			
    		IVPLMProcessAndWorkOrderAuth workorderAuthoringItf = IVPLMProcessAndWorkOrderAuthProvider.getWorkorderAuthoringItf();
    	
    		for (Map<String, List<Object>> objMap: _objectsMaps) {
    			
    			// Get the ID
    			Object tObjId = objMap.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0);
    	        // A map with no ID key makes the previous get return null, so the chained get(0)
    	        // throws and the catch reports failure before anything is deleted.
    	        String tempId = tObjId.toString();
    	        // getIdFromTempId looks up a physical id for this value; a null answer means no
    	        // mapping is known.
    	        physicalId =_corpusResultChecker.getIdFromTempId(tempId);
    	        // Without a mapping the incoming string is taken as already physical, e.g. an ID
    	        // never seen as temporary passes through unchanged.
    	        if(physicalId == null) {
    	        	physicalId = tempId;
    	        }
    			
    	        // create navbus from oxid
    			Oxid object = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, physicalId);
    			// The inherited nav bus provider turns the resolved Oxid into the object form
    			// deleteSerializationLinks accepts.
    			syncList.add(getNavBusProvider().createNavBusObject(context, object));
    		}
    		
    		// Runs only after every ID is resolved, so a bad entry anywhere in the list stops the
    		// whole batch.
    		workorderAuthoringItf.deleteSerializationLinks(context, syncList);
    	
        } catch (Exception ex) {
        	ex.printStackTrace();
        	
            // The message embeds the exception's toString so the caller sees the cause.
            return new SimpleImmutableEntry<>(false, "Failed delete serialization : " + ex.toString() );
        }

		// An empty _objectsMaps still calls deleteSerializationLinks with an empty list and then
		// reports success.
		return new SimpleImmutableEntry<>(true, "");
    }
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    // ATTRIBUTE CHECKER AND CREATOR
    //////////////////////////////////////////////////////////////////////////////////////////////
    
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst(){
    	// Hands back the no-argument constructor of the 3DSpace tools attribute checker, which the
    	// caller can use to build a default checker.
    	try {
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			e.printStackTrace();
			// On reflection failure the stack trace is printed and null is returned instead of
			// throwing.
			return null;
		}
    }

    //////////////////////////////////////////////////////////////////////////////////////////////================= 3DSPACE   Create default behavior
    protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>>  _objectsMaps,
                                                                  DELCRUDDeclTypesInfoGraphWrapperItf  _infoGraphAdapter,
                                                                  DELCRUDCorpusResultItf    _corpusResultChecker)  throws Exception {

        clogger.debug("------------ create ------------");

        // Find and Get context
        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(_corpusResultChecker.getContext());

        // Relation creation is left to the inherited createRelations with the active context;
        // _infoGraphAdapter is not passed on.
        SimpleImmutableEntry<Boolean, String> retStatus = createRelations(context, _corpusResultChecker, _objectsMaps);

        clogger.debug("------------ End create ------------");
        return retStatus;
    }
    
    protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> _objectsMaps,
                                                                  DELCRUDDeclTypesInfoGraphWrapperItf _infoGraphAdapter,
                                                                  DELCRUDCorpusResultItf _corpusResultChecker)  throws Exception{

        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(_corpusResultChecker.getContext());
        // Updates go through the inherited prepareUpdateAttrData using the same active-context
        // lookup as createObjects.
        return prepareUpdateAttrData(context, _objectsMaps, _corpusResultChecker);
    }
 }
