package com.lanvebex.delmia.crud.corpus.services.declarative;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.type_hierarchy.itf.DELCRUDTypeHierarchyItf;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesLogger;
import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingGraph;
import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingNode;
import com.lanvebex.delmia.crud.services.itf.DELCRUDProvidedVersionItf;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Declarative type graph for one provided version, plus a reverse lookup from modeler type name to
 * conceptual type name.
 */
public class DELCRUDDeclTypesInfoGraphWrapper implements DELCRUDDeclTypesInfoGraphWrapperItf {

	DELCRUDProvidedVersionItf m_ProvidedVersion;

	// Graph for content representation
	DELCRUDNonLoopingGraph<DELCRUDDeclTypeInfo> m_Graph = new DELCRUDNonLoopingGraph<DELCRUDDeclTypeInfo>();

	// Mapping of modeler type vs conceptual type
	Map<DELCRUDSupportedModeler, Map<String, String>> m_ModelerToConceptualTypeMapping;

	/**
	 * Package-private constructor. Takes the provided version as argument
	 * 
	 * @param providedVersion
	 */
	DELCRUDDeclTypesInfoGraphWrapper(DELCRUDProvidedVersionItf providedVersion) {
		// Instantiate mapping object
		m_ModelerToConceptualTypeMapping = new HashMap<DELCRUDSupportedModeler, Map<String, String>>();

		m_ProvidedVersion = providedVersion;
	}

	DELCRUDNonLoopingNode<DELCRUDDeclTypeInfo> createNode(String key, DELCRUDDeclTypeInfo value) {

		// Update map now
		for (DELCRUDSupportedModeler modeler : value.getMappedModelerSet()) {
			if (!m_ModelerToConceptualTypeMapping.containsKey(modeler))
				m_ModelerToConceptualTypeMapping.put(modeler, new HashMap<String, String>());
			// If two types map to the same modeler name, the later node wins the reverse lookup.
			m_ModelerToConceptualTypeMapping.get(modeler).put(value.getMappedName(modeler.toString()), key);
		}
		return m_Graph.createNode(key, value);
	}

	DELCRUDNonLoopingNode<DELCRUDDeclTypeInfo> getNode(String key) {
		return m_Graph.getNode(key);
	}

	Set<Object> getNodeKeySet() {
		return m_Graph.getNodeKeySet();
	}

	/**
	 * Returns type information based upon modeler name and type. Search deep to get
	 * correct information for the requested conceptual name and failed to do so,
	 * throw an exception
	 * 
	 * @param contextualObject
	 * @param modeler
	 * @param contextualParam
	 * @param conceptName
	 * @return
	 */
	public DELCRUDDeclTypeInfo getDeclTypeInfo(Object contextualObject, DELCRUDSupportedModeler modeler,
			Map<String, Object> contextualParam, String conceptName) throws Exception {
		// Lookup order: conceptual name, then modeler type name, then each parent in hierarchy
		// order, where the first hit wins. A modeler with no reverse map, or no match at all, ends
		// in a NullPointerException, which is rethrown wrapped. So this never returns null.
		try {
			DELCRUDNonLoopingNode<DELCRUDDeclTypeInfo> declTypeInsNode;

			// Try direct look up for the conceptual name first
			if ((declTypeInsNode = m_Graph.getNode(conceptName)) == null) {

				// Try to get correct node by mapping conceptual and execution modeler names
				if ((declTypeInsNode = m_Graph
						.getNode(m_ModelerToConceptualTypeMapping.get(modeler).get(conceptName))) == null) {
					// Try further with parent mapping now
					for (String parentName : DELCRUDCorpusHierarchialBehaviors.getTypeHierarchyHnd(m_ProvidedVersion,
							modeler).getParentHierarchy(contextualObject, contextualParam, conceptName))
						if ((declTypeInsNode = m_Graph
								.getNode(m_ModelerToConceptualTypeMapping.get(modeler).get(parentName))) != null)
							break;

				}
			}
			return declTypeInsNode.getData();
		} catch (Exception e) {
			throw new Exception("Declarative type information not avaiable for " + modeler + "->" + conceptName, e);
		}
	}

	/**
	 * Interfacing version of previous method
	 * 
	 * @param modelerName
	 * @param contextualObject
	 * @param contextualParam
	 * @param conceptualName
	 * @return
	 */
	public DELCRUDDeclTypeInfoItf getDeclTypeInfoHnd(String modelerName, Object contextualObject,
			Map<String, Object> contextualParam, String conceptualName) {
		// Unlike getDeclTypeInfo, this logs any failure, including a bad modeler name, and returns
		// null.
		try {
			return getDeclTypeInfo(contextualObject, DELCRUDSupportedModeler.valueOf(modelerName), contextualParam,
					conceptualName);
		} catch (Exception e) {
			DELCRUDServicesLogger.catching(e);
			return null;
		}
	}

	/**
	 * Retun interface that methods to get type hierarchy
	 * 
	 * @return
	 */
	public DELCRUDTypeHierarchyItf getParentHierarchyItf(String modelerName) {
		try {
			return DELCRUDCorpusHierarchialBehaviors.getTypeHierarchyHnd(m_ProvidedVersion,
					DELCRUDSupportedModeler.valueOf(modelerName));
		} catch (Exception e) {
			DELCRUDServicesLogger.catching(e);
			return null;
		}
	}

}
