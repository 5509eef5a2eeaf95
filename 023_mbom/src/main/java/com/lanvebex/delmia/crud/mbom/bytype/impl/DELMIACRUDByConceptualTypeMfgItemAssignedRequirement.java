/*
 * Creates, updates and deletes PLMReqSpecifyHowToCnx connections between business objects through
 * the MBOM how-to connection services. On create, createObjects first rewrites each element's
 * V_HowToUsage value and then hands the batch to the inherited createRelations.
 * CustomCreatingRelationMethod creates links for paired from and to objects and sets their
 * attributes. delete resolves every element's first ID to a navigation object and then deletes
 * them all in one service call. Each method returns at its first failure, passing the exception
 * with the result to logAndRegExcep.
 */
package com.lanvebex.delmia.crud.mbom.bytype.impl;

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
import com.lanvebex.platform.model.mbom.itf.IMBOMHowToCnxAuthItf;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDByConceptualTypeMfgItemAssignedRequirement extends DELMIACRUDRelationsAbstractAdapter {


	/**
	 * Instance logger used on every failure path to build the returned entry.
	 */
	DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

	 /**
	  * The same business-object kind is used by delete when it maps ids to object ids.
	  */
	 @Override
	public BaseKind getBaseKindByImpl () {
		return BaseKind.businessobject;
	}
	
	/**
	 * Both are set to OBJECTS by the constructor and returned unchanged by the getters.
	 */
	private From_To_Type _fromType;
	private From_To_Type _toType;

	
	public DELMIACRUDByConceptualTypeMfgItemAssignedRequirement()
	{
		super();
		this._fromType = From_To_Type.OBJECTS;
		this._toType = From_To_Type.OBJECTS;
	}
	
	

	@Override
	public From_To_Type getFromType() {
		return this._fromType;
	}

	@Override
	public From_To_Type getToType() {
		return this._toType;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> in,
			DELCRUDDeclTypesInfoGraphWrapperItf impl_gr, DELCRUDCorpusResultItf result) {

		try
		{
			// Exceptions from the inherited flow are logged and returned rather than thrown.
			return (executeCrateOrUpdate(DELCRUDAction.Create,in,impl_gr,result));
		}
		catch (Exception e)
		{
			return clogger.logAndRegExcep(result,e);
		}

	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context iContext,
			List<Object> fromObjects, List<Object> toObjects, List<IPLMDictionaryPublicInterfaceItf> links,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> allLinkAttrs, List<INavBus> mylinks) throws Exception {
		// The service and the PLMReqSpecifyHowToCnx dictionary class are looked up on each call; a
		// failure in either propagates as an exception.
		IMBOMHowToCnxAuthItf myMBOMHowServices = MBOMServicesProvider.getMBOMHowToCnxAuthItf();
		IPLMDictionaryPublicClassItf requriment_classtype  = new IPLMDictionaryPublicFactory().getDictionary().getClass(iContext, "PLMReqSpecifyHowToCnx");
		List<com.lanvebex.platform.model.itf.nav.INavBusObject> mytempFromList = new ArrayList<com.lanvebex.platform.model.itf.nav.INavBusObject>();
		List<com.lanvebex.platform.model.itf.nav.INavBusObject> mytempToList = new ArrayList<com.lanvebex.platform.model.itf.nav.INavBusObject>();
		// For each kept pair, stores its position in the input lists so that attributes can be
		// matched after filtering.
		List<Integer> keptIndexes = new ArrayList<Integer>();
		
		for (int i=0; i<fromObjects.size(); i++)
		{
			// A pair is skipped silently when either side is not an INavBusObject; toObjects must
			// be at least as long as fromObjects or get(i) throws. For example, from [A, x, B]
			// with x not an object keeps indexes 0 and 2.
			if ((fromObjects.get(i) instanceof com.lanvebex.platform.model.itf.nav.INavBusObject) &&
					(toObjects.get(i) instanceof com.lanvebex.platform.model.itf.nav.INavBusObject))
			{
				mytempFromList.add((com.lanvebex.platform.model.itf.nav.INavBusObject) fromObjects.get(i));
				mytempToList.add((com.lanvebex.platform.model.itf.nav.INavBusObject) toObjects.get(i));
				keptIndexes.add(i);
			}	
		}
		List<ScopeLinkOutputInfo> slois = myMBOMHowServices.createGlobalHowToOrHowToLinks(iContext, requriment_classtype, mytempFromList, mytempToList);
		
		IAttributesAccess attributesAccessServices =   BrowseServicesProvider.getAttributesAccessServices();
		for (int i=0; i<slois.size(); i++)
		{
			ScopeLinkOutputInfo slois_curr = slois.get(i);
			// A null output or any status other than ok throws at once with the status text, which
			// is "null" for a missing output; links already added to mylinks stay there.
			if ((slois_curr==null) || (slois_curr.getErrorStatusValue() != ScopeLinkOutputInfo.errorStatus.ok))
			{
				String status = String.valueOf((slois_curr==null) ? null : slois_curr.getErrorStatusValue());
				DELCRUDExtException exp = new DELCRUDExtException(status);
				exp.setParameterizedValue("errCode", status);
				throw exp;
			}
			else
			{
				// Output i takes its attributes from allLinkAttrs at the index of the i-th kept pair.
				mylinks.add(slois_curr.getConnection());
				// set up the attributes
				attributesAccessServices.setNavBusPublicAttributes(iContext, slois_curr.getConnection(),allLinkAttrs.get(keptIndexes.get(i)));
			}
		}
		// The description is always empty on success; the created connections are reported only
		// through mylinks.
		return  new AbstractMap.SimpleImmutableEntry<Boolean, String>(true,"");
	}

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
		// Ends as the status text of the last output, and stays empty when the service returns no
		// outputs.
		String resultCode = "";
		Context ctx =DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		try {
			
			IOxidService oxidServices = IdentificationServicesProvider.getOxidService();
			
			INavBusProvider navBusProviderService = NavigationServicesProvider.getNavBusProvider();
			IMBOMHowToCnxAuthItf myMBOMHowServices = MBOMServicesProvider.getMBOMHowToCnxAuthItf();

			// All objects are resolved before anything is deleted, so one bad id aborts the whole
			// batch with nothing deleted.
			List<INavBusObject> navObjList = new ArrayList<INavBusObject>();
			INavBusObject navobjects = null;
			

			for (Map<String, List<Object>> inputElem : in)
			{
				List<Object> objids = inputElem.get(DELCRUDConceptualKeys.MandKey.ID.toString());
				navobjects = null;
				try
				{
					// The first ID value is cast to String and mapped to an object id as a
					// business object; any failure, including a non-String or missing id, ends
					// with DELETE_FAILED and an invalidArg code.
					navobjects = navBusProviderService.createNavBusObject(ctx, 
							oxidServices.getOxidFromPidAndKind(ctx, (String) objids.get(0), BaseKind.businessobject));
				}
				catch(Exception e)
				{
					// The action for the error comes from the input stored on the result under
					// this id.
					String id=DELCRUDInputDataUtility.getIds(inputElem).get(0).toString();
					DELCRUDCorpusException exp = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(id)),
							DELCRUDCommonError.DELETE_FAILED.toString(),
							id,
							DELCRUDCommonError.invalidArg.getString()+";id");
					exp.setParameterizedValue("errCode", DELCRUDCommonError.invalidArg.getString());
					return clogger.logAndRegExcep(result,exp);
				}
				navObjList.add(navobjects);
			}

			// One call deletes every resolved object; output i is reported against
			// navObjList.get(i), so outputs are taken to follow input order.
			List<ScopeLinkOutputInfo> slois = myMBOMHowServices.deleteGlobalHowToOrHowToLinks(ctx, navObjList);
			for (int i=0; i<slois.size(); i++)
			{
				if ((slois.get(i)==null) || (slois.get(i).getErrorStatusValue() != ScopeLinkOutputInfo.errorStatus.ok))
				{
					String myId=DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(navObjList.get(i));
					DELCRUDCorpusException exp = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(myId)),
							DELCRUDCommonError.DELETE_FAILED.toString(),
							myId,
							DELCRUDCommonError.invalidArg.getString()+";id");
					exp.setParameterizedValue("errCode", DELCRUDCommonError.invalidArg.getString());
					return clogger.logAndRegExcep(result,exp);
				}
				else
				{
					resultCode = slois.get(i).getErrorStatusValue().toString();
				}
			}
		} catch (Exception ex) {
			// Any other exception, such as a failed service lookup, is wrapped with context
			// details and returned.
			DELCRUDExtException mye = new DELCRUDExtException(getExceptionInfo(ctx,ex));
			return clogger.logAndRegExcep(result,mye);
		}
		return  new AbstractMap.SimpleImmutableEntry<Boolean, String>(true,resultCode);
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
		List<Map<String, List<Object>>> mynewin = in;
		// Changes the caller's input maps in place, because mynewin is the same list and not a
		// copy.
		for (Map<String, List<Object>> inputElem : mynewin) {
			Map<String, List<Object>> my_hashMap = new HashMap<String, List<Object>>();
			// V_HowToUsage is required here: a missing key or an empty list throws and fails the
			// whole create.
			Object HowToUsage_obj = inputElem.get("PLMReqSpecifyHowToCnx.V_HowToUsage").get(0);
			String _perMode = HowToUsage_obj.toString();
			// For example, ["Ignore"] adds V_Ignore=[true] and leaves V_HowToUsage as it is; any
			// other value is replaced by its string form.
			if (_perMode.equals("Ignore")) {
				my_hashMap.put("PLMReqSpecifyHowToCnx.V_Ignore", Arrays.asList(new Object[] { true }));
			} else {
				my_hashMap.put("PLMReqSpecifyHowToCnx.V_HowToUsage", Arrays.asList(new Object[] { _perMode }));
			}
			inputElem.putAll(my_hashMap);
		}
		// Relations are created with the active context only after every element has been
		// rewritten.
		AbstractMap.SimpleImmutableEntry<Boolean, String> res = createRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()),result,in);
		clogger.debug("------------ End create ------------");
		return  res;
	}



	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> in,
			DELCRUDDeclTypesInfoGraphWrapperItf impl_gr, DELCRUDCorpusResultItf result) throws Exception {
		// Updates go through the inherited prepareUpdateAttrData with the active context; no
		// how-to service is called here.
		return prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()),in,result);
	}
}
