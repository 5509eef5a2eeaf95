/*
 * Queues CRUD requests, each a map from key names to value lists, and later runs them through
 * per-type behavior objects chosen from a declarative type graph. The graph wrappers are built
 * once per class from every provided version and corpus resource and shared by all instances, and
 * each instance picks one by the version it was given. add validates inputs grouped by action and
 * by behavior constructor, then appends them to a pending queue; save drains that queue and runs
 * the actions in enum order. Create inputs are first arranged into a dependency graph and run in
 * batches, so that objects referenced by other inputs are handled before them. Results from each
 * step are merged into one result object, which both add and save return.
 */
package com.lanvebex.delmia.crud.services.impl;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDCorpuses;
import com.lanvebex.delmia.crud.corpus.services.declarative.DELCRUDDeclTypeInfo;
import com.lanvebex.delmia.crud.corpus.services.declarative.DELCRUDDeclTypeInfoManagement;
import com.lanvebex.delmia.crud.corpus.services.declarative.DELCRUDDeclTypesInfoGraphWrapper;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDByConceptualTypeItf;
import com.lanvebex.delmia.crud.result.services.DELCRUDResultImpl;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys.MandKey;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesException;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesLogger;
import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingGraph;
import com.lanvebex.delmia.crud.services.graph.DELCRUDNonLoopingNode;
import com.lanvebex.delmia.crud.services.itf.DELCRUDProvidedVersionItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDResultItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDResultItf.CRUDStatusCode;
import com.lanvebex.delmia.crud.services.itf.DELCRUDServicesItf;
import com.lanvebex.delmia.crud.services.provided.versions.DELCRUDProvidedVersions;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * CRUD services implementation class
 */
public abstract class DELCRUDServicesImpl implements DELCRUDServicesItf {

	/**
	 * Result object which serves the execution results and status,messages etc to the clients
	 */
	protected DELCRUDResultImpl m_DELCRUDResultImpl;

	/**
	 * Caller specifies/requests the certian version to be used for the CRUD
	 */
	protected DELCRUDProvidedVersionItf m_CRUDVersionItf;

	/**
	 * context supplied by the caller
	 */
	protected Object m_Context;

	/**
	 * The type of modeler on which ECRUD is processed
	 */
	protected DELCRUDSupportedModeler m_Modeler;

	/**
	 * Counter behind getNewId; the constructor resets it to 0, so temporary ids start again for
	 * each instance.
	 */
	Integer m_IdGenerator;

	/**
	 * caller can pass any misc information to customize the ECRUD behavior through this Map
	 */
	protected Map<String, Object> m_CRUDOptions;

	// list of input attributes belonging to each action - this is captured for executing in the save phase
	Map<DELCRUDAction, List<Map<String, List<Object>>>> m_InputByActionMapping = new HashMap<DELCRUDAction, List<Map<String, List<Object>>>>();

	/**
	 * Declarative type information graph object. This exposes the type information for each of the conceptual types defined in
	 * the corpus. The information includes parents(inheritance),dependents(references), attributes per modeler etc
	 */
	protected DELCRUDDeclTypesInfoGraphWrapper m_DeclTypeInfoGrpah;

	/**
	 * Shared by every instance and keyed by version; the empty map assigned here is replaced by
	 * the static block's result before any constructor runs.
	 */
	static protected Map<DELCRUDProvidedVersionItf, DELCRUDDeclTypesInfoGraphWrapper> declTypeInfoGraphWrapperMap = new HashMap<DELCRUDProvidedVersionItf, DELCRUDDeclTypesInfoGraphWrapper>();

	abstract protected void checkIntegrity() throws Exception;

	static {

		// Maps corpus name to resource; a later corpus with the same name overwrites an earlier
		// entry.
		Map<String, String> corpusResources = new HashMap<String, String>();

		List<DELCRUDProvidedVersionItf> versions = new ArrayList<DELCRUDProvidedVersionItf>();

		// add provided versions
		for (DELCRUDProvidedVersionItf versionItf : DELCRUDProvidedVersions.values()) {
			versions.add(versionItf);
		}
		// add provided corpus resources
		for (DELCRUDCorpuses cur : DELCRUDCorpuses.values()) {

			corpusResources.put(cur.getCorpus().getName(), cur.getCorpus().getResource());
		}
		// Replaces the placeholder map; constructors read their graph wrapper from it by version.
		declTypeInfoGraphWrapperMap = DELCRUDDeclTypeInfoManagement.getDeclTypeInfoGraphWapperMap(versions, corpusResources);
	}

