package com.lanvebex.delmia.crud.graph;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The Interface ImplPriorityNonLoopingNodeCallable.
 *
 * @param <T> the generic type of the treatment of the node
 */
public interface ImplPriorityNonLoopingNodeCallable<T> extends Callable<T> {

	/**
	 * Sends the informations concerning the successors nodes to the node's Callable.
	 *
	 * @param successorsResults the successors results
	 */
	void setSuccessorsResults(List<Future<?>> successorsResults);

}
