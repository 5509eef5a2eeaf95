package com.lanvebex.delmia.crud.corpus.threed_space.tools.transform;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Utility class to gather all customer attribute names extending a type.<br>
 * It is intended to be used for degenerated import. It enables to import the data related to all custom attribute from an unknown extensions of type instance(s).
 * Doesn't care about the extension name - just registers the attributes are transformed. It enables to import all attributes of non OOTB extensions
 * <p>
 * 
* for instance : Use at registration time: <br>
 * activationCrpsTool = {"com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDCustomerAttrs3DSpaceTransform"}
 */
public class DELCRUDCustomerAttrs3DSpaceTransform extends DELMIACRUDAttrTransformAdapter
{
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

	/**
	 *  Method is intended to be used via declarative infrastructure usage.<br>
	 *  Detect all customer extensions on the type and register all attribute this type eXtends.<br>
	 *  The transform is applied to any attribute within the type.
	 *
	 * @param typeName - the type name
	 * @param attrKeys - is the list of declared attribute keys
	 * @param attrValues - map of attributes name and values - attr_key:attr_value
	 * @param declTypesInfo - gives direct access to all relevant information from the corpus declaration
	 * @param corpusResult - the corpus result object in which the transform is performed.
	 * 
	 * @return the map of attribute transform that all extensions attributes are registered into.
	 * 
	 */
	@Override
	public Map<String, List<String>> transformAttrKeys(String typeName, List<String> attrKeys,
			Map<String, List<Object>> attrValues, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf corpusResult) 
	{
		clogger.entry("Transform attributes keys: " + attrKeys);
		
		Map<String, List<String>> result = new HashMap<>();
		
		List<String> derivedCustoTypesLst = new ArrayList<>();
		
		Context activeContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		
		Set<String> allAtributesFullName = new HashSet<>();//must be a set to maintain unicity.
		
		DELCRUDDeclTypeInfoItf declTypeInfoHnd = declTypesInfo.getDeclTypeInfoHnd(corpusResult.getModeler(), activeContext, corpusResult.getOptions(), typeName);
		// A type unknown to the declaration gets no mapping at all, and no derived type list is
		// stored for it.
		if(declTypeInfoHnd == null)
		{
			return result;
		}
		
		// The mapped name serves both for the dictionary lookup and in the option key that
		// reverseTransformAttrs reads back.
		String mappedTypeName =declTypeInfoHnd.getMappedName(corpusResult.getModeler());
		
		try 
		{
			IPLMDictionaryPublicEntityItf type = DELMIACRUD3DSpaceCommonServices.getType(activeContext, mappedTypeName, BaseKind.businessobject);
			
			if(type == null)
			{
				return result;
			}
			
			List<IPLMDictionaryPublicEntityItf> types = type.getChildren(activeContext);
			
			// The type itself is appended after its children, so its own extensions and attributes
			// are collected as well.
			types.add(type);
			
			for(IPLMDictionaryPublicEntityItf tmp : types)
			{
				List<IPLMDictionaryPublicInterfaceItf> extensionsOnType = tmp.getExtendingInterfaces(activeContext,true);
				for(IPLMDictionaryPublicInterfaceItf extension : extensionsOnType)
				{
					// Only customer extensions contribute attributes; all others are skipped.
					if(!DELMIACRUD3DSpaceCommonServices.isCustoExtension(activeContext, extension))
					{
						continue;
					}
					List<IPLMDictionaryPublicAttributeItf> attributes = extension.getAttributes(activeContext,false);
					for(IPLMDictionaryPublicAttributeItf attr : attributes)
					{
						// Names take the form "extension.attribute". reverseTransformAttrs splits
						// on the dot and expects exactly two parts.
						allAtributesFullName.add(extension.getName() + "." + attr.getName());
					}
				}
				// Extension attributes are gathered for every type, but a type's own attributes
				// only when it is not OOTB. Only those non-OOTB types are recorded as derived
				// customer types.
				if(tmp.isOOTB(activeContext))
				{
					continue;
				}
				derivedCustoTypesLst.add(tmp.getName());
				List<IPLMDictionaryPublicAttributeItf> attributes = tmp.getAttributes(activeContext, false);
				for(IPLMDictionaryPublicAttributeItf attr : attributes)
				{
					allAtributesFullName.add(tmp.getName() + "." + attr.getName());
				}
			}
		} 
		catch (Exception e) 
		{
			// After a failure, whatever was collected up to that point is still registered below.
			clogger.catching(e);
		}
		for(String attrKey : attrKeys)
		{
			// Every declared key gets its own copy of the same full list. The list is empty when
			// nothing was found.
			result.put(attrKey, new ArrayList<>(allAtributesFullName));
		}
		clogger.debug("Transformed keys : "+allAtributesFullName);
		// The "_derivedCustoTypesLst_" prefix plus the mapped name must match the key read in
		// reverseTransformAttrs.
		corpusResult.setOption("_derivedCustoTypesLst_"+mappedTypeName, derivedCustoTypesLst);	
		clogger.exit("Transform attributes keys: " + attrKeys);
		return result;
	}
	
