/*
 * Manages assigned work center links from work order operations to work center objects, using the
 * pre-assigned resource authoring and navigation interfaces that are loaded once into static
 * fields. The create and update calls go through the inherited executeCrateOrUpdate. createObjects
 * and updateObjects hand the active 3DSpace context to the inherited createRelations and
 * prepareUpdateAttrData. Link creation and batch deletion use the exec pre-assigned resource link
 * calls, and their per-link results are reduced to a (success, message) pair.
 * getAssignedWorkCenterFromWOOPReferenceId reads the link back from an operation pid.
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
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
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
 * Relation adapter managing the assigned work center links of work order operations.
 */
public class DELCRUDByConceptualTypeWOOPAssignedWorkCenter extends DELMIACRUDRelationsAbstractAdapter {

	/**
	 * Logger of the work order corpus
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.WORKORDER_CORPUS_LOG);

	/**
	 * Shared by every instance and set only by the static block. If the provider throws, the field
	 * stays null, and each caller then fails inside its own catch block.
	 */
	private static IPreAssignedRscAuthItf _preAssignedAuth;
	private static IPreAssignedRscNavItf _preAssignedNav;

	static {
		// Failures are printed, not rethrown, so class loading does not depend on the provider
		// being available.
		try {
			// Initialize interface.
			_preAssignedAuth = PreAssignedRscProvider.getPreAssignedRscAuthItf();
			_preAssignedNav = PreAssignedRscProvider.getPreAssignedRscNavItf();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}


	public DELCRUDByConceptualTypeWOOPAssignedWorkCenter() {
		super();
		// nothing to do
	}


	@Override
	public SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> objectMaps,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {

		try {
			// Any exception is logged and registered on corpusResult, and the entry returned by
			// logAndRegExcep is the result.
			return executeCrateOrUpdate(DELCRUDAction.Create, objectMaps, declTypesInfo, corpusResult);

		} catch (Exception e) {
			return clogger.logAndRegExcep(corpusResult, e);
		}
	}


	@Override
	public SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> objectMaps,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {

		try {
			// Same pattern as create, but with the Update action.
			return executeCrateOrUpdate(DELCRUDAction.Update, objectMaps, declTypesInfo, corpusResult);
		} catch (Exception e) {
			return clogger.logAndRegExcep(corpusResult, e);
		}

	}

	@Override
	public SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> objectMaps,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {

		// Every id is resolved before the single delete call, so one bad id fails the whole batch
		// and nothing is deleted.
		try {

			Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());

			final List<INavBusObject> execsToBeDeleted = new ArrayList<>();

			for (Map<String, List<Object>> m : objectMaps) {
				// Each map needs the mandatory ID key with at least one value, and only the first
				// value is used.
				final List<Object> idListObj = m.get(DELCRUDConceptualKeys.MandKey.ID.toString());


				final String rootIdStr = idListObj.get(0).toString();
				// Temp ids from the same request are mapped to persistent ids. A null result means
				// the string is already a pid and is used as it is.
				String pid = corpusResult.getIdFromTempId(rootIdStr);
				if(pid == null) {
					pid = rootIdStr;
				}

				// The pid is converted to an Oxid and then to a nav bus object, which is the form
				// the delete interface takes.
				Oxid trg = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, pid);
				INavBusObject obj = (INavBusObject) getNavBusProvider().createNavBusObject(context, trg);
				execsToBeDeleted.add(obj);
			}

			// One call removes the assigned work center links of all collected operations.
			List<LinkOutputAndErrorInfo> deleteAssignedWorkCenterOutputInfoList = 
					_preAssignedAuth.deleteExecPreAssignedResourceLinks(context, execsToBeDeleted);

			String err_msg = "Failed in deleting assigned work center";			
			return checkErrorAfterOperation(deleteAssignedWorkCenterOutputInfoList, err_msg);

		} catch (Exception e) {
			// Here the exception is only printed and embedded in the returned message; it is not
			// registered on corpusResult.
			e.printStackTrace();
			return new SimpleImmutableEntry<>(false, "Failed in deleting assigned work center : "+e.toString());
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
	 * Override of the base adapter's relation-creation hook. Casting a wrong element type throws,
	 * and the exception is caught and returned as a failure entry.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx, List<Object> out_objs,
			List<Object> in_objs, List<IPLMDictionaryPublicInterfaceItf> in_typeIOList,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listOfAttributeHash, List<INavBus> in_navBusList) {	

		try {
			// out_objs are taken as the operation references and in_objs as the work centers. Both
			// lists go to a single create call.
			List<INavBusObject> wo_refs = out_objs.stream().map( obj -> (INavBusObject) obj).collect(Collectors.toList());
			List<IUniversalNavBus> assignedWorkCenters = in_objs.stream().map( obj -> (IUniversalNavBus) obj).collect(Collectors.toList());

			List<LinkOutputAndErrorInfo> createAssignedWorkCenterOutputInfoList = 
					_preAssignedAuth.createExecPreAssignedResourceLink(ctx, wo_refs, assignedWorkCenters);

			String err_msg = "Failed in creating assigned work center";
			return checkErrorAfterOperation(createAssignedWorkCenterOutputInfoList, err_msg);

		} catch (Exception e) {
			e.printStackTrace();
			return new SimpleImmutableEntry<>(false, "Failed in creating assigned work center : "+e.toString());
		} 
	}

