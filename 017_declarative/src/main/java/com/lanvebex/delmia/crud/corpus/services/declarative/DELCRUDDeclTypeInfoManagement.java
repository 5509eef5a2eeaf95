package com.lanvebex.delmia.crud.corpus.services.declarative;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDArchVersion;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesException;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesLogger;
import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingGraph;
import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingNode;
import com.lanvebex.delmia.crud.services.itf.DELCRUDProvidedVersionItf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds one declarative type graph per provided version from the corpus version graph, after
 * checking that the version is consistent with that graph.
 */
public class DELCRUDDeclTypeInfoManagement {

	/**
	 * Checks if graph contains nodes representing itf's corpus and archi version
	 * and then checks dependencies as per corpus decl
	 * 
	 * @param itf
	 * @param graph
	 * @throws Exception
	 */
	static void checkCRUDVersionIntegrity(DELCRUDProvidedVersionItf itf,
			DELCRUDNonLoopingGraph<DELCRUDCorpusInfoPerVersion> graph) throws Exception {

		Map<String, Set<String>> supportedCorpusMap = itf.getSupportedCorpusMap();

		Set<String> corpusAndVersionKeySet = new HashSet<String>();
		String tmpArchKey;
		Set<String> tmpAllArchSet;

		for (String corpusModelName : supportedCorpusMap.keySet()) {
			for (String version : supportedCorpusMap.get(corpusModelName)) {
				// Corpus node keys are the corpus name, an underscore and the version, e.g. "Asm"
				// with "1" gives "Asm_1". Archi keys are "ARCHI_" plus the enum name.
				corpusAndVersionKeySet.add(corpusModelName + "_" + version);
			}
		}

		tmpAllArchSet = new HashSet<String>();
		for (DELCRUDArchVersion archVersion : DELCRUDArchVersion.values())
			tmpAllArchSet.add("ARCHI_" + archVersion.toString());

		// Check if graph contains node corresponding to itf desired archi version
		tmpArchKey = "ARCHI_" + itf.getArchVersion().toString();
		// The itf's own archi version must be a node of the graph.
		if (!graph.containsNode(tmpArchKey))
			throw DELCRUDServicesLogger.createExp(
					DELCRUDServicesException.ERROR_CODES.CRUD_GRAPH_NODE_NOT_FOUND.toString(),
					itf.getName() + " integrity check failed => " + itf.getArchVersion().toString()
							+ " archi node " + tmpArchKey + " not found in the graph");

		// Check if itf corpus nodes are predecessors of said arch version node
		Set<Object> predecessorSet = graph.getNode(tmpArchKey).getPredecessorNodeKeySet();
		// Every corpus version the itf declares must be a direct predecessor of that archi node.
		for (String corpusNodeKey : corpusAndVersionKeySet) {
			if (!predecessorSet.contains(corpusNodeKey))
				throw DELCRUDServicesLogger.createExp(
						DELCRUDServicesException.ERROR_CODES.CRUD_VERSION_INTEGRITY_CHECK.toString(), itf.getName()
								+ " integrity check failed => " + corpusNodeKey + " corpus not supported with "
								+ itf.getArchVersion().toString() + " archi version");
		}

		// Check if there no cross corpus or corpus to archi version in dependency list
		// of corpus

		for (String corpusNodeKey : corpusAndVersionKeySet) {
			// A corpus node may depend only on an archi node (of any version) or on another corpus
			// version this itf declares. Anything else fails the check.
			for (Object depNodeKey : graph.getNode(corpusNodeKey).getSuccessorNodeKeySet()) {
				if (tmpAllArchSet.contains(depNodeKey))
					continue;
				if (corpusAndVersionKeySet.contains(depNodeKey))
					continue;
				throw DELCRUDServicesLogger.createExp(
						DELCRUDServicesException.ERROR_CODES.CRUD_VERSION_INTEGRITY_CHECK.toString(), itf.getName()
								+ " integrity check failed => " + corpusNodeKey + " dependency node, as declared in the corpus, "
								+ depNodeKey + " is missing in " + itf.getName() + " provided version");
			}
		}
	}

	/**
	 * Returns list of declarative type information which are supported by itf's
	 * CRUD version
	 * 
	 * @param itf
	 * @param graph
	 * @return
	 * @throws Exception
	 */
	static List<DELCRUDDeclTypeInfo> getSupportedDeclTyesInfo(DELCRUDProvidedVersionItf itf,
			DELCRUDNonLoopingGraph<DELCRUDCorpusInfoPerVersion> graph) throws Exception {
		// Check for integrity first
		DELCRUDDeclTypeInfoManagement.checkCRUDVersionIntegrity(itf, graph);

		// The integrity check above must pass first. The corpus node lookups below rely on it.
		List<DELCRUDDeclTypeInfo> declTypesInfo = new ArrayList<DELCRUDDeclTypeInfo>();

		// Start collecting decl type information now
		Map<String, Set<String>> supportedCorpusMap = itf.getSupportedCorpusMap();
		DELCRUDCorpusInfoPerVersion corpusInfoPerVersion;

		for (String corpusModelName : supportedCorpusMap.keySet()) {
			for (String version : supportedCorpusMap.get(corpusModelName)) {
				corpusInfoPerVersion = graph.getNode(corpusModelName + "_" + version).getData();

				declTypesInfo.addAll(corpusInfoPerVersion.getDeclTypeInfoList());
			}
		}

		return declTypesInfo;
	}

