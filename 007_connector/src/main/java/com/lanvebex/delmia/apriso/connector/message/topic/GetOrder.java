/*
 * Turns a work order fetched from the order integrator into the connector's Order entity tree, and
 * turns a value map back into a serialized order message. Provide reads "OrderId", calls
 * IOrderService.GetOrder, and builds the Order through GetWorkOrderExport. That method calls the
 * Populate helpers, which descend from operations to steps, data collects, specifications,
 * resources, assets and usages. Provide then flattens the order's top-level fields into a map.
 * Generate validates a map against _fields, copies matching keys onto a fresh Order by reflection,
 * wraps it in a GetOrderMessage and serializes it. Each call builds new objects; the instance
 * holds only the topic and the parameter list.
 */
package com.lanvebex.delmia.apriso.connector.message.topic;

import com.lanvebex.delmia.apriso.connector.HttpResponse;
import com.lanvebex.delmia.apriso.connector.Literals;
import com.lanvebex.delmia.apriso.connector.MessageIntegratorType;
import com.lanvebex.delmia.apriso.connector.MessageTopic;
import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.entity.AbstractDataCollectSpecification;
import com.lanvebex.delmia.apriso.connector.entity.Alert;
import com.lanvebex.delmia.apriso.connector.entity.AvailabilityModeType;
import com.lanvebex.delmia.apriso.connector.entity.BooleanDataCollectSpecification;
import com.lanvebex.delmia.apriso.connector.entity.Component;
import com.lanvebex.delmia.apriso.connector.entity.DSObject;
import com.lanvebex.delmia.apriso.connector.entity.DataCollect;
import com.lanvebex.delmia.apriso.connector.entity.DataCollectPlan;
import com.lanvebex.delmia.apriso.connector.entity.DataCollectSpecificationMode;
import com.lanvebex.delmia.apriso.connector.entity.DataCollectSpecificationRange;
import com.lanvebex.delmia.apriso.connector.entity.DataCollectSpecificationRangeMode;
import com.lanvebex.delmia.apriso.connector.entity.DataCollectSpecificationType;
import com.lanvebex.delmia.apriso.connector.entity.DataCollectType;
import com.lanvebex.delmia.apriso.connector.entity.Document;
import com.lanvebex.delmia.apriso.connector.entity.Facility;
import com.lanvebex.delmia.apriso.connector.entity.Instruction;
import com.lanvebex.delmia.apriso.connector.entity.IntegerDataCollectSpecification;
import com.lanvebex.delmia.apriso.connector.entity.MagnitudeDataCollectSpecification;
import com.lanvebex.delmia.apriso.connector.entity.Maturity;
import com.lanvebex.delmia.apriso.connector.entity.Operation;
import com.lanvebex.delmia.apriso.connector.entity.Order;
import com.lanvebex.delmia.apriso.connector.entity.Resource;
import com.lanvebex.delmia.apriso.connector.entity.ResourceType;
import com.lanvebex.delmia.apriso.connector.entity.SecondaryResource;
import com.lanvebex.delmia.apriso.connector.entity.Sequence;
import com.lanvebex.delmia.apriso.connector.entity.SequenceQuality;
import com.lanvebex.delmia.apriso.connector.entity.SignOff;
import com.lanvebex.delmia.apriso.connector.entity.Source;
import com.lanvebex.delmia.apriso.connector.entity.Step;
import com.lanvebex.delmia.apriso.connector.entity.TextDataCollectSpecification;
import com.lanvebex.delmia.apriso.connector.entity.TimestampDataCollectSpecification;
import com.lanvebex.delmia.apriso.connector.entity.Usage;
import com.lanvebex.delmia.apriso.connector.entity.Version;
import com.lanvebex.delmia.apriso.connector.entity.WorkCenter;
import com.lanvebex.delmia.apriso.connector.integrator.order.IOrderService;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.AlertProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.AssignedAssetProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.CapableResourceProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DataCollectPlanProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DataCollectProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DocumentProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.InstructionProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.ItemSpecificationProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.SecondaryCapableResourceProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.SignOffProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.SpecificationProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.StepProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.TimeConstraintProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.UsageProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.WorkCenterProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.WorkOperationProperties;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.WorkOrderProperties;
import com.lanvebex.delmia.apriso.connector.itf.IMessageGenerator;
import com.lanvebex.delmia.apriso.connector.itf.IMessageProvider;
import com.lanvebex.delmia.apriso.connector.message.Message;
import com.lanvebex.delmia.apriso.connector.message.MessageParameter;
import com.lanvebex.delmia.apriso.connector.message.entity.GetOrderMessage;
import com.lanvebex.delmia.apriso.connector.provider.nav.Utility;
import com.google.common.base.Strings;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Acts both as provider (integrator data to map) and generator (map to serialized message), with
 * _fields shared by GetFields and GetEntity.
 */
public final class GetOrder extends Message<GetOrderMessage> implements IMessageGenerator, IMessageProvider {

	/**
	 * GetTopic returns this field, and nothing in this class reassigns it after initialisation.
	 */
	private MessageTopic _messageTopic = MessageTopic.ExecuteOrder;
	/**
	 * These names serve as map keys in Provide and Generate and as Order field names for
	 * reflection in SetField. The set matches the keys Provide can emit, so a map returned by
	 * Provide carries only names GetEntity will copy. Operations, OrderNo and Status are flagged
	 * required.
	 */
	private final List<MessageParameter> _fields = Arrays.asList(
		MessageParameter.From("Description"),
		MessageParameter.From("Documents"),
		MessageParameter.From("DueDate"),
		MessageParameter.From("DSID"),
		MessageParameter.From("DSInstanceID"),
		MessageParameter.From("DSInstanceName"),
		MessageParameter.From("DSName"),		
		MessageParameter.From("Facility"),
		MessageParameter.From("Operations").IsRequired(true),
		MessageParameter.From("OrderNo").IsRequired(true),
		MessageParameter.From("Organization"),
		MessageParameter.From("Process"),
		MessageParameter.From("Product"),
		MessageParameter.From("Project"),
		MessageParameter.From("ScheduledEndDate"),
		MessageParameter.From("ScheduledStartDate"),
		MessageParameter.From("Sequences"),
		MessageParameter.From("Status").IsRequired(true),
		MessageParameter.From("Title"),
		MessageParameter.From("Type"));

	/**
	 * Substituted when the source unit of measure is null or empty, for the order product and for
	 * each item-specification component.
	 */
	private static final String _defaultUom = "EA";

	/**
	 * Constructor
	 * 
	 */
	public GetOrder() {
		super(GetOrder.class, GetOrderMessage.class);
	}