	/**
	 * Only status succeeded counts as success. For example, [succeeded, X] gives (false, errMsg +
	 * ": X"), and an empty list gives (true, "").
	 */
	private SimpleImmutableEntry<Boolean, String> checkErrorAfterOperation(List<LinkOutputAndErrorInfo> infoList, String errMsg) {
		List<LinkOutputAndErrorInfo> createNewLinkOutputInfoList_error = infoList.stream().filter(p -> {
			return !(p.getStatusValue().equals(LinkOutputAndErrorInfo.status.succeeded));
		}).collect(Collectors.toList());

		if (createNewLinkOutputInfoList_error != null & !createNewLinkOutputInfoList_error.isEmpty()) {
			createNewLinkOutputInfoList_error.stream().forEach(p -> {
				// The business-logic message is printed for every failure, but the returned text
				// holds only the first failure's status.
				System.out.println(">>> Error status value: "+p.getStatusValue().toString()+", "+p.getMessageFromBL());
			});
			return new SimpleImmutableEntry<>(false, errMsg 
					+": "+createNewLinkOutputInfoList_error.get(0).getStatusValue().toString());
		}
		else {
			return new SimpleImmutableEntry<>(true, "");
		}
	}
	/**
	 * Returns the first work center linked to the operation, or null when none is found or any
	 * lookup throws.
	 */
	public IUniversalNavBus getAssignedWorkCenterFromWOOPReferenceId(Context ctx, String wo_ref_pid) {
		try {
			INavBusObject wo_ref = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, wo_ref_pid);

			List<INavBusObject> listInput = Arrays.asList(new INavBusObject[] {wo_ref});

			List<Object> pointedObjs = new ArrayList<>();
			
			// Navigation starts from the single operation as the link source.
			List<LinkRelationInformation> relations = _preAssignedNav.getExecPreAssignedResourceLinkTargetListFromSource(ctx, listInput, new boolean[] {false, false});
			if(!relations.isEmpty()) {
				for (Iterator<LinkRelationInformation> iterator = relations.iterator(); iterator.hasNext();) {
					LinkRelationInformation relationInfo = iterator.next();
					if(relationInfo!=null) {
						List<List<IUniversalNavBus>> targetObjects = relationInfo.getPointedObjects();
						List<List<IUniversalNavBus>> reverseTargetObjects = relationInfo.getRemotePointedObjects();
						// Direct pointed objects are preferred over remote ones. Only the first
						// element of the first inner list is taken; an empty inner list throws and
						// yields null.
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
	 * The unchecked cast is required because the constructor comes from Class<?>. The result is
	 * null when reflection fails.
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

		// The debug lines bracket relation creation in the work order corpus log.
		clogger.debug("------------ create ------------");

		SimpleImmutableEntry<Boolean, String> res = createRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext()), corpusResult, objectMaps);

		clogger.debug("------------ End create ------------");

		return res;
	}

	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> objectMaps,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) throws Exception {

		// Only resolves the active context. The update itself is done by prepareUpdateAttrData.
		return prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext()), objectMaps, corpusResult);
	}

}
