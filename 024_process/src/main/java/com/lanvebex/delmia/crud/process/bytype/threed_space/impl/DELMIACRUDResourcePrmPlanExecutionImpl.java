/*
 * Creates resource parameters under resource parameter plans and links each new parameter to an
 * existing parameter held in a resource's parameter list; update only hands the inputs to
 * prepareUpdateAttrData. create and update pass their action to executeCrateOrUpdate.
 * createObjects first builds, for each temp id, the plan, the plan occurrence path, the parameter
 * list path and the source parameter. It gets these either by walking from an operation to its
 * capable resources or from explicit occurrence pids. It then groups the inputs by plan physical
 * id and makes one batched createResourceParameters call and one batched link call. Created
 * objects are matched back to inputs by position. Both batched calls go through the two static
 * interfaces that the static initializer fills once.
 */
package com.lanvebex.delmia.crud.process.bytype.threed_space.impl;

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
import com.lanvebex.delmia.crud.process.attributes.checkers.ResourcePrmRowCtrlAndRangeValuesLimitsChecker;
import com.lanvebex.delmia.crud.process.attributes.checkers.ResourcePrmRowDisplayUnitChecker;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;
import com.lanvebex.platform.model.resource.services.IVPLMRscParameterListMngtProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMResourceParameterPlan;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMResourceParameterPlan.ParameterKind;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMResourceParameterPlanProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import matrix.db.Context;

/**
 * Relation adapter whose base kind is business object, whose from side is OBJECTS and whose to
 * side is null.
 */
public class DELMIACRUDResourcePrmPlanExecutionImpl extends DELMIACRUDRelationsAbstractAdapter {

	/**
	 * Logger shared by every instance; besides entry, exit and debug traces, logAndRegExcep
	 * registers an exception in the result and returns the entry that the calling method passes
	 * back.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	// Input keys
	public static final String PARAM_TYPE_KEY = "paramType";
	/**
	 * First value must itself be a list of pids, which getNavBusOccurrence resolves into the
	 * parameter list path; it is read only when RESOURCE_PARAM_ID_KEY is also present.
	 */
	public static final String PARAM_LIST_OCC_KEY = "paramListOcc";
	/**
	 * First value is the pid of the source resource parameter in the explicit-occurrence branch;
	 * it overrides any parameter found through an operation.
	 */
	public static final String RESOURCE_PARAM_ID_KEY = "resourceParamID";
	/**
	 * The operation lookup runs only when this key and RESOURCE_PARAM_OBJ_KEY are both present;
	 * either key alone is ignored.
	 */
	public static final String OPERATION_OBJ_KEY = "operationObject";
	/**
	 * Pid of the parameter that must be found under one of the operation's capable resources.
	 */
	public static final String RESOURCE_PARAM_OBJ_KEY = "resourceParameterObject";

	/**
	 * Per-input data gathered in the first pass of createObjects; the list order of these records
	 * per plan is what lets created parameters and link results be matched back to temp ids by
	 * index.
	 */
	private class ResourcePrmPlanInputInfo {

		/**
		 * Temp id of the input, later bound to the created parameter's physical id and used to
		 * report link failures.
		 */
		String tempId;
		/**
		 * GET or SET, decided by the declared type name.
		 */
		ParameterKind iParamKind;
		/**
		 * Magnitude of the source parameter, upper-cased.
		 */
		String iTypeOrMagnitude;
		/**
		 * Extensions to apply, always ending with the one derived from kind and magnitude.
		 */
		List<String> iExtensions;
		Hashtable<IPLMDictionaryPublicAttributeItf, Object> iAttributes;
		/**
		 * Either [resource, parameter list] from the operation lookup or the occurrence path built
		 * from PARAM_LIST_OCC_KEY; null if neither branch ran.
		 */
		List<INavBus> iParamListOcc;
		/**
		 * Plan occurrence path; empty when neither the operation branch nor the explicit FROM_IDS
		 * path filled it.
		 */
		List<INavBus> iParamPlanOcc;
		/**
		 * Source resource parameter that the created plan parameter is linked to.
		 */
		INavBusObject iResourceParam;

		/**
		 * Stores the given references as they are; the lists are not copied.
		 */
		ResourcePrmPlanInputInfo(String tempId,
				ParameterKind iParamKind,
				String iTypeOrMagnitude,
				List<String> iExtensions,
				Hashtable<IPLMDictionaryPublicAttributeItf, Object> iAttributes,
				List<INavBus> iParamListOcc,
				List<INavBus> iParamPlanOcc,
				INavBusObject iResourceParam) {

			this.tempId = tempId;
			this.iParamKind = iParamKind;
			this.iTypeOrMagnitude = iTypeOrMagnitude;
			this.iExtensions = iExtensions;
			this.iAttributes = iAttributes;
			this.iParamListOcc = iParamListOcc;
			this.iParamPlanOcc = iParamPlanOcc;
			this.iResourceParam = iResourceParam;
		}
	}