	@Override
	public Result<Map<String, Object>> Provide(Map<String, Object> data) {
		Log.entry(data);

		// A null map or a map without the key fails before any lookup. Otherwise the value is
		// stringified and trimmed, so " 42 " is looked up as "42".
		if (data == null || !data.containsKey("OrderId")) {
			return new Result<Map<String, Object>>(null, Outcome.Failure(Literals.ERROR_NO_IDENTIFIER, "WORK_ORDER"));
		}

		String orderId = data.get("OrderId").toString().trim();

		// A whitespace-only id such as "   " trims to "" and fails here with
		// ERROR_EMPTY_IDENTIFIER, so it never reaches the order service.
		if (Strings.isNullOrEmpty(orderId)) {
			return new Result<Map<String, Object>>(null, Outcome.Failure(Literals.ERROR_EMPTY_IDENTIFIER, "WORK_ORDER"));
		}

		// The integrator is resolved by type through the base class. The cast assumes whatever is
		// registered for WORK_ORDER implements IOrderService.
		IOrderService orderService = (IOrderService) GetIntegrator(MessageIntegratorType.WORK_ORDER);

		if (orderService == null) {
			return new Result<Map<String, Object>>(null, Outcome.Failure(Literals.ERROR_INTEGRATOR_UNDEFINED, MessageIntegratorType.WORK_ORDER));
		}

		Result<WorkOrderProperties> getOrderResult = orderService.GetOrder(orderId);

		// A failure carrying an HTTP NOT_FOUND response is replaced by ERROR_NOT_FOUND naming the
		// trimmed id. Any other failure outcome is returned unchanged.
		if (getOrderResult.Outcome.IsFailure()) {
			return new Result<Map<String, Object>>(null,
				getOrderResult.Outcome.HasResponse() && getOrderResult.Outcome.GetResponse() == HttpResponse.NOT_FOUND ?
					Outcome.Failure(Literals.ERROR_NOT_FOUND, orderId) :
					getOrderResult.Outcome);
		}

		// Only non-null values are copied, and strings must also be non-empty, so a consumer sees
		// missing data as an absent key rather than a null value. PopulateWorkOrder always creates
		// Product and Process objects, so those two keys are always present even when their ids
		// are null.
		Order export = GetWorkOrderExport(getOrderResult.Response);
		Map<String, Object> values = new HashMap<String, Object>();

		if (!Strings.isNullOrEmpty(export.Description)) {
			values.put("Description", export.Description);
		}
		if (export.Documents != null) {
			values.put("Documents", export.Documents);
		}
		if (!Strings.isNullOrEmpty(export.DSID)) {
			values.put("DSID", export.DSID);
		}
		if (!Strings.isNullOrEmpty(export.DSInstanceID)) {
			values.put("DSInstanceID", export.DSInstanceID);
		}
		if (!Strings.isNullOrEmpty(export.DSInstanceName)) {
			values.put("DSInstanceName", export.DSInstanceName);
		}
		if (!Strings.isNullOrEmpty(export.DSName)) {
			values.put("DSName", export.DSName);
		}
		if (export.DueDate != null) {
			values.put("DueDate", export.DueDate);
		}
		if (export.Facility != null) {
			values.put("Facility", export.Facility);
		}
		if (export.Operations != null) {
			values.put("Operations", export.Operations);
		}
		if (!Strings.isNullOrEmpty(export.OrderNo)) {
			values.put("OrderNo", export.OrderNo);
		}
		if (!Strings.isNullOrEmpty(export.Organization)) {
			values.put("Organization", export.Organization);
		}
		if (export.Process != null) {
			values.put("Process", export.Process);
		}
		if (export.Product != null) {
			values.put("Product", export.Product);
		}
		if (!Strings.isNullOrEmpty(export.Project)) {
			values.put("Project", export.Project);
		}
		if (export.ScheduledEndDate != null) {
			values.put("ScheduledEndDate", export.ScheduledEndDate);
		}
		if (export.ScheduledStartDate != null) {
			values.put("ScheduledStartDate", export.ScheduledStartDate);
		}
		if (export.Sequences != null) {
			values.put("Sequences", export.Sequences);
		}
		if (export.Status != null) {
			values.put("Status", export.Status);
		}
		if (!Strings.isNullOrEmpty(export.Type)) {
			values.put("Type", export.Type);
		}
		if (!Strings.isNullOrEmpty(export.Title)) {
			values.put("Title", export.Title);
		}

		return new Result<>(values, Outcome.Success());
	}

	@Override
	public Result<String> Generate(Map<String, Object> data) {
		Log.entry(data);

		// Rejects the map before any entity is built. The check delegates to the inherited field
		// validation, with _fields available to it through GetFields.
		if (!Validate(data)) {
			return new Result<String>(null, Outcome.Failure(Literals.ERROR_GENERIC));
		}

		// Only keys named in _fields are copied; any other keys in the map are ignored.
		Order orderExport = GetEntity(data);
		GetOrderMessage message = new GetOrderMessage(orderExport);

		// The serializer comes from the base class. The message is serialized as
		// GetOrderMessage.class so the wrapper type, not the Order, drives the output shape.
		return (Validate(data) ?
			new Result<String>(GetSerializer().Serialize(message, GetOrderMessage.class), Outcome.Success()) :
			new Result<String>(null, Outcome.Failure(Literals.ERROR_GENERIC)));
	}

	public boolean Validate(Map<String, Object> data) {
		return ValidateFields(data);
	}

	/**
	 * A key that is present with a null value is still copied, leaving that Order field null. A
	 * key absent from the map leaves the field at whatever new Order() gives it.
	 */
	protected Order GetEntity(Map<String, Object> data) {
		Order export = new Order();
		this._fields
			.stream()
			.filter(field -> data.containsKey(field.Name))
			.forEach(field -> SetField(export, field.Name, data.get(field.Name)));
		return export;
	}

	/**
	 * Looks up a field of Order by the parameter name through the inherited GetClassField. An
	 * unknown name drops the value silently. A failing set, such as a value whose type does not
	 * match the field (IllegalArgumentException from Field.set), is logged and swallowed, so
	 * Generate continues with that field unset.
	 */
	private void SetField(Order export, String name, Object value) {

		// Get class's field instance
		Field field = GetClassField(Order.class, name);
		if (field == null) {
			return;
		}

		try {
			field.set(export, value);
		}
		catch (Exception exception) {
			Log.catching(exception);
		}
	}

	/**
	 * Returns the list itself. Being built by Arrays.asList, it is fixed-size, so callers cannot
	 * add or remove parameters.
	 */
	@Override
	public List<MessageParameter> GetFields() {
		return this._fields;
	}

	@Override
	public boolean IsDataIndexed() {
		return false;
	}

	@Override
	public MessageTopic GetTopic() {
		return this._messageTopic;
	}

