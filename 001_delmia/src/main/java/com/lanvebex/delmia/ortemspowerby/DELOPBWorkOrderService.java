/*
 * Reads and writes manufacturing work orders, their phases, flows and resource allocations through
 * the platform navigation services, and batches each lookup into one bulk service call where it
 * can. Reads start from the production plan or from one physical id and return work orders wrapped
 * in a WorkOrderGetIterable; phases are built from operation-instance links and then filled in
 * with allocated resources, candidate resources, secondary resources and pre-assigned work
 * centers. Writes dispatch each work order, phase and flow on its action string ("create",
 * "update", "delete"). Bulk results are matched to inputs by position, and the unique/flatten
 * helpers produce index lists that map de-duplicated results back to the original order.
 * Monitoring and transactions opened at the start of a method are closed in finally blocks.
 */
package com.lanvebex.delmia.ortemspowerby;

import com.lanvebex.delmia.ortemspowerby.model.AllocatedResource;
import com.lanvebex.delmia.ortemspowerby.model.EntityAbstract;
import com.lanvebex.delmia.ortemspowerby.model.EntityAbstractApsData;
import com.lanvebex.delmia.ortemspowerby.model.Flow;
import com.lanvebex.delmia.ortemspowerby.model.FlowIterable;
import com.lanvebex.delmia.ortemspowerby.model.Item;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.delmia.ortemspowerby.model.MFException;
import com.lanvebex.delmia.ortemspowerby.model.MFExceptionEnum;
import com.lanvebex.delmia.ortemspowerby.model.Phase;
import com.lanvebex.delmia.ortemspowerby.model.PhaseAssignedAsset;
import com.lanvebex.delmia.ortemspowerby.model.PhaseGet;
import com.lanvebex.delmia.ortemspowerby.model.PhaseInstance;
import com.lanvebex.delmia.ortemspowerby.model.PhasePin;
import com.lanvebex.delmia.ortemspowerby.model.PhasePost;
import com.lanvebex.delmia.ortemspowerby.model.PhaseSecondaryResource;
import com.lanvebex.delmia.ortemspowerby.model.PhaseUsableResource;
import com.lanvebex.delmia.ortemspowerby.model.WOGroupDependencyIterable;
import com.lanvebex.delmia.ortemspowerby.model.WorkOrder;
import com.lanvebex.delmia.ortemspowerby.model.WorkOrderGet;
import com.lanvebex.delmia.ortemspowerby.model.WorkOrderGetIterable;
import com.lanvebex.delmia.ortemspowerby.model.WorkOrderPost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IFlow;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseAssignedAssetGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseAssignedAssetPost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhasePost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseUsableResource;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IExpandProfile;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.vplm.ImplLinkManagementItf.interfaces.ICommonImplementLinkNavigationItf;
import com.lanvebex.vplm.ImplLinkManagementItf.services.CommonImplementLinkProvider;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Stateless holder of static service methods; the only shared state is what callers pass in
 * through MFContext, whose transaction and performance-monitor calls are used here as begin/end
 * pairs.
 */
public class DELOPBWorkOrderService {
	
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	
	public static final String APS_CompletionMemory = "completionMemory";
	public static final String APS_ToolsChangeover = "toolChangeover";
	public static final String APS_ToolsChangeoverStartDate = "toolChangeoverStartDate";
	public static final String APS_ToolsChangeoverEndDate = "toolChangeoverEndDate";
	
	/* Capable and allocated resource management itf */
	private static final String PrimaryCapableResource = "PrimaryCapableResource";
	
	/**
	 * Resolves one work order by physical id and wraps it in a one-element WorkOrderGetIterable,
	 * so a single order goes through the same iterable type as the bulk read in getWorkOrders.
	 */
	public static final Iterable<WorkOrderGet> getWorkOrder(MFContext context, String workOrderId, FlowIterable flowIterable,
			WOGroupDependencyIterable woGroupDependencyIterable) throws Exception {
		
		LOGGER.entry("GetWorkOrder/" + workOrderId);
		
		// Static state held by WorkOrderGet is reset only when the context runs in debug mode, so
		// it is otherwise kept from one request to the next.
		if(context.isDebugEnable()) {
			WorkOrderGet.cleanStatics();
		}
		
		context.startPerformanceMonitoring("GetWorkOrder");
		// The transaction is ended and monitoring stopped in the finally block, on success and
		// when the id lookup throws.
		context.startTransaction(false);
		
		try {
			INavBusObject navBus = getWorkOrderNavBusObject(context, workOrderId);
			List<INavBusObject> navBusList = new ArrayList<>(1);
			navBusList.add(navBus);
			WorkOrderGetIterable workOrderIterable = new WorkOrderGetIterable(context, navBusList, flowIterable, woGroupDependencyIterable);
			
			LOGGER.exit(workOrderIterable);
			return workOrderIterable;
		}
		finally {
			context.endTransaction();
			context.endPerformanceMonitoring();
		}
    }
	
	/**
	 * Turns a physical id into a navigation object in three steps: convert the id to an Oxid,
	 * check that it has the work-order business type, then build the nav object. MFException is
	 * thrown here without a throws clause, so it is unchecked and reaches callers as it is.
	 */
	private static INavBusObject getWorkOrderNavBusObject(MFContext context, String physicalId) {
		try {
			List<String> workOrderIdList = new ArrayList<>(1);
			workOrderIdList.add(physicalId);
			List<Oxid> oxidList;
			try {
				oxidList = IdentificationServicesProvider.getOxidService().getOxidsFromPids(context.context, workOrderIdList);
			}
			catch(CommonWebException e) {
				throw new MFException(MFExceptionEnum.WorkOrderNotFound, e);
			}
			
			// Exactly one non-null Oxid must come back for the single id sent; an empty list,
			// several results or a null entry all give UnsupportedCase.
			if(oxidList == null || oxidList.size() != 1 || oxidList.get(0) == null) {
				throw new MFException(MFExceptionEnum.UnsupportedCase, "getOxidsFromPids failed.");
			}
			Oxid oxid = oxidList.get(0);
			
			// Rejects ids that exist but belong to another type, such as a phase id passed where a
			// work order id is expected.
			if(!WorkOrder.getBusinessType().equals(oxid.getType())) {
				throw new MFException(MFExceptionEnum.UnsupportedCase, "The id given does not belong to a work order.");
			}
			
			return context.navBusProvider.createNavBusObject(context.context, oxid);
		}
		catch(CommonWebException e) {
			throw new MFException(MFExceptionEnum.UnsupportedCase, e);
		}
		catch(MatrixException e) {
			throw new MFException(MFExceptionEnum.UnsupportedCase, e);
		}
	}

	/**
	 * Builds the expand filter used by getWorkOrders: only objects of class
	 * DELLmiProductionSystemReference and links of relation DELLmiProductionSystemInstance are
	 * kept. Both are looked up in the dictionary on every call.
	 */
	private static IExpandProfile getProcessExpandProfile(MFContext context) throws MatrixException, CommonWebException {
		// Set the expand profile
		List<IPLMDictionaryPublicClassItf> filterObjectsClass = new ArrayList<IPLMDictionaryPublicClassItf>();
		filterObjectsClass.add(context.dictionary.getClass(context.context, "DELLmiProductionSystemReference"));
		
		List<IPLMDictionaryPublicRelationClassItf> filterLinksClass = new ArrayList<IPLMDictionaryPublicRelationClassItf>();
		filterLinksClass.add(context.dictionary.getRelationClass(context.context, "DELLmiProductionSystemInstance"));
		
		return context.processExpandProfileFactory.getExpandProfile(context.context, filterObjectsClass, filterLinksClass, null, null, (short) 1);
	}
	
	public static final Iterable<WorkOrderGet> GetWorkOrders(MFContext context) throws Exception {
		return getWorkOrders(context, null, new FlowIterable(context), new WOGroupDependencyIterable(context));
	}
	
	/**
	 * Each call creates fresh flow and group-dependency iterables, so nothing gathered by these
	 * iterables is shared between calls.
	 */
	public static final Iterable<WorkOrderGet> GetWorkOrders(MFContext context, FilterInfo filterInfo) throws Exception {
		return getWorkOrders(context, filterInfo, new FlowIterable(context), new WOGroupDependencyIterable(context));
	}

	public static final Iterable<WorkOrderGet> getWorkOrders(MFContext context, FilterInfo filterInfo, FlowIterable flowIterable,
			WOGroupDependencyIterable woGroupDependencyIterable) throws Exception {
		return getWorkOrders(context, flowIterable, woGroupDependencyIterable);
	}

