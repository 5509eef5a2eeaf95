package com.lanvebex.delmia.apriso.connector.itf;

/**
 * Like {@link java.util.function.Function} but throws as well.
 */
@FunctionalInterface
public interface IThrowingFunction<I, O> {
    /**
     * Apply the function.
     * @param input The input value.
     * @return the output value.
     * @throws Exception The cause of the failure.
     */
    O apply(I input) throws Exception;
}
