/*
 * Turns the "outsourced" code "1"/"2" into "No"/"Yes" and returns it as V_Outsourced under the
 * "outsourced" key. This is the reverse of the mapping in
 * AttributeCreateAssemblyOutsourcedTransform.
 */
package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttributeMfgItemOutsourcedTransform extends DELMIACRUDAttrTransformAdapter {
	
	// tr_outsourced	
	@Override
	public Map<String, Map<String, List<Object>>> transformAttrs (List<String> inReqkeys, Map<String, List<Object>> inAttrs, 
														 DELCRUDDeclTypesInfoGraphWrapperItf inCorpusInfo, DELCRUDCorpusResultItf thResult) {
		// V_Outsourced
		
		Map<String, Map<String, List<Object>>> outAttrs   = new HashMap<String, Map<String, List<Object>>>();
		Map<String, List<Object>>              omCu_Attrs = new HashMap<String, List<Object>>();
	    // Only the first value of "outsourced" is read, and that entry must be present.
	    String                                 tmpString  = inAttrs.get("outsourced").get(0).toString();
		
		// "2" becomes "Yes"; any other value, including "Yes" itself, passes through unchanged.
		if (tmpString.equals("1")) {
	    	tmpString = "No";
	    }
	    else if (tmpString.equals("2")) {
	    	tmpString = "Yes";
	    }
		
	    // outsourced
		omCu_Attrs.put("V_Outsourced", Arrays.asList(tmpString));

		outAttrs.put("outsourced", omCu_Attrs);
		
		return outAttrs;
	}	
}
