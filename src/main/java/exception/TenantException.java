/*
 * Unchecked, so it passes through callers without a throws clause; it carries only its message.
 */
package exception;

/**
 * The server refused the request's tenant.
 */
public class TenantException extends RuntimeException {
    public TenantException(String message) {
        super(message);
    }
}
