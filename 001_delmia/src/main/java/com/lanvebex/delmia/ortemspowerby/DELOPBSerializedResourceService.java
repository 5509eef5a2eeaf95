/*
 * Builds the serialized resource hierarchy for a production plan and writes calendar exception
 * edits back. GetSerializedResources is the read entry point. It locates the single root resource
 * linked to the plan and walks it recursively. Organizational nodes are descended into, work
 * centers become asset groups with their assets, and pools become secondary resources. It then
 * fills in time calendars, capacity cycles and flow links between the collected tree nodes. Every
 * read runs inside a read transaction that is always ended in a finally block, and timed sections
 * are bracketed by start/endPerformanceMonitoring. updateAssets and updateSecondaryResources queue
 * per-exception creates, updates and deletes, then apply attribute writes and relation deletes in
 * one bulk step.
 */
package com.lanvebex.delmia.ortemspowerby;

import com.lanvebex.delmia.ortemspowerby.model.Asset;
import com.lanvebex.delmia.ortemspowerby.model.AssetConnection;
import com.lanvebex.delmia.ortemspowerby.model.AssetGet;
import com.lanvebex.delmia.ortemspowerby.model.AssetGroup;
import com.lanvebex.delmia.ortemspowerby.model.AssetPost;
import com.lanvebex.delmia.ortemspowerby.model.CalendarException;
import com.lanvebex.delmia.ortemspowerby.model.CapacityException;
import com.lanvebex.delmia.ortemspowerby.model.CycleException;
import com.lanvebex.delmia.ortemspowerby.model.EntityAbstract;
import com.lanvebex.delmia.ortemspowerby.model.EntityAbstractApsData;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.delmia.ortemspowerby.model.ResourceAbstract;
import com.lanvebex.delmia.ortemspowerby.model.SecondaryResourceGet;
import com.lanvebex.delmia.ortemspowerby.model.SecondaryResourceGroup;
import com.lanvebex.delmia.ortemspowerby.model.SecondaryResourcePost;
import com.lanvebex.delmia.ortemspowerby.model.SerializedResources;
import com.lanvebex.delmia.ortemspowerby.model.TimeCalendarException;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IAssetGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ICycleExceptionGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IExceptionPost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ISecondaryResourceGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ITimeCalendarException;
import com.lanvebex.delmia.ortemspowerby.model.pojo.GetDelegate;
import com.lanvebex.delmia.ortemspowerby.model.pojo.VPMReference;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IExpandProfile;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import com.lanvebex.platform.model.resource.itf.IVPLMRscFlowLinkNav;
import com.lanvebex.platform.model.resource.services.IVPLMRscFlowLinkProvider;
import com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Serialized resource hierarchy service for Production Plan <br>
 *
 */
public class DELOPBSerializedResourceService {

	/** slf4j logger with entry / exit trace capability */
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Key looked up in the map returned by getAllocatedAndCapableResourceLinks to find the plan's
	 * scope link to its root resource.
	 */
	private static final String CandidateResourceScopeLink = "CandidateResourceScopeLink";

	/**
	 * Codes returned by GetResourceDiscipline; GetResources acts only on Org, WorkCenter and Pool,
	 * so Tool and Unexpected nodes are logged and skipped.
	 */
	public static final int Discipline_Unexpected = 0;
	public static final int Discipline_Org = 1;
	public static final int Discipline_WorkCenter = 2;
	public static final int Discipline_Pool = 3;
	public static final int Discipline_Tool = 4;

	/**
	 * Get Serialized Resource Hierarchy for Production Plan
	 * 
	 * @param context
	 * @return SerializedResources
	 * @throws Exception
	 */
	public static final SerializedResources GetSerializedResources(MFContext context) throws Exception {
		LOGGER.entry("GetSerializedResources/" + context.physicalId);
		context.startTransaction(false); // start read access transaction
		try {
			INavBusObject root;
			root = null;

			// Search Attached Resources
			SerializedResources resources = new SerializedResources();
			// Resources are collected first because the calendar steps read the assets and
			// secondary resources gathered here, and getResourceLinks reads the resource tree
			// nodes.
			GetResources(context, GetRootOrganizationalResourceAsNavBusObject(context), resources);
			GetTimeCalendarAndExceptions(context, resources);
			GetCapacityCalendarAndExceptions(context, resources);
			getResourceLinks(context, resources);
			LOGGER.exit(resources);
			return resources;

		}
		finally {
			context.endTransaction();
		}
	}

