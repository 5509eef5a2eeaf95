/*
 * Handles create, update, delete and read requests for flow relations whose two ends are
 * connection objects, on top of a shared relations adapter. Create and update resolve the active
 * context from the corpus result and hand the data to the inherited createRelations and
 * prepareUpdateAttrData. CustomCreatingRelationMethod builds one resource flow from the oxid of
 * the first from-side connection to the oxid of the first to-side connection with
 * ResourceFlowUtil. Delete takes each data map, turns its first TO_IDS and FROM_IDS pids into
 * nav-bus objects, and asks the generic-and-asset resource authoring factory to dissociate them,
 * stopping at the first failed detach. Every operation answers with a pair of a success flag and a
 * message.
 */
package com.lanvebex.delmia.crud.V2.bytype.impl;

import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceFlowUtil;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceAuthoring;
import com.lanvebex.platform.model.resource.services.VPLMGenericAndAssetResourceServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * DELMIACRUDFlowCnx:This class manages the creation, read, update and deletion
 * of Resource flow relations between the PLP_ResourceArgument
 **/
@SuppressWarnings("Friendly")
public class DELMIACRUDFlowCnx extends DELMIACRUDRelationsAbstractAdapter {
	private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDFlowCnx.class);

	/**
	 * Both ends are declared as CONNECTIONS and reported through getFromType and getToType, which
	 * matches CustomCreatingRelationMethod casting the first element of each side list to
	 * INavBusConnection.
	 */
	private From_To_Type _fromType = From_To_Type.CONNECTIONS;
	private From_To_Type _toType = From_To_Type.CONNECTIONS;

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> datasListToCreateUniqueList,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoWrapper, DELCRUDCorpusResultItf corpusResult)
			throws  Exception {
		_log.info("DELMIACRUDFlowCnx::createObjects");
		_log.entry(datasListToCreateUniqueList, declTypesInfoWrapper, corpusResult);

		// Same delegation as create, but this variant declares throws Exception and leaves
		// declTypesInfoWrapper unused; only the context and the data list reach createRelations.
		return createRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext()), corpusResult, datasListToCreateUniqueList);
	}

	/**
	 * Generic method that allows the creation of relationships between two object
	 * of the model.
	 * 
	 * @param datasListToCreateUniqueList
	 * @param declTypesInfoWrapper
	 * @param corpusResult
	 * @return the result
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> datasListToCreateUniqueList,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoWrapper, DELCRUDCorpusResultItf corpusResult) {

		_log.info("DELMIACRUDFlowCnx::create");
		_log.entry(datasListToCreateUniqueList, declTypesInfoWrapper, corpusResult);

		AbstractMap.SimpleImmutableEntry<Boolean, String> result = null;

		// The active context is derived from the corpus result's own context, so the same session
		// is used by every later call in this request.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());

		// declTypesInfoWrapper is not passed on; createRelations works only from the context, the
		// corpus result and the data maps.
		result = super.createRelations(ctx, corpusResult, datasListToCreateUniqueList);

		return result;
	}

	/**
	 * Generic method that allows the update of the attributes of relationships
	 * between two object of the model.
	 * 
	 * @param datasListToCreateUniqueList
	 * @param declTypesInfoWrapper
	 * @param corpusResult
	 * @return the result
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> datasListToCreateUniqueList,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoWrapper, DELCRUDCorpusResultItf corpusResult) {

		_log.info("DELMIACRUDFlowCnx::update");
		_log.entry(datasListToCreateUniqueList, declTypesInfoWrapper, corpusResult);

		AbstractMap.SimpleImmutableEntry<Boolean, String> result = null;

		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());

		// Attribute updates are fully delegated; this class adds nothing beyond resolving the
		// context.
		result = super.prepareUpdateAttrData(ctx, datasListToCreateUniqueList, corpusResult);

		return result;
	}

	/**
	 * Dissociates, for each data entry, the asset resource (TO_IDS) from the
	 * generic resource (FROM_IDS).
	 * 
	 * @param datasListToDeleteUniqueList
	 *            : List<Map<String, List<Object>>> holding the pids of the linked
	 *            objects
	 * @param declTypesInfoWrapper
	 *            : DELCRUDDeclTypesInfoGraphWrapperItf for internal use
	 * @param corpusResult
	 *            : DELCRUDCorpusResultItf : external context and V6 UI Logger bean
	 * @return the success flag with the message of the last detach
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> datasListToDeleteUniqueList,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoWrapper, DELCRUDCorpusResultItf corpusResult) {

		_log.info("DELMIACRUDFlowCnx::delete");
		_log.entry(datasListToDeleteUniqueList, declTypesInfoWrapper, corpusResult);

		// resultMsg starts as the DELETE_FAILED text and is reused by the missing-service and
		// exception returns; it is replaced only after a detach succeeds.
		String resultMsg = DELCRUDCommonError.DELETE_FAILED.getString();
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		try {

			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
			IVPLMGenericAndAssetResourceAuthoring genericAndAssetResourceAuthoringFactory = VPLMGenericAndAssetResourceServicesProvider
					.getGenericAndAssetResourceAuthoringFactory();

			// If any of the three services is null, no entry is processed and the method returns
			// false with the DELETE_FAILED text.
			if ((null != oxidService) && (null != navBusProvider) && (null != genericAndAssetResourceAuthoringFactory)) {
				// An empty input list skips the loop, so the method reaches the final return with
				// true while resultMsg still holds the DELETE_FAILED text.
				for (Map<String, List<Object>> data : datasListToDeleteUniqueList) {
					_log.debug("Debug : data = {}", new Object[] { data.toString() });

					List<INavBusObject> iAssetResourceReferenceList = new ArrayList<INavBusObject>();
					// The dissociation call takes the asset side as a list of lists, so the
					// single-element reference list is wrapped in an outer list; when the pid does
					// not resolve, the outer list stays empty.
					List<List<INavBusObject>> iAssetResourceList = new ArrayList<List<INavBusObject>>();
					// Only the first TO_IDS value is used; a missing key or an empty list throws
					// here and is reported by the catch block below.
					String sAssetResourceRefPID = data
							.get(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString()).get(0).toString();
					_log.debug("Debug : sAssetResourceRefPID = {}", new Object[] { sAssetResourceRefPID.toString() });
					// A pid that yields no oxid, or an oxid that yields no nav-bus object, is not
					// an error here; the factory simply receives an empty list for that side.
					Oxid oxidAssetResource = oxidService.getOxidFromPid(ctx, sAssetResourceRefPID);
					if (null != oxidAssetResource) {
						_log.debug("Debug : oxidAssetResource = {}", new Object[] { oxidAssetResource.toString() });
						INavBusObject navBusAssetResource = navBusProvider.createNavBusObject(ctx, oxidAssetResource);
						if (null != navBusAssetResource) {
							_log.debug("Debug : navBusAssetResource = {}", new Object[] { navBusAssetResource.toString() });
							iAssetResourceReferenceList.add(navBusAssetResource);
							iAssetResourceList.add(iAssetResourceReferenceList);
						}
					}
					_log.debug("Debug : iAssetResourceReferenceList = {}", new Object[] { iAssetResourceList.toString() });

					// Generic Resource
					List<INavBusObject> iGenericResourceReferenceList = new ArrayList<INavBusObject>();
					// Same rule as the asset side: only the first FROM_IDS value counts, and a
					// missing key or empty list ends in the catch block.
					String sGenericResourceRefPID = data.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()).get(0).toString();
					Oxid oxidGenericResource = oxidService.getOxidFromPid(ctx, sGenericResourceRefPID);
					if (null != oxidGenericResource) {
						_log.debug("Debug : oxidGenericResource = {}", new Object[] { oxidGenericResource.toString() });
						INavBusObject navBusGenericResource = navBusProvider.createNavBusObject(ctx, oxidGenericResource);
						if (null != navBusGenericResource) {
							iGenericResourceReferenceList.add(navBusGenericResource);
						}
						_log.debug("Debug : navBusGenericResource = {}", new Object[] { String.valueOf(navBusGenericResource) });
					}
					_log.debug("Debug : iGenericResourceReferenceList = {}", new Object[] { iGenericResourceReferenceList.toString() });

					// The dissociation's result decides this entry's outcome; a non-empty list of
					// link info counts as success.
					List<String> listLinkInfo = genericAndAssetResourceAuthoringFactory.dissociateAssetResourceFromGenericResource(ctx,
							iGenericResourceReferenceList, iAssetResourceList);
					_log.debug("Debug : listLinkInfo = {}", new Object[] { String.valueOf(listLinkInfo) });
					// A null or empty link list stops the loop and returns FALSE with the fail
					// message.
					if ((null != listLinkInfo) && (listLinkInfo.size() > 0)) {
						// Overwritten on each successful entry, so after the loop the message
						// reflects the last detach.
						resultMsg = "Detach of historization link successful";
					} else {
						return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Detach of historization link fail");
					}
				}
			} else {
				return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, resultMsg);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
			// The exception text is appended after a semicolon, for example DELETE_FAILED text
			// followed by ";" and the exception's toString.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, resultMsg + ";" + e.toString());
		}

		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, resultMsg);
	}

	/**
	 * @return the fromType
	 */
	@Override
	public From_To_Type getFromType() {
		return _fromType;
	}

	/**
	 * @return the toType
	 */
	@Override
	public From_To_Type getToType() {
		return _toType;
	}

	/**
	 * Creates a resource flow from the first source object to the first target
	 * object.
	 * 
	 * @param ctx
	 *            : Context
	 * @param fromSideObjectsList
	 *            : the source connection is the first element
	 * @param toSideObjectsList
	 *            : the target connection is the first element
	 * @param interfacesList
	 *            : Not used
	 * @param piaTable
	 *            : Not used
	 * @param navBusList
	 *            : Not used
	 * @return
	 *         <ul>
	 *         <li>TRUE with "Resource Flow creation successful" when a flow has
	 *         been created</li>
	 *         </ul>
	 *         or
	 *         <ul>
	 *         <li>FALSE with an error message when an input list is empty, a
	 *         service is missing or an exception occurs</li>
	 *         </ul>
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx, List<Object> fromSideObjectsList,
			List<Object> toSideObjectsList, List<IPLMDictionaryPublicInterfaceItf> interfacesList,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> piaTable, List<INavBus> navBusList) {
		_log.info("DELMIACRUDFlowCnx::CustomCreatingRelationMethod");
		_log.entry(ctx, fromSideObjectsList, toSideObjectsList, interfacesList, piaTable, navBusList);

		// msg starts as the CREATE_FAILED text; the final return compares it with the success
		// text, so any path that never changes it ends as false.
		String msg = DELCRUDCommonError.CREATE_FAILED.getString();

		// Either side being null or empty fails at once, before any service is looked up.
		if ((null == fromSideObjectsList) || (fromSideObjectsList.size() == 0) || (null == toSideObjectsList)
				|| (toSideObjectsList.size() == 0)) {
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, msg);
		}


		try {

			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			// The helper gets the caller's context and null as its second argument; each call
			// creates a new instance.
			ResourceFlowUtil pimUtils = new ResourceFlowUtil(ctx, null);

			if ((null != oxidService) && (null != pimUtils)) {
				// Only the first element of each list is used; an element that is not an
				// INavBusConnection raises a ClassCastException, which the catch block below
				// handles.
				Oxid oxidSourceResource = ((IOxIdentifiable) (INavBusConnection) fromSideObjectsList.get(0)).getOxid();
				Oxid oxidTargetResource = ((IOxIdentifiable) (INavBusConnection) toSideObjectsList.get(0)).getOxid();
				_log.debug("Debug : oxidSourceResource = {}, oxidTargetResource = {}" , oxidSourceResource, oxidTargetResource);
				// If either oxid is null no flow is attempted, msg keeps the CREATE_FAILED text
				// and the method returns false.
				if ((null != oxidSourceResource) && (null != oxidTargetResource)) {
					// Source and target follow the from and to lists in that order, so swapping
					// the lists reverses the flow.
					Map<?, ?> createdResourceFlow = pimUtils.createResourceFlow(oxidSourceResource, oxidTargetResource, "", false);
					if (null != createdResourceFlow) {
						_log.debug("Debug : createdResourceFlow = {}", new Object[] { createdResourceFlow.toString() });
						// Only a non-empty map counts as a created flow; a null map leaves msg
						// unchanged, an empty map sets the fail text.
						if ((null != createdResourceFlow) && (createdResourceFlow.keySet().size() > 0)) {
							msg = "Resource Flow creation successful";
						} else {
							msg = "Resource Flow creation  fail";
						}
					}
				}

			} else {
				return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, msg);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			// The inherited getCommonErrorCode may map the exception to a known error pair, which
			// is returned as is; otherwise the CREATE_FAILED text is returned with the exception
			// text after a semicolon.
			AbstractMap.SimpleImmutableEntry<Boolean, String> returnedValue = getCommonErrorCode(ex);
			if (returnedValue != null) {
				return returnedValue;
			} else {
				return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, DELCRUDCommonError.CREATE_FAILED.getString() + ";" + ex.toString());
			}
		}

		// The flag is derived from the message: for example an empty map sets "Resource Flow
		// creation  fail", which differs from the success text, so the result is false with that
		// message.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>("Resource Flow creation successful".equals(msg), msg);
	}

	/**
	 * Reading is not implemented; always reports success.
	 * 
	 * @param datasListToReadUniqueList
	 * @param declTypesInfoWrapper
	 * @param corpusResult
	 * @return the result
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> read(List<Map<String, List<Object>>> datasListToReadUniqueList,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoWrapper, DELCRUDCorpusResultItf corpusResult) {

		_log.info("DELMIACRUDFlowCnx::read");
		_log.entry(datasListToReadUniqueList, declTypesInfoWrapper, corpusResult);

		// The inputs are only logged; nothing is fetched from the database.
		String resultMsg = "Empty implementation";
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, resultMsg);
	}

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> dataList,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoWrapper, DELCRUDCorpusResultItf corpusResult)
			throws Exception {
		_log.info("DELMIACRUDFlowCnx::updateObjects");
		_log.entry(dataList, declTypesInfoWrapper, corpusResult);

		// Protected counterpart of update with the same delegation, differing only in declaring
		// throws Exception.
		return prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext()), dataList, corpusResult);
	}


	/**
	 * Get the default attribute checker constructor reference to setup the checker
	 * 
	 * @return the constructor as declared by by the handler
	 */
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		
		try {
			// Looks up the no-argument constructor of the 3DSpace attribute checker by reflection,
			// so the caller can create a new checker instance per use.
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			// A failed lookup, such as a missing no-argument constructor, is only printed; the
			// method then falls through and returns null, so callers must handle a null
			// constructor.
			e.printStackTrace();
		}
		
		return null;
	}
}
