package com.lanvebex.delmia.crud.corpus.threed_space.tools.transform;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Utility class to transform attribute names.<br><br>
 * Maps "created_utc" and "created" to "originated", "modified_utc" and "modified" to "modified", and sets them back during export.
 * It's intended to be used to align export of 3DSpace data to the format of the import.<br>
 * UTC formatted dates are kept.<br>
 * <p>
 * 
 * for instance : Use at registration time: <br>
 * activationCrpsTool = {"com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDCrpsToolsUTCTransform"}
 */
public class DELCRUDCrpsToolsUTCTransform extends DELMIACRUDAttrTransformAdapter 
{
	/**
	 * This method is intended to transform an declared attribute names in a clear text format. Example neutral name to 3DS symbolic name (OUT transform is required)<br>
	 * Here set created_utc and created to originated, modified_utc and modified to modified.<br>
	 * So that the exported data contains created and modified attribute name, that are OOTB 3DS attribute names, in UTC formatted format.
	 * 
	 * @param attrKeys - is the list of attributes non-formatted - neutral names
	 * @param attributes - map of attributes name and values - attr_key:attr_value
	 * @param declTypesInfo - gives direct access to all relevant information from the corpus declaration
	 * @param corpusResult - the corpus result object in which the transform is performed.
	 * 
	 * @return the map of attribute transform. Neutral name to 3DS symbolic name : <attribute name:attribute key>
	 * 
	 */
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> attrKeys, Map<String, List<Object>> attributes,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) 
	{
		// Only the four date keys below get a mapping; any other key is left out of the result.
		Map<String, List<String>> result = new HashMap<>();
		for(String attrKey : attrKeys)
		{
			// The plain name and the _utc name both map to the same 3DS attribute, e.g. "created"
			// and "created_utc" both map to "originated".
			if(attrKey.equals("created_utc") || attrKey.equals("created"))
			{
				result.put(attrKey, Arrays.asList("originated"));
			}
			else if(attrKey.equals("modified_utc") || attrKey.equals("modified"))
			{
				result.put(attrKey, Arrays.asList("modified"));
			}
		}
		return result;
	}

	/**
	* This method is intended to transform an declared 3DS OOTB attribute names in a clear text format.  Example 3DS symbolic name to nuetral name (IN transform is required)<br>
	* Here set originated to created_utc and modfied to modified_utc.
	* UTC transform is applied.
	* reverseTransformAttrs
	* 
	* @param keyMapping is a map of (neutral name:list[3DS symbolic name]). The neutral name here is the key of registration. One neutral may represent more than one 3DS symbolic name.
	* @param keys - list of keys (actually objects) to process
	* @param declTypesInfo - gives direct access to all relevant information from the corpus declaration
	* @param corpusResult - the corpus result object in which the transform is performed.
	* 
	* @return true if the operation is successful otherwise false. If found false, the second element of the pair should contain a message describing the reason. 
	*/
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> keyMapping,
			List<String> keys, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) 
	{
		// The context is resolved once and reused for every date formatting call below.
		Context activeContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		for(String key : keys)
		{
			Map<String, Object> objectAttributes = corpusResult.getRefAttributes(key);
			// An object with no attribute map gets an empty one registered, so it still has a map
			// to hold values.
			if(objectAttributes == null)
			{
				objectAttributes = new HashMap<>();
				corpusResult.setAttributes(key , objectAttributes);
			}
			// For each neutral name, every listed 3DS source that is present is converted to UTC
			// and stored under the neutral name. The 3DS key is kept. If several sources are
			// present, the last one in the list wins.
			for(String newKey : keyMapping.keySet())
			{
				for(String oldKey : keyMapping.get(newKey))
				{
					//Apply UTC format to the mapped date
					if(objectAttributes.containsKey(oldKey))
					{
						objectAttributes.put(newKey, DELMIACRUD3DSpaceCommonServices.getUTCFormattedDate(activeContext, objectAttributes.get(oldKey).toString()));
					}
				}
			}
		}
		// Always reports success.
		return new AbstractMap.SimpleImmutableEntry<>(true,"");
	}



}
