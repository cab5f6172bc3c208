/*
 * Contract that derives a request signature from the timestamp, body, app key and body length.
 */
package app.sign;

public interface SignatureBuilder {
    String buildSignature(long timestamp, String requestBody, String appKey, int bodyLength);
}