	/**
	 * Fills scalar fields, facility, product and process first, then the three nested lists. Each
	 * list is assigned only when the source list is non-null: a null source leaves the field null,
	 * which Provide then omits, while an empty source list yields an empty list that Provide does
	 * include.
	 */
	private Order GetWorkOrderExport(WorkOrderProperties workOrderProperties) {
		Order workOrder = new Order();

		this.PopulateWorkOrder(workOrder, workOrderProperties);

		if (workOrderProperties.getDocuments() != null) {
			workOrder.Documents = this.PopulateDocuments(workOrderProperties.getDocuments());
		}

		if (workOrderProperties.getTimeConstraints() != null) {
			workOrder.Sequences = this.PopulateSequences(workOrderProperties.getTimeConstraints());
		}

		if (workOrderProperties.getWoOperations() != null) {
			workOrder.Operations = this.PopulateOperations(workOrderProperties.getWoOperations());
		}

		return workOrder;
	}

	/**
	 * DSName and OrderNo both take the order's name. Status goes through Maturity.Convert on the
	 * source state. The facility, product and process are each handled below with their own
	 * fallbacks.
	 */
	private void PopulateWorkOrder(Order workOrder, WorkOrderProperties workOrderProperties) {
		workOrder.DSID = workOrderProperties.getId();
		workOrder.DSName = workOrderProperties.getName();
		workOrder.Type = workOrderProperties.getType();
		workOrder.Description = workOrderProperties.getDescription();
		workOrder.DueDate = workOrderProperties.getDueDate();
		workOrder.ScheduledStartDate = workOrderProperties.getScheduledStartDate();
		workOrder.ScheduledEndDate = workOrderProperties.getScheduledEndDate();
		workOrder.Status = Maturity.Convert(workOrderProperties.getState());
		workOrder.Organization = workOrderProperties.getOrganization();
		workOrder.Project = workOrderProperties.getProject();
		workOrder.OrderNo = workOrderProperties.getName();
		workOrder.Title = workOrderProperties.getTitle();

		// A facility is built only when both the production plan and its resource organisation
		// exist. Full details come from the transient facility when present; otherwise only the
		// organisation's resource id is set.
		if (workOrderProperties.getProductionPlan() != null && workOrderProperties.getProductionPlan().getResourceOrg() != null) {
			Facility facility = new Facility();

			if (workOrderProperties.getTransientFacility() != null) {
				facility.DSID = workOrderProperties.getTransientFacility().getResourceId();
				facility.DSName = workOrderProperties.getTransientFacility().getPlmExternalId();
				facility.Title = workOrderProperties.getTransientFacility().getName();
				facility.Description = workOrderProperties.getTransientFacility().getDescription();
				facility.SerialNo = workOrderProperties.getTransientFacility().getSerialNo();
				// A null source type stays null instead of being passed to ResourceType.Convert.
				facility.Type = workOrderProperties.getTransientFacility().getType() != null ?
					ResourceType.Convert(workOrderProperties.getTransientFacility().getType()) :
					null;
				facility.Extensions = workOrderProperties.getTransientFacility().getExtensions();
			} else {
				facility.DSID = workOrderProperties.getProductionPlan().getResourceOrg().getResourceId();
			}

			workOrder.Facility = facility;
		}

		// The product component is always created, which is why Provide always emits "Product". A
		// transient product supplies full item details. Otherwise only the order's own item id,
		// quantity and unit of measure are used.
		Component component = new Component();
		if (workOrderProperties.getTransientProduct() != null) {
			component.DSID = workOrderProperties.getTransientProduct().getMfgItemId();
			component.DSInstanceID = workOrderProperties.getTransientProduct().getMfgItemInstanceId();
			component.IsLotTracked = workOrderProperties.getTransientProduct().getIsLotTracked();
			component.IsSerialTracked = workOrderProperties.getTransientProduct().getIsSerialTracked();
			// A null or empty UoM becomes _defaultUom, so "" becomes "EA". A non-empty value such
			// as "KG" is kept.
			component.UOM = Strings.isNullOrEmpty(workOrderProperties.getTransientProduct().getQuantityUoM()) ?
				_defaultUom :
				workOrderProperties.getTransientProduct().getQuantityUoM();
			component.DSName = workOrderProperties.getTransientProduct().getPlmExternalId();
			component.Title = workOrderProperties.getTransientProduct().getName();
			component.Description = workOrderProperties.getTransientProduct().getDescription();
			component.DSInstanceID = workOrderProperties.getTransientProduct().getMfgItemInstanceId();
			// ConvertVersion yields null only when both the major and minor parts are null or
			// empty.
			component.Version = this.ConvertVersion(workOrderProperties.getTransientProduct().getVersionMajor(),
				workOrderProperties.getTransientProduct().getVersionMinor());
			component.Quantity = workOrderProperties.getTransientProduct().getQuantity();
		}
		else {
			component.DSID = workOrderProperties.getMfgItemId();
			component.UOM = Strings.isNullOrEmpty(workOrderProperties.getQuantityUoM()) ?
				_defaultUom :
				workOrderProperties.getQuantityUoM();
			component.Quantity = workOrderProperties.getQuantity();
		}

		workOrder.Product = component;

		// Process is created even when the process id is null, so the map always carries a Process
		// object.
		Source process = new Source();
		process.DSID = workOrderProperties.getProcessId();
		workOrder.Process = process;
	}

	/**
	 * Maps each document one-to-one, preserving order. The title falls back to the label when the
	 * name is null or empty, so name "" with label "Drawing" gives title "Drawing".
	 */
	private List<Document> PopulateDocuments(List<DocumentProperties> documentsProperties) {
		ArrayList<Document> documents = new ArrayList<Document>();

		for (DocumentProperties documentProperties : documentsProperties) {
			Document document = new Document();

			document.DSID = documentProperties.getId();
			document.DSName = documentProperties.getPlmExternalId();
			document.Title = Strings.isNullOrEmpty(documentProperties.getName()) ? documentProperties.getLabel() : documentProperties.getName();
			document.Description = documentProperties.getDescription();
			document.Version = this.ConvertVersion(documentProperties.getVersionMajor(), documentProperties.getVersionMinor());

			documents.add(document);
		}

		return documents;
	}

	/**
	 * Each time constraint becomes a Sequence edge between two work operations, referenced only by
	 * id through DSObject. The flow type is converted into a quality, and the return code becomes
	 * the reason code.
	 */
	private List<Sequence> PopulateSequences(List<TimeConstraintProperties> timeConstraintsProperties) {
		ArrayList<Sequence> timeConstraints = new ArrayList<Sequence>();

		for (TimeConstraintProperties timeConstraintProperties : timeConstraintsProperties) {
			Sequence timeConstraint = new Sequence();

			timeConstraint.From = new DSObject(timeConstraintProperties.getFromWOOperationID());
			timeConstraint.To = new DSObject(timeConstraintProperties.getToWOOperationID());

			timeConstraint.Quality = SequenceQuality.Convert(timeConstraintProperties.getFlowType());
			timeConstraint.ReasonCode = timeConstraintProperties.getReturnCode();

			timeConstraints.add(timeConstraint);
		}

		return timeConstraints;
	}

