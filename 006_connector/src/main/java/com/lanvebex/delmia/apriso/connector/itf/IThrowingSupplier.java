package com.lanvebex.delmia.apriso.connector.itf;

/**
 * Like {@link java.util.function.Supplier} but throws as well.
 */
@FunctionalInterface
public interface IThrowingSupplier<T> {
    /**
     * Gets a value.
     * @return A value.
     * @throws Exception The reason for the failure.
     */
    T get() throws Exception;
}
