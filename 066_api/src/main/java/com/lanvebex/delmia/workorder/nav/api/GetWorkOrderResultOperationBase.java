/*
 * Abstract base for operation results, with six child maps keyed by entry id: input materials,
 * alerts, data collects, data collect plans, sign-offs and work instructions. Each add method
 * returns the existing child for a known id. Otherwise it builds a child from the mask and entry,
 * so attribute copying and exception reporting happen once per id.
 * translateWorkInstructionTreeOrderToLogicalSeqeunce handles each child kind whose sequence
 * attribute the mask requires. For those kinds it replaces tree-order sequence values with 1-based
 * ranks among siblings of the same kind. Children must be added before that call; ones added later
 * keep their raw values.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public abstract class GetWorkOrderResultOperationBase extends GetWorkOrderResultObject {
	
	/**
	 * Protected so that subclasses can read the maps directly; each map is keyed by the child
	 * entry's id.
	 */
	protected final HashMap<String, GetWorkOrderResultInputMaterial> inputMaterials = new HashMap<String, GetWorkOrderResultInputMaterial>();
	protected final HashMap<String, GetWorkOrderResultAlert> alerts = new HashMap<String, GetWorkOrderResultAlert>();
	protected final HashMap<String, GetWorkOrderResultDataCollect> dataCollects = new HashMap<String, GetWorkOrderResultDataCollect>();
	protected final HashMap<String, GetWorkOrderResultDataCollectPlan> dataCollectPlans = new HashMap<String, GetWorkOrderResultDataCollectPlan>();
	protected final HashMap<String, GetWorkOrderResultSignOff> signOffs = new HashMap<String, GetWorkOrderResultSignOff>();
	protected final HashMap<String, GetWorkOrderResultWorkInstruction> instructions = new HashMap<String, GetWorkOrderResultWorkInstruction>();	
	
	public GetWorkOrderResultInputMaterial addInputMaterial(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		GetWorkOrderResultInputMaterial inputMat = null;
		String matId = myEntry.getId();
		// A repeated id returns the first instance; the new entry is ignored and nothing is
		// appended to exceptions.
		inputMat = inputMaterials.get(matId);
		
		if ( inputMat == null ) {
			inputMat = new GetWorkOrderResultInputMaterial(myMask, myEntry, exceptions);
			inputMaterials.put(matId, inputMat);
		} 
		return inputMat;
	}
	
	public GetWorkOrderResultAlert addAlert(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		GetWorkOrderResultAlert alert = null;
		String alertId = myEntry.getId();
		// Alerts follow the same create-once-per-id rule.
		alert = alerts.get(alertId);
		
		if ( alert == null ) {
			alert = new GetWorkOrderResultAlert(myMask, myEntry, exceptions);
			alerts.put(alertId, alert);
		} 
		return alert;
	}
	
	public GetWorkOrderResultDataCollect addDataCollects(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		GetWorkOrderResultDataCollect dataCollect = null;
		String dataCollectId = myEntry.getId();
		// A data collect is built only on its first id.
		dataCollect = dataCollects.get(dataCollectId);
		
		if ( dataCollect == null ) {
			dataCollect = new GetWorkOrderResultDataCollect(myMask, myEntry, exceptions);
			dataCollects.put(dataCollectId, dataCollect);
		} 
		return dataCollect;
	}
	
	public GetWorkOrderResultDataCollectPlan addDataCollectPlans(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		GetWorkOrderResultDataCollectPlan dataCollectPlan = null;
		String dataCollectPlanId = myEntry.getId();
		// Data collect plans are deduplicated by entry id, like the other children.
		dataCollectPlan = dataCollectPlans.get(dataCollectPlanId);
		
		if ( dataCollectPlan == null ) {
			dataCollectPlan = new GetWorkOrderResultDataCollectPlan(myMask, myEntry, exceptions);
			dataCollectPlans.put(dataCollectPlanId, dataCollectPlan);
		} 
		return dataCollectPlan;
	}
	
	public GetWorkOrderResultSignOff addSignOff(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		GetWorkOrderResultSignOff signOff = null;
		String signOffId = myEntry.getId();
		// Sign-offs are created once per id.
		signOff = signOffs.get(signOffId);
		
		if ( signOff == null ) {
			signOff = new GetWorkOrderResultSignOff(myMask, myEntry, exceptions);
			signOffs.put(signOffId, signOff);
		} 
		return signOff;
	}
	
	public GetWorkOrderResultWorkInstruction addInstructions(Mask myMask, ObjectEntry myEntry, List<CreateAttributeException> exceptions) {
		GetWorkOrderResultWorkInstruction wi = null;
		final String instructionId = myEntry.getId();
		// Work instructions are created once per id, so later entries with that id are dropped.
		wi = instructions.get(instructionId);
		
		if ( wi == null ) {
			wi = new GetWorkOrderResultWorkInstruction(myMask, myEntry, exceptions);
			instructions.put(instructionId, wi);
		} 
		return wi;
	}
	
	/**
	 * Depending upon if the sequence attribute is required in the mask, translate the sequence attribute values of each object in each collection/map
	 * @param mask
	 */
	public void translateWorkInstructionTreeOrderToLogicalSeqeunce(Mask mask) {
		
		// Each kind is ranked separately. Three alerts and two data collects become 1 to 3 and 1
		// to 2, not 1 to 5.
		if ( TypeUtil.IsLogicalAttributeRequiredForMask("sequence", mask, Object3DSpace.DELWkiAlertInstance) ) {
			List<GetWorkOrderResultObject> resObjs = new ArrayList<GetWorkOrderResultObject>();
			resObjs.addAll(alerts.values());
			translateTreeOrderToLogicalSeqeunce(resObjs);		
		}

		// Data collects are ranked only if the mask requires their sequence attribute.
		if ( TypeUtil.IsLogicalAttributeRequiredForMask("sequence", mask, Object3DSpace.DELWkiDataCollectInstance) ) {
			List<GetWorkOrderResultObject> resObjs = new ArrayList<GetWorkOrderResultObject>();
			resObjs.addAll(dataCollects.values());
			translateTreeOrderToLogicalSeqeunce(resObjs);		
		}

		// Data collect plans get their own independent ranking.
		if ( TypeUtil.IsLogicalAttributeRequiredForMask("sequence", mask, Object3DSpace.DELWkiDataCollectPlanInstance) ) {
			List<GetWorkOrderResultObject> resObjs = new ArrayList<GetWorkOrderResultObject>();
			resObjs.addAll(dataCollectPlans.values());
			translateTreeOrderToLogicalSeqeunce(resObjs);		
		}

		// Specifications are ranked within each plan, not across plans. Two plans whose
		// specifications carry 10 and 20 both end with 1 and 2. The gate is the mask's requirement
		// on the connection type, not the specification type.
		if ( TypeUtil.IsLogicalAttributeRequiredForMask("sequence", mask, Object3DSpace.PLMSpecifyHowToCollectDataCnx) ) {
			for(GetWorkOrderResultDataCollectPlan dataCollectPlan:dataCollectPlans.values()) {
				// Plans without specifications are skipped.
				if (dataCollectPlan.getSpecifications().size() > 0) {
					List<GetWorkOrderResultObject> resSpecs = new ArrayList<GetWorkOrderResultObject>();
					resSpecs.addAll(dataCollectPlan.getSpecifications());
					translateTreeOrderToLogicalSeqeunce(resSpecs);
				}
			}
		}

		// Sign-offs are ranked among themselves.
		if ( TypeUtil.IsLogicalAttributeRequiredForMask("sequence", mask, Object3DSpace.DELWkiSignOffInstance) ) {
			List<GetWorkOrderResultObject> resObjs = new ArrayList<GetWorkOrderResultObject>();
			resObjs.addAll(signOffs.values());
			translateTreeOrderToLogicalSeqeunce(resObjs);		
		}

		// Work instructions are ranked last, independently of the other kinds.
		if ( TypeUtil.IsLogicalAttributeRequiredForMask("sequence", mask, Object3DSpace.DELWkiInstructionInstance) ) {
			List<GetWorkOrderResultObject> resObjs = new ArrayList<GetWorkOrderResultObject>();
			resObjs.addAll(instructions.values());
			translateTreeOrderToLogicalSeqeunce(resObjs);		
		}

	}
	
	public Collection<GetWorkOrderResultInputMaterial> getInputMaterials() {
		// These getters return live views of the map values, in HashMap order.
		return inputMaterials.values();
	}
	
	public Collection<GetWorkOrderResultAlert> getAlerts() {
		return alerts.values();
	}
	
	public Collection<GetWorkOrderResultDataCollect> getDataCollects() {
		return dataCollects.values();
	}
	
	public Collection<GetWorkOrderResultDataCollectPlan> getDataCollectPlans() {
		return dataCollectPlans.values();
	}
	
	public Collection<GetWorkOrderResultSignOff> getSignOffs() {
		return signOffs.values();
	}
	
	public Collection<GetWorkOrderResultWorkInstruction> getInstructions() {
		return instructions.values();
	}
	
	public GetWorkOrderResultOperationBase(LogicalObject logicalObject, Mask mask, ObjectEntry entry, List<CreateAttributeException> exceptions) {
		// The subclass chooses the logical object, which decides the mask order later used by
		// getAttributes.
		super(logicalObject, mask, entry, exceptions);
	}
}
