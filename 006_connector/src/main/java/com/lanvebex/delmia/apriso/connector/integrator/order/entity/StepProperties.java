/*
 * Describes a process step that Gson reads from JSON: identifying strings, four timing values and
 * eight child lists. The lists cover item specifications, data collects and plans, alerts,
 * sign-offs, instructions, documents and usages. After construction no list field is null, and
 * each is exposed through a transient Lazy whose supplier builds an ImmutableList copy of it.
 * Scalar getters return the stored values, and the child types SignOffProperties and
 * DocumentProperties-bearing lists follow the same pattern.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class StepProperties {
    private String id;
    private String name;
    private String title;
    private String description;
    private String instanceId;
    /**
     * Gson maps the four timing fields from dotted JSON keys that cannot be Java names; the Java
     * fields can be renamed freely, but the annotation strings must match the incoming JSON.
     */
    @SerializedName("bo.DELLmiOperationReference.V_EstimatedTime")
    private String V_EstimatedTime;
    @SerializedName("bo.DELLmiOperationReference.V_MeasuredTime")
    private String V_MeasuredTime;
    @SerializedName("bo.DELLmiOperationReference.V_TimeMode")
    private String V_TimeMode;
    @SerializedName("bo.DELLmiOperationReference.V_TrackTime")
    private String V_TrackTime;
    private String type;
    /**
     * Sequence is held as a String here, unlike the int sequence in SignOffProperties and
     * SpecificationProperties, so comparing two steps' values as text puts "10" before "9".
     */
    private String sequence;

    private List<ItemSpecificationProperties> itemSpecifications;
    private List<DataCollectProperties> dataCollects;
    private List<DataCollectPlanProperties> dataCollectPlans;
    private List<AlertProperties> alerts;
    private List<SignOffProperties> signOffs;
    private List<InstructionProperties> instructions;
    private List<DocumentProperties> documents;
    private List<UsageProperties> usages;

    /**
     * Transient, so Gson skips these fields on both read and write; only the constructor sets
     * them, and Gson runs that through the no-arg constructor before it fills the other fields
     * from JSON.
     */
    private transient Lazy<List<ItemSpecificationProperties>> _itemSpecificationsCache;
    private transient Lazy<List<DataCollectProperties>> _dataCollectsCache;
    private transient Lazy<List<DataCollectPlanProperties>> _dataCollectPlansCache;
    private transient Lazy<List<AlertProperties>> _alertsCache;
    private transient Lazy<List<SignOffProperties>> _signOffsCache;
    private transient Lazy<List<InstructionProperties>> _instructionsCache;
    private transient Lazy<List<DocumentProperties>> _documentsCache;
    private transient Lazy<List<UsageProperties>> _usagesCache;

    public StepProperties() {
        // Nineteen nulls, one per constructor parameter; the eight lists become empty, so a step
        // whose JSON has no key for a list still returns an empty one.
        this(null, null, null,  null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * The timing parameters are named without the V_ prefix but are stored in the V_ fields; the
     * scalars come first, then the lists in this order: item specifications, data collects, data
     * collect plans, alerts, sign-offs, instructions, documents, usages.
     */
    public StepProperties(String id, String name, String title, String description, String instanceId, String estimatedTime, String measuredTime, String timeMode, String trackTime, String type, String sequence, List<ItemSpecificationProperties> itemSpecifications, List<DataCollectProperties> dataCollects, List<DataCollectPlanProperties> dataCollectPlans, List<AlertProperties> alerts, List<SignOffProperties> signOffs, List<InstructionProperties> instructions, List<DocumentProperties> documents, List<UsageProperties> usages) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.description = description;
        this.instanceId = instanceId;
        this.V_EstimatedTime = estimatedTime;
        this.V_MeasuredTime = measuredTime;
        this.V_TimeMode = timeMode;
        this.V_TrackTime = trackTime;
        this.type = type;
        this.sequence = sequence;

        // Each null list becomes an empty list; a non-null list is kept by reference rather than
        // copied here.
        this.itemSpecifications = itemSpecifications == null ? Collections.emptyList() : itemSpecifications;
        this.dataCollects = dataCollects == null ? Collections.emptyList() : dataCollects;
        this.dataCollectPlans = dataCollectPlans == null ? Collections.emptyList() : dataCollectPlans;
        this.alerts = alerts == null ? Collections.emptyList() : alerts;
        this.signOffs = signOffs == null ? Collections.emptyList() : signOffs;
        this.instructions = instructions == null ? Collections.emptyList() : instructions;
        this.documents = documents == null ? Collections.emptyList() : documents;
        this.usages = usages == null ? Collections.emptyList() : usages;

        // Each supplier reads its field when it runs rather than the constructor argument, so the
        // list Gson writes into the field after the no-arg constructor is the one that gets
        // copied.
        this._itemSpecificationsCache = new Lazy<>(() -> ImmutableList.copyOf(this.itemSpecifications));
        this._dataCollectsCache = new Lazy<>(() -> ImmutableList.copyOf(this.dataCollects));
        this._dataCollectPlansCache = new Lazy<>(() -> ImmutableList.copyOf(this.dataCollectPlans));
        this._alertsCache = new Lazy<>(() -> ImmutableList.copyOf(this.alerts));
        this._signOffsCache = new Lazy<>(() -> ImmutableList.copyOf(this.signOffs));
        this._instructionsCache = new Lazy<>(() -> ImmutableList.copyOf(this.instructions));
        this._documentsCache = new Lazy<>(() -> ImmutableList.copyOf(this.documents));
        this._usagesCache = new Lazy<>(() -> ImmutableList.copyOf(this.usages));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getV_EstimatedTime() {
        return V_EstimatedTime;
    }

    public String getV_MeasuredTime() {
        return V_MeasuredTime;
    }

    public String getV_TimeMode() {
        return V_TimeMode;
    }

    public String getV_TrackTime() {
        return V_TrackTime;
    }

    public String getType() {
        return type;
    }

    public String getSequence() {
        return sequence;
    }

    public List<ItemSpecificationProperties> getItemSpecifications() {
        return this._itemSpecificationsCache.get();
    }

    public List<DataCollectProperties> getDataCollects() {
        return this._dataCollectsCache.get();
    }

    public List<DataCollectPlanProperties> getDataCollectPlans() {
        return this._dataCollectPlansCache.get();
    }

    public List<AlertProperties> getAlerts() {
        return this._alertsCache.get();
    }

    public List<SignOffProperties> getSignOffs() {
        return this._signOffsCache.get();
    }

    public List<InstructionProperties> getInstructions() {
        return this._instructionsCache.get();
    }

    public List<DocumentProperties> getDocuments() {
        return this._documentsCache.get();
    }

    public List<UsageProperties> getUsages() {
        return this._usagesCache.get();
    }
}