	/**
	 * Set once by the static initializer; stays null if the provider call throws.
	 */
	private static ICapableAllocatedRscNavItf capAllocNavItf = null;

	/**
	 * Creates the plan parameters and links them; also set only by the static initializer.
	 */
	private static IVPLMResourceParameterPlan rscparamPlanItf = null;

	/**
	 * Reports that this adapter handles business objects rather than connections.
	 */
	@Override
	public com.lanvebex.platform.model.BaseKind getBaseKindByImpl() {
		return BaseKind.businessobject;
	}

	/**
	 * Always OBJECTS; getFromType returns it.
	 */
	private From_To_Type _fromType = From_To_Type.OBJECTS;


	static {
		// A provider failure is only logged, so a field can stay null. A later call through it
		// throws NullPointerException, which createObjects' general catch turns into CREATE_FAILED
		// for every input.
		try {
			rscparamPlanItf = IVPLMResourceParameterPlanProvider.getResourceParameterPlanItf();
			capAllocNavItf = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
		} catch (Exception e) {
			clogger.catching(e);
		}
	}

	/**
	 * Returns the fixed from-side kind.
	 */
	public From_To_Type getFromType() {
		return _fromType;
	}

	/**
	 * Runs the shared flow with the Create action; any exception is logged, registered in result,
	 * and its entry returned.
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(
			List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper,
			DELCRUDCorpusResultItf result) {

		try {
			return executeCrateOrUpdate(DELCRUDAction.Create, inputs, graphWrapper, result);
		} catch (Exception e) {
			return clogger.logAndRegExcep(result, e);
		}
	}

	/**
	 * Returns a success entry with an empty message; none of the arguments are read.
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context,
			List<Object> fromTypeList, List<Object> toTypeList, List<IPLMDictionaryPublicInterfaceItf> typeIfcList,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrList, List<INavBus> lnkbusList) {

		return (new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true), ""));
	}

	/**
	 * Same as create but with the Update action.
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> update(
			List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper,
			DELCRUDCorpusResultItf result) {

		try {
			return executeCrateOrUpdate(DELCRUDAction.Update, inputs, graphWrapper, result);
		} catch (Exception e) {
			return clogger.logAndRegExcep(result, e);
		}
	}

	/**
	 * No to-side kind is defined for this adapter.
	 */
	@Override
	public From_To_Type getToType() {
		return null;
	}

	/**
	 * Reflectively looks up the no-argument constructor of the default attribute checker; if that
	 * lookup throws, it logs and returns null.
	 */
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {

		try {
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			clogger.catching(e);
			return null;
		}
	}

	/*
	 * INTERNAL BUSINESS LOGIC
	 */

	protected SimpleImmutableEntry<Boolean, String> createObjects(
			List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper,
			DELCRUDCorpusResultItf result) throws Exception {

		// Entry
		clogger.entry(inputs, graphWrapper, result);

		// Active context derived from the result's context; every lookup and interface call below
		// uses it.
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());

