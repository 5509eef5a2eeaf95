/*
 * Creates, updates and deletes Secondary Capable Resource links in 3DSpace, where each input row
 * is a map from conceptual keys to lists of values. createObjects gathers per-row extensions and
 * attribute tables from prepareObjectsData, then for each row resolves the from operation, the
 * dependsOn objects and the resources. It rejects a row whose link already exists, according to
 * isExistingSecondaryCapableResourceLink, and otherwise calls the capable and allocated resource
 * authoring service. Temp ids are mapped to created physical ids through the shared result object,
 * so later rows can refer to them. Delete resolves each id and asks the same service to remove the
 * link, stopping at the first failure.
 */
package com.lanvebex.delmia.crud.process.bytype.threed_space.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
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
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscAuthItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscNavItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import matrix.db.Context;

/**
 * Creates and deletes Secondary Capable Resource links between a Manufacturing Operation and its resources.
 */
@SuppressWarnings("rawtypes")
public class DELMIACRUDSystemSecondaryCapableResource extends DELMIACRUDRelationsAbstractAdapter {

	/**
	 * Shared by every instance; besides debug output, its logAndRegExcep both logs an error and
	 * registers it on the result, and its return value is handed back as the method outcome.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	/**
	 * Both ends stay OBJECTS for the life of the instance; nothing in this class reassigns them,
	 * so getFromType and getToType always return OBJECTS.
	 */
	private From_To_Type _fromType = DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;
	private From_To_Type _toType = DELMIACRUDRelationsAbstractAdapter.From_To_Type.OBJECTS;

	/**
	 * Returns businessobject for every call, independent of the input.
	 */
	@Override
	public BaseKind getBaseKindByImpl() {
		return BaseKind.businessobject;
	}

	/**
	 * Any exception escaping executeCrateOrUpdate is logged, registered on the result and turned
	 * into the returned entry, so callers of create never see a thrown exception.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> inputList,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
		try {
			return executeCrateOrUpdate(DELCRUDAction.Create, inputList, declTypesInfo, result);
		} catch (Exception ex) {
			return clogger.logAndRegExcep(result, ex);
		}
	}

	/**
	 * Same pattern as create but with the Update action; failures come back as a registered,
	 * logged entry rather than a thrown exception.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> inputList,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
		try {
			return executeCrateOrUpdate(DELCRUDAction.Update, inputList, declTypesInfo, result);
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

	/*
	 * Does nothing and always reports success.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx, List<Object> fromObjects, List<Object> toObjects,
			List<IPLMDictionaryPublicInterfaceItf> linkTypes, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes,
			List<INavBus> relations) {
		return new SimpleImmutableEntry<>(true, "");
	}

	/**
	 * Returns one navigation object per FROM_IDS value, in input order. Each value is first looked
	 * up as a temp id, so an operation created earlier in the same request is found by its new
	 * physical id: if "T1" was mapped to "P9", the Oxid of "P9" is used.
	 */
	private List<INavBusObject> getFromMfgOperationNavBusObject(Context context, Map<String, List<Object>> oneInput, DELCRUDCorpusResultItf result)
			throws Exception {
		List<INavBusObject> listObj = new ArrayList<INavBusObject>();
		// With no FROM_IDS key this list is null and the loop below throws a NullPointerException,
		// which the catch block in createObjects turns into CREATE_FAILED for every row.
		List<Object> listIds = oneInput.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());