	/**
	 * Set the Generic Resource ID (Some kind of Physcial ID for Asset) on each asset
	 * 
	 * @param context
	 * @param assets the assets to complete
	 * @throws Exception
	 */
	private static void GetGenericResourceId(MFContext context, List<IAssetGet> assets) throws Exception {
		// Casts every element to Asset, so the list must hold only Asset instances; the generic
		// ids are resolved in one bulk call and matched back by index.
		LOGGER.entry(context, assets);
		context.startTransaction(false); // start read access transaction
		try {
			List<Asset> theAssets = new ArrayList<Asset>(assets.size());
			List<INavBusObject> theInputs = new ArrayList<>(assets.size());
			for (IAssetGet asset : assets) {
				theAssets.add((Asset) asset);
				theInputs.add(((Asset) asset).getAsNavBusObject());
			}
			List<INavBus> genericResources = getGenericResources(context, theInputs);

			for (int i = 0; i < theAssets.size(); i++) {
				// A null slot means the asset had no usable single generic resource, so its
				// generic id is left unset.
				if (genericResources.get(i) != null)
					theAssets.get(i).setGenericId(EntityAbstract.readPhysicalId(genericResources.get(i)));
			}
			LOGGER.exit();
		}
		finally {
			context.endTransaction();
		}
	}

	/**
	 * Returns one entry per input in the same order, with null where no single generic resource
	 * was found. Example: inputs [a, b, c] where a has one link to one object g1, b has none and c
	 * has two links give [g1, null, null].
	 */
	private static List<INavBus> getGenericResources(MFContext context, List<INavBusObject> theInputs)
		throws CommonWebException, Exception {
		List<INavBus> result = new ArrayList<INavBus>(theInputs.size());
		List<List<LinkRelationInformation>> theLinks = null;
        boolean[] filter = new boolean[] {false,false,false};
		context.startPerformanceMonitoring("getGenericResourceReferenceFromAssetResource");
		try {
			theLinks = context.resourceNav.getGenericResourceReferenceFromAssetResource(context.context, theInputs,
				filter);
		}
		finally {
			context.endPerformanceMonitoring();
		}

		// The loops below index theLinks by input position, so a result of a different length
		// cannot be aligned and is rejected.
		if (theLinks == null || theLinks.size() != theInputs.size())
			throw new Exception("getGenericResourceReferenceFromAssetResource failed.");

		for (int i = 0; i < theInputs.size(); i++) {
			List<LinkRelationInformation> links = theLinks.get(i);
			INavBusObject asset = theInputs.get(i);
			INavBus generic = null;
			if (links == null || links.isEmpty()) {
				LOGGER.debug("Execution resource {} has no relation to generic resources.", asset.toString());
			}
			else if (links.size() > 1) {
				LOGGER.warn("Execution resource {} has more than 1 relation to generic resources.", asset.toString());
			}
			else { // link.size == 1
				List<List<INavBusObject>> nodes = links.get(0).getPointedObjects();
				// Exactly one path holding at least one object is required; the first object of
				// that path is taken as the generic resource.
				if (nodes == null || nodes.size() != 1 || nodes.get(0) == null || nodes.get(0).size() < 1) {
					LOGGER.warn("Execution resource {} has a relation pointing to no generic resource.",
						asset.toString());
				}
				else if (nodes.get(0).size() > 1) {
					LOGGER.warn("Execution resource {} has a relation to more than 1 generic resources.",
						asset.toString());
				}
				else {
					generic = (INavBus) nodes.get(0).get(0);
				}
			}
			result.add(generic);
		}
		return result;
	}

	/**
	 * Helper method to set the Generic Resource id and name on each secondary resource
	 * 
	 * @param context
	 * @param secondaries the secondary resources to complete
	 * @throws Exception
	 */
	@SuppressWarnings("boxing")
	private static void GetGenericResource(MFContext context, List<ISecondaryResourceGet> secondaries) throws Exception {
		LOGGER.entry(context, secondaries);
		context.startTransaction(false); // start read access transaction
		try {
            // Each element must be a SecondaryResourceGet; theAssets and theInputs stay
            // index-aligned with the result of getGenericResources.
            List<SecondaryResourceGet> theAssets = new ArrayList<SecondaryResourceGet>(secondaries.size());
            List<INavBusObject> theInputs = new ArrayList<>(secondaries.size());
            for (ISecondaryResourceGet secondary : secondaries) {
                theAssets.add((SecondaryResourceGet) secondary);
                theInputs.add(((SecondaryResourceGet) secondary).getAsNavBusObject());
            }
            Map<SecondaryResourceGet, SecondaryResourceGroup> theDataMap = new HashMap<>(theInputs.size());
            Map<INavBusObject, SecondaryResourceGroup> theGroupMap = new HashMap<>();
            List<INavBus> genericResources = getGenericResources(context, theInputs);

            // Secondaries pointing to the same generic object share one SecondaryResourceGroup, so
            // the generic's attributes are read once per distinct generic. Sharing depends on the
            // nav objects being equal under equals and hashCode, since theGroupMap is a HashMap.
            for (int i = 0; i < genericResources.size(); i++) {
                INavBusObject generic = (INavBusObject) genericResources.get(i);
                if (generic != null) {
                    SecondaryResourceGroup glue = theGroupMap.get(generic);
                    if (glue == null) {
                        glue = new SecondaryResourceGroup(context, generic);
                        theGroupMap.put(generic, glue);
                    }

                    theDataMap.put(theAssets.get(i), glue);
                }
            }

            if (!theGroupMap.isEmpty()) {
                // Group attributes must be loaded before the loop below copies each group's id and
                // label onto its secondaries; secondaries without a generic are absent from
                // theDataMap and stay unchanged.
                EntityAbstract.readPublicAttributes(context, new ArrayList<>(theGroupMap.values()));

                for (Map.Entry<SecondaryResourceGet, SecondaryResourceGroup> theDataGlue : theDataMap.entrySet()) {
                    theDataGlue.getKey().setGenericId(theDataGlue.getValue().getId());
                    theDataGlue.getKey().setGenericName(theDataGlue.getValue().getLabel());
                }

            }
            LOGGER.exit();
        }
		finally {
			context.endTransaction();
		}
	}

