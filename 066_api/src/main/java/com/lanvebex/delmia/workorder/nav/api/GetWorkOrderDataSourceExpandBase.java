/*
 * Builds the work-order expand tree for the planning side. It declares which object (BO) and
 * relation (RO) types the inherited expand fetches and which BO types are filtered. After the
 * inherited query fills GetWorkOrderData, it links entries that the raw expand leaves unconnected.
 * Links come from each entry's "pathsr" attribute, which PathSR splits into ids per role, and
 * become ObjectEntry children. The helpers record the ids they attach in caller-supplied HashSets,
 * which act as outputs. The candidate-link and document walks travel through header operation
 * instances that processRelExecOpInstanceWithOpInstance attaches, so they must run after it.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import matrix.db.Context;

/**
 * Data Source Controller to the an Expand of the module Helper the the data
 * needs forcreateObject computation
 * 
 */
public class GetWorkOrderDataSourceExpandBase extends
		GetWorkOrderDataSourceExpand {

	public GetWorkOrderDataSourceExpandBase(Mask iMask) {
		super(iMask);
	}

	/**
	 * Registers the BO and RO types the inherited expand is to return. initTypeFilter registers a
	 * separate, narrower BO filter list.
	 */
	void initType() {

		// BO Type (object)
		addTypeBO(Object3DSpace.DELLmiWorkOrderReference);
		addTypeBO(Object3DSpace.DELLmiProductionPlanReference);
		addTypeBO(Object3DSpace.DELLmiWorkPlanSystemReference);
		addTypeBO(Object3DSpace.DELFmiFunctionReference);
		addTypeBO(Object3DSpace.DELLmiExecHeaderOperationReference);
		addTypeBO(Object3DSpace.DELLmiHeaderOperationReference);
		addTypeBO(Object3DSpace.MfgProductionPlanning);
		addTypeBO(Object3DSpace.CreateAssembly);
		addTypeBO(Object3DSpace.DELAsmProcessCanUseCnx);
		addTypeBO(Object3DSpace.VPMReference);
		addTypeBO(Object3DSpace.DELLmiTimeConstraintCnx);
		addTypeBO(Object3DSpace.HistorizationLinkRefRef);
		addTypeBO(Object3DSpace.SecondaryCandidateResourceLink);

		// RO Type (relation)
		addTypeRO(Object3DSpace.DELLmiExecHeaderOperationInstance);
		addTypeRO(Object3DSpace.DELFmiFunctionIdentifiedInstance);
		addTypeRO(Object3DSpace.DELFmiFunctionInstance);
		addTypeRO(Object3DSpace.DELLmiExecTimeConstraintRelation);
		addTypeRO(Object3DSpace.DELIsSerializedFrom);
		addTypeRO(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner);
	}

	void initTypeFilter() {
		// BO Type (object)
		addTypeFilterBO(Object3DSpace.DELLmiExecHeaderOperationReference);
		addTypeFilterBO(Object3DSpace.DELLmiHeaderOperationReference);
		addTypeFilterBO(Object3DSpace.DELLmiWorkPlanSystemReference);
		addTypeFilterBO(Object3DSpace.MfgProductionPlanning);
		addTypeFilterBO(Object3DSpace.DELFmiFunctionReference);
		addTypeFilterBO(Object3DSpace.HistorizationLinkRefRef);
		addTypeFilterBO(Object3DSpace.SecondaryCandidateResourceLink);
		addTypeFilterBO(Object3DSpace.DELLmiTimeConstraintCnx);
		addTypeFilterBO(Object3DSpace.DELAsmProcessCanUseCnx);
		addTypeFilterBO(Object3DSpace.VPMReference);
	}

	/**
	 * No extra selectables are added here. GetWorkOrderDataSourceExpandFuncReference overrides its
	 * own version to request quantity attributes.
	 */
	void initSelect() {
	}

	/**
	 * Attaches function data to the work plan systems or production plannings named in each
	 * MfgProductionPlanning path. The first R_52 id names an operation instance and the last R_51
	 * id names a function. If that R_52 id is a key of the work plan system map, a
	 * DELFmiFunctionReference entry is attached there and its id goes to functionIds. Otherwise a
	 * function instance, plus the matching step or header operation instance, is attached to the
	 * planning and the id goes to mfgInstanceIds. Paths lacking either role are skipped.
	 */
	protected void processMfgProcessPlanningPathSR(GetWorkOrderData data,
			HashSet<String> mfgInstanceIds, HashSet<String> functionIds)
			throws Exception {
		PathSR pathSR = null;

		HashMap<String, ObjectEntry> hm4 = data
				.getObjectMap(Object3DSpace.DELLmiHeaderOperationInstance
						.toString());

		// extract input 2

		HashMap<String, ObjectEntry> hm5 = null;
		// The step map is built only when the mask asks for step references. The step lookup below
		// is guarded by the same test.
		if (TypeUtil.IsTypeRequiredForMask(mask,
				Object3DSpace.StepReference)) {
			String[] listTypeToSelect = TypeUtil.getStepROTypes(mask);
			hm5 = data.getObjectMap(listTypeToSelect);
		}
		
		// Without header operation instances in the data, nothing is linked, even for plannings
		// whose operation matches a work plan system.
		if (hm4 != null) {

			// extract input 1

			HashMap<String, ObjectEntry> hm2 = data
					.getObjectMap(Object3DSpace.DELLmiWorkPlanSystemReference
							.toString());

			if (hm2 != null) {

				Collection<ObjectEntry> planningSet = data.getObjectSet(Object3DSpace.MfgProductionPlanning
						.toString());

				Iterator<ObjectEntry> itPlanning = planningSet.iterator();

				while (itPlanning.hasNext()) {

					ObjectEntry planning = itPlanning.next();

					String strPathSR = planning.getAttributeValue("pathsr");

					pathSR = new PathSR(strPathSR);

					// Example: R_52 ids [A, B] and R_51 ids [F1, F2] give operationInstanceId A
					// and functionId F2. The step lookup uses B, the last R_52 id. The work plan
					// system and header operation lookups use A.
					List idsR52 = pathSR.getIdsForRole("R_52");
					if (idsR52.size() > 0) {
						String operationInstanceId = (String) idsR52.get(0);
						List ids = pathSR.getIdsForRole("R_51");
						if (ids.size() > 0) {
							String functionId = (String) ids.get(ids.size() - 1);
							ObjectEntry oe2 = hm2.get(operationInstanceId);
							if (oe2 != null) {
								ObjectEntry oeFunction = new ObjectEntry();
								oeFunction
										.addAttribute(
												"type",
												Object3DSpace.DELFmiFunctionReference
														.toString());
								oeFunction.addAttribute("physicalid",
										functionId);
								// The entry returned by data.addObject is attached, not oeFunction
								// itself.
								oe2.addChildren(data.addObject(oeFunction));
								functionIds.add(functionId);
							} else {
								if (TypeUtil.IsTypeRequiredForMask(mask,
										Object3DSpace.StepReference)) {
									// A step found by the last R_52 id wins. The header operation
									// instance found by the first R_52 id is only the fallback.
									ObjectEntry oeStepReference = hm5
											.get(idsR52.get(idsR52.size() - 1));
									if (oeStepReference != null) {
										addMfgInstanceFromOperationToMfgProductionPlanning(
												functionId, oeStepReference,
												planning, mfgInstanceIds, data);
									} else {
										ObjectEntry oe3 = hm4
												.get(operationInstanceId);
										if (oe3 != null) { // function has been
															// attached to an
															// operation
															// instance
											addMfgInstanceFromOperationToMfgProductionPlanning(
													functionId, oe3,
													planning, mfgInstanceIds,
													data);
										}
									}
								} else {
									ObjectEntry oe3 = hm4
											.get(operationInstanceId);
									if (oe3 != null) { // function has been
														// attached to an
														// operation instance
										addMfgInstanceFromOperationToMfgProductionPlanning(
												functionId, oe3, planning,
												mfgInstanceIds, data);

									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Attaches two children to the planning: a new DELFmiFunctionInstance entry whose physicalid
	 * is the R_51 function id, then the given step or header operation instance entry itself. The
	 * function id is also recorded in mfgInstanceIds. Despite the parameter name, the second entry
	 * may be a header operation instance.
	 */
	private void addMfgInstanceFromOperationToMfgProductionPlanning(
			String functionId, // functionInstanceId
			ObjectEntry oeStepReference, // Step Reference
			ObjectEntry planningEntry, // MfgProductionPlanning
			HashSet<String> mfgInstanceIds, GetWorkOrderData data)
			throws Exception {
		ObjectEntry oeMfgInstance = new ObjectEntry();
		oeMfgInstance.addAttribute("type", Object3DSpace.DELFmiFunctionInstance
				.toString());
		oeMfgInstance.addAttribute("physicalid", functionId);
		planningEntry.addChildren(data.addObject(oeMfgInstance)); // add
																	// function
																	// instance
																	// to
																	// planning
		mfgInstanceIds.add(functionId);
		planningEntry.addChildren(oeStepReference);
	}

	/**
	 * Links each DELLmiExecHeaderOperationInstance relation to the header operation instance whose
	 * id is the first R_460 id in its path. Every relation's id goes to execOpInstancesIds,
	 * matched or not. A path with no R_460 id gives a null key, which matches no entry unless the
	 * map stores one.
	 */
	protected void processRelExecOpInstanceWithOpInstance(GetWorkOrderData data,
			HashSet<String> execOpInstancesIds) {
		PathSR pathSR = null;
		
		HashMap<String, ObjectEntry> hm = data
				.getObjectMap(Object3DSpace.DELLmiHeaderOperationInstance
						.toString());

		if (hm != null) {

			Collection<ObjectEntry> rel = data
					.getObjectSet(Object3DSpace.DELLmiExecHeaderOperationInstance
							.toString());

			Iterator<ObjectEntry> itRel = rel.iterator();

			while (itRel.hasNext()) {

				ObjectEntry relEntry = itRel.next();

				String strPathSR = relEntry.getAttributeValue("pathsr");

				pathSR = new PathSR(strPathSR);
				List ids = pathSR.getIdsForRole("R_460");
				String headerOperationInstanceId = ids.size() > 0 ? (String) ids.get(0) : null;

				ObjectEntry opInstance = hm.get(headerOperationInstanceId);

				if (opInstance != null) {
					relEntry.addChildren(opInstance);
				}
				execOpInstancesIds.add(relEntry.getId());
			}

		}
	}

	/**
	 * Collects the to.physicalid of every UPR_LinkToWhoResource child into assetIds. These are
	 * found under the work order, then the execution operation instance, then the execution
	 * operation reference. It reads only the children tree already built in data and creates no
	 * entries.
	 */
	protected void processAssignedAssets(GetWorkOrderData data,
			HashSet<String> assetIds) throws Exception {
		Iterator<ObjectEntry> itEntry = data.getObjectSet(
				Object3DSpace.DELLmiWorkOrderReference.toString()).iterator();
		while (itEntry.hasNext()) {
			ObjectEntry oe = itEntry.next();
			Iterator<ObjectEntry> itExec = oe.getChildrenSet(
					Object3DSpace.DELLmiExecHeaderOperationInstance.toString())
					.iterator();
			while (itExec.hasNext()) {
				ObjectEntry oeExec = itExec.next();
				Iterator<ObjectEntry> itExecRef = oeExec
						.getChildrenSet(
								Object3DSpace.DELLmiExecHeaderOperationReference
										.toString()).iterator();
				while (itExecRef.hasNext()) {
					ObjectEntry oeExecRef = itExecRef.next();
					Iterator<ObjectEntry> itAssets = oeExecRef.getChildrenSet(
							Object3DSpace.UPR_LinkToWhoResource.toString())
							.iterator();
					while (itAssets.hasNext()) {
						ObjectEntry oeAsset = itAssets.next();
						String assetId = oeAsset
								.getAttributeValue("to.physicalid");
						assetIds.add(assetId);
					}
				}
			}
		}
	}

	/**
	 * Walks work order, execution operation instance, header operation instance, header operation
	 * reference and owner relations, then adds resource and document entries as the mask requires.
	 * Header operation instances are reached through children attached by
	 * processRelExecOpInstanceWithOpInstance, so this walk depends on that step having run. Every
	 * id found goes into assetIds.
	 */
	protected void processCandidateLinks(GetWorkOrderData data,
			HashSet<String> assetIds) throws Exception {
		Iterator<ObjectEntry> itWorkOrder = data.getObjectSet(
				Object3DSpace.DELLmiWorkOrderReference.toString()).iterator();
		while (itWorkOrder.hasNext()) {
			ObjectEntry oeWorkOrder = itWorkOrder.next();
			Iterator<ObjectEntry> itExec = oeWorkOrder.getChildrenSet(
					Object3DSpace.DELLmiExecHeaderOperationInstance.toString())
					.iterator();
			while (itExec.hasNext()) {
				ObjectEntry oeExec = itExec.next();
				Iterator<ObjectEntry> itOpInstance = oeExec
						.getChildrenSet(
								Object3DSpace.DELLmiHeaderOperationInstance
										.toString()).iterator();
				while (itOpInstance.hasNext()) {
					ObjectEntry oeOpInstance = itOpInstance
							.next();
					Iterator<ObjectEntry> itOpReference = oeOpInstance
							.getChildrenSet(
									Object3DSpace.DELLmiHeaderOperationReference
											.toString()).iterator();
					while (itOpReference.hasNext()) {
						ObjectEntry oeOpReference = itOpReference
								.next();
						Iterator<ObjectEntry> itOwner = oeOpReference
								.getChildrenSet(
										Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner
												.toString()).iterator();
						while (itOwner.hasNext()) {
							ObjectEntry oeOwner = itOwner.next();
							if (TypeUtil
									.IsTypeRequiredForMask(mask,
											Object3DSpace.DELAsmProcessCanUseCnx)) {
								processPrimaryCandidateLinks(oeOwner, data,
										assetIds);
							}
							if (TypeUtil
									.IsTypeRequiredForMask(
											mask,
											Object3DSpace.SecondaryCandidateResourceLink)) {
								processSecondaryCandidateLinks(oeOwner, data,
										assetIds);

							}
						}
						// Documents of the operation reference and of its steps are gathered once
						// per reference, outside the owner loop, and only when documents are in
						// the mask.
						if (TypeUtil.IsTypeRequiredForMask(mask,
								Object3DSpace.Document)) {
							processDocuments(oeOpReference, data, assetIds);
							processDocumentsAttacedToSteps(oeOpReference, data,
									assetIds);
						}
					}
				}
			}
			// Documents owned by the work order itself are processed for each work order, with no
			// mask test.
			processDocuments(oeWorkOrder, data, assetIds);
		}
	}

	/**
	 * For each DELAsmProcessCanUseCnx under the owner, the first R_204 id of its path is the
	 * resource. A VPMReference entry with that id is attached to the link, and the id is recorded.
	 * When documents are in the mask, every R_302 id of the same path becomes a Document child of
	 * the link. Links with no R_204 id are skipped, documents included.
	 */
	private void processPrimaryCandidateLinks(ObjectEntry oeOwner,
			GetWorkOrderData data, HashSet<String> assetIds) throws Exception {
		Iterator<ObjectEntry> itResCan = oeOwner.getChildrenSet(
				Object3DSpace.DELAsmProcessCanUseCnx.toString()).iterator();
		while (itResCan.hasNext()) {
			ObjectEntry oeResCan = itResCan.next();
			String pathSR = oeResCan.getAttributeValue("pathsr");
			PathSR pathSRObj = new PathSR(pathSR);
			List ids = pathSRObj.getIdsForRole("R_204");
			if (ids.size() > 0) {
				String resId = (String) ids.get(0);
				ObjectEntry oeVPMRef = new ObjectEntry();
				oeVPMRef.addAttribute("type", Object3DSpace.VPMReference
						.toString());
				oeVPMRef.addAttribute("physicalid", resId);
				oeResCan.addChildren(data.addObject(oeVPMRef));
				assetIds.add(resId);
				if (TypeUtil.IsTypeRequiredForMask(mask,
						Object3DSpace.Document)) {
					List docIds = pathSRObj.getIdsForRole("R_302");
					if (docIds.size() > 0) {
						processDocumentsAttached(docIds, data, oeResCan,
								assetIds);
					}
				}
			}
		}
	}

	/**
	 * Works like processPrimaryCandidateLinks, but for SecondaryCandidateResourceLink children,
	 * whose resource is the first R_247 id.
	 */
	private void processSecondaryCandidateLinks(ObjectEntry oeOwner,
			GetWorkOrderData data, HashSet<String> assetIds) throws Exception {
		Iterator<ObjectEntry> itResCan = oeOwner.getChildrenSet(
				Object3DSpace.SecondaryCandidateResourceLink.toString())
				.iterator();
		while (itResCan.hasNext()) {
			ObjectEntry oeResCan = itResCan.next();
			String pathSR = oeResCan.getAttributeValue("pathsr");
			PathSR pathSRObj = new PathSR(pathSR);
			List ids = pathSRObj.getIdsForRole("R_247");
			if (ids.size() > 0) {
				String resId = (String) ids.get(0);
				ObjectEntry oeVPMRef = new ObjectEntry();
				oeVPMRef.addAttribute("type", Object3DSpace.VPMReference
						.toString());
				oeVPMRef.addAttribute("physicalid", resId);
				oeResCan.addChildren(data.addObject(oeVPMRef));
				assetIds.add(resId);
				if (TypeUtil.IsTypeRequiredForMask(mask,
						Object3DSpace.Document)) {
					List docIds = pathSRObj.getIdsForRole("R_302");
					if (docIds.size() > 0) {
						processDocumentsAttached(docIds, data, oeResCan,
								assetIds);
					}
				}
			}
		}
	}

	/**
	 * Runs processDocuments on every step object reached through the step relations of the given
	 * operation reference. Both the relation and object type lists come from the mask.
	 */
	private void processDocumentsAttacedToSteps(ObjectEntry oeRef,
			GetWorkOrderData data, HashSet<String> assetIds) throws Exception {
		String[] listTypeROToSelect = TypeUtil.getStepROTypes(mask);
		Iterator<ObjectEntry> itStepRO = oeRef.getChildrenSet(
				listTypeROToSelect).iterator();
		while (itStepRO.hasNext()) {
			ObjectEntry oeStepRO = itStepRO.next();
			String[] listTypeBOToSelect = TypeUtil.getStepBOTypes(mask);
			Iterator<ObjectEntry> itStepBO = oeStepRO.getChildrenSet(
					listTypeBOToSelect).iterator();
			while (itStepBO.hasNext()) {
				ObjectEntry oeStepBO = itStepBO.next();
				processDocuments(oeStepBO, data, assetIds);
			}
		}
	}

	/**
	 * Finds documents through owner relations and then their PLMDocConnection children, taking
	 * every R_87 id of each connection's path.
	 */
	protected void processDocuments(ObjectEntry oe, GetWorkOrderData data,
			HashSet<String> assetIds) throws Exception {
		Iterator<ObjectEntry> itOwner = oe.getChildrenSet(
				Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner.toString())
				.iterator();
		while (itOwner.hasNext()) {
			ObjectEntry oeOwner = itOwner.next();
			Iterator<ObjectEntry> itDocLink = oeOwner.getChildrenSet(
					Object3DSpace.PLMDocConnection.toString()).iterator();
			while (itDocLink.hasNext()) {
				ObjectEntry oeDocLink = itDocLink.next();
				String pathSR = oeDocLink.getAttributeValue("pathsr");
				PathSR pathSRObj = new PathSR(pathSR);
				List docIds = pathSRObj.getIdsForRole("R_87");
				if (docIds.size() > 0) {
					// Document entries are attached to oe, the owner side, not to the connection
					// entry.
					processDocumentsAttached(docIds, data, oe, assetIds);
				}
			}
		}
	}

	/**
	 * Creates one Document entry per id, attaches what data.addObject returns to oe, and records
	 * the id. A repeated id is kept once in assetIds, since it is a set, but still causes another
	 * addObject and addChildren call.
	 */
	private void processDocumentsAttached(List<String> docIds,
			GetWorkOrderData data, ObjectEntry oe, HashSet<String> assetIds)
			throws Exception {
		for (int i = 0; i < docIds.size(); i++) {
			String docId = docIds.get(i);
			ObjectEntry oeDoc = new ObjectEntry();
			oeDoc.addAttribute("type", Object3DSpace.Document.toString());
			oeDoc.addAttribute("physicalid", docId);
			oe.addChildren(data.addObject(oeDoc));
			assetIds.add(docId);
		}
	}

	/**
	 * Runs the inherited expand into data, then the two linking passes. The three sets receive ids
	 * as outputs.
	 */
	public void query(Context context, Collection<String> initialWorkOrder,
			GetWorkOrderData data, HashSet<String> mfgInstanceIds,
			HashSet<String> execOpInstancesIds, HashSet<String> functionIds) throws Exception {
		// The linking passes read entries loaded by this call, so it must come first.
		super.query(context, initialWorkOrder, data);
		processMfgProcessPlanningPathSR(data, mfgInstanceIds, functionIds);
		processRelExecOpInstanceWithOpInstance(data, execOpInstancesIds);
	}
}
