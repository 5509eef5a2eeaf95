/*
 * Manages asset context links from work order references to context objects, using the
 * pre-assigned resource authoring and navigation interfaces that are loaded once into static
 * fields. The create and update calls go through the inherited executeCrateOrUpdate. createObjects
 * and updateObjects supply the active 3DSpace context to the inherited createRelations and
 * prepareUpdateAttrData. Link creation in CustomCreatingRelationMethod and the batch delete both
 * return per-link status lists, which checkErrorAfterOperation turns into a (success, message)
 * pair. getAssetContextFromWOReferenceId navigates the other way, from a reference pid to its
 * context.
 */
package com.lanvebex.delmia.crud.workorder.utils;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.interfaces.IPreAssignedRscAuthItf;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.interfaces.IPreAssignedRscNavItf;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.services.PreAssignedRscProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import matrix.db.Context;

/**
 * Relation adapter managing the asset context links of work order references.
 */
public class DELCRUDByConceptualTypeWOAssetContext extends DELMIACRUDRelationsAbstractAdapter {

	/**
	 * Logger of the work order corpus
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.WORKORDER_CORPUS_LOG);

	/**
	 * Shared by every instance and set only by the static block. If the provider throws, the field
	 * stays null, and each method using it then fails inside its own catch block.
	 */
	private static IPreAssignedRscAuthItf _preAssignedAuth;
	private static IPreAssignedRscNavItf _preAssignedNav;

