/*
 * Fills requested attributes with install graphs computed from payloads carried on each input. For
 * each requested pid that has an "input_payload" and reference attributes, it turns the payload's
 * key/value entries into a map. For each requested attribute found in that map, it serializes the
 * value to JSON with Jackson and hands it as a UTF-8 stream to DELPPRInstallServices with the
 * index context. It then stores the parsed JSON object under the attribute name. Failures inside
 * this per-attribute step are logged and skipped, and the method still returns true.
 */
package com.lanvebex.delmia.crud.mbom.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.pprcompletion.services.install.DELPPRInstallServices;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.json.Json;
import jakarta.json.JsonObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Custom Getter helper that allows to call PPR API and get the Install dependencies
 */
public class InstallDependenciesCustomGetter extends DELMIACRUDAttrGetterAdapter
{
	final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(
			Map<String, List<String>> rInputsMap,
			DELCRUDDeclTypesInfoGraphWrapperItf rDeclTypesInfo,
			DELCRUDCorpusResultItf rResMgr)
	{
		for(String aRequirementpid:rInputsMap.keySet())
		{
			Map<String, List<Object>> vInputMap = rResMgr.getInput(aRequirementpid);
			
			// skip that pid if input does not have a payload
			if(vInputMap==null || !vInputMap.containsKey("input_payload"))
			{
				continue;
			}
			
			// get the ref attributes 
			Map<String, Object> mapIds_i = rResMgr.getRefAttributes(aRequirementpid);
	        // A pid without reference attributes has nowhere to store results, so it is skipped
	        // before any payload work.
	        if (mapIds_i == null) continue;

	        Map<String, Object>vInputPayload = new HashMap<>();
	        // The payload is stored as a list of key/value entries. If a key repeats, the later
	        // entry's value wins.
	        List<AbstractMap.SimpleImmutableEntry<String, Object>> vPayloadList = (List<AbstractMap.SimpleImmutableEntry<String, Object>>) (List) vInputMap.get("input_payload");
	        for(AbstractMap.SimpleImmutableEntry<String, Object> vPayloadEntry:vPayloadList)
	        {
	        	vInputPayload.put(vPayloadEntry.getKey(), vPayloadEntry.getValue());
	        }
	        
		    for (String vAttribute : rInputsMap.get(aRequirementpid))
		    {
		    	// Requested attributes absent from the payload are left unset. For example,
		    	// payload keys "a" and "b" with a request of ["a","c"] compute only "a".
		    	if(!vInputPayload.containsKey(vAttribute))
		    	{
		    		continue;
		    	}
		    	
		        try
				{
		        	ObjectMapper objectMapper = new ObjectMapper();
					// The payload value is re-serialized to a JSON string because the install
					// service reads a byte stream.
					String vPayloadStr = objectMapper.writeValueAsString(vInputPayload.get(vAttribute));
					
					ByteArrayInputStream vPayloadStringStream = new ByteArrayInputStream(vPayloadStr.getBytes(StandardCharsets.UTF_8));
		            String vJsonStringNewJsonGraph = DELPPRInstallServices.RetrieveInstallGraphFromInstall(
		            		DELCRUDCorpusToolsIndexContextHelper.getActiveContext(rResMgr.getContext()), vPayloadStringStream);
		            
		            // A null graph leaves the attribute unset without any log entry.
		            if(vJsonStringNewJsonGraph!=null)
		            {
		                ByteArrayInputStream vJsonGraphStream = new ByteArrayInputStream(vJsonStringNewJsonGraph.getBytes(StandardCharsets.UTF_8));
		                
		                // readObject throws if the returned text is not a JSON object. The catch
		                // below then skips only this attribute.
		                JsonObject answer = Json.createReader(vJsonGraphStream).readObject();
		                
		                mapIds_i.put(vAttribute, answer);
		            }
				}
				catch (Exception e)
				{
					// Logs the failure and moves on to the next attribute, so a single bad payload
					// does not stop the others.
					clogger.catching(e);
				}
		    }
	    }
		
		// Returns true even when every attribute failed, so those failures show only in the log.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