	/**
	 * Maps each work operation and then attaches its child collections. Each child list is filled
	 * only when its source is non-null, following the same null-versus-empty rule as the order
	 * level.
	 */
	private List<Operation> PopulateOperations(List<WorkOperationProperties> workOperationsProperties) {
		ArrayList<Operation> workOperations = new ArrayList<Operation>();

		for (WorkOperationProperties workOperationProperties : workOperationsProperties) {
			Operation workOperation = new Operation();

			workOperation.DSID = workOperationProperties.getId();
			workOperation.Type = workOperationProperties.getType();
			workOperation.DSName = workOperationProperties.getName();
			workOperation.Description = workOperationProperties.getDescription();
			workOperation.ScheduledStartDate = workOperationProperties.getScheduledStartDate();
			workOperation.ScheduledEndDate = workOperationProperties.getScheduledEndDate();
			workOperation.Status = Maturity.Convert(workOperationProperties.getState());
			workOperation.Duration = workOperationProperties.getEstimatedTime();
			workOperation.Title = workOperationProperties.getTitle();
			// Integer.toString means getSequence yields an int value, so 10 becomes "10".
			// TreeOrder reuses that same string, so both fields always match for operations.
			workOperation.Sequence = Integer.toString(workOperationProperties.getSequence());
			workOperation.TreeOrder = workOperation.Sequence;

			if (workOperationProperties.getWorkCenter() != null) {
				workOperation.WorkCenter = this.PopulateWorkCenter(workOperationProperties.getWorkCenter());
			}

			if (workOperationProperties.getDataCollects() != null) {
				workOperation.DataCollects = this.PopulateDataCollects(workOperationProperties.getDataCollects());
			}

			if (workOperationProperties.getDataCollectPlans() != null) {
				workOperation.DataCollectPlans = this.PopulateDataCollectPlans(workOperationProperties.getDataCollectPlans());
			}

			if (workOperationProperties.getCapableResources() != null) {
				workOperation.Resources = this.PopulateResources(workOperationProperties.getCapableResources());
			}

			if (workOperationProperties.getAssignedAssets() != null) {
				workOperation.Assets = this.PopulateAssets(workOperationProperties.getAssignedAssets());
			}

			if (workOperationProperties.getAlerts() != null) {
				workOperation.Alerts = this.PopulateAlerts(workOperationProperties.getAlerts());
			}

			if (workOperationProperties.getSignOffs() != null) {
				workOperation.SignOffs = this.PopulateSignOffs(workOperationProperties.getSignOffs());
			}

			if (workOperationProperties.getInstructions() != null) {
				workOperation.Instructions = this.PopulateInstructions(workOperationProperties.getInstructions());
			}

			if (workOperationProperties.getItemSpecifications() != null) {
				workOperation.Components = this.PopulateComponents(workOperationProperties.getItemSpecifications());
			}

			if (workOperationProperties.getDocuments() != null) {
				this.PopulateDocuments(workOperationProperties.getDocuments());
			}

			if (workOperationProperties.getSteps() != null) {
				workOperation.Steps = this.PopulateSteps(workOperationProperties.getSteps());
			}

			workOperations.add(workOperation);
		}

		return workOperations;
	}

	/**
	 * Maps each data collect with its type and possible values. Min and Max are stored as strings
	 * through String.valueOf, and Version is derived from the revision by Utility.ToVersion.
	 */
	private List<DataCollect> PopulateDataCollects(List<DataCollectProperties> dataCollectsProperties) {
		ArrayList<DataCollect> dataCollects = new ArrayList<DataCollect>();

		for (DataCollectProperties dataCollectProperties : dataCollectsProperties) {
			DataCollect dataCollect = new DataCollect();

			dataCollect.DSID = dataCollectProperties.getId();
			dataCollect.DSInstanceID = dataCollectProperties.getInstanceId();
			dataCollect.DSName = dataCollectProperties.getName();
			dataCollect.Description = dataCollectProperties.getDescription();
			dataCollect.Version = Utility.ToVersion(dataCollectProperties.getRevision());
			dataCollect.Text = dataCollectProperties.getText();
			dataCollect.Sequence = String.valueOf(dataCollectProperties.getSequence());
			dataCollect.Title = dataCollectProperties.getTitle();
			dataCollect.TreeOrder = dataCollectProperties.getTreeOrder();
			dataCollect.Label = dataCollectProperties.getLabel();
			dataCollect.Max = String.valueOf(dataCollectProperties.getMax());
			dataCollect.Min = String.valueOf(dataCollectProperties.getMin());
			dataCollect.Magnitude = dataCollectProperties.getMagnitude();

			try
			{
				// An empty type string defaults to TIMESTAMP. Any other value is upper-cased and
				// matched to an enum constant name, so "bool" becomes BOOL. An unrecognised name
				// (IllegalArgumentException) or a null type (NullPointerException) is logged and
				// set to UNKNOWN instead of failing the whole order.
				dataCollect.Type = dataCollectProperties.getDcType().equals("") ? DataCollectType.TIMESTAMP : DataCollectType.valueOf(dataCollectProperties.getDcType().toUpperCase());
			} catch (IllegalArgumentException | NullPointerException error)
			{
				Log.warn("Encountered unknown data collect type: " + dataCollectProperties.getDcType());
				dataCollect.Type = DataCollectType.UNKNOWN;
			}

			if (dataCollect.Type == DataCollectType.BOOL)
			{
				// For BOOL, each entry is split on commas with surrounding whitespace removed and
				// the pieces are flattened, so ["Yes , No", "N/A"] becomes ["Yes", "No", "N/A"].
				// Every other type keeps the source list as it is.
				dataCollect.PossibleValues = dataCollectProperties.getPossibleValues().stream().map(value -> Arrays.asList(value.split("\\s*,\\s*"))).flatMap(value -> value.stream()).collect(Collectors.toList());
			} else
			{
				dataCollect.PossibleValues = dataCollectProperties.getPossibleValues();
			}

			dataCollects.add(dataCollect);
		}

		return dataCollects;
	}