	/**
	 * Enum.valueOf throws when modeler_Input is not the exact name of a DELCRUDSupportedModeler
	 * constant, so construction fails there. A null options map is replaced by an empty map for
	 * m_CRUDOptions.
	 */
	public DELCRUDServicesImpl(DELCRUDProvidedVersionItf delCrudVersionItf_Input, String modeler_Input, Object context_Input, Map<String, Object> crudOptions_Input) throws Exception {

		m_IdGenerator = 0;

		// set the etrcrud version as per caller's request supported by ECRUD
		m_CRUDVersionItf = delCrudVersionItf_Input;

		// set the modeler for which ECRUD is called
		m_Modeler = DELCRUDSupportedModeler.valueOf(modeler_Input);

		// set the context supplied by the caller
		m_Context = context_Input;

		// set the misc options specified by the caller
		m_CRUDOptions = crudOptions_Input != null ? crudOptions_Input : new HashMap<String, Object>();

		// Yields null if the version has no entry in the shared map, so the version must be one of
		// the provided versions for add and save to work.
		m_DeclTypeInfoGrpah = declTypeInfoGraphWrapperMap.get(delCrudVersionItf_Input);

		// initialize result object w/ the caller's parameters
		m_DELCRUDResultImpl = new DELCRUDResultImpl(delCrudVersionItf_Input, m_Modeler, m_Context, crudOptions_Input);
	}

