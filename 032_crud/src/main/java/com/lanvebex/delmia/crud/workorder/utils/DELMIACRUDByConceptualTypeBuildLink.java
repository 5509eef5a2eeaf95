/*
 * Links work orders to builds and removes those links through a shared work-order/builds link
 * service. It acts as a relation adapter whose from and to ends are both objects. Create and
 * update go through the inherited executeCrateOrUpdate with the Create or Update action, and
 * createObjects and updateObjects resolve the active context and delegate to createRelations and
 * prepareUpdateAttrData. CustomCreatingRelationMethod assigns and delete unassigns, each in a
 * single service call, and both reduce the returned status list to one success flag through
 * checkErrorAfterOperation. getBuildFromWOReferenceId reads the first build linked to one work
 * order.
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
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMWorkOrderBuildsLinkMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMWorkOrderBuildsLinkMngtProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMIACRUDByConceptualTypeBuildLink extends DELMIACRUDRelationsAbstractAdapter {
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.WORKORDER_CORPUS_LOG);
	private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDByConceptualTypeBuildLink.class);

	 /**
	  * Both ends are objects for this adapter, with work orders on the from side and builds on the
	  * to side; the two getters below return these fields as they are.
	  */
	 private From_To_Type _fromType=From_To_Type.OBJECTS;

	private From_To_Type _toType=From_To_Type.OBJECTS;

	/**
	 * Static, so every instance shares one link service and each constructor call reassigns it;
	 * while it is null, calls on it raise NullPointerException, which each method below turns into
	 * its own failure result or exception.
	 */
	private static IVPLMWorkOrderBuildsLinkMngt _workOrderBuildsLinkMngt = null;


	public DELMIACRUDByConceptualTypeBuildLink() throws CommonWebException {
		super();
		// A failed lookup only prints the stack trace, so construction still succeeds and the
		// shared field keeps its previous value, which is null before the first success.
		try {
			_workOrderBuildsLinkMngt = IVPLMWorkOrderBuildsLinkMngtProvider.getWorkOrderBuildsLinkMngtItf();
		} catch (Exception e) {
			e.printStackTrace();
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
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context,
			List<Object> from, List<Object> to, List<IPLMDictionaryPublicInterfaceItf> arrInterfaces,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> arrLinkedExtensionsAtt,
			List<INavBus> objectNavBus) {
		_log.info("DELMIACRUDByConceptualTypeBuildLink::CustomCreatingRelationMethod");
		_log.entry(context, from, to, arrInterfaces, arrLinkedExtensionsAtt, objectNavBus);

		try {
			// Each from element must be an INavBusObject and each to element an IUniversalNavBus;
			// a wrong type throws ClassCastException inside the try and becomes a false result.
			// arrInterfaces, arrLinkedExtensionsAtt and objectNavBus are only logged.
			List<INavBusObject> iWorkOrderList = from.stream().map(elt -> (INavBusObject) elt).collect(Collectors.toList());
		    List<IUniversalNavBus> iBuildsList = to.stream().map(elt -> (IUniversalNavBus) elt).collect(Collectors.toList());


			_log.debug("Debug : iWorkOrderList  = {}", iWorkOrderList);
			_log.debug("Debug : iBuildsList  = {}", iBuildsList);

			// Both whole lists go to the service in one call, and its status list is then reduced
			// to a single success flag.
			List<LinkOutputAndErrorInfo> outputInfo = _workOrderBuildsLinkMngt.newAssignWorkOrderToBuilds(context,
					iWorkOrderList, iBuildsList);

			_log.debug("Debug : outputInfo  = {}", outputInfo);
			return checkErrorAfterOperation(outputInfo, "Failed in creating build link");

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, whether from casting or from the service, is reported as false with
			// the exception text appended to the message instead of being thrown.
			return new AbstractMap.SimpleImmutableEntry<>(false, "Failed in creating build link : " + e.toString());
		}


	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> mdata,
			DELCRUDDeclTypesInfoGraphWrapperItf originalInfo, DELCRUDCorpusResultItf opResult) {
		try {
			// Exceptions from the shared create path go, together with opResult, to
			// logAndRegExcep, whose entry is returned; update does the same with the Update
			// action.
			return executeCrateOrUpdate(DELCRUDAction.Create, mdata, originalInfo, opResult);
		} catch (Exception e) {
			return clogger.logAndRegExcep(opResult, e);
		}
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> mdata,
			DELCRUDDeclTypesInfoGraphWrapperItf originalInfo, DELCRUDCorpusResultItf opResult) {
		try {
			return executeCrateOrUpdate(DELCRUDAction.Update, mdata, originalInfo, opResult);
		} catch (Exception e) {
			return clogger.logAndRegExcep(opResult, e);
		}
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> mdata,
			DELCRUDDeclTypesInfoGraphWrapperItf originalInfo, DELCRUDCorpusResultItf opResult) {
		try {
			Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(opResult.getContext());
			// Each map's first value under the ID key is taken as a pid and resolved to a work
			// order object; a map without that key throws and yields a false result.
			List<INavBusObject> iWorkOrderList = new ArrayList<INavBusObject>();
			for (Map<String, List<Object>> m : mdata) {
				INavBusObject iNavBusObject = DELMIACRUD3DSpaceCommonServices
						.getINavBusObjectFromPid(context,
								m.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString());
				iWorkOrderList.add(iNavBusObject);
			}

			// All work orders are unassigned in one service call, so an empty mdata sends an empty
			// list and its status list decides the result.
			List<LinkOutputAndErrorInfo> apiinfo = _workOrderBuildsLinkMngt.unassignBuildsFromWorkOrder(context, iWorkOrderList);

			return checkErrorAfterOperation(apiinfo, "Failed in deleting build link");
		} catch (Exception e) {
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<>(false, "Failed in deleting build Link : " + e.toString());
		}

	}

	/**
	 * Returns the first build pointed to by the work order with the given pid. Local pointed
	 * objects are preferred over remote ones. Returns null when nothing is found; a failed lookup
	 * throws IllegalStateException.
	 */
	public IUniversalNavBus getBuildFromWOReferenceId(Context context, String pid) {
		_log.info("DELMIACRUDByConceptualTypeBuildLink::getBuildFromWOReferenceId");
		_log.entry(context, pid);

		try {
			INavBusObject iWorkOrder = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, pid);
			List<INavBusObject> workOrderList = Arrays.asList(iWorkOrder);
			List<LinkRelationInformation> buildInfo = new ArrayList<LinkRelationInformation>();

			// The two true flags are passed as they are; null entries in the returned list are
			// skipped below.
			buildInfo = _workOrderBuildsLinkMngt.retrieveListOfBuildsFromListOfWorkOrder(context, workOrderList, true, true);
			if (!buildInfo.isEmpty()) {
				for (LinkRelationInformation linkRelationInfo : buildInfo) {
					if (linkRelationInfo != null) {
						List<List<IUniversalNavBus>> pointedObjLists = linkRelationInfo.getPointedObjects();
						List<List<IUniversalNavBus>> remotePointedObjLists = linkRelationInfo
								.getRemotePointedObjects();
						_log.debug("Debug : pointedObjLists  = {}", pointedObjLists);
						_log.debug("Debug : remotePointedObjLists  = {}", remotePointedObjLists);
						// An entry whose two outer lists are both null or empty moves the loop to
						// the next entry. Only the first element of the first inner list is
						// returned, so for example [[b1, b2], [b3]] yields b1.
						if (pointedObjLists != null && !pointedObjLists.isEmpty())
							return pointedObjLists.get(0).get(0);
						else if (remotePointedObjLists != null && !remotePointedObjLists.isEmpty())
							return remotePointedObjLists.get(0).get(0);
					}
				}
			} else
				return null;
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		return null;
	}

	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		try {
			// Returns the checker's declared no-argument constructor by reflection; if that lookup
			// fails, the trace is printed and null is returned.
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> mdata,
			DELCRUDDeclTypesInfoGraphWrapperItf originalInfo, DELCRUDCorpusResultItf opResult) throws Exception {
		clogger.debug("------------ create ------------");
		// Runs the inherited createRelations in the context resolved from opResult, with debug
		// markers around the call in the corpus log.
		AbstractMap.SimpleImmutableEntry<Boolean, String> session = createRelations(
				DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(opResult.getContext()), opResult, mdata);
		clogger.debug("------------ End create ------------");
		return session;
	}

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> mdata,
			DELCRUDDeclTypesInfoGraphWrapperItf originalInfo, DELCRUDCorpusResultItf opResult) throws Exception {
		// Update hands the data to the inherited prepareUpdateAttrData with the active context,
		// and this method makes no link service call.
		return prepareUpdateAttrData(
				DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(opResult.getContext()), mdata,
				opResult);
	}

	/**
	 * Treats each entry whose status is not succeeded as an error. For example, three entries with
	 * one failed print that entry's status and getMessageFromBL text to standard output and return
	 * (false, errorString), while an empty list returns (true, ""). A null status makes equals
	 * throw, and the callers catch that as a failure.
	 */
	private AbstractMap.SimpleImmutableEntry<Boolean, String> checkErrorAfterOperation(List<LinkOutputAndErrorInfo> apiinfo,
	        String errorString) {
	    List<LinkOutputAndErrorInfo> errors = apiinfo.stream()
	            .filter(s -> !s.getStatusValue().equals(LinkOutputAndErrorInfo.status.succeeded)).collect(Collectors.toList());

	    if (errors != null & !errors.isEmpty()) {
	        errors.stream().forEach(err -> System.out
	                .println(">>> Error status value: " + err.getStatusValue().toString() + ", " + err.getMessageFromBL()));
	        return new AbstractMap.SimpleImmutableEntry<>(false,
	                errorString);
	    }
	    return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}

}
