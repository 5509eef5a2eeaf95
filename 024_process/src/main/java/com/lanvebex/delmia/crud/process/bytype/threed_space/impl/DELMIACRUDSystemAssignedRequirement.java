/*
 * Creates, updates and deletes PLMReqSpecifyHowToCnx links between business objects through the
 * process how-to-connection service. Create and update both go through the inherited
 * executeCrateOrUpdate. That call reaches createObjects, which calls createRelations, or
 * updateObjects, which calls prepareUpdateAttrData. CustomCreatingRelationMethod is the hook that
 * creates the links in a single batch and then sets their attributes. Delete resolves each input
 * PID to a navigation object and removes all links in one service call. Failures are logged and
 * registered on the result through clogger.logAndRegExcep.
 */
package com.lanvebex.delmia.crud.process.bytype.threed_space.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDExtException;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import com.lanvebex.vplm.ProcessHowToCnx.interfaces.IProcessHowToCnxAuthItf;
import com.lanvebex.vplm.ProcessHowToCnx.services.ProcessHowToCnxProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Impl for the relation assigning requirements to a system (PLMReqSpecifyHowToCnx links)
 *
 *
 */
public class DELMIACRUDSystemAssignedRequirement extends
		DELMIACRUDRelationsAbstractAdapter  {

	/**
	 * Each instance has its own logger, writing to the process corpus log.
	 */
	DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	public BaseKind getBaseKindByImpl() {
		return BaseKind.businessobject;
	}
	/**
	 * Both ends of the relation are declared as objects, and the getters below report these fixed
	 * values.
	 */
	private From_To_Type _fromType = From_To_Type.OBJECTS;
	private From_To_Type _toType = From_To_Type.OBJECTS;
	
	@Override
	public From_To_Type getFromType() {
		return _fromType;
	}

	@Override
	public From_To_Type getToType() {
		return _toType;
	}

    @SuppressWarnings("unchecked")
	@Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> create(final List<Map<String, List<Object>>> inputs,
               final DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,final DELCRUDCorpusResultItf result) {
		  // Any exception from the shared create/update path is logged and registered on the
		  // result rather than thrown.
		  try {
	            return executeCrateOrUpdate(DELCRUDAction.Create, inputs, declTypesInfo, result);
		  }
		  catch (Exception e) {
			  return clogger.logAndRegExcep(result, e);	
		}		  
    }   
   
	/**
	 * A pair is kept only when both from_obj[i] and to_obj[i] are INavBusObject; other pairs are
	 * dropped without any error. For example, from=[A,B] and to=[X,"s"] creates only A–X, with
	 * attributesList[0]. This requires to_obj and attributesList to be at least as long as
	 * from_obj, or get(i) throws.
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx, List<Object> from_obj, List<Object> to_obj,List<IPLMDictionaryPublicInterfaceItf> interfaceItfList,List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>> attributesList,List<INavBus> objectCreated) throws Exception {

		IProcessHowToCnxAuthItf processHowToCnxAuthItf = ProcessHowToCnxProvider.getProcessHowToCnxAuthItf();
		// The link class is looked up by name in the dictionary on every call.
		IPLMDictionaryPublicClassItf reqSpecifyDefHowToConnection = (new IPLMDictionaryPublicFactory()).getDictionary().getClass(ctx, "PLMReqSpecifyHowToCnx");
		List<INavBusObject> listFromObject = new ArrayList<INavBusObject>();
		List<INavBusObject> listToObject = new ArrayList<INavBusObject>();
		List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>> listAttributes = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>();
		
		for (int i = 0; i < from_obj.size(); i++) {
			if(from_obj.get(i) instanceof INavBusObject && to_obj.get(i) instanceof INavBusObject){
				listFromObject.add((INavBusObject) from_obj.get(i));
				listToObject.add((INavBusObject) to_obj.get(i));
				listAttributes.add(attributesList.get(i));
			}
		}

		// All links are created in one call. Attributes below are applied by position i in
		// listAttributes, which follows the kept pairs.
		List<ScopeLinkOutputInfo> toLinkInfo = processHowToCnxAuthItf.createGlobalHowToOrHowToLinks(ctx, reqSpecifyDefHowToConnection, listFromObject, listToObject);
		// Attributes are set one link at a time after the batch creation, not during it.
		IAttributesAccess attributesAccess = BrowseServicesProvider.getAttributesAccessServices();

		for (int i = 0; i < toLinkInfo.size(); i++) {
			ScopeLinkOutputInfo currentLinkInfo = toLinkInfo.get(i);
			// The first null or non-ok link info stops the loop by throwing DELCRUDExtException.
			// The status text is "null" when the info is missing. Links handled before it remain
			// in objectCreated.
			if (currentLinkInfo == null || currentLinkInfo.getErrorStatusValue() != ScopeLinkOutputInfo.errorStatus.ok) {
				String status = String.valueOf(currentLinkInfo == null ? null : currentLinkInfo.getErrorStatusValue());
				final DELCRUDExtException exp = new DELCRUDExtException(status);
				exp.setParameterizedValue("errCode", status);
				throw exp;
			}
			// Created connections are appended to the caller's list, which is how the caller
			// receives the new links.
			objectCreated.add(currentLinkInfo.getConnection());
			// Taking attributes by index i relies on toLinkInfo following the same order as the
			// kept pairs.
			attributesAccess.setNavBusPublicAttributes(ctx, currentLinkInfo.getConnection(), listAttributes.get(i));
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");

	}



	/**
	 * Updates the relations through executeCrateOrUpdate
	 * @param inputs:list of input parameters
	 * @param declTypesInfo
	 * @param result
	 * @return simpleImmutableEntry  with true or false,error or success message
	 */
	@SuppressWarnings("unchecked")
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> update(final List<Map<String, List<Object>>> inputs,
                final DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, final DELCRUDCorpusResultItf result) {
    	  try {
	            return executeCrateOrUpdate(DELCRUDAction.Update, inputs, declTypesInfo, result);
		  }
		  catch (Exception e) {
			  return clogger.logAndRegExcep(result, e);	
		}      
    }
    /**
     * Checker override: uses the 3DSpace tools attribute checker, or null if its constructor is not available
     */
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		 // Reflection failures are only logged, so callers receive null in that case.
		 Constructor<? extends DELMIACRUDAttrCheckerItf> cnst = null;
	        try {
	            cnst = DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
	        } catch (Exception e) {
	            clogger.catching(e);
	        }   
	        return cnst;
	}
    
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> inputs, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result){
		
		
		String message = "";
		String key = null;
		// The active context is taken before the try block, so the catch below can use it when
		// building the error text.
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		
		try{
			IOxidService oxRef = IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
			IProcessHowToCnxAuthItf processHowToCnxAuthItf = ProcessHowToCnxProvider.getProcessHowToCnxAuthItf();
			List<INavBusObject> listObjectlinkInfo = new ArrayList<INavBusObject>();
			// Every input is resolved before anything is deleted. This way a bad ID aborts the
			// whole call with no link removed.
			for (Map<String, List<Object>> map : inputs)
				{
			List<Object> listVPMViewPid = map.get(DELCRUDConceptualKeys.MandKey.ID.toString());
			INavBusObject toReturn = null;
			try{
					// The first ID is cast to String and converted to an oxid of kind
					// businessobject. A missing key, a non-string value or an unknown PID all
					// throw inside this inner try.
					listObjectlinkInfo.add(navBusProvider.createNavBusObject(context, oxRef.getOxidFromPidAndKind(context, (String)listVPMViewPid.get(0), BaseKind.businessobject)));
			}catch(Exception e){
				// The error is keyed by the input's first ID from getIds, because result.getInput
				// uses that key.
				key = DELCRUDInputDataUtility.getIds(map).get(0).toString();
				final DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(key)),DELCRUDCommonError.DELETE_FAILED.toString(), key, DELCRUDCommonError.invalidArg.getString()+";id");
				exception.setParameterizedValue("errCode", DELCRUDCommonError.invalidArg.getString());
				return clogger.logAndRegExcep(result, exception);
			}
			}

			// All resolved links are deleted in one call, which returns one status entry per link.
			List<ScopeLinkOutputInfo> toLinkInfo = processHowToCnxAuthItf.deleteGlobalHowToOrHowToLinks(context, listObjectlinkInfo);
			

			for (int i = 0; i < toLinkInfo.size(); i++) {
				ScopeLinkOutputInfo currentLinkInfo = toLinkInfo.get(i);
				// Index i is mapped back to listObjectlinkInfo, assuming results come back in
				// input order. The first failure is reported as invalidArg against that link's
				// physical ID, and later entries are not checked.
				if (currentLinkInfo == null || currentLinkInfo.getErrorStatusValue() != ScopeLinkOutputInfo.errorStatus.ok) {
					String sKey = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(listObjectlinkInfo.get(i));
					final DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(sKey)),DELCRUDCommonError.DELETE_FAILED.toString(), sKey, DELCRUDCommonError.invalidArg.getString()+";id");
					exception.setParameterizedValue("errCode", DELCRUDCommonError.invalidArg.getString());
					return clogger.logAndRegExcep(result, exception);
				}
				
				// When every link succeeds, the message ends up as the last entry's status text.
				// It stays empty if no status was returned.
				message = currentLinkInfo.getErrorStatusValue().toString();
		}
			
	}catch(Exception ex){
		// Any other failure, including failures from service lookup or the batch delete, is
		// wrapped with getExceptionInfo for this context.
		final DELCRUDExtException exception = new DELCRUDExtException(getExceptionInfo(context, ex));
		return clogger.logAndRegExcep(result, exception);
	}
	return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, message);
}

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> inputs, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf result)  throws Exception{
		clogger.debug("------------ create ------------");
		// The relations are created with the active context taken from the result; declTypesInfo
		// is not used here.
		AbstractMap.SimpleImmutableEntry<Boolean, String> entry = createRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()), result,inputs);
		clogger.debug("------------ End create ------------");	
		
		return entry;
	}

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> inputs, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf result)  throws Exception{
		// Update only prepares attribute data for existing relations; it creates no links.
		return prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()), inputs, result);

	}
}