	/**
	 * Decl type info graph created on sound graph (by CRUD version integrity check)
	 * 
	 * @param itf
	 * @param graph
	 * @return graph representing decl type info dependencies
	 */
	static DELCRUDDeclTypesInfoGraphWrapper constructDeclTypesInfoGraph(DELCRUDProvidedVersionItf itf,
			DELCRUDNonLoopingGraph<DELCRUDCorpusInfoPerVersion> graph) {

		// Perform checks on input first
		if (graph == null || itf == null)
			return null;

		// Create graph
		DELCRUDDeclTypesInfoGraphWrapper declTypeGraph = new DELCRUDDeclTypesInfoGraphWrapper(itf);

		// Two passes: every node is created before any edge is added. This lets a type depend on a
		// type that appears later in the list.
		try {
			// Construct list of decl type first
			List<DELCRUDDeclTypeInfo> declTypesInfo = DELCRUDDeclTypeInfoManagement.getSupportedDeclTyesInfo(itf,
					graph);

			// Create node
			for (DELCRUDDeclTypeInfo declTypeInfo : declTypesInfo)
				declTypeGraph.createNode(declTypeInfo.getConceptualName(), declTypeInfo);

			// Add dependencies now
			DELCRUDNonLoopingNode<DELCRUDDeclTypeInfo> tmpNode, tmpDepNode;
			for (DELCRUDDeclTypeInfo declTypeInfo : declTypesInfo) {
				tmpNode = declTypeGraph.getNode(declTypeInfo.getConceptualName());

				// Only the keys of each dependency map become edges, from this type to the
				// dependency as its successor. The value sets are not used here.
				for (Map<String, Set<String>> perList : declTypeInfo.getDependencyList()) {
					for (String tmpStr : perList.keySet()) {
						tmpDepNode = declTypeGraph.getNode(tmpStr);

						// No zombie node allowed
						if (tmpDepNode == null)
							throw DELCRUDServicesLogger.createExp(
									DELCRUDServicesException.ERROR_CODES.CRUD_GRAPH_NODE_NOT_FOUND.toString(),
									"Declarative type graph creation failed => " + declTypeInfo.getConceptualName()
											+ " dependenent type node " + tmpStr + " is missing in the graph");

						tmpNode.setSuccessor(tmpDepNode);
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a failed integrity check, discards the whole graph. The error
			// is registered and null is returned.
			declTypeGraph = null;
			DELCRUDServicesLogger.createAndRegExp(
					DELCRUDServicesException.ERROR_CODES.CRUD_DECL_TYPE_GRAPH_CREATION.toString(),
					"Declarative type information graph creation failed for " + itf.getName(), e);
		}
		return declTypeGraph;
	}

	/**
	 * API to construct decl type info graphs from corpus version map
	 * 
	 * @param itfs
	 * @param corpusVersionMap
	 * @return Map of itf vs decl type info graph
	 */
	public static Map<DELCRUDProvidedVersionItf, DELCRUDDeclTypesInfoGraphWrapper> getDeclTypeInfoGraphWapperMap(
			List<DELCRUDProvidedVersionItf> itfs, Map<String, String> corpusVersionMap) {
		// The corpus graph is built once and shared by all itfs.
		return getDeclTypeInfoGraphWapperMap(itfs,
				DELCRUDCorpusVersionManagement.constructCorpusVersionGraph(corpusVersionMap));
	}

	/**
	 * API to construct decl type info graphs from corpus decl info graph
	 * 
	 * @param itfs
	 * @param corpusInfoGraph
	 * @return Map of itf vs decl type info graph
	 */
	public static Map<DELCRUDProvidedVersionItf, DELCRUDDeclTypesInfoGraphWrapper> getDeclTypeInfoGraphWapperMap(
			List<DELCRUDProvidedVersionItf> itfs, DELCRUDNonLoopingGraph<DELCRUDCorpusInfoPerVersion> corpusInfoGraph) {
		Map<DELCRUDProvidedVersionItf, DELCRUDDeclTypesInfoGraphWrapper> apiOutput = new HashMap<DELCRUDProvidedVersionItf, DELCRUDDeclTypesInfoGraphWrapper>();

		DELCRUDDeclTypesInfoGraphWrapper tmpHnd;

		// One itf's failure does not stop the others. Failed itfs are simply absent from the
		// result map.
		for (DELCRUDProvidedVersionItf itf : itfs) {
			try {
				if ((tmpHnd = constructDeclTypesInfoGraph(itf, corpusInfoGraph)) != null)
					apiOutput.put(itf, tmpHnd);
			} catch (Exception e) {
				DELCRUDServicesLogger.catching(e);
			}
		}
		return apiOutput;
	}
}