	/**
	 * This API to add the leaf nodes and dependent nodes in to a group. No save actions of any kind take place @this point.
	 */
	public DELCRUDResultItf add(List<Map<String, List<Object>>> inputData_Input) {

		// Holds the current action's result so the catch block can merge whatever that action
		// recorded before it failed; stays null if grouping fails.
		DELCRUDResultImpl delCRUDResultImpl = null;

		Map<DELCRUDAction, List<Map<String, List<Object>>>> mapByAction = new HashMap<DELCRUDAction, List<Map<String, List<Object>>>>();

		try {

			// we need to segregate the inputs by the action type for further processing
			for (Map<String, List<Object>> inputDataItem : inputData_Input) {

				// Grouping reads ACTION directly, so a missing ACTION key fails in this loop,
				// before checkForManyKeys runs in the next one.
				DELCRUDAction action = getAction(inputDataItem);

				if (!mapByAction.containsKey(action)) {
					mapByAction.put(action, new ArrayList<Map<String, List<Object>>>());
				}
				mapByAction.get(action).add(inputDataItem);
			}

			// process the add action for each action type
			for (DELCRUDAction action : DELCRUDAction.values()) {
				// Walks actions in enum declaration order, not input order, and handles each
				// action's items as one group.
				if (mapByAction.containsKey(action)) {

					// inputs grouped by the type behavior constructor
					Map<Constructor<?>, List<Map<String, List<Object>>>> mapByType = new HashMap<Constructor<?>, List<Map<String, List<Object>>>>();
					// create new delcrud result for every action for the intra action identifier access
					delCRUDResultImpl = new DELCRUDResultImpl(m_CRUDVersionItf, m_Modeler, m_Context, m_CRUDOptions, m_DELCRUDResultImpl.getMapOfIdFromTempId());

					// iterate through all the inputs for the specific actions
					for (Map<String, List<Object>> inputDataItemByType : mapByAction.get(action)) {

						// Checks that every mandatory key is present before ID and TYPE are read
						// below; only presence is checked, so an empty ID list passes.
						checkForManyKeys(inputDataItemByType);
						// register the temporary ids of the objects to be created
						if (action == DELCRUDAction.Create) {
							// Each temp id of a Create item is registered against the whole item
							// map, so an item with IDs [t1, t2] is registered twice, once per id.
							for (Object tempId : inputDataItemByType.get(MandKey.ID.toString())) {
								delCRUDResultImpl.addInput(tempId.toString(), inputDataItemByType);
							}
						}

						// if the direct and indirect(parents) definition exist for this specific type
						DELCRUDDeclTypeInfo delcrudDecTypeInfo = m_DeclTypeInfoGrpah.getDeclTypeInfo(m_Context, m_Modeler, m_CRUDOptions, getType(inputDataItemByType));

						// Missing type information and a missing behavior constructor for the
						// modeler both stop the whole add with a validation failure.
						if (delcrudDecTypeInfo == null)
							throw new DELCRUDServicesException(DELCRUDServicesException.ERROR_CODES.CRUD_INPUT_DATA_VALIDATION.toString(), "Declarative type information not avaiable for "
									+ inputDataItemByType.get(MandKey.ID.toString()).toString());
						else {
							Constructor<?> typeBehaviorCnst;
							if ((typeBehaviorCnst = delcrudDecTypeInfo.getTypeBehaviorCnst(m_Modeler)) == null) {
								throw new DELCRUDServicesException(DELCRUDServicesException.ERROR_CODES.CRUD_INPUT_DATA_VALIDATION.toString(), "DB mapping not avaiable for "
										+ inputDataItemByType.get(MandKey.ID.toString()).toString());
							} else {
								// Items whose types share one behavior constructor are grouped
								// together, so check is called once per constructor with all of
								// them.
								if (!mapByType.containsKey(typeBehaviorCnst)) {
									mapByType.put(typeBehaviorCnst, new ArrayList<Map<String, List<Object>>>());
								}
								mapByType.get(typeBehaviorCnst).add(inputDataItemByType);
							}
						}
					}

					// validate the inputs of every type
					validateData(mapByType, delCRUDResultImpl);

					// Reached only after validation passes, so each action's items are queued for
					// save all or none; actions processed before a later failure stay queued.
					if (!m_InputByActionMapping.containsKey(action)) {
						m_InputByActionMapping.put(action, new ArrayList<Map<String, List<Object>>>());
					}
					m_InputByActionMapping.get(action).addAll(mapByAction.get(action));

					// Merges this action's result into the instance result before the next
					// action's result is created from the instance result's temp-id map.
					m_DELCRUDResultImpl.copyResult(delCRUDResultImpl);

				}

			}
		} catch (Exception except) {

			// transfer result
			if (delCRUDResultImpl != null)
				m_DELCRUDResultImpl.copyResult(delCRUDResultImpl);
			// set error in result
			m_DELCRUDResultImpl.setStatus(new SimpleImmutableEntry<CRUDStatusCode, String>(CRUDStatusCode.CRUD_FAIL, except.getMessage()));

			DELCRUDServicesLogger.error("CRUD data validation failed for the data => " + inputData_Input.toString());
			DELCRUDServicesLogger.catching(except);
		}

		// Returned on success and failure alike; a failure shows only through the status set in
		// the catch block.
		return m_DELCRUDResultImpl;
	}

	/*
	 * this helps in validating the input data
	 */

	protected void validateData(Map<Constructor<?>, List<Map<String, List<Object>>>> mapByTypes_Input, DELCRUDResultImpl delCRUDResultImpl_Input) throws Exception {
		// Creates a fresh behavior object per constructor through its no-argument constructor; the
		// first check returning false stops validation of the remaining groups, whose order
		// follows the HashMap and is unspecified.
		for (Constructor<?> constructor : mapByTypes_Input.keySet()) {
			DELMIACRUDByConceptualTypeItf delcrudExecImpl = (DELMIACRUDByConceptualTypeItf) constructor.newInstance();
			SimpleImmutableEntry<Boolean, String> entry;
			if (!(entry = delcrudExecImpl.check(mapByTypes_Input.get(constructor), m_DeclTypeInfoGrpah, delCRUDResultImpl_Input)).getKey()) {
				throw new DELCRUDServicesException(DELCRUDServicesException.ERROR_CODES.CRUD_INPUT_DATA_VALIDATION.toString(), entry.getValue());
			}
		}
	}

