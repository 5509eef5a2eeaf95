package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseUsableResource;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

import jakarta.xml.bind.annotation.XmlTransient;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Phase class: contains a phase of an activity network
 */
public class Phase extends EntityAbstractApsData {
	/**
	 * UPR in status planned
	 */
	public static final String MATURITY_PLANNED = "PLANNED";

	/**
	 * UPR in status firm
	 */
	public static final String MATURITY_FIRM = "FIRM";

	/**
	 * UPR in status released
	 */
	public static final String MATURITY_RELEASED = "READY_FOR_EXECUTION";

	/**
	 * UPR in status in progress
	 */
	public static final String MATURITY_INPROGRESS = "WORK_IN_PROGRESS";

	/**
	 * UPR in status completed
	 */
	public static final String MATURITY_COMPLETED = "COMPLETED";

	/**
	 * UPR in status canceled
	 */
	public static final String MATURITY_CANCELED = "CANCELED";

	/** Logger for this class */
	protected static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

	/**
	 * Shared delegate handed to the generic readApsData; it routes the batch read to the process
	 * attribute access of the given context.
	 */
	private static final EntityAbstractApsData.GetDelegate processGetDelegate = new EntityAbstractApsData.GetDelegate() {
		@Override
		public Map<INavBusObject, String> getAPSData(MFContext context, List<INavBusObject> navBusObjects) throws CommonWebException, Exception {
			return context.processAttributesAccess.getAPSData(context, navBusObjects);
		}
	};

	// MFCL attributes descriptions
	protected static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;

	protected static IPLMDictionaryPublicAttributeItf labelAtrItf;

	protected static IPLMDictionaryPublicAttributeItf descriptionAtrItf;

	protected static IPLMDictionaryPublicAttributeItf statusAtrItf;

	protected static IPLMDictionaryPublicAttributeItf scheduledAtrItf;

	protected static IPLMDictionaryPublicAttributeItf priorityAtrItf;

	protected static List<IPLMDictionaryPublicAttributeItf> initialQuantityAtrItfList;

	protected static List<IPLMDictionaryPublicAttributeItf> remainingQuantityAtrItfList;

	protected static List<IPLMDictionaryPublicAttributeItf> completedQuantityAtrItfList;

	protected static IPLMDictionaryPublicAttributeItf startDateAtrItf;

	protected static IPLMDictionaryPublicAttributeItf endDateAtrItf;

	protected static IPLMDictionaryPublicAttributeItf targetStartDateAtrItf;

	protected static IPLMDictionaryPublicAttributeItf targetEndDateAtrItf;

	protected static IPLMDictionaryPublicAttributeItf referenceStartDateAtrItf;

	protected static IPLMDictionaryPublicAttributeItf referenceEndDateAtrItf;

	protected static IPLMDictionaryPublicAttributeItf actualStartDateAtrItf;

	protected static IPLMDictionaryPublicAttributeItf actualEndDateAtrItf;

	protected static IPLMDictionaryPublicAttributeItf interruptibleAtrItf;

	protected static IPLMDictionaryPublicAttributeItf technologicalTimeAtrItf;

	protected static IPLMDictionaryPublicAttributeItf preparationTimeAtrItf;

	protected static IPLMDictionaryPublicAttributeItf tomBeforeAtrItf;

	protected static IPLMDictionaryPublicAttributeItf tomAfterAtrItf;

	protected static IPLMDictionaryPublicAttributeItf durationAtrItf;

	protected static IPLMDictionaryPublicAttributeItf completedDurationAtrItf;

	protected static IPLMDictionaryPublicAttributeItf durationRucAttrItf = null;

	protected static IPLMDictionaryPublicAttributeItf onHoldCommentAtrItf = null;

	protected static List<IPLMDictionaryPublicAttributeItf> rucAtrItfList;

