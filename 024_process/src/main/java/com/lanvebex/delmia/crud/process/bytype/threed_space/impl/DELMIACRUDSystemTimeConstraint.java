/*
 * Creates, updates and deletes time constraint links between two operation occurrences for the
 * CRUD corpus, working on business objects. Create and update go through the inherited
 * executeCrateOrUpdate, which reaches createObjects or updateObjects. createObjects turns the
 * fromOperationOcc and toOperationOcc physical ids into one-element connection paths. It checks
 * that the two occurrences sit under the given parent, rejects a pair that is already linked,
 * builds the link extensions and attributes, and then calls the shared authoring interface. Delete
 * maps temp ids to real ids and removes all links in one call. Both services are class-wide and
 * are set once in the static block.
 */
package com.lanvebex.delmia.crud.process.bytype.threed_space.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsStaticAttributeChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTimeConstraintLinkAuthoring;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTimeConstraintLinkNav;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMTimeConstraintLinkProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DELMIACRUDSystemTimeConstraint extends DELMIACRUDRelationsAbstractAdapter
{
	/**
	 * Shared by every instance; errors from the static block and from the catch paths below are
	 * logged through it.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/**
	 * Used only by delete to turn a physical id into an Oxid; stays null if the static block
	 * fails.
	 */
	private static IOxidService oxidService = null;
	/**
	 * Authoring interface used by createObjects and delete; if its lookup throws, it stays null
	 * and those calls will fail.
	 */
	private static IVPLMTimeConstraintLinkAuthoring timeConstraintLinkAuth = null;

	static
	{
		// A failure here is only logged, so the class still loads and any error shows up later,
		// when a service is first used.
		try
		{
			oxidService = IdentificationServicesProvider.getOxidService();
			timeConstraintLinkAuth = IVPLMTimeConstraintLinkProvider.getTimeConstraintLinkAuthoringItf();
		}
		catch (Exception e)
		{
			clogger.catching(e);
		}
	}

	@Override
	public BaseKind getBaseKindByImpl()
	{
		// The link itself is handled as a business object, not as a connection.
		return BaseKind.businessobject;
	}

	/**
	 * Starts as CONNECTIONS and no shown code assigns it, so the getter always returns
	 * CONNECTIONS.
	 */
	private From_To_Type _fromType = From_To_Type.CONNECTIONS;

	public From_To_Type getFromType()
	{
		return _fromType;
	}

	/**
	 * Same as the from side: starts as CONNECTIONS and is never reassigned here.
	 */
	private From_To_Type _toType = From_To_Type.CONNECTIONS;

	public From_To_Type getToType()
	{

		return _toType;
	}

	/**
	 * Runs the shared create-or-update flow with the Create action; any exception is logged,
	 * registered on aResult and returned as the result pair.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> objectsRecord,
			DELCRUDDeclTypesInfoGraphWrapperItf declaredTypesInfo, DELCRUDCorpusResultItf aResult)
	{
		try
		{
			return executeCrateOrUpdate(DELCRUDAction.Create, objectsRecord, declaredTypesInfo, aResult);
		}
		catch (Exception e)
		{
			return clogger.logAndRegExcep(aResult, e);
		}
	}

	/**
	 * Does nothing and always reports success with an empty message, because links are created in
	 * createObjects through the authoring interface.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx, List<Object> FromList,
			List<Object> ToList, List<IPLMDictionaryPublicInterfaceItf> linkInterfaces,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attFromRecord, List<INavBus> linkInstances)
	{
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}

	/**
	 * Resolves every physical id stored under key (fromOperationOcc or toOperationOcc) to a
	 * connection and puts them in order into a single path. The result is a list holding exactly
	 * that one path, which is the shape createTimeConstraintLinks expects.
	 */
	private List<List<INavBusConnection>> getOperationPathOfInstances(Context context, DELCRUDCorpusResultItf aResult,
			Map<String, List<Object>> objectRecord, String key) throws CommonWebException, MatrixException, DELCRUDCorpusException
	{
		// The action used in error reports comes from the input record of the first id in the
		// object record.
		String tempID = DELCRUDInputDataUtility.getIds(objectRecord).get(0).toString();
		String action = DELCRUDInputDataUtility.getAction(aResult.getInput(tempID));

		List<List<INavBusConnection>> operationPathOfInstances = new ArrayList<List<INavBusConnection>>();
		List<INavBusConnection> connectionsOfOCC = null;
		List<Object> occPIds = objectRecord.get(key);
		connectionsOfOCC = new ArrayList<INavBusConnection>();
		for (int i = 0; i < occPIds.size(); i++)
		{
			String occPID = occPIds.get(i).toString();
			INavBusConnection connection = com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(context, occPID);
			// A pid that does not resolve is reported as an invalid value of that key for this
			// temp id.
			if (connection == null)
			{
				DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.throwExceptionAttributeValueInvalid(action, tempID, key, occPID);
			}
			connectionsOfOCC.add(connection);
		}
		operationPathOfInstances.add(connectionsOfOCC);
		return operationPathOfInstances;
	}

	/**
	 * Reads the first value under the mandatory ID key; it throws if the key is missing or its
	 * list is empty.
	 */
	private String getTempID(Map<String, List<Object>> objectRecord)
	{
		return objectRecord.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
	}

	/**
	 * Same flow as create but with the Update action, which leads to updateObjects.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> objectsRecord,
			DELCRUDDeclTypesInfoGraphWrapperItf declaredTypesInfo, DELCRUDCorpusResultItf aResult)
	{
		try
		{
			return executeCrateOrUpdate(DELCRUDAction.Update, objectsRecord, declaredTypesInfo, aResult);
		}
		catch (Exception e)
		{
			return clogger.logAndRegExcep(aResult, e);
		}
	}

	/**
	 * The attribute checker is built through its no-argument constructor; if the lookup fails, the
	 * error is logged and null is returned.
	 */
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst()
	{
		try
		{
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		}
		catch (Exception e)
		{
			clogger.catching(e);
			return null;
		}
	}

	/**
	 * Handles the whole batch. It first gathers extensions and attributes for every object, then
	 * processes each record in turn: resolve paths, check hierarchy, check for duplicates, set
	 * attributes, create the link. Any failure on one record stops the whole batch.
	 */
	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> objectsRecord,
			DELCRUDDeclTypesInfoGraphWrapperItf declaredTypesInfo, DELCRUDCorpusResultItf aResult) throws Exception
	{
		clogger.debug("------------ create ------------");
		String message = "";
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(aResult.getContext());
		try
		{
			// Filled by prepareObjectsData, keyed by group and then by types string; each entry
			// pairs a list of attribute tables with the list of object ids at the same positions.
			Map<String, Map<String, SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>> fromDataMap = new HashMap<>();
			Map<String, List<IPLMDictionaryPublicInterfaceItf>> objectExtensionsMap = new HashMap<String, List<IPLMDictionaryPublicInterfaceItf>>();
			Map<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> objectAttributesMap = new HashMap<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>>();

			prepareObjectsData(ctx, objectsRecord, fromDataMap);

			for (String fromDataKey : fromDataMap.keySet())
			{
				Map<String, SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>> fromData = fromDataMap.get(fromDataKey);
				if (fromData != null)
				{
					for (String fromTypes : fromData.keySet())
					{

						SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>> fromENtry = fromData.get(fromTypes);
						if (fromENtry != null)
						{
							List<String> objectIDs = fromENtry.getValue();

							// Flattens the prepared data into two maps keyed by object id. If an
							// id appears under several types strings, the last one visited wins.
							for (String objectID : objectIDs)
							{
								// indexOf returns the first position, so a duplicated id always
								// takes the attribute table of its first occurrence.
								int objectIndex = objectIDs.indexOf(objectID);

								List<IPLMDictionaryPublicInterfaceItf> objectTypes = new ArrayList<IPLMDictionaryPublicInterfaceItf>();
								List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> objectTypeAttributes = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>();

								if (objectIndex > -1)
								{
									Hashtable<IPLMDictionaryPublicAttributeItf, Object> details = fromENtry.getKey().get(objectIndex);
									// Empty attribute tables are dropped, so an object with no
									// attributes gets an empty list here.
									if (!details.isEmpty())
									{
										objectTypeAttributes.add(fromENtry.getKey().get(objectIndex));
									}

								}

								// The types string is parsed into dictionary interfaces that
								// become the link's extensions.
								objectExtensionsMap.put(objectID, fromTypes != "NO_EXTENSION_CRUD" ? DELMIACRUD3DSpaceCommonServices.getExtensionsFromString(ctx, fromTypes) : new ArrayList<IPLMDictionaryPublicInterfaceItf>());
								objectAttributesMap.put(objectID, objectTypeAttributes);
							}
						}
					}
				}
			}

			for (Map<String, List<Object>> objectRecord : objectsRecord)
			{
				String strType = String.valueOf(((List) objectRecord.get(DELCRUDConceptualKeys.MandKey.TYPE.toString())).get(0));
				IPLMDictionaryPublicEntityItf constraintType = DELMIACRUD3DSpaceCommonServices.getType(ctx, strType, BaseKind.businessobject);

				// Each path holds the resolved occurrences, and the first element of each is used
				// as the occurrence for the checks below.
				List<List<INavBusConnection>> operationPathOfInstances1 = getOperationPathOfInstances(ctx, aResult, objectRecord, "fromOperationOcc");
				Map<String, List<Object>> internalData = aResult.getInput(getTempID(objectRecord));
				List<List<INavBusConnection>> operationPathOfInstances2 = getOperationPathOfInstances(ctx, aResult, objectRecord, "toOperationOcc");

				// Both occurrences must be distinct and aggregated under the given parent
				String hierarchicalCheckKey = null;
				// The hierarchy check runs only when a parent id is supplied under FROM_IDS.
				if (objectRecord.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()))
				{
					hierarchicalCheckKey = objectRecord.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()).get(0).toString();
					if (hierarchicalCheckKey != null)
					{
						INavBusConnection fromBusConnection = operationPathOfInstances1.get(0).get(0);
						INavBusConnection toBusConnection = operationPathOfInstances2.get(0).get(0);

						String fromOccID = null;
						String toOccID = null;
						if (fromBusConnection != null && toBusConnection != null)
						{
							fromOccID = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(fromBusConnection);
							toOccID = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(toBusConnection);
							INavBusObject fromOcc1BUSObject = operationPathOfInstances1.get(0).get(0).getFrom();
							INavBusObject toOcc1BUSObject = operationPathOfInstances2.get(0).get(0).getFrom();

							if (fromOcc1BUSObject != null && toOcc1BUSObject != null)
							{
								String fromOccID1 = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(fromOcc1BUSObject);
								String toOccID1 = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(toOcc1BUSObject);
								// Fails when either occurrence's parent physical id differs from
								// the given parent, ignoring case, or when both occurrences are
								// the same. For example, with parent P, from under P and to under
								// Q, the record is rejected. The check is skipped if either parent
								// id cannot be read.
								if (fromOccID1 != null && toOccID1 != null && (!hierarchicalCheckKey.equalsIgnoreCase(fromOccID1) || !hierarchicalCheckKey.equalsIgnoreCase(toOccID1) || fromOccID.equalsIgnoreCase(toOccID)))
								{
									message += "Passed Occurence is not under aggregated Parent, ErrorCode:" + "patternNOTAuthorized";
									clogger.debug(message);
									String tempID = DELCRUDInputDataUtility.getIds(objectRecord).get(0).toString();
									DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.throwErrorCodeException(DELCRUDInputDataUtility.getAction(aResult.getInput(tempID)), tempID, DELCRUDCommonError.CREATE_FAILED.toString(), "patternNOTAuthorized", message);
								}
							}
						}
					}
				}

				// Looks for an existing link with exactly these from and to paths under the from
				// occurrence's parent, and throws if one is found.
				List<INavBusObject> timeConstraintsObjects = getTimeConstraints(ctx, operationPathOfInstances1.get(0), operationPathOfInstances2.get(0));
				if (timeConstraintsObjects.size() > 0)
				{
					message += "TC Link Already Exists" + ", ErrorCode:" + "ILAlreadyExistingSolved";
					String tempID = DELCRUDInputDataUtility.getIds(objectRecord).get(0).toString();
					DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.throwErrorCodeException(DELCRUDInputDataUtility.getAction(aResult.getInput(tempID)), tempID, DELCRUDCommonError.CREATE_FAILED.toString(), "ILAlreadyExistingSolved", message);
				}

				// Defaults to true, so a link is treated as material flow unless the input says
				// otherwise.
				boolean isMaterialDistribution = true;
				List<IPLMDictionaryPublicInterfaceItf> linkTypes = new ArrayList<IPLMDictionaryPublicInterfaceItf>();
				List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> linkTypeAttributes = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>();

				String tempObjectID = objectRecord.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();

				// These are the same list objects that are stored in the maps, so the additions
				// below change the map entries. Each temp id is handled only once, so this does no
				// harm.
				linkTypes = objectExtensionsMap.containsKey(tempObjectID) ? objectExtensionsMap.get(tempObjectID) : linkTypes;
				linkTypeAttributes = objectAttributesMap.containsKey(tempObjectID) ? objectAttributesMap.get(tempObjectID) : linkTypeAttributes;
				// Makes sure there is at least one attribute table that V_MaterialNeed can be
				// written to.
				if (linkTypeAttributes.isEmpty())
				{
					linkTypeAttributes.add(new Hashtable<IPLMDictionaryPublicAttributeItf, Object>());
				}
				if (internalData.containsKey("isProductFlow"))
				{
					// Any value other than a case-insensitive "true" turns material distribution
					// off. For example, "false" or "no" give false, which skips both
					// V_MaterialNeed and the quantity distribution extension.
					isMaterialDistribution = Boolean.parseBoolean(((List) internalData.get("isProductFlow")).get(0).toString()) ? true : false;
				}
				if (isMaterialDistribution)
				{
					// The flag goes into the last attribute table only.
					linkTypeAttributes.get(linkTypeAttributes.size() - 1).put(constraintType.getAttribute(ctx, "DELLmiTimeConstraintCnx.V_MaterialNeed"), Boolean.valueOf(true));
				}
				// When no flow type is given, each header operation on the from side whose
				// distribution rule is not "NotDefined" adds the quantity distribution extension.
				// One extension is added per matching connection.
				if (isMaterialDistribution && !internalData.containsKey("flowType"))
				{
					for (List<INavBusConnection> connections : operationPathOfInstances1)
					{
						for (INavBusConnection connection : connections)
						{
							String connectionType = com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices.getTypeFromNavBus(connection);
							if (com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices.isaKindOf(ctx, connectionType, "DELLmiHeaderOperationInstance"))
							{
								String occPID = com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(connection);
								Set<String> occid = new HashSet<String>();
								occid.add(occPID);
								Map<String, Map<String, Object>> MAP2 = com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices.getProperties(ctx, occid, Arrays.asList(new String[] { "attribute[DELLmiHeaderOperationInstance.V_DistributionRule]" }));
								if (MAP2.get(occPID) != null && !(((Map) MAP2.get(occPID)).get("attribute[DELLmiHeaderOperationInstance.V_DistributionRule]")).equals("NotDefined"))
								{
									linkTypes.add(new IPLMDictionaryPublicFactory().getDictionary().getInterface(ctx, "DELLmiTimeConstraintQuantityDistribution"));
								}
							}
						}
					}
				}
				// The final false argument is passed through unchanged. Each output reports one
				// link: on success the new link's physical id is recorded for the record's temp
				// id, and on failure the status becomes the error code.
				for (LinkOutputAndErrorInfo linkOutput : (List<LinkOutputAndErrorInfo>) timeConstraintLinkAuth.createTimeConstraintLinks(ctx, operationPathOfInstances1, operationPathOfInstances2, linkTypes, linkTypeAttributes, false))
				{
					LinkOutputAndErrorInfo.status statusValue = linkOutput.getStatusValue();
					if (statusValue == LinkOutputAndErrorInfo.status.succeeded)
					{
						String wrongid = null;
						wrongid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(linkOutput.getConnection());
						message += "Time Constraint created Successfully : ";
						// Lets later operations in the same request, such as delete, refer to this
						// link by its temp id.
						aResult.setIdForTempId(getTempID(objectRecord), wrongid);
					}
					else
					{
						message += "Failed to create Time Constraint, ErrorCode:" + statusValue.toString();
						String tid = DELCRUDInputDataUtility.getIds(objectRecord).get(0).toString();
						DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.throwErrorCodeException(DELCRUDInputDataUtility.getAction(aResult.getInput(tid)), tid, DELCRUDCommonError.CREATE_FAILED.toString(), statusValue.toString(), message);
					}
				}
			}
		}
		catch (DELCRUDCorpusException e)
		{

			return clogger.logAndRegExcep(aResult, e);
		}
		catch (Exception e)
		{

			// Any other error is charged to every record in the batch as CREATE_FAILED, including
			// records whose links were already created.
			for (Map<String, List<Object>> objectRecord : objectsRecord)
			{

				String thisID = DELCRUDInputDataUtility.getIds(objectRecord).get(0).toString();

				DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(aResult.getInput(thisID)), DELCRUDCommonError.CREATE_FAILED.toString(), thisID, getExceptionInfo(ctx, e));

				exception.setParameterizedValues(getExceptionInfoMap(ctx, e));

				aResult.addException(exception);
			}
			return new SimpleImmutableEntry<Boolean, String>(false, getExceptionInfo(ctx, e));
		}
		clogger.debug("------------ End create ------------");

		return new SimpleImmutableEntry<Boolean, String>(true, message);
	}

	/**
	 * Attribute changes are the only update; they go through the inherited prepareUpdateAttrData
	 * with the active context.
	 */
	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> objectsRecord,
			com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf declaredTypesInfo,
			DELCRUDCorpusResultItf aResult) throws Exception
	{
		Context lcontext = com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(aResult.getContext());
		//Prepare Update
		return prepareUpdateAttrData(lcontext, objectsRecord, aResult);
	}

	/**
	 * Resolves every id in every record before deleting anything, so one id that cannot be
	 * resolved ends the call with no link deleted. If nothing resolves because the input is empty,
	 * the result is success with an empty message.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> objectsRecord,
			DELCRUDDeclTypesInfoGraphWrapperItf declaredTypesInfo, DELCRUDCorpusResultItf aResult)
	{

		clogger.entry(objectsRecord, declaredTypesInfo, aResult);

		Context ctxLocal = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(aResult.getContext());
		List<INavBus> instanceList = new ArrayList<INavBus>();
		// Kept at the same positions as instanceList, so the result at position i can be reported
		// against the input id at position i.
		List<String> inputIdList = new ArrayList<String>();

		for (Map<String, List<Object>> entry : objectsRecord)
		{

			for (Object tID : entry.get(DELCRUDConceptualKeys.MandKey.ID.toString()))
			{
				Oxid oxid = null;
				String strtidINT = null;

				// An id created earlier in the same request is replaced by its real physical id;
				// any other id is taken to already be a physical id.
				strtidINT = aResult.getIdFromTempId((String) tID);
				if (strtidINT == null)
					strtidINT = (String) tID;

				try
				{
					oxid = oxidService.getOxidFromPid(ctxLocal, strtidINT);
					INavBus navBus = getNavBusProvider().createNavBusObject(ctxLocal, oxid);
					instanceList.add(navBus);
					inputIdList.add((String) tID);
				}
				catch (Exception e)
				{
					
					// The error code and message come from the record's action, and the unresolved
					// id is added as the identifier parameter.
					DELCRUDCorpusException expt = new DELCRUDCorpusException(
							DELCRUDInputDataUtility.getAction(entry), 
							DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(entry), strtidINT,
							DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(entry) + ";"
									+ getExceptionInfo(ctxLocal, e) + ";" + strtidINT);

					
					expt.setParameterizedValues(getExceptionInfoMap(ctxLocal, e));
					expt.setParameterizedValue("identifier", strtidINT);
					return clogger.logAndRegExcep(aResult, expt);
				}
			}
		}
		if (instanceList.isEmpty() == false)
		{
			try
			{
				// All links are deleted in one call; each result is read at the same position as
				// its instance in instanceList.
				List<LinkOutputAndErrorInfo> deleteTimeconstraints = timeConstraintLinkAuth.deleteTimeConstraints(ctxLocal, instanceList);
				for (int i = 0; i < deleteTimeconstraints.size(); i++)
				{
					// The first non-succeeded status stops the loop and reports DELETE_FAILED with
					// invalidArg against that instance's physical id. Later results are not
					// checked.
					if (deleteTimeconstraints.get(i).getStatusValue() != LinkOutputAndErrorInfo.status.succeeded)
					{

						
						String wrongid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(instanceList.get(i));
						DELCRUDCorpusException e = new DELCRUDCorpusException(
								DELCRUDInputDataUtility.getAction(aResult.getInput(inputIdList.get(i))),
								DELCRUDCommonError.DELETE_FAILED.toString(), wrongid,
								DELCRUDCommonError.invalidArg.getString() + ";" + "id");
						
						e.setParameterizedValue("errCode", DELCRUDCommonError.invalidArg.getString());

						return clogger.logAndRegExcep(aResult, e);
					}
				}
			}
			catch (Exception ex)
			{
				// An exception from the delete call is charged to every record in the batch.
				for (Map<String, List<Object>> objectRecord : objectsRecord)
				{

					String thisID = DELCRUDInputDataUtility.getIds(objectRecord).get(0).toString();

					DELCRUDCorpusException exception = new DELCRUDCorpusException(
							DELCRUDInputDataUtility.getAction(aResult.getInput(thisID)), DELCRUDCommonError.DELETE_FAILED.toString(), thisID,
							getExceptionInfo(ctxLocal, ex));

					exception.setParameterizedValues(getExceptionInfoMap(ctxLocal, ex));

					aResult.addException(exception);
				}
				return new SimpleImmutableEntry<Boolean, String>(false, getExceptionInfo(ctxLocal, ex));
			}
		}
		return new SimpleImmutableEntry<Boolean, String>(true, "");
	}

	/**
	 * Finds existing links whose constrained side equals toOperationsPath and whose constraining
	 * side equals fromOperationsPath. It searches only the links aggregated under the parent of
	 * the first from connection, and returns an empty list if either path is null.
	 */
	@SuppressWarnings("unchecked")
	private List<INavBusObject> getTimeConstraints(Context context, List<INavBusConnection> fromOperationsPath, List<INavBusConnection> toOperationsPath)
			throws Exception
	{
		List<INavBusObject> timeConstraintsList = new ArrayList<INavBusObject>();

		if (fromOperationsPath != null && toOperationsPath != null)
		{
			// The navigation interface compares INavBus lists, so the connections are copied into
			// lists of that type.
			List<INavBus> fromPathList = new ArrayList<INavBus>(fromOperationsPath.size());
			List<INavBus> toPathList = new ArrayList<INavBus>(toOperationsPath.size());

			for (INavBusConnection busConnection : fromOperationsPath)
				fromPathList.add(busConnection);

			for (INavBusConnection busConnection : toOperationsPath)
				toPathList.add(busConnection);

			IVPLMTimeConstraintLinkNav timeConstraintLinkNav = IVPLMTimeConstraintLinkProvider.getTimeConstraintLinkNavItf();

			INavBusObject rootObject = fromOperationsPath.get(0).getFrom();

			List<INavBusObject> rootObjects = new ArrayList<INavBusObject>();
			rootObjects.add(rootObject);

			// Only the first entry of the result is used, because a single root was passed in.
			List<INavBusObject> allTimeConstraints = (List<INavBusObject>) timeConstraintLinkNav.getAllAggregatedTimeConstraintConnections(context, rootObjects).get(0);
			if (allTimeConstraints != null)
			{
				boolean[] firstLevelBoolean = { false, false };

				// The returned list lines up with allTimeConstraints by position, and a null entry
				// means the link has no constrained side.
				List<LinkRelationInformation> constrainedFromList = timeConstraintLinkNav.getConstrainedFromListOfConnection(context, allTimeConstraints, firstLevelBoolean);

				for (int cFrlist = 0; cFrlist < constrainedFromList.size(); cFrlist++)
				{
					LinkRelationInformation constrainedBindFromLink = constrainedFromList.get(cFrlist);
					if (constrainedBindFromLink != null)
					{
						INavBusObject timeConstraint = allTimeConstraints.get(cFrlist);

						List<INavBus> connectedOperationsPath = (List<INavBus>) constrainedBindFromLink.getPointedObjects().get(0);
						// The to side is checked first; the constraining side is queried only for
						// the links that match it.
						boolean BothOperationsPathMatches = arePathsEquals(toPathList, connectedOperationsPath);

						if (BothOperationsPathMatches)
						{
							List<INavBusObject> timeConstraintList = new ArrayList<INavBusObject>();
							timeConstraintList.add(timeConstraint);

							List<LinkRelationInformation> relationInfoList = timeConstraintLinkNav.getConstrainingFromListOfConnection(context, timeConstraintList, firstLevelBoolean);

							// Only the first pointed path of the constraining side is compared
							// with the from path.
							LinkRelationInformation constrainingFromFirst = relationInfoList.get(0);
							if (constrainingFromFirst != null)
							{
								connectedOperationsPath = (List<INavBus>) constrainingFromFirst.getPointedObjects().get(0);
								if (arePathsEquals(fromPathList, connectedOperationsPath))
									timeConstraintsList.add(timeConstraint);
							}
						}
					}
				}
			}
		}
		return timeConstraintsList;
	}

	/**
	 * True only when both paths are non-null, the first is non-empty, they have the same length
	 * and every position holds objects with equal Oxids. For example, [A] and [A] give true, [A]
	 * and [A,B] give false, and two empty lists give false. The loop stops at the first mismatch.
	 */
	private boolean arePathsEquals(List<INavBus> linkPath1, List<INavBus> linkPath2) throws CommonWebException, Exception
	{
		boolean pathEquals = false;
		if ((linkPath1 != null) && (!linkPath1.isEmpty()) && (linkPath2 != null) && (linkPath1.size() == linkPath2.size()))
		{
			pathEquals = true;
			for (int i = 0; (i < linkPath1.size()) && (pathEquals); i++)
				pathEquals &= areEquals(linkPath1.get(i), linkPath2.get(i));
		}
		return pathEquals;
	}

	/**
	 * Compares the two objects by Oxid after casting them to IOxIdentifiable; if either is null
	 * the result is false, and an object that is not IOxIdentifiable throws ClassCastException.
	 */
	private boolean areEquals(INavBus object1, INavBus object2) throws CommonWebException, Exception
	{
		boolean objectEquals = false;
		if (object1 != null && object2 != null)
		{
			IOxIdentifiable identifiableObject1 = (IOxIdentifiable) object1;
			IOxIdentifiable identifiableObject2 = (IOxIdentifiable) object2;
			if (identifiableObject1 != null && identifiableObject2 != null && identifiableObject1.getOxid().equals(identifiableObject2.getOxid()))
				objectEquals = true;
		}
		return objectEquals;
	}
}
