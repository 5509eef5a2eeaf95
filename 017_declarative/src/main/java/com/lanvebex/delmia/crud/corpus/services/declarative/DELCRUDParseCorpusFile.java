package com.lanvebex.delmia.crud.corpus.services.declarative;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDAttributeState;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDArchVersion;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesException.ERROR_CODES;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesLogger;
import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingGraph;
import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingNode;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DELCRUDParseCorpusFile is utility class for parsing the corpus files.
 * 
 * [Parsing Rules]
 * 	A corpus resource can have arrays of declarative types. A declarative type can have 0..n modeler type mappings.
 * 	Each modeler mapping associates a modeler with the modeler type name and the behavior class used for that modeler.
 */
public class DELCRUDParseCorpusFile {
	/**
	 * Keyed by resource path only. A resource shared by several corpora or versions is parsed
	 * once, and the corpus name of the first caller resolves its common behavior classes. Every
	 * later caller receives that same list and the same type info objects. Nothing in this class
	 * ever clears it.
	 */
	static Map<String,List<DELCRUDDeclTypeInfo>> cachedDeclarativeTypeInfo = new HashMap<>();

	static JsonArray getCorpusJson(String jsonPath) {
		// The resource must hold a JSON array at its top level, or readArray throws.
		try (JsonReader reader = Json.createReader(DELCRUDParseCorpusFile.class.getClassLoader().getResourceAsStream(jsonPath))) {
			return reader.readArray();
		}
	}
	
	/**
	 * Build attributes execution order use the attributes dependencies
	 * 		1. Attribute dependencies should be defined with in the current type. 
	 * 		2. Each attribute is considered as a node in a dependency graph.
	 * 		3. If a dependent attribute is not found under the type, an exception is thrown.
	 * @param typeInfo type info for which attribute execution order need to be built
	 * @throws Exception if a dependent attribute can't be found.
	 */
	static void buildAttrExecOrder(DELCRUDDeclTypeInfo typeInfo) throws Exception {
		// Each batch holds attributes whose dependencies all sit in earlier batches. For example,
		// A depends on B, B on C, and D on nothing: counts are A=1, B=1, C=0, D=0, giving batches
		// [C,D], [B], [A]. Order inside a batch follows HashMap iteration.
		List<List<String>> batches = new ArrayList<List<String>>();

		// Step 1 : fetch all conceptual attributes from the typeInfo
		Set<String> conceptualAttrs = typeInfo.getConceptualAttrKeySet();
		
		// Step 2 : create and inject attribtues graph
		DELCRUDNonLoopingGraph attrDependencyGraph = new DELCRUDNonLoopingGraph();
		
		// Step 3 : create graph nodes for each attribtue
		for( String attr : conceptualAttrs )
			attrDependencyGraph.createNode(attr, typeInfo.getDeclAttrInfo(attr));
			
		// Step 4 : inject the dependencies for each node fro its predecessors and successors
		for(String attributeName:conceptualAttrs) {
			DELCRUDNonLoopingNode node  = attrDependencyGraph.getNode( attributeName );
			for(String dependencyAttribute : typeInfo.getDeclAttrInfo(attributeName).getDependencySet()) {
				DELCRUDNonLoopingNode dependencyNode = attrDependencyGraph.getNode(dependencyAttribute);
				// This runs after the parent merge, so an attribute may depend on one inherited
				// from an ancestor. A name found on neither fails post processing of the whole
				// version.
				if(dependencyNode == null)
					throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_GRAPH_NODE_NOT_FOUND.toString(), "Attribute dependency check failed => " + attributeName + " dependent attribute "
				+ dependencyAttribute + " not found under the type " + typeInfo.getConceptualName());
				node.setSuccessor(dependencyNode);
			}
		}
		// Step 5: build batches of attributes for dependency resolution 
		Map<String, Integer> attrDependencyCount = new HashMap<String, Integer>();
		
		// add all nodes with their number of dependent attributes to attrDependencyCount map
		for(String attributeName: conceptualAttrs )
			attrDependencyCount.put(attributeName, attrDependencyGraph.getNode(attributeName).getSuccessors().size());
		
		// loop through the attrDependencyCount map and build execution order
		while(attrDependencyCount.size() > 0) {
			// Each round needs at least one attribute at zero. A round that finds none adds no
			// batch, and the loop makes no progress.
			List<String> attributeExeBatch = new ArrayList<>();

			// add all nodes with zero dependent attributes to the attributeExeBatch list
			for (Iterator<Map.Entry<String, Integer> > iterator = attrDependencyCount.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry<String, Integer> dependentAttrInfo = iterator.next();
				if(dependentAttrInfo.getValue() <= 0) {
					attributeExeBatch.add(dependentAttrInfo.getKey());

					//remove them from attrDependencyCount which would be used in the next round of iteration 
					iterator.remove();
				}
			}
			if(attributeExeBatch.size() > 0) {
				batches.add(attributeExeBatch);

				// decrease the dependency count of the attributes depending on the batched ones
				Iterator<String> iterator = attributeExeBatch.iterator();
				while(iterator.hasNext()) {
					for(Object predecessor :  attrDependencyGraph.getNode(iterator.next()).getPredecessorNodeKeySet())
					{
						// Predecessors are the attributes depending on the batched one. Each loses
						// one pending dependency and reaches zero only once all its dependencies
						// are batched.
						attrDependencyCount.put(predecessor.toString(), attrDependencyCount.get(predecessor)-1);
					}
				}
			}
		}

