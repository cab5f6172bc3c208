/*
 * Single conversion helper: a stored 3 gives ordinal 2, and a stored 0 gives -1.
 */
package app.util;

/** The settings' enum values are stored as ordinal + 1: back to the ordinal. */
public final class EnumOrdinals {
    public static int ordinal(int value) {
        return value - 1;
    }
}