		// Corpus exceptions are registered and returned as they are; any other exception marks
		// every input CREATE_FAILED.
		try {

			/*
			 * ------------------------------------------------------------------------------------
			 * Parsing inputs values, to store values in input data ojects
			 * ------------------------------------------------------------------------------------
			 */
			Map<String,Map<String,AbstractMap.SimpleImmutableEntry<List<Object>,List<String>>>> cameraDataPerTypePerExt = new HashMap<>();
			// Fills type → extension key → entry. The entry's value is the list of temp ids and
			// its key holds the attribute table for each; both are read with the same index i
			// below.
			prepareObjectsData(context, inputs, (Map) cameraDataPerTypePerExt);

			/*
			 * ------------------------------------------------------------------------------------
			 * Creating Resource parameter Plan
			 * ------------------------------------------------------------------------------------
			 */

			Map< String, List<ResourcePrmPlanInputInfo> > inputDataPerPlan = new HashMap<>();
			
			// One pass per declared type, since the type decides GET or SET.
			for (String type: cameraDataPerTypePerExt.keySet()) {

				/*
				 * -----------------------------------------------------------------------
				 * Datas to track in Map
				 * -----------------------------------------------------------------------
				 */
				Map<String, SimpleImmutableEntry<List<Object>, List<String>>> cameraData = cameraDataPerTypePerExt.get(type);

				// A type with no data is skipped.
				if (cameraData == null) continue;

				// Each extension key groups inputs that share the same extension set.
				Iterator<String> extIte = cameraData.keySet().iterator();

				while (extIte.hasNext()) {

					String extKey = extIte.next();
					SimpleImmutableEntry<List<Object>, List<String>> simpleEntry = cameraData.get(extKey);

					// Null groups are skipped, not reported.
					if (simpleEntry == null) continue;

					// The index into this list also indexes the attribute tables of the same
					// entry.
					List<String> tempIds = simpleEntry.getValue();

					for (int i = 0; i <  tempIds.size(); i++) {

						String tempId = tempIds.get(i);

						// Full input map of this temp id, read for all keys below.
						Map<String, List<Object>> input = result.getInput(tempId);

						/*
						 * Operation and Resource Params are not mandatories for this relation.
						 * We need to manage plan without Operation/Resource too.
						 */
						List<Object> planPids = input.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
						// The first FROM_IDS value is taken as the plan pid. A missing FROM_IDS
						// key throws NullPointerException, caught by the general catch. The pid
						// may be replaced later in the explicit-occurrence branch.
						String resourceParmPlanPid = planPids.get(0).toString();
						// Plan reference that is the root for finding the path to the operation.
						INavBusObject iResourceParameterPlanRef = DELMIACRUD3DSpaceCommonServices
								.getINavBusObjectFromPid(context, resourceParmPlanPid);

						// Starts empty so that an input with neither branch still has a non-null
						// plan path.
						List<INavBus> iResourceParameterPlanOcc = new ArrayList<>();// may be path or object
						// Both stay null unless one of the two branches below resolves them.
						List<INavBus> iParamListOccOrRefORPath = null;
						INavBusObject resourceParamObj = null;
						
						// Operation branch: find the plan path to the operation, then the
						// operation's capable resources, then the requested parameter among their
						// parameter lists.
						if(input.containsKey(OPERATION_OBJ_KEY) && input.containsKey(RESOURCE_PARAM_OBJ_KEY)) {
							List<Object> operationObjPid = input.get(OPERATION_OBJ_KEY);
							INavBusObject operationObj = DELMIACRUD3DSpaceCommonServices
									.getINavBusObjectFromPid(context, operationObjPid.get(0).toString());
							// An unresolvable operation pid returns at once with
							// ATTRIBUTE_VALUE_INVALID, so nothing in the whole batch is created.
							if(operationObj == null) {
								DELCRUDCorpusException oExce = new DELCRUDCorpusException(
										DELCRUDInputDataUtility.getAction(result.getInput(tempId)),
										DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString(),
										DELCRUDInputDataUtility.getIds(result.getInput(tempId)).get(0).toString(),
										DELCRUDCommonError.ATTRIBUTE_INVALID.toString());
								oExce.setParameterizedValue("attrKey", OPERATION_OBJ_KEY);
								oExce.setParameterizedValue("invalidAttrVal", operationObjPid.get(0)
										.toString());
								return clogger.logAndRegExcep(result, oExce);
							} else {
								
								//Retrieving Resource Parameter Plan Occurrence from Plan Object until reaching Operation Occurrence
								List<List<INavBus>> ofIOcc = DELMIACRUD3DSpaceCommonServices
										.CompleteInstancePathFromRootRef(context
												, iResourceParameterPlanRef, operationObj);
								
								// Only the first path found from the plan to the operation is
								// used; none at all gives CREATE_FAILED with errCode
								// OccurrencePathNullOrEmpty.
								if (ofIOcc == null || ofIOcc.isEmpty()) {
									DELCRUDCorpusException oExce = new DELCRUDCorpusException(
											DELCRUDInputDataUtility.getAction(input),
											DELCRUDCommonError.CREATE_FAILED.toString(),
											DELCRUDInputDataUtility.getIds(input).get(0).toString(),
											null);
									oExce.setParameterizedValue("errCode", "OccurrencePathNullOrEmpty");
									return clogger.logAndRegExcep(result, oExce);
								}
								
								// The first occurrence path becomes the plan occurrence path for
								// linking.
								iResourceParameterPlanOcc.addAll(ofIOcc.get(0));
								
								/*
								 * Following operation link, retrieving Capable Resources
								 */
								List<boolean []> linkOrTo3ListOfBoolean = new ArrayList<boolean []>();
								// One flag array per operation in the call below, passed as given.
								linkOrTo3ListOfBoolean.add(new boolean[] { false, true, true, 
										false, false });

								// The first element of the returned list is a map keyed by
								// "PrimaryCapableResource" and "SecondaryCapableResource"; only
								// that element is read.
								List<Object> listOfCapableResourcesObjectAndLinks = capAllocNavItf
										.getAllocatedAndCapableResourceLinks(context, Arrays.asList(operationObj),
												linkOrTo3ListOfBoolean);
								
								List<INavBus> cRObjects = new ArrayList<>();
								// Either key may be absent, giving null.
								List<INavBus> primCRs = ((Map<String, List<INavBus>>) (listOfCapableResourcesObjectAndLinks
										.get(0))).get("PrimaryCapableResource");

								List<INavBus> secCRs = ((Map<String, List<INavBus>>) (listOfCapableResourcesObjectAndLinks
										.get(0))).get("SecondaryCapableResource");
								
								// Primary resources come first, then secondary ones; null or empty
								// groups add nothing.
								if (primCRs != null && !primCRs.isEmpty()) {
									cRObjects.addAll(primCRs);
								}
								if (secCRs != null && !secCRs.isEmpty()) {
									cRObjects.addAll(secCRs);
								}
								
								/*
								 * Retrieve the references or instance paths of the capable resources
								 */
								List<Object> refORPathofInstList = capAllocNavItf.getResourceRefORPathofInstList(
										context, cRObjects, new boolean[] { false, false, false });
								// Without references or paths for the capable resources, the input
								// fails with errCode CapableResourcesNullOrEmpty.
								if (refORPathofInstList == null || refORPathofInstList.isEmpty()) {
									DELCRUDCorpusException oExce = new DELCRUDCorpusException(
											DELCRUDInputDataUtility.getAction(input),
											DELCRUDCommonError.CREATE_FAILED.toString(),
											DELCRUDInputDataUtility.getIds(input).get(0).toString(),
											null);
									oExce.setParameterizedValue("errCode", "CapableResourcesNullOrEmpty");
									return clogger.logAndRegExcep(result, oExce);
								}
								
								/*
								 * Retrieve Resource Parameter attached to resource object : Resource --> Resource Paramter List --> Resource Parameter
								 */
								IVPLMRscParameterListMngt rpltfItf = IVPLMRscParameterListMngtProvider.getRscParameterListMngtItf();
								Map<INavBusObject, INavBusObject> parmListofResource = new HashMap<INavBusObject, INavBusObject>();
								Map<INavBusObject, List<INavBusObject>> parmofParmList = new HashMap<INavBusObject, List<INavBusObject>>();
								
								// Flat list of every resource object pointed to by the link
								// information.
								List<INavBusObject> resourceObjects = new ArrayList<>();
								
								
								// Pid compared against every parameter of every list below.
								String resourceParameterPid = input.get(RESOURCE_PARAM_OBJ_KEY).get(0).toString();
								resourceParamObj = DELMIACRUD3DSpaceCommonServices
										.getINavBusObjectFromPid(context, resourceParameterPid);
								
								// An unresolvable parameter pid fails with ATTRIBUTE_VALUE_INVALID
								// and attrKey resourceParameterObject.
								if(resourceParamObj == null) {
									DELCRUDCorpusException oExce = new DELCRUDCorpusException(
											DELCRUDInputDataUtility.getAction(result.getInput(tempId)),
											DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString(),
											DELCRUDInputDataUtility.getIds(result.getInput(tempId)).get(0).toString(),
											DELCRUDCommonError.ATTRIBUTE_INVALID.toString());
									oExce.setParameterizedValue("attrKey", RESOURCE_PARAM_OBJ_KEY);
									oExce.setParameterizedValue("invalidAttrVal", resourceParameterPid);
									return clogger.logAndRegExcep(result, oExce);
								} else {
									
									// Each pointed-objects element is a list of INavBus. Every
									// member is cast to INavBusObject, so a member of another kind
									// throws ClassCastException and reaches the general catch.
									for (LinkRelationInformation linkInfo : (List<LinkRelationInformation>) (List) refORPathofInstList) {
										Iterator<?> pointedIte = linkInfo.getPointedObjects().iterator();
										while (pointedIte.hasNext()) {
											for (INavBus lResourceObject : (List<INavBus>) pointedIte.next()) {
												resourceObjects.add((INavBusObject) lResourceObject);
											}
										}
									}
									
									// Resource → its parameter lists.
									Map<INavBusObject, List<INavBusObject>> parameterListsforRsrc = rpltfItf.GetParameterLists(context, resourceObjects);
									
									// The two lists are parallel: parameterListsRefs[k] belongs to
									// resourceFromList[k]. For example, R1 with L1 and L2 plus R2
									// with L3 gives [L1, L2, L3] and [R1, R1, R2].
									List<INavBusObject> parameterListsRefs = new ArrayList<>();
									List<INavBusObject> resourceFromList = new ArrayList<>();
									
									for (Entry<INavBusObject, List<INavBusObject>> entryElement : parameterListsforRsrc.entrySet()) {
										
										for(INavBusObject nav : entryElement.getValue()) {
											parameterListsRefs.add(nav);
											resourceFromList.add(entryElement.getKey());
										}
									}
									
									// Parameter list → parameters it holds.
									Map<INavBusObject, List<INavBusObject>> parametersofList = rpltfItf.GetParameters(context, parameterListsRefs);
									
									for (Entry<INavBusObject, List<INavBusObject>> entryParam : parametersofList.entrySet()) {
										for(INavBusObject intObject : entryParam.getValue()) {
											// Only a parameter whose physical id equals the
											// requested pid matches.
											if(resourceParameterPid.equals(DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(intObject))) {
												
												// indexOf returns the first position of the list, so
												// a list shared by several resources resolves to the
												// first resource added.
												int ListIdx = parameterListsRefs.indexOf(entryParam.getKey());
												// Path [resource, list]. A later match overwrites an
												// earlier one, so the last match in map iteration
												// order wins.
												iParamListOccOrRefORPath = Arrays.<INavBus>asList(resourceFromList.get(ListIdx), entryParam.getKey());
												
											}
										}									
									}
									
									// A requested parameter found under none of the capable
									// resources fails with errCode NoAssociatedResourceParams.
									if (iParamListOccOrRefORPath == null || iParamListOccOrRefORPath.isEmpty()) {
										DELCRUDCorpusException oExce = new DELCRUDCorpusException(
												DELCRUDInputDataUtility.getAction(input),
												DELCRUDCommonError.CREATE_FAILED.toString(),
												DELCRUDInputDataUtility.getIds(input).get(0).toString(),
												null);
										oExce.setParameterizedValue("errCode", "NoAssociatedResourceParams");
										return clogger.logAndRegExcep(result, oExce);
									}
								}
							}
						}
						
						// Magnitude of the current resourceParamObj; a null result fails the input
						// with attrKey paramType.
						String magnitude = ResourcePrmRowDisplayUnitChecker
								.getMagnitude(context, Arrays.asList(resourceParamObj)).get(resourceParamObj);
						
						if(magnitude == null) {
							DELCRUDCorpusException oExce = new DELCRUDCorpusException(
									DELCRUDInputDataUtility.getAction(input),
									DELCRUDCommonError.CREATE_FAILED.toString(),
									DELCRUDInputDataUtility.getIds(input).get(0).toString(),
									DELCRUDCommonError.CREATE_FAILED.toString()+";"+DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString()
									);
							oExce.setParameterizedValue("errCode", DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString());
							oExce.setParameterizedValue("attrKey", PARAM_TYPE_KEY);
							return clogger.logAndRegExcep(result, oExce);
						}
						// Upper-cased once here, so the unit checker and the extension switch both
						// see, for example, "INTEGER" for input "integer".
						magnitude = magnitude.toUpperCase();
						
						// Display unit must match the magnitude; a failing entry is returned
						// unchanged and stops the whole batch.
						SimpleImmutableEntry<Boolean, String> unitCheck = ResourcePrmRowCtrlAndRangeValuesLimitsChecker.checkDisplayUnit(input, result, magnitude);
						if (!unitCheck.getKey())
							return unitCheck;
						
						// Explicit-occurrence branch: both keys are required, and its values
						// replace any found through an operation.
						if (input.containsKey(PARAM_LIST_OCC_KEY) && input.containsKey(RESOURCE_PARAM_ID_KEY)) {
							// Get the parameter list occurrence
							List<Object> iParamListOccPids = input.get(PARAM_LIST_OCC_KEY);
							if (iParamListOccPids != null && !iParamListOccPids.isEmpty()) {
								// The first value is cast to a list of pids; any pid that cannot
								// be resolved makes the whole path null.
								iParamListOccOrRefORPath = getNavBusOccurrence(context, (List<String>) iParamListOccPids.get(0));
							}

							// A missing or unresolved list path fails with attrKey paramListOcc.
							if (iParamListOccOrRefORPath == null || iParamListOccOrRefORPath.isEmpty()) {
								DELCRUDCorpusException oExce = new DELCRUDCorpusException(
										DELCRUDInputDataUtility.getAction(input),
										DELCRUDCommonError.CREATE_FAILED.toString(),
										DELCRUDInputDataUtility.getIds(input).get(0).toString(),
										DELCRUDCommonError.CREATE_FAILED.toString()+";"+DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString()
										);
								oExce.setParameterizedValue("errCode", DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString());
								oExce.setParameterizedValue("attrKey", PARAM_LIST_OCC_KEY);
								return clogger.logAndRegExcep(result, oExce);
							}
							
							/*
							 * Get the resource parameter object given by RESOURCE_PARAM_ID_KEY
							 */
							List<Object> resourceParamIds = input.get(RESOURCE_PARAM_ID_KEY);
							if(resourceParamIds != null && !resourceParamIds.isEmpty()) {
								// Replaces any parameter found through the operation branch.
								resourceParamObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, resourceParamIds.get(0).toString());
							}

							// Fails with attrKey resourceParamID when no parameter was resolved.
							if (resourceParamObj == null) {
								DELCRUDCorpusException oExce = new DELCRUDCorpusException(
										DELCRUDInputDataUtility.getAction(input),
										DELCRUDCommonError.CREATE_FAILED.toString(),
										DELCRUDInputDataUtility.getIds(input).get(0).toString(),
										DELCRUDCommonError.CREATE_FAILED.toString()+";"+DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString()
										);
								oExce.setParameterizedValue("errCode", DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString());
								oExce.setParameterizedValue("attrKey", RESOURCE_PARAM_ID_KEY);
								return clogger.logAndRegExcep(result, oExce);
							}
							
							/*
							 * Get the occurrence object for ParamPlan which is link of LinkResourceParamPlan
							 */
							List<Object> fromIdsPidList = input.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
								
							if(fromIdsPidList != null && !fromIdsPidList.isEmpty()) {
								// Here the first FROM_IDS value is read as a list of pids forming
								// the plan occurrence path.
								iResourceParameterPlanOcc = getNavBusOccurrence(context, (List<String>) fromIdsPidList.get(0));
							}
							// Inputs are regrouped under the object at the end of the occurrence
							// path. An empty path throws IndexOutOfBoundsException, which the
							// general catch handles.
							resourceParmPlanPid = DELMIACRUD3DSpaceCommonServices
									.getPhysicalIdOfINavBus(iResourceParameterPlanOcc.get(iResourceParameterPlanOcc.size() - 1));
						}

						/*
						 * Parameter Kind would be :
						 * 	- GET for "DELResourcePrmPlanGET"
						 * 	- SET for "DELResourcePrmPlanSET"
						 */

						ParameterKind iParamKind = getParamKindFromType(type, input);

						// Reading relation attributes
						Hashtable<IPLMDictionaryPublicAttributeItf, Object> iAttributes = i > -1 ? (Hashtable<IPLMDictionaryPublicAttributeItf, Object>) cameraData.get(extKey).getKey().get(i) : new Hashtable<IPLMDictionaryPublicAttributeItf, Object>();

						// Extensions parsed from extKey, or an empty list for the
						// NO_EXTENSION_CRUD key; the list must accept add below.
						List<String> iExtensions = (extKey != "NO_EXTENSION_CRUD" ? DELMIACRUD3DSpaceCommonServices.getExtensionsFromStringAsStringArray(context, extKey) : new ArrayList<String>());
						// Example: SET with "TEXT" adds DELExtPrmSetTextValue.
						iExtensions.add(getExtensionFromMagnitude(iParamKind, magnitude));

						// Snapshot of everything later needed to create and link this input.
						ResourcePrmPlanInputInfo resourcePlanInputInfo = new ResourcePrmPlanInputInfo(
								tempId,
								iParamKind,
								magnitude,
								iExtensions, 
								iAttributes, 
								iParamListOccOrRefORPath, 
								iResourceParameterPlanOcc, 
								resourceParamObj);

						
						// Groups inputs by plan pid while keeping arrival order, which is the
						// order createResourceParameters receives and, by index, the order its
						// results are matched back.
						List<ResourcePrmPlanInputInfo> tempList = inputDataPerPlan.get(resourceParmPlanPid);
						if (tempList == null) {
							inputDataPerPlan.put(resourceParmPlanPid, tempList = new ArrayList<>());
						}

						tempList.add(resourcePlanInputInfo);

					}
				}
			}
			
