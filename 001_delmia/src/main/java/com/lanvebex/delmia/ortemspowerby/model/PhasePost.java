/*
 * Write-side phase model, filled from incoming data and then written or created. Its action
 * decides when IDs take effect: while the action is unset or "create", setId and setReferenceId
 * only stash the IDs, and setAction with any other value passes them to the parent. createBO
 * creates the reference, writes the quantities, then creates the instance, and records both new
 * IDs against the stashed temporary ones. beforeWrite applies the minimum start date extensions
 * and the additional time extension.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseAssignedAssetPost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseMinStartDatePost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhasePinPost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhasePost;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PhasePost extends Phase implements IPhasePost {

	/**
	 * The ID setters treat null the same as "create".
	 */
	private String action;
	
	public PhasePost(MFContext context) {
		super(context);
	}
	// temporary instance Id
	private String instanceTempId = null;
	/**
	 * tempId stashes the reference ID and instanceTempId the instance ID until setAction or
	 * creation decides their use.
	 */
	private String tempId = null;

	private int toolChangeover;

	/**
	 * null means the quantity was never provided; only provided quantities are written.
	 */
	private Integer initialQuantity = null;
	private Integer remainingQuantity = null;
	private Integer completedQuantity = null;

	private List<IPhaseMinStartDatePost> minStartDates = new ArrayList<IPhaseMinStartDatePost>();
	private IPhasePinPost pin = null;
	private List<IPhaseAssignedAssetPost> assignedAssets = new ArrayList<IPhaseAssignedAssetPost>();
	
	
	
	// Overrides the base method to optimize attribute access
	@Override
	public void BuildAttributeList() {
		LOGGER.entry();
		// Same caching as on the read side: the list is built through the parent the first time,
		// and later calls reuse the shared list.
		if (internalAttributeList == null) {
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();
			internalAttributeList = attributeList;
		} else {
			LOGGER.debug("Reuse attribute list.");
			attributeList = internalAttributeList;
		}
		LOGGER.exit();
	}

	
	
	@Override
	protected void beforeWrite() throws Exception {
		super.beforeWrite();
		// Collects only the types actually written, so the second loop can remove the extension of
		// every known type missing from the input.
		Set<IVPLMProcessExtensionMngt.MinStartDateType> defined = new HashSet<IVPLMProcessExtensionMngt.MinStartDateType>();
		for(IPhaseMinStartDatePost msd : minStartDates) {
			// Every entry must be a PhaseMinStartDate, or this cast throws ClassCastException.
			PhaseMinStartDate msdPhase = (PhaseMinStartDate) msd;
			IVPLMProcessExtensionMngt.MinStartDateType eType = msdJsonToEnumMap.get(msdPhase.getType());
			if (eType!=null) {
				// The extension is set before writing because the description and date attributes
				// are written through it; ending monitoring in finally keeps the logger's stack
				// balanced.
				context.startPerformanceMonitoring("setMinStartDateExtension");
				try {
				context.extensionManagement.setMinStartDateExtension(context.context, getAsNavBusObject(), eType);
				}finally {					
					context.endPerformanceMonitoring();
				}
				writeString(msdDescriptionAtrItfMap.get(eType), msdPhase.getLabel());
				writeDate(msdDateAtrItfMap.get(eType), msdPhase.getDate());
				defined.add(eType);
			} else
				LOGGER.error("Unexpected min start date type in json: {}", msdPhase.getType());
		}

		// Example: if the input holds one type, the interfaces of every other known type are
		// removed from the phase.
		for(String extension : msdExtensionNameToEnumMap.keySet()) {
			if (!defined.contains(msdExtensionNameToEnumMap.get(extension)))
				removeInterface(extension);
		}

		// Only a phase that does not yet carry the interface is changed: it gets the extension
		// when needed, and otherwise its additional time attributes are removed.
		if (!hasAssociatedInterface("DELLmiAdditionalTime")) {
			if (needAdditionalTimeExt())
				context.extensionManagement.setAdditionalTimeExtension(context.context, getAsNavBusObject());
			else
				removeAdditionalTimeAttributes();
		}
	}
	
	
	
	@Override
	public void setId(String id) {
		// Example: setId("A") before any action stashes "A"; a later setAction("update") passes it
		// to the parent, while setAction("create") keeps it for updateId.
		if (this.action==null || "create".equals(this.action)) {
			// Store for later
			this.instanceTempId = id;
		} 
		else
			super.setId(id);
	}

	/**
	 * New ID for a created instance object
	 */
	public void updateId(String newId) {
		super.setId(newId);
		// Links the ID from the input to the ID the platform assigned, then clears the stash so it
		// is not replayed.
		context.addMappingNewId(instanceTempId, newId);
		instanceTempId = null;

	}
	
	
	
	@Override
	public void setReferenceId(String id) throws Exception {
		if (this.action==null || "create".equals(this.action)) {
			 
			// Store for later
			this.tempId = id;
		} 
		else
			super.setReferenceId(id);
	}
	

	public String getAction() {
		return action;
	}

	@Override
	public void setAction(String action) {
		this.action = action;
		// setAction declares no checked exceptions, so failures from the parent setters are
		// wrapped in RuntimeException along with the ID involved.
		if (!"create".equals(action)) {
			if (tempId != null) {
				try {
					super.setReferenceId(tempId);
				} catch (Exception e) {
					throw new RuntimeException("setReferenceId(" + tempId + ") raised an error.", e);
				}
			}
			if (instanceTempId != null) {
				try {
					super.setId(instanceTempId);
				} catch (Exception e) {
					throw new RuntimeException("setId(" + instanceTempId + ") raised an error.", e);
				}
			}

		}
	}

	@Override
	public void setCompletionMemory(boolean completionMemory) {
		setApsDataProperty("completionMemory", completionMemory);
	}

	@Override
	public void setInitialQuantity(int quantity) {
		initialQuantity = quantity;

	}

	@Override
	public void setRemainingQuantity(int quantity) {
		remainingQuantity = quantity;
	}

	@Override
	public void setCompletedQuantity(int quantity) {
		completedQuantity = quantity;
	}

	public int getToolChangeover() {
		return toolChangeover;

	}

	@Override
	public void setToolChangeover(int toolChangeover) {
		this.toolChangeover = toolChangeover;
		// Kept locally for getToolChangeover and also passed on as a property.
		setApsDataProperty("toolChangeover", toolChangeover);
	}

	
	@Override
	public void setToolChangeoverStartDate(String date) {
		setApsDataProperty("toolChangeoverStartDate", date);
	}
	@Override
	public void setToolChangeoverEndDate(String date) {
		setApsDataProperty("toolChangeoverEndDate", date);
	}
	
	
	
	@Override
	public IPhasePinPost getPin() {
		return pin;
	}


	@Override
	public List<IPhaseMinStartDatePost> getMinStartDates() {
		return minStartDates;
	}



	@Override
	public void setPin(IPhasePinPost pin) {
		this.pin = pin;
		
	}

	
	@Override
	public List<IPhaseAssignedAssetPost> getAssignedAssets() {
		return assignedAssets;
	}


	
	
	public void createBO(WorkOrderPost parent) throws Exception {
		if (!needAdditionalTimeExt()) // Additional time attributes added by default
			removeAdditionalTimeAttributes();

		// Quantities are written after the reference exists because they go onto its business
		// object; the instance comes last because it attaches this reference under the parent.
		createBO("DELLmiExecHeaderOperationReference", null);
		writeFollowUpQuantities();

		PhaseInstance.CreateInstance(context, parent, this);
		// Store reference Id mapping
		context.addMappingNewId(tempId, this.getReferenceId());

	}

	protected void writeFollowUpQuantities() throws Exception {
		INavBusObject bo = this.getAsNavBusObject();
		if (initialQuantity != null)
			context.processAttributesAccess.setInitialQuantity(context, bo, initialQuantity);
		if (remainingQuantity != null)
			context.processAttributesAccess.setRemainingQuantity(context, bo, remainingQuantity);
		if (completedQuantity != null)
			context.processAttributesAccess.setCompleteQuantity(context, bo, completedQuantity);
	}

}
