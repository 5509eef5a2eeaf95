/*
 * Implements the Index modeler's type behavior. Read, expand and navigate each push the request
 * through one DELCRUDCorpusToolsReadHelper in a fixed order: reorganize selected children, prepare
 * data, run an index-specific fetch or navigate helper, then run getters with reverse transforms
 * and parse the response, stopping at the first step whose result key is false. Create and update
 * requests return a false result with a message instead of doing any work. postTypeExecutor then
 * reworks the occurrence paths held by the corpus result. It cleans the "occurace_info" option,
 * filters each row's path occurrences by FILTER_CONNECTIONS and OCCURRENCE_TYPES, rebuilds the
 * paths and registers those keyed by the row's own ids.
 */
package com.lanvebex.delmia.crud.corpus.index.tools.behaviors;

import com.lanvebex.delmia.crud.corpus.index.tools.checker.DELCRUDCorpusIndexToolsChecker;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.hierarchy.DELCRUD3DSpaceTypeParentHierarchy;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.type_behavior.DELCRUDCorpusToolsAbstractTypeBehavior;
import com.lanvebex.delmia.crud.corpus.tools.type_behavior.DELCRUDCorpusToolsReadHelper;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusToolsDeclInfoUtility;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusToolsOccPathUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Executes the read, expand and navigate actions on the Index modeler
 */
public class DELMIACRUDReferenceIndexExecutionImpl extends DELCRUDCorpusToolsAbstractTypeBehavior
{

