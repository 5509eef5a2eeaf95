package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.xml.bind.annotation.XmlTransient;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Model Object that represents a Work Order for Integration with Ortems.
 * 
 */
public class WorkOrder extends EntityAbstract {
	
	// maturity
	public static final String MATURITY_PLANNED = "PLANNED";
	/**
	 * These are the string values of the "current" attribute. getStatus and getMaturity turn them
	 * into the integers used in the payload.
	 */
	public static final String MATURITY_FIRM = "FIRM";
	public static final String MATURITY_RELEASED = "READY_FOR_EXECUTION";
	public static final String MATURITY_INPROGRESS = "WORK_IN_PROGRESS";
	public static final String MATURITY_COMPLETED = "COMPLETED";
	public static final String MATURITY_CANCELED = "CANCELED";

	/**
	 * Logger.
	 */
	protected static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	/**
	 * Contains the list of attributes extracted from the dictionary. 
	 * Attributes' retrieval from the dictionary is made (by the super class) only at first call.
	 * Then they are stored in a static copy which is copied into each instance
	 * to preserve the original List of attributes extracted from the dictionary.
	 */
	private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;
	/**
	 * Interfaces to the CAA of the specific attributes in the dictionary.
	 * They are kept in static fields in order to avoid unnecessary searches through the attributeList. 
	 */
	private static IPLMDictionaryPublicAttributeItf nameAttrItf = null;
	/**
	 * All these interfaces are filled only by the first BuildAttributeList call. Until then they
	 * are null and every read or write below passes a null interface.
	 */
	private static IPLMDictionaryPublicAttributeItf labelAttrItf = null;
	private static IPLMDictionaryPublicAttributeItf maturityAttrItf = null;
	private static IPLMDictionaryPublicAttributeItf earliestStartDateAttrItf = null;
	private static IPLMDictionaryPublicAttributeItf dueDateAttrItf = null;
	private static IPLMDictionaryPublicAttributeItf calculatedDueDateAttrItf = null;
	private static IPLMDictionaryPublicAttributeItf startDateAttrItf = null;
	private static IPLMDictionaryPublicAttributeItf endDateAttrItf = null;
	private static IPLMDictionaryPublicAttributeItf targetStartDateAttrItf = null;
	private static IPLMDictionaryPublicAttributeItf targetEndDateAttrItf = null;
	private static IPLMDictionaryPublicAttributeItf referenceStartDateAttrItf = null;
	private static IPLMDictionaryPublicAttributeItf referenceEndDateAttrItf = null;
	private static IPLMDictionaryPublicAttributeItf priorityAttrItf = null;
	private static List<IPLMDictionaryPublicAttributeItf> quantityAttrItfList = null;
	private static IPLMDictionaryPublicAttributeItf colorAttrItf = null;
	
	// Business object type
	final protected static String businessType = "DELLmiWorkOrderReference"; 
	// Extension names
	final private static String colorExt = "DELLmiProdSysAndResourceReferenceExt";
    /**
     * Quantity comes from extensions whose names start with this prefix. It is resolved into a
     * list of interfaces rather than a single one.
     */
    final private static String QuantityExtPrefix =  "DELLmiWOQuantity_";

	// attributes paths used in order to fill the list of attributes retrieved from dictionary 
	final private static String nameAttr = "PLMEntity.PLM_ExternalID";
	final private static String labelAttr = "PLMEntity.V_Name";
	final private static String maturityAttr = "current";
	final private static String earliestStartDateAttr = "DELLmiUPRSystemReference.V_EarliestStartDate";
	final private static String dueDateAttr = "DELLmiUPRSystemReference.V_DueDate";
	final private static String calculatedDueDateAttr = "DELLmiUPRSystemReference.V_CalculatedDueDate";
	final private static String startDateAttr = "DELLmiUPRSystemReference.V_ScheduledStartDate";
	final private static String endDateAttr = "DELLmiUPRSystemReference.V_ScheduledEndDate";
	final private static String targetStartDateAttr = "DELLmiUPRSystemReference.V_TargetStartDate";
	final private static String targetEndDateAttr = "DELLmiUPRSystemReference.V_TargetEndDate";
	final protected static String referenceStartDateAtr = "DELLmiUPRSystemReference.V_PlannedStartDate";
	final protected static String referenceEndDateAtr = "DELLmiUPRSystemReference.V_PlannedEndDate";
	final private static String priorityAttr = "DELLmiUPRSystemReference.V_Priority";
	final private static String quantityAttr =  "V_OrderQuantity";
	final private static String colorAttr = "V_GanttColor";
	

