/*
 * Single-argument function whose apply may throw a checked exception.
 */
package com.lanvebex.delmia.erp.connector.itf;

@FunctionalInterface
public interface IThrowingFunction<I, O> {
  O apply(I input) throws Exception;
}
