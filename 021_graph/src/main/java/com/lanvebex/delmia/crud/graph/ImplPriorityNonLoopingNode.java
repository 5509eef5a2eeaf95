package com.lanvebex.delmia.crud.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class ImplPriorityNonLoopingNode.
 *
 * @param <Impl> the implementation generic
 */
public class ImplPriorityNonLoopingNode<Impl> {

	/** The successors. */
	private Map<Integer, ImplPriorityNonLoopingNode<Impl>> successors;

	/** The predecessors. */
	private Map<Integer, ImplPriorityNonLoopingNode<Impl>> predecessors;

	/** The edges informations. */
	private Map<Integer, Object> edgesInformation;

	/**
	 * The implementation of the node (the object inside the node).
	 */
	private Impl implementation;

	/** The id for the node. */
	private Integer id = -1;

	/** Keeps the interface to call on computeImpl. */
	private ImplPriorityNonLoopingNodeCallable<?> callableImpl;

	/** The priority of the node (relative number that depends of its depth in the graph;
	 * the nodes with no successors are given 0) . */
	private double priority = -1;

	/** The force wait for successors informs if the node must wait for the end
	 * of its successors before being launched.  */
	private boolean forceWaitForSuccessors = true;

	/**
	 * Instantiates a new impl priority non looping node.
	 *
	 * @param implementation the implementation (the object inside the node)
	 */
	public ImplPriorityNonLoopingNode(Impl implementation) {
		// set the node implementation
		this.implementation = implementation;

		// Create the neighbour hash maps
		this.successors = new HashMap<Integer, ImplPriorityNonLoopingNode<Impl>>();
		this.predecessors = new HashMap<Integer, ImplPriorityNonLoopingNode<Impl>>();
		this.edgesInformation = new HashMap<Integer, Object>();
	}

	/**
	 * Gets the successors.
	 *
	 * @return the successors
	 */
	public Map<Integer, ImplPriorityNonLoopingNode<Impl>> getSuccessors() {
		// Live map. The graph mutates it through addSuccessor, and direct changes bypass the cycle
		// check in addDependency.
		return this.successors;
	}

	/**
	 * Gets the predecessors.
	 *
	 * @return the predecessors
	 */
	public Map<Integer, ImplPriorityNonLoopingNode<Impl>> getPredecessors() {
		return this.predecessors;
	}

	/**
	 * Gets the edges information.
	 *
	 * @return the edges information
	 */
	public Map<Integer, Object> getEdgesInformation() {
		return this.edgesInformation;
	}

	/**
	 * Gets the id.
	 *
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * Gets the priority.
	 *
	 * @return the priority
	 */
	public double getPriority() {
		return this.priority;
	}

	/**
	 * Gets the implementation.
	 *
	 * @return the implementation
	 */
	public Impl getImplementation() {
		return this.implementation;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Requires a non-null implementation, otherwise this throws NullPointerException.
		return "id: " + this.id + "; priority : " + this.priority + "; Predecessors: " + this.predecessors.keySet() + "; Successors: " + this.successors.keySet() + "; Implementation : "
				+ this.implementation.toString();
	}

	/**
	 * Adds the predecessor.
	 *
	 * @param predecessor the predecessor
	 */
	protected void addPredecessor(ImplPriorityNonLoopingNode<Impl> predecessor) {
		// Keyed by the predecessor's id at link time, so a node needs its final id before being
		// linked.
		this.predecessors.put(predecessor.id, predecessor);
	}

	/**
	 * Adds the successor.
	 *
	 * @param successor the successor
	 */
	protected void addSuccessor(ImplPriorityNonLoopingNode<Impl> successor) {
		this.successors.put(successor.getId(), successor);
	}

	/**
	 * Adds to the node the information of the edge.
	 *
	 * @param successorId the successor id
	 * @param edgeInformation the edge information
	 */
	protected void addEdgeInformation(Integer successorId, Object edgeInformation) {
		// The key is the id of the other end of the edge. On the successor side this is the
		// predecessor's id, despite the parameter name.
		this.edgesInformation.put(successorId, edgeInformation);
	}

	/**
	 * Sets the priority. 
	 * This method should be called only by the graph to which the node belongs
	 *
	 * @param priority the priority
	 */
	protected void setPriority(double priority) {
		// A negative value marks the priority as not computed. The graph recomputes only those
		// nodes.
		this.priority = priority;
	}

	/**
	 * Sets the id. 
	 * This method should be called only by the graph to which the node belongs
	 *
	 * @param id the id
	 */
	protected void setId(Integer id) {
		// Changing the id does not rekey the graph's map or any neighbour map already holding this
		// node.
		this.id = id;
	}

	/**
	 * Sets the computeImpl callable.
	 *
	 * @param computeImpl the computeImpl to call for this node
	 */
	protected void setComputeCallable(ImplPriorityNonLoopingNodeCallable<?> computeImpl) {
		this.callableImpl = computeImpl;
	}

	/**
	 * Gets computeImpl associated with this node.
	 *
	 * @return the computeImpl to call for the node
	 */
	public ImplPriorityNonLoopingNodeCallable<?> getComputeCallable() {
		return this.callableImpl;
	}

	/**
	 * Gets the force wait for successors.
	 *
	 * @return the force wait for successors
	 */
	public boolean isForceWaitForSuccessors() {
		// True unless changed: the node waits for all successor futures before running.
		return forceWaitForSuccessors;
	}

	/**
	 * Sets the force wait for successors.
	 *
	 * @param forceWaitForSuccessors the new force wait for successors
	 */
	protected void setForceWaitForSuccessors(boolean forceWaitForSuccessors) {
		this.forceWaitForSuccessors = forceWaitForSuccessors;
	}
}