	/**
	 * The fields from here down are plain payload values. They are not read from or written to the
	 * business object through attribute interfaces.
	 */
	private String url;
	private int newMaturity = 0; // Requested maturity; may differ from getMaturity.
	private int newStatus = 0; // Requested status; may differ from getStatus.
	private String seriesId;
	private String customer;
	private String freeField;
	private String freeFieldDesc;
	private String unitId; 
	private String item;
	
	/**
	 * Work order constructor.
     * @param context Input: Context of the request
	 */
	public WorkOrder(MFContext context) {
		super(context);
	}

    /**
     * Work order constructor.
     * @param context Input: Context of the request
     * @param resourceBus Input: Work order bus to export
     */
	public WorkOrder(MFContext context, INavBusObject resourceBus) {
		super(context, resourceBus, false);
	}
	
	/**
	 * Get all the attribute interfaces used by the work order class.
	 */
	public void BuildAttributeList() {
		LOGGER.entry();
		// The first call fills the static interfaces and the static list; later instances only
		// copy that list.
		if (internalAttributeList == null) {
			LOGGER.debug("Initialize attribute list.");
			// The super call runs first, so inherited attributes come before the work order
			// attributes in the list.
			super.BuildAttributeList();
			// Name
			nameAttrItf = AddClassAttribute(businessType, nameAttr);
			// Label
			labelAttrItf = AddClassAttribute(businessType, labelAttr);		    		
			// Maturity
			maturityAttrItf = AddClassAttribute(businessType, maturityAttr);
			// Earliest start date
			earliestStartDateAttrItf = AddClassAttribute(businessType, earliestStartDateAttr);
			// Due date
			dueDateAttrItf = AddClassAttribute(businessType, dueDateAttr);			
			// Calculated Due date
			calculatedDueDateAttrItf = AddClassAttribute(businessType, calculatedDueDateAttr);			
			// Start date
			startDateAttrItf = AddClassAttribute(businessType, startDateAttr);			
			// End date
			endDateAttrItf = AddClassAttribute(businessType, endDateAttr);
			// Target start date
			targetStartDateAttrItf = AddClassAttribute(businessType, targetStartDateAttr);			
			// Target end date
			targetEndDateAttrItf = AddClassAttribute(businessType, targetEndDateAttr);			
			// Planning start date
			referenceStartDateAttrItf = AddClassAttribute(businessType, referenceStartDateAtr);					
			// Planning end date
			referenceEndDateAttrItf = AddClassAttribute(businessType, referenceEndDateAtr);					
			// Priority
			priorityAttrItf = AddClassAttribute(businessType, priorityAttr);					
			// Quantity
			quantityAttrItfList = buildQuantityAttrItfList(QuantityExtPrefix, quantityAttr);
			// Color
			colorAttrItf = AddInterfaceAttribute(colorExt, colorAttr);
						
			// The list built for the first instance becomes the template for all later instances
			// of this class.
			internalAttributeList = attributeList;
		}
		// Each instance gets its own copy, so per-instance additions leave the shared template
		// unchanged.
		attributeList = new ArrayList<IPLMDictionaryPublicAttributeItf>(internalAttributeList);
		LOGGER.exit();
	}
	
	public void setId(String id) {		
		// The business type is passed so the id is resolved as a DELLmiWorkOrderReference.
		setId(id, businessType);
	}
	
	/**
	 * Gets the extension list from super, then gets the quantity, and sets it
	 * @return a List of IPLMDictionaryPublicInterfaceItf.
	 */	
	protected List<IPLMDictionaryPublicInterfaceItf> getExtensionsList() {
		List<IPLMDictionaryPublicInterfaceItf> list = super.getExtensionsList();
		// The quantity extension is added only when one is found; a null result leaves the super
		// list unchanged.
		IPLMDictionaryPublicInterfaceItf quantityExt = GetQuantityExtension(QuantityExtPrefix, quantityAttrItfList);
		if(quantityExt != null){			
			list.add(quantityExt);
		}
		// The associated interfaces are set to the final list, including any quantity extension
		// found.
		setAssociatedInterfaces(list);
		return list;
	}

	/**
	 * Reads the name attribute interface.
	 * @return the name as a String.
	 */	
	public String getName() {
		return readString(nameAttrItf);
	}

	/**
	 * Sets the name attribute interface.
	 * @param name, input: the work order name as a String
	 */
	public void setName(String name){
		writeString(nameAttrItf, name);
	}

	/**
	 * Reads the label attribute interface.
	 * @return the label as a String.
	 */
	public String getLabel() {
		return readString(labelAttrItf);
	}	

	/**
	 * Sets the label attribute interface.
	 * @param label, input: the work order label as a String
	 */
	public void setLabel(String label){
		writeString(labelAttrItf, label);
	}

	/**
	 * Gets the URL.
	 * @return a String.
	 */
	public String getUrl() {
		return url;
	}  