	/**
	 * This API to execute leaf type nodes to the database under any specific group. Dependent and parent nodes all executed to
	 * the database. CREATE actions are lined & executed. The execution of a dependent happens only if the database identifer of
	 * the parent is resolved. DELETE,UPDATE operations of the leaf and dependent nodes are also happen through this save
	 * function.
	 */
	public DELCRUDResultItf save() {

		// Snapshot, then clear: the queue is emptied even if execution below fails, so calling
		// save again does not rerun those inputs, and a save after no add does nothing.
		Map<DELCRUDAction, List<Map<String, List<Object>>>> inputByActionMapping = new HashMap<DELCRUDAction, List<Map<String, List<Object>>>>();

		inputByActionMapping.putAll(m_InputByActionMapping);

		m_InputByActionMapping.clear();

		// An exception from any action ends the loop, so actions later in enum order are not
		// executed; results merged so far stay in m_DELCRUDResultImpl.
		try {
			// process all the actions in the order defined in the enumerator
			for (DELCRUDAction action : DELCRUDAction.values()) {

				// Only Create goes through the dependency graph; every other action is executed in
				// one pass grouped by behavior constructor.
				if (inputByActionMapping.containsKey(action))
					switch (action) {
					case Create:

						executeDataWithGraph(action, inputByActionMapping.get(action));
						break;

					default:
						executeDataWithoutGraph(action, inputByActionMapping.get(action));
						break;
					}
			}

		} catch (Exception except) {
			// set error in result
			m_DELCRUDResultImpl.setStatus(new SimpleImmutableEntry<CRUDStatusCode, String>(CRUDStatusCode.CRUD_FAIL, except.getMessage()));

			DELCRUDServicesLogger.error("CRUD data execution failed for the data => " + inputByActionMapping.toString());
			DELCRUDServicesLogger.catching(except);
		}
		return m_DELCRUDResultImpl;
	}

	void executeDataWithGraph(DELCRUDAction action_Input, List<Map<String, List<Object>>> data_Input) throws Exception {

		// Nodes are keyed by temporary id; each node's data is the input map that dependency
		// attributes are later read from.
		DELCRUDNonLoopingGraph<Map<String, List<Object>>> graph = new DELCRUDNonLoopingGraph<Map<String, List<Object>>>();

		for (Map<String, List<Object>> inputData : data_Input) {

			List<Object> idList = inputData.get(MandKey.ID.toString());

			// A multi-id item is split into one node per id: IDs [t1, t2] give nodes t1 and t2,
			// each a shallow copy whose ID list holds only its own id while its other lists are
			// shared with the original map.
			if (idList.size() > 1) {
				for (Object id : idList) {
					Map<String, List<Object>> clone = new HashMap<String, List<Object>>(inputData);
					clone.put(MandKey.ID.toString(), Arrays.asList(id));
					graph.createNode(id, clone);
				}
			} else {
				// With a single id the original map becomes the node data; an empty ID list makes
				// get(0) throw.
				graph.createNode(idList.get(0), inputData);
			}
		}

		// Edges must exist before executeGraph, which orders the batches by them.
		connectDependantNodes(action_Input, graph);

		executeGraph(action_Input, graph);
	}

	void connectDependantNodes(DELCRUDAction action_Input, DELCRUDNonLoopingGraph<Map<String, List<Object>>> graph_Input) throws Exception {
		// Only Create adds edges; for any other action the graph keeps no edges.
		switch (action_Input) {
		case Create:
			connectDependantNodes_Create(graph_Input);
			break;

		default:
			break;
		}

	}

	/**
	 * Flattens nested lists recursively into the set, so [a, [b, [c]]] adds a, b and c, and
	 * duplicates collapse.
	 */
	void getDependentIdSet(List<Object> attrList_Input, Set<Object> attrIdSet_Input) {
		for (Object obj : attrList_Input) {
			if (obj instanceof List<?>) {
				getDependentIdSet((List<Object>) obj, attrIdSet_Input);
			} else {
				attrIdSet_Input.add(obj);
			}
		}
	}

