/*
 * Classifies each time constraint connection into a TimeConstraintCategory and stores the
 * category's string form, or an empty string, as the requested attribute. The category comes first
 * from the business interfaces on the relationship, checked against the knowledge dictionary type
 * hierarchy. Only when none of them matches does the V_MaterialNeed attribute decide whether the
 * link is Good. The returned pair also carries, as its message, the category found for the last
 * PID.
 */
package com.lanvebex.delmia.crud.bytype.attributes.getters;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.bytype.utils.TimeConstraintCategory;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Attribute;
import matrix.db.BusinessInterface;
import matrix.db.Context;
import matrix.db.Relationship;

public class AttributeTimeConstraintFlowTypeGetter extends DELMIACRUDAttrGetterAdapter {

	/**
	 * Input requirements
	 * @param p_context
	 * @param p_result
	 * 			contains the oid's of the entries ( may be temporary)
	 * @param p_attr
	 * 			String: name of the attribute
	 * 			String List: PID of the entries
	 * @return
	 * 			Pair[Boolean : Did the method execution complete OK,
	 * 				 String : Error message if there was one]
	 */
	@Override
	public Pair<Boolean, String> getAttribute(Context p_context, DELMIACRUDResultImpl p_result,
			Pair<String, List<String>> p_attr) throws Exception {

		@SuppressWarnings("unchecked")
		TimeConstraintCategory l_timeConstraintRelationFlowType = null;
		
		try {
			IOxidService l_oxidService = IdentificationServicesProvider.getOxidService();
			IKweDictionary l_kwdItf = KweInterfacesServices.getKweDictionary();
			List<String> l_pids = p_attr.getValue();
			for(String pid : l_pids) {
				// Reset for each PID so a category from the previous connection never carries
				// over.
				l_timeConstraintRelationFlowType = null;
					
				Oxid l_oxid = l_oxidService.getOxidFromPidAndKind(p_context, pid, BaseKind.connection);
				// The Relationship is opened by physical id so its interfaces and attributes can
				// be read from the database.
				Relationship l_relationship = new Relationship(l_oxid.getPhysicalid());
				List<BusinessInterface> l_relationshipInterface = l_relationship.getBusinessInterfaces(p_context);
				
				// Every interface is checked, and a later match overrides an earlier one. An
				// interface that derives from the abstract category but from none of the three
				// known ones leaves the value unchanged.
				for (BusinessInterface l_bi : l_relationshipInterface) {
					IKweType ktype = l_kwdItf.findType(p_context, l_bi.getName());
					if(ktype.isaKindOf("DELLmiExecTimeConstraintCategoryAbstract")) {
						// Checks run Alternative, then Scrapped, then Failed, so a type deriving
						// from more than one gets the first in that order.
						if(ktype.isaKindOf("DELLmiExecTimeConstraintAlternative")) {
							l_timeConstraintRelationFlowType = TimeConstraintCategory.Alternative;
						}else if(ktype.isaKindOf("DELLmiExecTimeConstraintScrapped")) {
							l_timeConstraintRelationFlowType = TimeConstraintCategory.Scrapped;
						}else if(ktype.isaKindOf("DELLmiExecTimeConstraintFailed")) {
							l_timeConstraintRelationFlowType = TimeConstraintCategory.Failed;
						}
					}
				}
				
				if(l_timeConstraintRelationFlowType == null) {
					//No category interface found: derive a Good TimeConstraint from the material need attribute
					Iterator l_attributeItr = l_relationship.getAttributes(p_context).iterator();
					while (l_attributeItr.hasNext()) {
						Attribute attr = (Attribute) l_attributeItr.next();
						// Name and value are compared case-insensitively, and only the first
						// V_MaterialNeed attribute found is used. Example: a value of "true" gives
						// Good, and "FALSE" leaves the category null.
						if(attr.getAttributeType().getName().equalsIgnoreCase("DELLmiExecTimeConstraintRelation.V_MaterialNeed")) {
							l_timeConstraintRelationFlowType = attr.getValue().equalsIgnoreCase("TRUE") ? TimeConstraintCategory.Good : null;
							break;
						}
					}
				}

				String l_tempId = p_result.getTempIdFromPId(pid);
				if(l_tempId == null) {
					l_tempId = pid;
				}
				
				Map<String,Object> l_elementAttributes = p_result.getAttributes(l_tempId);
				if(l_elementAttributes == null) {
					l_elementAttributes = new HashMap<>();
				}
				
				// No category gives an empty string rather than null, so every PID gets a value.
				l_elementAttributes.put(p_attr.getKey(),l_timeConstraintRelationFlowType != null ? l_timeConstraintRelationFlowType.toString() : "");
				p_result.setAttributes(l_tempId, l_elementAttributes);
			}	
		}
		catch (Exception e) {
			return new Pair<Boolean, String> (false, "Read failed " + e.toString());
		}

		// Unlike the sibling getters, the success message is the category of the last PID
		// processed. It is empty when that PID has no category or the list is empty.
		return new Pair<Boolean, String> (true, l_timeConstraintRelationFlowType != null ? l_timeConstraintRelationFlowType.toString() : "");
	}

}