	/**
	 * Lists the work orders of context.productionPlan: the plan is expanded with the process
	 * profile, and each target of a connection leaving the tree root becomes one work order nav
	 * object.
	 */
	@SuppressWarnings("unchecked")
	public static final Iterable<WorkOrderGet> getWorkOrders(MFContext context, FlowIterable flowIterable,
			WOGroupDependencyIterable woGroupDependencyIterable) throws Exception {
		LOGGER.entry("GetWorkOrders/" + context.physicalId);
		
		if(context.isDebugEnable()) {
			WorkOrderGet.cleanStatics();
		}
		
		context.startPerformanceMonitoring("GetWorkOrders");
		context.startTransaction(false);
		
		try {
			INavBusTree process = context.expandService.expand(context.context, context.productionPlan, getProcessExpandProfile(context));
			
			// Only the direct children of the root are taken; the result keeps the iteration order
			// of the edge set.
			Set<INavBusConnection> edges = process.outgoingEdgesOf(process.getTreeRoot());
			List<INavBusObject> navObjList = new ArrayList<>(edges.size());
			for (INavBusConnection c : edges) {
				navObjList.add(c.getTo());
			}
			WorkOrderGetIterable workOrderIterable = new WorkOrderGetIterable(context, navObjList, flowIterable, woGroupDependencyIterable);
			
			LOGGER.exit(workOrderIterable);
			return workOrderIterable;
		}
		finally {
			context.endTransaction();
			context.endPerformanceMonitoring();
		}
	}

	/**
	 * Fills in the item name of each work order by following work order, then process, then MBOM
	 * reference. Processes are de-duplicated so that each one is resolved once. For example, work
	 * orders A, B, C with processes P1, P1 and none give the unique list [P1] and indexes [0, 0,
	 * -1]; A and B both receive P1's item name and C is left unchanged.
	 */
	public static void readItemData(MFContext context, List<WorkOrderGet> workOrderList) throws Exception {
		// Null or empty input returns before any service call and before the entry log.
		if(workOrderList == null || workOrderList.isEmpty()) {
			return;
		}
		
		LOGGER.entry(workOrderList);
		
		context.startPerformanceMonitoring("readItemData");
		
		try {
			List<INavBusObject> woProcessList = getProcessFromWorkOrders(context, workOrderList);
			
			List<Integer> woProcessListIndexes = new ArrayList<>(woProcessList.size());
			// With acceptNull false, a work order without a process gets index -1 and no slot in
			// the unique list, so later lookups by index never hit a null process.
			woProcessList = unique(woProcessList, woProcessListIndexes, false);
			
			// itemList is aligned with the unique process list. If every process was null, that
			// list is empty, itemList comes back empty, and all indexes are -1, so the loop below
			// never calls get on it.
			List<Item> itemList = getItemsFromProcess(context, woProcessList);
			
			// The attributes of all items are read in one bulk call before the loop asks each item
			// for its name.
			EntityAbstract.readPublicAttributes(context, itemList);
			
			// woProcessListIndexes holds one entry per work order because getProcessFromWorkOrders
			// returns one slot per input, null included.
			for(int i = 0; i < workOrderList.size(); ++i) {
				int indexProcess = woProcessListIndexes.get(i);
				if(indexProcess == -1) {
					continue;
				}
				
				Item item = itemList.get(indexProcess);
				// A process with no MBOM reference gets a null item slot; its work orders keep
				// their current item.
				if(item == null) {
					continue;
				}
				
				workOrderList.get(i).setItem(item.getName());
			}
		}
		finally {
			context.endPerformanceMonitoring();
		}
		
		LOGGER.exit();
	}

	/**
	 * Single-id version of getProcessFromWorkOrders. The bulk call returns one slot per input or
	 * throws, so this returns the process, or null when no process is found for the work order.
	 */
	public static INavBusObject getProcessFromWorkOrder(MFContext context, String workOrderId) throws CommonWebException, Exception {
		List<WorkOrderGet> woList = new ArrayList<>(1);
		woList.add(new WorkOrderGet(context, context.getNavBusObjectChecked(WorkOrder.getBusinessType(), workOrderId)));
		
		List<INavBusObject> processList = getProcessFromWorkOrders(context, woList);
		if(processList == null || processList.isEmpty()) {
			return null;
		}
		
		return processList.get(0);
	}

	/**
	 * Finds the planning process of each work order with one getPlanningsFromSerializeds call. The
	 * result list is aligned with the input, and null marks a work order without a process; these
	 * nulls are logged as warnings and kept in place so that positions stay aligned.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static List<INavBusObject> getProcessFromWorkOrders(MFContext context, List<WorkOrderGet> workOrderList) throws CommonWebException, Exception {
		List<INavBusObject> woProcessList = new ArrayList<>(workOrderList.size());
		List<INavBusObject> workOrderNavBusList = new ArrayList<>(workOrderList.size());
		for(int i = 0; i < workOrderList.size(); ++i) {
			workOrderNavBusList.add(workOrderList.get(i).getAsNavBusObject());
		}
		
		// Only empty input reaches this return; the service is not called for an empty list.
		if(workOrderNavBusList == null || workOrderNavBusList.isEmpty()) {
			return woProcessList;
		}
		
		List<LinkRelationInformation> planningsFromSerializedsList = null;
		
		context.startPerformanceMonitoring("getPlanningsFromSerializeds in getProcessFromWorkOrders_Bulk");
		try {
			planningsFromSerializedsList = context.navProcessProvider.getPlanningsFromSerializeds(context.context, workOrderNavBusList);
		}
		finally {
			context.endPerformanceMonitoring();
		}
		
		// Results are matched to work orders by position, so a result of a different length cannot
		// be mapped and is treated as a failure.
		if(planningsFromSerializedsList == null || planningsFromSerializedsList.size() != workOrderNavBusList.size()) {
			throw new Exception("process nav itf : getPlanningsFromSerializeds failed");
		}
		
		for(int i = 0; i < workOrderNavBusList.size(); ++i) {
			// getUniquePointedObject returns the first element of the single pointed path, or null
			// when the link points to zero or to several paths.
			INavBusObject process = (INavBusObject)getUniquePointedObject(planningsFromSerializedsList.get(i));
			woProcessList.add(process);
			if(process == null) {
				LOGGER.warn("No process found for work order {}", workOrderNavBusList.get(i).toString());
			}
		}
		
		return woProcessList;
	}

	/**
	 * Maps each process to an Item built on its MBOM reference, keeping the input order and
	 * leaving null where no reference exists. Throws if the implement-link navigation interface
	 * cannot be obtained.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static List<Item> getItemsFromProcess(MFContext context, List<INavBusObject> woProcessList) throws MatrixException, Exception {
		IPLMDictionaryPublicClassItf MfgProductionPlanning_classItf = context.dictionary.getClass(context.context, "MfgProductionPlanning");
		ICommonImplementLinkNavigationItf commonImplementLinkNavigationItf = CommonImplementLinkProvider.getCommonImplementLinkNavigationItf();
		if (commonImplementLinkNavigationItf == null)
			throw new Exception("common impl link nav itf not created");
		
		List<Item> itemList = new ArrayList<>(woProcessList.size());
		
		List<INavBusObject> MBOMreferenceList = readMBOMreference(context, MfgProductionPlanning_classItf, commonImplementLinkNavigationItf, woProcessList);
		// A null result means the process list was empty, which gives an empty item list.
		if(MBOMreferenceList == null) {
			return itemList;
		}
		
		for(INavBusObject item : MBOMreferenceList) {
			itemList.add(item == null ? null : new Item(context, item, false));
		}
		
		return itemList;
	}

	/**
	 * Resolves each process's MBOM reference with two bulk calls: implementing links per process,
	 * then the implemented object for each chosen link. For each process, flattenFirstNotNull
	 * keeps the first non-null link. For example, link lists [[null, L1], [], [L2]] give
	 * implLinkList [L1, L2] and indexes [0, -1, 1], so the second process maps to null.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static List<INavBusObject> readMBOMreference(MFContext context, IPLMDictionaryPublicClassItf MfgProductionPlanning_classItf, ICommonImplementLinkNavigationItf commonImplementLinkNavigationItf, List<INavBusObject> woProcessList) throws Exception {
		if (woProcessList == null || woProcessList.isEmpty())
		    return null;
		
		List implLinkListList;
		
		context.startPerformanceMonitoring("readMBOMreference - getImplLinksFromImplementingReference");
		try {
			implLinkListList = commonImplementLinkNavigationItf.getImplLinksFromImplementingReference(context.context, MfgProductionPlanning_classItf, woProcessList);
		}
		finally {
			context.endPerformanceMonitoring();
		}
		
		// One link list per process is required, because the lists are matched to processes by
		// position.
		if (implLinkListList == null || implLinkListList.size() != woProcessList.size()) {		
			throw new Exception("getImplLinksFromImplementingReference failed.");
		}
		
		List<Integer> uniqueWoProcessListIndexes = new ArrayList<Integer>(woProcessList.size());
		List<INavBusObject> implLinkList = flattenFirstNotNull(implLinkListList, uniqueWoProcessListIndexes);
		
		// Passed unchanged as the info flags of getImplementedFromListOfLinks; only the first flag
		// is set.
		boolean[] getInfoOnLinks = {true, false, false};
		List<LinkRelationInformation> linkRelationInformationIxnList;
		
		context.startPerformanceMonitoring("readMBOMreference - getImplementedFromListOfLinks");
		
		try {
			linkRelationInformationIxnList = commonImplementLinkNavigationItf.getImplementedFromListOfLinks(context.context, implLinkList, getInfoOnLinks);
		}
		finally {
			context.endPerformanceMonitoring();
		}
		
		// One LinkRelationInformation per link is required, so that an index from
		// flattenFirstNotNull points at the right result.
		if (linkRelationInformationIxnList == null || linkRelationInformationIxnList.size() != implLinkList.size()) {
		    throw new Exception("getImplLinksFromImplementingReference failed.");
		}
		
		List<INavBusObject> reference_references = new ArrayList<>(woProcessList.size());
		for(int i = 0; i < woProcessList.size(); ++i) {
			int index = uniqueWoProcessListIndexes.get(i);
			if(index >= 0) {
				// getUniquePointedReference takes the last element of the single pointed path,
				// while getUniquePointedObject takes the first.
				reference_references.add(getUniquePointedReference(linkRelationInformationIxnList.get(index)));
			}
			else {
				reference_references.add(null);
			}
			
			// The list has grown by exactly one entry in this iteration, so get(i) reads the value
			// just added.
			if(reference_references.get(i) == null) {
				LOGGER.debug("No MBOM reference found for Process " + woProcessList.get(i).toString());
			}
		}
		
		return reference_references;
	}

	/**
	 * Upper-case alias of writeWorkOrder.
	 */
	public static boolean WriteWorkOrder(MFContext context, WorkOrderPost workOrder) throws Exception {
	
		return writeWorkOrder(context, workOrder);
	}

