package com.lanvebex.delmia.crud.corpus.services.declarative;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDAttributeState;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesLogger;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declarative information for one conceptual type: its per-modeler type mapping, its dependencies
 * on other types, and its attributes with their modeler names, states and execution batches.
 */
public class DELCRUDDeclTypeInfo implements DELCRUDDeclTypeInfoItf {
	// Refers to the type that can be considered as representation in CRUD
	String m_ConceptualName;

	// Name of the parent if any, conceptual type
	String m_ParentConceptualName;

	// Mapping of type across modelers
	Map<DELCRUDSupportedModeler, DELCRUDTypeMappingPerModeler> m_ModelerMapping;

	// Set to true when the type is abstract
	Boolean m_IsAbstract = false;

	// For a leaf object, sometimes un-necessary to wait for completion of
	// children. One can unblock parent in case of no failure for children
	Boolean m_WaitForSuccessors = false;

	// Dependency list (on production side)
	// List may contain several map for tackling the case of Assembly where, a leaf
	// node can have conflict
	// with another leaf node and both should be taken at same priority
	List<Map<String, Set<String>>> m_DependencyList = new ArrayList<Map<String, Set<String>>>();

	// Is a mapping of attribute with an instance of DELCRUDDeclAttrInfo, could be
	// conceptual name or modeler name
	Map<String, DELCRUDDeclAttrInfo> m_DeclAttrInfoMapping = new HashMap<String, DELCRUDDeclAttrInfo>();

	// Refers execution order of different attributes. Attribute CRUD name shall be
	// used
	List<List<String>> m_AttrsExeOrder = new ArrayList<List<String>>();
	Map<DELCRUDSupportedModeler, List<Set<String>>> m_AttrsExecOrderByModeler = new HashMap<DELCRUDSupportedModeler, List<Set<String>>>();

	// Set of attribute per state
	Map<DELCRUDAttributeState, Set<String>> m_AttributesByState = new HashMap<DELCRUDAttributeState, Set<String>>();

	// Mapping between modeler attribute and conceptual attribute
	Map<DELCRUDSupportedModeler, Map<String, String>> m_AttrModelerToConceptualMapping = new HashMap<DELCRUDSupportedModeler, Map<String, String>>();

	/**
	 * Construct a type information item for the type mentioned as first argument.
	 * Second argument constist of modeler to conceptual mapping
	 * 
	 * @param conceptualName
	 * @param modelerMapping
	 */
	DELCRUDDeclTypeInfo(String conceptualName, Map<DELCRUDSupportedModeler, DELCRUDTypeMappingPerModeler> modelerMapping) {
		m_ConceptualName = conceptualName;
		// The map is stored as given, so setModelerMapping writes into the caller's map.
		m_ModelerMapping = modelerMapping;
	}

	/*
	 * Returns conceptual name for the type
	 */
	public String getConceptualName() {
		return this.m_ConceptualName;
	}

	/**
	 * Returns parent conceptual name, conceptual name/type against which the parent
	 * is represented
	 * 
	 * @return String
	 */
	public String getParentConceptulaName() {
		return this.m_ParentConceptualName;
	}

	void setParentConceptulaName(String parentConceptulaName) {
		this.m_ParentConceptualName = parentConceptulaName;
	}

	/**
	 * Return the mapped name for given modeler name. "null" if no mapping is found
	 * 
	 * @param modelerName
	 * @return
	 */
	public String getMappedName(String modelerName) {
		// valueOf throws on a null or unknown modeler name. That exception is caught and logged,
		// and null is returned, the same result as a modeler that has no mapping.
		try {
			DELCRUDSupportedModeler modeler = DELCRUDSupportedModeler.valueOf(modelerName);
			if (!m_ModelerMapping.containsKey(modeler))
				return null;
			return this.m_ModelerMapping.get(modeler).getMappedName();
		} catch (Exception e) {
			DELCRUDServicesLogger.catching(e);
			return null;
		}
	}

	DELCRUDTypeMappingPerModeler getModelerMapping(DELCRUDSupportedModeler modeler) {
		return this.m_ModelerMapping.get(modeler);
	}

	void setModelerMapping(DELCRUDSupportedModeler modeler, DELCRUDTypeMappingPerModeler typeMappingPerModeler) {
		this.m_ModelerMapping.put(modeler, typeMappingPerModeler);
	}

	Set<DELCRUDSupportedModeler> getMappedModelerSet() {
		// This is the key-set view of the mapping, so removing from it removes the modeler mapping
		// itself.
		return this.m_ModelerMapping.keySet();
	}

	Boolean isAbstract() {
		return this.m_IsAbstract;
	}

	void setIsAbstract(Boolean isAbstract) {
		this.m_IsAbstract = isAbstract;
	}

	Boolean waitForSuccessors() {
		return this.m_WaitForSuccessors;
	}

	void setWaitForSuccessors(Boolean waitForSuccessors) {
		this.m_WaitForSuccessors = waitForSuccessors;
	}

	/**
	 * Returns unmodifiable dependency list
	 * 
	 * @return
	 */
	public List<Map<String, Set<String>>> getDependencyList() {
		// Only the outer list is read-only. The maps and sets inside it are the stored instances.
		return Collections.unmodifiableList(this.m_DependencyList);
	}

	void addDependencyList(List<Map<String, Set<String>>> dependencyList) {
		this.m_DependencyList.addAll(dependencyList);
	}

	DELCRUDDeclAttrInfo getDeclAttrInfo(String conceptAttrName) {
		return m_DeclAttrInfoMapping.get(conceptAttrName);
	}

