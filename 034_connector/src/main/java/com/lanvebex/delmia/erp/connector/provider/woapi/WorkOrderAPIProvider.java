/*
 * Connects the connector's work-order entities to a remote work-order service through the shared
 * IServiceExecutor. It reads one work order or operation as a status or export view, creates work
 * orders, and updates work orders and their operations. Reads put a single id and a dynamic mask
 * into a request object, serialize it to JSON, post it with a CSRF header from the
 * IEnoviaProvider, and map the first result to a connector entity. Create and update calls map the
 * incoming WorkOrder to request objects; operation updates are sent in batches. Failures come back
 * as a Result whose Outcome carries an HttpResponse code, with a null or empty response object.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi;

import com.lanvebex.delmia.erp.connector.HttpResponse;
import com.lanvebex.delmia.erp.connector.Log;
import com.lanvebex.delmia.erp.connector.Outcome;
import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.entity.Maturity;
import com.lanvebex.delmia.erp.connector.entity.create.WorkOrder;
import com.lanvebex.delmia.erp.connector.entity.create.WorkOrderOperation;
import com.lanvebex.delmia.erp.connector.entity.export.ExecOperation;
import com.lanvebex.delmia.erp.connector.entity.export.ManufacturingItem;
import com.lanvebex.delmia.erp.connector.entity.export.Operation;
import com.lanvebex.delmia.erp.connector.entity.export.ProductionPlan;
import com.lanvebex.delmia.erp.connector.entity.status.WorkOperationStatus;
import com.lanvebex.delmia.erp.connector.entity.status.WorkOrderStatus;
import com.lanvebex.delmia.erp.connector.provider.IEnoviaProvider;
import com.lanvebex.delmia.erp.connector.provider.IProvider;
import com.lanvebex.delmia.erp.connector.provider.enovia.entity.Csrf;
import com.lanvebex.delmia.erp.connector.provider.woapi.create.entity.request.CreateWoOperationRequest;
import com.lanvebex.delmia.erp.connector.provider.woapi.create.entity.request.CreateWorkOrderRequest;
import com.lanvebex.delmia.erp.connector.provider.woapi.create.entity.response.CreateWorkOrderResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.entity.GetWorkItemsResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.entity.WorkItemProperties;
import com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.request.GetWorkOrderExportRequest;
import com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.request.WorkOrderExportRequestDynamicOptions;
import com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.response.GetWorkOrderExportResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.response.ItemSpecificationExportProperties;
import com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.response.StepProperties;
import com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.response.WorkOperationExportProperties;
import com.lanvebex.delmia.erp.connector.provider.woapi.export.entity.response.WorkOrderExportProperties;
import com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.request.GetWorkOperationsRequest;
import com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.request.GetWorkOrdersRequest;
import com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.request.WorkOperationsRequestDynamicOptions;
import com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.request.WorkOrdersRequestDynamicOptions;
import com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.response.GetWorkOperationsResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.response.GetWorkOrdersResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.response.WorkOperationProperties;
import com.lanvebex.delmia.erp.connector.provider.woapi.status.entity.response.WorkOrderProperties;
import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.request.UpdateOperationsRequest;
import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.request.UpdateWorkOrderOperation;
import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.request.UpdateWorkOrderRequest;
import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response.IUpdateResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response.UpdateOperationsResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response.UpdateWorkOrderResponse;
import com.lanvebex.delmia.erp.connector.serializer.json.JsonSerializer;
import com.lanvebex.delmia.erp.connector.web.IServiceExecutor;
import com.lanvebex.delmia.erp.connector.web.UrlResponse;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Holds no mutable state of its own. Reads and operation updates fetch a fresh CSRF token for each
 * request they send; work-order create and update posts send an empty header map.
 */
public class WorkOrderAPIProvider implements IProvider {
	private final Log _log;
	private final IServiceExecutor _serviceExecutor;
	private final IEnoviaProvider _enoviaProvider;
	/**
	 * Output pattern for operation target dates: slash-separated year, month and day, an '@',
	 * colon-separated time, then a literal ':GMT'. It is always applied after moving the instant
	 * to zone Z, so the printed time is UTC.
	 */
	final private static DateTimeFormatter _operationsDateFormat = DateTimeFormatter.ofPattern("yyyy/MM/dd@HH:mm:ss:'GMT'");
	/**
	 * Largest number of operations sent in one UPDATE_WORK_ORDER_OPERATIONS call; UpdateOperations
	 * slices longer lists by this size.
	 */
	final private static int _updateOperationsLimit = 100;

