package com.lanvebex.delmia.erp.connector.entity.b2mml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElements;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Single batch, batch list or recipe to be produced
 * 
 * <p>Java class for BatchListEntryType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="BatchListEntryType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{http://www.mesa.org/xml/B2MML}IDType"/>
 *         &lt;element name="Description" type="{http://www.mesa.org/xml/B2MML}DescriptionType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="BatchListEntryType" type="{http://www.mesa.org/xml/B2MML}BatchListEntryTypeType"/>
 *         &lt;element name="Status" type="{http://www.mesa.org/xml/B2MML}BatchStatusType" minOccurs="0"/>
 *         &lt;element name="Mode" type="{http://www.mesa.org/xml/B2MML}ModeType" minOccurs="0"/>
 *         &lt;element name="ExternalID" type="{http://www.mesa.org/xml/B2MML}ExternalIDType" minOccurs="0"/>
 *         &lt;element name="RecipeID" type="{http://www.mesa.org/xml/B2MML}RecipeIDType" minOccurs="0"/>
 *         &lt;element name="RecipeVersion" type="{http://www.mesa.org/xml/B2MML}RecipeVersionType" minOccurs="0"/>
 *         &lt;element name="BatchID" type="{http://www.mesa.org/xml/B2MML}BatchIDType" minOccurs="0"/>
 *         &lt;element name="LotID" type="{http://www.mesa.org/xml/B2MML}LotIDType" minOccurs="0"/>
 *         &lt;element name="CampaignID" type="{http://www.mesa.org/xml/B2MML}CampaignIDType" minOccurs="0"/>
 *         &lt;element name="ProductID" type="{http://www.mesa.org/xml/B2MML}ProductIDType" minOccurs="0"/>
 *         &lt;element name="OrderID" type="{http://www.mesa.org/xml/B2MML}OrderIDType" minOccurs="0"/>
 *         &lt;element name="StartCondition" type="{http://www.mesa.org/xml/B2MML}StartConditionType" minOccurs="0"/>
 *         &lt;element name="RequestedStartTime" type="{http://www.mesa.org/xml/B2MML}RequestedStartTimeType" minOccurs="0"/>
 *         &lt;element name="ActualStartTime" type="{http://www.mesa.org/xml/B2MML}ActualStartTimeType" minOccurs="0"/>
 *         &lt;element name="RequestedEndTime" type="{http://www.mesa.org/xml/B2MML}RequestedEndTimeType" minOccurs="0"/>
 *         &lt;element name="ActualEndTime" type="{http://www.mesa.org/xml/B2MML}ActualEndTimeType" minOccurs="0"/>
 *         &lt;element name="BatchPriority" type="{http://www.mesa.org/xml/B2MML}BatchPriorityType" minOccurs="0"/>
 *         &lt;element name="RequestedBatchSize" type="{http://www.mesa.org/xml/B2MML}RequestedBatchSizeType" minOccurs="0"/>
 *         &lt;element name="ActualBatchSize" type="{http://www.mesa.org/xml/B2MML}ActualBatchSizeType" minOccurs="0"/>
 *         &lt;element name="UnitOfMeasure" type="{http://www.mesa.org/xml/B2MML}UnitOfMeasureType" minOccurs="0"/>
 *         &lt;element name="Note" type="{http://www.mesa.org/xml/B2MML}NoteType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Parameter" type="{http://www.mesa.org/xml/B2MML}BatchParameterType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;choice minOccurs="0">
 *           &lt;element name="EquipmentID" type="{http://www.mesa.org/xml/B2MML}BatchEquipmentIDType" maxOccurs="unbounded" minOccurs="0"/>
 *           &lt;element name="EquipmentClassID" type="{http://www.mesa.org/xml/B2MML}BatchEquipmentClassIDType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;/choice>
 *         &lt;element name="ActualEquipmentID" type="{http://www.mesa.org/xml/B2MML}ActualEquipmentIDType" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="BatchListEntry" type="{http://www.mesa.org/xml/B2MML}BatchListEntryType" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BatchListEntryType", propOrder = {
    "id",
    "description",
    "batchListEntryType",
    "status",
    "mode",
    "externalID",
    "recipeID",
    "recipeVersion",
    "batchID",
    "lotID",
    "campaignID",
    "productID",
    "orderID",
    "startCondition",
    "requestedStartTime",
    "actualStartTime",
    "requestedEndTime",
    "actualEndTime",
    "batchPriority",
    "requestedBatchSize",
    "actualBatchSize",
    "unitOfMeasure",
    "note",
    "parameter",
    "equipmentIDOrEquipmentClassID",
    "actualEquipmentID",
    "batchListEntry"
})
public class BatchListEntryType {