	/**
	 * Sets the URL.
	 * @param url, input: the work order URL as a String.
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Gets the seriesId.
	 * @return a String.
	 */
	public String getSeriesId() {
		return seriesId;
	}

	/**
	 * Sets the seriesId.
	 * @param seriesId, input: the work order seriesId as a String.
	 */
	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}
	
	/**
	 * Gets the customer. 
	 * @return a String.
	 */
	public String getCustomer() {
		return customer;
	}
	
	/**
	 * Sets the customer.
	 * @param customer, a String.
	 */
	public void setCustomer(String customer) {
		this.customer = customer;
	}
	
	/**
	 * Gets the freeField.
	 * @return a String.
	 */
	public String getFreeField() {
		return freeField;
	}
	
	/**
	 * Sets the freeField.
	 * @param freeField, a String.
	 */
	public void setFreeField(String freeField) {
		this.freeField = freeField;
	}
	
	/**
	 * Gets the freeFieldDesc.
	 * @return a String.
	 */
	public String getFreeFieldDesc() {
		return freeFieldDesc;
	}
	
	/**
	 * Sets the freeFieldDesc from the input.
	 * @param freeFieldDesc, a String.
	 */
	public void setFreeFieldDesc(String freeFieldDesc) {
		this.freeFieldDesc = freeFieldDesc;
	}

	/**
	 * Gets the status based on the maturity.
	 * @return an int:
	 * 		3: when the maturity is CANCELED or COMPLETED
	 * 		2: when the maturity is WORK_IN_PROGRESS
	 * 		1: otherwise, when a start date is set
	 * 		0: otherwise
	 */
	public int getStatus() {
		String maturity = readString(maturityAttrItf);
		
		// Status comes only from stored data, never from newStatus. COMPLETED gives 3,
		// WORK_IN_PROGRESS gives 2, FIRM with a start date gives 1, and PLANNED without one gives
		// 0.
		if(MATURITY_COMPLETED.equals(maturity) || MATURITY_CANCELED.equals(maturity)){
			return 3;
		}
		else if(MATURITY_INPROGRESS.equals(maturity)){
			return 2;
		}
		else{
			// READY_FOR_EXECUTION, FIRM, PLANNED, unknown and null maturities all fall here; only
			// the presence of a scheduled start date matters.
			Object startDate = readDate(startDateAttrItf);
			return (startDate == null) ? 0 : 1;
		}
	}		

	/**
	 * Sets the newStatus.
	 * @param status, an int.
	 */
	public void setStatus(int status) {
		// This only records the requested status. Nothing here writes it to the maturity
		// attribute, so getStatus does not change.
		newStatus = status;
	}

	/**
	 * Gets the newStatus.
	 * @return an int.
	 */
	@XmlTransient
	public int getNewStatus() {
		return newStatus;
	}
	
	/**
	 * Gets the maturity.
	 * @return an int.
	 */
	public int getMaturity() {
		String maturity = readString(maturityAttrItf);
		// Equality is tested on the constants, so a null maturity does not throw. It maps to 2,
		// like READY_FOR_EXECUTION, WORK_IN_PROGRESS, COMPLETED, CANCELED and any unknown value.
		if(MATURITY_PLANNED.equals(maturity))
			return 0;
		else if(MATURITY_FIRM.equals(maturity))
			return 1;
		else
			return 2;
	}

	/**
	 * Sets the maturity.
	 * @param maturity, an int.
	 */
	public void setMaturity(int maturity) {
		// The requested maturity is kept apart from the stored one; getMaturity still reads the
		// attribute.
		newMaturity = maturity;
	}


	/**
	 * Gets the new maturity.
	 * @return an int.
	 */
	@XmlTransient	
	public int getNewMaturity() {
		return newMaturity;
	}	

	/**
	 * Gets the earliestStartDate.
	 * @return a String.
	 */
	public String getEarliestStartDate() {
		return readDate(earliestStartDateAttrItf);
	}	

	/**
	 * Sets the earliestStartDate.
	 * @param earliestStartDate, a String.
	 */
	public void setEarliestStartDate(String earliestStartDate){
		writeDate(earliestStartDateAttrItf, earliestStartDate);
	}	

	/**
	 * Gets the dueDate.
	 * @return a String.
	 */
	public String getDueDate() {
		return readDate(dueDateAttrItf);
	}	

	/**
	 * Sets the dueDate.
	 * @param dueDate, a String.
	 */
	public void setDueDate(String dueDate){
		writeDate(dueDateAttrItf, dueDate);
	}	

	/**
	 * Gets the calculatedDueDate.
	 * @return a String.
	 */
	public String getCalculatedDueDate() {
		return readDate(calculatedDueDateAttrItf);
	}	

	/**
	 * Sets the calculatedDueDate.
	 * @param calculatedDueDate, a String.
	 */
	public void setCalculatedDueDate(String calculatedDueDate){
		writeDate(calculatedDueDateAttrItf, calculatedDueDate);
	}	

	/**
	 * Gets the startDate.
	 * @return a String.
	 */
	@XmlTransient
	public String getStartDate() {
		// It is kept out of XML binding, but getStatus still reads this attribute to decide
		// between 0 and 1.
		return readDate(startDateAttrItf);		
	}	

	/**
	 * Sets the startDate.
	 * @param startDate, a String.
	 */
	public void setStartDate(String startDate){
		writeDate(startDateAttrItf, startDate);
	}	

	/**
	 * Gets the endDate.
	 * @return a String.
	 */
	@XmlTransient	
	public String getEndDate() {
		// Like the start date, it is kept out of XML binding while the setter still writes the
		// attribute.
		return readDate(endDateAttrItf);
	}	

	/**
	 * Sets the endDate.
	 * @param endDate, a String.
	 */	
	public void setEndDate(String endDate){
		writeDate(endDateAttrItf, endDate);
	}	

	/**
	 * Gets the targetStartDate.
	 * @return a String.
	 */
	public String getTargetStartDate() {
		return readDate(targetStartDateAttrItf);
	}	

	/**
	 * Sets the targetStartDate.
	 * @param startDate, a String.
	 */
	public void setTargetStartDate(String startDate){
		writeDate(targetStartDateAttrItf, startDate);
	}	

	/**
	 * Gets the targetEndDate.
	 * @return a String.
	 */
	public String getTargetEndDate() {
		return readDate(targetEndDateAttrItf);
	}	

	/**
	 * Sets the targetEndDate.
	 * @param endDate, a String.
	 */	
	public void setTargetEndDate(String endDate){
		writeDate(targetEndDateAttrItf, endDate);
	}	


	/**
	 * Gets the referenceStartDate.
	 * @return a String.
	 */
	public String getReferenceStartDate() {
		return readDate(referenceStartDateAttrItf);
	}	

	/**
	 * Sets the referenceStartDate.
	 * @param startDate, a String.
	 */
	public void setReferenceStartDate(String startDate){
		writeDate(referenceStartDateAttrItf, startDate);
	}	

	/**
	 * Gets the referenceEndDate.
	 * @return a String.
	 */
	public String getReferenceEndDate() {
		return readDate(referenceEndDateAttrItf);
	}	

	/**
	 * Sets the referenceEndDate.
	 * @param endDate, a String.
	 */	
	public void setReferenceEndDate(String endDate){
		writeDate(referenceEndDateAttrItf, endDate);
	}	

	/**
	 * Gets priority.
	 * @return an int.
	 */	
	public int getPriority() {
		return readInt(priorityAttrItf);
	}	


	/**
	 * Sets priority.
	 * @param priority, an int.
	 */	
	public void setPriority(int priority){
		writeInt(priorityAttrItf, priority);
	}	

	/**
	 * Gets quantity.
	 * @return an int.
	 */	
	public int getQuantity() {
		
        // Quantity is read across the quantity extension attributes found in BuildAttributeList.
        // There is no setter, so it is read-only in this class.
        return readQuantity(quantityAttrItfList, 0);
		
	}	
	
	/**
	 * Gets unitId.
	 * @return a String.
	 */
	public String getUnitId() {		
		return unitId;
	}

	/**
	 * Set unitId.
	 * @param unitId, a String.
	 */
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	/**
	 * Gets color.
	 * @return a String.
	 */
	public String getColor() {
		// Color is an extension attribute added with AddInterfaceAttribute, not a class attribute
		// of the work order type.
		return readString(colorAttrItf);
	}
	
	/**
	 * Set color.
	 * @param color, a String.
	 */
	public void setColor(String color){
		writeString(colorAttrItf, color);
	}	
	
	/**
	 * Gets item.
	 * @return a String.
	 */	
	public String getItem() {
		return item;
	}
	
	/**
	 * Set the item for this object.
	 * @param item, item as a String.
	 */	
	public void setItem(String item) {
		this.item = item;		
	}
	
	/**
	 * Gets the business type.
	 * @return a String.
	 */
	public static String getBusinessType(){
		return businessType;
	}
	
	/**
	 * Gets the end date (attribute) .
	 * @return a string
	 */	
	public static String getEndDateAttr() {
		// These static getters return dictionary attribute paths, not values, so they can be used
		// without an instance.
		return endDateAttr;
	}

	/**
	 * Gets the due date (attribute) .
	 * @return a string
	 */	
	public static String getDueDateAttr() {
		return dueDateAttr;
	}

	/**
	 * Gets the reference end date (attribute) .
	 * @return a string
	 */
	public static String getReferenceEndDateAttr() {
		return referenceEndDateAtr;
	}
}
