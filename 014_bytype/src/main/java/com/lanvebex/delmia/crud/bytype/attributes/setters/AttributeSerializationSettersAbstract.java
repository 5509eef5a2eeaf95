/*
 * Turns each input row's SERIALIZED_FROM list into serialization-link rows: a Delete row for the
 * row's source id, plus a Create row from that source to the listed targets when the list is not
 * empty. Rows whose targets include a CrossServiceReferenceDTO go to the cross-service link
 * services and the rest go to the same-service ones. serializationFor() picks the reference-level
 * services for TYPE.WorkOrder and the instance/occurrence-level services otherwise. Every delete
 * runs before any create.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.bytype.utils.DELMIACRUDByConceptualTypeInstOccSerializationLinkCrossService;
import com.lanvebex.delmia.crud.bytype.utils.DELMIACRUDByConceptualTypeInstOccSerializationLinkSameService;
import com.lanvebex.delmia.crud.bytype.utils.DELMIACRUDByConceptualTypeRefSerializationLinkCrossService;
import com.lanvebex.delmia.crud.bytype.utils.DELMIACRUDByConceptualTypeRefSerializationLinkSameService;
import com.lanvebex.delmia.crud.factories.CrossServiceReferenceDTO;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import matrix.db.Context;

public abstract class AttributeSerializationSettersAbstract extends AttributeSettersServices {

	public abstract TYPE serializationFor();
	
	public Pair<Boolean, String> setUpdateAttrAbstract(Context ctx, DELMIACRUDResultImpl result, Map<String, Object> inAttrValueByTempId) throws Exception {
		
		result.addToTraceln("====> AttributeWOSerializationSetter");
		Pair<Boolean, String> pTemp = new Pair<Boolean, String>(true, "");
		
		boolean bWorkOrder = serializationFor().equals(TYPE.WorkOrder);
		
		List<Map<String, List<Object>>> serializedFromInput = new ArrayList<Map<String, List<Object>>>();
		List<Map<String, List<Object>>> serializedFromOutput = new ArrayList<Map<String, List<Object>>>();
		List<Map<String, List<Object>>> serializedDeleteInput = new ArrayList<Map<String, List<Object>>>();
		List<Map<String, List<Object>>> serializedDeleteOutput = new ArrayList<Map<String, List<Object>>>();
		
		for (String currentTempId : inAttrValueByTempId.keySet()) {
			// Only the map keys are used; the full CRUD input row for each temp id is read from
			// the result instead of the attribute value.
			Map<String, List<Object>> datasRead = result.getCrudInputFromId(currentTempId);

			Map<String, List<Object>> serializedDeleteInputToCreate = new HashMap<String, List<Object>>();
			Map<String, List<Object>> serializedFromInputToCreate = new HashMap<String, List<Object>>();
			
			// Rows without SERIALIZED_FROM produce no rows at all.
			if(datasRead.containsKey("SERIALIZED_FROM")) {
				
				List<Object> toSerializeWiths = datasRead.get("SERIALIZED_FROM");
				
				boolean isCrossLink = isCrossServiceLink(toSerializeWiths);
				
				
				// The row's own ID stays the link source for work orders and for cross-service
				// links.
				Object inputWOInstancePID = datasRead.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0);
				
				if(!bWorkOrder && !isCrossLink) { //Serialization done at instance or occurrence level and on the same service this also works when serialization is done between instances
					
					// With required=true this gives INSTANCE_ID if present, else the mapping of
					// "<ID>.Parent_Work_Order_Of_Work_Order_Operation", or null when that key is
					// unmapped.
					String woInstanceID = getInstanceIdFromInputData(datasRead, result,
							"Parent_Work_Order_Of_Work_Order_Operation", true);
					
					// With no parent instance, the source becomes the physical id of the first
					// DELLmiOperationUPRInstance connection that whereUsed finds on the row's ID.
					if(woInstanceID == null) {
						inputWOInstancePID = getInstancePidFromReferencePid(ctx, datasRead, result,
								"DELLmiOperationUPRInstance").toString();
						
					}else {
						inputWOInstancePID = result.GetIdFromTempId(woInstanceID);
						if (inputWOInstancePID == null) {
							inputWOInstancePID = woInstanceID;
						}
					}
				}
				
				
				// The Delete row is built even when SERIALIZED_FROM is empty, so an input of []
				// yields a Delete row and no Create row.
				serializedDeleteInputToCreate.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString(), Arrays.asList("Delete".toString()));
				serializedDeleteInputToCreate.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString(), Arrays.asList(inputWOInstancePID));
				
				if(!toSerializeWiths.isEmpty()) {
					
					serializedFromInputToCreate.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString(), Arrays.asList("Create".toString()));
					// The Create row links the source (FROM_IDS) to every target (TO_IDS); TYPE is
					// empty, and ID is a fresh random UUID.
					serializedFromInputToCreate.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString(), Arrays.asList(""));
					serializedFromInputToCreate.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.FROM_IDS.toString(), Arrays.asList(inputWOInstancePID));
					serializedFromInputToCreate.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TO_IDS.toString(), toSerializeWiths);
					serializedFromInputToCreate.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString(), Arrays.asList(UUID.randomUUID().toString()));
					
				}
				
				// The Delete row always has ACTION and ID here. Cross-service rows go to
				// serializedDeleteInput and same-service rows go to serializedFromInput.
				if(!serializedDeleteInputToCreate.isEmpty()) {
					if(isCrossLink)
						serializedDeleteInput.add(serializedDeleteInputToCreate);
					else
						serializedFromInput.add(serializedDeleteInputToCreate);
				}
					
				// Create rows split the same way: cross-service rows go to serializedDeleteOutput
				// and same-service rows go to serializedFromOutput.
				if(!serializedFromInputToCreate.isEmpty()) {
					if(isCrossLink)
						serializedDeleteOutput.add(serializedFromInputToCreate);
					else
						serializedFromOutput.add(serializedFromInputToCreate);
				}
			}
		}
		
		// The order is same-service deletes, cross-service deletes, same-service creates, then
		// cross-service creates, and each step runs only if its list is non-empty. A false result
		// returns at once, which skips the later steps and the closing trace line.
		if(!serializedFromInput.isEmpty()) {
			if(bWorkOrder) {
				pTemp = new DELMIACRUDByConceptualTypeRefSerializationLinkSameService().delete(ctx, serializedFromInput, result);
			}else {
				pTemp = new DELMIACRUDByConceptualTypeInstOccSerializationLinkSameService().delete(ctx, serializedFromInput, result);
			}
			if (pTemp.getKey() == false)
				return pTemp;
		}
		
		
		if(!serializedDeleteInput.isEmpty()) {
			if(bWorkOrder) {
				pTemp = new DELMIACRUDByConceptualTypeRefSerializationLinkCrossService().delete(ctx, serializedDeleteInput, result);
			}else {
				pTemp = new DELMIACRUDByConceptualTypeInstOccSerializationLinkCrossService().delete(ctx, serializedDeleteInput, result);
			}
			if (pTemp.getKey() == false)
				return pTemp;
		}
		
		if(!serializedFromOutput.isEmpty()) {
			if(bWorkOrder) {
				pTemp =  new DELMIACRUDByConceptualTypeRefSerializationLinkSameService().createRelations(ctx, result, serializedFromOutput);
			}else {
				pTemp = new DELMIACRUDByConceptualTypeInstOccSerializationLinkSameService().createRelations(ctx, result, serializedFromOutput);
			}
			
			if (pTemp.getKey() == false)
				return pTemp;
		}
		
		if(!serializedDeleteOutput.isEmpty()) {
			if(bWorkOrder) {
				pTemp = new DELMIACRUDByConceptualTypeRefSerializationLinkCrossService().createRelations(ctx, result, serializedDeleteOutput);
			}else {
				pTemp = new DELMIACRUDByConceptualTypeInstOccSerializationLinkCrossService().createRelations(ctx, result, serializedDeleteOutput);
			}
			
			if (pTemp.getKey() == false)
				return pTemp;
		}
		
		result.addToTraceln("====< AttributeWOSerializationSetter");
		
		// If every list was empty, this is still the initial (true, "") pair.
		return pTemp;
		
	}
	
	/**
	 * True when at least one target is a CrossServiceReferenceDTO; an empty list gives false and
	 * counts as same-service.
	 */
	private boolean isCrossServiceLink(List<Object> toSerializeWiths) {
		return toSerializeWiths.stream().anyMatch(CrossServiceReferenceDTO.class::isInstance);
	}
}
