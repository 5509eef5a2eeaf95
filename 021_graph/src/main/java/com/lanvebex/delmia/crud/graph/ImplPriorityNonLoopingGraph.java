package com.lanvebex.delmia.crud.graph;

import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Class ImplPriorityNonLoopingGraph This class is a directed graph that
 * doesn't contain any cycle
 *
 * @param <Impl> the generic implementation of the node
 */
public class ImplPriorityNonLoopingGraph<Impl> {

	/** The nodes of the graph (id -> node). */
	Map<Integer, ImplPriorityNonLoopingNode<Impl>> nodes;

	/** The roots of the graph (the node which can be starters of the graph). */
	List<Integer> roots;

	/** Informs the graph has been solved at least once. */
	private boolean solved = false;

	/** Informs an update has been done after the resolution of the graph. */
	private boolean toUpdate = false;

	/** Counter used to assign an id to the nodes added without one. */
	private int ID_FOR_NODE = 0;

	/**
	 * Instantiates a new impl priority non looping graph (empty graph).
	 */
	public ImplPriorityNonLoopingGraph() {
		// Create the map for the nodes
		this.nodes = new HashMap<Integer, ImplPriorityNonLoopingNode<Impl>>();
		// Create the list of start nodes
		this.roots = new ArrayList<Integer>();
	}

	/**
	 * Adds the node into the graph. It can be added even if the graph has been
	 * solved.
	 *
	 * @param node the node to add
	 */
	public void addNode(ImplPriorityNonLoopingNode<Impl> node) {
		// A null node is ignored and leaves the solved state unchanged.
		if (node == null) {
			// Nothing to do, the node is null
			return;
		}
		// solveGraph only computes nodes whose priority is still negative, so a node added after a
		// solve would keep stale neighbours' priorities unless this flag makes the next solve
		// reset them all to -1.
		if (this.solved) {
			// the graph has already solved, we will need to redo it
			this.toUpdate = true;
		}

		// -1 is the node's default id. Counter ids start at 0 and are never reused. A node whose
		// id is already in the map replaces the one stored under it.
		if (node.getId() == -1) {
			// The node hasn't an Id, set it.
			node.setId(ID_FOR_NODE);
			ID_FOR_NODE++;
		}
		// Add the node in the list
		this.nodes.put(node.getId(), node);
	}

