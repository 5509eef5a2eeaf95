/*
 * Creates and deletes the partial scope link between a manufacturing item and another object,
 * through the MBOM authoring service. create and update delegate to the inherited
 * executeCrateOrUpdate, and createObjects hands its input to the inherited createRelations.
 * CustomCreatingRelationMethod makes the service call for each paired from and to object and
 * collects each new connection in the caller's list. delete needs only the item: for each input
 * map it resolves the first FROM_IDS PID and removes that item's partial scope link, stopping at
 * the first failure.
 */
package com.lanvebex.delmia.crud.mbom.bytype.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDExtException;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.mbom.itf.IMBOMAuthoringServices;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDByConceptualTypeMfgItemPartialScopeLink extends DELMIACRUDRelationsAbstractAdapter {

	/**
	 * One logger shared by all instances, writing to the MBOM corpus log; failures are logged and
	 * registered with the result listener through it.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(
			DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

	/**
	 * Both ends are OBJECTS and are never reassigned; the type getters return these values.
	 */
	private DELMIACRUDRelationsAbstractAdapter.From_To_Type _fromType = From_To_Type.OBJECTS;
	private DELMIACRUDRelationsAbstractAdapter.From_To_Type _toType = From_To_Type.OBJECTS;

	/**
	 * Runs the inherited executeCrateOrUpdate with Create; any exception is logged and registered,
	 * and the logger's entry is returned in its place.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> iAttributes,
			DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypeInfo, DELCRUDCorpusResultItf iResultListener) {

		SimpleImmutableEntry<Boolean, String> simpleEntry = null;

		try {
			simpleEntry = executeCrateOrUpdate(DELCRUDAction.Create, iAttributes, iDeclTypeInfo, iResultListener);
		} catch (Exception e) {
			simpleEntry = clogger.logAndRegExcep(iResultListener, e);
		}
		return simpleEntry;
	}

	/**
	 * Same as create, but with the Update action.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> iAttributes,
			DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypeInfo, DELCRUDCorpusResultItf iResultListener) {

		SimpleImmutableEntry<Boolean, String> simpleEntry = null;

		try {
			simpleEntry = executeCrateOrUpdate(DELCRUDAction.Update, iAttributes, iDeclTypeInfo, iResultListener);
		} catch (Exception e) {
			simpleEntry = clogger.logAndRegExcep(iResultListener, e);
		}
		return simpleEntry;

	}

	/**
	 * Removes the partial scope link of each input map's manufacturing item, in input order. All
	 * three services are fetched before the loop, so a lookup failure returns before any deletion.
	 * The first non-ok status or exception returns at once, and later maps are not processed.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> iAttributes,
			DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypeInfo, DELCRUDCorpusResultItf iResultListener) {

		String msg = "";

		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(iResultListener.getContext());

		IOxidService lOxidService;
		INavBusProvider lNavigationService;
		IMBOMAuthoringServices authoringServices;
		try {
			lOxidService = IdentificationServicesProvider.getOxidService();
			lNavigationService = NavigationServicesProvider.getNavBusProvider();
			authoringServices = MBOMServicesProvider.getAuthoringServices();

		} catch (Exception e) {
			String errorMsg = getExceptionInfo(context, e);
			e = new Exception(errorMsg, e);
			return clogger.logAndRegExcep(iResultListener, e);
		}

		// Declared outside the loop but reassigned for every map, so nothing carries over from one
		// map to the next.
		INavBusObject fromMfgItem = null;
		for (Map<String, List<Object>> iAttribute : iAttributes) {

			try {
				// Get from_mfgItem NavBus Object
				List<Object> from__bus_ids = iAttribute.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
				String pID = from__bus_ids.get(0).toString();

				// Only the first FROM_IDS value is used, resolved as a business object; TO_IDS is
				// not read because the delete call takes the item alone.
				Oxid oxid = lOxidService.getOxidFromPidAndKind(context, pID, BaseKind.businessobject);
				fromMfgItem = lNavigationService.createNavBusObject(context, oxid);
				ScopeLinkOutputInfo lDeletePScope = null;
				// A null result would make the status check below throw NullPointerException,
				// which the catch reports like any other exception.
				lDeletePScope = authoringServices.deletePartialScopeLink(context, fromMfgItem);

				if (lDeletePScope.getErrorStatusValue() == ScopeLinkOutputInfo.errorStatus.ok) {
					msg += "Partial Scope link deletion of mfgItem " + pID + " succeeded\n";
				} else {
					msg += "Failed to  Delete Partial Scope link";
					// The status is prefixed to the whole accumulated message, including earlier
					// success lines. If p1 succeeds and the next map fails with status S, msg
					// becomes S; followed by the p1 success line and then the failure text.
					msg = lDeletePScope.getErrorStatusValue().toString() + ";" + msg;
					DELCRUDCorpusException exception = new DELCRUDCorpusException(
							DELCRUDInputDataUtility.getAction(iAttribute),
							DELCRUDCommonError.DELETE_FAILED.toString(),
							DELCRUDInputDataUtility.getIds(iAttribute).get(0).toString(), msg);
					exception.setParameterizedValue("errCode", lDeletePScope.getErrorStatusValue().toString());
					return clogger.logAndRegExcep(iResultListener, exception);
				}
			} catch (Exception e) {
				// Exceptions are reported as a DELCRUDExtException carrying the
				// getExceptionInfoMap details, without the action or ID that the status failure
				// path records.
				String errorMsg = getExceptionInfo(context, e);
				Map<String, Object> exceptionsMap = getExceptionInfoMap(context, e);
				DELCRUDExtException extExcep = new DELCRUDExtException(errorMsg);
				extExcep.setParameterizedValues(exceptionsMap);
				return clogger.logAndRegExcep(iResultListener, extExcep);

			}
		}

		return new SimpleImmutableEntry<>(true, msg);

	}

	@Override
	public From_To_Type getFromType() {
		return _fromType;
	}

	@Override
	public From_To_Type getToType() {
		return _toType;
	}

	/**
	 * Creates one partial scope link per index, pairing fromObjects[i] with toObjects[i]. Both
	 * lists must hold INavBusObject values, and toObjects must be at least as long as fromObjects,
	 * or the cast or get throws. Each new connection is appended to createdRelationObjects as soon
	 * as it is made, so links made before a failing index are already in that list when the
	 * exception is thrown.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> fromObjects,
			List<Object> toObjects, List<IPLMDictionaryPublicInterfaceItf> fromAsInterface,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> relationAttributesList,
			List<INavBus> createdRelationObjects) throws Exception {
		
		String msg = "";
		IMBOMAuthoringServices authoringServices;
		// A failure to obtain the service is returned as false with the wrapped message, whereas a
		// failed link below is thrown.
		try {
			authoringServices = MBOMServicesProvider.getAuthoringServices();

		} catch (Exception e) {
			String errorMsg = getExceptionInfo(context, e);
			e = new Exception(errorMsg, e);
			clogger.catching(e);
			return new SimpleImmutableEntry<>(false, e.getMessage());
		}

		for (int index = 0; index < fromObjects.size(); index++) {
			ScopeLinkOutputInfo lCreatePScope = authoringServices.createPartialScopeLink(context,
					(INavBusObject) fromObjects.get(index), (INavBusObject) toObjects.get(index));

			// A null result or any non-ok status aborts the loop. String.valueOf turns a null
			// result into the text null, which becomes both the exception message and the errCode
			// parameter.
			if (lCreatePScope == null || lCreatePScope.getErrorStatusValue() != ScopeLinkOutputInfo.errorStatus.ok) {
				String lStatus = String.valueOf(lCreatePScope == null ? null : lCreatePScope.getErrorStatusValue());
				DELCRUDExtException exception = new DELCRUDExtException(lStatus);
				exception.setParameterizedValue("errCode", lStatus);
				throw exception;
			}
			// The success text embeds the output's toString, so its form depends on
			// ScopeLinkOutputInfo.
			msg += "Create Partial scope Successful: " + lCreatePScope.toString();
			INavBusConnection lRelation_internal_created = lCreatePScope.getConnection();
			createdRelationObjects.add(lRelation_internal_created);
		}

		return new SimpleImmutableEntry<>(true, msg);
	}

	/**
	 * Returns the no-argument constructor of DELCRUDCorpus3DSpaceToolsAttrChecker by reflection,
	 * or logs the failure and returns null.
	 */
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		Constructor<? extends DELMIACRUDAttrCheckerItf> defaultConstructor = null;
		try {
			defaultConstructor = DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			clogger.catching(e);
			return null;
		}
		return defaultConstructor;
	}

	/**
	 * Delegates creation to the inherited createRelations with the active context; the two debug
	 * lines bracket that call.
	 */
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> iAttributes,
			DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypeInfo, DELCRUDCorpusResultItf iResultListener)
			throws Exception {
		// Trace for Entering and Exiting createObjects
		clogger.debug("------------ create ------------");

		SimpleImmutableEntry<Boolean, String> simpleEntry = null;

		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(iResultListener.getContext());
		simpleEntry = createRelations(context, iResultListener, iAttributes);
		clogger.debug("------------ End create ------------");

		return simpleEntry;

	}

	/**
	 * Updates bypass the authoring service and go to the inherited prepareUpdateAttrData.
	 */
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> iAttributes,
			DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypeInfo, DELCRUDCorpusResultItf iResultListener)
			throws Exception {
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(iResultListener.getContext());
		return prepareUpdateAttrData(context, iAttributes, iResultListener);
	}

}