	/**
	 * Get the root resource node
	 * 
	 * @param context
	 * @return the path to the root resource
	 */
	public static final List<INavBus> GetRootOrganizationalResource(MFContext context) throws Exception {
		// Resolves the plan's scope link to a path and throws whenever any step returns null or a
		// count other than one, so a non-null result always holds exactly one element.
		LOGGER.entry(context.productionPlan);
		List<INavBus> result = null;
		context.startTransaction(false); // read only
		try {
			context.startPerformanceMonitoring("GetRootOrganizationalResource");
			try {
				List<INavBusObject> objectlist = new ArrayList<INavBusObject>(1);
				objectlist.add(context.productionPlan);
				boolean[] filters = new boolean[] { true, false, false, false };
				List<boolean[]> flags = new ArrayList<>(1);
				flags.add(filters);
				List<Map<String, List<INavBusConnection>>> infos = context.capableRscNavItf
					.getAllocatedAndCapableResourceLinks(context.context, objectlist, flags);

				if (infos == null || infos.size() != 1 || infos.get(0) == null) {
					throw new Exception(
						"capable and allocated resource management itf : getAllocatedAndCapableResourceLinks failed on scope");
				}

				// Exactly one scope link is required; zero or several links to resources make the
				// plan unusable here.
				List<INavBusConnection> links = infos.get(0).get(CandidateResourceScopeLink);
				if (links == null || links.size() != 1 || links.get(0) == null) {
					throw new Exception("The production plan is linked with less or more than 1 resource.");
				}

				filters = new boolean[] { false, false, false };
				List<LinkRelationInformation> rscPathList = context.capableRscNavItf
					.getResourceRefORPathofInstList(context.context, links, filters);
				if (rscPathList == null || rscPathList.size() != 1 || rscPathList.get(0) == null) {
					throw new Exception(
						"capable and allocated resource management itf : getResourceRefORPathofInstList failed on scope");
				}

				List<List<INavBus>> rsc = rscPathList.get(0).getPointedObjects();
				// The pointed objects must be a single path with a single element; that
				// one-element list is the result.
				if (rsc == null || rsc.size() != 1 || rsc.get(0) == null || rsc.get(0).size() != 1) {
					throw new Exception("LinkRelationInformation : getPointedObjects failed on scope");
				}
				result = rsc.get(0);
			}
			finally {
				context.endPerformanceMonitoring();
			}
		}
		finally {
			context.endTransaction();
		}
		LOGGER.exit(result);
		return result;
	}

	/**
	 * Unwraps the single element of GetRootOrganizationalResource and casts it to INavBusObject
	 * for the expand calls.
	 */
	public static final INavBusObject GetRootOrganizationalResourceAsNavBusObject(MFContext context) throws Exception {
		List<INavBus> list = GetRootOrganizationalResource(context);
		return (list == null || list.isEmpty()) ? null : (INavBusObject) list.get(0);
	}

	/**
	 * Shared delegate that builds a VPMReference from a bus object: its physical id plus the name
	 * and V_discipline public attributes. It is passed to context.getResource by
	 * GetResourceDiscipline and getResourceName.
	 */
	private final static GetDelegate<VPMReference> resourceGetter = new GetDelegate<VPMReference>() {
		@Override
		public VPMReference get(MFContext context, INavBus bus) throws MatrixException, CommonWebException {
			IPLMDictionaryPublicClassItf theClass = context.dictionary.getClass(context.context,
				"VPMReference");
			IPLMDictionaryPublicAttributeItf theNameAttr = theClass.getAttribute(context.context,
				"name");
			IPLMDictionaryPublicAttributeItf theDiscipralineAttr = theClass.getAttribute(context.context,
				"V_discipline");
			List<IPLMDictionaryPublicAttributeItf> theAttributeRequest = new LinkedList<IPLMDictionaryPublicAttributeItf>();
			theAttributeRequest.add(theNameAttr);
			theAttributeRequest.add(theDiscipralineAttr);
			context.startPerformanceMonitoring("getNavBusPublicAttributes for resource (cached)");
			Map<IPLMDictionaryPublicAttributeItf, Object> myAttributesMap;
			try {
				myAttributesMap = context.attributeAccess
					.getNavBusPublicAttributes(context.context, bus, theAttributeRequest);
			}
			finally {
				context.endPerformanceMonitoring();
			}

			VPMReference result = new VPMReference();
			result.id = EntityAbstract.readPhysicalId(bus);
			result.name = myAttributesMap.get(theNameAttr).toString();
			result.discipline = myAttributesMap.get(theDiscipralineAttr).toString();

			return result;
		}
	};

