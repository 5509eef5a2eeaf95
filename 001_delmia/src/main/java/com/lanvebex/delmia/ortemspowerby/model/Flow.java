/*
 * Maps a time-constraint relation between two phases to a flow type code, property code and
 * overlap, and writes that mapping back to the relation. Attribute descriptors are static: the
 * first BuildAttributeList call creates them, and every later instance shares them. The getters
 * for type, property and overlap derive all three from the relation attributes on first use and
 * then keep them. beforeWrite does the reverse mapping, and createBulk creates many relations in
 * two batch calls. The action field decides whether setId only keeps a temporary id or binds the
 * id to the relation type.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.conditionalFlow.FlowType;
import com.lanvebex.delmia.conditionalFlow.IConditionalFlow;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IFlow;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;

import jakarta.xml.bind.annotation.XmlTransient;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class Flow extends EntityAbstract implements IFlow, IConditionalFlow
{
	/**
	 * Relation attribute values (resource constraint, dependency type, delay mode) and the type
	 * and property codes that computeTypeAndProperty and beforeWrite translate between; both
	 * switch on these exact strings.
	 */
	private static final String RESCONS_SR = "SameResources",
								RESCONS_RR = "SameResourcesWithReservation",
								RESCONS_DR = "DifferentResources",
								RESCONS_NONE = "None",
								DEPTYPE_FS = "FinishToStart",
								DEPTYPE_SS = "StartToStart",
								DEPTYPE_FF = "FinishToFinish",
								DELMODE_MIN = "MinDelay",
								DELMODE_MAX = "MaxDelay",
								DELMODE_SYN = "Synchro",
								APSTYPE_O = "O",
								APSTYPE_S = "S",
								APSTYPE_D = "D",
								APSTYPE_E = "E",
								APSTYPE_W = "W",
								APSTYPE_F = "F",
								APSTYPE_Y = "Y",
								APSTYPE_T = "T",
								APSTYPE_Z = "Z",
								APSTYPE_X = "X",
								APSTYPE_V = "V",
								APSPROP_OQ = "OQ",
								APSPROP_OH = "OH",
								APSPROP_DQ = "DQ",
								APSPROP_DH = "DH",
								APSPROP_FF = "FF",
								APSPROP_DD = "DD",
								APSPROP_FD = "FD";
	private static final XLogger	LOGGER	= XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	/**
	 * Attribute list shared by all instances; null means it is not built yet, and cleanStatics
	 * sets it back to null so the next BuildAttributeList builds it again.
	 */
	private static List<IPLMDictionaryPublicAttributeItf>	internalAttributeList	= null;
	/**
	 * Assigned only when the shared list is built, then read by every instance's read and write
	 * helpers.
	 */
	private static IPLMDictionaryPublicAttributeItf			dependencyTypeAttrItf	= null,
															delayModeAttrItf		= null,
															delayAttrItf			= null,
															enabledAttrItf			= null,
															materialAttrItf			= null,
															resourceConstraintAttrItf = null,
															transferOrderAttrItf = null;
	private static List<IPLMDictionaryPublicAttributeItf>	transferredQtyAttrList		= null;

	/**
	 * Full names are the type name, a dot and the attribute name, e.g. dependencyTypeAttr is
	 * "DELLmiExecTimeConstraintRelation.V_DependencyType".
	 */
	private static final String businessType = "DELLmiExecTimeConstraintRelation",
								dependencyTypeAttr = businessType + ".V_DependencyType",
								delayModeAttr = businessType + ".V_DelayMode",
								delayAttr = businessType + ".V_Delay",
								enabledAttr = businessType + ".V_IsActive",
								materialAttr = businessType + ".V_MaterialNeed",
								resourceConstraintAttr = businessType + ".V_ResourceConstraint",
								transferOrderExt = "DELLmiExecTCTransferQty_Abstract",
								transferOrderAttr = transferOrderExt + ".V_Order",
								transferQtyAttrPrefix = "DELLmiExecTCTransferQty_",
								transferQtyAttr = "V_TransferQty";

	/**
	 * Property code used for every type that carries no property.
	 */
	public static final String NEUTRAL_APS_PROPERTY = "NN";
	
	/**
	 * Null means not yet derived: computeTypeAndProperty reads the attributes only while this is
	 * null, and setType or beforeWrite can fill it first.
	 */
	private String flowAPSType = null;
	private String flowAPSProperty = null;
	private int flowAPSOverlap = 0;
	private String action;
	/**
	 * Id held back while the action is null or "create"; createTimeConstraintRelations maps it to
	 * the id of the created link.
	 */
	private String tempId;
	/**
	 * Phase ids are resolved to physical ids and navigation objects only when createBulk runs.
	 */
	private String endPhaseId;
	private String startPhaseId;

	public Flow(MFContext context, INavBus iobj, boolean bBuildAttributeList) {
		super(context, iobj, bBuildAttributeList);
	}

	public Flow(MFContext context, INavBus iobj) {
		super(context, iobj);
	}

	public Flow(MFContext context) throws Exception {
		super(context);
	}

	/**
	 * The first call builds the list through super and registers the relation and interface
	 * attributes. Later calls point attributeList at that same shared list object, so the
	 * descriptor fields keep their values from the first build.
	 */
	@Override
	public void BuildAttributeList()
	{
		LOGGER.entry();
		if (internalAttributeList == null) {
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();
			dependencyTypeAttrItf = AddRelationAttribute(businessType, dependencyTypeAttr);
			delayAttrItf = AddRelationAttribute(businessType, delayAttr);
			delayModeAttrItf = AddRelationAttribute(businessType, delayModeAttr);
			materialAttrItf = AddRelationAttribute(businessType, materialAttr);
			enabledAttrItf = AddRelationAttribute(businessType, enabledAttr);
			resourceConstraintAttrItf = AddRelationAttribute(businessType, resourceConstraintAttr);
			transferOrderAttrItf = AddInterfaceAttribute(transferOrderExt, transferOrderAttr);
			transferredQtyAttrList = buildQuantityAttrItfList(transferQtyAttrPrefix, transferQtyAttr);
			internalAttributeList = attributeList;
		}
		else {
			LOGGER.debug("Reuse attribute list.");
			attributeList = internalAttributeList;
		}
		LOGGER.exit();
	}

	/**
	 * Only the list is reset; the descriptor fields keep their old values until the next build
	 * assigns them again.
	 */
	public static void cleanStatics() {
		internalAttributeList = null;
	}

	/**
	 * Skipped when the action is "update". Otherwise it starts from FinishToStart, MinDelay, None
	 * and no material need, treats a null type as "T", and changes only what the type requires.
	 * Example: type "D" with overlap 15 writes None, StartToStart, Synchro, delay 15 and false.
	 */
	@Override
	protected void beforeWrite() throws Exception
	{
		if ( !"update".equals(getAction())) {
			String	dependencyType = DEPTYPE_FS,
					delayMode = DELMODE_MIN,
					resourceConstraint = RESCONS_NONE;
			boolean	materialNeed = false;
			flowAPSType = flowAPSType == null ? APSTYPE_T : flowAPSType;
			switch(this.flowAPSType)
			{
			case APSTYPE_T:
				break; /* All by default */
			case APSTYPE_S:
				resourceConstraint = RESCONS_RR;
				/* other by default */
				break;
			case APSTYPE_D:
				delayMode = DELMODE_SYN;
				dependencyType = DEPTYPE_SS;
				/* other by default */
				break;
			case APSTYPE_F:
				delayMode = DELMODE_SYN;
				dependencyType = DEPTYPE_FF;
				/* other by default */
				break;
			case APSTYPE_Y: 
				delayMode = DELMODE_SYN;
				/* other by default */
				break;
			case APSTYPE_Z: 
				resourceConstraint = RESCONS_RR;
				delayMode = DELMODE_SYN;
				/* other by default */
				break;
			case APSTYPE_O: 
				dependencyType = DEPTYPE_SS;
				// Material is needed only for property OH or OQ, compared after upper-casing, so
				// "oq" gives true and "DH" or null gives false.
				materialNeed = this.flowAPSProperty != null && new ArrayList<String>(Arrays.asList(APSPROP_OH, APSPROP_OQ)).contains(this.flowAPSProperty.toUpperCase());
				/* other by default */
				break;
			case APSTYPE_E:
				dependencyType = DEPTYPE_FF;
				materialNeed = this.flowAPSProperty != null && new ArrayList<String>(Arrays.asList(APSPROP_OH, APSPROP_OQ)).contains(this.flowAPSProperty.toUpperCase());
				/* other by default */
				break;
			case APSTYPE_W:
				materialNeed = this.flowAPSProperty != null && new ArrayList<String>(Arrays.asList(APSPROP_OH, APSPROP_OQ)).contains(this.flowAPSProperty.toUpperCase());
				/* other by default */
				break;
			case APSTYPE_X:
				delayMode = DELMODE_MAX;
				// This inner switch does not upper-case the property. Null counts as FD, and FD as
				// well as any unmatched value gives FinishToStart.
				switch(this.flowAPSProperty == null ? APSPROP_FD : this.flowAPSProperty)
				{
				case APSPROP_FF:
					dependencyType = DEPTYPE_FF;
					break;
				case APSPROP_DD:
					dependencyType = DEPTYPE_SS;
					break;
				case APSPROP_FD:
				default:
					dependencyType = DEPTYPE_FS;
					break;
				}
				/* other by default */
				break;
			case APSTYPE_V:	
				resourceConstraint = RESCONS_RR;
				delayMode = DELMODE_MAX;
				/* other by default */
				break;
			// An unknown type is only logged, and the default values below are still written.
			default:
				LOGGER.error("[APS-OPB] flow type not supported: {}", flowAPSType);
				break;
			}

			// The overlap is written as the delay for every type, including "T".
			writeString(resourceConstraintAttrItf, resourceConstraint);
			writeString(dependencyTypeAttrItf, dependencyType);
			writeString(delayModeAttrItf, delayMode);
			writeDuration(delayAttrItf, this.flowAPSOverlap);
			writeBool(materialAttrItf, materialNeed);
		}
	}

	/**
	 * Runs its mapping at most once per instance, because it returns at once when a type is
	 * already set. Example: None, FinishToStart, MinDelay with delay 0 gives T, NN, 0; the same
	 * with delay 30 and material needed gives W, OH, 30.
	 */
	private void computeTypeAndProperty() {
		String	resourceConstraint, delayMode, dependencyType;
		boolean	materialNeed;
		int delay;

		if (null != flowAPSType) return;

		resourceConstraint = readString(resourceConstraintAttrItf);
		delayMode = readString(delayModeAttrItf);
		// A missing delay reads as 0 and a missing dependency type as FinishToStart.
		delay = readDuration(delayAttrItf, 0);
		dependencyType = readString(dependencyTypeAttrItf, DEPTYPE_FS);
		materialNeed = getMaterialNeed();
		flowAPSType = APSTYPE_T;
		flowAPSProperty = NEUTRAL_APS_PROPERTY;
		flowAPSOverlap = 0;

		switch(resourceConstraint)
		{
		// DifferentResources has no type code, so an MFException names the three values instead.
		case RESCONS_DR:
			throw new MFException(MFExceptionEnum.UnsupportedCase, ("[APS-OPB] " + resourceConstraint + "/" + dependencyType + "/" + delayMode + " : case not supported."));
		// Both resource constraints map the same way, and the dependency type is ignored; an
		// unknown delay mode falls into the Synchro branch and gives Z.
		case RESCONS_SR:
		case RESCONS_RR:
			switch(delayMode)
			{
			case DELMODE_MIN:
				flowAPSType = APSTYPE_S;
				flowAPSProperty = NEUTRAL_APS_PROPERTY;
				flowAPSOverlap = delay;
				break;
			case DELMODE_MAX:
				flowAPSOverlap = delay;
				flowAPSType = APSTYPE_V;
				flowAPSProperty = NEUTRAL_APS_PROPERTY;
				break;
			case DELMODE_SYN:
			default:
				flowAPSType = APSTYPE_Z;
				flowAPSProperty = NEUTRAL_APS_PROPERTY;
				flowAPSOverlap = delay;
				break;
			}
			break;
		// Any resource constraint not matched above is handled as None, by dependency type.
		case RESCONS_NONE:
		default:
			switch (dependencyType)
			{
			case DEPTYPE_SS:
				switch(delayMode)
				{
				case DELMODE_MIN:
					flowAPSType = APSTYPE_O;
					// OH when material is needed, DH otherwise; beforeWrite turns OH back into a
					// material need, while DH leaves it false.
					if (materialNeed) { flowAPSProperty = APSPROP_OH; }
					else { flowAPSProperty = APSPROP_DH; }
					flowAPSOverlap = delay;
					break;
				case DELMODE_MAX:
					flowAPSType = APSTYPE_X;
					flowAPSProperty = APSPROP_DD;
					flowAPSOverlap = delay;
					break;
				case DELMODE_SYN:
					flowAPSType = APSTYPE_D;
					flowAPSProperty = NEUTRAL_APS_PROPERTY;
					flowAPSOverlap = delay;
					break;
				// An unknown delay mode with StartToStart or FinishToFinish throws, whereas with
				// FinishToStart it keeps the defaults.
				default:
					throw new MFException(MFExceptionEnum.UnsupportedCase, ("[APS-OPB] " + resourceConstraint + "/" + dependencyType + "/" + delayMode + " : case not supported."));
				}
				break;
			case DEPTYPE_FF:
				switch(delayMode)
				{
				case DELMODE_MIN:
					flowAPSType = APSTYPE_E;
					if (materialNeed) { flowAPSProperty = APSPROP_OH; }
					else { flowAPSProperty = APSPROP_DH; }
					flowAPSOverlap = delay;
					break;
				case DELMODE_MAX:
					flowAPSType = APSTYPE_X;
					flowAPSProperty = APSPROP_FF;
					flowAPSOverlap = delay;
					break;
				case DELMODE_SYN:
					flowAPSType = APSTYPE_F;
					flowAPSProperty = NEUTRAL_APS_PROPERTY;
					flowAPSOverlap = delay;
					break;
				default:
					throw new MFException(MFExceptionEnum.UnsupportedCase, ("[APS-OPB] " + resourceConstraint + "/" + dependencyType + "/" + delayMode + " : case not supported."));
				}
				break;
			// Unknown dependency types are logged and then mapped as FinishToStart.
			case DEPTYPE_FS:
			default:
				if (!DEPTYPE_FS.equals(dependencyType)) {
					LOGGER.error("Unsupported dependency type {} is defaulted to {}.", dependencyType, DEPTYPE_FS);
				}
				switch(delayMode)
				{
				case DELMODE_MIN:
					// With MinDelay, FinishToStart and no delay, the result is the plain type T;
					// any non-zero delay gives W.
					if (delay == 0) {
						flowAPSType = APSTYPE_T;
						flowAPSOverlap = 0;
						flowAPSProperty = NEUTRAL_APS_PROPERTY;
					}
					else {
						flowAPSType = APSTYPE_W;
						if (materialNeed) { flowAPSProperty = APSPROP_OH; }
						else { flowAPSProperty = APSPROP_DH; }
						flowAPSOverlap = delay;
					}
					break;
				case DELMODE_MAX:
					flowAPSType = APSTYPE_X;
					flowAPSProperty = APSPROP_FD;
					flowAPSOverlap = delay;
					break;
				case DELMODE_SYN:
					flowAPSType = APSTYPE_Y;
					flowAPSProperty = NEUTRAL_APS_PROPERTY;
					flowAPSOverlap = delay;
					break;
				// The defaults set before the switch stay in place: T, NN and overlap 0.
				default:
					/* NOP no problem for default case */
					break;
				}
				break;
			}
			break;
		}
	}

	/**
	 * For a new or unknown action the id is only stored until the relation exists. For any other
	 * action it is bound at once to the relation type as a connection; setAction covers an id that
	 * arrives before the action.
	 */
	@Override
	public void setId(String tempId) {
		if (this.action == null || "create".equals(this.action)) {
			this.tempId = tempId;
		}
		else {
			super.setId(tempId, businessType, BaseKind.connection);
		}
	}

	@XmlTransient
	public String getAction() { return this.action; }

	public void setAction(String action) {
		this.action = action;
		/* An id received before the action is known is bound to the relation type once the action is not a creation. */
		if (!"create".equals(action) && this.tempId != null) {
			// A null action also reaches this branch, since only "create" is excluded.
			super.setId(tempId, businessType, BaseKind.connection);
		}
	}
	@XmlTransient
	public boolean getMaterialNeed() { return readBool(materialAttrItf, false); }

	@Override
	public String getStartPhaseId() { return startPhaseId; }

	public void setStartPhaseId(String id) { startPhaseId = id; }

	@Override
	public String getEndPhaseId() { return endPhaseId; }

	public void setEndPhaseId(String id) { endPhaseId = id; }

	@Override
	public boolean isConnection() { return true; }

	/**
	 * The argument is ignored, because isConnection always returns true.
	 */
	public void setConnection(boolean connection) { 
		LOGGER.warn("connection attribute setter is not implemented"); 
	}

	@Override
	public String getType() {
		// May read relation attributes on first call; later calls return the stored value.
		computeTypeAndProperty();
		return flowAPSType;
	}

	/**
	 * A non-null value stops computeTypeAndProperty from reading the attributes. Setting null lets
	 * the next getter derive the type again.
	 */
	public void setType(String type) { this.flowAPSType = type; }

	@Override
	public String getProperty() {
		computeTypeAndProperty();
		return flowAPSProperty;
	}

	public void setProperty(String property) {this.flowAPSProperty = property;}

	@Override
	public int getOverlap() {
		computeTypeAndProperty();
		return flowAPSOverlap;
	}

	public void setOverlap(int overlap) { this.flowAPSOverlap = overlap; }

	@Override
	public boolean isEnabled() {
		// A missing attribute counts as enabled.
		return readBool(enabledAttrItf, true);
	}

	public void setEnabled(boolean enabled) {
		writeBool(enabledAttrItf, enabled);
	}

	@Override
	public Integer getOrder() {
		// -1 is the default when nothing is read, so any negative order gives null, while 0 is
		// returned as 0.
		int order = readInt(transferOrderAttrItf, -1);
		if (order >= 0) return order;
		else return null;
	}

	public void setOrder(int order) {
		writeInt(transferOrderAttrItf, order);
	}
	
	@Override
	public Integer getTransferredQuantity() {
		// Only a positive quantity counts, so 0 and the -1 default both give null.
		int quantity = readQuantity(transferredQtyAttrList, -1);
		if (quantity > 0) return quantity;
		else return null;
	}

	public void setTransferredQuantity(int quantity) {
		// The quantity is written in the first entry of standardUnits.
		writeQuantity(quantity, standardUnits[0], transferredQtyAttrList);
	}

	@XmlTransient
	private INavBusObject getStartNavBusObject() {
		// The stored phase id is turned into a physical id before the operation reference object
		// is looked up; getEndNavBusObject does the same for the end phase.
		String objectId = this.context.getPhysicalId(this.startPhaseId);
		return this.context.getNavBusObject("DELLmiExecHeaderOperationReference", objectId);
	}
	@XmlTransient
	private INavBusObject getEndNavBusObject() {
		String objectId = this.context.getPhysicalId(this.endPhaseId);
		return this.context.getNavBusObject("DELLmiExecHeaderOperationReference", objectId);
	}

	/**
	 * Does nothing for a null or empty list. beforeWrite runs on each flow before its public
	 * attributes are copied, so the copy holds the written values. Each flow goes either to the
	 * transfer batch or to the plain batch, and the phase, attribute and flow lists of a batch
	 * stay aligned by index.
	 */
	public static void createBulk(MFContext context, List<Flow> flows) throws Exception {
		if (flows != null && !flows.isEmpty()) {
			List<INavBusObject>	startPhaseList = new ArrayList<>(flows.size()),
								endPhaseList = new ArrayList<>(flows.size());
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>	attributeList = new ArrayList<>(flows.size());
			List<INavBusObject>	transferStartPhaseList = new ArrayList<>(flows.size()),
								transferEndPhaseList = new ArrayList<>(flows.size());
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>	transferAttributeList = new ArrayList<>(flows.size());
			List<Flow> nonTransferFlows = new ArrayList<>();
			List<Flow> transferFlows = new ArrayList<>();
			for (Flow flow : flows) {
				flow.beforeWrite();
				// A flow belongs to the transfer batch when it has an order of at least 0 or a
				// positive transferred quantity.
				if (flow.getOrder() != null || flow.getTransferredQuantity() != null) {
					transferFlows.add(flow);
					transferStartPhaseList.add(flow.getStartNavBusObject());
					transferEndPhaseList.add(flow.getEndNavBusObject());
					transferAttributeList.add(new Hashtable<>(flow.getPublicAttributes()));
				}
				else {
					nonTransferFlows.add(flow);
					startPhaseList.add(flow.getStartNavBusObject());
					endPhaseList.add(flow.getEndNavBusObject());
					attributeList.add(new Hashtable<>(flow.getPublicAttributes()));
				}
			}
			createTimeConstraintRelations(context, startPhaseList, endPhaseList, attributeList, null, nonTransferFlows);
			List<IPLMDictionaryPublicInterfaceItf> interfaces = new ArrayList<IPLMDictionaryPublicInterfaceItf>(1);
			// Transfer relations are created with the extension formed from the prefix and
			// magnitudes[0], which the plain batch does not get.
			interfaces.add(GetInterface(context, transferQtyAttrPrefix + magnitudes[0]));
			createTimeConstraintRelations(context, transferStartPhaseList, transferEndPhaseList, transferAttributeList, interfaces, transferFlows);
		}
	}

	/**
	 * Creates a whole batch in one service call and checks the result against the number of start
	 * phases. It then pairs result i with flow i, so every list passed in must be in the same
	 * order. Each flow is bound to its new link before its temporary id is mapped to the id it
	 * then returns.
	 */
	private static void createTimeConstraintRelations(MFContext context, List<INavBusObject> startPhaseList, List<INavBusObject> endPhaseList, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributeList, List<IPLMDictionaryPublicInterfaceItf> interfaces, List<Flow> flows) throws CommonWebException, Exception {
		List<LinkOutputAndErrorInfo> relationList = context.timeConstraintLinkAuth.createTimeConstraintRelations(context.context, startPhaseList, endPhaseList, interfaces, attributeList);
		checkConnectionCreation(relationList, startPhaseList.size(), "createTimeConstraintRelations");
		for (int index = 0; index < flows.size(); ++index) {
			INavBusConnection link = relationList.get(index).getRelationship();
			Flow flow = flows.get(index);
			flow.setNavBus(link);
			context.addMappingNewId(flow.tempId, flow.getId());
		}
	}

	public static void deleteBulk(MFContext context, List<INavBusConnection> links) throws Exception {
		// Deletes all given links in a single call.
		context.timeConstraintLinkAuth.deleteTimeConstraintsRelations(context.context, links);
	}
	
	/**
	 * Bulk-reads only the material attribute, which getMaterialNeed and getFlowType read.
	 * materialAttrItf is set only once BuildAttributeList has run.
	 */
	public static void readAttributesForConditionalFlowFiltering(List<Flow> flows) {
		List<IPLMDictionaryPublicAttributeItf> requestedAttributeItfList = new ArrayList<>(0);
		requestedAttributeItfList.add(materialAttrItf);
		readPublicAttributes(flows, requestedAttributeItfList);
	}

	@XmlTransient
	public String getConstrainedId() {
		// The end phase is the constrained side.
		return getEndPhaseId();
	}

	/**
	 * Without a material need the result is TimeConstraint, whatever interfaces are present.
	 * Otherwise the first matching interface in the order Scrapped, Failed, Alternative decides,
	 * and Good is the result when none match.
	 */
	@XmlTransient
	public FlowType getFlowType() {
		if (!getMaterialNeed()) return FlowType.TimeConstraint;
		if (hasAssociatedInterface("DELLmiExecTimeConstraintScrapped")) return FlowType.Scrapped;
		if (hasAssociatedInterface("DELLmiExecTimeConstraintFailed")) return FlowType.Failed;
		if (hasAssociatedInterface("DELLmiExecTimeConstraintAlternative")) return FlowType.Alternative;
		return FlowType.Good;
	}

}
