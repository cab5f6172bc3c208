package app.headers;

import java.io.EOFException;
import java.io.IOException;

import okhttp3.Headers;

import okio.BufferedSource;

/**
 * Reads name-value header lines from a source until the first empty line.
 */
public final class HeaderReader {
    /** Remaining number of bytes that header lines may still use. */
    public long headerLimit;
    public final BufferedSource source;

    public HeaderReader(BufferedSource source) {
        this.source = source;
        // Budget of 262144 (256 * 1024) shared by all header lines together, not per line.
        this.headerLimit = 262144;
    }

    /** Reads a list of headers.*/
    public Headers readHeaders() throws IOException {
        Headers.Builder result = new Headers.Builder();
        while (true) {
            String line = source.readUtf8LineStrict(headerLimit);
            // The budget shrinks by each line's length, e.g. a 100-character line leaves 262044.
            headerLimit -= line.length();
            // An empty line ends the header block.
            if (line.length() == 0) {
                return result.build();
            }
            // Searching from index 1 keeps a leading colon in the name, e.g. ":path:/a" gives name
            // ":path" and value "/a"; values keep any leading space.
            int index = line.indexOf(':', 1);
            if (index != -1) {
                String name = line.substring(0, index);
                String value = line.substring(index + 1);
                result.add(name, value);
                continue;
            }
            // A leading colon without a name is dropped and the rest kept as the value
            if (line.charAt(0) == ':') {
                line = line.substring(1);
            }
            // Lines without a separating colon are kept whole with an empty name.
            result.add("", line);
        }
    }
}