	/**
	 * Writes one posted work order and then its phases. "create" builds the object under the
	 * production plan and skips the maturity filter. Any other action goes through
	 * filterCompletedMaturity first, and after that only "update" writes attributes. Returns false
	 * when the order was skipped or had an unexpected action; in that case no phases are written.
	 */
	@SuppressWarnings("unchecked")
	public static boolean writeWorkOrder(MFContext context, WorkOrderPost workOrder) throws Exception {
		boolean isModified = true;
		
		context.startPerformanceMonitoring("writeWorkOrder");
		try {
			if ("create".equals(workOrder.getAction())) {
				workOrder.createBO(context.productionPlan);
			}
			else {
				// For an order that is not completed, this call can also switch some phases to
				// "ignore", which writePhases then passes over.
				isModified = filterCompletedMaturity(context, workOrder);
				if(isModified) {
					if ("update".equals(workOrder.getAction())) {
						workOrder.writePublicAttributes();
					}
					else {
						isModified = false;
						LOGGER.error("WriteWorkOrder: Unexpected action: {}", workOrder.getAction());
					}
				}
			}
			
			if(isModified) {
				// When the new maturity is 2 and the new status is 1, the order id is put in the
				// context's released-work-order map with a null value, so only the key carries
				// information.
				if(workOrder.getNewMaturity() == 2 && workOrder.getNewStatus() == 1) {
					context.getReleasedWorkOrders().put(workOrder.getId(), null);
				}
				
				// Phases are written after the work order because created phases call createBO
				// with this work order as parent.
				writePhases(context, workOrder);
			}
		}
		finally {
			context.endPerformanceMonitoring();
		}
		return isModified;
	}

	/**
	 * Reads the maturity of the work order and of each existing phase in one bulk call. Returns
	 * false when the order is COMPLETED or CANCELED. Otherwise it sets each phase in either state
	 * to "ignore" and returns true. Example: an order in another state with phases in COMPLETED
	 * and in another state returns true, and only the first phase becomes "ignore".
	 */
	@SuppressWarnings("unchecked")
	public static boolean filterCompletedMaturity(MFContext context, WorkOrderPost workOrder) throws Exception {
		context.startPerformanceMonitoring("filterCompletedMaturity");
		
		try {
		
			List<INavBus> workOrderNavBusList = new ArrayList<>();
			
			workOrderNavBusList.add(workOrder.getNavBus());
			
			for(IPhasePost phase : workOrder.getPhases()) {
				PhasePost phasePost = (PhasePost) phase;
				// Phases still to be created have no stored object yet, so they are left out of
				// the maturity read and out of the check below.
				if(!"create".equals(phasePost.getAction())) {
					workOrderNavBusList.add(phasePost.getNavBus());
				}
			}
	
			Map<INavBus, String> maturityMap = workOrder.readMaturity_bulk(workOrderNavBusList);
			
			// A maturity missing from the map gives null, and null is not treated as completed, so
			// the order goes on.
			if(isWorkOrderCompleted(maturityMap.get(workOrder.getNavBus()))) {
				LOGGER.warn("The order {} will be skipped because of its maturity state: {}.", workOrder.getId(), maturityMap.get(workOrder.getNavBus()));
				return false;
			}
			
			for(IPhasePost phase : workOrder.getPhases()) {
				PhasePost phasePost = (PhasePost) phase;
				if("create".equals(phasePost.getAction())) {
					continue;
				}
				
				if(isPhaseCompleted(maturityMap.get(phasePost.getNavBus()))) {
					phasePost.setAction("ignore");
					LOGGER.warn("The phase {} will be skipped because of its maturity state: {}.", phasePost.getReferenceId(), maturityMap.get(phasePost.getNavBus()));
					continue;
				}
			}
		}
		finally {
			context.endPerformanceMonitoring();
		}
		
		return true;
	}
	
	/**
	 * True only for the exact strings COMPLETED or CANCELED; null and any other value give false
	 * because equals is called on the constant.
	 */
	private static boolean isWorkOrderCompleted(String maturity) {
		final String completed = "COMPLETED";
		final String terminated = "CANCELED";
		
		return completed.equals(maturity) || terminated.equals(maturity);
	}
	
	private static boolean isPhaseCompleted(String maturity) {
		final String completed = "COMPLETED";
		final String terminated = "CANCELED";
		
		return completed.equals(maturity) || terminated.equals(maturity);
	}

	/**
	 * Returns, for each given work order, its DELLmiOperationInstance connections, read in one
	 * getConnectionsFrom call. Returns null when operations are excluded by the context flags, so
	 * callers must handle null.
	 */
	@SuppressWarnings("unchecked")
	public static Map<INavBusObject, List<INavBusConnection>> expandPhases(MFContext context, List<INavBusObject> workOrderList) throws MatrixException, CommonWebException, Exception {
		Map<INavBusObject, List<INavBusConnection>> phaseLinkMap = null;
		if(!context.getExcludeFlags().operations) {
			IPLMDictionaryPublicRelationClassItf DELFmiFunctionIdentifiedForInstance_RelClassItf = context.dictionary.getRelationClass(context.context, "DELLmiOperationInstance");
			context.startPerformanceMonitoring("getConnectionsFrom");
			try {
				// This check runs inside the try, so the monitor opened just above is still closed
				// when the relation class is missing.
				if (DELFmiFunctionIdentifiedForInstance_RelClassItf == null) {
			    	throw new Exception("Failed to retreive interface from dictionary.");
				}
				phaseLinkMap = context.expandService.getConnectionsFrom(context.context, workOrderList, DELFmiFunctionIdentifiedForInstance_RelClassItf);
			}			
			finally {
				context.endPerformanceMonitoring();
			}
		}
		
		return phaseLinkMap;
	}
	
	/**
	 * Upper-case alias of writePhases.
	 */
	public static void WritePhases(MFContext context, WorkOrderPost workOrder) throws Exception {
		writePhases(context, workOrder);
	}

