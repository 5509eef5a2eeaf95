package com.lanvebex.delmia.apriso.connector;

import java.util.function.Supplier;

/**
 * Computes its value on the first get and returns that same value afterwards; the supplier runs
 * at most once, even when several threads call get together.
 */
public class Lazy<T> {

  private Supplier<T> _supplier;
  private volatile boolean _isComputed;
  private T _value;

  public Lazy(Supplier<T> supplier) {
    _supplier = supplier;
  }

  /**
   * An exception thrown by the supplier propagates and leaves the value uncomputed, so the next
   * get runs the supplier again.
   */
  public T get() {
    if (!_isComputed) {
      synchronized (this) {
        if (!_isComputed) {
          _value = _supplier.get();
          _isComputed = true;
          _supplier = null;
        }
      }
    }
    return _value;
  }
}