	/**
	 * Adds the dependency between two nodes (given their Ids). There must be no
	 * cycle. This method can be called even with a solved graph.
	 *
	 * @param predecessorId    the node id of the predecessor
	 * @param successorId      the node id of the successor
	 * @param edgeInformation  the edge's information, can be null
	 * @return the pair with in the pair : true, if the dependency has been
	 *         correctly added ; false if a cycle is detected or an
	 *         argument is incorrect, and a String to explain why; Each
	 *         message will be different for the false to explain the
	 *         case.
	 */
	public Pair<Boolean, String> addDependency(Integer predecessorId, Integer successorId, Object edgeInformation) {
		// Both ends must already be in the graph. A failed check leaves both nodes unchanged.
		if (!nodes.containsKey(predecessorId)) {
			// the first element doesn't exist, this is forbidden
			return new Pair<Boolean, String>(false, "the node id doesn't exist : " + predecessorId + "; it must be added first");
		}

		if (!nodes.containsKey(successorId)) {
			// the second element doesn't exist, this is forbidden
			return new Pair<Boolean, String>(false, "the node id doesn't exist : " + successorId + "; it must be added first");
		}

		ImplPriorityNonLoopingNode<Impl> toAdd = nodes.get(predecessorId);
		ImplPriorityNonLoopingNode<Impl> nextElem = nodes.get(successorId);
		// TraverseByOrder
		Map<Integer, ImplPriorityNonLoopingNode<Impl>> antecedent = new HashMap<Integer, ImplPriorityNonLoopingNode<Impl>>();
		Map<Integer, ImplPriorityNonLoopingNode<Impl>> subsequent = new HashMap<Integer, ImplPriorityNonLoopingNode<Impl>>();

		// Breadth-first walk over the predecessor and all its ancestors, the predecessor included.
		// The list grows while it is read, so an index loop is used, because an iterator would
		// throw ConcurrentModificationException. A node reached by several paths is queued more
		// than once, but the map keeps one entry.
		List<ImplPriorityNonLoopingNode<Impl>> toTest = new ArrayList<ImplPriorityNonLoopingNode<Impl>>();
		toTest.add(toAdd);
		for (int i = 0; i < toTest.size(); i++) {
			ImplPriorityNonLoopingNode<Impl> current = toTest.get(i);
			antecedent.put(current.getId(), current);
			toTest.addAll(current.getPredecessors().values());
		}

		// Same walk downward, from the successor through all its descendants, the successor
		// included.
		toTest = new ArrayList<ImplPriorityNonLoopingNode<Impl>>();
		toTest.add(nextElem);
		for (int i = 0; i < toTest.size(); i++) {
			ImplPriorityNonLoopingNode<Impl> current = toTest.get(i);
			subsequent.put(current.getId(), current);
			toTest.addAll(current.getSuccessors().values());
		}
		// A shared id means the new edge would close a cycle. With 1 -> 2 present, adding 2 -> 1
		// gives antecedent {2, 1} and subsequent {1, 2}, so it is rejected. A self edge (same id
		// twice) is always rejected, because the id is in both sets.
		for (Integer integer : antecedent.keySet()) {
			if (subsequent.containsKey(integer)) {
				// a node is both an ancestor of the predecessor and a descendant
				// of the successor, a looping would be created by adding this
				return new Pair<Boolean, String>(false,
						"The node id : " + successorId + " can't be a successor of " + predecessorId + " because of looping issue regarding node : " + integer);
			}

		}

		// Both sides are updated so successor and predecessor maps stay mirror images. The walks
		// above rely on this.
		toAdd.addSuccessor(nextElem);
		nextElem.addPredecessor(toAdd);
		if (this.solved) {
			// the graph has already solved, we will need to redo it
			this.toUpdate = true;
		}
		// Each end stores the information under the id of the other end. A later call for the same
		// pair overwrites it.
		if (edgeInformation != null) {
			// Add the edge information
			nodes.get(predecessorId).addEdgeInformation(successorId, edgeInformation);
			nodes.get(successorId).addEdgeInformation(predecessorId, edgeInformation);
		}
		return new Pair<Boolean, String>(true, "Node : " + predecessorId + " is now predecessor of Node : " + successorId + "; and so Node : " + successorId + " is now a successor of Node : " + predecessorId);
	}

	/**
	 * This method allows to calculate the priority of each node.
	 * Depending on the current configuration of the graph the priority of each node can change.
	 * This method allows to recalculate the priority of the nodes.
	 * It is depth to solve first order.
	 */
	public void solveGraph() {
		// Once set, solved stays true for the life of the graph.
		if (!this.solved) {
			this.solved = true;
		}
		// Reset every priority to -1 so calculateNodePriority recomputes all of them rather than
		// keeping values from before the graph changed. The roots are found again as well.
		if (this.toUpdate) {
			this.toUpdate = false;
			this.roots.clear();
			for (ImplPriorityNonLoopingNode<Impl> node : this.nodes.values()) {
				node.setPriority(-1.0);
			}
		}
		// Priorities are memoised, so each node is computed once per solve whatever the visiting
		// order.
		for (ImplPriorityNonLoopingNode<Impl> node : this.nodes.values()) {
			calculateNodePriority(node);
		}
	}

	/**
	 * Gets the node priority fom its id. 
	 * The calculation must be done with the method {@link #solveGraph() solve graph}.
	 * The priority value depends of each other node inside the graph.
	 * If one of the node (in the graph) is missing the priority could have change.
	 *
	 * @param id the node id
	 * @return the node priority from id or null if incorrect id
	 */
	public Double getNodePriorityFromId(int id) {
		// Gives -1 for a node that has not been solved yet.
		ImplPriorityNonLoopingNode<Impl> node = nodes.get(id);
		return (node == null) ? null : node.getPriority();
	}

	/**
	 * Gets the implementation of the node from id.
	 *
	 * @param id the node id
	 * @return the implementation from id or null if incorrect id
	 */
	public Impl getImplementationFromId(Integer id) {
		ImplPriorityNonLoopingNode<Impl> node = nodes.get(id);
		return (node == null) ? null : node.getImplementation();
	}