	/**
	 * Only serviceExecutor is checked for null. enoviaProvider is stored as given and is
	 * dereferenced on every read and on every operation-update batch.
	 */
	public WorkOrderAPIProvider(IServiceExecutor serviceExecutor, IEnoviaProvider enoviaProvider) {
		_log = new Log(WorkOrderAPIProvider.class);
		if (serviceExecutor == null) throw new IllegalArgumentException();
		_serviceExecutor = serviceExecutor;
		_enoviaProvider = enoviaProvider;
	}

	@Override
	public Result<WorkOrderStatus> GetWorkOrderStatus(String workOrderId) {
		_log.Entry(workOrderId);
		// The request object is cast to GetWorkOrdersRequest inside SerializeWorkItemResponse, so
		// the builder and the class argument must match.
		String requestBody = SerializeWorkItemResponse(CreateGetWorkOrdersRequest(workOrderId), GetWorkOrdersRequest.class);

		Result<WorkOrderProperties> result = GetWorkItemResponse(Endpoint.GET_WORK_ORDERS_DYNAMIC, requestBody, GetWorkOrdersResponse.class);
		// Token, HTTP and empty-result failures all arrive here with a null response, and their
		// Outcome is passed through unchanged.
		if (result.Outcome.IsFailure() || result.Response == null) {
			return new Result<WorkOrderStatus>(null, result.Outcome);
		}

		WorkOrderProperties workOrderProperties = result.Response;

		// ClearSession is reached only on the success path, after the properties have been read
		// out of the response.
		_serviceExecutor.ClearSession(Endpoint.GET_WORK_ORDERS_DYNAMIC);

		// Overload resolution on WorkOrderProperties picks the private mapper, which turns the raw
		// state and dates into a WorkOrderStatus.
		return new Result<WorkOrderStatus>(GetWorkOrderStatus(workOrderProperties), Outcome.Success());
	}

	@Override
	public Result<WorkOperationStatus> GetWorkOperationStatus(String workOperationId) {
		_log.Entry(workOperationId);

		String requestBody = SerializeWorkItemResponse(CreateGetWorkOperationsRequest(workOperationId), GetWorkOperationsRequest.class);

		// Same flow as GetWorkOrderStatus, but against the operations endpoint, with
		// GetWorkOperationsResponse deciding the element type.
		Result<WorkOperationProperties> result = GetWorkItemResponse(Endpoint.GET_WORK_OPERATIONS_DYNAMIC, requestBody, GetWorkOperationsResponse.class);
		if (result.Outcome.IsFailure() || result.Response == null) {
			return new Result<WorkOperationStatus>(null, result.Outcome);
		}
		
		WorkOperationProperties workOperationProperties = result.Response;
		
		_serviceExecutor.ClearSession(Endpoint.GET_WORK_OPERATIONS_DYNAMIC);

		return new Result<WorkOperationStatus>(GetWorkOperationStatus(workOperationProperties), Outcome.Success());
	}

	@Override
	public Result<CreateWorkOrderResponse> CreateOrderFromProductionRequest(WorkOrder workOrder, String physicalId,
			String organizationName) {
		_log.Entry(workOrder);

		// Only the WorkOrder is used to build the request. The result of GenerateWorkOrders is
		// returned as is.
		return GenerateWorkOrders(workOrder);
	}

	@Override
	public Result<com.lanvebex.delmia.erp.connector.entity.export.WorkOrder> GetWorkOrder(String workOrderId) {
		_log.Entry(workOrderId);

		String requestBody = SerializeWorkItemResponse(CreateGetWorkOrderExportRequest(workOrderId), GetWorkOrderExportRequest.class);

		// This reuses the GET_WORK_ORDERS_DYNAMIC endpoint. The export mask in the request and
		// GetWorkOrderExportResponse make it yield WorkOrderExportProperties instead of
		// WorkOrderProperties.
		Result<WorkOrderExportProperties> result = GetWorkItemResponse(Endpoint.GET_WORK_ORDERS_DYNAMIC, requestBody, GetWorkOrderExportResponse.class);
		if (result.Outcome.IsFailure() || result.Response == null) {
			return new Result<com.lanvebex.delmia.erp.connector.entity.export.WorkOrder>(null, result.Outcome);
		}

		WorkOrderExportProperties workOrderExportProperties = result.Response;

		// The export mapper copies the plan, header dates and nested operations into the export
		// WorkOrder.
		return new Result<com.lanvebex.delmia.erp.connector.entity.export.WorkOrder>(GetWorkOrderExport(workOrderExportProperties), Outcome.Success());
	}