	/**
	 * Expand profile limited to the VPMReference class and the VPMInstance relation, used by both
	 * GetResources and GetAssets to list a resource's children.
	 */
	private static IExpandProfile getExpandProfile(MFContext context) throws MatrixException, CommonWebException {
		List<IPLMDictionaryPublicClassItf> theListClass = new ArrayList<IPLMDictionaryPublicClassItf>();
		theListClass.add(context.dictionary.getClass(context.context, "VPMReference"));
		List theListRelation = new ArrayList<>();
		theListRelation.add(context.dictionary.getRelationClass(context.context, "VPMInstance"));
		return context.resourceExpandProfileFactory.getExpandProfile(context.context, theListClass, theListRelation,
			null, null, (short) 1);
	}

	/** Internal Service used by GetSerializedResources() to iterate resources */
	private static final void GetResources(MFContext context, INavBusObject resource, SerializedResources result) throws Exception {
		LOGGER.entry(resource);

		context.startPerformanceMonitoring("GetResources expand");
		INavBusTree tree;
		try {
			tree = context.expandService.expand(context.context, resource, getExpandProfile(context));
		}
		finally {
			context.endPerformanceMonitoring();
		}
		result.getResourceTreeNodes().add(tree.getTreeRoot());
		// The double cast reinterprets the untyped child list as connections; each child is a
		// connection whose target is the child resource.
		List<INavBusConnection> children = (List<INavBusConnection>) (List<?>) tree.getTreeRoot().listChildren();
		for (INavBusConnection childlink : children) {
			INavBusObject node = childlink.getTo();
			int discipline = GetResourceDiscipline(context, node);
			switch (discipline) {
				case Discipline_Org:
					GetResources(context, node, result);
					break;
				case Discipline_WorkCenter:
					// Work centers are recorded as tree nodes too, so getResourceLinks also finds
					// flow links that start or end on them.
					result.getResourceTreeNodes().add(node);
					AssetGroup group = new AssetGroup(context, node, false);
					result.getGroups().add(group);
					GetAssets(context, group, result);
					break;
				case Discipline_Pool:
					result.getSecondaryResources().add(new SecondaryResourceGet(context, node, false));
					break;
				default: {
					LOGGER.debug("Resource ignored: " + node.toString());
					break;
				}
			}
		}

		// These steps run at the end of every recursion level over everything collected so far,
		// including entries already handled by deeper levels. Attributes are read before the
		// generic ids, APS data and sorting that follow.
		readAttributesAndRevision(context, DELOPBTooling.ListCast(result.getGroups()));
		readAttributesAndRevision(context, DELOPBTooling.ListCast(result.getAssets()));
		readAttributesAndRevision(context, DELOPBTooling.ListCast(result.getSecondaryResources()));

		GetGenericResourceId(context, result.getAssets());
		
		GetGenericResource(context, result.getSecondaryResources());

		ResourceAbstract.readApsData(context, DELOPBTooling.ListCast(result.getAssets()));

		// sort list:
		result.sortLists();

		LOGGER.exit();
	}

	/**
	 * Loads public attributes and then compares codes, which needs those attributes in place.
	 */
	private static void readAttributesAndRevision(MFContext context, List<ResourceAbstract> resources) {
		EntityAbstract.readPublicAttributes(context, resources);
		CheckForCodeDobleons(context, resources);
	}

	/**
	 * Sorts the list in place by getCodeRevision so that equal values sit next to each other. Each
	 * resource is then compared with the one just before it. Example: values [B, A, A] sort to [A,
	 * A, B], and the second A is compared with the first. Lists with fewer than two entries have
	 * nothing to compare and return at once.
	 */
	public static void CheckForCodeDobleons(MFContext context, List<ResourceAbstract> resources) {
		if (resources.size() < 2)
			return;
		context.startPerformanceMonitoring("CheckForCodeDobleons");
		try {
			resources.sort(Comparator.comparing(ResourceAbstract::getCodeRevision));
			ResourceAbstract previous = resources.get(0);
			for (int index = 1; index < resources.size(); index++) {
				ResourceAbstract resource = resources.get(index);
				resource.compareCodeWithPrevious(previous);
				previous = resource;
			}
		}
		finally {
			context.endPerformanceMonitoring();
		}
	}