	/**
	 * Writes a work order's phases in bulk. Phases are sorted by action: creates run at once along
	 * with their candidate resources, deletes go in one call, and updates get their interfaces and
	 * attributes written. Then APS data is written for updated and created phases, and each
	 * phase's allocated resources are matched against its posted assigned assets. Phases with any
	 * other action, such as "ignore", take no part.
	 */
	@SuppressWarnings("unchecked")
	public static void writePhases(MFContext context, WorkOrderPost workOrder) throws Exception {
		if(workOrder.getPhases() == null || workOrder.getPhases().isEmpty()) {
			return;
		}
		
		context.startPerformanceMonitoring("writePhases");
		
		try {
			List<PhasePost> phases = new ArrayList<PhasePost>();
			List<PhasePost> phasesCreated = new ArrayList<PhasePost>();
			List<String> phasesToDelete = new ArrayList<String>();

			for(IPhasePost phase : workOrder.getPhases()) {
				PhasePost phasePost = (PhasePost) phase;
				if("update".equals(phasePost.getAction())) {
					phases.add(phasePost);
				}
				else if("create".equals(phasePost.getAction())) {
					phasePost.createBO(workOrder);
					createCandidateResources(context, phasePost);
					phasesCreated.add(phasePost);
				}
				else if("delete".equals(phasePost.getAction())) {
					phasesToDelete.add(phasePost.getReferenceId());
				}
			}
			// Deletes run before any attribute writes, by reference id.
			EntityAbstract.deleteBO(context, phasesToDelete);
			
			EntityAbstract.readAssociatedInterfaces(phases);
			// Only updated phases get this bulk attribute write; created phases are added to the
			// list right after it.
			EntityAbstract.writePublicAttributes(context, phases);
			
			phases.addAll(phasesCreated);
			
			// A call holding only deletes or ignored phases stops here, after the deletes.
			if(phases.isEmpty()) {
				return;
			}
			EntityAbstractApsData.writeApsData(context, phases);
			
			// The result is read by phase position, so the service is expected to return one
			// entry, possibly null, per phase.
			List<List<INavBus>> allocatedResourceLinksList_phase = buildAllocatedLinksList(context, phases);
			
			List<List<AllocatedResource>> allocatedResources_phase = new ArrayList<List<AllocatedResource>>(phases.size());
			
			for(int i = 0; i < phases.size(); ++i) {
				PhasePost phase = phases.get(i);
				// A null placeholder keeps allocatedResources_phase aligned with phases for the
				// second loop.
				if(phase.getAssignedAssets() == null || phase.getAssignedAssets().isEmpty()) {
					allocatedResources_phase.add(null);
					continue;
				}
				
				List<AllocatedResource> allocatedResource_asset = new ArrayList<AllocatedResource>();
				List<INavBus> allocatedResourceLinks = allocatedResourceLinksList_phase.get(i);
				if(allocatedResourceLinks != null) {
					for(int j = 0; j < allocatedResourceLinks.size(); ++j) {
						// Each existing allocation link gets the phase-level values (forced
						// allocation, RUC, duration RUC, pin, tool changeover). Links that are
						// kept are written with these values by the bulk write at the end.
						AllocatedResource allocatedResource = new AllocatedResource(context, (INavBusConnection)allocatedResourceLinks.get(j), false);
						allocatedResource.setForcedAllocation(phase.isForcedAllocation());
						allocatedResource.setDurationRuc(phase.getDurationRuc());
						allocatedResource.setRuc(phase.getRuc());
						allocatedResource.setPin((PhasePin)phase.getPin());
						allocatedResource.setToolChangeover(phase.getToolChangeover());
						
						allocatedResource_asset.add(allocatedResource);
					}
				}
				
				EntityAbstract.readAssociatedInterfaces(allocatedResource_asset);
				
				allocatedResources_phase.add(allocatedResource_asset);
			}
			
			List<AllocatedResource> allocatedResources_asset_writePublic = new ArrayList<>();
			
			for(int i = 0; i < phases.size(); ++i) {
				PhasePost phase = phases.get(i);
				List<AllocatedResource> allocatedResource_asset = allocatedResources_phase.get(i);
				List<INavBus> allocatedResourceLinks = allocatedResourceLinksList_phase.get(i);
				
				// When no assets are posted for a phase, all of its existing allocation links are
				// deleted.
				if(phase.getAssignedAssets() == null || phase.getAssignedAssets().isEmpty()) {
					if(allocatedResourceLinks != null && !allocatedResourceLinks.isEmpty()) {
						AllocatedResource.deleteFromList(context, allocatedResourceLinks);
					}
					continue;
				}
				
				// No existing links: one allocation is created per posted asset, pointing from the
				// phase to the asset's physical id.
				if(allocatedResourceLinks == null || allocatedResourceLinks.isEmpty()) {
					for(int j = 0; j < phase.getAssignedAssets().size(); ++j) {
						IPhaseAssignedAssetPost asset = phase.getAssignedAssets().get(j);
						AllocatedResource allocatedResource = new AllocatedResource(context, null, false);
						allocatedResource.setForcedAllocation(phase.isForcedAllocation());
						allocatedResource.setDurationRuc(phase.getDurationRuc());
						allocatedResource.setRuc(phase.getRuc());
						allocatedResource.setPin((PhasePin)phase.getPin());
						allocatedResource.setToolChangeover(phase.getToolChangeover());
						allocatedResource.setCapableRscGroupIndex(asset.getCapableRscGroupIndex());
						allocatedResource.create(phase.getNavBus(), context.getPhysicalId(asset.getAssetId()));
					}
				}
				else {
					// Matches existing allocations to posted assets by asset id. Example: existing
					// links to A and B with posted A and C keep A with its updated group index,
					// delete B and create C. If an id is posted twice, the later entry wins.
					Map<String, IPhaseAssignedAssetPost> assignedAssetMap = new HashMap<>();
					for(IPhaseAssignedAssetPost asset : phase.getAssignedAssets()) {
						assignedAssetMap.put(asset.getAssetId(), asset);
					}
					
					for(AllocatedResource allocatedResource : allocatedResource_asset) {
						// remove means that a second existing link to the same asset finds no
						// entry and is deleted, and assets left in the map are the ones still to
						// be created.
						IPhaseAssignedAssetPost asset = assignedAssetMap.remove(allocatedResource.getAssetId());
						if(asset == null) {
							AllocatedResource.delete(context, allocatedResource.getAsNavBusConnection());
						}
						else {
							allocatedResource.setCapableRscGroupIndex(asset.getCapableRscGroupIndex());
							allocatedResources_asset_writePublic.add(allocatedResource);
						}
					}
					
					for(IPhaseAssignedAssetPost asset : assignedAssetMap.values()) {
						AllocatedResource allocatedResource = new AllocatedResource(context, null, false);
						allocatedResource.setForcedAllocation(phase.isForcedAllocation());
						allocatedResource.setDurationRuc(phase.getDurationRuc());
						allocatedResource.setRuc(phase.getRuc());
						allocatedResource.setPin((PhasePin)phase.getPin());
						allocatedResource.setToolChangeover(phase.getToolChangeover());
						allocatedResource.setCapableRscGroupIndex(asset.getCapableRscGroupIndex());
						allocatedResource.create(phase.getNavBus(), context.getPhysicalId(asset.getAssetId()));
					}
				}
			}
			
			// One bulk attribute write covers every kept allocation across all phases.
			EntityAbstract.writePublicAttributes(context, allocatedResources_asset_writePublic);
		}
		finally {
			context.endPerformanceMonitoring();
		}
	}
	
	/**
	 * Creates the posted usable resources of a newly created phase in one bulk call; ListCast
	 * adapts the list to the element type createBulk expects.
	 */
	@SuppressWarnings("unchecked")
	private static void createCandidateResources(MFContext context, PhasePost phase) throws Exception {
		PhaseUsableResource.createBulk(context, phase, DELOPBTooling.ListCast(phase.getUsableResources()));
	}

	/**
	 * Sorts flows by action and applies them in the order delete, create, update. A "delete" flow
	 * with no stored connection is skipped, and any other action is only logged.
	 */
	@SuppressWarnings("unchecked")
	public static void writeFlows(MFContext context, List<IFlow> flows) throws Exception {
		List<Flow> updatedFlows = new ArrayList<Flow>();
		List<Flow> createdFlows = new ArrayList<Flow>();
		List<INavBusConnection> deletedFlows = new ArrayList<INavBusConnection>();

		for(IFlow flow : flows) {
			Flow f = (Flow)flow;
			if("update".equals(f.getAction())) {
				updatedFlows.add(f);
			}
			else if("create".equals(f.getAction())) {
				createdFlows.add(f);
			}
			else if("delete".equals(f.getAction())) {
				if(f.getAsNavBusConnection() != null) {
					deletedFlows.add(f.getAsNavBusConnection());
				}
			}
			else {
				LOGGER.warn("Unexpected action: " + f.getAction() + " on flow " + f.getId());
			}
		}
		
		Flow.deleteBulk(context, deletedFlows);
		Flow.createBulk(context, createdFlows);
		EntityAbstract.writePublicAttributes(context, updatedFlows);
	}

