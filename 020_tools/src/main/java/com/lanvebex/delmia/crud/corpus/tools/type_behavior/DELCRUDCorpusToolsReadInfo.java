/*
 * Package-private holder for one read request. The constructor keeps the action and the input
 * data, and the other maps, keyed by type name where the name ends in ByType, start empty. They
 * are package-private fields, so classes in the same package can fill and read them directly.
 */
package com.lanvebex.delmia.crud.corpus.tools.type_behavior;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DELCRUDCorpusToolsReadInfo{
	DELCRUDAction m_Action;
	Map<String, List<Object>> m_InputData;
	//Db input mapping
	Set<String> m_InputDBTypes = new HashSet<>();
	Map<String, String> m_GroupKind = new HashMap<>();
	Map<String, List<Object>> m_InputDataDB = new HashMap<>();
	Map<String, String> m_DBTypeNameMapping = new HashMap<>();
	Map<String, Map<String, List<String>>> m_DBAttrNameMappingByType = new HashMap<>();
	Map<String, Map<String, List<String>>> m_TransformedKeysMappingByType = new HashMap<>();
	Map<String, Map<Constructor, List<String>>> m_GetterCnstMappingByType = new HashMap<>();
	Map<String, Map<Constructor, List<String>>> m_TransformCnstMappingByType = new HashMap<>();
	Map<String, Set<String>> m_PIdsByType = new HashMap<>();
	
	
	/**
	 * The input map is kept by reference, not copied, so later changes by the caller show up here.
	 */
	DELCRUDCorpusToolsReadInfo(DELCRUDAction p_Action, Map<String, List<Object>> p_InputData) {
		m_Action = p_Action;
		m_InputData = p_InputData;
	}

};
