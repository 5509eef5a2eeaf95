/*
 * Implements the connector's order operations: creating a work order, finding a production plan id
 * by name through paged listing, reading a work order summary or a production plan, and reading a
 * full work order whose partial child objects are filled in by the injected domain services. Every
 * remote call goes through the service executor, with JSON bodies built and parsed by the
 * serializer factory, and each reply passes a shared status and body check before it is
 * deserialized. The full-order read, the summary read and the plan read first fetch a CSRF token
 * and send it as a header. Order creation and the plan listing do not. The full-order read runs in
 * a fixed order: fetch the order, resolve its item and facility, hydrate its operations, flatten
 * their children into lists, hydrate each kind of child into id-keyed maps, then rebuild each
 * operation and the order from those maps. Each stage returns a Result or Outcome, and the first
 * failure stops the chain and is passed back with a null value.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import com.lanvebex.delmia.apriso.connector.HttpResponse;
import com.lanvebex.delmia.apriso.connector.Literals;
import com.lanvebex.delmia.apriso.connector.MessageSerializerType;
import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.Utility;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.AlertProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.AssignedAssetProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.CapableResourceProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.CreateOrderDTO;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.CreateOrderResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DataCollectPlanProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DataCollectProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.GetProductionPlanResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.GetProductionPlansResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.GetProductionPlansResult;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.GetResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.GetWorkOrderDynamicRequest;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.GetWorkOrderSummaryResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.GetWorkOrdersRequest;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.GetWorkOrdersResponse;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.InstructionProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.ItemSpecificationProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.OrderSummary;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.ProductionPlan;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.SignOffProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.StepProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.WorkCenterProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.WorkOperationProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.WorkOrderProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.WorkOrdersRequestDynamicOptions;
import com.lanvebex.delmia.apriso.connector.integrator.resource.IResourceService;
import com.lanvebex.delmia.apriso.connector.integrator.space.ICsrfService;
import com.lanvebex.delmia.apriso.connector.integrator.space.entity.Csrf;
import com.lanvebex.delmia.apriso.connector.itf.IMessageSerializerFactory;
import com.lanvebex.delmia.apriso.connector.web.IServiceExecutor;
import com.lanvebex.delmia.apriso.connector.web.UrlResponse;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Holds no mutable state of its own beyond the injected collaborators and static constants. Every
 * public method logs its entry arguments before doing any work.
 */
public class OrderService implements IOrderService{

	/*** Member Fields *****************************************************************************/


	private static final XLogger _log = XLoggerFactory.getXLogger(OrderService.class);
	/**
	 * Lower bound for the order quantity checked in Validate: a quantity of 0.5 or 0 fails, and 1
	 * or more passes.
	 */
	private static final double _minimumQuanity = 1;
	/**
	 * Placeholder id given to the single partial item and facility objects built here, so that
	 * their hydrated copies can be read back from the returned map under this same key.
	 */
	private static final String _transientObjectId = "1";
	/**
	 * Runtime generic type used to deserialize the create-order reply as a JSON array of
	 * CreateOrderResponse. A plain class literal would lose the element type.
	 */
	private static final Type _createOrderResponseListType = new TypeToken<List<CreateOrderResponse>>() {}.getType();
	/**
	 * Page size for the production plan listing, sent as the top parameter. A page holding exactly
	 * this many plans makes GetProductionPlanId request another page.
	 */
	private static final int _produtionPlanPaginationLimit = 50;
	/**
	 * Header name used by GetWorkOrderSummary and GetProductionPlan for the CSRF value. GetOrder
	 * instead uses the name carried in the Csrf token itself.
	 */
	private static final String _csrfTokenHeader = "ENO_CSRF_TOKEN";

	/**
	 * Collaborators are set once in the constructor and never reassigned. The executor performs
	 * the HTTP calls, and the other services hydrate the partial child objects of a work order.
	 */
	private final IServiceExecutor _serviceExecutor;
	private final ICsrfService _csrfService;
	private final IMessageSerializerFactory _serializerFactory;
	private final IResourceService _resourceService;
	private final IUsageService _usageService;
	private final IItemSpecificationService _itemSpecificationService;
	private final IDataCollectPlanService _dataCollectPlanService;
	private final IDataCollectService _dataCollectService;
	private final IAlertService _alertService;
	private final IInstructionService _instructionService;
	private final ISignOffService _signOffService;
	private final IWorkOperationService _workOperationService;
	private final IStepService _stepService;


	/*** Construction ******************************************************************************/
		
	
	public OrderService(IServiceExecutor serviceExecutor, IMessageSerializerFactory serializerFactory,
			ICsrfService csrfService, IResourceService resourceService, IUsageService usageService,
            IItemSpecificationService itemSpecificationService, IDataCollectPlanService dataCollectPlanService, IDataCollectService dataCollectService,
            IAlertService alertService, IInstructionService instructionService, ISignOffService signOffService, IWorkOperationService workOperationService, 			
            IStepService stepService) {
		// Any missing collaborator is rejected up front, so later calls never meet a null
		// dependency. The exception carries no message.
		if (serviceExecutor == null || serializerFactory == null  || csrfService == null || resourceService == null || 
				usageService == null || itemSpecificationService == null || dataCollectPlanService == null || dataCollectService == null
				|| alertService == null || instructionService == null || signOffService == null || 
				workOperationService == null || stepService == null) {
			throw new IllegalArgumentException();
		}

		this._serviceExecutor = serviceExecutor;
		this._serializerFactory = serializerFactory;
		this._csrfService = csrfService;
		this._resourceService = resourceService;
		this._usageService = usageService;
		this._itemSpecificationService = itemSpecificationService;
		this._dataCollectPlanService = dataCollectPlanService;
		this._dataCollectService = dataCollectService;
		this._alertService = alertService;
		this._instructionService = instructionService;
		this._signOffService = signOffService;
		this._workOperationService = workOperationService;
		this._stepService = stepService;
	}


	/*** IOrderService *****************************************************************************/


	@Override
	public Result<String> CreateOrder(CreateOrderDTO dto) {
		// Validates the request locally before any network use. It then serializes the request to
		// JSON and posts it as UTF-8 bytes, with no CSRF header and no query parameters, and
		// returns the id of the first created order in the reply.
		_log.entry(dto);

		// Validate
		Outcome validation = Validate(dto);
		if (validation.IsFailure()) {
			return new Result<>(null, validation);
		}

		// Send to server 
		String content = _serializerFactory.Get(MessageSerializerType.JSON).Serialize(dto, CreateOrderDTO.class);
		// Every executor call in this class passes its arguments in the same order: endpoint,
		// headers, query parameters, a fourth argument that is null except in GetProductionPlan,
		// then the body bytes or null.
		UrlResponse response = _serviceExecutor.Call(
				OrderEndpoint.CREATE_ORDER,
				ImmutableMap.of("Accept", "*/*"),
				Collections.emptyMap(),
				null,
				content.getBytes(StandardCharsets.UTF_8));
		return CheckCreateOrderResponse(response);
	}

	/**
	 * Fetches one work order by id through the dynamic query endpoint and returns it fully
	 * hydrated. A CSRF token is obtained first, and if that fails no request is sent. The token's
	 * own name and value become a header next to Accept.
	 */
	@Override
	public Result<WorkOrderProperties> GetOrder(String orderId) {
		_log.entry(orderId);
		
		//Come back with CSRF token
		Result<Csrf> csrfTokenResult = GetCsrfToken();
		// A successful GetCsrfToken result always carries a token with a non-empty value, so the
		// header below always has one.
		if (csrfTokenResult.Outcome.IsFailure()) {
			return new Result<>(null, csrfTokenResult.Outcome);
		}
				
		//Prepare and call Get Order endpoint
        String content = _serializerFactory.Get(MessageSerializerType.JSON).Serialize(CreateGetWorkOrdersRequest(orderId), GetWorkOrdersRequest.class);		
		UrlResponse response = _serviceExecutor.Call(
				OrderEndpoint.GET_ORDER_DYNAMIC,
				ImmutableMap.of("Accept", "*/*", csrfTokenResult.Response.getName(), csrfTokenResult.Response.getValue()),
				Collections.emptyMap(),
				null,
				content.getBytes(StandardCharsets.UTF_8));		
		
		//Form a Work order object
		return CheckGetOrderResponse(response);			
	}
	