	public DELCRUDDeclAttrInfoItf getDeclAttrInfoHnd(String modelerName, String attributeName) {

		try {
			DELCRUDSupportedModeler modeler = null;
			DELCRUDDeclAttrInfo attrInfo = null;

			// A conceptual name is tried first. modelerName is parsed only when that fails, so a
			// bad modeler name does no harm for a conceptual lookup.
			if (m_DeclAttrInfoMapping.containsKey(attributeName))
				attrInfo = m_DeclAttrInfoMapping.get(attributeName);
			else {
				modeler = DELCRUDSupportedModeler.valueOf(modelerName);

				// Fast failure
				if (!m_AttrModelerToConceptualMapping.containsKey(modeler)
						|| !m_AttrModelerToConceptualMapping.get(modeler).containsKey(attributeName))
					return attrInfo;
				// This can still be null if the reverse entry names a conceptual attribute that is
				// no longer declared.
				attrInfo = m_DeclAttrInfoMapping.get(m_AttrModelerToConceptualMapping.get(modeler).get(attributeName));
			}
			return attrInfo;
		} catch (Exception e) {
			DELCRUDServicesLogger.catching(e);
			return null;
		}
	}

	void addDeclAttrInfoMapping(Map<String, DELCRUDDeclAttrInfo> attributeMapping) {

		// This builds the reverse map from each modeler's attribute name to the conceptual name.
		// If two attributes share a modeler name, the later one overwrites the earlier one.
		for (String stateAttrName : attributeMapping.keySet()) {
			DELCRUDDeclAttrInfo attrInfo = attributeMapping.get(stateAttrName);
			this.m_DeclAttrInfoMapping.put(stateAttrName, attrInfo);

			for (DELCRUDSupportedModeler modeler : attrInfo.getMappedModelerSet()) {
				if (!m_AttrModelerToConceptualMapping.containsKey(modeler))
					m_AttrModelerToConceptualMapping.put(modeler, new HashMap<String, String>());

				m_AttrModelerToConceptualMapping.get(modeler).put(attrInfo.getMappedName(modeler.toString()),
						stateAttrName);

			}
		}
	}

	/**
	 * Returns conceptual/crud names for declared attribute
	 */
	public Set<String> getConceptualAttrKeySet() {
		return this.m_DeclAttrInfoMapping.keySet();
	}

	/**
	 * Returns conceptual attribute execution order by batch
	 * 
	 */
	public List<List<String>> getAttrExecOrderByBatch() {
		return Collections.unmodifiableList(this.m_AttrsExeOrder);
	}

	public List<Set<String>> getDBAttrExecOrderByBatch(String modelerName) {
		try {
			// For a valid modeler this returns null until addAttrExecOrderByBatch has run. An
			// empty list comes back only for an invalid name.
			return this.m_AttrsExecOrderByModeler.get(DELCRUDSupportedModeler.valueOf(modelerName));
		} catch (Exception e) {
			DELCRUDServicesLogger.catching(e);
			return new ArrayList<Set<String>>();
		}
	}

	/**
	 * Call this after addDeclAttrInfoMapping, because every name in the batches must already be
	 * declared; an undeclared name throws NullPointerException. Each call rebuilds the per-modeler
	 * lists from this argument alone, while m_AttrsExeOrder keeps accumulating.
	 */
	void addAttrExecOrderByBatch(List<List<String>> attrsExeOrder) {
		for (DELCRUDSupportedModeler modeler : DELCRUDSupportedModeler.values()) {
			String tmpAttrNameByModeler;
			Set<String> tmpSet;
			List<Set<String>> tmpArrOfSets = new ArrayList<Set<String>>();
			m_AttrsExecOrderByModeler.put(modeler, tmpArrOfSets);
			for (List<String> groupOfAttrs : attrsExeOrder) {
				// Construct list of attributes
				tmpSet = new HashSet<String>();
				for (String attrName : groupOfAttrs) {
					// Attributes with no name for this modeler are dropped, but the batch set is
					// still added so indexes match m_AttrsExeOrder. Example: [[a,b],[c]] with c
					// unmapped gives [{a',b'},{}].
					if ((tmpAttrNameByModeler = m_DeclAttrInfoMapping.get(attrName)
							.getMappedName(modeler.toString())) != null)
						tmpSet.add(tmpAttrNameByModeler);
				}
				tmpArrOfSets.add(tmpSet);
			}
		}
		this.m_AttrsExeOrder.addAll(attrsExeOrder);
	}

	/**
	 * Returns conceptual/crud semnatic names for declared attributes for a given
	 * state (create/delete/access-specific/...)
	 */
	public Set<String> getAttrsPerState(String stateName) {
		try {
			DELCRUDAttributeState state = DELCRUDAttributeState.valueOf(stateName);
			// Returns null both for an unknown state name and for a state with no attributes.
			if (!this.m_AttributesByState.containsKey(state))
				return null;
			return Collections.unmodifiableSet(this.m_AttributesByState.get(state));
		} catch (Exception e) {
			DELCRUDServicesLogger.catching(e);
			return null;
		}

	}

	void addAttrsPerState(Map<DELCRUDAttributeState, Set<String>> attributeByState) {
		this.m_AttributesByState.putAll(attributeByState);
	}

	public Constructor<?> getTypeBehaviorCnst(DELCRUDSupportedModeler modeler) {
		try {

			// Returns null when this type has no mapping for the modeler.
			if (!this.m_ModelerMapping.containsKey(modeler))
				return null;
			return this.m_ModelerMapping.get(modeler).getTypeBehaviorCnst();
		} catch (Exception e) {
			DELCRUDServicesLogger.catching(e);
			return null;
		}
	}
}