	// maps between MinStartDateType <enum> and its description / date attributes
	protected static Map<IVPLMProcessExtensionMngt.MinStartDateType, IPLMDictionaryPublicAttributeItf> msdDescriptionAtrItfMap;
	protected static Map<IVPLMProcessExtensionMngt.MinStartDateType, IPLMDictionaryPublicAttributeItf> msdDateAtrItfMap;

	/**
	 * Type used to resolve the instance connection in setId.
	 */
	public static final String instanceType = "DELLmiExecHeaderOperationInstance"; // sub-operation
	/**
	 * Type used for class attributes and for resolving the reference id.
	 */
	public static final String businessType = "DELLmiExecHeaderOperationReference"; // sub-operation // Operation

	// Attributes
	protected static final String labelAtr = "PLMEntity.V_Name";
	protected static final String descriptionAtr = "PLMEntity.V_description";
	protected static final String statusAtr = "current";
	protected static final String scheduledAtr = "DELLmiOperationUPRReference.V_Scheduled";
	protected static final String priorityAtr = "DELLmiOperationUPRReference.V_Priority";
	protected static final String quantityExtPrefix = "DELLmiEOQuantity_";
	protected static final String initialQuantityAtr = "V_InitialQuantity";
	protected static final String remainingQuantityAtr = "V_RemainingQuantity";
	protected static final String completedQuantityAtr = "V_CompletedQuantity";
	protected static final String startDateAtr = "DELLmiOperationUPRReference.V_ScheduledStartDate";
	protected static final String endDateAtr = "DELLmiOperationUPRReference.V_ScheduledEndDate";
	protected static final String targetStartDateAtr = "DELLmiOperationUPRReference.V_TargetStartDate";
	protected static final String targetEndDateAtr = "DELLmiOperationUPRReference.V_TargetEndDate";
	protected static final String referenceStartDateAtr = "DELLmiOperationUPRReference.V_PlannedStartDate";
	protected static final String referenceEndDateAtr = "DELLmiOperationUPRReference.V_PlannedEndDate";
	protected static final String actualStartDateAtr = "DELLmiOperationUPRReference.V_ActualStartDate";
	protected static final String actualEndDateAtr = "DELLmiOperationUPRReference.V_ActualEndDate";
	protected static final String interruptibleAtr = "DELLmiExecHeaderOperationReference.V_Interruptible";
	protected static final String technologicalTimeAtr = "DELLmiOperationReference.V_IsTimeProportionalToQty";
	protected static final String preparationTimeAtr = "DELLmiAdditionalTime.V_PreparationTime";
	protected static final String tomBeforeAtr = "DELLmiAdditionalTime.V_TimeOutMachineBefore";
	protected static final String tomAfterAtr = "DELLmiAdditionalTime.V_TimeOutMachineAfter";
	protected static final String durationAtr = "DELLmiOperationUPRReference.V_RemainingTime";
	protected static final String completedDurationAtr = "DELLmiOperationUPRReference.V_ActualTime";
	protected static final String durationRucAttr = "DELLmiOperationReference.V_EstimatedTime";
	protected static final String rucExtPrefix = "DELLmiQtyToBeProducedPerTime_";
	protected static final String rucAtr = "V_QuantityToBeProducedPerTime";
	protected static final String onHoldCommentAtr = "DELOnHold.V_OnHoldComment";
	protected static final String msdUserExt = "DELLmiMinStartDateUser";
	protected static final String msdUserLabelAttr = msdUserExt + ".V_DescriptionUser";
	protected static final String msdUserDateAttr = msdUserExt + ".V_MinStartDateUser";
	protected static final String msdAutoExt = "DELLmiMinStartDateAuto";
	protected static final String msdAutoLabelAttr = msdAutoExt + ".V_DescriptionAuto";
	protected static final String msdAutoDateAttr = msdAutoExt + ".V_MinStartDateAuto";
	protected static final String msdRawExt = "DELLmiMinStartDateRawMaterial";
	protected static final String msdRawLabelAttr = msdRawExt + ".V_DescriptionRawMaterial";
	protected static final String msdRawDateAttr = msdRawExt + ".V_MinStartDateRawMaterial";
	protected static final String msdSfExt = "DELLmiMinStartDateSemiFinished";
	protected static final String msdSfLabelAttr = msdSfExt + ".V_DescriptionSemiFinished";
	protected static final String msdSfDateAttr = msdSfExt + ".V_MinStartDateSemiFinished";

