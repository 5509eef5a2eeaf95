/*
 * Builds a DELCRUDNonLoopingGraph of corpus versions with one node per architecture version and
 * one per parsed corpus version. Each corpus node gets successor links to the architectures and
 * corpus versions it declares compatibility with. All nodes are created before any link, so a
 * corpus may refer to one listed after it. A missing target or any other exception discards the
 * whole graph and returns null.
 */
package com.lanvebex.delmia.crud.corpus.services.declarative;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDArchVersion;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesException.ERROR_CODES;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesLogger;
import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingGraph;
import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingNode;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class DELCRUDCorpusVersionManagement {
	
	/**
	 * Corpus name given to architecture nodes, which makes their names "ARCHI_" plus the enum's
	 * toString.
	 */
	public static final String ARCHI="ARCHI";

	
	public static DELCRUDNonLoopingGraph<DELCRUDCorpusInfoPerVersion> constructCorpusVersionGraph(Map<String,String> inputMap) {
		// Parses the resources described by inputMap and builds the graph from the resulting list.
		return constructCorpusVersionGraph(DELCRUDParseCorpusFile.parseCorpusResources(inputMap));
	}
	
	public static DELCRUDNonLoopingGraph<DELCRUDCorpusInfoPerVersion> constructCorpusVersionGraph(List<DELCRUDCorpusInfoPerVersion> corpusList) {
		DELCRUDNonLoopingGraph<DELCRUDCorpusInfoPerVersion> versionGraph=null;	
		try {
			versionGraph = new DELCRUDNonLoopingGraph<DELCRUDCorpusInfoPerVersion>();
			
			//Create node for each archi versio and corpus versions
			for(DELCRUDArchVersion archOne : DELCRUDArchVersion.values()) {
				DELCRUDCorpusInfoPerVersion cInfo = new DELCRUDCorpusInfoPerVersion(ARCHI, archOne.toString());
				// Node names join corpus name and version with "_", the same form the link loops
				// look up.
				versionGraph.createNode(cInfo.getCorpusName()+"_"+cInfo.getVersion(), cInfo);
			}
			
			for(DELCRUDCorpusInfoPerVersion cInfo : corpusList) {
				versionGraph.createNode(cInfo.getCorpusName()+"_"+cInfo.getVersion(), cInfo);
			}
			
			//Create node successor
			for(DELCRUDCorpusInfoPerVersion cInfo : corpusList) {
				String cNodeName = cInfo.getCorpusName()+"_"+cInfo.getVersion();
				DELCRUDNonLoopingNode<DELCRUDCorpusInfoPerVersion> corpusNode = versionGraph.getNode(cNodeName);
				

				//Construct ArchiNode successor
				for (DELCRUDArchVersion compAVer : cInfo.getArchiCompatabilities()) {
					// The concatenation calls compAVer.toString(), which matches the name built
					// for the node in the first loop.
					DELCRUDNonLoopingNode<DELCRUDCorpusInfoPerVersion> aNode = versionGraph.getNode(ARCHI+"_"+compAVer);
					
					// A version missing from the graph aborts construction with
					// CRUD_GRAPH_NODE_NOT_FOUND.
					if( null == aNode )
						throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_GRAPH_NODE_NOT_FOUND.toString(), "Archi dependency check failed => "+compAVer+" archi node not found in the graph for the corpus "+cNodeName);
					
					corpusNode.setSuccessor(aNode);
				}
				
				//Construct Corpus node successor				
				Map<String, Set<String>> compCorpus = cInfo.getCorpusCompatabilities();
				for(String compCorpusName : compCorpus.keySet()) {
					for(String compCorpusVer: compCorpus.get(compCorpusName)) {
					
						// For example, {"Base": {"1.0", "1.1"}} links this node to "Base_1.0" and
						// "Base_1.1".
						String compCorpusFullName = compCorpusName+"_"+compCorpusVer;
					
						DELCRUDNonLoopingNode<DELCRUDCorpusInfoPerVersion> compCorpusNode = versionGraph.getNode(compCorpusFullName);
						
						if( null == compCorpusNode )
							throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_GRAPH_NODE_NOT_FOUND.toString(), "Corpus dependency check failed => "+cNodeName+" successor corpus node "+compCorpusFullName+" not found in the graph");
							
						corpusNode.setSuccessor(compCorpusNode);
						
					}
				}

		
			}
			
		}
		catch(Exception exp) {
			// Dropping the partly built graph means callers receive either a complete graph or
			// null.
			versionGraph=null;
			DELCRUDServicesLogger.createAndRegExp(ERROR_CODES.CRUD_CORPUS_GRAPH_CREATION.toString(), "Corpus version graph creation failed", exp);
		}
		return versionGraph;
	}
}
