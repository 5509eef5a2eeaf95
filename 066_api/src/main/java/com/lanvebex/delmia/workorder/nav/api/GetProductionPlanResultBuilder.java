/*
 * Turns one production plan entry into a GetWorkOrderResultProductionPlan and attaches its
 * candidate resource scope links, or wraps an existing plan result, and renders that plan as a
 * JSON object. Building copies each link's physical id, and the ids found for one role in its
 * path, onto the scope entry as logical attributes before handing it to the plan.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class GetProductionPlanResultBuilder {

	private Mask mask;
	private GetWorkOrderResultProductionPlan resultProductionPlan = null;

	/**
	 * Builds the plan result right away, so getResultProductionPlan can be read as soon as
	 * construction returns.
	 */
	public GetProductionPlanResultBuilder(Mask mask, ObjectEntry productionPlanEntry,List<CreateAttributeException> exceptions) throws Exception {
		this.mask = mask;		
		finalizeProductionPlan(productionPlanEntry,exceptions);
	}

	/**
	 * Wraps an already built plan so toJSONObject can render it without reading any entry.
	 */
	public GetProductionPlanResultBuilder(Mask mask, GetWorkOrderResultProductionPlan resultProductionPlan) {
		this.resultProductionPlan = resultProductionPlan;
		this.mask = mask;		
	 }
	
	private void finalizeProductionPlan(ObjectEntry productionPlanEntry, List<CreateAttributeException> exceptions) throws Exception {
		resultProductionPlan = new GetWorkOrderResultProductionPlan(mask, productionPlanEntry, exceptions);
		//create Resource Scope
		finalizeResourceOrg(productionPlanEntry, resultProductionPlan,exceptions );
	}
	
	
	public GetWorkOrderResultProductionPlan getResultProductionPlan() {
		return resultProductionPlan;
	}
	
	/**
	 * Scope links reached through owner connection children take priority; the plan's own direct
	 * scope link children are read only when that route finds none.
	 */
	private void finalizeResourceOrg(ObjectEntry productionPlanEntry, GetWorkOrderResultProductionPlan resultProductionPlan , List<CreateAttributeException> exceptions ) {
		Collection<ObjectEntry> ownerScope = productionPlanEntry.getChildrenSet(Object3DSpace.VPLMrel_47_PLMConnection_47_V_Owner.toString());
		Boolean hasRes = false;
		for (ObjectEntry ownerScopeEntry :  ownerScope) {
			Collection<ObjectEntry> resourceScopes =  ownerScopeEntry.getChildrenSet(Object3DSpace.CandidateResourceScopeLink.toString());
			for (ObjectEntry resourceScopeEntry : resourceScopes) {
				hasRes = true;
				finalizeCandidateScopeLink ( resourceScopeEntry ,  resultProductionPlan , exceptions );
			}
		}
		
		if (!hasRes){
			Collection<ObjectEntry>   resourceScopes =  productionPlanEntry.getChildrenSet(Object3DSpace.CandidateResourceScopeLink.toString());
			for (ObjectEntry resourceScopeEntry : resourceScopes){
				hasRes = true;
				finalizeCandidateScopeLink ( resourceScopeEntry ,  resultProductionPlan  , exceptions );
			
			}
		}
	}
	
	private void finalizeCandidateScopeLink (ObjectEntry scopeEntry, GetWorkOrderResultProductionPlan plan, List<CreateAttributeException> exceptions ) {
		// set the production plan - resource reference attribute
		String prodPlanReference = scopeEntry.getAttributeValue("physicalid");
		// Stores the scope entry's own physical id under the production plan resource link logical
		// attribute.
		scopeEntry.addAttribute(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_RESOURCE_LINK).getAttributeLogical(), prodPlanReference); 
		
		PathSR pathSR = new PathSR(scopeEntry.getAttributeValue("pathsr"));
		List<String> refProductionPlanIdSet = pathSR.getIdsForRole("R_247");
		// addAttribute is called once per id returned for the role, so a path with several matches
		// adds several values.
		for (String refProductionPlanId : refProductionPlanIdSet) {
			scopeEntry.addAttribute(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_RESOURCE_ID).getAttributeLogical(),refProductionPlanId);
		}
		
		resultProductionPlan.addResourceScopeLink(mask,scopeEntry, exceptions);
	 
	}
	
	/**
	 * Writes the plan attributes first, then the resourceOrg object.
	 */
	public JsonObjectBuilder toJSONObject() {
		JsonObjectBuilder objBuilder = Json.createObjectBuilder();
		
		buildProductionPlanAttributes(objBuilder);
		buildResourceOrg(objBuilder);
		
		return objBuilder;
		
	}
	
	private void buildResourceOrg(JsonObjectBuilder objBuilder) {
		GetWorkOrderResultCandidateResourceScopeLink candidateResourceScopeLink = resultProductionPlan.getResourceScopeLink() ;
		if (candidateResourceScopeLink != null) {
			JsonObjectBuilder resourceOrgBuilder = Json.createObjectBuilder();
			boolean hasRes = false;
			Collection<GetWorkOrderResultAttribute> attributes = candidateResourceScopeLink.getAttributes();
			for (GetWorkOrderResultAttribute attribute : attributes) {
				attribute.addToJson(resourceOrgBuilder);
				hasRes = true;
			}
			// The resourceOrg key is emitted only when the link has at least one attribute, so an
			// empty object never appears.
			if (hasRes) {
				objBuilder.add("resourceOrg", resourceOrgBuilder.build());
			}
		}
	}
	
	private void buildProductionPlanAttributes(JsonObjectBuilder objBuilder) {
		Collection<GetWorkOrderResultAttribute> attributes = resultProductionPlan.getAttributes();
		for (GetWorkOrderResultAttribute attribute : attributes) {
			attribute.addToJson(objBuilder);
		}
	}
	
	
}