	/**
	 * Logger object to log the messages or exceptions
	 */
	public static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.crud.corpus.tools.type_behavior.DELCRUDCorpusToolsAbstractTypeBehavior#expand(java.util.List, com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf, com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf)
	 */
	@Override
	public SimpleImmutableEntry<Boolean,String> expand(List<Map<String, List<Object>>> p_ListOfMapsOfData, DELCRUDDeclTypesInfoGraphWrapperItf p_DeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf p_CorpusResult)
	{
		// The key is the success flag and the value is the message; each later phase runs only
		// while the key is true, so the pair from the first failing step is the one returned.
		SimpleImmutableEntry<Boolean,String> l_RC = new SimpleImmutableEntry<>(true, "");;
		try
		{
			// The same helper instance is used for every phase below, so the data prepared here is
			// the list that the execute and complete phases iterate.
			DELCRUDCorpusToolsReadHelper l_Helper = new DELCRUDCorpusToolsReadHelper(p_ListOfMapsOfData, p_DeclTypesInfoGraphWrapper, p_CorpusResult);
			l_RC = l_Helper.reorganizeSelectChildren();
			// execute | base
			if(l_RC.getKey())
			{
				l_RC =  l_Helper.prepareDataForExecution();
			}
			if(l_RC.getKey())
			{
				// Unlike read and navigate, expand builds a separate fetch-and-expand helper (V2)
				// for each prepared data map, and returns on the first failing map, so later maps
				// are not expanded and the complete phase never runs.
				for(Map<String,List<Object>> l_Data : l_Helper.getPreparedDataListForExecution())
				{
					l_RC = new DELCRUDCorpusToolsIndexFetchAndExpandHelperV2(l_Data, p_DeclTypesInfoGraphWrapper, p_CorpusResult).executeIndexExpand();
					if(!l_RC.getKey()) return l_RC;
				}
			}
			// complete
			if(l_RC.getKey())
			{
				// Only the complete-phase calls are timed; the elapsed wall-clock milliseconds go
				// to the debug log.
				long startTime = System.currentTimeMillis();
				l_RC = l_Helper.executedGettersAndReverseTransforms();
				long endTime = System.currentTimeMillis();
				clogger.debug("Time for Expand executedGettersAndReverseTransforms(): " +(endTime-startTime));
			}
			if(l_RC.getKey())
			{
				long startTime = System.currentTimeMillis();
				l_RC = l_Helper.parseBehaviorResponse();
				long endTime = System.currentTimeMillis();
				clogger.debug("Time for Expand parseBehaviorResponse: " +(endTime-startTime));

			}
		}
		catch(Exception e)
		{
			// Any exception from any phase is logged and registered on the corpus result, and the
			// pair it produces becomes the return value, so callers see failure through the
			// returned pair rather than a thrown exception.
			l_RC = clogger.logAndRegExcep(p_CorpusResult, e);
		}
		return l_RC;
	}

	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.crud.corpus.tools.type_behavior.DELCRUDCorpusToolsAbstractTypeBehavior#navigate(java.util.List, com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf, com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf)
	 */
	@Override
	public SimpleImmutableEntry<Boolean,String> navigate(List<Map<String, List<Object>>> p_ListOfMapsOfData, DELCRUDDeclTypesInfoGraphWrapperItf p_DeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf p_CorpusResult)
	{
		SimpleImmutableEntry<Boolean,String> l_RC = new SimpleImmutableEntry<>(true, "");;
		try
		{
			DELCRUDCorpusToolsReadHelper l_Helper = new DELCRUDCorpusToolsReadHelper(p_ListOfMapsOfData, p_DeclTypesInfoGraphWrapper, p_CorpusResult);
			l_RC = l_Helper.reorganizeSelectChildren();
			// execute | base
			if(l_RC.getKey())
			{
				l_RC =  l_Helper.prepareDataForExecution();
			}
			if(l_RC.getKey())
			{
				// Navigate hands the whole prepared list to a single navigate helper in one call,
				// where expand creates one helper per map.
				DELCRUDCorpusToolsIndexNavigateHelper l_indexNavigateHelper = new DELCRUDCorpusToolsIndexNavigateHelper(p_DeclTypesInfoGraphWrapper, p_CorpusResult);
				l_RC = l_indexNavigateHelper.executeIndexNavigate(l_Helper.getPreparedDataListForExecution());
				if(!l_RC.getKey()) return l_RC;
			}

			// complete
			if(l_RC.getKey())
			{
				long startTime = System.currentTimeMillis();
				l_RC = l_Helper.executedGettersAndReverseTransforms();
				long endTime = System.currentTimeMillis();
				clogger.debug("Time for Expand executedGettersAndReverseTransforms(): " +(endTime-startTime));
			}
			if(l_RC.getKey())
			{
				long startTime = System.currentTimeMillis();
				l_RC = l_Helper.parseBehaviorResponse();
				long endTime = System.currentTimeMillis();
				clogger.debug("Time for Expand parseBehaviorResponse: " +(endTime-startTime));
			}
		}
		catch(Exception e)
		{
			l_RC = clogger.logAndRegExcep(p_CorpusResult, e);
		}
		return l_RC;
	}

	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.crud.corpus.tools.type_behavior.DELCRUDCorpusToolsAbstractTypeBehavior#read(java.util.List, com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf, com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf)
	 */
	@Override
	public SimpleImmutableEntry<Boolean,String> read(List<Map<String, List<Object>>> p_ListOfMapsOfData, DELCRUDDeclTypesInfoGraphWrapperItf p_DeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf p_CorpusResult)
	{
		SimpleImmutableEntry<Boolean,String> l_RC = new SimpleImmutableEntry<>(true, "");;
		try
		{
			DELCRUDCorpusToolsReadHelper l_Helper = new DELCRUDCorpusToolsReadHelper(p_ListOfMapsOfData, p_DeclTypesInfoGraphWrapper, p_CorpusResult);
			l_RC = l_Helper.reorganizeSelectChildren();
			// execute | base
			if(l_RC.getKey())
			{
				l_RC =  l_Helper.prepareDataForExecution();
			}
			if(l_RC.getKey())
			{
				// Read uses the original fetch-and-expand helper's executeIndexFetch on the whole
				// prepared list; its complete phase is not timed or logged.
				DELCRUDCorpusToolsIndexFetchAndExpandHelper l_indexFetchHelper = new DELCRUDCorpusToolsIndexFetchAndExpandHelper(p_DeclTypesInfoGraphWrapper, p_CorpusResult);
				l_RC = l_indexFetchHelper.executeIndexFetch(l_Helper.getPreparedDataListForExecution());
				if(!l_RC.getKey()) return l_RC;
			}

			// complete
			if(l_RC.getKey())
			{
				l_RC = l_Helper.executedGettersAndReverseTransforms();
			}
			if(l_RC.getKey())
			{
				l_RC = l_Helper.parseBehaviorResponse();
			}
		}
		catch(Exception e)
		{
			l_RC = clogger.logAndRegExcep(p_CorpusResult, e);
		}
		return l_RC;
	}

	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.crud.corpus.tools.type_behavior.DELCRUDCorpusToolsAbstractTypeBehavior#getDefaultCheckerCnst()
	 */
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst()
	{
		try
		{
			// Returns the no-argument constructor of the index checker, not an instance; if it
			// cannot be looked up, the exception is logged and null is returned.
			return DELCRUDCorpusIndexToolsChecker.class.getDeclaredConstructor();
		}
		catch(Exception e)
		{
			clogger.catching(e);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.crud.corpus.tools.type_behavior.DELCRUDCorpusToolsAbstractTypeBehavior#createObjects(java.util.List, com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf, com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf)
	 */
	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> p_ListOfMapsOfData, DELCRUDDeclTypesInfoGraphWrapperItf p_DeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf p_CorpusResult) throws Exception
	{
		// Create is refused by returning a false pair with a message, not by throwing.
		return new SimpleImmutableEntry<> (false, "Create action not supported on Index modeler");
	}

	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.crud.corpus.tools.type_behavior.DELCRUDCorpusToolsAbstractTypeBehavior#updateObjects(java.util.List, com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf, com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf)
	 */
	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> p_ListOfMapsOfData, DELCRUDDeclTypesInfoGraphWrapperItf p_DeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf p_CorpusResult) throws Exception
	{
		// Object updates are refused the same way as create.
		return new SimpleImmutableEntry<> (false, "Update action not supported on Index modeler");
	}

	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.crud.corpus.tools.type_behavior.DELCRUDCorpusToolsAbstractTypeBehavior#updateAttrs(java.util.List, com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf, com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf)
	 */
	@Override
	protected SimpleImmutableEntry<Boolean, String> updateAttrs(List<Map<String, List<Object>>> p_ListOfMapsOfData, DELCRUDDeclTypesInfoGraphWrapperItf p_DeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf p_CorpusResult) throws Exception
	{
		// Attribute updates share the message used for object updates.
		return new SimpleImmutableEntry<> (false, "Update action not supported on Index modeler");
	}