	static {
		// Failures are printed, not rethrown, so the class still loads when the provider cannot be
		// reached.
		try {
			// Initialize interface.
			_preAssignedAuth = PreAssignedRscProvider.getPreAssignedRscAuthItf();
			_preAssignedNav = PreAssignedRscProvider.getPreAssignedRscNavItf();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}


	public DELCRUDByConceptualTypeWOAssetContext() {
		super();
		// nothing to do
	}


	@Override
	public SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> objectMaps,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {

		// Any exception is logged and registered on corpusResult by logAndRegExcep, and the entry
		// it returns becomes the result.
		try {
			return executeCrateOrUpdate(DELCRUDAction.Create, objectMaps, declTypesInfo, corpusResult);

		} catch (Exception e) {
			return clogger.logAndRegExcep(corpusResult, e);
		}
	}


	@Override
	public SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> objectMaps,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {

		// Same pattern as create, but with the Update action.
		try {
			return executeCrateOrUpdate(DELCRUDAction.Update, objectMaps, declTypesInfo, corpusResult);
		} catch (Exception e) {
			return clogger.logAndRegExcep(corpusResult, e);
		}

	}

	@Override
	public SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> objectMaps,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {

		// Every id is turned into a nav bus object before anything is deleted, so a bad id aborts
		// the whole batch before the delete call.
		try {

			Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());

			final List<INavBusObject> linksToDelete = new ArrayList<>();

			for (Map<String, List<Object>> m : objectMaps) {
				// Each map needs the mandatory ID key with at least one value, and only the first
				// value is used. A missing key ends up in the catch block as a failure entry.
				final List<Object> idListObj = m.get(DELCRUDConceptualKeys.MandKey.ID.toString());


				final String rootIdStr = idListObj.get(0).toString();
				// An id created earlier in the same request is a temp id that the corpus result
				// maps to a persistent id. A null result means the string is used as the pid
				// directly, so an unregistered "abc" is looked up as pid "abc".
				String pid = corpusResult.getIdFromTempId(rootIdStr);
				if(pid == null) {
					pid = rootIdStr;
				}

				// The pid is converted to an Oxid and then to a nav bus object, which is the form
				// the delete interface accepts.
				Oxid trg = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, pid);
				INavBusObject obj = (INavBusObject) getNavBusProvider().createNavBusObject(context, trg);
				linksToDelete.add(obj);
			}

			// One call deletes the context links of all collected references.
			List<ScopeLinkOutputInfo> deleteAssetContextOutputInfoList =
					_preAssignedAuth.deletePreAssignedRscContextLink(context, linksToDelete);

			String err_msg = "Failed in deleting asset context";			
			return checkErrorAfterOperation(deleteAssetContextOutputInfoList, err_msg);

		} catch (Exception e) {
			// Unlike create and update, the exception is not registered on corpusResult. The
			// exception text is carried only in the returned message.
			e.printStackTrace();
			return new SimpleImmutableEntry<>(false, "Failed in deleting asset context : "+e.toString());
		}
	}

	@Override
	public From_To_Type getFromType() {
		return From_To_Type.OBJECTS;
	}

	@Override
	public From_To_Type getToType() {
		return From_To_Type.OBJECTS;
	}

	/**
	 * Override of the base adapter's relation-creation hook. Casting a wrong element type throws
	 * ClassCastException, which is caught and returned as a failure entry.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx, List<Object> out_objs,
			List<Object> in_objs, List<IPLMDictionaryPublicInterfaceItf> in_typeIOList,	
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listOfAttributeHash, List<INavBus> in_navBusList) {

		try {
			// out_objs are taken as the work order references and in_objs as the context targets.
			// Both are passed as whole lists to one create call.
			List<INavBusObject> wo_refs = out_objs.stream().map( obj -> (INavBusObject) obj).collect(Collectors.toList());
			List<IUniversalNavBus> contexts = in_objs.stream().map( obj -> (IUniversalNavBus) obj).collect(Collectors.toList());

			List<ScopeLinkOutputInfo> createNewLinkOutputInfoList = 
					_preAssignedAuth.createNewPreAssignedRscContextLink(ctx, wo_refs, contexts);

			String err_msg = "Failed in creating asset context";
			return checkErrorAfterOperation(createNewLinkOutputInfoList, err_msg);

		} catch (Exception e) {
			e.printStackTrace();
			return new SimpleImmutableEntry<>(false, "Failed in creating asset context : "+e.toString());
		} 
	}

	/**
	 * Entries with status ok or noExistingScope count as success, and every other status is a
	 * failure. For example, [ok, noExistingScope, X] gives (false, errMsg + ": X"). An empty list
	 * gives (true, "").
	 */
	private SimpleImmutableEntry<Boolean, String> checkErrorAfterOperation(List<ScopeLinkOutputInfo> infoList, String errMsg) {
		List<ScopeLinkOutputInfo> createNewLinkOutputInfoList_error = infoList.stream().filter(p -> {
			return !(p.getErrorStatusValue().equals(ScopeLinkOutputInfo.errorStatus.ok) || p.getErrorStatusValue().equals(ScopeLinkOutputInfo.errorStatus.noExistingScope));
		}).collect(Collectors.toList());

		if (createNewLinkOutputInfoList_error != null & !createNewLinkOutputInfoList_error.isEmpty()) {
			createNewLinkOutputInfoList_error.stream().forEach(p -> {
				System.out.println(">>> Error status value: "+p.getErrorStatusValue().toString());
				// Each failing entry's impact diagnoses are printed with the status of the
				// impacted link. The returned message holds only the first failure's status.
				p.getImpactDiagnosisList().stream().forEach(f -> {
					System.out.println(">>> Impact status value: "+f.getImpactStatusValue().toString());
					System.out.println(">>> LinkOutputAndErrorInfo Status value: "+f.getImpactedILInfo().getStatusValue().toString());	
				});
			});
			
			return new SimpleImmutableEntry<>(false, errMsg 
					+": "+createNewLinkOutputInfoList_error.get(0).getErrorStatusValue().toString());
		}
		else {
			return new SimpleImmutableEntry<>(true, "");
		}
	}

	/**
	 * Returns the first context found for the reference, or null when no link exists or any lookup
	 * throws.
	 */
	public IUniversalNavBus getAssetContextFromWOReferenceId(Context ctx, String wo_ref_pid) {
		try {
			INavBusObject wo_ref = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, wo_ref_pid);

			List<INavBusObject> listInput = Arrays.asList(new INavBusObject[] {wo_ref});

			List<Object> pointedObjs = new ArrayList<>();

			// The input list holds the single reference, so the result describes only that
			// object's context links.
			List<LinkRelationInformation> relations = _preAssignedNav.getPreAssignedContextTargetList(ctx, listInput, new boolean[] {false, false});
			if(!relations.isEmpty()) {
				for (Iterator<LinkRelationInformation> iterator = relations.iterator(); iterator.hasNext();) {
					LinkRelationInformation relationInfo = iterator.next();
					if(relationInfo!=null) {
						List<List<IUniversalNavBus>> targetObjects = relationInfo.getPointedObjects();
						List<List<IUniversalNavBus>> reverseTargetObjects = relationInfo.getRemotePointedObjects();
						// Direct pointed objects are preferred over remote ones. Only the first
						// element of the first inner list is returned; an empty inner list throws
						// and ends as null.
						if((targetObjects!=null && !targetObjects.isEmpty())) {
							return targetObjects.get(0).get(0);
						}
						else if (reverseTargetObjects!=null && !reverseTargetObjects.isEmpty()) {
							return reverseTargetObjects.get(0).get(0);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The unchecked cast is needed because the constructor is looked up through Class<?>. The
	 * result is null if reflection fails.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		try {
			Class<?> cls = DELCRUDCorpus3DSpaceToolsAttrChecker.class;
			return (Constructor<? extends DELMIACRUDAttrCheckerItf>) cls.getDeclaredConstructor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> objectMaps,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) throws Exception {

		// The debug lines bracket the relation creation in the corpus log.
		clogger.debug("------------ create ------------");

		SimpleImmutableEntry<Boolean, String> res = createRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext()), corpusResult, objectMaps);

		clogger.debug("------------ End create ------------");

		return res;
	}

	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> objectMaps,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) throws Exception {

		// Only resolves the active context. All attribute update work happens in
		// prepareUpdateAttrData.
		return prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext()), objectMaps, corpusResult);
	}

}
