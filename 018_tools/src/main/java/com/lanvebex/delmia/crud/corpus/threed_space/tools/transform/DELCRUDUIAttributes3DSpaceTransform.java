package com.lanvebex.delmia.crud.corpus.threed_space.tools.transform;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Utility class to gather all ui attribute names.<br>
 * It is intended to be used for degenerated import. It enables to import the data related to all UI attribute from extensions of type instance(s).
 * <p>
 * 
 * 
* for instance : Use at registration time: <br>
 * activationCrpsTool = {"com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDUIAttributes3DSpaceTransform"}
 */
public class DELCRUDUIAttributes3DSpaceTransform extends DELMIACRUDAttrTransformAdapter {
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
	/**
	 * Timestamp of the XP parameters the cache was last built from. It is null until the first
	 * build.
	 */
	private static String timeStamp =null;

	//Register by type 
	private static final Map<String, List<String>> _typeAttributeFullNamesCache = new HashMap<>();
	
	/**
	 * Method is intended to be used via declarative infrastructure usage.<br>
	 * Utility class to gather all UI attributes extending a type.<br>
	 * The transform is applied to any attribute within the type.
	 *
	 * @param typeName - the type name
	 * @param keys - is the list of declared attribute keys
	 * @param attrValues - map of attributes name and values - attr_key:attr_value
	 * @param declTypesInfo - gives direct access to all relevant information from the corpus declaration
	 * @param corpusResult - the corpus result object in which the transform is performed.
	 * 
	 * @return the map of attribute transform that all UI attributes are registered into.
	 * 
	 */
	@Override
	public Map<String, List<String>> transformAttrKeys(String typeName, List<String> keys, Map<String, List<Object>> attrValues,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {
		Map<String, List<String>> result = new HashMap<>();
		Context activeContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		
		// The type and all its ancestors are included, because the UI attributes may be declared
		// at any level of the hierarchy.
		List<String> finalTypeList = getAllParentTypesList(activeContext, declTypesInfo, corpusResult, typeName);
		
		List<String> attrFullNames = new ArrayList<>();
		// This is compared with the stored timestamp, so the cache is only rebuilt when the
		// deployed parameters change.
		String newTimeStamp = DELMIACRUD3DSpaceCommonServices.getXPParametersTimeStamp(activeContext, "Apriso3DExpConfigurationLayoutTreeListViewArg");
		synchronized (_typeAttributeFullNamesCache) {
			// The rebuild and the reads share one lock, so a reader never sees a half-filled
			// cache.
			if(timeStamp == null || !timeStamp.equals(newTimeStamp))
			{
				List<Map<String, String>> tlvConfigXPs = (List<Map<String, String>>) (List<?>) DELMIACRUD3DSpaceCommonServices.getDeployedXPParameters(activeContext, "Apriso3DExpExchange", "Apriso3DExpConfigurationLayoutTreeListView", "Apriso3DExpConfigurationLayoutTreeListViewArg");
				// The cache is cleared first so that entries removed from the parameters disappear
				// too.
				_typeAttributeFullNamesCache.clear(); 
				for(Map<String, String> attrxp : tlvConfigXPs)
				{
					// Each parameter row gives one type, key and attribute. The full name is
					// "key.attribute", and duplicates are dropped per type.
					String type = attrxp.get("types");
					String keyvalue = attrxp.get("keys");
					String attrvalue = attrxp.get("attributes");
					List<String> existing = _typeAttributeFullNamesCache.get(type);
					if(existing == null)
					{
						existing = new ArrayList<>();
						_typeAttributeFullNamesCache.put(type, existing);
					}
					String fullname = keyvalue + "." + attrvalue;
					if(!existing.contains(fullname))
					{
						existing.add(fullname);
					}
				}		
				timeStamp=newTimeStamp;//save the timestamp to avoid building the cache again and again
			}
			// Lists are concatenated in hierarchy order, type first. Duplicates across levels are
			// kept.
			for(String tname : finalTypeList)
			{
				if(_typeAttributeFullNamesCache.containsKey(tname))
				{
					attrFullNames.addAll(_typeAttributeFullNamesCache.get(tname));
				}
			}					
		}
		
		//let's register the UI attributes for each key
		for(String key : keys)
		{
			// All keys share the same list instance.
			result.put(key, attrFullNames);
		}
		return result;
	}
	
	/**
	 * This method is intended to transform an declared 3DS OOTB attribute names in a clear text format.  Example 3DS symbolic name to neutral name (IN transform is required)<br>
	 * Here the mapped attributes are grouped under the registered key.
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
		String failure = null;
		for(String key : keys)
		{
			try
			{
				Map<String, Object> objectAttributes = corpusResult.getRefAttributes(key);				
				for(String newKey : keyMapping.keySet())
				{
					// Here the full "key.attribute" name stays as the inner key, e.g.
					// {"Ext.color": v}. A HashMap does not keep insertion order.
					Map<String, Object> tmpMap = new HashMap<>();
					for(String oldKey : keyMapping.get(newKey))
					{
						// The check uses containsKey, so entries whose value is null are copied
						// too.
						if(objectAttributes.containsKey(oldKey))
						{
							tmpMap.put(oldKey,objectAttributes.get(oldKey));
						}
					}
					if(!tmpMap.isEmpty())
					{
						objectAttributes.put(newKey, tmpMap);
					}
				}
			}
			catch (Exception e) 
			{
				clogger.catching(e);
				failure = "Attributes of " + key + " could not be grouped: " + e.getMessage();
			}
		}
		return new AbstractMap.SimpleImmutableEntry<>(failure == null, failure == null ? "" : failure);
	}
	
	
	/**
	 * Gather the type and all its parent types.
	 * as depending of the XP, the UI might be declared on different level of the hierarchy.
	 * @param context  - the current user context
	 * @param declTypesInfo - gives direct access to all relevant information from the corpus declaration
	 * @param corpusResult - the corpus result object in which the transform is performed.
	 * @param typeName - the type name
	 * @return the 3DSpace names of the type and of all its parent types.
	 */
	protected List<String> getAllParentTypesList(Context context, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult, String typeName)
	{
		List<String> finalTypeList = new ArrayList<>();
		String currentTmf = typeName;
		// The first lookup always runs. The walk stops at an unknown type or when there is no
		// parent.
		do//get all parents types
		{
			DELCRUDDeclTypeInfoItf declTypeInfoHnd = declTypesInfo.getDeclTypeInfoHnd(DELCRUDSupportedModeler._3DSpaceDB.toString(), context, corpusResult.getOptions(), currentTmf);
			if(declTypeInfoHnd != null)
			{						
				String typeName3DS = declTypeInfoHnd.getConceptualName();
				typeName3DS = declTypeInfoHnd.getMappedName(DELCRUDSupportedModeler._3DSpaceDB.toString());
				// A level with no 3DSpace mapping adds nothing, but the walk still continues to
				// its parent.
				if(typeName3DS != null)
				{
					finalTypeList.add(typeName3DS);
				}
				currentTmf = declTypeInfoHnd.getParentConceptulaName();
			}
			else
			{
				//unknown type: stop walking up the hierarchy
				currentTmf = null;
			}
		}
		while(currentTmf != null);
		return finalTypeList;
	}

}