	/**
	 * Upper-case alias of getPhases.
	 */
	public static final List<PhaseGet> GetPhases(MFContext context, List<INavBusConnection> phaseLinkList) throws Exception {
		return getPhases(context, phaseLinkList);
	}

	/**
	 * Builds one PhaseGet per operation-instance connection, from the connection's target, and
	 * fills them in stages: interfaces, public attributes, instance attributes, resources, then
	 * APS data. Each stage reads in bulk over the whole list.
	 */
	public static final List<PhaseGet> getPhases(MFContext context, List<INavBusConnection> phaseLinkList) throws Exception {
		LOGGER.entry(phaseLinkList);
		
		List<PhaseGet> phaseList = new ArrayList<>();
		
		// Empty or null input returns an empty list without opening a transaction.
		if(phaseLinkList == null || phaseLinkList.isEmpty()) {
			return phaseList;
		}
		
		context.startPerformanceMonitoring("GetPhases");
		context.startTransaction(false);
		
		try {
			
			for(INavBusConnection phaseLink : phaseLinkList) {
				INavBusObject phase = phaseLink.getTo();
				PhaseGet phaseGet = new PhaseGet(context, phase, false);
				// The instance must be set here, because getUsableResourcesFromProcess looks
				// phases up by their instance.
				phaseGet.setInstance(phaseLink);
				phaseList.add(phaseGet);
			}

			EntityAbstract.readAssociatedInterfaces(phaseList);
			EntityAbstract.readPublicAttributes(context, phaseList);
			
			PhaseInstance.updateFromInstanceAttributes(context, phaseList);

			updateFromAllocatedAndUsableResources(context, phaseList);
			
			Phase.readApsData(context, phaseList);
		}
		finally {
			context.endTransaction();
			context.endPerformanceMonitoring();
		}
	
		LOGGER.exit(phaseList);
		return phaseList;
	}

	private static void updateFromAllocatedAndUsableResources(MFContext context, List<PhaseGet> phaseList) throws Exception {
		LOGGER.entry(phaseList);
		// Skipped only when both allocated and candidate resources are excluded. Once inside,
		// allocated resources are always read, and capable links are requested only when
		// candidates are wanted.
		if(!context.getExcludeFlags().allocatedResource || !context.getExcludeFlags().candidateResources) {
			context.startPerformanceMonitoring("updateFromAllocatedAndUsableResources");
			
			try {
				updateFromAllocated(context, phaseList);
			
				List<Map<String, List<INavBusObject>>> resourceListsForPhase = getResourceLinks(context, phaseList, !context.getExcludeFlags().candidateResources);
				
				if(!context.getExcludeFlags().candidateResources) {
					getUsableResourcesFromProcess(context, phaseList, resourceListsForPhase);
					updateUsableResources(context, phaseList, resourceListsForPhase);
				}
			}
			finally {
				context.endPerformanceMonitoring();
			}
		}
		LOGGER.exit();
	}
	
	/**
	 * Collects each phase's nav object; the label "Operation" is used only in the performance
	 * monitor name.
	 */
	private static List<Map<String, List<INavBusObject>>> getResourceLinks(MFContext context, List<? extends Phase> phaseList, boolean getCapableResources) throws Exception, CommonWebException {
		List<INavBusObject> phaseNavBusList = new ArrayList<>(phaseList.size());
		for (EntityAbstract phase : phaseList) {
			phaseNavBusList.add(phase.getAsNavBusObject());
		}
		return getResourceLinks(context, phaseNavBusList, getCapableResources, "Operation");
	}

	/**
	 * De-duplicates the objects by physical id, fetches allocated and capable links once per
	 * unique object, then expands the result back to input order. For example, [Op1, Op2, Op1]
	 * gives unique [Op1, Op2], indexes [0, 1, 0] and result [M1, M2, M1]. Duplicate inputs share
	 * the same map instance, so a change made through one position is seen through the others.
	 */
	private static List<Map<String, List<INavBusObject>>> getResourceLinks(MFContext context, List<INavBusObject> phaseNavBusList, boolean getCapableResources, String hierarchy) throws CommonWebException, Exception {
		List<Integer> indexes = new ArrayList<>(phaseNavBusList.size());
		phaseNavBusList = unique(phaseNavBusList, indexes);
		
		// The second flag carries getCapableResources; every entry refers to the same array.
		List<boolean[]> getCapableResources_list = buildBoolList(phaseNavBusList.size(), new boolean[]{false, getCapableResources, false, false});
		
		List<Map<String, List<INavBusObject>>> resourceList = null;
		context.startPerformanceMonitoring("getAllocatedAndCapableResourceLinks " + hierarchy);
		try {
			resourceList = context.capableRscNavItf.getAllocatedAndCapableResourceLinks(context.context, phaseNavBusList, getCapableResources_list);
		}
		finally {
			context.endPerformanceMonitoring();
		}
		
		// One map per unique object is required for the index mapping below.
		if (resourceList == null || resourceList.size() != phaseNavBusList.size()) {
		    throw new Exception("capable and allocated resource management itf : getAllocatedAndCapableResourceLinks failed");
		}
		else {
			List<Map<String, List<INavBusObject>>> resourceListsForPhase = new ArrayList<Map<String, List<INavBusObject>>>(indexes.size());
			for (int index : indexes) {
				Map<String, List<INavBusObject>> resources_phase = resourceList.get(index);
				resourceListsForPhase.add(resources_phase);
			}
			
			return resourceListsForPhase;
		}
	}
	
	/**
	 * For phases that have a resource map but no primary capable resources, takes the candidates
	 * and the pre-assigned work center from the process operation behind the phase's instance.
	 * Example: phase X has its own candidates, phase Y does not, and no operation is found for
	 * phase Z's instance. Then operationInstances is [Y.inst, Z.inst], operationList is [OpY] and
	 * usedPhases is {Y.inst: 0}, so only Y is filled in.
	 */
	private static void getUsableResourcesFromProcess(MFContext context, List<? extends Phase> phaseList, List<Map<String, List<INavBusObject>>> resourceListsForPhase) throws Exception {
		List<INavBusObject> operationInstances = new ArrayList<INavBusObject>(resourceListsForPhase.size());
		for(int i = 0; i < phaseList.size(); ++i) {
			Map<String, List<INavBusObject>> capableResources = resourceListsForPhase.get(i);
			if(capableResources == null) {
				continue;
			}
			
			// Phases that already have primary candidates keep them and are not looked up on the
			// process side.
			List<INavBusObject> primaryResources_phase = capableResources.get(PrimaryCapableResource);
			if(primaryResources_phase != null && !primaryResources_phase.isEmpty()) {
				continue;
			}
			
			Phase phase = phaseList.get(i);
			operationInstances.add(phase.getInstance());
		}
		
		if(operationInstances.isEmpty()) {
			return;
		}
		
		List<LinkRelationInformation> planningsFromSerializedsList = null;
		
		context.startPerformanceMonitoring("getPlanningsFromSerializeds");
		try {
			planningsFromSerializedsList = context.navProcessProvider.getPlanningsFromSerializeds(context.context, operationInstances);
		}
		finally {
			context.endPerformanceMonitoring();
		}
		
		if(planningsFromSerializedsList == null || planningsFromSerializedsList.size() != operationInstances.size()) {
			throw new Exception("process nav itf : getPlanningsFromSerializeds failed");
		}
		
		List<INavBusConnection> operationInstanceList = new ArrayList<>(operationInstances.size());
		List<INavBusObject> operationList = new ArrayList<>(operationInstances.size());
		// Maps each phase instance to its position in operationList, so the process results can be
		// sent back to the phases that asked for them.
		Map<INavBusObject, Integer> usedPhases = new HashMap<>();
		for(int i = 0; i < operationInstances.size(); ++i) {
			INavBusConnection operationInstance = (INavBusConnection)getUniquePointedObject(planningsFromSerializedsList.get(i));
			
			if(operationInstance == null || operationInstance.getTo() == null) {
				LOGGER.warn("No Operation found for serialized operation instance {}", operationInstances.get(i).toString());
				continue;
			}
			
			usedPhases.put(operationInstances.get(i), operationList.size());
			operationInstanceList.add(operationInstance);
			operationList.add(operationInstance.getTo());
		}
		
		if(operationList.isEmpty()) {
			return;
		}
		
		// Read by processIndex below, so this list is expected to hold one entry per found
		// operation instance, in operationList order.
		List<String> preassignedWorkCenterIdList = getPreassignedWorkcenters(context, operationInstanceList);
		
		List<Map<String, List<INavBusObject>>> resourceListsForPhase_process = getResourceLinks(context, operationList, true, "Process");
		for(int i = 0; i < resourceListsForPhase.size(); ++i) {
			Phase phase = phaseList.get(i);
			
			// Phases that were skipped or had no operation are not in the map and keep their own
			// resource map unchanged.
			Integer phase_process = usedPhases.get(phase.getInstance());
			if(phase_process == null) {
				continue;
			}

			int processIndex = phase_process.intValue();
			Map<String, List<INavBusObject>> processResources = resourceListsForPhase_process.get(processIndex);
			if (processResources != null)
				resourceListsForPhase.get(i).put(PrimaryCapableResource, processResources.get(PrimaryCapableResource));
			if(preassignedWorkCenterIdList != null) {
				phase.setPreassignedWC(preassignedWorkCenterIdList.get(processIndex));
			}
		}
	}