			// Outer lists are parallel: position p of each one describes the same plan.
			List<INavBusObject> iResourceParameterPlanRefs = new ArrayList<>();
			List<List<ParameterKind>> iParamKinds = new ArrayList<>();
			List<List<String>> iTypeOrMagnitudes = new ArrayList<>();
			List<List<List<String>>> iExtensionss = new ArrayList<>();
			List<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> iAttributess = new ArrayList<>();

			// Plan order follows HashMap key order; only the alignment between the outer lists
			// matters.
			for (String resourcePmtPlanPid : inputDataPerPlan.keySet()) {

				/*
				 * -----------------------------------------------------------------------
				 * Computing mandatory arrays
				 * -----------------------------------------------------------------------
				 */
				List<ParameterKind> tmpiParamKinds = new ArrayList<>();
				// Inner lists are parallel too: position j is the j-th input grouped under this
				// plan.
				List<String> tmpiTypeOrMagnitudes = new ArrayList<>();
				List<List<String>> tmpiExtensionss = new ArrayList<>();
				List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> tmpiAttributess = new ArrayList<>();

				// Copies the record fields out into the per-plan arrays.
				for (ResourcePrmPlanInputInfo resourcePlanInfo : inputDataPerPlan.get(resourcePmtPlanPid)) {
					
					tmpiParamKinds.add(resourcePlanInfo.iParamKind);
					tmpiTypeOrMagnitudes.add(resourcePlanInfo.iTypeOrMagnitude);
					tmpiExtensionss.add(resourcePlanInfo.iExtensions);
					tmpiAttributess.add(resourcePlanInfo.iAttributes);
				}
				
				/*
				 * -----------------------------------------------------------------------
				 * Creating arrays
				 * -----------------------------------------------------------------------
				 */
				iResourceParameterPlanRefs.add(DELMIACRUD3DSpaceCommonServices
						.getINavBusObjectFromPid(context, resourcePmtPlanPid));
				// Added in the same step as the plan reference to keep the outer lists aligned.
				iParamKinds.add(tmpiParamKinds);
				iTypeOrMagnitudes.add(tmpiTypeOrMagnitudes);
				iExtensionss.add(tmpiExtensionss);
				iAttributess.add(tmpiAttributess);
			}

