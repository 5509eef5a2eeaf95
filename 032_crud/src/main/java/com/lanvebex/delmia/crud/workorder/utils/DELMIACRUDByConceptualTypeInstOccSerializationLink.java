/*
 * Creates and deletes serialization links from source items to one or more targets, with
 * subclasses choosing whether the from and to ends are objects or connections.
 * CustomCreatingRelationMethod walks from and to in step by index, builds a target list for each
 * source and calls the authoring service once per source. delete maps each incoming id to a
 * physical id and resolves it as an object or a connection according to getFromType. It then
 * removes all the links in one authoring call. Create and update go through the inherited
 * executeCrateOrUpdate, and createObjects and updateObjects delegate to createRelations and
 * prepareUpdateAttrData.
 */
package com.lanvebex.delmia.crud.workorder.utils;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessAndWorkOrderAuth;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessAndWorkOrderNav;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessAndWorkOrderAuthProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessAndWorkOrderNavProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class DELMIACRUDByConceptualTypeInstOccSerializationLink extends DELMIACRUDRelationsAbstractAdapter {

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.WORKORDER_CORPUS_LOG);
	private static final XLogger _log = XLoggerFactory
			.getXLogger(DELMIACRUDByConceptualTypeInstOccSerializationLink.class);


	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context,
			List<Object> from, List<Object> to, List<IPLMDictionaryPublicInterfaceItf> arrInterfaces,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> arrLinkedExtensionsAtt,
			List<INavBus> objectNavBus) {

		_log.info("DELMIACRUDByConceptualTypeInstOccSerializationLink::CustomCreatingRelationMethod");
		_log.entry(context, from, to, arrInterfaces, arrLinkedExtensionsAtt, objectNavBus);


		try {

			// The three services are fetched once per call and reused for every index of the loop.
			INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
			IVPLMProcessAndWorkOrderAuth workorderAuthoringItf = IVPLMProcessAndWorkOrderAuthProvider
					.getWorkorderAuthoringItf();
			IVPLMProcessAndWorkOrderNav processAndWorkOrderNavItf = IVPLMProcessAndWorkOrderNavProvider
					.getProcessAndWorkOrderNavItf();

			// Index k pairs from.get(k) with to.get(k), so to must hold at least as many entries
			// as from; a shorter to throws IndexOutOfBoundsException, which is caught below as a
			// false result.
			final int sizeFrom = from.size();
			for (int k = 0; k < sizeFrom; k++) {

				List<INavBus> toIdsNavBusArray = new ArrayList<INavBus>();

				// A to entry may be a list of targets or a single target; for example, to = [[a,
				// b], c] gives targets [a, b] for the first source and [c] for the second.
				if (to.get(k) instanceof List) {
					List<IUniversalNavBus> iUniversalNavBusList = (List<IUniversalNavBus>) to.get(k);
					for (IUniversalNavBus iUniversalNavBus : iUniversalNavBusList) {
						toIdsNavBusArray.add(iUniversalNavBus);
					}
				} else {
					toIdsNavBusArray.add((IUniversalNavBus) to.get(k));
				}
				_log.debug("Debug : toIdsNavBusArray  = {}",toIdsNavBusArray);

				INavBus navBusRef = null;
				// Every from element must be IOxIdentifiable, and the kind of its oxid decides
				// whether a connection is created to resolve navBusRef.
				IOxIdentifiable navBusooto = (IOxIdentifiable) from.get(k);

				Oxid oxid = navBusooto.getOxid();
				_log.debug("Debug : oxid.getKind() = {}",oxid.getKind());
				// For a connection, the referenced object is the connection's target
				if (oxid.getKind() == BaseKind.connection) {
					INavBusConnection navBusConn = navBusProvider.createNavBusConnection(context, oxid);

					_log.debug("Debug : navBusConn  = {}",navBusConn);
					// Creating the connection nav bus may return null, and navBusRef then stays
					// null.
					if (navBusConn != null) {
						navBusRef = navBusConn.getTo();
					}
				} else {
					navBusRef = (INavBus) from.get(k);
				}
				_log.debug("Debug : navBusRef  = {}",navBusRef);
				_log.debug("Debug : toIdsNavBusArray  = {}",toIdsNavBusArray);

				// The type of the first target picks setSerializationLink or
				// setNewSerializationLink for the whole group; an empty target list throws here
				// and ends the loop with a false result.
				if (toIdsNavBusArray.get(0) instanceof INavBus) {
					workorderAuthoringItf.setSerializationLink(context, (INavBus) from.get(k), toIdsNavBusArray);
				} else {
					workorderAuthoringItf.setNewSerializationLink(context, (INavBus) from.get(k), toIdsNavBusArray);
				}

				// The plannings for the source just linked are read back one source at a time and
				// written to the debug log.
				List<INavBus> fromIdsNavBusArray = new ArrayList<INavBus>();
				fromIdsNavBusArray.add((INavBus) from.get(k));
				List<?> lstRel = processAndWorkOrderNavItf.getPlanningsFromSerializeds(context,
						fromIdsNavBusArray);

				_log.debug("Debug : lstRel  = {}",lstRel);
			}

		} catch (Exception e) {
			// A failure at index k stops the loop, and this method does not undo the links already
			// set for earlier indexes.
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<>(false, "Failed in creating ref serialization : " + e.toString());
		}

		return new AbstractMap.SimpleImmutableEntry<>(true, "");

	}

	/**
	 * Create method
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> mdata,
			DELCRUDDeclTypesInfoGraphWrapperItf originalInfo, DELCRUDCorpusResultItf opResult) {
		// Exceptions from the shared create path go, together with opResult, to logAndRegExcep,
		// whose entry is returned.
		try {
			return executeCrateOrUpdate(DELCRUDAction.Create, mdata, originalInfo, opResult);
		} catch (Exception e) {
			return clogger.logAndRegExcep(opResult, e);
		}
	}

	/**
	 * Update method
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> mdata,
			DELCRUDDeclTypesInfoGraphWrapperItf originalInfo, DELCRUDCorpusResultItf opResult) {
		try {
			// Same handling as create, but with the Update action.
			return executeCrateOrUpdate(DELCRUDAction.Update, mdata, originalInfo, opResult);
		} catch (Exception e) {
			return clogger.logAndRegExcep(opResult, e);
		}
	}

	/**
	 * Delete method
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> mdata,
			DELCRUDDeclTypesInfoGraphWrapperItf originalInfo, DELCRUDCorpusResultItf opResult) {
		clogger.getLogger().info("DELMIACRUDByConceptualTypeInstOccSerializationLink::delete");
		clogger.getLogger().entry(mdata, originalInfo, opResult);
		List<INavBus> navBusList = new ArrayList<INavBus>();
		String tempId = "";
		String physicalId = "";
		try {
			Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(opResult.getContext());
			IVPLMProcessAndWorkOrderAuth workorderAuthoringItf = IVPLMProcessAndWorkOrderAuthProvider
					.getWorkorderAuthoringItf();

			// Each map's first ID value is a temporary id that opResult translates to a physical
			// id; when no mapping exists, the value itself is used as the physical id.
			for (Map<String, List<Object>> m : mdata) {
				tempId = m.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
				clogger.getLogger().debug("Debug : tempId  = {}",tempId);
				physicalId = opResult.getIdFromTempId(tempId);
				clogger.getLogger().debug("Debug : physicalId  = {}",physicalId);
				if (physicalId == null)
					physicalId = tempId;
				clogger.getLogger().debug("Debug : physicalId  = {}",physicalId);
				Oxid oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, physicalId);
				clogger.getLogger().debug("Debug : oxid  = {}",oxid);
				// The from type of the concrete subclass decides whether the oxid becomes an
				// object or a connection nav bus.
				navBusList.add(getWOOperationNavBus(context, oxid));

			}
			// All items are collected first and then deleted in one call, so an empty mdata sends
			// an empty list, and an exception in any map skips the deletion entirely.
			workorderAuthoringItf.deleteSerializationLinks(context, navBusList);

		} catch (Exception e) {
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<>(false, "Failed delete serialization : " + e.toString());
		}
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}

	/**
	 * Builds a nav bus for the oxid with the base adapter's provider, using createNavBusObject
	 * when getFromType is OBJECTS and createNavBusConnection for any other from type.
	 */
	private INavBus getWOOperationNavBus(Context iContext, Oxid iWorkOrderOxid) throws CommonWebException {
		INavBus iWorkOrderOperationNavBus = null;
		if (getFromType().equals(From_To_Type.OBJECTS) ) {
			iWorkOrderOperationNavBus = getNavBusProvider()
					.createNavBusObject(iContext, iWorkOrderOxid);
		} else {
			iWorkOrderOperationNavBus = getNavBusProvider()
					.createNavBusConnection(iContext, iWorkOrderOxid);
		}
		return iWorkOrderOperationNavBus;
	}

	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		try {
			// Returns the checker's declared no-argument constructor by reflection, or null after
			// printing the trace if the lookup fails.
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
		// markers around the call.
		AbstractMap.SimpleImmutableEntry<Boolean, String> session = createRelations(
				DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(opResult.getContext()), opResult, mdata);
		clogger.debug("------------ End create ------------");
		return session;

	}

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> mdata,
			DELCRUDDeclTypesInfoGraphWrapperItf originalInfo, DELCRUDCorpusResultItf opResult) throws Exception {
		// Update hands the data to the inherited prepareUpdateAttrData with the active context,
		// and no authoring call is made here.
		return prepareUpdateAttrData(
				DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(opResult.getContext()), mdata,
						opResult);
	}

}
