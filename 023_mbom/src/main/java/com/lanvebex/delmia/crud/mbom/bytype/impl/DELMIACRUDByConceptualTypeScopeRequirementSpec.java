/*
 * Authors how-to connections of the "PLMReqGlobalSpecifyHowToCnx" dictionary class between
 * business objects. create and update hand off to the inherited executeCrateOrUpdate.
 * CustomCreatingRelationMethod pairs endpoint lists by index, creates all links in one service
 * call and returns the connections through outConnenctionList. delete resolves each input id to a
 * navigation object, passes them all to deleteGlobalHowToOrHowToLinks in one call, and maps each
 * returned status back to the input at the same index. Errors are registered with logAndRegExcep
 * and reported as a FALSE entry, except in CustomCreatingRelationMethod, which throws.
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
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.mbom.itf.IMBOMHowToCnxAuthItf;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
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

public class DELMIACRUDByConceptualTypeScopeRequirementSpec extends DELMIACRUDRelationsAbstractAdapter {

    DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

    @Override
    public BaseKind getBaseKindByImpl() {
      return BaseKind.businessobject;
    }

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
		try {
			// Any exception from the inherited create path is logged and registered on the result
			// instead of escaping.
			return executeCrateOrUpdate(DELCRUDAction.Create, inputArgs, conceptualInfoMap, output);
		} catch (Exception e) {
			return clogger.logAndRegExcep(output, e);
		}
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx,
			List<Object> fromObjList, List<Object> toObjList,
			List<IPLMDictionaryPublicInterfaceItf> iTypes, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> nonIfAttrs,
			List<INavBus> outConnenctionList) throws Exception {
		IMBOMHowToCnxAuthItf ilf = MBOMServicesProvider.getMBOMHowToCnxAuthItf();
		// The dictionary class is looked up by name on each call and passed to the link service
		// together with all the pairs.
		IPLMDictionaryPublicClassItf lPLMRequirement_DO = new IPLMDictionaryPublicFactory().getDictionary().getClass(ctx, "PLMReqGlobalSpecifyHowToCnx");
		List<INavBusObject> fromList = new ArrayList<INavBusObject>();
		List<INavBusObject> toList = new ArrayList<INavBusObject>();
		// Pairs are matched by index, so toObjList must be at least as long as fromObjList. A pair
		// is kept only when both sides are INavBusObject, and both lists grow together, so they
		// stay aligned. With three pairs where the second "to" is not a navigation object,
		// fromList and toList each hold the entries from positions 0 and 2.
		int lSize = fromObjList.size();
		int i = 0;
		for (i = 0; i < lSize; i++) {
			if ( (fromObjList.get(i) instanceof INavBusObject) && (toObjList.get(i) instanceof INavBusObject) ) {
				INavBusObject from = (INavBusObject) fromObjList.get(i);
				fromList.add(from);
				INavBusObject to = (INavBusObject) toObjList.get(i);
				toList.add(to);
			}
		}


		// One service call creates links for every kept pair, and its status list is walked below.
		List<ScopeLinkOutputInfo> outlinkList = ilf.createGlobalHowToOrHowToLinks(ctx, lPLMRequirement_DO,fromList,toList);

		for (ScopeLinkOutputInfo outlink : outlinkList) {
			// Connections are appended in the order of the returned statuses. The first null or
			// non-ok status throws a DELCRUDExtException carrying the status text ("null" for a
			// missing entry), and any connections already appended stay in outConnenctionList.
			if ((outlink != null) && (outlink.getErrorStatusValue() == ScopeLinkOutputInfo.errorStatus.ok)) {
				INavBus con = outlink.getConnection();
				outConnenctionList.add(con);
			} else {
				String lStatus = (outlink == null) ? "null" : outlink.getErrorStatusValue().toString();
				DELCRUDExtException rtn = new DELCRUDExtException(lStatus);
				rtn.setParameterizedValue("errCode",
						lStatus);
				throw rtn;
			}
		}

		return new SimpleImmutableEntry<>(Boolean.TRUE, "");
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> inputArgs , DELCRUDDeclTypesInfoGraphWrapperItf conceptualInfoMap , DELCRUDCorpusResultItf output)  {
			try {
				return executeCrateOrUpdate(DELCRUDAction.Update, inputArgs, conceptualInfoMap, output);
			} catch (Exception e) {
				return clogger.logAndRegExcep(output, e);
			}
	}


	@Override
	public SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> inputArgs ,DELCRUDDeclTypesInfoGraphWrapperItf conceptualInfoMap ,DELCRUDCorpusResultItf output) {
		// On success this holds the text of the last ok status, or stays empty when the service
		// returns no statuses.
		String lErr = "";
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(output.getContext());

		try {
			IOxidService oxidSvc = IdentificationServicesProvider.getOxidService();	
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();	
			IMBOMHowToCnxAuthItf implementLinkItf = MBOMServicesProvider.getMBOMHowToCnxAuthItf();	
			INavBusObject lFrom = null;
			List<INavBusObject> fromList = null;
			for (Map<String, List<Object>> currentInputArg : inputArgs) {
				List<Object> ids = currentInputArg.get(DELCRUDConceptualKeys.MandKey.ID.toString());
				// fromList is created on the first input, so with an empty inputArgs it is still
				// null when handed to the delete service.
				if (fromList == null) {
					fromList = new ArrayList<INavBusObject>();
				}
				try {
					// Only the first value under the ID key is used, and it must be a String. A
					// missing key, a non-String value or a failed lookup all fall into the catch
					// below.
					lFrom = navBusProvider.createNavBusObject(ctx, oxidSvc.getOxidFromPidAndKind(ctx, (String)ids.get(0), BaseKind.businessobject));
					fromList.add(lFrom);

				} catch(Exception ex) {
					String oid = DELCRUDInputDataUtility.getIds(currentInputArg).get(0).toString();
					DELCRUDCorpusException excep = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(output.getInput(oid)),
							DELCRUDCommonError.DELETE_FAILED.toString(), oid,
							DELCRUDCommonError.invalidArg.getString() + ";id");
					excep.setParameterizedValue("errCode",
							DELCRUDCommonError.invalidArg.getString());
					// The first unresolvable id aborts the whole delete before the batch call
					// runs, reporting DELETE_FAILED with an invalid-argument code.
					return clogger.logAndRegExcep(output, excep);
				}
			}

			// Status i is read as belonging to fromList entry i, which is how a failing input's id
			// is recovered below.
			List<ScopeLinkOutputInfo> outlinkStatusList = implementLinkItf.deleteGlobalHowToOrHowToLinks(ctx, fromList);
			int lSize=outlinkStatusList.size();
			for(int i=0;i<lSize;i++){
				ScopeLinkOutputInfo currentOutputLink = outlinkStatusList.get(i);
				if (currentOutputLink == null || currentOutputLink.getErrorStatusValue() != ScopeLinkOutputInfo.errorStatus.ok) {

					// The failing input is identified by the physical id of its navigation object,
					// and processing stops at the first non-ok status.
					String oid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(fromList.get(i));
					DELCRUDCorpusException excep = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(output.getInput(oid)),
							DELCRUDCommonError.DELETE_FAILED.toString(), oid,
							DELCRUDCommonError.invalidArg.getString() + ";id");
					excep.setParameterizedValue("errCode",
							DELCRUDCommonError.invalidArg.getString());
					return clogger.logAndRegExcep(output, excep);
				}
				else
				{
			
					lErr = currentOutputLink.getErrorStatusValue().toString();
					
				}
					
			}




		} catch (Exception e) {
			// Exceptions from the service lookups or the batch delete are wrapped with the
			// exception info text and registered on the result.
			DELCRUDExtException rtn = new DELCRUDExtException(getExceptionInfo(ctx, e));
			return clogger.logAndRegExcep(output, rtn);
		}

		// Reached when every returned status is ok, or when the status list is empty.
		return new SimpleImmutableEntry<>(Boolean.TRUE, lErr);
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


		// Creation goes through the inherited createRelations with the active context;
		// conceptualInfoMap is not consulted.
		SimpleImmutableEntry<Boolean, String> reStr=createRelations(lContext , output,inputArgs);


		clogger.debug("------------ End create ------------");
		return reStr;
	}


	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> inputArgs,
			DELCRUDDeclTypesInfoGraphWrapperItf conceptualInfoMap, DELCRUDCorpusResultItf output) throws Exception {

		Context lContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(output.getContext());

		SimpleImmutableEntry<Boolean, String> reStr;
		// Update applies attribute data only, without resolving the endpoints again.
		reStr = prepareUpdateAttrData(lContext, inputArgs, output);
		return reStr;
	}

}