	void connectDependantNodes_Create(DELCRUDNonLoopingGraph<Map<String, List<Object>>> graph_Input) throws Exception {

		// Node keys double as the set of temp ids being created in this save, used below to decide
		// which referenced ids become edges.
		Set<Object> nodeIdSet = graph_Input.getNodeKeySet();

		for (Object nodeId : nodeIdSet) {

			DELCRUDNonLoopingNode<Map<String, List<Object>>> node = graph_Input.getNode(nodeId);
			Map<String, List<Object>> data = node.getData();
			// Each entry of the dependency list is an alternative: a map whose value sets name
			// attributes that must all be present in the node data for that alternative to apply.
			List<Map<String, Set<String>>> dependencyList = m_DeclTypeInfoGrpah.getDeclTypeInfo(m_Context, m_Modeler, m_CRUDOptions, getType(data)).getDependencyList();

			// Types without dependency alternatives get no edges.
			if (dependencyList.size() <= 0) {
				continue;
			}

			Boolean isDependencyFound = false;
			Set<String> dependencySet = new HashSet<String>();

			// Every matching alternative contributes, not just the first: with alternatives
			// {k=[Parent]} and {k=[Owner]}, data holding both Parent and Owner takes its
			// referenced ids from both attributes.
			for (Map<String, Set<String>> dependentItem : dependencyList) {

				Boolean isMatch = true;
				for (String key : dependentItem.keySet()) {
					for (String attr : dependentItem.get(key)) {
						if (!data.containsKey(attr)) {
							isMatch = false;
							break;
						}
					}
					if (!isMatch) {
						break;
					}
				}

				if (isMatch) {
					for (String key : dependentItem.keySet()) {
						dependencySet.addAll(dependentItem.get(key));
					}
					isDependencyFound = true;
				}
			}
			// At least one alternative must match, otherwise the Create fails with an execution
			// error.
			if (!isDependencyFound)
				throw new DELCRUDServicesException(DELCRUDServicesException.ERROR_CODES.CRUD_INPUT_DATA_EXECUTION.toString(), "Dependent attributes missing in the input "
						+ data.get(MandKey.ID.toString()).toString());
			else {
				Set<Object> dependentIdSet = new HashSet<Object>();
				for (String attr : dependencySet) {
					getDependentIdSet(data.get(attr), dependentIdSet);
				}
				// Only referenced ids that are nodes of this graph become edges; ids of objects
				// outside this save are ignored. The node's successor is the node it references,
				// which is batched before it.
				for (Object dependentId : dependentIdSet) {
					if (nodeIdSet.contains(dependentId)) {
						DELCRUDNonLoopingNode<Map<String, List<Object>>> depNode = graph_Input.getNode(dependentId);
						node.setSuccessor(depNode);
					}
				}
			}
		}
	}

	void executeGraph(DELCRUDAction action_Input, DELCRUDNonLoopingGraph<Map<String, List<Object>>> graph_Input) throws Exception {

		List<List<Object>> batchlist;
		// Only Create yields batches; Update and any other action get an empty list and execute
		// nothing through this path.
		switch (action_Input) {
		case Create:
			batchlist = getExecutionNodesByBatch_Create(graph_Input);
			break;
		case Update:
		default:
			batchlist = new ArrayList<List<Object>>();
			break;
		}

		DELCRUDServicesLogger.debug(action_Input.toString() + " data execution order : " + batchlist.toString());

		// Batches run strictly one after another, each through executeData, so a batch starts only
		// after every object it references was executed in an earlier batch; within a batch, type
		// order follows the HashMap.
		for (List<Object> batch : batchlist) {

			Map<Constructor<?>, List<Map<String, List<Object>>>> inputDataByType = new HashMap<Constructor<?>, List<Map<String, List<Object>>>>();

			for (Object nodeKey : batch) {
				DELCRUDNonLoopingNode<Map<String, List<Object>>> node = graph_Input.getNode(nodeKey);
				Map<String, List<Object>> data = node.getData();
				Constructor<?> constructor = m_DeclTypeInfoGrpah.getDeclTypeInfo(m_Context, m_Modeler, m_CRUDOptions, getType(data)).getTypeBehaviorCnst(m_Modeler);
				if (!inputDataByType.containsKey(constructor)) {
					inputDataByType.put(constructor, new ArrayList<Map<String, List<Object>>>());
				}
				inputDataByType.get(constructor).add(data);
			}
			executeData(action_Input, inputDataByType);
		}
	}