	/**
	 * Resolves the work center pre-assigned to each operation instance through a chain of bulk
	 * calls: links per instance, de-duplicated links, link targets, target physical ids. Example:
	 * links [W1, null, W1] give unique [W1] and indexes [0, -1, 0], so the result is [id, null,
	 * id]. Returns null when no links or no targets are found at all.
	 */
	private static List<String> getPreassignedWorkcenters(MFContext context, List<INavBusConnection> operationInstanceList) throws Exception {
		List<INavBusObject> preassignedWorkCenterLinkList = getPreassignedWorkcenterLinks(context, operationInstanceList);
		if(preassignedWorkCenterLinkList == null || preassignedWorkCenterLinkList.size() <= 0) {
			return null;
		}
		
		List<Integer> resultIndexes = new ArrayList<>();
		List<INavBusObject> uniqueWorkCenterLinkList = unique(preassignedWorkCenterLinkList, resultIndexes, false);
		if(uniqueWorkCenterLinkList == null || uniqueWorkCenterLinkList.isEmpty()) {
			return null;
		}
		
		List<LinkRelationInformation> preassignedWorkCenterTargetList = context.preAssignedRscNavItf.getPreAssignedResourceLinkTargetList(context.context, uniqueWorkCenterLinkList, new boolean[] {false, false});
		if(preassignedWorkCenterTargetList == null || preassignedWorkCenterTargetList.size() <= 0) {
			return null;
		}
		
		List<String> workcenterList = new ArrayList<String>(operationInstanceList.size());
		
		for(int i = 0; i < preassignedWorkCenterLinkList.size(); ++i) {
			Integer resultIndex = resultIndexes.get(i);
			// -1 from a null link, and any index beyond the target list, give a null work center
			// while keeping the slot.
			if(resultIndex == null || resultIndex.intValue() < 0 || resultIndex.intValue() >= preassignedWorkCenterTargetList.size()) {
				workcenterList.add(null);
				continue;
			}
			
			INavBusObject workcenter = (INavBusObject)getUniquePointedObject(preassignedWorkCenterTargetList.get(resultIndex));
			if(workcenter != null) {
				workcenterList.add(EntityAbstract.readPhysicalId(workcenter));
			}
			else {
				workcenterList.add(null);
			}
		}
		
		return workcenterList;
	}
	
	/**
	 * Each operation instance is sent as its own one-element list; the result is used as one link,
	 * or null, per instance.
	 */
	private static List<INavBusObject> getPreassignedWorkcenterLinks(MFContext context, List<INavBusConnection> operationInstanceList) throws Exception {
		List<List<INavBusObject>> operationInstanceListList = new ArrayList<>(operationInstanceList.size());
		for(INavBusConnection operationInstance : operationInstanceList) {
			List<INavBusObject> opeInst = new ArrayList<INavBusObject>(1);
			opeInst.add(operationInstance);
			operationInstanceListList.add(opeInst);
		}
		
		return context.preAssignedRscNavItf.getPreAssignedResourceLinksFromSource(context.context, operationInstanceListList);
	}

	/**
	 * Every element is the same array object, so changing one entry changes them all.
	 */
	private static List<boolean[]> buildBoolList(int size, boolean[] value) {
		List<boolean[]> out_tab = new ArrayList<>(size);
		for (int i=0; i<size; i++)
		{
			out_tab.add(value);
		}
		return out_tab;
	}

	/**
	 * Copies stored allocations onto the read phases. Phase-level values (forced allocation, RUC,
	 * duration RUC, pin) come from the first allocation, which matches writePhases setting the
	 * same values on every allocation of a phase. Each allocation also becomes one assigned asset
	 * with its physical id and group index.
	 */
	private static void updateFromAllocated(MFContext context, List<PhaseGet> phaseList) throws Exception {
		LOGGER.entry();
		
		context.startPerformanceMonitoring("updateFromAllocated");
		
		try {
			List<List<INavBus>> allocatedLinks_list = buildAllocatedLinksList(context, phaseList);
			
			// The link lists are expected to be aligned with phaseList, because the second loop
			// reads this list by phase index.
			List<List<AllocatedResource>> allocatedResources_phase = new ArrayList<List<AllocatedResource>>(allocatedLinks_list.size());
			
			for(List<INavBus> links : allocatedLinks_list) {
				if(links == null || links.isEmpty()) {
					// Null placeholder for phases without allocations keeps the positions aligned.
					allocatedResources_phase.add(null);
					continue;
				}
				
				List<AllocatedResource> allocatedResource_asset = new ArrayList<>();
				allocatedResources_phase.add(allocatedResource_asset);
				
				for(INavBus link :links) {
					if(link == null) {
						continue;
					}
					allocatedResource_asset.add(new AllocatedResource(context, (INavBusConnection)link, false));
				}
				
				// Attributes are read with one bulk call per phase, not one call for all phases.
				EntityAbstract.readPublicAttributes(context, allocatedResource_asset);
			}

			for(int i = 0; i < phaseList.size(); ++i) {
				PhaseGet phase = phaseList.get(i);
				List<AllocatedResource> allocatedResource_asset = allocatedResources_phase.get(i);
				
				if(allocatedResource_asset != null && !allocatedResource_asset.isEmpty()) {
					AllocatedResource allocatedResource = allocatedResource_asset.get(0);
					phase.setForcedAllocation(allocatedResource.isForcedAllocation());
					phase.setDurationRuc(allocatedResource.getDurationRuc());
					phase.setRuc(allocatedResource.getRuc());
					phase.setPin(allocatedResource.getPin());
					
					List<IPhaseAssignedAssetGet> assignedAssets = new ArrayList<IPhaseAssignedAssetGet>(allocatedResource_asset.size());
					for(AllocatedResource resource : allocatedResource_asset) {
						// Reuses the variable, so after the loop it refers to the last allocation
						// rather than the first.
						allocatedResource = resource;
						PhaseAssignedAsset assignedAsset = new PhaseAssignedAsset();
						assignedAsset.setAssetId(context.getPhysicalId(allocatedResource.getAssetId()));
						assignedAsset.setCapableRscGroupIndex(allocatedResource.getCapableRscGroupIndex());
						
						assignedAssets.add(assignedAsset);
					}
					
					phase.setAssignedAssets(assignedAssets);
				}
				else {
					// A scheduled phase whose allocation has disappeared is unscheduled, and its
					// RUC and duration RUC are reset to 1.
					if(phase.isScheduled()) {
						LOGGER.warn("Unchedule the phase {} because the allocated resource was not found.", phase.getId());
						phase.setScheduled(false);
						phase.setRuc(1);
						phase.setDurationRuc(1);
					}
				}
			}
		}
		finally {
			context.endPerformanceMonitoring();
		}
		LOGGER.exit();
	}

	/**
	 * Fetches the allocation links of all phases in one call and returns the result unchecked;
	 * callers index it by phase position.
	 */
	private static List<List<INavBus>> buildAllocatedLinksList(MFContext context, List<? extends Phase> phaseList) throws CommonWebException, Exception {
		List<INavBus> phaseListNavBus = new ArrayList<>(phaseList.size());

		for(Phase phase : phaseList) {
			phaseListNavBus.add(phase.getNavBus());
		}
		
		List<List<INavBus>> allocatedLinks_list;
		
		context.startPerformanceMonitoring("getAllocatedResourceLinksFromSource");
		try {
			allocatedLinks_list = context.allocatedRscNavItf.getAllocatedResourceLinksFromSource(context.context, phaseListNavBus);
		}
		finally {
			context.endPerformanceMonitoring();
		}
		return allocatedLinks_list;
	}
	