	/**
	 * Applies the same null, status and body checks as ValidateResponse, deserializes the listing
	 * and hydrates only its first work order. A null parse or an empty result list becomes
	 * NOT_FOUND rather than a success with a null value.
	 */
	private Result<WorkOrderProperties> CheckGetOrderResponse(UrlResponse response) {
		if (response == null) {
			return new Result<>(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
		}

		if (response.Status != HttpURLConnection.HTTP_OK) {
			return new Result<>(null, Outcome.Failure(HttpResponse.From(response.Status)));
		}

		if (Strings.isNullOrEmpty(response.Body)) {
			return new Result<>(null, Outcome.Failure(HttpResponse.ERROR));
		}

		// Deserialize response
		GetWorkOrdersResponse workOrders = (GetWorkOrdersResponse) _serializerFactory
				.Get(MessageSerializerType.JSON)
				.Deserialize(response.Body, GetWorkOrdersResponse.class);
		if (workOrders == null || workOrders.results.isEmpty()) {
			return new Result<>(null, Outcome.Failure(HttpResponse.NOT_FOUND));
		}
		
		// Any results beyond the first are ignored, since the request named a single id.
		return PopulateWorkOrderFromIntegrators(workOrders.results.get(0));
	}
	
	/**
	 * Turns a partial work order into a complete one. Each stage runs only if the previous one
	 * succeeded, and the first failing outcome is returned with a null value. A null input counts
	 * as a success with a null value, not as an error.
	 */
	private Result<WorkOrderProperties> PopulateWorkOrderFromIntegrators(WorkOrderProperties workOrder) {
		if (workOrder == null) {
			return new Result<>(null, Outcome.Success());
		}
		
		//Fill in work order item
		Result<Map<String, ItemSpecificationProperties>> getItemResult = GetWorkOrderItemFromWorkOrder(workOrder);
		// The item map is keyed by the transient id. It is empty when the order has no
		// manufacturing item id, which later leaves the order's item null.
		if (getItemResult.Outcome.IsFailure()) {
			return new Result<>(null, getItemResult.Outcome);
		}
		
		// The facility is resolved from the production plan's resource organization. It can be
		// null on success when the plan or its resource id is absent.
		Result<CapableResourceProperties> facilityResult = GetFacilityFromProductionPlan(workOrder.getProductionPlan());
		if (facilityResult.Outcome.IsFailure()) {
			return new Result<>(null, facilityResult.Outcome);
		}
		CapableResourceProperties facility = facilityResult.Response;		
		
		// Fill in operations
		final Result<Map<String, WorkOperationProperties>> operationPushResult = GetWorkOperationsDataFromPartialData(workOrder.getWoOperations());
		// Operations are hydrated before their children, so the child lists below are gathered
		// from the hydrated operations, not from the partial ones.
		if (operationPushResult.Outcome.IsFailure()) {
			return new Result<>(null, operationPushResult.Outcome);
		}
		
		// The order of operations follows the value iteration order of the map returned by the
		// work operation service.
		List<WorkOperationProperties> operations = new ArrayList<>(operationPushResult.Response.values());
		
		//Collect all objects
		List<CapableResourceProperties> capableResources = new ArrayList<>();
		List<AssignedAssetProperties> assignedAssets = new ArrayList<>();
		List<WorkCenterProperties> workCenters = new ArrayList<>();
		List<StepProperties> steps = new ArrayList<>();
		List<ItemSpecificationProperties> items = new ArrayList<>();
		List<DataCollectPlanProperties> dataCollectPlans = new ArrayList<>();
		List<DataCollectProperties> dataCollects = new ArrayList<>();
		List<AlertProperties> alerts = new ArrayList<>();
		List<InstructionProperties> instructions = new ArrayList<>();
		List<SignOffProperties> signOffs = new ArrayList<>();
		// Flattens the operation-level and step-level children of every operation into the lists
		// above, without fetching anything. A child shared by two operations or steps appears more
		// than once.
		CollectChildObjectsForAllOperations(operations, capableResources, assignedAssets, workCenters, steps, items, 
				dataCollectPlans, dataCollects, alerts, instructions, signOffs);
	
		
		//Hydrate all objects
		Map<String, CapableResourceProperties> capableResourceMap = new HashMap<>();
		// These output maps are filled in place by PopulateChildObjectsForOperations only if every
		// hydration stage succeeds. Each map is keyed by child id.
		Map<String, AssignedAssetProperties> assignedAssetMap = new HashMap<>();
		Map<String, WorkCenterProperties> workCenterMap = new HashMap<>();
		Map<String, StepProperties> stepMap = new HashMap<>();
		Map<String, ItemSpecificationProperties> itemSpecificationProperties = new HashMap<>();
		Map<String, DataCollectPlanProperties> dataCollectPlanProperties = new HashMap<>();
		Map<String, DataCollectProperties> dataCollectProperties = new HashMap<>();
		Map<String, AlertProperties> alertProperties = new HashMap<>();
		Map<String, InstructionProperties> instructionProperties = new HashMap<>();
		Map<String, SignOffProperties> signOffProperties = new HashMap<>();
		Outcome pushDataOutcome = PopulateChildObjectsForOperations(capableResources, assignedAssets, workCenters, steps, 
				items, dataCollectPlans, dataCollects, alerts, instructions, signOffs, capableResourceMap, assignedAssetMap, 
				workCenterMap, stepMap, itemSpecificationProperties, dataCollectPlanProperties, dataCollectProperties, 
				alertProperties, instructionProperties, signOffProperties);
		if (pushDataOutcome.IsFailure()) {
			return new Result<>(null, pushDataOutcome);
		}
		
		//Hydrate operations
		List<Result<WorkOperationProperties>> populateOperations = 
				PopulateOperationsWithPopulatedChildObjects(operations, capableResourceMap, assignedAssetMap, workCenterMap,
				stepMap, itemSpecificationProperties, dataCollectPlanProperties, dataCollectProperties, alertProperties, 
				instructionProperties, signOffProperties);

		// One failed operation aborts the whole order. Only after every entry has passed is each
		// Result unwrapped into a plain operation below.
		for(Result<WorkOperationProperties> populateOperation : populateOperations) {
			if (populateOperation.Outcome.IsFailure()) {
				return new Result<>(null, populateOperation.Outcome);
			}
		}
		
		// The rebuilt order copies its scalar fields from the input. It swaps in the hydrated item
		// (null when none was resolved), the facility and the hydrated operations.
		WorkOrderProperties partialWorkOrder = new WorkOrderProperties(
				workOrder.getId(),
				workOrder.getType(),
				workOrder.getName(),
				workOrder.getDescription(),
				workOrder.getDueDate(),
				workOrder.getScheduledEndDate(),
				workOrder.getScheduledStartDate(),
				workOrder.getState(),
				workOrder.getOrganization(),
				workOrder.getProject(),
				workOrder.getQuantity(),
				workOrder.getQuantityUoM(),
				workOrder.getPriority(),
				workOrder.getProcessId(),
				workOrder.getMfgItemId(),
				workOrder.getEngItemId(),				
				getItemResult.Response.getOrDefault(_transientObjectId, null),
				facility,
				workOrder.getDocuments(),
				populateOperations.stream().map(x -> x.Response).collect(Collectors.toList()),
				workOrder.getProductionPlan(),
				workOrder.getTimeConstraints(),
				workOrder.getTitle()		
				); 		
		return new Result<>(partialWorkOrder, Outcome.Success());
	}
	
	/**
	 * Rebuilds each non-null operation against the hydrated maps and returns one Result per
	 * operation, in input order. A null or empty list gives an empty list.
	 */
	private List<Result<WorkOperationProperties>> PopulateOperationsWithPopulatedChildObjects(List<WorkOperationProperties> operations, 
			Map<String, CapableResourceProperties> capableResourceMap,
			Map<String, AssignedAssetProperties> assignedAssetMap, 
			Map<String, WorkCenterProperties> workCenterMap,
			Map<String, StepProperties> stepMap,
			Map<String, ItemSpecificationProperties> itemSpecificationProperties,
			Map<String, DataCollectPlanProperties> dataCollectPlanProperties,
			Map<String, DataCollectProperties> dataCollectProperties,		
			Map<String, AlertProperties> alertProperties,
			Map<String, InstructionProperties> instructionProperties,
			Map<String, SignOffProperties> signOffProperties) {
		
		if (operations == null || operations.isEmpty()) {
			return Collections.emptyList();
		}
		
		// Null entries are dropped, so the output can be shorter than the input.
		return operations.stream().filter(x -> x != null).map(operation -> {
			return PopulateOperationWithPopulatedChildObjects(
					operation, 
					capableResourceMap,
					assignedAssetMap,
					workCenterMap,
					stepMap,
					itemSpecificationProperties,
					dataCollectPlanProperties,
					dataCollectProperties,
					alertProperties,
					instructionProperties,
					signOffProperties);
		})
		.collect(Collectors.toList());
	}
	
	/**
	 * Replaces each child reference of the operation with its hydrated copy, looked up by id, and
	 * keeps the partial copy when no hydrated one exists. For example, a step with id S1 that is
	 * absent from stepMap stays as received. The work center is the exception: a miss there leaves
	 * the operation with no work center. Always returns success.
	 */
	private Result<WorkOperationProperties> PopulateOperationWithPopulatedChildObjects(WorkOperationProperties operation,
			Map<String, CapableResourceProperties> capableResourceMap,
			Map<String, AssignedAssetProperties> assignedAssetMap, 
			Map<String, WorkCenterProperties> workCenterMap,
			Map<String, StepProperties> stepMap,
			Map<String, ItemSpecificationProperties> itemSpecificationProperties,
			Map<String, DataCollectPlanProperties> dataCollectPlanProperties,
			Map<String, DataCollectProperties> dataCollectProperties,		
			Map<String, AlertProperties> alertProperties,
			Map<String, InstructionProperties> instructionProperties,
			Map<String, SignOffProperties> signOffProperties) {

		List<CapableResourceProperties> localCapableResources = 
                operation.getCapableResources().stream().map(x -> {return capableResourceMap.getOrDefault(x.getId(), x); }).collect(Collectors.toList());

		List<AssignedAssetProperties> localAssignedAssets = 
                operation.getAssignedAssets().stream().map(x -> {return assignedAssetMap.getOrDefault(x.getId(), x); }).collect(Collectors.toList());

		WorkCenterProperties localWorkCenter = operation.getWorkCenter() != null 
				? workCenterMap.getOrDefault(operation.getWorkCenter().getId(), null)
				: null;
   
		List<StepProperties> localSteps = 
                operation.getSteps().stream().map(x -> {return stepMap.getOrDefault(x.getId(), x); }).collect(Collectors.toList());
		
		List<ItemSpecificationProperties> localItems = 
                operation.getItemSpecifications().stream().map(x -> {return itemSpecificationProperties.getOrDefault(x.getId(), x); }).collect(Collectors.toList());
		
		List<DataCollectPlanProperties> localDataCollectPlans = 
                operation.getDataCollectPlans().stream().map(x -> {return dataCollectPlanProperties.getOrDefault(x.getId(), x); }).collect(Collectors.toList());

		List<DataCollectProperties> localDataCollects = 
                operation.getDataCollects().stream().map(x -> {return dataCollectProperties.getOrDefault(x.getId(), x); }).collect(Collectors.toList());

		List<AlertProperties> localAlerts = 
                operation.getAlerts().stream().map(x -> {return alertProperties.getOrDefault(x.getId(), x); }).collect(Collectors.toList());

		List<InstructionProperties> localInstructions = 
                operation.getInstructions().stream().map(x -> {return instructionProperties.getOrDefault(x.getId(), x); }).collect(Collectors.toList());

		List<SignOffProperties> localSignOffs = 
                operation.getSignOffs().stream().map(x -> {return signOffProperties.getOrDefault(x.getId(), x); }).collect(Collectors.toList());
		
		
		// Scalar fields are copied from the incoming operation, and only the child collections and
		// the work center change.
		WorkOperationProperties partialWorkOperation = new WorkOperationProperties(
				operation.getId(),
				operation.getSequence(),
				operation.getType(),
				operation.getName(),
				operation.getDescription(),
				operation.getScheduledEndDate(),
				operation.getScheduledStartDate(),
				operation.getState(),
				operation.getEstimatedTime(),
				localWorkCenter,
				localDataCollects,
				localDataCollectPlans,
				localCapableResources,
				localAssignedAssets,
				localAlerts,
				localSignOffs,
				localInstructions,
				localItems,
				operation.getDocuments(),
				localSteps,
				operation.getTitle(),
				operation.getOperationInstanceId(),
				operation.getTreeOrder()
				); 
		
		return new Result<>(partialWorkOperation, Outcome.Success());		
	}
	
	/**
	 * Appends the children of each operation to the shared output lists, in operation order. A
	 * null or empty operation list leaves the lists untouched.
	 */
	private void CollectChildObjectsForAllOperations(List<WorkOperationProperties> operations, List<CapableResourceProperties> capableResources,
			List<AssignedAssetProperties> assignedAssets, List<WorkCenterProperties> workCenters,  List<StepProperties> steps, 
			List<ItemSpecificationProperties> items, List<DataCollectPlanProperties> dataCollectPlans, List<DataCollectProperties> dataCollects, 
			List<AlertProperties> alerts, List<InstructionProperties> instructions, List<SignOffProperties> signOffs) {
		if (operations == null || operations.isEmpty()) {
			return;
		}
		
		for(WorkOperationProperties operation : operations) {
			CollectChildObjectsForOneOperation(operation,
				capableResources, assignedAssets, workCenters, steps, items, dataCollectPlans, dataCollects, 
				alerts, instructions, signOffs);
		}
	}
	
	/**
	 * Skips a null operation. The operation's own lists are appended as they are, and then each
	 * step's nested lists are appended, skipping any step list that is null. Duplicates are kept,
	 * so a data collect referenced by two steps is appended twice.
	 */
	private void CollectChildObjectsForOneOperation(WorkOperationProperties operation, List<CapableResourceProperties> capableResources,
			List<AssignedAssetProperties> assignedAssets, List<WorkCenterProperties> workCenters,  List<StepProperties> steps, 
			List<ItemSpecificationProperties> items, List<DataCollectPlanProperties> dataCollectPlans, List<DataCollectProperties> dataCollects, 
			List<AlertProperties> alerts, List<InstructionProperties> instructions, List<SignOffProperties> signOffs) {
	
		if (operation == null) {
			return;
		}
		
		capableResources.addAll(operation.getCapableResources());
		assignedAssets.addAll(operation.getAssignedAssets());
		// Only a present work center is added, so this source never puts a null into the work
		// center list.
		if (operation.getWorkCenter() != null) {
			workCenters.add(operation.getWorkCenter());
		}
		// Steps are collected here and hydrated separately. Their nested children, gathered below,
		// are hydrated together with the operation-level children of the same kind.
		steps.addAll(operation.getSteps());
		items.addAll(operation.getItemSpecifications());
		
		items.addAll(operation.getSteps().stream()
				.map(x -> x.getItemSpecifications())
				.filter(x -> x != null)
				.flatMap(List::stream)				
				.collect(Collectors.toList()));
		
		dataCollectPlans.addAll(operation.getDataCollectPlans());
		
		dataCollectPlans.addAll(operation.getSteps().stream()
				.map(x -> x.getDataCollectPlans())
				.filter(x -> x != null)
				.flatMap(List::stream)
				.collect(Collectors.toList()));
		
		dataCollects.addAll(operation.getDataCollects());
		
		dataCollects.addAll(operation.getSteps().stream()
				.map(x -> x.getDataCollects())
				.filter(x -> x != null)
				.flatMap(List::stream)
				.collect(Collectors.toList()));
		
		alerts.addAll(operation.getAlerts());
		
		alerts.addAll(operation.getSteps().stream()
				.map(x -> x.getAlerts())
				.filter(x -> x != null)
				.flatMap(List::stream)
				.collect(Collectors.toList()));
				
		instructions.addAll(operation.getInstructions());
		
		instructions.addAll(operation.getSteps().stream()
				.map(x -> x.getInstructions())
				.filter(x -> x != null)
				.flatMap(List::stream)
				.collect(Collectors.toList()));
		
		signOffs.addAll(operation.getSignOffs());
		
		signOffs.addAll(operation.getSteps().stream()
				.map(x -> x.getSignOffs())
				.filter(x -> x != null)
				.flatMap(List::stream)
				.collect(Collectors.toList()));		
	}

	/**
	 * Hydrates every kind of child in a fixed sequence and fills the output maps only after all
	 * stages succeed. A failure at any stage therefore returns its outcome and leaves the caller's
	 * maps unchanged. Order matters for steps: they are hydrated first, then passed through the
	 * usage service, then rebuilt against the already filled child maps.
	 */
	private Outcome PopulateChildObjectsForOperations(List<CapableResourceProperties> capableResources,
			List<AssignedAssetProperties> assignedAssets, List<WorkCenterProperties> workCenters,  List<StepProperties> steps, 
			List<ItemSpecificationProperties> items, List<DataCollectPlanProperties> dataCollectPlans, List<DataCollectProperties> dataCollects, 
			List<AlertProperties> alerts, List<InstructionProperties> instructions, List<SignOffProperties> signOffs,
			Map<String, CapableResourceProperties> capableResourceMap, Map<String, AssignedAssetProperties> assignedAssetMap, 
			Map<String, WorkCenterProperties> workCenterMap,  Map<String, StepProperties> stepMap, 
			Map<String, ItemSpecificationProperties> items_Map, Map<String, DataCollectPlanProperties> dataCollectPlans_Map,
			Map<String, DataCollectProperties> dataCollects_Map, Map<String, AlertProperties> alerts_Map, 
			Map<String, InstructionProperties> instructions_Map, Map<String, SignOffProperties> signOffs_Map) {

		//Hydrate capable resources. Staffs come as assigned assets from operations
		List<CapableResourceProperties> convertedAssignedAssets = assignedAssets.stream()
				.map(assignedAsset -> new CapableResourceProperties(assignedAsset.getId(),
						assignedAsset.getAssetId(),
						assignedAsset.getName(),
						assignedAsset.getDescription(),
						assignedAsset.getSerialNo(),
						assignedAsset.getType(),
						assignedAsset.getPlmExternalId(),
						assignedAsset.getIsPreferred(),
						assignedAsset.getIsReservedFromFirstStep(),
						assignedAsset.getSymbolicId(),
						assignedAsset.getGroupId(),
						assignedAsset.getPriority(),
						assignedAsset.getExtensions(),
						assignedAsset.getDocuments(),
						assignedAsset.getSecondaryCapableResources()))
				.collect(Collectors.toList());
		
		// Assigned assets are converted to capable resources, with the asset id in the resource id
		// position. They are merged with the operations' capable resources into one request, and
		// the assigned-asset ids are passed alongside as a separate list.
		Result<Map<String, CapableResourceProperties>> capableResourceResult = GetCapableResourcesDataFromPartialResources(
				Stream.of(capableResources, convertedAssignedAssets).flatMap(List::stream).collect(Collectors.toList()),
				assignedAssets.stream().map(x -> x.getId()).collect(Collectors.toList()));
		if (capableResourceResult.Outcome.IsFailure()) {
			return capableResourceResult.Outcome;
		}
		
		//Hydrate work centers
		Result<Map<String, WorkCenterProperties>> workCenterResult = GetWorkCentersDataFromPartialWorkCenters(workCenters);
		if (workCenterResult.Outcome.IsFailure()) {
			return workCenterResult.Outcome;
		}
		
		//Hydrate steps
		Result<Map<String, StepProperties>> stepsResult = GetStepsDataFromPartialSteps(steps);
		if (stepsResult.Outcome.IsFailure()) {
			return stepsResult.Outcome;
		}
		
		// The usage lookup runs on the hydrated steps, not the partial ones, so it depends on the
		// previous call having succeeded.
		Result<Map<String, StepProperties>> stepsUsageResult = GetStepsWithUsagesDataFromPartialSteps(stepsResult.Response.values().stream().collect(Collectors.toList()));
		if (stepsUsageResult.Outcome.IsFailure()) {
			return stepsUsageResult.Outcome;
		}
				
		//Hydrate Item specs
		Result<Map<String, ItemSpecificationProperties>> itemSpecificationResult = GetItemDataFromPartialItems(items, Collections.emptySet());
		// Unlike the work-order item lookup, an empty id set is passed here.
		if (itemSpecificationResult.Outcome.IsFailure()) {
			return itemSpecificationResult.Outcome;
		}
		
		//Hydrate DataCollectPlans
		Result<Map<String, DataCollectPlanProperties>> dataCollectPlanResult = GetDataCollectPlansDataFromPartialData(dataCollectPlans);
		if (dataCollectPlanResult.Outcome.IsFailure()) {
			return dataCollectPlanResult.Outcome;
		}
		
		//Hydrate DataCollects
		Result<Map<String, DataCollectProperties>> dataCollectResult = GetDataCollectsDataFromPartialData(dataCollects);
		if (dataCollectResult.Outcome.IsFailure()) {
			return dataCollectResult.Outcome;
		}
		
		//Hydrate alerts
		Result<Map<String, AlertProperties>> alertResult = GetAlertsDataFromPartialData(alerts);
		if (alertResult.Outcome.IsFailure()) {
			return alertResult.Outcome;
		}
		
		//Hydrate instructions
		Result<Map<String, InstructionProperties>> instructionResult = GetInstructionsDataFromPartialData(instructions);
		if (instructionResult.Outcome.IsFailure()) {
			return instructionResult.Outcome;
		}
		
		//Hydrate signoffs
		Result<Map<String, SignOffProperties>> signOffResult = GetSignOffsDataFromPartialData(signOffs);
		if (signOffResult.Outcome.IsFailure()) {
			return signOffResult.Outcome;
		}
		
		
		//Collect hydrated objects and populate maps
		capableResourceMap.putAll(capableResourceResult.Response);
		
		// Assigned assets are rebuilt from their hydrated capable resource, matched by id. The
		// hydrated resource id goes back into the slot the asset id came from. Assets with no
		// hydrated match are left out of the map, and when ids repeat the first one is kept.
		assignedAssetMap.putAll(assignedAssets.stream()
				.filter(x -> capableResourceMap.getOrDefault(x.getId(), null) != null)
				.map(assignedAsset -> {
					CapableResourceProperties anAssetResource = capableResourceMap.get(assignedAsset.getId());
					return new AssignedAssetProperties(anAssetResource.getId(),
							anAssetResource.getResourceId(),
							anAssetResource.getName(),
							anAssetResource.getDescription(),
							anAssetResource.getSerialNo(),
							anAssetResource.getType(),
							anAssetResource.getPlmExternalId(),
							anAssetResource.getIsPreferred(),
							anAssetResource.getIsReservedFromFirstStep(),
							anAssetResource.getSymbolicId(),
							anAssetResource.getGroupId(),
							anAssetResource.getPriority(),
							anAssetResource.getExtensions(),
							anAssetResource.getDocuments(),
							anAssetResource.getSecondaryCapableResources());
                    })
				.collect(Collectors.toMap(AssignedAssetProperties::getId, s -> s, (p, q) -> p) ));
			
		workCenterMap.putAll(workCenterResult.Response);
	
		// The child maps must be filled before PopulateSteps runs, because it reads them to
		// replace each step's nested children.
		items_Map.putAll(itemSpecificationResult.Response);
		dataCollectPlans_Map.putAll(dataCollectPlanResult.Response);
		dataCollects_Map.putAll(dataCollectResult.Response);
		alerts_Map.putAll(alertResult.Response);
		instructions_Map.putAll(instructionResult.Response);
		signOffs_Map.putAll(signOffResult.Response);
			
		
		//Hydrate final steps
		List<StepProperties> localSteps = PopulateSteps(
				stepsUsageResult.Response.entrySet().stream().map(x -> x.getValue()).collect(Collectors.toList()), 
				items_Map,
				dataCollectPlans_Map,
				dataCollects_Map,
				alerts_Map,
				instructions_Map,
				signOffs_Map);
		
		// When step ids repeat, the first rebuilt step is kept. For example, two entries for S1
		// leave one map entry holding the earlier one.
		stepMap.putAll(localSteps.stream().collect(
				Collectors.toMap(StepProperties::getId,
						s -> s,
						(p, q) -> p)));
		
		return Outcome.Success();
		
	}
	
	/**
	 * Rebuilds every step with each nested child list replaced by hydrated copies looked up by id,
	 * falling back to the step's own copy on a miss. Documents and usages pass through unchanged.
	 * A null or empty step list, or any null map, gives an empty list.
	 */
	private List<StepProperties> PopulateSteps(List<StepProperties> steps, Map<String, ItemSpecificationProperties> items_Map, 
			Map<String, DataCollectPlanProperties> dataCollectPlans_Map, Map<String, DataCollectProperties> dataCollects_Map, 
			Map<String, AlertProperties> alerts_Map, Map<String, InstructionProperties> instructions_Map, Map<String, SignOffProperties> signOffs_Map) {
		if (steps == null || steps.isEmpty() || items_Map == null || 
				dataCollectPlans_Map == null || dataCollects_Map == null || alerts_Map == null || 
				instructions_Map == null || signOffs_Map == null ) {
			return Collections.emptyList();
		}
		
		return steps.stream()
				.map(step -> {
					return new StepProperties(step.getId(),
							step.getName(),
							step.getTitle(),
							step.getDescription(),
							step.getInstanceId(),
							step.getV_EstimatedTime(),
							step.getV_MeasuredTime(),
							step.getV_TimeMode(),
							step.getV_TrackTime(),
							step.getType(),
							step.getSequence(),
							step.getItemSpecifications().stream()
							   .map(item -> items_Map.getOrDefault(item.getId(), item))
							   .collect(Collectors.toList()),
							step.getDataCollects().stream()
							   .map(dataCollect -> dataCollects_Map.getOrDefault(dataCollect.getId(), dataCollect))
							   .collect(Collectors.toList()),
							step.getDataCollectPlans().stream()
							   .map(dataCollectPlan -> dataCollectPlans_Map.getOrDefault(dataCollectPlan.getId(), dataCollectPlan))
							   .collect(Collectors.toList()),
							step.getAlerts().stream()
							   .map(alert -> alerts_Map.getOrDefault(alert.getId(), alert))
							   .collect(Collectors.toList()),
							step.getSignOffs().stream()
							   .map(signOff -> signOffs_Map.getOrDefault(signOff.getId(), signOff))
							   .collect(Collectors.toList()),
							step.getInstructions().stream()
							   .map(instruction -> instructions_Map.getOrDefault(instruction.getId(), instruction))
							   .collect(Collectors.toList()),					
							step.getDocuments(),
							step.getUsages()); 					
				})
				.collect(Collectors.toList());
	}

	/**
	 * Requires a non-null request with a non-empty production plan id, process id and title, an
	 * earliest start date, and a quantity of at least _minimumQuanity. Any miss gives one generic
	 * invalid-request failure that does not say which field failed.
	 */
	private Outcome Validate(CreateOrderDTO createOrderDTO) {
		if (createOrderDTO == null ||
				Strings.isNullOrEmpty(createOrderDTO.getProductionPlanId()) ||
				Strings.isNullOrEmpty(createOrderDTO.getProcessId()) ||
				createOrderDTO.getEarliestStartDate() == null ||
				Strings.isNullOrEmpty(createOrderDTO.getTitle()) ||
				createOrderDTO.getQuantity() < _minimumQuanity) {
			return Outcome.Failure(Literals.ERROR_HTTP_INVALID_REQUEST);
		}

		return Outcome.Success();
	}

	/**
	 * After the shared response check, the body must parse to a non-empty array whose first
	 * element has a non-empty id. Only that first id is returned, and any further elements are
	 * ignored.
	 */
	private Result<String> CheckCreateOrderResponse(UrlResponse response) {
		Outcome validation = ValidateResponse(response);
		if (validation.IsFailure()) {
			return new Result<>(null, validation);
		}

		// Deserialize response
		List<CreateOrderResponse> createOrderResponseList = (List<CreateOrderResponse>) _serializerFactory
				.Get(MessageSerializerType.JSON)
				.Deserialize(response.Body, _createOrderResponseListType);
		if (createOrderResponseList == null
				|| createOrderResponseList.isEmpty()
				|| Strings.isNullOrEmpty(createOrderResponseList.get(0).getId())) {
			return new Result<>(null, Outcome.Failure(HttpResponse.ERROR));
		}

		return new Result<>(createOrderResponseList.get(0).getId(), Outcome.Success());
	}

	/**
	 * Pages through the production plans 50 at a time and returns the id of the first plan whose
	 * title or name exactly equals the given name. Both fields are tried for each plan, so a plan
	 * matched by name is found even if its title differs. Pages are requested until one comes back
	 * short or empty.
	 */
	@Override
	public Result<String> GetProductionPlanId(String productionPlanName) {
		_log.entry(productionPlanName);
		
		//First iteration, no skip... other iterations, skip value = pagination limit * iteration.
		int skip = 0;
		boolean keepListingPlans = true;
		// skip counts the pages already requested. On the third pass it is 2, so the query asks
		// for top 50 and skip 100.
		while(keepListingPlans) {
		
			//Call endpoint with pagination
			UrlResponse response = _serviceExecutor.Call(
					OrderEndpoint.GET_PRODUCTION_PLANS,
					ImmutableMap.of("Accept", "*/*"),	
					ImmutableMap.of("top", Integer.toString(_produtionPlanPaginationLimit), "skip", Integer.toString(_produtionPlanPaginationLimit * skip)),
					null,
					null);
		
			// A null response is reported here as a generic error, before
			// CheckProductionPlansResponse would map it to an invalid request.
			if (response == null) {
				return new Result<>(null, Outcome.Failure(HttpResponse.ERROR));
			}


			Result<GetProductionPlansResponse> responseResult = CheckProductionPlansResponse(response);
	
	
			// A failure from the page check is passed on unchanged. The null tests that follow
			// turn any other missing piece into a generic error.
			if (responseResult.Outcome != null && responseResult.Outcome.IsFailure()) {
				return new Result<>(null, responseResult.Outcome);
			}

			if (responseResult.Outcome == null || responseResult.Response == null || 
				responseResult.Response.getResults() == null) {
				//null response
				return new Result<>(null, Outcome.Failure(HttpResponse.ERROR));
			}			
			
			// An empty page ends the loop with no match. This happens when the previous page held
			// exactly 50 plans.
			if (responseResult.Response.getResults().isEmpty()) {
				break;
			}	
			
			// Whether to fetch another page is decided before matching, but a match on this page
			// still returns at once, so the extra request is never sent.
			if (responseResult.Response.getResults().size() == _produtionPlanPaginationLimit) {
				skip = skip + 1;
			}else {
				keepListingPlans = false;
			}

			// The comparison is exact and case-sensitive, and the first match in page order wins.
			GetProductionPlansResult matchedPlan = responseResult.Response.getResults().stream().filter(pp -> productionPlanName.equals(pp.getTitle()) || productionPlanName.equals(pp.getName()))
					.findFirst()
					.orElse(null);
			
			if(matchedPlan != null){
				return new Result<>(matchedPlan.getId(), Outcome.Success());
			}
		}
		// Reached only after a short or empty final page held no match.
		return new Result<>(null, Outcome.Failure(Literals.ERROR_INTEGRATION_CREATE_ORDER, "Could not find Production ID for Production Name: " + productionPlanName));
	}
	
	/**
	 * Runs the shared response check and deserializes one listing page. A body that parses to null
	 * or has no results list is a generic error, while an empty list counts as success.
	 */
	private Result<GetProductionPlansResponse> CheckProductionPlansResponse(UrlResponse response){
		Outcome validation = ValidateResponse(response);
        if (validation.IsFailure()) {
        	return new Result<>(null, validation);
        }
	
		// Deserialize response
		GetProductionPlansResponse productionPlansResponse = (GetProductionPlansResponse) _serializerFactory
				.Get(MessageSerializerType.JSON)
				.Deserialize(response.Body, GetProductionPlansResponse.class);
		
		if (productionPlansResponse == null || productionPlansResponse.getResults() == null) {
			return new Result<>(null, Outcome.Failure(HttpResponse.ERROR));
		}
		
		return new Result<>(productionPlansResponse, Outcome.Success());		
	}
	
	/**
	 * Reads only the id, name and title of a work order and of its production plan. The id is
	 * checked locally first, so a malformed id never reaches the network. A CSRF token is then
	 * fetched and sent under the fixed header name.
	 */
	@Override
	public Result<OrderSummary> GetWorkOrderSummary(String workOrdereId) {
		_log.entry(workOrdereId);

		if (!Utility.IsPhysicalId(workOrdereId)) {
			return new Result<OrderSummary>(null, Outcome.Failure(Literals.ERROR_BAD_IDENTIFIER, workOrdereId));
		}

		GetWorkOrderDynamicRequest postBody = new GetWorkOrderDynamicRequest();
		postBody.addWorkOrderIds(workOrdereId);
		// The mask names the fields returned for the work order and for its productionPlan, which
		// keeps the summary small.
		postBody.getDynamicMask().addWorkOrderParameter("id", "name", "title");
		postBody.getDynamicMask().addWorkOrderCorpus("productionPlan", "Default");
		postBody.getDynamicMask().addProductionPlanParameter("id", "name", "title");

		Result<Csrf> csrfResult = GetCsrfToken();
		if (csrfResult.Outcome.IsFailure()) {
			return new Result<>(null, csrfResult.Outcome);
		}

		UrlResponse response = _serviceExecutor.Call(OrderEndpoint.GET_ORDER_DYNAMIC,
				ImmutableMap.of(_csrfTokenHeader, csrfResult.Response.getValue(), "Accept", "application/json"),
	 			Collections.emptyMap(), 
				null,
				_serializerFactory.Get(MessageSerializerType.JSON)
					.Serialize(postBody, GetWorkOrderDynamicRequest.class)
					.getBytes(StandardCharsets.UTF_8));

		Outcome validation = ValidateResponse(response);
        if (validation.IsFailure()) {
        	return new Result<>(null, validation);
        }

		// The parsed object goes through ValidateResponseObject, so a body that parses to null, or
		// without results, reports a deserialize error.
		GetWorkOrderSummaryResponse workOrderSummary = (GetWorkOrderSummaryResponse) _serializerFactory.Get(MessageSerializerType.JSON).Deserialize(response.Body, GetWorkOrderSummaryResponse.class);
		Outcome validationWorkOrderSummary = ValidateResponseObject(workOrderSummary);
        if (validationWorkOrderSummary.IsFailure()) {
        	return new Result<>(null, validationWorkOrderSummary);
		}
		
		// An empty result list means the id matched nothing. The failure carries the requested id.
		if(workOrderSummary.getResults().isEmpty()){
			return new Result<OrderSummary>(null, Outcome.Failure(Literals.ERROR_NOT_FOUND, workOrdereId));
		}

		return new Result<OrderSummary>(workOrderSummary.getResults().get(0), Outcome.Success());
	}

	/**
	 * Fetches one production plan by physical id, with the same id check and CSRF header as the
	 * summary lookup. The id is passed to the executor as the fourth argument, and no body is
	 * sent.
	 */
	@Override
	public Result<ProductionPlan> GetProductionPlan(String id) {
		_log.entry(id);

		if (!Utility.IsPhysicalId(id)) {
			return new Result<ProductionPlan>(null, Outcome.Failure(Literals.ERROR_BAD_IDENTIFIER, id));
		}

		Result<Csrf> csrfResult = GetCsrfToken();
		if (csrfResult.Outcome.IsFailure()) {
			return new Result<>(null, csrfResult.Outcome);
		}

		UrlResponse response = _serviceExecutor.Call(OrderEndpoint.GET_PRODUCTION_PLAN,
				ImmutableMap.of(_csrfTokenHeader, csrfResult.Response.getValue(), "Accept", "application/json"),
	 			Collections.emptyMap(), 
				id,
				null);

		Outcome validation = ValidateResponse(response);
        if (validation.IsFailure()) {
        	return new Result<>(null, validation);
        }

		GetProductionPlanResponse productionPlanResponse = (GetProductionPlanResponse) _serializerFactory.Get(MessageSerializerType.JSON).Deserialize(response.Body, GetProductionPlanResponse.class);
		Outcome validationWorkOrderSummary = ValidateResponseObject(productionPlanResponse);
        if (validationWorkOrderSummary.IsFailure()) {
        	return new Result<>(null, validationWorkOrderSummary);
		}

		// Here the results field holds a single plan, not a list.
		return new Result<ProductionPlan>(productionPlanResponse.getResults(), Outcome.Success());

	}
	
	/**
	 * Shared check for every reply. A null reply gives INVALID_REQUEST, any status other than 200
	 * is mapped through HttpResponse.From (so a 404 reply becomes HttpResponse.From(404)), and a
	 * 200 reply with an empty body gives ERROR. Statuses such as 201 or 204 also fail.
	 */
	private Outcome ValidateResponse(UrlResponse response) {
		if (response == null) {
     	   return Outcome.Failure(HttpResponse.INVALID_REQUEST);
        }
        
        if (response.Status != HttpURLConnection.HTTP_OK) {
    	   return Outcome.Failure(HttpResponse.From(response.Status));
        }
        
        if(Strings.isNullOrEmpty(response.Body)) {
     	   return Outcome.Failure(HttpResponse.ERROR);
        }
        
        return Outcome.Success();		
	}
		
	/**
	 * Works for any GetResponse type. It checks only that the object and its results are present,
	 * so an empty results list still passes and the caller decides what empty means.
	 */
	private <T> Outcome ValidateResponseObject(GetResponse<T> response) {
		if(response == null || response.getResults() == null){
			return Outcome.Failure(Literals.ERROR_SERIALIZER_DESERIALIZE_ERROR);
		}

		return Outcome.Success();
	}	
	
	/**
	 * Normalizes the token service reply. A null reply, null outcome, null token or empty token
	 * value gives INVALID_REQUEST. Because this runs before the outcome check, a failed reply
	 * without a token is reported as INVALID_REQUEST rather than with its own failure. Only a
	 * successful reply with a value is returned, wrapped in a new success.
	 */
	private Result<Csrf> GetCsrfToken() {
		_log.entry();
		
		Result<Csrf> csrfTokenResult = _csrfService.GetCsrfToken();
		if (csrfTokenResult == null || csrfTokenResult.Outcome == null || csrfTokenResult.Response == null || 
				Strings.isNullOrEmpty(csrfTokenResult.Response.getValue())) {			
			return new Result<>(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
		}
		
		if (csrfTokenResult.Outcome.IsFailure()) {
			return new Result<>(null, csrfTokenResult.Outcome);
		}
		
		return new Result<>(csrfTokenResult.Response, Outcome.Success());
	}
	
	/**
	 * Builds a query for exactly one work order id, with a default-constructed dynamic mask.
	 */
	private GetWorkOrdersRequest CreateGetWorkOrdersRequest(String orderId) {
		_log.entry(orderId);
		
		GetWorkOrdersRequest request = new GetWorkOrdersRequest();
		request.workOrderIds = ImmutableList.of(orderId);
		request.dynamicMask = new WorkOrdersRequestDynamicOptions();
		return request;
	}
	
	/**
	 * Empty input returns an empty map without calling the resource service. A null reply or null
	 * outcome becomes a failure listing the partial ids joined with a comma and a space, so R1 and
	 * R2 give "R1, R2". A failure outcome from the service is returned as it is, for the caller to
	 * check.
	 */
	private Result<Map<String, CapableResourceProperties>> GetCapableResourcesDataFromPartialResources(
			List<CapableResourceProperties> capableResources, List<String> capableResources_Ids) {
		if (capableResources == null || capableResources.isEmpty()) {			
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		Result<Map<String, CapableResourceProperties>> result = _resourceService.PopulateResourceDataFromPartialProperties(capableResources, capableResources_Ids);
		if (result == null || result.Outcome == null) {
			return new Result<>(null, Outcome.Failure(Literals.ERROR_RESOURCE_NULL_RESPONSE, String.join(", ", 
					capableResources.stream().map(x -> x.getId()).collect(Collectors.toList()))));
		}
		return result;
	}
	
	/**
	 * Uses the same empty and null handling as the other hydration wrappers, but rewraps a failed
	 * outcome into a fresh Result with a null map.
	 */
	private Result<Map<String, StepProperties>> GetStepsDataFromPartialSteps(List<StepProperties> stepProperties) {
		if (stepProperties == null || stepProperties.isEmpty()) {
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		Result<Map<String, StepProperties>> result = _stepService.PopulateStepDataFromPartialProperties(stepProperties);
		if (result == null || result.Outcome == null) {
			return new Result<>(null, Outcome.Failure(Literals.ERROR_STEP_NULL_RESPONSE, String.join(", ", 
					stepProperties.stream().map(x -> x.getId()).collect(Collectors.toList()))));
		}
		
		if (result.Outcome.IsFailure()) {
			return new Result<>(null, result.Outcome);
		}
		
		return result;
	}
	
	/**
	 * Runs the usage service over the steps and re-keys its list reply by step id, keeping the
	 * first step when ids repeat. Null and failure handling match GetStepsDataFromPartialSteps.
	 */
	private Result<Map<String, StepProperties>> GetStepsWithUsagesDataFromPartialSteps(List<StepProperties> stepProperties) {
		if (stepProperties == null || stepProperties.isEmpty()) {
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		Result<List<StepProperties>> result = _usageService.GetStepsWithUsageFromPartialSteps(stepProperties);
		if (result == null || result.Outcome == null) {
			return new Result<>(null, Outcome.Failure(Literals.ERROR_USAGE_NULL_RESPONSE, String.join(", ", 
					stepProperties.stream().map(x -> x.getId()).collect(Collectors.toList()))));
		}
		
		if (result.Outcome.IsFailure()) {
			return new Result<>(null, result.Outcome);
		}
		
		return new Result<>(result.Response.stream().collect(
				Collectors.toMap(StepProperties::getId, 
						s -> s,
						(p, q) -> p)), Outcome.Success());
	}
	
	/**
	 * Builds one partial item under the transient id from the order's manufacturing item id,
	 * quantity and unit, and hydrates it, also passing the transient id in the id set. Without a
	 * manufacturing item id no lookup is made, and the empty map leaves the order's item null.
	 */
	private Result<Map<String, ItemSpecificationProperties>> GetWorkOrderItemFromWorkOrder(WorkOrderProperties workOrder) {
		if (Strings.isNullOrEmpty(workOrder.getMfgItemId())) {
			return new Result<>(Collections.emptyMap(), Outcome.Success());	
		}
		
		return GetItemDataFromPartialItems(
				Arrays.asList(
						new ItemSpecificationProperties(_transientObjectId,						
								null /*id*/,
								workOrder.getMfgItemId(),
								null /*name*/,
								workOrder.getQuantity(),
								workOrder.getQuantityUoM(),
								null /*description*/,
								null /*symbolicId*/,
								null /*type*/,
								null /*documents*/,
								null /* serialControlled*/,
								null /* lotcontrolled*/,
								null /*setPhysicalIds*/,
								null /* phyLot*/,
								null /* qualityLevel*/)),
				Sets.newHashSet(_transientObjectId));
	}
	
	/**
	 * Resolves the plan's resource organization into a hydrated capable resource under the
	 * transient key. A missing plan, organization or resource id is not an error; the work order
	 * simply gets no facility. A null reply reports the resource id, a failure is passed on, and a
	 * success that lacks the transient key also gives null.
	 */
	private Result<CapableResourceProperties> GetFacilityFromProductionPlan(ProductionPlan productionPlan) {
		if (productionPlan == null || productionPlan.getResourceOrg() == null || Strings.isNullOrEmpty(productionPlan.getResourceOrg().getResourceId())) {
			return new Result<>(null, Outcome.Success());	
		}
		
		CapableResourceProperties capableResourceProperties = new CapableResourceProperties(_transientObjectId,
				productionPlan.getResourceOrg().getResourceId(),
				null /*name*/,
				null /*description*/,
				null /*serialNo*/,
				null /*type*/,
				null /*plmexternalId*/,
				null /*isPreferred*/,
				null /*isReservedFromFirstStep*/,
				null /*symbolicId*/,
				null /*groupId*/,
				null /*priority*/,
				null/*extensions*/,
				null/*documents*/,
				null/*secondaryCapableResources*/);
		
		Result<Map<String, CapableResourceProperties>> result = _resourceService.PopulateResourceDataFromPartialProperties(
				Arrays.asList(capableResourceProperties), 
				Arrays.asList(_transientObjectId));
		
		if (result == null || result.Outcome == null) {
			return new Result<>(null, Outcome.Failure(Literals.ERROR_RESOURCE_NULL_RESPONSE, capableResourceProperties.getResourceId()));
		}
		
		if (result.Outcome.IsFailure()) {
			return new Result<>(null, result.Outcome);
		}
		return new Result<>(result.Response.getOrDefault(_transientObjectId, null), Outcome.Success());
	}
	
	/**
	 * Uses the same guard pattern as the resource wrapper. The id set is forwarded as it is to the
	 * item specification service, and a service failure is returned unchanged for the caller to
	 * check.
	 */
	private Result<Map<String, ItemSpecificationProperties>> GetItemDataFromPartialItems(
			List<ItemSpecificationProperties> itemSpecificationProperties, Set<String> items_Ids) {
		if (itemSpecificationProperties == null || itemSpecificationProperties.isEmpty()) {			
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		Result<Map<String, ItemSpecificationProperties>> result = _itemSpecificationService.PopulateItemSpecificationDataFromPartialProperties(itemSpecificationProperties, items_Ids);
		if (result == null || result.Outcome == null) {
			return new Result<>(null, Outcome.Failure(Literals.ERROR_ITEM_NULL_RESPONSE, String.join(", ", 
					itemSpecificationProperties.stream().map(x -> x.getId()).collect(Collectors.toList()))));
		}
		return result;
	}	
	
	/**
	 * Hydrates data collect plans. The null-reply failure uses the data collect plan literal and
	 * lists the partial ids.
	 */
	private Result<Map<String, DataCollectPlanProperties>> GetDataCollectPlansDataFromPartialData(List<DataCollectPlanProperties> dataCollectPlanProperties) {
		if (dataCollectPlanProperties == null || dataCollectPlanProperties.isEmpty()) {			
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		Result<Map<String, DataCollectPlanProperties>> result = _dataCollectPlanService.PopulateDataCollectPlanDataFromPartialProperties(dataCollectPlanProperties);
		if (result == null || result.Outcome == null) {
			return new Result<>(null, Outcome.Failure(Literals.ERROR_DATA_COLLECT_PLAN_NULL_RESPONSE, String.join(", ", 
					dataCollectPlanProperties.stream().map(x -> x.getId()).collect(Collectors.toList()))));
		}
		return result;
	}	
	
	/**
	 * Hydrates data collects with the same guards. The null-reply failure uses the data collect
	 * literal.
	 */
	private Result<Map<String, DataCollectProperties>> GetDataCollectsDataFromPartialData(List<DataCollectProperties> dataCollectProperties) {
		if (dataCollectProperties == null || dataCollectProperties.isEmpty()) {			
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		Result<Map<String, DataCollectProperties>> result = _dataCollectService.PopulateDataCollectDataFromPartialProperties(dataCollectProperties);
		if (result == null || result.Outcome == null) {
			return new Result<>(null, Outcome.Failure(Literals.ERROR_DATA_COLLECT_NULL_RESPONSE, String.join(", ", 
					dataCollectProperties.stream().map(x -> x.getId()).collect(Collectors.toList()))));
		}
		return result;
	}
	
	/**
	 * Hydrates alerts with the same guards. A failed outcome from the alert service passes through
	 * unchanged.
	 */
	private Result<Map<String, AlertProperties>> GetAlertsDataFromPartialData(List<AlertProperties> alertProperties) {
		if (alertProperties == null || alertProperties.isEmpty()) {			
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		Result<Map<String, AlertProperties>> result = _alertService.PopulateAlertDataFromPartialProperties(alertProperties);
		if (result == null || result.Outcome == null) {
			return new Result<>(null, Outcome.Failure(Literals.ERROR_ALERT_NULL_RESPONSE, String.join(", ", 
					alertProperties.stream().map(x -> x.getId()).collect(Collectors.toList()))));
		}
		return result;
	}
	
	/**
	 * Hydrates instructions with the same guards. The null-reply failure uses the instruction
	 * literal.
	 */
	private Result<Map<String, InstructionProperties>> GetInstructionsDataFromPartialData(List<InstructionProperties> instructionProperties) {
		if (instructionProperties == null || instructionProperties.isEmpty()) {			
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		Result<Map<String, InstructionProperties>> result = _instructionService.PopulateInstructionDataFromPartialProperties(instructionProperties);
		if (result == null || result.Outcome == null) {
			return new Result<>(null, Outcome.Failure(Literals.ERROR_INSTRUCTION_NULL_RESPONSE, String.join(", ", 
					instructionProperties.stream().map(x -> x.getId()).collect(Collectors.toList()))));
		}
		return result;
	}
	
	/**
	 * Hydrates sign-offs with the same guards. The null-reply failure uses the sign-off literal.
	 */
	private Result<Map<String, SignOffProperties>> GetSignOffsDataFromPartialData(List<SignOffProperties> signOffProperties) {
		if (signOffProperties == null || signOffProperties.isEmpty()) {			
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		Result<Map<String, SignOffProperties>> result = _signOffService.PopulateSignOffDataFromPartialProperties(signOffProperties);
		if (result == null || result.Outcome == null) {
			return new Result<>(null, Outcome.Failure(Literals.ERROR_SIGN_OFF_NULL_RESPONSE, String.join(", ", 
					signOffProperties.stream().map(x -> x.getId()).collect(Collectors.toList()))));
		}
		return result;
	}
	
	/**
	 * Runs first in the order pipeline. Its map values become the operation list, so an empty
	 * input gives a work order with no operations.
	 */
	private Result<Map<String, WorkOperationProperties>> GetWorkOperationsDataFromPartialData(List<WorkOperationProperties> workOperationProperties) {
		if (workOperationProperties == null || workOperationProperties.isEmpty()) {			
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}
		
		Result<Map<String, WorkOperationProperties>> result = _workOperationService.PopulateWorkOperationDataFromPartialProperties(workOperationProperties);
		if (result == null || result.Outcome == null) {
			return new Result<>(null, Outcome.Failure(Literals.ERROR_WORK_OPERATION_NULL_RESPONSE, String.join(", ", 
					workOperationProperties.stream().map(x -> x.getId()).collect(Collectors.toList()))));
		}
		return result;
	}	
	
	/**
	 * Hydrates work centers through the resource service. Each distinct id becomes a capable
	 * resource whose id and resource id are both the work center id, and the replies are merged
	 * back over the partial work centers.
	 */
	private Result<Map<String, WorkCenterProperties>> GetWorkCentersDataFromPartialWorkCenters(List<WorkCenterProperties> partialWorkCenters) {
		if (partialWorkCenters == null || partialWorkCenters.isEmpty()) {
			return new Result<>(Collections.emptyMap(), Outcome.Success());
		}

		// Records ids already turned into requests, so a work center shared by several operations
		// is requested once. For example, [WC1, WC1, WC2] gives two requests. The stateful filter
		// relies on this plain stream running sequentially.
		final HashSet<String> alreadyProcessedWorkCenterIds = new HashSet<String>();
		List<CapableResourceProperties> resourceIds = partialWorkCenters.stream().filter(wc -> !alreadyProcessedWorkCenterIds.contains(wc.getId())).map(workCenter -> {
				alreadyProcessedWorkCenterIds.add(workCenter.getId());

				// Only the id and name are carried into the request. The remaining fields are left
				// null.
				return new CapableResourceProperties(
							workCenter.getId(),
							workCenter.getId(),
							workCenter.getName(),
							null/*description*/,
							null/*serialNo*/,
							null/*type*/,
							null/*plmExternalId*/,
							null/*isPreffered*/,
							null/*isReservedFromFirstStep*/,
							null /*symbolicId*/,
							null /*groupId*/,
							null /*priority*/,
							null /*extensions*/,
							null /*documents*/,							
							null /*secondaryCapableResources*/);
			}).collect(Collectors.toList());

		// Request ids come from the deduplicated list, so each id appears once.
		List<String> ids = resourceIds.stream().map(x -> x.getId()).collect(Collectors.toList());
		
		Result<Map<String, CapableResourceProperties>> result = _resourceService.PopulateResourceDataFromPartialProperties(resourceIds, ids);
		// The null-reply failure passes the id list itself, not a joined string.
		if (result == null || result.Outcome == null) {
			return new Result<>(null, Outcome.Failure(Literals.ERROR_RESOURCE_NULL_RESPONSE, ids));
		}
		if (result.Outcome.IsFailure()) {
			return new Result<>(null, result.Outcome);
		}

		// The map covers every partial work center, with duplicates collapsing to the first. The
		// name comes from the resource only when it is non-empty, so an empty hydrated name keeps
		// the partial one. Other fields come from the resource whenever it was found, even if the
		// value is null, and otherwise from the partial copy.
		Map<String, WorkCenterProperties> map = partialWorkCenters
				.stream()
				.collect(Collectors.toMap(
							WorkCenterProperties::getId, workCenter -> {
							CapableResourceProperties capableResourceProperties = result.Response.getOrDefault(workCenter.getId(), null);
							return new WorkCenterProperties(
									workCenter.getId(),
									capableResourceProperties != null && !Strings.isNullOrEmpty(capableResourceProperties.getName()) ? capableResourceProperties.getName() : workCenter.getName(),
									workCenter.getId(),
									capableResourceProperties != null ? capableResourceProperties.getDescription() : workCenter.getDescription(),
									capableResourceProperties != null ? capableResourceProperties.getSerialNo() : workCenter.getSerialNo(),
									capableResourceProperties != null ? capableResourceProperties.getType() : workCenter.getType(),								
									capableResourceProperties != null ? capableResourceProperties.getPlmExternalId() : workCenter.getPlmExternalId(),
									capableResourceProperties != null ? capableResourceProperties.getSymbolicId() : workCenter.getSymbolicId(),
									capableResourceProperties != null ? capableResourceProperties.getExtensions() : workCenter.getExtensions(),
									capableResourceProperties != null ? capableResourceProperties.getDocuments() : workCenter.getDocuments()
							);},
							(p, q) -> p));
		
		return new Result<>(map, Outcome.Success());
	}
}