		for (Object objNavBusObj : listIds) {
			String strId = objNavBusObj.toString();
			String fromId = result.getIdFromTempId(strId);
			if (null == fromId) // when fromID references an existing object
				fromId = strId;
			Oxid id = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, fromId);
			listObj.add(getNavBusProvider().createNavBusObject(context, id));
		}

		return listObj;
	}

	/**
	 * Wraps each "resource" value in its own one-element path list, so N resource ids give N paths
	 * of length 1, the shape the authoring call and the existence check compare against.
	 */
	private List<List<INavBus>> getResourceReforPathOfInstList(Context context, Map<String, List<Object>> oneInput) throws Exception {
		List<List<INavBus>> listObj = new ArrayList<List<INavBus>>();
		
		List<Object> listIds = oneInput.get("resource");
		for (Object objNavBusObj : listIds) {			
			List<INavBus> obj = new ArrayList<INavBus>();
			
			//Resource objects
			String strId = objNavBusObj.toString();
			// Unlike from and dependsOn ids, the resource value goes straight to the Oxid service
			// with no temp id lookup, so it must already be a physical id.
			Oxid id = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, strId);			
			obj.add(getNavBusProvider().createNavBusObject(context, id));	
			
			listObj.add(obj);		
		}
		return listObj;
	}

	/**
	 * Takes the first value under the ID key; createObjects uses it as the temp id to which a
	 * created link's physical id is bound.
	 */
	private String getTempID(Map<String, List<Object>> oneInput) {
		return oneInput.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
	}

	/**
	 * Resolves "dependsOn" ids the same way as from ids (temp id first, then the raw value). The
	 * result is passed as the capable resource list to both the authoring call and the existence
	 * check.
	 */
	private List<INavBusObject> getDependsOn(Context context, Map<String, List<Object>> oneInput, DELCRUDCorpusResultItf result) throws Exception {
		List<Object> listIds = oneInput.get("dependsOn");
		List<INavBusObject> dependsOnObjects = new ArrayList<INavBusObject>();
		for (Object objNavBusObj : listIds) {
			String strId = objNavBusObj.toString();
			String dependsOnId = result.getIdFromTempId(strId);
			if (null == dependsOnId) {
				dependsOnId = strId;
			}

			Oxid id = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, dependsOnId);
			dependsOnObjects.add(getNavBusProvider().createNavBusObject(context, id));
		}
		return dependsOnObjects;
	}

	/**
	 * Hands the framework the no-argument constructor of the 3DSpace tools checker; if reflection
	 * fails, the error is logged and null is returned to the caller.
	 */
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		// Uses the 3DSpace tools attribute checker
		try {
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			clogger.catching(e);
			return null;
		}
	}

	// Create Secondary Capable Resource Service
	@SuppressWarnings("unchecked")
	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> inputList,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf resultItf) throws Exception {
		clogger.debug("------------ create ------------");
		// Accumulates one message per created link across all rows, without separators, so two
		// successes read "...: P1Secondary Capable Resource Created Successfully : P2".
		String output = "";
		// Resolved once and reused for every row, for navigation and for authoring.
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(resultItf.getContext());

		try {
			// Authoring interfaces
			ICapableAllocatedRscAuthItf iCapAllocRscAuthItf = CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf();
			// Filled by prepareObjectsData: outer key to extension type to a pair whose key list
			// holds attribute tables and whose value list holds instance ids, position k of one
			// belonging to position k of the other.
			Map<String, Map<String, SimpleImmutableEntry<List<Hashtable>, List<String>>>> mapOfSelectedExtPerIDFromTable = new HashMap<>();

			prepareObjectsData(context, inputList, (Map) mapOfSelectedExtPerIDFromTable);
			// Extension & attributes inputs maps
			Map<String, List<String>> mapExtensionPerObject = new HashMap<>();
			Map<String, List<Hashtable>> mapAttributesPerObjectID = new HashMap<>();

			// Loop through each class to give the extensions needed from the map
			for (String key : mapOfSelectedExtPerIDFromTable.keySet()) {
				Map<String, SimpleImmutableEntry<List<Hashtable>, List<String>>> mapOfRow = mapOfSelectedExtPerIDFromTable.get(key);
				if (mapOfRow != null) {
					for (String ExtType : mapOfRow.keySet()) {
						SimpleImmutableEntry<List<Hashtable>, List<String>> rowInst = mapOfRow.get(ExtType);
						if (rowInst != null) {
							List<String> listIDs = rowInst.getValue();
							for (String idInstanceTable : listIDs) {
								// indexOf returns the first match, so an id listed twice under one
								// extension type gets the attribute table of its first position
								// both times.
								int pos = listIDs.indexOf(idInstanceTable);
								List<String> extToAdd = new ArrayList<String>();
								List<Hashtable> confAttrs = new ArrayList<Hashtable>();
								if (pos > -1) {
									// Only a non-empty attribute table is kept, so each id ends up
									// with zero or one table.
									int idxAttribute = rowInst.getKey().get(pos).size();
									if (idxAttribute > 0) {
										confAttrs.add(rowInst.getKey().get(pos));
									}
								}
								// The NO_EXTENSION_CRUD marker means no extension; any other key
								// string is converted into a list of extension names.
								if (!"NO_EXTENSION_CRUD".equals(ExtType)) {
									extToAdd = DELMIACRUD3DSpaceCommonServices.getExtensionsFromStringAsStringArray(context, ExtType);
								}
								// HashMap iteration order is unspecified, so if one id appears
								// under several extension types, which entry wins is not defined.
								mapExtensionPerObject.put(idInstanceTable, extToAdd);
								mapAttributesPerObjectID.put(idInstanceTable, confAttrs);
							}
						}
					}
				}
			}
			// Rows are processed in order; a failure in one row returns at once, so later rows are
			// not attempted and links created for earlier rows remain.
			for (Map<String, List<Object>> oneInput : inputList) {
				// Get fromObject
				List<INavBusObject> fromObject = getFromMfgOperationNavBusObject(context, oneInput, resultItf);
				// Get DependsOn
				List<INavBusObject> capableResource = getDependsOn(context, oneInput, resultItf);
				
				List<Hashtable<?, ?>> configuredAttrDetail = null;
				
				// Stays empty; both authoring calls receive an empty document list.
				List documents = new ArrayList<>();
				List<LinkOutputAndErrorInfo> relOutAndErrorInfo;
				
				List<String> selectedExtentsionforCurrentInstance = new ArrayList<String>();
				List<Hashtable> confAttrsForCurrentInstance = new ArrayList<Hashtable>();
				// A row id missing from both maps keeps the empty extension list and gets no
				// configured attributes.
				String idOfCurrentInstance = (oneInput.get(DELCRUDConceptualKeys.MandKey.ID.toString())).get(0).toString();
				if(mapExtensionPerObject.containsKey(idOfCurrentInstance)){
					selectedExtentsionforCurrentInstance = mapExtensionPerObject.get(idOfCurrentInstance);
				}
				if(mapAttributesPerObjectID.containsKey(idOfCurrentInstance)){
					confAttrsForCurrentInstance = mapAttributesPerObjectID.get(idOfCurrentInstance);
				}
				// Guarantees the authoring call receives at least one attribute table, even if it
				// is empty.
				if(confAttrsForCurrentInstance.isEmpty()){
					confAttrsForCurrentInstance.add(new Hashtable());
				}
				
				// Resources already given as IUniversalNavBus go through the exec link service
				if (oneInput.containsKey("resource")
						&& oneInput.get("resource").size() > 0
						&& oneInput.get("resource")
								.get(0) instanceof IUniversalNavBus) {
					// Only the first element was type-checked; a later element of another type
					// raises ClassCastException, which the outer catch reports for every row.
					List<IUniversalNavBus> listRes = oneInput.get("resource").stream()
							.map(obj -> (IUniversalNavBus) obj).collect(Collectors.toList());
					// This branch does not call isExistingSecondaryCapableResourceLink, so an
					// existing link is not checked before the call.
					relOutAndErrorInfo = iCapAllocRscAuthItf.createExecSecondaryCapableResourceLink(context, fromObject, listRes,
							selectedExtentsionforCurrentInstance, confAttrsForCurrentInstance, capableResource, documents);
				} else { 
					// Otherwise resources are given by id
					List<List<INavBus>> resource = getResourceReforPathOfInstList(context, oneInput);
					
					// A true at any position means some from operation already holds a matching
					// link; the whole row is then refused with CREATE_FAILED and invalidArg as
					// errCode.
					List<Boolean> results = isExistingSecondaryCapableResourceLink(context, fromObject, resource, capableResource);
					if (results.contains(true)) {
						DELCRUDCorpusException ex = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(oneInput),
								DELCRUDCommonError.CREATE_FAILED.toString(),
								DELCRUDInputDataUtility.getIds(oneInput).get(0).toString(), DELCRUDCommonError.CREATE_FAILED.toString() + ";"
										+ DELCRUDCommonError.invalidArg.toString());
						ex.setParameterizedValue("errCode", DELCRUDCommonError.invalidArg.toString());
						return clogger.logAndRegExcep(resultItf, ex);
					}

					clogger.debug("SourceRef for SecondaryCapableResource : " + fromObject);
					clogger.debug("ResourceRef for SecondaryCapableResource : " + resource);
					clogger.debug("Extensions for SecondaryCapableResource : " + selectedExtentsionforCurrentInstance);
					clogger.debug("Attributes for SecondaryCapableResource : " + confAttrsForCurrentInstance);
					clogger.debug("Capable resource for SecondaryCapableResource : " + capableResource);
					clogger.debug("Documents for SecondaryCapableResource : " + documents);

					// Returns one status entry per link it attempted; the loop below interprets
					// each.
					relOutAndErrorInfo = iCapAllocRscAuthItf.createSecondaryCapableResourceLink(context, fromObject, resource,
							selectedExtentsionforCurrentInstance, confAttrsForCurrentInstance, capableResource, documents);
				}

				// On success the new connection's physical id is appended to output and bound to
				// the row's temp id. Any other status builds an exception carrying the status as
				// errCode and the accumulated output as errMsg, then returns immediately.
				for (Iterator<LinkOutputAndErrorInfo> iterRelOutErrInfo = relOutAndErrorInfo.iterator(); iterRelOutErrInfo.hasNext();) {
					LinkOutputAndErrorInfo outErr = iterRelOutErrInfo.next();
					LinkOutputAndErrorInfo.status statusOfOutErr = outErr.getStatusValue();
					switch (statusOfOutErr) {
					case succeeded:
						String physicalId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(outErr.getConnection());
						output += "Secondary Capable Resource Created Successfully : " + physicalId;
						resultItf.setIdForTempId(getTempID(oneInput), physicalId);
						break;
					default:
						output += "Failed to create Secondary Capable Resource, ErrorCode:" + statusOfOutErr.toString();
						List<Object> ids = DELCRUDInputDataUtility.getIds(oneInput);
						String strId = ids.get(0).toString();
						// The action is read from the input stored on the result for this id, not
						// from oneInput directly.
						DELCRUDCorpusException ex = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(resultItf.getInput(strId)),
								DELCRUDCommonError.CREATE_FAILED.toString(), strId,
								statusOfOutErr.toString() + ";" + output);
						ex.setParameterizedValue("errCode", statusOfOutErr.toString());
						ex.setParameterizedValue("errMsg", output);
						return clogger.logAndRegExcep(resultItf, ex);
					}
				}

			}
		} catch (Exception ex) {
			// Any exception in any row marks every row of the request as CREATE_FAILED, including
			// rows whose links were already created, and the method returns false with the
			// exception text.
			for (Map<String, List<Object>> oneInput : inputList) {
				List<Object> ids = DELCRUDInputDataUtility.getIds(oneInput);
				String strId = ids.get(0).toString();
				DELCRUDCorpusException ex2 = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(resultItf.getInput(strId)),
						DELCRUDCommonError.CREATE_FAILED.toString(), strId,
						DELCRUDCommonError.CREATE_FAILED.getString() + ";"
								+ getExceptionInfo(context, ex));
				ex2.setParameterizedValues(getExceptionInfoMap(context, ex));
				resultItf.addException(ex2);
			}
			return new SimpleImmutableEntry<>(false,
					DELCRUDCommonError.CREATE_FAILED.getString() + ";" + getExceptionInfo(context, ex));
		}
		clogger.debug("------------ End create ------------");
		// Reached only when every row succeeded; output carries the concatenated success messages.
		return new SimpleImmutableEntry<>(true, output);
	}

	// Update Secondary Capable Resource Service
	@Override
	@SuppressWarnings("unchecked")
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> inputList,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf resultItf) throws Exception {
		// Adds no link logic of its own; the context, rows and result go to prepareUpdateAttrData,
		// whose entry is returned unchanged.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(resultItf.getContext());
		return prepareUpdateAttrData(ctx, inputList, resultItf);
	}

	/**
	 * Returns one flag per from operation, all false at first; a null from list gives an empty
	 * list. Exceptions during navigation are logged and swallowed, so the flags set so far are
	 * returned and a failed lookup reads as no existing link.
	 */
	private List<Boolean> isExistingSecondaryCapableResourceLink(Context ctx, List<INavBusObject> manufOperationNavObject,
			List<List<INavBus>> resourceNavObjects, List<INavBusObject> primaryCapableResNavObjects) {
		List<Boolean> bResults = new ArrayList<Boolean>();

		if (null == manufOperationNavObject) {
			return bResults;
		}

		for (int i = 0; i < manufOperationNavObject.size(); i++) {
			bResults.add(false);
		}

		try {
			String SecondaryLinkType = "PrimaryCapableResource";
			String primaryKey = "SecondaryCandidateResourceLink";

			boolean[] flagOut = { false, false, true, false, false };
			// The flag array is handed to the navigation service as a single-element list.
			List<boolean[]> listFlagOut = Arrays.asList(flagOut);

			ICapableAllocatedRscNavItf iCapableAllocatedRscNavItf = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
			List<Map<String, List<INavBusObject>>> processRelInfo = iCapableAllocatedRscNavItf.getAllocatedAndCapableResourceLinks(ctx,
					manufOperationNavObject, listFlagOut);

			// Without navigation results every flag stays false, so createObjects goes on to
			// create the link.
			if (null == processRelInfo || true == processRelInfo.isEmpty()) {
				return bResults;
			}

			clogger.debug("ProcessRelInfo : " + processRelInfo);

			// Position iFrom in the navigation results is used as the position in bResults, so the
			// i-th result map is treated as belonging to the i-th from operation.
			for (int iFrom = 0; iFrom < processRelInfo.size(); iFrom++) {
				Map<String, List<INavBusObject>> fromNavigatedObject = processRelInfo.get(iFrom);

				// Both keys must be present; only the objects under primaryKey are navigated
				// further.
				if (false == fromNavigatedObject.containsKey(primaryKey) || false == fromNavigatedObject.containsKey(SecondaryLinkType)) {
					continue;
				}

				List<INavBusObject> sourceList = fromNavigatedObject.get(primaryKey);

				// An empty or null list here skips only this navigation entry, leaving its flag
				// false.
				List<INavBusObject> primaryCapableResLinkList = iCapableAllocatedRscNavItf.getPrimaryCapableResLinkList(ctx, sourceList);

				// Only the current operation is skipped when the primary capable link list is
				// empty.
				if (null == primaryCapableResLinkList || true == primaryCapableResLinkList.isEmpty()) {
					continue;
				}

				boolean[] flags = { true, true, true };
				// Each LinkRelationInformation carries pointed paths, lists of INavBus, which are
				// compared with the input resource paths.
				List<LinkRelationInformation> resourceList = iCapableAllocatedRscNavItf.getResourceRefORPathofInstList(ctx, sourceList, flags);
				clogger.debug("Actual Resources : " + resourceList);
				clogger.debug("Actual Primary Capable Resources  : " + primaryCapableResLinkList);

				for (Iterator<LinkRelationInformation> iterator = resourceList.iterator(); iterator.hasNext();) {
					final LinkRelationInformation LinkRelationInformation = iterator.next();
					final List<List<INavBus>> PointedObjs = LinkRelationInformation.getPointedObjects();
					if (null == PointedObjs || true == PointedObjs.isEmpty()) {
						continue;
					}
					for (int i = 0; i < PointedObjs.size(); i++) {
						// PointedObjs gives List<List<INavBus>>
						List<INavBus> PointedReference = PointedObjs.get(i);

						if (null == PointedReference || true == PointedReference.isEmpty()) {
							continue;
						}

						if (null == primaryCapableResLinkList || true == primaryCapableResLinkList.isEmpty()) {
							continue;
						}

						// Each pointed path is compared with every input resource path of the same
						// length, and position j inside a path with entry j of both capable
						// resource lists, as far as those lists reach.
						for (List<INavBus> LinkedObject : resourceNavObjects) {
						// Paths of different lengths never match. Input resources always come as
						// length-1 paths, so only length-1 pointed paths are compared on that
						// route.
						if (null == LinkedObject || LinkedObject.size() != PointedReference.size()) {
							continue;
						}
						// Example: pointed path [R1], input path [R1], dependsOn [C1] and primary
						// link list [C1] give j = 0, both pairs match and the flag is set. With an
						// empty dependsOn list the loop never runs and nothing is flagged.
						for (int j = 0; j < PointedReference.size() && j < primaryCapableResNavObjects.size()
								&& j < primaryCapableResLinkList.size(); j++) {
							// List<INavBus> gives INavBus
							String currentReferenceId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(PointedReference.get(j));
							String inputReferenceId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(LinkedObject.get(j));
							String currentLinkedObjectId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(primaryCapableResNavObjects.get(j));
							String inputLinkedObjectId = DELMIACRUD3DSpaceCommonServices
									.getPhysicalIdOfINavBus(primaryCapableResLinkList.get(j));

							// A match needs both equal resource physical ids at j and equal ids
							// for the dependsOn object and the primary capable link at j.
							if (inputReferenceId.equals(currentReferenceId)) {
								if (inputLinkedObjectId.equals(currentLinkedObjectId)) {
									bResults.set(iFrom, true);
								}
							}
						}
						}
					}

				}
			}

		} catch (Exception ex) {
			clogger.catching(ex);
		}

		return bResults;
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> inputList,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf resultItf) {
		// Each row may list several ids under the ID key; each is resolved and deleted one at a
		// time.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(resultItf.getContext());
		for (Map<String, List<Object>> oneInput : inputList) {
			List<Object> ids = oneInput.get(DELCRUDConceptualKeys.MandKey.ID.toString());
			for (Object id : ids) {

				// A temp id created earlier in the request resolves to its physical id; otherwise
				// the given string is taken as a physical id already in the database.
				String strId = resultItf.getIdFromTempId((String) id);
				if (null == strId) // when we delete an object already in DB
					strId = (String) id;
				try {
					Oxid oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(ctx, strId);
					INavBusObject objTodelete = getNavBusProvider().createNavBusObject(ctx, oxid);
					LinkOutputAndErrorInfo outAndErrorInfo = CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf()
							.deleteCapableOrAllocatedResourceLink(ctx, objTodelete);

					// A null status is turned into an exception so that it is reported through the
					// catch block below.
					if (outAndErrorInfo == null) {
						throw new Exception("outAndErrorInfo is null");
					} else if (outAndErrorInfo.getStatusValue() == LinkOutputAndErrorInfo.status.succeeded) {
						continue;
					}
					// The stored input for the original id supplies the action and the error code,
					// and the status and resolved id are added to the message. The method returns
					// at the first failure, so later ids are not attempted and earlier deletions
					// remain.
					Map<String, List<Object>> input = resultItf.getInput((String) id);
					DELCRUDCorpusException ex = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(input),
							DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(input), strId,
							DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(input) + ";"
									+ outAndErrorInfo.getStatusValue() + ";" + strId);
					ex.setParameterizedValue("errCode", outAndErrorInfo.getStatusValue());
					ex.setParameterizedValue("identifier", strId);
					return clogger.logAndRegExcep(resultItf, ex);
				} catch (Exception ex2) {
					// Covers Oxid lookup, navigation object creation and authoring failures as
					// well as the null status, reporting the resolved id with the exception
					// details.
					Map<String, List<Object>> input = resultItf.getInput((String) id);
					DELCRUDCorpusException ex = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(input),
							DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(input), strId,
							DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(input) + ";" + strId
									+ ";" + getExceptionInfo(ctx, ex2));
					ex.setParameterizedValues(getExceptionInfoMap(ctx, ex2));
					ex.setParameterizedValue("identifier", strId);
					return clogger.logAndRegExcep(resultItf, ex);
				}
			}
		}
		// Reached only when every id of every row was deleted successfully.
		return new SimpleImmutableEntry<>(true, "");
	}
}