			// Debug traces of the batched arguments.
			clogger.debug("iResourceParameterPlanRef: \t\t" + iResourceParameterPlanRefs);
			clogger.debug("iParamKind: \t\t\t\t\t\t" + iParamKinds);
			clogger.debug("iTypeOrMagnitude: \t\t\t\t" + iTypeOrMagnitudes);
			clogger.debug("iExtensions: \t\t\t\t\t" + iExtensionss);
			clogger.debug("iAttributes: \t\t\t\t\t" + iAttributess);

			// One batched creation for all plans; returns plan → created parameters.
			Map<INavBusObject, List<INavBusObject>> resourcePrmPlansMap = rscparamPlanItf.createResourceParameters(
					context,
					iResourceParameterPlanRefs,
					iParamKinds,
					iTypeOrMagnitudes,
					iExtensionss,
					iAttributess
					);

			clogger.debug("resourcePrmPlansMap: \t\t\t" + resourcePrmPlansMap);
			
			// Parallel lists: entry n of each, and i_InputInfo n, describe the same new parameter,
			// so link result n maps back to its input.
			List<List<INavBus>> i_ParamList = new ArrayList<>();
			List<INavBus> i_ParamUnderList = new ArrayList<>();
			List<List<INavBus>> i_ParamPlan = new ArrayList<>();
			List<INavBus> i_ParamUnderPlan = new ArrayList<>();
			List<ResourcePrmPlanInputInfo> i_InputInfo = new ArrayList<>();