	/**
	* This method is intended to transform an declared 3DS OOTB attribute names in a clear text format.  Example 3DS symbolic name to nuetral name (IN transform is required)<br>
	* Here the customer attributes are grouped under the registered key, by extension name, or directly when they belong to a derived customer type.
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
		clogger.entry("Reverse transform attributes keys: " + keyMapping.keySet());
		
		Context activeContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());		
		for(String key : keys)
		{
			try
			{
				List<String> derivedCustoTypeLst = new ArrayList<>();
				Map<String, Object> objectAttributes = corpusResult.getRefAttributes(key);
				if(objectAttributes == null)
				{
					continue;
				}
				String typeName = (String) objectAttributes.get("type");

				// Walks up the declared parents and merges the derived type lists stored for each
				// level. An instance of a subtype therefore also sees customer types recorded
				// while an ancestor was transformed. The walk stops when there is no parent
				// conceptual name or the type has no declaration.
				while(typeName != null)
				{
					DELCRUDDeclTypeInfoItf declTypeInfoHnd = declTypesInfo.getDeclTypeInfoHnd(corpusResult.getModeler(), activeContext, corpusResult.getOptions(), typeName);
					if(declTypeInfoHnd == null)
					{
						break;
					}
					if(corpusResult.getOptions().get("_derivedCustoTypesLst_"+declTypeInfoHnd.getMappedName(corpusResult.getModeler())) != null)
					{
						derivedCustoTypeLst.addAll((List<String>)corpusResult.getOptions().get("_derivedCustoTypesLst_"+declTypeInfoHnd.getMappedName(corpusResult.getModeler())));
					}
					typeName = declTypeInfoHnd.getParentConceptulaName();
				}
				clogger.debug("Derived custo types list for type " + objectAttributes.get("type") + " : "+derivedCustoTypeLst);
				for(String newKey : keyMapping.keySet())
				{
					Map<String, Object> customerData2Write = new LinkedHashMap<>();
					Map<String, Object> newCustomerData2Write = new LinkedHashMap<>();

					for(String oldKey : keyMapping.get(newKey))
					{
						if(objectAttributes.get(oldKey) == null)
						{
							continue;
						}

						// Keys that are not exactly "name.attribute" are skipped, e.g. "a.b.c".
						String[] parts = oldKey.split("\\.");
						if(parts == null || parts.length !=2)
						{
							continue;
						}
						String a_keyValue = parts[0];//the key holds the extension (or type) name and the attribute name, formatted as name.attribute
						String a_attrValue = parts[1];

						// Attributes of a derived customer type are written flat, e.g. {attr: v}.
						// Extension attributes are nested by extension name, e.g. {Ext: {attr:
						// v}}.
						if(derivedCustoTypeLst!=null && derivedCustoTypeLst.contains(a_keyValue))
						{
							newCustomerData2Write.put(a_attrValue, objectAttributes.get(oldKey));
						}
						else
						{
							Map<String, Object> customDataMap = (Map<String, Object>) customerData2Write.get(a_keyValue);
							if(customDataMap == null)
							{
								customDataMap = new LinkedHashMap<>();
								customerData2Write.put(a_keyValue, customDataMap);
							}
							customDataMap.put(a_attrValue, objectAttributes.get(oldKey));
						}
					}

					if(!customerData2Write.isEmpty())
					{
						// Nested extension maps come after the flat entries, an order the
						// LinkedHashMap keeps. A flat attribute named like an extension is
						// replaced by the nested map.
						newCustomerData2Write.putAll(customerData2Write);
					}
					if(!newCustomerData2Write.isEmpty())
					{
						// The key is only written when something was found, so an existing value
						// stays untouched otherwise.
						objectAttributes.put(newKey, newCustomerData2Write);
					}
				}
			}
			catch (Exception e)
			{
				// A failure on one object is logged and the remaining objects are still processed.
				// The method always reports success.
				clogger.catching(e);
			}
		}
		clogger.exit("Reverse transform attributes keys: " + keyMapping.keySet());
		return new AbstractMap.SimpleImmutableEntry<>(true,"");
	}
}