	/*
	 * Extracts the ids of the candidate resources and of their secondary resources from the capable resource links,
	 * then reads their attributes.
	 */
	@SuppressWarnings("unchecked")
	public static final void updateUsableResources(MFContext context, List<PhaseGet> phaseList, List<Map<String, List<INavBusObject>>> resourceListsForPhase) throws Exception {
		// Steps: collect non-empty primary link lists, de-duplicate them, fetch their secondary
		// links, and resolve primaries and secondaries in one getResourceRefORPathofInstList call.
		// Secondaries are placed after all primaries, so a secondary result lies at
		// primaryResLinks.size() plus its index in allSecondaryResLinks_indexes.
		LOGGER.entry();
		
		context.startPerformanceMonitoring("updateUsableResources");
		
		try {
			List<List<INavBusObject>> primaryResourceLinks_listList = new ArrayList<List<INavBusObject>>(phaseList.size());
			
			List<Integer> phaseListindexes = new ArrayList<>(phaseList.size());
			
			for(int i = 0; i < phaseList.size(); ++i) {
				// Phases without primary candidates are skipped, so phaseListindexes records which
				// phase each kept list belongs to.
				List<INavBusObject> primaryResourceLinks_list = resourceListsForPhase.get(i).get(PrimaryCapableResource);
				if(primaryResourceLinks_list == null || primaryResourceLinks_list.isEmpty()) {
					LOGGER.debug("No candidate resource for phase {}", phaseList.get(i).getReferenceId());
					continue;
				}
				
				primaryResourceLinks_listList.add(primaryResourceLinks_list);
				phaseListindexes.add(Integer.valueOf(i));
			}
			
			List<Integer> primaryResLinks_indexes = new ArrayList<>(primaryResourceLinks_listList.size());
			// Example: lists [[R1, R2], [R2, R3]] give unique [R1, R2, R3] and per-element indexes
			// [0, 1, 1, 2]; the nested loop below walks these indexes in the same order.
			List<INavBusObject> primaryResLinks = flattenUnique(primaryResourceLinks_listList, primaryResLinks_indexes);
			
			if(!primaryResLinks.isEmpty()) {
				List<List<INavBusObject>> secondaryResLinkList_list = null;
				
				context.startPerformanceMonitoring("getSecondaryCapableResLinkList");
				try {
					secondaryResLinkList_list = context.capableRscNavItf.getSecondaryCapableResLinkList(context.context, primaryResLinks);
				}
				finally {
					context.endPerformanceMonitoring();
				}
				
				// One secondary list per unique primary link is required, so that position i
				// matches primaryResLinks.get(i).
				if (secondaryResLinkList_list == null || secondaryResLinkList_list.size() != primaryResLinks.size()) {
				    throw new Exception("capable and allocated resource management itf : getSecondaryCapableResLinkList failed:" + (secondaryResLinkList_list == null ? "(null)" : "Expected:" + Integer.toString(primaryResLinks.size()) + "/actual:" + Integer.toString(secondaryResLinkList_list.size()) + "]"));
				}
				
				List<List<INavBusObject>> secondaryResLinks_listList = new ArrayList<List<INavBusObject>>(phaseList.size());
				// Keyed by the unique primary link object; looked up below with the link taken
				// from the per-phase lists.
				Map<INavBusObject, List<INavBusObject>> secondaryResLinkList_primaryResLink = new HashMap<INavBusObject, List<INavBusObject>>();
				for(int i = 0; i < secondaryResLinkList_list.size(); ++i) {
					List<INavBusObject> secondaryResLinks_list = secondaryResLinkList_list.get(i);
					if(secondaryResLinks_list == null || secondaryResLinks_list.isEmpty()) {
						continue;
					}
					
					INavBusObject primaryResLink = primaryResLinks.get(i);
					
					secondaryResLinks_listList.add(secondaryResLinks_list);
					secondaryResLinkList_primaryResLink.put(primaryResLink, secondaryResLinks_list);
				}
				
				Map<INavBusObject, Integer> allSecondaryResLinks_indexes = null;
				// Without secondaries, allResLinks is primaryResLinks itself, and
				// allSecondaryResLinks_indexes stays null, which makes addSecondaryResources
				// return at once.
				List<INavBusObject> allResLinks = primaryResLinks;
			
				if(!secondaryResLinks_listList.isEmpty()) {
					allSecondaryResLinks_indexes = new HashMap<INavBusObject, Integer>();
					List<INavBusObject> allSecondaryResLinks = flattenUnique(context, secondaryResLinks_listList, allSecondaryResLinks_indexes);
				
					// A copy is used so that appending the secondaries leaves primaryResLinks,
					// whose size is the offset, unchanged.
					allResLinks = new ArrayList<INavBusObject>(primaryResLinks);
					allResLinks.addAll(allSecondaryResLinks);
				}
				
				List<LinkRelationInformation> resourceRefORPathList = null;
				context.startPerformanceMonitoring("getCandidateResourceRefORPathofInstList");
				try {
					resourceRefORPathList = context.capableRscNavItf.getResourceRefORPathofInstList(context.context, allResLinks, new boolean[] {false, false, false});
				}
				finally {
					context.endPerformanceMonitoring();
				}
				
				if (resourceRefORPathList == null || resourceRefORPathList.size() != allResLinks.size()) {
				    throw new Exception("capable and allocated resource management itf : getResourceRefORPathofInstList failed:" + (resourceRefORPathList == null ? "(null)" : "Expected:" + Integer.toString(allResLinks.size()) + "/actual:" + Integer.toString(resourceRefORPathList.size()) + "]"));
				}
				
				List<PhaseUsableResource> usableResources = new ArrayList<PhaseUsableResource>(primaryResLinks_indexes.size());
				List<PhaseSecondaryResource> secondaryResources = new ArrayList<PhaseSecondaryResource>();
				
				Integer index = Integer.valueOf(0);
				
				for(int i = 0; i < primaryResourceLinks_listList.size(); ++i) {
					PhaseGet phase = phaseList.get(phaseListindexes.get(i));
					for(INavBusObject resourceLink : primaryResourceLinks_listList.get(i)) {
						PhaseUsableResource usableResource = new PhaseUsableResource(context, resourceLink, false);
						// The counter moves forward before the null-id check below, so a skipped
						// resource does not shift the indexes of the ones after it.
						int index2 = index++;
						usableResource.setAssetId(getPointedObjectPhysicalId(resourceRefORPathList.get(primaryResLinks_indexes.get(index2)), "updateUsableResources: The capable resource link points to nothing."));
						if(usableResource.getAssetId() == null) {
							continue;
						}
						
						addSecondaryResources(context, usableResource, secondaryResLinkList_primaryResLink.get(resourceLink), allSecondaryResLinks_indexes, resourceRefORPathList, primaryResLinks.size());
						
						// Resources with no pointed asset were skipped above; all others are added
						// to the phase and queued for the bulk attribute reads.
						phase.getUsableResources().add(usableResource);
						usableResources.add(usableResource);
						secondaryResources.addAll(DELOPBTooling.ListCast(usableResource.getSecondaryResources()));
					}
				}

				EntityAbstract.readPublicAttributes(context, usableResources);
				EntityAbstract.readPublicAttributes(context, secondaryResources);
				
				// Runs after attributes are read, on every phase, including those that had no
				// candidates.
				setDefaultValues(phaseList);
			}
		}
		finally {
			context.endPerformanceMonitoring();
		}
		LOGGER.exit();
	}

	/**
	 * Adds one secondary resource per link. Its position in resourceRefORPathList is offset plus
	 * its flattened index: with 3 primaries and a secondary at index 1, it reads entry 4. Null map
	 * or empty links add nothing.
	 */
	private static void addSecondaryResources(MFContext context, PhaseUsableResource usableResource, List<INavBusObject> secondaryResourceLinks, Map<INavBusObject, Integer> allSecondaryResLinks_indexes, List<LinkRelationInformation> resourceRefORPathList, int offset) throws Exception {
		if(allSecondaryResLinks_indexes == null || secondaryResourceLinks == null || secondaryResourceLinks.isEmpty()) {
			return;
		}
		
		for(INavBusObject link : secondaryResourceLinks) {
			LinkRelationInformation linkRel = resourceRefORPathList.get(offset + allSecondaryResLinks_indexes.get(link).intValue());
			
			PhaseSecondaryResource secondaryResource = new PhaseSecondaryResource(context, link);
			INavBusObject asset = (INavBusObject)getUniquePointedObject(linkRel);
			if(asset != null) {
				// setIsTool is true only when GetResourceDiscipline returns 4 for the pointed
				// asset.
				secondaryResource.setIsTool(4 == DELOPBSerializedResourceService.GetResourceDiscipline(context, asset));
				secondaryResource.setSecondaryResourceId(EntityAbstract.readPhysicalId(asset));
				
				secondaryResource.setSecondaryResourceName(DELOPBSerializedResourceService.getResourceName(context, asset));
			}
			else {
				LOGGER.error("addSecondaryResources: The capable resource link points to nothing.");
			}
			
			usableResource.getSecondaryResources().add(secondaryResource);
		}
	}

