/*
 * Creates historization links between a historized item and an origin item, both resolved as
 * business objects. create works through the inputs one at a time. For each input it resolves both
 * endpoints from physical ids, creates one link through the historization link service, and maps
 * the input's temporary id to the link's physical id. Attributes are applied through
 * prepareUpdateAttrData only after every input succeeds. update, createObjects and updateObjects
 * hand the work to inherited methods, using the active context taken from the result object.
 * Failures are registered on the result and reported with a FALSE entry instead of being thrown.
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
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.mbom.itf.IMBOMHistorizationLinkAuthItf;
import com.lanvebex.platform.model.mbom.services.MBOMHistorizationLinkProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DELMIACRUDByConceptualTypeOrigin extends DELMIACRUDRelationsAbstractAdapter {

    DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

    @Override
    public BaseKind getBaseKindByImpl() {
      return BaseKind.businessobject;
    }

    /**
     * Both endpoint kinds are fixed at OBJECTS, are never reassigned in this class, and are
     * returned unchanged by the two getters below.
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

    @Override
	public SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> inputArgs , DELCRUDDeclTypesInfoGraphWrapperItf conceptualInfoMap , DELCRUDCorpusResultItf output) {
		clogger.debug("------------ create ------------");
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(output.getContext());
		try {
			IMBOMHistorizationLinkAuthItf lConnAuthIlf = MBOMHistorizationLinkProvider.getMBOMHistorizationLinkAuthItf();
			List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>> lCreatedLinks = null;
			for (Map<String, List<Object>> lInput : inputArgs) {
				// The historized item comes from the FROM_IDS key and the origin from the literal
				// "originItem" key. Only the first id of each is used, and an absent or empty list
				// makes get(0) throw, which lands in the outer catch.
				INavBusObject lHistoItem  = getMfgNavBusObject(ctx, lInput, DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()).get(0);
				INavBusObject lOriginItem  = getMfgNavBusObject(ctx, lInput, "originItem").get(0);
				lCreatedLinks  = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>() ;
				Hashtable<IPLMDictionaryPublicAttributeItf,Object> inputAttr=new Hashtable<IPLMDictionaryPublicAttributeItf,Object> ();
				lCreatedLinks.add(inputAttr);

				ScopeLinkOutputInfo linkOutput = lConnAuthIlf.createHistorizationLink(ctx, lHistoItem ,lOriginItem);
				// String.valueOf of a null status gives the text "null", so the error message
				// still carries a value when the service returns no output.
				String lErrStatusIntance = String.valueOf(linkOutput == null ? null : linkOutput.getErrorStatusValue());
				// One failed link returns at once. Later inputs are skipped, prepareUpdateAttrData
				// never runs, and the exception is registered only for this input's id.
				if (linkOutput == null || linkOutput.getErrorStatusValue() != ScopeLinkOutputInfo.errorStatus.ok) {
					// Extract ID and error code
					String oid = DELCRUDInputDataUtility.getIds(lInput).get(0).toString();
					DELCRUDCorpusException rtn = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(output.getInput(oid)),
							DELCRUDCommonError.CREATE_FAILED.toString(), oid, lErrStatusIntance.toString() );
					rtn.setParameterizedValue("errCode",
							lErrStatusIntance.toString());
					return clogger.logAndRegExcep(output, rtn);
				} else {
					String _id = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(linkOutput.getConnection());
					// The temporary id read from the input's ID key is mapped on the result to the
					// physical id of the new connection.
					output.setIdForTempId(getTempID(lInput), _id);
				}
			}
			SimpleImmutableEntry<Boolean, String> reStr;
			// A FALSE result from the attribute step is turned into an exception so the catch
			// below reports it.
			reStr = prepareUpdateAttrData(ctx, inputArgs, output);
			if (reStr.getKey() == false) {
				throw new Exception(reStr.getValue());
			}
		} catch (Exception e) {
			// Unlike the early return above, this path registers CREATE_FAILED for every input in
			// the batch, including inputs whose links were already created.
			for (Map<String, List<Object>> lInput : inputArgs) {
				String oid = DELCRUDInputDataUtility.getIds(lInput).get(0).toString();
				output.addException(new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(output.getInput(oid)),
						DELCRUDCommonError.CREATE_FAILED.toString(),
						oid, getExceptionInfo(ctx, e), getExceptionInfoMap(ctx, e)));
			}
			return new SimpleImmutableEntry<>(Boolean.FALSE, getExceptionInfo(ctx, e));
		} 
		clogger.debug("------------ End create ------------");
		return new SimpleImmutableEntry<>(Boolean.TRUE, "");
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx,
			List<Object> fromObjList, List<Object> toObjList,
			List<IPLMDictionaryPublicInterfaceItf> iTypes, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> nonIfAttrs,
			List<INavBus> outConnenctionList) throws Exception {
		// Returns success without building links or touching outConnenctionList; create authors
		// the links itself.
		return new SimpleImmutableEntry<>(Boolean.TRUE, "");
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> inputArgs , DELCRUDDeclTypesInfoGraphWrapperItf conceptualInfoMap , DELCRUDCorpusResultItf output) {
		try {
			// Any exception from the inherited executeCrateOrUpdate is logged and registered on
			// the result through logAndRegExcep.
			return executeCrateOrUpdate(DELCRUDAction.Update, inputArgs, conceptualInfoMap, output);
		} catch (Exception e) {
			return clogger.logAndRegExcep(output, e);
		}
	}

	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		try {
			// If the no-argument constructor cannot be found, the exception is logged and null is
			// returned.
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception ex) {
			clogger.catching(ex);
			return null;
		}		

	}


	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> inputArgs,
			DELCRUDDeclTypesInfoGraphWrapperItf conceptualInfoMap, DELCRUDCorpusResultItf output) throws Exception {
		clogger.debug("------------ create ------------");
		Context lContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(output.getContext());
		SimpleImmutableEntry<Boolean, String> reStr=createRelations( lContext,output,inputArgs);
		clogger.debug("------------ End create ------------");
		return reStr;
	}


	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> inputArgs,
			DELCRUDDeclTypesInfoGraphWrapperItf conceptualInfoMap, DELCRUDCorpusResultItf output) throws Exception {
		Context lContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(output.getContext());

		SimpleImmutableEntry<Boolean, String> reStr;
		reStr = prepareUpdateAttrData(lContext, inputArgs, output);
		return reStr;
	}

	/**
	 * Each value's string form is read as a physical id, converted to a business-object oxid, and
	 * wrapped as a navigation object. A missing or empty key yields an empty list.
	 */
	private List<INavBusObject> getMfgNavBusObject(Context lContext, Map<String, List<Object>> inputArg, String attrName) throws CommonWebException, MatrixException {
		IOxidService oxidS = IdentificationServicesProvider.getOxidService();
		INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
		List<INavBusObject> navBusObjList=new ArrayList<>();
		List<Object> elems = inputArg.get(attrName);
		if (elems != null && !elems.isEmpty()) {
			for (Object elem : elems) {
				navBusObjList.add(navBusProvider.createNavBusObject(lContext, oxidS.getOxidFromPidAndKind(lContext,elem.toString(), BaseKind.businessobject)));
			}	
		}
		return navBusObjList;
	}


	private String getTempID(Map<String, List<Object>> inputArg) {
		// Uses the first value under the mandatory ID key. A missing key throws
		// NullPointerException, and an empty list throws IndexOutOfBoundsException.
		String tempId = inputArg.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();		
		return tempId;
	}


}
