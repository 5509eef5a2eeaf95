/*
 * Attaches parameter lists to resources and detaches them again, treating the link as a connection
 * between an aggregating resource and a parameter-list object. The actual link work goes through a
 * parameter-list management interface that is fetched once, when the class loads. create and
 * update hand their action to the inherited executeCrateOrUpdate, and update's own step passes the
 * inputs on to prepareUpdateAttrData. createObjects and delete follow the same path: they resolve
 * each input's FROM_IDS and TO_IDS into navigation objects, gather them into index-aligned lists,
 * make one batched call, and then read the per-index statuses. A successful create records the new
 * relationship's physical id against the input's temporary id.
 */
package com.lanvebex.delmia.crud.V2.bytype.impl;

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
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;
import com.lanvebex.platform.model.resource.services.IVPLMRscParameterListMngtProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo.status;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public final class DELMIACRUDResourceParamListRel extends
DELMIACRUDRelationsAbstractAdapter {
	/**
	 * Static logger shared by the static initializer and every method. It logs exceptions and
	 * registers them on the result object.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);
	/**
	 * Set only by the static block below. If the provider throws, it stays null and the error is
	 * only logged, so each later batched call fails inside the try blocks and is reported through
	 * their catch paths.
	 */
	private static IVPLMRscParameterListMngt rplInterface = null;

	static {
		// Runs once per class load, so every instance shares the same management interface.
		try {
			rplInterface =  IVPLMRscParameterListMngtProvider.getRscParameterListMngtItf();
		} catch (Exception e) {
			clogger.catching(e);
		}
	}

	/**
	 * Neither end type is reassigned anywhere in this class, so getFromType and getToType always
	 * report OBJECTS.
	 */
	private From_To_Type _fromType = From_To_Type.OBJECTS;
	private From_To_Type _toType = From_To_Type.OBJECTS;

	@Override
	public BaseKind getBaseKindByImpl() {
		// Marks this adapter as handling connections rather than plain objects.
		return BaseKind.connection;
	}
	
	@Override
	public SimpleImmutableEntry<Boolean, String> create(
			List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
		try {
			// Any exception is logged and registered on the result, and the logger's return value
			// becomes the returned pair.
			return executeCrateOrUpdate(DELCRUDAction.Create, inputs, declTypesInfo, result);
		} catch (Exception ex) {
			return clogger.logAndRegExcep(result, ex);
		}
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> update(
			List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
		try {
			// Same wrapping as create, with the Update action.
			return executeCrateOrUpdate(DELCRUDAction.Update, inputs, declTypesInfo, result);
		} catch (Exception ex) {
			return clogger.logAndRegExcep(result, ex);
		}
	}

	@Override
	public From_To_Type getFromType() {
		return _fromType;
	}

	@Override
	public From_To_Type getToType() {
		return _toType;
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(
			Context context, List<Object> fromObjs, List<Object> toObjs,
			List<IPLMDictionaryPublicInterfaceItf> intfList,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrs,
			List<INavBus> navBusList) {
		// All arguments are ignored and success with an empty message is reported, so this hook
		// creates nothing; attaching happens in createObjects instead.
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}
	private String getTempID(Map<String, List<Object>> singleInput) {
		// Reads the ID list of one input. A missing key makes tmpIdList null, and an empty list
		// makes get(0) throw.
		List<Object> tmpIdList = singleInput.get(
				DELCRUDConceptualKeys.MandKey.ID.toString());
		// Only the first id is used; it is the key that links a batch result back to its input.
		String tmpIdStr = tmpIdList.get(0).toString();
		return tmpIdStr;
	}
	
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		Constructor<? extends DELMIACRUDAttrCheckerItf> cnst = null;
		try {
			// Looks up the no-argument constructor of the attribute checker. If the lookup fails,
			// the exception is logged and null is returned.
			cnst = DELCRUDCorpus3DSpaceToolsAttrChecker.class
					.getDeclaredConstructor();
		} catch (Exception ex) {
			clogger.catching(ex);
		}
		return cnst;
	}
	/**
	 * Holds three lists that grow together, so index i in each list refers to the same input. The
	 * batch outputs are matched back to temporary ids through this alignment.
	 */
	private final class ResourceParameterListRelInputInfo {
		List<String>        i_tempIdList            = new ArrayList<String>();
		List<INavBusObject> i_AggregatingRscList    = new ArrayList<INavBusObject>();
		List<INavBusObject> i_rscParamList          = new ArrayList<INavBusObject>();
		
		/**
		 * Appends one entry to all three lists at once, which keeps them the same length. delete
		 * also uses it, despite the name.
		 */
		void addResourceParamListRelToCreate(final String iTmpId,final INavBusObject aggResource ,final INavBusObject rscPRL)
		{
			i_tempIdList.add(iTmpId);
			i_AggregatingRscList.add(aggResource);
			i_rscParamList.add(rscPRL);
			
		}
	}
	
	/**
	 * Corpus method for create. Attaches parameter lists to resources.
	 * 
	 * @param inputs
	 *            : List of maps of conceptual key and list of client input objects
	 * @param declTypesInfo
	 * @param result
	 *            : Corpus return object
	 * 
	 * @return: SimpleImmutableEntry which contains a boolean object telling
	 *          whether the method succeeded, and a String object containing
	 *          the error description.
	 * @throws Exception 
	 */
	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(
			List<Map<String, List<Object>>> inputs,
			final DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf result) throws Exception {
		clogger.entry(inputs, declTypesInfo, result);

		// Resolves the active database context from the result once; every lookup and link call in
		// this method uses it.
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		
		try
		{
			ResourceParameterListRelInputInfo relInputData = new ResourceParameterListRelInputInfo();
			for(Map<String, List<Object>> input:inputs)
			{
				// Every id under FROM_IDS is resolved, but only the first resource and the first
				// parameter list are kept. For example, two FROM ids yield two objects and the
				// second is dropped.
				List<INavBusObject> aggResourceList =  getNavBusObjectsList(context, input, result, DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
				List<INavBusObject> prlList =  getNavBusObjectsList(context, input, result, DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString());
				relInputData.addResourceParamListRelToCreate(getTempID(input), aggResourceList.get(0), prlList.get(0));
			}
			
			
			// One call handles every pair. Output i is read as the status of input i, which relies
			// on the index alignment of the holder lists.
			List<LinkOutputAndErrorInfo> outputError = rplInterface.AttachParameterList(context, relInputData.i_AggregatingRscList, relInputData.i_rscParamList);
			
			LinkOutputAndErrorInfo linkOutErrInfo = null;
			status stat = null;
			for (int i=0;i<outputError.size();i++)
			{
				linkOutErrInfo = outputError.get(i);
				stat = linkOutErrInfo.getStatusValue();
				// On success, the new relationship's physical id is stored against the input's
				// temporary id, so the result can translate that temporary id later.
				if (stat == status.succeeded)
				{
					final String pid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(linkOutErrInfo.getRelationship());
					result.setIdForTempId(relInputData.i_tempIdList.get(i), pid);
				}
				else {
					// Processing stops at the first failed entry; mappings already recorded for
					// earlier entries stay on the result.
					String errStr = "Failed to create Resource Param List Relation, ErrorCode:" + stat.toString();
					String tempId = relInputData.i_tempIdList.get(i);
					Map<String, List<Object>> singleInput = result.getInput(tempId);
					// The action is taken from the original input that the temporary id points
					// back to. The error message combines the status name with the descriptive
					// text.
					DELCRUDCorpusException exception = new DELCRUDCorpusException(
							DELCRUDInputDataUtility.getAction(singleInput),
							DELCRUDCommonError.CREATE_FAILED.toString(),
							tempId, stat.toString() + ";" + errStr);
					exception.setParameterizedValue("errCode", stat.toString());
					exception.setParameterizedValue("errMsg", errStr);
					return clogger.logAndRegExcep(result, exception);
				}
			}
			
		}catch(Exception ex)
		{
			// An unexpected exception cannot be tied to one input, so every input in the batch
			// gets its own CREATE_FAILED exception carrying the exception details.
			for (Map<String, List<Object>> singleInput : inputs) {
				List<Object> tmpIdList = DELCRUDInputDataUtility.getIds(singleInput);
				String tmpIdStr = tmpIdList.get(0).toString();
				DELCRUDCorpusException exception = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(result.getInput(tmpIdStr)),
						DELCRUDCommonError.CREATE_FAILED.toString(),
						tmpIdStr, 
						DELCRUDCommonError.CREATE_FAILED.getString() + ";" + getExceptionInfo(context, ex));
				exception.setParameterizedValues(getExceptionInfoMap(context, ex));
				result.addException(exception);
			}
			// Returns false with the same combined message that was given to each registered
			// exception.
			return new SimpleImmutableEntry<Boolean, String>(false, DELCRUDCommonError.CREATE_FAILED.getString() + ";" +
					getExceptionInfo(context, ex));
		}
		
		clogger.exit(result);

		return new SimpleImmutableEntry<Boolean, String>(true, "");	
	}

	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(
			List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf result) throws Exception {
		SimpleImmutableEntry<Boolean, String> result1 = null;
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		
		// The whole update is delegated to the inherited attribute-update preparation, using the
		// active context.
		result1 = prepareUpdateAttrData(context, inputs, result);
		
		return result1;
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> delete(
			List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf result) {
		clogger.entry(inputs, declTypesInfo, result);

		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		
		try
		{
			
			// Builds the same index-aligned pairs as createObjects; the temporary ids serve only
			// to attribute failures.
			ResourceParameterListRelInputInfo relInputData = new ResourceParameterListRelInputInfo();
			for(Map<String, List<Object>> input:inputs)
			{
				List<INavBusObject> aggResourceList =  getNavBusObjectsList(context, input, result, DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
				List<INavBusObject> prlList =  getNavBusObjectsList(context, input, result, DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString());
				relInputData.addResourceParamListRelToCreate(getTempID(input), aggResourceList.get(0), prlList.get(0));
			}
			// The batched removal returns one status per pair, read by index like the attach call.
			List<LinkOutputAndErrorInfo> outputError = rplInterface.removeParameterListFromRscReference(context, relInputData.i_AggregatingRscList, relInputData.i_rscParamList);
			
			LinkOutputAndErrorInfo linkOutErrInfo = null;
			status stat = null;
			for (int i=0;i<outputError.size();i++)
			{
				linkOutErrInfo = outputError.get(i);
				stat = linkOutErrInfo.getStatusValue();
				
				// A successful removal records nothing; only the first failure is registered, and
				// it ends the method.
				if (stat != status.succeeded)
				{
					String tempId = relInputData.i_tempIdList.get(i);
					Map<String, List<Object>> singleInput = result.getInput(tempId);
					DELCRUDCorpusException exception = new DELCRUDCorpusException(
							DELCRUDInputDataUtility.getAction(singleInput),
							DELCRUDCommonError.CREATE_FAILED.toString(),
							tempId, null);
					// Only the status name is attached as errCode; the exception carries a null
					// message.
					exception.setParameterizedValue("errCode", stat.toString());
					return clogger.logAndRegExcep(result, exception);
				}
			}
			
		}catch(Exception ex)
		{
			// As in createObjects, every input in the batch gets an exception when the batch
			// throws.
			for (Map<String, List<Object>> singleInput : inputs) {
				List<Object> tmpIdList = DELCRUDInputDataUtility
						.getIds(singleInput);
				String tmpIdStr = tmpIdList.get(0).toString();
				DELCRUDCorpusException exception = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(result
								.getInput(tmpIdStr)),
						DELCRUDCommonError.CREATE_FAILED.toString(),
						tmpIdStr, null);
				exception.setParameterizedValues(getExceptionInfoMap(context, ex));
				result.addException(exception);
			}
			return new SimpleImmutableEntry<Boolean, String>(false, DELCRUDCommonError.CREATE_FAILED.getString() + ";" +
					getExceptionInfo(context, ex));
		}
		clogger.exit(result);

		return new SimpleImmutableEntry<Boolean, String>(true, "");	
	}


	/**
	 * Turns the ids under aKey into navigation objects. A missing key makes oList null, and a
	 * non-String element causes a ClassCastException; either one propagates to the caller's catch.
	 */
	private List<INavBusObject> getNavBusObjectsList(Context ctx, Map<String, List<Object>> singleInput, DELCRUDCorpusResultItf result,
			String aKey) throws Exception {

		List<INavBusObject> navBusObjectList = new ArrayList<INavBusObject> ();
		List<Object> oList = singleInput.get(aKey);

		for (Object object : oList) {
			// Resolve temporary ids to real ids when available
			String id = result.getIdFromTempId((String) object);
			if (id == null) {
				id = (String) object;
			}
			// The id is treated as a physical id and converted to an Oxid before the navigation
			// object is built.
			Oxid iOxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(ctx, id);
			navBusObjectList.add(getNavBusProvider().createNavBusObject(ctx, iOxid));
		}
		return navBusObjectList;
	}
}
