package com.lanvebex.delmia.crud.graph;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A Future already completed with the value of a callable run synchronously by the graph executor.
 *
 * @param <T> the type of the value
 */
public class FutureT<T> implements Future<T> {

	private final T value;

	public FutureT(T value) {
		this.value = value;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return false;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public boolean isDone() {
		return true;
	}

	@Override
	public T get() {
		return value;
	}

	@Override
	public T get(long timeout, TimeUnit unit) {
		return value;
	}
}
