/*
 * Creates, updates and deletes MBOM implement links for batches of input elements, where each
 * element is a map from keys to value lists. create and update only pass the batch, tagged with an
 * action, to the inherited executeCrateOrUpdate. createObjects and delete do the work: they turn
 * the FROM_IDS and TO_IDS entries into lists of occurrence paths through getOccurrencePathList and
 * hand them to the MBOM authoring services. Both stop at the first failed element or link status
 * and return the logged error, and elements handled before that point are not undone here.
 */
package com.lanvebex.delmia.crud.mbom.bytype.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.mbom.itf.IMBOMAuthoringServices;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Instance Adapter for Conceptual Type Implemented.
 */
public class DELMIACRUDByConceptualTypeImplementedEngOccurrence  extends DELMIACRUDRelationsAbstractAdapter {

	/**
	 * Static logger shared by all instances and used on every failure path to build the returned
	 * entry from the result and the exception.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

	
	/**
	 * Both ends are set to OBJECTS by the constructor and returned unchanged by getFromType and
	 * getToType.
	 */
	private From_To_Type _fromType;
	private From_To_Type _toType;

	
	public DELMIACRUDByConceptualTypeImplementedEngOccurrence()
	{
		super();
		this._fromType = From_To_Type.OBJECTS;
		this._toType = From_To_Type.OBJECTS;
	}
	