	/**
	 * Builds the create request, posts it, and passes a failure Result back untouched. On success
	 * it rewraps the response with a fresh Success outcome.
	 */
	private Result<CreateWorkOrderResponse> GenerateWorkOrders(WorkOrder workOrder) {
		CreateWorkOrderRequest createWorkOrderRequest = RetrieveWorkOrderRelatedEntities(workOrder);
		// CreateWorkOrder
		Result<CreateWorkOrderResponse> createWorkOrderResult = CreateWorkOrder(createWorkOrderRequest);
		if (createWorkOrderResult.Outcome.IsFailure() || createWorkOrderResult.Response == null) {
			return createWorkOrderResult;
		}
		return new Result<CreateWorkOrderResponse>(createWorkOrderResult.Response, Outcome.Success());
	}

	/**
	 * Maps the connector WorkOrder to the create request and fills defaults the service would
	 * otherwise get empty.
	 */
	private CreateWorkOrderRequest RetrieveWorkOrderRelatedEntities(WorkOrder workOrder) {
		CreateWorkOrderRequest createWorkOrderRequest = new CreateWorkOrderRequest();
		createWorkOrderRequest.processId = workOrder.ProcessPhysicalId;
		createWorkOrderRequest.productionPlanId = workOrder.ProductionPlanPhysicalId;
		createWorkOrderRequest.title = workOrder.Title;
		createWorkOrderRequest.dueDate = workOrder.DueDate;
		// A zero or negative quantity is sent as 1. For example, Quantity -3 becomes 1, while 5
		// stays 5.
		createWorkOrderRequest.quantity = workOrder.Quantity <= 0 ? 1 : workOrder.Quantity;
		// A missing earliest start date is replaced by the current time at the moment the request
		// is built.
		createWorkOrderRequest.earliestStartDate = workOrder.EarliestStartDate == null ? Date.from(Instant.now()) : workOrder.EarliestStartDate;
		
		// The serialized item id is set only when non-empty, so an empty string is never copied
		// into the request.
		if (!Strings.isNullOrEmpty(workOrder.SerializedItemPhysicalId))
			createWorkOrderRequest.serializedItemId = workOrder.SerializedItemPhysicalId;
		
		// Operations are attached only for a non-empty list; otherwise woOperations keeps whatever
		// default CreateWorkOrderRequest gives it.
		if (workOrder.WorkOrderOperations != null && !workOrder.WorkOrderOperations.isEmpty()) {
			createWorkOrderRequest.woOperations = GetWoOperations(workOrder);
		}

		return createWorkOrderRequest;
	}

