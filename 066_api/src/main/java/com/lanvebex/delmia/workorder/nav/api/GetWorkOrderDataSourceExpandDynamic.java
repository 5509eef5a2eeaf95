/*
 * Data source whose fetched and filtered types come from the Mask rather than fixed lists, reusing
 * the base class's linking passes. initType takes its types from the mask. initTypeFilter adds the
 * planning type set, plus further filters only for the object kinds the mask requires. Its query
 * runs the inherited expand and linking steps, timing each with LogUtil. It then runs the asset
 * and candidate-link walks only when the mask asks for what they produce.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.Collection;
import java.util.HashSet;

import matrix.db.Context;

/**
 * Data Source Controller to the an Expand of the module Helper
 * the the data needs for create Object computation
 *
 */
public class GetWorkOrderDataSourceExpandDynamic extends GetWorkOrderDataSourceExpandBase {

	public GetWorkOrderDataSourceExpandDynamic (Mask iMask) {	
		super(iMask);
	}
	
	void initType() {
		setBoTypeFromMask();
		setRoTypeFromMask();		
	}

	void initTypeFilter() {
			
		setBoTypeFilterFromMask();  // add bo type from mask
		// The fixed BO and RO planning lists are registered here, next to the filters, so they are
		// added only when the mask needs planning data.
		if (TypeUtil.IsPlanningTypesRequiredForMask(mask)) {
			// BO Type (object)
			addTypeBO(Object3DSpace.DELLmiWorkOrderReference);
			addTypeBO(Object3DSpace.DELLmiProductionPlanReference);
			addTypeBO(Object3DSpace.DELLmiWorkPlanSystemReference);
			addTypeBO(Object3DSpace.DELFmiFunctionReference);
			addTypeBO(Object3DSpace.DELLmiExecHeaderOperationReference);
			addTypeBO(Object3DSpace.DELLmiHeaderOperationReference);
			addTypeBO(Object3DSpace.MfgProductionPlanning);
			addTypeBO(Object3DSpace.DELAsmProcessCanUseCnx);
			addTypeBO(Object3DSpace.VPMReference);
			addTypeBO(Object3DSpace.DELLmiTimeConstraintCnx);
			addTypeBO(Object3DSpace.HistorizationLinkRefRef);


			// RO Type (relation)
			addTypeRO(Object3DSpace.DELLmiExecHeaderOperationInstance);
			addTypeRO(Object3DSpace.DELFmiFunctionInstance);
			addTypeRO(Object3DSpace.DELLmiExecTimeConstraintRelation);
			addTypeRO(Object3DSpace.DELIsSerializedFrom);
			addTypeRO(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner);
			
			addTypeFilterBO(Object3DSpace.DELLmiExecHeaderOperationReference);
			addTypeFilterBO(Object3DSpace.DELLmiHeaderOperationReference);
			addTypeFilterBO(Object3DSpace.DELLmiWorkPlanSystemReference);
			addTypeFilterBO(Object3DSpace.MfgProductionPlanning);
			addTypeFilterBO(Object3DSpace.DELFmiFunctionReference);
			addTypeFilterBO(Object3DSpace.HistorizationLinkRefRef);
			addTypeFilterBO(Object3DSpace.DELLmiTimeConstraintCnx);
			addTypeFilterBO(Object3DSpace.DELAsmProcessCanUseCnx);
			addTypeFilterBO(Object3DSpace.VPMReference);
			if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.Document)) {
				addTypeFilterBO(Object3DSpace.PLMDocConnection);
			}
			// Step reference filtering lists each concrete step operation reference type
			// separately.
			if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.StepReference)) {
				addTypeFilterBO(Object3DSpace.DELLmiGeneralOperationReference);
				addTypeFilterBO(Object3DSpace.DELLmiLoadingOperationReference);
				addTypeFilterBO(Object3DSpace.DELLmiPickingOperationReference);
				addTypeFilterBO(Object3DSpace.DELLmiUnloadingOperationReference);
				addTypeFilterBO(Object3DSpace.DELLmiCurveOperationReference);
				addTypeFilterBO(Object3DSpace.DELLmiPunctualOperationReference);
				addTypeFilterBO(Object3DSpace.DELLmiRemoveMaterialOperationReference);
				addTypeFilterBO(Object3DSpace.DELLmiTransferOperationReference);

			}

		}			
		if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.DELLmiExecTimeConstraintRelation)) {
			addTypeFilterBO(Object3DSpace.DELLmiExecHeaderOperationReference);
		}
		// Work center data is reached through execution operation references and their
		// UPR_LinkToWhoResource links, the path processAssignedAssets walks.
		if (TypeUtil.IsLogicalTypeRequiredForMask(mask, LogicalObject.WORK_CENTER)) {
			addTypeFilterBO(Object3DSpace.DELLmiExecHeaderOperationReference);
			addTypeFilterBO(Object3DSpace.UPR_LinkToWhoResource);
		}
		if (TypeUtil.IsLogicalTypeRequiredForMask(mask, LogicalObject.PRODUCTION_PLAN_RESOURCE_SCOPE_LINK)) {
			addTypeFilterBO(Object3DSpace.DELLmiProductionPlanReference);
		}
		// A root corpus type, when set, adds its matching BO type to the filter.
		if (mask.getRootCorpusType() != null) {
			addTypeFilterBO(TypeUtil.getBOTypeRequiredForRootCorpus(mask.getRootCorpusType()));
		}
	}
	
	
	/**
	 * Adds a seventh set, assetIds2, for assigned assets. This overloads rather than overrides the
	 * six-set query, and calls only the three-argument inherited query directly.
	 */
	public void query(Context context, Collection<String> initialWorkOrder, GetWorkOrderData data, HashSet<String> mfgInstanceIds, HashSet<String> execOpInstancesIds, HashSet<String> functionIds, HashSet<String> assetIds2) throws Exception {
		//super method
		long start=System.currentTimeMillis();
		super.query(context, initialWorkOrder, data);
		// TypeUtil receives the context after the inherited query and before the mask checks
		// below.
		TypeUtil.setContext(context);
		LogUtil.LogDetails(start, "Get WO Expand dynamic:  elapsed time C ms: "); 
		start=System.currentTimeMillis();
		processMfgProcessPlanningPathSR(data, mfgInstanceIds, functionIds);
		LogUtil.LogDetails(start, "Process processMfgProcessPlanningPathSR:  elapsed time C ms: "); 
		start=System.currentTimeMillis();
		// Must come before processCandidateLinks, whose walk goes through the header operation
		// instances linked here.
		processRelExecOpInstanceWithOpInstance(data,execOpInstancesIds);
		LogUtil.LogDetails(start, "Process processRelExecOpInstanceWithOpInstance:  elapsed time C ms: "); 

		if (TypeUtil.IsLogicalTypeRequiredForMask(mask, LogicalObject.WORK_CENTER) || TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.UPR_LinkToWhoResource)) {
			start=System.currentTimeMillis();
			processAssignedAssets(data,assetIds2);
			// Assigned asset ids are merged into mfgInstanceIds, so that set ends up holding
			// function instance ids and asset ids together.
			mfgInstanceIds.addAll(assetIds2);
			LogUtil.LogDetails(start, "Process processAssignedAssets:  elapsed time C ms: "); 
		}
		if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.DELAsmProcessCanUseCnx) || TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.SecondaryCandidateResourceLink) || TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.Document)) {
			start=System.currentTimeMillis();
			// Candidate resource and document ids go straight into mfgInstanceIds, not into
			// assetIds2.
			processCandidateLinks(data,mfgInstanceIds);
			LogUtil.LogDetails(start, "Process processCandidateLinks:  elapsed time C ms: "); 
		}
	}
}
