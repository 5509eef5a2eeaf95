/*
 * Adapts the generic relation CRUD flow to scope links between work-order references and
 * manufacturing items, using a scope-management service obtained once when the class loads.
 * Creation casts both input lists and passes them whole to createScopeLinks in a single call.
 * Deletion resolves each incoming ID to a nav bus object and passes the full list to
 * deleteScopeLinks. Both operations turn the returned per-link status list into a success flag and
 * message through checkErrorAfterOperation, which prints every non-ok entry. create and update
 * hand off to the inherited executeCrateOrUpdate, and createObjects and updateObjects run
 * inherited helpers against the active 3DSpace context.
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
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import com.lanvebex.vplm.ProcessImplLink.services.IVPLMWorkOrderImplLinkAndScopeMngtProvider;
import com.lanvebex.vplm.ProcessImplLinkItf.interfaces.IVPLMWorkOrderImplLinkAndScopeMngt;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Concrete adapter; both endpoint kinds are OBJECTS, and all link work goes through the static
 * _workOrderScope service.
 */
public class DELMIACRUDByConceptualTypeWORefScopeLink extends DELMIACRUDRelationsAbstractAdapter {

    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger( DELCRUDCorpusLogger.LOG_NAMES.WORKORDER_CORPUS_LOG);
    /**
     * Class-level slf4j extended logger used for entry and debug tracing in
     * CustomCreatingRelationMethod.
     */
    private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDByConceptualTypeWORefScopeLink.class);
    /**
     * Shared by all instances and assigned only in the static block below.
     */
    private static IVPLMWorkOrderImplLinkAndScopeMngt _workOrderScope;

    static {
    	try{
    		// If the provider throws, the stack trace is printed and the field stays null; later
    		// createScopeLinks or deleteScopeLinks calls then throw NullPointerException, which
    		// those methods catch and return as a failure entry.
    		_workOrderScope = IVPLMWorkOrderImplLinkAndScopeMngtProvider.getVPLMWorkOrderImplLinkAndScopeMngtItf();
    	}
    	catch(Exception e){
        	e.printStackTrace();
        }
    }

    @Override
    public From_To_Type getFromType() {return From_To_Type.OBJECTS;}
    public From_To_Type getToType() {return From_To_Type.OBJECTS;}
    
    /**
     * Unlike the serialization adapter, no index pairing or length check happens here; both lists
     * go to the service as a whole.
     */
    public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context,
            List<Object> iWorkOrderReferencesList,
            List<Object> iMBOMReferencesList,
            List<IPLMDictionaryPublicInterfaceItf> iwarnings, // ignored
            List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> iLinkAttributesList, // ignored
            List<INavBus> extraNavBusList) { // ignored

        _log.info("DELMIACRUDByConceptualTypeWORefScopeLink::CustomCreatingRelationMethod");
        // Records method entry together with every argument, including the ones marked as ignored.
        _log.entry(context, iWorkOrderReferencesList, iMBOMReferencesList, iwarnings, iLinkAttributesList, extraNavBusList);
        try {

            // Each work-order entry is cast to INavBusObject; an element of another type throws
            // ClassCastException, which the catch below turns into a failure entry.
            List<INavBusObject> inputProductList =   iWorkOrderReferencesList.stream().map(ref ->((INavBusObject)ref)).collect(Collectors.toList());
            // Manufacturing items are cast to IUniversalNavBus in the same way, keeping their
            // order.
            List<IUniversalNavBus> iMBomReferencesList =  iMBOMReferencesList.stream().map(mbom -> ((IUniversalNavBus)mbom)).collect(Collectors.toList());
            _log.debug("Debug : iWorkOrderReferencesList = {}", inputProductList);
            _log.debug("Debug : iMBOMReferencesList = {}", iMBomReferencesList);
            // One call creates all links and returns one ScopeLinkOutputInfo per outcome for
            // checking.
            List<ScopeLinkOutputInfo> result = _workOrderScope.createScopeLinks(context, inputProductList, iMBomReferencesList);
            _log.debug("Debug : result = {}", result);

            // A non-ok status in the result yields false with this fixed message, even though no
            // exception was thrown.
            return checkErrorAfterOperation(result, "Failed in creating ref scope links");

        } catch (Exception e) {

            e.printStackTrace();
            // Exceptions carry their toString in the message, while status failures above return
            // only the fixed text.
            return new SimpleImmutableEntry<>(false, "Failed in creating ref scope links : " + e.toString());
        }
    }

    public SimpleImmutableEntry<Boolean, String>  create(List<Map<String, List<Object>>>        _objectsMaps,
                                                         DELCRUDDeclTypesInfoGraphWrapperItf         _infoGraphAdapter,
                                                         DELCRUDCorpusResultItf          _corpusResultChecker) {
        try {
            // Any exception becomes the entry built by clogger.logAndRegExcep rather than
            // propagating.
            return executeCrateOrUpdate(DELCRUDAction.Create, _objectsMaps, _infoGraphAdapter, _corpusResultChecker);
        } catch (Exception e) {
            return clogger.logAndRegExcep(_corpusResultChecker, e);
        }
    }

    public SimpleImmutableEntry<Boolean, String>  update(List<Map<String, List<Object>>>        _objectsMaps,
                                                         DELCRUDDeclTypesInfoGraphWrapperItf         _infoGraphAdapter,
                                                         DELCRUDCorpusResultItf          _corpusResultChecker) {
        try {
            // Same as create, only with the Update action.
            return executeCrateOrUpdate(DELCRUDAction.Update, _objectsMaps, _infoGraphAdapter, _corpusResultChecker);
        } catch (Exception e) {
            return clogger.logAndRegExcep(_corpusResultChecker, e);
        }
    }
     /**
      * _infoGraphAdapter is not used; every map must carry an ID entry under the mandatory ID key.
      */
     public SimpleImmutableEntry<Boolean, String>  delete(List<Map<String, List<Object>>>        _objectsMaps,
                                                         DELCRUDDeclTypesInfoGraphWrapperItf         _infoGraphAdapter,
                                                         DELCRUDCorpusResultItf          _corpusResultChecker) {
    	// Temp ID resolution is made before building the nav bus objects
    	try {
	    	// Obtained before the loop because both Oxid lookup and nav bus creation need it.
	    	Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(_corpusResultChecker.getContext());
	        List<INavBus> niList = new ArrayList<>();
	         
	        for(Map<String,List<Object>> objMap: _objectsMaps) {
	            // A missing ID key yields a null list, so get(0) throws and nothing is deleted.
	            Object tObjId = objMap.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0);
	            
	            String tempId = tObjId.toString();
	            // A null answer from the checker means no mapping, so the raw value is treated as
	            // a physical id on the next line.
	            String physicalId =_corpusResultChecker.getIdFromTempId(tempId);
	            if(physicalId == null) physicalId = tempId;
	            
	            Oxid owid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, physicalId);
	             
	            // Converted through the inherited nav bus provider into the form deleteScopeLinks
	            // accepts.
	            niList.add(getNavBusProvider().createNavBusObject(context, owid));
	        }
	        
	        // A single batch call, made only after every ID resolves.
	        List<ScopeLinkOutputInfo> result = _workOrderScope.deleteScopeLinks(context, niList);
	        // Reuses the same status check as creation, with a delete-specific message.
	        return checkErrorAfterOperation(result, "Failed in deleting ref scope links");
    	}
    	
    	catch(Exception e) {
    		e.printStackTrace();
    		return new SimpleImmutableEntry<>(false, "Failed in deleting ref scope links : " + e.toString());
    	}    
    }

    /**
     * Filter the given results for those whose error status is not ok,
     * print their status values and return an error entry if there is at least one
     * @param result scope link operation results
     * @param inErrorMessage message returned on error
     * @return false with the message on error, true otherwise
     */
    private SimpleImmutableEntry<Boolean, String> checkErrorAfterOperation(List<ScopeLinkOutputInfo> result, final String inErrorMessage){

        // Keeps only entries whose status differs from ok; for statuses ok, ok and one other
        // value, one entry survives and the method returns false.
        List<ScopeLinkOutputInfo> listOfError = result.stream().filter((r) -> !r.getErrorStatusValue().equals(ScopeLinkOutputInfo.errorStatus.ok) ).
                                                collect(Collectors.toList());
        // True only when at least one non-ok entry exists; an empty result list counts as success.
        boolean isError = listOfError != null & !listOfError.isEmpty();
        if (isError) {
            // Details go to standard output, not to _log, so they do not appear in the work-order
            // corpus log.
            listOfError.stream().forEach( (valIAB) -> {
                System.out.println(">>> Error status value: " + valIAB.getErrorStatusValue().toString());
                // For each failed entry, every impact diagnosis is printed with its own status and
                // the status of the impacted link info.
                valIAB.getImpactDiagnosisList().stream().forEach( (ia) -> {
                    System.out.println(">>> Impact status value: " + ia.getImpactStatusValue().toString());
                    System.out.println(">>> LinkOutputAndErrorInfo Status value: " + ia.getImpactedILInfo().getStatusValue().toString());
                });
            });

            // The caller gets only the fixed message; the per-link statuses are printed but not
            // returned.
            return new SimpleImmutableEntry<>(false, inErrorMessage);
        }

        return new SimpleImmutableEntry<>(true, "");
    }

    public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst(){
    	try {
			// No-argument constructor of the 3DSpace tools attribute checker, used to build the
			// default checker.
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			e.printStackTrace();
			// Reflection failure prints the trace and yields null instead of an exception.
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

        // Relation creation is left to the inherited createRelations; _infoGraphAdapter is not
        // passed on.
        SimpleImmutableEntry<Boolean, String> retStatus = createRelations(context, _corpusResultChecker, _objectsMaps);

        clogger.debug("------------ End create ------------");
        return retStatus;
    }

    protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> _objectsMaps,
                                                                  DELCRUDDeclTypesInfoGraphWrapperItf _infoGraphAdapter,
                                                                  DELCRUDCorpusResultItf _corpusResultChecker)  throws Exception{

        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(_corpusResultChecker.getContext());
        // Attribute updates go through the inherited prepareUpdateAttrData with the active
        // context.
        return prepareUpdateAttrData(context, _objectsMaps, _corpusResultChecker);
    }
}
