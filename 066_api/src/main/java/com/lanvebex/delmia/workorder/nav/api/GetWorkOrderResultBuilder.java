/*
 * Builds one work order result object from its entry and renders it as JSON. The main constructor
 * runs finalizeResult, which creates the work order and then walks the entry's graph. It goes from
 * serialized products down to process plans, function references and their implement links,
 * copying attributes onto the work order, and from operations down to operation references,
 * collecting time constraint relations. It also adds attached documents when the mask asks for
 * them. All steps append attribute creation problems to the caller's list, and toJSONObject then
 * writes the work order's attributes, time constraints and documents into one JSON object.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class GetWorkOrderResultBuilder {


	private Mask mask = null;

	private GetWorkOrderResultWorkOrder resultWorkOrder = null;
	
	/**
	 * Filled only by the constructor that takes a collection; the single work order methods never
	 * read it.
	 */
	public List<GetWorkOrderResultWorkOrder> resultWorkOrders = new ArrayList<>();

	/**
	 * Constructor for single workorder
	 * @param maskDefinition
	 * @param obj
	 * @param attributeCreationExceptions
	 * @throws Exception
	 */
	public GetWorkOrderResultBuilder(Mask maskDefinition, ObjectEntry obj, List<CreateAttributeException> attributeCreationExceptions) throws Exception {

		this.mask = maskDefinition;
		finalizeResult(obj, attributeCreationExceptions);
	}

	/**
	 * Wraps an already built work order so it can be serialized with toJSONObject without walking
	 * any entries.
	 */
	public GetWorkOrderResultBuilder(Mask maskDefinition, GetWorkOrderResultWorkOrder workOrder) {

		this.mask = maskDefinition;
		this.resultWorkOrder = workOrder;
	}

	public GetWorkOrderResultWorkOrder GetWorkOrderResultObject() {
		return resultWorkOrder;
	}

	/**
	 * The field is set only after all three steps finish, so if one throws, the builder keeps its
	 * previous work order.
	 */
	public GetWorkOrderResultWorkOrder finalizeResult(ObjectEntry obj, List<CreateAttributeException> attributeCreationExceptions) throws Exception {
		GetWorkOrderResultWorkOrder resWOrder = new GetWorkOrderResultWorkOrder(mask, obj, attributeCreationExceptions);
		finalizeMfgProcessPlanning(obj, resWOrder, attributeCreationExceptions);
		finalizeTimeConstraints(obj, resWOrder, attributeCreationExceptions);
		finalizeDocumentAssigned(obj, resWOrder,attributeCreationExceptions);
		resultWorkOrder = resWOrder;
		return resultWorkOrder;
	}

	private void finalizeDocumentAssigned(ObjectEntry obj, GetWorkOrderResultWorkOrder woResult, List<CreateAttributeException> attributeCreationExceptions) {
		if(TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DOCUMENT.getTypeLogical(), mask, Object3DSpace.DELLmiWorkOrderReference)) {
			Collection<ObjectEntry> docSet = obj.getChildrenSet(Object3DSpace.Document.toString());
			for(ObjectEntry doc : docSet) {
				woResult.addDocuments(mask, doc, attributeCreationExceptions);
			}
		}
	}

	/**
	 * Copies attributes from each level of the chain, product, process plan, function reference
	 * and implement link, onto the same work order; only the function reference goes through the
	 * logical type variant.
	 */
	private void finalizeMfgProcessPlanning(ObjectEntry rootObj, GetWorkOrderResultWorkOrder woResult, List<CreateAttributeException> attributeCreationExceptions) {
		Collection<ObjectEntry> productlist = rootObj.getChildrenSet(Object3DSpace.DELIsSerializedFrom.toString());
		
		for (ObjectEntry product : productlist) {
			woResult.copyAttributes(mask, product, attributeCreationExceptions);
			Collection<ObjectEntry> processplanlist = product.getChildrenSet(Object3DSpace.DELLmiWorkPlanSystemReference.toString());
			for (ObjectEntry processplan : processplanlist) {
				woResult.copyAttributes(mask, processplan, attributeCreationExceptions);
				Collection<ObjectEntry> fmilist = processplan.getChildrenSet(Object3DSpace.DELFmiFunctionReference.toString());
				for (ObjectEntry fmiref : fmilist) {
					woResult.copyAttributesUsingLogicalType(Object3DSpace.DELFmiFunctionReference.toString(), mask, fmiref, attributeCreationExceptions);
										
					// Implement links are reached through the owner connections of each function
					// reference, two levels down.
					Collection<ObjectEntry> vplmrellist = fmiref.getChildrenSet(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner.toString());
					
					for (ObjectEntry vplmrel : vplmrellist) {
						Collection<ObjectEntry> implementlist = vplmrel.getChildrenSet(Object3DSpace.DELFmiProcessImplementCnx.toString());
						for(ObjectEntry implement : implementlist)
							woResult.copyAttributes(mask, implement, attributeCreationExceptions);
					}					
				}
			}
		}
	}

	/**
	 * For each operation reference, time constraint relations are taken from both its parents and
	 * its children, so constraints pointing either way are attached.
	 */
	private void finalizeTimeConstraints(ObjectEntry rootObj, GetWorkOrderResultWorkOrder woResult, List<CreateAttributeException> attributeCreationExceptions) {
		
		Collection<ObjectEntry> operationlist = rootObj.getChildrenSet(Object3DSpace.DELLmiExecHeaderOperationInstance.toString());
		
		for (ObjectEntry operation : operationlist) {
			Collection<ObjectEntry> opereflist = operation.getChildrenSet(Object3DSpace.DELLmiExecHeaderOperationReference.toString());

			for (ObjectEntry opref : opereflist) {
				Collection<ObjectEntry> rellist = opref.getParentsSet(Object3DSpace.DELLmiExecTimeConstraintRelation.toString());
				for(ObjectEntry rel : rellist) {
					woResult.addTimeConstraint(mask, rel, attributeCreationExceptions);
				}	
				Collection<ObjectEntry> clist = opref.getChildrenSet(Object3DSpace.DELLmiExecTimeConstraintRelation.toString());
				for(ObjectEntry c : clist) {
					woResult.addTimeConstraint(mask, c, attributeCreationExceptions);
				}							
			}
		}
	}	

	private void buildResultWorkOrderAttributes(JsonObjectBuilder woElementOB) {

		for (GetWorkOrderResultAttribute a : resultWorkOrder.getAttributes()) {

			a.addToJson(woElementOB);

		}

	}
	

	/**
	 * Holds several work orders while resultWorkOrder stays null, so toJSONObject on this instance
	 * returns an empty object.
	 */
	public GetWorkOrderResultBuilder(Collection<GetWorkOrderResultWorkOrder> workOrders, Mask maskDefinition) {

		this.mask = maskDefinition;
		this.resultWorkOrders.addAll(workOrders);
	}

	/**
	 * The "documents" key is written only when at least one document has an attribute; once
	 * written, documents without attributes still appear as empty objects, e.g. two documents with
	 * two and zero attributes give [{...},{}].
	 */
	private void buildAttachedDocuments(JsonObjectBuilder woElementOB) {
		boolean woElementObCanBeAdded = false;

		JsonArrayBuilder docsAB = Json.createArrayBuilder();

		for (GetWorkOrderResultDocument doc : resultWorkOrder.getDocuments()) {
			
			JsonObjectBuilder docOB = Json.createObjectBuilder();
			
			for (GetWorkOrderResultAttribute a : doc.getAttributes()) {

				a.addToJson(docOB);
				
				woElementObCanBeAdded = true;
			}
			
			docsAB.add(docOB.build());
		}

		if (woElementObCanBeAdded) {
			woElementOB.add("documents", docsAB.build());
		}

	}

	/**
	 * Follows the same rule as the document array: the "timeConstraints" key appears only if some
	 * constraint contributes an attribute.
	 */
	private void buildTimeConstarints(JsonObjectBuilder woElementOB) {

		boolean woElementObCanBeAdded = false;

		JsonArrayBuilder timeConstraintssAB = Json.createArrayBuilder();

		for (GetWorkOrderResultTimeConstraint timeconstraint : resultWorkOrder.getTimeConstraints()) {
			
			JsonObjectBuilder timeConstraintOB = Json.createObjectBuilder();

			for (GetWorkOrderResultAttribute a : timeconstraint.getAttributes()) {

				a.addToJson(timeConstraintOB);

				woElementObCanBeAdded = true;

			}
			
			timeConstraintssAB.add(timeConstraintOB.build());

		}

		if (woElementObCanBeAdded) {
			
			woElementOB.add("timeConstraints", timeConstraintssAB.build());

		}

	}
		
	
	/**
	 * With no work order set, an empty object builder is returned.
	 */
	public JsonObjectBuilder toJSONObject() {
		JsonObjectBuilder woOB = Json.createObjectBuilder();
		if(resultWorkOrder != null){			
			buildResultWorkOrderAttributes(woOB);
			buildTimeConstarints(woOB);
			buildAttachedDocuments(woOB);
		}
		return woOB;

	}

}