	/**
	 * Copies each phase's default RUC and default duration RUC onto all of its usable resources.
	 */
	private static void setDefaultValues(List<PhaseGet> phaseList) {
		for(PhaseGet phase : phaseList) {
			for(IPhaseUsableResource usableRsc : phase.getUsableResources()) {
				PhaseUsableResource usableResource = (PhaseUsableResource)usableRsc;		
				usableResource.setDefaultRuc(phase.getDefaultRuc());
				usableResource.setDefaultDurationRuc(phase.getDefaultDurationRuc());
			}
		}
	}

	/**
	 * Flattens a list of lists, keeping only the first non-null element of each inner list, and
	 * records one index per inner list: the element's position in the result, or -1 when the inner
	 * list is null or holds only nulls. Example: [[null, A], null, [B]] gives [A, B] with indexes
	 * [0, -1, 1].
	 */
	private static List<INavBusObject> flattenFirstNotNull(List<List<INavBusObject>> list_list, List<Integer> indexes) {
		List<INavBusObject> list = new ArrayList<>();
		
		for(int i = 0; i < list_list.size(); ++i) {
			List<INavBusObject> list_i = list_list.get(i);
			if(list_i != null) {
				for(int j = 0; j < list_i.size(); ++j) {
					if(list_i.get(j) != null) {
						indexes.add(Integer.valueOf(list.size()));
						list.add(list_i.get(j));
						break;
					}
				}
			}
			// Works only if indexes is empty on entry, since one entry per outer position is
			// expected.
			if(indexes.size() <= i){
				indexes.add(Integer.valueOf(-1));
			}
		}
		
		return list;
	}

	/**
	 * De-duplicates across all inner lists by physical id, sharing one id map, and appends one
	 * index per element in traversal order.
	 */
	private static List<INavBusObject> flattenUnique(List<List<INavBusObject>> list_list, List<Integer> indexes) {
		List<INavBusObject> list = new ArrayList<INavBusObject>();
		Map<String, Integer> phy_id_index = new HashMap<String, Integer>();
		
		for(int i = 0; i < list_list.size(); ++i) {
			unique(list_list.get(i), indexes, list, phy_id_index, true);
		}
		
		return list;
	}
	
	/**
	 * Returns the unique objects by physical id and appends one index per input element. When
	 * acceptNull is false, a null input gets index -1 and is not added.
	 */
	private static List<INavBusObject> unique(List<INavBusObject> list, List<Integer> indexes, boolean acceptNull) {
		List<INavBusObject> unique = new ArrayList<INavBusObject>();
		Map<String, Integer> phy_id_index = new HashMap<String, Integer>();
		unique(list, indexes, unique, phy_id_index, acceptNull);
		return unique;
	}
	
	/**
	 * Default used for phases and operations: nulls are not given -1 but go through the physical
	 * id lookup.
	 */
	private static List<INavBusObject> unique(List<INavBusObject> list, List<Integer> indexes) {
		return unique(list, indexes, true);
	}
	
	/**
	 * The first object seen for a physical id is kept, and later objects with that id reuse its
	 * index. Example: [A, B, A2] where A2 has A's physical id gives unique [A, B] and indexes [0,
	 * 1, 0].
	 */
	private static void unique(List<INavBusObject> list, List<Integer> indexes, List<INavBusObject> unique, Map<String, Integer> phy_id_index, boolean acceptNull) {
		for(INavBusObject obj : list) {
			if(obj == null && !acceptNull)
			{
				indexes.add(Integer.valueOf(-1));
				continue;
			}
			String phy_id = EntityAbstract.readPhysicalId(obj);
			Integer index = phy_id_index.get(phy_id);
			int index2;
			if(index == null) {
				index2 = unique.size();
				index = index2;
				unique.add(obj);
				phy_id_index.put(phy_id, index);
			} 
			else {
				index2 = index.intValue();
			}
			
			indexes.add(Integer.valueOf(index2));
		}
	}
	
	/**
	 * Unlike the other flattenUnique, this one de-duplicates by map key equality of the objects
	 * rather than by physical id, and stores each object's position in the map. The map must start
	 * empty, since the counter always starts at 0.
	 */
	private static List<INavBusObject> flattenUnique(MFContext context, List<List<INavBusObject>> list_list, Map<INavBusObject, Integer> indexes) {
		List<INavBusObject> list = new ArrayList<INavBusObject>();
		
		context.startPerformanceMonitoring("flattenUnique 2");
		
		try {
			Integer uniqueIndex = Integer.valueOf(0);
			
			for(int i = 0; i < list_list.size(); ++i) {
				for(INavBusObject obj : list_list.get(i)) {
					if(!indexes.containsKey(obj)) {
						list.add(obj);
						Integer index = uniqueIndex++;
						indexes.put(obj, index);
					}
				}
			}
		}
		finally {
			context.endPerformanceMonitoring();
		}
		
		return list;
	}
	
	/**
	 * Returns the physical id of the first object on the single pointed path. A null linkRel gives
	 * null without logging; a link that points to nothing logs the message, or a default message
	 * when none is given.
	 */
	private static String getPointedObjectPhysicalId(LinkRelationInformation linkRel, String errorMessage) {
		String physicalId = null;
		if(linkRel != null) {
			INavBus obj = getUniquePointedObject(linkRel);
			if(obj != null) {
				physicalId = EntityAbstract.readPhysicalId(obj);
			}
			else {
				if(errorMessage == null || errorMessage.isEmpty()) {
					errorMessage = "getPointedObjectPhysicalId: The LinkRelationInformation points to nothing.";
				}
				LOGGER.error(errorMessage);
			}
		}
		
		return physicalId;
	}

	/**
	 * Returns the path only when the link points to exactly one; zero or several paths give null.
	 */
	private static List<INavBus> getUniquePointedOccurrence(LinkRelationInformation linkRel) {
		if(linkRel != null) {
			List<List<INavBus>> pathsToProvider = linkRel.getPointedObjects();
			if(pathsToProvider != null && pathsToProvider.size() == 1) {
				return pathsToProvider.get(0);
			}
		}
		
		return null;
	}

	/**
	 * Last element of the path, returned as a nav object; null or empty paths give null.
	 */
	private static INavBusObject getReferenceFromOccurrence(List<INavBus> occurrence) {
		if(occurrence != null && !occurrence.isEmpty()) {
			return (INavBusObject)occurrence.get(occurrence.size() - 1);
		}
		
		return null;
	}

	/**
	 * First element of the path; null or empty paths give null.
	 */
	private static INavBus getUniquePointedObjectFromOccurrence(List<INavBus> occurrence) {
		if(occurrence != null && !occurrence.isEmpty()) {
			return occurrence.get(0);
		}
		
		return null;
	}

	private static INavBusObject getUniquePointedReference(LinkRelationInformation linkRel) {
		List<INavBus> occurrence = getUniquePointedOccurrence(linkRel);
		return getReferenceFromOccurrence(occurrence);
	}
	
	private static INavBus getUniquePointedObject(LinkRelationInformation linkRel) {
		List<INavBus> occurrence = getUniquePointedOccurrence(linkRel);
		return getUniquePointedObjectFromOccurrence(occurrence);
	}
	
	/**
	 * Reads the time-constraint connections of each given phase in one call. Returns null when
	 * operation flows are excluded or the input is null or empty, and throws if the service itself
	 * returns null.
	 */
	public static Map<INavBusObject, List<INavBusConnection>> readTimeConstraints(MFContext context, List<INavBusObject> phaseNavBusList) throws CommonWebException, Exception {
		Map<INavBusObject, List<INavBusConnection>> timeConstraintRelations = null;
		if(!context.getExcludeFlags().operationFlows && phaseNavBusList != null && !phaseNavBusList.isEmpty()) {
			context.startPerformanceMonitoring("getTimeConstraintRelationsFromConstrainingOpe");
			try {
				timeConstraintRelations = context.timeConstraintLinkNav.getTimeConstraintRelationsFromConstrainingOpe(context.context, phaseNavBusList);
			}
			finally {
				context.endPerformanceMonitoring();
			}
			
			if (timeConstraintRelations == null) {
			    throw new Exception("getTimeConstraintRelationsFromConstrainingOpe: result is null.");
			}
		}
		
		return timeConstraintRelations;
	}
}
