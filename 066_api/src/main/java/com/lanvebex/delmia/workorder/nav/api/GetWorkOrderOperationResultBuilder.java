/*
 * Turns a tree of ObjectEntry nodes describing one work order operation into a
 * GetWorkOrderResultOperation, then serializes that result to a jakarta.json object builder. The
 * Mask held by the builder decides both which branches of the tree are walked during finalization
 * and which JSON sections toJSONObject emits, so the same checks appear in both phases. The
 * tree-based constructor does the whole walk at once: finalizeResultOperation descends from the
 * root and hands sub-branches to helpers that add alerts, materials, resources, steps, work
 * centers and assigned assets to the result. Several helpers write fabricated id and name
 * attributes onto ObjectEntry nodes before passing them to the result's add methods. Every copy
 * and add call receives the same createAttributeExceptions list.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Builds a structure of WorkOrderOperation to result that would be rendered to JSON.
 */
public class GetWorkOrderOperationResultBuilder {

	/**
	 * Public list filled only by the collection-based constructor; toJSONObject reads
	 * resultOperation, not this list.
	 */
	public List<GetWorkOrderResultOperation> operations = new ArrayList<>();
	/**
	 * Set by every constructor and read by every finalize and build method, so it must be assigned
	 * before the tree walk in the second constructor starts.
	 */
	private Mask mask;
	/**
	 * Stays null when the collection-based constructor is used, in which case toJSONObject returns
	 * an empty object builder.
	 */
	private GetWorkOrderResultOperation resultOperation = null;

	/**
	 * Copies the given operations into this builder's own list with addAll, so later additions to
	 * or removals from the caller's collection do not affect it; a null collection makes addAll
	 * throw.
	 */
	public GetWorkOrderOperationResultBuilder(Mask mask, Collection<GetWorkOrderResultOperation> operations) {
		this.mask = mask;
		this.operations.addAll(operations);
	}

	/**
	 * Walks the tree during construction; any exception from the walk propagates out of the
	 * constructor, so a caller never receives a half-filled builder from this path.
	 */
	public GetWorkOrderOperationResultBuilder(Mask mask, ObjectEntry root, List<CreateAttributeException> createAttributeExceptions) throws Exception {
		this.mask = mask;
		this.finalizeResult(root, createAttributeExceptions);
	}
	/**
	 * Wraps an already-built result; no tree walk happens, and toJSONObject serializes resultOp as
	 * given.
	 */
	public GetWorkOrderOperationResultBuilder(Mask mask, GetWorkOrderResultOperation resultOp) {
		this.mask = mask;
		this.resultOperation = resultOp;
	}

	/**
	 * The result operation is created from the root first and filled in place, and is only stored
	 * in the field once every finalize step has returned.
	 */
	private void finalizeResult(ObjectEntry root, List<CreateAttributeException> createAttributeExceptions) throws Exception {
		GetWorkOrderResultOperation resultOp =  new GetWorkOrderResultOperation(mask, root, createAttributeExceptions);
		finalizeResultOperation(root, resultOp, createAttributeExceptions);
		this.resultOperation = resultOp;
	}

	public GetWorkOrderResultOperation getResultOperation() {
		return this.resultOperation;
	}

