/*
 * Creates, updates and deletes assignment filters that tie a manufacturing item to one or more
 * product instance paths, through the MBOM authoring service. create and update pass their action
 * to the inherited executeCrateOrUpdate. createObjects and delete each walk the input maps in
 * order. For each map they resolve the first FROM_IDS PID to a business-object navigation object
 * and every TO_IDS path to a list of connection navigation objects, then make one service call.
 * Per-link results are folded into one accumulated message, and the first failed status or thrown
 * exception stops processing and is reported to the result listener through clogger.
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
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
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
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DELMIACRUDByConceptualTypeMfgItemAssignmentFilterLink extends DELMIACRUDRelationsAbstractAdapter {
	
	/**
	 * One logger shared by all instances, writing to the MBOM corpus log; every failure path in
	 * this class goes through it, and logAndRegExcep's result is what the public methods return.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(
			DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

	/**
	 * Both ends are OBJECTS and are never reassigned, so getFromType and getToType always report
	 * OBJECTS.
	 */
	private DELMIACRUDRelationsAbstractAdapter.From_To_Type _fromType = From_To_Type.OBJECTS;
	private DELMIACRUDRelationsAbstractAdapter.From_To_Type _toType = From_To_Type.OBJECTS;

	/**
	 * Runs the inherited executeCrateOrUpdate with the Create action; an exception from it is
	 * logged and registered, and the logger's entry is returned instead of the exception
	 * propagating.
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
	 * Deletes the assignment filter for each input map in turn. It returns on the first failed
	 * link status or exception, so later maps are not processed. On success the message
	 * concatenates one fixed line per succeeded link across all maps.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> iAttributes,
			DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypeInfo, DELCRUDCorpusResultItf iResultListener) {

		String message = "";

		// The active database context is resolved once from the listener and passed to every
		// service and lookup call below.
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(iResultListener.getContext());
		IMBOMAuthoringServices authoringService;
		// The service is fetched before the loop, so if this fails nothing is attempted and the
		// error, enriched by getExceptionInfo, is returned.
		try {
			authoringService = MBOMServicesProvider.getAuthoringServices();

		} catch (Exception e) {
			String errorMsg = getExceptionInfo(context, e);
			e = new Exception(errorMsg, e);
			return clogger.logAndRegExcep(iResultListener, e);
		}

		for (Map<String, List<Object>> iAttribute : iAttributes) {

			try {
				// The from item comes from the first FROM_IDS value only; each TO_IDS element
				// supplies one product instance path.
				List<LinkOutputAndErrorInfo> lLinkoutputList = authoringService.deleteAssignmentFilter(context,
						getFromMfgItemNavBusObject(context, iAttribute),
						getProductInstancesPathsList(context, iAttribute));

				// Every returned link status is checked. One non-succeeded status ends the whole
				// call: the status goes into the exception's parameters and is prefixed to the
				// accumulated message in its description.
				for (LinkOutputAndErrorInfo linkOutputAndErrorInfo : lLinkoutputList) {
					LinkOutputAndErrorInfo.status status = linkOutputAndErrorInfo.getStatusValue();
					if (status == LinkOutputAndErrorInfo.status.succeeded) {
						message += "Assignment Filter Delete Successfully : ";
					} else {
						message += "Failed to  Delete Assignment Filter";
						String description = status.toString() + ";" + message;
						DELCRUDCorpusException exception = new DELCRUDCorpusException(
								DELCRUDInputDataUtility.getAction(iAttribute),
								DELCRUDCommonError.DELETE_FAILED.toString(),
								iAttribute.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(), description);
						exception.setParameterizedValue("status", status.toString());
						exception.setParameterizedValue("resultStringDescription", message);
						return clogger.logAndRegExcep(iResultListener, exception);
					}
				}

			} catch (Exception e) {
				// Any exception from resolving IDs or from the service becomes a DELETE_FAILED
				// corpus exception keyed by the map's first ID value, carrying the detail map from
				// getExceptionInfoMap.
				String errorMsg = getExceptionInfo(context, e);
				Map<String, Object> exceptionsMap = getExceptionInfoMap(context, e);
				DELCRUDCorpusException lCorpusException = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(iAttribute), DELCRUDCommonError.DELETE_FAILED.toString(),
						iAttribute.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(), errorMsg);
				lCorpusException.setParameterizedValues(exceptionsMap);
				return clogger.logAndRegExcep(iResultListener, lCorpusException);
			}
		}

		return new SimpleImmutableEntry<>(true, message);

	}

	/**
	 * Turns TO_IDS, a list whose elements are themselves lists of connection PIDs, into a parallel
	 * list of navigation connection paths, keeping both the path order and the order inside each
	 * path. For example, TO_IDS [[a, b], [c]] yields two paths, holding two connections and one.
	 * Each element must be a List or the cast throws, and each PID is resolved separately with
	 * kind connection.
	 */
	private List<List<INavBusConnection>> getProductInstancesPathsList(Context context,
			Map<String, List<Object>> iAttribute) throws CommonWebException, MatrixException {

		IOxidService lOxidService = IdentificationServicesProvider.getOxidService();
		INavBusProvider lNavProvider = NavigationServicesProvider.getNavBusProvider();

		List<List<INavBusConnection>> lProductInstancesPathslist = new ArrayList<List<INavBusConnection>>();

		List<Object> lToPhysicalProductPaths = iAttribute
				.get(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString());
		for (int i = 0; i < lToPhysicalProductPaths.size(); i++) {
			List<INavBusConnection> lProductInstancePath = new ArrayList<INavBusConnection>();
			List<Object> lProductPath = (List<Object>) lToPhysicalProductPaths.get(i);
			for (int j = 0; j < lProductPath.size(); j++) {
				lProductInstancePath.add(lNavProvider.createNavBusConnection(context, lOxidService
						.getOxidFromPidAndKind(context, lProductPath.get(j).toString(), BaseKind.connection)));
			}

			lProductInstancesPathslist.add(lProductInstancePath);

		}

		return lProductInstancesPathslist;
	}

	/**
	 * Only the first FROM_IDS value is read, and any others are ignored. It is resolved as a
	 * business object, whereas the TO_IDS PIDs are resolved as connections.
	 */
	private INavBusObject getFromMfgItemNavBusObject(Context context, Map<String, List<Object>> iAttribute)
			throws CommonWebException, MatrixException {

		IOxidService lOxidService = IdentificationServicesProvider.getOxidService();

		INavBusObject fromMfgItem = NavigationServicesProvider.getNavBusProvider()
				.createNavBusObject(context,
						lOxidService.getOxidFromPidAndKind(context,
								iAttribute.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()).get(0)
										.toString(),
								BaseKind.businessobject));

		return fromMfgItem;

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
	 * Reports success with an empty message and adds nothing to createdRelationObjects; assignment
	 * filters are created by createObjects through the authoring service.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> fromObjects,
			List<Object> toObjects, List<IPLMDictionaryPublicInterfaceItf> fromAsInterface,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> relationAttributesList,
			List<INavBus> createdRelationObjects) {
		return new SimpleImmutableEntry<>(true, "");
	}

	/**
	 * Batch form of the PID-to-connection lookup: every PID is resolved as a connection in one
	 * identification call, then the connections are built by getListOfNavBusConnectionsFromOxids
	 * in input order.
	 */
	public static List<INavBusConnection> getListOfNavBusConnectionsFromPIDs(Context context, List<String> listOfPIDs)
			throws CommonWebException, MatrixException {
		final IOxidService iOidSvc = IdentificationServicesProvider.getOxidService();

		final List<BaseKind> listOfKind = new ArrayList<BaseKind>(listOfPIDs.size());

		// Adds one connection kind per PID so the kind list has the same length as listOfPIDs; the
		// descending counter only sets how many entries are added.
		for (int i = listOfPIDs.size() - 1; i >= 0; i--) {
			listOfKind.add(BaseKind.connection);
		}

		final List<Oxid> listOfPOIDs = iOidSvc.getOxidsFromPidsAndKinds(context, listOfPIDs, listOfKind);

		return getListOfNavBusConnectionsFromOxids(context, listOfPOIDs);

	}

	/**
	 * Creates all connections in one batch call that returns a map keyed by Oxid. It then reads
	 * the map back in input order, so the result lines up index by index with listOfPOIDs. A
	 * repeated Oxid gives the same connection twice, and an Oxid the map has no entry for gives a
	 * null element.
	 */
	public static List<INavBusConnection> getListOfNavBusConnectionsFromOxids(Context context, List<Oxid> listOfPOIDs)
			throws CommonWebException {
		final INavBusProvider lNavigationService = NavigationServicesProvider.getNavBusProvider();
		final List<INavBusConnection> listOfNavBusConnection = new ArrayList<INavBusConnection>(listOfPOIDs.size());
		final Map<Oxid, INavBusConnection> mapOfConnection = lNavigationService.createNavBusConnections(context,
				listOfPOIDs);

		for (Oxid oid : listOfPOIDs) {
			listOfNavBusConnection.add(mapOfConnection.get(oid));
		}

		return listOfNavBusConnection;
	}

	/**
	 * Returns the no-argument constructor of DELCRUDCorpus3DSpaceToolsAttrChecker found by
	 * reflection. If the lookup throws, the exception is logged and null is returned, so callers
	 * must handle null.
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
	 * Mirrors delete but calls createAssignmentFilter: one service call per input map, success
	 * lines appended to one message, and a return on the first failed status or exception. Both
	 * failure paths report CREATE_FAILED, and the status failure message also embeds the status
	 * code.
	 */
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> iAttributes,
			DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypeInfo, DELCRUDCorpusResultItf iResultListener)
			throws Exception {
		// Trace for entering createObjects
		clogger.debug("------------ create ------------");

		SimpleImmutableEntry<Boolean, String> simpleEntry = null;
		String message = "";

		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(iResultListener.getContext());
		IMBOMAuthoringServices authoringService;
		try {
			authoringService = MBOMServicesProvider.getAuthoringServices();

		} catch (Exception e) {
			String errorMsg = getExceptionInfo(context, e);
			e = new Exception(errorMsg, e);
			return clogger.logAndRegExcep(iResultListener, e);
		}

		for (Map<String, List<Object>> iAttribute : iAttributes) {

			try {
				List<LinkOutputAndErrorInfo> lLinkoutputList = authoringService.createAssignmentFilter(context,
						getFromMfgItemNavBusObject(context, iAttribute),
						getProductInstancesPathsList(context, iAttribute));

				for (LinkOutputAndErrorInfo linkOutputAndErrorInfo : lLinkoutputList) {
					LinkOutputAndErrorInfo.status status = linkOutputAndErrorInfo.getStatusValue();
					if (status == LinkOutputAndErrorInfo.status.succeeded) {
						message += "Assignment Filter Created Successfully : ";
					} else {
						message += "Failed to  create Assignment Filter, ErrorCode:" + status.toString();
						String description = status.toString() + ";" + message;
						DELCRUDCorpusException exception = new DELCRUDCorpusException(
								DELCRUDInputDataUtility.getAction(iAttribute),
								DELCRUDCommonError.CREATE_FAILED.toString(),
								iAttribute.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(), description);
						exception.setParameterizedValue("status", status.toString());
						exception.setParameterizedValue("resultStringDescription", message);
						return clogger.logAndRegExcep(iResultListener, exception);
					}
				}

			} catch (Exception e) {
				// Unlike delete, the failing map is identified through
				// DELCRUDInputDataUtility.getIds rather than by reading the ID key directly.
				String errorMsg = getExceptionInfo(context, e);
				Map<String, Object> exceptionsMap = getExceptionInfoMap(context, e);
				DELCRUDCorpusException corpusException = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(iAttribute),
						DELCRUDCommonError.CREATE_FAILED.toString(),
						DELCRUDInputDataUtility.getIds(iAttribute).get(0).toString(), errorMsg);
				corpusException.setParameterizedValues(exceptionsMap);
				return clogger.logAndRegExcep(iResultListener, corpusException);
			}
		}

		simpleEntry = new SimpleImmutableEntry<>(true, message);

		return simpleEntry;

	}

	/**
	 * Updates do not call the authoring service here; they go straight to the inherited
	 * prepareUpdateAttrData with the active context.
	 */
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> iAttributes,
			DELCRUDDeclTypesInfoGraphWrapperItf iDeclTypeInfo, DELCRUDCorpusResultItf iResultListener)
			throws Exception {
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(iResultListener.getContext());
		return prepareUpdateAttrData(context, iAttributes, iResultListener);
	}

}