	/**
	 * Gets the roots of the graph. The roots are the node with no
	 * successors. They are found while solving the graph.
	 *
	 * @return the roots
	 */
	public List<Integer> getRoots() {
		// This is the live list, filled by calculateNodePriority. It stays empty until solveGraph
		// has run.
		return roots;
	}

	/**
	 * Gets the node from its id.
	 *
	 * @param id the node id
	 * @return the node by id
	 */
	public ImplPriorityNonLoopingNode<Impl> getNodeByIde(Integer id) {
		return nodes.get(id);
	}

	/*
	 * Return the graph as a String
	 */
	@Override
	public String toString() {
		String str = "Graph : \n";
		for (ImplPriorityNonLoopingNode<Impl> node : this.nodes.values()) {
			str += "   " + ((roots.contains(node.getId())) ? "Root " : "") + node.toString() + "\n";
		}
		return str;
	}

	/**
	 * Gets the sub graph of the current graph.
	 * Which means that the new graph will only contain the node with id in the input set. 
	 * The method {@link #solveGraph()} will have been called on this new graph.
	 *  
	 * @param nodeIds the limited list of node to insert into the graph.
	 * @return the sub solved graph
	 */
	public ImplPriorityNonLoopingGraph<Impl> GetSolvedSubGraph(Set<Integer> nodeIds) {
		ImplPriorityNonLoopingGraph<Impl> graph = new ImplPriorityNonLoopingGraph<>();
		// The walk starts from the roots and climbs through predecessors, so an unsolved graph (no
		// roots) yields an empty sub graph. Example: with 3 -> 2 -> 1 and nodeIds {1, 3}, node 2
		// is dropped and 3 becomes a direct predecessor of 1.
		for (Integer id : roots) {
			// Go recursively
			fillSubSuccessorsPredecessors(id, -1, graph, nodeIds);
		}
		graph.solveGraph();
		return graph;
	}

	/**
	 * Gets the ordered list of each node id. 
	 * The graph must have been solved before using the method {@link #solveGraph()}
	 * and all node must be somehow connected to the roots of the graph. 
	 * The list is ordered after the nodes priority (where roots are priority : zero) 
	 * 
	 * @param idSet of the node to order by thir priority. The other nodes from the graph are ignored.
	 * @return the ordered list from id
	 */
	public List<Integer> GetOrderedListFromId(Set<Integer> idSet) {
		// Every id must be in the graph. An unknown id gives a null priority, and unboxing it in
		// the comparator throws NullPointerException.
		List<Integer> ret = new ArrayList<>(idSet);
		// Order the list by calling the interface Comparator<Integer> with the method
		// compare (ascending priority)
		Collections.sort(ret, new Comparator<Integer>() {
			@Override
			public int compare(Integer obj1, Integer obj2) {
				double diff = getNodePriorityFromId(obj1) - getNodePriorityFromId(obj2);
				// Compares by sign, so a fractional difference is not truncated to 0 as an int
				// cast would do.
				return (diff < 0) ? -1 : ((diff > 0) ? 1 : 0);
			}
		});
		return ret;
	}

	/**
	 * Gets the nodes Id set.
	 *
	 * @return the nodes id set
	 */
	public Set<Integer> getNodesSet() {
		// HashMap keySet is a live view. Removing an id from it removes the node from the graph.
		return this.nodes.keySet();
	}

	/**
	 * Sets the compute callable for the desired node from id.
	 *
	 * @param id the node id
	 * @param computeCallable the callable to use to compute
	 */
	public void setComputeCallable(int id, ImplPriorityNonLoopingNodeCallable<?> computeCallable) {
		ImplPriorityNonLoopingNode<Impl> node = getNodeByIde(id);
		if (node != null) {
			node.setComputeCallable(computeCallable);
		}
	}

	/**
	 * Gets the if the node is forcing the successors to be synchronized.
	 *
	 * @param id of the node
	 * @return if the node has to wait at the end of its successors
	 */
	public boolean isForceWaitForSuccessors(int id) {
		// An unknown id reports true, the same default a new node has.
		boolean ret = true;
		ImplPriorityNonLoopingNode<Impl> node = getNodeByIde(id);
		if (node != null) {
			ret = node.isForceWaitForSuccessors();
		}
		return ret;
	}