	/**
	 * For each exec header reference child of the root, copies its attributes, then optionally
	 * adds assigned assets. Next it visits the root's header operation instance children, adding
	 * materials, work instructions, resources and steps as the mask allows, and finally adds the
	 * work center. The instance loop reads children of root, not of headerRefOp, so with two exec
	 * header references every instance is processed twice into the same resultOp.
	 */
	private void finalizeResultOperation(ObjectEntry root, GetWorkOrderResultOperation resultOp, List<CreateAttributeException> createAttributeExceptions) throws Exception {
		//WorkOrder-Header operation
		for (ObjectEntry headerRefOp:root.getChildrenSet(Object3DSpace.DELLmiExecHeaderOperationReference.toString())) {
			// Attributes of the exec header reference go into the operation result before anything
			// from the instances below it.
			resultOp.copyAttributes(mask, headerRefOp, createAttributeExceptions);
			//Assigned assets
			if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.UPR_LinkToWhoResource)) {
				// Gets both the header reference and the root because secondary resource matching
				// has to search the root's instances for the primary can-use connection.
				finalizeResultAssignedAssetsInfo(headerRefOp, root, resultOp, createAttributeExceptions);
			}
			//Mfg operation
			for (ObjectEntry headerInstanceOp:root.getChildrenSet(Object3DSpace.DELLmiHeaderOperationInstance.toString())) {
				// Copies the root's own attributes into the operation result once per instance, on
				// top of those copied from headerRefOp.
				resultOp.copyAttributes(mask, root, createAttributeExceptions);
				finalizeHeaderRefOperation(headerInstanceOp, resultOp, createAttributeExceptions);
				//Input instances
				boolean isMaterialRequiredByUser = TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.WORK_ORDER_OPERATION_INPUT.getTypeLogical(), mask, Object3DSpace.DELLmiExecHeaderOperationReference);
				if (isMaterialRequiredByUser) {
					finalizeResultMfgProductionPlanning(headerInstanceOp, resultOp, createAttributeExceptions);
				}
				//Work instruction type for operation instance
				if (TypeUtil.IsWorkInstructionTypesRequiredForMask((mask))) {
					// The type name passed first is the child type walked under the instance,
					// while the last argument is the mask section used to decide which work
					// instruction kinds are collected.
					finalizeResultWorkInstruction(Object3DSpace.DELLmiHeaderOperationReference.toString(), headerInstanceOp, resultOp, createAttributeExceptions, Object3DSpace.DELLmiExecHeaderOperationReference);
				}
				//Resource
				if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.DELAsmProcessCanUseCnx)) {
					// Capable resources are collected only when the mask asks for the can-use
					// connection type, which is also the check toJSONObject uses before emitting
					// capableResources.
					finalizeResultResource(headerInstanceOp, resultOp, createAttributeExceptions);
				}
				//Step information
				if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.StepReference)) {
					finalizeResultStep(headerInstanceOp, resultOp, createAttributeExceptions);
				}
			}
			//Workcenter
			if (TypeUtil.IsLogicalTypeRequiredForMask(mask, LogicalObject.WORK_CENTER)) {
				// Runs after all instances, so the work center lookup starts again from the exec
				// header reference's who-resource links.
				finalizeResultWorkcenterInfo(headerRefOp, resultOp, createAttributeExceptions);
			}
		}
	}

	/**
	 * For each header operation reference under the instance, copies the instance's attributes and
	 * then the reference's attributes, so the instance attributes are copied once per reference
	 * found.
	 */
	private void finalizeHeaderRefOperation(ObjectEntry headerInstanceOp, GetWorkOrderResultOperation resultOp, List<CreateAttributeException> createAttributeExceptions) {
		for (ObjectEntry headerRefOp:headerInstanceOp.getChildrenSet(Object3DSpace.DELLmiHeaderOperationReference.toString())) {
			resultOp.copyAttributes(mask, headerInstanceOp, createAttributeExceptions);
			resultOp.copyAttributes(mask, headerRefOp, createAttributeExceptions);
		}
	}

	/**
	 * Walks instance, then header operation reference, then owner connection. Each connection is
	 * finalized together with its reference so that secondary links can later be searched under
	 * that same reference.
	 */
	private void finalizeResultResource(ObjectEntry root, GetWorkOrderResultOperation resultOp, List<CreateAttributeException> createAttributeExceptions) {
		for (ObjectEntry refOpInstance:root.getChildrenSet(Object3DSpace.DELLmiHeaderOperationReference.toString())) {
			for (ObjectEntry connection:refOpInstance.getChildrenSet(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner.toString())) {
				finalizePrimaryCandidateInfo(connection, refOpInstance, resultOp, createAttributeExceptions);
			}
		}
	}
	
	/**
	 * For every step reference reached through a header reference and a step instance, adds a
	 * step, copies step reference and step instance attributes by logical type, then collects work
	 * instructions and input materials for that step. The step instance and step reference types
	 * come from the mask, so the mask controls which step kinds are found.
	 */
	private void finalizeResultStep(ObjectEntry root, GetWorkOrderResultOperation resultOp, List<CreateAttributeException> createAttributeExceptions) {
		for (ObjectEntry headerRefOp:root.getChildrenSet(Object3DSpace.DELLmiHeaderOperationReference.toString())) {
			for (ObjectEntry stepInstance: headerRefOp.getChildrenSet(TypeUtil.getStepROTypes(mask))) {
				for (ObjectEntry step:stepInstance.getChildrenSet(TypeUtil.getStepBOTypes(mask))) {
					GetWorkOrderResultStep resultStep = resultOp.addSteps(mask, step, createAttributeExceptions);
					resultStep.copyAttributesUsingLogicalType(Object3DSpace.StepReference.toString(), mask, step, createAttributeExceptions);
					resultStep.copyAttributesUsingLogicalType(Object3DSpace.StepInstance.toString(), mask, stepInstance, createAttributeExceptions);
					// Uses the step reference's own type as the child type to walk under the step
					// instance, and StepReference as the mask section for the work instruction
					// checks.
					finalizeResultWorkInstruction(step.getType(), stepInstance, resultStep, createAttributeExceptions, Object3DSpace.StepReference);
					// Input materials for steps are collected without a mask check here;
					// buildStepsInfo applies the material check only when writing JSON.
					finalizeResultMfgProductionPlanning(stepInstance, resultStep, createAttributeExceptions);
				}
			}
		}
		// Translation runs once, after all steps of the operation have been added, so the sequence
		// covers them all; it still runs when no step was found.
		if (TypeUtil.IsLogicalAttributeRequiredForMask("sequence", mask, Object3DSpace.StepInstance)) {
			resultOp.translateStepsTreeOrderToLogicalSeqeunce();
		}
	}
	
	/**
	 * Follows who-resource link, then VPMReference, then a nested VPMReference, and keeps only
	 * nested entries that TypeUtil.isWorkCenter accepts. Every match is passed to addWorkCenter,
	 * while buildWorkCenterInfo later reads a single getWorkCenter value.
	 */
	private void finalizeResultWorkcenterInfo(ObjectEntry root, GetWorkOrderResultOperation resultOp, List<CreateAttributeException> createAttributeExceptions) {

		for (ObjectEntry who_resource:root.getChildrenSet(Object3DSpace.UPR_LinkToWhoResource.toString())) {
			for (ObjectEntry vpmReference:who_resource.getChildrenSet(Object3DSpace.VPMReference.toString())) {
				for (ObjectEntry workCenter:vpmReference.getChildrenSet(Object3DSpace.VPMReference.toString())) {
					if (TypeUtil.isWorkCenter(workCenter))
					{
						resultOp.addWorkCenter(mask, workCenter, createAttributeExceptions);
					}
				}
			}
		}
	}

	/**
	 * For each MfgProductionPlanning parent of the entry, picks the fabricated-plan child with the
	 * largest numeric tree order and turns only that one into an input material, enriched with the
	 * planning, function reference and implement-connection attributes.
	 */
	private void finalizeResultMfgProductionPlanning(ObjectEntry headerOp, GetWorkOrderResultOperationBase resultOpBase, List<CreateAttributeException> createAttributeExceptions) {
		for (ObjectEntry materialRef:headerOp.getParentsSet(Object3DSpace.MfgProductionPlanning.toString())) {
			// Starting value below any tree order the search expects. Example: plans with tree
			// orders 1, 3 and 2 give treeorder 1, then 3, then no change, so the plan with 3 is
			// chosen.
			double treeorder = -99999999.0;
			ObjectEntry matchedFabricatedPlan = null;
			for (ObjectEntry fabricatedPlan:materialRef.getChildrenSet(Object3DSpace.DELFmiFunctionInstance.toString())) {
				String treeorderString = fabricatedPlan.getAttributeValue("ro.plminstance.v_treeorder");
				// Plans without a tree order attribute are skipped; if none has one,
				// matchedFabricatedPlan stays null and this planning parent adds nothing.
				if (null!=treeorderString) {
					// Double.valueOf throws NumberFormatException on a non-numeric tree order,
					// which ends the whole finalization.
					double curTreeOrder = Double.valueOf(treeorderString);
					// Strict greater-than keeps the first plan seen when two share the highest
					// tree order, in the iteration order of the children set.
					if (curTreeOrder > treeorder) {
						matchedFabricatedPlan = fabricatedPlan;
						treeorder = curTreeOrder;
					}
				}
			}

			if (null != matchedFabricatedPlan) {
				GetWorkOrderResultInputMaterial inputMaterial = resultOpBase.addInputMaterial(mask, matchedFabricatedPlan, createAttributeExceptions);
				// The planning entry's own attributes are copied onto the input only when the mask
				// says the input logical object needs the MfgProductionPlanning object.
				if (mask.checkLogicalObjectRequires3DSObject(LogicalObject.WORK_ORDER_OPERATION_INPUT, Object3DSpace.MfgProductionPlanning)) {
					inputMaterial.copyAttributes(mask, materialRef, createAttributeExceptions);
				}

				// compareTo returns 0 for equal strings, so this logical-type copy runs only when
				// the chosen plan's type string differs from DELFmiFunctionIdentifiedInstance.
				if (0 != matchedFabricatedPlan.getType().compareTo(Object3DSpace.DELFmiFunctionIdentifiedInstance.toString())) {
					inputMaterial.copyAttributesUsingLogicalType(Object3DSpace.DELFmiFunctionIdentifiedInstance.toString(), mask, matchedFabricatedPlan, createAttributeExceptions);
				}

				for (ObjectEntry functionReference:matchedFabricatedPlan.getChildrenSet(Object3DSpace.DELFmiFunctionReference.toString())) {
					// Same rule as for the plan: the logical-type copy runs only when the function
					// reference's type differs from the DELFmiFunctionReference string.
					if (0 != functionReference.getType().compareTo(Object3DSpace.DELFmiFunctionReference.toString())) {
						inputMaterial.copyAttributesUsingLogicalType(Object3DSpace.DELFmiFunctionReference.toString(), mask, functionReference, createAttributeExceptions);
					}

					// Implement connections found under the function reference's owner connections
					// add their attributes to the same input material, so one input can carry
					// attributes from several entries.
					for (ObjectEntry common:functionReference.getChildrenSet(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner.toString())) {
						for (ObjectEntry cnx:common.getChildrenSet(Object3DSpace.DELFmiProcessImplementCnx.toString())) {
							inputMaterial.copyAttributes(mask, cnx, createAttributeExceptions);
						}
					}
				}
			}

		}
	}

	/**
	 * For each who-resource link of the header reference, writes the assigned asset id and, when
	 * found, its name onto the link, then adds it as an assigned resource. Secondary capable
	 * resources are attached only when the mask asks for them and the asset's VPMReference was
	 * found.
	 */
	private void finalizeResultAssignedAssetsInfo(ObjectEntry headerRefOp, ObjectEntry root, GetWorkOrderResultOperation resultOp, List<CreateAttributeException> createAttributeExceptions) throws Exception{

		for (ObjectEntry who_resource:headerRefOp.getChildrenSet(Object3DSpace.UPR_LinkToWhoResource.toString())) {
			String assigned_asset = who_resource.getAttributeValue("to.physicalid");
			// These fabricated attributes are written onto the link entry before it is handed to
			// addAssignedResource below.
			who_resource.addAttribute(((AttributeExtractorFabricated) Attribute.ASSIGNEDRESOURCE_ASSETID.getExtractor()).getFabricatedName(), assigned_asset);

			// The children map is keyed by id, so the VPMReference whose key equals the link's
			// target physical id supplies the asset name from PLM_ExternalID.
			HashMap<String, ObjectEntry> vpmReferences = who_resource.getChildren(Object3DSpace.VPMReference.toString());
			ObjectEntry vpmReference = null;
			if (vpmReferences != null) {
				vpmReference = vpmReferences.get(assigned_asset);
				if (vpmReference != null) {
					who_resource.addAttribute(((AttributeExtractorFabricated) Attribute.ASSIGNEDRESOURCE_NAME.getExtractor()).getFabricatedName(), vpmReference.getAttributeValue("bo.PLMEntity.PLM_ExternalID"));
				}
			}
			GetWorkOrderResultAssignedResource resultAssignedResource =  resultOp.addAssignedResource(mask, who_resource, createAttributeExceptions);
			//Add secondary capable resource under the matched primary candidate devices
			if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.SecondaryCandidateResourceLink) && vpmReference != null) {
				Collection<ObjectEntry> secondaryResourceLinks = getSecondaryCapableResourceLinkFromAssignedAsset(root, vpmReference);
				for (ObjectEntry secondaryResourceLink:secondaryResourceLinks) {
					// Each secondary link's path is parsed again here to read the secondary
					// resource ids under role R_247.
					PathSR pathSR = new PathSR(secondaryResourceLink.getAttributeValue("pathsr"));
					List<String> secodaryResourceIds = pathSR.getIdsForRole("R_247");
					for (String secondaryCapableResourceId: secodaryResourceIds) {
						ObjectEntry vpmRef = null;
						HashMap<String, ObjectEntry> refDocs = secondaryResourceLink.getChildren(Object3DSpace.VPMReference.toString());
						// A link without VPMReference children gets no id attribute and is not
						// added at all; with children present it is added once per R_247 id, even
						// when no name is found.
						if (refDocs != null && !refDocs.isEmpty()) {
							vpmRef = refDocs.get(secondaryCapableResourceId);
							secondaryResourceLink.addAttribute(((AttributeExtractorFabricated) Attribute.SECONDARYCAPABLERESOURCE_RESOURCEID.getExtractor()).getFabricatedName(), secondaryCapableResourceId);
							if (vpmRef != null) {
								secondaryResourceLink.addAttribute(((AttributeExtractorFabricated) Attribute.SECONDARYCAPABLERESOURCE_NAME.getExtractor()).getFabricatedName(), vpmRef.getAttributeValue("bo.PLMEntity.PLM_ExternalID"));
							}
							resultAssignedResource.addSecondaryCapableResource(mask, secondaryResourceLink, createAttributeExceptions);
						}
					}	
				}
			}
		}
	}

	/**
	 * Works in two phases. It first reads the primary link id from role R_307 of the asset's
	 * historization connections. It then finds the root's can-use connections whose first R_204 id
	 * equals that value and collects secondary links, under the same header reference, whose first
	 * R_461 id equals the can-use connection's physicalid attribute and which have at least one
	 * R_247 id.
	 */
	private Collection<ObjectEntry> getSecondaryCapableResourceLinkFromAssignedAsset(
			ObjectEntry root, ObjectEntry vpmReference) throws Exception {
		//Get resource id from assigned asset connection rel PathSR path role R_307
		String matchedPrimaryCapableLinkId = null;
		Collection<ObjectEntry> secondaryResourceLinks = new ArrayList<>();
		for (ObjectEntry common:vpmReference.getChildrenSet(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner.toString())) {
			for (ObjectEntry connection:common.getChildrenSet(Object3DSpace.HistorizationLinkRefRef.toString())) {
				PathSR pathSR = new PathSR(connection.getAttributeValue("pathsr"));
				List<String> vpmInstancesIds = pathSR.getIdsForRole("R_307");
				if (vpmInstancesIds.size() > 0) {
					// Each historization connection with an R_307 id overwrites the value, so the
					// last one iterated wins.
					matchedPrimaryCapableLinkId = vpmInstancesIds.get(0);
				}
			}
		}
		//Get resource id from primary candidate capable link path role
		for (ObjectEntry headerRefOpInstance:root.getChildrenSet(Object3DSpace.DELLmiHeaderOperationInstance.toString())) {
			for (ObjectEntry headerRefOp:headerRefOpInstance.getChildrenSet(Object3DSpace.DELLmiHeaderOperationReference.toString())) {
				for (ObjectEntry common:headerRefOp.getChildrenSet(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner.toString())) {
					for (ObjectEntry connection:common.getChildrenSet(Object3DSpace.DELAsmProcessCanUseCnx.toString())) {
						PathSR pathSR = new PathSR(connection.getAttributeValue("pathsr"));
						// Only the first R_204 id of each can-use connection is compared with the
						// primary link id.
						List<String> vpmInstancesIds = pathSR.getIdsForRole("R_204");
						if (vpmInstancesIds.size() > 0) {
							String primaryCapableLinkId = vpmInstancesIds.get(0);

							// When no historization connection supplied an R_307 id,
							// matchedPrimaryCapableLinkId is null, nothing matches and an empty
							// list is returned.
							if (null != matchedPrimaryCapableLinkId && matchedPrimaryCapableLinkId.equals(primaryCapableLinkId)) {
								//Get secondary capable which has path role 461 matched primary candidate phyiscal id
								for (ObjectEntry common2:headerRefOp.getChildrenSet(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner.toString())) {
									for (ObjectEntry secordaryCapableResourceLink:common2.getChildrenSet(Object3DSpace.SecondaryCandidateResourceLink.toString())) {
										PathSR pathSR2 = new PathSR(secordaryCapableResourceLink.getAttributeValue("pathsr"));
										List<String> secodaryResourceIds = pathSR2.getIdsForRole("R_247");
										List<String> pathRole461Ids = pathSR2.getIdsForRole("R_461");
										if (secodaryResourceIds.size()>0 && pathRole461Ids.size()>0) {
											String path461Id = pathRole461Ids.get(0);
											// Here the primary candidate id is read from the
											// connection's physicalid attribute, whereas
											// finalizePrimaryCandidateInfo uses the connection's
											// getId for the same match.
											String primaryCandidateId = connection.getAttributeValue("physicalid");
											if (path461Id.equals(primaryCandidateId)) {
												secondaryResourceLinks.add(secordaryCapableResourceLink);
											}
										}
									}
								}
							}
						}
					}
				} 
			}
		}	
		return secondaryResourceLinks;
	}

	/**
	 * For each child of root with type headerOp, collects up to six kinds of work instruction
	 * data: alerts, data collects, data collect plans, sign-offs, instructions and documents. Each
	 * kind is gated by the mask under parentSpace. For the first five, every instance-to-reference
	 * pair adds the reference to the result and then copies the instance's attributes onto that
	 * result item.
	 */
	private void finalizeResultWorkInstruction(String headerOp, ObjectEntry root, GetWorkOrderResultOperationBase resultOpBase, List<CreateAttributeException> createAttributeExceptions
			, Object3DSpace parentSpace) {
		// The tree-order-to-sequence translation at the end of this loop body runs once per child,
		// after that child's items have been added.
		for (ObjectEntry refOpInstance:root.getChildrenSet(headerOp)) {

			if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.ALERT.getTypeLogical(), mask, parentSpace)) {
				for (ObjectEntry alertInstance:refOpInstance.getChildrenSet(Object3DSpace.DELWkiAlertInstance.toString())) {
					for (ObjectEntry alertRef:alertInstance.getChildrenSet(Object3DSpace.DELWkiAlertReference.toString())) {
						GetWorkOrderResultAlert resultAlert = resultOpBase.addAlert(mask, alertRef, createAttributeExceptions);
						resultAlert.copyAttributes(mask, alertInstance, createAttributeExceptions);
					}
				}
			}
			
			if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DATA_COLLECT.getTypeLogical(), mask, parentSpace)) {
				for (ObjectEntry dcInstance:refOpInstance.getChildrenSet(Object3DSpace.DELWkiDataCollectInstance.toString())) {
					for (ObjectEntry dcRef:dcInstance.getChildrenSet(Object3DSpace.DELWkiDataCollectReference.toString())) {
						GetWorkOrderResultDataCollect resultDataCollect = resultOpBase.addDataCollects(mask, dcRef, createAttributeExceptions);
						resultDataCollect.copyAttributes(mask, dcInstance, createAttributeExceptions);
					}
				}
			}
			
			if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DATA_COLLECT_PLAN.getTypeLogical(), mask, parentSpace)) {
				for (ObjectEntry dcPlanInstance:refOpInstance.getChildrenSet(Object3DSpace.DELWkiDataCollectPlanInstance.toString())) {
					for (ObjectEntry dcPlanRef:dcPlanInstance.getChildrenSet(Object3DSpace.DELWkiDataCollectPlanReference.toString())) {
						GetWorkOrderResultDataCollectPlan resultPlan = resultOpBase.addDataCollectPlans(mask, dcPlanRef, createAttributeExceptions);
						resultPlan.copyAttributes(mask, dcPlanInstance, createAttributeExceptions);
						// Specifications of a data collect plan come from specify-how-to-collect
						// connections under the plan reference's owner connections, and are
						// attached to the plan result just created.
						for (ObjectEntry dcPlanRefCommon:dcPlanRef.getChildrenSet(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner.toString())) {
							for (ObjectEntry dcPlanRefCommonSpecCnx:dcPlanRefCommon.getChildrenSet(Object3DSpace.PLMSpecifyHowToCollectDataCnx.toString())) {
								resultPlan.addSpecification(mask, dcPlanRefCommonSpecCnx, createAttributeExceptions);
							}
						}
					}
				}
			}
			
			if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.SIGN_OFF.getTypeLogical(), mask, parentSpace)) {
				for (ObjectEntry signOffInstance:refOpInstance.getChildrenSet(Object3DSpace.DELWkiSignOffInstance.toString())) {
					for (ObjectEntry signOffRef:signOffInstance.getChildrenSet(Object3DSpace.DELWkiSignOffReference.toString())) {
						GetWorkOrderResultSignOff resultSignOff = resultOpBase.addSignOff(mask, signOffRef, createAttributeExceptions);
						resultSignOff.copyAttributes(mask, signOffInstance, createAttributeExceptions);
					}
				}
			}
			
			if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.WORK_INSTRUCTION.getTypeLogical(), mask, parentSpace)) {
				for (ObjectEntry instInstance:refOpInstance.getChildrenSet(Object3DSpace.DELWkiInstructionInstance.toString())) {
					for (ObjectEntry instRef:instInstance.getChildrenSet(Object3DSpace.DELWkiInstructionReference.toString())) {
						GetWorkOrderResultWorkInstruction resultWorkInstruction = resultOpBase.addInstructions(mask, instRef, createAttributeExceptions);
						resultWorkInstruction.copyAttributes(mask, instInstance, createAttributeExceptions);
					}
				}
			}
			
			if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DOCUMENT.getTypeLogical(), mask, parentSpace)) {
				// Documents are added straight from the children, with no instance-to-reference
				// step and no extra attribute copy.
				for (ObjectEntry document:refOpInstance.getChildrenSet(Object3DSpace.Document.toString())) {
					resultOpBase.addDocuments(mask, document, createAttributeExceptions);
				}
			}

			//sorted at the end
			resultOpBase.translateWorkInstructionTreeOrderToLogicalSeqeunce(mask);
		}
	}

	/**
	 * For each can-use connection, writes the capable resource id from role R_204 and its name,
	 * then adds it as a capable resource. Secondary capable resources and attached documents are
	 * then attached, each gated by its own mask check.
	 */
	private void finalizePrimaryCandidateInfo(ObjectEntry connection, ObjectEntry refOpInstance, GetWorkOrderResultOperation resultOp, List<CreateAttributeException> createAttributeExceptions) {
		for (ObjectEntry canUseRsrc:connection.getChildrenSet(Object3DSpace.DELAsmProcessCanUseCnx.toString())) {
			PathSR pathSR = new PathSR(canUseRsrc.getAttributeValue("pathsr"));
			List<String> asmConstrainedResourceIds = pathSR.getIdsForRole("R_204");
			for (String asmConstrainedResourceId: asmConstrainedResourceIds) {
				//Candidate resource id is contained in R_204
				//Candidate resource name is contained in VPMReference
				ObjectEntry vpmRef = null;
				// Written once per R_204 id, so when a path holds several ids the entry is written
				// repeatedly before addCapableResource runs.
				canUseRsrc.addAttribute(((AttributeExtractorFabricated) Attribute.CAPABLERESOURCE_ID.getExtractor()).getFabricatedName(), asmConstrainedResourceId);
				HashMap<String, ObjectEntry> refDocs = canUseRsrc.getChildren(Object3DSpace.VPMReference.toString());
				if (refDocs != null && !refDocs.isEmpty()) {
					vpmRef = refDocs.get(asmConstrainedResourceId);
					if (vpmRef != null) {
						canUseRsrc.addAttribute(((AttributeExtractorFabricated) Attribute.CAPABLERESOURCE_NAME.getExtractor()).getFabricatedName(), vpmRef.getAttributeValue("bo.PLMEntity.PLM_ExternalID"));
					}
				}
			}

			GetWorkOrderResultCapableResource resultCapabelResource = resultOp.addCapableResource(mask, canUseRsrc, createAttributeExceptions);
			//Add Secondary Capable Resources
			if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.SecondaryCandidateResourceLink)) {
				// The connection's id is what secondary links refer to through role R_461, so it
				// is the key for the secondary lookup.
				String physicalId = canUseRsrc.getId();
				Collection<ObjectEntry> relations = getSecondaryCapableResourceLinkForMatchedPrimaryLink(physicalId, refOpInstance);
				for (ObjectEntry relation:relations) {
					// Each matching secondary link has its id and name written onto it before
					// being added under this capable resource.
					finalizeSecondaryCapableLink(relation);
					resultCapabelResource.addSecondaryCapableResource(mask, relation, createAttributeExceptions);
				}
			}
			if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DOCUMENT.getTypeLogical(), mask, Object3DSpace.DELAsmProcessCanUseCnx)) {
				for (ObjectEntry document:canUseRsrc.getChildrenSet(Object3DSpace.Document.toString())) {
					resultCapabelResource.addDocuments(mask, document, createAttributeExceptions);
				}
			}
		}
	}

	/**
	 * Writes the secondary resource id from role R_247 onto the link, plus the name from a
	 * VPMReference child keyed by that id when one exists, in the same way as for primary
	 * candidates.
	 */
	private void finalizeSecondaryCapableLink(ObjectEntry relation) {
		PathSR pathSR = new PathSR(relation.getAttributeValue("pathsr"));
		List<String> asmConstrainedResourceIds = pathSR.getIdsForRole("R_247");
		
		for (String asmConstrainedResourceId: asmConstrainedResourceIds) {
			//Candidate resource id is contained in R_247
			//Candidate resource name is contained in VPMReference
			ObjectEntry vpmRef = null;
			relation.addAttribute(((AttributeExtractorFabricated) Attribute.SECONDARYCAPABLERESOURCE_RESOURCEID.getExtractor()).getFabricatedName(), asmConstrainedResourceId);
			HashMap<String, ObjectEntry> refDocs = relation.getChildren(Object3DSpace.VPMReference.toString());
			if (refDocs != null && !refDocs.isEmpty()) {
				vpmRef = refDocs.get(asmConstrainedResourceId);
				if (vpmRef != null) {
					relation.addAttribute(((AttributeExtractorFabricated) Attribute.SECONDARYCAPABLERESOURCE_NAME.getExtractor()).getFabricatedName(), vpmRef.getAttributeValue("bo.PLMEntity.PLM_ExternalID"));
				}
			}
		}
	}

	/**
	 * Keeps the secondary links under the reference's owner connections whose path has an R_247 id
	 * and whose first R_461 id equals the given id. Example: with id A, a link whose R_461 ids are
	 * [A, B] is kept, while one with [B, A] is dropped.
	 */
	private Collection<ObjectEntry> getSecondaryCapableResourceLinkForMatchedPrimaryLink(String matchedPrimaryCapableLinkId, ObjectEntry refOpInstance) {
		Collection<ObjectEntry> secondaryResourceLinks = new ArrayList<>();
		//Get secondary capable which has path role 461 matched primary candidate phyiscal id
		for (ObjectEntry common2:refOpInstance.getChildrenSet(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner.toString())) {
			for (ObjectEntry secordaryCapableResourceLink:common2.getChildrenSet(Object3DSpace.SecondaryCandidateResourceLink.toString())) {
				PathSR pathSR2 = new PathSR(secordaryCapableResourceLink.getAttributeValue("pathsr"));
				List<String> secodaryResourceIds = pathSR2.getIdsForRole("R_247");
				List<String> pathRole461Ids = pathSR2.getIdsForRole("R_461");
				if (secodaryResourceIds.size()>0 && pathRole461Ids.size()>0) {
					String path461Id = pathRole461Ids.get(0);
					String primaryCandidateId = matchedPrimaryCapableLinkId;
					if (path461Id.equals(primaryCandidateId)) {
						secondaryResourceLinks.add(secordaryCapableResourceLink);
					}
				}
			}
		}
		return secondaryResourceLinks;
	}

	/**
	 * Build JSON object builder with serialized fields representing operation and its sub elements
	 * @return JsonObjectBuilder builder
	 */
	public JsonObjectBuilder toJSONObject() 
	{
		// If no result operation exists, this empty builder is returned unchanged and serializes
		// to an empty object.
		final JsonObjectBuilder builder = Json.createObjectBuilder();

		if (resultOperation != null) {
			buildResultOperationAttributes(resultOperation, builder);
			// Each section is gated by the same mask check used when the tree was walked, so
			// sections appear only for data the walk could have collected.
			if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.DELAsmProcessCanUseCnx)) {
				buildResultCapableResourcesInfo(resultOperation, builder);
			}
			if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.UPR_LinkToWhoResource)) {
				buildResultAssignedAssetsInfo(resultOperation, builder);
			}
			boolean isMaterialRequiredByUser = TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.WORK_ORDER_OPERATION_INPUT.getTypeLogical(), mask, Object3DSpace.DELLmiExecHeaderOperationReference);
			if (isMaterialRequiredByUser) {
				buildMfgItemInstancesInfo(resultOperation, builder);
			}
			if (TypeUtil.IsLogicalTypeRequiredForMask(mask, LogicalObject.WORK_CENTER)) {
				buildWorkCenterInfo(resultOperation, builder);
			}
			if (TypeUtil.IsWorkInstructionTypesRequiredForMask(mask)) {
				buildResultWorkInstructionInfo(resultOperation, builder, Object3DSpace.DELLmiExecHeaderOperationReference);
			}
			if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.StepReference)) {
				buildStepsInfo(resultOperation, builder);
			}
		}
		return builder;
	}

	/**
	 * Adds the steps array only if at least one step has attributes. Once it is added, every step
	 * becomes an object, including steps without attributes, each with its own materials and work
	 * instruction sections.
	 */
	private void buildStepsInfo(GetWorkOrderResultOperation resultOperation, JsonObjectBuilder builder) {
		//For performance even we build array builder, we need to check if that is empty to decide whether adding the array part
		boolean hasSteps = false;
		for (GetWorkOrderResultStep step:resultOperation.getSteps()) {
			if (step.getAttributes().size() > 0) {
				hasSteps = true;
				break;
			}
		}
		//Build multiple steps to JSON
		if (hasSteps) {
			final JsonArrayBuilder stepsBuilder = Json.createArrayBuilder();
			resultOperation.getSteps().forEach(step -> {
				final JsonObjectBuilder stepBuilder = Json.createObjectBuilder();
				for (GetWorkOrderResultAttribute attribute:step.getAttributes()) {
					attribute.addToJson(stepBuilder);
				}
				// Step materials are always collected during the walk, but they are written only
				// when the mask asks for input materials under StepReference.
				boolean isMaterialRequiredByUser = TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.WORK_ORDER_OPERATION_INPUT.getTypeLogical(), mask, Object3DSpace.StepReference);
				if (isMaterialRequiredByUser) {
					buildMfgItemInstancesInfo(step, stepBuilder);
				}
				// Called for every step; each work instruction kind inside it is still gated by
				// the mask under StepReference.
				buildResultWorkInstructionInfo(step, stepBuilder, Object3DSpace.StepReference);
				stepsBuilder.add(stepBuilder.build());
			});
			builder.add("steps", stepsBuilder.build());
		}
	}

	private void buildResultOperationAttributes(GetWorkOrderResultOperation op, JsonObjectBuilder opBuilder) 
	{
		//Build operation fields
		for (GetWorkOrderResultAttribute attribute:op.getAttributes()) {
			attribute.addToJson(opBuilder);
		}
	}

	/**
	 * Writes the single work center as a workCenter object, and only when it has at least one
	 * attribute.
	 */
	private void buildWorkCenterInfo(GetWorkOrderResultOperation resultOperation, JsonObjectBuilder builder) {
		boolean hasAttribute = false;
		GetWorkOrderResultWorkCenter workCenter = resultOperation.getWorkCenter();
		JsonObjectBuilder workCenterBuilder = Json.createObjectBuilder();
		if (workCenter != null) {
			for (GetWorkOrderResultAttribute attribute:workCenter.getAttributes())
			{	
				attribute.addToJson(workCenterBuilder);
				hasAttribute = true;
			}
			if (hasAttribute)
			{
				builder.add("workCenter", workCenterBuilder.build());
			}
		}

	}

	/**
	 * Builds one object per input material and adds the array under the name the mask gives the
	 * input logical object. The array is omitted when no input has an attribute, but once present
	 * it includes empty objects for inputs without attributes. Returns whether anything was
	 * written.
	 */
	private Boolean buildMfgItemInstancesInfo(GetWorkOrderResultOperationBase operation, JsonObjectBuilder builder) 
	{
		//For performance even we build array builder, we need to check if that is empty to decide whether adding the array part
		boolean hasAttribute = false;

		JsonArrayBuilder inputBuilder = Json.createArrayBuilder();
		for (GetWorkOrderResultInputMaterial input:operation.getInputMaterials()) {
			JsonObjectBuilder fbBuilder = Json.createObjectBuilder();
			for (GetWorkOrderResultAttribute attribute:input.getAttributes()) {
				attribute.addToJson(fbBuilder);
				hasAttribute = true;
			}
			inputBuilder.add(fbBuilder.build());
		}
		if (hasAttribute) {
			builder.add(mask.getLogicalObjectOutputName(LogicalObject.WORK_ORDER_OPERATION_INPUT), inputBuilder.build());
		}
		return hasAttribute;
	}

	/**
	 * Builds one object per assigned resource under assignedAssets, each optionally holding a
	 * secondaryCapableResources array. The outer array is added only when some assigned resource
	 * has an attribute; returns that flag.
	 */
	private Boolean buildResultAssignedAssetsInfo(GetWorkOrderResultOperation operation, JsonObjectBuilder builder) 
	{
		//For performance even we build array builder, we need to check if that is empty to decide whether adding the array part
		boolean hasAttribute = false;
		JsonArrayBuilder assetBuilder = Json.createArrayBuilder();
		for (GetWorkOrderResultAssignedResource assignedResource:operation.getAssignedResources()) {
			JsonObjectBuilder rsrcBuilder = Json.createObjectBuilder();
			for (GetWorkOrderResultAttribute attribute:assignedResource.getAttributes()) {
				attribute.addToJson(rsrcBuilder);
				hasAttribute = true;
			}
			//Add secondary capable resource
			if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.SecondaryCandidateResourceLink)) {
				JsonArrayBuilder resourceBuilder = Json.createArrayBuilder();
				// Set as soon as any secondary capable resource has an attribute, so the array
				// then includes every secondary resource, even those with none.
				boolean hasSecondaryCR = false;
				for (GetWorkOrderResultSecondaryCapableResource secondaryCR:assignedResource.getSecondaryCapableResources()) {
					JsonObjectBuilder secondaryCRBuilder = Json.createObjectBuilder();
					for (GetWorkOrderResultAttribute attr:secondaryCR.getAttributes()) {
						attr.addToJson(secondaryCRBuilder);
						hasSecondaryCR = true;
						//Secondary Candidate Resource documents
						JsonArrayBuilder secondaryCRDocsBuilder = Json.createArrayBuilder();
						if (TypeUtil.IsLogicalAttributeRequiredForMask(
								LogicalObject.DOCUMENT.getTypeLogical(), mask, Object3DSpace.SecondaryCandidateResourceLink) 
								&& buildAttachedDocuments(secondaryCR.getDocuments(), secondaryCRDocsBuilder)) {
							secondaryCRBuilder.add("documents", secondaryCRDocsBuilder.build());
						}
					}
					resourceBuilder.add(secondaryCRBuilder.build());
				}	
				if ( hasSecondaryCR ) {
					rsrcBuilder.add("secondaryCapableResources", resourceBuilder.build());
				}
			}
			assetBuilder.add(rsrcBuilder.build());
		}
		if (hasAttribute) {
			builder.add("assignedAssets", assetBuilder.build());
		}
		return hasAttribute;
	}

	/**
	 * Builds one object per capable resource under capableResources. The documents and secondary
	 * resource parts are produced inside the attribute loop, so a capable resource without
	 * attributes gets neither. Returns whether any capable resource had an attribute.
	 */
	private Boolean buildResultCapableResourcesInfo(GetWorkOrderResultOperation operation, JsonObjectBuilder builder) 
	{
		//For performance even we build array builder, we need to check if that is empty to decide whether adding the array part
		boolean hasAttribute = false;
		JsonArrayBuilder resourceBuilder = Json.createArrayBuilder();
		for (GetWorkOrderResultCapableResource capableResource:operation.getCapableResources()) {
			JsonObjectBuilder rsrcBuilder = Json.createObjectBuilder();
			for (GetWorkOrderResultAttribute attribute:capableResource.getAttributes()) {
				attribute.addToJson(rsrcBuilder);
				hasAttribute = true;
				//Candidate Resource docs
				JsonArrayBuilder docsBuilder = Json.createArrayBuilder();
				if (TypeUtil.IsLogicalAttributeRequiredForMask(
						LogicalObject.DOCUMENT.getTypeLogical(), mask, Object3DSpace.DELAsmProcessCanUseCnx) 
						&& buildAttachedDocuments(capableResource.getDocuments(), docsBuilder)) {
					rsrcBuilder.add("documents", docsBuilder.build());
				}
				//Add secondary capable resource
				if (TypeUtil.IsTypeRequiredForMask(mask, Object3DSpace.SecondaryCandidateResourceLink)) {
					JsonArrayBuilder secondaryCRBuilder = Json.createArrayBuilder();
					boolean hasSecondaryCR = false;
					for (GetWorkOrderResultSecondaryCapableResource secondaryCR:capableResource.getSecondaryCapableResources()) {
						JsonObjectBuilder secondaryCRObjectBuilder = Json.createObjectBuilder();
						for (GetWorkOrderResultAttribute attr:secondaryCR.getAttributes()) {
							attr.addToJson(secondaryCRObjectBuilder);
							hasSecondaryCR = true;
							//Secondary Candidate Resource documents
							JsonArrayBuilder secondaryCRDocsBuilder = Json.createArrayBuilder();
							if (TypeUtil.IsLogicalAttributeRequiredForMask(
									LogicalObject.DOCUMENT.getTypeLogical(), mask, Object3DSpace.SecondaryCandidateResourceLink) 
									&& buildAttachedDocuments(secondaryCR.getDocuments(), secondaryCRDocsBuilder)) {
								secondaryCRObjectBuilder.add("documents", secondaryCRDocsBuilder.build());
							}
						}
						secondaryCRBuilder.add(secondaryCRObjectBuilder.build());
					}			
					if ( hasSecondaryCR ) {
						rsrcBuilder.add("secondaryCapableResources", secondaryCRBuilder.build());
					}
				}
			}
			resourceBuilder.add(rsrcBuilder.build());
		}
		if (hasAttribute) {
			builder.add("capableResources", resourceBuilder.build());
		}
		return hasAttribute;
	}

	/**
	 * Emits up to six arrays: alerts, dataCollects, dataCollectPlans, signOffs, instructions and
	 * documents. Each is checked against the mask under the given parent space and added only if
	 * at least one of its items has an attribute.
	 */
	private void buildResultWorkInstructionInfo(GetWorkOrderResultOperationBase operation, JsonObjectBuilder operationBuilder, Object3DSpace parent) 
	{

		boolean hasAttribute = false;
		if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.ALERT.getTypeLogical(), mask, parent)) {
			final JsonArrayBuilder alertsBuilder = Json.createArrayBuilder();
			for (GetWorkOrderResultAlert alert: operation.getAlerts()) {
				JsonObjectBuilder alertBuilder = Json.createObjectBuilder();					
				for(GetWorkOrderResultAttribute attribute:alert.getAttributes()) {
					attribute.addToJson(alertBuilder);
					hasAttribute = true;
				}
				alertsBuilder.add(alertBuilder.build());
			}
			if (hasAttribute) {
				operationBuilder.add("alerts", alertsBuilder.build());
			}
		}
		// Reset before each section; without it, a non-empty earlier section would make a later
		// section emit an array of empty objects.
		hasAttribute = false;
		if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DATA_COLLECT.getTypeLogical(), mask, parent)) {
			final JsonArrayBuilder collectsBuilder = Json.createArrayBuilder();
			for (GetWorkOrderResultDataCollect collect:operation.getDataCollects()) {
				// Create a JsonObject builder
				JsonObjectBuilder collectBuilder = Json.createObjectBuilder();
				for (GetWorkOrderResultAttribute attribute:collect.getAttributes()) {
					attribute.addToJson(collectBuilder);
					hasAttribute = true;
				}
				collectsBuilder.add(collectBuilder.build());
			}
			if (hasAttribute) {
				operationBuilder.add("dataCollects", collectsBuilder.build());
			}
		}
		hasAttribute = false;
		
		if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DATA_COLLECT_PLAN.getTypeLogical(), mask, parent)) {
			final JsonArrayBuilder plansBuilder = Json.createArrayBuilder();			
			for (GetWorkOrderResultDataCollectPlan plan:operation.getDataCollectPlans()) {
				JsonObjectBuilder planBuilder = Json.createObjectBuilder();
				for (GetWorkOrderResultAttribute attribute:plan.getAttributes()) {
					attribute.addToJson(planBuilder);
					hasAttribute = true;
				}
				final JsonArrayBuilder specificationsBuilder = Json.createArrayBuilder();
				// A plan gets a specifications array only when some specification has an
				// attribute; the plan object itself is still added even if it has no attributes.
				if (buildDataCollectSpecification(plan.getSpecifications(), specificationsBuilder)) {
					planBuilder.add("specifications", specificationsBuilder.build());
				}
				plansBuilder.add(planBuilder.build());
			}
			if (hasAttribute) {
				operationBuilder.add("dataCollectPlans", plansBuilder.build());
			}
		}
		hasAttribute = false;

		if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.SIGN_OFF.getTypeLogical(), mask, parent)) {
			final JsonArrayBuilder signoffsBuilder = Json.createArrayBuilder();
			for (GetWorkOrderResultSignOff signoff:operation.getSignOffs()) {
				JsonObjectBuilder signoffBuilder = Json.createObjectBuilder();
				for (GetWorkOrderResultAttribute attribute:signoff.getAttributes()) {
					attribute.addToJson(signoffBuilder);
					hasAttribute = true;
				}
				signoffsBuilder.add(signoffBuilder.build());
			}
			if (hasAttribute) {
				operationBuilder.add("signOffs", signoffsBuilder.build());
			}
		}
		hasAttribute = false;

		if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.WORK_INSTRUCTION.getTypeLogical(), mask, parent)) {
			final JsonArrayBuilder instructionsBuilder = Json.createArrayBuilder();
			for (GetWorkOrderResultWorkInstruction instruction:operation.getInstructions()) {
				JsonObjectBuilder instructionBuilder = Json.createObjectBuilder();
				for (GetWorkOrderResultAttribute attribute:instruction.getAttributes()) {
					attribute.addToJson(instructionBuilder);
					hasAttribute = true;
				}
				instructionsBuilder.add(instructionBuilder.build());
			}
			if (hasAttribute) {
				operationBuilder.add("instructions", instructionsBuilder.build());
			}
		}
		hasAttribute = false;
		if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DOCUMENT.getTypeLogical(), mask, parent)) {
			final JsonArrayBuilder documentsBuilder = Json.createArrayBuilder();
			for (GetWorkOrderResultDocument document:operation.getDocuments()) {
				JsonObjectBuilder docBuilder = Json.createObjectBuilder();
				for (GetWorkOrderResultAttribute attribute:document.getAttributes()) {
					attribute.addToJson(docBuilder);
					hasAttribute = true;
				}
				documentsBuilder.add(docBuilder.build());
			}
			if (hasAttribute) {
				operationBuilder.add("documents", documentsBuilder.build());
			}
		}
	}

	/**
	 * Adds one object per document to the caller's array, including empty ones, and returns true
	 * only when at least one document had an attribute, so callers attach the array only in that
	 * case.
	 */
	private Boolean buildAttachedDocuments (Collection<GetWorkOrderResultDocument> resultDocuments, JsonArrayBuilder documentsBuilder) 
	{
		boolean hasAttribute = false;
		for (GetWorkOrderResultDocument document:resultDocuments) {
			JsonObjectBuilder docBuilder = Json.createObjectBuilder();
			for (GetWorkOrderResultAttribute attribute:document.getAttributes()) {
				attribute.addToJson(docBuilder);
				hasAttribute = true;
			}
			documentsBuilder.add(docBuilder.build());
		}
		return hasAttribute;
	}

	/**
	 * Same rule as for documents: every specification becomes an object, and the result is true
	 * only if at least one had an attribute.
	 */
	private Boolean buildDataCollectSpecification (Collection<GetWorkOrderResultDataCollectSpecification> resultSpecifications, JsonArrayBuilder specificationsBuilder) 
	{
		boolean hasAttribute = false;
		for (GetWorkOrderResultDataCollectSpecification specification:resultSpecifications) {
			JsonObjectBuilder specBuilder = Json.createObjectBuilder();
			for (GetWorkOrderResultAttribute attribute:specification.getAttributes()) {
				attribute.addToJson(specBuilder);
				hasAttribute = true;
			}
			specificationsBuilder.add(specBuilder.build());
		}
		return hasAttribute;
	}
}