	/**
	 * Maps each plan and, when present, its typed specifications. Sequence is stringified from an
	 * int value, as for operations.
	 */
	private List<DataCollectPlan> PopulateDataCollectPlans(List<DataCollectPlanProperties> dataCollectPlansProperties) {
		ArrayList<DataCollectPlan> dataCollectPlans = new ArrayList<DataCollectPlan>();

		for (DataCollectPlanProperties dataCollectPlanProperties : dataCollectPlansProperties) {
			DataCollectPlan dataCollectPlan = new DataCollectPlan();

			dataCollectPlan.DSID = dataCollectPlanProperties.getId();
			dataCollectPlan.DSInstanceID = dataCollectPlanProperties.getInstanceId();
			dataCollectPlan.Description = dataCollectPlanProperties.getDescription();
			dataCollectPlan.DSName = dataCollectPlanProperties.getName();
			dataCollectPlan.Version = Utility.ToVersion(dataCollectPlanProperties.getRevision());
			dataCollectPlan.Sequence = Integer.toString(dataCollectPlanProperties.getSequence());
			dataCollectPlan.Type = dataCollectPlanProperties.getType();
			dataCollectPlan.Title = dataCollectPlanProperties.getTitle();
			dataCollectPlan.TreeOrder = dataCollectPlanProperties.getTreeOrder();

			if (dataCollectPlanProperties.getSpecifications() != null) {
				dataCollectPlan.Specifications = this.PopulateSpecifications(dataCollectPlanProperties.getSpecifications());
			}

			dataCollectPlans.add(dataCollectPlan);
		}

		return dataCollectPlans;
	}

	/**
	 * Dispatches on the converted specification type to one of five builders. Types that fall to
	 * the default branch produce no specification and are skipped, so the result can be shorter
	 * than the input while keeping the source order for the rest.
	 */
	private List<AbstractDataCollectSpecification> PopulateSpecifications(List<SpecificationProperties> specificationsProperties) {
		ArrayList<AbstractDataCollectSpecification> specifications = new ArrayList<AbstractDataCollectSpecification>();
		AbstractDataCollectSpecification specification = null;

		for (SpecificationProperties specificationProperties : specificationsProperties) {
			specification = null;

			switch (DataCollectSpecificationType.Convert(specificationProperties.getTypeMagnitudeUnitFormat().getType()))
			{
				case BOOLEAN:
					specification = this.GenerateBooleanDataCollectSpecification(specificationProperties);
				break;
				case INTEGER:
					specification = this.GenerateIntegerDataCollectSpecification(specificationProperties);
				break;
				case MAGNITUDE:
					specification = this.GenerateMagnitudeDataCollectSpecification(specificationProperties);
				break;
				case TEXT:
					specification = this.GenerateTextDataCollectSpecification(specificationProperties);
				break;
				case TIMESTAMP:
					specification = this.GenerateTimestampDataCollectSpecification(specificationProperties);
				break;
				default:
					// do nothing
				break;

			}

			if (specification != null) {
				specifications.add(specification);
			}
		}

		return specifications;
	}

	/**
	 * Sets the fields common to every specification subtype. An unrecognised mode is kept as
	 * UNKNOWN and only logged, so the specification is still emitted.
	 */
	private void PopulateAbsrtactDataCollectSpecification(AbstractDataCollectSpecification specification, SpecificationProperties specificationProperties) {
		specification.DSID = specificationProperties.getId();
		specification.Label = specificationProperties.getLabel();
		specification.NumberOfMeasurements = specificationProperties.getNumberOfMeasurements();
		specification.Text = specificationProperties.getText();
		specification.Mode = DataCollectSpecificationMode.Convert(specificationProperties.getMode());
		specification.Sequence = Integer.toString(specificationProperties.getSequence());

		if (specification.Mode == DataCollectSpecificationMode.UNKNOWN)
		{
			Log.warn("Encountered unknown data collect mode: " + specificationProperties.getMode());
		}
	}

	private BooleanDataCollectSpecification GenerateBooleanDataCollectSpecification(SpecificationProperties properties) {
		BooleanDataCollectSpecification specification = new BooleanDataCollectSpecification();
		this.PopulateAbsrtactDataCollectSpecification(specification, properties);

		if (properties.getTypeMagnitudeUnitFormat() != null)
		{
			specification.Type = DataCollectSpecificationType.Convert(properties.getTypeMagnitudeUnitFormat().getType());
		}
		if (properties.getPossibleValues() != null)
		{
			// Each possible value is cast to String; a non-String element would throw
			// ClassCastException when the stream is collected.
			specification.PossibleValues = properties.getPossibleValues().stream().map(pValue -> (String) pValue).collect(Collectors.toList());
		}

		return specification;
	}

	private IntegerDataCollectSpecification GenerateIntegerDataCollectSpecification(SpecificationProperties properties) {
		IntegerDataCollectSpecification specification = new IntegerDataCollectSpecification();
		this.PopulateAbsrtactDataCollectSpecification(specification, properties);

		if (properties.getTypeMagnitudeUnitFormat() != null)
		{
			specification.Type = DataCollectSpecificationType.Convert(properties.getTypeMagnitudeUnitFormat().getType());
		}
		if (properties.getPossibleValues() != null)
		{
			// Possible values must be Double objects and are truncated by intValue, so 3.9 becomes
			// 3 and -2.7 becomes -2. An Integer element would throw ClassCastException.
			specification.PossibleValues = properties.getPossibleValues().stream().map(pValue -> ((Double) pValue).intValue()).collect(Collectors.toList());
		}

		DataCollectSpecificationRange range = new DataCollectSpecificationRange();
		// The cast to int drops any fractional part of the source bounds, so 5.8 gives 5.
		range.Max = (int) properties.getMaxValue();
		range.Min = (int) properties.getMinValue();

		// Bound modes are copied as converted, without the NOTSET-to-INFINITY adjustment the
		// magnitude builder applies.
		if (properties.getTargetValuesMngt() != null)
		{
			if (properties.getTargetValuesMngt().getRangeAndValue() != null)
			{
				range.MaxBound = DataCollectSpecificationRangeMode.Convert(properties.getTargetValuesMngt().getRangeAndValue().getMax());
				range.MinBound = DataCollectSpecificationRangeMode.Convert(properties.getTargetValuesMngt().getRangeAndValue().getMin());
			}
			if (properties.getTargetValuesMngt().getFormula() != null)
			{
				specification.Formula = properties.getTargetValuesMngt().getFormula().getFValue();
				range.MaxFormula = properties.getTargetValuesMngt().getFormula().getFMax();
				range.MinFormula = properties.getTargetValuesMngt().getFormula().getFMin();
			}
		}

		specification.Range = range;

		return specification;
	}