			// Plans whose created list is null are skipped, so their inputs receive no id.
			for (INavBusObject navBusObj : resourcePrmPlansMap.keySet()) {

				if (resourcePrmPlansMap.get(navBusObj) == null)
					continue;

				// The plan pid is the key to the grouped inputs of that plan.
				String resourcePmtPlanPid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(navBusObj);

				for (int i = 0; i < resourcePrmPlansMap.get(navBusObj).size(); i++) {
					
					// The i-th created parameter is paired with the i-th grouped input; this
					// relies on the creation call keeping input order.
					ResourcePrmPlanInputInfo currentInfo2 = inputDataPerPlan.get(resourcePmtPlanPid).get(i);

					String createdResourceParmPid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(resourcePrmPlansMap.get(navBusObj).get(i));
					// Binds the temp id to the created physical id before linking, so the binding
					// stays even if linking fails.
					result.setIdForTempId(currentInfo2.tempId, createdResourceParmPid);
					// Link source: the parameter list path and the existing parameter under it.
					i_ParamList.add(currentInfo2.iParamListOcc);
					i_ParamUnderList.add(currentInfo2.iResourceParam);
					// Link target: the plan occurrence path and the new parameter under the plan.
					i_ParamPlan.add(currentInfo2.iParamPlanOcc);
					i_ParamUnderPlan.add(resourcePrmPlansMap.get(navBusObj).get(i));
					
					i_InputInfo.add(currentInfo2);
				}
			}

