/*
 * Lists object type and relation names as enum constants, and each constant carries a string
 * identical to its own identifier. toString returns that string, so a constant can be concatenated
 * straight into text. SearchProductionPlan relies on this when it builds its type filter:
 * "[ds6w:type]:" + DELLmiProductionPlanReference gives
 * "[ds6w:type]:DELLmiProductionPlanReference".
 */
package com.lanvebex.delmia.workorder.nav.api;

public enum Object3DSpace {
	/**
	 * Each constant's argument must match the exact external spelling, because toString hands it
	 * out unchanged. Renaming a constant without changing its string, or the reverse, lets the two
	 * drift apart.
	 */
	DELLmiWorkOrderReference("DELLmiWorkOrderReference"),
	DELLmiWorkOrderInstance("DELLmiWorkOrderInstance"),
	DELLmiProductionPlanReference("DELLmiProductionPlanReference"),
	CandidateResourceScopeLink("CandidateResourceScopeLink"),
	DELLmiWorkPlanSystemReference("DELLmiWorkPlanSystemReference"),
	DELFmiFunctionReference("DELFmiFunctionReference"),
	DELFmiFunctionInstance("DELFmiFunctionInstance"),
	DELFmiFunctionIdentifiedInstance("DELFmiFunctionIdentifiedInstance"),
	DELFmiProcessImplementCnx("DELFmiProcessImplementCnx"),
	DELIsSerializedFrom("DELIsSerializedFrom"),
	DELLmiExecHeaderOperationReference("DELLmiExecHeaderOperationReference"),
	DELLmiExecHeaderOperationInstance("DELLmiExecHeaderOperationInstance"),
	DELLmiHeaderOperationReference("DELLmiHeaderOperationReference"),
	DELLmiHeaderOperationInstance("DELLmiHeaderOperationInstance"),
	DELLmiExecTimeConstraintRelation("DELLmiExecTimeConstraintRelation"),
    MfgProductionPlanning("MfgProductionPlanning"),
    CreateAssembly("CreateAssembly"),
    /**
     * This identifier and its string are kept exactly as written, including the _47_ segments. The
     * string is what reaches callers, so it must not be normalised.
     */
    VPLMrel_47_PLMConnection_47_V_Owner("VPLMrel_47_PLMConnection_47_V_Owner"),
    DELAsmProcessCanUseCnx("DELAsmProcessCanUseCnx"),
    VPMReference("VPMReference"),
    DELLmiTimeConstraintCnx("DELLmiTimeConstraintCnx"),
    UPR_LinkToWhoResource("UPR_LinkToWhoResource"),
    SecondaryCandidateResourceLink("SecondaryCandidateResourceLink"),
    HistorizationLinkRefRef("HistorizationLinkRefRef"),
    DELWkiInstructionReference("DELWkiInstructionReference"),
    DELWkiInstructionInstance("DELWkiInstructionInstance"),
    DELWkiAlertReference("DELWkiAlertReference"),
    DELWkiDataCollectReference("DELWkiDataCollectReference"),
    DELWkiSignOffReference("DELWkiSignOffReference"),
    DELWkiAlertInstance("DELWkiAlertInstance"),
    DELWkiDataCollectInstance("DELWkiDataCollectInstance"),
    DELWkiDataCollectPlanReference("DELWkiDataCollectPlanReference"),
    PLMSpecifyHowToCollectDataCnx("PLMSpecifyHowToCollectDataCnx"),
    DELWkiDataCollectPlanInstance("DELWkiDataCollectPlanInstance"),
    DELWkiSignOffInstance("DELWkiSignOffInstance"),
    PLMDocConnection("PLMDocConnection"),
    Document("Document"),
    StepReference("StepReference"),
    StepInstance("StepInstance"),
    DELLmiGeneralOperationReference("DELLmiGeneralOperationReference"),
    DELLmiLoadingOperationReference("DELLmiLoadingOperationReference"),
    DELLmiPickingOperationReference("DELLmiPickingOperationReference"),
    DELLmiUnloadingOperationReference("DELLmiUnloadingOperationReference"),
    DELLmiCurveOperationReference("DELLmiCurveOperationReference"),
    DELLmiPunctualOperationReference("DELLmiPunctualOperationReference"),
    DELLmiRemoveMaterialOperationReference("DELLmiRemoveMaterialOperationReference"),
    DELLmiTransferOperationReference("DELLmiTransferOperationReference"),
    DELLmiGeneralOperationInstance("DELLmiGeneralOperationInstance"),
    DELLmiLoadingOperationInstance("DELLmiLoadingOperationInstance"),
    DELLmiPickingOperationInstance("DELLmiPickingOperationInstance"),
    DELLmiUnloadingOperationInstance("DELLmiUnloadingOperationInstance"),
    DELLmiCurveOperationInstance("DELLmiCurveOperationInstance"),
    DELLmiPunctualOperationInstance("DELLmiPunctualOperationInstance"),
    DELLmiRemoveMaterialOperationInstance("DELLmiRemoveMaterialOperationInstance"),
    DELLmiTransferOperationInstance("DELLmiTransferOperationInstance"),
    ProcessContinuousProvide("ProcessContinuousProvide"),
    ProcessContinuousCreateMaterial("ProcessContinuousCreateMaterial"),
    ProcessInstanceContinuous("ProcessInstanceContinuous");

	/**
	 * Holds the string given at construction. Only the constructor assigns it, so every later
	 * toString returns the same value.
	 */
	private String name;

	/**
	 * Enum constructors are implicitly private. This one only stores the argument, with no check
	 * for null or empty strings.
	 */
	private Object3DSpace(String name){this.name = name;}

	/**
	 * Replaces the default toString, which would return the identifier, with the stored string.
	 * For the current constants the text is the same, and name() still gives the identifier.
	 */
	public String toString(){return name;}

}