	/**
	 * Builds the magnitude specification with its unit, magnitude, possible values, target and
	 * range. The range keeps the source bounds as given, unlike the integer builder, and its bound
	 * modes are normalised below.
	 */
	private MagnitudeDataCollectSpecification GenerateMagnitudeDataCollectSpecification(SpecificationProperties properties) {
		MagnitudeDataCollectSpecification specification = new MagnitudeDataCollectSpecification();
		this.PopulateAbsrtactDataCollectSpecification(specification, properties);

		if (properties.getTypeMagnitudeUnitFormat() != null)
		{
			specification.Type = DataCollectSpecificationType.Convert(properties.getTypeMagnitudeUnitFormat().getType());
			specification.Unit = properties.getTypeMagnitudeUnitFormat().getUnit();
			specification.Magnitude = properties.getTypeMagnitudeUnitFormat().getMagnitude();
		}
		if (properties.getPossibleValues() != null)
		{
			// Each possible value is cast to Double; any other element type throws
			// ClassCastException during collect.
			specification.PossibleValues = properties.getPossibleValues().stream().map(pValue -> (Double) pValue).collect(Collectors.toList());
		}

		specification.Target = properties.getTargetValue();

		DataCollectSpecificationRange range = new DataCollectSpecificationRange();
		range.Max = properties.getMaxValue();
		range.Min = properties.getMinValue();

		if (properties.getTargetValuesMngt() != null)
		{
			if (properties.getTargetValuesMngt().getRangeAndValue() != null)
			{
				range.MaxBound = DataCollectSpecificationRangeMode.Convert(properties.getTargetValuesMngt().getRangeAndValue().getMax());
				range.MinBound = DataCollectSpecificationRangeMode.Convert(properties.getTargetValuesMngt().getRangeAndValue().getMin());

				// If both sides are NOTSET, both become INFINITY. If exactly one side is INCLUSIVE
				// or EXCLUSIVE and the other is NOTSET, the unset side becomes INFINITY: Max
				// INCLUSIVE with Min NOTSET gives Min INFINITY. All other combinations are left as
				// converted.
				if (range.MinBound.equals(DataCollectSpecificationRangeMode.NOTSET) && range.MaxBound.equals(DataCollectSpecificationRangeMode.NOTSET))
				{
					range.MaxBound = DataCollectSpecificationRangeMode.INFINITY;
					range.MinBound = DataCollectSpecificationRangeMode.INFINITY;
				}
				else if ((range.MaxBound.equals(DataCollectSpecificationRangeMode.EXCLUSIVE) || range.MaxBound.equals(DataCollectSpecificationRangeMode.INCLUSIVE)) && range.MinBound.equals(DataCollectSpecificationRangeMode.NOTSET))
				{
					range.MinBound = DataCollectSpecificationRangeMode.INFINITY;
				}
				else if ((range.MinBound.equals(DataCollectSpecificationRangeMode.EXCLUSIVE) || range.MinBound.equals(DataCollectSpecificationRangeMode.INCLUSIVE)) && range.MaxBound.equals(DataCollectSpecificationRangeMode.NOTSET))
				{
					range.MaxBound = DataCollectSpecificationRangeMode.INFINITY;
				}
			}
			// The formula value goes on the specification, while its max and min formulas go on
			// the range, as in the integer builder.
			if (properties.getTargetValuesMngt().getFormula() != null)
			{
				specification.Formula = properties.getTargetValuesMngt().getFormula().getFValue();
				range.MaxFormula = properties.getTargetValuesMngt().getFormula().getFMax();
				range.MinFormula = properties.getTargetValuesMngt().getFormula().getFMin();
			}
		}

		specification.Range = range;

		return specification;
	}

	/**
	 * Text specifications carry only a type and String-cast possible values, with no range or
	 * target.
	 */
	private TextDataCollectSpecification GenerateTextDataCollectSpecification(SpecificationProperties properties) {
		TextDataCollectSpecification specification = new TextDataCollectSpecification();
		this.PopulateAbsrtactDataCollectSpecification(specification, properties);

		if (properties.getTypeMagnitudeUnitFormat() != null)
		{
			specification.Type = DataCollectSpecificationType.Convert(properties.getTypeMagnitudeUnitFormat().getType());
		}
		if (properties.getPossibleValues() != null)
		{
			specification.PossibleValues = properties.getPossibleValues().stream().map(pValue -> (String) pValue).collect(Collectors.toList());
		}

		return specification;
	}

	/**
	 * Timestamp specifications take their type and format from the same source object and carry no
	 * possible values or range.
	 */
	private TimestampDataCollectSpecification GenerateTimestampDataCollectSpecification(SpecificationProperties properties) {
		TimestampDataCollectSpecification specification = new TimestampDataCollectSpecification();
		this.PopulateAbsrtactDataCollectSpecification(specification, properties);

		if (properties.getTypeMagnitudeUnitFormat() != null)
		{
			specification.Type = DataCollectSpecificationType.Convert(properties.getTypeMagnitudeUnitFormat().getType());
			specification.Format = properties.getTypeMagnitudeUnitFormat().getFormat();
		}

		return specification;
	}

	/**
	 * Maps capable resources, including their documents and secondary resources. GroupID and
	 * Priority are parsed from strings: null or empty gives null, "3" gives 3, and a non-numeric
	 * value like "A1" is logged and set to null rather than failing the order.
	 */
	private List<Resource> PopulateResources(List<CapableResourceProperties> resourcesProperties) {
		ArrayList<Resource> resources = new ArrayList<Resource>();

		for (CapableResourceProperties resourceProperties : resourcesProperties) {
			Resource resource = new Resource();

			resource.DSID = resourceProperties.getResourceId();
			resource.DSName = resourceProperties.getPlmExternalId();
			resource.Title = resourceProperties.getName();
			resource.Description = resourceProperties.getDescription();
			resource.SerialNo = resourceProperties.getSerialNo();
			resource.Type = resourceProperties.getType() != null ?
				ResourceType.Convert(resourceProperties.getType()) :
				null;
			resource.SymbolicId = resourceProperties.getSymbolicId();
			resource.IsPreferred = resourceProperties.getIsPreferred();
			try
			{
				resource.GroupID = !Strings.isNullOrEmpty(resourceProperties.getGroupId()) ?
							   Integer.valueOf(resourceProperties.getGroupId()) :
							   null;
			} catch (NumberFormatException err)
			{
				Log.warn("Encountered unknown resource groupId: " + resourceProperties.getGroupId());
				resource.GroupID = null;
			}
			resource.IsReservedFromFirstStep = resourceProperties.getIsReservedFromFirstStep();
			try
			{
				resource.Priority = !Strings.isNullOrEmpty(resourceProperties.getPriority()) ?
							Integer.valueOf(resourceProperties.getPriority()) :
							null;
			} catch (NumberFormatException err)
			{
				Log.warn("Encountered unknown resource priority: " + resourceProperties.getPriority());
				resource.Priority = null;
			}
			resource.Extensions = resourceProperties.getExtensions();

			if (resourceProperties.getDocuments() != null) {
				resource.Documents = this.PopulateDocuments(resourceProperties.getDocuments());
			}

			if (resourceProperties.getSecondaryCapableResources() != null) {
				resource.Resources = this.PopulateSecondaryCapableResources(resourceProperties.getSecondaryCapableResources());
			}
			resources.add(resource);
		}

		return resources;
	}

