/*
 * Contract that writes a T value to a file under the given Options.
 */
package app.image.option;

import java.io.File;

public interface FileEncoder<T> {
    boolean encode(T data, File file, Options options);
}