			clogger.debug("i_ParamList: \t\t\t\t\t" + i_ParamList);
			clogger.debug("i_ParamUnderList: \t\t\t\t" + i_ParamUnderList);
			clogger.debug("i_ParamPlan: \t\t\t\t\t" + i_ParamPlan);
			clogger.debug("i_ParamUnderPlan: \t\t\t\t" + i_ParamUnderPlan);

			// One batched link call; the i-th status belongs to i_InputInfo i.
			List<LinkOutputAndErrorInfo> outputInfoLst = rscparamPlanItf
					.LinkParameterFromListToParameterFromPlan(
							context, 
							i_ParamList, 
							i_ParamUnderList, 
							i_ParamPlan, 
							i_ParamUnderPlan);

			clogger.debug("outputInfoLst: \t\t\t\t\t" + outputInfoLst);
			
			// The first status other than succeeded aborts with CREATE_FAILED for its temp id;
			// later statuses are not checked.
			for (int i = 0; i < outputInfoLst.size(); i++ ) {
				
				LinkOutputAndErrorInfo currentInfo = outputInfoLst.get(i);
				
				if (currentInfo.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded) {

					ResourcePrmPlanInputInfo currentInfo2 = i_InputInfo.get(i);
					String cTempId = currentInfo2.tempId;
					DELCRUDCorpusException oExce = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(cTempId)), 
							DELCRUDCommonError.CREATE_FAILED.toString(), 
							cTempId,
							
							currentInfo.getStatusValue().toString()
							);
					
					// errCode carries the status value itself.
					oExce.setParameterizedValue("errCode", currentInfo.getStatusValue());
					