	// MS - JSON parsing
	protected static final String msdType_user = "user";
	protected static final String msdType_auto = "auto";
	protected static final String msdType_raw = "raw";
	protected static final String msdType_sf = "sf";
	// maps from JSON types / extension names to MinStartDateType <enum>
	protected static Map<String, IVPLMProcessExtensionMngt.MinStartDateType> msdJsonToEnumMap;
	protected static Map<String, IVPLMProcessExtensionMngt.MinStartDateType> msdExtensionNameToEnumMap;

	// end MFCL attributes

	private String phaseNo = null;

	/**
	 * Unlike getDefaultDurationRuc, this value is kept in memory only and is never read from the
	 * stored attribute.
	 */
	private int durationRuc;

	/**
	 * Stays 0 until setRuc receives a positive value.
	 */
	private int ruc;

	/**
	 * Held in memory only and not persisted as an attribute.
	 */
	private boolean forcedAllocation = false;

	// UPR instance
	private INavBusConnection instance;

	// URL of this operation
	private String url;

	// Process hierarchy attributes
	private String unitId;

	/**
	 * Multiplying by the default of 1 leaves quantities unchanged until a coefficient is set.
	 */
	private double quantityCoefficient = 1; // default quantity coefficient

	/**
	 * Multiplying by the default of 1 leaves durations unchanged until a coefficient is set.
	 */
	private double timeCoefficient = 1; // default time coefficient

	private String followUpDate;

	private String followUpStartDate;

