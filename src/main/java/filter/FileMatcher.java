/*
 * Declares a single predicate that decides whether a given File is accepted.
 */
package filter;

import java.io.File;

public interface FileMatcher {
    boolean matches(File file);
}
