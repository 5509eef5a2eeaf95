package com.lanvebex.delmia.crud.corpus.threed_space.tools.transform;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Utility class to transform attribute names.<br>
 * It's used during to rename attributes only during import and then during export.<br>
 * <p>
 * 
 * To use => register this class as a transformer for an attribute key.
 * Register extension name where the attributes has to be retrieved:
 * DELCRUDEnterpriseAttrs3DSpaceTransform.addEnterpriseAttrNameExtnMapping(key, interfaceName)
 * 
 * for instance : Use at registration time: <br>
 * activationCrpsTool = {"com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDEnterpriseAttrs3DSpaceTransform"}
 */
public class DELCRUDEnterpriseAttrs3DSpaceTransform extends DELMIACRUDAttrTransformAdapter 
{
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
	/**
	 * Filled through addEnterpriseAttrNameExtnMapping. A later registration for the same key
	 * replaces the earlier interface name.
	 */
	private static Map<String, String> _enterpriseAttrNameExtnMapping = new HashMap<>();
	
	/**
	 * Use to register attributes list by interface.
	 * @param attrName - the attribute name declared in the configuration and in the transform.
	 * @param interfaceName - the interface where the attribute has to be taken from.
	 */
	public static synchronized void addEnterpriseAttrNameExtnMapping(String attrName, String interfaceName)
	{
		_enterpriseAttrNameExtnMapping.put(attrName, interfaceName);
	}
	/**
	 * This method is intended to transform an declared attribute names in a clear text format.<br>
	 * Based on neutral name to 3DS attribute symbolic names transform. 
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
		Map<String, List<String>> result = new HashMap<>();
		Context activeContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		for(String attrKey : attrKeys)//the key is the attribute name as declared in the configuration.
		{
			List<String> tmpResult = new ArrayList<>();
			String interfaceName = _enterpriseAttrNameExtnMapping.get(attrKey);
			try
			{
				IPLMDictionaryPublicInterfaceItf ui = DELMIACRUD3DSpaceCommonServices.getExtensionFromString(activeContext, interfaceName);
				// When no extension is resolved, the key is left out of the result instead of
				// being mapped to an empty list.
				if(ui == null)
				{
					continue;
				}
				List<IPLMDictionaryPublicAttributeItf> extensionAttributes = ui.getAttributes(activeContext, false);
				for(IPLMDictionaryPublicAttributeItf attribute : extensionAttributes)
				{
					// Names take the form "interface.attribute". reverseTransformAttrs expects
					// exactly two dot-separated parts.
					tmpResult.add(ui.getName() + "." + attribute.getName());
				}
				result.put(attrKey, tmpResult);
			}
			catch(Exception e)
			{
				// A failure for one key is logged and the other keys are still processed.
				clogger.catching(e);
			}
		}
		return result;
	}
	
	/**
	* This method is intended to transform an OOTB attribute names in a clear text format.<br>
	* A declared attribute key capture values from 3DS declared attributes.<br>
	* Here we set the value of a declared attribute with an existing attribute value.
	* This is the reverse transform, the one use in export (out).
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
		for(String key : keys)
		{
			try
			{
				Map<String, Object> objectAttributes = corpusResult.getRefAttributes(key);
				for(String newKey : keyMapping.keySet())
				{
					Map<String, Object> tmpMap = new LinkedHashMap<>();
					for(String oldKey : keyMapping.get(newKey))
					{
						if(objectAttributes.get(oldKey) == null)
						{
							continue;
						}
						
						// Only the attribute part is kept and the interface name is dropped, e.g.
						// "Ext.color" becomes {color: v}. Two interfaces sharing an attribute name
						// leave the last value.
						String[] splitted = oldKey.split("\\.");
						if(splitted == null || splitted.length !=2)
						{
							continue;
						}
						
						String a_attrValue = splitted[1];
						tmpMap.put(a_attrValue, objectAttributes.get(oldKey));
					}
					// The declared key is only written when at least one value was found.
					if(!tmpMap.isEmpty())
					{
						objectAttributes.put(newKey, tmpMap);
					}
				}
			}
			catch (Exception e) 
			{
				// A failure on one object is logged and the method reports failure with the reason.
				clogger.catching(e);
				return new AbstractMap.SimpleImmutableEntry<>(false, e.toString());
			}
		}
		return new AbstractMap.SimpleImmutableEntry<>(true,"");
	}



}