	/**
	 * Like PopulateResources, but without group, priority, preference or reservation fields, and
	 * without further nesting below documents.
	 */
	private List<SecondaryResource> PopulateSecondaryCapableResources(List<SecondaryCapableResourceProperties> secondaryResourcesProperties) {
		ArrayList<SecondaryResource> secondaryResources = new ArrayList<SecondaryResource>();

		for (SecondaryCapableResourceProperties secondaryResourceProperties : secondaryResourcesProperties) {
			SecondaryResource secondaryResource = new SecondaryResource();

			secondaryResource.DSID = secondaryResourceProperties.getResourceId();
			secondaryResource.DSName = secondaryResourceProperties.getPlmExternalId();
			secondaryResource.Title = secondaryResourceProperties.getName();
			secondaryResource.Description = secondaryResourceProperties.getDescription();
			secondaryResource.SerialNo = secondaryResourceProperties.getSerialNo();
			secondaryResource.SymbolicId = secondaryResourceProperties.getSymbolicId();
			secondaryResource.Type = secondaryResourceProperties.getType() != null ?
				ResourceType.Convert(secondaryResourceProperties.getType()) :
				null;
			secondaryResource.Extensions = secondaryResourceProperties.getExtensions();

			if (secondaryResourceProperties.getDocuments() != null) {
				secondaryResource.Documents = this.PopulateDocuments(secondaryResourceProperties.getDocuments());
			}

			secondaryResources.add(secondaryResource);
		}

		return secondaryResources;
	}

	/**
	 * Maps each alert one-to-one. Sequence is stringified and Version is derived from the
	 * revision.
	 */
	private List<Alert> PopulateAlerts(List<AlertProperties> alertsProperties) {
		ArrayList<Alert> alerts = new ArrayList<Alert>();

		for (AlertProperties alertProperties : alertsProperties) {
			Alert alert = new Alert();
			alert.DSID = alertProperties.getId();
			alert.DSInstanceID = alertProperties.getInstanceId();
			alert.DSName = alertProperties.getName();
			alert.Description = alertProperties.getDescription();
			alert.Version = Utility.ToVersion(alertProperties.getRevision());
			alert.Text = alertProperties.getText();
			alert.Sequence = String.valueOf(alertProperties.getSequence());
			alert.ShowMode = alertProperties.getShowMode();
			alert.TrackConfirmation = alertProperties.getTrackConfirmation();
			alert.Title = alertProperties.getTitle();
			alert.TreeOrder = alertProperties.getTreeOrder();

			alerts.add(alert);
		}

		return alerts;
	}

	/**
	 * Maps each sign-off one-to-one, carrying actors and the optional and partial-sign-off flags
	 * alongside the shared identity fields.
	 */
	private List<SignOff> PopulateSignOffs(List<SignOffProperties> signOffsProperties) {
		ArrayList<SignOff> signOffs = new ArrayList<SignOff>();

		for (SignOffProperties signOffProperties : signOffsProperties) {
			SignOff signOff = new SignOff();
			signOff.DSID = signOffProperties.getId();
			signOff.DSInstanceID = signOffProperties.getInstanceId();
			signOff.DSName = signOffProperties.getName();
			signOff.Description = signOffProperties.getDescription();
			signOff.Version = Utility.ToVersion(signOffProperties.getRevision());
			signOff.Text = signOffProperties.getText();
			signOff.Sequence = String.valueOf(signOffProperties.getSequence());
			signOff.Actors = signOffProperties.getActors();
			signOff.IsOptional = signOffProperties.getIsOptional();
			signOff.IsPartialSignOffAllowed = signOffProperties.getIsPartialSignoffAllowed();
			signOff.Title = signOffProperties.getTitle();
			signOff.TreeOrder = signOffProperties.getTreeOrder();

			signOffs.add(signOff);
		}

		return signOffs;
	}

	/**
	 * Maps each instruction one-to-one with the shared identity, text, sequence and tree-order
	 * fields.
	 */
	private List<Instruction> PopulateInstructions(List<InstructionProperties> instructionsProperties) {
		ArrayList<Instruction> instructions = new ArrayList<Instruction>();

		for (InstructionProperties instructionProperties : instructionsProperties) {
			Instruction instruction = new Instruction();
			instruction.DSID = instructionProperties.getId();
			instruction.DSInstanceID = instructionProperties.getInstanceId();
			instruction.DSName = instructionProperties.getName();
			instruction.Description = instructionProperties.getDescription();
			instruction.Version = Utility.ToVersion(instructionProperties.getRevision());
			instruction.Text = instructionProperties.getText();
			instruction.Sequence = String.valueOf(instructionProperties.getSequence());
			instruction.Title = instructionProperties.getTitle();
			instruction.TreeOrder = instructionProperties.getTreeOrder();

			instructions.add(instruction);
		}

		return instructions;
	}

	/**
	 * Maps item specifications to components, applying the same UoM default and version rule as
	 * the order product, plus usage and link usage.
	 */
	private List<Component> PopulateComponents(List<ItemSpecificationProperties> componentsProperties) {
		ArrayList<Component> components = new ArrayList<Component>();

		for (ItemSpecificationProperties componentProperties : componentsProperties) {
			Component component = new Component();
			component.DSID = componentProperties.getMfgItemId();
			component.DSInstanceID = componentProperties.getMfgItemInstanceId();
			component.IsLotTracked = componentProperties.getIsLotTracked();
			component.IsSerialTracked = componentProperties.getIsSerialTracked();
			component.UOM = Strings.isNullOrEmpty(componentProperties.getQuantityUoM()) ?
				_defaultUom :
				componentProperties.getQuantityUoM();
			component.DSName = componentProperties.getPlmExternalId();
			component.Title = componentProperties.getName();
			component.Description = componentProperties.getDescription();
			component.DSInstanceID = componentProperties.getMfgItemInstanceId();
			component.Version = this.ConvertVersion(componentProperties.getVersionMajor(), componentProperties.getVersionMinor());
			component.Quantity = componentProperties.getQuantity();
			component.Usage = componentProperties.getUsage();
			component.LinkUsage = componentProperties.getLinkUsage();

			components.add(component);
		}

		return components;
	}