	/**
	 * Any exception from the inherited flow is logged and turned into the returned entry instead
	 * of propagating.
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> in,
			DELCRUDDeclTypesInfoGraphWrapperItf impl_gr, DELCRUDCorpusResultItf result) {

		try
		{
			return (executeCrateOrUpdate(DELCRUDAction.Create,in,impl_gr,result));
		}
		catch (Exception e)
		{
			return clogger.logAndRegExcep(result,e);
		}

	}

	/**
	 * Same routing as create but tagged Update; updateObjects below supplies the update behaviour.
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> in,
			DELCRUDDeclTypesInfoGraphWrapperItf impl_gr, DELCRUDCorpusResultItf result) {
		try
		{
			return (executeCrateOrUpdate(DELCRUDAction.Update,in,impl_gr,result));
		}
		catch (Exception e)
		{
			return clogger.logAndRegExcep(result,e);
		}
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> in,
			DELCRUDDeclTypesInfoGraphWrapperItf impl_gr, DELCRUDCorpusResultItf result) {
		String resultCode = "";
		// Resolved once and reused for the service calls, path resolution and error details of
		// every element.
		Context ctx =DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		
		IMBOMAuthoringServices myMBOMServices;
		// If the authoring services cannot be obtained, nothing is deleted and the failure is
		// returned before any input is read.
		try {
			myMBOMServices = MBOMServicesProvider.getAuthoringServices();
		} catch (Exception ex) {
			Exception exp = new Exception(getExceptionInfo(ctx,ex),ex);
			return clogger.logAndRegExcep(result,exp);
		}
		
		for (Map<String, List<Object>> inputElem : in)
		{	
			try {
				// Only FROM_IDS is read for deletion, and each inner list is one occurrence path,
				// so FROM_IDS [[a,b],[c]] deletes the links of two paths.
				List<LinkOutputAndErrorInfo> loail = myMBOMServices.deleteMBOMImplementLinks(ctx,
						getOccurrencePathList(ctx,inputElem,result,DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()));
				for (LinkOutputAndErrorInfo loai : loail)
				{
					LinkOutputAndErrorInfo.status resstatus = loai.getStatusValue();
					// resultCode accumulates across all elements, so after two successes and a
					// failure the description holds both success texts followed by the failure
					// text.
					if (resstatus == LinkOutputAndErrorInfo.status.succeeded) {
						resultCode += "Implement Link Delete Successfully : ";
					} else {
						resultCode += "Failed to  Delete Implement link";
						String errorMsg = resstatus.toString() + ";" + resultCode;
						// The error is keyed by the element's first ID value; returning here skips
						// the remaining statuses and elements.
						DELCRUDCorpusException exp = new DELCRUDCorpusException("Delete",DELCRUDCommonError.DELETE_FAILED.toString(),
								inputElem.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(),errorMsg);
						exp.setParameterizedValue("status", resstatus.toString());
						exp.setParameterizedValue("resultStringDescription", resultCode);			
						return clogger.logAndRegExcep(result,exp);
					}
				}					
			} catch (Exception ex) {				
				// Exceptions from path resolution or the service call, including a missing
				// FROM_IDS key, end the loop with DELETE_FAILED and the exception details as
				// parameters.
				String errorDesc = getExceptionInfo(ctx,ex);
				Map<String,Object> mystring = getExceptionInfoMap(ctx,ex);	
				DELCRUDCorpusException exp = new DELCRUDCorpusException("Delete",DELCRUDCommonError.DELETE_FAILED.toString(),
						inputElem.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(),errorDesc);
				exp.setParameterizedValues(mystring);
				return clogger.logAndRegExcep(result,exp);
				
			}
		}
		// Reached only when every status of every element succeeded; an empty input returns true
		// with an empty description.
		return  new AbstractMap.SimpleImmutableEntry<Boolean, String>(true,resultCode);
	}

	@Override
	public From_To_Type getFromType() {
		return this._fromType;
	}


	@Override
	public From_To_Type getToType() {
		return this._toType;
	}


	/**
	 * Ignores all of its arguments and leaves mylinks empty.
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context iContext,
			List<Object> fromObjects, List<Object> toObjects, List<IPLMDictionaryPublicInterfaceItf> links,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> allLinkAttrs, List<INavBus> mylinks) {
		//the real implementation is in createObjects method
		return  new AbstractMap.SimpleImmutableEntry<Boolean, String>(true,"");
	}
	
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		try {
			// Looked up by reflection as the no-argument constructor; if the lookup fails, the
			// error is logged and null is returned.
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			clogger.catching(e);
			return null;
		}
	}

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> in,
			DELCRUDDeclTypesInfoGraphWrapperItf impl_gr, DELCRUDCorpusResultItf result) throws Exception {

		clogger.debug("------------ create ------------");
		String resultCode = "";
		Context ctx =DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		IMBOMAuthoringServices myMBOMServices; 
		try {
			myMBOMServices = MBOMServicesProvider.getAuthoringServices();
		} catch (Exception ex) {
			Exception exp = new Exception(getExceptionInfo(ctx,ex),ex);
			return clogger.logAndRegExcep(result,exp);
		}

		for (Map<String, List<Object>> inputElem : in)
		{
			
			try {
				// Both FROM_IDS and TO_IDS are resolved into path lists before the call; if either
				// key is missing, the element fails through the catch below.
				List<LinkOutputAndErrorInfo> loail = myMBOMServices.createMBOMImplementLinks(ctx,
						getOccurrencePathList(ctx,inputElem,result,DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()),
						getOccurrencePathList(ctx,inputElem,result,DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString()));
				for (LinkOutputAndErrorInfo loai : loail)
				{
					LinkOutputAndErrorInfo.status resstatus = loai.getStatusValue();
					if (resstatus == LinkOutputAndErrorInfo.status.succeeded) {
						resultCode += "Implemnt Link Created Successfully: ";
					} else {
						resultCode += "Failed to  create Implement link";
						String errorMsg = resstatus.toString() + ";" + resultCode;
						// Unlike delete, the action recorded on the error is read from the element
						// itself.
						DELCRUDCorpusException exp = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputElem),DELCRUDCommonError.CREATE_FAILED.toString(),
								inputElem.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(),errorMsg);
						exp.setParameterizedValue("status", resstatus.toString());
						exp.setParameterizedValue("resultStringDescription", resultCode);			
						return clogger.logAndRegExcep(result,exp);
					}
				}
			} catch (Exception ex) {				
				String errorDesc = getExceptionInfo(ctx,ex);
				Map<String,Object> mystring = getExceptionInfoMap(ctx,ex);	
				DELCRUDCorpusException exp = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputElem),DELCRUDCommonError.CREATE_FAILED.toString(),
						inputElem.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(),errorDesc);
				exp.setParameterizedValues(mystring);
				return clogger.logAndRegExcep(result,exp);
				
			}

		}

		return  new AbstractMap.SimpleImmutableEntry<Boolean, String>(true,resultCode);
	}



	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> in,
			DELCRUDDeclTypesInfoGraphWrapperItf impl_gr, DELCRUDCorpusResultItf result) throws Exception {
		// Updates go through the inherited prepareUpdateAttrData with the active context; no
		// implement link service is called.
		return prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()),in,result);
	}

	
	/**
	 * Converts the value under key, a list of lists of ids, into one list of INavBusConnection per
	 * inner list, keeping the order of both levels.
	 */
	private List<List<INavBusConnection>> getOccurrencePathList(Context ctx, Map<String, List<Object>> inputElem, DELCRUDCorpusResultItf result, String key) throws Exception {
		List<List<INavBusConnection>> IDRes =  new ArrayList<List<INavBusConnection>>();
		

		// The raw double cast reads the stored List<Object> as a list of lists; an element that is
		// not a List fails with ClassCastException when it is read below.
		List<List<Object>> myin = (List<List<Object>>) (List) inputElem.get(key);
		for (int i=0; i<myin.size(); i++)
		{
			List<INavBusConnection> Paths = new ArrayList<INavBusConnection>();
			List<Object>  myPaths = myin.get(i);
			for (int j=0; j<myPaths.size(); j++)
			{
				String newid = myPaths.get(j).toString();
				// An id that has a mapping on the result as a temporary id is replaced by the
				// mapped id, so a path may use either form.
				if (result.getIdFromTempId(newid)!= null)
					newid = result.getIdFromTempId(newid);
				Paths.add(DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(ctx,newid));
			}
			IDRes.add(Paths);
		}
		return IDRes;
	}
	
	

}
