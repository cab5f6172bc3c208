/*
 * Accepts strings that are neither null nor empty; a non-String argument throws
 * ClassCastException.
 */
package app.store;

import java.util.function.Predicate;

public final class NonEmptyStringPredicate implements Predicate {
    @Override
    public final boolean test(Object str) {
        String s = (String) str;
        return s != null && !s.isEmpty();
    }
}