	/**
	 * Get resource Discipline
	 * 
	 * @param resource is the NavbusObject for the resource
	 * @return discipline
	 * @throws Exception
	 */
	public static final int GetResourceDiscipline(MFContext context, INavBusObject resource) throws Exception {
		// Reads the V_discipline attribute through resourceGetter and maps the exact,
		// case-sensitive strings to the Discipline_ codes; any other value gives
		// Discipline_Unexpected.
		LOGGER.entry(resource);
		int discipline;
		discipline = Discipline_Unexpected;

		String displayedDiscipline = context.getResource(resource, resourceGetter).discipline;
		LOGGER.trace("Dicipline found: " + displayedDiscipline);
		if (displayedDiscipline.equals("Organizational")) {
			discipline = Discipline_Org;
		}
		else if (displayedDiscipline.equals("WorkCenter")) {
			discipline = Discipline_WorkCenter;
		}
		else if (displayedDiscipline.equals("Pool")) {
			discipline = Discipline_Pool;
		}
		else if (displayedDiscipline.equals("ToolDevice")) {
			discipline = Discipline_Tool;
		}
		else {
			LOGGER.debug("Unexpected discipline: " + displayedDiscipline);
		}
		LOGGER.exit(discipline);
		return discipline;
	}

	/**
	 * Get resource Name
	 * 
	 * @param resource is the NavbusObject for the resource
	 * @return name
	 * @throws Exception
	 */
	public static String getResourceName(MFContext context, INavBusObject resource) throws Exception {
		LOGGER.entry(resource);
		String result = context.getResource(resource, resourceGetter).name;
		LOGGER.exit(result);
		return result;
	}

	/**
	 * Get the Assets for WorkCenter
	 * 
	 * @param group is the WorkCenter
	 * @param result receives the assets found
	 * @throws Exception
	 */
	private static final void GetAssets(MFContext context, AssetGroup group, SerializedResources result) throws Exception {
		LOGGER.entry(group);
		context.startPerformanceMonitoring("WorkCenter expand");
		INavBusTree tree;
		try {
			tree = context.expandService.expand(context.context, group.getAsNavBusObject(), getExpandProfile(context));
		}
		finally {
			context.endPerformanceMonitoring();
		}
		List<INavBusConnection> children = (List<INavBusConnection>) (List<?>) tree.getTreeRoot().listChildren();
		List<INavBusConnection> theConnexions = new ArrayList<INavBusConnection>();
		List<INavBusObject> theNodes = new ArrayList<>();

		for (INavBusConnection child : children) {
			INavBusObject node = child.getTo();
			if (node != null) {
				theConnexions.add(child);
				theNodes.add(node);
			}
			else {
				LOGGER.debug("Connexion has no target: {}", child);
			}
		}

		if (!theNodes.isEmpty()) {
			context.startPerformanceMonitoring("isResourceAssets (bulk)");
			Map<INavBusObject, Boolean> isAssets;
			try {
				isAssets = VPLMResourceAttributesAccess.isResourceAssets(context.context, theNodes);
			}
			finally {
				context.endPerformanceMonitoring();
			}

			for (int index = 0; index < theNodes.size(); index++) {
				INavBusObject node = theNodes.get(index);
				// The bulk map is keyed by the same node objects that were passed in, so each node
				// is looked up directly.
				boolean isAsset = isAssets.get(node);
				if (isAsset) {
					AssetGet asset = new AssetGet(context, node, false);
					asset.setGroupId(group.getId());
					result.getAssets().add(asset);
				}
				else {
					LOGGER.debug("Resource is not an asset: {}", node);
				}
			}
		}
		else {
			LOGGER.debug("WorkCenter {} contains no asset.", group.getCode());
		}
		LOGGER.exit();
	}

	/**
	 * Loads the default and exception shift relations of all assets in one call. It turns each
	 * relation into a TimeCalendarException that is kept both on its asset and in a flat list used
	 * for bulk reads.
	 */
	private static void GetTimeCalendarAndExceptions(MFContext context, SerializedResources input) throws Exception {
		LOGGER.entry();

		List<TimeCalendarException> timeCalendarExceptions = new LinkedList<TimeCalendarException>();
		// Keyed by nav object so the per-object connection map returned below can be routed back
		// to the owning asset.
		Map<INavBusObject, IAssetGet> assetMap = new HashMap<INavBusObject, IAssetGet>(input.getAssets().size());
		for (IAssetGet asset : input.getAssets()) {
			assetMap.put(((Asset) asset).getAsNavBusObject(), asset);
		}

		Map<INavBusObject, List<INavBusConnection>> connections = null;

		context.startPerformanceMonitoring("getExceptionShiftRelations");
		try {
			connections = context.resourceNav.getDefaultAndExceptionShiftRelations(context.context,
				new ArrayList<>(assetMap.keySet()));
		}
		catch (CommonWebException exception) {
			// A CommonWebException with exactly this message is treated as "no relations", which
			// leaves connections null; any other message is rethrown.
			if (!exception.getLocalizedMessage().equals("iNavBusConnections is Empty")) {
				throw exception;
			}
		} finally {
			context.endPerformanceMonitoring();
		}

		if (connections != null) {
			for (Map.Entry<INavBusObject, List<INavBusConnection>> pair : connections.entrySet()) {
				IAssetGet asset = assetMap.get(pair.getKey());
				List<ITimeCalendarException> targetList = asset.getTimeCalendarExceptions();
				List<INavBusConnection> connlist = pair.getValue();
				if (connlist != null && !connlist.isEmpty()) {
					for (INavBusConnection connection : connlist) {
						TimeCalendarException entity = new TimeCalendarException(context, connection);
						timeCalendarExceptions.add(entity);
						targetList.add(entity);
					}
				}
			}
		}

		// Attributes and start/end dates must be loaded before ExtractDefaultShiftCalendar, which
		// decides on those dates.
		if (!timeCalendarExceptions.isEmpty()) {
			EntityAbstract.readPublicAttributes(context, (List<EntityAbstract>) (List<?>) timeCalendarExceptions);
			CalendarException.readStartAndEndDates(context, (List<CalendarException>) (List<?>) timeCalendarExceptions);
		}
		ExtractDefaultShiftCalendar(context, input);
		LOGGER.exit();
	}