					// Log and register error in result
					return clogger.logAndRegExcep(result, oExce);
				}
			}
		} catch (DELCRUDCorpusException corpusException) {
			// Corpus exceptions, such as an unknown type, are registered as they are.
			return clogger.logAndRegExcep(result, corpusException);
		} catch (Exception e) {
			// Any other failure cannot be tied to one input, so each input's first id is marked
			// CREATE_FAILED with the exception details.
			clogger.catching(e);
			// Manage execution not OK
			for (Map<String, List<Object>> input : inputs) {

				String id = DELCRUDInputDataUtility.getIds(input).get(0).toString();
				result.addException(new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(id)),
						DELCRUDCommonError.CREATE_FAILED.toString(), id, getExceptionInfo(context, e),
						getExceptionInfoMap(context, e)));

			}

			// Failure entry whose message is the exception information.
			return new SimpleImmutableEntry<>(Boolean.valueOf(false), getExceptionInfo(context, e));
		}
		// Exit
		clogger.exit(result);

		// Reached only when every link succeeded.
		return (new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true), ""));
	}


	/**
	 * Update changes attributes only: it passes the inputs and the active context to
	 * prepareUpdateAttrData and does no relation lookup.
	 */
	protected SimpleImmutableEntry<Boolean, String> updateObjects(
			List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper,
			DELCRUDCorpusResultItf result) throws Exception {

		/* Get active context */
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());

		return prepareUpdateAttrData(context, inputs, result);
	}

	/**
	 * Retrieve the parameterKind enum according to the user inputted parameter kind
	 */
	private ParameterKind getParamKindFromType(String type, Map<String, List<Object>> input) throws Exception {

		// Only the exact type names map to a kind; any other throws CREATE_FAILED with attrKey
		// "type", which createObjects registers through its corpus catch.
		ParameterKind iParamKind = null;
		if (type.equals("DELResourcePrmPlanGET")) {
			iParamKind = ParameterKind.GET;

		} else if (type.equals("DELResourcePrmPlanSET")) {
			iParamKind = ParameterKind.SET;

		} else {
			DELCRUDCorpusException oExce = new DELCRUDCorpusException(
					DELCRUDInputDataUtility.getAction(input),
					DELCRUDCommonError.CREATE_FAILED.toString(),
					DELCRUDInputDataUtility.getIds(input).get(0).toString(),
					DELCRUDCommonError.CREATE_FAILED.toString()+";"+DELCRUDCommonError.MISSING_MAND_KEYS.toString()
					);
			// Type to specify the parameter kind : GET
			oExce.setParameterizedValue("errCode", DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString());
			oExce.setParameterizedValue("attrKey", "type");
			throw oExce;
		}

		return iParamKind;
	}

	/**
	 * Retrieve the extension block according to the filled magnitude
	 * 
	 * @param iParamKind - the parameterType (SET/GET)
	 * @param magnitude - magnitude retrieved
	 */
	private String  getExtensionFromMagnitude(ParameterKind iParamKind, String magnitude) throws Exception {

		// For GET or SET, INTEGER and TEXT have fixed names and other magnitudes are appended; for
		// any other kind the result stays null.
		String extension = null;
		if (iParamKind.equals(ParameterKind.GET)) {

			switch (magnitude.toUpperCase()) {
			case "INTEGER":
				extension = "DELExtTargetValuesInteger";
				break;
			case "TEXT":
				extension = "DELExtTargetValuesText";
				break;
			default:
				// Example: GET with magnitude "X" gives "DELExtTargetValuesX".
				extension = "DELExtTargetValues" + magnitude.toUpperCase();
				break;
			}
		} else if (iParamKind.equals(ParameterKind.SET)) {

			switch (magnitude.toUpperCase()) {
			case "INTEGER":
				extension = "DELExtPrmSetIntegerValue";
				break;
			case "TEXT":
				extension = "DELExtPrmSetTextValue";
				break;
			default:
				// Example: SET with magnitude "X" gives "DELExtPrmSetValue_X"; note the underscore
				// that the GET form lacks.
				extension = "DELExtPrmSetValue_" + magnitude.toUpperCase();
				break;
			}
		}

		return extension;

	}

	/**
	 * Get the Object corresponding to the given pids.
	 * 
	 * @param context
	 * @param pids
	 * @return occurrence object
	 */
	private List<INavBus> getNavBusOccurrence(Context context, List<String> pids) {

		List<INavBus> lstOcc = new ArrayList<>();

		// A null pid list gives null, not an empty list.
		if (pids == null)
			return null;

		for (String pid : pids) {
			// Each pid is tried first as an object, then as a connection, so a path may mix both.
			INavBus objNav = (INavBus) DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context,
					pid);

			if (objNav == null)
				objNav = (INavBus) DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(context,
						pid);

			// One unresolved pid makes the whole result null, which callers treat as invalid
			// input.
			if (objNav == null)
				return null;

			lstOcc.add(objNav);
		}

		// Elements follow the order of the given pids.
		return lstOcc;
	}

}
