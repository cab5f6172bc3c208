/*
 * Builds a String array of the requested length filled with nulls, in the shape Stream.toArray
 * expects from its generator. A negative length throws NegativeArraySizeException.
 */
package app.store;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
    @Override
    public final Object apply(int n) {
        return new String[n];
    }
}