	private String preassignedWC = null;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            MFContext
	 */
	public Phase(MFContext context) {
		super(context);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            MFContext
	 * @param navBusObject
	 *            INavBus
	 */
	public Phase(MFContext context, INavBus navBusObject) {
		super(context, navBusObject);
	}

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            MFContext
	 * @param navBusObject
	 *            INavBus
	 * @param isContext
	 *            boolean
	 */
	public Phase(MFContext context, INavBus navBusObject, boolean isContext) {
		super(context, navBusObject, isContext);
	}

	/**
	 * Fill the attribute list.
	 */
	@Override
	public void BuildAttributeList() {
		LOGGER.entry();

		// The attribute descriptors are static and built only on the first call. Every later
		// instance skips this block and only copies the cached list. internalAttributeList is
		// assigned last, so an exception part-way through leaves it null and the next call
		// rebuilds everything.
		if (internalAttributeList == null) {
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();

			labelAtrItf = AddClassAttribute(businessType, labelAtr);
			descriptionAtrItf = AddClassAttribute(businessType, descriptionAtr);
			statusAtrItf = AddClassAttribute(businessType, statusAtr);
			scheduledAtrItf = AddClassAttribute(businessType, scheduledAtr);
			priorityAtrItf = AddClassAttribute(businessType, priorityAtr);
			// Quantity attributes are collected as lists, one descriptor per quantity extension
			// built from the prefix, because the extension name is not fixed.
			initialQuantityAtrItfList = buildQuantityAttrItfList(quantityExtPrefix, initialQuantityAtr);
			remainingQuantityAtrItfList = buildQuantityAttrItfList(quantityExtPrefix, remainingQuantityAtr);
			completedQuantityAtrItfList = buildQuantityAttrItfList(quantityExtPrefix, completedQuantityAtr);
			startDateAtrItf = AddClassAttribute(businessType, startDateAtr);
			endDateAtrItf = AddClassAttribute(businessType, endDateAtr);
			targetStartDateAtrItf = AddClassAttribute(businessType, targetStartDateAtr);
			targetEndDateAtrItf = AddClassAttribute(businessType, targetEndDateAtr);
			referenceStartDateAtrItf = AddClassAttribute(businessType, referenceStartDateAtr);
			referenceEndDateAtrItf = AddClassAttribute(businessType, referenceEndDateAtr);
			actualStartDateAtrItf = AddClassAttribute(businessType, actualStartDateAtr);
			actualEndDateAtrItf = AddClassAttribute(businessType, actualEndDateAtr);
			interruptibleAtrItf = AddClassAttribute(businessType, interruptibleAtr);
			technologicalTimeAtrItf = AddClassAttribute(businessType, technologicalTimeAtr);
			// These come from the DELLmiAdditionalTime interface, not the business type, so they
			// only have values when that extension is associated.
			preparationTimeAtrItf = AddInterfaceAttribute("DELLmiAdditionalTime", preparationTimeAtr);
			tomBeforeAtrItf = AddInterfaceAttribute("DELLmiAdditionalTime", tomBeforeAtr);
			tomAfterAtrItf = AddInterfaceAttribute("DELLmiAdditionalTime", tomAfterAtr);
			durationAtrItf = AddClassAttribute(businessType, durationAtr);
			completedDurationAtrItf = AddClassAttribute(businessType, completedDurationAtr);
			rucAtrItfList = buildQuantityAttrItfList(rucExtPrefix, rucAtr);
			durationRucAttrItf = AddClassAttribute(businessType, durationRucAttr);
			// The on-hold comment belongs to the DELOnHold interface, the same interface whose
			// presence getOnHold tests.
			onHoldCommentAtrItf = AddInterfaceAttribute("DELOnHold", onHoldCommentAtr);

			// Minimum Start Date attributes
			msdDescriptionAtrItfMap = new HashMap<>(4);
			// Each of the four MinStartDateType values gets one description attribute and one date
			// attribute, both taken from the extension of that type.
			msdDateAtrItfMap = new HashMap<>(4);
			msdDescriptionAtrItfMap.put(IVPLMProcessExtensionMngt.MinStartDateType.User, AddInterfaceAttribute(msdUserExt, msdUserLabelAttr));
			msdDateAtrItfMap.put(IVPLMProcessExtensionMngt.MinStartDateType.User, AddInterfaceAttribute(msdUserExt, msdUserDateAttr));
			msdDescriptionAtrItfMap.put(IVPLMProcessExtensionMngt.MinStartDateType.Auto, AddInterfaceAttribute(msdAutoExt, msdAutoLabelAttr));
			msdDateAtrItfMap.put(IVPLMProcessExtensionMngt.MinStartDateType.Auto, AddInterfaceAttribute(msdAutoExt, msdAutoDateAttr));
			msdDescriptionAtrItfMap.put(IVPLMProcessExtensionMngt.MinStartDateType.RawMaterial, AddInterfaceAttribute(msdRawExt, msdRawLabelAttr));
			msdDateAtrItfMap.put(IVPLMProcessExtensionMngt.MinStartDateType.RawMaterial, AddInterfaceAttribute(msdRawExt, msdRawDateAttr));
			msdDescriptionAtrItfMap.put(IVPLMProcessExtensionMngt.MinStartDateType.SemiFinished, AddInterfaceAttribute(msdSfExt, msdSfLabelAttr));
			msdDateAtrItfMap.put(IVPLMProcessExtensionMngt.MinStartDateType.SemiFinished, AddInterfaceAttribute(msdSfExt, msdSfDateAttr));

			// Keys are the short type names used in JSON ("user", "auto", "raw", "sf").
			msdJsonToEnumMap = new HashMap<>(4);
			msdJsonToEnumMap.put(msdType_user, IVPLMProcessExtensionMngt.MinStartDateType.User);
			msdJsonToEnumMap.put(msdType_auto, IVPLMProcessExtensionMngt.MinStartDateType.Auto);
			msdJsonToEnumMap.put(msdType_raw, IVPLMProcessExtensionMngt.MinStartDateType.RawMaterial);
			msdJsonToEnumMap.put(msdType_sf, IVPLMProcessExtensionMngt.MinStartDateType.SemiFinished);

			msdExtensionNameToEnumMap = new HashMap<>(4);
			// These literal names must stay equal to msdUserExt, msdAutoExt, msdRawExt and
			// msdSfExt above, or extension names will no longer map to their MinStartDateType.
			msdExtensionNameToEnumMap.put("DELLmiMinStartDateUser", IVPLMProcessExtensionMngt.MinStartDateType.User);
			msdExtensionNameToEnumMap.put("DELLmiMinStartDateAuto", IVPLMProcessExtensionMngt.MinStartDateType.Auto);
			msdExtensionNameToEnumMap.put("DELLmiMinStartDateRawMaterial", IVPLMProcessExtensionMngt.MinStartDateType.RawMaterial);
			msdExtensionNameToEnumMap.put("DELLmiMinStartDateSemiFinished", IVPLMProcessExtensionMngt.MinStartDateType.SemiFinished);

			// The parent-built list plus all class and interface attributes added above becomes
			// the template for every later instance.
			internalAttributeList = attributeList;
		}
		// Each instance gets its own copy of the shared template, so adding or removing attributes
		// on one phase never changes the cached list used by other phases.
		attributeList = new ArrayList<>(internalAttributeList);

		LOGGER.exit();
	}

	/**
	 * // TODO: for now, we always have the same additional attributes.<br>
	 * no-one is responsible to add the "DELLmiEOQuantity_" on the UPR when the quantity is known and set to 0. that's our job to handle this situation and do not fail.<br>
	 * so for now, this Phase class is stupid: it has no need/logic, and only knows the extensions it should read, but if not present... MFCL fails.
	 * 
	 */
	@Override
	protected List<IPLMDictionaryPublicInterfaceItf> getExtensionsList() {
		// use upstream
		List<IPLMDictionaryPublicInterfaceItf> extensionsList = super.getExtensionsList();

		// add AdditionalTimes?
		if (needAdditionalTimeExt()) {
			addExtension(extensionsList, "DELLmiAdditionalTime");
		}

		// now add the quantity extension <DELLmiEOQuantity_?>
		// we currently always read InitialQuantity... same profile as this
		IPLMDictionaryPublicInterfaceItf quantityExtensionItf = GetQuantityExtension(quantityExtPrefix, initialQuantityAtrItfList);
		// The quantity extension is looked up from the initial-quantity descriptors. It is null
		// when no quantity extension is defined on this object, and then nothing is added.
		if (quantityExtensionItf != null) { // no Quantity could have been defined on this particular UPR
			extensionsList.add(quantityExtensionItf);
		}

		// ensure no duplicate
		setAssociatedInterfaces(extensionsList);

		return extensionsList;
	}

	/**
	 * The additional-time extension is needed only when at least one of preparation time,
	 * time-out-machine before or after is positive. When all three are 0 it is left out of the
	 * extension list.
	 */
	protected boolean needAdditionalTimeExt() {
		// counter-case: remove is we read this only to write preparationTimeAtr tomBeforeAtr tomAfterAtr to 0 (once, after a datacopy on another UPR)

		return getPreparationTime() > 0 || getTomBefore() > 0 || getTomAfter() > 0;
	}

	protected void removeAdditionalTimeAttributes() {
		// Only this instance's public attributes are changed; the static descriptors and the
		// shared template list stay as they are.
		getPublicAttributes().remove(preparationTimeAtrItf);
		getPublicAttributes().remove(tomBeforeAtrItf);
		getPublicAttributes().remove(tomAfterAtrItf);
	}

	/**
	 * read APS data for the given processes; private implementation details are hidden in the supplied delegate.
	 * 
	 * @param entities
	 *            the entities for which we want to get the APSData
	 */
	public static void readApsData(MFContext context, List<? extends EntityAbstractApsData> entities) throws CommonWebException, Exception {
		// All given entities are read in one pass through the process delegate.
		readApsData(context, entities, processGetDelegate);
	}

	/**
	 * write APS data for the given process; private implementation details are hidden in the supplied delegate.
	 */
	@Override
	protected void writeApsData(String braceKeyValues) throws Exception {
		final String apsInternalInfo = "DELLmiAPSInternalInfo";
		// The APS internal-info extension is attached only when it is not already associated. This
		// happens before setAPSData, so the data is always written to an object that carries the
		// extension.
		if (!hasAssociatedInterface(apsInternalInfo)) {
			context.extensionManagement.setAPSDataExtension(context.context, getAsNavBusObject());
		}
		context.processAttributesAccess.setAPSData(context, getAsNavBusObject(), braceKeyValues);
	}

	private List<IPhaseUsableResource> usableResources = new ArrayList<IPhaseUsableResource>();

	// OPERATION INFORMATION

	// Operation id
	@Override
	public String getId() {
		// The id is the physical id of the instance connection, not of the reference.
		// getReferenceId returns the reference id.
		return readPhysicalId(instance);
	}

	// Operation id
	@Override
	public void setId(String id) {
		// The id is resolved as a connection of instanceType. setReferenceId resolves against
		// businessType instead.
		instance = context.getNavBusConnection(instanceType, id);
	}

	@XmlTransient
	public INavBusConnection getInstance() {
		return instance;
	}

	public void setInstance(INavBusConnection instance) {
		this.instance = instance;
	}

	// Operation short name
	public String getPhaseNo() {
		return phaseNo;
	}

	public void setPhaseNo(String phaseNo) {
		this.phaseNo = phaseNo;
	}

	// Operation id
	public String getReferenceId() {
		// Bypasses the overridden getId so the reference object's id is returned rather than the
		// instance's.
		return super.getId();
	}

	// Operation id
	public void setReferenceId(String id) throws Exception {
		super.setId(id, businessType);
	}

	// Operation name
	public String getLabel() {
		return readString(labelAtrItf);
	}

	// Operation name
	public void setLabel(String label) {
		writeString(labelAtrItf, label);
	}

	// Operation description
	public String getDescription() {
		return readString(descriptionAtrItf);
	}

	// Operation description
	public void setDescription(String description) {
		writeString(descriptionAtrItf, description);
	}

	// Operation URL
	public String getUrl() {
		return this.url;
	}

	// Operation URL
	public void setUrl(String url) {
		this.url = url;
	}

	// OnHold status
	public boolean getOnHold() {
		// On-hold is true only while the DELOnHold interface is associated, whatever the comment
		// holds.
		return hasAssociatedInterface("DELOnHold");
	}

	// OnHold comment
	public String getOnHoldComment() {
		return readString(onHoldCommentAtrItf);
	}

	// AlloMfg maturity: Planned, Firm, Released, In Progress or Completed
	@XmlTransient
	public String getMaturity() {
		return readString(statusAtrItf);
	}

	// ProcessSim status
	public int getStatus() {
		// Maps the maturity string to a numeric status. COMPLETED and CANCELED give 4,
		// WORK_IN_PROGRESS gives 3, READY_FOR_EXECUTION gives 1. PLANNED, FIRM, null and any other
		// value give 0. No maturity maps to 2.
		String maturity = readString(statusAtrItf);
		if (MATURITY_COMPLETED.equals(maturity) || MATURITY_CANCELED.equals(maturity)) {
			return 4;
		} else if (MATURITY_INPROGRESS.equals(maturity)) {
			return 3;
		} else if (MATURITY_RELEASED.equals(maturity)) {
			return 1;
		}
		// PLANNED & FIRM
		return 0;
	}

	// ProcessSim status
	public void setStatus(int status) {
	}

	// Scheduled
	public boolean isScheduled() {
		return readBool(scheduledAtrItf);
	}

	// Scheduled
	public void setScheduled(boolean scheduled) {
		writeBool(scheduledAtrItf, scheduled);
	}

	// Delete resource allocation
	public boolean isForcedAllocation() {
		return forcedAllocation;
	}

	// Delete resource allocation
	public void setForcedAllocation(boolean forcedAllocation) {
		this.forcedAllocation = forcedAllocation;
	}

	// Priority
	public int getPriority() {
		return readInt(priorityAtrItf);
	}

	// Priority
	public void setPriority(int priority) {
		writeInt(priorityAtrItf, priority);
	}

	// Initial Quantity
	public int getInitialQuantity() {
		return readQuantity(initialQuantityAtrItfList, 0 );
	}

	// Remaining Quantity
	public int getRemainingQuantity() {
		return readQuantity(remainingQuantityAtrItfList, 0 );
	}

	// Completed Quantity
	public int getCompletedQuantity() {
		return readQuantity(completedQuantityAtrItfList, 0 );
	}

	// Unit id
	public String getUnitId() {
		return unitId;
	}

	// Unit id
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	// Quantity coefficient
	public double getQuantityCoefficient() {
		return quantityCoefficient;
	}

	// Qunatity coefficient
	public void setQuantityCoefficient(double quantityCoefficient) {
		this.quantityCoefficient = quantityCoefficient;
	}

	// Time coefficient
	public double getTimeCoefficient() {
		return timeCoefficient;
	}

	// Time coefficient
	public void setTimeCoefficient(double timeCoefficient) {
		this.timeCoefficient = timeCoefficient;
	}

	// DATE INFORMATION

	// Start date
	public String getStartDate() {
		// The actual start date wins only when it is set and the status is 4 (completed or
		// canceled). In every other case the scheduled start date is returned, even if an actual
		// date exists.
		if ((hasValue(actualStartDateAtrItf)) && (getStatus() == 4)) {
			return readDate(actualStartDateAtrItf);
		}

		return readDate(startDateAtrItf);
	}

	// Start date
	public void setStartDate(String date) {
		writeDate(startDateAtrItf, date);
	}

	// End date
	public String getEndDate() {
		// Same rule as the start date. The actual end date is used only for status 4 when it has a
		// value; otherwise the scheduled end date is used.
		if ((hasValue(actualEndDateAtrItf)) && (getStatus() == 4)) {
			return readDate(actualEndDateAtrItf);
		}

		return readDate(endDateAtrItf);
	}

	// End date
	public void setEndDate(String date) {
		writeDate(endDateAtrItf, date);
	}

	// Target start date
	public String getTargetStartDate() {
		return readDate(targetStartDateAtrItf);
	}

	// Target start date
	public void setTargetStartDate(String date) {
		writeDate(targetStartDateAtrItf, date);
	}

	// Target end date
	public String getTargetEndDate() {
		return readDate(targetEndDateAtrItf);
	}

	// Target end date
	public void setTargetEndDate(String date) {
		writeDate(targetEndDateAtrItf, date);
	}

	// Reference start date
	public String getReferenceStartDate() {
		return readDate(referenceStartDateAtrItf);
	}

	// Reference start date
	public void setReferenceStartDate(String date) {
		writeDate(referenceStartDateAtrItf, date);
	}

	// Reference end date
	public String getReferenceEndDate() {
		return readDate(referenceEndDateAtrItf);
	}

	// Reference end date
	public void setReferenceEndDate(String date) {
		writeDate(referenceEndDateAtrItf, date);
	}

	// Follow up date
	public String getFollowUpDate() {
		return followUpDate;
	}

	// Follow up date
	public void setFollowUpDate(String followUpDate) {
		this.followUpDate = followUpDate;
	}

	// Follow up start date
	public String getFollowUpStartDate() {
		return readDate(actualStartDateAtrItf);
	}

	// Follow up start date
	public void setFollowUpStartDate(String followUpStartDate) {
		this.followUpStartDate = followUpStartDate;
	}

	// OperationTime

	// Can be interrupted?
	public boolean isInterruptible() {
		return readBool(interruptibleAtrItf);
	}

	public void setInterruptible(boolean interruptible) {
		writeBool(interruptibleAtrItf, interruptible);
	}

	// Is the operation time technological (not proportional to quantity)?
	public boolean isTechnologicalTime() {
		// The stored attribute holds the opposite flag, time proportional to quantity. When it is
		// absent it reads as true, so a phase without the value is not technological.
		return !readBool(technologicalTimeAtrItf, true);
	}

	public void setTechnologicalTime(boolean technologicalTime) {
		// Written negated to keep the stored attribute consistent with isTechnologicalTime.
		writeBool(technologicalTimeAtrItf, !technologicalTime);
	}

	public int getPreparationTime() {
		return readDuration(preparationTimeAtrItf );
	}

	public void setPreparationTime(int preparationTime) {
		writeDuration(preparationTimeAtrItf, preparationTime);
	}

	public int getTomBefore() {
		return readDuration(tomBeforeAtrItf );
	}

	public void setTomBefore(int tomBefore) {
		writeDuration(tomBeforeAtrItf, tomBefore);
	}

	public int getTomAfter() {
		return readDuration( tomAfterAtrItf );
	}

	public void setTomAfter(int tomAfter) {
		writeDuration(tomAfterAtrItf, tomAfter);
	}

	// Remaining duration
	public int getDuration() {
		return readDuration( durationAtrItf );
	}

	// Remaining duration
	public void setDuration(int duration) {
		writeDuration(durationAtrItf, duration);
	}

	// Elapsed time
	public int getCompletedDuration() {
		return readDuration( completedDurationAtrItf );
	}

	// Elapsed time
	public void setCompletedDuration(int completedDuration) {
		writeDuration(completedDurationAtrItf, completedDuration);
	}

	@XmlTransient
	public int getDefaultDurationRuc() {
		return readDuration(  durationRucAttrItf );
	}

	@XmlTransient
	public int getDefaultRuc() {
		// Defaults to 1 when no quantity-per-time extension gives a value, while the quantity
		// getters above default to 0.
		return readQuantity(rucAtrItfList, 1 );
	}

	// Duration of one RUC
	public int getDurationRuc() {
		return durationRuc;
	}

	// Duration of one RUC
	public void setDurationRuc(int durationRuc) {
		this.durationRuc = durationRuc;
	}

	// RUC
	public int getRuc() {
		return ruc;
	}

	// RUC
	public void setRuc(int ruc) {
		// Zero and negative values are rejected. The error is logged and the previous value is
		// kept, so getRuc returns 0 until a positive value has been set.
		if (ruc > 0) {
			this.ruc = ruc;
		} else {
			LOGGER.error("invalid RUC value: " + Integer.toString(ruc));
		}
	}

	// Run Capacity
	public int getRunCapacity() {
		// Run capacity is the same value as the RUC.
		return getRuc();
	}

	/**
	 * The live list is returned, so callers that add or remove entries change this phase's
	 * resources directly.
	 */
	public List<IPhaseUsableResource> getUsableResources() {
		return usableResources;
	}

	/**
	 * Gets a previously assigned workcenter GPS: that's a bit of a hack; as the preassigned workcenters ids may be added to the Operation - the preassignedWC is used to read the allowed Resource list in the MFCL syntax
	 * 
	 * This doesn't handle efficiently reallocation.
	 */
	public String getPreassignedWC() {
		return preassignedWC;
	}

	public void setPreassignedWC(String preassignedWC) {
		this.preassignedWC = preassignedWC;
	}

	/**
	 * prefetch required data (through a single BUS call) for conditional activity flows filtering.
	 * 
	 * @param processes
	 *            list of processes to berpefeteched/optimized readings
	 */
	public static void readAttributesForConditionalFlowFiltering(List<Phase> processes) {
		// Only the status descriptor is fetched, since it is the one attribute used by flow
		// filtering. statusAtrItf stays null until BuildAttributeList has run at least once, so
		// some phase must have been built before calling this.
		List<IPLMDictionaryPublicAttributeItf> attributeNames = new ArrayList<IPLMDictionaryPublicAttributeItf>(0);

		// because the stauts might impact the Flow filtering:
		attributeNames.add(statusAtrItf);

		readPublicAttributes(processes, attributeNames);
	}

}