	List<List<Object>> getExecutionNodesByBatch_Create(DELCRUDNonLoopingGraph<Map<String, List<Object>>> graph_Input) {

		// processMap holds, for each node, the count of its successors not yet batched.
		Map<Object, Integer> processMap = new HashMap<Object, Integer>();
		List<List<Object>> batchList = new ArrayList<List<Object>>();

		for (Object nodeKey : graph_Input.getNodeKeySet()) {
			processMap.put(nodeKey, graph_Input.getNode(nodeKey).getSuccessors().size());
		}

		// Each round batches every node whose count has reached zero, then decrements each
		// predecessor's count. Example: A references B and B references C gives counts A1, B1, C0,
		// so the batches are [C], [B], [A]. Progress requires the successor links to form no
		// cycle, since a round with no zero count batches nothing.
		while (processMap.size() > 0) {
			List<Object> batch = new ArrayList<Object>();

			Iterator<Entry<Object, Integer>> iter = processMap.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<Object, Integer> entry = iter.next();
				if (entry.getValue() <= 0) {
					batch.add(entry.getKey());
					iter.remove();
				}
			}

			if (batch.size() > 0) {
				batchList.add(batch);
				for (Object processedNodeKey : batch) {
					DELCRUDNonLoopingNode<Map<String, List<Object>>> node = graph_Input.getNode(processedNodeKey);

					for (Object predecessorNodeKey : node.getPredecessorNodeKeySet()) {
						processMap.put(predecessorNodeKey, processMap.get(predecessorNodeKey) - 1);
					}
				}
			}
		}
		return batchList;
	}

	void executeDataWithoutGraph(DELCRUDAction action_Input, List<Map<String, List<Object>>> data_Input) throws Exception {
		// All items of the action are grouped by behavior constructor and run in one executeData
		// call, with no ordering between items.
		Map<Constructor<?>, List<Map<String, List<Object>>>> inputDataByType = new HashMap<Constructor<?>, List<Map<String, List<Object>>>>();

		for (Map<String, List<Object>> inputData : data_Input) {
			Constructor<?> constructor = m_DeclTypeInfoGrpah.getDeclTypeInfo(m_Context, m_Modeler, m_CRUDOptions, getType(inputData)).getTypeBehaviorCnst(m_Modeler);
			if (!inputDataByType.containsKey(constructor)) {
				inputDataByType.put(constructor, new ArrayList<Map<String, List<Object>>>());
			}
			inputDataByType.get(constructor).add(inputData);
		}
		executeData(action_Input, inputDataByType);
	}

	protected void executeData(DELCRUDAction action_Input, Map<Constructor<?>, List<Map<String, List<Object>>>> mapByTypes_Input) throws Exception {

		DELCRUDResultImpl delcrudResultImpl = null;

		SimpleImmutableEntry<Boolean, String> ret = new SimpleImmutableEntry<Boolean, String>(true, "");

		Set<Constructor<?>> keySet = mapByTypes_Input.keySet();

		// Each constructor group runs pre-executor, action method and post-executor in that order;
		// the first false result or exception stops the remaining groups.
		for (Constructor<?> constructor : keySet) {
			try {

				DELMIACRUDByConceptualTypeItf delcrudExecImpl = (DELMIACRUDByConceptualTypeItf) constructor.newInstance();

				// A fresh result per type, created from the instance result's temp-id map after
				// earlier groups' and batches' results were merged into the instance result.
				delcrudResultImpl = new DELCRUDResultImpl(m_CRUDVersionItf, m_Modeler, m_Context, m_CRUDOptions, m_DELCRUDResultImpl.getMapOfIdFromTempId());

				List<Map<String, List<Object>>> dataList_Input = mapByTypes_Input.get(constructor);
				for (Map<String, List<Object>> input : dataList_Input) {
					// Every id of every input is registered, so a multi-id item maps each of its
					// ids to the same input.
					for (Object id : input.get(DELCRUDConceptualKeys.MandKey.ID.toString())) {
						delcrudResultImpl.addInput(id.toString(), input);
					}
				}

				if (!(ret = delcrudExecImpl.preTypeExecutor(mapByTypes_Input.get(constructor), m_DeclTypeInfoGrpah, delcrudResultImpl)).getKey()) {
					DELCRUDServicesLogger.error(action_Input.toString() + " pre-execution failed for the data => " + dataList_Input.toString());
					throw new DELCRUDServicesException(DELCRUDServicesException.ERROR_CODES.CRUD_INPUT_DATA_EXECUTION.toString(), ret.getValue());
				}

				// An action without a case keeps the passing pre-executor result and goes on to
				// the post-executor.
				switch (action_Input) {
				case Create:
					ret = delcrudExecImpl.create(dataList_Input, m_DeclTypeInfoGrpah, delcrudResultImpl);
					break;
				case Read:
					ret = delcrudExecImpl.read(dataList_Input, m_DeclTypeInfoGrpah, delcrudResultImpl);
					break;
				case Update:
					ret = delcrudExecImpl.update(dataList_Input, m_DeclTypeInfoGrpah, delcrudResultImpl);
					break;
				case Delete:
					ret = delcrudExecImpl.delete(dataList_Input, m_DeclTypeInfoGrpah, delcrudResultImpl);
					break;
				case Expand:
					ret = delcrudExecImpl.expand(dataList_Input, m_DeclTypeInfoGrpah, delcrudResultImpl);
					break;
				case Search:
					ret = delcrudExecImpl.search(dataList_Input, m_DeclTypeInfoGrpah, delcrudResultImpl);
					break;
				case Navigate:
					ret = delcrudExecImpl.navigate(dataList_Input, m_DeclTypeInfoGrpah, delcrudResultImpl);
					break;
				default:
					break;
				}

				// if any of the action failed for a given action, the API will return
				if (!ret.getKey()) {
					DELCRUDServicesLogger.error(action_Input.toString() + " data execution failed for the data => " + dataList_Input.toString());
					throw new DELCRUDServicesException(DELCRUDServicesException.ERROR_CODES.CRUD_INPUT_DATA_EXECUTION.toString(), ret.getValue());
				}

				if (!(ret = delcrudExecImpl.postTypeExecutor(mapByTypes_Input.get(constructor), m_DeclTypeInfoGrpah, delcrudResultImpl)).getKey()) {
					DELCRUDServicesLogger.error(action_Input.toString() + " post-execution failed for the data => " + dataList_Input.toString());
					throw new DELCRUDServicesException(DELCRUDServicesException.ERROR_CODES.CRUD_INPUT_DATA_EXECUTION.toString(), ret.getValue());
				}
			}
			// if any exception, the exception is explicitly thrown
			catch (Exception except) {
				// Rethrown unchanged; the finally block still merges this type's partial result
				// before the exception leaves.
				throw except;
			} finally {

				// transfer the results of this type to m_DELCRUDResultImpl
				if (delcrudResultImpl != null)
					m_DELCRUDResultImpl.copyResult(delcrudResultImpl);
			}
		}

	}

	/**
	 * returns a temporary id for the new object/entry created
	 */
	public String getNewId() {
		// Pre-increment, so the first call returns "1", the next "2", and so on for each instance.
		return (++m_IdGenerator).toString();
	}

	String getType(Map<String, List<Object>> inputData_Input) {
		// Only the first element of the TYPE list is used.
		return inputData_Input.get(MandKey.TYPE.toString()).get(0).toString();
	}

	DELCRUDAction getAction(Map<String, List<Object>> inputData_Input) {
		Object action = inputData_Input.get(MandKey.ACTION.toString()).get(0);
		// Accepts either a DELCRUDAction instance or its exact constant name; any other string
		// makes valueOf throw.
		return action instanceof DELCRUDAction ? (DELCRUDAction) action : DELCRUDAction.valueOf(action.toString());
	}

	void checkForManyKeys(Map<String, List<Object>> inputData_Input) throws Exception {

		// Every MandKey constant must appear as a key; the message lists the item's ids when ID is
		// present.
		for (MandKey key : MandKey.values()) {
			if (!inputData_Input.containsKey(key.toString())) {
				throw new Exception("Mandatory key's missing in the input with id's " + (inputData_Input.containsKey(MandKey.ID.toString()) ? inputData_Input.get(MandKey.ID.toString()).toString() : ""));
			}
		}
	}

}
