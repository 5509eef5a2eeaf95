/*
 * Writes the actual end date of work orders. For each input key it resolves the physical id, takes
 * the supplied value and passes it as the end argument, with a null start, to the process
 * attribute service. Any exception stops the loop and returns false with its message. Otherwise
 * the result is true with an empty message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOActualEndDateSetter extends DELMIACRUDAttrSetterAdapter {

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf declarativeType, DELCRUDCorpusResultItf corpusResult) {
		
		try	{
			Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
	        for (String instanceTempId : input.keySet()) {
				String instanceId = corpusResult.getIdFromTempId(instanceTempId);
				if (instanceId==null) instanceId = instanceTempId;
				
				Map<String,List<Object>> inputData = input.get(instanceTempId);
				String returnCode = "";
				// Only the first value of the last entry is used, as text. An empty map passes "".
				for(List<Object> values : inputData.values()){
					returnCode = values.get(0).toString();
				}
				
				// The resolved id is treated as a work order reference business object.
				Oxid oxid = new Oxid(instanceId, "DELLmiWorkOrderReference", BaseKind.businessobject);
				var instance = NavigationServicesProvider.getNavBusProvider().createNavBusObject(ctx, oxid);
				
				// The start argument is null, so only the end value comes from the input.
				VPLMProcessAttributesAccess.setActualStartAndEndDate(ctx, instance, null, returnCode);
		        
	        }	
		} catch (Exception e) {
			e.printStackTrace();
		    return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE, e.getMessage());
		}

	    return new AbstractMap.SimpleImmutableEntry<Boolean,String>(Boolean.TRUE,"");
		
	}

}
