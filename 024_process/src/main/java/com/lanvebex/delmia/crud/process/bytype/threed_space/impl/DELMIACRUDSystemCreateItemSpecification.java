/*
 * Creates implement links or scope links for each input record and then applies attribute updates
 * to the same records. The public create and update methods pass the records to the inherited
 * executeCrateOrUpdate with the matching action, and createObjects and updateObjects are the
 * overridden steps that do the work. In createObjects, a record whose isScope value parses as true
 * gets scope links from its from-ids to its itemRef objects, optionally under a scopeContext path.
 * Other records get implement links, either along an operationOcc path or on header operations
 * given as from-ids. Each successful link's physical id is stored against the record's temp id in
 * the corpus result, and the first failure is logged, registered and returned.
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
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import com.lanvebex.vplm.ImplLinkManagementItf.interfaces.ICommonImplementLinkAuthoringItf;
import com.lanvebex.vplm.ImplLinkManagementItf.interfaces.ICommonImplementLinkNavigationItf;
import com.lanvebex.vplm.ImplLinkManagementItf.services.CommonImplementLinkProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DELMIACRUDSystemCreateItemSpecification extends
		DELMIACRUDRelationsAbstractAdapter {

	/**
	 * One static logger is shared by every instance and writes to the process corpus log.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(
			DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	@Override
	public BaseKind getBaseKindByImpl() {
		return BaseKind.businessobject;
	}
	
	/**
	 * Both ends are fixed to CONNECTIONS; the class never reassigns these private fields, so the
	 * two getters always return CONNECTIONS.
	 */
	private From_To_Type _fromType = From_To_Type.CONNECTIONS;
	private From_To_Type _toType = From_To_Type.CONNECTIONS;
	
	@Override
	public From_To_Type getFromType() {
		return _fromType;
	}

	@Override
	public From_To_Type getToType() {
		return _toType;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(
			List<Map<String, List<Object>>> listOfInputData,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf corpusRes) {
		try {
			// Any exception is turned into the returned failure entry by logAndRegExcep and
			// registered on corpusRes, so create never throws to its caller.
			return executeCrateOrUpdate(DELCRUDAction.Create, listOfInputData,
					declTypesInfo, corpusRes);
		} catch (Exception e) {
			return clogger.logAndRegExcep(corpusRes, e);
		}
	}

	/**
	 * No custom relation creation is done here; the links are created in createObjects.
	 * Always reports success.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(
			Context ctx, List<Object> srcNavBusObjs, List<Object> tgtNavBusObjs,
			List<IPLMDictionaryPublicInterfaceItf> relBaseItfs, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributeValues, List<INavBus> relNavBusObjs) {

		// All arguments are ignored, and the message part of the result is empty.
		return new SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true),"");
	}

	/**
	 * For a given property name, this method returns the connections of the physical ids stored under it.
	 * 
	 * @param ctx - current context.
	 * @param idMap - map of property names and list of values.
	 * @param key - shortname of a property.
	 * @return list holding one path of connections, or null if the property is absent.
	 * @throws CommonWebException - exception 
	 * @throws MatrixException - exception
	 */
	private List<List<INavBusConnection>> getOperationPathOfInstances(Context ctx,
			Map<String, List<Object>> idMap, String key)
			throws CommonWebException, MatrixException {
		
		// All ids under the key become a single path, so a non-null result always holds exactly
		// one list, which callers read with get(0); for example, [p1, p2] under "operationOcc"
		// gives [[c1, c2]].
		List<List<INavBusConnection>> operPaths = new ArrayList<>();
		List<Object> fromIDs = idMap.get(key);
		// An absent key gives null, while a key with an empty value list gives a list holding one
		// empty path.
		if (fromIDs == null)
			return null;
		
		List<INavBusConnection> pathPhysicalIds = new ArrayList<>();
		for (int i = 0; i < fromIDs.size(); i++) {
			// Each value is converted with toString and resolved as a physical id, and the path
			// keeps the input order.
			INavBusConnection reference = DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(ctx, fromIDs.get(i).toString());
			pathPhysicalIds.add(reference);
		}
		operPaths.add(pathPhysicalIds);
		
		return operPaths;
	}
	
	/**
	 * For a given property name, this method returns the navbusobjects of the physical ids stored under it.
	 * @param ctx - current context.
	 * @param idMap - map of property names and list of values.
	 * @param refKey - shortname of attribute 
	 * @return - List of NavBusObjects of the object.
	 * @throws CommonWebException - exception 
	 * @throws MatrixException - exception
	 */
	private List<INavBusObject> getMfgNavBusObject(Context ctx,
			Map<String, List<Object>> idMap, String refKey)
			throws CommonWebException, MatrixException {
		// Each physical id is turned into an oxid of kind businessobject and then wrapped as a
		// navigation object.
		IOxidService oxidService = IdentificationServicesProvider.getOxidService();
		INavBusProvider busProvider = NavigationServicesProvider
				.getNavBusProvider();

		List<INavBusObject> mfgNavBusObject = new ArrayList<>();
		List<Object> physIds = idMap.get(refKey);
		 
		// A missing or empty value list yields an empty result, never null.
		if (physIds != null && !physIds.isEmpty()) {
			INavBusObject busObj = null;
			for (Object phyid : physIds) {
				busObj = busProvider.createNavBusObject(ctx,
						oxidService.getOxidFromPidAndKind(ctx, phyid.toString(),
								BaseKind.businessobject));
				mfgNavBusObject.add(busObj);
			}
		}
		return mfgNavBusObject;
	}
	
	/**
	 * For the given objects map, this will return the Temp Id.
	 * 
	 * @param idMap - object.
	 * @return tempId.
	 */
	private String getTempID(Map<String, List<Object>> idMap){
		// This requires the ID key to be present with at least one value; otherwise the chained
		// get calls throw.
		return idMap.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> update(
			List<Map<String, List<Object>>> listOfInputData,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf corpusRes) {
		try {
			// Like create, failures come back as a registered failure entry instead of an
			// exception.
			return executeCrateOrUpdate(DELCRUDAction.Update, listOfInputData,
					declTypesInfo, corpusRes);
		} catch (Exception e) {
			return clogger.logAndRegExcep(corpusRes, e);
		}
	}

	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		try {
			// The checker is built through its no-argument constructor; if reflection fails, the
			// error is logged and null is returned.
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class
					.getDeclaredConstructor();
		} catch (Exception e) {
			clogger.catching(e);
		}
		return null;
	}

	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(
			List<Map<String, List<Object>>> objByType, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf corpusRes) throws Exception {
		
		clogger.debug("------------ create ------------");
		SimpleImmutableEntry<Boolean, String> result;
		
		// The active context is resolved once and used for every record and lookup in the batch.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusRes.getContext());
		try {
			// One authoring interface is fetched for the whole batch, before the loop.
			ICommonImplementLinkAuthoringItf commImplLinkAuthor = CommonImplementLinkProvider
					.getCommonImplementLinkAuthoringItf();
			
			for(Map<String, List<Object>> mapData:objByType) {
				String action;
				Boolean isScope = false;
				// isScope is optional, and only its first value is read. Boolean.parseBoolean
				// treats anything other than a case-insensitive "true" as false, so a value such
				// as "yes" sends the record down the implement-link path.
				if(mapData.containsKey("isScope")) {
					isScope = Boolean.parseBoolean(mapData.get("isScope").get(0).toString());
				}
				if(isScope) {
					
					// The from-ids give the manufacturing objects and itemRef gives the item
					// objects; either list may be empty when its key is missing.
					List<INavBusObject> mfgNavBusObject = getMfgNavBusObject(
							ctx, mapData,
							DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
					List<INavBusObject> itemOccNavBusObjects = getMfgNavBusObject(ctx, mapData, "itemRef");
					List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributeValues = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf,Object>>();
					Hashtable tempobj = new Hashtable();
					attributeValues.add(tempobj);
					IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
					// The dictionary class is looked up by the name MfgProductionPlanning and
					// passed to link authoring as the class of the new links.
					IPLMDictionaryPublicClassItf iplmDictionaryPublicClassItf = factory.getDictionary().getClass(ctx, "MfgProductionPlanning");
					List<ScopeLinkOutputInfo> result_links;
					if(mapData.containsKey("scopeContext")) {
						List<List<INavBusConnection>> scopeContextPaths;
						// This branch runs only when scopeContext is present, and only the single
						// path that the helper builds is passed on.
						scopeContextPaths = getOperationPathOfInstances(
								ctx, mapData, "scopeContext");
						result_links = commImplLinkAuthor.createScopeLinks(ctx,
								iplmDictionaryPublicClassItf, mfgNavBusObject,
								itemOccNavBusObjects, scopeContextPaths.get(0), false);
					} else {
						result_links = commImplLinkAuthor.createScopeLinks(ctx,
								iplmDictionaryPublicClassItf, mfgNavBusObject,
								itemOccNavBusObjects, false);
					}
					
					for(ScopeLinkOutputInfo temp: result_links) {
						ScopeLinkOutputInfo.errorStatus errStatus = temp == null ? null : temp.getErrorStatusValue();
						// A null entry, or any status other than ok, stops the whole batch at
						// once. The status (null for a null entry) becomes the error code, and
						// later records and the attribute update are not processed.
						if(temp == null || errStatus != ScopeLinkOutputInfo.errorStatus.ok) {
							// The temp id is the first id of the record, and the action is read
							// from the input that corpusRes holds under that temp id.
							String tempId = DELCRUDInputDataUtility.getIds(mapData).get(0).toString();
							action = DELCRUDInputDataUtility.getAction(corpusRes
									.getInput(tempId));
							DELCRUDCorpusException eciChDs = 
									new DELCRUDCorpusException(action, DELCRUDCommonError.CREATE_FAILED.toString(),
											tempId,String.valueOf(errStatus));
							eciChDs.setParameterizedValue("errCode",
									String.valueOf(errStatus));
							return clogger.logAndRegExcep(corpusRes, eciChDs);
						}
						String objId = DELMIACRUD3DSpaceCommonServices
								.getPhysicalIdOfINavBus(temp
										.getConnection());
						// Every link of the record is stored against the same temp id, in list
						// order.
						corpusRes.setIdForTempId(getTempID(mapData), objId);
					}
					
					// Scope records skip the implement-link code that follows.
					continue;
				}

				List<List<INavBusConnection>>  operPaths;
				List<LinkOutputAndErrorInfo> result_links;

				operPaths = getOperationPathOfInstances(ctx, mapData,
						"operationOcc");
				List<INavBusObject> fromMfgNavBusObject;
				result_links = new ArrayList<LinkOutputAndErrorInfo>();
				
				// The path branch needs a path that is present and non-empty.
				if (operPaths != null
						&& operPaths.size() > 0 && !operPaths.get(0).isEmpty()) {
					// The from side of the first connection is the object that owns the operation
					// path.
					INavBusObject businessObj = operPaths.get(0).get(0).getFrom();
					fromMfgNavBusObject = getMfgNavBusObject(ctx, mapData,
							DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
					if(fromMfgNavBusObject != null && fromMfgNavBusObject.size() > 0) {
						// When from-ids are given, the first one must match the owner's physical
						// id, ignoring case; a mismatch fails with invalidArg. With no from-ids,
						// this check is skipped.
						if(!DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(businessObj).equalsIgnoreCase(DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(fromMfgNavBusObject.get(0)))) {
							String tempId = DELCRUDInputDataUtility.getIds(mapData).get(0).toString();
							// Unlike the other failures, the action here is read straight from the
							// record rather than through corpusRes.getInput.
							DELCRUDCorpusException err = new DELCRUDCorpusException(
									DELCRUDInputDataUtility.getAction(mapData),
									DELCRUDCommonError.CREATE_FAILED.toString(), tempId,
									DELCRUDCommonError.CREATE_FAILED.toString() + ";"
											+ DELCRUDCommonError.invalidArg.toString());
							err.setParameterizedValue("errCode",
									DELCRUDCommonError.invalidArg.toString());
							return clogger.logAndRegExcep(corpusRes, err);
						}
					}
					// The to side of the first connection is the operation checked below.
					INavBusObject hor = operPaths.get(0).get(0).getTo();
					ICommonImplementLinkNavigationItf commonImpLinkNav = CommonImplementLinkProvider.getCommonImplementLinkNavigationItf();
					List<INavBusObject> designActivityObjList = new ArrayList <>();
					// A header operation reference that is already partially scoped is rejected
					if(DELMIACRUD3DSpaceCommonServices.isaKindOf(ctx, DELMIACRUD3DSpaceCommonServices.getTypeFromNavBus(hor), "DELLmiHeaderOperationReference")) {
						designActivityObjList = Arrays.asList(hor);
						List<LinkRelationInformation> designActivityObjRelation = commonImpLinkNav
								.getPartialScopedFromListOfReferences(ctx,
										designActivityObjList, false, false);
						// Null entries mean no relation and are skipped; the first non-null entry
						// rejects the record with invalidArg.
						for (LinkRelationInformation temp1 : designActivityObjRelation) {
							if (temp1 == null) {
								continue;
							} else {
								String tempId = DELCRUDInputDataUtility
										.getIds(mapData).get(0).toString();
								DELCRUDCorpusException err = new DELCRUDCorpusException(
										DELCRUDInputDataUtility.getAction(mapData),
										DELCRUDCommonError.CREATE_FAILED.toString(), tempId,
										DELCRUDCommonError.CREATE_FAILED.toString() + ";"
												+ DELCRUDCommonError.invalidArg.toString());
								err.setParameterizedValue("errCode",
										DELCRUDCommonError.invalidArg.toString());
								return clogger.logAndRegExcep(corpusRes, err);
							}
						}
					}
						 List<List<INavBusConnection>> itemOccPaths;
						 // The itemOcc ids form the target path, and the operation path and item
						 // path go to createImplementLinks together.
						 itemOccPaths = getOperationPathOfInstances(
								ctx, mapData, "itemOcc");
						
						IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
						IPLMDictionaryPublicClassItf iplmDictionaryPublicClassItf = factory.getDictionary().getClass(ctx, "MfgProductionPlanning");
						result_links = commImplLinkAuthor
								.createImplementLinks(ctx,
										iplmDictionaryPublicClassItf,
										operPaths, itemOccPaths);
				} else {
					// With no operation path, the from-ids are treated as header operations and
					// linked directly to the itemOcc path.
					fromMfgNavBusObject = getMfgNavBusObject(ctx, mapData,
							DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());

					// With no from-ids either, result_links stays empty, so the loop below sets no
					// ids and the record goes on to the attribute update without any link.
					if (fromMfgNavBusObject.size() > 0) {
						result_links = commImplLinkAuthor
								.createImplementLinksOnHeaderOperations(ctx,
										fromMfgNavBusObject, getOperationPathOfInstances(ctx,
												mapData, "itemOcc"));
					} 
				}
				for(LinkOutputAndErrorInfo temp: result_links) {
					LinkOutputAndErrorInfo.status status = temp.getStatusValue();
					// Only succeeded counts as success, and any other status becomes the error
					// code of a CREATE_FAILED exception that ends the batch.
					if(status == LinkOutputAndErrorInfo.status.succeeded) {
						String objId = DELMIACRUD3DSpaceCommonServices
								.getPhysicalIdOfINavBus(temp
										.getConnection());
						corpusRes.setIdForTempId(getTempID(mapData), objId);
					} else {
						String tempId = DELCRUDInputDataUtility.getIds(mapData).get(0).toString();
						action = DELCRUDInputDataUtility.getAction(corpusRes
								.getInput(tempId));
						DELCRUDCorpusException eciChDs = 
								new DELCRUDCorpusException(action, DELCRUDCommonError.CREATE_FAILED.toString(),
										tempId,status.toString());
						eciChDs.setParameterizedValue("errCode",
								status.toString());
						return clogger.logAndRegExcep(corpusRes, eciChDs);
					}
				}
			}

			// Attribute updates run only after every record has been linked, and a false result is
			// rethrown so that the catch block below reports it.
			result = prepareUpdateAttrData(ctx, objByType, corpusRes);
			if (!result.getKey())
				throw new Exception(result.getValue());
		}
		catch(Exception ex) {
			// Every record in the batch gets a CREATE_FAILED exception, including records whose
			// links succeeded before the failure. Early returns through logAndRegExcep above do
			// not reach this block.
			for(Map<String, List<Object>> mapData:objByType) {
				String tempId = DELCRUDInputDataUtility.getIds(mapData).get(0).toString();
				String actionOut = DELCRUDInputDataUtility.getAction(corpusRes
						.getInput(tempId));
				corpusRes.addException(new DELCRUDCorpusException(actionOut,
						DELCRUDCommonError.CREATE_FAILED.toString(), tempId,
						getExceptionInfo(ctx, ex),getExceptionInfoMap(ctx,ex)));
			}
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false), 
					getExceptionInfo(ctx, ex));
		}
		clogger.debug("------------ End create ------------");
		// Success is reported with an empty message.
		result = new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true),"");
		return result;
	}
	
	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(
			List<Map<String, List<Object>>> objByType, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf corpusRes) throws Exception {
		SimpleImmutableEntry<Boolean, String> result;
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusRes.getContext());
		// Update changes no links and only prepares attribute data for the records.
		result = prepareUpdateAttrData(ctx, objByType, corpusRes);
		return result;
	}

}