	/**
	 * Assigned assets become Resource objects, using the asset id as DSID. GroupID and Priority
	 * follow the same parse-or-null rules as PopulateResources.
	 */
	private List<Resource> PopulateAssets(List<AssignedAssetProperties> assetsProperties) {
		ArrayList<Resource> assets = new ArrayList<Resource>();

		for (AssignedAssetProperties assetProperties : assetsProperties) {
			Resource asset = new Resource();

			asset.DSID = assetProperties.getAssetId();
			asset.DSName = assetProperties.getPlmExternalId();
			asset.Title = assetProperties.getName();
			asset.Description = assetProperties.getDescription();
			asset.SerialNo = assetProperties.getSerialNo();
			asset.Type = assetProperties.getType() != null ?
				ResourceType.Convert(assetProperties.getType()) :
				null;
			asset.SymbolicId = assetProperties.getSymbolicId();
			asset.IsPreferred = assetProperties.getIsPreferred();
			try
			{
			asset.GroupID = !Strings.isNullOrEmpty(assetProperties.getGroupId()) ?
							Integer.valueOf(assetProperties.getGroupId()) :
							null;
			} catch (NumberFormatException err)
			{
				Log.warn("Encountered unknown asset groupId: " + assetProperties.getGroupId());
				asset.GroupID = null;
			}
			asset.IsReservedFromFirstStep = assetProperties.getIsReservedFromFirstStep();
			try
			{
			asset.Priority = !Strings.isNullOrEmpty(assetProperties.getPriority()) ?
						Integer.valueOf(assetProperties.getPriority()) :
						null;
			} catch (NumberFormatException err)
			{
				Log.warn("Encountered unknown asset priority: " + assetProperties.getPriority());
				asset.Priority = null;
			}
			asset.Extensions = assetProperties.getExtensions();

			if (assetProperties.getDocuments() != null) {
				asset.Documents = this.PopulateDocuments(assetProperties.getDocuments());
			}

			if (assetProperties.getSecondaryCapableResources() != null) {
				asset.Resources = this.PopulateSecondaryCapableResources(assetProperties.getSecondaryCapableResources());
			}

			assets.add(asset);
		}

		return assets;
	}

	/**
	 * Maps each step and its child collections. Duration is chosen by time mode: "1" reads the
	 * estimated time, "7" the tracked time and "6" the measured time. Any other mode, or a null
	 * mode, leaves Duration unset.
	 */
	private List<Step> PopulateSteps(List<StepProperties> stepsProperties) {
		ArrayList<Step> steps = new ArrayList<Step>();

		for (StepProperties stepProperties : stepsProperties) {
			Step step = new Step();
			step.DSID = stepProperties.getId();
			step.DSInstanceID = stepProperties.getInstanceId();
			step.Sequence = stepProperties.getSequence();
			step.DSName = stepProperties.getName();
			step.Description = stepProperties.getDescription();
			step.Title = stepProperties.getTitle();

			if (stepProperties.getV_TimeMode() != null)
			{
				switch (stepProperties.getV_TimeMode())
				{
				case "1": // Fixed
					// Double.parseDouble throws NumberFormatException for non-numeric text and
					// NullPointerException for null. Nothing here catches either, so such a value
					// ends the whole Provide call with an exception.
					step.Duration = Double.parseDouble(stepProperties.getV_EstimatedTime());

					break;
				case "7": //Tracked
					step.Duration = Double.parseDouble(stepProperties.getV_TrackTime());

					break;
				case "6": //Measured
					step.Duration = Double.parseDouble(stepProperties.getV_MeasuredTime());

					break;
				}
			}

			if (stepProperties.getDataCollects() != null) {
				step.DataCollects = this.PopulateDataCollects(stepProperties.getDataCollects());
			}

			if (stepProperties.getDataCollectPlans() != null) {
			    step.DataCollectPlans = this.PopulateDataCollectPlans(stepProperties.getDataCollectPlans());
			}

			if (stepProperties.getAlerts() != null) {
				step.Alerts = this.PopulateAlerts(stepProperties.getAlerts());
			}

			if (stepProperties.getSignOffs() != null) {
				step.SignOffs = this.PopulateSignOffs(stepProperties.getSignOffs());
			}

			if (stepProperties.getInstructions() != null) {
				step.Instructions = this.PopulateInstructions(stepProperties.getInstructions());
			}

			if (stepProperties.getItemSpecifications() != null) {
				step.Components = this.PopulateComponents(stepProperties.getItemSpecifications());
			}

			// Usages are the only step children that may be filtered; see PopulateUsages.
			if (stepProperties.getUsages() != null) {
				step.ResourceUsage = this.PopulateUsages(stepProperties.getUsages());
			}

			steps.add(step);
		}

		return steps;
	}

	/**
	 * Builds a usage for every source entry, including its documents, but keeps it only when its
	 * availability mode is present and not UNKNOWN. So three sources with one null mode give a
	 * two-element list.
	 */
	private List<Usage> PopulateUsages(List<UsageProperties> usagesProperties) {
		ArrayList<Usage> usages = new ArrayList<Usage>();

		for (UsageProperties usageProperties : usagesProperties) {
			Usage usage = new Usage();

			usage.AvailabilityMode = usageProperties.getAvailabilityMode() != null ?
				AvailabilityModeType.Convert(usageProperties.getAvailabilityMode()) :
				null;
			usage.IsPositioning = usageProperties.getIsPositioning();
			if (usageProperties.getDocuments() != null) {
				usage.Documents = this.PopulateDocuments(usageProperties.getDocuments());
			}

			if (usage.AvailabilityMode != null && usage.AvailabilityMode != AvailabilityModeType.UNKNOWN) {
				usages.add(usage);
			}
		}

		return usages;
	}

	/**
	 * Maps a single work center. A null type stays null, and documents are attached only when
	 * present.
	 */
	private WorkCenter PopulateWorkCenter(WorkCenterProperties workCenterProperties) {
		WorkCenter workCenter = new WorkCenter();

		workCenter.DSID = workCenterProperties.getResourceId();
		workCenter.DSName = workCenterProperties.getPlmExternalId();
		workCenter.Title = workCenterProperties.getName();
		workCenter.Description = workCenterProperties.getDescription();
		workCenter.SerialNo = workCenterProperties.getSerialNo();
		workCenter.Type = workCenterProperties.getType() != null ?
			ResourceType.Convert(workCenterProperties.getType()) :
			null;
		workCenter.SymbolicId = workCenterProperties.getSymbolicId();
		workCenter.Extensions = workCenterProperties.getExtensions();

		if (workCenterProperties.getDocuments() != null) {
			workCenter.Documents = this.PopulateDocuments(workCenterProperties.getDocuments());
		}

		return workCenter;
	}

	/**
	 * Returns null only when both parts are null or empty. If just one part is given, a Version is
	 * built with the other part as it came, so ("2", null) yields Version("2", null).
	 */
	private Version ConvertVersion(String majorVersionString, String minorVersionString) {
		return (Strings.isNullOrEmpty(majorVersionString) && Strings.isNullOrEmpty(minorVersionString) ?
			null :
			new Version(majorVersionString, minorVersionString));
	}
}