	/**
	 * Picks each asset's default time calendar from its open-ended exceptions and removes them
	 * from its exception list. Only exceptions that have both dates remain listed. Dates are
	 * compared as strings with compareTo against today's formatted date.
	 */
	private static void ExtractDefaultShiftCalendar(MFContext context, SerializedResources resources) {
		String theToday = EntityAbstract.isoDateFormat(new Date());

		for (IAssetGet iresource : resources.getAssets()) {
			AssetGet resource = (AssetGet) iresource;
			String latestCurrentStartDate = null;
			int index = 0;
			// index advances only when an entry is kept, because removal shifts the next entry
			// into the current slot. Example: [X start s1 before today with no end, Y with no
			// start, Z with start and end, W start s3 with s1 < s3 < today and no end]. X sets the
			// calendar and is removed, Y is removed, Z is kept, and W replaces X's calendar and is
			// removed, leaving [Z].
			while (index < resource.getTimeCalendarExceptions().size()) {
				ITimeCalendarException t = resource.getTimeCalendarExceptions().get(index);
				String start = t.getStartDate();
				if (start == null) {
					// skip no start date (invalid data)
					LOGGER.error("Found a time calendar exception with no start date on resource {}",
						resource.getId());
					resource.getTimeCalendarExceptions().remove(index);
				}
				else if (t.getEndDate() == null) {
					String latestDefaultStartDate = latestCurrentStartDate;
					// Only entries starting strictly before today are candidates, and the latest
					// start wins; because of >=, on equal starts the later entry in the list wins.
					if (start.compareTo(theToday) < 0 && (latestDefaultStartDate == null
						|| start.compareTo(latestDefaultStartDate) >= 0)) {
						latestCurrentStartDate = start;
						resource.setTimeCalendarId(t.getCalendarId());
					}
					resource.getTimeCalendarExceptions().remove(index);
				}
				else {
					index++;
				}
			}
		}
	}

	/**
	 * Fetches cycle relations and exception cycle relations for each secondary resource with one
	 * call per resource. Cycle relations become CycleException entries and exception cycle
	 * relations become CapacityException entries. Each entry is kept on its resource and in a flat
	 * list for bulk reads.
	 */
	private static void GetCapacityCalendarAndExceptions(MFContext context, SerializedResources input) throws Exception {
		LOGGER.entry();

		List<CycleException> cycleExceptions = new LinkedList<CycleException>();
		List<CapacityException> capacityExceptions = new LinkedList<CapacityException>();

		for (ISecondaryResourceGet iresource : input.getSecondaryResources()) {
			SecondaryResourceGet source = (SecondaryResourceGet) iresource;
			INavBusObject resource = source.getAsNavBusObject();
			List<INavBusConnection> cycleRelations = null;
			context.startPerformanceMonitoring("getCycleRelations");
			try {
				cycleRelations = context.resourceNav.getCycleRelations(context.context, resource);
			}
			catch (CommonWebException exception) {
				// Same rule as for shift relations: only the exact empty-connections message is
				// swallowed.
				if (!exception.getLocalizedMessage().equals("iNavBusConnections is Empty")) {
					throw exception;
				}
			} finally {
				context.endPerformanceMonitoring();
			}
			if (cycleRelations != null && !cycleRelations.isEmpty()) {
				for (INavBusConnection connection : cycleRelations) {
					CycleException entity = new CycleException(context, connection);
					cycleExceptions.add(entity);
					iresource.getCycleExceptions().add(entity);
				}
			}

			// Reset so a swallowed exception on the second call is not mistaken for the first
			// call's result.
			cycleRelations = null;
			context.startPerformanceMonitoring("getExceptionCycleRelations");
			try {
				cycleRelations = context.resourceNav.getExceptionCycleRelations(context.context, resource);
			}
			catch (CommonWebException exception) {
				if (!exception.getLocalizedMessage().equals("iNavBusConnections is Empty")) {
					throw exception;
				}
			} finally {
				context.endPerformanceMonitoring();
			}
			if (cycleRelations != null && !cycleRelations.isEmpty()) {
				for (INavBusConnection connection : cycleRelations) {
					CapacityException entity = new CapacityException(context, connection);
					capacityExceptions.add(entity);
					iresource.getCapacityExceptions().add(entity);
				}
			}
		}

		if (!cycleExceptions.isEmpty()) {
			EntityAbstract.readPublicAttributes(context, (List<EntityAbstract>) (List<?>) cycleExceptions);
			CalendarException.readStartAndEndDates(context, (List<CalendarException>) (List<?>) cycleExceptions);
		}

		if (!capacityExceptions.isEmpty()) {
			EntityAbstract.readPublicAttributes(context, (List<EntityAbstract>) (List<?>) capacityExceptions);
			CalendarException.readStartAndEndDates(context, (List<CalendarException>) (List<?>) capacityExceptions);
			// Capacity exceptions additionally need their capacity definition, which cycle
			// exceptions do not read.
			CapacityException.readCapacityDefinition(context, capacityExceptions);
		}
		ExtractDefaultCapacityCalendar(context, input);
		LOGGER.exit();
	}

