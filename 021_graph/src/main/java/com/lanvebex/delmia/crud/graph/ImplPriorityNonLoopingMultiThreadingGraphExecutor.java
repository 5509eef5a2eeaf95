package com.lanvebex.delmia.crud.graph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * The Class ImplPriorityNonLoopingMultiThreadingGraphExecutor. This class runs the
 * callables of the graph's nodes in the order of their priority. The graph must not
 * contain any cycle, which mean that the node won't be running twice.
 *
 * @param <Impl> the generic of the treatment object
 */
public class ImplPriorityNonLoopingMultiThreadingGraphExecutor<Impl> {

	/** The graph. */
	final ImplPriorityNonLoopingGraph<Impl> _graph;

	/** The list of results. */
	Map<Integer, Future<?>> futuresResult = new HashMap<>();

	/**
	 * Instantiates a new ImplPriorityNonLoopingMultiThreadingGraphExecutor
	 * 
	 * @param graph the graph to execute
	 * @param numberOfExecutors the number of executors (not used)
	 */
	public ImplPriorityNonLoopingMultiThreadingGraphExecutor(ImplPriorityNonLoopingGraph<Impl> graph, int numberOfExecutors) {
		// numberOfExecutors is ignored. Every callable runs on the thread calling executeGraph.
		_graph = graph;
	}

	/**
	 * This method launches the treatment of each node from the graph, on the
	 * calling thread, the nodes with the lowest priority first.
	 *
	 * @return the map of futures holding the result of each node's callable.
	 */
	public Map<Integer, Future<?>> executeGraph() {
		// The graph must be solved. Ascending priority puts successors before predecessors,
		// because a predecessor's priority is always higher than each of its successors'. Their
		// futures are therefore stored before they are looked up below.
		List<Integer> nodesIdInOrder = _graph.GetOrderedListFromId(_graph.getNodesSet());
		for (Integer id : nodesIdInOrder) {
			ImplPriorityNonLoopingNode<Impl> node = _graph.getNodeByIde(id);
			final List<Future<?>> successorResults = new ArrayList<>();
			// nodes in their priority order, the successors (lower value) are
			// treated before their predecessors
			if (node.getSuccessors() != null && node.getSuccessors().size() > 0) {
				// search for the successors results
				for (Integer idSuc : node.getSuccessors().keySet()) {
					Future<?> fut = futuresResult.get(idSuc);
					// A successor with no callable has no future and is skipped.
					if (fut != null) {
						successorResults.add(fut);
					}
				}
			}
			ImplPriorityNonLoopingNodeCallable<?> callable = node.getComputeCallable();
			if (callable != null) {
				// The callable always receives the successor futures. Only the wrapper's waiting
				// depends on the force-wait flag.
				callable.setSuccessorsResults(successorResults);
				Callable<?> actualCallable;
				ImplPriorityNonLoopingNodeCallableSynchronize<?> cs;
				if (node.isForceWaitForSuccessors()) {
					cs = new ImplPriorityNonLoopingNodeCallableSynchronize<>(successorResults, callable);
				} else {
					cs = new ImplPriorityNonLoopingNodeCallableSynchronize<>(new ArrayList<>(), callable);
				}
				actualCallable = cs;
				try {
					// The call runs synchronously here, so successor futures already hold finished
					// results when the wrapper waits on them.
					Future<?> future = new FutureT<>(actualCallable.call());

					futuresResult.put(id, future);
				} catch (Exception e) {
					e.printStackTrace();
					CompletableFuture<Object> failed = new CompletableFuture<>();
					failed.completeExceptionally(e);
					futuresResult.put(id, failed);
				}
			}
		}
		// The live map is returned. A second executeGraph reruns every callable and overwrites the
		// entries.
		return this.futuresResult;
	}

	/**
	 * The method that blocks the current thread until all futures have been
	 * executed.
	 *
	 * @throws InterruptedException the interrupted exception
	 * @throws ExecutionException   the execution exception
	 */
	public void blockUntilFinish() throws InterruptedException, ExecutionException {
		for (Future<?> future : this.futuresResult.values()) {
			future.get(); // this will block
		}
	}

	/**
	 * The Class ImplPriorityNonLoopingNodeCallableSynchronize. This object allow to 
	 * wait for the end of successor node callable s and then launch the current one.
	 *
	 * @param <T> the generic type of the inner calculation
	 */
	class ImplPriorityNonLoopingNodeCallableSynchronize<T> implements Callable<T> {

		/** The node callable (which is the implementation callable for the node). */
		ImplPriorityNonLoopingNodeCallable<T> _nodeCallable;

		/** The successor results. */
		List<Future<?>> _successorResults;

		/**
		 * Instantiates a new node callable to sync with the successors results.
		 *
		 * @param successorResults the successor results
		 * @param nodeCallable the node callable, that should be launched at the end of the successors,
		 * and on the same thread. 
		 */
		public ImplPriorityNonLoopingNodeCallableSynchronize(List<Future<?>> successorResults, ImplPriorityNonLoopingNodeCallable<T> nodeCallable) {
			_nodeCallable = nodeCallable;
			_successorResults = successorResults;
		}

		/*
		 * It's the method that launches the node's callable and set the synchronization.
		 * (non-Javadoc)
		 * @see java.util.concurrent.Callable#call()
		 */
		@Override
		public T call() throws Exception {
			// A null node callable gives null without waiting on any successor.
			if (_nodeCallable != null) {
				// wait for the successors to terminate
				for (Future<?> successorFutures : _successorResults) {
					// A successor's ExecutionException propagates from here, and the node callable
					// is then not run.
					successorFutures.get();
				}
				// Launch the node callable
				return _nodeCallable.call();
			}
			return null;
		}

	}
}