	/**
	 * Sets the forcing the successors synchronization of the node.
	 *
	 * @param id the node id
	 * @param forceWaitForSuccessors boolean to set if the node must wait for the end
	 * of its successors before being launched.
	 */
	public void setForceWaitForSuccessors(Integer id, boolean forceWaitForSuccessors) {
		ImplPriorityNonLoopingNode<Impl> node = getNodeByIde(id);
		if (node != null) {
			node.setForceWaitForSuccessors(forceWaitForSuccessors);
		}
	}

	/**
	 * Fill sub successors predecessors. This method is a mere recursive method
	 * that keeps the same structure than in the current graph (links between nodes)
	 *
	 * @param currentId     id of the top node.
	 * @param nextId the id of the previous one.
	 * @param graph         the new graph (sub graph)
	 * @param accordingIds the according ids the nodes that should be part of the new graph. Is no 
	 * contained the nodes are ignored.
	 */
	private void fillSubSuccessorsPredecessors(Integer currentId, Integer nextId, ImplPriorityNonLoopingGraph<Impl> graph, Set<Integer> accordingIds) {
		// Nearest kept node below currentId on the current path, or -1 when none has been kept
		// yet.
		Integer nodeInCommon = -1;
		// the objects
		Impl obj = getImplementationFromId(currentId);
		ImplPriorityNonLoopingNode<Impl> node;
		if (accordingIds.contains(currentId)) {
			// We keep the node
			node = graph.getNodeByIde(currentId);
			if (node == null) {
				// Not created, so we create it
				node = new ImplPriorityNonLoopingNode<Impl>(obj);
				node.setId(currentId);
				// Only this flag is carried into the new node. The compute callable and edge
				// information are not copied.
				node.setForceWaitForSuccessors(this.isForceWaitForSuccessors(currentId));
				graph.addNode(node);
			}
			nodeInCommon = currentId;
			// -1 means nothing kept below, so the node is linked to no successor on this path.
			if (nextId >= 0) {
				graph.getNodeByIde(node.getId()).addSuccessor(graph.getNodeByIde(nextId));
				graph.getNodeByIde(nextId).addPredecessor(node);
			}
		} else {
			// A dropped node passes its nearest kept descendant up to its own predecessors,
			// bridging over itself.
			nodeInCommon = nextId;
		}
		// Reapeat for its predecessors in the current graph
		for (Integer predId : getNodeByIde(currentId).getPredecessors().keySet()) {
			fillSubSuccessorsPredecessors(predId, nodeInCommon, graph, accordingIds);
		}
	}

	/**
	 * Calculate the node priority. The test are done to know if each successors have a valid priority 
	 * (the priority isn't the default value -1). 
	 * Otherwise the priority of the successor is first calculated.
	 * If it has no successor : its priority equals 0 and it is part of the roots.
	 *
	 * @param node the node from which we need the calculate the priority
	 */
	private void calculateNodePriority(ImplPriorityNonLoopingNode<Impl> node) {
		// Priority is the length of the longest path to a node with no successors. With 1 -> 2 ->
		// 3 and 1 -> 3: node 3 gets 0, node 2 gets 1, node 1 gets max(1, 0) + 1 = 2.
		if (node.getPriority() < 0) {
			if (node.getSuccessors().size() == 0) {
				// first call function at the end of the tree (those nodes can be
				// duplicate, but it doesn't affect the algorithm
				node.setPriority(0);
				roots.add(node.getId());
			} else {
				// Calculate the max of the priority of the successors
				double maxSuc = -1;
				for (ImplPriorityNonLoopingNode<Impl> succ : node.getSuccessors().values()) {
					// Recurses only into successors not yet computed. Recursion depth grows with
					// the longest chain.
					if (succ.getPriority() == -1) {
						calculateNodePriority(succ);
					}
					maxSuc = Math.max(maxSuc, succ.getPriority());
				}
				node.setPriority(maxSuc + 1);
			}
		}
	}

}