	/**
	 * Posts a single create request without a CSRF header and expects a JSON array of responses in
	 * the body.
	 */
	private Result<CreateWorkOrderResponse> CreateWorkOrder(CreateWorkOrderRequest createWorkOrderRequest) {
		String requestBody = new JsonSerializer<CreateWorkOrderRequest>(CreateWorkOrderRequest.class).Serialize(createWorkOrderRequest);
		UrlResponse createResponse = _serviceExecutor.Call(Endpoint.CREATE_WORK_ORDER, Collections.emptyMap(), requestBody);
		// A null UrlResponse is reported as INVALID_REQUEST. Any status other than 200 is turned
		// into an HttpResponse by From, so a 404 becomes the code mapped from 404.
		if (createResponse == null) {
			return new Result<CreateWorkOrderResponse>(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
		} else if (createResponse.Status != 200) {
			return new Result<CreateWorkOrderResponse>(null, Outcome.Failure(HttpResponse.From(createResponse.Status)));
		}

		CreateWorkOrderResponse[] createWorkOrderResponse = new JsonSerializer<CreateWorkOrderResponse[]>(CreateWorkOrderResponse[].class).Deserialize(createResponse.Body);
		// Only the first array element is returned. A null or empty array after deserialization is
		// reported as NOT_FOUND.
		if (createWorkOrderResponse != null && createWorkOrderResponse.length > 0) {
			CreateWorkOrderResponse workOrderResponse = createWorkOrderResponse[0];
			return new Result<CreateWorkOrderResponse>(workOrderResponse, Outcome.Success());
		} else {
			return new Result<CreateWorkOrderResponse>(null, Outcome.Failure(HttpResponse.NOT_FOUND));
		}
	}

	/**
	 * Shared read path for all lookups. T is the wrapper type with a results list of U, and
	 * classType tells the serializer which concrete wrapper to build.
	 */
	private <U extends WorkItemProperties, T extends GetWorkItemsResponse<U>> Result<U> GetWorkItemResponse(Endpoint endPoint, String requestBody, Class<T> classType) {
		_log.Entry(endPoint);

		// A token is fetched before every read. If that fails, the read stops and the token's
		// Outcome is returned without calling the service.
		Result<Csrf> enoCsrfToken = _enoviaProvider.GetEnoCsrfToken();
		if (enoCsrfToken.Outcome.IsFailure()) {
			return new Result<U>(null, enoCsrfToken.Outcome);
		}

		// The token's name and value become the single request header.
		UrlResponse getResponse = _serviceExecutor.Call(endPoint,
				ImmutableMap.of(enoCsrfToken.Response.name, enoCsrfToken.Response.value), requestBody);

		// The checks run in order: no response, then non-200 status, then an empty body result.
		// Each maps to its own failure code.
		if (getResponse == null) {
			return new Result<U>(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
		}

		if (getResponse.Status != 200) {
			return new Result<U>(null, Outcome.Failure(HttpResponse.From(getResponse.Status)));
		}

		T getResponseObject = new JsonSerializer<T>(classType).Deserialize(getResponse.Body);
		// Empty results mean the id matched nothing, so they are reported as NOT_FOUND rather than
		// as success with a null response.
		if (getResponseObject == null || getResponseObject.results.size() == 0) {
			return new Result<U>(null, Outcome.Failure(HttpResponse.NOT_FOUND));
		}
		// Each request carries one id, so only the first result is read.
		U properties = getResponseObject.results.get(0);

		return new Result<U>(properties, Outcome.Success());
	}

	/**
	 * Casts the request object to classType before serializing it. An object of another class
	 * makes Class.cast throw ClassCastException.
	 */
	private <T> String SerializeWorkItemResponse(Object workItemSerializationContainer, Class<T> classType) {
		return new JsonSerializer<T>(classType).Serialize(classType.cast(workItemSerializationContainer));
	}

	/**
	 * Wraps the single id in an immutable one-element list and adds a default dynamic mask; the
	 * two sibling builders below follow the same shape.
	 */
	private GetWorkOrdersRequest CreateGetWorkOrdersRequest(String workOrderId) {
		_log.Entry(workOrderId);
		GetWorkOrdersRequest getWorkOrdersRequest = new GetWorkOrdersRequest();
		getWorkOrdersRequest.workOrderIds = ImmutableList.of(workOrderId);
		getWorkOrdersRequest.dynamicMask = new WorkOrdersRequestDynamicOptions();
		return getWorkOrdersRequest;
	}

	private GetWorkOrderExportRequest CreateGetWorkOrderExportRequest(String workOrderId) {
		_log.Entry(workOrderId);
		GetWorkOrderExportRequest getWorkOrderExportRequest = new GetWorkOrderExportRequest();
		getWorkOrderExportRequest.workOrderIds = ImmutableList.of(workOrderId);
		getWorkOrderExportRequest.dynamicMask = new WorkOrderExportRequestDynamicOptions();
		return getWorkOrderExportRequest;
	}

	private GetWorkOperationsRequest CreateGetWorkOperationsRequest(String workOperationId) {
		_log.Entry(workOperationId);
		GetWorkOperationsRequest getWorkOperationsRequest = new GetWorkOperationsRequest();
		getWorkOperationsRequest.workOperationIds = ImmutableList.of(workOperationId);
		getWorkOperationsRequest.dynamicMask = new WorkOperationsRequestDynamicOptions();
		return getWorkOperationsRequest;
	}

	private WorkOrderStatus GetWorkOrderStatus(WorkOrderProperties properties) {
		WorkOrderStatus status = new WorkOrderStatus();
		status.ID = properties.id;
		status.Name = properties.name;
		status.OnHoldComment = properties.onHoldComment;
		status.Quantity = properties.quantity;
		status.UOM = properties.quantityUoM;
		// The raw state string is turned into a Maturity, and the date choices below depend on
		// that value.
		status.Status = Maturity.getValueOf(properties.state);
		// Completed, canceled and in-progress items prefer the actual start and fall back to the
		// scheduled one; other states report only the scheduled start.
		status.StartDate = (status.Status == Maturity.COMPLETED || status.Status == Maturity.CANCELED || status.Status == Maturity.IN_PROGRESS) && properties.actualStartDate != null ? properties.actualStartDate : properties.scheduledStartDate;
		// The actual end date is used only for completed or canceled orders. An in-progress order
		// uses its actual start but still reports the scheduled end.
		status.EndDate = (status.Status == Maturity.COMPLETED || status.Status == Maturity.CANCELED) && properties.actualEndDate != null ? properties.actualEndDate : properties.scheduledEndDate;
		return status;
	}

	private WorkOperationStatus GetWorkOperationStatus(WorkOperationProperties properties) {
		WorkOperationStatus status = new WorkOperationStatus();
		status.ID = properties.id;
		status.Name = properties.name;
		status.OnHoldComment = properties.onHoldComment;
		status.Status = Maturity.getValueOf(properties.state);
		// Same start and end rule as the work-order status: in-progress operations use their
		// actual start but their scheduled end.
		status.StartDate = (status.Status == Maturity.COMPLETED || status.Status == Maturity.CANCELED || status.Status == Maturity.IN_PROGRESS) && properties.actualStartDate != null ? properties.actualStartDate : properties.scheduledStartDate;
		status.EndDate = (status.Status == Maturity.COMPLETED || status.Status == Maturity.CANCELED) && properties.actualEndDate != null ? properties.actualEndDate : properties.scheduledEndDate;
		return status;
	}
	
	/**
	 * The plan's name is stored as the export plan's plant. No plan is set when the service
	 * returned none.
	 */
	private com.lanvebex.delmia.erp.connector.entity.export.WorkOrder GetWorkOrderExport(WorkOrderExportProperties properties) {
		com.lanvebex.delmia.erp.connector.entity.export.WorkOrder workOrderExport = new com.lanvebex.delmia.erp.connector.entity.export.WorkOrder();
		if (properties.productionPlan != null) {
			ProductionPlan productionPlan = new ProductionPlan();
			productionPlan.id = properties.productionPlan.id;
			productionPlan.plant = properties.productionPlan.name;
			workOrderExport.productionPlan = productionPlan;
		}
		// The header fields are filled first, then the nested operations. Each step writes
		// different fields of the same export object.
		PopulateWorkOrder(workOrderExport, properties);
		PopulateExecOperations(workOrderExport, properties);
		return workOrderExport;
	}
	
	private void PopulateWorkOrder(com.lanvebex.delmia.erp.connector.entity.export.WorkOrder workOrder, WorkOrderExportProperties properties) {
		workOrder.id = properties.id;
		workOrder.description = properties.description;
		// Actual dates win over scheduled ones whatever the state; the date stays null when both
		// are null.
		workOrder.startDate = properties.actualStartDate != null ? properties.actualStartDate : properties.scheduledStartDate;
		workOrder.endDate = properties.actualEndDate != null ? properties.actualEndDate : properties.scheduledEndDate;
		workOrder.priority = properties.priority;
	}

	/**
	 * Each work operation becomes an ExecOperation. Its item specifications become
	 * ManufacturingItems, and its steps become child Operations.
	 */
	private void PopulateExecOperations(com.lanvebex.delmia.erp.connector.entity.export.WorkOrder workOrder, WorkOrderExportProperties properties) {
		List<ExecOperation> execOperations = new ArrayList<ExecOperation>();
		for (WorkOperationExportProperties operationProperties : properties.woOperations) {
			ExecOperation execOperation = new ExecOperation();
			execOperation.id = operationProperties.id;
			execOperation.description = operationProperties.description;
			// As in the work-order header, actual dates win over scheduled ones whatever the
			// state.
			execOperation.startDate = operationProperties.actualStartDate != null ? operationProperties.actualStartDate : operationProperties.scheduledStartDate;
			execOperation.endDate = operationProperties.actualEndDate != null ? operationProperties.actualEndDate : operationProperties.scheduledEndDate;
			execOperation.workCenter = operationProperties.workCenter;
			execOperation.duration = operationProperties.estimatedTime;
			// Passing execOperation to methods that take Operation relies on ExecOperation being
			// an Operation, so items and steps land on the same object.
			if (operationProperties.itemSpecifications != null) PopulateManufacturingItems(execOperation, operationProperties.itemSpecifications);
			if (operationProperties.steps != null) {
				_log.Error("steps: " + operationProperties.steps.size());
				PopulateOperations(execOperation, operationProperties.steps);
			}
			execOperations.add(execOperation);
		}
		// The list is replaced as a whole, so any earlier workOperations on the export object are
		// discarded.
		workOrder.workOperations = execOperations;
	}
	
	/**
	 * Turns each step into a child Operation under the given operation, including its own item
	 * specifications.
	 */
	private void PopulateOperations(Operation operation, List<StepProperties> properties) {
		List<Operation> operations = new ArrayList<Operation>();
		for (StepProperties stepProperties : properties) {
			Operation childOperation = new Operation();
			childOperation.operationId = stepProperties.id;
			// The time mode selects which time field becomes the duration: "1" reads
			// V_EstimatedTime, "6" V_MeasuredTime, and "7" V_TrackTime. Any other mode, or a null
			// mode, leaves duration unset. A non-numeric time string makes Long.parseLong throw
			// NumberFormatException.
			if (stepProperties.V_TimeMode != null) switch (stepProperties.V_TimeMode) {
    			case "1":
    				childOperation.duration = Long.parseLong(stepProperties.V_EstimatedTime);
    				break;
    			case "6":
    				childOperation.duration = Long.parseLong(stepProperties.V_MeasuredTime);
    				break;
    			case "7":
    				childOperation.duration = Long.parseLong(stepProperties.V_TrackTime);
    				break;
			}
			if (stepProperties.itemSpecifications != null) PopulateManufacturingItems(childOperation, stepProperties.itemSpecifications);
			operations.add(childOperation);
		}
		operation.workOperations = operations;
	}

	/**
	 * Copies only the id of each item specification. An empty input list still sets an empty list
	 * on the operation.
	 */
	private void PopulateManufacturingItems(Operation operation, List<ItemSpecificationExportProperties> properties) {
		List<ManufacturingItem> manufacturingItems = new ArrayList<ManufacturingItem>();
		for (ItemSpecificationExportProperties itemSpecificationProperties : properties) {
			ManufacturingItem manufacturingItem = new ManufacturingItem();
			manufacturingItem.id = itemSpecificationProperties.id;
			manufacturingItems.add(manufacturingItem);
		}
		operation.manufacturingItems = manufacturingItems;
	}

	/**
	 * Returns null, not an empty list, when there is nothing to map.
	 * RetrieveWorkOrderRelatedEntities already checks for this before calling.
	 */
	private List<CreateWoOperationRequest> GetWoOperations(WorkOrder workOrder) {
		if (workOrder == null || workOrder.WorkOrderOperations == null || workOrder.WorkOrderOperations.isEmpty()) {
			return null;
		}

		// Each operation keeps its instance id and its target start and end dates as Date values.
		// The update path formats the same dates as strings.
		return workOrder.WorkOrderOperations.stream()
						.map(m-> {
							CreateWoOperationRequest item = new CreateWoOperationRequest();
							item.operationInstanceId = m.operationInstancePhysicalId;
							item.targetStartDate = m.TargetStartDate;
							item.targetEndDate = m.TargetEndDate;
return item;})
						.collect(Collectors.toList());
	}
	
	@Override
	public Result<UpdateWorkOrderResponse> UpdateOrderFromProductionRequest(WorkOrder workOrder, String physicalId, String organizationName) {
		_log.Entry(workOrder);

		// Only the WorkOrder is used to build the update request.
		return GenerateUpdateWorkOrders(workOrder);
	}

	/**
	 * Builds and posts the update. It passes failures back untouched and rewraps a success with a
	 * fresh Success outcome.
	 */
	private Result<UpdateWorkOrderResponse> GenerateUpdateWorkOrders(WorkOrder workOrder) {
		UpdateWorkOrderRequest updateRequest = RetrieveUpdateWorkOrderRelatedEntities(workOrder);
		// Update workorder & related entities
		Result<UpdateWorkOrderResponse> updateWorkOrderResult = UpdateWorkOrder(updateRequest);
		if (updateWorkOrderResult.Outcome.IsFailure() || updateWorkOrderResult.Response == null) {
			return updateWorkOrderResult;
		}

		return new Result<UpdateWorkOrderResponse>(updateWorkOrderResult.Response, Outcome.Success());
	}

	/**
	 * Maps the connector WorkOrder to the update request fields. The work-order reference is taken
	 * from ProcessPhysicalId.
	 */
	private UpdateWorkOrderRequest RetrieveUpdateWorkOrderRelatedEntities(WorkOrder workOrder) {
		UpdateWorkOrderRequest updateWorkOrderRequest = new UpdateWorkOrderRequest();
		updateWorkOrderRequest.workorder = workOrder.ProcessPhysicalId;
		updateWorkOrderRequest.woname = workOrder.Title;
		updateWorkOrderRequest.duedate = workOrder.DueDate;
		// Unlike the create path, which sends 1, a zero or negative quantity is sent as null here.
		updateWorkOrderRequest.quantity = workOrder.Quantity <= 0 ? null : workOrder.Quantity;
		// A missing earliest start date stays null; no default is filled in, unlike the create
		// path.
		updateWorkOrderRequest.earlieststartdate = workOrder.EarliestStartDate;
		return updateWorkOrderRequest;
	}

	private Result<UpdateWorkOrderResponse> UpdateWorkOrder(UpdateWorkOrderRequest updateWorkOrderRequest) {
		// The update endpoint takes a JSON array, so the single request is wrapped in a
		// one-element array.
		String requestBody = new JsonSerializer<UpdateWorkOrderRequest[]>(UpdateWorkOrderRequest[].class).Serialize(new UpdateWorkOrderRequest[] { updateWorkOrderRequest });
		UrlResponse response = _serviceExecutor.Call(Endpoint.UPDATE_WORK_ORDER, Collections.emptyMap(), requestBody);
		// A null response yields INVALID_REQUEST. A non-null, non-200 response yields the code
		// from its status, because GenerateUpdateErrorOutcome prefers the response status over the
		// default.
		if (response == null || response.Status != 200) {
			return GenerateUpdateErrorResponse(response, null, HttpResponse.INVALID_REQUEST, UpdateWorkOrderResponse::new);
		}

		UpdateWorkOrderResponse[] createWorkOrderResponse = new JsonSerializer<UpdateWorkOrderResponse[]>(UpdateWorkOrderResponse[].class).Deserialize(response.Body);
		if (createWorkOrderResponse != null && createWorkOrderResponse.length > 0) {
			UpdateWorkOrderResponse workOrderResponse = createWorkOrderResponse[0];
			// The HTTP status is written into the first response element as text, so a successful
			// update carries "200".
			workOrderResponse.ResponseCode = String.valueOf(response.Status);
			return new Result<UpdateWorkOrderResponse>(workOrderResponse, Outcome.Success());
		} else {
			return GenerateUpdateErrorResponse(null, null, HttpResponse.NOT_FOUND, UpdateWorkOrderResponse::new);
		}
	}

	@Override
	public Result<UpdateOperationsResponse> UpdateOperationsFromProductionRequest(List<WorkOrderOperation> workOrderOperations, String physicalId, String organizationName) {
		_log.Entry(workOrderOperations);
		return GenerateUpdateOperations(workOrderOperations);
	}

	/**
	 * Converts the operations and refuses an empty batch with INVALID_REQUEST before any network
	 * call.
	 */
	private Result<UpdateOperationsResponse> GenerateUpdateOperations(List<WorkOrderOperation> workOrderOperations) {
		UpdateOperationsRequest updateRequest = RetrieveUpdateOperationsRelatedEntities(workOrderOperations);
		// A null or empty input list makes GetUpdateWorkOrderOperations return null, and the check
		// catches that here.
		if (updateRequest.workOrderOperations == null || updateRequest.workOrderOperations.isEmpty())
			return GenerateUpdateErrorResponse(null, null, HttpResponse.INVALID_REQUEST, UpdateOperationsResponse::new);
		// Update operations
		Result<UpdateOperationsResponse> updateOperationsResult = UpdateOperations(updateRequest);
		if (updateOperationsResult.Outcome.IsFailure() || updateOperationsResult.Response == null) {
			return updateOperationsResult;
		}

		return new Result<UpdateOperationsResponse>(updateOperationsResult.Response, Outcome.Success());
	}

	private UpdateOperationsRequest RetrieveUpdateOperationsRelatedEntities(List<WorkOrderOperation> workOrderOperations) {
		UpdateOperationsRequest updateWorkOrderRequest = new UpdateOperationsRequest();
		updateWorkOrderRequest.workOrderOperations = GetUpdateWorkOrderOperations(workOrderOperations);
		return updateWorkOrderRequest;
	}

	/**
	 * Returns null for a null or empty list. Otherwise it maps each operation to its id plus
	 * formatted target dates, leaving a date null when the source date is null.
	 */
	private List<UpdateWorkOrderOperation> GetUpdateWorkOrderOperations(List<WorkOrderOperation> workOrderOperations) {
		if (workOrderOperations == null || workOrderOperations.isEmpty()) return null;
		return workOrderOperations.stream()
								  .map(m-> {
									  UpdateWorkOrderOperation item = new UpdateWorkOrderOperation();
									  item.id = m.operationInstancePhysicalId;
									  // The Date is converted to an Instant, placed in UTC, and
									  // printed with _operationsDateFormat.
									  item.targetStart = m.TargetStartDate != null ? m.TargetStartDate.toInstant().atZone(ZoneId.of("Z")).format(_operationsDateFormat) : null;
									  item.targetEnd = m.TargetEndDate != null ? m.TargetEndDate.toInstant().atZone(ZoneId.of("Z")).format(_operationsDateFormat) : null;
									  return item;})
								  .collect(Collectors.toList());
	}

	/**
	 * Posts the operations in slices of _updateOperationsLimit. The first failing slice stops the
	 * loop, so earlier slices have already been sent by then.
	 */
	private Result<UpdateOperationsResponse> UpdateOperations(UpdateOperationsRequest updateOperationsRequest) {
		String requestBody;
		UpdateOperationsResponse response = null;
		for (int i = 0; i < updateOperationsRequest.workOrderOperations.size(); i+=_updateOperationsLimit) {
			// The end index is capped at the list size. For 250 operations the slices are 0 to
			// 100, 100 to 200 and 200 to 250, giving three calls.
			int endIndex = (i + _updateOperationsLimit) > updateOperationsRequest.workOrderOperations.size() ? updateOperationsRequest.workOrderOperations.size() : (i + _updateOperationsLimit);
			UpdateOperationsRequest oRequest = new UpdateOperationsRequest();
			// subList is a view of the request list, and each slice is serialized before the next
			// iteration.
			oRequest.workOrderOperations = updateOperationsRequest.workOrderOperations.subList(i, endIndex);
			requestBody = new JsonSerializer<UpdateOperationsRequest>(UpdateOperationsRequest.class).Serialize(oRequest);

			// A new token is requested for every slice. A null or failed token result ends the
			// loop, using the token's Outcome when there is one and ERROR otherwise.
			Result<Csrf> enoCsrfToken = _enoviaProvider.GetEnoCsrfToken();
			if (enoCsrfToken == null || enoCsrfToken.Outcome.IsFailure()) {
				return GenerateUpdateErrorResponse(null, enoCsrfToken != null ? enoCsrfToken.Outcome : null, HttpResponse.ERROR, UpdateOperationsResponse::new);
			}
			
			UrlResponse urlResponse = _serviceExecutor.Call(Endpoint.UPDATE_WORK_ORDER_OPERATIONS,
					ImmutableMap.of(enoCsrfToken.Response.name, enoCsrfToken.Response.value), requestBody);
			if (urlResponse == null || urlResponse.Status != 200) {
				return GenerateUpdateErrorResponse(urlResponse, null, HttpResponse.INVALID_REQUEST, UpdateOperationsResponse::new);
			}

			// Each slice overwrites response, so a body that deserializes to null ends the loop
			// with NOT_FOUND.
			response = new JsonSerializer<UpdateOperationsResponse>(UpdateOperationsResponse.class).Deserialize(urlResponse.Body);
			if (response == null) {
				return GenerateUpdateErrorResponse(null, null, HttpResponse.NOT_FOUND, UpdateOperationsResponse::new);
			}

		}
		// Only the response from the last slice is returned. If every slice succeeded, that is the
		// response of the final call.
		return new Result<UpdateOperationsResponse>(response, Outcome.Success());
	}
	
	/**
	 * Picks the error outcome in this order: an explicit outcome, then the status of a non-null
	 * response, then the given default, then ERROR. For example, a response with status 500 gives
	 * From(500), and a null response with an INVALID_REQUEST default gives INVALID_REQUEST.
	 */
	private Outcome GenerateUpdateErrorOutcome(UrlResponse urlResponse, Outcome outcome, HttpResponse defaultOutcomeMessage) {
		if (outcome != null) return outcome;
		return (urlResponse != null) ? Outcome.Failure(HttpResponse.From(urlResponse.Status)) : Outcome.Failure(defaultOutcomeMessage != null ? defaultOutcomeMessage : HttpResponse.ERROR);
	}
	
	/**
	 * Builds an error Result whose response is a new instance from the supplier, passed through
	 * OverrideFromOutcome with the same outcome the Result carries.
	 */
	private <T extends IUpdateResponse<T>> Result<T> GenerateUpdateErrorResponse(UrlResponse urlResponse, Outcome outcome, HttpResponse defaultOutcomeMessage, Supplier<T> supplier) {
		final Outcome errorOutcome = GenerateUpdateErrorOutcome(urlResponse, outcome, defaultOutcomeMessage);
		final T updateResponse = supplier.get(); 
		return new Result<T>(updateResponse != null ? updateResponse.OverrideFromOutcome(errorOutcome) : null, errorOutcome);
 }

}
