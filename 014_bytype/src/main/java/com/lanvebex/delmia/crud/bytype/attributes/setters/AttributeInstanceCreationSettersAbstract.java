/*
 * Turns CRUD input entries into relation creation requests for either work orders or work order
 * operations, depending on the type the subclass returns from instanciationFor. For each input id,
 * it reads that entry's stored input and builds a map with action, id, instance type, from ids and
 * to ids. The whole list goes to InstanceRelationHandler in one call, and that call's result is
 * returned unchanged.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public abstract class AttributeInstanceCreationSettersAbstract extends AttributeSettersServices {

	public abstract TYPE instanciationFor();
	
	public Pair<Boolean, String> setUpdateAttrAbstract(Context context, DELMIACRUDResultImpl crudResult, Map<String, Object> inputdata) throws Exception {
		
		Pair<Boolean, String> returned= new Pair<Boolean, String>(true,"");
	    
	    // For TYPE.WorkOrder the work order instance type and parent key are used; any other type
	    // falls back to the operation ones.
	    final String sWODType = instanciationFor().equals(TYPE.WorkOrder)?"DELLmiWorkOrderInstance":"DELLmiOperationUPRInstance";
	    final String sRelType = instanciationFor().equals(TYPE.WorkOrder)?"Parent_Production_Plan_Of_Work_Order":"Parent_Work_Order_Of_Work_Order_Operation";
	   
	    List<Map<String,List<Object>>> inputParams = new ArrayList<Map<String,List<Object>>>();
         			
		for (String inputID : inputdata.keySet()) {
			Map<String,List<Object>> inputChanges = crudResult.getCrudInputFromId(inputID);
			Map<String,List<Object>> outRelation = new HashMap<String, List<Object>>();
			// ppId is the first value of the entry's ID key, or null when that key is absent.
			String ppId= inputChanges.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString())==null? null: ((List<?>) inputChanges.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString())).get(0).toString();
			// woId is resolved from the parent key by the shared helper and becomes the id of the
			// relation being created.
			String woId=getInstanceIdFromInputData(inputChanges, crudResult,instanciationFor().equals(TYPE.WorkOrder)?"Parent_Production_Plan_Of_Work_Order":"Parent_Work_Order_Of_Work_Order_Operation", false);
			
			outRelation.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString(),inputChanges.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString()));
			outRelation.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString(),Arrays.asList(woId));
			outRelation.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString(),Arrays.asList(sWODType));
			
			// The from ids are the raw list stored under the parent key, and the single to id is
			// the entry's own id.
			outRelation.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.FROM_IDS.toString(),inputChanges.get(sRelType));
			outRelation.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TO_IDS.toString(),Arrays.asList(ppId));	
			
			inputParams.add(outRelation);
		}
		
		Pair<Boolean,String> resultat = new InstanceRelationHandler().createRelations(context, crudResult,inputParams);
		
		return resultat;
	}
}