		// set the execution order batch to the type info.
		typeInfo.addAttrExecOrderByBatch(batches);
	}

	/**
	 * If a conceptual attribute is present in the model attributes of a conceptual Type without any modeler
	 * name mapped to the conceptual attribute we would consider this attribute being used by define modelers by 
	 * Same name. This is done by pre processing the below details
	 * 	1. Set flag isConceptualAttr to true to the attribute
	 * 	2. Set all define modelers to the attribute mapped name to the name of the conceptual attribute name
	 */
	static void processConceptualAttribute(DELCRUDDeclTypeInfo typeInfo) {
		// Step 1: fetch all attributes info from type info
		Set<String> conceptualAttributes =  typeInfo.getConceptualAttrKeySet(); 
		for( String attributeName : conceptualAttributes) {
			
			/*
			 * Step 2: get DELCRUDDeclAttrInfo for the attributes and number of modelers mapped to the attribute.
			 */
			DELCRUDDeclAttrInfo attributeInfo = typeInfo.getDeclAttrInfo(attributeName);
			
			// Only attributes with no modeler mapping at all qualify. Afterwards every
			// DELCRUDSupportedModeler value maps to the attribute's own name, so DeptName is read
			// as DeptName by every modeler.
			if(attributeInfo.getMappedModelerSet().size() == 0) { // so this is Pure conceptual attribute

				// Step 3: set is conceptual attribute flag to true
				attributeInfo.setIsConceptual(true);

				// Step 4: set attributes mapped name to the name of the conceptual attribute
				DELCRUDSupportedModeler[] usedModelers = DELCRUDSupportedModeler.values();
				for(DELCRUDSupportedModeler modeler : usedModelers)
					attributeInfo.setMappedName(modeler, attributeName);
			}
		}
	}

	/**
	 * Group the type attributes based on attribute state and store the info at type info level
	 * 	1. Create list of attributes for each attribute state. omitting attributes which doesn't belong
	 * 	   to any state.
	 *  2. Attribute states and corresponding list of attributes would be added to type info.
	 * @param typeInfo
	 */
	static void groupAttributesByState(DELCRUDDeclTypeInfo typeInfo) {
		Map<DELCRUDAttributeState, Set<String>> attrsPerState = new HashMap<>();

		// Step 1: fetch all attributes info from type info
		Set<String> attributes   = typeInfo.getConceptualAttrKeySet(); 
		for(String attribute : attributes) {
			DELCRUDAttributeState attrState = typeInfo.getDeclAttrInfo(attribute).getAttrState();

			// Attributes without a state are left out. A state no attribute has gets no entry,
			// rather than an empty set.
			if(attrState == null) continue;

			// add the type attribute state to map and update the list of attributes for the state
			if(!attrsPerState.containsKey(attrState))
				attrsPerState.put(attrState, new HashSet<>());
			
			attrsPerState.get(attrState).add(attribute);
		}
		typeInfo.addAttrsPerState(attrsPerState);
	}

	/**
	 * This function post processes the corpus once the parsing done.
	 *  Post processing includes : 
	 *  1. merge modeler mappings, dependencies and attributes from parent types into each child type.
	 *  2. complete the attribute information(pure conceptual attribute).
	 *  3. build attributes execution order for each type.
	 *  4. group the attributes of each type by attribute state.
	 * @param corporaFile : corpus version info whose declarative types are post processed
	 * @throws Exception if a parent type or a dependent attribute can't be found.
	 */
	static void postProcessCorpusInfoPerVersion(DELCRUDCorpusInfoPerVersion corporaFile) throws Exception {
		
		//1. create graph for parent child relation among declarative corpus types
		DELCRUDNonLoopingGraph graph = new DELCRUDNonLoopingGraph();
		
		List<DELCRUDDeclTypeInfo>   typeInfoList = corporaFile.getDeclTypeInfoList();
		
		//2. add nodes to represent declarative corpus type into the graph 
		for(DELCRUDDeclTypeInfo typeInfo : typeInfoList) {
			graph.createNode(typeInfo.getConceptualName(), typeInfo);
		}
		
		//3. add directed edge between declarative corpus type and its parent type representing the parent/child relation
		for(DELCRUDDeclTypeInfo typeInfo : typeInfoList) {
			DELCRUDDeclTypeInfo currentDeclTypeInfo = typeInfo;
			DELCRUDNonLoopingNode currentDeclTypeNode = graph.getNode(typeInfo.getConceptualName());
			
			//3.1 traverse through the parents to add directed edge between type and each of its ancestor types
			while(currentDeclTypeInfo != null && currentDeclTypeInfo.getParentConceptulaName()!= null)
			{
				DELCRUDNonLoopingNode currentParentTypeNode = graph.getNode(currentDeclTypeInfo.getParentConceptulaName());
				if(currentParentTypeNode != null)
				{
					// Each type gets an edge to every ancestor, not just its direct parent. The
					// walk stops at the first type without a parent name.
					currentDeclTypeNode.setSuccessor(currentParentTypeNode);
					currentDeclTypeInfo    = (DELCRUDDeclTypeInfo) currentParentTypeNode.getData();
				}
				else
				{
					// Thrown before step 4 modifies any type, so a broken hierarchy fails the
					// version with no type merged.
					throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_GRAPH_NODE_NOT_FOUND.toString(), "Parent hierarchy check failed => " + currentDeclTypeInfo.getConceptualName() + " parent type "
					+ currentDeclTypeInfo.getParentConceptulaName() + " not found");
				}
			}
		}
		
		//4. build updated attributes information for each type. 
		for(DELCRUDDeclTypeInfo typeInfo : typeInfoList) {
			
			// Merging must finish before the three calls after this loop. Inherited attributes
			// then get the pure conceptual fill, can be named as dependencies, and are grouped by
			// state.
			DELCRUDDeclTypeInfo modifiedTypeInfo            = typeInfo;
			Set<DELCRUDSupportedModeler> mappedModelerSet   = modifiedTypeInfo.getMappedModelerSet();
			Set<String>                  conceptualAttrs    = typeInfo.getConceptualAttrKeySet();
			// Captured before any merging. A dependency list inherited from one ancestor therefore
			// never blocks a same-keyed list of a farther ancestor; only the type's own lists do.
			List<Set<String>>            ownDependencyKeys  = new ArrayList<Set<String>>();
			
			//4.1 Constuct a set of temporary list containing the dependent keys at type level
			for(Map<String, Set<String>> depedencyList : typeInfo.getDependencyList()){
				ownDependencyKeys.add(depedencyList.keySet());
			}
			
			//4.2 traverse recursively through the parent to merger modeler class PER modeler, attributes and attribute info
			while(modifiedTypeInfo != null && modifiedTypeInfo.getParentConceptulaName()!= null)
			{
				// Never null here. Step 3 already walked every ancestor chain and threw on the
				// first missing parent, so every parent name reached in this loop has a node.
				DELCRUDNonLoopingNode parentTypeNode  = graph.getNode(modifiedTypeInfo.getParentConceptulaName());//mergingTarget node
				DELCRUDDeclTypeInfo parentTypeInfo    = (DELCRUDDeclTypeInfo) parentTypeNode.getData();
				
				for(DELCRUDSupportedModeler modeler   : parentTypeInfo.getMappedModelerSet()) {
					// A modeler the type maps itself is never overwritten by an ancestor's
					// mapping.
					if(!mappedModelerSet.contains(modeler))
					{
						//update modeler mapping
						typeInfo.setModelerMapping(modeler, parentTypeInfo.getModelerMapping(modeler));						
					}
				}
				
				//add dependency list
				List<Map<String, Set<String>>> tempDependencyList = new ArrayList<Map<String, Set<String>>>();
				for(Map<String, Set<String>> parentDependencyList : parentTypeInfo.getDependencyList()){
					Boolean isMatchingDependentList = false;
					// Only key sets are compared, never the dependent attributes. For example, own
					// lists [{A,B}] and parent lists [{A,B},{C}] inherit just {C}, whatever the
					// parent's {A,B} list holds.
					for(Set<String> keys : ownDependencyKeys){
						if(keys.equals(parentDependencyList.keySet())){
							isMatchingDependentList = true;
							break;
						}
					}
					if(!isMatchingDependentList)
						tempDependencyList.add(parentDependencyList);
						
				}
				
				//update dependency list
				typeInfo.addDependencyList(tempDependencyList);
				
				//update attribute info
				Map<String, DELCRUDDeclAttrInfo> tempParentAttrInfo = new HashMap<String, DELCRUDDeclAttrInfo>();
				for(String parentAttrName : parentTypeInfo.getConceptualAttrKeySet()) {
					// An attribute the type defines itself is never replaced by an ancestor's
					// attribute of the same conceptual name.
					if(!conceptualAttrs.contains(parentAttrName))
						tempParentAttrInfo.put(parentAttrName, parentTypeInfo.getDeclAttrInfo(parentAttrName));
				}
				
				typeInfo.addDeclAttrInfoMapping(tempParentAttrInfo);
				modifiedTypeInfo      = parentTypeInfo;
			}
			//process and store all conceptual attribute information at the type info level
			processConceptualAttribute(typeInfo);
			
			//build the attribute execution order
			buildAttrExecOrder(typeInfo);

			//build the attribute based on attribute state for each type 
			groupAttributesByState(typeInfo);
		}
	}

	/**
	 * Utility method for parsing custom attributes JSON array for a conceptual type.
	 * 	[Condition Checks]
	 * 		Each attribute must have a conceptual name, and each modeler mapping, checker, getter, transform
	 * 		and setter entry must have its required keys, otherwise an exception is thrown.
	 * @param declTypeName I.e, type for which attribuntes needs to be parsed
	 * @param cusDeclTypAttrs I.e, attributes JSON array of the conceptual type in the corpus file
	 * @return Parsed "Map<String, DELCRUDDeclAttrInfo> "of custom attributes
	 */
	static Map<String, DELCRUDDeclAttrInfo> parseCorpusDeclTypeAttrs_v2(String declTypeName, JsonArray cusDeclTypAttrs) throws Exception {
		Map<String, DELCRUDDeclAttrInfo> declTypeAttrNameInfoMapping = new HashMap<String, DELCRUDDeclAttrInfo>();
		
		// Step 1 : Process each attribute under modeler type
		for (int i=0; i< cusDeclTypAttrs.size(); i++)
		{
			JsonObject cusDeclTypAttr = cusDeclTypAttrs.getJsonObject(i);
			
			// Step 1.1.1 : check if the attribute has a conceptual name, if it is missing throw exception.
			if(!cusDeclTypAttr.containsKey("ConceptualName"))
				throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Conceptual attribute name is missing on type " + declTypeName);
			
			// A repeated ConceptualName in the array replaces the earlier attribute entirely, with
			// all its mappings and classes.
			String conceptualName = cusDeclTypAttr.getString("ConceptualName");// for instance DeptName
			DELCRUDDeclAttrInfo declAttrInfo = new DELCRUDDeclAttrInfo(conceptualName);
			
			// Step 1.1.2 : process modeler and attribute mapping for modelers
			if(cusDeclTypAttr.containsKey("ModelerMapping")) {
				JsonArray modelerMappings = cusDeclTypAttr.getJsonArray("ModelerMapping");
				for(int mapIndx=0; mapIndx< modelerMappings.size(); mapIndx++) {
					JsonObject modelerMapping = modelerMappings.getJsonObject(mapIndx);
					// Step 1.2.1 : check if the mapping has both modeler and mapping
					if(!(modelerMapping.containsKey("Modeler") && modelerMapping.containsKey("Mapping")))
						throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Invalid Modeler mapping entry for attrubute " + conceptualName + " on type " + declTypeName);

					// Step 1.2.2 : add modeler and mapping into attribute mapping
					String modeler = modelerMapping.getString("Modeler");
					String mapping = modelerMapping.getString("Mapping");
					// An unknown modeler name makes valueOf throw IllegalArgumentException. That
					// fails this type, and with it the corpus version being parsed.
					declAttrInfo.setMappedName(DELCRUDSupportedModeler.valueOf(modeler), mapping);
				}
			}

			// Step 1.1.3 : process checkers for modelers
			if(cusDeclTypAttr.containsKey("Checkers"))
			{
				// parse and store checker classs against the modelers for which checkers class are mentioned
				JsonArray checkers = cusDeclTypAttr.getJsonArray("Checkers");
				for(int checkerIndex = 0; checkerIndex < checkers.size(); checkerIndex++)
				{
					JsonObject checker = checkers.getJsonObject(checkerIndex);

					// Step 1.3.1 : check if the checker has both modeler and class
					if(!(checker.containsKey("Modeler") &&
							checker.containsKey("Class")))
						throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Invalid checker entry for attrubute " + conceptualName + " on type " + declTypeName);
					
					// Step 1.3.2 : read modeler and checker class
					String modeler = checker.getString("Modeler");
					String checkerClassName = checker.getString("Class");

					// Step 1.3.3 : set checker class against mentioned modeler
					declAttrInfo.setCheckerClass(DELCRUDSupportedModeler.valueOf(modeler), checkerClassName);
				}
			}

			// Step 1.1.4 : process getter for modelers
			if(cusDeclTypAttr.containsKey("Getters"))
			{
				// parse and store getter classs against the modelers for which getter class are mentioned
				JsonArray getters = cusDeclTypAttr.getJsonArray("Getters");
				for(int gttrIndx = 0; gttrIndx < getters.size(); gttrIndx++)
				{
					JsonObject getter = getters.getJsonObject(gttrIndx);

					// Step 1.4.1 : check if the mapping has both modeler and class
					if(!(getter.containsKey("Modeler") &&
							getter.containsKey("Class")))
						throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Invalid getter entry for attrubute " + conceptualName + " on type " + declTypeName);

					// Step 1.4.2 : read modeler and getter class
					String modeler = getter.getString("Modeler");
					String getterClassName = getter.getString("Class");

					// Step 1.4.3 : set getter class against mentioned modeler
					declAttrInfo.setGetterClass(DELCRUDSupportedModeler.valueOf(modeler), getterClassName);
				}
			}
			
			// Step 1.1.5 : process transforms for modelers
			if(cusDeclTypAttr.containsKey("Transforms"))
			{
				// parse and store transorms classs against the modelers for which transform class are mentioned
				JsonArray transforms = cusDeclTypAttr.getJsonArray("Transforms");
				for(int transIndx = 0; transIndx < transforms.size(); transIndx++)
				{
					JsonObject transform = transforms.getJsonObject(transIndx);

					// Step 1.5.1 : check if the transform has both modeler and class
					if(!(transform.containsKey("Modeler") &&
							transform.containsKey("Class")))
						throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Invalid transform entry for attrubute " + conceptualName + " on type " + declTypeName);
					
					// Step 1.5.2 : read modeler and transform class
					String modeler = transform.getString("Modeler");
					String transformerClass = transform.getString("Class");

					declAttrInfo.setTransformClass(DELCRUDSupportedModeler.valueOf(modeler), transformerClass);
				}
			}
			
			// Step 1.1.6 : process setters for modelers
			if(cusDeclTypAttr.containsKey("Setters"))
			{
				// parse and store setter classs against the modelers for which setter class are mentioned
				JsonArray setters = cusDeclTypAttr.getJsonArray("Setters");
				for(int setterIndx = 0; setterIndx < setters.size(); setterIndx++)
				{
					JsonObject setter = setters.getJsonObject(setterIndx);

					// Step 1.6.1 : check if the setter has both modeler and class
					if(!(setter.containsKey("Modeler") &&
							setter.containsKey("Class")))
						throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Invalid setter entry for attrubute " + conceptualName + " on type " + declTypeName);
					
					// Step 1.6.2 : read modeler and setter class
					String modeler = setter.getString("Modeler");
					String setterClassNm = setter.getString("Class");
			
					declAttrInfo.setSetterClass(DELCRUDSupportedModeler.valueOf(modeler), setterClassNm);
				}
			}
			
			// Step 1.1.7 : process attribute state
			if(cusDeclTypAttr.containsKey("State"))
			{
				String state = cusDeclTypAttr.getString("State");
				// The state must match a DELCRUDAttributeState constant exactly, or valueOf throws
				// IllegalArgumentException.
				declAttrInfo.setAttrState(DELCRUDAttributeState.valueOf(state));
			}

			//Step 1.1.8: process attribute dependencies
			if (cusDeclTypAttr.containsKey("Dependencies"))
			{
				JsonArray dependencies = cusDeclTypAttr.getJsonArray("Dependencies");
				// Duplicate names collapse. An empty Dependencies array still records an empty
				// set.
				Set<String> dependencySet = new HashSet<String>();
				for(int dependencyIndx = 0; dependencyIndx < dependencies.size(); dependencyIndx++)
					dependencySet.add(dependencies.getString(dependencyIndx));
				
				declAttrInfo.addDependencyList(dependencySet);
			}

			// Step 1.1.9 : add parsed attribute to mapping
			declTypeAttrNameInfoMapping.put(conceptualName, declAttrInfo);
		}
		return declTypeAttrNameInfoMapping;
	}
	
	static List<DELCRUDDeclTypeInfo> parseCorpusDeclTypesJson_v2(String corpusName, JsonArray declarativeTypeJsons) throws Exception
	{
		// Step 1 : parse each type from the declarative types json array and create corpus type info 
		//          and add to type info list
		List<DELCRUDDeclTypeInfo> typeInfos = new ArrayList<DELCRUDDeclTypeInfo>();
		for (int typeIndx=0; typeIndx < declarativeTypeJsons.size(); typeIndx++)
		{
			JsonObject declTypeJson = declarativeTypeJsons.getJsonObject(typeIndx);

			// Step 1.1 : check if the JSON object has conceptual name key
			if(!declTypeJson.containsKey("ConceptualName"))
				throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Conceptual type name is missing in the declarative corpus " + declTypeJson.toString());
			
			String conceptualName = declTypeJson.getString("ConceptualName");
			Map<DELCRUDSupportedModeler, DELCRUDTypeMappingPerModeler> modelerMapping = new HashMap<DELCRUDSupportedModeler, DELCRUDTypeMappingPerModeler>();

			// Step 1.2 : check if the type has abstract attribute.
			Boolean isAbstract = false;
			if(declTypeJson.containsKey("IsAbstract"))
				isAbstract = declTypeJson.getBoolean("IsAbstract");

			// Step 1.3 : check if the type has modeler mapping if type is not abstract
			JsonArray modelerMappings = null;
			if(declTypeJson.containsKey("ModelerMapping"))
				modelerMappings = declTypeJson.getJsonArray("ModelerMapping");

			// Step 1.4 : parse the modeler mapping and multiple modeler mapping will be part of modeler mapping array
			if(null != modelerMappings) {
				for(int mapIndx=0; mapIndx< modelerMappings.size(); mapIndx++) {
					// Step 1.4.1 : check if the mapping has modeler, type name and behavior
					JsonObject modelerMappingJson = modelerMappings.getJsonObject(mapIndx);
					if(!(modelerMappingJson.containsKey("Modeler") && 
							modelerMappingJson.containsKey("Mapping") && 
							modelerMappingJson.containsKey("Behavior")))
						throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Invalid Modeler mapping entry for the conceptual type " + conceptualName);
					
					String modeler = modelerMappingJson.getString("Modeler");
					String modelerTypeName = modelerMappingJson.getString("Mapping");
					String behaviorName = modelerMappingJson.getString("Behavior");

					// Step 1.4.2 : check class if modelerMapping contains the class name
					String modelerTypeFullQualifiedName;
					if (modelerMappingJson.containsKey("Class")) {
						modelerTypeFullQualifiedName = modelerMappingJson.getString("Class");
					}
					else {// need to get behavior class name from corpus' list
						// Without an explicit Class, the class comes from the corpus' common
						// behaviors by behavior name and modeler. corpusName here is the versioned
						// name: corpus C with version 2 is looked up as C_2.
						modelerTypeFullQualifiedName = DELCRUDCorpusCommonBehaviors.getCommonBehaviorClassName(corpusName, behaviorName, DELCRUDSupportedModeler.valueOf(modeler));
					}
					// Step 1.4.3 : add the modeler mapping for the type
					modelerMapping.put(DELCRUDSupportedModeler.valueOf(modeler), new DELCRUDTypeMappingPerModeler(modelerTypeName, modelerTypeFullQualifiedName));
				}	
			}
			else {
				// Only abstract types may omit ModelerMapping; they keep an empty mapping that
				// post processing fills from ancestors. An empty array passes for any type.
				if(!isAbstract)
					throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Modeler mapping is missing in the corpus " + corpusName );
			}

			// Step 1.5 : create declarative type info
			DELCRUDDeclTypeInfo newCorpusTypeInfo = new DELCRUDDeclTypeInfo(conceptualName,modelerMapping);
			newCorpusTypeInfo.setIsAbstract(isAbstract);

			// Step 1.5.1: check if type mapping has any parent type name
			if(declTypeJson.containsKey("ParentType"))
				newCorpusTypeInfo.setParentConceptulaName(declTypeJson.getString("ParentType"));

			// Step 1.5.2: check if type mapping has any wait for flag
			if(declTypeJson.containsKey("WaitForSuccessors"))
				newCorpusTypeInfo.setWaitForSuccessors(declTypeJson.getBoolean("WaitForSuccessors"));

			// Step 1.5.3: check if type mapping has any dependencies
			if(declTypeJson.containsKey("Dependencies")) {
				// Dependencies is an array of lists, and each list becomes one map from
				// ConceptualName to its DependentAttributes. For example, [[{ConceptualName: A,
				// DependentAttributes: [B, C]}]] gives one map {A=[B, C]}. A repeated
				// ConceptualName within a list keeps the last entry.
				List<Map<String, Set<String>>> dependencyList = new ArrayList<Map<String, Set<String>>>();
				JsonArray dependenciesArray = declTypeJson.getJsonArray("Dependencies");
				for(int dependencyIndex=0; dependencyIndex < dependenciesArray.size(); dependencyIndex++) {
					Map<String, Set<String>> dependencyMap = new HashMap<String, Set<String>>();
					JsonArray dependencyJsonArray = dependenciesArray.getJsonArray(dependencyIndex);
					
					for(int keyIndex=0; keyIndex < dependencyJsonArray.size(); keyIndex++) {
						JsonObject keyJsonObject = dependencyJsonArray.getJsonObject(keyIndex);
						if(!(keyJsonObject.containsKey("ConceptualName") && 
								keyJsonObject.containsKey("DependentAttributes")))
							throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Invalid type dependecies for the conceptual type " + conceptualName);
						
						// parse the dependent attributes strings as an array.
						JsonArray dependentAttributesJsonArray = keyJsonObject.getJsonArray("DependentAttributes");
						Set<String> dependentAttributesArray = new HashSet<String>();
						for(int attrIndex=0; attrIndex<dependentAttributesJsonArray.size(); attrIndex++) {
							dependentAttributesArray.add(dependentAttributesJsonArray.getString(attrIndex));
						}
						dependencyMap.put(keyJsonObject.getString("ConceptualName"), dependentAttributesArray);
					}
					dependencyList.add(dependencyMap);
				}
				newCorpusTypeInfo.addDependencyList(dependencyList);
			}

			// Step 1.6 : parse the attributes of the declarative type and add it to mapping
			if(declTypeJson.containsKey("Attributes")) {
				newCorpusTypeInfo.addDeclAttrInfoMapping(parseCorpusDeclTypeAttrs_v2(conceptualName, declTypeJson.getJsonArray("Attributes")));
			}

			// Step 1.7 : to the type info list
			typeInfos.add(newCorpusTypeInfo);
		}

		return typeInfos;
	}
	
	static List<DELCRUDDeclTypeInfo> parseDeclarativeCorpusRsc_v2(String corpusName, String declarativeCorpusRsc) throws Exception
	{
		//check if declarative type info is already parsed and cached.
		if (cachedDeclarativeTypeInfo.containsKey(declarativeCorpusRsc)){
			return cachedDeclarativeTypeInfo.get(declarativeCorpusRsc);
		}
		else
		{
			List<DELCRUDDeclTypeInfo> typeInfos = new ArrayList<DELCRUDDeclTypeInfo>();
			try
			{
				JsonArray  declarativeFileVersions = getCorpusJson(declarativeCorpusRsc);

				for (int verIndex=0; verIndex< declarativeFileVersions.size(); verIndex++)
				{
					JsonObject  declarativeFileVersion = declarativeFileVersions.getJsonObject(verIndex);

					// Step 1 : check if required parsing version is parsed
					String parsingVersion = declarativeFileVersion.getString("ParsingVersion");

					// Must be exactly the string "2.0". A missing ParsingVersion key makes
					// getString throw instead.
					if(!parsingVersion.equals("2.0"))
						throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(),"Parsing version " + parsingVersion + " is not supported");

					// Step 2 : parse the corpus mapping file
					typeInfos.addAll(parseCorpusDeclTypesJson_v2(corpusName, declarativeFileVersion.getJsonArray("DeclarativeTypes")));
				}

				//cache the parsed declarative types
				cachedDeclarativeTypeInfo.put(declarativeCorpusRsc, typeInfos);
				return typeInfos;
			}
			catch (Exception ex){
				// Any failure, including an unsupported parsing version, is rewrapped and nothing
				// is cached, so a later call reads the resource again.
				throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), declarativeCorpusRsc + " declarative corpus resource parsing failed ", ex);
			}
		}
	}

	/**
	 * Utility method to parse the versions of one corpus, each version describing its architecture compatibilities,
	 * corpus compatibilities and declarative types (inline or from declarative type resources).
	 * [Condition checks]
	 * 		1. version attribute and architecture compatibilities must be present.
	 * 		A version failing to parse is logged and skipped.
	 * @param corpusName : name of the corpus
	 * @param corporaVersions : JSON array of the corpus versions
	 * @return list of the parsed and post processed corpus versions
	 * @throws Exception : if post processing of a corpus version fails.
	 */
	static List<DELCRUDCorpusInfoPerVersion> parseCorpusJson_v2(String corpusName, JsonArray corporaVersions) throws Exception
	{
		List<DELCRUDCorpusInfoPerVersion>  corpusPerVersion = new ArrayList <DELCRUDCorpusInfoPerVersion> ();

		for (int verIndex=0; verIndex < corporaVersions.size(); verIndex++) 
		{
			String     corpusVersion      = null;
			String     fullCorpusName     = null;
			JsonObject corpusVersionJson  = corporaVersions.getJsonObject(verIndex);
			DELCRUDCorpusInfoPerVersion corpusInfo;
			try
			{
				// Step 1 : get list of type mapping for the specified version of the corpus
				
				//Step 1.1 : check if the version and arch compatibilities are specified in the corpus resource file. if not fail the parsing.
				if((!corpusVersionJson.containsKey("version")) || (!corpusVersionJson.containsKey("ArchiCompatiableVersions")))
					throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Corpus version and/or architecture compatiabilities are missing in the corpus resource " + corpusName);
				
				// fullCorpusName, such as C_2, is the name handed to every type parse of this
				// version, inline or from resources.
				corpusVersion       = corpusVersionJson.getString("version");
				fullCorpusName  	= corpusName +"_" + corpusVersion;
				corpusInfo          = new DELCRUDCorpusInfoPerVersion(corpusName, corpusVersion);
				//Step 3.1.*:adding supported architecture versions
				Set<DELCRUDArchVersion> archiCompatabilities = new HashSet<DELCRUDArchVersion>();
				// Every architecture name must be a DELCRUDArchVersion constant. One unknown name
				// skips the whole version.
				JsonArray allArchCompatVersions  = corpusVersionJson.getJsonArray("ArchiCompatiableVersions");
				for(int index=0; index< allArchCompatVersions.size(); index++)
					archiCompatabilities.add(DELCRUDArchVersion.valueOf(allArchCompatVersions.getString(index)));
				corpusInfo.setArchiCompatabilities(archiCompatabilities);
				
				//Step 3.1.1: adding supported corpus versions
				if (corpusVersionJson.containsKey("CorpusCompatibilities"))
				{
					Map<String,Set<String>> corpusCompatibilities = new HashMap<String,Set<String>> ();
					JsonArray corpusCompatibilitesJson = corpusVersionJson.getJsonArray("CorpusCompatibilities");

					for (int comIndex=0; comIndex < corpusCompatibilitesJson.size(); comIndex++)
					{
						JsonObject compatibiltiyJson  	 		= corpusCompatibilitesJson.getJsonObject(comIndex);
						if((!compatibiltiyJson.containsKey("Corpus")) || (!compatibiltiyJson.containsKey("Versions")))
							throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), "Corpus name and/or versions are missing in the corpus resource " + fullCorpusName);
						String              corpusKey					= compatibiltiyJson.getString("Corpus");
						Set<String>			compaitableVersions   		= new HashSet<String>();
						JsonArray 			versions		  	 		= compatibiltiyJson.getJsonArray("Versions");
						for(int index=0; index< versions.size(); index++)
							compaitableVersions.add( versions.getString(index));
						
						// A repeated Corpus entry replaces the earlier versions set rather than
						// adding to it.
						corpusCompatibilities.put(corpusKey, compaitableVersions);
					}
					corpusInfo.setCorpusCompatabilities(corpusCompatibilities);
				}
				List<DELCRUDDeclTypeInfo> declTypeInfoList = new ArrayList<DELCRUDDeclTypeInfo>();
				//Step 3.2: adding declarative corpus types
				if (corpusVersionJson.containsKey("DeclarativeTypes")){
					declTypeInfoList.addAll(parseCorpusDeclTypesJson_v2(fullCorpusName, corpusVersionJson.getJsonArray("DeclarativeTypes")));
				}

				//Step 3.3: adding declarative corpus types defined in the declarative resources files
				if (corpusVersionJson.containsKey("DeclarativeTypeResources"))
				{
					JsonArray declarativeTypeRscJsonArray = corpusVersionJson.getJsonArray("DeclarativeTypeResources");

					for(int resrcIndx=0;resrcIndx<declarativeTypeRscJsonArray.size(); resrcIndx++){
						// These resources go through the per-path cache, so two versions listing
						// the same resource receive the same list.
						declTypeInfoList.addAll(parseDeclarativeCorpusRsc_v2(fullCorpusName, declarativeTypeRscJsonArray.getString(resrcIndx)));
					}
				}
				corpusInfo.setDeclTypeInfoList(declTypeInfoList);
			}
			catch (Exception ex){// log the failure and skip this corpus version
				// When the failure came before the version was read, fullCorpusName is still null,
				// so the message falls back to the raw version JSON.
				String errorMessage = corpusVersion != null ? fullCorpusName + " parsing failed" : 
						corpusName +" : " + corpusVersionJson.toString() + " parsing failed";
				DELCRUDServicesLogger.createAndRegExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), errorMessage, ex);
				// Only failures up to this point skip a single version. Post processing runs
				// outside the try, so its exception leaves this method. parseCorpusResources then
				// drops the whole corpus resource, including versions already parsed.
				continue;
			}

			// Step 3.4 : Post process the corpus version info 
			postProcessCorpusInfoPerVersion(corpusInfo);
			
			// Step 3.5 : add corpus type mapping for the specifed version
			corpusPerVersion.add(corpusInfo);
		}
		// Step 5 : return type mapping list for all the specifed version of the corpus
		return corpusPerVersion;
	}

	/**
	 * Utility method to parse the corpus by resolving the corpus resource location<br/>
	 * <br><b>[Condition checks]</b> 
	 * <br>Each entry of the resource must declare a supported parsing version.
	 * <br>
	 * @param corpusName corpus name
	 * @param corpusResourcePath resource path
	 * @return list of the parsed corpus versions
	 * @throws Exception : if the resource can't be read or its parsing version is not supported.
	 * 
	 */
	static List<DELCRUDCorpusInfoPerVersion> parseCorpusRsc(String corpusName, String corpusResourcePath) throws Exception {
		JsonArray  allFileVersions = getCorpusJson(corpusResourcePath);

		List<DELCRUDCorpusInfoPerVersion> corpora  = new ArrayList <DELCRUDCorpusInfoPerVersion> ();
		for (int fileIndex=0; fileIndex< allFileVersions.size(); fileIndex++) 
		{
			JsonObject  oneFileVersion = allFileVersions.getJsonObject(fileIndex);

			// Step 1 : check if required parsing version is parsed
			String parsingVersion = oneFileVersion.getString("ParsingVersion");

			// One unsupported entry throws out of this method, discarding versions already parsed
			// from earlier entries of the same resource.
			if(!parsingVersion.equals("2.0"))
				throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(),"Parsing version " + parsingVersion + " is not supported");

			// Step 2 : parse the corpus mapping file
			corpora.addAll(parseCorpusJson_v2(corpusName, oneFileVersion.getJsonArray("Corpus")));
		}
		return corpora;
	}
	
	/**
	 * This method parses the corpus Json files, 
	 * 	for each corpus given in the input map.
	 * A corpus resource failing to parse is logged and skipped.
	 * Once all resources are parsed, the cached behavior constructors are reset.
	 * @param corpusVsResource maps each corpus name to its resource path
	 * @return list of the parsed corpus versions of all corpus resources
	 */
	public static List<DELCRUDCorpusInfoPerVersion> parseCorpusResources(Map<String, String> corpusVsResource){
		// Step 1 : get resource path for each corpus
		List<DELCRUDCorpusInfoPerVersion> corpora  = new ArrayList <DELCRUDCorpusInfoPerVersion> ();
		for (String corpusNm : corpusVsResource.keySet())
		{
			try{
			// Step 2 : parse each corpus resource
				corpora.addAll(parseCorpusRsc( corpusNm,  corpusVsResource.get(corpusNm)));
			}
			catch (Exception ex){
				// One corpus failing does not stop the others; its versions are simply absent from
				// the result.
				DELCRUDServicesLogger.createAndRegExp(ERROR_CODES.CRUD_RESOURCE_PARSING.toString(), corpusNm + " corpus resource parsing failed", ex);
			}
		}
		//Step 3 : clear behavior cache
		DELCRUDTypeMappingPerModeler.resetCachedBehaviorsCnst();
		// Both behavior constructor caches are reset after every call, even when every corpus
		// failed. The declarative resource cache is kept.
		DELCRUDDeclAttrInfo.resetCachedBehaviorsCnst();
		return corpora;
	}
}
