/*
 * Turns the "planningRequired" value from "No"/"Yes" into the codes "1"/"2" and returns it as
 * V_NeedDedicatedSystem under the "planningRequired" key.
 */
package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeMfgItemPlanningRequiredTransform extends DELMIACRUDAttrTransformAdapter {
	
	// tr_planningRequired	
	@Override
	public Map<String, Map<String, List<Object>>> transformAttrs (List<String> inReqkeys, Map<String, List<Object>> inAttrs, 
														 DELCRUDDeclTypesInfoGraphWrapperItf inCorpusInfo, DELCRUDCorpusResultItf thResult) {
		// V_NeedDedicatedSystem
		
		Map<String, Map<String, List<Object>>> outAttrs   = new HashMap<String, Map<String, List<Object>>>();
		Map<String, List<Object>>              omCu_Attrs = new HashMap<String, List<Object>>();
	    // Only the first value of "planningRequired" is read, and that entry must be present.
	    String                                 tmpString  = inAttrs.get("planningRequired").get(0).toString();
		
		// "No" becomes "1"; text other than "No" or "Yes" is kept unchanged.
		if (tmpString.equals("No")) {
	    	tmpString = "1";
	    }
	    else if (tmpString.equals("Yes")) {
	    	tmpString = "2";
	    }
		
	    // planningRequired
		omCu_Attrs.put("V_NeedDedicatedSystem", Arrays.asList(tmpString));

		outAttrs.put("planningRequired", omCu_Attrs);
		
		return outAttrs;
	}	
}
