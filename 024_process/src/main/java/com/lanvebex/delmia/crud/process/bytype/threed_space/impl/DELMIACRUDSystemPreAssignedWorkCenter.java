/*
 * Creates pre-assigned resource links between process operation occurrences and resource
 * references, and sends updates to the inherited attribute-update helper. The public create and
 * update entry points pass their action to the inherited executeCrateOrUpdate and turn any thrown
 * exception into a logged, registered result. createObjects uses the two private helpers to turn
 * each input entry's physical IDs into navigation objects. It then asks the pre-assigned resource
 * service to link them and records each new connection's physical ID against the entry's temporary
 * ID in the shared result. Failures are registered on that same result as CREATE_FAILED
 * exceptions.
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
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.interfaces.IPreAssignedRscAuthItf;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.services.PreAssignedRscProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDSystemPreAssignedWorkCenter extends DELMIACRUDRelationsAbstractAdapter {
	/**
	 * One static logger, shared by all instances, writes to the process corpus log and is also
	 * used to register exceptions on a result.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/**
	 * Both link ends are reported as object-typed through getFromType and getToType, and no code
	 * here reassigns either field.
	 */
	private From_To_Type _fromType = From_To_Type.OBJECTS;
	private From_To_Type _toType = From_To_Type.OBJECTS;

	/*creating Pre-Assigned links between Process and Resource*/
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> mapEntitesForCreation, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper, DELCRUDCorpusResultItf result) {
		try {
			// Any exception from the shared create-or-update path is caught below, so the caller
			// gets a logged failure entry instead of a throw.
			return executeCrateOrUpdate(DELCRUDAction.Create, mapEntitesForCreation, declTypesInfoGraphWrapper, result);
		} catch (Exception e) {
			return clogger.logAndRegExcep(result, e);
		}
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> mapEntitesForUpdate, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper, DELCRUDCorpusResultItf result) {
		try {
			// Handled the same way as create, but with the Update action.
			return executeCrateOrUpdate(DELCRUDAction.Update, mapEntitesForUpdate, declTypesInfoGraphWrapper, result);
		} catch (Exception e) {
			return clogger.logAndRegExcep(result, e);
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
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> iFromObject, List<Object> iToObject, List<IPLMDictionaryPublicInterfaceItf> pLMDictionaryPublicInterfaceItf,
																			  List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrValueHashtable, List<INavBus> iNavBusObject) {
		// Reports success with an empty message and creates nothing; links for this type are made
		// in createObjects through the pre-assigned resource service.
		return new SimpleImmutableEntry<>(true, "");
	}
	/**
	 * Converts each value under the resource key to an Oxid through its physical ID and wraps it
	 * as a navigation bus object, keeping input order. If the key is missing, the loop throws, and
	 * createObjects turns that into CREATE_FAILED for every entry.
	 */
	private List<INavBusObject> getResourceReferenceList(Context context,Map<String, List<Object>> mapEntitesForCreation) throws Exception {
		List<INavBusObject> resourceReference = new ArrayList<>();
		List<Object> resList = mapEntitesForCreation.get("resource");
		for (Object resID : resList) {
			String phyID = resID.toString();
			Oxid oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context,phyID);
			INavBusObject operation = getNavBusProvider().createNavBusObject(context,oxid);
			resourceReference.add(operation);
		}
		return resourceReference;
	}

	/**
	 * Builds a single path: every operationOcc physical ID becomes one navigation bus connection
	 * in one inner list, so the outer list always holds exactly one element. For example,
	 * occurrence IDs A and B give [[conn(A), conn(B)]], in input order.
	 */
	private List<List<INavBusConnection>> getOperationPathOfInstances(Context context,Map<String, List<Object>> mapEntitesForCreation) throws Exception {
		List<List<INavBusConnection>> operationPathOfInstances = new ArrayList<>();
		List<INavBusConnection> operationOccPathList = new ArrayList<>() ;
		List<Object> operationOccList = mapEntitesForCreation.get("operationOcc");
		for (Object operationOcc : operationOccList) {
			String phyID = operationOcc.toString();
			Oxid oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, phyID);
			INavBusConnection operation = getNavBusProvider().createNavBusConnection(context,oxid);
			operationOccPathList.add(operation);
		}
		operationPathOfInstances.add(operationOccPathList);

		return operationPathOfInstances;
	}

	/**
	 * Takes the first value under the mandatory ID key; createObjects uses it as the temporary ID
	 * that is mapped to the new connection's physical ID.
	 */
	private String getTempID(Map<String, List<Object>> aMapEntitesForCreation) {
		return aMapEntitesForCreation.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
	}

	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		// Returns the no-argument constructor of the 3D space attribute checker; if reflection
		// fails, the exception is logged and callers receive null.
		try {
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			clogger.catching(e);
			return null;
		}
	}
	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> mapEntitesForCreation, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper, DELCRUDCorpusResultItf result) throws Exception {
		clogger.debug("------------ create ------------");

		String sucessInfo = "";
		// The active context is resolved once and reused for ID lookups, navigation objects and
		// link creation across all entries.
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		try {
			IPreAssignedRscAuthItf rMgr = PreAssignedRscProvider.getPreAssignedRscAuthItf();
			List<LinkOutputAndErrorInfo> m_createLinkReturn;

			for (Map<String, List<Object>> entry : mapEntitesForCreation) {
				List <List<INavBusConnection>> operations =  getOperationPathOfInstances(context,entry);
				List<INavBusObject>  resRef = getResourceReferenceList(context,entry);
				// The service gets an empty list for created instances and a single empty
				// attribute table, so no attribute values are set on the new links.
				ArrayList<INavBus> createdInstanceObjects = new ArrayList<INavBus>();
				List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>> allocDefAttrValues = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>();
				allocDefAttrValues.add(new Hashtable<IPLMDictionaryPublicAttributeItf,Object>());

				// One service call is made per input entry, and it returns one status record per
				// link.
				m_createLinkReturn = rMgr.createPreAssignedResourceLink(context, operations, resRef,createdInstanceObjects, allocDefAttrValues);

				for(LinkOutputAndErrorInfo errInfo : m_createLinkReturn) {
					LinkOutputAndErrorInfo.status status = errInfo.getStatusValue();
					if (status == LinkOutputAndErrorInfo.status.succeeded) {
						String connInfo = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(errInfo.getConnection());
						// Each success appends the same phrase, so after two successes the message
						// holds it twice; the temporary ID then resolves to the connection's
						// physical ID.
						sucessInfo += "PreAssigned Work Center Created Successfully : ";
						result.setIdForTempId(getTempID(entry), connInfo);
					} else {
						// The error message is prefixed with the success text gathered so far.
						// Returning below stops at the first failed link: links already created
						// for earlier entries stay, and later entries are not attempted.
						String errorInfo = sucessInfo + "Failed to create PreAssigned Work Center, ErrorCode:" + status.toString();
						String iDMayBeTemporyId = DELCRUDInputDataUtility.getIds(entry).get(0).toString();
						DELCRUDCorpusException dELCRUDCorpusException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(iDMayBeTemporyId)),
								DELCRUDCommonError.CREATE_FAILED.toString(), iDMayBeTemporyId,
								status.toString() + ";" + errorInfo);
						// errCode and errMsg are stored as parameters on the exception, in
						// addition to the combined message.
						dELCRUDCorpusException.setParameterizedValue("errCode", status.toString());
						dELCRUDCorpusException.setParameterizedValue("errMsg", errorInfo);
						return clogger.logAndRegExcep(result, dELCRUDCorpusException);
					}
				}
			}
		} catch (Exception e) {
			// Any thrown exception, including one from ID resolution in the helpers, registers a
			// CREATE_FAILED exception for every entry in the input list, keyed by that entry's
			// first ID, and the method then returns false.
			for (Map<String, List<Object>> entry : mapEntitesForCreation) {
				String iDMayBeTemporyId = DELCRUDInputDataUtility.getIds(entry).get(0).toString();
				DELCRUDCorpusException dELCRUDCorpusException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(iDMayBeTemporyId)),
						DELCRUDCommonError.CREATE_FAILED.toString(), iDMayBeTemporyId,
						DELCRUDCommonError.CREATE_FAILED.getString() + ";" + getExceptionInfo(context, e));
				dELCRUDCorpusException.setParameterizedValues(getExceptionInfoMap(context, e));
				result.addException(dELCRUDCorpusException);

			}
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false,DELCRUDCommonError.CREATE_FAILED.getString() + ";" + getExceptionInfo(context, e));
		}
		clogger.debug("------------ End create ------------");

		// Reaching here means every returned status succeeded; the message is the accumulated
		// success text, which is empty if the service returned no statuses.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, sucessInfo);
	}
	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> mapEntitesForUpdate, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper, DELCRUDCorpusResultItf result) throws Exception {
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());

		// Update does no link work of its own; it passes the resolved context and entries to the
		// inherited attribute-update helper.
		return prepareUpdateAttrData(context, mapEntitesForUpdate, result);

	}
}
