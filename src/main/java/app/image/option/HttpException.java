/*
 * IOException for failed HTTP requests; the int constructor builds its message from the status
 * code, and no cause is attached.
 */
package app.image.option;

import java.io.IOException;

public final class HttpException extends IOException {
    public HttpException(String str) {
        super(str, null);
    }

    public HttpException(int i) {
        super("Http request failed with status code: " + i, null);
    }

    public HttpException(String str, int statusCode) {
        super(str, null);
    }
}