    // propOrder names these fields, so renaming one without updating it makes JAXB context
    // creation fail. ID is required by the schema, but setID accepts null, which leaves the
    // element out.
    @XmlElement(name = "ID", required = true)
    protected IDType id;
    // Unlike BatchEquipmentRequirementType, Description may repeat here. It is therefore a lazily
    // created list with no setter.
    @XmlElement(name = "Description")
    protected List<DescriptionType> description;
    // Second required element, written after all Description entries. Its class adds an OtherValue
    // attribute on top of the inherited code content.
    @XmlElement(name = "BatchListEntryType", required = true)
    protected BatchListEntryTypeType batchListEntryType;
    // Optional; null leaves the Status element out. BatchStatusType can also carry an OtherValue
    // attribute.
    @XmlElement(name = "Status")
    protected BatchStatusType status;
    // This and the following single-valued fields are optional. A null value omits the element,
    // and the setters make no checks of their own.
    @XmlElement(name = "Mode")
    protected ModeType mode;
    // No relation to ID is enforced; both can hold any values.
    @XmlElement(name = "ExternalID")
    protected ExternalIDType externalID;
    // RecipeID and RecipeVersion are independent. Setting a version without a recipe is not
    // rejected here.
    @XmlElement(name = "RecipeID")
    protected RecipeIDType recipeID;
    @XmlElement(name = "RecipeVersion")
    protected RecipeVersionType recipeVersion;
    // BatchIDType adds nothing to IdentifierType. The separate class only mirrors the schema type.
    @XmlElement(name = "BatchID")
    protected BatchIDType batchID;
    @XmlElement(name = "LotID")
    protected LotIDType lotID;
    // CampaignIDType likewise only extends IdentifierType.
    @XmlElement(name = "CampaignID")
    protected CampaignIDType campaignID;
    @XmlElement(name = "ProductID")
    protected ProductIDType productID;
    @XmlElement(name = "OrderID")
    protected OrderIDType orderID;
    @XmlElement(name = "StartCondition")
    protected StartConditionType startCondition;
    // The time fields are written in the order RequestedStart, ActualStart, RequestedEnd,
    // ActualEnd. The setters do not compare them, so an end before a start is accepted.
    @XmlElement(name = "RequestedStartTime")
    protected RequestedStartTimeType requestedStartTime;
    // ActualStartTimeType only extends DateTimeType, as does ActualEndTimeType.
    @XmlElement(name = "ActualStartTime")
    protected ActualStartTimeType actualStartTime;
    @XmlElement(name = "RequestedEndTime")
    protected RequestedEndTimeType requestedEndTime;
    @XmlElement(name = "ActualEndTime")
    protected ActualEndTimeType actualEndTime;
    // BatchPriorityType only extends NumericType, and no range is enforced here.
    @XmlElement(name = "BatchPriority")
    protected BatchPriorityType batchPriority;
    // Requested and actual sizes are independent; neither setter checks the other. UnitOfMeasure
    // is a separate sibling element written right after ActualBatchSize.
    @XmlElement(name = "RequestedBatchSize")
    protected RequestedBatchSizeType requestedBatchSize;
    @XmlElement(name = "ActualBatchSize")
    protected ActualBatchSizeType actualBatchSize;
    @XmlElement(name = "UnitOfMeasure")
    protected UnitOfMeasureType unitOfMeasure;
    // Note and Parameter may repeat. Both lists are created on the first getter call, and list
    // order is the output order.
    @XmlElement(name = "Note")
    protected List<NoteType> note;
    @XmlElement(name = "Parameter")
    protected List<BatchParameterType> parameter;
    // The element name written for each entry is chosen by the entry's runtime class. For example,
    // BatchEquipmentIDType gives EquipmentID and BatchEquipmentClassIDType gives EquipmentClassID.
    // On reading, each element becomes an instance of its class, in document order.
    @XmlElements({
        // The schema wraps these two elements in a choice, so a valid entry holds only one kind.
        // The list accepts both, so keeping to one kind is left to the caller.
        @XmlElement(name = "EquipmentID", type = BatchEquipmentIDType.class),
        @XmlElement(name = "EquipmentClassID", type = BatchEquipmentClassIDType.class)
    })
    protected List<Object> equipmentIDOrEquipmentClassID;
    // Written after the planned equipment entries. Actual equipment is kept in a list of its own.
    @XmlElement(name = "ActualEquipmentID")
    protected List<ActualEquipmentIDType> actualEquipmentID;
    // Entries nest recursively to any depth, and marshalling walks the whole tree. An entry must
    // not contain itself, directly or further down.
    @XmlElement(name = "BatchListEntry")
    protected List<BatchListEntryType> batchListEntry;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link IDType }
     *     
     */
    public IDType getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDType }
     *     
     */
    public void setID(IDType value) {
        // Null is accepted and clears the required ID, which then is missing from the output.
        this.id = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the description property.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getDescription().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link DescriptionType }
     * 
     * 
     * @return
     *     The value of the description property.
     */
    public List<DescriptionType> getDescription() {
        // Because of lazy creation, an unmarshalled entry without Description elements returns an
        // empty list here rather than null.
        if (description == null) {
            description = new ArrayList<DescriptionType>();
        }
        return this.description;
    }

    /**
     * Gets the value of the batchListEntryType property.
     * 
     * @return
     *     possible object is
     *     {@link BatchListEntryTypeType }
     *     
     */
    public BatchListEntryTypeType getBatchListEntryType() {
        return batchListEntryType;
    }

    /**
     * Sets the value of the batchListEntryType property.
     * 
     * @param value
     *     allowed object is
     *     {@link BatchListEntryTypeType }
     *     
     */
    public void setBatchListEntryType(BatchListEntryTypeType value) {
        // Null is accepted here too and removes a required element from the output.
        this.batchListEntryType = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link BatchStatusType }
     *     
     */
    public BatchStatusType getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link BatchStatusType }
     *     
     */
    public void setStatus(BatchStatusType value) {
        this.status = value;
    }

    /**
     * Gets the value of the mode property.
     * 
     * @return
     *     possible object is
     *     {@link ModeType }
     *     
     */
    public ModeType getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     * 
     * @param value
     *     allowed object is
     *     {@link ModeType }
     *     
     */
    public void setMode(ModeType value) {
        this.mode = value;
    }

    /**
     * Gets the value of the externalID property.
     * 
     * @return
     *     possible object is
     *     {@link ExternalIDType }
     *     
     */
    public ExternalIDType getExternalID() {
        return externalID;
    }

    /**
     * Sets the value of the externalID property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExternalIDType }
     *     
     */
    public void setExternalID(ExternalIDType value) {
        this.externalID = value;
    }

    /**
     * Gets the value of the recipeID property.
     * 
     * @return
     *     possible object is
     *     {@link RecipeIDType }
     *     
     */
    public RecipeIDType getRecipeID() {
        return recipeID;
    }

    /**
     * Sets the value of the recipeID property.
     * 
     * @param value
     *     allowed object is
     *     {@link RecipeIDType }
     *     
     */
    public void setRecipeID(RecipeIDType value) {
        this.recipeID = value;
    }

    /**
     * Gets the value of the recipeVersion property.
     * 
     * @return
     *     possible object is
     *     {@link RecipeVersionType }
     *     
     */
    public RecipeVersionType getRecipeVersion() {
        return recipeVersion;
    }

    /**
     * Sets the value of the recipeVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link RecipeVersionType }
     *     
     */
    public void setRecipeVersion(RecipeVersionType value) {
        this.recipeVersion = value;
    }

    /**
     * Gets the value of the batchID property.
     * 
     * @return
     *     possible object is
     *     {@link BatchIDType }
     *     
     */
    public BatchIDType getBatchID() {
        return batchID;
    }

    /**
     * Sets the value of the batchID property.
     * 
     * @param value
     *     allowed object is
     *     {@link BatchIDType }
     *     
     */
    public void setBatchID(BatchIDType value) {
        this.batchID = value;
    }

    /**
     * Gets the value of the lotID property.
     * 
     * @return
     *     possible object is
     *     {@link LotIDType }
     *     
     */
    public LotIDType getLotID() {
        return lotID;
    }

    /**
     * Sets the value of the lotID property.
     * 
     * @param value
     *     allowed object is
     *     {@link LotIDType }
     *     
     */
    public void setLotID(LotIDType value) {
        this.lotID = value;
    }

    /**
     * Gets the value of the campaignID property.
     * 
     * @return
     *     possible object is
     *     {@link CampaignIDType }
     *     
     */
    public CampaignIDType getCampaignID() {
        return campaignID;
    }

    /**
     * Sets the value of the campaignID property.
     * 
     * @param value
     *     allowed object is
     *     {@link CampaignIDType }
     *     
     */
    public void setCampaignID(CampaignIDType value) {
        this.campaignID = value;
    }

    /**
     * Gets the value of the productID property.
     * 
     * @return
     *     possible object is
     *     {@link ProductIDType }
     *     
     */
    public ProductIDType getProductID() {
        return productID;
    }

    /**
     * Sets the value of the productID property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProductIDType }
     *     
     */
    public void setProductID(ProductIDType value) {
        this.productID = value;
    }

    /**
     * Gets the value of the orderID property.
     * 
     * @return
     *     possible object is
     *     {@link OrderIDType }
     *     
     */
    public OrderIDType getOrderID() {
        return orderID;
    }

    /**
     * Sets the value of the orderID property.
     * 
     * @param value
     *     allowed object is
     *     {@link OrderIDType }
     *     
     */
    public void setOrderID(OrderIDType value) {
        this.orderID = value;
    }

    /**
     * Gets the value of the startCondition property.
     * 
     * @return
     *     possible object is
     *     {@link StartConditionType }
     *     
     */
    public StartConditionType getStartCondition() {
        return startCondition;
    }

    /**
     * Sets the value of the startCondition property.
     * 
     * @param value
     *     allowed object is
     *     {@link StartConditionType }
     *     
     */
    public void setStartCondition(StartConditionType value) {
        this.startCondition = value;
    }

    /**
     * Gets the value of the requestedStartTime property.
     * 
     * @return
     *     possible object is
     *     {@link RequestedStartTimeType }
     *     
     */
    public RequestedStartTimeType getRequestedStartTime() {
        return requestedStartTime;
    }

    /**
     * Sets the value of the requestedStartTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link RequestedStartTimeType }
     *     
     */
    public void setRequestedStartTime(RequestedStartTimeType value) {
        this.requestedStartTime = value;
    }

    /**
     * Gets the value of the actualStartTime property.
     * 
     * @return
     *     possible object is
     *     {@link ActualStartTimeType }
     *     
     */
    public ActualStartTimeType getActualStartTime() {
        return actualStartTime;
    }

    /**
     * Sets the value of the actualStartTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link ActualStartTimeType }
     *     
     */
    public void setActualStartTime(ActualStartTimeType value) {
        this.actualStartTime = value;
    }

    /**
     * Gets the value of the requestedEndTime property.
     * 
     * @return
     *     possible object is
     *     {@link RequestedEndTimeType }
     *     
     */
    public RequestedEndTimeType getRequestedEndTime() {
        return requestedEndTime;
    }

    /**
     * Sets the value of the requestedEndTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link RequestedEndTimeType }
     *     
     */
    public void setRequestedEndTime(RequestedEndTimeType value) {
        this.requestedEndTime = value;
    }

    /**
     * Gets the value of the actualEndTime property.
     * 
     * @return
     *     possible object is
     *     {@link ActualEndTimeType }
     *     
     */
    public ActualEndTimeType getActualEndTime() {
        return actualEndTime;
    }

    /**
     * Sets the value of the actualEndTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link ActualEndTimeType }
     *     
     */
    public void setActualEndTime(ActualEndTimeType value) {
        this.actualEndTime = value;
    }

    /**
     * Gets the value of the batchPriority property.
     * 
     * @return
     *     possible object is
     *     {@link BatchPriorityType }
     *     
     */
    public BatchPriorityType getBatchPriority() {
        return batchPriority;
    }

    /**
     * Sets the value of the batchPriority property.
     * 
     * @param value
     *     allowed object is
     *     {@link BatchPriorityType }
     *     
     */
    public void setBatchPriority(BatchPriorityType value) {
        this.batchPriority = value;
    }

    /**
     * Gets the value of the requestedBatchSize property.
     * 
     * @return
     *     possible object is
     *     {@link RequestedBatchSizeType }
     *     
     */
    public RequestedBatchSizeType getRequestedBatchSize() {
        return requestedBatchSize;
    }

    /**
     * Sets the value of the requestedBatchSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link RequestedBatchSizeType }
     *     
     */
    public void setRequestedBatchSize(RequestedBatchSizeType value) {
        this.requestedBatchSize = value;
    }

    /**
     * Gets the value of the actualBatchSize property.
     * 
     * @return
     *     possible object is
     *     {@link ActualBatchSizeType }
     *     
     */
    public ActualBatchSizeType getActualBatchSize() {
        return actualBatchSize;
    }

    /**
     * Sets the value of the actualBatchSize property.
     * 
     * @param value
     *     allowed object is
     *     {@link ActualBatchSizeType }
     *     
     */
    public void setActualBatchSize(ActualBatchSizeType value) {
        this.actualBatchSize = value;
    }

    /**
     * Gets the value of the unitOfMeasure property.
     * 
     * @return
     *     possible object is
     *     {@link UnitOfMeasureType }
     *     
     */
    public UnitOfMeasureType getUnitOfMeasure() {
        return unitOfMeasure;
    }

    /**
     * Sets the value of the unitOfMeasure property.
     * 
     * @param value
     *     allowed object is
     *     {@link UnitOfMeasureType }
     *     
     */
    public void setUnitOfMeasure(UnitOfMeasureType value) {
        this.unitOfMeasure = value;
    }

    /**
     * Gets the value of the note property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the note property.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getNote().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link NoteType }
     * 
     * 
     * @return
     *     The value of the note property.
     */
    public List<NoteType> getNote() {
        // Same lazy creation as Description, so this never returns null.
        if (note == null) {
            note = new ArrayList<NoteType>();
        }
        return this.note;
    }

    /**
     * Gets the value of the parameter property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the parameter property.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getParameter().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link BatchParameterType }
     * 
     * 
     * @return
     *     The value of the parameter property.
     */
    public List<BatchParameterType> getParameter() {
        // Same lazy creation; parameters keep insertion order when marshalled.
        if (parameter == null) {
            parameter = new ArrayList<BatchParameterType>();
        }
        return this.parameter;
    }

    /**
     * Gets the value of the equipmentIDOrEquipmentClassID property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the equipmentIDOrEquipmentClassID property.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getEquipmentIDOrEquipmentClassID().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link BatchEquipmentIDType }
     * {@link BatchEquipmentClassIDType }
     * 
     * 
     * @return
     *     The value of the equipmentIDOrEquipmentClassID property.
     */
    public List<Object> getEquipmentIDOrEquipmentClassID() {
        // The return type is List<Object>, so the compiler does not restrict what is added. Check
        // each item with instanceof when reading.
        if (equipmentIDOrEquipmentClassID == null) {
            equipmentIDOrEquipmentClassID = new ArrayList<Object>();
        }
        return this.equipmentIDOrEquipmentClassID;
    }

    /**
     * Gets the value of the actualEquipmentID property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the actualEquipmentID property.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getActualEquipmentID().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ActualEquipmentIDType }
     * 
     * 
     * @return
     *     The value of the actualEquipmentID property.
     */
    public List<ActualEquipmentIDType> getActualEquipmentID() {
        // Same lazy creation; this list is marshalled after the equipment choice list.
        if (actualEquipmentID == null) {
            actualEquipmentID = new ArrayList<ActualEquipmentIDType>();
        }
        return this.actualEquipmentID;
    }

    /**
     * Gets the value of the batchListEntry property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the batchListEntry property.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     *    getBatchListEntry().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link BatchListEntryType }
     * 
     * 
     * @return
     *     The value of the batchListEntry property.
     */
    public List<BatchListEntryType> getBatchListEntry() {
        // Adding to the returned list nests a child entry under this one. The same object must not
        // also be one of its ancestors.
        if (batchListEntry == null) {
            batchListEntry = new ArrayList<BatchListEntryType>();
        }
        return this.batchListEntry;
    }

}