	/**
	 * Same selection as ExtractDefaultShiftCalendar, applied to cycle exceptions. The winning
	 * cycle id and its start string are stored on the secondary resource, and every open-ended or
	 * dateless entry is removed. Capacity exceptions are not touched.
	 */
	private static void ExtractDefaultCapacityCalendar(MFContext context, SerializedResources resources) {
		String theToday = EntityAbstract.isoDateFormat(new Date());

		for (ISecondaryResourceGet iresource : resources.getSecondaryResources()) {
			String latestCurrentStartDate = null;
			int index = 0;
			while (index < iresource.getCycleExceptions().size()) {
				ICycleExceptionGet t = iresource.getCycleExceptions().get(index);
				String start = t.getStartDate();
				if (start == null) {
					// skip no start date (invalid data)
					LOGGER.error("Found a time calendar exception with no start date on secondary resource {}",
						iresource.getId());
					iresource.getCycleExceptions().remove(index);
				}
				else if (t.getEndDate() == null) {
					String latestDefaultStartDate = latestCurrentStartDate;
					if (start.compareTo(theToday) < 0 && (latestDefaultStartDate == null
						|| start.compareTo(latestDefaultStartDate) >= 0)) {
						latestCurrentStartDate = start;
						SecondaryResourceGet sr = (SecondaryResourceGet) iresource;
						sr.setDefaultCapacityCycle(t.getCycleId());
						sr.setDefaultCapacityCycleStart(latestCurrentStartDate);
					}
					iresource.getCycleExceptions().remove(index);
				}
				else {
					index++;
				}
			}
		}
	}

	/**
	 * An APS data write failure is only logged, and the calendar exception updates still proceed.
	 */
	public static void updateAssets(MFContext context, List<AssetPost> assets) {
		try {
			EntityAbstractApsData.writeApsData(context, assets);
		}
		catch (Exception e) {
			LOGGER.catching(e);
		}
		List<INavBusConnection> toDelete = new LinkedList<INavBusConnection>();
		List<EntityAbstract> entities = new LinkedList<EntityAbstract>();
		for (AssetPost asset : assets) {
			INavBusObject assetbo = asset.getAsNavBusObject();
			executeActionOnExceptionList(context, assetbo, DELOPBTooling.ListCast(asset.getTimeCalendarExceptions()),
				entities, toDelete);
		}
		executeBulkActionsOnExceptionList(context, entities, toDelete);
	}

	/**
	 * Cycle and capacity exceptions of all resources are queued into the same two lists, so their
	 * writes and deletes happen in a single bulk step.
	 */
	public static void updateSecondaryResources(MFContext context, List<SecondaryResourcePost> secondaryResources) {
		List<INavBusConnection> toDelete = new LinkedList<INavBusConnection>();
		List<EntityAbstract> entities = new LinkedList<EntityAbstract>();
		for (SecondaryResourcePost resource : secondaryResources) {
			INavBusObject assetbo = resource.getAsNavBusObject();
			executeActionOnExceptionList(context, assetbo, DELOPBTooling.ListCast(resource.getCycleExceptions()),
				entities, toDelete);
			executeActionOnExceptionList(context, assetbo, DELOPBTooling.ListCast(resource.getCapacityExceptions()),
				entities, toDelete);
		}
		executeBulkActionsOnExceptionList(context, entities, toDelete);
	}