	/**
	 * Removes the occurrences whose type or one of its parent types is in p_TypeNames
	 * (also from the result attributes); with p_Reverse, keeps only those occurrences instead.
	 */
	void filterTypes(Set<String> p_TypeNames, Boolean p_Reverse, Map<String, Map<String, Object>> p_Occs, DELCRUDDeclTypesInfoGraphWrapperItf p_DeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf p_CorpusResult) throws Exception
	{
		// This is the corpus result's shared attributes map. Removals in non-reverse mode delete
		// from it as well as from p_Occs, so those occurrences drop out of the overall result, not
		// only out of the path building.
		Map<String, Map<String,Object>> l_AttributesMapById = p_CorpusResult.getRefMapOfAttributesByPId();
		Iterator<Map.Entry<String, Map<String,Object>>> l_Iter = p_Occs.entrySet().iterator();
		while(l_Iter.hasNext())
		{
			Map.Entry<String, Map<String,Object>> l_OccElement = l_Iter.next();
			Map<String, Object> l_Occ = l_OccElement.getValue();
			// An occurrence with no "type" entry is skipped, so neither mode ever removes it.
			if( !l_Occ.containsKey("type")) continue;
			List<String> l_ParentTypes = new ArrayList<>();
			String l_Type = l_Occ.get("type").toString();
			DELCRUDDeclTypeInfoItf l_TypeHdl = DELCRUDCorpusToolsDeclInfoUtility.getDeclTypeInfoHnd(p_DeclTypesInfoGraphWrapper, p_CorpusResult, l_Type);
			// A type given by its conceptual name is swapped for its Index-mapped name, the same
			// mapping postTypeExecutor applies to the filter names, so both sides compare in the
			// same naming.
			if(l_TypeHdl != null && l_Type.equals(l_TypeHdl.getConceptualName()))
			{
				l_Type = l_TypeHdl.getMappedName(DELCRUDSupportedModeler._Index.toString());
			}
			l_ParentTypes.add(l_Type);
			// The list holds the type first and then its parent hierarchy, so a match on any
			// ancestor counts. If p_TypeNames is {B} and an occurrence of type C has parent B,
			// l_FilterOut becomes true.
			l_ParentTypes.addAll(new DELCRUD3DSpaceTypeParentHierarchy().getParentHierarchy(p_CorpusResult.getContext(), p_CorpusResult.getOptions(), l_Type));
			Boolean l_FilterOut = false;
			for(String l_Parent : l_ParentTypes) if(p_TypeNames.contains(l_Parent)) {l_FilterOut = true; break;}
			// Example with p_TypeNames {A, B}: occ1 of type A, occ2 of type C whose parent is B,
			// occ3 of type D. Non-reverse removes occ1 and occ2 from both maps. Reverse removes
			// only occ3, and only from p_Occs, leaving the attributes map untouched.
			if(l_FilterOut && !p_Reverse) {
				l_AttributesMapById.remove(l_OccElement.getKey());
				l_Iter.remove();
			}
			if(!l_FilterOut && p_Reverse) l_Iter.remove();
		}
	}

	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.crud.corpus.tools.type_behavior.DELCRUDCorpusToolsAbstractTypeBehavior#postTypeExecutor(java.util.List, com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf, com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf)
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> postTypeExecutor(List<Map<String, List<Object>>> p_ListOfMapsOfData, DELCRUDDeclTypesInfoGraphWrapperItf p_DeclTypesInfoGraphWrapper, DELCRUDCorpusResultItf p_CorpusResult)
	{
		try
		{
			// process occurrence paths
			Map<String, Object> l_Options = p_CorpusResult.getOptions();
			// Maps an occurrence id to its list of paths, where each path is a list of occurrence
			// ids.
			Map<String, List<List<String>>> l_AllOccPaths = p_CorpusResult.getRefMapOfOccPaths();
			// Unchecked cast. The option maps each input id to occurrence info lists of key/value
			// pairs. If the option is absent, the keySet call throws NullPointerException, which
			// the catch below turns into a failure pair.
			Map<String, Object> l_InputPladHWMap = (Map<String, Object>)l_Options.get("occurace_info");
			for(Object l_InputId : l_InputPladHWMap.keySet())
			{
				Map<String, List<SimpleImmutableEntry<String, String>>> l_OccInfoMap = (Map<String, List<SimpleImmutableEntry<String, String>>>)l_InputPladHWMap.get(l_InputId);
				// drop path elements with a missing key or value
				for (Map.Entry<String, List<SimpleImmutableEntry<String, String>>> l_Element : l_OccInfoMap.entrySet())
				{
					List<SimpleImmutableEntry<String, String>> l_Val = l_Element.getValue();
					Iterator<SimpleImmutableEntry<String, String>> l_Iterator = l_Val.iterator();
					// Pairs with a null key or value are removed in place from the option's own
					// lists, so the info later given to buildOccPaths contains only complete
					// pairs.
					while (l_Iterator.hasNext()) {
						SimpleImmutableEntry<String, String> l_PathElement = l_Iterator.next();
						if (null == l_PathElement.getKey() || null == l_PathElement.getValue())
							l_Iterator.remove();
					}
				}
			}
			for(Map<String, List<Object>> l_RowMap : p_ListOfMapsOfData) {
				Set<String> l_IdSet = new HashSet<>();
				Set<String> l_Occs = new HashSet<>();
				Map<String, Map<String, Object>> l_DepOccs = new HashMap<>();
				// The row's ID values may be temporary ids. Any id with a mapping on the corpus
				// result is replaced by its real id before the path lookup and before it joins
				// l_IdSet.
				for (Object l_Occ : l_RowMap.get(DELCRUDConceptualKeys.MandKey.ID.toString())) {
					String l_TrueOccId = l_Occ.toString();
					if(null != p_CorpusResult.getIdFromTempId(l_TrueOccId)) l_TrueOccId = p_CorpusResult.getIdFromTempId(l_TrueOccId);
					// Every id on every path of each row id is gathered; l_Occs is a set, so an
					// occurrence shared by several paths is looked up once.
					if(l_AllOccPaths.containsKey(l_TrueOccId)) {
						List<List<String>> l_OccsInPath = l_AllOccPaths.get(l_TrueOccId);
						for(List<String> l_Path : l_OccsInPath) {
							l_Occs.addAll(l_Path);
						}
					}
					l_IdSet.add(l_TrueOccId);
				}

				// l_DepOccs is rebuilt for each row. Its values come from getRefAttributes, so
				// filterTypes can narrow it per row without touching other rows' maps, apart from
				// the shared attributes removals in non-reverse mode.
				for(String l_Occ : l_Occs) l_DepOccs.put(l_Occ,p_CorpusResult.getRefAttributes(l_Occ));

				// filter as per FILTER_CONNECTIONS
				Boolean l_HasFilterConnectionsOptions = false;
				Set<String> l_TypeNames = new HashSet<>();
				// FILTER_CONNECTIONS lists types to remove. Each name is mapped to its Index name
				// in the same way filterTypes maps occurrence types, so conceptual and mapped
				// names can both be given.
				if(l_RowMap.containsKey(DELCRUDCorpusConceptualKeys.ExpandKey.FILTER_CONNECTIONS.toString())) {
					l_HasFilterConnectionsOptions = true;
					for(Object l_Val : l_RowMap.get(DELCRUDCorpusConceptualKeys.ExpandKey.FILTER_CONNECTIONS.toString()))
					{
						String l_Type = l_Val.toString();
						DELCRUDDeclTypeInfoItf l_TypeHdl = DELCRUDCorpusToolsDeclInfoUtility.getDeclTypeInfoHnd(p_DeclTypesInfoGraphWrapper, p_CorpusResult, l_Type);
						if(l_TypeHdl != null && l_Type.equals(l_TypeHdl.getConceptualName()))
						{
							l_Type = l_TypeHdl.getMappedName(DELCRUDSupportedModeler._Index.toString());
						}
						l_TypeNames.add(l_Type);
					}
				}
				// The connection filter runs before the occurrence-type filter. The surviving set
				// is therefore the occurrences that match no FILTER_CONNECTIONS type and, when
				// OCCURRENCE_TYPES is present, match one of its types.
				if(l_HasFilterConnectionsOptions) {
					filterTypes(l_TypeNames, false, l_DepOccs, p_DeclTypesInfoGraphWrapper, p_CorpusResult);
				}

				// filter as per OCCURRENCE_TYPES
				Boolean l_HasOccTypesOptions = false;
				Set<String> l_OccTypeNames = new HashSet<>();
				// OCCURRENCE_TYPES acts as a keep-list. Its names are mapped the same way, then
				// passed to filterTypes in reverse mode.
				if(l_RowMap.containsKey(DELCRUDCorpusConceptualKeys.ExpandKey.OCCURRENCE_TYPES.toString())) {
					l_HasOccTypesOptions = true;
					for(Object l_Val : l_RowMap.get(DELCRUDCorpusConceptualKeys.ExpandKey.OCCURRENCE_TYPES.toString()))
					{
						String l_Type = l_Val.toString();
						DELCRUDDeclTypeInfoItf l_TypeHdl = DELCRUDCorpusToolsDeclInfoUtility.getDeclTypeInfoHnd(p_DeclTypesInfoGraphWrapper, p_CorpusResult, l_Type);
						if(l_TypeHdl != null && l_Type.equals(l_TypeHdl.getConceptualName()))
						{
							l_Type = l_TypeHdl.getMappedName(DELCRUDSupportedModeler._Index.toString());
						}
						l_OccTypeNames.add(l_Type);
					}
				}
				if(l_HasOccTypesOptions) {
					filterTypes(l_OccTypeNames, true, l_DepOccs, p_DeclTypesInfoGraphWrapper, p_CorpusResult);
				}
				// Paths are rebuilt from the filtered occurrences using the occurrence info of the
				// one id the set's iterator returns first. An empty ID list makes next() throw
				// NoSuchElementException, which the catch below turns into a failure pair.
				Map<String, List<List<String>>> l_FilteredPathData = DELCRUDCorpusToolsOccPathUtility.buildOccPaths(l_DepOccs, (Map<String, List<SimpleImmutableEntry<String, String>>>) l_InputPladHWMap.get(l_IdSet.iterator().next()));
				Iterator<Map.Entry<String,List<List<String>>>> l_FilterPathDataIter = l_FilteredPathData.entrySet().iterator();
				// Only the rebuilt paths keyed by one of this row's ids are kept, so paths rooted
				// at dependent occurrences are not registered.
				while(l_FilterPathDataIter.hasNext()) {
					Map.Entry<String,List<List<String>>> l_Entry = l_FilterPathDataIter.next();
					if(!l_IdSet.contains(l_Entry.getKey()))
						l_FilterPathDataIter.remove();
				}
				// The filtered paths for this row are added to the corpus result's occurrence
				// paths.
				p_CorpusResult.addOccPaths(l_FilteredPathData);
			}
			// The attributes and occurrence paths are dumped after all rows are processed, which
			// shows the combined effect of every row's filtering.
			clogger.debug("CRUD expand query objects after DELMIACRUDReferenceIndexExecutionImpl post-execute : "+p_CorpusResult.getRefMapOfAttributesByPId().toString());
			clogger.debug("CRUD expand query occurance paths after DELMIACRUDReferenceIndexExecutionImpl post-execute : "+p_CorpusResult.getRefMapOfOccPaths().toString());
		}
		catch(Exception e)
		{
			// Any exception during post-processing is logged, registered on the corpus result and
			// returned as the pair, so this method does not throw.
			return clogger.logAndRegExcep(p_CorpusResult, e);
		}

		// Reached only when every row was processed without an exception.
		return new SimpleImmutableEntry<> (true, "");
	}
}
