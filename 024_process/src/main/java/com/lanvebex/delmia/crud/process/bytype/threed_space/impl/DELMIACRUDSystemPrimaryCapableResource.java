/*
 * Creates, updates and deletes primary capable resource links between operation objects (the from
 * side) and resources, through the capable and allocated resource authoring and navigation
 * interfaces. Create flattens per-id extension and attribute data, resolves from ids and resource
 * paths, and rejects a duplicate link. It then creates the link and maps the caller's temporary id
 * to the new link's physical id. Delete reads each link's preferred flag and group index, then
 * removes the link; if that link was preferred, it promotes another link of the same group on the
 * same source. The static service handles are looked up once in the static block.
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
import com.lanvebex.platform.model.itf.IOxidService;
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
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import matrix.db.Context;

public class DELMIACRUDSystemPrimaryCapableResource extends DELMIACRUDRelationsAbstractAdapter {

	/**
	 * Shared by the instance methods and the static helpers; exceptions swallowed in helpers and
	 * in the static block are only visible through this log.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/**
	 * Both sides default to OBJECTS and nothing in this class reassigns them, so getFromType and
	 * getToType always report OBJECTS.
	 */
	private From_To_Type _fromType=From_To_Type.OBJECTS;
	private From_To_Type _toType=From_To_Type.OBJECTS;
	/**
	 * Filled once in the static block and used by delete and the two static helpers; createObjects
	 * and isExistingPrimaryCapableResourceLink fetch their own interfaces instead.
	 */
	private static ICapableAllocatedRscAuthItf capAllocRscAuth = null;
	private static IOxidService oxidService = null;
	private static ICapableAllocatedRscNavItf capAllocNavItf = null;

	static {
		// Lookups run in order, so an exception in an earlier lookup leaves the later handles
		// null; the error is only logged, and later uses then fail inside their own try blocks.
		try {
			capAllocRscAuth = CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf();
			oxidService = IdentificationServicesProvider.getOxidService();
			capAllocNavItf = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();	
		}catch (Exception exp) {
			clogger.catching(exp);
		}
	}

	@Override
	public BaseKind getBaseKindByImpl() {
		return BaseKind.businessobject;
	}


	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf declTypeInfo, DELCRUDCorpusResultItf result) {
		// Runs the shared create path; any exception escaping it is logged and registered on
		// result, and the returned entry carries the failure.
		try {
			return executeCrateOrUpdate(DELCRUDAction.Create, input, declTypeInfo, result);
		} catch (Exception exp) {
			return clogger.logAndRegExcep(result, exp);
		}
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf declTypeInfo, DELCRUDCorpusResultItf result) {
		try {
			// Same shared path as create, with the Update action; exceptions are registered on
			// result the same way.
			return executeCrateOrUpdate(DELCRUDAction.Update, input, declTypeInfo, result);
		} catch (Exception exp) {
			return clogger.logAndRegExcep(result, exp);
		}
	}


	public DELMIACRUDRelationsAbstractAdapter.From_To_Type getFromType(){
		return _fromType;
	}

	public DELMIACRUDRelationsAbstractAdapter.From_To_Type getToType(){
		return _toType;
	}


	/**
	 * Reports success without touching any object; links for this type are created in
	 * createObjects through the authoring interface.
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context,
			List<Object> from_objects, List<Object> to_objects,
			List<IPLMDictionaryPublicInterfaceItf> interfaceItfs,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes,
			List<INavBus> accessToInsideObjectsList) {

		return new AbstractMap.SimpleImmutableEntry<>(true,"");
	}

	//Get From objects navbus from the DRO
	private List<INavBusObject> getFromMfgOperationNavBusObject(Context context, Map<String, List<Object>> inputData, DELCRUDCorpusResultItf result) throws Exception{
		// Each FROM_IDS value is first mapped through result's temp-id table, so an operation
		// created earlier in the same request resolves to its physical id; a value with no mapping
		// is used as a physical id directly. For example, "tmp1" registered as P9 becomes P9,
		// while "P5" stays "P5". A missing FROM_IDS key makes the loop throw, which createObjects
		// turns into CREATE_FAILED for every input.
		List<INavBusObject> fromMfgOperationNavBusObject = new ArrayList<INavBusObject>();
		List<Object> fromObjects = inputData.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
		for (Object fromObject : fromObjects) {
			String fromObjectStrValue = fromObject.toString();
			String fromOperationId = result.getIdFromTempId(fromObjectStrValue);
			fromOperationId = fromOperationId!=null  ? fromOperationId : fromObjectStrValue;
			Oxid mfgOperationOxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, fromOperationId);
			INavBusObject iNavBusOperation = getNavBusProvider().createNavBusObject(context,mfgOperationOxid);

			fromMfgOperationNavBusObject.add(iNavBusOperation);
		}
		return fromMfgOperationNavBusObject;
	}



	/**
	 * Each "resource" value becomes a one-element path, so the outer list holds one path per
	 * resource; unlike the from side, these values are not looked up in the temp-id table.
	 */
	private List<List<INavBus>> getResourceReforPathOfInstList(Context context, Map<String, List<Object>> inputData) throws Exception{
		List<List<INavBus>> toResourceLocOfInstList = new ArrayList();
		//DELAsmProcessCanUseCnx uses the resource location of instantiation
		List<Object> toObjects = inputData.get("resource");

		for (Object toObject : toObjects) {
			List<INavBus> toResourceLocOfInstNavBusList = new ArrayList();
			String toObjectStrValue = toObject.toString();
			Oxid toResourceOxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, toObjectStrValue);
			INavBusObject iNavBusResource = getNavBusProvider().createNavBusObject(context,toResourceOxid);
			toResourceLocOfInstNavBusList.add(iNavBusResource);

			toResourceLocOfInstList.add(toResourceLocOfInstNavBusList);
		}
		return toResourceLocOfInstList;
	}

	private String getTempID(Map<String, List<Object>> inputData) {
		// Takes the first ID value; throws if the key is absent or its list is empty.
		String temp_id = inputData.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
		return temp_id;
	}


	@Override
	@SuppressWarnings({ "unchecked", "unused" })
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		// Returns the no-argument constructor of the 3DSpace attribute checker, or null after
		// logging if reflection fails.
		Constructor<? extends DELMIACRUDAttrCheckerItf> cnstAttrCheck;
		Class<? extends DELMIACRUDAttrCheckerItf> clsAttrCheck;
		try {
			// Get class instance specific for 3DSpace
			clsAttrCheck = (Class<? extends DELMIACRUDAttrCheckerItf>) DELCRUDCorpus3DSpaceToolsAttrChecker.class;

			// Get the default constructor of the class
			cnstAttrCheck = clsAttrCheck.getDeclaredConstructor();
		} catch (Exception e) {
			cnstAttrCheck = null;
			clogger.catching(e);
		}
		return cnstAttrCheck;
	}


	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf declTypeInfo, DELCRUDCorpusResultItf result)
			throws Exception {
		clogger.debug("------------ create ------------");
		String messages = "";
		// Resolved before the try so the catch block can still use it to build exception details.
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		try {
			ICapableAllocatedRscAuthItf iCapableAllocatedRscAuth = CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf();

			Map<String, Map<String, AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>> organizedData = new HashMap<String, Map<String, AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>>>();

			// Fills organizedData as extension key, then resource type key, then an entry whose
			// key list of attribute tables runs parallel to its value list of ids.
			this.prepareObjectsData(context, input, organizedData);

			Map<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> attributesById = new HashMap<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>>();
			Map<String, List<String>> extenstionsById = new HashMap<String, List<String>>();
			Set<String> keysResource = organizedData.keySet();

			// Flattens the nested structure into two maps keyed by id, so the per-input loop below
			// can look up attributes and extensions by the input's ID value.
			for(String extKey : keysResource) {
				Map<String, AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>>> resourceData = organizedData.get(extKey);
				if(resourceData != null) {
					Set<String> keysResourceTypeName = resourceData.keySet();
					for(String resourceTypeKey : keysResourceTypeName) {
						AbstractMap.SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<String>> reList = resourceData.get(resourceTypeKey);

						if(reList != null) {
							List<String> resourceIDs = reList.getValue();
							for (String resourceID : resourceIDs) {
								// indexOf returns the first match, so a repeated id reuses the
								// attributes at its first position. For ids [A, B, A], the second
								// A reads index 0, and its put then overwrites A's entries with
								// the same data.
								int index = resourceIDs.indexOf(resourceID);
								List<String> ExtsenionnameList = new ArrayList();
								List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>> attrs = new ArrayList();
								if (index > -1){
									if (!reList.getKey().get(index).isEmpty()){
										attrs.add(reList.getKey().get(index));
									}	
								}
								if (resourceTypeKey != "NO_EXTENSION_CRUD"){
									// Extension names are derived from the type key string itself.
									List<String> extsenionlist = DELMIACRUD3DSpaceCommonServices.getExtensionsFromStringAsStringArray(context, resourceTypeKey);
									extenstionsById.put(resourceID, extsenionlist);
								}else{
									extenstionsById.put(resourceID, ExtsenionnameList);
								}
								attributesById.put(resourceID, attrs);
							}
						}
					}
				}
			}
			// Each input entry produces one authoring call; the first failed link ends the whole
			// method, and entries after it are not processed.
			for (Map<String, List<Object>> inputData : input) {
				List<INavBusObject> From_objects = getFromMfgOperationNavBusObject(context, inputData, result);
				List<List<INavBus>> availableResources = null;

				List<String> Extensions = new ArrayList();

				List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> Attributes = new ArrayList();
				ArrayList<String> documentRefs = new ArrayList();

				String procId = inputData.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();

				if(extenstionsById.containsKey(procId)) {
					Extensions = extenstionsById.get(procId);

				}
				if(attributesById.containsKey(procId)) {
					Attributes = attributesById.get(procId);
				}

				// Guarantees the authoring call receives at least one, possibly empty, attribute
				// table.
				if(Attributes.isEmpty()) Attributes.add(new Hashtable<IPLMDictionaryPublicAttributeItf, Object>());
				List<LinkOutputAndErrorInfo> res = null;
				// When the first resource value is already an IUniversalNavBus, every value is
				// cast and passed to the exec variant with no duplicate check. A later value of
				// another type throws ClassCastException, which the outer catch reports. Otherwise
				// resource ids are resolved to paths and checked for an existing link first.
				if(inputData.containsKey("resource") && inputData.get("resource").size() > 0 && inputData.get("resource").get(0) instanceof IUniversalNavBus) {
					res = iCapableAllocatedRscAuth.createExecPrimaryCapableResourceLink(context, From_objects, (List) inputData.get("resource").stream().map(i -> (IUniversalNavBus) i).collect(Collectors.toList()), Extensions, Attributes, documentRefs);
				}else {
					//DELAsmProcessCanUseCnx uses the resource location of instantiation
					availableResources = getResourceReforPathOfInstList(context, inputData);

					// An existing link to the same resource path ends the call with CREATE_FAILED
					// and invalidArg; links created for earlier inputs are kept.
					if(isExistingPrimaryCapableResourceLink(context, From_objects, availableResources)) {
						DELCRUDCorpusException exp = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputData), DELCRUDCommonError.CREATE_FAILED.toString(), DELCRUDInputDataUtility.getIds(inputData).get(0).toString(), DELCRUDCommonError.CREATE_FAILED.toString() + ";" + DELCRUDCommonError.invalidArg.toString());
						exp.setParameterizedValue("errCode", DELCRUDCommonError.invalidArg.toString());
						return clogger.logAndRegExcep(result, exp);
					}

					clogger.debug("SourceRef for PrimaryCapableResource : " + From_objects);
					clogger.debug("ResourceRef for PrimaryCapableResource : " + availableResources);
					clogger.debug("Extensions for PrimaryCapableResource : " + Extensions);
					clogger.debug("Attributes for PrimaryCapableResource : " + Attributes);
					clogger.debug("Documents for PrimaryCapableResource : " + documentRefs);

					res = iCapableAllocatedRscAuth.createPrimaryCapableResourceLink(context,From_objects, availableResources, Extensions, Attributes, documentRefs);
				}

				//Register the created links, stop at the first failure
				for (LinkOutputAndErrorInfo outandErrorInfo : res) {
					LinkOutputAndErrorInfo.status outputStatus = outandErrorInfo.getStatusValue();
					if (outputStatus == LinkOutputAndErrorInfo.status.succeeded) {
						// Registering the physical id under the input's temp id lets later steps
						// in the same request, such as delete, resolve that temp id. Messages are
						// appended without a separator.
						String physicalId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(outandErrorInfo.getConnection());
						messages = messages + "Primary Capable Resource Created Successfully : " + physicalId;
						result.setIdForTempId(getTempID(inputData), physicalId);
					}else {
						messages = messages + "Failed to create Primary Capable Resource, " + "ErrorCode:" + outputStatus.toString();
						String id = DELCRUDInputDataUtility.getIds(inputData).get(0).toString();
						// The action comes from result's stored input for this id, not from
						// inputData.
						DELCRUDCorpusException exp = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(id)), DELCRUDCommonError.CREATE_FAILED.toString(), id,outputStatus.toString() + ";" + messages);
						exp.setParameterizedValue("errCode", outputStatus.toString());
						exp.setParameterizedValue("errMsg", messages);
						return clogger.logAndRegExcep(result, exp);
					}
				}
			}//processing loop ends
		}catch (Exception exp) {
			// Any exception registers CREATE_FAILED for every input entry, including entries whose
			// links were already created in this call.
			for (Map<String, List<Object>> inputData : input) {
				String id = DELCRUDInputDataUtility.getIds(inputData).get(0).toString();
				DELCRUDCorpusException corpusException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(id)), DELCRUDCommonError.CREATE_FAILED.toString(), id, DELCRUDCommonError.CREATE_FAILED.getString() + ";" + getExceptionInfo(context,exp));
				corpusException.setParameterizedValues(getExceptionInfoMap(context, exp));
				result.addException(corpusException);
			}
			return new AbstractMap.SimpleImmutableEntry<>(false, DELCRUDCommonError.CREATE_FAILED.getString() + ";" + getExceptionInfo(context,exp));
		}
		clogger.exit("------------ End create ------------");
		return new AbstractMap.SimpleImmutableEntry<>(true, messages);
	}

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf declTypeInfo, DELCRUDCorpusResultItf result)
			throws Exception {
		// Update only delegates to the inherited attribute update with the active context; no link
		// endpoints are changed here.
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		return prepareUpdateAttrData(context, input, result);
	}

	/**
	 * Returns true if a primary capable resource link of the first from object already points at
	 * any requested resource path. Paths are compared position by position up to the shorter
	 * length; existing [R1, I2] against requested [R1] matches on R1. Errors are logged and give
	 * false, so creation goes ahead.
	 */
	private boolean isExistingPrimaryCapableResourceLink(Context context, List<INavBusObject> listOfNavBusObjects, List<List<INavBus>> availableResources) {
		//Getting the Required Resource Name
		String myExtensionName = "PrimaryCapableResource";
		// Same relation-type mask that setPreferredPrimaryCapableForGroup uses; the results are
		// read under the "PrimaryCapableResource" key.
		boolean[] relNeeded = {false,true,false,false,false};
		List<boolean[]> theRelTypes = Arrays.asList(relNeeded);

		try {
			ICapableAllocatedRscNavItf capAllocNav = CapableAllocatedProvider.getCapableAndAllocatedResourceNavigationItf();
			if(listOfNavBusObjects == null) {
				return false;
			}
			List<Map<String, List<INavBusObject>>> ProcessRelInfo = capAllocNav.getAllocatedAndCapableResourceLinks(context, listOfNavBusObjects, theRelTypes);

			if((ProcessRelInfo==null) || (ProcessRelInfo.isEmpty()) ) {
				return false;
			}else {
				clogger.debug("ProcessRelInfo : " + ProcessRelInfo);
				// Only the first map is read, meaning links of other from objects in the list are
				// not checked.
				Map<String, List<INavBusObject>> relatedProcess = ProcessRelInfo.get(0);
				if(relatedProcess.containsKey(myExtensionName)) {
					List<LinkRelationInformation> availableResources2 = capAllocNav.getResourceRefORPathofInstList(context, relatedProcess.get(myExtensionName), new boolean[] {true,true,true});
					clogger.debug("availableResources : " + availableResources2);


					for (LinkRelationInformation linkRelationInformation : availableResources2) {
						List<List<INavBus>> instOfResources = linkRelationInformation.getPointedObjects();
						if (instOfResources != null && !instOfResources.isEmpty()){
							for ( int i = 0; i < instOfResources.size() ; i++ ){
								List<INavBus> instOfResource = instOfResources.get(i);
								for (List<INavBus> theResourceLoc : availableResources) {
								if((instOfResource!= null) && !instOfResource.isEmpty()){
									// Bounded by both path sizes, so paths of different lengths
									// never index past either one.
									for (int j = 0; j < instOfResource.size() && j < theResourceLoc.size(); j++) {
										String resourceInstPID = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(instOfResource.get(j));	
										INavBus myResourceNavbus = theResourceLoc.get(j);
										String resourcePID = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(myResourceNavbus);
										if(resourcePID.equals(resourceInstPID)) {
											return true;
										}		
									}
								}
								}
							}
						}
					}
				}
			}

		}catch(Exception exp) {
			clogger.catching(exp);
		}
		return false;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf declTypeInfo, DELCRUDCorpusResultItf result) {
		// Works in two passes: first it collects all resolved ids and reads their properties, then
		// it deletes link by link.
		clogger.entry(input, declTypeInfo, result);
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());

		Set<String> idsSet = new HashSet();
		
		for (Map<String, List<Object>> inputData : input) {
			List<Object> inputConnsObj = inputData.get(DELCRUDConceptualKeys.MandKey.ID.toString());
			for (Object objConnVal : inputConnsObj) {
				// Values are cast to String; a non-String value throws here, outside any try
				// block, and propagates out of delete.
				String connObjId = result.getIdFromTempId((String)objConnVal);
				connObjId = connObjId == null ? (String)objConnVal : connObjId;
				idsSet.add(connObjId);
			}
		}

		
		// Preferred flag and group index are read up front, before any link is deleted, so the
		// values are still available after each link is gone.
		List<String> selectListClass = Arrays.asList("attribute[DELAsmProcessCanUseCnx.V_IsPreferred]","attribute[DELAsmProcessCanUseCnx.V_CapableRscGroupIndex]");
		Map<String, Map<String, String>> connProperties = (Map) DELMIACRUD3DSpaceCommonServices.getProperties(context, idsSet, selectListClass);
		
		
		for (Map<String, List<Object>> inputData : input) {
			List<Object> inputConnsObj = inputData.get(DELCRUDConceptualKeys.MandKey.ID.toString());

			for (Object objConnVal : inputConnsObj) {
				String connObjId = result.getIdFromTempId((String)objConnVal);
				connObjId = connObjId == null ? (String)objConnVal : connObjId;
				try {
					Oxid connOxid =  oxidService.getOxidFromPid(context, connObjId);
					INavBusObject iNavBusObject = getNavBusProvider().createNavBusObject(context,connOxid);
					// The source activity is looked up before the delete call, because the
					// promotion step needs it once the link no longer exists.
					INavBus navBus = getSourceFromCapResourceLink(context, iNavBusObject);
					String toActivityid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(navBus);
					clogger.debug("iNavBus: " + iNavBusObject);
					LinkOutputAndErrorInfo outAndErrorInfo = capAllocRscAuth.deleteCapableOrAllocatedResourceLink(context, iNavBusObject);
					// A null result is turned into an exception so the catch below reports it as a
					// failure for this id.
					if(outAndErrorInfo != null) {
						if (outAndErrorInfo.getStatusValue() == LinkOutputAndErrorInfo.status.succeeded){
							
							if(connProperties.get(connObjId) != null) {
								Map<String, String> connPropertiesInfo = connProperties.get(connObjId);
								String isPrefConnAttValue = connPropertiesInfo.get("attribute[DELAsmProcessCanUseCnx.V_IsPreferred]");
								// Only a link whose flag is exactly "TRUE" triggers promotion. A
								// missing flag value makes equals throw, and the catch reports a
								// failure for this id even though the link is already deleted.
								if(isPrefConnAttValue.equals("TRUE")){
									String capaResoGrp = connPropertiesInfo.get("attribute[DELAsmProcessCanUseCnx.V_CapableRscGroupIndex]");
									setPreferredPrimaryCapableForGroup(context,toActivityid,capaResoGrp);
								}
							}
						}else {
							// A non-succeeded status stops processing; links deleted earlier in
							// this call stay deleted.
							DELCRUDCorpusException exp = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputData), DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(inputData),connObjId, DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(inputData) + ";" + outAndErrorInfo.getStatusValue()+ ";" +connObjId);
							exp.setParameterizedValue("errCode",outAndErrorInfo.getStatusValue());
							exp.setParameterizedValue("identifier",connObjId);
							return clogger.logAndRegExcep(result, exp);
						}
					}else {
						throw new Exception("outAndErrorInfo is null");
					}
				} catch (Exception exp) {
					// Any exception for one id is registered with its details and ends the whole
					// delete.
					DELCRUDCorpusException exp1 = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputData),DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(inputData),connObjId , DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(inputData)+ ";" + getExceptionInfo(context, exp)+ ";" +connObjId);
					exp1.setParameterizedValues(getExceptionInfoMap(context, exp));
					exp1.setParameterizedValue("identifier",connObjId);
					return clogger.logAndRegExcep(result, exp1);
				}
			}
		}
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}

	/**
	 * Asks navigation for the source of a single link and returns element 1 of the first result.
	 * An empty result or any exception, including a null handle from the static block, gives null.
	 */
	public static INavBus getSourceFromCapResourceLink(Context context, INavBusObject iNavBusObject) {
		try {
			List<INavBusObject> navBusList = new ArrayList<>();
			navBusList.add(iNavBusObject);
			List<INavBus[]> theSource = capAllocNavItf.getSourceFromLink(context, navBusList);
			if(theSource.size()>0) {
				return theSource.get(0)[1];
			}
			
		} catch (Exception e) {
			clogger.catching(e);
		}
		return null;
	}

	/**
	 * Makes one remaining primary capable link of the activity preferred: the first one whose
	 * group index equals capaResoGrp. For example, with deleted group "2" and remaining links L1
	 * (group 1), L2 (group 2) and L3 (group 2), only L2 becomes preferred. With no match nothing
	 * changes. Errors are logged and swallowed, so delete still reports success.
	 */
	public static void setPreferredPrimaryCapableForGroup(Context context, String toActivityid, String capaResoGrp) {
		try {
			/*Call capAllocRscAuth.setPreferredForProcessCanUseCnx 
			for a Primary capable of the given group*/
			List<INavBusObject> listOfNavBusObjects = new ArrayList<>();
			INavBusObject iNavBusObject = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, toActivityid);
			listOfNavBusObjects.add(iNavBusObject);
			List<boolean[]> theRelTypes = new ArrayList<>();
			theRelTypes.add(new boolean[] {false,true,false,false,false});
			List<Map<String, List<INavBusObject>>> allRelatedRsc = capAllocNavItf.getAllocatedAndCapableResourceLinks(context, listOfNavBusObjects, theRelTypes);
			
			//get all the connection- process
			if(allRelatedRsc.size() == 1) {
				Map<String, List<INavBusObject>> infoMap = allRelatedRsc.get(0);
				// If the key is absent, listConn is null and the loop throws; the exception is
				// only logged.
				List<INavBusObject> listConn = infoMap.get("PrimaryCapableResource");

				Set<String> idsConnSet = new HashSet();
				for (INavBusObject conn : listConn) {
					String pid = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(conn);
					idsConnSet.add(pid);
				}
				List<String> selectListClass = Arrays.asList("attribute[DELAsmProcessCanUseCnx.V_CapableRscGroupIndex]");
				Map<String, Map<String, String>> connActProperties1 = (Map) DELMIACRUD3DSpaceCommonServices.getProperties(context, idsConnSet, selectListClass);

				//Find the first connection of the same group and make it preferred
				for (INavBusObject navBusObjConn : listConn) {
					String theConnID = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(navBusObjConn);	

					// Links with no property entry, or with no group index, are skipped.
					if(connActProperties1.get(theConnID) != null) {
						Map<String, String> connPropertiesInfos = connActProperties1.get(theConnID);
						String capableRscGroupIndex1String = connPropertiesInfos.get("attribute[DELAsmProcessCanUseCnx.V_CapableRscGroupIndex]");
						if((capableRscGroupIndex1String != null) && capableRscGroupIndex1String.equals(capaResoGrp)) {
							capAllocRscAuth.setPreferredForProcessCanUseCnx(context, navBusObjConn);

							//only one connection is made preferred
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			clogger.catching(e);
		}
	}

}