	/**
	 * Sorts each exception by its action. "delete" queues the relation returned by
	 * prepareForDelete and never enters entities. "update" rewrites dates, plus exception data
	 * when present, on the existing relation. Any other action, including null, creates a new
	 * relation from assetbo. Updated and created exceptions are added to entities for the later
	 * attribute write.
	 */
	private static void executeActionOnExceptionList(MFContext context, INavBusObject assetbo,
		List<IExceptionPost> exceptions, List<EntityAbstract> entities, List<INavBusConnection> toDelete) {
		for (IExceptionPost e : exceptions) {
			boolean shouldCreate = true;
			if ("delete".equals(e.getAction())) {
				shouldCreate = false;
				// This call sits outside the try block, so an exception from prepareForDelete is
				// not caught here.
				toDelete.add(e.prepareForDelete());
			}
			else {
				try {
					if ("update".equals(e.getAction())) {
						e.prepareForUpdate();
						context.startPerformanceMonitoring("setStartEndDate");
						try {
							VPLMResourceAttributesAccess.setStartEndDate(context.context, e.getAsNavBusConnection(),
								e.getDatesPair());
						} finally {
							context.endPerformanceMonitoring();
						}
						if (e.getCapacityData() != null) {
							context.startPerformanceMonitoring("setExceptionData");
							try {
								VPLMResourceAttributesAccess.setExceptionData(context.context,
										e.getAsNavBusConnection(), e.getCapacityData());
							}
							catch (Exception error) {
								// A failed exception-data write is only logged; the entry still
								// counts as updated and is added to entities.
								LOGGER.catching(error);
							}
							finally {
								context.endPerformanceMonitoring();
							}
						}
						shouldCreate = false;
					}
					if (shouldCreate) {
						e.CreateConnection(assetbo);
					}
					// Reached only when the update or create succeeded; on failure the catch below
					// logs and the entry is left out of the bulk attribute write.
					entities.add((EntityAbstract) e);
				}
				catch (Exception error) {
					LOGGER.catching(error);
				}
			}
		}
	}

	/**
	 * Writes the attributes of the given entities and deletes the given relations in bulk.
	 * 
	 * @param context
	 * @param entities
	 * @param toDelete
	 */
	private static void executeBulkActionsOnExceptionList(MFContext context, List<EntityAbstract> entities,
		List<INavBusConnection> toDelete) {
		// The attribute write and the deletion are independent: a failure in either is logged and
		// does not stop the other.
		try {
			EntityAbstract.writePublicAttributes(context, entities);
		}
		catch (Exception e) {
			LOGGER.catching(e);
		}

		// The delete service is called only when something is queued.
		if (!toDelete.isEmpty()) {
			context.startPerformanceMonitoring("deleteShiftAndExceptionsRelations (bulk)");
			try {
				context.resourceServices.deleteShiftAndExceptionsRelations(context.context, toDelete);
			}
			catch (Exception e) {
				LOGGER.catching(e);
			}
			finally {
				context.endPerformanceMonitoring();
			}
		}
	}

	/**
	 * Collects the aggregated flow connections of all resource tree nodes, flattens them and drops
	 * null sublists. It then resolves each connection's constraining and constrained ends with two
	 * bulk calls and records an AssetConnection for every link where both ends resolve.
	 */
	private static void getResourceLinks(MFContext context, SerializedResources resources) throws Exception {
		IVPLMRscFlowLinkNav rscFlowLinkNavItf = IVPLMRscFlowLinkProvider.getRscFlowLinkNavItf();
		context.startPerformanceMonitoring("getConnectionsFromListOfConstraining");
		List<List<INavBusConnection>> theInfos;
		try {
			theInfos = rscFlowLinkNavItf.getAllAggregatedRscFlowConnections(context.context,
					resources.getResourceTreeNodes());
		} finally {
			context.endPerformanceMonitoring();
		}
		List<INavBusConnection> theLinks = new ArrayList<>();
		if (theInfos != null) {
			theInfos.forEach(l -> {
				if (l != null) {
					theLinks.addAll(l);
				}
			});
		}

		if (!theLinks.isEmpty()) {
			boolean[] filter = new boolean[] { false, false };
			context.startPerformanceMonitoring("getConstrainingFromListOfConnection");
			List<LinkRelationInformation> constrainings;
			try {
				constrainings = rscFlowLinkNavItf.getConstrainingFromListOfConnection(context.context, theLinks, filter);
			} finally {
				context.endPerformanceMonitoring();
			}
			context.startPerformanceMonitoring("getConstrainedFromListOfConnection");
			List<LinkRelationInformation> constraineds;
			try {
				constraineds = rscFlowLinkNavItf.getConstrainedFromListOfConnection(context.context, theLinks, filter);
			} finally {
				context.endPerformanceMonitoring();
			}

			// Both bulk results are read by the same index as theLinks, so each result is assumed
			// to hold one entry per link in input order.
			for (int index = 0; index < theLinks.size(); index++) {
				INavBusObject source = getPointedReference(constrainings.get(index));
				INavBusObject taget = getPointedReference(constraineds.get(index));
				if (source != null && taget != null) {
					resources.getConnections().add(new AssetConnection(source, taget));
				}
			}
		}
	}

	/**
	 * Returns null unless the information holds exactly one non-empty path. The path's last
	 * element is cast to a connection, and that connection's target is returned.
	 */
	public static INavBusObject getPointedReference(LinkRelationInformation information) {
		INavBusObject result = null;

		if (information != null) {
			List<List<INavBusObject>> objects = information.getPointedObjects();
			if (objects != null && objects.size() == 1 && objects.get(0) != null && !objects.get(0).isEmpty()) {
				// the referenced object is the target of the last connection of the path
				List<INavBusObject> path = objects.get(0);
				result = ((INavBusConnection) path.get(path.size() - 1)).getTo();
			}
		}

		return result;
	}

}
