package com.lanvebex.delmia.crud.corpus.threed_space.tools.hierarchy;

import com.lanvebex.delmia.crud.corpus.services.type_hierarchy.itf.DELCRUDTypeHierarchyItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreEntityItf;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreFactory;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreItf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * 3DS definition of the parent hierarchy of Types.<br>
 * <p>
 * 
 * The class provides functionality to determine all parents of type.
 * <p>
 * 
 * The hierarchy is built using the IPLMDictionaryCoreItf dictionary services.
 *
 */
public class DELCRUD3DSpaceTypeParentHierarchy implements DELCRUDTypeHierarchyItf 
{
	/**
	 * Keyed by type name and never emptied, so a hierarchy found once is reused for the life of
	 * the class. Each lookup and each insert holds the lock on this map.
	 */
	static final Map<String, List<String>> cachedParentHierarchy = new HashMap<>();
	
	static final IPLMDictionaryCoreItf m_DictionaryCore = new IPLMDictionaryCoreFactory().getDictionary();
	
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
	
	/**
	 * Obtain the type parent hierarchy based on the 3DS definition of the type<br>.
	 * 
	 * @param contextSource - the context source. Can be a matrix.db.Context or a com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf object
	 * @param properties - whatever properties required.
	 * @param typeName - the type
	 * @return a list of parent types formatted as symbolic name including the type itself. An empty list if undetermined.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getParentHierarchy(Object contextSource, Map<String,Object> properties, String typeName )
	{
		// With no context source nothing can be queried, so an empty list is returned and nothing
		// is cached.
		if(contextSource == null)
		{
			return new ArrayList<>();
		}
		try
		{
			//to avoid querying 3DS whenever the parent hierarchy is required.
			synchronized (cachedParentHierarchy) {
				if(cachedParentHierarchy.containsKey(typeName))
				{
					// Callers get a read-only view, which keeps them from altering the cached
					// list.
					return Collections.unmodifiableList(cachedParentHierarchy.get(typeName));
				}
			}
			
			
			List<String> result = new ArrayList<>();
			Context activeContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(contextSource);
			
			// The name is tried first as a class, then as a relation class, then as an interface,
			// and the first match wins.
			IPLMDictionaryCoreEntityItf current = m_DictionaryCore.getClass(activeContext, typeName);
			if(current == null)
			{
				current = m_DictionaryCore.getRelationClass(activeContext, typeName);
				if(current == null)
				{
					current = m_DictionaryCore.getInterface(activeContext, typeName);
				}
			}
			// The walk starts at the type itself and climbs parent by parent, so the list reads
			// e.g. [child, parent, root]. If no lookup matched, an empty list is cached for the
			// name.
			while(current!=null)
			{
				result.add(current.getName());
				current = current.getParent(activeContext);
			}
			
			
			synchronized (cachedParentHierarchy) {
				cachedParentHierarchy.put(typeName, result);
			}
			return Collections.unmodifiableList(result);
		}
		catch(Exception e)
		{
			// A failure caches nothing, so the next call queries the dictionary again.
			clogger.catching(e);			
		}
		return new ArrayList<>();
	}
}
